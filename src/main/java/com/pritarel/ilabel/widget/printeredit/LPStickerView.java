/*
 * Abstract sticker container that holds a content view supplied by a subclass, with a close handle
 * at its top-left and a scale handle at its bottom-right, and draws a dashed red border while
 * selected and showing handles. Dragging the body moves the shared frame rect inside rootRect.
 * Dragging the scale handle changes the content scale through setScale, which rebuilds frame
 * around the current center and then shifts translation so the visible top-left stays put. After
 * the first pass, onLayout keeps forcing the view back onto frame. EditText content gets
 * select-all on long press and a keyboard on tap, and setRootRect must be called before any drag
 * or growth.
 */
package com.pritarel.ilabel.widget.printeredit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pritarel.ilabel.R;

public abstract class LPStickerView extends ViewGroup implements View.OnClickListener, View.OnTouchListener {
    private final String TAG = "LPStickerView";
    private static final int DRAG_THRESHOLD = 20;
    /**
     * Drag clamping uses its width and height from an origin of zero, while setScale uses its
     * right and bottom edges; it stays null until setRootRect.
     */
    private Rect rootRect;
    /**
     * Current content scale; setScale keeps it in step with contentView's scaleX and scaleY.
     */
    private float scale = 1.0f;
    /**
     * Outer box in parent coordinates, set in onLayout and rebuilt around its center by setScale;
     * draw reads only its width and height.
     */
    private RectF boundsF = new RectF();
    /**
     * Rect the sticker lays itself out at, in parent coordinates without translation; drags offset
     * it, setScale recomputes it and onLayout forces the view back onto it.
     */
    private Rect frame = new Rect();
    /**
     * Pixel size given to both handles; draw also pulls the border a quarter of this, 5, into the
     * close handle.
     */
    private int anchorSize = 20;
    private float strokeWidth = 3;
    View contentView;
    ImageView closeHandle;
    ImageView scaleHandle;
    private Paint borderPaint;
    private float downX, downY;
    /**
     * Finger distance from the close handle's inner corner at the last scale event.
     */
    private double scaleDistance;
    private final int[] screenLocation = new int[2];
    private TouchCallBack touchCallBack;
    private int lastTextLength = 0;
    /**
     * Set when the text length changes and consumed by the next onLayout, which then lets frame
     * take the new size.
     */
    private boolean textChanged = false;
    private boolean selected = true;
    /**
     * Cleared by setActive(false) and set again only by a tap, so setActive(true) alone leaves the
     * handles and border hidden.
     */
    private boolean handlesVisible = true;
    private Runnable longPressAction;
    private long pressTime = 0;
    private boolean moved = false;
    /**
     * True until the first non-empty layout, which seeds frame from the bounds the parent assigns.
     */
    private boolean firstLayout = true;
    private Rect initialRect = new Rect();
    /**
     * Border from the last draw, in local coordinates; onInterceptTouchEvent tests text-sticker
     * touches against it.
     */
    private RectF hitRect = new RectF();
    private Rect borderRect = new Rect();
    private boolean canEditAgain = false;
    private boolean scaling = false;

    public LPStickerView(Context context) {
        this(context, null, 0);
    }

    public LPStickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPStickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private ViewGroup.LayoutParams getAnchorLayoutParams() {
        return new ViewGroup.LayoutParams(anchorSize, anchorSize);
    }

    private ViewGroup.LayoutParams getContentLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Runs after the long-press timeout unless a drag or up cancels it, and acts only on text
     * content: it selects the whole text, then fires the EditText's long-click handling.
     */
    private void selectTextOnLongPress() {
        if (contentView instanceof EditText) {
            ((EditText) contentView).setTextIsSelectable(true);
            ((EditText) contentView).selectAll();
            contentView.performLongClick();
        }
    }

