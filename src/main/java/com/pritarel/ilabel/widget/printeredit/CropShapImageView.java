/*
 * Shows a bitmap scaled to fit the view with a translucent mask over it, and punches a shape out
 * of the mask inside a movable crop rectangle (cropRect), outlined with red dashes.
 * setShapePicture picks shapeType and sets the starting cropRect, buildShapePath turns cropRect
 * into shapePath, and onDraw, getCroppedBitmap and getMaskBitmap all use that path. A companion
 * handle view (adjustImageView) travels with the rectangle's bottom-right corner: touches on this
 * view drag the rectangle, while touches on the handle resize it through setScaleXY.
 * setAdjustImageView must come before setImageBitmap so the handle gets the touch listener, and
 * setImageBitmap must run after layout, because it builds the bitmaps, the mask canvas and every
 * paint that later drawing uses.
 */
package com.pritarel.ilabel.widget.printeredit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.pritarel.ilabel.R;

public class CropShapImageView extends AppCompatImageView implements View.OnTouchListener {

    //region Property
    private static final String TAG = "CropShapImageView---";

    /**
     * Last touch position. The body-drag branch updates it on each move so its deltas are
     * incremental; the handle branch sets it only on ACTION_DOWN, so its deltas run from the start
     * of the gesture.
     */
    private float touchX, touchY;
    private double initialDistance;
    private float initialWidth, initialHeight;
    /**
     * Set on ACTION_DOWN to the centre of cropRect (right minus half the width).
     */
    private float anchorX, anchorY;//the coordinates of this anchor point don't change

    /**
     * sourceBitmap is the fit-scaled copy of the input; canvasBitmap is a view-sized layer that
     * maskCanvas paints the mask into.
     */
    private Bitmap sourceBitmap, canvasBitmap;

    /**
     * When true, setScaleXY resizes by the scale ratio instead of by the raw drag offset; it is
     * set only for shapeType 0 and 4.
     */
    private boolean keepRatio = false;

    /**
     * Kept in view coordinates, the same space as touch events and onDraw.
     */
    private RectF cropRect = new RectF();

    /**
     * Inset in pixels between cropRect and the shape path, and also the stroke width of dashPaint
     * and erasePaint.
     */
    private final float padding = 3;

    private Paint borderPaint;
    private Paint erasePaint;
    private Paint dashPaint;

    private Canvas maskCanvas;

    private PaintFlagsDrawFilter drawFilter;

    /**
     * Assigned only by setShapePicture; the default of 1 gives a closed rectangle.
     */
    private int shapeType = 1;//0、1：矩形，2：三角形，3：五角星，4：圆形，5：椭圆

    private Path shapePath = new Path();

    /**
     * Also used as borderPaint's colour.
     */
    private int maskColor = 0xBB000000;//可调节蒙版透明度

    private ImageView adjustImageView;

    /**
     * Edges recorded before and after setScaleXY resizes the rectangle, so the follow-up offset
     * can compensate for the movement.
     */
    private float prevRight, currRight, prevBottom, currBottom;
    //endregion

    public CropShapImageView(Context context) {
        this(context, null);
    }

