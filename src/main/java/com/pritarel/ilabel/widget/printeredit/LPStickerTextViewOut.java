/*
 * A standalone sticker ViewGroup: an EditText centred between a delete anchor at the top-left and
 * an adjust anchor at the bottom-right, with a red dashed border drawn while active. Dragging the
 * body moves the sticker inside rootRect. A quick tap opens the keyboard and shows the anchors,
 * and a press held past the long-press timeout selects all text. Dragging the adjust anchor
 * rescales the EditText through setScale. layoutRect holds the position the view should keep:
 * onLayout snaps back to it when the parent places the view elsewhere, and setScale and dragging
 * update it before calling layout. setRootRect must run before any drag or scale-up, since both
 * read rootRect.
 */
package com.pritarel.ilabel.widget.printeredit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.pritarel.ilabel.R;

/**
 * 自定义文字输入控件（可添加到布局中）
 * 包括文字颜色、文字对齐方式的功能
 * 带边框
 * 可拖动、缩放
 *
 */
public class LPStickerTextViewOut extends ViewGroup implements View.OnClickListener, View.OnTouchListener {
    /**
     * Long press runnable action
     */
    private Runnable longPressAction = this::selectAllAndLongClick;

    /**
     * Whole-sticker bounds in parent coordinates, set by onLayout and rebuilt around its own
     * centre by setScale; draw uses its width and height for the border.
     */
    private RectF contentBounds = new RectF();
    /**
     * Position the sticker keeps in its parent; onLayout reverts to it, and dragging offsets it.
     */
    private Rect layoutRect = new Rect();
    /**
     * Limits for dragging and for scale-ups, given by setRootRect.
     */
    private Rect rootRect;
    private View contentView;

    private Paint borderPaint;


    /**
     * At 300 the EditText created by createEditText spans 600 to 1200 pixels wide.
     */
    private static int defaultMinWidth = 300;


    private static final int defaultAnchorSize = 20;


    private ImageView deleteButton, adjustButton;

    /**
     * Default width and height of the resize anchor.
     */
    private int anchorSize = defaultAnchorSize;
    private float strokeWidth = 3;


    public static int defaultTextColor = Color.WHITE;
    /**
     * Static and shared by every instance; setTextSize overwrites it and getTextSize returns it.
     */
    private static float defaultTextSize = 22.0F;

    private EditText editText;
    /**
     * The watcher records the last seen length here and sets textChanged when the length differs.
     * onLayout uses that flag to resize layoutRect by the change in laid-out size.
     */
    private int textLength = 0;
    private boolean textChanged = false;

    public LPStickerTextViewOut(Context context) {
        this(context, null, 0);
    }

    public LPStickerTextViewOut(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPStickerTextViewOut(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews(context);
    }

    public void setTouchCallBack(TouchCallBack touchCallBack) {
        this.touchCallBack = touchCallBack;
    }

    private TouchCallBack touchCallBack;
    /**
     * Pixel width bounds applied when setVertical leaves vertical mode.
     */
    private final int minWidth = 150;
    private final int maxWidth = 1000;
    private boolean vertical = false;

    private ViewGroup.LayoutParams getAnchorLayoutParams() {
        return new ViewGroup.LayoutParams(anchorSize, anchorSize);
    }

    private ViewGroup.LayoutParams getContentLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Distance recorded at the previous resize event; each move scales by the ratio of the new
     * distance to this one.
     */
    private double lastDistance;

    /**
     * Runs from longPressAction. It is posted on ACTION_DOWN and removed on up, on cancel, or once
     * a drag passes 20 pixels.
     */
    private void selectAllAndLongClick() {
        if (contentView instanceof EditText) {
            EditText editText = (EditText) contentView;
            editText.setTextIsSelectable(true);
            editText.selectAll();

            contentView.performLongClick();
        }

    }

    /**
     * Euclidean distance; for example (0,0) to (3,4) gives 5.
     */
    private double distance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return Math.sqrt((dx * dx) + (dy * dy));
    }

