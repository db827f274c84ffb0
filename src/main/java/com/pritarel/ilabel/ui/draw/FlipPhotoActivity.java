/*
 * Lets the user view a photo as the original or as a black-and-white OpenCV sketch, then save,
 * share or edit the version on screen. On start it loads the photo from the intent or saved state,
 * downscales it, shows it, and after 500 ms opens LpImgCropActivity with auto recognition on. A
 * Bitmap posted on EventBus replaces the photo, clears the cached sketch and, 300 ms later, flips
 * the view to a new sketch. The title bar's right button saves the displayed version at the view's
 * size, posts an add event and moves to the works list. The bitmap that was on screen is recycled
 * only in onDestroy.
 */
package com.pritarel.ilabel.ui.draw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.hjq.bar.TitleBar;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.commons.base.DialogHelper;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.ui.main.device.activity.LpImgCropActivity;
import com.pritarel.ilabel.ui.main.device.activity.MyDrawWorksActivity;
import com.pritarel.ilabel.util.ImageUtils;
import com.pritarel.ilabel.util.ThreadUtils;
import com.pritarel.ilabel.widget.EraserImage;
import com.pritarel.ilabel.widget.customviews.ShareDialog;

import app.ui.binding.FlopPhotoBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public class FlipPhotoActivity  extends BaseActivity<FlopPhotoBinding> {
    ImageView flipImageView;
    EraserImage cropImageView;

    /**
     * currentBitmap is the bitmap on screen, which share and edit use. cropBitmap is the photo
     * that sketches are built from and that flipping back restores.
     */
    private Bitmap currentBitmap, cropBitmap;
    /**
     * Cached sketch of cropBitmap. Null means the next flip to the sketch builds it; a new
     * incoming bitmap clears it.
     */
    private Bitmap flippedBitmap = null;
    private int imageType;
    private String imagePath;
    private String savedPath;
    /**
     * True while the original is displayed. saveFlipResult uses it to choose which bitmap to save.
     */
    private boolean showOriginal = true;
    /**
     * Set just before leaving for the works list, so the bitmap is recycled in onDestroy rather
     * than while it may still be drawn.
     */
    private Bitmap bitmapToRecycle;

    @Override
    public void initData() {
        // OpenCV native code must be loaded before createSketchBitmap creates any Mat. The boolean
        // result is not checked.
        OpenCVLoader.initDebug();
    }

    @Override
    public boolean shouldAllowSwipeBack() {
        return true;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onPostInit() {
        throttleClicksById(R.id.crop_share_image).subscribe(this::onShareClick);
        throttleClicksById(R.id.crop_edit_image).subscribe(this::onEditClick);
        throttleClicksById(R.id.crop_flip_image).subscribe(this::onFlipClick);
        throttleClicksById(R.id.crop_crop_image).subscribe(this::onCropClick);
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        // Leaving needs confirmation: OK goes back through onBackConfirm, Cancel only closes the
        // dialog.
        final DialogHelper dialog = new DialogHelper((Activity) activityContext);
        dialog.showMessageDialog("",
                getString(R.string.flip_photo_back_hint),
                getString(R.string.string_cancel),
                v -> dialog.dismissDialogs(),
                getString(R.string.string_ok),
                v -> onBackConfirm(dialog, v), false);
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        saveFlipResult();
    }

    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {
        // A fresh start reads type and path from the launching intent. A recreated activity reads
        // them from the bundle written in onSaveInstanceState.
        if (isFreshStart) {
            Intent intent = getIntent();
            if (!(intent == null)) {
                showLoading(activity, getString(R.string.crop_image_auto_reco), true);
                this.imageType = intent.getIntExtra("imageType", 0);
                this.imagePath = intent.getStringExtra("imagePath");
            }
        } else {
            this.imageType = savedInstanceState.getInt("imageType", 0);
            this.imagePath = savedInstanceState.getString("imagePath");
        }
        // The photo is reloaded from imagePath on both paths. A crop or sketch made earlier is not
        // part of the saved state.
        this.currentBitmap = ImageUtils.loadRotatedBitmap(this,imagePath);
        if (currentBitmap == null) {
            showMessage(activity, getString(R.string.albumPreview_at_picinfos_error));
            return;
        }

        // The downscaled bitmap is what is displayed, sketched and saved from here on.
        this.currentBitmap = ImageUtils.downscaleIfLarge(currentBitmap);

        this.cropImageView.setImageBitmap(this.currentBitmap);

        // Both references share one bitmap until a new bitmap arrives through the event handler.
        this.cropBitmap = this.currentBitmap;
        onPreInit();
        // After 500 ms the crop screen opens with auto_recognize true and the same type and path
        // extras.
        getOrCreateMessageHandler().postDelayed(() -> openCropActivityAuto(), 500);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Only type and path are saved. Bitmaps are rebuilt from the path when the activity is
        // recreated.
        outState.putInt("imageType", this.imageType);
        outState.putString("imagePath", this.imagePath);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initViews() {
        this.flipImageView = binding.cropFlipImage;
        this.cropImageView = binding.cropCropedImage;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bitmap bitmap) {
        // The incoming bitmap becomes both the source and the displayed image, and the view is
        // reset to show the original. The delayed refreshFlip then finds no cached sketch and
        // builds one. For example, the new photo shows for 300 ms, then its sketch replaces it.
        this.cropBitmap = bitmap;
        this.currentBitmap = bitmap;
        this.flippedBitmap = null;
        this.showOriginal = true;
        this.cropImageView.setImageBitmap(bitmap);
        getOrCreateMessageHandler().postDelayed(this::refreshFlip, 300);
    }

    private void onBackConfirm(final DialogHelper dialog, final View v) {
        dialog.dismissDialogs();
        onBackPressed();
    }

    // Switches between the original photo and its sketch version, creating the sketch on first use
    private void toggleFlip() {
        if (showOriginal) {
            showOriginal = false;
            if (flippedBitmap == null) {
                // The sketch is built synchronously on the main thread, right after the loading
                // indicator is requested.
                showLoadingDelayed(activity, "", false, Constant.SEND_INTERVAL_MS);
                flippedBitmap = createSketchBitmap();
                currentBitmap = flippedBitmap;
                // Only the first build hands both the sketch and the source to the EraserImage and
                // tags it with the flip view. Later toggles just swap the displayed bitmap.
                this.flipImageView.setClickable(false);
                cropImageView.setTag(flipImageView);
                cropImageView.setBitmaps(flippedBitmap,cropBitmap);
            } else {
                currentBitmap = flippedBitmap;
                cropImageView.setImageBitmap(flippedBitmap);
            }
        } else {
            showOriginal = true;
            currentBitmap = cropBitmap;
            cropImageView.setImageBitmap(cropBitmap);
        }
    }

    private void onCropClick(final Object o) throws Exception {
        Intent intent = new Intent(this, LpImgCropActivity.class);
        intent.putExtra("imageType", this.imageType);
        // Uses the same extras as openCropActivityAuto, except auto_recognize is false.
        intent.putExtra("com.pritarel.ilabel.ui.fragment.device.LpImgCropActivity.MUBAN_TO_CROP_IMG_PATH", this.imagePath);
        intent.putExtra("auto_recognize", false);
        startActivity(intent);
    }

    private void onFlipClick(final Object o) throws Exception {
        toggleFlip();
    }

    private void onEditClick(final Object o) throws Exception {
        showLoadingDelayed(activity, "", false, 1500);

        // Saving runs on a worker thread. saveEditedImage then posts back to the main thread to
        // open the drawing screen.
        ThreadUtils.execute(() -> saveEditedImage());
    }

    private void onShareClick(final Object o) throws Exception {
        // Shares whichever version is displayed, writing it to a file first.
        String imagePath = ImageUtils.saveToAppCamera(this, "ilabelshare",true, currentBitmap);
        ShareDialog shareDialog = new ShareDialog(this, getString(R.string.app_name), imagePath);
        shareDialog.show();
    }

    private void refreshFlip() {
        toggleFlip();
    }

    private void returnToDrawWorks() {
        // Recycling waits until onDestroy, after the next screen has been started.
        bitmapToRecycle = cropBitmap;
        startActivityAndFinish(MyDrawWorksActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(bitmapToRecycle != null) {
            bitmapToRecycle.recycle();
            bitmapToRecycle = null;
        }
    }

    // Converts the photo into a black-and-white line sketch
    private Bitmap createSketchBitmap() {
        Mat gray, sketch, smoothed;

        // Copies cropBitmap into a four-channel Mat, then converts it to one gray channel.
        Mat rgb = new Mat(cropBitmap.getWidth(), cropBitmap.getHeight(), CvType.CV_8UC4);
        ImageUtils.bitmapToMat(cropBitmap,rgb);

        gray = new Mat();
        Imgproc.cvtColor(rgb, gray, Imgproc.COLOR_RGBA2GRAY);

        smoothed = new Mat();
        Imgproc.blur(gray, smoothed, new Size(1, 1));

        sketch = new Mat(smoothed.cols(), smoothed.rows(), CvType.CV_8UC1);
        Core.bitwise_not(smoothed, sketch);

        Mat adaptive = new Mat();
        // Taking both inversions into account, a pixel ends black only where its gray value is
        // about 5 or more above the mean of its 13x13 neighbourhood. All other pixels end white.
        Imgproc.adaptiveThreshold(sketch, adaptive, 255, Imgproc.ADAPTIVE_THRESH_MEAN_C, Imgproc.THRESH_BINARY_INV, 13, 5);

        Core.bitwise_not(adaptive, adaptive);

        // The image already holds only 0 and 255, so a threshold at 254 keeps 255 at 255 and sends
        // everything else to 0.
        Imgproc.threshold(adaptive, adaptive, 254, 255, Imgproc.THRESH_BINARY);

        // The target has cropBitmap's size. matToBitmap expands the single gray channel into ARGB
        // pixels.
        Bitmap sketchBitmap = Bitmap.createBitmap(cropBitmap.getWidth(), cropBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(adaptive, sketchBitmap);
        // Each Mat holds native memory, so all five are released once the bitmap has been filled.
        rgb.release();
        gray.release();
        smoothed.release();
        sketch.release();
        adaptive.release();

        return sketchBitmap;
    }

    private void saveEditedImage() {
        // Runs on a worker thread. The handler post returns to the main thread before the next
        // screen is started.
        String path = ImageUtils.saveToAppDir(activityContext,"ilabeledit",true, currentBitmap);
        getOrCreateMessageHandler().post(()->openFlipDraw(path));
    }

    private void openFlipDraw(String path) {
        // Opens FlipDrawActivity with the saved file and closes this screen.
        ImageUtils.shareImage(activityContext,FlipDrawActivity.class,path);
        finish();
    }

    private void saveFlipResult() {
        try {
            if (!showOriginal) {
                // The displayed version is rescaled to the view's current width and height and
                // stored back in its field. For example, a 2000x3000 sketch shown in a 1080x1620
                // view is saved at 1080x1620.
                flippedBitmap = Bitmap.createScaledBitmap(flippedBitmap,cropImageView.getWidth(),cropImageView.getHeight(),true);
                savedPath = ImageUtils.saveImage(this, ImageUtils.generateImageName(),flippedBitmap);
            } else {
                cropBitmap = Bitmap.createScaledBitmap(cropBitmap,cropImageView.getWidth(),cropImageView.getHeight(),true);
                savedPath = ImageUtils.saveImage(this, ImageUtils.generateImageName(),cropBitmap);
            }
        } catch (final Exception e) {
            showToastMessage(e.toString());
            return;
        }
        // Listeners receive an array holding an action key and the saved file path.
        EventBus.getDefault().post(new String[]{"PIC_main.add", savedPath});
        showMessage(activity, getString(R.string.save_success));
        // Moves to the works list one second after the success message.
        getOrCreateMessageHandler().postDelayed(() -> returnToDrawWorks(), 1000);
    }

    private void openCropActivityAuto() {
        Intent intent = new Intent(this, LpImgCropActivity.class);
        intent.putExtra("imageType", this.imageType);
        intent.putExtra("com.pritarel.ilabel.ui.fragment.device.LpImgCropActivity.MUBAN_TO_CROP_IMG_PATH", this.imagePath);
        intent.putExtra("auto_recognize", true);
        startActivity(intent);
    }
}
