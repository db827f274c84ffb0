/*
 * Shows a zoomable base image with movable sticker views over it, and switches edit modes that set
 * which companion panels are visible and whether the base image accepts touches. A bitmap passed
 * to setImageBitmap is scaled to the layout and placed in a single ZoomImageView child, created on
 * first use. Stickers enter through addStickerView, which adds the child and hands it to
 * selectSticker; that makes it the foreground sticker and records it in the stickers list. The
 * step methods (shift, enlarge, shrink, rotate) act on the image view while the mode is MUBAN and
 * on the foreground sticker otherwise. setAddTextLayout must run before anything reaches
 * applyMode, because applyMode uses the panels without null checks.
 */
package com.pritarel.ilabel.widget.printeredit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.util.ViewUtils;
import com.pritarel.ilabel.widget.printeredit.core.LPIMGMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements TouchCallBack so the image view and the stickers report selection, focus and removal
 * back here through onViewSelected, onViewFocused and onStickerRemoved.
 */
public class ZoomFramelayout extends FrameLayout implements TouchCallBack {

    private final String tag = "ZoomFramelayout";
    private ZoomImageView imageView;

    private GestureDetector gestureDetector;
    /**
     * Holds the last bitmap given to setImageBitmap after scaling to the view; setBitmap replaces
     * it unscaled, and onDetachedFromWindow recycles it.
     */
    private Bitmap baseBitmap;
    private RadioGroup textRadioGroup, stickerRadioGroup;
    private RelativeLayout textLayout;
    private LinearLayout bottomLayout;
    /**
     * Non-null while a muban overlay is shown; it keeps image touch off in NONE and the
     * rotate/clip modes, and getFinalBitmap crops its output to this bitmap's size.
     */
    private Bitmap mubanBitmap;
    /**
     * The selected sticker that the step methods and setUserChangeAlpha act on; selectSticker
     * deactivates the previous one before replacing it.
     */
    private LPStickerView foregroundSticker;
    /**
     * beijingBackup keeps the base bitmap from before setBeijingImage so discardEdit can restore
     * it; beijingSource is the unblended new background that flattenBeijingAlpha redraws. Both
     * become null after flattening.
     */
    private Bitmap beijingBackup, beijingSource;
    private LPIMGMode currentMode = LPIMGMode.NONE, defaultMode = LPIMGMode.NONE;
    /**
     * Filled once from this view's bounds on the first selection and then shared by every later
     * sticker, so later layout changes do not reach it.
     */
    private Rect rootRect;
    /**
     * Set only by lock() and never cleared here; while true, applyMode and setImageBitmap keep
     * image touch off.
     */
    private boolean locked = false;
    /**
     * Opacity percentage from setUserChangeAlpha; applyMode(NONE) resets it to 90, and
     * flattenBeijingAlpha maps it to 0–255, e.g. 90 * 255 / 100 = 229 in integer math.
     */
    private int alpha = 90;
    private boolean editing = false;


    private OnClickListener clickListener;
    /**
     * Pointer count of the last event seen by dispatchCustomTouch.
     */
    private int pointerCount = 0;
    /**
     * Cumulative pinch factor kept by onScale and held within [minScale, maxScale], i.e. 0.3 to 4.
     */
    private float scale = 1f;
    private float minScale = 0.3f;
    private float maxScale = 4f;

    /**
     * Every sticker that has passed through selectSticker, each at most once; resetAll and
     * removeAllStickers detach these and clear the list.
     */
    private List<LPStickerView> stickers = new ArrayList<>();
    /**
     * Passed to each new sticker; when true, setImageBitmap disables the base image and the
     * selection callbacks react, and when false those callbacks do nothing.
     */
    private boolean canStickerEditAgain = false;

    public ZoomFramelayout(Context context) {
        this(context, null);
    }

