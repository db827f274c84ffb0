/*
 * Lets the user crop an image through a shape mask and hands the result back over EventBus. The
 * image path comes from the launching intent, or from the saved bundle after recreation. The file
 * is decoded on a worker thread, then shown in the crop view on the UI thread, with a default
 * shape applied on a later pass. Buttons move, rotate and zoom the crop, and the radio group picks
 * the mask shape. Done captures the cropped bitmap off the UI thread, posts it, then goes back.
 * Going back also posts a String[] cancel tag, so receivers of a submitted crop see the Bitmap
 * first and then the cancel array.
 */
package com.pritarel.ilabel.ui.main.device.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import app.ui.binding.LpImgCropBinding;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.util.ImageUtils;
import com.pritarel.ilabel.util.ThreadUtils;
import com.pritarel.ilabel.widget.printeredit.CropShapImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LpImgCropActivity extends BaseActivity<LpImgCropBinding> implements RadioGroup.OnCheckedChangeListener {

    /**
     * Tag sent as the only element of the String[] posted from onBackPressed.
     */
    public static final String CANCEL_CROP_IMG_EVENT = "LP_CANCEL_CROP_IMG";

    CropShapImageView cropImageView;

    ImageView adjustImageView;
    RadioGroup sharpeRadioGroup;
    /**
     * Set on the worker thread once the cropped bitmap is captured, before it is posted. From then
     * on onEventMainThread ignores incoming Bitmaps, including the one this activity posts itself.
     */
    private boolean cropSubmitted;

    private String imagePath;

    /**
     * Set true when no path was found or decoding returned null, so the crop view never receives
     * an image.
     */
    private boolean bitmapMissing;

    /**
     * Holds the decoded file, then its downscaled form, or a bitmap taken from the bus. While it
     * is null, Done does nothing.
     */
    private Bitmap sourceBitmap = null;

    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {

        // Decoding a file can be slow, so the path lookup and decode run on a worker thread. View
        // setup is handed back to the UI thread through runOnUiThread.
        ThreadUtils.execute(() -> {
            // On a fresh start the path comes from the intent extra; after recreation it comes
            // from the "filePath" key written in onSaveInstanceState.
            if (this.isFreshStart) {
                Intent intent = getIntent();
                if (intent != null) {
                    imagePath = intent.getStringExtra("com.pritarel.ilabel.ui.fragment.device.LpImgCropActivity.MUBAN_TO_CROP_IMG_PATH");
                }
            } else {
                imagePath = savedInstanceState.getString("filePath");
            }
            // A null or empty path skips decoding and leaves sourceBitmap null.
            if (!TextUtils.isEmpty(imagePath)) {
                sourceBitmap = BitmapFactory.decodeFile(imagePath);
            }
            // decodeFile returns null for a missing or unreadable file, which lands in the else
            // branch.
            if (sourceBitmap != null) {
                runOnUiThread(LpImgCropActivity.this::initScaledImage);
            } else {
                bitmapMissing = true;
            }
        });

    }


    /**
     * Used for file-loaded images, which pass through ImageUtils.downscaleIfLarge before display.
     * initImage, used for bus bitmaps, skips that step.
     */
    private void initScaledImage() {
        this.cropImageView.setAdjustImageView(this.adjustImageView);
        this.sourceBitmap = ImageUtils.downscaleIfLarge(this.sourceBitmap);
        this.cropImageView.setImageBitmap(this.sourceBitmap);
        // post defers the default shape to a later pass of the UI message queue, after the new
        // bitmap has been set on the view.
        this.cropImageView.post(this::applyDefaultSharpe);
    }

    private void applyDefaultSharpe() {
        this.cropImageView.setShapePicture(R.mipmap.icon_lp360_crop_rb20);
    }

    /**
     * Shows a bitmap received on the bus as-is, with no downscaling, then reapplies the default
     * shape the same way as initScaledImage.
     */
    private void initImage() {
        this.cropImageView.setAdjustImageView(this.adjustImageView);
        this.cropImageView.setImageBitmap(this.sourceBitmap);
        this.cropImageView.post(this::applyDefaultSharpeAfterPost);
    }

    private void applyDefaultSharpeAfterPost() {


        cropImageView.setShapePicture(R.mipmap.icon_lp360_crop_rb20);

    }


    @Override
    public void bindViews() {
        this.cropImageView = this.binding.showImgMove;
        this.adjustImageView = this.binding.ivCropAdjust;
        this.sharpeRadioGroup = this.binding.rgSharpe;
    }


    @Override
    @SuppressLint("CheckResult")
    public void onPostInit() {
        // Each throttled click stream delivers an item that the handlers ignore; they only trigger
        // the crop-view action.
        throttleClicksById(R.id.iv_lp360_crop_back).subscribe(this::onBackClicked);//返回按钮
        throttleClicksById(R.id.rb_crop_move_left).subscribe(this::moveLeft);//向左移动
        throttleClicksById(R.id.rb_crop_move_up).subscribe(this::moveUp);//向上移动
        throttleClicksById(R.id.rb_crop_move_right).subscribe(this::moveRight);//向右移动
        throttleClicksById(R.id.rb_crop_move_down).subscribe(this::moveDown);//向下移动
        throttleClicksById(R.id.rb_crop_move_rotate_left).subscribe(this::rotateLeft);//向左旋转
        throttleClicksById(R.id.rb_crop_move_rotate_right).subscribe(this::rotateRight);//向右旋转
        throttleClicksById(R.id.rb_crop_move_big).subscribe(this::zoomIn);//放大图片
        throttleClicksById(R.id.rb_crop_move_small).subscribe(this::zoomOut);//缩小图片
        throttleClicksById(R.id.iv_lp360_crop_done).subscribe(this::onDoneClicked);//提交按钮
    }


    @Override
    public void initViews() {
        this.sharpeRadioGroup.setOnCheckedChangeListener(this);
    }
    private void onBackClicked(Object o) throws Exception {
        onBackPressed();
    }

    private void moveLeft(Object o) throws Exception {
        // Each click nudges the crop by 5 units; negative values move left or up, positive ones
        // right or down.
        cropImageView.moveByX(-5f);
    }

    private void moveUp(Object o) throws Exception {
        cropImageView.moveByY(-5f);
    }

    private void moveRight(Object o) throws Exception {
        cropImageView.moveByX(5f);
    }

    private void moveDown(Object o) throws Exception {
        cropImageView.moveByY(5f);
    }

    private void rotateLeft(Object o) throws Exception {
        cropImageView.rotateRectLeft();
    }

    private void rotateRight(Object o) throws Exception {
        cropImageView.rotateRectRight();
    }

    private void zoomIn(Object o) throws Exception {
        cropImageView.enlarge();
    }

    private void zoomOut(Object o) throws Exception {
        cropImageView.shrink();
    }

    private void onDoneClicked(Object o) throws Exception {
        // With no image loaded, Done is a no-op and the screen stays open.
        if (sourceBitmap != null) {
            ThreadUtils.execute(this::captureCroppedBitmap);
        }

    }

    private void captureCroppedBitmap() {
        // Runs on the worker thread started by onDoneClicked. The flag is raised before the
        // UI-thread post, so a bus echo of this bitmap is ignored.
        Bitmap croppedBitmap = cropImageView.getCroppedBitmap();
        cropSubmitted = true;
        runOnUiThread(() -> postResultAndFinish(croppedBitmap));

    }

    private void postResultAndFinish(Bitmap croppedBitmap) {
        // Posts the crop first, then onBackPressed closes the screen and posts the cancel tag.
        EventBus.getDefault().post(croppedBitmap);
        onBackPressed();
    }


    public void saveCroppedImage() {
        // Uses the mask bitmap rather than getCroppedBitmap. On success the saved path replaces
        // imagePath and the activity finishes; a null mask finishes with RESULT_CANCELED.
        Bitmap croppedBitmap = this.cropImageView.getMaskBitmap();
        if (croppedBitmap != null) {
            imagePath = ImageUtils.saveToAppDir(this, "IMG_LE_" + System.currentTimeMillis(), true, croppedBitmap);
            finish();
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }

    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The tag is posted after super.onBackPressed, on every back, whether from the back
        // button, the system or postResultAndFinish.
        EventBus.getDefault().post(new String[]{CANCEL_CROP_IMG_EVENT});
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio id maps to one mask drawable; rb1_sharpe2 selects the same shape applied by
        // default. Ids outside these six leave the shape unchanged.
        switch (checkedId) {
            case R.id.rb1_sharpe1:
                cropImageView.setShapePicture(R.mipmap.icon_lp360_crop_rb10);
                break;
            case R.id.rb1_sharpe2:
                cropImageView.setShapePicture(R.mipmap.icon_lp360_crop_rb20);
                break;
            case R.id.rb1_sharpe3:
                cropImageView.setShapePicture(R.mipmap.icon_lp360_crop_rb30);
                break;
            case R.id.rb1_sharpe4:
                cropImageView.setShapePicture(R.mipmap.icon_lp360_crop_rb40);
                break;
            case R.id.rb1_sharpe5:
                cropImageView.setShapePicture(R.mipmap.icon_lp360_crop_rb50);
                break;
            case R.id.rb1_sharpe6:
                cropImageView.setShapePicture(R.mipmap.icon_lp360_crop_rb60);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bitmap bitmap) {
        if (cropSubmitted) return;
        if (bitmap != null) {
            // The result of Bitmap.createBitmap(bitmap) becomes the new source, and the view is
            // rebuilt through initImage.
            this.sourceBitmap = Bitmap.createBitmap(bitmap);
            cropSubmitted = false;
            this.runOnUiThread(this::initImage);

        }

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Only the path is saved; after recreation the image is decoded from this path again.
        outState.putString("filePath", this.imagePath);
        super.onSaveInstanceState(outState);
    }


}
