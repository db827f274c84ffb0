/*
 * A three-stop slider drawn entirely in onDraw. It shows a track with dots at its start, middle
 * and end, a label above each stop, and a round thumb. Dragging moves thumbX freely within the
 * track; on release, animateToClosest picks the nearest stop, stores it as progress 0, 1 or 2 and
 * animates the thumb onto it. All geometry comes from pointerRadius and barLength: the thumb
 * centre is at y = 2 * pointerRadius, the view is 3 * pointerRadius tall, and the track runs from
 * x = pointerRadius to pointerRadius + barLength. Stop positions exist only after onSizeChanged.
 */
package com.pritarel.ilabel.widget.printeredit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pritarel.ilabel.R;

public class MyPrinterSeekBar extends View {

  /**
   * Both are constants, so onDraw always draws and onTouchEvent always reports the event as
   * consumed.
   */
  private static final boolean IS_VISIBLE = true;
  private static final boolean IS_ENABLED = true;

  /**
   * 0,1,2
   */
  private int progress;
  /**
   * 轨道颜色
   */
  private int trackColor;
  /**
   * 轨道的宽度
   */
  private int barThickness;
  /**
   * 轨道的长度
   */
  private int fullLength;
  /**
   * 滑块的半径
   */
  private int pointerRadius;
  /**
   * 滑块的初始颜色
   */
  private int thumbColor;
  /**
   * 滑块被点击后的颜色
   */
  private int activeThumbColor;

  /**
   * 设置滑块的移动方向
   */
  private boolean horizontal;

  /*** Color of highlighted control parts ***/
  private int highlightColor;

  /*** Label to show in lower values ***/
  private String lowLabel;

  /*** Label to show in middle values ***/
  private String midLabel;

  /*** Label to show in highest values ***/
  private String highLabel;

  /**
   * track paint
   */
  private Paint trackPaint;
  /**
   * thumb paint
   */
  private Paint thumbPaint;
  private Paint textPaint;

  // ---Used in layouting

  private int barLength;
  // ---Dynamically calculated attributes
  private float thumbX;
  private float trackLength;
  private RectF trackRect = new RectF();
  private float valuePerPixel;
  /**
   * True from ACTION_DOWN to ACTION_UP. Moves are ignored otherwise, and the thumb centre uses
   * activeThumbColor meanwhile.
   */
  private boolean pressed;
  /**
   * X of the track's left end, middle and right end, filled in by onSizeChanged.
   */
  private float[] stopPositions;
  /**
   * Kept so a new press can cancel a snap still in progress.
   */
  private ValueAnimator snapAnimator;

  public MyPrinterSeekBar(Context context) {
    super(context);
    initAttributes(null, 0);
  }

  private void onThumbMoved(int position) {

  }

  /**
   * progress changes at once, before the thumb arrives. The animator runs from 0 to the distance
   * to travel, and applyAnimatedOffset turns each value into a position. Example: thumbX 90
   * snapping to a stop at 120 animates 0..30 and moves right.
   */
  private void animateToClosest() {
    int index = getClosestIndex();
    progress = index;
    final float startX = thumbX;
    ValueAnimator va = ValueAnimator.ofFloat(0, Math.abs(startX - stopPositions[index]));
    snapAnimator = va;
    va.start();
    va.addUpdateListener(animation -> applyAnimatedOffset(startX, index, animation));
  }

  /**
   * A dot of radius 0.4 * pointerRadius at each stop on the thumb's centre line, with the track
   * bar drawn over them.
   */
  private void drawTicks(Canvas canvas) {

    canvas.drawCircle(trackRect.left, pointerRadius * 2, pointerRadius * 0.4f, trackPaint);
    canvas.drawCircle(trackRect.left + barLength / 2.0f, pointerRadius * 2, pointerRadius * 0.4f,
        trackPaint);
    canvas.drawCircle(trackRect.left + barLength, pointerRadius * 2, pointerRadius * 0.4f,
        trackPaint);

    canvas.drawRect(trackRect, trackPaint);
  }

  private void drawLabels(Canvas canvas) {
    // The nearest stop's label is drawn in highlightColor at y = 0.8 * pointerRadius, slightly
    // above the black labels at pointerRadius. Each label is shifted left by 0.4 * pointerRadius.
    // In case 2, getHeight() / 3 equals pointerRadius at the measured height.
    int index = getClosestIndex();

    switch (index) {
      case 0:
        textPaint.setColor(highlightColor);
        canvas.drawText(lowLabel, trackRect.left - pointerRadius * 0.4f, pointerRadius * 0.8f,
            textPaint);
        textPaint.setColor(Color.BLACK);
        canvas.drawText(midLabel, trackRect.left + barLength / 2.0f - pointerRadius * 0.4f,
            pointerRadius, textPaint);
        canvas.drawText(highLabel, trackRect.left + barLength - pointerRadius * 0.4f,
            pointerRadius, textPaint);
        break;
      case 1:
        textPaint.setColor(highlightColor);
        canvas.drawText(midLabel, trackRect.left + barLength / 2.0f - pointerRadius * 0.4f,
            pointerRadius * 0.8f, textPaint);
        textPaint.setColor(Color.BLACK);
        canvas.drawText(lowLabel, trackRect.left - pointerRadius * 0.4f, pointerRadius,
            textPaint);
        canvas.drawText(highLabel, trackRect.left + barLength - pointerRadius * 0.4f,
            pointerRadius, textPaint);
        break;
      case 2:
        textPaint.setColor(Color.BLACK);
        canvas.drawText(lowLabel, trackRect.left - pointerRadius * 0.4f, getHeight() / 3.0f,
            textPaint);

        canvas.drawText(midLabel, trackRect.left + barLength / 2.0f - pointerRadius * 0.4f,
            pointerRadius, textPaint);
        textPaint.setColor(highlightColor);
        canvas.drawText(highLabel, trackRect.left + barLength - pointerRadius * 0.4f,
            pointerRadius * 0.8f, textPaint);
        break;
      default:
        //do nothing
        break;
    }

  }

