// Stand-in for HourglassView (com.yzy.library, com.yzy:HourglassView, not served by the registry): an hourglass
// whose sand runs from the top bulb into the bottom one over the duration; start() runs it once, end() stops
// and resets it; the OnStateListener hears the start and the end of each run.
package com.yzy.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class HourglassView extends View {

    public interface OnStateListener {
        void onStart();

        void onEnd();
    }

    private long duration = 3000;
    private float progress;
    private ValueAnimator animator;
    private OnStateListener stateListener;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint capPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HourglassView(Context context) {
        this(context, null);
    }

    public HourglassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(0xFF00C4FF);
        sandPaint.setColor(0xFFFFC107);
        capPaint.setColor(0xFF844F01);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStateListener(OnStateListener listener) {
        this.stateListener = listener;
    }

    public void start() {
        end();
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                if (stateListener != null) {
                    stateListener.onStart();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && stateListener != null) {
                    stateListener.onEnd();
                }
            }
        });
        animator.start();
    }

    public void end() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        end();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (100 * getResources().getDisplayMetrics().density), heightMeasureSpec);
        setMeasuredDimension(resolveSize(height * 2 / 3, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float cap = h * 0.06f;
        float top = cap;
        float bottom = h - cap;
        float mid = h / 2;
        float cx = w / 2;
        float half = w * 0.4f;
        float neck = w * 0.04f;
        // sand in the top bulb: a triangle shrinking towards the neck
        float topLevel = top + (mid - top) * progress;
        float topHalf = half * (mid - topLevel) / (mid - top);
        Path sandTop = new Path();
        sandTop.moveTo(cx - topHalf, topLevel);
        sandTop.lineTo(cx + topHalf, topLevel);
        sandTop.lineTo(cx, mid);
        sandTop.close();
        canvas.drawPath(sandTop, sandPaint);
        // sand in the bottom bulb: a heap growing from the floor, and the falling stream
        float heap = (bottom - mid) * progress;
        Path sandBottom = new Path();
        sandBottom.moveTo(cx - half, bottom);
        sandBottom.lineTo(cx + half, bottom);
        sandBottom.lineTo(cx, bottom - heap);
        sandBottom.close();
        canvas.drawPath(sandBottom, sandPaint);
        if (progress > 0f && progress < 1f) {
            canvas.drawRect(cx - neck / 2, mid, cx + neck / 2, bottom - heap, sandPaint);
        }
        Path glass = new Path();
        glass.moveTo(cx - half, top);
        glass.lineTo(cx + half, top);
        glass.lineTo(cx + neck, mid);
        glass.lineTo(cx + half, bottom);
        glass.lineTo(cx - half, bottom);
        glass.lineTo(cx - neck, mid);
        glass.close();
        canvas.drawPath(glass, framePaint);
        canvas.drawRect(w * 0.05f, 0, w * 0.95f, cap, capPaint);
        canvas.drawRect(w * 0.05f, h - cap, w * 0.95f, h, capPaint);
    }
}
