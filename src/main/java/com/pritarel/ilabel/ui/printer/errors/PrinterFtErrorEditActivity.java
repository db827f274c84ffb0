/*
 * Brings in a picture for an error entry from the album, from the crop screen, or from a crop
 * result waiting as a sticky event. It turns the picture into a 576 px wide print bitmap and shows
 * a screen-wide preview. Bitmaps arrive over EventBus in onEventMainThread(Bitmap).
 * skipNextBitmapEvent drops this screen's own post of editBitmap to the doodle or note screen, and
 * readyToSendTuya lets the next bitmap replace the picture. The right title button and the popup's
 * print button start a printer check, whose OK or NG reply puts the bitmap into PrintState and
 * opens the print or connect screen.
 */
package com.pritarel.ilabel.ui.printer.errors;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.SuperKotlin.pictureviewer.PhotoView;
import com.hjq.bar.TitleBar;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.ActivityTracker;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.commons.base.DialogHelper;
import com.pritarel.ilabel.ui.bt.ConnectPrinterActivity;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.ui.printer.edit.CtbgTuYaActivity;
import com.pritarel.ilabel.util.ImagePickerHelper;
import com.pritarel.ilabel.util.ImageUtils;
import com.pritarel.ilabel.util.ViewUtils;
import com.pritarel.ilabel.widget.printeredit.crop.CropImage;
import com.pritarel.ilabel.widget.printeredit.crop.CropImageView;

import app.ui.binding.PrinterFunctionErrorEditBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity for editing an error entry's image and note before printing.
 * Displays a preview of the error photo and options to adjust before printing.
 */
public class PrinterFtErrorEditActivity extends BaseActivity<PrinterFunctionErrorEditBinding> {
    /**
     * The list screen matches the same text to insert the saved entry; here it closes this screen.
     */
    public static final String ADD_ERROR_ENTITY_ACTION = "com.pritarel.ilabel.activity.Printer.errors.PrinterFtErrorEditActivity.DO_ADD_ERROR_ENTITY";
    ImageView editImage;
    EditText selectErrorText;

    /**
     * Screen-width copy for display, while editBitmap is the 576 px wide print version.
     */
    private Bitmap previewBitmap;
    private View popupView;
    private PopupWindow popupWindow;
    private Bitmap editBitmap;
    /**
     * True when the next bitmap is a crop result to convert; it is reset after one such bitmap.
     */
    private boolean cropEditAdd = false;
    private boolean doPickPic = false;
    /**
     * The popup's current view, captured by snapshotPhoto; useSnapshot makes the next check reply
     * print it instead of editBitmap, once.
     */
    private Bitmap snapshotBitmap;
    private boolean useSnapshot = false;
    /**
     * Set before this screen posts editBitmap, because it receives its own post and must drop that
     * copy.
     */
    private boolean skipNextBitmapEvent = false;
    /**
     * Set by the READY_SEND_TUYA_PIC event; only then does the next bitmap replace the picture.
     */
    private boolean readyToSendTuya = false;

    /**
     * The bitmap is posted 50 ms after the doodle screen starts so it can register first. If
     * editBitmap is null, nothing is posted and the skip flag is not set.
     */
    private void openTuYaEdit() {
        activityContext.startActivity(new Intent(activityContext, CtbgTuYaActivity.class));
        if (editBitmap != null) {
            skipNextBitmapEvent = true;
            getOrCreateMessageHandler().postDelayed(this::postBitmap, 50L);
        }
    }

    private void openErrorMoreEdit() {
        Intent intent = new Intent(activity, PrinterFtErrorUpdateSelectSubActivity.class);
        intent.putExtra("errorMoreContent", selectErrorText.getText().toString());
        activity.startActivity(intent);
        if (editBitmap != null) {
            skipNextBitmapEvent = true;
            getOrCreateMessageHandler().postDelayed(this::postBitmapDelayed, 100L);
        }
    }

    private void postBitmap() {
        EventBus.getDefault().post(editBitmap);
    }

    private void postBitmapDelayed() {
        EventBus.getDefault().post(editBitmap);
    }

    private void showPreview() {
        editImage.setImageBitmap(previewBitmap);
    }

    private void startPrintCheckAfterCrop() {
        // Runs 200 ms after a crop result is shown, so printing is checked without a button press.
        startPrintCheckDefault();
    }

    private void showPreviewImage() {
        editImage.setImageBitmap(previewBitmap);
    }

    private void onQuitConfirm(DialogHelper dialogHelper, View v) {
        onBackPressed();
        dialogHelper.dismissDialogs();
    }

    private void snapshotPhoto(PhotoView image, View v) {
        // Taps while printCheckStartTime is set do nothing.
        if (printCheckStartTime == 0L) {
            printCheckStartTime = System.currentTimeMillis();
            snapshotBitmap = image.getImageDrawable();
            if (snapshotBitmap != null) {
                // Applies the PhotoView's current image matrix to the bitmap.
                snapshotBitmap = Bitmap.createBitmap(snapshotBitmap, 0, 0, snapshotBitmap.getWidth(), snapshotBitmap.getHeight(), image.getImageMatrix(), false);
            }
            useSnapshot = true;
            startPrintCheck(3000L);
        }
    }