    @Override
    public void draw(Canvas canvas) {
        // The border runs from just inside the delete anchor to half of the adjust anchor. With
        // 20-pixel anchors and a 700-pixel-wide sticker, left is 20 - 5 = 15 and right is 700 - 10
        // = 690. hitRect copies scaleRect even when no border is drawn, so onInterceptTouchEvent
        // tests the last computed rectangle.
        super.draw(canvas);

        if (active) {
            if (controlsVisible) {

                scaleRect.left = deleteButton.getMeasuredWidth() - (anchorSize / 4);
                scaleRect.top = deleteButton.getMeasuredHeight() - (anchorSize / 4);
                scaleRect.right = (int) (this.contentBounds.width() - (adjustButton.getMeasuredWidth()) / 2);
                scaleRect.bottom = (int) (this.contentBounds.height() - (adjustButton.getMeasuredHeight()) / 2);

                canvas.drawRect(scaleRect, borderPaint);
            }
        }
        hitRect.set(scaleRect);
    }

    /**
     * Relative scale factor to specify scale amount.
     * For example, suppose the view is scaled to 80%.
     * Then 1.0f/0.8f will return the original size.
     *
     * @param scaleBy scale amount relative to current scale of the view
     */
    public void scaleBy(float scaleBy) {
        // The product goes through setScale, which may cap growth so the sticker stays within
        // rootRect.
        setScale(getScale() * scaleBy);
    }

    /**
     * Relative rotation to specify rotation amount.
     *
     * @param rotateBy rotation amount relative to current rotation of the view.
     */
    public void rotateBy(float rotateBy) {
        setRotation(rotateBy + getRotation());
    }

    /**
     * Get current scale of the view.
     *
     * @return current scale
     */
    public float getScale() {
        return scale;
    }

    /**
     * 获取文字的颜色
     */
    public int getTextColor() {
        return editText.getCurrentTextColor();
    }

    /**
     * 获取文字的大小
     */
    public float getTextSize() {
        // Returns the shared static size last set on any instance, not the autosized size shown.
        return defaultTextSize;
    }

    /**
     * Zooms the view by the multiplier provided, to grow the view provide multiplier greater than 1. To shrink the view use the number less than 1.
     */
    public void zoomBy(float multiplier) {
        scaleBy(multiplier);
    }

    /**
     * Move the view
     *
     * @param x x axis movement
     */
    public void moveHorizontally(float x) {
        // Only the translation changes. Drag clamping and setScale both add translation to
        // layoutRect, so they take this movement into account.
        setTranslationX(getTranslationX() + x);
    }

    /**
     * Move the view
     *
     * @param y y axis movement
     */
    public void moveVertically(float y) {
        setTranslationY(getTranslationY() + y);
    }

    public boolean isActive() {
        return active;
    }

    public void initViews(Context context) {

        // Children are added in the order content, delete, adjust, and onMeasure sums the sizes of
        // all three. The watcher compares lengths only, so an edit that keeps the length, such as
        // replacing one character, does not set textChanged.
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.RED);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Dashes of 10 pixels on and 10 off.
        borderPaint.setPathEffect(new DashPathEffect(new float[]{10, 10, 10, 10}, 1));
        borderPaint.setStrokeWidth(strokeWidth);
        setBackgroundColor(Color.TRANSPARENT);
        contentView = createEditText(context);
        addView(contentView, getContentLayoutParams());

        deleteButton = new ImageView(context);
        deleteButton.setImageResource(R.mipmap.img_delete_txt);
        addView(deleteButton, getAnchorLayoutParams());
        deleteButton.setOnClickListener(this);

        adjustButton = new ImageView(context);
        adjustButton.setImageResource(R.mipmap.img_adjust_txt);
        addView(adjustButton, getAnchorLayoutParams());
        adjustButton.setOnTouchListener(this);

