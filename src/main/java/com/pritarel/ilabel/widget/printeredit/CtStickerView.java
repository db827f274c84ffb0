/*
 * Shows a subclass-supplied content view as a sticker that can be selected, moved, resized,
 * rotated and removed, with corner handles around it and, for text content, a hint line below.
 * showHandles marks it selected and locks the root scroll view. Only while it is selected does
 * onTouch act: dragging the content shifts the frame's margins, and dragging the bottom-right
 * handle resizes content and frame together. Taps end in handleTap, which tells single from double
 * clicks by timing. Each rotate click turns the sticker a further -90 degrees and sets the
 * quadrant and signs that resizeByDrag uses.
 */
package com.pritarel.ilabel.widget.printeredit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritarel.ilabel.R;

/**
 * Must sit in a FrameLayout, because close and resize cast getParent() to it and moving casts this
 * view's layout params to FrameLayout.LayoutParams.
 */
public abstract class CtStickerView extends FrameLayout implements View.OnTouchListener {

    /** bounceScrollView */
    private BounceScrollView rootScrollView;

    private ClickListener clickListener;

    private DoubleClickListener doubleClickListener;

    protected final Context context;

    /**
     * Subclasses may clear this in getContentView, which runs after this initializer, so the
     * change sticks; when false, width and height resize independently.
     */
    protected boolean keepAspectRatio = true;
    /**
     * Raw-pixel drag distance on either axis past which text selection and long press are
     * cancelled.
     */
    private final static int TOUCH_SLOP = 20;


    private View contentView;

    private ImageView rotateHandle;
    private ImageView closeHandle;
    private ImageView flipHandle;
    private ImageView scaleHandle;
    private TextView hintView;

    private boolean selected = false;
    private boolean handlesHidden = false;

    /**
     * Raw screen position of the last handled event; moves and resizes apply only the distance
     * since that position and then reset it.
     */
    protected float lastRawX;
    protected float lastRawY;
    private long lastDownTime = 0;
    private long lastClickTime = 0;

    protected int handleSize = 80;
    /**
     * Half the handle size, 40 by default, used as the content margin so each corner handle is
     * centred on a corner of the content.
     */
    private int contentPadding = handleSize / 2;
    /**
     * Content width divided by height, captured at each press; for example, 300 by 150 gives 2.0.
     */
    private float aspectRatio = 1;
    /**
     * Lowest left and top position the scale handle may reach during a resize.
     */
    private float minSize = 100;

    private boolean isTextContent = false;

    private int parentHeight = 0;

    /** The sign of the resizing direction of the drag event, neg when rotated */
    private int scaleSignX = 1;
    private int scaleSignY = 1;


    /** View state facing up, 0 facing up, 1 facing left, 2 facing down, 3 facing right */
    private int rotationQuadrant = 0;

    public CtStickerView(Context context) {
        this(context, null);
    }