    private void dismissPopup(View v) {
        if (popupWindow != null) {
            popupWindow.dismiss();
            // Nulled so the next popSelectDialog builds a fresh popup.
            popupWindow = null;
        }
    }

    private void onPhotoTapDismiss(View v, float x, float y) {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    private void restoreWindowAlpha() {
        // Undoes the 0.6 dimming set when the popup opens.
        BaseActivity.setWindowAlpha(activity, 1.0F);
    }

    private void onPickImageClick(Object v) throws Exception {
        popSelectDialog(binding.printerErrorEditImg);
    }

    private void onTuyaClick(Object v) throws Exception {
        openTuYaEdit();
    }

    private void onMoreContentClick(Object v) throws Exception {
        openErrorMoreEdit();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onPostInit() {
        // An image tap opens the zoom popup; the two option buttons open the doodle and note
        // screens.
        throttleClicksById(R.id.printer_error_edit_img).subscribe(this::onPickImageClick);
        throttleClicksById(R.id.printer_error_edit_rgs_f1).subscribe(this::onTuyaClick);
        throttleClicksById(R.id.printer_error_edit_rgs_f2).subscribe(this::onMoreContentClick);
    }

    @Override
    public void ensureActivityReference(Bundle savedState) {
        // Intent keys differ from saved-state keys: PT_CROP_EDIT_ADD is saved as doCropEditAdd.
        if (isFreshStart) {
            Intent intent = getIntent();
            if (intent != null) {
                doPickPic = intent.getBooleanExtra("doPickPic", false);
                cropEditAdd = intent.getBooleanExtra("PT_CROP_EDIT_ADD", false);
            }
        } else {
            doPickPic = savedState.getBoolean("doPickPic", false);
            cropEditAdd = savedState.getBoolean("doCropEditAdd", false);
        }

        // Exactly one source is used: the album when doPickPic is set, the crop screen when
        // neither flag is set, or a waiting crop result.
        if (doPickPic) {
            ImagePickerHelper.openAlbum(this, false);
        } else if (!cropEditAdd) {
            // Crop screen with touch guidelines, a rectangle shape, a 90 degree start rotation and
            // a 0.16 window padding ratio.
            CropImage.activity().setGuidelines(CropImageView.Guidelines.ON_TOUCH).setCropShape(CropImageView.CropShape.RECTANGLE).setRotationDegrees(90).setInitialCropWindowPaddingRatio(0.16F).start(this, PrinterErrorImgCropActivity.class);
        } else {
            // A cropped picture posted before this screen subscribed waits as a sticky event.
            Bitmap cropped = EventBus.getDefault().removeStickyEvent(Bitmap.class);
            // cropEditAdd is still true here, so the bitmap handler converts this picture as a
            // crop result.
            if (cropped != null) onEventMainThread(cropped);
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void bindViews() {
        editImage = binding.printerErrorEditImg;
        selectErrorText = binding.printerShowErrorSelectEt;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] types) {
        if ("VSON_BLE_DO_PRINT_CHECK_OK".equals(types[0])) {
            // The reply is taken only when this screen is the tracked one or no name is tracked,
            // so another screen's check is not answered here.
            String activityName = ActivityTracker.getInstance().getActivityName();
            if (TextUtils.isEmpty(activityName) || className.equals(activityName)) {
                printCheckResponded = true;
                // Without a picture the hint is shown and nothing opens.
                if (editBitmap == null) {
                    showMessage(activity, getString(R.string.connect_printer_pic_null_hint));
                    return;
                }
                Bitmap bitmapToSave = editBitmap;
                // A popup snapshot wins once, then later replies fall back to editBitmap.
                if (snapshotBitmap != null && useSnapshot) {
                    bitmapToSave = snapshotBitmap;
                    useSnapshot = false;
                }
                // PrintState hands the bitmap to the print screen that
                // PrintState.getPrintActivityClass picks.
                PrintState.previewBitmap = bitmapToSave;
                PrintState.isNewSeries = true;
                openActivity(PrintState.getPrintActivityClass());
            }
        } else if ("VSON_BLE_DO_PRINT_CHECK_NG".equals(types[0])) {
            String activityName = ActivityTracker.getInstance().getActivityName();
            if (TextUtils.isEmpty(activityName) || className.equals(activityName)) {
                printCheckResponded = true;
                if (editBitmap == null) {
                    showMessage(activity, getString(R.string.connect_printer_pic_null_hint));
                    return;
                }
                Bitmap bitmapToSave = editBitmap;
                if (snapshotBitmap != null && useSnapshot) {
                    bitmapToSave = snapshotBitmap;
                    useSnapshot = false;
                }
                PrintState.previewBitmap = bitmapToSave;
                PrintState.isNewSeries = true;
                // A failed check sends the user to the printer connection screen with the same
                // bitmap ready in PrintState.
                openActivity(ConnectPrinterActivity.class);
            }
        } else if (ADD_ERROR_ENTITY_ACTION.equals(types[0])) {
            // The list screen also gets this event and adds the entry, so the edit screen closes.
            finish();
        } else if ("com.pritarel.ilabel.activity.Printer.erroredit.PrintTuYaActivity.READY_SEND_TUYA_PIC".equals(types[0])) {
            readyToSendTuya = true;
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Read back by ensureActivityReference on recreation.
        outState.putBoolean("doPickPic", doPickPic);
        outState.putBoolean("doCropEditAdd", cropEditAdd);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        DialogHelper dialogHelper = new DialogHelper(activity);
        // OK goes back and closes the dialog; cancel only closes it.
        dialogHelper.showMessageDialog("",
                getString(R.string.pt_ft_error_no_save_quit),
                getString(R.string.string_ok),
                v -> onQuitConfirm(dialogHelper, v),
                getString(R.string.string_cancel),
                v -> dialogHelper.dismissDialogs(), Boolean.FALSE);
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // Its OK or NG reply is handled in onEventMainThread(String[]).
        startPrintCheckDefault();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void popSelectDialog(View v) {
        // The popup is built once and reused, and its image is refreshed each time it opens.
        if (popupWindow == null) {
            popupView = LayoutInflater.from(activityContext).inflate(R.layout.pop_error_update_show_img, null);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setContentView(popupView);

            PhotoView zoomPv = popupView.findViewById(R.id.pv_error_update_show_pop);
            ImageView rotateButton = popupView.findViewById(R.id.iv_error_update_show_pop_ror);
            ImageView printButton = popupView.findViewById(R.id.iv_error_update_show_pop_print);
            ImageView cancelButton = popupView.findViewById(R.id.iv_error_update_show_pop_dismiss);

            zoomPv.setImageBitmap(previewBitmap);
            rotateButton.setOnClickListener(btn -> zoomPv.setRotationBy(90.0F));
            printButton.setOnClickListener(btn -> snapshotPhoto(zoomPv, btn));
            cancelButton.setOnClickListener(btn -> dismissPopup(btn));
            zoomPv.setOnPhotoTapListener((view, x, y) -> onPhotoTapDismiss(view, x, y));
        }
        ((PhotoView) popupView.findViewById(R.id.pv_error_update_show_pop)).setImageBitmap(previewBitmap);

        // Dims the window to 0.6 until the popup's dismiss listener restores it.
        BaseActivity.setWindowAlpha(activity, 0.6f);
        popupWindow.setOnDismissListener(this::restoreWindowAlpha);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bitmap bitmap) {
        // Drops the one echo of this screen's own editBitmap post.
        if (skipNextBitmapEvent) {
            skipNextBitmapEvent = false;
            return;
        }

        // The crop branch does not return, so the same call then reaches the doodle check below.
        if (cropEditAdd) {
            cropEditAdd = false;
            EventBus.getDefault().removeStickyEvent(bitmap);
            // The print bitmap is 576 px wide
            if (bitmap.getWidth() == 576) {
                editBitmap = bitmap;
            } else {
                // Scales to 576 px wide and keeps the aspect: 1080 × 1440 gives 1440 * 576 / 1080
                // = 768 px high, with integer division truncating. Only scaled bitmaps are then
                // binarized.
                int targetHeight = bitmap.getHeight() * 576 / bitmap.getWidth();
                editBitmap = Bitmap.createScaledBitmap(bitmap, 576, targetHeight, true);
                editBitmap = ImageUtils.binarizeForPrint(576, editBitmap, 180, false);
            }
            // The preview matches the screen width: a 576 × 768 bitmap on a 1080 px screen becomes
            // 1080 × 1440.
            previewBitmap = Bitmap.createScaledBitmap(editBitmap, ViewUtils.getScreenWidth(activity),
                    editBitmap.getHeight() * ViewUtils.getScreenWidth(activity) / editBitmap.getWidth(), true);
            getOrCreateMessageHandler().post(this::showPreview);
            // The preview is posted first, then the print check 200 ms later.
            getOrCreateMessageHandler().postDelayed(this::startPrintCheckAfterCrop, 200L);
        }

        // Only a bitmap sent after READY_SEND_TUYA_PIC replaces the picture, and only once.
        if (!readyToSendTuya) return;
        readyToSendTuya = false;

        if (bitmap != null) {
            // A mutable copy becomes the preview, and the print bitmap is binarized from it at 576
            // px.
            previewBitmap = bitmap.copy(bitmap.getConfig(), true);
            editBitmap = ImageUtils.binarizeForPrint(576, previewBitmap, 180, false);
        }
        getOrCreateMessageHandler().post(this::showPreviewImage);
    }
}
