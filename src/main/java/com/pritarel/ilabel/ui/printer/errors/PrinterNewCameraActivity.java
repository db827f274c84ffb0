/*
 * Runs a full-screen Camera2 preview on an AutoFitTextureView, lets the user tap to focus, toggle
 * a torch-style flash and capture one frame, then hands the saved picture path to
 * PtCameraCropActivity; an album pick takes the same route. Control flows from the texture
 * listener set in setupPreview through the permission request to openCamera, whose onOpened
 * callback calls startPreview to build the session and its repeating request. Every preview result
 * goes through handleAfState, which drives the focus indicator and retries focus. takePicture adds
 * the ImageReader surface, so onImageAvailable saves the frame on a worker thread, then releases
 * the camera and opens the crop screen. All these methods share one previewRequestBuilder, so a
 * setting put on it stays for every later request built from it.
 */
package com.pritarel.ilabel.ui.printer.errors;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.media.ImageReader;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Range;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.airbnb.lottie.LottieAnimationView;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.ActivityTracker;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.util.ImageUtils;
import com.pritarel.ilabel.util.ImagePickerHelper;
import com.pritarel.ilabel.util.PermissionUtils;
import com.pritarel.ilabel.util.ThreadUtils;
import com.pritarel.ilabel.widget.cameranew.AnimationImageView;
import com.pritarel.ilabel.widget.cameranew.AutoFitTextureView;
import com.pritarel.ilabel.widget.cameranew.CameraController;
import com.pritarel.ilabel.widget.cameranew.OrientationListener;
import com.pritarel.ilabel.widget.dialog.ToastDialog;

import app.ui.binding.ActivityPrinterNewCameraBinding;
import logging.LogUtils;