    /**
     * Euclidean distance; (0,0) and (30,40) give 50.
     */
    private double distance(float x1, float y1, float x2, float y2) {
        float x = x1 - x2;
        float y = y1 - y2;
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Called from initView inside the superclass constructor, before the subclass's field
     * initializers run, so an override cannot rely on its own instance fields.
     */
    public abstract View createContentView(Context context);

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (selected && handlesVisible) {
            // The border's top-left sits a quarter anchor inside the close handle's far corner and
            // its bottom-right at the scale handle's center; 20-pixel handles in a 200 by 100 box
            // give (15,15)-(190,90).
            borderRect.left = closeHandle.getMeasuredWidth() - anchorSize / 4;
            borderRect.top = closeHandle.getMeasuredHeight() - anchorSize / 4;
            borderRect.right = (int) (boundsF.width() - scaleHandle.getMeasuredWidth() / 2);
            borderRect.bottom = (int) (boundsF.height() - scaleHandle.getMeasuredHeight() / 2);
            canvas.drawRect(borderRect, borderPaint);
        }
        // Copied even when no border is drawn, so hitRect keeps the last computed border.
        hitRect.set(borderRect);
    }

    public void scaleBy(float ratio) {
        // Multiplies rather than sets: scale 1.5 with ratio 1.2 requests 1.8, which setScale may
        // still clamp.
        setScale(getScale() * ratio);
    }

    public void rotateBy(float deltaAngle) {
        setRotation(deltaAngle + getRotation());
    }


    public void zoom(float ratio) {
        scaleBy(ratio);
    }

    public float getScale() {
        return scale;
    }

    public void translateXBy(float dx) {
        setTranslationX(getTranslationX() + dx);
    }

    public void translateYBy(float dy) {
        setTranslationY(getTranslationY() + dy);
    }

    public boolean isActive() {
        return selected;
    }

