// Stand-in for BGAQRCode-Android (cn.bingoogolapple.qrcode, JitPack only, not served): the camera preview with a scan frame. The camera is a device: it is opened through
// android.hardware.Camera where there is one (else the delegate hears onScanQRCodeOpenCameraError); each preview
// frame is decoded by the subclass (processData) and its ambient brightness reported; a decoded text goes to
// the delegate.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout implements Camera.PreviewCallback {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private static final int DARK_LUMINANCE = 60;

    protected Camera camera;
    protected final ScanBoxView scanBoxView;
    protected Delegate delegate;
    private boolean spotting;
    private Boolean lastDark;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanBoxView = new ScanBoxView(context);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public void startCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                throw new IllegalStateException("no camera");
            }
            camera.startPreview();
        } catch (RuntimeException e) {
            camera = null;
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    public void stopCamera() {
        stopSpotAndHiddenRect();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startSpot() {
        spotting = true;
        startCamera();
        if (camera != null) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    public void stopSpot() {
        spotting = false;
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
        }
    }

    public void startSpotAndShowRect() {
        startSpot();
        scanBoxView.setVisibility(VISIBLE);
    }

    public void stopSpotAndHiddenRect() {
        stopSpot();
        scanBoxView.setVisibility(GONE);
    }

    public void openFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /**
     * Decoding runs right here on the preview-callback thread in this stub, while the library
     * hands each frame to a background task before decoding.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!spotting || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        reportBrightness(data, size.width * size.height);
        String result = processData(data, size.width, size.height, false);
        if (result != null && !result.isEmpty()) {
            spotting = false;
            if (delegate != null) {
                delegate.onScanQRCodeSuccess(result);
            }
        } else if (spotting && this.camera != null) {
            this.camera.setOneShotPreviewCallback(this);
        }
    }

    /** The Y plane's mean, sampled: dark below a fixed level; the delegate hears each change. */
    private void reportBrightness(byte[] data, int pixels) {
        long sum = 0;
        int count = 0;
        for (int i = 0; i < Math.min(pixels, data.length); i += 10) {
            sum += data[i] & 0xFF;
            count++;
        }
        boolean dark = count > 0 && sum / count < DARK_LUMINANCE;
        if (delegate != null && (lastDark == null || lastDark != dark)) {
            lastDark = dark;
            delegate.onCameraAmbientBrightnessChanged(dark);
        }
    }

    /** Decodes one NV21 preview frame; null when it holds no code. */
    protected abstract String processData(byte[] data, int width, int height, boolean isRetry);
}