    public CropShapImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropShapImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static double distance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Returns the part of the image under cropRect, with pixels outside the shape left
     * transparent. sourceRectF is where the centred bitmap sits in view coordinates: for a 400x300
     * view and a 400x200 bitmap it is (0,50,400,250).
     */
    public Bitmap getCroppedBitmap() {
        if (null == sourceBitmap || sourceBitmap.getWidth() == 0) {
            return null;
        }
        RectF sourceRectF = new RectF((getWidth() - sourceBitmap.getWidth()) / 2f, (getHeight() - sourceBitmap.getHeight()) / 2f,
                (getWidth() + sourceBitmap.getWidth()) / 2f, (getHeight() + sourceBitmap.getHeight()) / 2f);
        // intersect() shrinks sourceRectF in place; with no overlap the same sourceBitmap object
        // is returned, not a new bitmap.
        if (!sourceRectF.intersect(cropRect)) {
            return sourceBitmap;//cropped rect has no intersection with source bitmap, return the source bitmap
        }

        Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        resultBitmap.setHasAlpha(true);
        Canvas resultCanvas = new Canvas(resultBitmap);

        resultCanvas.setDrawFilter(drawFilter);

        // A copy of borderPaint, so neither onDraw nor a later call sees these settings.
        Paint shapePaint = new Paint(borderPaint);
        shapePaint.setColor(Color.BLACK);
        shapePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // The path is in view coordinates, so the canvas is shifted by the centring offset to draw
        // it in bitmap coordinates, then shifted back so the bitmap drawn at 0,0 covers it
        // exactly.
        resultCanvas.translate(-(getWidth() - sourceBitmap.getWidth()) / 2f, -(getHeight() - sourceBitmap.getHeight()) / 2f);
        resultCanvas.drawPath(shapePath, shapePaint);
        resultCanvas.translate((getWidth() - sourceBitmap.getWidth()) / 2f, (getHeight() - sourceBitmap.getHeight()) / 2f);
        // SRC_IN keeps bitmap pixels only where the opaque path was painted, so everything outside
        // the shape stays transparent.
        shapePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        resultCanvas.drawBitmap(sourceBitmap, 0, 0, shapePaint);

        // Clamps cropRect to the bitmap's bounds in view coordinates. Example: a 400-wide view
        // with a 300-wide bitmap has an offset of 50, so cropRect.left 20 becomes 50 and
        // cropRect.right 380 becomes 350.
        int left = cropRect.left < (getWidth() - sourceBitmap.getWidth()) / 2f ?
                (getWidth() - sourceBitmap.getWidth()) / 2 : (int) cropRect.left;
        int top = (int) (cropRect.top < (getHeight() - sourceBitmap.getHeight()) / 2f ?
                (getHeight() - sourceBitmap.getHeight()) / 2f : cropRect.top);
        int right = cropRect.right > (getWidth()
                + sourceBitmap.getWidth()) / 2f ?
                (getWidth() + sourceBitmap.getWidth()) / 2 : (int) cropRect.right;
        int bottom = cropRect.bottom > (getHeight() + sourceBitmap.getHeight()) / 2f ?
                (getHeight() + sourceBitmap.getHeight()) / 2 : (int) cropRect.bottom;

        // Subtracting the offset converts back to bitmap pixels; in the example above this gives x
        // 0 and width 300.
        Bitmap finalBitmap = Bitmap.createBitmap(resultBitmap,
                left - (getWidth() - sourceBitmap.getWidth()) / 2,
                top - (getHeight() - sourceBitmap.getHeight()) / 2,
                right - left,
                bottom - top);

        resultCanvas = new Canvas(resultBitmap);
        resultCanvas.setDrawFilter(drawFilter);
        resultCanvas.setBitmap(finalBitmap);

        return finalBitmap;
    }

    /**
     * Returns a copy of the image with the shape area cleared. XOR with opaque black over opaque
     * pixels gives zero alpha inside the path and leaves pixels outside it unchanged; the canvas
     * is shifted so the view-space path lines up with the bitmap.
     */
    public Bitmap getMaskBitmap() {
        if (null == sourceBitmap || sourceBitmap.getWidth() == 0) {
            return null;
        }
        Bitmap resultBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        resultBitmap.setHasAlpha(true);
        Canvas resultCanvas = new Canvas(resultBitmap);

        resultCanvas.setDrawFilter(drawFilter);

        Paint shapePaint = new Paint(borderPaint);
        shapePaint.setColor(Color.BLACK);
        shapePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        shapePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        resultCanvas.translate(-(getWidth() - sourceBitmap.getWidth()) / 2f, -(getHeight() - sourceBitmap.getHeight()) / 2f);
        resultCanvas.drawPath(shapePath, shapePaint);
        return resultBitmap;
    }

    /**
     * Five star vertices inside cropRect, inset by padding, ordered top, lower-left, right, left,
     * lower-right, with the top repeated to close the star. For rect (0,0,100,100) the points are
     * (47,3), (15.5,97), (97,43), (3,43), (84.5,97), (47,3).
     */
    public float[] getHandlePoints() {
        float[] pts = new float[12];
        pts[0] = cropRect.right - padding - cropRect.width() / 2f;
        pts[1] = cropRect.top + padding;
        pts[2] = cropRect.left + padding + cropRect.width() / 8f;
        pts[3] = cropRect.bottom - padding;
        pts[4] = cropRect.right - padding;
        pts[5] = cropRect.top + padding + cropRect.height() / 2.5f;
        pts[6] = cropRect.left + padding;
        pts[7] = cropRect.top + padding + cropRect.height() / 2.5f;
        pts[8] = cropRect.right - padding - cropRect.width() / 8f;
        pts[9] = cropRect.bottom - padding;
        pts[10] = pts[0];
        pts[11] = pts[1];
        return pts;
    }

