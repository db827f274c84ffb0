/*
 * Hosts an editable label canvas: child 0 is the label background, an optional border sits at
 * index 1, and the other children are handled as LabelEditViewGroup items. Every touch is
 * intercepted here and hit-tested against each child's zoomed and turned bounds to pan, drag,
 * resize or select. Moved positions go into mViewPositionMap, which onLayout reapplies on every
 * pass, while additions and removals are kept on revoke and recover stacks. draw applies the pinch
 * zoom and overlays rulers and guide lines. setLabelBgSize needs a laid-out group and should run
 * before items are added, because it sets the size scale they are placed with.
 */
package com.pritarel.ilabel.widget.label;

import logging.LogUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.LabelDraftInfoTable;
import com.pritarel.ilabel.bean.LabelDraftViewAttrsBean;
import com.pritarel.ilabel.bean.LabelDraftViewAttrsTable;
import com.pritarel.ilabel.bean.LabelEditStepBean;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.dao.DbQueries;
import com.pritarel.ilabel.glide.GlideUtils;
import com.pritarel.ilabel.ui.AppContext;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.util.BitmapUtils;
import com.pritarel.ilabel.util.DensityUtils;
import com.pritarel.ilabel.util.GsonUtil;
import com.pritarel.ilabel.util.ImageUtils;
import com.pritarel.ilabel.util.ThreadUtils;
import com.pritarel.ilabel.util.ToastUtils;
import com.pritarel.ilabel.util.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * 可拖动子控件的ViewGroup
 * 第0个子控件为标签背景布局
 */
public class LabelDragViewGroup extends FrameLayout implements Serializable {

    private static final String TAG = LabelDragViewGroup.class.getSimpleName();

    //旋转角度的最小单位
    private static final int MIN_DEGREES = 90;

    private Context mContext;

    /**
     * Receives every touch event through onTouchEvent's return value, whatever the gesture
     * detector did with it, and drives ScaleListener, which is the only place mScaleFactor changes
     * during a gesture.
     */
    private ScaleGestureDetector mScaleGestureDetector;

    /**
     * Sees each event first; when it reports the event handled (a scroll while idle, or a double
     * tap that found an item), onTouchEvent skips its own drag and resize switch for that event.
     */
    private GestureDetectorCompat mGestureDetectorCompat;

    //是否为间隙纸
    private boolean doEditGap = false;

    //当前界面状态
    private enum State {
        /**
         * Set on ACTION_DOWN by isDragOrAdjust and put back to IDLE by handleDragEndState.
         * ACTION_MOVE acts only outside IDLE, while GestureListener pans the whole canvas only in
         * IDLE, so a touch outside every child, or on a locked item, scrolls everything instead of
         * moving one view.
         */
        IDLE,//闲置，无操作
        /**
         * DRAGGING on the background at index 0 moves every child together; on any other child it
         * moves only that child.
         */
        DRAGGING,//正在拖动
        /**
         * Entered only when an unlocked item's resize handle is hit; the size then changes through
         * that item's layout params on each move.
         */
        ADJUSTING//正在调整大小
    }

    //圆角边框paint
    private Paint mLabelBgFramePaint;
    //标签背景外边框粗线宽度
    private static final float FRAME_GUIDE_LINE_STROKE_WIDTH = 3f;
    //辅助线画笔
    private Paint mGuideLinePaint;
    //标尺画笔
    private Paint mRulerPaint;
    //标尺粗线宽度
    private static final float RULER_STROKE_WIDTH = 2f;
    //标尺刻度文字画笔
    private Paint mRulerScaleTextPaint;
    //标尺刻度文字大小
    private static final int RULER_TEXT_SIZE = 30;
    //当前界面状态
    private State mCurrentState;
    //当前标签纸的形状
    private Constant.LabelPaperShape mPaperShape = Constant.LabelPaperShape.square;
    //标签底部组件栏(如打印按钮栏)所占高度 初始化为0，如有则重新赋值
    private int mComponentBarHeight = 0;
    //标签实际宽(mm)
    private float mRealLabelWidth = 0;
    //标签实际高(mm)
    private float mRealLabelHeight = 0;
    //圆形标签背景
    private Drawable mCircleBgDrawable;
    //方形标签背景
    private Drawable mSquareBgDrawable;
    //当前操作的View
    private View mDragAdjustView;
    //当前选择要编辑的View
    private View mEditChildView;
    //缩放因子
    private float mScaleFactor = 1.0f;
    //缩放比例 默认1.0
    private float mScale = 1.0f;
    //容器尺寸比例，1时为原始比例
    private float mSizeScale = 1.0f;
    //最后一次布局偏移，用于错落放置新添加的子View
    private int mLastDistanceX = 0;
    /**
     * Both offsets grow by one step, DISTANCE_DEFAULT_VALUE times mSizeScale, per added or copied
     * item, so successive square-label items land diagonally apart from the background's top-left
     * corner.
     */
    private int mLastDistanceY = 0;
    // 最后一个手指落在屏幕的位置
    private float mLastPointX;
    /**
     * Position of the tracked pointer at the previous event; ACTION_MOVE measures its deltas
     * against it and then updates it, and ACTION_POINTER_UP moves it to the remaining finger.
     */
    private float mLastPointY;
    //接触屏幕激活的手指id
    private int mActivePointerId = -1;
    //记录手指落点时被调整view变换后的坐标
    private PointF mAdjustDownLeftPointF;
    //是否显示调整，拖动子View辅助线
    private boolean mIsDrawGuideLine = false;
    //是否显示标尺
    private boolean mIsDrawRuler = true;
    //标尺刻度文字边框
    private final Rect mRulerScaleTextRect = new Rect();
    //标签背景最外层矩形边框
    private final Rect mLabelBgFrameRect = new Rect();
    //当前选中编辑View左边缘位置的纵向辅助线边框
    private final Rect mEditViewLeftGuideLineRect = new Rect();
    //当前选中编辑View顶部边缘位置的横向辅助线边框
    private final Rect mEditViewTopGuideLineRect = new Rect();
    //当前选中编辑View右边缘位置的纵向辅助线边框
    private final Rect mEditViewRightGuideLineRect = new Rect();
    //当前选中编辑View底部边缘位置的横向辅助线边框
    private final Rect mEditViewBottomGuideLineRect = new Rect();
    //当前选中编辑View竖直居中的纵向辅助线边框
    private final Rect mEditViewCenterHorizontalGuideLineRect = new Rect();
    //当前选中编辑View水平居中的横向辅助线边框
    private final Rect mEditViewCenterVerticalGuideLineRect = new Rect();
    //标签背景的初始位置
    private final Point mLabelBgInitialPosition = new Point();
    //保存子View id和坐标数据的map，用于恢复
    private final Map<Integer, Point> mViewPositionMap = new HashMap<>();
    //撤销栈
    private final Stack<LabelEditStepBean> mRevokeStack = new Stack<>();
    //恢复栈
    private final Stack<LabelEditStepBean> mRecoverStack = new Stack<>();
    //多次添加View的默认位置尺寸距离
    private static final int DISTANCE_DEFAULT_VALUE = DensityUtils.dpToPx(AppContext.getAppContext(), 11);
    //标签边框view
    private LabelBorderView mLabelBorderView;

    /**
     * May be null: each call through it is guarded, and the selection callbacks receive the item
     * cast to LabelEditViewGroup, so only such views should become the selection while a listener
     * is set.
     */
    private ChildViewClickListener mChildViewClickListener;
    /**
     * May be null; it hears about zoom changes from the pinch gesture and about deselection when a
     * touch hits no child.
     */
    private StateChangeListener mStateChangeListener;

    /**
     * Directions for adjustEditChildViewPosition, which nudges the selected item by 1.5 dp per
     * call.
     */
    public enum AdjustDirection {left, up, right, down}


    public LabelDragViewGroup(Context context) {
        this(context, null);
    }

    public LabelDragViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so initialize runs once per instance.
     */
    public LabelDragViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        this.mContext = context;
        // LabelEditViewGroup.scale is a static value shared by every instance; it starts at 1 here
        // and setLabelBgSize later writes it together with mSizeScale, so the two stay equal.
        LabelEditViewGroup.scale = 1.0f;
        mLabelBgFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLabelBgFramePaint.setColor(ContextCompat.getColor(mContext, R.color.red));
        mLabelBgFramePaint.setStyle(Paint.Style.STROKE);
        // Dashes of 7 px with 7 px gaps; this paint frames the background only while an item is
        // dragged or resized.
        mLabelBgFramePaint.setPathEffect(new DashPathEffect(new float[]{7, 7}, 0));
        mLabelBgFramePaint.setStrokeWidth(FRAME_GUIDE_LINE_STROKE_WIDTH);
        mGuideLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGuideLinePaint.setColor(ContextCompat.getColor(mContext, R.color.color_1482D2));
        mGuideLinePaint.setStyle(Paint.Style.STROKE);
        mGuideLinePaint.setPathEffect(new DashPathEffect(new float[]{7, 7}, 0));
        mGuideLinePaint.setStrokeWidth(FRAME_GUIDE_LINE_STROKE_WIDTH);
        mRulerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRulerPaint.setColor(ContextCompat.getColor(mContext, R.color.color_9E9E9E));
        mRulerPaint.setStyle(Paint.Style.STROKE);
        mRulerPaint.setStrokeWidth(RULER_STROKE_WIDTH);
        mRulerScaleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRulerScaleTextPaint.setColor(ContextCompat.getColor(mContext, R.color.color_999999));
        mRulerScaleTextPaint.setStrokeWidth(RULER_STROKE_WIDTH);
        mRulerScaleTextPaint.setTextSize(RULER_TEXT_SIZE);
        //删除父类背景
        setBackgroundColor(Color.TRANSPARENT);
        // Both shape drawables are kept so setLabelBgSize, saveLabelToBitmap and draft restoring
        // can reapply the right one after the background has been cleared or swapped.
        mCircleBgDrawable = ContextCompat.getDrawable(mContext, R.drawable.shape_label_edit_circle_bg);
        mSquareBgDrawable = ContextCompat.getDrawable(mContext, R.drawable.shape_label_edit_square_bg);

        mGestureDetectorCompat = new GestureDetectorCompat(mContext, new GestureListener());

