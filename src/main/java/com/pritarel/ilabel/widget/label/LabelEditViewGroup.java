/*
 * Base frame for every label element in the editor. It places a subclass-made content view inset
 * by margins and draws a border around it while editing. It also overlays two resize handle
 * images, one in the bottom right corner and one centered on the right edge; only the active one
 * shows in edit mode. Subclasses supply the content view and the stretch mode, and the first
 * reported size is kept as the origin size.
 */
package com.pritarel.ilabel.widget.label;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.ui.AppContext;
import com.pritarel.ilabel.util.DensityUtils;

/**
 * @Desc: 标签编辑View 容器
 * <p>
 * 父容器
 * 默认只有边框 子view 由用户定义
 */
public abstract class LabelEditViewGroup extends FrameLayout {

    private static final String TAG = "LabelEditViewGroup";
    private static final float borderStrokeWidth = 3;
    /**
     * Handle size in pixels, computed once from the app context when the class loads, so every
     * instance shares it.
     */
    public static final int adjustViewSize = DensityUtils.dpToPx(AppContext.getAppContext(), 25f);
    /**
     * Static, so one value is shared by all label elements; LabelBarCodeView passes it to the
     * barcode encoder.
     */
    public static float scale = 1.0f;
    private Paint borderPaint;
    /**
     * Half a handle, so the border's right edge runs through the middle of a handle placed flush
     * with the right side.
     */
    private int horizontalMargin = adjustViewSize >> 1;
    /**
     * 0 means not yet computed; onLayout fills it in.
     */
    private int verticalMargin = 0;
    private final Rect borderRect = new Rect();
    private boolean isEdit = false;
    private boolean isLock = false;
    private ImageView adjustView, adjustRightCenterView;
    private View contentView;

    //是否启用默认的上下左右一定比例拉伸的调整控件，否则启用右端中心x轴拉伸调整控件
    private boolean isDefaultAdjustView = true;
    /**
     * Size from the first onSizeChanged call that reports a non-zero side; 0 until then.
     */
    private int originWidth = 0, originHeight = 0;

    public LabelEditViewGroup(Context context) {
        this(context, null);
    }

    public LabelEditViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelEditViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Children are added as content, corner handle, edge handle, so both handles draw above the
     * content. createContentView runs inside the base constructor, before subclass field
     * initializers, so a subclass field that has an initializer is reassigned after that call.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews(Context context) {
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(ContextCompat.getColor(context, R.color.color_1482D2));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderStrokeWidth);

        setBackgroundColor(Color.TRANSPARENT);