    /**
     * Each edge reads width() after the previous edge has already moved, so a 100-wide rectangle
     * grows to 102.01. The handle then moves by the same amount as the right and bottom edges,
     * keeping it on the corner. adjustImageView must already be set.
     */
    public void enlarge() {
        float oldRight = cropRect.right, oldBottom = cropRect.bottom;
        cropRect.left -= cropRect.width() * 0.01f;
        cropRect.right += cropRect.width() * 0.01f;
        cropRect.top -= cropRect.height() * 0.01f;
        cropRect.bottom += cropRect.height() * 0.01f;
        adjustImageView.setTranslationX(adjustImageView.getTranslationX() + cropRect.right - oldRight);
        adjustImageView.setTranslationY(adjustImageView.getTranslationY() + cropRect.bottom - oldBottom);
        invalidate();
    }

    /**
     * Mirrors enlarge: a 100-wide rectangle becomes 99 after the left edge moves and 98.01 after
     * the right edge.
     */
    public void shrink() {
        float oldRight = cropRect.right, oldBottom = cropRect.bottom;
        cropRect.left += cropRect.width() * 0.01f;
        cropRect.right -= cropRect.width() * 0.01f;
        cropRect.top += cropRect.height() * 0.01f;
        cropRect.bottom -= cropRect.height() * 0.01f;
        adjustImageView.setTranslationX(adjustImageView.getTranslationX() + cropRect.right - oldRight);
        adjustImageView.setTranslationY(adjustImageView.getTranslationY() + cropRect.bottom - oldBottom);
        invalidate();
    }

    /**
     * Shifts the rectangle and the handle together so the handle stays on the corner.
     */
    public void moveByX(float dx) {
        cropRect.offset(dx, 0);
        adjustImageView.setTranslationX(adjustImageView.getTranslationX() + dx);
        invalidate();
    }

    public void moveByY(float dy) {
        cropRect.offset(0, dy);
        adjustImageView.setTranslationY(adjustImageView.getTranslationY() + dy);
        invalidate();
    }

    public boolean containsPoint(float x, float y) {
        return cropRect.contains(x, y);
    }

    public void buildShapePath(int index) {
        switch (index) {
            // Left open, with no close(), so the dashed stroke skips the left edge while the fills
            // in onDraw and the export methods still cover the whole rectangle.
            case 0:
                shapePath.reset();
                shapePath.moveTo(cropRect.left + padding, cropRect.top + padding);
                shapePath.lineTo(cropRect.right - padding, cropRect.top + padding);
                shapePath.lineTo(cropRect.right - padding, cropRect.bottom - padding);
                shapePath.lineTo(cropRect.left + padding, cropRect.bottom - padding);
                break;
            case 1:
                shapePath.reset();
                shapePath.moveTo(cropRect.left + padding, cropRect.top + padding);
                shapePath.lineTo(cropRect.right - padding, cropRect.top + padding);
                shapePath.lineTo(cropRect.right - padding, cropRect.bottom - padding);
                shapePath.lineTo(cropRect.left + padding, cropRect.bottom - padding);
                shapePath.close();
                break;
            case 2:
                shapePath.reset();
                shapePath.moveTo(cropRect.centerX(), cropRect.top + padding);
                shapePath.lineTo(cropRect.left + padding, cropRect.bottom - padding);
                shapePath.lineTo(cropRect.right - padding, cropRect.bottom - padding);
                shapePath.close();
                break;
            case 3:
                shapePath.reset();
                float[] points = getHandlePoints();
                // Walks the six coordinate pairs from getHandlePoints; the first pair gets moveTo
                // and then a zero-length lineTo, and the last pair returns the path to the top
                // vertex.
                for (int i = 0; i < points.length - 1; i = i + 2) {
                    if (i == 0) {
                        shapePath.moveTo(points[0], points[1]);
                    }
                    shapePath.lineTo(points[i], points[i + 1]);
                }
                break;
            case 4:
                shapePath.reset();
                // The radius comes from the width only; setShapePicture gives this shape a square
                // rect.
                shapePath.addCircle(cropRect.left + cropRect.width() / 2, cropRect.top + cropRect.height() / 2, cropRect.width() / 2 - padding, Path.Direction.CW);
                break;
            case 5:
                shapePath.reset();
                shapePath.addOval(cropRect.left + padding, cropRect.top + padding, cropRect.right - padding, cropRect.bottom - padding, Path.Direction.CW);
                break;
            default:
                break;
        }
    }