        setOnTouchListener(this);
        if (contentView instanceof EditText) {
            ((EditText) contentView).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.length() != textLength) {
                        textChanged = true;
                        textLength = editable.length();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v == deleteButton) {
            // The sticker removes itself from its parent only when a TouchCallBack is set.
            if (touchCallBack != null) {
                touchCallBack.onStickerRemoved();
                ((ViewGroup) getParent()).removeView(this);
            }
        }
    }

    private RectF hitRect = new RectF();

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Any touch reaching this group marks it active. While resizing, events are not
        // intercepted, so the adjust anchor keeps receiving them.
        active = true;
        if (resizing) {
            getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        }

        // Touches inside hitRect are intercepted and go to this view's own onTouch; the parent is
        // also told not to intercept them. Touches outside hitRect, such as on the delete anchor
        // at the top-left, stay with the children.
        boolean intercept = true;
        if (contentView instanceof EditText) {

            if (!hitRect.contains(ev.getX(), ev.getY())) {
                intercept = false;
            } else {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else {
            intercept = false;
        }
        return intercept ? true : super.onInterceptTouchEvent(ev);
    }


    private boolean active = true;
    private boolean controlsVisible = true;

    /**
     * Places the delete and adjust anchors at the corners and centers the content view.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A layout with no children or with zero width or height leaves all bounds untouched.
        if (getChildCount() == 0) {
            return;
        }

        // If the width or height is 0, layout is skipped.
        if (r - l == 0 || b - t == 0) {
            //任一边为0时不处理
            return;
        }

        //位置与记录的不同时，按记录的位置重新布局
        if (!resetLayout && (layoutRect.left != l || layoutRect.right != r || layoutRect.top != t || layoutRect.bottom != b)) {
            if (active && textChanged) {

                //If textView changed
                if (textChanged) {
                    layoutRect.right += (r - l) - layoutRect.width();
                    layoutRect.bottom += (b - t) - layoutRect.height();
                    textChanged = false;
                }
            }
            layout(layoutRect.left, layoutRect.top, layoutRect.right, layoutRect.bottom);
            return;
        }

        // The first laid-out position seeds both initialRect and layoutRect; resetLayout stays
        // false from then on.
        if (resetLayout) {
            resetLayout = false;
            initialRect.left = l;
            initialRect.top = t;
            initialRect.right = r;
            initialRect.bottom = b;
            layoutRect.left = l;
            layoutRect.top = t;
            layoutRect.right = r;
            layoutRect.bottom = b;
        }
        contentBounds.set(l, t, r, b);

        // Children are placed in local coordinates. The content is centred using halved sizes: in
        // a 700x200 sticker, 600x100 content lands at (50,50)-(650,150). The shifts round odd
        // sizes down.
        deleteButton.layout(0, 0, deleteButton.getMeasuredWidth(), deleteButton.getMeasuredHeight());
        adjustButton.layout(r - l - adjustButton.getMeasuredWidth(), b - t - adjustButton.getMeasuredHeight(), r - l, b - t);

        int centerX = (r - l) >> 1;
        int centerY = (b - t) >> 1;
        int contentWidth = contentView.getMeasuredWidth() >> 1;
        int contentHeight = contentView.getMeasuredHeight() >> 1;
        contentView.layout(centerX - contentWidth, centerY - contentHeight, centerX + contentWidth, centerY + contentHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width and height are each the sum over all three children of measured size times scale.
        // For example, 600x100 content at scale 1 plus two 20x20 anchors gives 640x140.
        int maxWidth = 0, maxHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            v.measure(widthMeasureSpec, heightMeasureSpec);
            maxWidth += v.getMeasuredWidth() * v.getScaleX();
            maxHeight += v.getMeasuredHeight() * v.getScaleY();
        }
        setMeasuredDimension(maxWidth, maxHeight);
    }

    /**
     * Scale currently applied to contentView, starting at 1.
     */
    private float scale = 1.0f;

    public void setScale(float scale) {

        float x = getX();
        float y = getY();

        // Only growth is capped. If the scaled content would push the right edge past
        // rootRect.right, the scale is cut to reach it exactly. For example, width 600, right 900,
        // root 960 and a request from 1.0 to 1.2 would need 1020, so the new scale becomes 1.0 +
        // 60/600 = 1.1. The height check uses the scale after this cut.
        if (scale > this.scale) {
            float displayW = contentView.getMeasuredWidth() * (scale - this.scale) + layoutRect.right + getTranslationX();
            if (displayW > rootRect.right) {
                float s = (rootRect.right - layoutRect.right - getTranslationX()) / contentView.getMeasuredWidth();
                scale = this.scale + s;
            }
            float displayH = contentView.getMeasuredHeight() * (scale - this.scale) + layoutRect.bottom + getTranslationY();
            if (displayH > rootRect.bottom) {
                float s = (rootRect.bottom - layoutRect.bottom - getTranslationY()) / contentView.getMeasuredHeight();
                scale = this.scale + s;
            }
        }

        contentView.setScaleX(scale);
        contentView.setScaleY(scale);
        // The new bounds are the scaled content plus both anchors, centred on the old centre,
        // rounded into layoutRect.
        int centerX = (int) contentBounds.centerX();
        int centerY = (int) contentBounds.centerY();
        contentBounds.set(centerX, centerY, centerX, centerY);
        contentBounds.inset(
                -(int) ((contentView.getMeasuredWidth() * contentView.getScaleX() + deleteButton.getMeasuredWidth() + adjustButton.getMeasuredWidth()) / 2),
                -(int) ((contentView.getMeasuredHeight() * contentView.getScaleY() + deleteButton.getMeasuredHeight() + adjustButton.getMeasuredHeight()) / 2)
        );
        contentBounds.round(layoutRect);
        this.scale = scale;
        layout(layoutRect.left, layoutRect.top, layoutRect.right, layoutRect.bottom);

        // Restores the pre-layout x and y through translation, so the left and top edges stay put
        // and the sticker grows or shrinks toward the right and bottom.
        setTranslationX(getTranslationX() + (x - getX()));
        setTranslationY(getTranslationY() + (y - getY()));
    }


    /**
     * Time and local position of the latest ACTION_DOWN on the body. moved becomes true once a
     * drag passes 20 pixels and resets on the next down.
     */
    private long downTime = 0;
    private float downX;
    private float downY;
    private boolean moved = false;
    private BounceScrollView outerScrollView;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!active) {
            return false;
        }
        // Adjust-anchor gestures: down turns off outer scrolling and parent interception and sets
        // resizing so onInterceptTouchEvent passes later events through. Up undoes all three.
        if (v == adjustButton) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (outerScrollView != null) {
                        outerScrollView.setScrollEnabled(false);
                    }
                    this.getParent().requestDisallowInterceptTouchEvent(true);

                    float x = event.getX();
                    float y = event.getY();

                    downX = event.getX();
                    downY = event.getY();

                    resizing = true;
                    // The distance runs from the border's top-left to the touch point shifted by
                    // the border's size, which tracks the finger relative to the far corner.
                    lastDistance = distance(scaleRect.left, scaleRect.top, scaleRect.left + scaleRect.width() + x, scaleRect.top + scaleRect.height() + y);
                    return true;

                case MotionEvent.ACTION_MOVE:
                    // Update scale
                    double distance;
                    distance = distance(scaleRect.left, scaleRect.top, scaleRect.left + scaleRect.width() + event.getX(), scaleRect.top + scaleRect.height() + event.getY());

                    // Scales by the change in distance; going from 500 to 550 scales by 1.1.
                    scaleBy((float) (distance / lastDistance));
                    lastDistance = distance;
                    break;

                case MotionEvent.ACTION_UP:
                    if (outerScrollView != null) {
                        outerScrollView.setScrollEnabled(true);
                    }
                    resizing = false;
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
            }
        } else if (v == this) {
            switch (event.getActionMasked()) {
                // Body press: the EditText gets the down event so it can place its cursor, the
                // callback is told of focus, and a select-all is scheduled for the long-press
                // timeout.
                case MotionEvent.ACTION_DOWN:
                    downTime = System.currentTimeMillis();
                    moved = false;
                    if (outerScrollView != null) {
                        outerScrollView.setScrollEnabled(false);
                    }

                    downX = event.getX();
                    downY = event.getY();

                    if (contentView instanceof EditText) {
                        ((EditText) contentView).setTextIsSelectable(true);
                        contentView.onTouchEvent(event);
                    }

                    if (touchCallBack != null) {
                        touchCallBack.onViewFocused(this);
                    }

                    this.postDelayed(longPressAction, ViewConfiguration.getLongPressTimeout());
                    return true;
                case MotionEvent.ACTION_UP:
                    if (outerScrollView != null) {
                        outerScrollView.setScrollEnabled(true);
                    }

                    // An up within the tap timeout of the down counts as a tap. It opens the
                    // keyboard, shows the anchors and reports selection. Any other up is only
                    // forwarded to the EditText. Both paths cancel the pending long press.
                    if (active && (System.currentTimeMillis() - downTime) < ViewConfiguration.getTapTimeout()) {
                        //Click
                        if (contentView instanceof EditText) {
                            showKeyboard((EditText) contentView);
                            contentView.onTouchEvent(event);
                            ((EditText) contentView).setTextIsSelectable(true);
                            contentView.performClick();
                        }
                        controlsVisible = true;
                        deleteButton.setVisibility(View.VISIBLE);
                        adjustButton.setVisibility(View.VISIBLE);
                        if (touchCallBack != null) {
                            touchCallBack.onViewSelected(this);
                        }

                    } else {
                        if (contentView instanceof EditText) {
                            contentView.onTouchEvent(event);
                        }
                    }
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                    this.removeCallbacks(longPressAction);
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    if (outerScrollView != null) {
                        outerScrollView.setScrollEnabled(true);
                    }
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                    this.removeCallbacks(longPressAction);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // A drag starts once either axis moves more than 20 pixels from the down
                    // point.
                    if (Math.abs(downX - event.getX()) > 20 || Math.abs(downY - event.getY()) > 20) {

                        moved = true;
                        this.removeCallbacks(longPressAction);
                    }

                    if (moved) {
                        // While dragging, selection is switched off and focus moves from the
                        // EditText to this view.
                        if (contentView instanceof EditText) {
                            ((EditText) contentView).setTextIsSelectable(false);
                            clearChildFocus(contentView);
                            requestFocus();
                            if ((System.currentTimeMillis() - downTime) > ViewConfiguration.getTapTimeout()) {
                                contentView.callOnClick();
                                contentView.cancelLongPress();
                            }
                        }

                        // Event coordinates are local to this view, which moves with every layout,
                        // so the offset from the fixed down point is the step since the last move.
                        float deltaX = event.getX() - downX;
                        float deltaY = event.getY() - downY;

                        // Each edge, with translation added, is clamped to between 0 and the
                        // rootRect size. For example, left 10, translation 0 and deltaX -25 would
                        // reach -15, so deltaX becomes -10 and the edge lands at 0.
                        if (layoutRect.left + getTranslationX() + deltaX < 0) {
                            deltaX -= (layoutRect.left + getTranslationX() + deltaX);
                        }

                        if (layoutRect.right + getTranslationX() + deltaX > rootRect.width()) {
                            deltaX -= (layoutRect.right + getTranslationX() + deltaX) - rootRect.width();
                        }

                        if (layoutRect.top + getTranslationY() + deltaY < 0) {
                            deltaY -= (layoutRect.top + getTranslationY() + deltaY);
                        }

                        if (layoutRect.bottom + getTranslationY() + deltaY > rootRect.height()) {
                            deltaY -= (layoutRect.bottom + getTranslationY() + deltaY) - rootRect.height();
                        }

                        layoutRect.offset((int) deltaX, (int) deltaY);
                        layout(layoutRect.left, layoutRect.top, layoutRect.right, layoutRect.bottom);
                    } else {
                        if (contentView instanceof EditText) {
                            ((EditText) contentView).setTextIsSelectable(true);
                            contentView.onTouchEvent(event);
                        }
                    }

                    return true;
            }

        }
        return false;
    }

    /**
     * True until the first onLayout with non-zero size.
     */
    private boolean resetLayout = true;
    private Rect initialRect = new Rect();
    /**
     * Border rectangle in local coordinates, recomputed by each draw. Resize distances are
     * measured from its corner.
     */
    private Rect scaleRect = new Rect();

    private boolean resizing = false;

    /**
     * Acts at once, without posting. Focus and cursor are set only when editText is non-null, but
     * the forced keyboard request is made either way.
     */
    public void showKeyboard(EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            if (editText != null) {
                editText.requestFocus();
                if (!vertical) {
                    editText.setCursorVisible(true);
                }
            }
            // 强制显示键盘
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }

    public void hideKeyboard(final EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (editText != null) {
            editText.post(() -> {
                // 取消EditText的焦点
                editText.clearFocus();
                // 隐藏光标
                editText.setCursorVisible(false);
            });
        }
        if (inputMethodManager != null) {
            // 隐藏键盘
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * 设置文字方向
     */
    public void setGravity(int gravity) {
        if (editText != null) {
            editText.setGravity(Gravity.CENTER_VERTICAL | gravity);
        }
    }

    /**
     * Deactivating clears controlsVisible, so later activation keeps the anchors hidden until a
     * tap sets it again. Anchors are hidden only if the sticker was active. Activation also brings
     * the sticker to the front.
     */
    public void setActive(boolean isActive) {
        if (isActive) {
            if (controlsVisible) {
                deleteButton.setVisibility(View.VISIBLE);
                adjustButton.setVisibility(View.VISIBLE);
            }
            bringToFront();
        } else {
            controlsVisible = false;
            if (contentView instanceof EditText) {
                hideKeyboard((EditText) contentView);
            }
            if (active) {
                deleteButton.setVisibility(View.INVISIBLE);
                adjustButton.setVisibility(View.INVISIBLE);
                invalidate();
            }
        }
        // editText is the same EditText that initViews stored as contentView, so this block acts
        // on the same view as the lines above.
        active = isActive;
        if (isActive) {
            if (editText != null) {
                if (!vertical) {
                    editText.setCursorVisible(true);
                }
                editText.requestFocus();
            }
        } else {
            if (editText != null) {
                editText.setCursorVisible(false);
                editText.clearFocus();
            }
            hideKeyboard(editText);
        }
    }

    public void setOuterScrollView(BounceScrollView outerScrollView) {
        this.outerScrollView = outerScrollView;
    }

    /**
     * 设置文字父View大小
     */
    public void setRootRect(Rect rect) {
        // Drags clamp against 0 to its width and height, while setScale compares against its right
        // and bottom; the two checks agree when its origin is (0,0).
        this.rootRect = rect;
    }

    /**
     * 设置文字颜色
     */
    public void setTextColor(int textColor) {
        TextView text = this.editText;
        if (text != null) {
            text.setTextColor(textColor);
        }
    }

    /**
     * 设置文字内容和颜色
     */
    public void setText(String text, int textColor) {
        if (text != null && this.editText != null) {
            this.editText.setText(text);
            this.editText.setTextColor(textColor);
        }
    }

    /**
     * 设置文字大小
     */
    public void setTextSize(float textSize) {
        if (this.editText != null) {
            // Updates the shared static size; re-setting the same text makes the EditText lay out
            // again.
            defaultTextSize = textSize;
            this.editText.setTextSize(textSize);
            this.editText.setText(this.editText.getText());
            this.editText.invalidate();
        }
    }

    /**
     * 设置文字字体
     */
    public void setTextTypeface(String typeface) {
        TextView text = this.editText;
        if (text != null) {
            switch (typeface) {
                case "sans":
                    text.setTypeface(Typeface.SANS_SERIF);
                    break;
                case "noraml":
                    text.setTypeface(Typeface.DEFAULT);
                    break;
                case "monospace":
                    text.setTypeface(Typeface.MONOSPACE);
                    break;
                case "serif":
                    text.setTypeface(Typeface.SERIF);
                    break;
                default:
                    text.setTypeface(null);
                    break;
            }
        }
    }

    public void setVertical() {
        if (editText != null) {

            if (!vertical) {
                vertical = true;
                // Entering vertical mode fixes the width at 2 ems; leaving it sets pixel bounds of
                // 150 to 1000.
                editText.setEms(2);
            } else {
                vertical = false;
                editText.setMinWidth(minWidth);
                editText.setMaxWidth(maxWidth);
            }
        }
    }

    public View createEditText(Context context) {
        // Stores the EditText in editText, and initViews keeps the returned view as contentView,
        // so both fields refer to the same object. showKeyboard runs here during construction,
        // requesting focus before the view is attached.
        ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        editText = new EditText(context);
        params.setMargins(0, 0, 0, 0);
        editText.setMinEms(2);
        editText.setMinWidth(defaultMinWidth * 2);
        editText.setMaxWidth(defaultMinWidth * 4);
        editText.setTextSize(defaultTextSize);
        editText.setTextColor(defaultTextColor);
        editText.setBackgroundDrawable(null);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            editText.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(editText, 5, 500, 2, TypedValue.COMPLEX_UNIT_SP);
        showKeyboard(editText);
        editText.setTextIsSelectable(true);
        editText.setLayoutParams(params);
        return editText;
    }
}
