/*
 * A text box that can be moved, pinched to scale and rotated. It is a FrameLayout holding a
 * centered EditText and corner handle images, and it listens to its own touches. onTouch sends any
 * event with two or more pointers to a ScaleGestureDetector, whose onScale changes scaleX and
 * scaleY within minScale..maxScale. A single finger drags the box by translation or, while
 * rotateEnabled is set, rotates it around the centre recorded at ACTION_DOWN. A release within 100
 * ms of the press toggles the handles and the dashed border drawn in onDraw, and the handle tags
 * decide what onClick does.
 */
package com.pritarel.ilabel.widget.printeredit;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pritarel.ilabel.R;

public class MyPrinterEditTextview extends FrameLayout implements  ScaleGestureDetector.OnScaleGestureListener,View.OnTouchListener,View.OnClickListener {
    /**
     * Passed to EditText.setTextSize, which reads a bare float as scaled pixels (sp).
     */
    private static float TEXT_SIZE = 22;
    private static final String LOG_TAG = "PrinterEditImageView---";
    private static final int MAX_POINTERS = 3;
    /**
     * Raw screen position of the previous pointer event. Each move handler applies the change from
     * here and then overwrites it, so translation or rotation builds up step by step.
     */
    protected int lastRawX;
    protected int lastRawY;
    private EditText editText;
    private Paint borderPaint;
    private ImageView imageViewDelete;// 删除按钮
    private ImageView imageViewResize; // 文本编辑 固定的

    /**
     * When true, single-finger moves rotate the view in handleRotate instead of dragging it. The
     * handle tagged pointer1 flips it.
     */
    private boolean rotateEnabled = false; //禁用 按钮判断是否是点击状态 默认关闭

    /**
     * Scale proposed by the latest onScale event, before the range and 0.05-step checks decide
     * whether it is applied.
     */
    private float currentScaleX = 1.0f;
    private float currentScaleY = 1.0f;
    /**
     * Set once onScale applies a change, so the next scale event is swallowed and returns true,
     * letting the detector take a fresh baseline.
     */
    private boolean skipNextScale = false;
    /**
     * Current scale X value.
     */
    private float adjustedScaleX = 1.0f;
    /**
     * Current scale Y value.
     */
    private float adjustedScaleY = 1.0f;
    private Context context;
    /**
     * Is currently displayed one, or all off controls.
     */
    private boolean controlsVisible = true;
    /**
     * Is needed to hide keyboard, if is click on canvas and some text is in edit mode.
     */
    private boolean tapPending = false;
    /**
     * Time of the last ACTION_DOWN. An up within 100 ms of it counts as a tap.
     */
    private long touchDownTime = 0;
    /**
     * Layout bounds of the touched view captured at ACTION_DOWN. Their midpoint is the rotation
     * centre.
     */
    private  int viewLeft;
    private  int viewRight;
    private  int viewTop;
    private  int viewBottom;
    // handle
    private int handleCount;
    private final int minWidth = 15 * 10;// 150
    private final int maxWidth = 1000;

    /**
     * Bounds for scaleX and scaleY, set to 0.1 and 4 in the constructor.
     */
    private float minScale;
    private float maxScale;


    /**
     * Rotation in degrees, seeded from the view at ACTION_DOWN and increased by each move's angle.
     */
    private float startRotation = 0;

    /**
     * Flag for multitouch.
     */
    private boolean scaling = false;




    /**
     * Receives only events with more than one pointer and calls back onScale, onScaleBegin and
     * onScaleEnd on this view.
     */
    private ScaleGestureDetector scaleDetector;





    public MyPrinterEditTextview(Context context) {
        this(context, null);
    }


