package com.pritarel.ilabel.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a new version of a picture by wiping the old one away from left to right. While the wipe
 * runs, the view kept in the tag (the button that started it) is not clickable; it is made
 * clickable again when the wipe ends.
 */
public class EraserImage extends AppCompatImageView implements ValueAnimator.AnimatorUpdateListener {

    private static final long WIPE_DURATION = 1000;

    private Bitmap oldBitmap;
    private final Rect src = new Rect();
    private final Rect dst = new Rect();
    private float progress = 1f;

    public EraserImage(Context context) {
        super(context);
    }

    public EraserImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param newBitmap the picture to show
     * @param oldBitmap the picture shown so far, wiped away over newBitmap
     */
    public void setBitmaps(Bitmap newBitmap, Bitmap oldBitmap) {
        this.oldBitmap = oldBitmap;
        setImageBitmap(newBitmap);
        progress = 0f;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(WIPE_DURATION);
        animator.addUpdateListener(this);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progress = 1f;
                EraserImage.this.oldBitmap = null;
                invalidate();
                if (getTag() instanceof View) {
                    ((View) getTag()).setClickable(true);
                }
            }
        });
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (oldBitmap == null || oldBitmap.isRecycled() || progress >= 1f || getDrawable() == null) {
            return;
        }
        // The old picture is drawn with the image matrix of the new one, over the part not yet wiped.
        int saveCount = canvas.save();
        canvas.clipRect(getWidth() * progress, 0, getWidth(), getHeight());
        canvas.translate(getPaddingLeft(), getPaddingTop());
        canvas.concat(getImageMatrix());
        src.set(0, 0, oldBitmap.getWidth(), oldBitmap.getHeight());
        dst.set(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        canvas.drawBitmap(oldBitmap, src, dst, null);
        canvas.restoreToCount(saveCount);
    }
}
