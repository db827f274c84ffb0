/*
 * A ScrollView that, when its first child is scrolled to the top or bottom, drags that child by
 * half the finger movement. On release, it snaps the child back to where it was and plays a short
 * slide animation. The child is captured after inflation. The originalRect field records where the
 * child sat before dragging. Disabling scrolling makes the view consume touches without scrolling.
 */
package com.pritarel.ilabel.widget.printeredit;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class BounceScrollView extends ScrollView {

    /**
     * When false, onTouchEvent returns true without calling super, so touches are swallowed and
     * nothing scrolls.
     */
    private boolean scrollEnabled = true;

    /**
     * Set in onFinishInflate to the first child. It stays null without a child, and touch handling
     * is then skipped.
     */
    View content;

    /**
     * An empty rectangle means the child is at its normal position. The first edge drag of a
     * gesture records that position.
     */
    private Rect originalRect = new Rect();

    /**
     * False until the first move of a gesture, because lastY is stale then and that move must not
     * shift the child.
     */
    private boolean pulling = false;

    private float lastY;


    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 手指移动了，需要记录Y坐标便于计算移动的Y距离 同时将pulling设置为true
     * 表示view正在被上下拖动（回弹效果--自动返回原位置）
     *
     * 手指抬起了，view的位置变掉了肯定得返回原始位置 使用补间移动
     *
     * 最后交给super.onTouchEvent(event)处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if(scrollEnabled){
            if (content != null) {
                handleTouch(event);
            }
            return super.onTouchEvent(event);
        }

        return true;
    }

    public void animateBack() {
        // The child is laid back out at its original bounds at once. The animation runs from its
        // displaced top to the original top over 200ms.
        TranslateAnimation animation = new TranslateAnimation(0, 0, content.getTop(), originalRect.top);
        animation.setDuration(200);
        content.startAnimation(animation);
        content.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        // Clearing the rectangle makes hasMoved false until the next edge drag.
        originalRect.setEmpty();
    }

    public boolean hasMoved() {
        return !originalRect.isEmpty();
    }

    /**
     * 是否到头了（滑到头了，尝试再次滑动）
     */
    public boolean isAtEdge() {
        int scrollY = getScrollY();
        int height = getHeight();
        int baseHeight = content.getMeasuredHeight();
        // offset is the largest scroll position. With 1000px of content in a 600px view, the edges
        // are 0 and 400.
        int offset = baseHeight - height;
        return scrollY == 0 || scrollY == offset;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
    }

    public void handleTouch(MotionEvent event){
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                float currentY = event.getY();
                // Positive when the finger moves up. The child moves by half of it, so a 20px
                // downward drag moves it down 10px.
                int offset = (int) (lastY - currentY);
                if(pulling == false){
                    offset = 0;
                }
                lastY = currentY;
                if(isAtEdge()){
                    if(originalRect.isEmpty()){
                        originalRect.set(content.getLeft(), content.getTop(), content.getRight(), content.getBottom());
                    }
                    content.layout(content.getLeft(), content.getTop() - (offset / 2), content.getRight(), content.getBottom() - (offset / 2));
                }

                pulling = true;

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if(hasMoved()){
                    animateBack();
                }
                pulling = false;
                break;
        }
    }

    public void setScrollEnabled(boolean enabled){
        scrollEnabled = enabled;
    }



}
