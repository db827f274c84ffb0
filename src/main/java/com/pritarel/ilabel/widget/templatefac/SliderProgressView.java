/*
 * A SeekBar that animates its own layout width. A touch down on the thumb grows it from a compact
 * width of 105dp to the screen width over 200 ms, and lifting or cancelling shrinks it back. A
 * touch down outside the thumb returns false, so the rest of that gesture is not delivered to this
 * view. Every animation frame sets the progress to 50, so progress stays there while the width is
 * changing.
 */
package com.pritarel.ilabel.widget.templatefac;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.util.ViewUtils;
import com.pritarel.ilabel.util.DensityUtils;

public class SliderProgressView extends AppCompatSeekBar {

    private static final String TAG = "SliderProgressView";
    private static final int DEFAULT_PROGRESS = 50;
    private static final long ANIM_DURATION = 200;
    private static final float DEFAULT_WIDTH = 105;

    /**
     * The screen width is read once at construction and is not updated later.
     */
    private float fullWidth;
    private float compactWidth;
    private ValueAnimator animator;

    public SliderProgressView(Context context) {
        this(context, null);
    }

    public SliderProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.seekBarStyle);
    }

    public SliderProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        fullWidth = ViewUtils.getScreenWidth(getContext());
        compactWidth = DensityUtils.dpToPx(getContext(), DEFAULT_WIDTH);
    }

    /**
     * Only the first two values are used. One animator is reused: it is cancelled and given new
     * end values, so each run starts from its first argument and not from the current width.
     */
    private void animateWidth(float... widths) {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(widths[0], widths[1]);
            animator.addUpdateListener(animation -> applyAnimatedWidth(animation));
        } else {
            animator.cancel();
            animator.setFloatValues(widths[0], widths[1]);
        }

        animator.setDuration(ANIM_DURATION);
        animator.start();
    }

    private void applyAnimatedWidth(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        ViewGroup.LayoutParams params = getLayoutParams();
        // The view needs layout params, which it has while it sits in a parent during the touch
        // that starts the animation.
        params.width = (int) value;
        setLayoutParams(params);
        setProgress(DEFAULT_PROGRESS);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            // Clearing the field makes the next touch build a fresh animator and listener.
            animator = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int x = (int) event.getX();
                Rect rect = getThumb().getBounds();
                // Only the horizontal position is checked against the thumb bounds, so a touch
                // anywhere in the thumb's column counts.
                if (x < rect.left || x > rect.right) {
                    return false;
                } else {
                    animateWidth(compactWidth, fullWidth);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                animateWidth(fullWidth, compactWidth);
                break;
        }

        // super still handles every event that reaches here, so dragging the thumb keeps updating
        // the progress.
        return super.onTouchEvent(event);
    }
}