    public CtStickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CtStickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Assigned before getContentView, whose implementations read it and run before the
        // subclass's own field initializers.
        this.context = context;
        contentView = getContentView();
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.setMargins(contentPadding, contentPadding, contentPadding, contentPadding);
        addView(contentView, lp);
        // Fires only while the sticker is unselected, because a selected sticker's onTouch
        // consumes every event and reports taps itself.
        contentView.setOnClickListener(v -> onContentClicked(v));
        isTextContent = contentView instanceof TextView;
        contentView.setOnTouchListener(this);
        setOnTouchListener(null);
        closeHandle = createHandle(0);
        rotateHandle = createHandle(1);
        flipHandle = createHandle(2);
        scaleHandle = createHandle(3);
        if (isTextContent) {
            hintView = new TextView(context);
            LayoutParams hintParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            hintView.setText(R.string.ct_sticker_txt_double_click_hint);
            hintView.setGravity(Gravity.BOTTOM);
            hintView.setTextSize(11);
            hintView.setTextColor(Color.BLACK);
            hintParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            addView(hintView, hintParams);
        }
    }

    public abstract View getContentView();

    /**
     * width is the new width: above 800 px the padding is 6, otherwise 5.
     */
    private void adjustPadding(int width) {
        int padding = width > 800 ? 6 : 5;
        contentView.setPadding(padding, padding, padding, padding);
    }

    public void activate() {
        if (!selected) {
            showHandles();
        }

    }

    public void toggleHandles(boolean show) {

        if (show) {
            showHandles();
        } else {
            handlesHidden = true;
            hideHandles();
        }
    }


    /**
     * Index 0 to 3 gives close at top left, rotate at top right, a bottom-left handle and scale at
     * bottom right. Only the scale handle gets this view's touch listener, and every handle starts
     * GONE.
     */
    private ImageView createHandle(int i) {
        ImageView iv = new ImageView(context);
        LayoutParams lp = new LayoutParams(handleSize, handleSize);
        switch (i) {
            case 0:
                iv.setImageResource(R.mipmap.layout_handle_close);
                lp.gravity = Gravity.TOP | Gravity.LEFT;
                iv.setOnClickListener(v -> onCloseClicked(v));
                break;
            case 1:
                iv.setImageResource(R.mipmap.layout_handle_rotate);
                lp.gravity = Gravity.TOP | Gravity.RIGHT;
                iv.setOnClickListener(v -> onRotateClicked(v));
                break;
            case 2:
                iv.setImageResource(R.mipmap.icon_pt_error_rotate_90);
                lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case 3:
                lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                iv.setImageResource(R.mipmap.layout_handle_scale);
                iv.setOnTouchListener(this);
                break;
        }
        addView(iv, lp);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setVisibility(GONE);
        return iv;
    }

    /**
     * single is true from the content click and false from ACTION_UP. A call within the double-tap
     * timeout of the previous call is a double click; otherwise a click needs single or a press
     * shorter than the tap timeout. With a 300 ms timeout, calls at 1000 and 1200 ms give a click
     * and then a double click.
     */
    protected void handleTap(boolean single) {
        if (lastClickTime != 0 && System.currentTimeMillis() - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
            if (doubleClickListener != null) {
                doubleClickListener.onDoubleClick(this);
            }
        } else if ((single || System.currentTimeMillis() - lastDownTime < ViewConfiguration.getTapTimeout())) {
            if (clickListener != null) {
                clickListener.onClick(this);
            }
        }
        // 更新上次点击的时间
        lastClickTime = System.currentTimeMillis();
    }

    public void hideKeyboard() {
        if (isTextContent) {
            InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(contentView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * Clearing selected makes onTouch pass events through again, and the scroll view is unlocked.
     */
    public void hideHandles() {
        selected = false;
        closeHandle.setVisibility(INVISIBLE);
        rotateHandle.setVisibility(INVISIBLE);
            if (rootScrollView != null) {
                rootScrollView.setEnabled(true);
                rootScrollView.setScrollEnabled(true);
            }
            if (isTextContent) {
                hintView.setVisibility(INVISIBLE);
                hideKeyboard();
            }
            flipHandle.setVisibility(INVISIBLE);
            scaleHandle.setVisibility(INVISIBLE);
            contentView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * A fixed-height parent shrinks by this sticker's height, so 600 minus 150 gives 450;
     * hideHandles runs first so the scroll view is unlocked before removal.
     */
    private void onCloseClicked(View v) {
        FrameLayout parent = (FrameLayout) getParent();
        ViewGroup.LayoutParams params = parent.getLayoutParams();
        if (params.height != LayoutParams.WRAP_CONTENT) {
            params.height = params.height - getHeight();
            parent.setLayoutParams(params);
            parentHeight = params.height;
        }
        hideHandles();
        ((FrameLayout) getParent()).removeView(CtStickerView.this);
    }

    private void onRotateClicked(View v) {
        setRotation(getRotation() + -90f);

        // Rotation accumulates as -90, -180, -270, -360 and so on; dividing by -90, casting to
        // int, then taking modulo 4 gives quadrants 1, 2, 3 and 0.
        rotationQuadrant = (int) (getRotation() / -90f) % 4;

        switch (rotationQuadrant) {
            case 0 : {
                scaleSignX = 1;
                scaleSignY = 1;
                break;
            }
            case 1: {
                scaleSignX = -1;
                scaleSignY = -1;
                break;
            }
            case 2: {
                scaleSignX = -1;
                scaleSignY = -1;
                break;
            }
            case 3: {
                scaleSignX = -1;
                scaleSignY = 1;
                break;
            }
            default: {
                break;
            }
        }
    }


    private void onContentClicked(View v) {
        handleTap(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w >= 1 && h >= 1) {
            if (w > oldw) {
                contentView.post(() -> {
                    adjustPadding(w);
                });

            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int action = event.getAction() & MotionEvent.ACTION_MASK;

        if (!selected) {
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                lastDownTime = System.currentTimeMillis();
                aspectRatio = 1.0f * contentView.getWidth() / contentView.getHeight();
                // Keeps ancestors such as the scroll view from taking over the drag until the
                // gesture ends.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isTextContent
                        && (Math.abs(lastRawX - event.getRawX()) > TOUCH_SLOP || Math.abs(lastRawY - event.getRawY()) > TOUCH_SLOP)) {
                    clearChildFocus(contentView);
                    contentView.cancelLongPress();
                    ((TextView) contentView).setTextIsSelectable(false);
                }
                if (v == contentView) {
                    LayoutParams params = (LayoutParams) getLayoutParams();
                    // Raw deltas move the margins, so the sticker follows the finger whatever its
                    // rotation; raw x going from 100 to 130 adds 30.
                    params.leftMargin = (int) (params.leftMargin + (event.getRawX() - lastRawX));
                    params.topMargin = (int) (params.topMargin + (event.getRawY() - lastRawY));
                    setLayoutParams(params);
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                } else {
                    resizeByDrag(event);
                }
                hideKeyboard();
                break;
            case MotionEvent.ACTION_UP:
            // Lifting a second finger also ends the gesture; only the final lift may report a tap.
            case MotionEvent.ACTION_POINTER_UP:
                if (action == MotionEvent.ACTION_UP) {
                    handleTap(false);
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return true;
    }

    /**
     * Content and frame grow by the same dx and dy, which keeps the margin fixed. With a locked
     * ratio the larger delta wins and the other follows the handle's new position: with left 200,
     * top 100, ratio 2 and dx 20, dy = 220 / 2 - 100 = 10.
     */
    private void resizeByDrag(MotionEvent event) {
        int dx = (int) (event.getRawX() - lastRawX) * scaleSignX;
        int dy = (int) (event.getRawY() - lastRawY) * scaleSignY;
        if (keepAspectRatio) {
            if (Math.abs(dx) > Math.abs(dy)) {
                dy = (int) ((scaleHandle.getLeft() + dx) / aspectRatio - scaleHandle.getTop());
            } else {
                dx = (int) ((scaleHandle.getTop() + dy) * aspectRatio - scaleHandle.getLeft());
            }
        }

        // For text turned a quarter turn, screen x runs along its height, so the deltas swap, with
        // dx negated first in quadrant 1.
        if (isTextContent) {
            if (rotationQuadrant == 1 || rotationQuadrant == 3) {
                if (rotationQuadrant == 1) {
                    dx *= -1;
                }
                int tmp = dx;
                dx = dy;
                dy = tmp;
            }
        }

        // For example, a handle left of 110 with dx -30 is clamped to dx -10.
        if (scaleHandle.getLeft() + dx < minSize) {
            dx = (int) (minSize - scaleHandle.getLeft());
        }
        if (scaleHandle.getTop() + dy < minSize) {
            dy = (int) (minSize - scaleHandle.getTop());
        }

        ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
        contentParams.width = contentView.getWidth() + dx;
        contentParams.height = contentView.getHeight() + dy;
        contentView.setLayoutParams(contentParams);
        ViewGroup.LayoutParams frameParams = getLayoutParams();
        frameParams.width = getWidth() + dx;
        frameParams.height = getHeight() + dy;
        setLayoutParams(frameParams);
        FrameLayout parent = (FrameLayout) getParent();
        // getWidth still returns the pre-resize width here; a width of 500 makes the parent 600
        // high.
        if (scaleSignX < 0 && parent.getHeight() - getWidth() < 100) {
            ViewGroup.LayoutParams params = parent.getLayoutParams();
            params.height = getWidth() +100;
            parent.setLayoutParams(params);
        }

        lastRawX = event.getRawX();
        lastRawY = event.getRawY();
    }

    /** show close, rotate and scale handles */
    public void showHandles() {
        handlesHidden = false;
        selected = true;
        closeHandle.setVisibility(VISIBLE);
        //只有是文本时才会出现透明的提示图标，图片不需要
        if (isTextContent) {
            //显示提示语，双击展开输入框
            hintView.setVisibility(VISIBLE);
        }
        rotateHandle.setVisibility(VISIBLE);
        flipHandle.setVisibility(INVISIBLE);
        scaleHandle.setVisibility(VISIBLE);
            // Locks the root scroll view so drags move the sticker; hideHandles unlocks it.
            if (rootScrollView != null) {
                rootScrollView.setEnabled(false);
                rootScrollView.setScrollEnabled(false);
            }
            contentView.setBackgroundResource(R.drawable.bg_zhuti_img_red_bg);
            // Puts this sticker above its siblings, so it draws on top and gets touches first
            // where stickers overlap.
            bringToFront();
    }

    /**
     * Set the callback when the CtStickerView is clicked
     */
    public void setOnViewClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Set the callback when the CtStickerView is double clicked
     */
    public void setOnViewDoubleClickListener(DoubleClickListener listener) {
        this.doubleClickListener = listener;
    }

    /**
     * callback interface, deal when clicked on CtStickerView
     */
    public interface ClickListener {
        void onClick(CtStickerView view);
    }

    /**
     * callback interface, deal when double clicked on CtStickerView
     */
    public interface DoubleClickListener {
        void onDoubleClick(CtStickerView view);
    }

    /**
     * @param rootScrollView the scroll view that is locked while the sticker is selected
     */
    public void setRootScrollView(BounceScrollView rootScrollView) {
        this.rootScrollView = rootScrollView;
    }
}
