package com.pritarel.ilabel.widget.printeredit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.pritarel.ilabel.widget.printeredit.core.LPIMGMode;

import transform.TransformState;

/**
 * State of the image editor ({@link LPIMGView}): the picture's frame in content coordinates
 * (scaled, unrotated), the clip frame, the rotation and the mode. The view scrolls over the
 * content; the core is told the scroll wherever it reports a state.
 */
public class ImageEditCore {

    /** Clip ratios (width / height) of setClipScale: 0 free, 1 1:1, 2 3:4, 3 4:3, 4 9:16, 5 16:9. */
    private static final float[] CLIP_RATIOS = {0f, 1f, 3f / 4f, 4f / 3f, 9f / 16f, 16f / 9f};
    private static final int EDGE_NONE = 0, EDGE_LEFT = 1, EDGE_TOP = 2, EDGE_RIGHT = 4, EDGE_BOTTOM = 8;

    private Bitmap bitmap;
    private final RectF imageFrame = new RectF();
    private final RectF clipFrame = new RectF();
    private final RectF window = new RectF();
    private float rotate;
    private float targetRotate;
    private LPIMGMode mode = LPIMGMode.NONE;
    private boolean pendingCommit;
    private boolean scaling;
    private int dragEdges = EDGE_NONE;
    private float scrollX;
    private float scrollY;
    private final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImageEditCore() {
        shadePaint.setColor(0x99000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3f);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        reset();
    }

    public void setViewSize(int width, int height) {
        window.set(0, 0, width, height);
        if (imageFrame.isEmpty()) {
            reset();
        }
    }

    /** The picture fitted in the view, unrotated, clip frame on it. */
    public void reset() {
        rotate = targetRotate = 0;
        if (bitmap == null || window.isEmpty()) {
            return;
        }
        float fit = Math.min(window.width() / bitmap.getWidth(), window.height() / bitmap.getHeight());
        float w = bitmap.getWidth() * fit, h = bitmap.getHeight() * fit;
        imageFrame.set(0, 0, w, h);
        imageFrame.offset(window.centerX() - w / 2, window.centerY() - h / 2);
        clipFrame.set(imageFrame);
    }

    public void release() {
        bitmap = null;
    }

    public LPIMGMode getMode() {
        return mode;
    }

    /** Entering CLIP puts the clip frame on the whole picture. */
    public void setMode(LPIMGMode mode) {
        if (mode == LPIMGMode.CLIP && this.mode != LPIMGMode.CLIP) {
            clipFrame.set(imageFrame);
        }
        this.mode = mode;
    }

    public float getScale() {
        return bitmap == null || bitmap.getWidth() == 0 ? 1f : imageFrame.width() / bitmap.getWidth();
    }

    /** Scales picture and clip frame about the clip frame's centre to the given picture scale. */
    public void setScale(float scale) {
        float factor = scale / getScale();
        scaleFrames(factor, clipFrame.centerX(), clipFrame.centerY(), true);
    }

