/*
 * Edits one stored error entry. An ErrorTable arriving over EventBus fills in the subject, time,
 * description and picture. Each edit is saved through DbQueries and announced as a String[] event:
 * its first item is one of the constants below and its second is the entry's errorSubjectTime as
 * text. A subject change goes through the picker screen, with UPDATE_ERROR_REQUEST going out and
 * CHANGE_ERROR_SUBJECT_NAME coming back. A picture edit goes through the doodle screen: the scaled
 * bitmap goes out, and READY_SEND_TUYA_PIC followed by the edited bitmap comes back. Printing
 * starts a print check whose OK or NG event opens the print or connect screen, handing over either
 * the stored picture or a snapshot taken in the full-screen popup.
 */
package com.pritarel.ilabel.ui.printer.errors;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.SuperKotlin.pictureviewer.PhotoView;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.ErrorTable;
import com.pritarel.ilabel.bean.SubjectTable;
import com.pritarel.ilabel.commons.base.ActivityTracker;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.commons.base.DialogHelper;
import com.pritarel.ilabel.dao.DbQueries;
import com.pritarel.ilabel.ui.bt.ConnectPrinterActivity;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.ui.printer.edit.CtbgTuYaActivity;
import com.pritarel.ilabel.util.ImageUtils;
import com.pritarel.ilabel.util.ThreadUtils;
import com.pritarel.ilabel.util.ViewUtils;

import app.ui.binding.ActivityPrinterFunctionErrorUpdateBinding;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 报错的编辑
 */