    /**
     * Swaps width and height around the same centre: a 200x100 rectangle centred at (150,150)
     * becomes (100,50,200,250). The handle's translation is then adjusted so its centre lands on
     * the new bottom-right corner, since getX() already includes the translation.
     */
    public void rotateRectLeft() {
        RectF tempRect = new RectF(cropRect);
        cropRect.set(cropRect.centerX(), cropRect.centerY(), cropRect.centerX(), cropRect.centerY());
        cropRect.inset(-tempRect.height() / 2f, -tempRect.width() / 2f);
        adjustImageView.setTranslationX(adjustImageView.getTranslationX() + cropRect.right - adjustImageView.getX() - adjustImageView.getWidth() / 2f);
        adjustImageView.setTranslationY(adjustImageView.getTranslationY() + cropRect.bottom - adjustImageView.getY() - adjustImageView.getHeight() / 2f);
        invalidate();//schedules onDraw
    }

    /**
     * A quarter turn either way gives the same axis-aligned rectangle, so the same swap is
     * applied.
     */
    public void rotateRectRight() {
        RectF tempRect = new RectF(cropRect);
        cropRect.set(cropRect.centerX(), cropRect.centerY(), cropRect.centerX(), cropRect.centerY());
        cropRect.inset(-tempRect.height() / 2f, -tempRect.width() / 2f);
        adjustImageView.setTranslationX(adjustImageView.getTranslationX() + cropRect.right - adjustImageView.getX() - adjustImageView.getWidth() / 2f);
        adjustImageView.setTranslationY(adjustImageView.getTranslationY() + cropRect.bottom - adjustImageView.getY() - adjustImageView.getHeight() / 2f);
        invalidate();//schedules onDraw
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);

        if (maskCanvas != null) {
            // SRC replaces the layer's pixels instead of blending, which clears the hole punched
            // on the previous frame before it is redrawn.
            maskCanvas.drawColor(maskColor, PorterDuff.Mode.SRC);
            // Rebuilt on every frame so the path always matches the current cropRect.
            buildShapePath(shapeType);
            // The dash stroke is widened from 3 to 12 so that, after the erase fill clears its
            // inner part, a dashed band remains outside the shape. The stroke must be drawn before
            // the erase, and the width is restored afterwards so later draws and frames do not
            // compound it.
            dashPaint.setStrokeWidth(dashPaint.getStrokeWidth() * 4f);
            maskCanvas.drawPath(shapePath, dashPaint);
            maskCanvas.drawPath(shapePath, erasePaint);
            dashPaint.setStrokeWidth(dashPaint.getStrokeWidth() * 0.25f);
        }

        // The mask layer is composited over the image that super.onDraw has already drawn.
        if (canvasBitmap != null) {
            canvas.drawBitmap(canvasBitmap, 0, 0, borderPaint);
        }

        // All the paints are created together in setImageBitmap, so a non-null borderPaint means
        // dashPaint exists.
        if (borderPaint != null) {
            canvas.drawRect(cropRect, dashPaint);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches on this view drag the rectangle and the handle by the incremental delta; touches
        // on any other view using this listener resize the rectangle.
        if (v.getId() == getId()) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchX = event.getX();
                    touchY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getX() - touchX;
                    float dy = event.getY() - touchY;
                    cropRect.offset(dx, dy);
                    adjustImageView.setTranslationX(adjustImageView.getTranslationX() + dx);
                    adjustImageView.setTranslationY(adjustImageView.getTranslationY() + dy);
                    touchX = event.getX();
                    touchY = event.getY();
                    invalidate();
                    break;
            }
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                initialWidth = cropRect.width();
                initialHeight = cropRect.height();
                anchorX = cropRect.right - initialWidth / 2f;
                anchorY = cropRect.bottom - initialHeight / 2f;
                // Baseline for the scale ratio computed on each ACTION_MOVE.
                initialDistance = distance(anchorX, anchorY, touchX - anchorX, touchY - anchorY);
                return true;