        mScaleGestureDetector = new ScaleGestureDetector(mContext, new ScaleListener());
    }

    public boolean hasExcelView() {
        // Starts at 1 to skip the background at index 0 and returns on the first LabelExcel text,
        // barcode or QR item.
        for (int i = 1; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof LabelExcelTextView || childAt instanceof LabelExcelBarCodeView
                    || childAt instanceof LabelExcelQrCodeView) {
                return true;
            }
        }
        return false;
    }

    public boolean hasSerialNumberView() {
        // Also skips index 0; true as soon as one serial-number item is present.
        for (int i = 1; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof LabelSerialNumberTextView) {
                return true;
            }
        }
        return false;
    }

    public boolean hasBorder() {
        // Scans from index 0, so a LabelBorderView is found wherever it sits in the child list,
        // not only at index 1.
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof LabelBorderView) {
                return true;
            }
        }
        return false;
    }

    public String getTemplateBgName() {
        // Returns an empty string when no template border is attached.
        if (hasTemplateBg() && mLabelBorderView != null) {
            return mLabelBorderView.getBorderRes();
        }
        return "";
    }

    private boolean hasTemplateBg() {
        // A border counts as a template background only when its resource name is non-empty and
        // contains one of the two fixed markers; hasBorder is evaluated first, so the border's
        // resource is read only once a border child exists.
        return hasBorder() && !TextUtils.isEmpty(mLabelBorderView.getBorderRes())
                && (mLabelBorderView.getBorderRes().contains("https") ||
                mLabelBorderView.getBorderRes().contains("pic_label_"));
    }

    public void setBorder(String borderResName) {
        // An empty name detaches the border through the overridden removeView, which records a
        // delete step that revoke can undo; the LabelBorderView instance itself is kept for reuse.
        if (TextUtils.isEmpty(borderResName)) {
            removeView(mLabelBorderView);
            return;
        }
        if (mLabelBorderView == null) {
            // Created once and reused afterwards; the generated id lets saveViewPosition track it
            // once it has been dragged.
            mLabelBorderView = new LabelBorderView(mContext);
            mLabelBorderView.setId(View.generateViewId());
        }
        // Only a detached border is sized and inserted here; an attached one just receives the new
        // resource below.
        if (!hasBorder()) {
            FrameLayout labelBgLayout = (FrameLayout) getChildAt(0);
            //边框比标签的宽高各大一个边距
            int margin = mLabelBorderView.getContentViewMarginParams().leftMargin;
            // The border is one margin wider on each side and keeps the background's aspect ratio.
            // Example: a 400 x 200 background with margin 10 gives width 420, ratio 1.05, height
            // 210 and topDif 5, so the border starts 10 px left of and 5 px above the background.
            int borderWidth = labelBgLayout.getWidth() + margin * 2;
            float ratio = (float) borderWidth / labelBgLayout.getWidth();
            int borderHeight = Math.round(labelBgLayout.getHeight() * ratio);
            int topDif = (borderHeight - labelBgLayout.getHeight()) / 2;
            ViewGroup.MarginLayoutParams lp = new FrameLayout.LayoutParams(borderWidth, borderHeight);
            lp.setMargins(labelBgLayout.getLeft() - margin, labelBgLayout.getTop() - topDif, 0, 0);
            // super.addView bypasses this class's addView placement and selection; index 1 keeps
            // the border directly above the background and below every item. Its place comes from
            // these margins until a drag stores it in mViewPositionMap.
            super.addView(mLabelBorderView, 1, lp);
            // The insert records its own add step and drops pending recover steps, as every new
            // edit does.
            mRevokeStack.push(new LabelEditStepBean(mLabelBorderView, LabelEditStepBean.Operating.add));
            mRecoverStack.clear();
        }
        mLabelBorderView.setBorder(borderResName);
        // The border becomes the selected item, so later actions such as alignment, locking and
        // the selection callback apply to it.
        mEditChildView = mLabelBorderView;
        mLabelBorderView.setIsEdit(true);
        if (mEditChildView != null && mChildViewClickListener != null) {
            mChildViewClickListener.onChildViewSelected((LabelEditViewGroup) mEditChildView);
        }
    }

    /**
     * @param realLabelWidth         标签宽(mm)
     * @param realLabelHeight        标签高(mm)
     * @param paperShape             标签纸形状
     * @param componentBarHeight     标签底部组件栏(如打印按钮栏)所占高度
     * @param isInitBgLayoutPosition 是否需要初始化背景布局位置
     */
    @SuppressLint("RtlHardcoded")
    public void setLabelBgSize(float realLabelWidth, float realLabelHeight,
                               Constant.LabelPaperShape paperShape, int componentBarHeight, boolean isInitBgLayoutPosition) {
        // The paper type is read from the global PrintState on every call, so later changes
        // there take effect only on the next call.
        doEditGap = PrintState.paperType == Constant.LabelPaperType.gap;
        this.mPaperShape = paperShape;
        // Child 0 must already be the background layout; paper shapes other than circle and square
        // keep whatever background it has.
        FrameLayout labelBgLayout = ((FrameLayout) getChildAt(0));
        if (mPaperShape == Constant.LabelPaperShape.circle) {
            labelBgLayout.setBackground(mCircleBgDrawable);
        } else if (mPaperShape == Constant.LabelPaperShape.square) {
            labelBgLayout.setBackground(mSquareBgDrawable);
        }
        //宽或高最多12
        if (PrintState.isLabelRotated) {
            // On a turned canvas the width is capped, otherwise the height. The cap changes the
            // local parameters, so both the stored millimetre sizes and the screen fit below use
            // it.
            if (PrintState.rotate90) {
                if (realLabelWidth > 12)
                    realLabelWidth = 12;
            } else {
                if (realLabelHeight > 12)
                    realLabelHeight = 12;
            }
        }

        //间隙纸需减去间隙，另一边按比例缩放
        if (doEditGap) {
            if (PrintState.rotate90) {
                if (PrintState.isLabelRotated) {
                    // Example: height 30 with printQuality 2 gives 28, and a width of 40 becomes
                    // 28 / 30 * 40 ≈ 37.33. Turned running and unturned not running shrink
                    // the height; the other two cases shrink the width. A zero label size here
                    // gives a NaN or infinite other side.
                    mRealLabelHeight = realLabelHeight - PrintState.printQuality;
                    mRealLabelWidth = mRealLabelHeight / realLabelHeight * realLabelWidth;
                } else {
                    mRealLabelWidth = realLabelWidth - PrintState.printQuality;
                    mRealLabelHeight = mRealLabelWidth / realLabelWidth * realLabelHeight;
                }
            } else {
                if (PrintState.isLabelRotated) {
                    mRealLabelWidth = realLabelWidth - PrintState.printQuality;
                    mRealLabelHeight = mRealLabelWidth / realLabelWidth * realLabelHeight;
                } else {
                    mRealLabelHeight = realLabelHeight - PrintState.printQuality;
                    mRealLabelWidth = mRealLabelHeight / realLabelHeight * realLabelWidth;
                }
            }
        } else {
            // Without gap paper the capped sizes are stored unchanged.
            mRealLabelWidth = realLabelWidth;
            mRealLabelHeight = realLabelHeight;
        }
        // Only stored here; the fitting below uses the componentBarHeight argument directly.
        mComponentBarHeight = componentBarHeight;

        //宽高都小于可用空间
        int screenWidth = ViewUtils.getScreenWidth(getContext());
        //标签预览可用高度
        int usableHeight = getHeight() - componentBarHeight;
        // usableHeight above comes from getHeight(), which is this group's laid-out height, so the
        // call needs a completed layout pass; 30 dp of margin is kept on both sides of each axis.
        int generalMargin = DensityUtils.dpToPx(mContext, 30);

        if (labelBgLayout != null) {
            //默认1mm对应10倍的dp，超出可用空间时按可用空间缩放
            float cWidth = DensityUtils.dpToPx(getContext(), realLabelWidth) * 10;
            // The fit uses the capped sizes before any gap is taken off, while the layout params
            // below apply the ratio to mRealLabelWidth and mRealLabelHeight, so a gap shortens the
            // background without changing pixels per millimetre. Example at density 3: a 40 mm
            // width gives 1200 px; with 180 px of margins on a 1080 px screen that overflows, so
            // ratio = 900 / 120 = 7.5 and mSizeScale = 0.75.
            int doubleMargin = generalMargin * 2;
            float ratio;
            if (cWidth + doubleMargin >= screenWidth) {
                ratio = (float) (screenWidth - doubleMargin) / DensityUtils.dpToPx(getContext(), realLabelWidth);
                LabelEditViewGroup.scale = mSizeScale = ratio / 10f;
            } else {
                ratio = 10f;
                LabelEditViewGroup.scale = mSizeScale = 1.0f;
            }
            // Checked with the ratio left by the width step; an overflow replaces it with a
            // smaller height-based ratio, so the final ratio fits both sides. Continuing the
            // example, a 30 mm height gives 90 * 7.5 + 180 = 855, which stays under a 1500 px
            // usable height, so 7.5 holds and a gapless background becomes 900 x 675 px.
            if (DensityUtils.dpToPx(getContext(), realLabelHeight) * ratio + doubleMargin >= usableHeight) {
                ratio = (float) (usableHeight - doubleMargin) / DensityUtils.dpToPx(getContext(), realLabelHeight);
                LabelEditViewGroup.scale = mSizeScale = ratio / 10f;
            }
            FrameLayout.LayoutParams labelBgLayoutParams = (FrameLayout.LayoutParams) labelBgLayout.getLayoutParams();
            labelBgLayoutParams.width = (int) (DensityUtils.dpToPx(getContext(), mRealLabelWidth) * ratio);
            labelBgLayoutParams.height = (int) (DensityUtils.dpToPx(getContext(), mRealLabelHeight) * ratio);

            if (isInitBgLayoutPosition) {
                // The stored background Point is changed in place, the same instance onLayout
                // reads; with no stored point nothing shifts.
                Point position = mViewPositionMap.get(R.id.fl_label_edit_bg);
                // Only x is adjusted, by half of the width just computed, so this step has to
                // follow the layout-param calculation above.
                if (position != null) {
                    //需要从屏幕中心向左偏移
                    position.x -= labelBgLayoutParams.width / 2;
                }
            }
            // Setting the params requests a new layout, in which onLayout puts the resized
            // background at its stored point.
            labelBgLayout.setLayoutParams(labelBgLayoutParams);
        }
    }

    @Override
    public void addView(View child) {
        // Adding first gives the child layout params, default ones if none were set, before they
        // are copied below; the generated id then replaces any id the child had and becomes its
        // key in mViewPositionMap.
        super.addView(child);
        child.setId(View.generateViewId());
        // Each add is one revoke step that holds the view itself, and any pending recover steps
        // are dropped.
        mRevokeStack.push(new LabelEditStepBean(child, LabelEditStepBean.Operating.add));
        mRecoverStack.clear();
        FrameLayout labelBgLayout = (FrameLayout) getChildAt(0);
        if (labelBgLayout != null) {
            // Sizes are rescaled only when the background was shrunk or grown to fit (mSizeScale
            // not 1), and a fixed width never drops below 50 dp.
            FrameLayout.LayoutParams currentViewLayoutParams = new FrameLayout.LayoutParams(child.getLayoutParams());
            int minWidth = DensityUtils.dpToPx(mContext, 50f);
            int initialWidth = currentViewLayoutParams.width;
            int initialHeight = currentViewLayoutParams.height;
            if (mSizeScale != 1) {
                // A wrap-content LabelTextView gets its measured width fixed; other wrap-content
                // widths stay wrap-content, and a wrap-content height is left untouched.
                if (initialWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    currentViewLayoutParams.width = child instanceof LabelTextView
                            ? ViewUtils.measureView(child)[0] : initialWidth;
                } else {
                    currentViewLayoutParams.width = Math.max(minWidth, (int) (initialWidth * mSizeScale));
                }
                if (currentViewLayoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    float newHeight;
                    // When the minimum width clamps, the height follows the width to keep the
                    // aspect ratio; otherwise it scales like the width. Example with mSizeScale
                    // 0.5 and a 150 px minimum: 200 x 100 scales to 100, is clamped to 150, and
                    // the height becomes 150 * 100 / 200 = 75; 400 x 100 simply becomes 200 x 50.
                    if (initialWidth != minWidth && currentViewLayoutParams.width == minWidth) {
                        newHeight = currentViewLayoutParams.width * ((float) initialHeight / initialWidth);
                    } else {
                        newHeight = initialHeight * mSizeScale;
                    }
                    currentViewLayoutParams.height = (int) newHeight;
                }
            }
            int leftMargin;
            int topMargin;
            if (mPaperShape == Constant.LabelPaperShape.circle) {
                //圆形标签默认放置在中心
                int labelBgLayoutCenterX = (labelBgLayout.getLeft() + labelBgLayout.getRight()) / 2;
                int labelBgLayoutCenterY = (labelBgLayout.getTop() + labelBgLayout.getBottom()) / 2;
                leftMargin = labelBgLayoutCenterX - currentViewLayoutParams.width / 2;
                // A wrap-content height is -2 and cannot be halved, so such items are measured
                // instead and raised by a further 12 dp above the centre.
                if (currentViewLayoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT && child instanceof LabelEditViewGroup) {
                    int[] measureViewWH = ViewUtils.measureView(child);
                    int verticalOffset = DensityUtils.dpToPx(mContext, 12);
                    topMargin = labelBgLayoutCenterY - (measureViewWH[1] / 2 + verticalOffset);
                } else {
                    topMargin = labelBgLayoutCenterY - currentViewLayoutParams.height / 2;
                }
            } else if (mPaperShape == Constant.LabelPaperShape.square) {
                // Square labels stagger each new item from the background's top-left by the
                // running offsets; any other shape starts at 0, 0.
                leftMargin = labelBgLayout.getLeft() + mLastDistanceX;
                topMargin = labelBgLayout.getTop() + mLastDistanceY;
            } else {
                leftMargin = 0;
                topMargin = 0;
            }
            currentViewLayoutParams.setMargins(leftMargin, topMargin, 0, 0);
            child.setLayoutParams(currentViewLayoutParams);
            // From now on the stored point, not these margins, decides where onLayout puts the
            // child.
            mViewPositionMap.put(child.getId(), new Point(leftMargin, topMargin));
            // The offsets advance by the scaled step; with an 11 dp step of 33 px and mSizeScale
            // 0.75, each add moves the next slot 24 px.
            mLastDistanceX += (int) (DISTANCE_DEFAULT_VALUE * mSizeScale);
            mLastDistanceY += (int) (DISTANCE_DEFAULT_VALUE * mSizeScale);
        }
        // Selection moves to the new child: the previous item's edit state is cleared first, then
        // the child is marked and reported to the listener.
        if (mEditChildView != null && mEditChildView instanceof LabelEditViewGroup) {
            ((LabelEditViewGroup) mEditChildView).setIsEdit(false);
        }
        mEditChildView = child;
        if (mEditChildView instanceof LabelEditViewGroup) {
            ((LabelEditViewGroup) mEditChildView).setIsEdit(true);
        }
        if (mEditChildView != null && mChildViewClickListener != null) {
            mChildViewClickListener.onChildViewSelected((LabelEditViewGroup) mEditChildView);
        }
    }

    /**
     * Adds an item with the same id, revoke-step and size handling as addView, but placed by its
     * width against the background instead of by paper shape.
     */
    public void addViewToCenter(View child) {
        super.addView(child);
        child.setId(View.generateViewId());
        mRevokeStack.push(new LabelEditStepBean(child, LabelEditStepBean.Operating.add));
        mRecoverStack.clear();
        FrameLayout labelBgLayout = (FrameLayout) getChildAt(0);
        if (labelBgLayout != null) {
            FrameLayout.LayoutParams currentViewLayoutParams = new FrameLayout.LayoutParams(child.getLayoutParams());
            int minWidth = DensityUtils.dpToPx(mContext, 50f);
            int initialWidth = currentViewLayoutParams.width;
            int initialHeight = currentViewLayoutParams.height;
            if (mSizeScale != 1) {
                if (initialWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    currentViewLayoutParams.width = child instanceof LabelTextView
                            ? ViewUtils.measureView(child)[0] : initialWidth;
                } else {
                    currentViewLayoutParams.width = Math.max(minWidth, (int) (initialWidth * mSizeScale));
                }
                if (currentViewLayoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    float newHeight;
                    if (initialWidth != minWidth && currentViewLayoutParams.width == minWidth) {
                        newHeight = currentViewLayoutParams.width * ((float) initialHeight / initialWidth);
                    } else {
                        newHeight = initialHeight * mSizeScale;
                    }
                    currentViewLayoutParams.height = (int) newHeight;
                }
            }
            // Example of the centred case: a background at 90, 300 sized 900 x 675, an item 300 x
            // 150, a 33 px step and mSizeScale 0.75 give left 90 + 300 = 390 and top (int)(300 -
            // 24.75 + 168) = 443. Wrap-content or over-wide items fall back to the staggered slot,
            // lowered by a quarter of the background height.
            if (currentViewLayoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT && currentViewLayoutParams.width <= labelBgLayout.getWidth()) {
                //水平居中，高度不超过背景时下移四分之一背景高度
                int quarterHeight = labelBgLayout.getHeight() / 4;
                int topOffset = currentViewLayoutParams.height >= labelBgLayout.getHeight() ? 0 : quarterHeight;
                currentViewLayoutParams.setMargins(
                        labelBgLayout.getLeft() + (labelBgLayout.getWidth() - currentViewLayoutParams.width) / 2,
                        (int) (labelBgLayout.getTop() - DISTANCE_DEFAULT_VALUE * mSizeScale + topOffset), 0, 0);
            } else {
                currentViewLayoutParams.setMargins(labelBgLayout.getLeft() + mLastDistanceX,
                        labelBgLayout.getTop() + mLastDistanceY + labelBgLayout.getHeight() / 4, 0, 0);
            }
            child.setLayoutParams(currentViewLayoutParams);
            // The stored point copies the margins just set, so onLayout keeps the item there.
            mViewPositionMap.put(child.getId(),
                    new Point(currentViewLayoutParams.leftMargin, currentViewLayoutParams.topMargin));
            mLastDistanceX += (int) (DISTANCE_DEFAULT_VALUE * mSizeScale);
            mLastDistanceY += (int) (DISTANCE_DEFAULT_VALUE * mSizeScale);
        }
        if (mEditChildView != null && mEditChildView instanceof LabelEditViewGroup) {
            ((LabelEditViewGroup) mEditChildView).setIsEdit(false);
        }
        mEditChildView = child;
        if (mEditChildView instanceof LabelEditViewGroup) {
            ((LabelEditViewGroup) mEditChildView).setIsEdit(true);
        }
        if (mEditChildView != null && mChildViewClickListener != null) {
            mChildViewClickListener.onChildViewSelected((LabelEditViewGroup) mEditChildView);
        }
    }

    /**
     * Places a copy one step down and right of the selected item's stored point, or at the next
     * staggered slot when the item has none. A selected item is required, since its id is read
     * first.
     */
    public void addCopyNewView(View newView, int newViewId) {
        Point point = new Point();
        Point editViewPoint = mViewPositionMap.get(mEditChildView.getId());
        if (editViewPoint == null) {
            FrameLayout labelBgLayout = (FrameLayout) getChildAt(0);
            if (labelBgLayout != null) {
                point.x = labelBgLayout.getLeft() + mLastDistanceX;
                point.y = labelBgLayout.getTop() + mLastDistanceY;
                mLastDistanceX = (int) (mLastDistanceX + DISTANCE_DEFAULT_VALUE * mSizeScale);
                mLastDistanceY = (int) (mLastDistanceY + DISTANCE_DEFAULT_VALUE * mSizeScale);
            }
        } else {
            point.x = editViewPoint.x + (int) (DISTANCE_DEFAULT_VALUE * mSizeScale);
            point.y = editViewPoint.y + (int) (DISTANCE_DEFAULT_VALUE * mSizeScale);
        }
        // The point is stored under the new id before the view is added, so the first layout
        // already uses it.
        mViewPositionMap.put(newViewId, point);
        super.addView(newView);
        newView.setId(newViewId);
        mRevokeStack.push(new LabelEditStepBean(newView, LabelEditStepBean.Operating.add));
        mRecoverStack.clear();
        if (mEditChildView != null) {
            // The copy inherits rotation and lock and becomes the selection without a listener
            // call; copyView has already cleared the original's edit state.
            newView.setRotation(mEditChildView.getRotation());
            if (((LabelEditViewGroup) mEditChildView).getIsLock()) {
                ((LabelEditViewGroup) newView).setIsLock(true);
            }
        }
        mEditChildView = newView;
        ((LabelEditViewGroup) newView).setIsEdit(true);
    }

    /**
     * Restores a view at a known point without a revoke step or a selection change, so restored
     * content cannot be undone away.
     */
    public void addDraftOrExcelView(View child, Point topLeft) {
        // The background is already child 0, so only its point is stored, under its existing id.
        if (child == getChildAt(0)) {
            mViewPositionMap.put(child.getId(), topLeft);
            return;
        }
        int id = View.generateViewId();
        child.setId(id);
        mViewPositionMap.put(id, topLeft);
        // A border goes to index 1, keeping it below every item.
        if (child instanceof LabelBorderView) {
            super.addView(child, 1);
        } else {
            super.addView(child);
        }
    }

    /**
     * Builds a fresh view of the selected item's type and copies its settings; the new view's size
     * comes from a copy of the original's layout params.
     */
    public void copyView() {
        if (mEditChildView != null) {
            ((LabelEditViewGroup) mEditChildView).setIsEdit(false);
            int newViewId = View.generateViewId();
            View newView = null;
            // Date and serial-number views are tested before LabelTextView because they are its
            // subclasses; LabelExcel text, barcode and QR views match their parent branches and
            // are therefore copied as the plain types.
            if (mEditChildView instanceof LabelDateTextView) {
                LabelDateTextView labelDateTextView = (LabelDateTextView) mEditChildView;
                LabelDateTextView dateTextView = new LabelDateTextView(getContext());
                dateTextView.setDate(labelDateTextView.getDate());
                dateTextView.setDateFormat(labelDateTextView.getDateFormat());
                dateTextView.setTimeFormat(labelDateTextView.getTimeFormat());
                dateTextView.setTextSize(labelDateTextView.getTextSize());
                dateTextView.setTextBold(labelDateTextView.getIsBold());
                dateTextView.setTextUnderline(labelDateTextView.getIsUnderline());
                dateTextView.setTextItalic(labelDateTextView.getIsItalic());
                dateTextView.setGravity(labelDateTextView.getGravity());
                dateTextView.setLineSpacing(labelDateTextView.getLineSpacing());
                dateTextView.setLetterSpacing(labelDateTextView.getLetterSpacing());
                dateTextView.setTypeface(labelDateTextView.getTypeface());
                newView = dateTextView;
            } else if (mEditChildView instanceof LabelSerialNumberTextView) {
                LabelSerialNumberTextView labelSerialNumberTextView = (LabelSerialNumberTextView) mEditChildView;
                LabelSerialNumberTextView textView = new LabelSerialNumberTextView(getContext());
                textView.setPrefix(labelSerialNumberTextView.getPrefix());
                textView.setSuffix(labelSerialNumberTextView.getSuffix());
                textView.setStartingValue(labelSerialNumberTextView.getStartingValue());
                textView.setIncrementValue(labelSerialNumberTextView.getIncrementValue());
                textView.setTextSize(labelSerialNumberTextView.getTextSize());
                textView.setTextBold(labelSerialNumberTextView.getIsBold());
                textView.setTextUnderline(labelSerialNumberTextView.getIsUnderline());
                textView.setTextItalic(labelSerialNumberTextView.getIsItalic());
                textView.setGravity(labelSerialNumberTextView.getGravity());
                textView.setLineSpacing(labelSerialNumberTextView.getLineSpacing());
                textView.setLetterSpacing(labelSerialNumberTextView.getLetterSpacing());
                textView.setTypeface(labelSerialNumberTextView.getTypeface());
                textView.showNumber(0);
                newView = textView;
            } else if (mEditChildView instanceof LabelTextView) {
                LabelTextView labelTextView = (LabelTextView) mEditChildView;
                LabelTextView textView = new LabelTextView(getContext());
                textView.setText(labelTextView.getText());
                textView.setTextSize(labelTextView.getTextSize());
                textView.setTextBold(labelTextView.getIsBold());
                textView.setTextUnderline(labelTextView.getIsUnderline());
                textView.setTextItalic(labelTextView.getIsItalic());
                textView.setGravity(labelTextView.getGravity());
                textView.setLineSpacing(labelTextView.getLineSpacing());
                textView.setLetterSpacing(labelTextView.getLetterSpacing());
                textView.setTypeface(labelTextView.getTypeface());
                newView = textView;
            } else if (mEditChildView instanceof LabelImageView) {
                LabelImageView labelImageView = (LabelImageView) mEditChildView;
                LabelImageView imageView = new LabelImageView(getContext());
                imageView.setBitmapClarity(labelImageView.getBitmapClarity());
                // The bitmap is binarised on a worker thread and shown in a posted task, so the
                // copy can appear before its image.
                handleBitmapAndShow(imageView, labelImageView.getBitmap(), labelImageView.getBitmapClarity());
                newView = imageView;
            } else if (mEditChildView instanceof LabelBarCodeView) {
                LabelBarCodeView labelBarCodeView = (LabelBarCodeView) mEditChildView;
                LabelBarCodeView barCodeView = new LabelBarCodeView(getContext());
                barCodeView.setLayoutParams(new FrameLayout.LayoutParams(mEditChildView.getLayoutParams()));
                barCodeView.setContent(labelBarCodeView.getContent());
                barCodeView.setBarcodeFormat(labelBarCodeView.getBarcodeFormat());
                barCodeView.setTextSize(labelBarCodeView.getTextSize());
                barCodeView.setBarCodeStyle(labelBarCodeView.getBarCodeStyle());
                barCodeView.refreshBarCode();
                newView = barCodeView;
            } else if (mEditChildView instanceof LabelQrCodeView) {
                LabelQrCodeView labelQrCodeView = (LabelQrCodeView) mEditChildView;
                LabelQrCodeView qrCodeView = new LabelQrCodeView(getContext());
                qrCodeView.setLayoutParams(new FrameLayout.LayoutParams(mEditChildView.getLayoutParams()));
                qrCodeView.setContent(labelQrCodeView.getContent());
                qrCodeView.setBarcodeFormat(labelQrCodeView.getBarcodeFormat());
                qrCodeView.updateBarcode();
                newView = qrCodeView;
            } else if (mEditChildView instanceof LabelShapeView) {
                LabelShapeView labelShapeView = (LabelShapeView) mEditChildView;
                LabelShapeView shapeView = new LabelShapeView(getContext());
                shapeView.setShapeStyle(labelShapeView.getShapeStyle());
                shapeView.setLineStyle(labelShapeView.getLineStyle());
                shapeView.setLineWidth(labelShapeView.getLineWidth());
                newView = shapeView;
            } else if (mEditChildView instanceof LabelSolidDottedLineView) {
                LabelSolidDottedLineView labelSolidDottedLineView = (LabelSolidDottedLineView) mEditChildView;
                LabelSolidDottedLineView solidDottedLineView = new LabelSolidDottedLineView(getContext());
                solidDottedLineView.setLineStyle(labelSolidDottedLineView.getLineStyle());
                solidDottedLineView.setLineWidth(labelSolidDottedLineView.getLineWidth());
                newView = solidDottedLineView;
            }
            // Types without a branch, such as the border, produce no copy and nothing is added.
            if (newView != null) {
                // These params become the copy's size; addCopyNewView then positions it through
                // mViewPositionMap rather than through margins.
                newView.setLayoutParams(new FrameLayout.LayoutParams(mEditChildView.getLayoutParams()));
                addCopyNewView(newView, newViewId);
            }
        }
    }

    /**
     * Called from a worker thread or an image-load callback: binarising runs on that thread, while
     * building and adding the view is posted to the UI thread. Width, height, left and top in attr
     * are already pixels.
     */
    private void addLabelImageViewFromAttrsWithBitmap(LabelDraftViewAttrsBean attr, Bitmap bitmap) {
        Bitmap binaryBitmap = ImageUtils.toBinaryBitmap(bitmap, attr.getBitmapClarity(), false);
        post(() -> {
            LabelImageView labelImageView = new LabelImageView(getContext());
            labelImageView.setBitmapShow(bitmap, binaryBitmap);
            labelImageView.setBitmapClarity(attr.getBitmapClarity());
            labelImageView.setAdjustOrientation(attr.getAdjustOrientation());
            labelImageView.setLayoutParams(new FrameLayout.LayoutParams((int) attr.getWidth(), (int) attr.getHeight()));
            labelImageView.setIsLock(attr.isLock());
            labelImageView.setRotation(attr.getRotation());
            if (!TextUtils.isEmpty(attr.getBitmapUrl())) {
                labelImageView.setBitMapUrl(attr.getBitmapUrl());
            }
            addDraftOrExcelView(labelImageView, new Point((int) attr.getLeft(), (int) attr.getTop()));
        });
    }

    /**
     * Nudges the selected item by 1.5 dp; a locked item only shows the unlock hint.
     */
    public void adjustEditChildViewPosition(AdjustDirection adjustDirection) {
        if (mEditChildView != null) {
            if (mEditChildView instanceof LabelEditViewGroup) {
                LabelEditViewGroup labelEditViewGroup = (LabelEditViewGroup) mEditChildView;
                if (labelEditViewGroup.getIsLock()) {
                    ToastUtils.show(getContext(), getContext().getString(R.string.label_drag_vg_unlock_hint));
                    return;
                }
            }
            int DEF_OFFSET_VALUE = DensityUtils.dpToPx(mContext, 1.5f);
            switch (adjustDirection) {
                case left:
                    mEditChildView.offsetLeftAndRight(-DEF_OFFSET_VALUE);
                    break;
                case right:
                    mEditChildView.offsetLeftAndRight(DEF_OFFSET_VALUE);
                    break;
                case up:
                    mEditChildView.offsetTopAndBottom(-DEF_OFFSET_VALUE);
                    break;
                case down:
                    mEditChildView.offsetTopAndBottom(DEF_OFFSET_VALUE);
                    break;
            }
            // The offset calls move the view without a relayout; storing the new left and top
            // keeps the next onLayout from moving it back. No revoke step is recorded.
            saveViewPosition(mEditChildView);
        }
    }

    /**
     * Aligns the selected item against the label background. Gravity.START and Gravity.END are
     * expected here, not LEFT and RIGHT, whose constant values differ and would reach the default
     * branch. The selection is read as a LabelEditViewGroup for its margins.
     */
    public void setEditChildViewAlign(int gravity) {
        if (mEditChildView != null) {
            if (mEditChildView instanceof LabelEditViewGroup) {
                LabelEditViewGroup labelEditViewGroup = (LabelEditViewGroup) mEditChildView;
                if (labelEditViewGroup.getIsLock()) {
                    ToastUtils.show(getContext(), getContext().getString(R.string.label_drag_vg_unlock_hint));
                    return;
                }
            }
            // Centres come from the current bounds; each branch shifts the view so that an edge or
            // centre meets the background's.
            int editChildViewCenterX = (mEditChildView.getLeft() + mEditChildView.getRight()) >> 1;
            int editChildViewCenterY = (mEditChildView.getTop() + mEditChildView.getBottom()) >> 1;

            // Edges are aligned by the content area inside the item's margins, so the frame around
            // the content may stick out past the background.
            ViewGroup.MarginLayoutParams lp = ((LabelEditViewGroup) mEditChildView).getContentViewMarginParams();
            int leftMargin = lp.leftMargin;
            int topMargin = lp.topMargin;
            //旋转0度和180度时宽高不互换
            int rotationTimes = (int) mEditChildView.getRotation() / 90 % 4;
            // The cast to int happens before dividing, and % 4 folds repeated turns: 90 gives 1,
            // 450 gives 1, 360 gives 0.
            boolean isHorizontalRuler = rotationTimes == 0 || rotationTimes == 2;
            FrameLayout labelBgLayout = (FrameLayout) getChildAt(0);
            switch (gravity) {
                case Gravity.CENTER_HORIZONTAL: {
                    int centerX = (labelBgLayout.getLeft() + labelBgLayout.getRight()) >> 1;
                    mEditChildView.offsetLeftAndRight(centerX - editChildViewCenterX);
                    break;
                }
                // For TOP the half extent is height / 2, or width / 2 at a quarter turn. Example:
                // background top 300, item top 500 and height 200 (centre 600), topMargin 10,
                // unturned: the offset is 300 - 500 - 10 = -210, so the frame top becomes 290 and
                // the content top meets 300.
                case Gravity.TOP:
                    if (isHorizontalRuler) {
                        mEditChildView.offsetTopAndBottom(labelBgLayout.getTop() - (editChildViewCenterY - mEditChildView.getHeight() / 2) - topMargin);
                    } else {
                        mEditChildView.offsetTopAndBottom(labelBgLayout.getTop() - (editChildViewCenterY - mEditChildView.getWidth() / 2) - topMargin);
                    }
                    break;
                // BOTTOM, START and END follow the same pattern; the margin is added instead of
                // subtracted there, so the content edge, not the frame edge, lands on the
                // background edge, using leftMargin and topMargin for both sides.
                case Gravity.BOTTOM:
                    if (isHorizontalRuler) {
                        mEditChildView.offsetTopAndBottom(labelBgLayout.getBottom() - (editChildViewCenterY + mEditChildView.getHeight() / 2) + topMargin);
                    } else {
                        mEditChildView.offsetTopAndBottom(labelBgLayout.getBottom() - (editChildViewCenterY + mEditChildView.getWidth() / 2) + topMargin);
                    }
                    break;
                case Gravity.START:
                    if (isHorizontalRuler) {
                        mEditChildView.offsetLeftAndRight(labelBgLayout.getLeft() - (editChildViewCenterX - mEditChildView.getWidth() / 2) - leftMargin);
                    } else {
                        mEditChildView.offsetLeftAndRight(labelBgLayout.getLeft() - (editChildViewCenterX - mEditChildView.getHeight() / 2) - leftMargin);
                    }
                    break;
                case Gravity.END:
                    if (isHorizontalRuler) {
                        mEditChildView.offsetLeftAndRight(labelBgLayout.getRight() - (editChildViewCenterX + mEditChildView.getWidth() / 2) + leftMargin);
                    } else {
                        mEditChildView.offsetLeftAndRight(labelBgLayout.getRight() - (editChildViewCenterX + mEditChildView.getHeight() / 2) + leftMargin);
                    }
                    break;
                case Gravity.CENTER_VERTICAL: {
                    int centerY = (labelBgLayout.getTop() + labelBgLayout.getBottom()) >> 1;
                    mEditChildView.offsetTopAndBottom(centerY - editChildViewCenterY);
                    break;
                }
                case Gravity.CENTER: {
                    int bgCenterX = (labelBgLayout.getLeft() + labelBgLayout.getRight()) >> 1;
                    int bgCenterY = (labelBgLayout.getTop() + labelBgLayout.getBottom()) >> 1;
                    mEditChildView.offsetLeftAndRight(bgCenterX - editChildViewCenterX);
                    mEditChildView.offsetTopAndBottom(bgCenterY - editChildViewCenterY);
                    break;
                }
                default:
                    break;
            }
            // Alignment, like nudging, is stored only as a position and adds no revoke step.
            saveViewPosition(mEditChildView);
        }
    }

    /**
     * Turns the selected unlocked item a further 90 degrees.
     */
    public void setEditChildViewRotation() {
        if (mEditChildView != null) {
            if (mEditChildView instanceof LabelEditViewGroup) {
                LabelEditViewGroup labelEditViewGroup = (LabelEditViewGroup) mEditChildView;
                if (labelEditViewGroup.getIsLock()) {
                    ToastUtils.show(mContext, mContext.getString(R.string.label_drag_vg_unlock_hint));
                    return;
                }
            }
            float preAngle = mEditChildView.getRotation();
            // The angle keeps growing (90, 180, 270, 360, 450...), which is why other methods
            // reduce it with / 90 % 4; no position or revoke step is stored here.
            mEditChildView.setRotation(preAngle + 90);
        }
    }

    public void center() {
    }

    /**
     * Writes content into the selected text, barcode or QR item; empty input is replaced by a
     * default, so these items never receive empty content.
     */
    public void setEditChildViewText(String content) {
        if (mEditChildView != null) {
            // This branch also matches the date, serial-number and LabelExcel text subclasses.
            if (mEditChildView instanceof LabelTextView) {
                if (TextUtils.isEmpty(content)) {
                    content = mContext.getText(R.string.ct_sticker_txt_double_click_hint).toString();
                }
                ((LabelTextView) mEditChildView).setText(content);
            } else if (mEditChildView instanceof LabelBarCodeView) {
                // The barcode falls back to a digit string, and in both code branches the image is
                // regenerated only after the new content is set.
                if (TextUtils.isEmpty(content)) {
                    content = "123456";
                }
                ((LabelBarCodeView) mEditChildView).setContent(content);
                ((LabelBarCodeView) mEditChildView).refreshBarCode();
            } else if (mEditChildView instanceof LabelQrCodeView) {
                if (TextUtils.isEmpty(content)) {
                    content = "0";
                }
                ((LabelQrCodeView) mEditChildView).setContent(content);
                ((LabelQrCodeView) mEditChildView).updateBarcode();
            }
        }
    }

    /**
     * Returns an empty string when nothing is selected or the selection is not a text, barcode or
     * QR item.
     */
    public String getEditChildViewText() {
        if (mEditChildView != null) {
            if (mEditChildView instanceof LabelTextView) {
                return ((LabelTextView) mEditChildView).getText();
            } else if (mEditChildView instanceof LabelBarCodeView) {
                return ((LabelBarCodeView) mEditChildView).getContent();
            } else if (mEditChildView instanceof LabelQrCodeView) {
                return ((LabelQrCodeView) mEditChildView).getContent();
            }
        }
        return "";
    }


    /**
     * 按保存的坐标重新布局子View，保证View在用户操作后的位置不变
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super.onLayout first places every child from its margins; children with a stored point
        // are then moved to it, so margins matter only for children that were never stored.
        super.onLayout(changed, left, top, right, bottom);
        // The background's first laid-out position becomes mLabelBgInitialPosition, the reference
        // restoreDefaultScale and saveLabelToDraft measure from; it is captured once the
        // background has a nonzero height while the stored value is still 0, 0.
        if (mLabelBgInitialPosition.x == 0 && mLabelBgInitialPosition.y == 0) {
            FrameLayout labelBgLayout = (FrameLayout) getChildAt(0);
            if (labelBgLayout.getHeight() != 0 && labelBgLayout.getHeight() != 0) {
                mLabelBgInitialPosition.x = labelBgLayout.getLeft();
                mLabelBgInitialPosition.y = labelBgLayout.getTop();
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            int id = childView.getId();
            if (!mViewPositionMap.containsKey(id)) {
                continue;
            }
            Point point = mViewPositionMap.get(id);
            if (point == null) {
                continue;
            }
            int l = point.x;
            int t = point.y;
            // Measured sizes are reused, so this pass only moves children; size changes go through
            // layout params and a new measure.
            childView.layout(l, t,
                    l + childView.getMeasuredWidth(), t + childView.getMeasuredHeight());
        }
    }

    /**
     * Returning true for every event keeps all touches here; children never receive them, so every
     * hit test is done by this class.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // The manual switch runs only when the gesture detector reports the event unhandled.
        if (!mGestureDetectorCompat.onTouchEvent(event)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // isDragOrAdjust also sets mDragAdjustView and may change the selection and
                    // call the listener.
                    mCurrentState = isDragOrAdjust(event);
                    // IDLE with no hit view clears the selection and reports it; IDLE on a locked
                    // item keeps that item selected, because mDragAdjustView is then an edit view.
                    if (mCurrentState == State.IDLE) {
                        //只有UI组件是非edit view才注销
                        if (!(mDragAdjustView instanceof LabelEditViewGroup)) {
                            if (mEditChildView != null) {
                                ((LabelEditViewGroup) mEditChildView).setIsEdit(false);
                                mEditChildView = null;
                                if (mStateChangeListener != null) {
                                    mStateChangeListener.onEditStateChanged(false);
                                }
                            }
                        }
                    } else {
                        // ACTION_DOWN carries one pointer, so index 0 is used for the position and
                        // pointer 0 becomes the tracked finger.
                        final int pointerIndex = event.getActionIndex();
                        final float x = event.getX(pointerIndex);
                        final float y = event.getY(pointerIndex);
                        // 记住最后一次的位置
                        mLastPointX = x;
                        mLastPointY = y;

                        //记录变换后的位置
                        if (mDragAdjustView instanceof LabelEditViewGroup) {
                            LabelEditViewGroup labelEditViewGroup = (LabelEditViewGroup) mDragAdjustView;
                            mAdjustDownLeftPointF = getAfterTransformPointF(labelEditViewGroup,
                                    mScale, labelEditViewGroup.getRotation());
                        }

                        // 记住第一个触摸点的ID
                        mActivePointerId = event.getPointerId(0);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mCurrentState != State.IDLE) {
                        try {
                            int pointerIndex = event.findPointerIndex(mActivePointerId);
                            final float x = event.getX(pointerIndex);
                            final float y = event.getY(pointerIndex);
                            //判断当前的状态是调整宽高还是移动
                            if (mCurrentState == State.ADJUSTING) {
                                // Text items cannot get narrower than their longest text plus the
                                // resize handle; other items stop at 35 dp, and the same minimum
                                // also bounds the height.
                                int minWidth;
                                if (mDragAdjustView instanceof LabelTextView) {
                                    int maxTextWidth = ((LabelTextView) mDragAdjustView).getTextMaxWidth();
                                    minWidth = maxTextWidth + LabelEditViewGroup.adjustViewSize;
                                } else {
                                    minWidth = DensityUtils.dpToPx(mContext, 35f);
                                }
                                //按旋转次数换算宽度方向和高度方向的偏移
                                float dx;
                                float dy;
                                // Screen deltas are turned into the item's own width and height
                                // directions: a quarter turn swaps the axes, three quarters swap
                                // and invert them, and at half a turn they stay while the switch
                                // below flips the signs.
                                switch ((int) (mDragAdjustView.getRotation() / 90.0F % 4.0F)) {
                                    case 0:
                                        dx = x - mLastPointX;
                                        dy = y - mLastPointY;
                                        break;
                                    case 1:
                                        dx = y - mLastPointY;
                                        dy = x - mLastPointX;
                                        break;
                                    case 2:
                                        dx = x - mLastPointX;
                                        dy = y - mLastPointY;
                                        break;
                                    case 3:
                                        dx = mLastPointY - y;
                                        dy = mLastPointX - x;
                                        break;
                                    default:
                                        dx = 0;
                                        dy = 0;
                                        break;
                                }
                                LabelEditViewGroup labelEditViewGroup = (LabelEditViewGroup) mDragAdjustView;
                                int rotation = (int) labelEditViewGroup.getRotation() / 90 % 4;
                                FrameLayout.LayoutParams currentViewLayoutParams = (FrameLayout.LayoutParams) labelEditViewGroup.getLayoutParams();
                                // horizontal changes only the width and vertical only the height;
                                // ratio sets the width and derives the height from the original
                                // aspect, e.g. origin 200 x 100 with a new width of 300 gives 150;
                                // free changes both.
                                switch (labelEditViewGroup.resolveAdjustOrientation()) {
                                    case horizontal:
                                        if (rotation == 2) {
                                            currentViewLayoutParams.width = Math.max((int) (labelEditViewGroup.getWidth() - dx), minWidth);
                                        } else {
                                            currentViewLayoutParams.width = Math.max((int) (labelEditViewGroup.getWidth() + dx), minWidth);
                                        }
                                        break;
                                    case vertical:
                                        if (rotation == 0) {
                                            currentViewLayoutParams.height = Math.max((int) (labelEditViewGroup.getHeight() + dy), minWidth);
                                        } else {
                                            currentViewLayoutParams.height = Math.max((int) (labelEditViewGroup.getHeight() - dy), minWidth);
                                        }
                                        break;
                                    case ratio:
                                        int currentWidth = labelEditViewGroup.getWidth();
                                        if (rotation == 2) {
                                            currentViewLayoutParams.width = Math.max((int) (currentWidth - dx), minWidth);
                                        } else {
                                            currentViewLayoutParams.width = Math.max((int) (currentWidth + dx), minWidth);
                                        }
                                        currentViewLayoutParams.height = Math.round((float) currentViewLayoutParams.width /
                                                labelEditViewGroup.getOriginWidth() * labelEditViewGroup.getOriginHeight());
                                        break;
                                    case free:
                                        if (rotation == 1 || rotation == 3) {
                                            currentViewLayoutParams.width = Math.max((int) (labelEditViewGroup.getWidth() + dx), minWidth);
                                            currentViewLayoutParams.height = Math.max((int) (labelEditViewGroup.getHeight() - dy), minWidth);
                                        } else if (rotation == 2) {
                                            currentViewLayoutParams.width = Math.max((int) (labelEditViewGroup.getWidth() - dx), minWidth);
                                            currentViewLayoutParams.height = Math.max((int) (labelEditViewGroup.getHeight() - dy), minWidth);
                                        } else {
                                            currentViewLayoutParams.width = Math.max((int) (labelEditViewGroup.getWidth() + dx), minWidth);
                                            currentViewLayoutParams.height = Math.max((int) (labelEditViewGroup.getHeight() + dy), minWidth);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                // Resizing a turned item shifts its on-screen corner, so its left
                                // and top are recomputed from the corner recorded at touch-down
                                // and stored, keeping that corner fixed on screen.
                                if (rotation != 0) {
                                    PointF resultPointF = getBeforeTransformPointF(mAdjustDownLeftPointF,
                                            labelEditViewGroup.getWidth(), labelEditViewGroup.getHeight(),
                                            mScale, -labelEditViewGroup.getRotation());
                                    labelEditViewGroup.setLeft((int) resultPointF.x);
                                    labelEditViewGroup.setTop((int) resultPointF.y);
                                    saveViewPosition(labelEditViewGroup);
                                }
                                // New layout params trigger measure and layout, where onLayout
                                // applies the stored point.
                                mIsDrawGuideLine = true;
                                labelEditViewGroup.setLayoutParams(currentViewLayoutParams);
                            } else if (mCurrentState == State.DRAGGING) {
                                // Deltas are divided by the zoom so the item follows the finger at
                                // any zoom: at mScale 2, a 20 px finger move shifts the view 10 px
                                // in layout coordinates.
                                float dx = (int) ((x - mLastPointX) / mScale);
                                float dy = (int) ((y - mLastPointY) / mScale);
                                //拖动标签背景时所有子控件一起移动
                                if (R.id.fl_label_edit_bg == mDragAdjustView.getId()) {
                                    for (int i = 0; i < getChildCount(); i++) {
                                        View childView = getChildAt(i);
                                        // The offsets shift views without a relayout;
                                        // handleDragEndState stores the new positions when the
                                        // finger lifts.
                                        ViewCompat.offsetLeftAndRight(childView, (int) dx);
                                        ViewCompat.offsetTopAndBottom(childView, (int) dy);
                                    }
                                } else {
                                    mIsDrawGuideLine = true;
                                    ViewCompat.offsetLeftAndRight(mDragAdjustView, (int) dx);
                                    ViewCompat.offsetTopAndBottom(mDragAdjustView, (int) dy);
                                }
                                // Redraws so the rulers and guide lines follow the moved views.
                                invalidate();
                            }
                            // Updated after every move, whichever branch ran.
                            mLastPointX = x;
                            mLastPointY = y;
                        } catch (IllegalArgumentException e) {
                            //活动手指的id无效时捕获，防止崩溃
                            LogUtils.e(TAG, "MotionEvent.ACTION_MOVE Error:" + e.getMessage());
                        }
                    }
                    break;
                // Lifting the last finger or a cancel ends any drag or resize and stores the
                // positions.
                case MotionEvent.ACTION_UP:
                    mActivePointerId = -1;
                    handleDragEndState();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    final int pointerIndex = event.getActionIndex();
                    final int pointerId = event.getPointerId(pointerIndex);
                    // Only when the tracked finger lifts is tracking handed to the other one; the
                    // gesture is ended too, so further moves are ignored until the next
                    // ACTION_DOWN.
                    if (pointerId == mActivePointerId) {
                        // 当活动的手指松开时，选择另一个手指，并相应地调整我们的跟踪
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        mLastPointX = event.getX(newPointerIndex);
                        mLastPointY = event.getY(newPointerIndex);
                        mActivePointerId = event.getPointerId(newPointerIndex);
                        handleDragEndState();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mActivePointerId = -1;
                    handleDragEndState();
                    break;
            }
        }

        // The scale detector sees every event, and its result is what this method returns.
        return mScaleGestureDetector.onTouchEvent(event);
    }

    /**
     * Ends a drag or resize: drag positions are stored, guide lines are hidden and the state
     * returns to IDLE, while the selection stays.
     */
    private void handleDragEndState() {
        if (mCurrentState != State.IDLE) {
            // Only drags store positions here; resizing stores them during the move, and only for
            // turned items.
            if (mDragAdjustView != null && mCurrentState == State.DRAGGING) {
                // A background drag moved every child, so all of them are stored.
                if (R.id.fl_label_edit_bg == mDragAdjustView.getId()) {
                    for (int i = 0; i < getChildCount(); i++) {
                        saveViewPosition(getChildAt(i));
                    }
                } else {
                    saveViewPosition(mDragAdjustView);
                }
            }
            if (mIsDrawGuideLine) {
                mIsDrawGuideLine = false;
                invalidate();
            }
            mCurrentState = State.IDLE;
            mDragAdjustView = null;
        }
    }

    /**
     * Handles scrolling while idle and double taps; its return value decides whether
     * onTouchEvent's own switch runs for the event.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // In IDLE, scrolling pans every child. The scroll distance is previous minus current
            // position, so it is negated, then divided by the zoom; each moved child's position is
            // stored.
            if (mCurrentState == State.IDLE) {
                for (int i = 0; i < getChildCount(); i++) {
                    View childAt = getChildAt(i);
                    childAt.offsetLeftAndRight((int) (-distanceX / mScale));
                    childAt.offsetTopAndBottom((int) (-distanceY / mScale));
                    // Redrawing is requested only when the ruler shows, so the ruler follows the
                    // panned background.
                    if (mIsDrawRuler) {
                        invalidate();
                    }
                    saveViewPosition(childAt);
                }
                return true;
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // setEditChildView clears the selection first, so a double tap on empty space leaves
            // nothing selected.
            setEditChildView(e);
            if (mEditChildView != null && mEditChildView instanceof LabelEditViewGroup &&
                    mChildViewClickListener != null) {
                mChildViewClickListener.onChildViewDoubleClick(LabelDragViewGroup.this, (LabelEditViewGroup) mEditChildView);
                return true;
            }
            // With no item found or no listener set, the default returns false and the event stays
            // unhandled.
            return super.onDoubleTap(e);
        }
    }

    /**
     * Keeps the pinch zoom between 0.3 and 6 in mScaleFactor and publishes it as mScale rounded to
     * one decimal.
     */
    class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        private static final float MIN_SCALE_FACTOR = 0.3F;
        private static final float MAX_SCALE_FACTOR = 6.0F;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The factor accumulates across events and is clamped before rounding, e.g. 1.0 * 1.07
            // = 1.07 gives mScale 1.1, and 6.4 is clamped to 6.0.
            mScaleFactor = mScaleFactor * detector.getScaleFactor();
            mScaleFactor = Math.max(MIN_SCALE_FACTOR, Math.min(mScaleFactor, MAX_SCALE_FACTOR));
            mScale = Math.round(mScaleFactor * 10.0F) / 10.0F;
            if (mStateChangeListener != null) {
                mStateChangeListener.onScaleChanged(mScale);
            }
            // Redrawing is enough here: draw applies mScale, and layout positions do not change.
            invalidate();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true lets the detector go on to deliver onScale events.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }

    /**
     * 双击时查找被点击的可编辑子View并设为编辑状态
     */
    private void setEditChildView(MotionEvent event) {
        if (mEditChildView != null) {
            if (mEditChildView instanceof LabelEditViewGroup) {
                ((LabelEditViewGroup) mEditChildView).setIsEdit(false);
            }
            mEditChildView = null;
        }
        RectF rectF = new RectF();
        // Walks from the top of the z order down, so the topmost item under the point wins; only
        // LabelEditViewGroup children are tested, against their whole frame including margins.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof LabelEditViewGroup) {
                PointF pointF = getAfterTransformPointF(child, mScale, child.getRotation());
                // Turning moves the original top-left corner, so the rectangle extends away from
                // it. Example: an item at 300, 300 sized 200 x 100, turned 90 degrees at zoom 1,
                // has its corner at 450, 250, giving the rectangle 350 to 450 by 250 to 450.
                switch ((int) (child.getRotation() / 90.0F % 4.0F)) {
                    case 0:
                        rectF.set(pointF.x, pointF.y, pointF.x + child.getWidth() * mScale,
                                pointF.y + child.getHeight() * mScale);
                        break;
                    case 1:
                        rectF.set(pointF.x - child.getHeight() * mScale, pointF.y, pointF.x,
                                pointF.y + child.getWidth() * mScale);
                        break;
                    case 2:
                        rectF.set(pointF.x - child.getWidth() * mScale, pointF.y - child.getHeight() * mScale,
                                pointF.x, pointF.y);
                        break;
                    case 3:
                        rectF.set(pointF.x, pointF.y - child.getWidth() * mScale,
                                pointF.x + child.getHeight() * mScale, pointF.y);
                        break;
                }
                if (rectF.contains(event.getX(), event.getY())) {
                    mEditChildView = child;
                    ((LabelEditViewGroup) child).setIsEdit(true);
                    return;
                }
            }
        }
    }


    /**
     * Finds the topmost child under the touch and returns the state for it, setting
     * mDragAdjustView and, for items, the selection.
     */
    private State isDragOrAdjust(MotionEvent event) {
        // Cleared first, so a touch that hits nothing leaves no drag target.
        mDragAdjustView = null;
        State result = State.IDLE;
        RectF rectF = new RectF();
        float left = 0;
        float top = 0;
        float right = 0;
        float bottom = 0;

        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            PointF pointF = getAfterTransformPointF(child, mScale, child.getRotation());
            boolean isEditView = child instanceof LabelEditViewGroup;
            if (isEditView) {
                LabelEditViewGroup labelEditViewGroup = (LabelEditViewGroup) child;
                // The resize handle is tested before the body. It sits at the frame's bottom-right
                // corner when it is the default handle, otherwise at the right edge half way down.
                View adjustView = labelEditViewGroup.getAdjustView();
                boolean isDefaultAdjustView = labelEditViewGroup.getIsDefaultAdjustView();
                int xDif = child.getWidth() - adjustView.getWidth();
                int yDif = child.getHeight() - adjustView.getHeight();
                int rotationTimesBy90 = (int) (child.getRotation() / 90.0F % 4.0F);
                switch (rotationTimesBy90) {
                    // Example unturned at zoom 1: a 300 x 150 item with a 30 x 30 default handle
                    // and its corner at 100, 200 gives the handle rectangle 370, 320 to 400, 350.
                    // The other cases map that rectangle through a quarter, half or three-quarter
                    // turn.
                    case 0:
                        left = pointF.x + xDif * mScale;
                        if (isDefaultAdjustView) {
                            top = pointF.y + yDif * mScale;
                        } else {
                            top = pointF.y + yDif / 2f * mScale;
                        }
                        right = left + adjustView.getWidth() * mScale;
                        bottom = top + adjustView.getHeight() * mScale;
                        break;
                    case 1:
                        if (isDefaultAdjustView) {
                            left = pointF.x - child.getHeight() * mScale;
                        } else {
                            left = pointF.x - (child.getHeight() - yDif / 2f) * mScale;
                        }
                        top = pointF.y + xDif * mScale;
                        right = left + adjustView.getHeight() * mScale;
                        bottom = top + adjustView.getWidth() * mScale;
                        break;
                    case 2:
                        left = pointF.x - child.getWidth() * mScale;
                        if (isDefaultAdjustView) {
                            top = pointF.y - child.getHeight() * mScale;
                        } else {
                            top = pointF.y - (child.getHeight() - yDif / 2f) * mScale;
                        }
                        right = left + adjustView.getWidth() * mScale;
                        bottom = top + adjustView.getHeight() * mScale;
                        break;
                    case 3:
                        if (isDefaultAdjustView) {
                            left = pointF.x + yDif * mScale;
                        } else {
                            left = pointF.x + yDif / 2f * mScale;
                        }
                        top = pointF.y - child.getWidth() * mScale;
                        right = left + adjustView.getHeight() * mScale;
                        bottom = top + adjustView.getWidth() * mScale;
                        break;
                }
                rectF.set(left, top, right, bottom);
                LogUtils.d(TAG, "旋转" + (int) (child.getRotation() / 90.0F % 4.0F) + "次，默认调整大小按钮(" + isDefaultAdjustView + "):" + rectF);
                // A locked item's handle is ignored, and the touch falls through to the body test.
                if (rectF.contains(event.getX(), event.getY()) && !labelEditViewGroup.getIsLock()) {
                    if (child != mDragAdjustView) {
                        if (mEditChildView != null && mEditChildView instanceof LabelEditViewGroup) {
                            ((LabelEditViewGroup) mEditChildView).setIsEdit(false);
                        }
                        mDragAdjustView = child;
                        mEditChildView = child;
                        if (mChildViewClickListener != null) {
                            mChildViewClickListener.onChildViewSelected((LabelEditViewGroup) child);
                        }
                        ((LabelEditViewGroup) mEditChildView).setIsEdit(true);
                    }
                    // Resizing returns at once, before any lower child is tested.
                    return State.ADJUSTING;
                }
            }
            int xMargin;
            int yMargin;
            // For items the body test leaves out the margins around the content; the background
            // has none.
            if (isEditView) {
                ViewGroup.MarginLayoutParams lp = ((LabelEditViewGroup) child).getContentViewMarginParams();
                xMargin = lp.leftMargin;
                yMargin = lp.topMargin;
            } else {
                yMargin = 0;
                xMargin = 0;
            }
            int rotationTimesBy90 = (int) (child.getRotation() / 90.0F % 4.0F);
            switch (rotationTimesBy90) {
                case 0:
                    left = pointF.x + xMargin * mScale;
                    top = pointF.y + yMargin * mScale;
                    right = pointF.x + (child.getWidth() - xMargin) * mScale;
                    bottom = pointF.y + (child.getHeight() - yMargin) * mScale;
                    break;
                case 1:
                    left = pointF.x - (child.getHeight() - yMargin) * mScale;
                    top = pointF.y + xMargin * mScale;
                    right = pointF.x - yMargin * mScale;
                    bottom = pointF.y + (child.getWidth() - xMargin) * mScale;
                    break;
                case 2:
                    left = pointF.x - (child.getWidth() - xMargin) * mScale;
                    top = pointF.y - (child.getHeight() - yMargin) * mScale;
                    right = pointF.x - xMargin * mScale;
                    bottom = pointF.y - yMargin * mScale;
                    break;
                case 3:
                    left = pointF.x + yMargin * mScale;
                    top = pointF.y - (child.getWidth() - xMargin) * mScale;
                    right = pointF.x + (child.getHeight() - yMargin) * mScale;
                    bottom = pointF.y - xMargin * mScale;
                    break;
            }
            rectF.set(left, top, right, bottom);
            // An unlocked item is dragged; a locked one stays IDLE but still becomes
            // mDragAdjustView, which keeps it selected on ACTION_DOWN. A non-item child such as
            // the background is always dragged.
            if (rectF.contains(event.getX(), event.getY())) {
                if (isEditView) {
                    if (child != mEditChildView) {
                        if (mEditChildView != null && mEditChildView instanceof LabelEditViewGroup) {
                            ((LabelEditViewGroup) mEditChildView).setIsEdit(false);
                        }
                        mEditChildView = child;
                        if (mChildViewClickListener != null) {
                            mChildViewClickListener.onChildViewSelected((LabelEditViewGroup) child);
                        }
                        ((LabelEditViewGroup) mEditChildView).setIsEdit(true);
                    }
                    if (!((LabelEditViewGroup) child).getIsLock()) {
                        result = State.DRAGGING;
                    }
                } else {
                    result = State.DRAGGING;
                }
                mDragAdjustView = child;
                return result;
            }
        }

        // No child hit: IDLE with a null mDragAdjustView, which makes ACTION_DOWN clear the
        // selection.
        return result;
    }


    /**
     * Children are drawn scaled by mScale about the pivot built from getLeft, getRight, getTop and
     * getBottom, the same pivot the transform helpers use, so hit tests match what is drawn.
     */
    @Override
    public void draw(Canvas canvas) {
        int xAxis = (getLeft() + getRight()) >> 1;
        int yAxis = (getTop() + getBottom()) >> 1;
        canvas.save();
        canvas.scale(mScale, mScale, xAxis, yAxis);
        super.draw(canvas);
        canvas.restore();

        // Overlays are drawn after the restore and apply their own scaling, so ruler ticks keep
        // their length while following the zoom.
        drawBgFrameAndEditViewGuideLine(canvas);

        drawHorizontalRuler(canvas);
        drawVerticalRuler(canvas);
    }

    //拖动或调整时才画背景框和辅助线
    private void drawBgFrameAndEditViewGuideLine(Canvas canvas) {
        // The selection must be a LabelEditViewGroup here, since its content margins are read
        // below.
        if (mIsDrawGuideLine && mEditChildView != null) {
            FrameLayout labelBgLayout = (FrameLayout) getChildAt(0);
            mLabelBgFrameRect.left = labelBgLayout.getLeft();
            mLabelBgFrameRect.top = labelBgLayout.getTop();
            mLabelBgFrameRect.right = labelBgLayout.getRight();
            mLabelBgFrameRect.bottom = labelBgLayout.getBottom();
            PointF labelBgResultPointF = getAfterTransformPointF(labelBgLayout, mScale, labelBgLayout.getRotation());
            PointF editViewResultPointF = getAfterTransformPointF(mEditChildView, mScale, mEditChildView.getRotation());
            //拖动View的中点实际坐标
            float editViewCenterX = 0;
            float editViewCenterY = 0;
            // The item's on-screen centre is worked out from its turned corner, the same way
            // setEditChildView builds its rectangle.
            switch ((int) (mEditChildView.getRotation() / 90.0F % 4.0F)) {
                case 0:
                    editViewCenterX = (editViewResultPointF.x * 2 + mEditChildView.getWidth() * (mScale)) / 2;
                    editViewCenterY = (editViewResultPointF.y * 2 + mEditChildView.getHeight() * (mScale)) / 2;
                    break;
                case 1:
                    editViewCenterX = (editViewResultPointF.x * 2 - mEditChildView.getHeight() * (mScale)) / 2;
                    editViewCenterY = (editViewResultPointF.y * 2 + mEditChildView.getWidth() * (mScale)) / 2;
                    break;
                case 2:
                    editViewCenterX = (editViewResultPointF.x * 2 - mEditChildView.getWidth() * (mScale)) / 2;
                    editViewCenterY = (editViewResultPointF.y * 2 - mEditChildView.getHeight() * (mScale)) / 2;
                    break;
                case 3:
                    editViewCenterX = (editViewResultPointF.x * 2 + mEditChildView.getHeight() * (mScale)) / 2;
                    editViewCenterY = (editViewResultPointF.y * 2 - mEditChildView.getWidth() * (mScale)) / 2;
                    break;
            }

            // A centre guide shows when the on-screen centres differ by under 2 px. Example at
            // zoom 1: a background corner x of 90 and width 900 give centre 540; an item centre at
            // 539 shows the line through the background's centre x.
            boolean shouldEditViewCenterHorizontalGuideLineShow =
                    Math.abs((labelBgResultPointF.x * 2 + labelBgLayout.getWidth() * (mScale)) / 2 - editViewCenterX) < 2;

            boolean shouldEditViewCenterVerticalGuideLineShow =
                    Math.abs((labelBgResultPointF.y * 2 + labelBgLayout.getHeight() * (mScale)) / 2 - editViewCenterY) < 2;

            //辅助线贴合内容区域，去掉外边距
            ViewGroup.MarginLayoutParams lp = ((LabelEditViewGroup) mEditChildView).getContentViewMarginParams();
            int leftMargin = lp.leftMargin;
            int topMargin = lp.topMargin;
            // Lines are zero-width rectangles reaching five times the view's size each way, long
            // enough to cross the whole view even at the minimum zoom of 0.3.
            mEditViewLeftGuideLineRect.left = mEditChildView.getLeft() + leftMargin;
            mEditViewLeftGuideLineRect.top = -getHeight() * 5;
            mEditViewLeftGuideLineRect.right = mEditChildView.getLeft() + leftMargin;
            mEditViewLeftGuideLineRect.bottom = -mEditViewLeftGuideLineRect.top;

            mEditViewTopGuideLineRect.left = -getWidth() * 5;
            mEditViewTopGuideLineRect.top = mEditChildView.getTop() + topMargin;
            mEditViewTopGuideLineRect.right = -mEditViewTopGuideLineRect.left;
            mEditViewTopGuideLineRect.bottom = mEditChildView.getTop() + topMargin;

            mEditViewRightGuideLineRect.left = mEditChildView.getRight() - leftMargin;
            mEditViewRightGuideLineRect.top = -getHeight() * 5;
            mEditViewRightGuideLineRect.right = mEditChildView.getRight() - leftMargin;
            mEditViewRightGuideLineRect.bottom = -mEditViewRightGuideLineRect.top;

            mEditViewBottomGuideLineRect.left = -getWidth() * 5;
            mEditViewBottomGuideLineRect.top = mEditChildView.getBottom() - topMargin;
            mEditViewBottomGuideLineRect.right = -mEditViewBottomGuideLineRect.left;
            mEditViewBottomGuideLineRect.bottom = mEditChildView.getBottom() - topMargin;

            mEditViewCenterHorizontalGuideLineRect.left = mLabelBgFrameRect.centerX();
            mEditViewCenterHorizontalGuideLineRect.top = -getHeight() * 5;
            mEditViewCenterHorizontalGuideLineRect.right = mLabelBgFrameRect.centerX();
            mEditViewCenterHorizontalGuideLineRect.bottom = -mEditViewCenterHorizontalGuideLineRect.top;

            mEditViewCenterVerticalGuideLineRect.left = -getWidth() * 5;
            mEditViewCenterVerticalGuideLineRect.top = mLabelBgFrameRect.centerY();
            mEditViewCenterVerticalGuideLineRect.right = -mEditViewCenterVerticalGuideLineRect.left;
            mEditViewCenterVerticalGuideLineRect.bottom = mLabelBgFrameRect.centerY();

            // Same pivot as draw, so the overlay lines up with the scaled children.
            float scalePivotX = (getLeft() + getRight()) >> 1;
            float scalePivotY = (getTop() + getBottom()) >> 1;
            //拖动View的中点坐标
            int editViewXAxis = (mEditChildView.getLeft() + mEditChildView.getRight()) >> 1;
            int editViewYAxis = (mEditChildView.getTop() + mEditChildView.getBottom()) >> 1;

            canvas.save();
            canvas.scale(mScale, mScale, scalePivotX, scalePivotY);
            //step1: draw label bg frame
            canvas.drawRect(mLabelBgFrameRect, mLabelBgFramePaint);
            //step2:draw center guide line
            if (shouldEditViewCenterHorizontalGuideLineShow) {
                canvas.drawRect(mEditViewCenterHorizontalGuideLineRect, mGuideLinePaint);
            }
            if (shouldEditViewCenterVerticalGuideLineShow) {
                canvas.drawRect(mEditViewCenterVerticalGuideLineRect, mGuideLinePaint);
            }

            //只旋转编辑View的辅助线，所以放在背景框和居中辅助线之后
            canvas.rotate(mEditChildView.getRotation(), editViewXAxis, editViewYAxis);

            //step3:draw view guide line
            canvas.drawRect(mEditViewLeftGuideLineRect, mGuideLinePaint);
            canvas.drawRect(mEditViewTopGuideLineRect, mGuideLinePaint);
            canvas.drawRect(mEditViewRightGuideLineRect, mGuideLinePaint);
            canvas.drawRect(mEditViewBottomGuideLineRect, mGuideLinePaint);
            canvas.restore();
        }

    }

    //竖向标尺画向右
    private void drawVerticalRuler(Canvas canvas) {
        // Shown when the ruler is on, and also during a drag or resize even with the ruler off.
        if (!mIsDrawRuler && !mIsDrawGuideLine) {
            return;
        }
        FrameLayout labelBgLayout = (FrameLayout) getChildAt(0);
        // longScale (15dp) marks every 10 mm and carries the number, middleScale (11dp) marks every
        // 5 mm, and shortScale (7dp) marks the rest.
        int longScale = DensityUtils.dpToPx(mContext, 15);
        int shortScale = DensityUtils.dpToPx(mContext, 7);
        int middleScale = DensityUtils.dpToPx(mContext, 11);
        // Five millimetres are drawn past the label. Example: mRealLabelHeight 28 gives ticks for
        // i = 0 to 33, numbered at 0, 10, 20 and 30.
        float rulerHeight = mRealLabelHeight + 5;
        // Every branch divides the background length by the label's length on this axis before
        // setLabelBgSize took the gap off, so one slot is one millimetre of the full label.
        // Example: a 30 mm label with PrintState.printQuality 2 removed leaves mRealLabelHeight
        // 28, and the divisor 28 + 2 is 30 again. The proportional form mRealLabelHeight *
        // (printQuality + mRealLabelWidth) / mRealLabelWidth also returns the original height,
        // because setLabelBgSize shrank both sides by one ratio.
        float scaleSlotHeight;
        if (PrintState.rotate90) {
            scaleSlotHeight = labelBgLayout.getHeight() * 1f / (doEditGap ? mRealLabelHeight * (PrintState.printQuality + mRealLabelWidth) * 1f / mRealLabelWidth : mRealLabelHeight);
            if (PrintState.isLabelRotated) {
                scaleSlotHeight = labelBgLayout.getHeight() * 1f / (doEditGap ? mRealLabelHeight + PrintState.printQuality : mRealLabelHeight);
            }
        } else {
            scaleSlotHeight = labelBgLayout.getHeight() * 1f / (doEditGap ? mRealLabelHeight + PrintState.printQuality : mRealLabelHeight);
            if (PrintState.isLabelRotated) {
                scaleSlotHeight = labelBgLayout.getHeight() * 1f / (doEditGap ? mRealLabelHeight * (PrintState.printQuality + mRealLabelWidth) * 1f / mRealLabelWidth : mRealLabelHeight);
            }
        }
        // Tick 0 starts at the background's top edge in layout coordinates.
        float verticalStartPointY = labelBgLayout.getTop();
        // The main line stays unscaled and runs the full height of the view.
        canvas.drawLine(3, 0, 3, getHeight(), mRulerPaint);
        float centerX = (getLeft() + getRight()) >> 1;
        float centerY = (getTop() + getBottom()) >> 1;
        canvas.save();
        // Scaling along y only places the ticks on the zoomed background while their lengths along
        // x stay fixed.
        canvas.scale(1f, mScale, centerX, centerY);
        for (int i = 0; i <= rulerHeight; i++) {
            if (i % 10 == 0) {
                //长刻度 绘制刻度以及文字，文字向右偏移刻度宽度 + 5
                canvas.drawLine(0, verticalStartPointY, longScale, verticalStartPointY, mRulerPaint);
                String showText = String.valueOf(i);
                mRulerScaleTextPaint.getTextBounds(showText, 0, showText.length(), mRulerScaleTextRect);
                canvas.drawText(showText, longScale + 5, (mRulerScaleTextRect.height() / 2f) + verticalStartPointY, mRulerScaleTextPaint);
            } else if (i % 5 == 0) {
                //中 绘制刻度
                canvas.drawLine(0, verticalStartPointY, middleScale, verticalStartPointY, mRulerPaint);
            } else {
                //短刻度 绘制刻度
                canvas.drawLine(0, verticalStartPointY, shortScale, verticalStartPointY, mRulerPaint);
            }
            verticalStartPointY += scaleSlotHeight;
        }
        canvas.restore();
    }

    //横向标尺画向下
    private void drawHorizontalRuler(Canvas canvas) {
        // Mirrors drawVerticalRuler with the axes swapped, under the same visibility rule.
        if (!mIsDrawRuler && !mIsDrawGuideLine) {
            return;
        }
        FrameLayout labelBgLayout = (FrameLayout) getChildAt(0);
        int longScale = DensityUtils.dpToPx(mContext, 15);
        int shortScale = DensityUtils.dpToPx(mContext, 7);
        int middleScale = DensityUtils.dpToPx(mContext, 11);
        float rulerWidth = mRealLabelWidth + 5;
        // Example without gap paper: a 900 px wide background and mRealLabelWidth 40 give 22.5 px
        // per millimetre and ticks for i = 0 to 45.
        float scaleSlotWidth;
        if (PrintState.rotate90) {
            scaleSlotWidth = labelBgLayout.getWidth() * 1f / (doEditGap ? mRealLabelWidth + PrintState.printQuality : mRealLabelWidth);
            if (PrintState.isLabelRotated) {
                scaleSlotWidth = labelBgLayout.getWidth() * 1f / (doEditGap ? mRealLabelWidth * (PrintState.printQuality + mRealLabelHeight) * 1f / mRealLabelHeight : mRealLabelWidth);
            }
        } else {
            scaleSlotWidth = labelBgLayout.getWidth() * 1f / (doEditGap ? mRealLabelWidth * (PrintState.printQuality + mRealLabelHeight) * 1f / mRealLabelHeight : mRealLabelWidth);
            if (PrintState.isLabelRotated) {
                scaleSlotWidth = labelBgLayout.getWidth() * 1f / (doEditGap ? mRealLabelWidth + PrintState.printQuality : mRealLabelWidth);
            }
        }
        float horizontalStartPointX = labelBgLayout.getLeft();
        //绘制主线
        canvas.drawLine(0, 3, getWidth(), 3, mRulerPaint);
        float xAxis = (getLeft() + getRight()) >> 1;
        float yAxis = (getTop() + getBottom()) >> 1;
        canvas.save();
        // Scaling along x only, the mirror of the vertical ruler's y-only scaling.
        canvas.scale(mScale, 1f, xAxis, yAxis);
        for (int i = 0; i <= rulerWidth; i++) {
            if (i % 10 == 0) {
                //长刻度 绘制刻度以及文字
                canvas.drawLine(horizontalStartPointX, 0, horizontalStartPointX, longScale, mRulerPaint);
                String showText = String.valueOf(i);
                mRulerScaleTextPaint.getTextBounds(showText, 0, showText.length(), mRulerScaleTextRect);
                // The number is centred under its tick, with its baseline one text height plus 5
                // px below the long tick.
                canvas.drawText(showText, horizontalStartPointX - mRulerScaleTextRect.width() / 2f, mRulerScaleTextRect.height() + longScale + 5, mRulerScaleTextPaint);
            } else if (i % 5 == 0) {
                //中 绘制刻度
                canvas.drawLine(horizontalStartPointX, 0, horizontalStartPointX, middleScale, mRulerPaint);
            } else {
                //短刻度 绘制刻度
                canvas.drawLine(horizontalStartPointX, 0, horizontalStartPointX, shortScale, mRulerPaint);
            }
            horizontalStartPointX += scaleSlotWidth;
        }
        canvas.restore();
    }

    /**
     * 移动childView后，需要保存坐标
     *
     * @param childView 需要保存坐标的childView
     */
    private void saveViewPosition(View childView) {
        if (childView != null) {
            int id = childView.getId();
            if (id != View.NO_ID) {
                // An existing Point is updated in place; the same instance is read by onLayout and
                // shifted by restoreDefaultScale. Views without an id are not tracked.
                if (mViewPositionMap.containsKey(id)) {
                    Point point = mViewPositionMap.get(id);
                    point.x = childView.getLeft();
                    point.y = childView.getTop();
                } else {
                    mViewPositionMap.put(id, new Point(childView.getLeft(), childView.getTop()));
                }
            }
        }
    }

    /**
     * 将经过旋转和缩放后的坐标点还原成变换前的坐标点，先还原旋转，再还原缩放
     */
    public PointF getBeforeTransformPointF(PointF point, int width, int height, float scale, float rotation) {
        Matrix matrix = new Matrix();
        float[] currentPointF = {point.x, point.y};
        // Callers pass the negated view rotation, so -rotation gives back the view's own
        // quarter-turn count.
        int rotationTimes = (int) -rotation / 90 % 4;
        if (rotationTimes != 0) {
            int xAxis;
            int yAxis;
            // The rotation pivot, the item's centre, is rebuilt from the turned corner. Example:
            // corner 450, 250 for a 200 x 100 item at zoom 1 and one quarter turn gives pivot 400,
            // 350, and rotating by -90 returns 300, 300.
            if (rotationTimes == 1) {
                xAxis = (int) (currentPointF[0] + (currentPointF[0] - height * scale)) >> 1;
                yAxis = (int) (currentPointF[1] + (width * scale + currentPointF[1])) >> 1;
            } else if (rotationTimes == 2) {
                xAxis = (int) (currentPointF[0] + (currentPointF[0] - width * scale)) >> 1;
                yAxis = (int) (currentPointF[1] + (currentPointF[1] - height * scale)) >> 1;
            } else if (rotationTimes == 3) {
                xAxis = (int) (currentPointF[0] + (height * scale + currentPointF[0])) >> 1;
                yAxis = (int) (currentPointF[1] + (currentPointF[1] - width * scale)) >> 1;
            } else {
                xAxis = 0;
                yAxis = 0;
            }
            // The set methods replace the matrix each time, so every step is mapped onto the point
            // on its own rather than combined.
            matrix.setRotate(rotation, xAxis, yAxis);
            matrix.mapPoints(currentPointF);
        }
        if (scale != 1) {
            // The zoom is undone about the same group centre that getAfterTransformPointF scales
            // about.
            int labelViewXAxis = (getLeft() + getRight()) >> 1;
            int labelViewYAxis = (getTop() + getBottom()) >> 1;
            float beforeTransformRate = 1 / scale;
            matrix.setScale(beforeTransformRate, beforeTransformRate, labelViewXAxis, labelViewYAxis);
            matrix.mapPoints(currentPointF);
        }
        return new PointF(currentPointF[0], currentPointF[1]);
    }

    /**
     * 获取view经过缩放和旋转后左上角的坐标点
     */
    public PointF getAfterTransformPointF(View view, float scale, float rotation) {
        Matrix matrix = new Matrix();
        // getX and getY include any translation set on the view.
        float[] currentPointF = {view.getX(), view.getY()};
        // Example at zoom 2 with the group centre at 540, 960: a view at 300, 300 maps to 540 + 2
        // * (300 - 540) = 60 and 960 + 2 * (300 - 960) = -360.
        if (scale != 1) {
            //以父控件的中心为缩放中心
            matrix.setScale(scale, scale, (getLeft() + getRight()) >> 1, (getTop() + getBottom()) >> 1);
            matrix.mapPoints(currentPointF);
        }
        // A zero or full-turn angle skips the rotation; any other angle is applied about the
        // scaled view's centre, with the pivot truncated to whole pixels.
        if (rotation / 90.0F % 4.0F != 0.0F) {
            //以缩放后view的中心为旋转中心
            int xAxis = (int) (currentPointF[0] + (view.getWidth() * scale + currentPointF[0])) >> 1;
            int yAxis = (int) (currentPointF[1] + (view.getHeight() * scale + currentPointF[1])) >> 1;
            matrix.setRotate(rotation, xAxis, yAxis);
            matrix.mapPoints(currentPointF);
        }
        return new PointF(currentPointF[0], currentPointF[1]);
    }


    /**
     * Resets the zoom and moves the background back to its first laid-out position, shifting every
     * stored child by the same amount.
     */
    public void restoreDefaultScale() {
        mScale = 1.0f;
        mScaleFactor = 1.0f;
        FrameLayout labelBgLayout = (FrameLayout) getChildAt(0);
        Point basePoint = mViewPositionMap.get(labelBgLayout.getId());
        // The base is read before the loop, so updating the background's own Point at index 0 does
        // not change the offsets for later children. Example: background stored at 150, 400 with
        // initial 90, 300 moves a child at 200, 450 to 140, 350.
        int baseLeft = basePoint == null ? Integer.MAX_VALUE : basePoint.x;
        int baseTop = basePoint == null ? Integer.MAX_VALUE : basePoint.y;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            // Without a stored background point nothing moves; children without a stored point are
            // skipped.
            if (baseLeft == Integer.MAX_VALUE || baseTop == Integer.MAX_VALUE) {
                continue;
            }
            Point childPoint = mViewPositionMap.get(childView.getId());
            if (childPoint == null) {
                continue;
            }
            if (i == 0) {
                childPoint.x = mLabelBgInitialPosition.x;
                childPoint.y = mLabelBgInitialPosition.y;
            } else {
                childPoint.x = childPoint.x - baseLeft + mLabelBgInitialPosition.x;
                childPoint.y = childPoint.y - baseTop + mLabelBgInitialPosition.y;
            }
        }
        // requestLayout lets onLayout apply the changed points; the zoom of 1 takes effect at the
        // next draw.
        requestLayout();
    }

    //撤销
    public boolean revoke() {
        // Undoes the latest add or delete by doing the opposite through super methods, so no new
        // step is recorded, then moves the flipped step onto the recover stack. Returns false when
        // there is nothing to undo.
        if (!mRevokeStack.empty()) {
            LabelEditStepBean labelEditStepBean = mRevokeStack.pop();
            View operatingView = labelEditStepBean.getOperatingView();
            if (labelEditStepBean.getOperating() == LabelEditStepBean.Operating.add) {
                labelEditStepBean.setOperating(LabelEditStepBean.Operating.delete);
                super.removeView(operatingView);
            } else {
                labelEditStepBean.setOperating(LabelEditStepBean.Operating.add);
                // Points in mViewPositionMap stay when a view is removed, so a re-added view
                // returns to where it was; a border goes back to index 1.
                if (operatingView instanceof LabelBorderView) {
                    super.addView(operatingView, 1);
                } else {
                    super.addView(operatingView);
                }
            }
            mRecoverStack.push(labelEditStepBean);
            return true;
        }
        return false;
    }

    //恢复
    public boolean recover() {
        // Mirror of revoke: redoes the latest undone step and moves it back onto the revoke stack.
        if (!mRecoverStack.empty()) {
            LabelEditStepBean labelEditStepBean = mRecoverStack.pop();
            View operatingView = labelEditStepBean.getOperatingView();
            if (labelEditStepBean.getOperating() == LabelEditStepBean.Operating.delete) {
                labelEditStepBean.setOperating(LabelEditStepBean.Operating.add);
                if (operatingView instanceof LabelBorderView) {
                    super.addView(operatingView, 1);
                } else {
                    super.addView(operatingView);
                }
            } else {
                labelEditStepBean.setOperating(LabelEditStepBean.Operating.delete);
                super.removeView(operatingView);
            }
            mRevokeStack.push(labelEditStepBean);
            return true;
        }
        return false;
    }

    /**
     * Every removal through this method records a delete step and clears the recover stack; a null
     * view is ignored. revoke and recover call super.removeView so they record nothing further.
     */
    @Override
    public void removeView(View view) {
        if (view != null) {
            super.removeView(view);
            mRevokeStack.push(new LabelEditStepBean(view, LabelEditStepBean.Operating.delete));
            mRecoverStack.clear();
        }
    }

    /**
     * Returns null when nothing is selected.
     */
    public LabelEditViewGroup getEditChildView() {
        return (LabelEditViewGroup) mEditChildView;
    }

    public float getScale() {
        return mScale;
    }

    /**
     * Clears the selection without notifying either listener.
     */
    public void clearEditState() {
        if (mEditChildView != null) {
            ((LabelEditViewGroup) mEditChildView).setIsEdit(false);
            mEditChildView = null;
        }
    }

    /**
     * Rulers are still drawn while guide lines show, whatever this flag says.
     */
    public void setIsDrawRuler(boolean isDrawRuler) {
        mIsDrawRuler = isDrawRuler;
        invalidate();
    }

    public void setChildViewClickListener(ChildViewClickListener childViewClickListener) {
        mChildViewClickListener = childViewClickListener;
    }

    public void setStateChangeListener(StateChangeListener stateChangeListener) {
        mStateChangeListener = stateChangeListener;
    }

    /**
     * px转dp
     */
    private static float px2dip(float pxValue) {
        // Divides by the system display density, e.g. 90 px at density 3 gives 30.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (pxValue / scale);
    }

    //从模板恢复
    public void initFromTemplate(List<LabelDraftViewAttrsTable> labelDraftViewAttrsTableList) {
        // Rebuilds items from template rows whose sizes and positions are in units that are scaled
        // to pixels here.
        if (labelDraftViewAttrsTableList != null && labelDraftViewAttrsTableList.size() > 0) {
            FrameLayout labelBgLayout = (FrameLayout) getChildAt(0);
            // The background drawable is cleared; the background row, handled by
            // assignAttrsToView's default branch, may set it again.
            labelBgLayout.setBackground(null);
            // Posted on the background so its laid-out left and top are known when positions are
            // computed.
            labelBgLayout.post(() -> {
                // ratio is mSizeScale * 10, the pixels-per-dp factor setLabelBgSize fitted with,
                // so template values scale with the label. Example at density 3 and ratio 7.5: a
                // value of 4 becomes 12 * 7.5 = 90 px.
                float ratio = mSizeScale * 10;
                int left = 0;
                int top = 0;
                for (LabelDraftViewAttrsTable labelDraftViewAttrsTable : labelDraftViewAttrsTableList) {
                    String attrs = labelDraftViewAttrsTable.getAttrs();
                    if (!TextUtils.isEmpty(attrs)) {
                        LabelDraftViewAttrsBean attr = GsonUtil.getInstance().getGson().fromJson(attrs, LabelDraftViewAttrsBean.class);
                        //ratio倍率缩放/放大子参数
                        attr.setWidth(Math.round(DensityUtils.dpToPx(mContext, attr.getWidth()) * ratio));
                        attr.setHeight(Math.round(DensityUtils.dpToPx(mContext, attr.getHeight()) * ratio));
                        // The background row sets the offset that maps template coordinates onto
                        // the current background, so rows after it are shifted by that offset and
                        // rows before it by 0. Example: a background left of 2 (45 px) and an
                        // actual left of 90 give offset 45, so an item at 4 (90 px) lands at 135.
                        if ("FrameLayout".equals(attr.getTypeName())) {
                            //保持背景布局位置固定
                            left = labelBgLayout.getLeft() - Math.round(DensityUtils.dpToPx(mContext, attr.getLeft()) * ratio);
                            top = labelBgLayout.getTop() - Math.round(DensityUtils.dpToPx(mContext, attr.getTop()) * ratio);
                            attr.setLeft(labelBgLayout.getLeft());
                            attr.setTop(labelBgLayout.getTop());
                        } else {
                            attr.setLeft(Math.round(DensityUtils.dpToPx(mContext, attr.getLeft()) * ratio) + left);
                            attr.setTop(Math.round(DensityUtils.dpToPx(mContext, attr.getTop()) * ratio) + top);
                        }
                        assignAttrsToView(attr);
                    }
                }
            });
        }
    }

    /**
     * Restores rows written by saveLabelToDraft; their values are already pixels, with positions
     * based on the background's first laid-out position, so they are used as stored.
     */
    public void restoreFromDraft(List<LabelDraftViewAttrsTable> labelDraftViewAttrsTableList) {
        if (labelDraftViewAttrsTableList != null && labelDraftViewAttrsTableList.size() > 0) {
            for (LabelDraftViewAttrsTable labelDraftViewAttrsTable : labelDraftViewAttrsTableList) {
                String attrs = labelDraftViewAttrsTable.getAttrs();
                if (!TextUtils.isEmpty(attrs)) {
                    assignAttrsToView(GsonUtil.getInstance().getGson().fromJson(attrs, LabelDraftViewAttrsBean.class));
                }
            }
        }
    }

    //将草稿转换为模板数据并输出到日志
    public void restoreFromDraftToTemp(String draftId, List<LabelDraftViewAttrsTable> labelDraftViewAttrsTableList) {
        // Converts draft rows into template units, the inverse of initFromTemplate, and only logs
        // the result; the rows in the given list are rewritten in place.
        if (!BaseActivity.isListEmpty(labelDraftViewAttrsTableList)) {
            // The draft info row is loaded by id and filled in after the rows are converted.
            LabelDraftInfoTable labelDraftInfoTable = DbQueries.getLabelDraftById(String.valueOf(draftId));
            FrameLayout labelBgLayout = (FrameLayout) getChildAt(0);
            labelBgLayout.setBackground(null);
            // Posted for the same reason as in initFromTemplate: the background's laid-out left
            // and top are needed.
            labelBgLayout.post(() -> {
                float ratio = mSizeScale * 10;
                int left = 0;
                int top = 0;
                for (LabelDraftViewAttrsTable labelDraftViewAttrsTable : labelDraftViewAttrsTableList) {
                    String attrs = labelDraftViewAttrsTable.getAttrs();
                    if (!TextUtils.isEmpty(attrs)) {
                        LabelDraftViewAttrsBean attr = GsonUtil.getInstance().getGson().fromJson(attrs, LabelDraftViewAttrsBean.class);
                        // Pixels are divided by ratio and turned into dp. Example at density 3 and
                        // ratio 7.5: 900 px becomes 120, then 40.
                        attr.setWidth(px2dip(attr.getWidth() / ratio));
                        attr.setHeight(px2dip(attr.getHeight() / ratio));
                        if ("FrameLayout".equals(attr.getTypeName())) {
                            attr.setLeft(px2dip(attr.getLeft() / ratio));
                            attr.setTop(px2dip(attr.getTop() / ratio));
                            // Converting the background's new value back gives the gap between its
                            // saved and current left and top; subtracting it from later items
                            // makes the same offset in initFromTemplate put them back at the same
                            // place relative to the background.
                            left = labelBgLayout.getLeft() - Math.round(DensityUtils.dpToPx(mContext, attr.getLeft()) * ratio);
                            top = labelBgLayout.getTop() - Math.round(DensityUtils.dpToPx(mContext, attr.getTop()) * ratio);
                        } else {
                            // Border rows get a fixed replacement reference and image rows lose
                            // their embedded bitmap.
                            if ("LabelBorderView".equals(attr.getTypeName())) {
                                attr.setBorderRes("https://files.example/label/zh/anInch/general/general/xx_bottom.png");
                            }
                            if ("LabelImageView".equals(attr.getTypeName())) {
                                attr.setBitmap(null);
                            }
                            attr.setLeft(px2dip((attr.getLeft() - left) / ratio));
                            attr.setTop(px2dip((attr.getTop() - top) / ratio));
                        }
                        labelDraftViewAttrsTable.setAttrs(GsonUtil.getInstance().getGson().toJson(attr));
                    }
                }
                // The info row gets fixed image, device and category values, has width and height
                // swapped and rotate set to 1, and is then written to the log as JSON; the list
                // passed in must be an ArrayList for this cast.
                labelDraftInfoTable.setAttrsTableList((ArrayList) labelDraftViewAttrsTableList);
                labelDraftInfoTable.setImg("https://files.example/label/zh/anInch/general/general/xx.png");
                labelDraftInfoTable.setDevice("9523/9523A/9525/9526/9528/9529/9510/9510A/VS10/Q1A/8001");
                float width = labelDraftInfoTable.getWidth();
                labelDraftInfoTable.setWidth(labelDraftInfoTable.getHeight());
                labelDraftInfoTable.setHeight(width);
                labelDraftInfoTable.setRotate(1);
                labelDraftInfoTable.setCategory("通用");
                LogUtils.i("labelDraftInfoTable--->\n" + GsonUtil.getInstance().getGson().toJson(labelDraftInfoTable));
            });
        }
    }

    /**
     * Renders only the label area for printing: zoom, rulers, selection and editing backgrounds
     * are switched off, the background area is drawn into a bitmap and sized for the paper, and
     * every setting is put back before returning.
     */
    public Bitmap saveLabelToBitmap() {
        float scale = mScale;
        boolean isDrawRuler = mIsDrawRuler;
        // draw scales by mScale, so it is set to 1 for the export.
        mScale = 1.0f;
        if (isDrawRuler) {
            mIsDrawRuler = false;
        }
        // Deselecting keeps the selected item from being drawn in its edit state.
        if (mEditChildView != null && mEditChildView instanceof LabelEditViewGroup) {
            ((LabelEditViewGroup) mEditChildView).setIsEdit(false);
        }
        FrameLayout labelBgLayout = (FrameLayout) getChildAt(0);
        Drawable labelBgDrawable = labelBgLayout.getBackground();
        // Editing backgrounds are swapped for print ones: a circle gets a variant drawable, a
        // square that has a background gets plain white; the original drawable was kept above for
        // the circle.
        if (mPaperShape == Constant.LabelPaperShape.circle) {
            labelBgLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_label_edit_circle_null_stroke_bg));
        } else if (mPaperShape == Constant.LabelPaperShape.square && labelBgLayout.getBackground() != null) {
            labelBgLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }
        // A template border is hidden so it stays out of the printed image.
        if (hasTemplateBg()) {
            mLabelBorderView.setVisibility(View.GONE);
        }
        // The bitmap has the background's size; translating by the background's position makes
        // draw render it at the origin, and everything outside is cut off by the bitmap bounds.
        Bitmap bitmap = Bitmap.createBitmap(labelBgLayout.getWidth(), labelBgLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Square labels get a white fill unless PrintState.transparentBackground is set; circle
        // labels get no fill here.
        if (mPaperShape == Constant.LabelPaperShape.square && !PrintState.transparentBackground) {
            canvas.drawColor(Color.WHITE);
        }
        canvas.translate(-labelBgLayout.getX(), -labelBgLayout.getY());
        draw(canvas);
        Bitmap labelBitmap;
        // For gap paper, the canvas grows to the print paper proportions with the content centred.
        // Example (unturned, not running): background 560 px high, mRealLabelHeight 28,
        // labelHeightMm 30, labelWidthMm 40 gives height 600 and width 40*600/30 = 800. The
        // content then sits 20 px from the top. Width and height use integer division.
        if (PrintState.paperType == Constant.LabelPaperType.gap) {
            //间隙纸按打印尺寸补齐画布，内容居中
            int width;
            int height;
            // The side that stands for labelHeightMm is stretched by labelHeightMm over that
            // side's millimetres after the gap, and the other side is set from the print
            // proportions.
            if (PrintState.rotate90) {
                float ratio = PrintState.labelHeightMm * 1f / mRealLabelWidth;
                width = (int) (labelBgLayout.getWidth() * ratio);
                height = PrintState.labelWidthMm * width / PrintState.labelHeightMm;
                if (PrintState.isLabelRotated) {
                    float runningRatio = PrintState.labelHeightMm * 1f / mRealLabelHeight;
                    height = (int) (labelBgLayout.getHeight() * runningRatio);
                    width = PrintState.labelWidthMm * height / PrintState.labelHeightMm;
                }
            } else {
                float ratio = PrintState.labelHeightMm * 1f / mRealLabelHeight;
                height = (int) (labelBgLayout.getHeight() * ratio);
                width = PrintState.labelWidthMm * height / PrintState.labelHeightMm;
                if (PrintState.isLabelRotated) {
                    float runningRatio = PrintState.labelHeightMm * 1f / mRealLabelWidth;
                    width = (int) (labelBgLayout.getWidth() * runningRatio);
                    height = PrintState.labelWidthMm * width / PrintState.labelHeightMm;
                }
            }
            labelBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas gapCanvas = new Canvas(labelBitmap);
            if (mPaperShape == Constant.LabelPaperShape.square && !PrintState.transparentBackground) {
                gapCanvas.drawColor(Color.WHITE);
            }
            gapCanvas.drawBitmap(bitmap, (labelBitmap.getWidth() - bitmap.getWidth()) * 0.5f,
                    (labelBitmap.getHeight() - bitmap.getHeight()) * 0.5f, null);
            // With PrintState.isLabelRotated the padded result is turned 90 degrees here; the
            // final -90 turn below depends only on rotate90.
            if (PrintState.isLabelRotated) {
                Matrix matrix = new Matrix();
                matrix.setRotate(90f);
                labelBitmap = Bitmap.createBitmap(labelBitmap, 0, 0, labelBitmap.getWidth(), labelBitmap.getHeight(), matrix, true);
            }
        } else {
            //缩放到576像素的打印宽度
            Matrix matrix = new Matrix();
            float ratio;
            // In running mode the bitmap is turned 90 degrees, so the side that becomes the
            // printed width is the one scaled to 576. Example, unturned and not running: a bitmap
            // 1200 wide gets ratio 0.48.
            if (PrintState.rotate90) {
                ratio = 576f / bitmap.getHeight();
                if (PrintState.isLabelRotated) {
                    ratio = 576f / bitmap.getWidth();
                    matrix.setRotate(90f);
                }
            } else {
                ratio = 576f / bitmap.getWidth();
                if (PrintState.isLabelRotated) {
                    ratio = 576f / bitmap.getHeight();
                    matrix.setRotate(90f);
                }
            }
            // postScale runs after the rotation, so the turned bitmap is scaled as a whole, and
            // createBitmap applies both with filtering.
            matrix.postScale(ratio, ratio);
            labelBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        // Zoom, ruler flag and selection are put back first, then the backgrounds and the border.
        mScale = scale;
        mIsDrawRuler = isDrawRuler;
        if (mEditChildView != null && mEditChildView instanceof LabelEditViewGroup) {
            ((LabelEditViewGroup) mEditChildView).setIsEdit(true);
        }
        if (mPaperShape == Constant.LabelPaperShape.circle) {
            labelBgLayout.setBackground(labelBgDrawable);
        } else if (mPaperShape == Constant.LabelPaperShape.square && labelBgLayout.getBackground() != null) {
            labelBgLayout.setBackground(mSquareBgDrawable);
        }
        if (hasTemplateBg()) {
            mLabelBorderView.setVisibility(View.VISIBLE);
        }
        // A turned canvas's output is turned back by -90 after all the steps above.
        if (PrintState.rotate90) {
            return BitmapUtils.rotateBitmap(-90, labelBitmap);
        }
        return labelBitmap;
    }

    /**
     * Serialises every child, background included, into one row per child in z order, with sizes
     * in pixels.
     */
    public List<LabelDraftViewAttrsTable> saveLabelToDraft(long draftId) {
        FrameLayout labelBgLayout = (FrameLayout) getChildAt(0);
        List<LabelDraftViewAttrsTable> labelDraftViewAttrsTableList = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            LabelDraftViewAttrsTable labelDraftViewAttrsTable = new LabelDraftViewAttrsTable();
            labelDraftViewAttrsTable.setDraftId(draftId);
            View childView = getChildAt(i);
            LabelDraftViewAttrsBean attr = new LabelDraftViewAttrsBean();
            attr.setViewId(childView.getId());
            // The simple class name is the type key assignAttrsToView switches on, so renaming a
            // class stops its rows from restoring.
            attr.setTypeName(childView.getClass().getSimpleName());
            attr.setWidth(childView.getWidth());
            attr.setHeight(childView.getHeight());
            if (childView instanceof LabelEditViewGroup) {
                // Item positions are saved relative to the background's current position, rebased
                // onto its first laid-out position, so panning does not change saved coordinates.
                // Example: background now at 150, 400 with initial 90, 300 saves an item at 200,
                // 450 as 140, 350.
                attr.setLeft(childView.getLeft() - labelBgLayout.getLeft() + mLabelBgInitialPosition.x);
                attr.setTop(childView.getTop() - labelBgLayout.getTop() + mLabelBgInitialPosition.y);
                attr.setLock(((LabelEditViewGroup) childView).getIsLock());
            } else {
                // The background row keeps only its initial position and a background name
                // matching the paper shape, or null when it has none.
                attr.setLeft(mLabelBgInitialPosition.x);
                attr.setTop(mLabelBgInitialPosition.y);
                if (childView.getBackground() == null) {
                    attr.setBgRes(null);
                } else {
                    if (mPaperShape == Constant.LabelPaperShape.circle) {
                        attr.setBgRes("shape_label_edit_circle_bg");
                    } else if (mPaperShape == Constant.LabelPaperShape.square) {
                        attr.setBgRes("shape_label_edit_square_bg");
                    }
                }
            }
            attr.setRotation(childView.getRotation());
            // Index 0 gets no type details; subclasses are handled inside their parent's branch,
            // so for LabelExcel text the getContent value replaces the getText value.
            if (i != 0) {
                if (childView instanceof LabelTextView) {
                    LabelTextView labelTextView = (LabelTextView) childView;
                    attr.setTypeName(labelTextView.getClass().getSimpleName());
                    attr.setContent(labelTextView.getText());
                    attr.setBold(labelTextView.getIsBold());
                    attr.setUnderline(labelTextView.getIsUnderline());
                    attr.setItalic(labelTextView.getIsItalic());
                    attr.setGravity(labelTextView.getGravity());
                    attr.setTextsize(labelTextView.getTextSize());
                    attr.setTypeface(labelTextView.getTypeface());
                    attr.setLineSpacing(labelTextView.getLineSpacing());
                    attr.setLetterSpacing(labelTextView.getLetterSpacing());
                    if (childView instanceof LabelDateTextView) {
                        LabelDateTextView labelDateTextView = (LabelDateTextView) childView;
                        attr.setDate(labelDateTextView.getDate());
                        attr.setDateFormat(labelDateTextView.getDateFormat());
                        attr.setTimeFormat(labelDateTextView.getTimeFormat());
                    } else if (childView instanceof LabelSerialNumberTextView) {
                        LabelSerialNumberTextView labelSerialNumberTextView = (LabelSerialNumberTextView) childView;
                        attr.setPrefix(labelSerialNumberTextView.getPrefix());
                        attr.setSuffix(labelSerialNumberTextView.getSuffix());
                        attr.setStartingValue(labelSerialNumberTextView.getStartingValue());
                        attr.setIncrementValue(labelSerialNumberTextView.getIncrementValue());
                    } else if (childView instanceof LabelExcelTextView) {
                        LabelExcelTextView labelExcelTextView = (LabelExcelTextView) childView;
                        attr.setContent(labelExcelTextView.getContent());
                        attr.setExcelColumnId(labelExcelTextView.getColumnId());
                        attr.setExcelColumnName(labelExcelTextView.getColumnName());
                    }
                } else if (childView instanceof LabelImageView) {
                    LabelImageView labelImageView = (LabelImageView) childView;
                    attr.setTypeName(labelImageView.getClass().getSimpleName());
                    attr.setBitmapClarity(labelImageView.getBitmapClarity());
                    if (!TextUtils.isEmpty(labelImageView.getBitMapUrl())) {
                        attr.setBitmapUrl(labelImageView.getBitMapUrl());
                    }
                    // Images keep their URL, when set, and a base64 PNG copy; restoring prefers
                    // the URL.
                    attr.setBitmap(BitmapUtils.bitmapToBase64(labelImageView.getBitmap(), Bitmap.CompressFormat.PNG, 100));
                    attr.setAdjustOrientation(labelImageView.getAdjustOrientation());
                } else if (childView instanceof LabelBarCodeView) {
                    LabelBarCodeView labelBarCodeView = (LabelBarCodeView) childView;
                    attr.setTypeName(labelBarCodeView.getClass().getSimpleName());
                    attr.setTextsize(labelBarCodeView.getTextSize());
                    attr.setContent(labelBarCodeView.getContent());
                    attr.setBarcodeFormat(labelBarCodeView.getBarcodeFormat());
                    attr.setBarCodeStyle(labelBarCodeView.getBarCodeStyle());
                    if (childView instanceof LabelExcelBarCodeView) {
                        LabelExcelBarCodeView labelExcelBarCodeView = (LabelExcelBarCodeView) childView;
                        attr.setExcelColumnId(labelExcelBarCodeView.getColumnId());
                        attr.setExcelColumnName(labelExcelBarCodeView.getColumnName());
                    }
                } else if (childView instanceof LabelQrCodeView) {
                    LabelQrCodeView labelQrCodeView = (LabelQrCodeView) childView;
                    attr.setTypeName(labelQrCodeView.getClass().getSimpleName());
                    attr.setContent(labelQrCodeView.getContent());
                    attr.setBarcodeFormat(labelQrCodeView.getBarcodeFormat());
                    if (childView instanceof LabelExcelQrCodeView) {
                        LabelExcelQrCodeView labelExcelQrCodeView = (LabelExcelQrCodeView) childView;
                        attr.setExcelColumnId(labelExcelQrCodeView.getColumnId());
                        attr.setExcelColumnName(labelExcelQrCodeView.getColumnName());
                    }
                } else if (childView instanceof LabelShapeView) {
                    LabelShapeView labelShapeView = (LabelShapeView) childView;
                    attr.setTypeName(labelShapeView.getClass().getSimpleName());
                    attr.setShapeStyle(labelShapeView.getShapeStyle());
                    attr.setLineStyle(labelShapeView.getLineStyle());
                    attr.setLineWidth(labelShapeView.getLineWidth());
                } else if (childView instanceof LabelSolidDottedLineView) {
                    LabelSolidDottedLineView labelSolidDottedLineView = (LabelSolidDottedLineView) childView;
                    attr.setTypeName(labelSolidDottedLineView.getClass().getSimpleName());
                    attr.setLineStyle(labelSolidDottedLineView.getLineStyle());
                    attr.setLineWidth(labelSolidDottedLineView.getLineWidth());
                } else if (childView instanceof LabelBorderView) {
                    // The border row adds its resource; its lock flag was already saved by the
                    // item branch above.
                    attr.setBorderRes(((LabelBorderView) childView).getBorderRes());
                }
            }
            labelDraftViewAttrsTable.setAttrs(GsonUtil.getInstance().getGson().toJson(attr));
            labelDraftViewAttrsTableList.add(labelDraftViewAttrsTable);
        }
        return labelDraftViewAttrsTableList;
    }

    /**
     * Removes every LabelExcel item. They are collected first because removing by index inside the
     * loop would skip the child that moves into the freed slot; each removal becomes its own
     * revoke step.
     */
    public void removeExcelView() {
        if (getChildCount() > 1) {
            List<View> excelViewList = new ArrayList<>();
            for (int i = 1; i < getChildCount(); i++) {
                View componentView = getChildAt(i);
                if (componentView instanceof LabelExcelTextView || componentView instanceof LabelExcelBarCodeView
                        || componentView instanceof LabelExcelQrCodeView) {
                    excelViewList.add(componentView);
                }
            }
            if (excelViewList.size() > 0) {
                for (View excelView : excelViewList) {
                    removeView(excelView);
                }
            }
        }
    }

    /**
     * Binarises the bitmap on a worker thread and posts showing both versions to the UI thread; a
     * null bitmap does nothing.
     */
    private void handleBitmapAndShow(LabelEditViewGroup labelImageView, Bitmap bitmap, int clarity) {
        if (bitmap != null) {
            ThreadUtils.execute(() -> {
                Bitmap binaryBitmap = ImageUtils.toBinaryBitmap(bitmap, clarity, false);
                post(new Runnable() {
                    @Override
                    public void run() {
                        ((LabelImageView) labelImageView).setBitmapShow(bitmap, binaryBitmap);
                    }
                });
            });
        }
    }

    /**
     * Creates one view from a row by its type name and hands it to addDraftOrExcelView with the
     * stored left and top; a null row is ignored.
     */
    private void assignAttrsToView(LabelDraftViewAttrsBean attr) {
        if (attr != null) {
            switch (attr.getTypeName()) {
                case "LabelTextView":
                    LabelTextView labelTextView = new LabelTextView(getContext());
                    labelTextView.setText(attr.getContent());
                    labelTextView.setTextBold(attr.isBold());
                    labelTextView.setTextUnderline(attr.isUnderline());
                    labelTextView.setTextItalic(attr.isItalic());
                    labelTextView.setGravity(attr.getGravity());
                    labelTextView.setTextSize(attr.getTextsize());
                    labelTextView.setTypeface(attr.getTypeface());
                    labelTextView.setLineSpacing(attr.getLineSpacing());
                    labelTextView.setLetterSpacing(attr.getLetterSpacing());
                    // Text items keep the stored width but wrap their height, so the height
                    // follows the restored text.
                    labelTextView.setLayoutParams(new FrameLayout.LayoutParams((int) attr.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
                    labelTextView.setIsLock(attr.isLock());
                    labelTextView.setRotation(attr.getRotation());
                    addDraftOrExcelView(labelTextView, new Point((int) attr.getLeft(), (int) attr.getTop()));
                    break;
                case "LabelDateTextView":
                    LabelDateTextView labelDateTextView = new LabelDateTextView(getContext());
                    labelDateTextView.setDate(attr.getDate());
                    labelDateTextView.setDateFormat(attr.getDateFormat());
                    labelDateTextView.setTimeFormat(attr.getTimeFormat());
                    labelDateTextView.setTextBold(attr.isBold());
                    labelDateTextView.setTextUnderline(attr.isUnderline());
                    labelDateTextView.setTextItalic(attr.isItalic());
                    labelDateTextView.setGravity(attr.getGravity());
                    labelDateTextView.setTextSize(attr.getTextsize());
                    labelDateTextView.setTypeface(attr.getTypeface());
                    labelDateTextView.setLineSpacing(attr.getLineSpacing());
                    labelDateTextView.setLetterSpacing(attr.getLetterSpacing());
                    labelDateTextView.setLayoutParams(new FrameLayout.LayoutParams((int) attr.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
                    labelDateTextView.setIsLock(attr.isLock());
                    labelDateTextView.setRotation(attr.getRotation());
                    addDraftOrExcelView(labelDateTextView, new Point((int) attr.getLeft(), (int) attr.getTop()));
                    break;
                case "LabelSerialNumberTextView":
                    LabelSerialNumberTextView labelSerialNumberTextView = new LabelSerialNumberTextView(getContext());
                    labelSerialNumberTextView.setPrefix(attr.getPrefix());
                    labelSerialNumberTextView.setSuffix(attr.getSuffix());
                    labelSerialNumberTextView.setStartingValue(attr.getStartingValue());
                    labelSerialNumberTextView.setIncrementValue(attr.getIncrementValue());
                    labelSerialNumberTextView.setTextBold(attr.isBold());
                    labelSerialNumberTextView.setTextUnderline(attr.isUnderline());
                    labelSerialNumberTextView.setTextItalic(attr.isItalic());
                    labelSerialNumberTextView.setGravity(attr.getGravity());
                    labelSerialNumberTextView.setTextSize(attr.getTextsize());
                    labelSerialNumberTextView.setTypeface(attr.getTypeface());
                    labelSerialNumberTextView.setLineSpacing(attr.getLineSpacing());
                    labelSerialNumberTextView.setLetterSpacing(attr.getLetterSpacing());
                    labelSerialNumberTextView.setLayoutParams(new FrameLayout.LayoutParams((int) attr.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
                    labelSerialNumberTextView.showNumber(0);
                    labelSerialNumberTextView.setIsLock(attr.isLock());
                    labelSerialNumberTextView.setRotation(attr.getRotation());
                    addDraftOrExcelView(labelSerialNumberTextView, new Point((int) attr.getLeft(), (int) attr.getTop()));
                    break;
                case "LabelExcelTextView":
                    LabelExcelTextView labelExcelTextView = new LabelExcelTextView(getContext());
                    labelExcelTextView.setTextBold(attr.isBold());
                    labelExcelTextView.setTextUnderline(attr.isUnderline());
                    labelExcelTextView.setTextItalic(attr.isItalic());
                    labelExcelTextView.setGravity(attr.getGravity());
                    labelExcelTextView.setTextSize(attr.getTextsize());
                    labelExcelTextView.setTypeface(attr.getTypeface());
                    labelExcelTextView.setLineSpacing(attr.getLineSpacing());
                    labelExcelTextView.setLetterSpacing(attr.getLetterSpacing());
                    labelExcelTextView.setLayoutParams(new FrameLayout.LayoutParams((int) attr.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
                    labelExcelTextView.setIsLock(attr.isLock());
                    labelExcelTextView.setRotation(attr.getRotation());
                    labelExcelTextView.setColumnId(attr.getExcelColumnId());
                    labelExcelTextView.setColumnName(attr.getExcelColumnName());
                    labelExcelTextView.setText(attr.getContent());

                    addDraftOrExcelView(labelExcelTextView, new Point((int) attr.getLeft(), (int) attr.getTop()));
                    break;
                case "LabelExcelBarCodeView":
                    LabelExcelBarCodeView labelExcelBarCodeView = new LabelExcelBarCodeView(getContext());
                    labelExcelBarCodeView.setLayoutParams(new FrameLayout.LayoutParams((int) attr.getWidth(),
                            (int) attr.getHeight()));
                    labelExcelBarCodeView.setTextSize(attr.getTextsize());
                    labelExcelBarCodeView.setContent(attr.getContent());
                    labelExcelBarCodeView.setBarcodeFormat(attr.getBarcodeFormat());
                    labelExcelBarCodeView.setBarCodeStyle(attr.getBarCodeStyle());
                    // The barcode is generated only once content, format and style are all set.
                    labelExcelBarCodeView.refreshBarCode();
                    labelExcelBarCodeView.setIsLock(attr.isLock());
                    labelExcelBarCodeView.setRotation(attr.getRotation());
                    labelExcelBarCodeView.setColumnId(attr.getExcelColumnId());
                    labelExcelBarCodeView.setColumnName(attr.getExcelColumnName());
                    addDraftOrExcelView(labelExcelBarCodeView, new Point((int) attr.getLeft(), (int) attr.getTop()));
                    break;
                case "LabelExcelQrCodeView":
                    LabelExcelQrCodeView labelExcelQrCodeView = new LabelExcelQrCodeView(getContext());
                    labelExcelQrCodeView.setLayoutParams(new FrameLayout.LayoutParams((int) attr.getWidth(),
                            (int) attr.getHeight()));
                    labelExcelQrCodeView.setContent(attr.getContent());
                    labelExcelQrCodeView.setBarcodeFormat(attr.getBarcodeFormat());
                    labelExcelQrCodeView.updateBarcode();
                    labelExcelQrCodeView.setIsLock(attr.isLock());
                    labelExcelQrCodeView.setRotation(attr.getRotation());
                    labelExcelQrCodeView.setColumnId(attr.getExcelColumnId());
                    labelExcelQrCodeView.setColumnName(attr.getExcelColumnName());
                    addDraftOrExcelView(labelExcelQrCodeView, new Point((int) attr.getLeft(), (int) attr.getTop()));
                    break;
                case "LabelQrCodeView":
                    LabelQrCodeView labelQrCodeView = new LabelQrCodeView(getContext());
                    labelQrCodeView.setLayoutParams(new FrameLayout.LayoutParams((int) attr.getWidth(),
                            (int) attr.getHeight()));
                    labelQrCodeView.setContent(attr.getContent());
                    labelQrCodeView.setBarcodeFormat(attr.getBarcodeFormat());
                    labelQrCodeView.updateBarcode();
                    labelQrCodeView.setIsLock(attr.isLock());
                    labelQrCodeView.setRotation(attr.getRotation());
                    addDraftOrExcelView(labelQrCodeView, new Point((int) attr.getLeft(), (int) attr.getTop()));
                    break;
                case "LabelBarCodeView":
                    LabelBarCodeView labelBarCodeView = new LabelBarCodeView(getContext());
                    labelBarCodeView.setLayoutParams(new FrameLayout.LayoutParams((int) attr.getWidth(),
                            (int) attr.getHeight()));
                    labelBarCodeView.setTextSize(attr.getTextsize());
                    labelBarCodeView.setContent(attr.getContent());
                    labelBarCodeView.setBarcodeFormat(attr.getBarcodeFormat());
                    labelBarCodeView.setBarCodeStyle(attr.getBarCodeStyle());
                    labelBarCodeView.refreshBarCode();
                    labelBarCodeView.setIsLock(attr.isLock());
                    labelBarCodeView.setRotation(attr.getRotation());
                    addDraftOrExcelView(labelBarCodeView, new Point((int) attr.getLeft(), (int) attr.getTop()));
                    break;
                // Images load on a worker thread, by URL through Glide when one is stored,
                // otherwise from the base64 copy, and the view is added in a posted task; rows
                // restored synchronously in the same loop are therefore added first and end up
                // below the images.
                case "LabelImageView":
                    //图片在后台线程加载
                    ThreadUtils.execute(() -> {
                        if (!TextUtils.isEmpty(attr.getBitmapUrl())) {
                            GlideUtils.loadBitmap(mContext, attr.getBitmapUrl(), new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    addLabelImageViewFromAttrsWithBitmap(attr, bitmap);
                                }
                            });
                            return;
                        }
                        addLabelImageViewFromAttrsWithBitmap(attr, BitmapUtils.base64ToBitmap(attr.getBitmap()));
                    });
                    break;
                case "LabelShapeView":
                    LabelShapeView labelShapeView = new LabelShapeView(getContext());
                    labelShapeView.setShapeStyle(attr.getShapeStyle());
                    labelShapeView.setLineStyle(attr.getLineStyle());
                    labelShapeView.setLineWidth(attr.getLineWidth());
                    labelShapeView.setLayoutParams(new FrameLayout.LayoutParams((int) attr.getWidth(), (int) attr.getHeight()));
                    labelShapeView.setIsLock(attr.isLock());
                    labelShapeView.setRotation(attr.getRotation());
                    addDraftOrExcelView(labelShapeView, new Point((int) attr.getLeft(), (int) attr.getTop()));
                    break;
                case "LabelSolidDottedLineView":
                    LabelSolidDottedLineView labelSolidDottedLineView = new LabelSolidDottedLineView(getContext());
                    labelSolidDottedLineView.setLineStyle(attr.getLineStyle());
                    labelSolidDottedLineView.setLineWidth(attr.getLineWidth());
                    labelSolidDottedLineView.setLayoutParams(new FrameLayout.LayoutParams((int) attr.getWidth(), (int) attr.getHeight()));
                    labelSolidDottedLineView.setIsLock(attr.isLock());
                    labelSolidDottedLineView.setRotation(attr.getRotation());
                    addDraftOrExcelView(labelSolidDottedLineView, new Point((int) attr.getLeft(), (int) attr.getTop()));
                    break;
                case "LabelBorderView":
                    // A restored border replaces mLabelBorderView, so setBorder and hasTemplateBg
                    // act on it; addDraftOrExcelView gives it an id and index 1.
                    mLabelBorderView = new LabelBorderView(getContext());
                    mLabelBorderView.setBorder(attr.getBorderRes());
                    mLabelBorderView.setIsLock(attr.isLock());
                    mLabelBorderView.setRotation(attr.getRotation());
                    mLabelBorderView.setLayoutParams(new FrameLayout.LayoutParams((int) attr.getWidth(), (int) attr.getHeight()));
                    addDraftOrExcelView(mLabelBorderView, new Point((int) attr.getLeft(), (int) attr.getTop()));
                    break;
                // Any other type name, including the background's row, restores the background:
                // its drawable follows bgRes and the paper shape, and its point is stored under
                // its own id.
                default:
                    FrameLayout labelBgLayout = (FrameLayout) getChildAt(0);
                    String bgRes = attr.getBgRes();
                    if (TextUtils.isEmpty(bgRes)) {
                        labelBgLayout.setBackground(null);
                    } else {
                        if (mPaperShape == Constant.LabelPaperShape.circle) {
                            labelBgLayout.setBackground(mCircleBgDrawable);
                        } else if (mPaperShape == Constant.LabelPaperShape.square) {
                            labelBgLayout.setBackground(mSquareBgDrawable);
                        }
                    }
                    addDraftOrExcelView(labelBgLayout, new Point((int) attr.getLeft(), (int) attr.getTop()));
                    break;
            }
        }
    }

    /**
     * onScaleChanged receives the rounded zoom from each pinch step; onEditStateChanged(false) is
     * sent when a touch hits no child and clears the selection.
     */
    public interface StateChangeListener {
        void onScaleChanged(float scale);

        void onEditStateChanged(boolean isEdit);
    }

    /**
     * onChildViewSelected fires when an add, a border change or a touch selects an item;
     * onChildViewDoubleClick fires after a double tap has selected one.
     */
    public interface ChildViewClickListener {
        void onChildViewDoubleClick(LabelDragViewGroup dragViewGroup, LabelEditViewGroup childView);

        void onBlankAreaClick();

        void onChildViewSelected(LabelEditViewGroup childView);
    }

    public interface LabelEditSizeListener {
        void onLabelSizeChanged(float width, float height, Constant.LabelPaperShape paperShape);
    }
}