import java.util.Arrays;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class PrinterNewCameraActivity extends BaseActivity<ActivityPrinterNewCameraBinding> {
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 10001;
    public static final String USE_CAMERA_TAKE_VIDEO_KEY = "com.wuwei.lecollection.ui.luckypi.activity.Take3DPicActivity.USE_CAMERA_TAKE_VIDEO";

    public static final int MSG_HIDE_FOCUS = 100;
    public static final int MSG_UNUSED_101 = 101;
    public static final int MSG_FOCUS_IDLE = 102;
    public static final int MSG_FOCUS_ANIMATE = 103;

    /**
     * Maps a Surface rotation constant to degrees; takePicture reads it with a Configuration
     * orientation value as the key.
     */
    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    static {
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }

    private PopupWindow guidWindow;
    private LottieAnimationView lottieCamGuid;
    private CameraCaptureSession captureSession;
    private CaptureRequest.Builder previewRequestBuilder;
    private CameraDevice cameraDevice;
    private ImageReader imageReader;
    private String picturePath;
    private boolean cropPending = false;
    /**
     * Created without a looper during field initialisation, so it posts to the looper of the
     * thread that builds the activity; the camera callbacks and the delayed focus retry given this
     * handler run there.
     */
    private Handler backgroundHandler = new Handler();
    private ScaleAnimation scaleAnimation;
    AnimationImageView focusImage;
    private int previewState = 0;
    private int screenOrientation;
    private long takePicStartTime = 0;
    /**
     * Passed unchanged to the crop screen as DO_TYPE; 5000 is used when the starting intent lacks
     * the extra, and the value is saved across recreation under doPtType.
     */
    private int doType = 5000;
    private SensorManager sensorManager;
    private OrientationListener sensorListener;
    /**
     * Set by takePicture and read by saveCapturedImage once the frame arrives, so the saved image
     * uses the rotation requested for that capture.
     */
    private int jpegOrientation;
    /**
     * Null until the first touch; positionFocusImage moves the indicator only once this is set,
     * and startFocus sends it as the AF region.
     */
    private MeteringRectangle[] focusAreas;
    private Surface previewSurface, imageSurface;
    private Size previewSize;
    /**
     * Raw screen coordinates of the latest touch, used to centre the focus indicator; the focus
     * area itself is built from view-relative coordinates.
     */
    private int touchX;
    private int touchY;


    /**
     * Main-looper handler given to focusImage in setupPreview, so the messages handled here hide
     * or animate the indicator on the UI thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_HIDE_FOCUS:
                    // 如果AnimationImageView的ID和msg.obj相等（或者msg.obj=null），即隐藏
                    if (focusImage != null && msg.obj == null) {
                        focusImage.hideFocus();
                        return;
                    }
                    // A non-null obj is taken as an Integer id, and the indicator is hidden only
                    // if its focusId matches, so a hide request tagged with another id leaves the
                    // current indicator showing.
                    Integer imageId = (Integer) msg.obj;
                    if (focusImage != null && focusImage.focusId == imageId)
                        focusImage.hideFocus();
                    break;
                case MSG_FOCUS_IDLE:
                    // do nothing
                    break;
                case MSG_FOCUS_ANIMATE:
                    if (focusImage != null)
                        focusImage.focusSuccess();
                    break;
            }
        }
    };

    /**
     * Runs 500 ms after a result with request code 0; any exception from opening releases the
     * camera and closes the screen rather than leaving a half-open preview.
     */
    private void reopenCamera() {
        try {
            if (textureView != null) {
                openCamera();
            }
        } catch (Exception e) {
            releaseCamera();
            finish();
        }
    }

    /**
     * Set once AF reports a focused state, cleared by startPreview or a new touch; while set,
     * triggerAutoFocus and startFocus send nothing.
     */
    private boolean focusLocked = false;
    /**
     * Time of the last focus request sent by startFocus, used for its 200 ms minimum gap.
     */
    private long lastFocusTime = 0;

    private void dismissGuidePopup(View v) {
        if (guidWindow != null && guidWindow.isShowing())
            guidWindow.dismiss();
    }

    private void onGuidePopupDismissed() {
        setWindowAlpha(activity, 1.0f);
        lottieCamGuid.cancelAnimation();
    }

    /**
     * Touch interceptor for the guide popup. Because showOrientationGuide builds the popup
     * focusable and with outside touches off, each event is forwarded to the content view and true
     * is returned, so the popup consumes the touch itself.
     */
    private boolean onGuideTouch(View v, MotionEvent event) {
        if (!guidWindow.isOutsideTouchable()) {
            View decorView = guidWindow.getContentView();
            if (decorView != null)
                decorView.dispatchTouchEvent(event);
        }
        return guidWindow.isFocusable() && !guidWindow.isOutsideTouchable();
    }

    private void clearFocusAnimation() {
        focusImage.clearAnimation();
    }

    private void hideFlashSwitch() {
        flashSwitch.setVisibility(View.GONE);
    }

    private void onTakePicBackClick(Object unused) throws Exception {
        onBackPressed();
    }

    /**
     * The camera is released before the album opens; onActivityResult then closes this screen
     * whatever the album result, so the preview is not restarted on return.
     */
    private void onAlbumClick(Object unused) throws Exception {
        releaseCamera();
        ImagePickerHelper.openAlbum(activity, false);
    }

    private void onFlashSwitchClick(Object unused) throws Exception {
        toggleFlash(flashSwitch);
    }

    private void onTakePicClick(Object unused) throws Exception {
        // Only the first press records a start time; later presses keep it.
        if (takePicStartTime == 0)
            takePicStartTime = System.currentTimeMillis();
        takePicture();
    }

    // 闪光灯状态
    private static final int OPEN = 1;
    private static final int CLOSE = 2;

    /**
     * Starts as CLOSE; toggleFlash flips it and applyFlashMode maps it to FLASH_MODE_TORCH or
     * FLASH_MODE_OFF.
     */
    private int flashMode = CLOSE;
    /**
     * Last AF state seen, so handleAfState reacts only to changes; startPreview resets it for each
     * new session.
     */
    private int lastAfState = CameraMetadata.CONTROL_AF_STATE_INACTIVE;
    String cameraId;
    AutoFitTextureView textureView;
    CameraManager cameraManager;
    /**
     * True while the indicator shows a scanning or failed state; it keeps startFocusing and
     * focusFailed from being restarted by each repeated AF result until a focused state clears it.
     */
    private boolean isFocusAnimating = false;

    @SuppressLint("MissingPermission")
    private void openCamera() {
        try {
            // An already open device makes this a no-op, so a second call from the permission
            // callback or reopenCamera does not open the camera twice; releaseCamera nulls the
            // field to allow reopening.
            if (null != cameraDevice) {
                LogUtils.log("null != cameraDevice");
                return;
            }
            if (textureView == null) {
                finish();
                return;
            }

            // The preview size is chosen from the view's current width and height, which is why
            // opening starts from onSurfaceTextureAvailable.
            initCameraParams();
            // Stored as a Configuration orientation value, which takePicture later uses as the
            // ORIENTATIONS key.
            screenOrientation = getResources().getConfiguration().orientation;
            textureView.setAspectRatio(previewSize.getHeight(), previewSize.getWidth());

            // A null handler makes the state callbacks run on the calling thread's looper;
            // onOpened starts the preview, while disconnect and error only release the camera.
            cameraManager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    cameraDevice = camera;
                    startPreview();
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    LogUtils.log("相机已断开连接");
                    releaseCamera();
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    LogUtils.log("相机打开出错");
                    releaseCamera();
                }
            }, null);
        } catch (CameraAccessException e) {
            releaseCamera();
            logError("openCamera--->" + e.toString());
        }
    }

    /**
     * Each close receives the current field values, which are then nulled so a later openCamera
     * passes its null check and opens the camera again.
     */
    private void releaseCamera() {
        try {
            // The indicator animation is cleared on the UI thread because this method is reached
            // from camera callbacks, the image save path and lifecycle methods alike.
            if (focusImage != null)
                runOnUiThread(this::clearFocusAnimation);
            // Pending and repeating captures are stopped before the session and device are closed.
            // An exception while stopping them is logged and the closing goes on; an exception at
            // a later step skips the remaining steps and is only logged.
            if (captureSession != null) {
                try {
                    // 中止待处理的捕获
                    captureSession.abortCaptures();
                    // 停止重复捕获
                    captureSession.stopRepeating();
                } catch (Exception e) {
                    LogUtils.log("releaseCamera-->>" + e.toString());
                }
            }
            CameraController.closeImageReader(imageReader);
            CameraController.closeSession(captureSession);
            CameraController.closeDevice(cameraDevice);
            cameraDevice = null;
            captureSession = null;
            imageReader = null;
        } catch (Exception e) {
            LogUtils.log("releaseCamera-->>" + e.toString());
        }
    }

    /**
     * Sets automatic 3A control. AF is continuous-picture only when CameraController reports
     * support; otherwise it is plain auto focus, which scans only on the explicit triggers sent by
     * triggerAutoFocus and startFocus.
     */
    private void applyPreviewModes() {
        previewRequestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
        previewRequestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, CameraMetadata.CONTROL_AWB_MODE_AUTO);
        if (CameraController.getInstance().supportsContinuousAutoFocus())
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        else
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
    }

    private void applyExposureSettings() {
        CameraCharacteristics characteristics = CameraController.getInstance().getCameraCharacteristics(cameraId);
        if (characteristics != null) {
            Range<Integer> compensationRange = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
            if (compensationRange != null) {
                int upper = compensationRange.getUpper();
                int lower = compensationRange.getLower();
                // 范围为[0,0]表示不支持曝光补偿
                if (upper > lower) {
                    // Picks a compensation with integer division: for a range of -12 to 12 the
                    // span is 24, 100 / 24 is 4, 50 / 4 is 12 and 12 - 12 gives 0; the result is
                    // then held within lower and upper.
                    int compensation = 50 / (100 / (upper - lower)) - upper;
                    if (compensation > upper) {
                        compensation = upper;
                    } else {
                        compensation = Math.max(compensation, lower);
                    }
                    previewRequestBuilder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, compensation);
                }
            }
            Range<Long> exposureRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
            if (exposureRange != null) {
                long upper = exposureRange.getUpper();
                long lower = exposureRange.getLower();
                // Exposure time is placed 40% of the way up the supported range; for 1,000 to
                // 101,000 ns this gives 1,000 + 40,000 = 41,000 ns.
                long exposure = lower + (upper - lower) * 40 / 100;
                previewRequestBuilder.set(CaptureRequest.SENSOR_EXPOSURE_TIME, exposure);
            }
            Range<Integer> sensitivityRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
            if (sensitivityRange != null) {
                int upper = sensitivityRange.getUpper();
                int lower = sensitivityRange.getLower();
                // Sensitivity is placed 60% up its range; for 100 to 1600 this gives 100 + 1500 *
                // 60 / 100 = 1000.
                int sensitivity = lower + (upper - lower) * 60 / 100;
                previewRequestBuilder.set(CaptureRequest.SENSOR_SENSITIVITY, sensitivity);
            }
        }
    }

    /**
     * Builds a new session and repeating preview request for the current flash mode; it is called
     * from onOpened and again from toggleFlash. Both the preview and ImageReader surfaces are
     * given to the session here because a capture can only target surfaces the session was
     * configured with, which lets takePicture add imageSurface later.
     */
    private void startPreview() {
        try {
            if (textureView != null) {
                SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
                if (surfaceTexture != null && cameraDevice != null) {
                    // Hides any indicator left from the previous session before that session is
                    // torn down.
                    pauseFocusAnimation();
                    // 释放会话
                    if (captureSession != null) {
                        // An existing session, as after a flash toggle, is stopped and closed
                        // before the new one is created.
                        captureSession.abortCaptures();
                        captureSession.stopRepeating();
                        captureSession.close();
                        captureSession = null;
                    }
                    // 设置预览尺寸
                    surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
                    // The old Surface is released before a new one wraps the same SurfaceTexture,
                    // so each rebuild leaves one preview Surface in use.
                    if (previewSurface != null)
                        previewSurface.release();
                    previewSurface = new Surface(surfaceTexture);
                    // 创建预览请求
                    previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                    // 设置目标Fps范围
                    previewRequestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, CameraController.getInstance().getFpsRange(cameraId));
                    // A new session starts unfocused, so the lock and last AF state are reset to
                    // let the first AF result and the delayed trigger act.
                    focusLocked = false;
                    lastAfState = CameraMetadata.CONTROL_AF_STATE_INACTIVE;
                    // The continuous-picture mode set just after this call is overwritten when
                    // onConfigured calls applyPreviewModes again, so the AF mode actually used
                    // follows CameraController's support check.
                    applyPreviewModes();
                    //设置连续对焦模式
                    previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                    // These settings go on the builder before the session exists; onConfigured
                    // builds the repeating request from the same builder, so they carry over.
                    applyExposureSettings();
                    applyFlashMode();
                    // The reader is reused across rebuilds once it exists; only its listener and
                    // surface are refreshed.
                    setupImageReader();
                    // The callback runs on backgroundHandler; onConfigured returns at once if the
                    // camera was released while the session was being set up.
                    cameraDevice.createCaptureSession(Arrays.asList(previewSurface, imageSurface), new CameraCaptureSession.StateCallback() {
                        // 触发一次自动对焦
                        private void triggerAutoFocus() {
                            // Sends nothing once a focus lock has been seen, so the delayed
                            // trigger cannot restart a focus that has already settled.
                            if (textureView != null && !focusLocked) {
                                try {
                                    if (captureSession != null) {
                                        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
                                        captureSession.capture(previewRequestBuilder.build(), null, backgroundHandler);
                                    }
                                } catch (CameraAccessException e) {
                                }
                            }
                        }

                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            // 相机关闭，返回
                            if (cameraDevice == null) return;

                            //保存 session 实例
                            captureSession = session;
                            try {
                                if (captureSession != null) {
                                    applyPreviewModes();
                                    // Only the preview surface is a target of the repeating
                                    // request; the ImageReader surface is added only by
                                    // takePicture.
                                    previewRequestBuilder.addTarget(previewSurface);
                                    //设置应用内连续对焦
                                    captureSession.setRepeatingRequest(previewRequestBuilder.build(), new CameraCaptureSession.CaptureCallback() {
                                        @Override
                                        public void onCaptureCompleted(@NonNull CameraCaptureSession session,
                                                                       @NonNull CaptureRequest request,
                                                                       @NonNull TotalCaptureResult result) {
                                            super.onCaptureCompleted(session, request, result);
                                            // Results can still arrive after releaseCamera has
                                            // nulled the fields, so each is checked before the AF
                                            // state is used.
                                            if (session == null || cameraDevice == null || captureSession == null
                                                    || previewRequestBuilder == null || focusImage == null)
                                                return;
                                            handleAfState(result.get(CaptureResult.CONTROL_AF_STATE));
                                        }
                                    }, backgroundHandler);

                                    // A single AF start is sent 200 ms after preview begins. It is
                                    // skipped if focusLocked is set by then.
                                    getOrCreateMessageHandler().postDelayed(() -> triggerAutoFocus(), 200);
                                }
                            } catch (Exception e) {
                                logError("startPreviewOrRestartPreview--->" + e.toString());
                            }
                        }

                        @Override
                        // 配置失败
                        public void onConfigureFailed(CameraCaptureSession session) {
                            LogUtils.log("会话注册失败");
                        }
                    }, backgroundHandler);
                }
            }
        } catch (Exception e) {
            logError("startPreviewOrRestartPreview--->" + e.toString());
        }
    }

    /**
     * Holds value between min and max: with min 0 and max 3200, 600 is kept, -150 becomes 0 and
     * 3500 becomes 3200.
     */
    private int clamp(int value, int min, int max) {
        if (value > max)
            return max;
        if (value < min)
            return min;
        return value;
    }

    /**
     * Reuses the preview builder for the still capture. It adds the ImageReader surface and sets
     * both triggers back to IDLE, because startFocus and triggerAutoFocus leave AF_TRIGGER_START
     * on the shared builder; it then stops the repeating preview and sends one capture, whose
     * frame arrives in onImageAvailable.
     */
    private void takePicture() {
        try {
            // With screenOrientation 1 for portrait, the lookup hits the Surface.ROTATION_90 key
            // and gives 0, so jpegOrientation becomes 90.
            jpegOrientation = ORIENTATIONS.get(screenOrientation) + 90;
            previewRequestBuilder.set(CaptureRequest.JPEG_ORIENTATION, jpegOrientation);
            previewRequestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
            // 加上目标捕捉带
            previewRequestBuilder.addTarget(imageSurface);

            previewRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
            previewRequestBuilder.set(CaptureRequest. CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
            if (captureSession != null) {
                // The repeating preview is stopped first; the single capture is then sent with no
                // callback or handler.
                captureSession.stopRepeating();
                if (previewRequestBuilder != null && captureSession != null)
                    //会话拍摄一次请求，该请求的参数为通过 CaptureRequest.Builder 的build()方法实现
                    captureSession.capture(previewRequestBuilder.build(), null, null);
            }
        } catch (Exception e) {
            LogUtils.log("doTakePicAction--->>>" + e.toString());
        }
    }

    /**
     * Shows the failed-focus state on the UI thread once, then marks the indicator as animating so
     * repeated unfocused results do not call it again until a focused state clears the flag.
     */
    private void startFocusAnimation() {
        if (!isFocusAnimating) {
            runOnUiThread(this::showFocusFailed);
            isFocusAnimating = true;
        }
    }

    /**
     * Centres the indicator on the last raw touch point by setting its left and top margins to the
     * point minus half its size; a 100 by 100 image and a touch at (540, 360) give margins of 490
     * and 310. Before any touch it stays where setupPreview placed it.
     */
    private void positionFocusImage() {
        if (focusAreas != null) {
            int w = focusImage.getWidth();
            int h = focusImage.getHeight();
            ViewGroup.MarginLayoutParams params =
                    new ViewGroup.MarginLayoutParams(focusImage.getLayoutParams());
            params.setMargins(touchX - w / 2, touchY - h / 2, params.rightMargin, params.bottomMargin);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(params);
            focusImage.setLayoutParams(layoutParams);
        }

        if (!isFocusAnimating) {
            focusImage.startFocusing();
            isFocusAnimating = true;
        }
    }

    /**
     * Called for an inactive AF state and before a session rebuild; it leaves isFocusAnimating
     * unchanged.
     */
    private void pauseFocusAnimation() {
        focusImage.hideFocus();
    }

    /**
     * Setting focusLocked after a focus lock stops triggerAutoFocus and startFocus until a touch
     * clears it, so a locked focus is not restarted on its own.
     */
    private void hideFocusAnimation() {
        if (isFocusAnimating) {
            focusImage.focusSuccess();
            isFocusAnimating = false;
        }
        focusLocked = true;
    }

    /**
     * Reads the manager, default camera id and preview size from CameraController, which
     * setupPreview initialises before the texture listener can call openCamera.
     */
    private void initCameraParams() {
        cameraManager = CameraController.getInstance().getCameraManager();
        cameraId = CameraController.getInstance().getDefaultCameraId();
        previewSize = CameraController.getInstance().chooseOptimalPreviewSize(cameraId, textureView.getWidth(), textureView.getHeight());
    }

    /**
     * The accelerometer listener reports to onOrientationChanged; it is unregistered and nulled in
     * onBackPressed and onDestroy.
     */
    private void initSensor() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorListener = new OrientationListener(this::onOrientationChanged);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Creates the YUV_420_888 reader at the preview size with room for one image, only on the
     * first call; later calls keep it and re-register onImageAvailable.
     */
    private void setupImageReader() {
        if (imageReader == null)
            imageReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), ImageFormat.YUV_420_888, 1);
        // A null handler makes the listener run on the calling thread's looper; the saving work
        // itself moves to a worker in onImageAvailable.
        imageReader.setOnImageAvailableListener(this::onImageAvailable, null);
        imageSurface = imageReader.getSurface();
    }

    /**
     * Without the flash feature the switch is hidden on the UI thread and no AE or flash key is
     * set. Otherwise AE stays on and the flash is used as a torch, so it stays lit through both
     * preview and capture.
     */
    public void applyFlashMode() {
        if (!hasFlash()) {
            LogUtils.log("不支持闪光灯");
            runOnUiThread(this::hideFlashSwitch);
            return;
        }
        if (OPEN == flashMode) {
            previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            previewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
        } else {
            previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            previewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
        }
    }

    /**
     * Only changes are acted on: a value equal to lastAfState returns at once. The argument is the
     * AF state from each preview result, matched against CONTROL_AF_STATE values. The starting
     * value is 0, as is AF_STATE_INACTIVE, so an initial inactive state is ignored.
     */
    private void handleAfState(final Integer afState) {
        if (afState == null || afState == lastAfState)
            return;
        lastAfState = afState;
        if (focusImage == null) return;
        switch (lastAfState) {
            case CameraMetadata.CONTROL_AF_STATE_INACTIVE:
                pauseFocusAnimation();
                break;
            case CameraMetadata.CONTROL_AF_STATE_ACTIVE_SCAN:
            case CameraMetadata.CONTROL_AF_STATE_PASSIVE_SCAN:
                positionFocusImage();
                break;
            case CameraMetadata.CONTROL_AF_STATE_FOCUSED_LOCKED:
            case CameraMetadata.CONTROL_AF_STATE_PASSIVE_FOCUSED:
                hideFocusAnimation();
                break;
            // A failed scan shows the failed state and retries focus 200 ms later; startFocus then
            // sends nothing if a lock was seen or another request went out within 200 ms.
            case CameraMetadata.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED:
            case CameraMetadata.CONTROL_AF_STATE_PASSIVE_UNFOCUSED:
                startFocusAnimation();
                backgroundHandler.postDelayed(this::startFocus, 200);
                break;
        }
    }

    private void showFocusFailed() {
        focusImage.focusFailed();
    }

    /**
     * Values 1 and 9 from OrientationListener show the guide unless the listener was cleared or
     * the activity is finishing; any other value closes a guide that is showing.
     */
    private void onOrientationChanged(int orientation) {
        if ((orientation == 1 || orientation == 9)) {
            if (sensorListener != null && activity != null && !activity.isFinishing())
                showOrientationGuide(textureView);
        } else if (guidWindow != null && guidWindow.isShowing()) {
            guidWindow.dismiss();
        }
    }

    /**
     * Runs on the UI thread after the camera is released. An empty or null path, as after a failed
     * save, shows an error toast and stays on this screen; otherwise the crop screen gets the path
     * and doType and this activity finishes.
     */
    private void openPictureCrop() {
        cropPending = false;
        if (TextUtils.isEmpty(picturePath)) {
            // 照相为空
            getProgressHelper().showToastDialog(getString(R.string.albumPreview_at_picinfos_error), ToastDialog.Type.ERROR);
            return;
        }
        Intent intent = new Intent(activity, PtCameraCropActivity.class);
        intent.putExtra("imgPath", picturePath);
        intent.putExtra("DO_TYPE", doType);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Runs on a worker thread. If saving throws, picturePath keeps its earlier value, so before
     * any success openPictureCrop sees null and shows the error; the release and the next screen
     * run on the UI thread either way.
     */
    private void saveCapturedImage(ImageReader imageReader) {
        try {
            picturePath = CameraController.getInstance()
                    .saveImage(jpegOrientation, textureView,
                            previewSize, textureView.getFinalPicSize(), imageReader);
        } catch (Exception e) {
            logError(e.toString());
        }
        runOnUiThread(() -> {
            releaseCamera();
            openPictureCrop();
        });
    }

    private void onImageAvailable(ImageReader imageReader) {
        // The save is passed to ThreadUtils so the listener's thread does not do the image work.
        ThreadUtils.execute(() -> saveCapturedImage(imageReader));
    }

    /**
     * Touch callback from the texture view. Coordinates are stored on every event, but a focus
     * area is built only on ACTION_DOWN. Example: a 4000 by 3000 array, a 1080 by 1440 view, a
     * touch at (540, 360) and orientation 90 give nx 0.5, ny 0.25, sx 0.25 and sy 0.5, so left is
     * 1000 - 400 = 600 and top 1500 - 400 = 1100, both within range, and the area is (600, 1100,
     * 1400, 1900).
     */
    private void onFocusTouch(MotionEvent event) {
        touchX = (int) event.getRawX();
        touchY = (int) event.getRawY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            CameraCharacteristics characteristics = CameraController.getInstance().getCameraCharacteristics(cameraId);
            if (characteristics != null) {
                Rect sensorSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                if (sensorSize != null) {
                    int sensorWidth = sensorSize.right;
                    int sensorHeight = sensorSize.bottom;
                    int viewWidth = textureView.getWidth();
                    int viewHeight = textureView.getHeight();
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // This maps the touch point in view pixels onto active-array pixels, turned by
                    // the sensor orientation, and places the area's top-left corner 400 pixels
                    // above and left of that point so the area is centred on it.
                    Integer sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                    // A missing sensor orientation counts as 0, leaving the normalised point
                    // unrotated.
                    int rotation = sensorOrientation == null ? 0 : sensorOrientation;
                    float nx = (float) x / viewWidth;
                    float ny = (float) y / viewHeight;
                    float sx = rotation == 90 ? ny : rotation == 180 ? 1 - nx : rotation == 270 ? 1 - ny : nx;
                    float sy = rotation == 90 ? 1 - nx : rotation == 180 ? 1 - ny : rotation == 270 ? nx : ny;
                    int left = (int) (sx * sensorWidth) - 400;
                    int top = (int) (sy * sensorHeight) - 400;
                    // The top-left corner is held so that the whole 800 by 800 area lies within
                    // the sensor. A metering weight of 800 falls inside the 0 to 1000 range
                    // allowed.
                    left = clamp(left, 0, sensorWidth - 800);
                    top = clamp(top, 0, sensorHeight - 800);
                    Rect focusArea = new Rect(left, top, left + 800, top + 800);
                    focusAreas = new MeteringRectangle[]{new MeteringRectangle(focusArea, 800)};
                    if (previewRequestBuilder != null) {
                        // The lock is cleared so startFocus sends the new region even after an
                        // earlier focus had settled.
                        focusLocked = false;
                        positionFocusImage();
                        startFocus();
                    }
                }
            }
        }
    }

    ImageView flashSwitch, takePicBack;

    /**
     * Binds the views from the layout; the later setup methods use these fields without null
     * checks.
     */
    @Override
    public void initViews() {
        flashSwitch = binding.ivLightSwitch;
        takePicBack = binding.ivTakePicBack;
        focusImage = binding.imgFocus;
        textureView = binding.csvTakePic;
    }

    /**
     * Flips between the two modes and restarts the whole preview, because the flash keys are
     * applied only while startPreview builds a new request.
     */
    public void toggleFlash(ImageView flashSwitch) {
        if (OPEN == flashMode) {
            flashMode = CLOSE;
            flashSwitch.setImageResource(R.mipmap.btn_flash_off);
        } else if (CLOSE == flashMode) {
            flashMode = OPEN;
            flashSwitch.setImageResource(R.mipmap.btn_flash_on);
        }
        startPreview();
    }

    /**
     * Checks the device-wide flash feature, not a property of the chosen camera.
     */
    public boolean hasFlash() {
        return getApplication().getPackageManager().hasSystemFeature("android.hardware.camera.flash");
    }

    /**
     * Cancels the running AF scan, then, from the cancel's completion, sets the touch region when
     * supported and starts a new scan, so the start always follows the cancel.
     */
    public void startFocus() {
        // 应用内，防抖多点触碰，最小间距多长。
        if (!focusLocked && System.currentTimeMillis() - lastFocusTime >= 200) {
            // The timestamp is taken before the camera checks, so an attempt that finds no session
            // still blocks another for 200 ms.
            lastFocusTime = System.currentTimeMillis();
            try {
                if (cameraDevice != null && captureSession != null && previewRequestBuilder != null) {
                    // 先取消当前对焦
                    previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
                    captureSession.capture(previewRequestBuilder.build(), new CameraCaptureSession.CaptureCallback() {
                        @Override
                        public void onCaptureCompleted(@NonNull CameraCaptureSession session,
                                                       @NonNull CaptureRequest request,
                                                       @NonNull TotalCaptureResult result) {
                            try {
                                if (session == null || cameraDevice == null || captureSession == null || previewRequestBuilder == null)
                                    return;
                                // When metering regions are unsupported, the builder keeps
                                // whatever AF region it already had.
                                if (CameraController.getInstance().supportsMeteringRegions()) {
                                    previewRequestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, focusAreas);
                                }
                                previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
                                captureSession.capture(previewRequestBuilder.build(), null, backgroundHandler);
                            } catch (CameraAccessException e) {
                            }
                        }
                    }, backgroundHandler);
                }
            } catch (Exception e) {
                logError("startFocus--->" + e.toString());
            }
        }
    }

    /**
     * Each button is wired through a throttled click stream; the subscriptions are not kept.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onPostInit() {
        // 返回上一级
        throttleClicksById(R.id.iv_take_pic_back).subscribe(this::onTakePicBackClick);
        // 打开相册
        throttleClicksById(R.id.iv_camera_open_album).subscribe(this::onAlbumClick);
        // 切换闪关灯
        throttleClicksById(R.id.iv_light_switch).subscribe(this::onFlashSwitchClick);
        // 点击拍照
        throttleClicksById(R.id.bt_take_pic).subscribe(this::onTakePicClick);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void ensureActivityReference(Bundle extra) {
        // A fresh start reads DO_TYPE from the intent, defaulting to 5000; a restored start reads
        // the value written by onSaveInstanceState, and Bundle.getInt gives 0 if it is missing.
        if (isFreshStart) {
            Intent intent = getIntent();
            if (intent != null)
                doType = intent.getIntExtra("DO_TYPE", 5000);
        } else {
            doType = extra.getInt("doPtType");
        }
    }

    @Override
    public void setupPreview() {
        // The indicator zooms from twice its size down to normal about its centre over 200 ms.
        scaleAnimation = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        // 对焦框默认不显示
        focusImage.setVisibility(View.INVISIBLE);
        // The indicator is given uiHandler, whose messages hide or animate it on the UI thread.
        focusImage.setMainHandler(uiHandler);
        focusImage.setFocusAnimation(scaleAnimation);
        initSensor();
        if (!hasFlash()) {
            // 设置闪关灯切换器不显示
            flashSwitch.setVisibility(View.GONE);
        }
        // The indicator starts centred; positionFocusImage replaces these params after a touch.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        focusImage.setLayoutParams(layoutParams);
        focusImage.initView();
        // Initialised before the texture listener is set, so openCamera can use it as soon as a
        // surface appears.
        CameraController.getInstance().init(this);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                try {
                    // The view's size when the surface appears is stored for saveImage, and the
                    // camera opens only once permission is granted.
                    textureView.setFinalPicSize(width, height);
                    requestCameraPermission(true, new PermissionUtils.LoadCallback() {
                        @Override
                        public void onGranted(int index) {
                            openCamera();
                        }
                    });
                } catch (Exception e) {
                    finish();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // The camera is closed before the surface it draws into is released; returning
                // true tells TextureView the texture has been released here.
                releaseCamera();
                if (surface != null) {
                    try {
                        surface.release();
                    } catch (Exception e) {
                        LogUtils.log(e.toString());
                    }
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
        textureView.setCallBack(this::onFocusTouch);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On an album result the screen always closes, after starting the crop screen with the
        // picked path when the pick succeeded and the path resolved; the camera was already
        // released when the album opened.
        if (requestCode == ImagePickerHelper.REQUEST_ALBUM) {
            if (Activity.RESULT_OK == resultCode) {
                String imgPath = ImageUtils.getPathFromUri(data.getData());
                if (imgPath != null) {
                    Intent intent = new Intent(activity, PtCameraCropActivity.class);
                    intent.putExtra("imgPath", imgPath);
                    intent.putExtra("DO_TYPE", doType);
                    intent.putExtra("DO_TYPE_FROM_ALBUM", true);
                    activity.startActivity(intent);
                }
            }
            activity.onBackPressed();
        } else if (requestCode == 0 && textureView != null) {
            // Request code 0 reopens the camera after 500 ms; openCamera returns early if a device
            // is still open.
            getOrCreateMessageHandler().postDelayed(this::reopenCamera, 500);
        }
    }

    @Override
    public void onBackPressed() {
        releaseCamera();
        backgroundHandler.removeCallbacks(null);
        // Clearing sensorListener also stops showOrientationGuide from showing the guide later.
        if (sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
            sensorListener = null;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flags are applied here and again on every window focus change in
        // onWindowFocusChanged.
        setFullScreenFlags();
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before the activity goes away; the camera and sensor are then
        // released as in onBackPressed.
        if (guidWindow != null && guidWindow.isShowing())
            guidWindow.dismiss();
        super.onDestroy();
        releaseCamera();
        if (sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
            sensorListener = null;
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt("doPtType", doType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        setFullScreenFlags();
    }

    /**
     * 显示相机方向引导弹窗（lottie动画）
     */
    public void showOrientationGuide(View rootView) {
        if (sensorListener == null)
            return;
        // The popup and its animation are built on first use and then reused; a call while it is
        // showing returns without redoing the setup.
        if (guidWindow == null) {
            View guidLay = LayoutInflater.from(ActivityTracker.getInstance().getActivity()).inflate(R.layout.pop_cam_guid, null);
            guidWindow = new PopupWindow(guidLay, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            guidWindow.setContentView(guidLay);
            lottieCamGuid = guidLay.findViewById(R.id.cam_preview_lottieAnimationView);
            lottieCamGuid.setImageAssetsFolder("images");
            lottieCamGuid.setAnimation("lottie/lottie_cam_guide_preview.json");
            lottieCamGuid.loop(true);
            guidLay.findViewById(R.id.cam_preview_know).setOnClickListener(this::dismissGuidePopup);
        } else if (guidWindow.isShowing()) {
            return;
        }
        // Dims the activity window while the guide shows; onGuidePopupDismissed restores full
        // opacity and stops the animation.
        setWindowAlpha(activity, 0.6f);
        guidWindow.setOnDismissListener(this::onGuidePopupDismissed);
        guidWindow.setTouchable(true);
        guidWindow.setBackgroundDrawable(new ColorDrawable(0));
        // 点击窗口外边窗口不消失
        guidWindow.setOutsideTouchable(false);
        // Touches go through onGuideTouch, which forwards each event to the content view and then
        // consumes it, so the dismiss button still works while outside touches do not close the
        // popup.
        guidWindow.setTouchInterceptor(this::onGuideTouch);
        lottieCamGuid.playAnimation();
        try {
            // 居中显示popupwindow
            if (guidWindow != null && activity != null && !activity.isFinishing()) {
                // Shown centred over the given view only while the activity is not finishing; a
                // failure to show is logged.
                guidWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            }
        } catch (Exception e) {
            LogUtils.log("popGuidWindow-->>" + e.toString());
        }
    }
}