    /**
     * Drag path used when rotation is off. Raw coordinates stay put as the view moves, so the
     * difference is the true finger motion. Example: last raw x 300, new raw x 340 and
     * translationX 10 give translationX 50.
     */
    private void handleSingleTouch(MotionEvent motionEvent, int action) {
        // 单击 或拖动 加载到 显示区间 调用 lastRawX 初始位置
        switch (action) {
            case MotionEvent.ACTION_MOVE:
            this.setTranslationX(getTranslationX()
                        + motionEvent.getRawX() - this.lastRawX);
            this.setTranslationY(getTranslationY()
                        + motionEvent.getRawY() - this.lastRawY);

                this.lastRawX = (int) motionEvent.getRawX();
                this.lastRawY = (int) motionEvent.getRawY();
                break;
            // A secondary finger lifting ends the gesture just like the last one. Parent
            // interception is allowed again, and a press shorter than 100 ms flips the controls.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                scaling = false;
                tapPending = true;
                if (System.currentTimeMillis() - touchDownTime < 100) {
                    //Show or hide controls if is just short click
                    if (!controlsVisible) {
                        showControls();
                    } else {
                        hideControls();
                    }
                }
                getParent().requestDisallowInterceptTouchEvent(false);

                break;
            default:

                break;
        }
    }
    /**
     * Create handle to be shown
     *
     * @param pointerNum - number of handle 0-3
     */
    private ImageView createHandle(int pointerNum) {
        // Each handle is a 100 x 100 px child with a 15 px margin, pinned to the corner that
        // pointerNum selects. Its tag is what onClick switches on.
        ImageView imageViewHandle = new ImageView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(100, 100);
        layoutParams.setMargins(15, 15, 15, 15);

        switch (pointerNum) {
            case 0:// delete
                layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                imageViewHandle.setImageResource(R.mipmap.img_delete_txt);
                break;
            case 1:
                layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
                imageViewHandle.setImageResource(R.mipmap.edit_pic_rotate_off);
                break;
            case 2:
                layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
                imageViewHandle.setImageResource(R.mipmap.icon_pt_error_rotate_90);
                break;
            case 3:
                layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                imageViewHandle.setImageResource(R.mipmap.img_adjust_txt);
                break;

        }
        imageViewHandle.setLayoutParams(layoutParams);
        // Added after the EditText, so the handle draws above it and gets touches first where they
        // overlap.
        this.addView(imageViewHandle, layoutParams);

        imageViewHandle.setTag("pointer" + pointerNum);


        imageViewHandle.setOnClickListener(this);
        imageViewHandle.setScaleType(ImageView.ScaleType.FIT_XY);
        imageViewHandle.setVisibility(VISIBLE);
        return imageViewHandle;
    }




