/*
 * Shows one bitmap through a Matrix that is rebuilt to fit and centre on every new bitmap or size
 * change, then changed in place by gestures and by the rotate, zoom and translate calls. Each
 * touch goes to the scale detector and then to the gesture detector. A pinch posts a scale about
 * its focus point, and a one-finger scroll translates only while no pinch is in progress. The
 * touch callback hears each finger-down, even with touch disabled, as well as taps and resets. A
 * template bitmap, if set, is drawn unscaled on top, centred both ways.
 */
package com.pritarel.ilabel.widget.printeredit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The photo editor's base image: drawn through the image matrix, fitted in the view at start;
 * one finger moves it and two fingers scale it while touch is enabled. A template ("muban") can
 * be laid over it, centred vertically.
 */
public class ZoomImageView extends AppCompatImageView {

    /**
     * The single matrix every transform posts to; setImageMatrix is called after each change so
     * the view draws the new value.
     */
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private boolean touchEnable = true;
    private TouchCallBack touchCallBack;
    private Bitmap mubanBitmap;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        // Each onScale step posts only the factor since the previous step, so the steps compound:
        // two steps of 1.1 give about 1.21.
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown lets the detector go on to report the scroll or tap
                // that follows.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (touchCallBack != null) {
                    touchCallBack.onViewSelected(ZoomImageView.this);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the previous point minus the new one, so they are
                // negated to move the image with the finger; skipped while pinching so the two
                // gestures don't both move it.
                if (!scaleDetector.isInProgress()) {
                    translateXBy(-distanceX);
                    translateYBy(-distanceY);
                }
                return true;
            }
        });
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public void setTouchCallBack(TouchCallBack touchCallBack) {
        this.touchCallBack = touchCallBack;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A new bitmap always starts fitted, dropping any earlier zoom, pan or rotation.
        reset();
    }

    /** Lays the template over the image; null removes it. */
    public void setImageBitmapMuban(Bitmap bitmap) {
        this.mubanBitmap = bitmap;
        invalidate();
    }

    /** Fits the image in the view, centred, unrotated. */
    public void reset() {
        Drawable d = getDrawable();
        matrix.reset();
        int w = getWidth(), h = getHeight();
        // With no drawable, before layout (size 0), or with a drawable that has no intrinsic size,
        // the matrix stays identity.
        if (d != null && w > 0 && h > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            // Example: a 2000x1000 image in a 1000x1000 view gives scale 0.5, a 1000x500 image and
            // a translate of (0, 250).
            float scale = Math.min(w / (float) d.getIntrinsicWidth(), h / (float) d.getIntrinsicHeight());
            matrix.postScale(scale, scale);
            matrix.postTranslate((w - d.getIntrinsicWidth() * scale) / 2f, (h - d.getIntrinsicHeight() * scale) / 2f);
        }
        setImageMatrix(matrix);
        if (touchCallBack != null) {
            touchCallBack.onReset();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every size change refits, so zoom, pan and rotation are lost on relayout.
        reset();
    }

    public void rotateBy(float degrees) {
        // Rotates about the view centre, on top of whatever the matrix already holds.
        matrix.postRotate(degrees, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(matrix);
    }

    /** Sets the rotation relative to the fitted image. */
    public void setMRotation(int degrees) {
        // Resetting first makes degrees absolute instead of added to an earlier rotation; it also
        // fires onReset.
        reset();
        rotateBy(degrees);
    }

    public void zoom(float factor) {
        matrix.postScale(factor, factor, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(matrix);
    }

    public void translateXBy(float dx) {
        matrix.postTranslate(dx, 0);
        setImageMatrix(matrix);
    }

    public void translateYBy(float dy) {
        matrix.postTranslate(0, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Focus is reported before the enabled check, so a disabled view still tells the callback
        // of each finger-down.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && touchCallBack != null) {
            touchCallBack.onViewFocused(this);
        }
        if (!touchEnable || !isEnabled()) {
            // Returning false on ACTION_DOWN means the rest of that gesture is not delivered here.
            return false;
        }
        // Both detectors always see every event, because the second call does not depend on the
        // first result.
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mubanBitmap != null && !mubanBitmap.isRecycled()) {
            // Drawn at its own pixel size, not through the image matrix, so it stays fixed while
            // the image moves.
            canvas.drawBitmap(mubanBitmap, (getWidth() - mubanBitmap.getWidth()) / 2f,
                    (getHeight() - mubanBitmap.getHeight()) / 2f, null);
        }
    }
}
