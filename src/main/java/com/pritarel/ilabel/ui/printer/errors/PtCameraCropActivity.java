/*
 * Crop screen for a photo whose path comes in the "imgPath" extra. The photo is loaded, downscaled
 * and binarized off the main thread, then shown in the crop view, where the user can change the
 * threshold or the red/blue/all colour filters and have the image binarized again. The print and
 * eraser buttons both save the crop. In eraser mode the cropped bitmap goes to a sketch view for
 * erasing, and its snapshot comes back into the crop view. In print mode the crop is binarized for
 * print and handed to the edit screen through a sticky EventBus bitmap. Bitmap fields are written
 * on worker threads and read on the UI thread, and doType (from the intent or saved state) decides
 * whether print does anything.
 */
package com.pritarel.ilabel.ui.printer.errors;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.util.ViewUtils;
import com.pritarel.ilabel.util.FileUtils;
import com.pritarel.ilabel.util.ImageUtils;
import com.pritarel.ilabel.util.ThreadUtils;
import com.pritarel.ilabel.widget.drawpadview.PrinterEditSketchView;
import com.pritarel.ilabel.widget.printeredit.crop.CropImageOptions;
import com.pritarel.ilabel.widget.printeredit.crop.CropImageView;

import app.ui.binding.ActivityPrinterCameraImgCropBinding;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the crop view's load and crop listener and as the change listener for both seek bars, so
 * each callback below tells its source apart by state or view id.
 */