    public MyPrinterEditTextview(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Returns the height of the navigation bar, or 0 if there is none.
     *
     * @param activity
     * @return
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static int getNavigationBarHeight(Activity activity) {
        // getMetrics reports the height available to the app and getRealMetrics the whole display.
        // A positive difference is taken as the navigation bar height.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;

        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;

        if (realHeight > usableHeight)
            return realHeight - usableHeight;
        else
            return 0;
    }

    /**
     * Method for check, if keyboard is here or not
     *
     * @param activity
     * @return
     */
    public static boolean isKeyboardShowing(Activity activity) {
        // Example: a decor height of 1800 gives a threshold of 1200. A visible bottom of 1000 plus
        // a 0 px bar returns true; 1500 returns false.
        int contentViewHeight = activity.getWindow().getDecorView().getHeight();
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int visibleBottomOfContentView = r.bottom + getNavigationBarHeight(activity);
        return contentViewHeight * 2 / 3 > visibleBottomOfContentView;

    }

    /**
     * 6 px padding on all sides for widths over 800 px, 5 px otherwise.
     */
    private void updatePadding(int width) {
        int pad = 5;
        if (width > 800) pad = 6;
        editText.setPadding(pad, pad, pad, pad);
    }

    /**
     * This method is called when scale is just finished.
     */
    private void clearScaling() {
        // 延迟更改参数
        scaling  = false;
    }

    //-------OnScaleGestureListener------------------------------------------------------------------
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Scales from the view's current scale, not from the gesture start. An axis changes only
        // if the step exceeds 0.05 in the factor's direction and the proposed value is inside the
        // range. Example: scaleX 1.0 with factor 1.1 gives 1.1, a 0.1 step, so it is applied;
        // factor 1.02 moves only 0.02 and is dropped.
        float diff = 1;
        float factor = detector.getScaleFactor();
        // A non-finite factor would make the scale infinite or NaN, so the event is ignored.
        if (Float.isInfinite(factor) || Float.isNaN(factor)) return false;
        if (skipNextScale) {
            skipNextScale = false;
            return true;
        }


        // set scale changes
        currentScaleX = getScaleX() * factor;
        currentScaleY = getScaleY() * factor;

        if (((currentScaleX < maxScale) && (factor > 1) && (currentScaleX - getScaleX()) > 0.05f)
                || ((currentScaleX > minScale) && (factor < 1) && (getScaleX() -currentScaleX) > 0.05f)) {
            // If one more factor step past currentScaleX would leave the range, factor becomes
            // bound / currentScaleX before it is applied to the current scale.
            if (currentScaleX * factor < minScale) {
                diff = minScale / currentScaleX;
                factor = diff;
            }
            if (currentScaleX * factor > maxScale) {
                diff = maxScale / currentScaleX;
                factor = diff;
            }

            adjustedScaleX = getScaleX() * factor;
            setScaleX(adjustedScaleX);
            skipNextScale = true;
        }


        // The Y axis reads factor after the X block may have replaced it, while currentScaleY was
        // computed from the factor as received.
        if (((currentScaleY < maxScale) && (factor > 1) &&  (currentScaleY - getScaleY()) > 0.05f)
                || ((currentScaleY > minScale) && (factor < 1) && (getScaleY() - currentScaleY) > 0.05f)) {
            if (currentScaleY * factor < minScale) {
                factor = minScale / currentScaleY;
            }
            if (currentScaleY * factor > maxScale) {
                factor = maxScale / currentScaleY;
            }



            adjustedScaleY = getScaleY() * factor;
            setScaleY(adjustedScaleY);
            skipNextScale = true;
        }


        // A dropped step returns false, so the detector keeps its baseline and the pinch adds up.
        return skipNextScale;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on to deliver onScale events for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // After a pinch, onTouch ignores events until clearScaling runs, so the lifting fingers do
        // not become a drag or tap.
        scaling = true;

    }
    //============================================================================================================

