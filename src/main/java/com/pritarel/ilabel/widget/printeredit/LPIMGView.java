/*
 * Displays an image for editing, with scale, rotation, clipping and layers held in an
 * ImageEditCore. Touches feed a scale detector and a gesture detector: pinches scale the core
 * about the focus point, and scrolls either move the core's state or scroll this view. On a lift
 * or any refresh, the core supplies start and target states that a TransformAnimator plays, and
 * each frame applies scale, rotation and scroll. A lift also schedules a settle step 1200 ms
 * later, which is retried every 500 ms while an animation runs. exportBitmap renders the clip area
 * to a new bitmap and, like prepareSave, freezes drawing until a new bitmap is set.
 */
package com.pritarel.ilabel.widget.printeredit;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import com.pritarel.ilabel.widget.printeredit.core.LPIMGMode;

import transform.TransformAnimator;
import transform.TransformState;

/**
 * 图像编辑视图
 */

public class LPIMGView extends FrameLayout implements Runnable, ScaleGestureDetector.OnScaleGestureListener,
        ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Returning true makes the press count as handled, so this view keeps receiving the
         * gesture.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        /**
         * distanceX and distanceY are the previous position minus the current one.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return LPIMGView.this.handleScroll(distanceX, distanceY);
        }
    }

    private final String viewTag = "IMGView";

    private GestureDetector gestureDetector;

    /**
     * 默认模式
     */
    private LPIMGMode mode = LPIMGMode.NONE;

    private ImageEditCore editCore = new ImageEditCore();
    private ScaleGestureDetector scaleDetector;
    /**
     * Pointer count of the current event, refreshed by handleTouch; scaling runs only with two or
     * more pointers.
     */
    private int pointerCount = 0;

    /** 动画器 */
    private TransformAnimator animator;
    private SaveCopyDataBean saveCopyDataBean;

    private final boolean enabled = true;

    public LPIMGView(Context context) {
        this(context, null, 0);
    }

    public LPIMGView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMGView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDetectors(context);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        editCore.onAnimationCancel();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (editCore.onAnimationEnd()) {
            applyState(editCore.commitState(getScrollX(), getScrollY()));
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        editCore.onAnimationStart();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        editCore.onAnimationUpdate(animation.getAnimatedFraction());
        applyState((TransformState) animation.getAnimatedValue());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending settle step so it cannot run after the core is released.
        LPIMGView.this.removeCallbacks(LPIMGView.this);
        editCore.release();
    }

    private boolean frozen = false;
    /**
     * Nothing is drawn while frozen; prepareSave and exportBitmap set the flag and setImageBitmap
     * clears it.
     */
    @Override protected void onDraw(Canvas canvas) {
        if (!frozen){
            drawEditor(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // On a press, intercepting keeps children out of the gesture while an animation is
            // being cancelled or clip mode is on.
            return shouldIntercept() || super.onInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // The core learns the view size only when the bounds change.
            editCore.setViewSize(right - left, bottom - top);
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (pointerCount > 1) {
            // The focus is shifted by the scroll offset into content coordinates, so a focus of
            // 100 with scroll 40 becomes 140.
            editCore.scale(detector.getScaleFactor(), detector.getFocusX() + getScrollX(), detector.getFocusY() + getScrollY());
            invalidate();
            return true;
        }
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        if (pointerCount > 1) {
            editCore.onScaleBegin();
            return true;
        }
        return false;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        editCore.onScaleEnd();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A new press cancels the pending settle step; a lift or cancel schedules it 1200 ms
        // later.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                removeCallbacks(this);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                postDelayed(this, 1200);
                break;
            }
        }
        return handleTouch(event);
    }

    /**
     * Touches are refused during an animation. In modes other than NONE and CLIP, a single finger
     * bypasses the gesture detector, so only two-finger gestures scroll. The core still gets every
     * press and lift, and each lift refreshes the view.
     */
    boolean handleTouch(MotionEvent event) {
        // 动画执行时禁止触摸
        if (isAnimating()) {
            return false;
        }
        pointerCount = event.getPointerCount();
        boolean consumed = scaleDetector.onTouchEvent(event);
        LPIMGMode currentMode = editCore.getMode();
        if (currentMode != LPIMGMode.NONE && currentMode != LPIMGMode.CLIP) {
            if (pointerCount > 1) {
                consumed |= gestureTouch(event);
            }
        } else {
            consumed |= gestureTouch(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                editCore.onTouchDown(event.getX(), event.getY());
                break;
            }
            default:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                editCore.onTouchUp();
                refreshView();
                break;
            }
        }
        return consumed;
    }

    public void resetEditor() {
        // 重置图片
        editCore.reset();
        refreshView();
    }

    @Override
    public void run() {
        // If an animation is still running, the settle step tries again in 500 ms.
        if (!autoStep()) {
            postDelayed(this, 500);
        }
    }

    /**
     * Restores the mode held before the last setMode, then freezes drawing.
     */
    public void prepareSave() {
        editCore.prepareSave();
        setMode(mode);
        frozen = true;
    }

    /**
     * 导出图片
     *
     * @return 图片对象
     */
    public Bitmap exportBitmap() {
        // The bean records the inverse scale, image frame, rotation and clip frame, and
        // getSaveCopyDataBean returns it.
        saveCopyDataBean = new SaveCopyDataBean();
        // 计算可见区域
        float invScale = 1.0f / editCore.getScale();
        RectF baseRect = new RectF(editCore.getClipFrame());
        saveCopyDataBean.setScale(invScale);
        saveCopyDataBean.setImageFrame(new RectF(editCore.getImageFrame()));
        saveCopyDataBean.setRotate(editCore.getRotate());
        saveCopyDataBean.setClipFrame(new RectF(editCore.getClipFrame()));
        // 计算变换矩阵
        final Matrix matrix = new Matrix();
        // Computes the bounds of the clip frame rotated about its centre, then scaled by the
        // inverse scale about their top left; setScale replaces the rotation, so the two maps
        // chain. A 400 by 200 frame rotated 90 degrees has 200 by 400 bounds, and at scale 2 this
        // becomes 100 by 200, the bitmap size.
        matrix.setRotate(/* degrees= */editCore.getRotate(), /* px= */baseRect.centerX(), /* py= */baseRect.centerY());
        matrix.mapRect(baseRect);
        matrix.setScale(/* sx= */invScale, /* sy= */invScale, /* px= */baseRect.left, /* py= */baseRect.top);
        matrix.mapRect(baseRect);
        // 创建画布
        final Bitmap bmp = Bitmap.createBitmap(/* 宽 */Math.round(baseRect.width()), /* 高 */Math.round(baseRect.height()), /* 配置 */Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bmp);
        // Moves the corner of the bounds to the bitmap origin and undoes the view scale; in CLIP
        // mode the clip window is drawn into the result as well.
        canvas.translate(-baseRect.left, -baseRect.top);
        canvas.scale(/* sx= */invScale, /* sy= */invScale, /* px= */baseRect.left, /* py= */baseRect.top);
        drawEditor(canvas);
        frozen = true;
        return bmp;
    }

    /**
     * 取消编辑
     */
    public void cancelEdit() {
        // Commits the current state, then restores the mode held before the last setMode.
        editCore.commitState(getScrollX(), getScrollY());
        setMode(mode);
        refreshView();
    }

    /**
     * 记住编辑
     */
    public void rememberPosition() {
        editCore.commitState(getScrollX(), getScrollY());
    }

    /**
     * 重置视图
     */
    public void resetView() {
        // 重置图片
        resetEditor();
        invalidate();
    }

    /**
     * Ignored while animating; the refresh animates to the rotated target.
     */
    public void rotateLeft() {
        if (!isAnimating()) {
            editCore.rotate(-90);
            refreshView();
        }
    }

    public void rotateRight() {
        if (!isAnimating()) {
            editCore.rotate(90);
            refreshView();
        }
    }

    public void setClipScale(int scale) {
        editCore.setClipScale(scale);
        refreshView();
    }

    /**
     * 将位图设置为要在此视图中显示的单个位图
     *
     * @param bitmap 要设置的位图。
     */
    public void setImageBitmap(Bitmap bitmap) {
        editCore.setBitmap(bitmap);
        frozen = false;
        invalidate();
    }

    public void setImageBitmaps() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;

    }

    /**
     * Stores the core's current mode before switching, so prepareSave and cancelEdit can return to
     * it. Switching from NONE to CLIP stores NONE, and a later setMode(mode) goes back to NONE
     * while storing CLIP.
     */
    public void setMode(LPIMGMode mode) {
        this.mode = editCore.getMode();
        editCore.setMode(mode);
        refreshView();
    }

    public LPIMGMode getMode() {
        return editCore.getMode();
    }

    public SaveCopyDataBean getSaveCopyDataBean() {
        return saveCopyDataBean;
    }

    /**
     * 动画是否正在运行
     */
    boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    /**
     * 按下时是否拦截触摸事件：动画中先取消动画，裁剪模式下拦截
     */
    boolean shouldIntercept() {
        if (isAnimating()) {
            cancelAnimation();
            return true;
        }
        return editCore.getMode() == LPIMGMode.CLIP;
    }

    /**
     * Settles the core and refreshes when no animation runs, returning true; otherwise it returns
     * false so run retries.
     */
    boolean autoStep() {
        isAnimating();
        if (!isAnimating()) {
            editCore.settle();
            refreshView();
            return true;
        }
        return false;
    }

    /**
     * 初始化探测器
     *
     * @param context
     */
    private void initDetectors(Context context) {
        gestureDetector = new GestureDetector(context, new GestureListener());
        scaleDetector = new ScaleGestureDetector(context, this);

    }

    /**
     * 绘制编辑内容
     *
     * @param canvas 画布
     */
    private void drawEditor(Canvas canvas) {
        canvas.save();
        final RectF baseRect = editCore.getClipFrame();
        // The image and layers are rotated about the clip frame's centre. The clip window is drawn
        // after the restore, shifted by the scroll so it stays fixed in the view.
        canvas.rotate(editCore.getRotate(), baseRect.centerX(), baseRect.centerY());
        editCore.drawImage(canvas);
        editCore.drawLayers(canvas);
        canvas.restore();
        if (editCore.getMode() == LPIMGMode.CLIP) {
            canvas.save();
            canvas.translate(getScrollX(), getScrollY());
            editCore.drawClipWindow(canvas);
            canvas.restore();
        }
    }

    /**
     * 刷新视图
     */
    private void refreshView() {
        // Any running animation is cancelled first, so its cancel callback reaches the core before
        // the new start and target states are read.
        invalidate();
        cancelAnimation();
        final TransformState from = editCore.getStartState(getScrollX(), getScrollY());
        final TransformState to = editCore.getTargetState(getScrollX(), getScrollY());
        animateTo(from, to);
    }

    /**
     * 处理滚动
     *
     * @param distanceX 水平滚动距离
     * @param distanceY 垂直滚动距离
     * @return 是否已处理
     */
    private boolean handleScroll(float distanceX, float distanceY) {
        // Scroll distances are negated into movement; if the core returns no state, this view
        // scrolls by the distance itself.
        final TransformState from = editCore.applyScroll(getScrollX(), getScrollY(), -distanceX, -distanceY);
        if (from != null) {
            applyState(from);
            return true;
        }
        return scrollIfMoved(getScrollX() + Math.round(distanceX), getScrollY() + Math.round(distanceY));
    }

    /**
     * 如果移动滚动
     *
     * @param toX 目标x
     * @param toY 目标y
     * @return 是否发生滚动
     */
    private boolean scrollIfMoved(int toX, int toY) {
        if (getScrollX() == toX && getScrollY() == toY) {
            return false;
        }
        scrollTo(toX, toY);
        return true;
    }

    /**
     * 用探测器处理触摸事件
     *
     * @param event 事件
     * @return 是否已处理
     */
    private boolean gestureTouch(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * 到内容的动画
     *
     * @param from 从
     * @param to   到
     */
    private void animateTo(TransformState from, TransformState to) {
        // One animator is created on first use and reused, with this view as its update and
        // lifecycle listener.
        if (animator == null) {
            animator = new TransformAnimator();
            animator.addUpdateListener(this);
            animator.addListener(this);
        }
        from.toString();
        to.toString();
        editCore.getClipFrame().toString();
        animator.setStates(from, to);
        animator.start();
    }

    /**
     * 取消动画
     */
    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * 应用状态
     *
     * @param state 状态
     */
    private void applyState(TransformState state) {
        editCore.setScale(state.scale);
        editCore.setRotate(state.rotate);
        // scrollTo already redraws when the offset changes, so invalidate is needed only when the
        // offset stays the same.
        if (!scrollIfMoved(Math.round(state.x), Math.round(state.y))) {
            invalidate();
        }
    }

}
