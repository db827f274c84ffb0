/*
 * Shows an image fitted into the view with a shaded, draggable crop window, and produces the
 * cropped part as a bitmap or as a file. Loading and saving run on one static single-thread
 * executor shared by every instance, so they run one at a time in submission order. Each then
 * posts its outcome to the main thread, where the bitmap and the listeners are touched. The crop
 * window lives in cropRect, in pixels of shownBitmap. Rotation rebuilds shownBitmap and remaps the
 * window, while onDraw and onTouchEvent both rely on updateMatrix to convert between those pixels
 * and view coordinates.
 */
package com.pritarel.ilabel.widget.printeredit.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片裁剪控件：显示（可旋转的）图片和可拖动的裁剪框，按裁剪框输出图片。
 * The crop rectangle is kept in pixels of the image as shown, i.e. after rotation.
 */
public class CropImageView extends FrameLayout {

    public enum Guidelines {OFF, ON_TOUCH, ON}

    public enum CropShape {RECTANGLE, OVAL}

    /** How the saved image is sized to the requested width and height. */
    public enum RequestSizeOptions {NONE, SAMPLING, RESIZE_INSIDE, RESIZE_FIT, RESIZE_EXACT}

    public interface OnSetImageUriCompleteListener {
        /** @param error null when the image loaded */
        void onSetImageUriComplete(Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropResult result);
    }

    /** Result of a crop saved with saveCroppedImageAsync. */
    public static class CropResult {
        /**
         * Holds values read when the save was started, so later edits to the view do not change
         * them; uri is null and error is set when writing failed.
         */
        private final Uri originalUri;
        private final Uri uri;
        private final Exception error;
        private final float[] cropPoints;
        private final Rect cropRect;
        private final int rotation;
        private final Rect wholeImageRect;
        private final int sampleSize;

        CropResult(Uri originalUri, Uri uri, Exception error, float[] cropPoints, Rect cropRect,
                   int rotation, Rect wholeImageRect, int sampleSize) {
            this.originalUri = originalUri;
            this.uri = uri;
            this.error = error;
            this.cropPoints = cropPoints;
            this.cropRect = cropRect;
            this.rotation = rotation;
            this.wholeImageRect = wholeImageRect;
            this.sampleSize = sampleSize;
        }

        Uri getOriginalUri() {
            return originalUri;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }

        float[] getCropPoints() {
            return cropPoints;
        }

        Rect getCropRect() {
            return cropRect;
        }

        int getRotation() {
            return rotation;
        }

        Rect getWholeImageRect() {
            return wholeImageRect;
        }

        public int getSampleSize() {
            return sampleSize;
        }
    }

    /**
     * Longest side, in decoded pixels, allowed before the load doubles its sample size.
     */
    private static final int MAX_DECODE_SIZE = 2048;
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix displayMatrix = new Matrix();
    /**
     * Inverse of displayMatrix, rebuilt with it in updateMatrix, used to turn touch points into
     * bitmap pixels.
     */
    private final Matrix inverseMatrix = new Matrix();

    private Bitmap originalBitmap;
    /**
     * originalBitmap is the unrotated image; shownBitmap is that image turned by rotatedDegrees
     * (0, 90, 180 or 270), and it is the one cropRect and drawing refer to.
     */
    private Bitmap shownBitmap;
    private int rotatedDegrees;
    private final Rect cropRect = new Rect();
    private Uri imageUri;
    /**
     * Power-of-two factor by which the last URI load shrank the image; 1 for bitmaps set directly.
     */
    private int loadedSampleSize = 1;
    private OnSetImageUriCompleteListener onSetImageUriCompleteListener;
    private OnCropImageCompleteListener onCropImageCompleteListener;

    /**
     * LEFT/TOP/RIGHT/BOTTOM bits, or MOVE alone, for the drag in progress; 0 when there is none.
     */
    private int dragEdges;
    private float lastX;
    private float lastY;
    /**
     * True while a drag is active; it makes onDraw add the thirds grid.
     */
    private boolean touching;

