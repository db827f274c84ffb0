// Stand-in for zhpan's IndicatorView (com.zhpan.indicator, not served by the registry): one slider per page of
// the bound ViewPager, the checked one following the pager (jumping in NORMAL mode, sliding in SMOOTH, stretching
// in WORM); circles (CIRCLE style, the width is the diameter) or rounded bars (DASH / ROUND_RECT).
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class IndicatorView extends View {

    private static final int STYLE_CIRCLE = 0;
    private static final int MODE_NORMAL = 0;
    private static final int MODE_WORM = 3;

    private int normalColor = 0x8C6C6D72;
    private int checkedColor = 0x8C18171C;
    private float sliderWidth;
    private float sliderHeight;
    private int slideMode = MODE_NORMAL;
    private int indicatorStyle = STYLE_CIRCLE;
    private int pageSize;
    private int currentPosition;
    private float offset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sliderWidth = 8 * getResources().getDisplayMetrics().density;
        sliderHeight = sliderWidth / 2;
    }

    public IndicatorView setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        return this;
    }

    public IndicatorView setSliderWidth(float sliderWidth) {
        this.sliderWidth = sliderWidth;
        return this;
    }

    public IndicatorView setSliderHeight(float sliderHeight) {
        this.sliderHeight = sliderHeight;
        return this;
    }

    public IndicatorView setSlideMode(int slideMode) {
        this.slideMode = slideMode;
        return this;
    }

    public IndicatorView setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        return this;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        pageSize = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        currentPosition = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                offset = slideMode == MODE_NORMAL ? 0 : positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                if (slideMode == MODE_NORMAL) {
                    currentPosition = position;
                    offset = 0;
                    invalidate();
                }
            }
        });
        requestLayout();
        invalidate();
    }

    private float itemHeight() {
        return indicatorStyle == STYLE_CIRCLE ? sliderWidth : sliderHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (pageSize * sliderWidth + Math.max(0, pageSize - 1) * sliderWidth);
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) itemHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private void drawSlider(Canvas canvas, float left, float right, int color) {
        paint.setColor(color);
        float top = (getHeight() - itemHeight()) / 2;
        float radius = itemHeight() / 2;
        canvas.drawRoundRect(new RectF(left, top, right, top + itemHeight()), radius, radius, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageSize <= 1) {
            return;
        }
        // The gap between sliders is fixed here at one slider width, both in this step and in the
        // measured width, while the library has its own settable slider gap.
        float step = sliderWidth * 2;
        float start = (getWidth() - (pageSize * 2 - 1) * sliderWidth) / 2;
        for (int i = 0; i < pageSize; i++) {
            drawSlider(canvas, start + i * step, start + i * step + sliderWidth, normalColor);
        }
        float left = start + currentPosition * step;
        float right = left + sliderWidth;
        if (slideMode == MODE_WORM) {
            // the front edge runs ahead in the first half of the swipe, the back edge catches up in the second
            right += step * Math.min(1f, offset * 2);
            left += step * Math.max(0f, offset * 2 - 1);
        } else {
            left += step * offset;
            right += step * offset;
        }
        drawSlider(canvas, left, right, checkedColor);
    }
}