    /**
     * Implementation of a border and handles.
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // The border is inset 100 px on every side. A ViewGroup draws its children after onDraw,
        // so the border lies beneath the text and handles.
        if (controlsVisible) {//控制手柄的绘制
            canvas.drawRect(100, 100, getWidth() -  100, getHeight() - 100, borderPaint);

        }
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size gives no usable width, so nothing is updated.
        if (w < 1 || h < 1) return;
        // Padding is recomputed only when the view grows. The call is posted to the EditText, so
        // it runs after the current layout pass rather than inside it.
        if (w > oldw) {
            editText.post(new Runnable() {
                @Override
                public void run() {
                    updatePadding(w);
                }
            });



        }
    }



    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // While controls are hidden, a drag is not handled; a tap still arrives and shows them.
        if (!controlsVisible && event.getActionMasked() == MotionEvent.ACTION_MOVE) return false;
        // Each event during this state schedules another clearScaling 500 ms ahead and goes
        // unhandled. Single-finger handling resumes only after a quiet 500 ms.
        if (scaling) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    clearScaling();
                }
            }, 500);

            return false;
        }


        // Touches reported for the resize handle go to its own onTouchEvent, with parent
        // interception allowed again.
        if (v == imageViewResize) { // 编辑start
            getParent().requestDisallowInterceptTouchEvent(false);
            return imageViewResize.onTouchEvent(event);
        }

        // Two or more fingers make a pinch, which is no longer a tap. If the detector consumes the
        // event, the drag and rotate handling below is skipped.
        if (event.getPointerCount() > 1) {
            tapPending = false;
            if (scaleDetector.onTouchEvent(event)) {
                return true;
            }
        }

        int action = event.getAction();
        // Masking drops the pointer index, so ACTION_POINTER_UP matches whichever finger lifted.
        int pureaction = action & MotionEvent.ACTION_MASK;

        // Records everything the move handlers measure against: bounds for the rotation centre,
        // start position, press time and current rotation. The parent is asked not to intercept,
        // so a scrolling container cannot take the drag.
        if (pureaction == MotionEvent.ACTION_DOWN) {  //所有事件都需要的初始值
            viewLeft = v.getLeft();
            viewRight = v.getRight();
            viewTop = v.getTop();
            viewBottom = v.getBottom();

            lastRawX = (int) event.getRawX();
            lastRawY = (int) event.getRawY();

            touchDownTime = System.currentTimeMillis();

            startRotation = v.getRotation(); //判断是否是按钮旋转 初始值为imageView

            tapPending = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (rotateEnabled) {//处理imageview旋转
            handleRotate(v, event, pureaction);
        } else {
            handleSingleTouch(event, pureaction);// 处理 其他未知事件
        }

        // Redraws the border after every handled event. Returning true keeps the rest of the
        // gesture coming here.
        invalidate();
        return true;
    }

    /**
     * Signed angle in degrees at center between previous and current (law of cosines, sign from cross product).
     */
    public float angleBetween(Point center, Point previous, Point current) {
        // Example: centre (0,0), previous (10,0), current (0,10). The cross product 10*10 - 0*0 =
        // 100 is positive and cos = (100 + 100 - 200) / (2 * 10 * 10) = 0, giving +90 degrees,
        // clockwise on screen because y grows downward.
        float dx1 = previous.x - center.x;
        float dy1 = previous.y - center.y;
        float dx2 = current.x - center.x;
        float dy2 = current.y - center.y;
        float lengthSq1 = dx1 * dx1 + dy1 * dy1;
        float lengthSq2 = dx2 * dx2 + dy2 * dy2;
        boolean clockwise = (previous.x - center.x) * (current.y - center.y)
                - (previous.y - center.y) * (current.x - center.x) > 0;
        double cos = (lengthSq1 + lengthSq2
                - ((current.x - previous.x) * (current.x - previous.x)
                + (current.y - previous.y) * (current.y - previous.y)))
                / (Math.sqrt(lengthSq1) * 2.0 * Math.sqrt(lengthSq2));
        // Integer rounding and floating error can push cos just outside [-1, 1], where Math.acos
        // returns NaN.
        if (cos > 1.0) {
            cos = 1.0;
        } else if (cos < -1.0) {
            cos = -1.0;
        }
        double angle = Math.acos(cos);
        return (float) (clockwise ? Math.toDegrees(angle) : -Math.toDegrees(angle));
    }

    /**
     * Release handling matches handleSingleTouch; only the move branch differs.
     */
    protected void handleRotate(View v, MotionEvent event, int action) { //handleRotate 旋转处理方法
        switch (action) {
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                scaling = false;
                tapPending = true;
                if (System.currentTimeMillis() - touchDownTime < 100) {
                    //Show or hide controls if is just short click
                    if (!controlsVisible) {
                        showControls();
                    } else {
                        hideControls();
                    }
                }
                getParent().requestDisallowInterceptTouchEvent(false);

                break;
            case MotionEvent.ACTION_MOVE:
                float xx = event.getRawX();
                float yy = event.getRawY();

                // The centre stays fixed for the gesture, taken from the layout bounds captured at
                // ACTION_DOWN, while the pointer points are raw screen coordinates. Each move adds
                // the signed angle swept since the last event.
                Point center = new Point(viewLeft + (viewRight - viewLeft) / 2, viewTop + (viewBottom - viewTop) / 2);
                Point current = new Point((int) event.getRawX(), (int) event.getRawY());
                Point previous = new Point(lastRawX, lastRawY);
                float angleBetween = angleBetween(center, previous, current);
                startRotation += angleBetween;
                v.setRotation(startRotation);
                this.lastRawX = (int) event.getRawX();
                this.lastRawY = (int) event.getRawY();
                break;
        }
    }

    /**
     * Children are added in order: the centered EditText first, then the delete and resize handles
     * above it. The scale detector and this view's own touch listener follow.
     */
    public MyPrinterEditTextview(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);


        this.context = context;

        minScale = 0.1f;
        maxScale = 4f;



        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        // A minimum of 300 px and two ems keeps an empty box wide enough to tap.
        editText = new EditText(context);
        editText.setMinEms(2);
        editText.setMinWidth(300);
        editText.setTextSize(TEXT_SIZE);// 设置字体大小
        editText.setTextColor(Color.BLACK);// set text color 