  /**
   * Four concentric discs form a ringed thumb: gray at 0.92r, thumbColor at 0.9r, gray at 0.76r,
   * then the centre at 0.74r.
   */
  private void drawThumb(Canvas canvas) {

    // Draw actual thumb
    final float thumbY = pointerRadius * 2;

    thumbPaint.setColor(Color.LTGRAY);
    canvas.drawCircle(thumbX, thumbY, pointerRadius * 0.92f, thumbPaint);

    thumbPaint.setColor(thumbColor);
    canvas.drawCircle(thumbX, thumbY, pointerRadius * 0.9f, thumbPaint);
    thumbPaint.setColor(Color.LTGRAY);
    canvas.drawCircle(thumbX, thumbY, pointerRadius * 0.76f, thumbPaint);

    if (pressed) {
      thumbPaint.setColor(activeThumbColor);
    } else {
      thumbPaint.setColor(thumbColor);
    }
    canvas.drawCircle(thumbX, thumbY, pointerRadius * 0.74f, thumbPaint);
  }

  /**
   * Each styled attribute falls back to a resource value, and empty labels fall back to built-in
   * strings. The thumb starts at the right end until onSizeChanged calls setProgress.
   */
  private void initAttributes(AttributeSet attrs, int defStyle) {
    // Load defaults from resources
    final Resources resources = getContext().getResources();

    // Load styled attributes
    TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyPrinterSeekBar,
        defStyle, 0);
    highlightColor = a.getColor(R.styleable.MyPrinterSeekBar_printerSeekBarH_highlightColor,
        resources.getColor(R.color.orange));

    lowLabel = a.getString(R.styleable.MyPrinterSeekBar_printerSeekBarI_lowLabel);
    if (TextUtils.isEmpty(lowLabel)) {
      lowLabel = "低";
    }

    midLabel = a.getString(R.styleable.MyPrinterSeekBar_printerSeekBarJ_midLabel);
    if (TextUtils.isEmpty(midLabel)) {
      midLabel = "中";
    }

    highLabel = a.getString(R.styleable.MyPrinterSeekBar_printerSeekBarK_highLabel);
    if (TextUtils.isEmpty(highLabel)) {
      highLabel = "高";
    }

    barThickness = a.getDimensionPixelSize(R.styleable.MyPrinterSeekBar_printerSeekBarB_barThickness,
        resources.getDimensionPixelSize(R.dimen.bar_thickness));
    barLength = a.getDimensionPixelSize(R.styleable.MyPrinterSeekBar_printerSeekBarL_barLength,
        resources.getDimensionPixelSize(R.dimen.bar_length));

    trackColor = a.getColor(R.styleable.MyPrinterSeekBar_printerSeekBarA_trackColor,
        resources.getColor(R.color.main_back_color));
    fullLength = barLength;

    pointerRadius = a.getDimensionPixelSize(R.styleable.MyPrinterSeekBar_printerSeekBarF_pointerRadius,
        resources.getDimensionPixelSize(R.dimen.bar_pointer_radius));
    thumbColor = a.getColor(R.styleable.MyPrinterSeekBar_printerSeekBarD_thumbColor,
        resources.getColor(R.color.main_back_color));

    activeThumbColor = a.getColor(R.styleable.MyPrinterSeekBar_printerSeekBarE_activeThumbColor,
        resources.getColor(R.color.orange));

    horizontal = a.getBoolean(R.styleable.MyPrinterSeekBar_printerSeekBarC_horizontal, true);

    progress = a.getInteger(R.styleable.MyPrinterSeekBar_printerSeekBarG_progress, 1);

    a.recycle();

    // track paint
    trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    trackPaint.setColor(trackColor);

    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setColor(Color.BLACK);
    // Label size in pixels, not scaled by density.
    textPaint.setTextSize(25f);

    thumbX = barLength + pointerRadius;