    public float getRotate() {
        return rotate;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    public RectF getClipFrame() {
        return clipFrame;
    }

    public RectF getImageFrame() {
        return imageFrame;
    }

    /** Pinch: in CLIP mode only the picture scales, under a fixed clip frame. */
    public void scale(float factor, float focusX, float focusY) {
        scaleFrames(factor, focusX, focusY, mode != LPIMGMode.CLIP);
    }

    private void scaleFrames(float factor, float px, float py, boolean withClip) {
        Matrix m = new Matrix();
        m.setScale(factor, factor, px, py);
        m.mapRect(imageFrame);
        if (withClip) {
            m.mapRect(clipFrame);
        }
    }

    public void onScaleBegin() {
        scaling = true;
    }

    public void onScaleEnd() {
        scaling = false;
    }

    public void rotate(int degrees) {
        targetRotate += degrees;
        pendingCommit = true;
    }

    public void setClipScale(int scale) {
        float ratio = scale >= 0 && scale < CLIP_RATIOS.length ? CLIP_RATIOS[scale] : 0f;
        if (ratio <= 0) {
            clipFrame.set(imageFrame);
        } else {
            // The largest frame of that ratio inside the picture, centred.
            float w = imageFrame.width(), h = w / ratio;
            if (h > imageFrame.height()) {
                h = imageFrame.height();
                w = h * ratio;
            }
            clipFrame.set(imageFrame.centerX() - w / 2, imageFrame.centerY() - h / 2,
                    imageFrame.centerX() + w / 2, imageFrame.centerY() + h / 2);
        }
        pendingCommit = true;
    }

    /** In CLIP mode, a touch near the clip frame's edges starts dragging those edges. */
    public void onTouchDown(float x, float y) {
        dragEdges = EDGE_NONE;
        if (mode != LPIMGMode.CLIP) {
            return;
        }
        float cx = x + scrollX, cy = y + scrollY, slop = 48f;
        if (cy > clipFrame.top - slop && cy < clipFrame.bottom + slop) {
            if (Math.abs(cx - clipFrame.left) < slop) dragEdges |= EDGE_LEFT;
            else if (Math.abs(cx - clipFrame.right) < slop) dragEdges |= EDGE_RIGHT;
        }
        if (cx > clipFrame.left - slop && cx < clipFrame.right + slop) {
            if (Math.abs(cy - clipFrame.top) < slop) dragEdges |= EDGE_TOP;
            else if (Math.abs(cy - clipFrame.bottom) < slop) dragEdges |= EDGE_BOTTOM;
        }
    }

    public void onTouchUp() {
        dragEdges = EDGE_NONE;
    }

    /**
     * A scroll while dragging clip edges moves them (kept inside the picture) and is taken here;
     * otherwise null, and the view pans.
     */
    public TransformState applyScroll(int scrollX, int scrollY, float dx, float dy) {
        this.scrollX = scrollX;
        this.scrollY = scrollY;
        if (dragEdges == EDGE_NONE || scaling) {
            return null;
        }
        float min = 60f;
        if ((dragEdges & EDGE_LEFT) != 0) clipFrame.left = clamp(clipFrame.left + dx, imageFrame.left, clipFrame.right - min);
        if ((dragEdges & EDGE_RIGHT) != 0) clipFrame.right = clamp(clipFrame.right + dx, clipFrame.left + min, imageFrame.right);
        if ((dragEdges & EDGE_TOP) != 0) clipFrame.top = clamp(clipFrame.top + dy, imageFrame.top, clipFrame.bottom - min);
        if ((dragEdges & EDGE_BOTTOM) != 0) clipFrame.bottom = clamp(clipFrame.bottom + dy, clipFrame.top + min, imageFrame.bottom);
        return getStartState(scrollX, scrollY);
    }

    private static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    public TransformState getStartState(int scrollX, int scrollY) {
        this.scrollX = scrollX;
        this.scrollY = scrollY;
        return new TransformState(scrollX, scrollY, getScale(), rotate);
    }

    /**
     * Where the view should settle: the clip frame centred in the view, scaled down to fit it
     * (in CLIP mode also up), at the target rotation.
     */
    public TransformState getTargetState(int scrollX, int scrollY) {
        this.scrollX = scrollX;
        this.scrollY = scrollY;
        float scale = getScale();
        if (!clipFrame.isEmpty() && !window.isEmpty()) {
            boolean quarter = Math.round(targetRotate / 90f) % 2 != 0;
            float cw = quarter ? clipFrame.height() : clipFrame.width();
            float ch = quarter ? clipFrame.width() : clipFrame.height();
            float fitFactor = Math.min(window.width() / cw, window.height() / ch);
            if (fitFactor < 1f || mode == LPIMGMode.CLIP) {
                scale *= fitFactor;
            }
        }
        float x = clipFrame.centerX() - window.centerX();
        float y = clipFrame.centerY() - window.centerY();
        return new TransformState(x, y, scale, targetRotate);
    }

    /** Takes the target rotation as done and returns the state to settle at. */
    public TransformState commitState(int scrollX, int scrollY) {
        rotate = targetRotate;
        pendingCommit = false;
        return getTargetState(scrollX, scrollY);
    }

    /** Keeps the clip frame inside the picture after gestures. */
    public void settle() {
        if (!imageFrame.contains(clipFrame) && !clipFrame.isEmpty()) {
            if (!clipFrame.intersect(imageFrame)) {
                clipFrame.set(imageFrame);
            }
        }
    }

    public void prepareSave() {
        rotate = targetRotate;
        dragEdges = EDGE_NONE;
    }

    public void onAnimationStart() {
    }

    public void onAnimationUpdate(float fraction) {
    }

    /** True when a rotation or clip change still has to be committed. */
    public boolean onAnimationEnd() {
        return pendingCommit;
    }

    public void onAnimationCancel() {
    }

    public void drawImage(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            int save = canvas.save();
            if (mode != LPIMGMode.CLIP) {
                canvas.clipRect(clipFrame);
            }
            canvas.drawBitmap(bitmap, null, imageFrame, imagePaint);
            canvas.restoreToCount(save);
        }
    }

    /** The editor has no layers over the picture yet. */
    public void drawLayers(Canvas canvas) {
    }

    /** Shade outside the clip frame and its border, fixed on screen. */
    public void drawClipWindow(Canvas canvas) {
        RectF frame = new RectF(clipFrame);
        frame.offset(-scrollX, -scrollY);
        Path shade = new Path();
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(window, Path.Direction.CW);
        shade.addRect(frame, Path.Direction.CW);
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(frame, framePaint);
    }
}