        MarginLayoutParams frameParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        frameParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        //子容器，用户自定义
        addView(contentView = createContentView(context), frameParams);
        //子容器默认的边框图片定位按钮
        adjustView = new ImageView(context);
        adjustView.setImageResource(R.mipmap.ic_label_edit_size_adjust);
        adjustView.setScaleType(ImageView.ScaleType.FIT_XY);
        adjustView.setVisibility(GONE);
        addView(adjustView, new FrameLayout.LayoutParams(adjustViewSize, adjustViewSize));
        //子容器x轴方向定位按钮
        adjustRightCenterView = new ImageView(context);
        adjustRightCenterView.setImageResource(R.mipmap.ic_label_edit_size_adjust_right_center);
        adjustRightCenterView.setScaleType(ImageView.ScaleType.FIT_XY);
        adjustRightCenterView.setVisibility(GONE);
        addView(adjustRightCenterView, new FrameLayout.LayoutParams(adjustViewSize, adjustViewSize));
    }

    private void applyContentLayoutParams(FrameLayout.LayoutParams params) {
        contentView.setLayoutParams(params);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (originWidth == 0 && originHeight == 0) {
            originWidth = w;
            originHeight = h;
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Example with a 50 px handle (margin 25) and a 200 by 100 view: content width 150, scaled
        // height round(150 / 200 * 100) = 75, vertical margin (100 - 75) / 2 = 12. This keeps the
        // view's 2:1 ratio. Text and dotted line elements reuse the horizontal margin, and a
        // result of 0 makes this block run again on the next layout.
        if (verticalMargin == 0) {
            FrameLayout.LayoutParams contentViewParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            if (this instanceof LabelTextView || this instanceof LabelSolidDottedLineView) {
                verticalMargin = horizontalMargin;
            } else {
                int width = getMeasuredWidth() - horizontalMargin * 2;
                int contentHeight = Math.round(width / (float) getMeasuredWidth() * getMeasuredHeight());
                verticalMargin = (getMeasuredHeight() - contentHeight) / 2;
            }
            contentViewParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
            // Posted because setting layout params requests another layout, which is deferred
            // rather than done inside this pass.
            contentView.post(() -> applyContentLayoutParams(contentViewParams));
        }
        // The content's frame in local coordinates, inset by both margins; the first two terms add
        // any gap between the laid-out and measured size.
        borderRect.set(
                ((right - left) - (getMeasuredWidth())) + horizontalMargin,
                ((bottom - top) - (getMeasuredHeight())) + verticalMargin,
                (right - left) - horizontalMargin,
                (bottom - top) - verticalMargin
        );

        //默认调整控件位于右下角
        adjustView.layout(
                ((right - left) - adjustView.getMeasuredWidth()),
                ((bottom - top) - adjustView.getMeasuredHeight()),
                (right - left),
                (bottom - top)
        );
        //右端中心调整控件垂直居中
        int centerTop = ((bottom - top) - adjustRightCenterView.getMeasuredHeight()) / 2;
        adjustRightCenterView.layout(
                (right - left) - adjustRightCenterView.getMeasuredWidth(),
                centerTop,
                (right - left),
                centerTop + adjustRightCenterView.getMeasuredHeight()
        );
    }

    /**
     * The border is drawn before the children, so the content and handles paint over it.
     */
    @Override
    public void draw(Canvas canvas) {
        if (isEdit)
          //子容器的边框
            canvas.drawRect(borderRect, borderPaint);
        super.draw(canvas);
    }

    public abstract View createContentView(Context context);

    public abstract AdjustOrientation resolveAdjustOrientation();

    /**
     * Returns whichever handle the current mode uses, whether visible or not.
     */
    public ImageView getAdjustView() {
        return isDefaultAdjustView ? adjustView : adjustRightCenterView;
    }

    public ViewGroup.MarginLayoutParams getContentViewMarginParams() {
        return (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
    }

    public boolean getIsDefaultAdjustView() {
        return isDefaultAdjustView;
    }

    public boolean getIsEdit() {
        return isEdit;
    }

    public boolean getIsLock() {
        return isLock;
    }

    public int getOriginHeight() {
        return originHeight;
    }

    public int getOriginWidth() {
        return originWidth;
    }

    /**
     * Swaps handle visibility only while editing; otherwise it just stores the mode for setIsEdit
     * to apply later.
     */
    public void setIsDefaultAdjustView(boolean isDefault) {
        isDefaultAdjustView = isDefault;
        if (isEdit)
            if (isDefault) {
                adjustView.setVisibility(VISIBLE);
                adjustRightCenterView.setVisibility(GONE);
            } else {
                adjustView.setVisibility(GONE);
                adjustRightCenterView.setVisibility(VISIBLE);
            }
    }

    /**
     * Acts only on a real change. The inactive mode's handle stays hidden, and invalidate draws or
     * removes the border.
     */
    public void setIsEdit(boolean isEdit) {
        if (this.isEdit != isEdit) {
            this.isEdit = isEdit;
            if (isDefaultAdjustView) {
                adjustView.setVisibility(isEdit ? VISIBLE : GONE);
                adjustRightCenterView.setVisibility(GONE);
            } else {
                adjustView.setVisibility(GONE);
                adjustRightCenterView.setVisibility(isEdit ? VISIBLE : GONE);
            }
            invalidate();
        }
    }

    /**
     * Only the active mode's handle gets the lock or adjust icon.
     */
    public void setIsLock(boolean isLock) {
        if (this.isLock != isLock) {
            this.isLock = isLock;
            if (isDefaultAdjustView)
                adjustView.setImageResource(
                        isLock ? R.mipmap.ic_label_edit_size_lock : R.mipmap.ic_label_edit_size_adjust
                );
            else
                adjustRightCenterView.setImageResource(
                        isLock ? R.mipmap.ic_label_edit_size_lock : R.mipmap.ic_label_edit_size_adjust_right_center
                );
        }
    }

    /**
     * 拉伸方式
     */
    public enum AdjustOrientation {
        /**
         * Values returned by resolveAdjustOrientation; barcode and border elements report free,
         * image elements default to ratio.
         */
        horizontal,
        vertical,
        ratio,
        free
    }
}