    /**
     * Bit flags: a corner grab sets one horizontal and one vertical bit, e.g. LEFT|TOP = 3.
     */
    private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 16;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout, as a ViewGroup, skips onDraw by default; without this call the image and
        // the window would never be drawn.
        setWillNotDraw(false);
        shadePaint.setColor(0x88000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        onSetImageUriCompleteListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    // ---------------------------------------------------------------- image

    public Uri getImageUri() {
        return imageUri;
    }

    /** Loads the image in the background (scaled down past 2048 px), then reports to the listener. */
    public void setImageUriAsync(final Uri uri) {
        // Recorded at once, before the load finishes; if decoding fails, the previous bitmap stays
        // shown.
        imageUri = uri;
        final Context context = getContext().getApplicationContext();
        WORKER.execute(() -> {
            Bitmap bitmap = null;
            Exception error = null;
            int sample = 1;
            try {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                // This first pass reads only the dimensions, so the sample size can be chosen
                // before any pixels are decoded.
                bounds.inJustDecodeBounds = true;
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    BitmapFactory.decodeStream(in, null, bounds);
                }
                // Doubles the sample until both sides fit. For 5000×3000, 5000/2=2500 is still too
                // wide, while 5000/4=1250 and 3000/4=750 fit, so the sample is 4 and the bitmap is
                // about 1250×750.
                while (bounds.outWidth / sample > MAX_DECODE_SIZE || bounds.outHeight / sample > MAX_DECODE_SIZE) {
                    sample *= 2;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                // A second stream is opened because the bounds pass consumed the first.
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                }
                // decodeStream returns null rather than throwing for data it cannot read, so that
                // case is turned into an error here.
                if (bitmap == null) {
                    error = new IllegalArgumentException("Cannot decode image: " + uri);
                }
            } catch (Exception e) {
                error = e;
            }
            final Bitmap result = bitmap;
            final Exception err = error;
            final int sampleSize = sample;
            // Back on the main thread, installs the bitmap, which resets rotation and the crop
            // window, then records the sample and reports err, which is null on success.
            mainHandler.post(() -> {
                if (result != null) {
                    setBitmapInternal(result);
                    loadedSampleSize = sampleSize;
                }
                if (onSetImageUriCompleteListener != null) {
                    onSetImageUriCompleteListener.onSetImageUriComplete(err);
                }
            });
        });
    }

    /** Shows the image unrotated, with the crop window on all of it. */
    public void setImageBitmap(Bitmap bitmap) {
        // Clearing the URI and the sample marks the image as not loaded from a URI, which
        // CropResult later reflects.
        imageUri = null;
        loadedSampleSize = 1;
        setBitmapInternal(bitmap);
    }

    /**
     * Shared reset: rotation goes back to 0 and the crop window covers the full image, or is
     * emptied for null.
     */
    private void setBitmapInternal(Bitmap bitmap) {
        originalBitmap = bitmap;
        rotatedDegrees = 0;
        shownBitmap = bitmap;
        if (bitmap != null) {
            cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        } else {
            cropRect.setEmpty();
        }
        invalidate();
    }

    public int getRotatedDegrees() {
        return rotatedDegrees;
    }

    /** Turns the image to the given angle (a multiple of 90); the crop window turns with it. */
    public void setRotatedDegrees(int degrees) {
        // Rotates by the difference; e.g. going from 90 to 0 rotates by -90, which rotateImage
        // treats as 270.
        rotateImage(degrees - rotatedDegrees);
    }