    public ZoomFramelayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomFramelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Returning true from onDown makes the detector keep reporting the rest of the gesture, so
         * onTouchEvent consumes ACTION_DOWN in NONE mode.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        /**
         * Scrolls are left unconsumed by the detector.
         */
        @Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    /**
     * 处理手势事件
     * @return 消费该事件
     */
    private boolean handleGestureTouch(MotionEvent event) {
        if (gestureDetector == null)
            return false;
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Distance formula
     */
    private static double distance(float x0, float y0, float x1, float y1) {
        float dx = x0 - x1;
        float dy = y0 - y1;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Sets panel visibility, editing and image touch for the new mode, then stores it. Modes
     * without a case, such as BEIJING, change no panels but are still stored.
     */
    private void applyMode(LPIMGMode mode) {
        switch (mode) {
            case NONE:
                editing = false;
                stickerRadioGroup.setVisibility(VISIBLE);
                textRadioGroup.setVisibility(GONE);
                bottomLayout.setVisibility(GONE);
                textLayout.setVisibility(GONE);
                // Leaving to NONE discards any alpha chosen earlier; image touch comes back only
                // when unlocked and no muban is set.
                alpha = 90;
                if (!locked && mubanBitmap == null && imageView != null)
                    imageView.setTouchEnable(true);

                break;
            case TEXT:
                bottomLayout.setVisibility(VISIBLE);
                textLayout.setVisibility(VISIBLE);
                stickerRadioGroup.setVisibility(GONE);
                if (imageView != null)
                    imageView.setTouchEnable(false);
                editing = true;
                break;
            case YINZHANG:
                bottomLayout.setVisibility(VISIBLE);
                textLayout.setVisibility(VISIBLE);
                stickerRadioGroup.setVisibility(GONE);
                if (imageView != null)
                    imageView.setTouchEnable(false);
                editing = true;
                break;

            case MUBAN:
                stickerRadioGroup.setVisibility(GONE);
                textRadioGroup.setVisibility(GONE);
                bottomLayout.setVisibility(VISIBLE);
                textLayout.setVisibility(VISIBLE);
                // In MUBAN the image keeps touch unless locked, even while the overlay is set.
                if (!locked && imageView != null) {
                    imageView.setTouchEnable(true);
                }
                editing = true;
                break;
            case WHITEBLACK:
            case ROTATE:
            case CLIP:
                stickerRadioGroup.setVisibility(VISIBLE);
                textRadioGroup.setVisibility(GONE);
                bottomLayout.setVisibility(GONE);
                textLayout.setVisibility(GONE);
                if (!locked && imageView != null && mubanBitmap == null)
                    imageView.setTouchEnable(true);
                break;
        }

        // currentMode still holds the previous mode here, so switching out of MUBAN, or into it
        // again, with a muban bitmap set turns image touch off after the switch above may have
        // turned it on.
        if (currentMode == LPIMGMode.MUBAN && mubanBitmap != null && imageView != null) {
            imageView.setTouchEnable(false);
        }

        currentMode = mode;
    }

    /**
     * Returns whether a scroll actually happened; calls scrollTo only when the offset differs.
     */
    private boolean scrollToIfChanged(int x, int y) {
        if (getScrollX() == x && getScrollY() == y) {
            return false;
        }
        scrollTo(x, y);
        return true;
    }

    /**
     * Only in NONE mode do events reach the gesture detector; in any other mode the result is
     * always false.
     */
    boolean dispatchCustomTouch(MotionEvent event) {
        pointerCount = event.getPointerCount();
        boolean consume = false;
        // getMode returns currentMode.
        if (getMode() == LPIMGMode.NONE) {
            consume = handleGestureTouch(event);
        }
        event.getActionMasked();
        return consume;
    }

    /**
     * 更新当前图片贴纸的位图；传入null时移除当前贴纸
     */
    public void replaceStickerBitmap(Bitmap bitmap) {
        if (bitmap != null && foregroundSticker != null) {
            if (foregroundSticker.getClass().getSimpleName().equals("LPStickerImageView")) {
                ((LPStickerImageView) foregroundSticker).setBitmap(bitmap);
            }
            return;
        }
        if (foregroundSticker != null) {
            removeView(foregroundSticker);
            stickers.remove(foregroundSticker);
            foregroundSticker = null;
            editing = false;
            applyMode(LPIMGMode.NONE);
        }
    }

    /**
     * Without an image view this returns before touching the stickers. The image view is
     * re-enabled only when canStickerEditAgain is false, mirroring setImageBitmap, which disables
     * it when true.
     */
    public void resetAll() {
        if (imageView == null) {
            return;
        }
        imageView.reset();
        if (!canStickerEditAgain) {
            imageView.setEnabled(true);
        }
        for (int i = 0; i < stickers.size(); i++) {
            removeView(stickers.get(i));
            imageView.setImageBitmapMuban(null);
        }
        stickers.clear();
    }

    public void rotateCounterClockwise() {
        // In MUBAN the image view turns even if a sticker is selected; otherwise only the
        // foreground sticker turns.
        if (currentMode == LPIMGMode.MUBAN) {
            imageView.rotateBy(-1f);
            return;
        }
        if (foregroundSticker != null) {
            foregroundSticker.rotateBy(-1f);
        }
    }

    public void rotateClockwise() {
        if (currentMode == LPIMGMode.MUBAN) {
            imageView.rotateBy(1f);
            return;
        }
        if (foregroundSticker != null) {
            foregroundSticker.rotateBy(1f);
        }
    }

    /**
     * Plain pass-through to FrameLayout's dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 设置背景图片
     */
    public void setBeijingImage(Bitmap bitmap) {
        // The backup must be taken before setImageBitmap replaces baseBitmap. The mode is stored
        // directly rather than through applyMode, so the panels stay as they were, and it becomes
        // BEIJING even if setImageBitmap rejected the bitmap.
        beijingBackup = baseBitmap;
        beijingSource = bitmap;
        setImageBitmap(beijingSource);
        currentMode = LPIMGMode.BEIJING;
    }

    public <S extends LPStickerView> void selectSticker(S sticker) {
        // Null is ignored. The first call fixes rootRect from current bounds, and a sticker chosen
        // again is not added to the list twice.
        if (sticker != null) {
            if (foregroundSticker != null) {
                foregroundSticker.setActive(false);
            }
            this.foregroundSticker = sticker;
            if (rootRect == null) {
                rootRect = new Rect();
                rootRect.left = getLeft();
                rootRect.top = getTop();
                rootRect.right = getRight();
                rootRect.bottom = getBottom();
            }
            this.foregroundSticker.setRootRect(rootRect);
            this.foregroundSticker.setActive(true);
            this.foregroundSticker.setTouchCallBack(this);
            if (!stickers.contains(foregroundSticker)) {
                stickers.add(foregroundSticker);
            }
        }

    }

    /**
     * Before its first layout the new view's left and top are 0, so setX/setY set its translation
     * to the current scroll offset and it appears centered in the scrolled area. The mode becomes
     * YINZHANG.
     */
    public void addImageSticker(Bitmap bitmap) {
        if (bitmap == null)
            return;

        LPStickerImageView stickerView = new LPStickerImageView(getContext());
        stickerView.setBitmap(bitmap);
        FrameLayout.LayoutParams stickerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        stickerLayoutParams.gravity = Gravity.CENTER;
        // 设置图片初始坐标
        stickerView.setX(getScrollX());
        stickerView.setY(getScrollY());
        addStickerView(stickerView, stickerLayoutParams);
        applyMode(LPIMGMode.YINZHANG);
    }

    public Bitmap getBitmap() {
        return baseBitmap;
    }

    /**
     * Returns null before layout or when either dimension is 0. Every sticker is deactivated
     * before drawing and stays inactive afterwards. With a muban the result is a vertically
     * centered band, e.g. view 1080x1920 and muban 1080x1440 give dH = 240, so rows 240 to 1680.
     */
    public Bitmap getFinalBitmap() {
        if (getWidth() * getHeight() <= 0) {
            return null;
        }
        Bitmap bmSrc = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        if (!locked)
            bmSrc.setHasAlpha(true);
        Canvas c = new Canvas(bmSrc);
        c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (int i = 0; i < stickers.size(); i++)
            stickers.get(i).setActive(false);
        draw(c);
        if (mubanBitmap != null) {
            Paint ppp = new Paint();
            ppp.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            float dH = (bmSrc.getHeight() - mubanBitmap.getHeight()) / 2f;
            return Bitmap.createBitmap(bmSrc, 0, dH < 0 ? 0 : (int) dH, mubanBitmap.getWidth(), dH < 0 ? bmSrc.getHeight() : mubanBitmap.getHeight());
        }
        // Without a muban, the drawable's bounds are mapped through the image matrix and clamped
        // to the view, e.g. (-40, 300, 1120, 860) on a 1080-wide view becomes (0, 300, 1080, 860),
        // and that area is cropped.
        Matrix m = imageView.getImageMatrix();
        RectF drawableRect = new RectF();
        Drawable drawable = imageView.getDrawable();
        drawableRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        m.mapRect(drawableRect);

        RectF rect = new RectF();
        float left = drawableRect.left <= 0f ? 0f : drawableRect.left;
        float top = drawableRect.top <= 0f ? 0f : drawableRect.top;
        float right = drawableRect.right > getWidth() ? getWidth() : drawableRect.right;
        float bottom = drawableRect.bottom > getHeight() ? getHeight() : drawableRect.bottom;
        rect.left = left;
        rect.top = top;
        rect.right = right;
        rect.bottom = bottom;
        Rect dest = new Rect();
        rect.round(dest);
        return Bitmap.createBitmap(bmSrc, dest.left, dest.top, dest.width(), dest.height());
    }

    public LPIMGMode getMode() {
        return currentMode;
    }

    /**
     * Modes other than TEXT, YINZHANG and MUBAN get the default message; YINZHANG depends on
     * canStickerEditAgain.
     */
    public String getShowTypeMsg() {
        // 根据不同的模式显示不同的操作提示
        String action = getContext().getString(R.string.lp_edti_layout_msg_default);
        switch (currentMode) {
            case TEXT:
                action = getContext().getString(R.string.lp_edti_layout_msg_text);
                break;
            case YINZHANG:
                if (canStickerEditAgain) {
                    action = getContext().getString(R.string.lp_edti_layout_msg_yinzhang_move);
                } else {
                    action = getContext().getString(R.string.lp_edti_layout_msg_move_none);
                }
                break;
            case MUBAN:
                action = getContext().getString(R.string.lp_edti_layout_msg_muban);
                break;
        }

        return action;
    }

    public LPStickerView getForegroundSticker() {
        return foregroundSticker;
    }

    /**
     * Starts with empty text in the class default color and is placed at the scroll offset like
     * addImageSticker.
     */
    public void addTextSticker() {

        LPStickerTextView stickerView = new LPStickerTextView(getContext());
        stickerView.setText("", LPStickerTextView.defaultTextColor);

        FrameLayout.LayoutParams stickerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        stickerLayoutParams.gravity = Gravity.CENTER;
        // 设置文字初始坐标
        stickerView.setX(getScrollX());
        stickerView.setY(getScrollY());
        addStickerView(stickerView, stickerLayoutParams);
        applyMode(LPIMGMode.TEXT);
    }

    /**
     * Unlike addTextSticker it sets no position, so it stays at its centered layout place whatever
     * the scroll offset.
     */
    public void addBlackTextSticker() {
        LPStickerTextView stickerView = new LPStickerTextView(getContext());
        stickerView.setText("", Color.BLACK);

        FrameLayout.LayoutParams stickerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        stickerLayoutParams.gravity = Gravity.CENTER;
        addStickerView(stickerView, stickerLayoutParams);
        applyMode(LPIMGMode.TEXT);
    }

    /**
     * The id is this view's id plus the child count before adding plus one, e.g. id 100 with 2
     * children gives 103. A null view is ignored.
     */
    public <V extends LPStickerView> void addStickerView(V view, FrameLayout.LayoutParams param) {
        if (view != null) {
            view.setId(getId() + (getChildCount() + 1));
            view.setCanStickerEditAgain(canStickerEditAgain);
            addView(view, param);
            selectSticker(view);
        }
    }

    /**
     * 清除当前模式下的编辑，重置为原图
     */
    public void discardEdit() {
        if (LPIMGMode.TEXT == currentMode || LPIMGMode.YINZHANG == currentMode) {
            if (foregroundSticker != null) {
                removeView(foregroundSticker);
                foregroundSticker = null;
            }
        }

        if (LPIMGMode.MUBAN == currentMode) {
            mubanBitmap = null;
            imageView.setImageBitmapMuban(mubanBitmap);
        }

        if (LPIMGMode.BEIJING == currentMode) {
            setImageBitmap(beijingBackup);
            imageView.setAlpha(1);
        }

        applyMode(LPIMGMode.NONE);
    }

    /**
     * Keeps the reference and the mode; only the active state changes.
     */
    public void deselectSticker() {
        if (foregroundSticker != null)
            foregroundSticker.setActive(false);
    }

    /**
     * Returns to NONE even when the foreground sticker is not a text sticker.
     */
    public void deselectText() {
        if (foregroundSticker != null
                && foregroundSticker.getClass().getSimpleName().equals("LPStickerTextView")) {
            foregroundSticker.setActive(false);
        }
        applyMode(LPIMGMode.NONE);
    }

    public void removeAllStickers() {
        // The selected sticker is detached from its parent, and every listed sticker is removed
        // from this view before the list is cleared.
        if (foregroundSticker != null && foregroundSticker instanceof LPStickerView){
            ViewParent parent = foregroundSticker.getParent();
            if (parent != null){
                ((ViewGroup) parent).removeView(foregroundSticker);
            }
        }
        for (int i = 0; i < stickers.size(); i++)
            removeView(stickers.get(i));
        stickers.clear();
        foregroundSticker = null;
    }

    /**
     * In BEIJING, bakes the chosen alpha into a new ARGB_8888 bitmap and resets the view alpha to
     * 1 so it is not applied twice. After this discardEdit has no backup left, and the source must
     * be non-null or the width call fails.
     */
    public void flattenBeijingAlpha() {
        if (LPIMGMode.TEXT == currentMode || LPIMGMode.YINZHANG == currentMode) {
            if (foregroundSticker != null) {
                foregroundSticker.setActive(false);
            }
        }
        if (LPIMGMode.BEIJING == currentMode) {
            Bitmap bm = Bitmap.createBitmap(beijingSource.getWidth(), beijingSource.getHeight(), Bitmap.Config.ARGB_8888);
            bm.setHasAlpha(true);
            Canvas canvas = new Canvas(bm);
            Paint p = new Paint();
            p.setAlpha(alpha * 0xff / 100);
            canvas.drawBitmap(beijingSource, 0, 0, p);
            setImageBitmap(bm);
            beijingBackup = null;
            beijingSource = null;
            imageView.setAlpha(1);
        }
        applyMode(LPIMGMode.NONE);
    }

    /**
     * One-way; nothing here clears the flag.
     */
    public void lock() {
        locked = true;
    }

    /**
     * Passes -90 to the image view whatever the mode, and needs an image view to exist.
     */
    public void rotateBackgroundLeft() {
        imageView.setMRotation(-90);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The bitmap is recycled and the image view is removed and dropped, so none draws the
        // recycled bitmap. Methods that call imageView without a check then need a new image first.
        if (baseBitmap != null)
            baseBitmap.recycle();
        baseBitmap = null;
        removeView(imageView);
        imageView = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both paths defer to FrameLayout, so this class never intercepts child touches itself.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return super.onInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Custom dispatch runs before super so the detector sees every event; the event counts as
        // consumed if either side consumes it.
        event.getActionMasked();

        boolean consume = dispatchCustomTouch(event);
        return super.onTouchEvent(event) || consume;
    }

    /**
     * Steps are 1% per call and not exact inverses: one enlarge then one shrink gives 1.01 * 0.99
     * = 0.9999.
     */
    public void enlarge() {
        if (currentMode == LPIMGMode.MUBAN)
            imageView.zoom(1.01f);
        else if (foregroundSticker != null) {
            foregroundSticker.zoom(1.01f);
        }
    }

    /**
     * Moves 5 in y, the image view in MUBAN, otherwise the foreground sticker if any.
     */
    public void shiftDown() {
        if (currentMode == LPIMGMode.MUBAN)
            imageView.translateYBy(5f);
        else if (foregroundSticker != null) {
            foregroundSticker.translateYBy(5f);
        }
    }

    /**
     * Moves 5 to the left on the same target choice as shiftDown.
     */
    public void shiftLeft() {
        if (currentMode == LPIMGMode.MUBAN) {
            imageView.translateXBy(-5f);
        } else if (foregroundSticker != null) {
            foregroundSticker.translateXBy(-5f);
        }
    }

    /**
     * Moves 5 to the right on the same target choice as shiftDown.
     */
    public void shiftRight() {
        if (currentMode == LPIMGMode.MUBAN) {
            imageView.translateXBy(5f);
        } else if (foregroundSticker != null) {
            foregroundSticker.translateXBy(5f);
        }
    }

    /**
     * Supplies the panels that applyMode and the selection callbacks show and hide.
     */
    public void setAddTextLayout(RadioGroup textRadioGroup, RadioGroup stickerRadioGroup, RelativeLayout textLayout, LinearLayout bottomLayout) {
        this.textRadioGroup = textRadioGroup;
        this.stickerRadioGroup = stickerRadioGroup;
        this.textLayout = textLayout;
        this.bottomLayout = bottomLayout;
    }

    /**
     * Replaces baseBitmap without scaling it or updating the image view; getBitmap then returns
     * it.
     */
    public void setBitmap(Bitmap bitmap) {
        baseBitmap = bitmap;
    }

    public void setCanStickerEditAgain(boolean stickerEditAgain) {
        this.canStickerEditAgain = stickerEditAgain;
    }

    public void setImageBitmap(Bitmap bitmap) {
        // A null or zero-area bitmap is ignored, leaving detector, image and mode unchanged.
        if (bitmap == null || bitmap.getWidth() * bitmap.getHeight() == 0) {
            return;
        }

        this.baseBitmap = bitmap;

        // A new detector is created on every accepted bitmap.
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        // Fits by height when the width-scaled height would overflow the view, e.g. 1000x3000 in
        // 1080x1920 gives 3240 > 1920, so it scales to 640x1920. Otherwise it fits width, e.g.
        // 2000x1000 becomes 1080x540. Before layout the screen width is used.
        if (getHeight() > 0 && (baseBitmap.getHeight() * getWidth() / baseBitmap.getWidth()) > getHeight()) {
            baseBitmap = Bitmap.createScaledBitmap(baseBitmap, baseBitmap.getWidth() * getHeight() / baseBitmap.getHeight(), getHeight(), true);
        } else {
            if (getWidth() == 0) {
                baseBitmap = Bitmap.createScaledBitmap(baseBitmap, ViewUtils.getScreenWidth(getContext()),
                        baseBitmap.getHeight() * ViewUtils.getScreenWidth(getContext()) / baseBitmap.getWidth(), true);
            } else {
                baseBitmap = Bitmap.createScaledBitmap(baseBitmap, getWidth(),
                        baseBitmap.getHeight() * getWidth() / baseBitmap.getWidth(), true);
            }

        }

        // The image view is created once with MATCH_PARENT and centered; later calls reuse it.
        if (imageView == null) {
            android.widget.FrameLayout.LayoutParams baseParams = new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                    android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
            baseParams.gravity = Gravity.CENTER;
            imageView = new ZoomImageView(getContext());
            imageView.setImageBitmap(baseBitmap);
            imageView.setTag("imageBase");
            imageView.setTouchCallBack(this);

            addView(imageView, baseParams);
        } else {
            imageView.setImageBitmap(baseBitmap);
            imageView.setTag("imageBase");
            imageView.setTouchCallBack(this);
        }

        // These run after the bitmap is set so locked and canStickerEditAgain override any touch
        // state the image view had.
        if (locked && imageView != null)
            imageView.setTouchEnable(false);
        if (canStickerEditAgain && imageView != null) {
            imageView.setEnabled(false);
            imageView.setTouchEnable(false);
        }
    }

    /**
     * 仅仅只是在imageview上简单的显示muban
     */
    public void setMubanImageBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            mubanBitmap = Bitmap.createScaledBitmap(bitmap, getWidth(), bitmap.getHeight() * getWidth() / bitmap.getWidth(), true).copy(Bitmap.Config.ARGB_8888, true);
            imageView.setImageBitmapMuban(mubanBitmap);
            applyMode(LPIMGMode.MUBAN);
        } else {
            imageView.setImageBitmapMuban(null);
            mubanBitmap = null;
            applyMode(LPIMGMode.NONE);
        }
    }

