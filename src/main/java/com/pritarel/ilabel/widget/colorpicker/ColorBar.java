package com.pritarel.ilabel.widget.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal slider for one channel of a {@link ColorPicker}'s colour. The track shows the
 * colours the channel runs through with the other channels fixed; dragging the thumb sets the
 * channel to the touched fraction of the track.
 */
abstract class ColorBar extends View {

    private static final int STEPS = 7;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final int[] colors = new int[STEPS];
    protected ColorPicker picker;

    ColorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        thumbPaint.setColor(Color.WHITE);
    }

    void setColorPicker(ColorPicker picker) {
        this.picker = picker;
        invalidate();
    }

    /** The channel's value in the picker, as a fraction 0..1 of its range. */
    abstract float getFraction();

    /** Sets the channel in the picker from a fraction 0..1 of its range. */
    abstract void setFraction(float fraction);

    /** The colour at a fraction of the track, the other channels held. */
    abstract int colorAt(float fraction);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (240 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    private float radius() {
        return getHeight() / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (picker == null) {
            return;
        }
        float r = radius();
        track.set(r, r / 2, getWidth() - r, getHeight() - r / 2);
        for (int i = 0; i < STEPS; i++) {
            colors[i] = colorAt(i / (float) (STEPS - 1));
        }
        trackPaint.setShader(new LinearGradient(track.left, 0, track.right, 0, colors, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(track, r / 2, r / 2, trackPaint);
        float x = track.left + track.width() * getFraction();
        trackPaint.setShader(null);
        trackPaint.setColor(picker.getColor());
        canvas.drawCircle(x, r, r * 0.7f, trackPaint);
        canvas.drawCircle(x, r, r * 0.7f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (picker == null || getWidth() <= 2 * radius()) {
            return false;
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        float fraction = (event.getX() - radius()) / (getWidth() - 2 * radius());
        fraction = Math.max(0f, Math.min(1f, fraction));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setFraction(fraction);
                return true;
            case MotionEvent.ACTION_UP:
                setFraction(fraction);
                picker.notifySelected();
                return true;
            default:
                return true;
        }
    }
}
