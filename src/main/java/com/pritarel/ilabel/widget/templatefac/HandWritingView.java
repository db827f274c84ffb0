/*
 * A freehand writing surface: touch events build a Path that is drawn with a round-capped black
 * stroke. Lifting the finger starts a 600 ms CountDownTimer, and touching again cancels it, so
 * strokes pile up in one path while the writer keeps going. When the timer finishes, the stroke
 * width is switched to the wider idle width, the listener is told, and then the path is reset and
 * the drawing width is put back.
 */
package com.pritarel.ilabel.widget.templatefac;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.pritarel.ilabel.util.DensityUtils;

public class HandWritingView extends View {
    private static final String TAG = "HandWritingView";

    private Paint paint;
    private Path path;
    private float lastX;
    private float lastY;
    /**
     * Created on the first finger lift and reused by every later one.
     */
    public CountDownTimer strokeTimer;
    /**
     * Must be set before the first pause ends, because onFinish calls it without a null check.
     */
    OnContentChangeListener contentChangeListener;

    /**
     * Both widths are converted through DensityUtils.dpToPx before use.
     */
    private int drawStrokeWidth = 12;
    private int idleStrokeWidth = 32;

    /**
     * Milliseconds of idle time after a finger lift before the content is reported.
     */
    private static final long CLEAR_DELAY = 600;

    public HandWritingView(Context context) {
        this(context, null);
    }

    public HandWritingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HandWritingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        path = new Path();
        initPaint();
    }

    public HandWritingView getHandWritingView(){
        return this;
    }

    private void clearPath() {
        // The normal width has to be restored here because onFinish widened the stroke just before
        // calling this.
        paint.setStrokeWidth(DensityUtils.dpToPx(getContext(), drawStrokeWidth));
        path.reset();
        invalidate();
    }

    private void initPaint() {
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(DensityUtils.dpToPx(getContext(), drawStrokeWidth));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void startIdleTimer() {
        if (strokeTimer == null) {
            // The 100 ms ticks do nothing; only onFinish has an effect.
            strokeTimer = new CountDownTimer(CLEAR_DELAY, 100) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    paint.setStrokeWidth(DensityUtils.dpToPx(getContext(), idleStrokeWidth));
                    invalidate();
                    // The listener runs while the path still holds the strokes, before clearPath
                    // empties it.
                    contentChangeListener.onContentChanged(getHandWritingView());
                    clearPath();
                }
            };
        }
        strokeTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (strokeTimer != null) {
            // Cancelling stops onFinish from running after the view has left the window.
            strokeTimer.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancelling the timer without resetting the path is what lets several strokes
                // gather into one path.
                if (strokeTimer != null) {
                    strokeTimer.cancel();
                }
                // moveTo starts a new subpath, so separate strokes are not joined by a line.
                path.moveTo(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The last point is the control point and the midpoint is the end point, which
                // smooths the line. From last point (10,10) to touch (20,30) the curve ends at
                // (15,20).
                path.quadTo(lastX, lastY, (event.getX() + lastX) / 2, (event.getY() + lastY) / 2);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                lastX = event.getX();
                lastY = event.getY();
                startIdleTimer();
                break;
            default:
                break;
        }

        // Returning true for every action, including down, keeps the move and up events coming to
        // this view.
        return true;
    }

    public void setOnContentChangeListener(OnContentChangeListener contentChangeListener){
        this.contentChangeListener = contentChangeListener;
    }

    public interface OnContentChangeListener {
        void onContentChanged(HandWritingView handWritingView);
    }
}
