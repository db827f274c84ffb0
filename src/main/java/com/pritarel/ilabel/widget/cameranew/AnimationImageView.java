/*
 * Shows a focus frame: startFocusing makes it visible in white and plays the set animation, then
 * focusSuccess or focusFailed repaint it green or red. Each of these only posts a delayed hide
 * message tagged with focusId to the handler from setMainHandler; without a handler nothing is
 * posted and the frame stays until hideFocus is called. With no drawable set it measures 72 dp
 * square and strokes its own rectangle; with one it measures and draws as a plain image view.
 */
package com.pritarel.ilabel.widget.cameranew;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 相机对焦框：开始对焦时缩放出现（白色），对焦成功变绿、失败变红，之后自动隐藏。
 * Hiding goes through the screen's handler as message 100 carrying the focus id, so a hide meant
 * for an earlier focus does nothing once a new focus has started.
 */
public class AnimationImageView extends AppCompatImageView {

    private static final int MSG_HIDE_FOCUS = 100;
    /**
     * Delays in milliseconds: 3000 before a hide while no result has come, 800 after a result.
     */
    private static final long FOCUSING_TIMEOUT = 3000;
    private static final long RESULT_SHOWN = 800;

    /** Increases with every focus; the id a hide message must carry. */
    public int focusId;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Handler mainHandler;
    private Animation animation;

    public AnimationImageView(Context context) {
        this(context, null);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setMainHandler(Handler handler) {
        this.mainHandler = handler;
    }

    public void setFocusAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Hidden, white, until a focus starts. */
    public void initView() {
        paint.setColor(Color.WHITE);
        setVisibility(View.INVISIBLE);
    }

    public void startFocusing() {
        // Raised before posting, so the new message holds the new id while pending ones hold older
        // ids.
        focusId++;
        paint.setColor(Color.WHITE);
        setVisibility(View.VISIBLE);
        if (animation != null) {
            startAnimation(animation);
        }
        invalidate();
        hideLater(FOCUSING_TIMEOUT);
    }

    public void focusSuccess() {
        showResult(Color.GREEN);
    }

    public void focusFailed() {
        showResult(Color.RED);
    }

    /**
     * focusId is left as is, so the 3000 ms message from startFocusing still carries a matching id
     * alongside the 800 ms one.
     */
    private void showResult(int color) {
        paint.setColor(color);
        setVisibility(View.VISIBLE);
        invalidate();
        hideLater(RESULT_SHOWN);
    }

    public void hideFocus() {
        clearAnimation();
        setVisibility(View.INVISIBLE);
    }

    private void hideLater(long delay) {
        if (mainHandler != null) {
            // focusId is boxed into msg.obj as an Integer for the receiver to compare.
            Message msg = mainHandler.obtainMessage(MSG_HIDE_FOCUS, focusId);
            mainHandler.sendMessageDelayed(msg, delay);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getDrawable() != null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // E.g. 216 px at density 3, subject to the parent's spec through resolveSize.
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null) {
            // A stroke straddles its line, so insetting by the full width keeps it inside the
            // view, e.g. 4 px at density 2.
            float inset = paint.getStrokeWidth();
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, paint);
        }
    }
}