    //初始化滑块的画笔
    thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    thumbPaint.setColor(thumbColor);
    thumbPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    thumbPaint.setStrokeWidth(1);
    thumbPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
    valuePerPixel = 1.0f / barLength;
    trackLength = barLength;

  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Try for textView desired size
    int dw = fullLength + 2 * pointerRadius;
    // The desired size is the track plus one thumb radius at each end, three radii tall. Example:
    // fullLength 300 and pointerRadius 20 ask for 340 x 60; under AT_MOST 320 the width becomes
    // 320 and barLength 280.
    int dh = 3 * pointerRadius;

    int widthSize;
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    widthSize = MeasureSpec.getSize(widthMeasureSpec);
    if (widthMode == MeasureSpec.EXACTLY) {
      //Must be this size
      dw = widthSize;
    } else if (widthMode == MeasureSpec.AT_MOST) {
      //Can't be bigger than...
      dw = Math.min(dw, widthSize);
    }

    // barLength follows the chosen width, while fullLength keeps the attribute value so each
    // measure starts from it.
    barLength = dw - 2 * pointerRadius;

    setMeasuredDimension(barLength + 2 * pointerRadius, dh);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Rebuilds everything derived from the width: the track rectangle centred on y = 2 *
    // pointerRadius, the value scale, the thumb via setProgress, and the stops.
    barLength = w - 2 * pointerRadius;

    trackRect.set(pointerRadius, pointerRadius * 2 - barThickness / 2.0f,
        pointerRadius + barLength, pointerRadius * 2 + barThickness / 2.0f);
    valuePerPixel = 1.0f / barLength;
    trackLength = barLength;
    setProgress(progress);
    // The same x values setProgress uses for 0, 1 and 2.
    stopPositions =
        new float[]{trackRect.left, trackRect.left + barLength / 2.0f, trackRect.left + barLength};

  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Parent must not intercept touch events
    getParent().requestDisallowInterceptTouchEvent(true);
    // Obtain coordinate based on scroll mode
    final float coord = horizontal ? event.getX() : event.getY();
    // getAction is compared unmasked and getX reads the first pointer, so only the first finger
    // moves the thumb.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        if (snapAnimator != null) {
          snapAnimator.cancel();
        }
        pressed = true;
        // A press inside the track jumps the thumb to the finger. A press outside still sets
        // pressed, so a later move can drag it.
        if (coord >= pointerRadius && coord <= pointerRadius + barLength) {
          thumbX = Math.round(coord);
          onThumbMoved(Math.round(coord));
          invalidate();
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if (pressed) {
          if (coord >= pointerRadius && coord <= pointerRadius + barLength) {
            thumbX = Math.round(coord);
            onThumbMoved(Math.round(coord));
            invalidate();
          } else if (coord < pointerRadius) {
            thumbX = pointerRadius;
            onThumbMoved(Math.round(coord));
            invalidate();
          } else if (coord > pointerRadius + barLength) {
            thumbX = pointerRadius + barLength;
            onThumbMoved(Math.round(coord));
            invalidate();
          }
        }
        break;
      case MotionEvent.ACTION_UP:
        pressed = false;
        animateToClosest();
        break;
      default:
        break;
    }

    // Returning true keeps the rest of the gesture coming to this view.
    return IS_ENABLED;
  }

  private int getClosestIndex() {
    // Starts from the track width, which is at least any in-range distance; <= lets the later stop
    // win a tie. Example: stops 20, 120, 220 and thumbX 70 give distances 50, 50 and 150, so index
    // 1.
    float distance = Math.abs(trackRect.left - trackRect.right);
    int index = 0;
    for (int i = 0; i < 3; i++) {
      float diff = Math.abs(stopPositions[i] - thumbX);
      if (diff <= distance) {
        distance = diff;
        index = i;
      }
    }
    return index;
  }

  private void applyAnimatedOffset(float startX, int index, ValueAnimator animation) {
    // The side of the stop the start lies on decides the direction; the animated value is the
    // distance covered so far.
    if (startX - stopPositions[index] > 0) {
      thumbX = startX - ((float) animation.getAnimatedValue());
    } else {
      thumbX = startX + ((float) animation.getAnimatedValue());
    }
    invalidate();
  }

  public int getProgress() {
    return progress;
  }

  //---Visibility

  @Override
  protected void onDraw(Canvas canvas) {
    if (!IS_VISIBLE) {
      return;
    }
    drawLabels(canvas);
    drawTicks(canvas);
    drawThumb(canvas);

  }

  public void setProgress(int progress) {
    // Clamps to 0..2 and places the thumb with no animation. Example: setProgress(5) stores 2 and
    // puts thumbX at barLength + pointerRadius.
    if (progress > 2) {
      progress = 2;
    }
    if (progress < 0) {
      progress = 0;
    }
    switch (progress) {
      case 0:
        thumbX = pointerRadius;
        break;
      case 1:
        thumbX = barLength / 2.0f + pointerRadius;
        break;
      case 2:
        thumbX = barLength + pointerRadius;
        break;
      default:
        //do nothing
        break;
    }

    this.progress = progress;
    invalidate();
  }

  public MyPrinterSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(attrs, 0);
  }

  public MyPrinterSeekBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initAttributes(attrs, defStyle);
  }
}
