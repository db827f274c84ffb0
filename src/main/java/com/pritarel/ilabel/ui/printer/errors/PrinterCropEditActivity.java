/*
 * Turns a received image into a black-and-white version the user can tune and partly erase before
 * it is passed on. A Bitmap event makes a worker thread scale the source to screen width and
 * binarize it with binaryThreshold, and the result is shown in a PrinterEditSketchView; the adjust
 * bar re-binarizes the kept scaled copy. Eraser mode unlocks the view and records the undo-stack
 * size, so the top back button can undo only that session's strokes. Print binarizes a snapshot to
 * width 576, opens PrinterFtErrorEditActivity, posts the result 200 ms later and finishes;
 * awaitingNextStep makes this page skip the Bitmap it posted itself.
 */
package com.pritarel.ilabel.ui.printer.errors;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.util.ImageUtils;
import com.pritarel.ilabel.util.ThreadUtils;
import com.pritarel.ilabel.util.ViewUtils;
import com.pritarel.ilabel.widget.drawpadview.PrinterEditSketchView;

import app.ui.binding.ActivityPrinterCropEditBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrinterCropEditActivity extends BaseActivity<ActivityPrinterCropEditBinding> implements SeekBar.OnSeekBarChangeListener {

    public static final String CROP_EDIT_ADD_ACTION = "PT_CROP_EDIT_ADD";//发送裁切图片广播
    /*顶部关闭*/
    ImageView topBackImage;
    /*顶部完成*/
    ImageView topDoneImage;
    /*图片*/
    PrinterEditSketchView editView;
    /*底部布局*/
    LinearLayout bottomLayout;
    /*底部调节条*/
    RelativeLayout adjustLayout;
    /*底部调节*/
    SeekBar adjustSeekBar;
    /*底部橡皮擦条*/
    RelativeLayout eraserLayout;
    /*底部橡皮擦*/
    SeekBar eraserSizeSeekBar;
    /**
     * Unbinarized source scaled to screen width, kept so each threshold change starts from the
     * same pixels.
     */
    private Bitmap originalCopyBitmap;
    private Bitmap processedBitmap;
    /**
     * The threshold starts at 160 and also sets the adjust bar's starting progress; it is updated
     * only when a drag on that bar ends.
     */
    private int binaryThreshold = 160;
    private boolean awaitingNextStep = false;
    /**
     * Undo-stack size recorded when eraser mode opens.
     */
    private int savedUndoCount = 0;

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public void initView() {
        topBackImage = binding.ptCamCropEditTopBack;
        topDoneImage = binding.ptCamCropEditTopDone;
        editView = binding.ptCamCropEditImg;
        bottomLayout = binding.ptCamCropBottomLayout;
        adjustLayout = binding.ptCamCropBottomAdjustLayout;
        adjustSeekBar = binding.ptCamCropBottomAdjustSb;
        eraserLayout = binding.ptCamCropBottomEraserLayout;
        eraserSizeSeekBar = binding.ptCamCropBottomEraserSizeSb;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onPostInit() {
        //返回
        throttleClicksById(R.id.pt_cam_crop_edit_back).subscribe(o -> onBackPressed());
        //调节
        throttleClicksById(R.id.pt_cam_crop_edit_bottom_adjust).subscribe(o -> {
            // Adjust only shows or hides the threshold bar and keeps the view locked against
            // drawing.
            editView.setLocked(true);
            adjustLayout.setVisibility(adjustLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        //打印
        throttleClicksById(R.id.pt_cam_crop_edit_bottom_print).subscribe(o -> {
            editView.setLocked(true);//不允许编辑
            adjustLayout.setVisibility(View.GONE);
            showLoading(activity, "", false);
            // Loading stays visible until startFtErrorEdit runs on the handler after the worker
            // thread builds the snapshot.
            ThreadUtils.execute(this::captureSnapshotForEdit);
        });
        //橡皮擦
        throttleClicksById(R.id.pt_cam_crop_edit_bottom_eraser).subscribe(o -> {
            editView.setLocked(false);//可以编辑
            adjustLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            // Example: with 3 strokes on the stack when eraser mode opens, drawing 2 more gives 5,
            // and top back then undoes 5 - 3 = 2.
            savedUndoCount = editView.getmUndoRedoStack().getPens().size();
            eraserLayout.setVisibility(View.VISIBLE);
            topBackImage.setVisibility(View.VISIBLE);
            topDoneImage.setVisibility(View.VISIBLE);
        });
        //顶部橡皮擦撤销
        throttleClicksById(R.id.pt_cam_crop_edit_top_back).subscribe(o -> {
            editView.setLocked(true);
            topBackImage.setVisibility(View.GONE);
            topDoneImage.setVisibility(View.GONE);
            eraserLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            int curSize = editView.getmUndoRedoStack().getPens().size();
            if (curSize > savedUndoCount) {
                int count = curSize - savedUndoCount;
                for (int i = 0; i < count; i++) {
                    editView.undo();
                }
            }
        });
        //顶部橡皮擦完成
        throttleClicksById(R.id.pt_cam_crop_edit_top_done).subscribe(o -> {
            editView.setLocked(true);
            topBackImage.setVisibility(View.GONE);
            topDoneImage.setVisibility(View.GONE);
            eraserLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        });

        //底部橡皮擦撤销
        throttleClicksById(R.id.pt_cam_crop_bottom_eraser_undo).subscribe(o -> {
            editView.undo();
        });


    }


    @Override
    public void initData() {
        // The eraser bar starts at the marker pen size, and its progress is passed straight
        // through as the size for stroke type 6.
        eraserSizeSeekBar.setProgress(editView.getmMarkeDrawPenSize());
        adjustSeekBar.setProgress(binaryThreshold);
        eraserSizeSeekBar.setOnSeekBarChangeListener(this);
        adjustSeekBar.setOnSeekBarChangeListener(this);
        //初始不可以编辑
        editView.setLocked(true);
        editView.post(this::updateEditSize);
        // Type 6 is the only stroke type this page uses, for eraser sessions and for size changes
        // alike.
        editView.setStrokeType(6, false);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bitmap bmp) {
        // Starts processing only if no print step is pending. Otherwise, as with a null bitmap, it
        // only clears awaitingNextStep, so the one Bitmap this page posts itself is ignored.
        if (bmp != null && !awaitingNextStep) {
            showLoading(activity, "", false);
            ThreadUtils.execute(() -> processSourceBitmap(bmp));
            return;
        }
        awaitingNextStep = false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.pt_cam_crop_bottom_eraser_size_sb:
                editView.setStrokeSize(progress, 6);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.pt_cam_crop_bottom_eraser_size_sb:
                break;
            default:
                // Every bar except the eraser bar falls here, which in this layout is the adjust
                // bar.
                binaryThreshold = seekBar.getProgress();
                showLoading(activity, "", false);
                ThreadUtils.execute(this::reprocessWithThreshold);
                break;
        }

    }

    private void updateEditSize() {
        editView.setBtDrawCanvasWh(editView.getWidth(), editView.getHeight());
    }

    private void applyProcessedBitmap() {
        cancelMessage();
        if (editView != null && processedBitmap != null) {
            // A first load is downscaled when large and stored back into processedBitmap.
            // Threshold reruns in showProcessedBitmap show the freshly binarized bitmap without
            // this step.
            processedBitmap = ImageUtils.downscaleIfLarge(processedBitmap);
            editView.setEditBitmap(processedBitmap);
        }
    }

    private void processSourceBitmap(Bitmap src) {
        int width = ViewUtils.getScreenWidth(activity);
        // Width is scaled to the screen and height is kept in proportion. Example: a 1080 px
        // screen and a 2000x3000 source give 1080x(3000*1080/2000) = 1080x1620.
        originalCopyBitmap = Bitmap.createScaledBitmap(src, width, src.getHeight() * width / src.getWidth(), true);
        processedBitmap = ImageUtils.binarizeBitmap(originalCopyBitmap, binaryThreshold, true, false, false, false);
        runOnUiThread(this::applyProcessedBitmap);
    }

    private void showProcessedBitmap() {
        cancelMessage();
        if (editView != null && processedBitmap != null) {
            editView.setEditBitmap(processedBitmap);
        }
    }

    private void reprocessWithThreshold() {
        // Always binarizes originalCopyBitmap, so thresholds do not stack. Moving from 160 to 120
        // gives the same result as starting at 120.
        processedBitmap = ImageUtils.binarizeBitmap(originalCopyBitmap, binaryThreshold, true, false, false, false);
        runOnUiThread(this::showProcessedBitmap);
    }

    private void postResultAndFinish(Bitmap bmp) {
        EventBus.getDefault().post(bmp);
        finish();
    }

    private void startFtErrorEdit(Bitmap bmp) {
        cancelMessage();
        // Set before the Bitmap is posted in postResultAndFinish, so onEventMainThread(Bitmap)
        // here skips that post.
        awaitingNextStep = true;
        Intent intent = new Intent(activity, PrinterFtErrorEditActivity.class);
        intent.putExtra(CROP_EDIT_ADD_ACTION, true);
        // The next page is told twice: by the boolean intent extra and by a String[] EventBus
        // event under the same key.
        EventBus.getDefault().post(new String[]{CROP_EDIT_ADD_ACTION});
        activity.startActivity(intent);
        // The 200 ms delay lets the new activity start before the bitmap is posted and this page
        // finishes.
        getOrCreateMessageHandler().postDelayed(() -> postResultAndFinish(bmp), 200L);
    }

    private void captureSnapshotForEdit() {
        // The snapshot includes the eraser strokes and is binarized again with the current
        // threshold, to a width of 576.
        Bitmap finalBmp = ImageUtils.binarizeForPrint(576, editView.getFinalCanvasSnapshot(), binaryThreshold, false);
        getOrCreateMessageHandler().post(() -> startFtErrorEdit(finalBmp));
    }
}