    /** Turns the image by the given angle (a multiple of 90, clockwise if positive). */
    public void rotateImage(int degrees) {
        if (originalBitmap == null) {
            return;
        }
        // Reduces the angle to clockwise quarter turns 0..3. For example, -90 gives -1 and then
        // (-1+4)%4 = 3; 450 gives 5 and then 1; 130 rounds to 1.
        int quarter = ((Math.round(degrees / 90f) % 4) + 4) % 4;
        if (quarter == 0) {
            return;
        }
        Matrix m = new Matrix();
        m.setRotate(quarter * 90, 0, 0);
        // Moves the crop window with the image: rotate, then shift back into positive coordinates.
        RectF crop = new RectF(cropRect);
        RectF whole = new RectF(0, 0, shownBitmap.getWidth(), shownBitmap.getHeight());
        // Rotating about the origin sends the rects to negative coordinates, and the offset brings
        // them back. For a 400×300 image with window (10,20,110,70) and a quarter of 1, the window
        // maps to (-70,10,-20,110) and the whole image to (-300,0,0,400). The window therefore
        // ends at (230,10,280,110) in the new 300×400 image.
        m.mapRect(crop);
        m.mapRect(whole);
        crop.offset(-whole.left, -whole.top);
        // Kept in 0..359; e.g. 270 + 180 = 450 becomes 90.
        rotatedDegrees = ((rotatedDegrees + quarter * 90) % 360 + 360) % 360;
        Matrix full = new Matrix();
        full.setRotate(rotatedDegrees);
        // Rebuilt from the unrotated original with the total angle, so repeated turns resample the
        // source once instead of stacking resamples; at 0 the original itself is reused.
        shownBitmap = rotatedDegrees == 0 ? originalBitmap
                : Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), full, true);
        crop.round(cropRect);
        invalidate();
    }

    /** Back to the unrotated image with the crop window on all of it. */
    public void resetCropRect() {
        setBitmapInternal(originalBitmap);
    }

    // ---------------------------------------------------------------- crop window

    /** The whole image as shown (after rotation), in its pixels; null without an image. */
    public Rect getWholeImageRect() {
        return shownBitmap == null ? null : new Rect(0, 0, shownBitmap.getWidth(), shownBitmap.getHeight());
    }

    /** The crop window in pixels of the image as shown; null without an image. */
    public Rect getCropRect() {
        // A copy, so changing it leaves the view's window alone.
        return shownBitmap == null ? null : new Rect(cropRect);
    }

    /** Sets the crop window, clipped to the image. */
    public void setCropRect(Rect rect) {
        if (shownBitmap == null || rect == null) {
            return;
        }
        Rect r = new Rect(rect);
        // intersect clips r in place; e.g. on a 100×80 image, (-10,50,40,200) becomes
        // (0,50,40,80). A rect wholly outside the image leaves r unchanged and falls back to the
        // full image.
        if (!r.intersect(0, 0, shownBitmap.getWidth(), shownBitmap.getHeight())) {
            r.set(0, 0, shownBitmap.getWidth(), shownBitmap.getHeight());
        }
        cropRect.set(r);
        invalidate();
    }

    /** The crop window's corners (left-top, right-top, right-bottom, left-bottom) as x, y pairs. */
    public float[] getCropPoints() {
        // Without an image cropRect is empty, so all eight values are 0.
        return new float[]{cropRect.left, cropRect.top, cropRect.right, cropRect.top,
                cropRect.right, cropRect.bottom, cropRect.left, cropRect.bottom};
    }

    /** The part of the image inside the crop window; null without an image. */
    public Bitmap getCroppedImage() {
        // Also null for an empty window; the result is cut from the rotated shownBitmap, so it
        // matches what is displayed.
        if (shownBitmap == null || cropRect.isEmpty()) {
            return null;
        }
        return Bitmap.createBitmap(shownBitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }

    /**
     * Writes the cropped image to uri in the background, sized by options, then reports to the
     * listener.
     */
    public void saveCroppedImageAsync(final Uri uri, final Bitmap.CompressFormat format, final int quality,
                                      final int reqWidth, final int reqHeight, final RequestSizeOptions options) {
        // Everything the worker needs, the cropped bitmap included, is read here on the calling
        // thread, so edits made after this call do not affect this save.
        final Bitmap cropped = getCroppedImage();
        final float[] points = getCropPoints();
        final Rect rect = getCropRect();
        final Rect whole = getWholeImageRect();
        final int rotation = rotatedDegrees;
        final Uri originalUri = imageUri;
        final int sampleSize = loadedSampleSize;
        final Context context = getContext().getApplicationContext();
        WORKER.execute(() -> {
            Exception error = null;
            try {
                // A missing image reaches the listener as an error rather than being thrown to the
                // caller.
                if (cropped == null) {
                    throw new IllegalStateException("No image to crop");
                }
                Bitmap out = resize(cropped, reqWidth, reqHeight, options);
                try (OutputStream os = context.getContentResolver().openOutputStream(uri)) {
                    out.compress(format, quality, os);
                }
            } catch (Exception e) {
                error = e;
            }
            final CropResult result = new CropResult(originalUri, error == null ? uri : null, error, points, rect,
                    rotation, whole, sampleSize);
            mainHandler.post(() -> {
                if (onCropImageCompleteListener != null) {
                    onCropImageCompleteListener.onCropImageComplete(result);
                }
            });
        });
    }

    /**
     * Returns the input unchanged for NONE, SAMPLING, null options or a non-positive requested
     * size. RESIZE_EXACT stretches to reqWidth×reqHeight. RESIZE_FIT scales by the smaller ratio,
     * e.g. 400×200 into 100×100 uses 0.25 and gives 100×50. RESIZE_INSIDE does the same but never
     * enlarges, so 50×40 into 100×100 stays 50×40 where FIT would give 100×80.
     */
    static Bitmap resize(Bitmap bitmap, int reqWidth, int reqHeight, RequestSizeOptions options) {
        if (reqWidth <= 0 || reqHeight <= 0 || options == null) {
            return bitmap;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        switch (options) {
            case RESIZE_EXACT:
                return Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
            case RESIZE_FIT:
            case RESIZE_INSIDE: {
                float scale = Math.min(reqWidth / (float) w, reqHeight / (float) h);
                if (options == RequestSizeOptions.RESIZE_INSIDE && scale >= 1f) {
                    return bitmap;
                }
                // Each side is kept at least 1, because createScaledBitmap rejects a zero size,
                // which a very thin crop could otherwise round to.
                return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
            }
            default:
                return bitmap;
        }
    }

    // ---------------------------------------------------------------- drawing and touch

    private boolean updateMatrix() {
        // Fails without a bitmap or before layout, and then drawing and touch handling do nothing.
        if (shownBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        float availW = getWidth() - getPaddingLeft() - getPaddingRight();
        float availH = getHeight() - getPaddingTop() - getPaddingBottom();
        // Fits and centres the bitmap inside the padding. With a 1000×800 view and a 400×200
        // bitmap, the scale is min(2.5, 4) = 2.5, so the image is 1000×500 and is drawn 150 down.
        float scale = Math.min(availW / shownBitmap.getWidth(), availH / shownBitmap.getHeight());
        displayMatrix.setScale(scale, scale);
        displayMatrix.postTranslate(getPaddingLeft() + (availW - shownBitmap.getWidth() * scale) / 2f,
                getPaddingTop() + (availH - shownBitmap.getHeight() * scale) / 2f);
        displayMatrix.invert(inverseMatrix);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!updateMatrix()) {
            return;
        }
        canvas.drawBitmap(shownBitmap, displayMatrix, bitmapPaint);
        RectF window = new RectF(cropRect);
        displayMatrix.mapRect(window);
        Path shade = new Path();
        // Even-odd fill of the view rectangle plus the window shades only the area outside the
        // window.
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        shade.addRect(window, Path.Direction.CW);
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(window, borderPaint);
        if (touching) {
            // Lines at one and two thirds of the window, drawn only during a drag.
            for (int i = 1; i < 3; i++) {
                float x = window.left + window.width() * i / 3f;
                float y = window.top + window.height() * i / 3f;
                canvas.drawLine(x, window.top, x, window.bottom, borderPaint);
                canvas.drawLine(window.left, y, window.right, y, borderPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !updateMatrix()) {
            return false;
        }
        float[] p = {event.getX(), event.getY()};
        // The touch point is now in shownBitmap pixels, the same space as cropRect.
        inverseMatrix.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Converts the 24 dp grab distance into bitmap pixels, so the distance is the same
                // on screen at any scale.
                float slop = inverseMatrix.mapRadius(24 * getResources().getDisplayMetrics().density);
                dragEdges = 0;
                // Left is tested before right and top before bottom, so in a window narrower than
                // twice the slop the left or top edge wins. Each edge is matched on one coordinate
                // only, and an edge grab takes priority over MOVE.
                if (Math.abs(p[0] - cropRect.left) < slop) dragEdges |= LEFT;
                else if (Math.abs(p[0] - cropRect.right) < slop) dragEdges |= RIGHT;
                if (Math.abs(p[1] - cropRect.top) < slop) dragEdges |= TOP;
                else if (Math.abs(p[1] - cropRect.bottom) < slop) dragEdges |= BOTTOM;
                if (dragEdges == 0 && cropRect.contains((int) p[0], (int) p[1])) {
                    dragEdges = MOVE;
                }
                lastX = p[0];
                lastY = p[1];
                touching = dragEdges != 0;
                // Stops parent views from intercepting the gesture while a drag is active.
                getParent().requestDisallowInterceptTouchEvent(touching);
                invalidate();
                // Returning false for a touch that grabs nothing leaves the gesture to the parent,
                // and no further events of that gesture arrive here.
                return touching;
            }
            case MotionEvent.ACTION_MOVE:
                if (dragEdges != 0) {
                    // Movement is applied in whole bitmap pixels.
                    drag(Math.round(p[0] - lastX), Math.round(p[1] - lastY));
                    lastX = p[0];
                    lastY = p[1];
                    invalidate();
                }
                return true;
            // UP, CANCEL and any other action end the drag.
            default:
                touching = false;
                dragEdges = 0;
                invalidate();
                return true;
        }
    }

    private void drag(int dx, int dy) {
        int w = shownBitmap.getWidth(), h = shownBitmap.getHeight();
        // Minimum window side is 10 px, or a twentieth of the shorter image side if that is
        // larger; e.g. 2000×1000 gives 50.
        int min = Math.max(10, Math.min(w, h) / 20);
        if (dragEdges == MOVE) {
            // The delta is clamped so the window keeps its size and stays in the image; e.g. with
            // left 30, right 380, width 400 and dx 50, dx becomes 20.
            dx = Math.max(-cropRect.left, Math.min(w - cropRect.right, dx));
            dy = Math.max(-cropRect.top, Math.min(h - cropRect.bottom, dy));
            cropRect.offset(dx, dy);
            return;
        }
        // Each moved edge stays inside the image and at least min away from its opposite edge;
        // LEFT and RIGHT are never both set, and neither are TOP and BOTTOM.
        if ((dragEdges & LEFT) != 0) cropRect.left = Math.max(0, Math.min(cropRect.right - min, cropRect.left + dx));
        if ((dragEdges & RIGHT) != 0) cropRect.right = Math.min(w, Math.max(cropRect.left + min, cropRect.right + dx));
        if ((dragEdges & TOP) != 0) cropRect.top = Math.max(0, Math.min(cropRect.bottom - min, cropRect.top + dy));
        if ((dragEdges & BOTTOM) != 0) cropRect.bottom = Math.min(h, Math.max(cropRect.top + min, cropRect.bottom + dy));
    }
}
