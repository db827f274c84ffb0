/*
 * Rounds the corners of a FrameLayout. draw renders the view and its children into an offscreen
 * layer, then paints each corner's outer wedge with a DST_OUT paint, which erases that wedge
 * before the layer is composited back. Each corner has its own radius, and a radius of zero or
 * less leaves that corner square. Radii come from XML attributes or from setRadius.
 */
package com.pritarel.ilabel.widget.label;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pritarel.ilabel.R;

/**
 * @Desc: 自定义FrameLayout 圆角
 */
public class CircleFrameLayout extends FrameLayout {

    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;

    /**
     * DST_OUT clears layer pixels wherever this paint draws; the opaque white only supplies full
     * alpha.
     */
    private final Paint cornerPaint;
    private final Paint layerPaint;
    /**
     * Layer area used by draw, updated only in onSizeChanged.
     */
    private final RectF bounds = new RectF();

    public CircleFrameLayout(Context context) {
        this(context, null);
    }

    public CircleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleFrameLayout);
            // The value at index 2 is the fallback for the four corner reads, so setting only that
            // attribute rounds every corner alike.
            float radius = typedArray.getDimension(2, 0);
            topLeftRadius = typedArray.getDimension(3, radius);
            topRightRadius = typedArray.getDimension(4, radius);
            bottomLeftRadius = typedArray.getDimension(0, radius);
            bottomRightRadius = typedArray.getDimension(1, radius);
            typedArray.recycle();
        }

        cornerPaint = new Paint();
        cornerPaint.setColor(0xFFFFFFFF);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        layerPaint = new Paint();
        layerPaint.setXfermode(null);
    }

    @Override
    public void draw(Canvas canvas) {
        // The separate layer keeps DST_OUT from erasing what the parent drew behind this view.
        canvas.saveLayer(bounds, layerPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);

        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);

        canvas.restore();
    }

    /**
     * The path goes from (0, r) up to the corner, along the top to (r, 0), then back along the
     * quarter arc. With r = 10 it fills the 10 by 10 corner square minus the circle of radius 10
     * centered at (10, 10).
     */
    private void drawTopLeftCorner(Canvas canvas) {
        if (topLeftRadius > 0) {
            Path path = new Path();
            path.moveTo(0, topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(topLeftRadius, 0);
            RectF arcRect = new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2);
            path.arcTo(arcRect, -90, -90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    /**
     * The same wedge mirrored to the top right: the arc starts at angle 0, point (width, r), and
     * sweeps back 90 degrees to (width - r, 0), where the path began.
     */
    private void drawTopRightCorner(Canvas canvas) {
        if (topRightRadius > 0) {
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - topRightRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, topRightRadius);
            RectF arcRect = new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2);
            path.arcTo(arcRect, 0, -90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    /**
     * The arc runs from (r, height) at 90 degrees to (0, height - r) at 180 degrees.
     */
    private void drawBottomLeftCorner(Canvas canvas) {
        if (bottomLeftRadius > 0) {
            int height = getHeight();
            Path path = new Path();
            path.moveTo(0, height - bottomLeftRadius);
            path.lineTo(0, height);
            path.lineTo(bottomLeftRadius, height);
            RectF arcRect = new RectF(0, height - bottomLeftRadius * 2, bottomLeftRadius * 2, height);
            path.arcTo(arcRect, 90, 90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    /**
     * The arc runs from (width, height - r) at 0 degrees to (width - r, height) at 90 degrees.
     */
    private void drawBottomRightCorner(Canvas canvas) {
        if (bottomRightRadius > 0) {
            int height = getHeight();
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - bottomRightRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - bottomRightRadius);
            RectF arcRect = new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2, width, height);
            path.arcTo(arcRect, 0, 90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
    }

    /**
     * Gives all four corners one pixel radius and redraws at once.
     */
    public void setRadius(int radius) {
        bottomRightRadius = bottomLeftRadius = topRightRadius = topLeftRadius = radius;
        invalidate();
    }
}