public class PrinterFtErrorUpdateActivity extends BaseActivity<ActivityPrinterFunctionErrorUpdateBinding>
        implements TextView.OnEditorActionListener {

    /**
     * 用来接收处理其他描述
     */
    public static final String UPDATE_ERROR_OTHER = "om.vson.lexie.activity.Printer.PrinterFtErrorUpdateActivity.UPDATE_ERROR_OTHER";
    /**
     * 用来接收处理错题删除
     */
    public static final String DELETE_ERROR_SUB = "com.pritarel.ilabel.activity.Printer.errors.PrinterFtErrorUpdateActivity.DELETE_ERROR_SUB";
    /**
     * 用来传递错题的时间和科目
     */
    public static final String UPDATE_ERROR_REQUEST = "com.pritarel.ilabel.activity.Printer.errors.PrinterFtErrorUpdateActivity.UPDATE_ERROR_REQUEST_STR";
    /**
     * 用来接收处理错题修改，回传设置信息，主要修改科目
     */
    public static final String CHANGE_ERROR_SUBJECT_NAME = "com.pritarel.ilabel.activity.Printer.errors.PrinterFtErrorUpdateActivity.CHANGE_ERROR_SUBJECT_NAME";

    /**
     * 用来通知错题图片已更新
     */
    public static final String UPDATE_ERROR_PIC = "om.vson.lexie.activity.Printer.PrinterFtErrorUpdateActivity.UPDATE_ERROR_PIC";

    /**
     * Entry being edited, set only by the ErrorTable event. Its errorSubjectTime acts as the key:
     * rows are deleted by it and every outgoing event names the entry by it.
     */
    private ErrorTable errorTable;

    // 原图
    private Bitmap errorBitmap;

    /**
     * errorBitmap scaled to the screen width with its aspect ratio kept. It is shown on screen and
     * in the popup, and it is what the doodle screen receives.
     */
    private Bitmap scaledBitmap;

    // popup
    private PopupWindow popupWindow;

    /**
     * Content view of the popup, inflated again whenever the popup is rebuilt.
     */
    private View popupView;

    /**
     * Copy of the popup picture with the PhotoView's image matrix applied, made when printing from
     * the popup.
     */
    private Bitmap pendingBitmap;

    /**
     * Set together with pendingBitmap. The next print check result uses the snapshot once and
     * clears this flag, so later results fall back to errorBitmap.
     */
    private boolean useSnapshot = false;

    /**
     * Set by the READY_SEND_TUYA_PIC event and cleared by the first bitmap accepted after it.
     */
    private boolean tuYaPicReady = false;

    /**
     * 接收涂鸦编辑后的图片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bitmap bitmap) {
        // This screen posts Bitmap events itself when opening the doodle screen. So a bitmap is
        // taken only after READY_SEND_TUYA_PIC has armed the flag, and clearing the flag lets each
        // ready event admit exactly one picture.
        if (bitmap == null || !tuYaPicReady) {
            return;
        }
        tuYaPicReady = false;
        this.errorBitmap = bitmap;
        int scaledWidth = ViewUtils.getScreenWidth(activity);
        // The height keeps the aspect ratio at screen width. A 1000 x 2000 picture on a 1080-wide
        // screen gives 2000 * 1080 / 1000 = 2160. Multiplying before dividing avoids losing the
        // fraction in integer math.
        int scaledHeight = errorBitmap.getHeight() * ViewUtils.getScreenWidth(activity) / errorBitmap.getWidth();
        scaledBitmap = Bitmap.createScaledBitmap(errorBitmap, scaledWidth, scaledHeight, true);
        printerErrorImg.setImageBitmap(scaledBitmap);
        if (errorTable != null) {
            // The received bitmap replaces the stored picture as PNG bytes, and UPDATE_ERROR_PIC
            // tells listeners, by time key, which entry changed.
            errorTable.setErrorSubjectPicBlob(ImageUtils.bitmapToPngBytes(errorBitmap));
            DbQueries.saveObject(errorTable);
            EventBus.getDefault().post(new String[]{UPDATE_ERROR_PIC,
                    String.valueOf(errorTable.getErrorSubjectTime())});
        }
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public void bindViews() {
        printerErrorImg = binding.printerErrorUpdateImg;
        subjectTv = binding.printerErrorUpdateSubjectTv;
        timeTv = binding.printerErrorUpdateTimeTv;
        otherEt = binding.printerErrorUpdateOtherEt;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onPostInit() {
        throttleClicksById(R.id.printer_error_update_back_img).subscribe(o -> onBackPressed());
        // The label is paired with IME_ACTION_DONE, which is the one action onEditorAction saves
        // on.
        throttleClicksById(R.id.printer_error_update_other_et).subscribe(o -> otherEt.setImeActionLabel("完成", EditorInfo.IME_ACTION_DONE));
        // 打印
        throttleClicksById(R.id.printer_error_update_print_img).subscribe(o -> {
            // Print check outcomes arrive in the String[] handler's VSON_BLE_DO_PRINT_CHECK_OK and
            // _NG branches.
            startPrintCheckDefault();
        });
        // 查看大图
        throttleClicksById(R.id.printer_error_update_img).subscribe(o -> popSelectDialog(binding.printerErrorUpdateImg));
        // 修改科目
        throttleClicksById(R.id.printer_error_update_rgs_f1).subscribe(o -> {
            activityContext.startActivity(new Intent(activityContext, PrinterFtErrorUpdateSelectSubActivity.class));
            if (errorTable != null) {
                // The picker is started first, and the request is posted 50 ms later so it can be
                // listening; a plain EventBus post reaches only subscribers registered at that
                // moment. The event carries the entry's time key and current subject, and the
                // picker drops that subject from its list.
                getOrCreateMessageHandler().postDelayed(() -> {
                    if (errorTable != null) {
                        EventBus.getDefault().post(new String[]{UPDATE_ERROR_REQUEST,
                                String.valueOf(errorTable.getErrorSubjectTime()),
                                errorTable.getErrorSubjectName()});
                    }
                }, 50);
            }
        });
        // 描述图片
        throttleClicksById(R.id.printer_error_update_rgs_f2).subscribe(o -> {
            // 打开
            activityContext.startActivity(new Intent(activityContext, CtbgTuYaActivity.class));
            if (errorBitmap != null) {
                // The doodle screen receives the scaled copy, not the original, after the same 50
                // ms delay used for the subject picker.
                getOrCreateMessageHandler().postDelayed(() -> EventBus.getDefault().post(scaledBitmap), 50);
            }
        });
        // 删除
        throttleClicksById(R.id.printer_error_update_rgs_f3).subscribe(o -> {
            DialogHelper dialogHelper = new DialogHelper(activity);
            dialogHelper.showMessageDialog("", getString(R.string.pt_error_update_delete_msg),
                    getString(R.string.string_ok), vw -> {
                        dialogHelper.dismissDialogs();
                        if (errorTable != null) {
                            // Listeners hear of the delete before the background thread removes
                            // the row. The subject is recounted only after the delete, so the
                            // removed row is not counted.
                            EventBus.getDefault().post(new String[]{DELETE_ERROR_SUB,
                                    String.valueOf(errorTable.getErrorSubjectTime())});
                            ThreadUtils.execute(() -> {
                                DbQueries.deleteErrorBySubjectTime(errorTable.getErrorSubjectTime());
                                SubjectTable subjectTable = DbQueries.getSubjectByName(errorTable.getErrorSubjectName());
                                if (subjectTable != null) {
                                    // Recounted, not decremented: the subject lists that hear the
                                    // delete event update the same cached subject too.
                                    subjectTable.setErrorSubjectNum(DbQueries.countErrorsBySubjectName(errorTable.getErrorSubjectName()));
                                    DbQueries.saveObject(subjectTable);
                                }
                            });
                        }
                        // The screen closes 500 ms after confirming, whether or not an entry was
                        // loaded. The background delete is not waited on.
                        getOrCreateMessageHandler().postDelayed(() -> PrinterFtErrorUpdateActivity.this.finish(), 500);
                    }, getString(R.string.string_cancel), vw -> dialogHelper.dismissDialogs(),
                    false);
        });
        // 提交 其他描述
        throttleClicksById(R.id.printer_error_update_do_bt).subscribe(o -> {
            // Empty text never clears a stored description, and unchanged text neither saves nor
            // closes the screen. onBackPressed and onEditorAction keep the same rule.
            String doOther = otherEt.getText().toString();
            if (!TextUtils.isEmpty(doOther)) {
                if (errorTable != null
                        && !doOther.equals(errorTable.getErrorSubjectMore())) {
                    errorTable.setErrorSubjectMore(doOther);
                    DbQueries.saveObject(errorTable);
                    if (errorTable != null) {
                        EventBus.getDefault()
                                .post(new String[]{UPDATE_ERROR_OTHER,
                                        String.valueOf(errorTable.getErrorSubjectTime()),
                                        doOther});
                    }
                    finish();
                }
            }
        });
    }

    @Override
    public void initViews() {
        // Gives the keyboard a done action so onEditorAction receives IME_ACTION_DONE.
        otherEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        otherEt.setOnEditorActionListener(this);
    }

    @Override
    public void onBackPressed() {
        // Leaving by back still saves a changed description, but only after the base back handling
        // has run.
        super.onBackPressed();
        // 返回的时候，进行保存操作之一：描述
        String doOther = otherEt.getText().toString();
        if (!TextUtils.isEmpty(doOther)) {
            if (errorTable != null && !doOther.equals(errorTable.getErrorSubjectMore())) {
                errorTable.setErrorSubjectMore(doOther);
                DbQueries.saveObject(errorTable);
                if (errorTable != null) {
                    EventBus.getDefault().post(new String[]{UPDATE_ERROR_OTHER,
                            String.valueOf(errorTable.getErrorSubjectTime()),
                            doOther});
                }
                finish();
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the description field is handled, and on it only IME_ACTION_DONE saves.
        if (v.getId() == R.id.printer_error_update_other_et) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                String doOther = otherEt.getText().toString();
                if (!TextUtils.isEmpty(doOther)) {
                    if (errorTable != null && !doOther.equals(errorTable.getErrorSubjectMore())) {
                        errorTable.setErrorSubjectMore(doOther);
                        DbQueries.saveObject(errorTable);
                        if (errorTable != null) {
                            EventBus.getDefault().post(new String[]{UPDATE_ERROR_OTHER,
                                    String.valueOf(errorTable.getErrorSubjectTime()),
                                    doOther});
                        }
                        finish();
                    }
                }
            } else {
                otherEt.setText("");
            }
        }
        // Returning true for every call consumes the action, so the editor's own handling never
        // runs.
        return true;
    }

    /**
     * 错误详情消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ErrorTable errorTable) {
        // Each ErrorTable event replaces the edited entry and refills every field. A null event
        // drops the entry but leaves the shown values in place.
        this.errorTable = errorTable;
        if (this.errorTable != null) {
            // 设置科目
            String subMsg = getString(R.string.pt_error_update_sub_name)
                    .concat(this.errorTable.getErrorSubjectName());
            subjectTv.setText(subMsg);
            // 设置time
            String timeText = getString(R.string.pt_error_update_sub_time)
                    .concat(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(
                            new Date(this.errorTable.getErrorSubjectTime())));
            // errorSubjectTime is a millisecond timestamp, formatted as year/month/day hour:minute
            // in the device's default locale and time zone.
            timeTv.setText(timeText);
            // 设置other
            otherEt.setText(this.errorTable.getErrorSubjectMore());
            // pic
            byte[] errorBytes = this.errorTable.getErrorSubjectPicBlob();
            if (errorBytes != null) {
                // The stored PNG is decoded at full size into errorBitmap and then scaled to
                // screen width like a doodle result. With no stored bytes, whatever picture was
                // shown before stays.
                errorBitmap = BitmapFactory.decodeByteArray(errorBytes, 0, errorBytes.length);
                int scaledWidth = ViewUtils.getScreenWidth(activity);
                int scaledHeight = errorBitmap.getHeight() * ViewUtils.getScreenWidth(activity)
                        / errorBitmap.getWidth();
                scaledBitmap = Bitmap.createScaledBitmap(errorBitmap, scaledWidth, scaledHeight, true);
                printerErrorImg.setImageBitmap(scaledBitmap);
            }
        }
    }

    /**
     * pop查看大图
     */
    public void popSelectDialog(View view) {
        // 设置布局
        if (popupWindow == null) {
            // The popup and its listeners are built only when none exists. Every dismissal path
            // here nulls popupWindow, so each opening rebuilds it and shows the current
            // scaledBitmap.
            popupView = LayoutInflater.from(activityContext).inflate(R.layout.pop_error_update_show_img, null);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setContentView(popupView);
            PhotoView imageView = popupView.findViewById(R.id.pv_error_update_show_pop);
            ImageView ivRotation = popupView.findViewById(R.id.iv_error_update_show_pop_ror);
            ImageView ivPrint = popupView.findViewById(R.id.iv_error_update_show_pop_print);
            ImageView ivDismiss = popupView.findViewById(R.id.iv_error_update_show_pop_dismiss);
            imageView.setImageBitmap(scaledBitmap);
            // 点击监听
            ivRotation.setOnClickListener(v -> imageView.setRotationBy(90));
            ivPrint.setOnClickListener(v -> onPrintPic(imageView, v));
            ivDismiss.setOnClickListener(this::dismissPopup);
            // Tapping the picture itself closes the popup.
            imageView.setOnPhotoTapListener((view1, x, y) -> onPhotoTap(view1, x, y));
        }
        // The activity window is dimmed to 0.6 alpha while the popup shows, and onPopupDismissed
        // sets it back to 1.0.
        setWindowAlpha(activity, 0.6f);
        popupWindow.setOnDismissListener(this::onPopupDismissed);
        // 点击外部不消失
        popupWindow.setOutsideTouchable(false);
        // 设置可以点击
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // ColorDrawable(0) is a fully transparent background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * 处理科目修改、打印检查结果与涂鸦图片就绪事件
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] str) {
        // str[0] names the event, and each branch reads fixed positions after it. CHANGE_ERROR_SUBJECT_NAME carries the
        // error id, the new subject and the old subject.
        if (CHANGE_ERROR_SUBJECT_NAME.equals(str[0])) {
            // 回传修改科目
            String subMsg = getString(R.string.pt_error_update_sub_name).concat(str[2]);
            subjectTv.setText(subMsg);
            getOrCreateMessageHandler().postDelayed(() -> {
                // 1、更新数据库
                errorTable.setErrorSubjectName(str[2]);
                DbQueries.saveObject(errorTable);
            }, 500);
        } else if ("VSON_BLE_DO_PRINT_CHECK_OK".equals(str[0])) {
            // Print check results are acted on only while this screen is the tracked current
            // activity, or when none is tracked, so results meant for another screen are ignored.
            String activityName = ActivityTracker.getInstance().getActivityName();
            if (TextUtils.isEmpty(activityName) || className.equals(activityName)) {
                printCheckResponded = true;
                // Without errorBitmap nothing is printed, even if a popup snapshot exists. A
                // pending snapshot replaces the picture for one result only.
                Bitmap showBitmap = errorBitmap;
                if (showBitmap == null) {
                    showMessage(activity, getString(R.string.connect_printer_pic_null_hint));
                    return;
                }
                if (pendingBitmap != null && useSnapshot) {
                    showBitmap = pendingBitmap;
                    useSnapshot = false;
                }
                // The chosen picture is handed to the next screen through PrintState static fields
                // before it opens.
                PrintState.previewBitmap = showBitmap;
                PrintState.isNewSeries = true;
                // 通知去打印页前
                openActivity(PrintState.getPrintActivityClass());
            }
        } else if ("VSON_BLE_DO_PRINT_CHECK_NG".equals(str[0])) {
            String activityName = ActivityTracker.getInstance().getActivityName();
            if (TextUtils.isEmpty(activityName) || className.equals(activityName)) {
                printCheckResponded = true;
                Bitmap showBitmap = errorBitmap;
                if (showBitmap == null) {
                    showMessage(activity, getString(R.string.connect_printer_pic_null_hint));
                    return;
                }
                if (pendingBitmap != null && useSnapshot) {
                    showBitmap = pendingBitmap;
                    useSnapshot = false;
                }
                PrintState.previewBitmap = showBitmap;
                PrintState.isNewSeries = true;
                // NG performs the same hand-over but opens the printer connection screen instead
                // of the print screen.
                openActivity(ConnectPrinterActivity.class);
            }
        } else if ("com.pritarel.ilabel.activity.Printer.erroredit.PrintTuYaActivity.READY_SEND_TUYA_PIC".equals(str[0])) {
            // Arms the Bitmap handler to accept exactly one incoming picture.
            tuYaPicReady = true;
        }
    }

    private void dismissPopup(View view) {
        if (popupWindow == null) {
            return;
        }
        popupWindow.dismiss();
        popupWindow = null;
    }

    /**
     * Runs on every dismissal, back press included. It restores the window alpha and makes the
     * next opening rebuild the popup.
     */
    private void onPopupDismissed() {
        setWindowAlpha(activity, 1.0f);
        popupWindow = null;
    }

    private void onPhotoTap(View view, float x, float y) {
        if (popupWindow == null) {
            return;
        }
        popupWindow.dismiss();
        popupWindow = null;
    }

    private void onPrintPic(PhotoView photoView, View view) {
        // 先生成图片
        if (printCheckStartTime == 0) {
            printCheckStartTime = System.currentTimeMillis();
            pendingBitmap = photoView.getImageDrawable();
            if (pendingBitmap != null) {
                // createBitmap with the view's image matrix bakes the current rotation and zoom
                // into a new bitmap. Passing false for the filter means no smoothing is applied.
                pendingBitmap = Bitmap.createBitmap(pendingBitmap, 0, 0,
                        pendingBitmap.getWidth(), pendingBitmap.getHeight(),
                        photoView.getImageMatrix(), false);
            }
            useSnapshot = true;
            startPrintCheck(3000);
        }
    }

    TextView subjectTv;
    TextView timeTv;
    EditText otherEt;
    ImageView printerErrorImg;
}
