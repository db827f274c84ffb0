/*
 * Crops an image given by the caller with a CropImageView and returns the outcome as an activity
 * result. The source Uri and CropImageOptions come from the CROP_IMAGE_EXTRA_BUNDLE extra on a
 * fresh start, or from saved state after recreation. Done saves the crop asynchronously to the
 * options' output Uri or to a temp cache file, and onCropImageComplete returns a
 * CropImage.ActivityResult under CROP_IMAGE_EXTRA_RESULT. The result code is RESULT_OK, or 204
 * when an error is present, and back ends with RESULT_CANCELED. Image callbacks are attached only
 * between onStart and onStop.
 */
package com.pritarel.ilabel.ui.printer.errors;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.widget.dialog.ToastDialog;
import com.pritarel.ilabel.widget.printeredit.crop.CropImage;
import com.pritarel.ilabel.widget.printeredit.crop.CropImageOptions;
import com.pritarel.ilabel.widget.printeredit.crop.CropImageView;

import app.ui.binding.ActivityPrinterErrorImgCropBinding;

import java.io.File;
import java.io.IOException;

public class PrinterErrorImgCropActivity extends BaseActivity<ActivityPrinterErrorImgCropBinding> implements CropImageView.OnSetImageUriCompleteListener, CropImageView.OnCropImageCompleteListener {//图片裁切
    CropImageView cropImageView;
    /**
     * Holds the source and options; saved under "bundle" so they survive recreation.
     */
    private Bundle extrasBundle;
    private Uri sourceUri;
    private CropImageOptions cropOptions;

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public boolean shouldAllowSwipeBack() {
        return true;
    }

    /**
     * 图片加载完成：设置选项中指定的裁剪框和旋转角度；加载出错时返回错误结果。
     */
    @Override
    public void onSetImageUriComplete(Exception err) {
        if (err == null) {
            if (cropOptions.initialCropWindowRectangle != null) {
                cropImageView.setCropRect(cropOptions.initialCropWindowRectangle);
            }
            // Any value of -1 or below means no initial rotation is applied.
            if (cropOptions.initialRotation > -1) {
                cropImageView.setRotatedDegrees(cropOptions.initialRotation);
            }
        } else {
            // A failed load ends the page at once with code 204, no output Uri and sample size 1.
            finishWithResult(null, err, 1);
        }

    }

    @Override
    @SuppressLint("CheckResult")
    public void onPostInit() {
        /*取消*/
        throttleClicksById(R.id.printer_error_crop_cancel_tv).subscribe(o -> onBackPressed());
        /*完成*/
        throttleClicksById(R.id.printer_error_crop_done_tv).subscribe(o -> cropImage());
        /*左旋*/
        throttleClicksById(R.id.printer_error_crop_rotate_left).subscribe(o -> rotateByDegrees(-cropOptions.rotationDegrees));
        /*复位*/
        throttleClicksById(R.id.printer_error_crop_rotate_restore).subscribe(o -> cropImageView.resetCropRect());
        /*右旋*/
        throttleClicksById(R.id.printer_error_crop_rotate_right).subscribe(o -> rotateByDegrees(cropOptions.rotationDegrees));
    }

    @Override
    public void initData() {

    }

    protected void cropImage() {
        // With noOutputImage the result is RESULT_OK with no output Uri.
        if (cropOptions.noOutputImage) {
            finishWithResult(null, null, 1);
        } else {
            Uri outputUri = createOutputUri();
            cropImageView.saveCroppedImageAsync(outputUri, cropOptions.outputCompressFormat, cropOptions.outputCompressQuality,
                    cropOptions.outputRequestWidth, cropOptions.outputRequestHeight, cropOptions.outputRequestSizeOptions);
        }
    }

    protected Uri createOutputUri() {
        Uri outputUri = cropOptions.outputUri;
        try {
            if (outputUri == null || outputUri.equals(Uri.EMPTY)) {
                // Any format other than JPEG or PNG gets the .webp extension.
                String ext = cropOptions.outputCompressFormat == Bitmap.CompressFormat.JPEG ? ".jpg"
                        : cropOptions.outputCompressFormat == Bitmap.CompressFormat.PNG ? ".png" : ".webp";
                outputUri = Uri.fromFile(File.createTempFile("cropped", ext, getCacheDir()));
            }
            return outputUri;
        } catch (IOException e) {
            // Failing to create the temp file is rethrown unchecked, so the crop is not started.
            throw new RuntimeException("Failed to create temp file for output image", e);
        }
    }

    @Override
    public void onCropImageComplete(CropImageView.CropResult result) {
        // Reached when the asynchronous save started in cropImage finishes, whether or not it
        // succeeded.
        finishWithResult(result.getUri(), result.getError(), result.getSampleSize());
    }

    protected Intent getResultIntent(Uri uri, Exception error, int sampleSize) {
        // The result holds the source and output Uris, the error, and the crop points, rectangle,
        // rotation and whole-image rect as they are when the result is built.
        CropImage.ActivityResult result = new CropImage.ActivityResult(cropImageView.getImageUri(), uri, error,
                cropImageView.getCropPoints(), cropImageView.getCropRect(), cropImageView.getRotatedDegrees(),
                cropImageView.getWholeImageRect(), sampleSize);
        Intent intent = new Intent();
        // The launching intent's extras are copied back, so the caller receives its own extras
        // with the result.
        intent.putExtras(getIntent());
        intent.putExtra("CROP_IMAGE_EXTRA_RESULT", result);
        return intent;
    }

    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {
        // On recreation the bundle is read from the key written in onSaveInstanceState. This
        // method uses cropImageView, so initView must already have bound it.
        if (isFreshStart) {
            extrasBundle = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        } else {
            extrasBundle = savedInstanceState.getBundle("bundle");
        }
        sourceUri = extrasBundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
        cropOptions = extrasBundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");
        if (sourceUri != null && !sourceUri.equals(Uri.EMPTY)) {
            cropImageView.setImageUriAsync(sourceUri);
        } else {
            // A missing or empty source only shows an error toast; the page stays open with
            // nothing loaded.
            getProgressHelper().showToastDialog(getString(R.string.albumPreview_at_picinfos_error), ToastDialog.Type.ERROR);
        }
    }

    /**
     * 功能描述:将图像旋转指定的度数。
     */
    protected void rotateByDegrees(int degrees) {
        cropImageView.rotateImage(degrees);
    }

    protected void finishWithResult(Uri uri, Exception error, int sampleSize) {
        // 204 marks a failed load or crop; success returns the standard RESULT_OK.
        int resultCode = error == null ? RESULT_OK : 204;
        setResult(resultCode, getResultIntent(uri, error, sampleSize));
        finish();
    }

    /**
     * 功能描述:裁剪取消时，通知调用页面
     */
    protected void cancelAndFinish() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Every back press ends with RESULT_CANCELED and no result intent.
        cancelAndFinish();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBundle("bundle", extrasBundle);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listeners are set here and cleared in onStop, so image-load and crop callbacks reach
        // this activity only while it is started.
        cropImageView.setOnSetImageUriCompleteListener(this);
        cropImageView.setOnCropImageCompleteListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        cropImageView.setOnSetImageUriCompleteListener(null);
        cropImageView.setOnCropImageCompleteListener(null);
    }

    @Override
    public void initView() {
        cropImageView = binding.printerErrorCropImg;
    }
}
