/*
 * Displays printer details read from the shared PrintState fields and lets the user change close
 * time, run lines and alignment. Reading runs on delays: refreshDeviceInfo schedules
 * requestDeviceInfo after 200 ms, and that method posts a battery request and schedules
 * showDeviceInfo 1 s later. As a result the screen shows whatever PrintState holds at that moment.
 * If no model is known yet, a print check starts instead, and a later VSON_BLE_DO_PRINT_CHECK_OK
 * event restarts the refresh. Setting changes go out as String[] EventBus posts, either directly
 * or through the two dialog listeners, which call back into refreshAfterDialog.
 */
package com.pritarel.ilabel.ui.main.label9510;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.ui.binding.ActivityDlPtInfoBinding;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.ActivityTracker;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.widget.dialog.CloseTimeDialog;
import com.pritarel.ilabel.widget.dialog.ToastDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows printer state and settings for the 95102/95104 models from PrintState and sends setting
 * changes as String[] EventBus commands.
 */
public class DlPtInfoActivity extends BaseActivity<ActivityDlPtInfoBinding> {

    ImageView ivState;
    TextView tvType, tvVerName, tvMac, tvBattery, tvSn, tvCloseTime, tvRunLines;
    RelativeLayout rlAlignment;
    TextView tvAlignment;
    RelativeLayout rlRfid;
    TextView tvRfid;
    CardView cvReadInfo;

    private OptionsPickerView alignPicker;
    /**
     * Holds the strings "-5" through "5", filled in initData, so an option's index minus 5 is its
     * alignment offset.
     */
    private List<String> alignOptions = new ArrayList<>();
    /**
     * The last alignment chosen in the picker or synced from PrintState; it picks which option is
     * preselected when the picker opens.
     */
    private int alignment;

