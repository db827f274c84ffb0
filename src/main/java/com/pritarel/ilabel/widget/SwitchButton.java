/*
 * Draws a pill-shaped track, blue when checked and light gray otherwise, with a white knob at the
 * right or left end. A click flips the state through setChecked, which redraws and calls the
 * listener; setChecked(boolean) always asks for the call, the two-argument form can skip it. A
 * disabled switch draws its track faded.
 */
package com.pritarel.ilabel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击切换选中状态，选中时滑块在右侧
 */
public class SwitchButton extends View implements View.OnClickListener {

    public interface OnSwitchCheckedListener {
        void onCheckedChanged(boolean isChecked);
    }

    private static final int CHECKED_COLOR = 0xFF1E88E5;
    private static final int UNCHECKED_COLOR = 0xFFDDDDDD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private OnSwitchCheckedListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setChecked(!checked, true);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, true);
    }

    /**
     * @param notify 是否回调监听
     */
    public void setChecked(boolean checked, boolean notify) {
        // Setting the current value does nothing, so a listener that sets the same state back
        // cannot loop.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        // Passing false lets code restore a saved state without firing the callback.
        if (notify && listener != null) {
            listener.onCheckedChanged(checked);
        }
    }

    public void setOnCheckedChangeListener(OnSwitchCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Wants 48 by 26 dp, e.g. 144 by 78 px at density 3, but resolveSize lets an exact spec
        // win and an at-most spec cap it.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (26 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // Half the height as corner radius rounds both ends fully; e.g. h = 78 gives r = 39, and
        // at density 3 the knob radius is 39 - 6 = 33, leaving a 6 px ring.
        float r = h / 2f;
        paint.setColor(checked ? CHECKED_COLOR : UNCHECKED_COLOR);
        // Alpha is set after setColor because setColor also replaces alpha with the color's own.
        paint.setAlpha(isEnabled() ? 255 : 120);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        float cx = checked ? w - r : r;
        canvas.drawCircle(cx, r, r - 2 * getResources().getDisplayMetrics().density, paint);
    }
}
