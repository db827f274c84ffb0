/*
 * A process-wide singleton that wraps CameraManager for a camera screen. init stores the
 * application context and the manager and must run before the camera queries; until then those
 * queries return null, false or fixed defaults. The default camera id is looked up once and cached
 * until the next init. Helpers choose a preview size and a frame rate range from the camera's
 * characteristics. saveImage turns the latest ImageReader frame into an upright JPEG file cut to
 * the visible preview shape, and the close helpers accept null so callers can release whatever
 * they opened.
 */
package com.pritarel.ilabel.widget.cameranew;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.util.Range;
import android.util.Size;
import android.view.TextureView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Camera2 helper of the camera screen: picks the back camera, a preview size and frame rate, reads
 * what the camera supports, and turns a captured preview frame into a picture file.
 */
public class CameraController {

    private static final int MAX_PREVIEW_WIDTH = 1920;
    private static final int MAX_PREVIEW_HEIGHT = 1080;
    /**
     * volatile, so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile CameraController instance;

    private Context context;
    private CameraManager cameraManager;
    private String defaultCameraId;

    private CameraController() {
    }

    public static CameraController getInstance() {
        if (instance == null) {
            synchronized (CameraController.class) {
                if (instance == null) {
                    instance = new CameraController();
                }
            }
        }
        return instance;
    }

    public void init(Activity activity) {
        context = activity.getApplicationContext();
        cameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        // Clears the cache so the next getDefaultCameraId call queries the new manager.
        defaultCameraId = null;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /** The first back camera, else the first camera; null without any. */
    public String getDefaultCameraId() {
        // A cached id is returned without a new query. Before init there is no manager and the
        // cache is null.
        if (defaultCameraId != null || cameraManager == null) {
            return defaultCameraId;
        }
        try {
            String[] ids = cameraManager.getCameraIdList();
            for (String id : ids) {
                Integer facing = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    defaultCameraId = id;
                    return id;
                }
            }
            // With no back camera this falls back to the first listed id, or null for an empty
            // list. A null result is not a cache hit, so the next call queries again.
            defaultCameraId = ids.length > 0 ? ids[0] : null;
        } catch (CameraAccessException e) {
            // Null is stored on an access failure, so the next call retries the query.
            defaultCameraId = null;
        }
        return defaultCameraId;
    }

    public CameraCharacteristics getCameraCharacteristics(String cameraId) {
        if (cameraManager == null || cameraId == null) {
            return null;
        }
        try {
            return cameraManager.getCameraCharacteristics(cameraId);
        } catch (CameraAccessException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The preview size (in the sensor's landscape orientation) whose shape is closest to the
     * view's (portrait) shape, the largest such within 1920x1080.
     */
    public Size chooseOptimalPreviewSize(String cameraId, int viewWidth, int viewHeight) {
        CameraCharacteristics characteristics = getCameraCharacteristics(cameraId);
        StreamConfigurationMap map = characteristics == null ? null
                : characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size[] sizes = map == null ? null : map.getOutputSizes(SurfaceTexture.class);
        return chooseOptimalSize(sizes, viewWidth, viewHeight);
    }

    static Size chooseOptimalSize(Size[] sizes, int viewWidth, int viewHeight) {
        if (sizes == null || sizes.length == 0) {
            // With no sizes to choose from, 1920x1080 is returned as is, whether the camera lists
            // it or not.
            return new Size(MAX_PREVIEW_WIDTH, MAX_PREVIEW_HEIGHT);
        }
        // The sensor is landscape, the view portrait: compare width/height with viewHeight/viewWidth.
        float target = viewWidth > 0 && viewHeight > 0
                ? Math.max(viewWidth, viewHeight) / (float) Math.min(viewWidth, viewHeight) : 16f / 9f;
        // The target is the view's long side over its short side, so 1080x1920 gives about 1.778.
        // A missing view size gives 16:9, the same value.
        Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Size size : sizes) {
            if (size.getWidth() > MAX_PREVIEW_WIDTH || size.getHeight() > MAX_PREVIEW_HEIGHT) {
                continue;
            }
            // Example with a target of 1.778: 1920x1080 gives a diff near 0 and 1440x1080 gives
            // 0.444, so 1920x1080 wins. Sizes over 1920 wide or 1080 high were skipped above.
            float diff = Math.abs(size.getWidth() / (float) size.getHeight() - target);
            // A size replaces the best one if its diff is more than 0.01 smaller, or within 0.01
            // and larger in area. So 1280x720 and 1920x1080, which have the same ratio, end on
            // 1920x1080 in either order.
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.getWidth() * size.getHeight() > best.getWidth() * best.getHeight())) {
                best = size;
                bestDiff = diff;
            }
        }
        // If every listed size exceeds 1920x1080, the first listed size is used without the limit.
        return best != null ? best : sizes[0];
    }

    /** The frame rate range with the highest upper bound (then the highest lower bound). */
    public Range<Integer> getFpsRange(String cameraId) {
        CameraCharacteristics characteristics = getCameraCharacteristics(cameraId);
        Range<Integer>[] ranges = characteristics == null ? null
                : characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        Range<Integer> best = null;
        if (ranges != null) {
            for (Range<Integer> r : ranges) {
                // Example: among [15,15], [7,30], [30,30] and [15,30], three ranges tie on the
                // upper bound 30, and the higher lower bound picks [30,30].
                if (best == null || r.getUpper() > best.getUpper()
                        || (r.getUpper().equals(best.getUpper()) && r.getLower() > best.getLower())) {
                    best = r;
                }
            }
        }
        // Without characteristics or listed ranges, 15 to 30 frames per second is returned.
        return best != null ? best : new Range<>(15, 30);
    }

    public boolean supportsContinuousAutoFocus() {
        // Queries the default camera, not a caller-chosen id. No camera or no mode list gives
        // false.
        CameraCharacteristics characteristics = getCameraCharacteristics(getDefaultCameraId());
        int[] modes = characteristics == null ? null : characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        if (modes != null) {
            for (int mode : modes) {
                if (mode == CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean supportsMeteringRegions() {
        CameraCharacteristics characteristics = getCameraCharacteristics(getDefaultCameraId());
        Integer regions = characteristics == null ? null : characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
        // True when the camera accepts at least one autofocus metering region.
        return regions != null && regions >= 1;
    }

    /**
     * Takes the latest frame from the reader (YUV_420_888 or JPEG), turns it upright by
     * orientation degrees, cuts it to the shape of the visible preview (finalPicSize) and saves
     * it as a JPEG file.
     *
     * @return the file's path
     */
    public String saveImage(int orientation, TextureView textureView, Size previewSize, Size finalPicSize,
                            ImageReader imageReader) throws IOException {
        Bitmap bitmap;
        // try-with-resources closes the Image as soon as it is decoded, which returns its buffer
        // to the reader before the slower rotate, crop and write steps.
        try (Image image = imageReader.acquireLatestImage()) {
            if (image == null) {
                throw new IOException("No camera frame");
            }
            // A JPEG frame carries its encoded bytes in its single plane. A YUV frame is encoded
            // to JPEG first, so both paths decode through BitmapFactory.
            byte[] jpeg = image.getFormat() == ImageFormat.JPEG ? bytesOf(image.getPlanes()[0].getBuffer()) : yuvToJpeg(image);
            bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode camera frame");
        }
        Bitmap picture = uprightAndCut(bitmap, orientation, finalPicSize);
        // Falls back to the view's application context when init was never called.
        Context ctx = context != null ? context : textureView.getContext().getApplicationContext();
        // getExternalFilesDir returns null when external storage is unavailable, and internal
        // storage is used then.
        File dir = ctx.getExternalFilesDir("camera");
        if (dir == null) {
            dir = new File(ctx.getFilesDir(), "camera");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        // The file name carries the save time in milliseconds.
        File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getAbsolutePath();
    }

    /** Rotates by orientation degrees, then cuts the centre to the width:height of finalPicSize. */
    static Bitmap uprightAndCut(Bitmap bitmap, int orientation, Size finalPicSize) {
        // Brings any int, negatives included, into 0..359: -90 becomes 270 and 450 becomes 90.
        int degrees = ((orientation % 360) + 360) % 360;
        if (degrees != 0) {
            Matrix m = new Matrix();
            m.postRotate(degrees);
            // For 90 and 270 degrees the rotated copy has its width and height swapped, and the
            // cut below measures that copy.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        if (finalPicSize == null || finalPicSize.getWidth() <= 0 || finalPicSize.getHeight() <= 0) {
            return bitmap;
        }
        float want = finalPicSize.getWidth() / (float) finalPicSize.getHeight();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // A frame wider than the wanted shape keeps its full height and loses equal columns on
        // both sides. Otherwise it keeps its full width and loses rows.
        if (w / (float) h > want) {
            int cw = Math.round(h * want);
            return Bitmap.createBitmap(bitmap, (w - cw) / 2, 0, cw, h);
        }
        // Example: a 1080x1920 frame cut to the shape 1080x1440 wants 0.75, and 0.5625 is
        // narrower, so the height becomes round(1080/0.75) = 1440, starting at y = (1920-1440)/2 =
        // 240.
        int ch = Math.round(w / want);
        return Bitmap.createBitmap(bitmap, 0, (h - ch) / 2, w, ch);
    }

    private static byte[] bytesOf(ByteBuffer buffer) {
        // Copies from the buffer's current position to its limit, which advances the position.
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }

    /** YUV_420_888 to NV21 (honouring row and pixel strides), then to JPEG. */
    private static byte[] yuvToJpeg(Image image) {
        int width = image.getWidth(), height = image.getHeight();
        // NV21 is a full-resolution Y plane followed by interleaved V,U pairs at quarter
        // resolution, so 1.5 bytes per pixel: 640x480 needs 460800 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        Image.Plane[] planes = image.getPlanes();
        int pos = 0;
        ByteBuffer y = planes[0].getBuffer();
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                // Absolute reads with the row and pixel strides skip any padding at row ends, so
                // the planes need not be packed.
                nv21[pos++] = y.get(row * planes[0].getRowStride() + col * planes[0].getPixelStride());
            }
        }
        ByteBuffer u = planes[1].getBuffer(), v = planes[2].getBuffer();
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                // V comes before U in each NV21 pair, and each chroma sample covers a 2x2 block of
                // pixels.
                nv21[pos++] = v.get(row * planes[2].getRowStride() + col * planes[2].getPixelStride());
                nv21[pos++] = u.get(row * planes[1].getRowStride() + col * planes[1].getPixelStride());
            }
        }
        // With null strides, YuvImage reads the NV21 rows as packed, which is how they were built
        // above.
        YuvImage yuv = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        yuv.compressToJpeg(new Rect(0, 0, width, height), 95, out);
        return out.toByteArray();
    }

    public static void closeImageReader(ImageReader imageReader) {
        if (imageReader != null) {
            imageReader.close();
        }
    }

    public static void closeSession(CameraCaptureSession session) {
        if (session != null) {
            session.close();
        }
    }

    public static void closeDevice(CameraDevice device) {
        if (device != null) {
            device.close();
        }
    }
}