public class PtCameraCropActivity
        extends BaseActivity<ActivityPrinterCameraImgCropBinding>
        implements CropImageView.OnSetImageUriCompleteListener,
        CropImageView.OnCropImageCompleteListener,
        SeekBar.OnSeekBarChangeListener {


    /**
     * Used both as an intent extra key for the edit screen and as the String[] event value that
     * finishes this screen.
     */
    public static final String EDIT_ADD_ACTION = "PT_CROP_EDIT_ADD";
    CropImageView cropImageView;
    private CropImageOptions cropOptions;
    private Uri imageUri;
    ImageView topBackButton;
    ImageView topDoneButton;
    ImageView printButton;
    ImageView backButton;
    private boolean editLaunched = false;
    /**
     * Pen-stack depth taken when eraser mode opens; top-back undoes down to this depth.
     */
    private int undoBaseline = 0;
    /**
     * 5000 is the default when no DO_TYPE extra is given; with it the print path does nothing
     * after cropping.
     */
    private int doType = 5000;
    private boolean fromAlbum;
    PrinterEditSketchView sketchView;
    LinearLayout bottomLayout;
    TextView redTv;
    TextView blueTv;
    TextView allTv;
    RelativeLayout colorLayout;
    RelativeLayout adjustLayout;
    /**
     * Unbinarized source for every re-binarization; after an eraser crop it holds the cropped
     * bitmap.
     */
    private Bitmap originalBitmap;
    private Bitmap resultBitmap;
    /**
     * Read in onCropImageComplete to pick the eraser branch; set by the button clicks and cleared
     * in setSourceBitmap.
     */
    private boolean eraserMode;
    /**
     * Crop window saved so it can be reapplied after the crop view's bitmap is replaced.
     */
    private Rect currentCropRect;
    /**
     * Starts at 180, is seeded into the adjust seek bar, and is replaced when that bar is
     * released.
     */
    private int binaryThreshold = 180;
    /**
     * These flags mirror the selected state of the colour toggles and are passed to each
     * binarizeBitmap call.
     */
    private boolean enableRed;
    private boolean enableBlue;
    private boolean enableAllColor;
    @Override
    public int getTitleBarId() {
        return 0;
    }

    protected void closeImg() {
        setResult(RESULT_CANCELED);
        deleteLeXiePhoto();
        finish();
    }

    /**
     * The back key is swallowed; leaving goes through the top-left back control, which cancels and
     * deletes the photo.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onBackPressed() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listeners are attached only while the screen is started and are set to null again in
        // onStop.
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
    public boolean shouldAllowSwipeBack() {
        return true;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onPostInit() {
        // closeImg already sets RESULT_CANCELED and deletes the photo if it matches the DCIM
        // pattern.
        throttleClicksById(R.id.iv_pt_camera_crop_back).subscribe(v -> {
            closeImg();
            finish();
        });
        throttleClicksById(R.id.iv_pt_camera_crop_rotate).subscribe(v -> {
            // 更新旋转角度
            cropImageView.rotateImage(90);
        });
        throttleClicksById(R.id.pt_cam_crop_edit_bottom_adjust).subscribe(v -> showAdjustLayout());
        // Both buttons start the same crop save; eraserMode alone picks the branch taken in
        // onCropComplete.
        throttleClicksById(R.id.pt_cam_crop_edit_bottom_print).subscribe(v -> {
            eraserMode = false;
            saveThenFinish();
        });
        throttleClicksById(R.id.pt_cam_crop_edit_bottom_eraser).subscribe(v -> {
            eraserMode = true;
            saveThenFinish();
        });
        throttleClicksById(R.id.pt_cam_crop_edit_top_back).subscribe(v -> {
            // Leaves eraser mode without taking the sketch: the crop view keeps the cropped bitmap
            // and the strokes are undone.
            sketchView.setLocked(true);
            topBackButton.setVisibility(View.GONE);
            topDoneButton.setVisibility(View.GONE);
            eraserLayout.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            cropImageView.setVisibility(View.VISIBLE);
            sketchView.setVisibility(View.GONE);
            int currentDepth = sketchView.getmUndoRedoStack().getPens().size();
            // Discard the strokes drawn since the eraser mode was opened
            if (currentDepth > undoBaseline) {
                // For example, a baseline of 3 and a depth of 7 give 4 undo calls, back to the
                // depth eraser mode started from.
                int undoCount = currentDepth - undoBaseline;
                for (int k = 0; k < undoCount; k++) {
                    sketchView.undo();
                }
            }
        });
        throttleClicksById(R.id.pt_cam_crop_edit_top_done).subscribe(v -> {
            // Commits the erase: the sketch snapshot becomes resultBitmap, but originalBitmap
            // stays the cropped bitmap.
            resultBitmap = sketchView.getFinalCanvasSnapshot();
            cropImageView.setImageBitmap(resultBitmap);
            // currentCropRect was set to the whole image in showEditMode, so the crop window
            // covers the edited bitmap.
            cropImageView.setCropRect(currentCropRect);
            sketchView.setLocked(true);
            topBackButton.setVisibility(View.GONE);
            topDoneButton.setVisibility(View.GONE);
            eraserLayout.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            cropImageView.setVisibility(View.VISIBLE);
            sketchView.setVisibility(View.GONE);
        });
        throttleClicksById(R.id.pt_cam_crop_bottom_eraser_undo).subscribe(v -> sketchView.undo());
        throttleClicksById(R.id.iv_pt_camera_crop_color).subscribe(v -> {
            adjustLayout.setVisibility(View.GONE);
            // The colour and adjust panels exclude each other: opening either one hides the other.
            colorLayout.setVisibility(colorLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        throttleClicksById(R.id.pt_cam_crop_bottom_color_red).subscribe(v -> {
            // The view's selected state is the source of truth; the flag copies it before
            // re-binarizing.
            redTv.setSelected(!redTv.isSelected());
            enableRed = redTv.isSelected();
            reloadCropImage();
        });
        throttleClicksById(R.id.pt_cam_crop_bottom_color_blue).subscribe(v -> {
            blueTv.setSelected(!blueTv.isSelected());
            enableBlue = blueTv.isSelected();
            reloadCropImage();
        });
        throttleClicksById(R.id.pt_cam_crop_bottom_color_all).subscribe(v -> {
            allTv.setSelected(!allTv.isSelected());
            enableAllColor = allTv.isSelected();
            reloadCropImage();
        });
    }

    private void saveThenFinish() {
        // When output is required, saving runs asynchronously and onCropImageComplete continues
        // the flow, so neither button finishes the screen itself in that case.
        if (cropOptions.noOutputImage) {
            finish();
        } else {
            Uri outputUri = getOutputUri();
            // Every output setting comes from cropOptions; the URI comes from getOutputUri.
            cropImageView.saveCroppedImageAsync(outputUri, cropOptions.outputCompressFormat, cropOptions.outputCompressQuality, cropOptions.outputRequestWidth, cropOptions.outputRequestHeight, cropOptions.outputRequestSizeOptions);
        }
    }

    @Override
    public void onSetImageUriComplete(Exception error) {
        // Applies the initial window and rotation from the options after a URI load; a rotation of
        // -1 or less is left unapplied. A failed load closes the screen as cancelled.
        if (error == null) {
            if (cropOptions.initialCropWindowRectangle != null) {
                cropImageView.setCropRect(cropOptions.initialCropWindowRectangle);
            }
            if (cropOptions.initialRotation > -1) {
                cropImageView.setRotatedDegrees(cropOptions.initialRotation);
            }

        } else {
            closeImg();
        }
    }

    @Override
    public void onCropImageComplete(CropImageView.CropResult result) {
        // The bitmap is read from the view again instead of from result; a null crop ends the
        // callback silently.
        Bitmap croppedBitmap = cropImageView.getCroppedImage();
        if (croppedBitmap != null) {
            if (eraserMode) {
                setSourceBitmap(croppedBitmap);
            } else {
                // Print hand-off happens only for a non-default doType.
                if (doType != 5000) {
                    sketchView.setLocked(true);
                    adjustLayout.setVisibility(View.GONE);
                    // The source photo is removed before hand-off, so a later crop cannot reload
                    // it from imgPath.
                    deleteLeXiePhoto();
                    showLoading(activity, "", false);
                    ThreadUtils.execute(() -> {
                        // Uses the current seek-bar threshold; 576 is passed through as this
                        // call's first argument.
                        Bitmap scaledBitmap = ImageUtils.binarizeForPrint(576, croppedBitmap, binaryThreshold, false);

                        getOrCreateMessageHandler().post(() -> {
                            cancelMessage();
                            editLaunched = true;

                            Intent intent = new Intent(activity, PrinterFtErrorEditActivity.class);
                            intent.putExtra(EDIT_ADD_ACTION, true);
                            // Any earlier sticky Bitmap is cleared first, so the new screen cannot
                            // pick up a stale image before the new one is posted.
                            EventBus.getDefault().removeStickyEvent(Bitmap.class);
                            activity.startActivity(intent);
                            // Posted sticky, so an edit screen that subscribes after these 200 ms
                            // still takes the bitmap when it starts.
                            getOrCreateMessageHandler().postDelayed(() -> {
                                EventBus.getDefault().postSticky(scaledBitmap);
                                finish();
                            }, 200L);
                        });
                    });
                }

            }
        }
    }

    @Override
    public void bindViews() {
        // Assigns every view field, including the three declared further down; the init and click
        // code reads them without null checks.
        cropImageView = binding.ciPtCameraCropDone;
        printButton = binding.ptCamCropEditBottomPrint;
        topBackButton = binding.ptCamCropEditTopBack;
        topDoneButton = binding.ptCamCropEditTopDone;
        sketchView = binding.ptCamCropEditImg;
        backButton = binding.ivPtCameraCropBack;
        bottomLayout = binding.ptCamCropBottomLayout;
        colorLayout = binding.ptCamCropBottomColorLayout;
        redTv = binding.ptCamCropBottomColorRed;
        blueTv = binding.ptCamCropBottomColorBlue;
        allTv = binding.ptCamCropBottomColorAll;
        adjustLayout = binding.ptCamCropBottomAdjustLayout;
        adjustSeekBar = binding.ptCamCropBottomAdjustSb;
        eraserLayout = binding.ptCamCropBottomEraserLayout;
        eraserSizeSeekBar = binding.ptCamCropBottomEraserSizeSb;
    }


    @Override
    public void initCropOptions() {
        // Fixed crop settings: a rectangular window with touch guidelines, auto zoom and
        // multi-touch, and rotation and flipping turned off in the options.
        cropOptions = new CropImageOptions();
        cropOptions.guidelines = CropImageView.Guidelines.ON_TOUCH;
        cropOptions.cropShape = CropImageView.CropShape.RECTANGLE;
        cropOptions.initialCropWindowPaddingRatio = 0.16f;
        cropOptions.autoZoomEnabled = true;
        cropOptions.multiTouchEnabled = true;
        cropOptions.allowRotation = false;
        cropOptions.allowFlipping = false;
        cropOptions.allowCounterRotation = false;
        Intent intent = getIntent();
        String imgPath = intent.getStringExtra("imgPath");
        // Without a path the screen closes as cancelled before anything is loaded.
        if (TextUtils.isEmpty(imgPath)) {
            closeImg();
            return;
        }

        imageUri = Uri.fromFile(new File(imgPath));
        cropImageView.setVisibility(View.VISIBLE);
        // The eraser bar starts at the sketch's current pen size and the adjust bar at the
        // threshold.
        eraserSizeSeekBar.setProgress(sketchView.getmMarkeDrawPenSize());
        adjustSeekBar.setProgress(binaryThreshold);
        eraserSizeSeekBar.setOnSeekBarChangeListener(this);
        adjustSeekBar.setOnSeekBarChangeListener(this);

        // The sketch stays locked and invisible until showEditMode opens eraser mode; stroke type
        // 1 matches the size updates in onProgressChanged.
        sketchView.setLocked(true);
        sketchView.setVisibility(View.INVISIBLE);
        sketchView.setStrokeType(1, false);

        getProgressHelper().showLoading();
        ThreadUtils.execute(() -> {
            // Decoding runs off the main thread, with the screen width passed to loadBitmap.
            Bitmap sourceBitmap = ImageUtils.loadBitmap(imgPath, ViewUtils.getScreenWidth(activity));
            originalBitmap = sourceBitmap;

            // If decoding fails, only the loading indicator is dismissed and the crop view stays
            // empty.
            if (sourceBitmap == null) {
                runOnUiThread(() -> dismissLoadingDialog());
                return;
            }

            originalBitmap = ImageUtils.downscaleIfLarge(sourceBitmap);
            // resultBitmap is what is displayed, while originalBitmap keeps the downscaled
            // unbinarized copy for later re-binarization.
            resultBitmap = ImageUtils.binarizeBitmap(originalBitmap, binaryThreshold, true, enableRed, enableBlue, enableAllColor);

            runOnUiThread(() -> {
                cropImageView.setImageBitmap(resultBitmap);
                dismissLoadingDialog();
                Rect fullRect = cropImageView.getWholeImageRect();
                if (fullRect == null) {
                    return;
                }
                // Starts with a centred window. For a whole-image rect of (0,0,800,1200) it
                // becomes (200,100,600,1100): half the width, minus 100 at the top and bottom.
                currentCropRect = new Rect(fullRect.width() / 4, fullRect.top + 100, 3 * fullRect.width() / 4, fullRect.bottom - 100);
                cropImageView.setCropRect(currentCropRect);
            });
        });

    }

    SeekBar adjustSeekBar;
    SeekBar eraserSizeSeekBar;

    RelativeLayout eraserLayout;

    private void reloadCropImage() {
        // The loading shown here is cancelled by cancelMessage in restoreCropViewState.
        showLoading(activity, "", false);
        ThreadUtils.execute(() -> {
            // Built from originalBitmap each time, so thresholds and colour flags never stack on
            // an already binarized image.
            resultBitmap = ImageUtils.binarizeBitmap(originalBitmap, binaryThreshold, true, enableRed, enableBlue, enableAllColor);

            runOnUiThread(() -> restoreCropViewState());
        });
    }

    private void deleteLeXiePhoto() {
        try {
            String imgPath = getIntent().getStringExtra("imgPath");
            // Only deletes files whose path contains the DCIM path followed by a separator and
            // "Le_"; other photos are left alone, and any exception is only logged.
            if (!TextUtils.isEmpty(imgPath) && imgPath.contains(FileUtils.getDcimPath() + File.separator + "Le_")) {
                File file = new File(imgPath);
                FileUtils.deleteRecursive(file);
            }
        } catch (Exception e) {
            logError("deleteLeXiePhoto--->>>>" +e.toString());
        }

    }

    private Uri getOutputUri() {
        // An explicit outputUri wins unless it is Uri.EMPTY.
        if (cropOptions.outputUri != null && !cropOptions.outputUri.equals(Uri.EMPTY)) {
            return cropOptions.outputUri;
        } else {
            try {
                // JPEG maps to .jpg, PNG to .png, and any other format to .webp.
                String ext = cropOptions.outputCompressFormat == Bitmap.CompressFormat.JPEG ? ".jpg" : (cropOptions.outputCompressFormat == Bitmap.CompressFormat.PNG ? ".png" : ".webp");
                return Uri.fromFile(File.createTempFile("cropped", ext, this.getCacheDir()));
            } catch (IOException e) {
                // A failed temp file becomes an unchecked exception thrown into the button's click
                // handler.
                throw new RuntimeException("Failed to create temp file for output image", e);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar adjustSeekBar, int progress, boolean fromUser) {
        int id = adjustSeekBar.getId();
        // Only the eraser-size bar reacts while dragging; the threshold waits for release, because
        // each change means a full re-binarization.
        if (id == R.id.pt_cam_crop_bottom_eraser_size_sb) {
            sketchView.setStrokeSize(progress, 1);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar adjustSeekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar adjustSeekBar) {
        int id = adjustSeekBar.getId();
        // Any bar other than the eraser-size bar counts as the threshold bar; the parameter
        // shadows the adjustSeekBar field, so the id decides.
        if (id != R.id.pt_cam_crop_bottom_eraser_size_sb) {
            binaryThreshold = adjustSeekBar.getProgress();
            reloadCropImage();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] msg) {
        // Assumes the array has at least one element.
        if (EDIT_ADD_ACTION.equals(msg[0])) {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // These keys are read back by ensureActivityReference when the screen is recreated.
        outState.putInt("doType", doType);
        outState.putBoolean("doFromAlbum", fromAlbum);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {
        if (isFreshStart) {
            Intent intent = getIntent();
            if (intent != null) {
                doType = intent.getIntExtra("DO_TYPE", 5000);
                fromAlbum = intent.getBooleanExtra("DO_TYPE_FROM_ALBUM", false);
            }
        }else {
            // A missing "doType" key reads as 0 here, not 5000.
            doType = savedInstanceState.getInt("doType");
            fromAlbum = savedInstanceState.getBoolean("doFromAlbum", false);
        }

        // The print button's icon follows doType: one image for the default 5000 and another for
        // any other value.
        if (doType == 5000) {
            printButton.setImageResource(R.mipmap.icon_pt_function_crop_souti);
        } else {
            printButton.setImageResource(R.mipmap.icon_pt_function_crop_print);
        }
    }

    /**
     * Called from the crop callback; the UI switch is routed through runOnUiThread, and eraserMode
     * is reset so the next crop takes the other branch.
     */
    private void setSourceBitmap(Bitmap bitmap) {
        // Both bitmaps become the crop, so eraser mode and later re-binarization both start from
        // the cropped region.
        originalBitmap = bitmap;
        resultBitmap = bitmap;
        eraserMode = false;
        runOnUiThread(() -> showEditMode());
    }

    private void restoreCropViewState() {
        // Dismisses the loading shown by reloadCropImage.
        cancelMessage();
        if (sketchView == null) {
            return;
        }
        if (resultBitmap != null) {
            // The window is read before the bitmap is swapped and then put back, so the user's
            // placement survives re-binarization.
            currentCropRect = cropImageView.getCropRect();
            cropImageView.setImageBitmap(resultBitmap);
            cropImageView.setCropRect(currentCropRect);
        }
    }

    private void showEditMode() {
        cropImageView.setImageBitmap(resultBitmap);
        dismissLoadingDialog();
        Rect fullRect = cropImageView.getWholeImageRect();
        // A null rect returns before the sketch is shown, leaving the screen in crop layout.
        if (fullRect == null) {
            return;
        }
        // In eraser mode the crop window covers the whole cropped bitmap.
        currentCropRect = fullRect;
        cropImageView.setCropRect(fullRect);

        sketchView.setVisibility(View.VISIBLE);
        // Released before loading the new bitmap, so earlier strokes do not carry over.
        sketchView.release();
        sketchView.setEditBitmap(resultBitmap);
        sketchView.setLocked(false);
        adjustLayout.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);

        bottomLayout.setVisibility(View.GONE);
        // Must follow release and setEditBitmap, so the baseline counts only what exists before
        // the user draws.
        undoBaseline = sketchView.getmUndoRedoStack().getPens().size();
        colorLayout.setVisibility(View.GONE);
        eraserLayout.setVisibility(View.VISIBLE);
        topBackButton.setVisibility(View.VISIBLE);
        topDoneButton.setVisibility(View.VISIBLE);
    }

    private void dismissLoadingDialog() {
        getProgressHelper().dismissLoading();
    }

    private void showAdjustLayout() {
        // Locks the sketch so it takes no strokes while the adjust panel is toggled.
        sketchView.setLocked(true);
        colorLayout.setVisibility(View.GONE);
        adjustLayout.setVisibility(adjustLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

}