            case MotionEvent.ACTION_MOVE:
                float[] eventRawArray = {event.getX(), event.getY()};
                float[] eventMoveArray = {eventRawArray[0] - touchX, eventRawArray[1] - touchY};
                // Rejects the move when width + 2*dx (or height + 2*dy) would fall below the
                // handle's width. Example: width 100 with a 40-wide handle and dx -31 gives 38, so
                // the move is refused.
                if (cropRect.left - eventMoveArray[0] + adjustImageView.getWidth() > cropRect.right + eventMoveArray[0]
                        || cropRect.top - eventMoveArray[1] + adjustImageView.getWidth() > cropRect.bottom + eventMoveArray[1]) {
                    return false;
                }
                v.setTranslationX(adjustImageView.getTranslationX() + eventMoveArray[0]);
                v.setTranslationY(adjustImageView.getTranslationY() + eventMoveArray[1]);
                // Passes the ratio of the current distance to initialDistance as the scale,
                // together with the drag offset measured since touch-down.
                setScaleTranslationXY((float) (distance(anchorX, anchorY, eventRawArray[0] - anchorX, eventRawArray[1] - anchorY) / initialDistance), eventMoveArray);
                return true;
        }
        return false;
    }

    //region Set Img/Info

    public void setAdjustImageView(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        adjustImageView = imageView;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (null == bitmap) {
            return;
        }

        // Before layout the width is 0, so nothing is built and the bitmap passed to super is
        // whatever sourceBitmap already held.
        if (getWidth() > 0 && getHeight() > 0) {
            Bitmap bitmapFix = bitmap.copy(bitmap.getConfig(), true);

            // Fits the image while keeping its aspect ratio: if scaling to the view's width would
            // make it too tall, it is scaled to the height instead. A 400x300 view with an 800x800
            // bitmap gives 800*400/800 = 400 > 300, so the result is 300x300. Integer arithmetic
            // truncates.
            if (bitmapFix.getHeight() * getWidth() / bitmapFix.getWidth() > getHeight()) {
                sourceBitmap = Bitmap.createScaledBitmap(bitmapFix, bitmapFix.getWidth() * getHeight() / bitmapFix.getHeight(), getHeight(), true);
            } else {
                sourceBitmap = Bitmap.createScaledBitmap(bitmapFix, getWidth(), bitmapFix.getHeight() * getWidth() / bitmapFix.getWidth(), true);
            }

            canvasBitmap = Bitmap.createBitmap(getWidth(), getHeight(), sourceBitmap.getConfig());

            maskCanvas = new Canvas(canvasBitmap);

            maskCanvas.setDrawFilter(drawFilter);
            sourceBitmap.setHasAlpha(true);
            // The caller's bitmap is recycled after copying, so the caller must not use it again.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }

        }
        this.setOnTouchListener(this);
        if (adjustImageView != null) {
            adjustImageView.setOnTouchListener(this);
        }
        // The paints are created only on the first call.
        if (borderPaint == null) {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(3);
            borderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            borderPaint.setColor(maskColor);

            erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            erasePaint.setStyle(Paint.Style.STROKE);
            erasePaint.setStrokeWidth(padding);
            erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            erasePaint.setStyle(Paint.Style.FILL_AND_STROKE);

            dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            dashPaint.setStyle(Paint.Style.STROKE);
            dashPaint.setStrokeWidth(padding);
            dashPaint.setColor(Color.RED);
            // Draws 10px dashes separated by 10px gaps.
            dashPaint.setPathEffect(new DashPathEffect(new float[]{10, 10, 10, 10}, 1));

            // Turns on anti-aliasing and bitmap filtering for every draw on the canvases it is set
            // on.
            drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        }
        super.setImageBitmap(sourceBitmap);

    }

    //endregion

    public void setScaleTranslationXY(float scale, float[] translate) {
        // Forwards to setScaleXY with the arguments in swapped order.
        setScaleXY(translate, scale);
    }

    /**
     * Resizes cropRect, then offsets it so the bottom-right corner moves by exactly rawTranslate.
     * Without keepRatio a dx of 10 widens the rectangle by 20 and the offset is 10-10 = 0. With
     * keepRatio, width 100 and scale 1.01, left gains 5 and right loses 4.75 (width is reread
     * after each edge), so the offset is dx+4.75.
     */
    public void setScaleXY(float[] rawTranslate, float scale) {
        prevRight = cropRect.right;
        prevBottom = cropRect.bottom;
        if (keepRatio) {
            cropRect.left = cropRect.left + cropRect.width() * (scale - 1) * 5;
            cropRect.right = cropRect.right - cropRect.width() * (scale - 1) * 5;
            cropRect.top = cropRect.top + cropRect.height() * (scale - 1) * 5;
            cropRect.bottom = cropRect.bottom - cropRect.height() * (scale - 1) * 5;
        } else {
            cropRect.left -= rawTranslate[0];
            cropRect.right += rawTranslate[0];
            cropRect.top -= rawTranslate[1];
            cropRect.bottom += rawTranslate[1];
        }
        currRight = cropRect.right;
        currBottom = cropRect.bottom;
        cropRect.offset(rawTranslate[0] - (currRight - prevRight), rawTranslate[1] - (currBottom - prevBottom));

        invalidate();
    }

    /**
     * Does nothing until a handle is set. Square shapes (types 0, 2 and 4) use a quarter of the
     * width for both axes, around the pivot, which defaults to the view centre. For a 400x600 view
     * this gives (100,200,300,400) for square shapes and (100,150,300,450) for the others. An
     * unknown id leaves shapeType and the rectangle unchanged but still resets keepRatio.
     */
    public void setShapePicture(int drawableId) {
        if (adjustImageView == null)
            return;
        keepRatio = false;
        switch (drawableId) {
            case R.mipmap.icon_lp360_crop_rb10:
                shapeType = 0;
                keepRatio = true;
                cropRect.left = getPivotX() - (float) getWidth() / 4;
                cropRect.right = getPivotX() + (float) getWidth() / 4;
                cropRect.top = getPivotY() - (float) getWidth() / 4;
                cropRect.bottom = getPivotY() + (float) getWidth() / 4;
                break;
            case R.mipmap.icon_lp360_crop_rb20:
                shapeType = 1;
                cropRect.left = getPivotX() - (float) getWidth() / 4;
                cropRect.right = getPivotX() + (float) getWidth() / 4;
                cropRect.top = getPivotY() - (float) getHeight() / 4;
                cropRect.bottom = getPivotY() + (float) getHeight() / 4;
                break;
            case R.mipmap.icon_lp360_crop_rb30:
                shapeType = 2;
                cropRect.left = getPivotX() - (float) getWidth() / 4;
                cropRect.right = getPivotX() + (float) getWidth() / 4;
                cropRect.top = getPivotY() - (float) getWidth() / 4;
                cropRect.bottom = getPivotY() + (float) getWidth() / 4;
                break;
            case R.mipmap.icon_lp360_crop_rb40:
                shapeType = 3;
                cropRect.left = getPivotX() - (float) getWidth() / 4;
                cropRect.right = getPivotX() + (float) getWidth() / 4;
                cropRect.top = getPivotY() - (float) getHeight() / 4;
                cropRect.bottom = getPivotY() + (float) getHeight() / 4;
                break;
            case R.mipmap.icon_lp360_crop_rb50:
                shapeType = 4;
                keepRatio = true;
                cropRect.left = getPivotX() - (float) getWidth() / 4;
                cropRect.right = getPivotX() + (float) getWidth() / 4;
                cropRect.top = getPivotY() - (float) getWidth() / 4;
                cropRect.bottom = getPivotY() + (float) getWidth() / 4;
                break;
            case R.mipmap.icon_lp360_crop_rb60:
                shapeType = 5;
                cropRect.left = getPivotX() - (float) getWidth() / 4;
                cropRect.right = getPivotX() + (float) getWidth() / 4;
                cropRect.top = getPivotY() - (float) getHeight() / 4;
                cropRect.bottom = getPivotY() + (float) getHeight() / 4;
                break;
            default:
                break;
        }

        buildShapePath(shapeType);
        postInvalidate();//回调onDraw()
        // Moves the handle's centre onto the new bottom-right corner, truncated to whole pixels.
        adjustImageView.offsetLeftAndRight((int) (cropRect.right - adjustImageView.getX() - adjustImageView.getWidth() / 2f));
        adjustImageView.offsetTopAndBottom((int) (cropRect.bottom - adjustImageView.getY() - adjustImageView.getHeight() / 2f));
    }
}
