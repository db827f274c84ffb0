/*
 * Draws a circular progress ring with the percentage text centred inside it. setProgress clamps
 * the value to 0..100 and redraws, and onDraw paints a grey full ring and then a blue arc from the
 * top.
 */
package com.pritarel.ilabel.widget.treasurebox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度（0~100），中间显示百分比
 */
public class CircleProgressView extends View {

    private static final int MAX = 100;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
        textPaint.setColor(0xFF333333);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, e.g. 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 60 dp square, which the parent's measure specs may override.
        int size = (int) (60 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets by half the stroke so the ring is not clipped, and uses the shorter side so it
        // stays round, anchored at the top-left.
        float half = ringPaint.getStrokeWidth() / 2;
        float side = Math.min(getWidth(), getHeight());
        oval.set(half, half, side - half, side - half);
        ringPaint.setColor(0xFFE0E0E0);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(0xFF1E88E5);
        // Starts at -90, which is 12 o'clock, and sweeps clockwise; e.g. 25 gives a 90 degree arc.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, ringPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Subtracting half of ascent plus descent centres the glyphs vertically on the ring's
        // centre.
        canvas.drawText(progress + "%", oval.centerX(), oval.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
