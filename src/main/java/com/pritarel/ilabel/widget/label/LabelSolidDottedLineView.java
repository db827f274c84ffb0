/*
 * A label element that draws one horizontal black line, solid or dashed, across the vertical
 * centre of an inner view. The outer class stores the line width level and forwards style and
 * width to the inner SolidDottedLineView. That view records its measured size in onMeasure and
 * draws from those values in onDraw. Its adjust mode is horizontal.
 */
package com.pritarel.ilabel.widget.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.util.DensityUtils;

/**
 * 线条
 */
public class LabelSolidDottedLineView extends LabelEditViewGroup
{
    private static final String TAG = "LabelSolidDottedLineView";

    /**
     * Width level as set by the caller; the inner view converts it to a stroke width in pixels.
     */
    private int lineWidth = 2;
    private SolidDottedLineView lineView;
    public LabelSolidDottedLineView(Context context)
    {
        this(context, null);
    }

    public LabelSolidDottedLineView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public LabelSolidDottedLineView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public AdjustOrientation resolveAdjustOrientation()
    {
        return AdjustOrientation.horizontal;
    }

    @Override
    public View createContentView(Context context)
    {
        lineView=new SolidDottedLineView(context);
        return lineView;
    }

    /**
     * 获取当前线条样式
     * @return LabelLineStyle
     */
    public LabelLineStyle getLineStyle()
    {
        return lineView.getLineStyle();
    }

    public int getLineWidth()
    {
        return lineWidth;
    }

    /**
     *
     * @param lineStyle 线条样式
     */
    public void setLineStyle(LabelLineStyle lineStyle)
    {
        if(lineView!=null)
        {
            lineView.setLineStyle(lineStyle);
        }
    }

    public void setLineWidth(int lineWidth)
    {
        this.lineWidth = lineWidth;
        // Needs the inner view created by createContentView.
        lineView.setLineWidth(lineWidth);
    }

    public class SolidDottedLineView extends AppCompatTextView
    {
        private final float baseSize= DensityUtils.dpToPx(getContext(),6);
        /**
         * The default stroke of 0.4 × 6 dp matches width level 2 in setLineWidth.
         */
        private float strokeWidth=baseSize*0.4f;
        private LabelLineStyle lineStyle=LabelLineStyle.solid;
        // 测量视图的宽高
        private int width,height;
        // 绘制虚线的属性
        private int dashLength=DensityUtils.dpToPx(getContext(),8);
        /**
         * Dash and gap are 8 dp each, so the pattern repeats every 16 dp.
         */
        private int gapLength=DensityUtils.dpToPx(getContext(),8);
        // 画笔
        private Paint paint;
        public SolidDottedLineView(@NonNull Context context)
        {
            super(context);
            initPaint();
        }

        private void initPaint()
        {
            this.paint = new Paint();
            this.paint.setColor(ContextCompat.getColor(getContext(), R.color.black));
            paint.setAntiAlias(true);
        }

        /**
         * 绘制虚线
         * @param canvas 画布
         */
        private void drawDashedLine(Canvas canvas)
        {
            // Each pass draws a dash starting at i, then skips a gap. The last dash may extend
            // past the width. For example, a width of 100 px with 16 px dashes and gaps draws
            // dashes starting at 0, 32, 64 and 96.
            for (int i = 0; i < width; i += (dashLength + gapLength))
            {
                canvas.drawLine(i, height / 2f, i + dashLength, height / 2f, paint);
            }
        }

        private void drawSolidLine(Canvas canvas)
        {
            canvas.drawLine(0f, height / 2f, width, height / 2f, paint);
        }

        public LabelLineStyle getLineStyle()
        {
            return lineStyle;
        }

        @Override
        protected void onDraw(Canvas canvas)
        {
            // The base text view draws first, so the line is painted on top of whatever it draws.
            super.onDraw(canvas);
            if(lineStyle==LabelLineStyle.solid)
            {
                drawSolidLine(canvas);
            }
            else
            {
                drawDashedLine(canvas);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The size is cached here, so width and height stay 0 until the first measure pass.
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            // The stroke is reapplied on every measure. setLineWidth also sets it directly, so a
            // change shows without waiting for a new layout.
            paint.setStrokeWidth(strokeWidth);
        }

        /**
         * 设置线条的样式
         * @param lineStyle 线条的样式
         */
        public void setLineStyle(LabelLineStyle lineStyle)
        {
            this.lineStyle=lineStyle;
            invalidate();
        }

        public void setLineWidth(int lineWidth)
        {
            // Same formula as the shape view: level n gives 6 dp × (0.1n + 0.2).
            this.strokeWidth=(baseSize*(0.1f*lineWidth +0.2f));
            paint.setStrokeWidth(strokeWidth);
            invalidate();
        }
    }
}