    public void initView(Context context) {
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.RED);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Dash of 10 on and 10 off with a phase of 1.
        borderPaint.setPathEffect(new DashPathEffect(new float[]{10, 10, 10, 10}, 1));
        borderPaint.setStrokeWidth(strokeWidth);
        setBackgroundColor(Color.TRANSPARENT);
        contentView = createContentView(context);
        // Content is added first, so it draws beneath the handles.
        addView(contentView, getContentLayoutParams());
        closeHandle = new ImageView(context);
        closeHandle.setImageResource(R.mipmap.layout_handle_close);
        addView(closeHandle, getAnchorLayoutParams());
        closeHandle.setOnClickListener(this);
        scaleHandle = new ImageView(context);
        scaleHandle.setImageResource(R.mipmap.layout_handle_scale);
        addView(scaleHandle, getAnchorLayoutParams());
        scaleHandle.setOnTouchListener(this);
        this.setOnTouchListener(this);
        // One Runnable instance, so removeCallbacks cancels exactly the action posted on down.
        this.longPressAction = () -> selectTextOnLongPress();
        if (contentView instanceof EditText) {
            ((EditText) contentView).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only length changes count, so replacing one character with another does not
                    // resize the frame.
                    if (s.length() != lastTextLength) {
                        textChanged = true;
                        lastTextLength = s.length();
                    }
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        // Removal needs a callback to be set, and the cast requires the direct parent to be a
        // FrameLayout.
        if (v == closeHandle) {
            if (touchCallBack != null) {
                touchCallBack.onStickerRemoved();
                ((FrameLayout) getParent()).removeView(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With re-editing allowed, any touch that reaches the sticker marks it selected again.
        if (canEditAgain) {
            selected = true;
        } else {
            if (!selected) {
                return super.onInterceptTouchEvent(ev);
            }
        }
        // During a scale gesture the handle keeps the events and the parent is told not to steal
        // them.
        if (scaling) {
            getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        } else {
            // Touches inside a text sticker's border are taken here, so onTouch on this view
            // decides between a drag and passing them to the EditText.
            if (selected && contentView instanceof EditText && hitRect.contains(ev.getX(), ev.getY())) {
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        }
        return selected && super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Skips layout while there are no children or the width or height is zero.
        if (getChildCount() == 0 || r - l == 0 || b - t == 0) {
            return;
        }
        // A parent layout that differs from frame is overridden by calling layout() with frame,
        // which reenters onLayout with matching bounds and reaches the child placement below.
        if (!firstLayout) {
            if (frame.left != l || frame.right != r || frame.top != t || frame.bottom != b) {
                if (selected) {
                    if (this instanceof LPStickerTextView) {
                        // The text frame resizes from a fixed top-left: frame 100 wide with a new
                        // layout 130 wide moves frame.right out by 30.
                        if (textChanged) {
                            frame.right += r - l - frame.width();
                            frame.bottom += b - t - frame.height();
                            textChanged = false;
                        }
                        layout(frame.left, frame.top, frame.right, frame.bottom);
                        return;
                    } else {
                        // Non-text stickers rebuild frame from the measured content and current
                        // scale, centered on boundsF.
                        setScale(scale);
                        return;
                    }
                } else {
                    layout(frame.left, frame.top, frame.right, frame.bottom);
                    return;
                }
            }
        }
        if (firstLayout) {
            firstLayout = false;
            initialRect.left = l;
            initialRect.top = t;
            initialRect.right = r;
            initialRect.bottom = b;
            frame.left = l;
            frame.top = t;
            frame.right = r;
            frame.bottom = b;
        }
        boundsF.set(l, t, r, b);
        closeHandle.layout(0, 0, closeHandle.getMeasuredWidth(), closeHandle.getMeasuredHeight());
        scaleHandle.layout(r - l - scaleHandle.getMeasuredWidth(), b - t - scaleHandle.getMeasuredHeight(), r - l, b - t);
        // Content is placed centered at its unscaled measured size, so its scale acts about that
        // center; in a 200 by 100 box, 80 by 40 content lands at (60,30)-(140,70).
        int w = (r - l) >> 1;
        int h = (b - t) >> 1;
        int contentMeasuredWidth = contentView.getMeasuredWidth() >> 1;
        int contentMeasuredHeight = contentView.getMeasuredHeight() >> 1;
        contentView.layout(w - contentMeasuredWidth, h - contentMeasuredHeight, w + contentMeasuredWidth, h + contentMeasuredHeight);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int viewCount = getChildCount();
        int maxWidth = 0;
        int maxHeight = 0;
        // Sums every child's scaled size, so the box is the content plus both handles: content 100
        // wide at scale 1.5 with two 20-pixel handles gives 190, and each += truncates to int.
        for (int i = 0; i < viewCount; i++) {
            final View child = getChildAt(i);
            child.measure(widthMeasureSpec, heightMeasureSpec);
            maxWidth += child.getMeasuredWidth() * child.getScaleX();
            maxHeight += child.getMeasuredHeight() * child.getScaleY();
        }
        setMeasuredDimension(maxWidth, maxHeight);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With re-editing off, an unselected sticker declines touches so they pass on.
        if (!canEditAgain && !selected) {
            return false;
        }
        if (v == this) {
            if (!selected) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Records time and raw point for tap and drag checks, feeds the down to the
                    // EditText so it sees the gesture from the start, and schedules the long-press
                    // selection.
                    pressTime = System.currentTimeMillis();
                    moved = false;
                    downX = event.getRawX();
                    downY = event.getRawY();
                    if (contentView instanceof EditText) {
                        ((EditText) contentView).setTextIsSelectable(true);
                        contentView.onTouchEvent(event);
                    }
                    if (touchCallBack != null) {
                        touchCallBack.onViewFocused(v);
                    }
                    postDelayed(longPressAction, ViewConfiguration.getLongPressTimeout());
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // A drag starts only once the finger travels more than DRAG_THRESHOLD pixels on either
                    // axis; that also cancels the pending long-press selection.
                    if (Math.abs(downX - event.getRawX()) > DRAG_THRESHOLD || Math.abs(downY - event.getRawY()) > DRAG_THRESHOLD) {
                        moved = true;
                        removeCallbacks(longPressAction);
                    }
                    if (moved) {
                        // A drag makes the text unselectable and moves focus from the EditText to
                        // the sticker.
                        if (contentView instanceof EditText) {
                            ((EditText) contentView).setTextIsSelectable(false);
                            clearChildFocus(contentView);
                            requestFocus();
                        }
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        // keep the sticker inside the root rect
                        if (frame.left + getTranslationX() + dx < 0) {
                            // Clamping uses frame plus translation, the visible position:
                            // frame.left 10, no translation and dx -30 give dx -10, so the left
                            // edge stops at 0.
                            dx = -frame.left - getTranslationX();
                        }
                        if (frame.right + getTranslationX() + dx > rootRect.width()) {
                            dx = -frame.right - getTranslationX() + rootRect.width();
                        }
                        if (frame.top + getTranslationY() + dy < 0) {
                            dy = -frame.top - getTranslationY();
                        }
                        if (frame.bottom + getTranslationY() + dy > rootRect.height()) {
                            dy = -frame.bottom - getTranslationY() + rootRect.height();
                        }
                        frame.offset((int) dx, (int) dy);
                        layout(frame.left, frame.top, frame.right, frame.bottom);
                        // Once dragging, resetting the down point after each move makes the next
                        // dx and dy incremental.
                        downX = event.getRawX();
                        downY = event.getRawY();
                    } else {
                        // Short of a drag, moves go to the EditText so its own selection handling
                        // continues.
                        if (contentView instanceof EditText) {
                            ((EditText) contentView).setTextIsSelectable(true);
                            contentView.onTouchEvent(event);
                        }
                    }
                    // On every move past the tap timeout, dragging or not, the content is clicked
                    // and its long press cancelled.
                    if (System.currentTimeMillis() - pressTime > ViewConfiguration.getTapTimeout()) {
                        contentView.callOnClick();
                        contentView.cancelLongPress();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // A tap is an up with no drag, before the tap timeout. It shows the cursor and keyboard,
                    // restores the handles and reports onSelected.
                    if (selected && !moved && System.currentTimeMillis() - pressTime < ViewConfiguration.getTapTimeout()) {
                        if (contentView instanceof EditText) {
                            ((LPStickerTextView) this).showKeyboard((EditText) contentView);
                            contentView.onTouchEvent(event);
                            ((EditText) contentView).setTextIsSelectable(true);
                            contentView.performClick();
                        }
                        handlesVisible = true;
                        closeHandle.setVisibility(VISIBLE);
                        scaleHandle.setVisibility(VISIBLE);
                        if (touchCallBack != null) {
                            touchCallBack.onViewSelected(this);
                        }
                    } else {
                        if (contentView instanceof EditText) {
                            contentView.onTouchEvent(event);
                        }
                    }
                    // Up and cancel both clear the drag flag, drop a pending long press and let
                    // the parent intercept again.
                    moved = false;
                    removeCallbacks(longPressAction);
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    moved = false;
                    removeCallbacks(longPressAction);
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
            }
        } else if (v == scaleHandle) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    float rawX = event.getRawX();
                    float rawY = event.getRawY();
                    downX = event.getX();
                    downY = event.getY();
                    scaling = true;
                    // Reference point is the inner corner of the close handle, on screen like the
                    // raw touch point. Each move divides the new finger distance by the last one,
                    // so the scale compounds in steps: 100 to 120 applies 1.2.
                    getLocationOnScreen(screenLocation);
                    scaleDistance = distance(screenLocation[0] + closeHandle.getMeasuredWidth(), screenLocation[1] + closeHandle.getMeasuredHeight(), rawX, rawY);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    getLocationOnScreen(screenLocation);
                    double finalDistance = distance(screenLocation[0] + closeHandle.getMeasuredWidth(), screenLocation[1] + closeHandle.getMeasuredHeight(), event.getRawX(), event.getRawY());
                    // A ratio below 1 shrinks the content, and setScale clamps only growth.
                    float ratio = (float) (finalDistance / scaleDistance);
                    scaleBy(ratio);
                    scaleDistance = finalDistance;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    scaling = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
            }
        }
        return false;
    }


    public void setCanStickerEditAgain(boolean canStickerEditAgain) {
        this.canEditAgain = canStickerEditAgain;
    }


    /**
     * Deactivation hides the handles and the keyboard and, unless re-editing is allowed, drops the
     * body touch listener, which setActive(true) does not restore.
     */
    public void setActive(boolean isActive) {
        if (isActive) {
            if (handlesVisible) {
                closeHandle.setVisibility(VISIBLE);
                scaleHandle.setVisibility(VISIBLE);
            }
        } else {
            handlesVisible = false;
            if (!canEditAgain) {
                this.setOnTouchListener(null);
            }
            if (contentView instanceof EditText) {
                ((LPStickerTextView) this).hideKeyboard((EditText) contentView);
            }
            if (selected) {
                closeHandle.setVisibility(INVISIBLE);
                scaleHandle.setVisibility(INVISIBLE);
            }
        }
        selected = isActive;
    }

    public void setRootRect(Rect rootRect) {
        this.rootRect = rootRect;
    }

    public void setScale(float scale) {
        // Position before relayout, used below to keep the visible top-left fixed.
        float x = getX();
        float y = getY();
        // Only growth is clamped. With content 100 wide, scale 1, frame.right 300, no translation,
        // rootRect.right 350 and a request for 2, the width would reach 400, so the scale is cut
        // to 1 + 50/100 = 1.5. rootRect must be set before the sticker grows.
        if (scale > this.scale) {
            // limit growth so the sticker does not pass the root rect's right and bottom edges
            if (contentView.getMeasuredWidth() * (scale - this.scale) + frame.right + getTranslationX() > rootRect.right) {
                scale = this.scale + (rootRect.right - frame.right - getTranslationX()) / (contentView.getMeasuredWidth());
            }
            if (contentView.getMeasuredHeight() * (scale - this.scale) + frame.bottom + getTranslationY() > rootRect.bottom) {
                scale = this.scale + (rootRect.bottom - frame.bottom - getTranslationY()) / (contentView.getMeasuredHeight());
            }
        }
        // A shrinking scale is applied unclamped.
        contentView.setScaleX(scale);
        contentView.setScaleY(scale);
        // frame is rebuilt around the old center from the scaled content plus both handles, half
        // the total on each side.
        int centerX = (int) boundsF.centerX();
        int centerY = (int) boundsF.centerY();
        boundsF.set(centerX, centerY, centerX, centerY);
        boundsF.inset(-((int) (contentView.getMeasuredWidth() * contentView.getScaleX() + closeHandle.getMeasuredWidth() + scaleHandle.getMeasuredWidth()) >> 1), -((int) (contentView.getMeasuredHeight() * contentView.getScaleY() + closeHandle.getMeasuredHeight() + scaleHandle.getMeasuredHeight()) >> 1));
        boundsF.round(frame);
        this.scale = scale;
        layout(frame.left, frame.top, frame.right, frame.bottom);
        // Relayout around the center moves left and top, so translation absorbs the shift: left
        // 100 growing 40 wide becomes left 80 with 20 more translation, getX stays 100, and the
        // sticker grows right and down.
        setTranslationX(getTranslationX() + x - getX());
        setTranslationY(getTranslationY() + y - getY());
    }

    public void setTouchCallBack(TouchCallBack touchCallBack) {
        this.touchCallBack = touchCallBack;
    }
}
