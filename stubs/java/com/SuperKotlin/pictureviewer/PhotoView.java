// Stand-in for PictureViewer's PhotoView (com.SuperKotlin.pictureviewer, JitPack only, not served): an
// ImageView fitted to its bounds that zooms (pinch, double tap), pans when zoomed and rotates; taps go to the
// click, view-tap and photo-tap listeners.
package com.SuperKotlin.pictureviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private float rotation;
    private float scale = 1f;
    private boolean zoomable = true;
    private OnClickListener clickListener;
    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                zoomTo(target, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale <= MIN_SCALE) {
                    return false;
                }
                // The drag moves the picture with no limit at its edges and no fling after
                // release, unlike PhotoView, which keeps the picture against the view's edges and
                // flings it on a fast swipe.
                getParent().requestDisallowInterceptTouchEvent(true);
                suppMatrix.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (zoomable) {
                    zoomTo(scale < MID_SCALE ? MID_SCALE : MIN_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    private void onTap(float x, float y) {
        if (clickListener != null) {
            clickListener.onClick(this);
        }
        if (viewTapListener != null) {
            viewTapListener.onViewTap(this, x, y);
        }
        RectF rect = displayRect();
        if (photoTapListener != null && rect != null && rect.contains(x, y)) {
            photoTapListener.onPhotoTap(this, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
        }
    }

    private RectF displayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }

    /**
     * The matrix jumps straight to the target scale, whereas PhotoView animates the zoom of a
     * double tap.
     */
    private void zoomTo(float target, float focusX, float focusY) {
        if (!zoomable) {
            return;
        }
        float factor = target / scale;
        scale = target;
        suppMatrix.postScale(factor, factor, focusX, focusY);
        if (scale <= MIN_SCALE) {
            resetSupp();
        }
        apply();
    }

    private void resetSupp() {
        suppMatrix.setScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        suppMatrix.postRotate(rotation, getWidth() / 2f, getHeight() / 2f);
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        resetSupp();
        apply();
    }

    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        super.setImageMatrix(drawMatrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (baseMatrix != null) {
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    @Override
    public Matrix getImageMatrix() {
        return new Matrix(drawMatrix);
    }

    /** The shown picture as a bitmap (the drawable's own bitmap, or the drawable drawn at its size). */
    public Bitmap getImageDrawable() {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public void setScale(float scale) {
        this.scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        resetSupp();
        apply();
    }

    public float getScale() {
        return scale;
    }

    public void setRotationBy(float degrees) {
        rotation = (rotation + degrees) % 360;
        suppMatrix.postRotate(degrees, getWidth() / 2f, getHeight() / 2f);
        apply();
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) {
            setScale(MIN_SCALE);
        }
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
        setClickable(listener != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomable) {
            scaleDetector.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