    // Used by the dialog listeners to reload the device info after a setting was sent
    static void refreshAfterDialog(DlPtInfoActivity activity) {
        activity.refreshDeviceInfo();
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void bindViews() {
        ivState = binding.ivDlPtInfoState;
        tvType = binding.tvDlPtInfoType;
        tvVerName = binding.tvDlPtInfoVerName;
        tvMac = binding.tvDlPtInfoMac;
        tvBattery = binding.tvDlPtInfoBat;
        tvSn = binding.tvDlPtInfoSn;
        tvCloseTime = binding.tvDlPtInfoCloseTime;
        tvRunLines = binding.tvDlPtInfoRunLines;
        rlAlignment = binding.rlDlPtInfoAlignment;
        tvAlignment = binding.tvDlPtInfoAlignment;
        rlRfid = binding.rlDlPtInfoRfid;
        tvRfid = binding.tvDlPtInfoRfid;
        cvReadInfo = binding.cvDlPtInfoReadInfo;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onPostInit() {

        throttleClicks(tvCloseTime).subscribe(o -> onCloseTimeClick(o));
        throttleClicksById(R.id.iv_dl_pt_info_back).subscribe(o -> onBackClick(o));
        throttleClicks(tvRunLines).subscribe(o -> onRunLinesClick(o));
        throttleClicks(rlAlignment).subscribe(o -> onAlignmentClick(o));
        throttleClicks(cvReadInfo).subscribe(o -> onRefreshClick(o));

        // Posted as a bare String rather than a String[] command, so only String subscribers
        // receive it.
        throttleClicksById(R.id.cv_dl_pt_info_gap).subscribe(o -> EventBus.getDefault().post("DO_PT_DL_AUTO_GAP"));

    }

    private void onCloseTimeClick(Object o) throws Exception {
        new CloseTimeDialog.Builder(activity)
                .setAutoDismiss(true)
                .setListener(new CloseTimeListener(this)).show();
    }

    private void onBackClick(Object o) throws Exception {
        onBackPressed();
    }

    private void onRunLinesClick(Object o) throws Exception {
        // Reuses the close-time dialog with time mode switched off; RunLinesListener sends the
        // confirmed value as the run-lines setting instead.
        new CloseTimeDialog.Builder(activity)
                .setAutoDismiss(true)
                .setTimeMode(false)
                .setListener(new RunLinesListener(this)).show();
    }

    private void onAlignmentClick(Object o) throws Exception {
        openAlignmentPicker();
    }

    private void onRefreshClick(Object o) throws Exception {
        refreshDeviceInfo();
    }

    @Override
    public void initData() {
        alignOptions.clear();
        // Eleven entries: i = 0 gives "-5", i = 5 gives "0", i = 10 gives "5".
        for (int i = 0; i < 11; i++) {
            alignOptions.add(String.valueOf(i - 5));
        }

        // The first read also starts a print check when no printer model has been recorded yet.
        refreshDeviceInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {

        // A disconnect can arrive as a bare String here or as the first element of a String[] in
        // the other handler; both turn the icon off.
        if ("com.pritarel.ilabel.ui.fragment.MainActivity.BT_DIS_CONN".equals(event)) {
            // A non-null tvType shows that bindViews has run, and the finishing check stops the
            // icon from changing on a screen that is closing.
            if ((tvType != null) && (activity != null && !activity.isFinishing())) {
                ivState.setImageResource(R.mipmap.bt_off);
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] msg) {
        // Reacts only when no top activity is recorded or this screen is on top, so instances left
        // in the back stack ignore the event.
        String topName = ActivityTracker.getInstance().getActivityName();
        if (TextUtils.isEmpty(topName) || DlPtInfoActivity.class.getSimpleName().equals(topName)) {
            // OK turns the icon on and re-reads device info. NG or disconnect only turns it off.
            // BT_STATE_ON turns it on without a refresh.
            if ("VSON_BLE_DO_PRINT_CHECK_OK".equals(msg[0])) {
                if ((tvType != null) && (activity != null && !activity.isFinishing())) {
                    ivState.setImageResource(R.mipmap.bt_on);

                    refreshDeviceInfo();
                }
            } else if ("VSON_BLE_DO_PRINT_CHECK_NG".equals(msg[0])
                    || "com.pritarel.ilabel.ui.fragment.MainActivity.BT_DIS_CONN".equals(msg[0])) {
                if ((tvType != null) && (activity != null && !activity.isFinishing())) {
                    ivState.setImageResource(R.mipmap.bt_off);
                }
            } else if ("Constant.BT_STATE_ON".equals(msg[0])) {
                if ((tvType != null) && (activity != null && !activity.isFinishing())) {
                    ivState.setImageResource(R.mipmap.bt_on);
                }
            }
        }
    }

    /**
     * index1 selects the offset, e.g. index 7 gives alignment 2. The label is refreshed 600 ms
     * after the command is posted, from PrintState.alignment.
     */
    private void onAlignmentSelected(int index1, int index2, int index3, View v) {
        // The option string is parsed back to an int so the local alignment matches what was
        // posted, and the next picker opening preselects it.
        alignment = Integer.parseInt(alignOptions.get(index1));
        EventBus.getDefault().post(new String[]{"DO_PT_DL_SET_ALIGNMENT", String.valueOf(alignment)});
        getOrCreateMessageHandler().postDelayed(this::updateAlignmentText, 600L);
    }

    private void onAlignmentDismiss(Object o) {
        // Clears the inherited printCheckStartTime whenever the picker closes, whether or not a
        // value was chosen.
        printCheckStartTime = 0;
    }

    private void updateAlignmentText() {
        tvAlignment.setText(String.valueOf(PrintState.alignment));
    }

    private void refreshDeviceInfo() {
        // An empty model means no printer info has been read yet. startPrintCheckDefault is called
        // instead, and its OK event calls this method again.
        if (!TextUtils.isEmpty(PrintState.model)) {
            getOrCreateMessageHandler().postDelayed(this::requestDeviceInfo, 200);
        } else {
            startPrintCheckDefault();
        }
    }

    /**
     * showDeviceInfo runs 1 s after this request and reads PrintState as it stands at that
     * moment.
     */
    private void requestDeviceInfo() {
        EventBus.getDefault().post(new String[]{"DO_PT_DL_GET_BATTERY", "1"});
        getOrCreateMessageHandler().postDelayed(this::showDeviceInfo, 1000L);
    }

    private void showDeviceInfo() {
        // The icon and the finished toast are set even when PrintState.model is empty; the fields
        // below update only when it is not.
        ivState.setImageResource(R.mipmap.bt_on);
        getProgressHelper().showToastDialog("信息读取完毕", ToastDialog.Type.FINISH);
        if (!TextUtils.isEmpty(PrintState.model)) {
            String model = PrintState.model;
            // 95102 is shown as Q1A with the RFID row hidden, and 95104 as Q1A_S with the RFID row
            // shown. Any other model is shown as stored and leaves the RFID row as it was.
            if ("95102".equals(PrintState.model)) {
                getProgressHelper().hideView(rlRfid);
                model = "Q1A";
            } else if ("95104".equals(PrintState.model)) {
                getProgressHelper().showView(rlRfid);
                // The RFID text is filled in 2 s later, from PrintState.rfid.
                getOrCreateMessageHandler().postDelayed(this::showRfidInfo, 2000);
                model = "Q1A_S";
            }
            // At firmwareVersion 45 or higher the alignment row is hidden, and the stored alignment
            // is synced from PrintState.alignment.
            if (PrintState.firmwareVersion >= 45) {
                getProgressHelper().hideView(rlAlignment);
                alignment = PrintState.alignment;
                tvAlignment.setText(String.valueOf(alignment));
            }
            tvType.setText(model);
            // Float division, e.g. firmwareVersion 52 gives (52 - 40) / 100 + 1 = 1.12.
            tvVerName.setText(String.valueOf(((PrintState.firmwareVersion - 40) / 100f) + 1));
            String mac = PrintState.lastMac.replaceAll(":", "");
            // Keeps the last four characters of lastMac without colons. lastMac must be non-null
            // and have at least four such characters, or substring throws.
            mac = mac.substring(mac.length() - 4, mac.length());
            tvMac.setText(mac);
            // Colons are stripped from the serial number the same way as from the MAC address, but
            // the serial is shown in full.
            String sn = PrintState.serialNumber.replaceAll(":", "");
            tvSn.setText(sn);
            int batValue = PrintState.batteryLevel;
            String batText;
            // The values -1 and -2 are status codes shown as fixed texts; any other value is
            // treated as a percentage.
            if (-1 == batValue) {
                batText = "充电中";
            } else if (-2 == batValue) {
                batText = "充满";
            } else {
                // For example, a level of 80 is shown as "80%"; the doubled percent sign prints a
                // literal percent.
                batText = String.format("%d%%", batValue);
            }
            tvBattery.setText(batText);
            // Close time and run lines are shown as the raw integers from PrintState, with no unit
            // added.
            tvCloseTime.setText(String.valueOf(PrintState.closeTime));
            tvRunLines.setText(String.valueOf(PrintState.runLines));
        }
    }

    private void showRfidInfo() {
        tvRfid.setText(PrintState.rfid);
    }

    private void openAlignmentPicker() {
        // The picker is built once and then reused. The builder's preselection applies only to
        // that first build; later openings rely on the setSelectOptions call below.
        if (alignPicker == null) {
            alignPicker = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> onAlignmentSelected(options1, option2, options3, v))
                    .setSelectOptions(alignOptions.indexOf(String.valueOf(alignment)))
                    .isDialog(true)
                    .build();
        }
        Dialog dialog = alignPicker.getDialog();
        if (dialog != null) {
            // Stretches the picker content to full width and anchors it to the bottom of its
            // dialog container.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            alignPicker.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);// 修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);// 改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }

        alignPicker.setPicker(alignOptions);
        // Maps the current alignment back to its index, for example alignment 2 becomes "2" at
        // index 7.
        alignPicker.setSelectOptions(alignOptions.indexOf(String.valueOf(alignment)));
        // The dismiss listener is set on every opening, replacing any earlier one.
        alignPicker.setOnDismissListener(o -> onAlignmentDismiss(o));
        alignPicker.show();
    }
}