    /**
     * Keeps the listener and still registers it with the View.
     */
    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        super.setOnClickListener(clickListener);
    }

    /**
     * Stores the percentage and applies it as 0–1, e.g. 45 becomes 0.45, to the image view in
     * BEIJING, otherwise to the foreground sticker.
     */
    public void setUserChangeAlpha(int percent) {
        alpha = percent;
        if (currentMode == LPIMGMode.BEIJING)
            imageView.setAlpha(percent * 1.0f / 100f);
        else if (foregroundSticker != null) {
            foregroundSticker.setAlpha(percent * 1.0f / 100f);
        }
    }

    public void shrink() {
        if (currentMode == LPIMGMode.MUBAN)
            imageView.zoom(0.99f);
        else if (foregroundSticker != null) {
            foregroundSticker.zoom(0.99f);
        }
    }

    public void shiftUp() {
        // This moves 5 px up in y, with the same choice of target as shiftDown.
        if (currentMode == LPIMGMode.MUBAN)
            imageView.translateYBy(-5f);
        else if (foregroundSticker != null) {
            foregroundSticker.translateYBy(-5f);
        }
    }

    /**
     * Empty; reset notifications need no handling here.
     */
    @Override
    public void onReset() {

    }

    @Override
    public void onViewSelected(View view) {
        if (canStickerEditAgain) {
            if (view instanceof ZoomImageView) {
                if (foregroundSticker != null) {
                    foregroundSticker.setActive(false);
                }
                if (textRadioGroup == null || stickerRadioGroup == null || bottomLayout == null) {
                    return;
                }
                textRadioGroup.setVisibility(GONE);
                bottomLayout.setVisibility(GONE);
                stickerRadioGroup.setVisibility(VISIBLE);
            } else if (view instanceof LPStickerView) {
                if (view != foregroundSticker) {
                    if (foregroundSticker != null)
                        foregroundSticker.setActive(false);
                    foregroundSticker = (LPStickerView) view;
                    foregroundSticker.setActive(true);
                }
                editing = true;

                if (foregroundSticker != null && foregroundSticker.getClass().getSimpleName().equals("LPStickerImageView")) {
                    currentMode = LPIMGMode.YINZHANG;
                    if (textRadioGroup == null || stickerRadioGroup == null || bottomLayout == null) {
                        return;
                    }
                    textRadioGroup.setVisibility(GONE);
                    stickerRadioGroup.setVisibility(GONE);
                    bottomLayout.setVisibility(VISIBLE);
                    textLayout.setVisibility(VISIBLE);
                }

                if (foregroundSticker != null
                        && foregroundSticker.getClass().getSimpleName().equals("LPStickerTextView")) {
                    currentMode = LPIMGMode.TEXT;
                    if (textRadioGroup == null || stickerRadioGroup == null || bottomLayout == null) {
                        return;
                    }
                    stickerRadioGroup.setVisibility(GONE);
                    textLayout.setVisibility(GONE);
                    bottomLayout.setVisibility(VISIBLE);
                    textRadioGroup.setVisibility(VISIBLE);
                }
            }
        }
    }

    @Override
    public void onViewFocused(View view) {
        if (canStickerEditAgain) {
            if (view instanceof ZoomImageView) {
                if (foregroundSticker != null) {
                    foregroundSticker.setActive(false);
                }
                if (textRadioGroup == null || stickerRadioGroup == null || bottomLayout == null) {
                    return;
                }
                textRadioGroup.setVisibility(GONE);
                bottomLayout.setVisibility(GONE);
                stickerRadioGroup.setVisibility(VISIBLE);
            } else if (view instanceof LPStickerView) {
                if (foregroundSticker != null && view != foregroundSticker) {
                    foregroundSticker.setActive(false);
                    foregroundSticker = (LPStickerView) view;
                    foregroundSticker.setActive(true);
                }
                editing = true;

                if (foregroundSticker != null && foregroundSticker.getClass().getSimpleName().equals("LPStickerImageView")) {
                    currentMode = LPIMGMode.YINZHANG;
                }

                if (foregroundSticker != null
                        && foregroundSticker.getClass().getSimpleName().equals("LPStickerTextView")) {
                    currentMode = LPIMGMode.TEXT;
                }

                if (currentMode == LPIMGMode.NONE) {
                    textRadioGroup.setVisibility(GONE);
                    stickerRadioGroup.setVisibility(VISIBLE);
                    bottomLayout.setVisibility(GONE);
                    textLayout.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Drops the foreground reference and returns to NONE.
     */
    @Override
    public void onStickerRemoved() {
        unselectSticker(foregroundSticker);
        editing = false;
        applyMode(LPIMGMode.NONE);
    }


    public boolean isEditing() {
        return editing;
    }

    /**
     * The foreground sticker only loses its reference and stays in the list; any other sticker is
     * removed from the list.
     */
    public void unselectSticker(LPStickerView view) {
        if (foregroundSticker == view) {
            foregroundSticker = null;
        } else {
            stickers.remove(view);
        }
    }

    /**
     * Multiplies the kept scale by the ratio of current to previous span and clamps it, e.g. scale
     * 3.8 with ratio 1.1 gives 4.18, held at 4. A zero previous span makes the ratio infinite,
     * which clamps to 4, or NaN when both spans are zero, which fails every test and keeps scale.
     */
    public boolean onScale(ScaleGestureDetector detector) {
        float focusX = detector.getFocusX(); // 取图片中心点
        float focusY = detector.getFocusY();
        // 加入缩放因子判断是否超出边界
        // 之前两指间的距离
        double previousSpan = distance(0, 0, detector.getPreviousSpanX(), detector.getPreviousSpanY());
        // 当前两指间的距离
        double currentSpan = distance(0, 0, detector.getCurrentSpanX(), detector.getCurrentSpanY());
        float scaleFinal = (float) (currentSpan / previousSpan);
        if (scale * scaleFinal > minScale && scale * scaleFinal < maxScale) {
            scale = scale * scaleFinal;
        } else if (scale * scaleFinal <= minScale) {
            scale = minScale;
        } else if (scale * scaleFinal >= maxScale) {
            scale = maxScale;
        }
        // The image view scale is this view's own scale times the kept scale.
        imageView.setScaleX(getScaleX() * scale);
        imageView.setScaleY(getScaleY() * scale);
        return true;
    }
}