        // With the EditText's own background removed, the dashed border is the only frame around
        // the text.
        editText.setBackgroundDrawable(null);
        editText.setGravity(Gravity.CENTER);

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);//must set otherwise edit text can't get focus.

        editText.setLayoutParams(layoutParams);

        // define paint for border
        this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.borderPaint.setColor(Color.RED);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        // Dashes and gaps of 10 px each.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{10, 10, 10, 10}, // lines lengths
                1); // phase for first line


        this.borderPaint.setPathEffect(dashPathEffect);

        this.borderPaint.setStrokeWidth(3);

        this.addView(editText, layoutParams);

        this.imageViewDelete = this.createHandle(0);

        this.imageViewResize = this.createHandle(3);




        handleCount = 3;

        scaleDetector = new ScaleGestureDetector(context, this);

        this.setOnTouchListener(this);
        // A FrameLayout with no background skips onDraw, which draws the dashed border.
        setWillNotDraw(false);

        invalidate();
    }

    public void showKeyboard(EditText editTextPrinter) {
        if (editTextPrinter != null) {
            InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                editTextPrinter.requestFocus();
                imm.showSoftInput(editTextPrinter, 0);
            }
        }
    }


    /**
     * Hides the keyboard through the EditText's window token, then clears focus and hides the
     * cursor.
     */
    public void releaseEditText(EditText edit) {
        InputMethodManager imm =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
        edit.clearFocus();
        edit.setCursorVisible(false);
    }

    /**
     * Show all controls.
     */
    public void showControls() {
        // The border returns on the next draw, which onTouch requests after each event.
        controlsVisible = true;

        imageViewDelete.setVisibility(VISIBLE);
        imageViewResize.setVisibility(VISIBLE);
    }

    public void setControlsVisible(boolean controlsVisible) {
        if(controlsVisible){
            showControls();
        }else{
            hideControls();
        }
    }

    /**
     * Hide all controls.
     */
    public void hideControls() {
        // INVISIBLE rather than GONE keeps the handles' space in the layout, so the box does not
        // change size.
        controlsVisible = false;

        imageViewDelete.setVisibility(INVISIBLE);
        imageViewResize.setVisibility(INVISIBLE);


        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Hides the soft keyboard for the given EditText.
     */
    public static void  hideKeyboard(EditText editText, Context context){

        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(),
                0);///隐藏键盘
    }


    /**
     * Same steps as showKeyboard, applied to this view's own EditText.
     */
    public void showEditTextKeyboard(){
        if(editText!=null){
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                editText.requestFocus();
                imm.showSoftInput(editText, 0);
            }
        }

    }


    @Override
    public void onClick(View v) {
        // Handles from createHandle carry the tags matched here; any other tag does nothing.
        String tag = (String) v.getTag();
        switch (tag) {
            // The delete handle removes the whole box from its parent, which must be a
            // LinearLayout for the cast to succeed.
            case "pointer0":
                ((LinearLayout) this.getParent()).removeView(this);
                break;
            case "pointer1":
                // Flips rotateEnabled and swaps the icon to show the new state. onTouch reads the
                // flag on the next gesture.
                if (rotateEnabled) { //rotate 按钮点击事件 是否启用 按钮进行切换
                    rotateEnabled = false;
                    ((ImageView) v).setImageResource(R.mipmap.edit_pic_rotate_off);
                } else {
                    rotateEnabled = true;
                    ((ImageView) v).setImageResource(R.mipmap.edit_pic_rotate_on);
                }
                break;
            case "pointer2":
                // Adds a quarter turn per click without wrapping: 90, 180, 270, 360 and so on.
                this.setRotation(this.getRotation() + 90);
                break;
            default:
                //do nothing
                break;
        }


    }


    public void focusAndShowKeyboard(View view, Context mContext) {

        // The keyboard is requested only if the view actually took focus.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager)mContext.getSystemService(
                    Context.INPUT_METHOD_SERVICE);

            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);

            Drawable drawable=getResources().getDrawable(R.mipmap.printer_ft1_icon61);
            drawable.setBounds(1,1,80,80);

        }


    }
}
