/*
 * Shows one printer's name, address, connection icon and version, and runs its firmware update.
 * Startup takes name, address and downloadUrl from the intent or saved state. With a downloadUrl
 * it downloads at once; with only an address it opens ConnectPrinterActivity after 500 ms. From
 * then on, EventBus string-array events drive the flow. A successful print check leads to a server
 * version query, and a newer .bin is downloaded. Opening the update dialog posts
 * DO_PT_OTA_UPDATE_PATH, progress events update that dialog, and at 100 a disconnect event is
 * posted. Delete returns the launch intent so BoundedDeviceActivity drops the entry.
 */
package com.pritarel.ilabel.ui.main.about;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.QueryPrinterVersionBean;
import com.pritarel.ilabel.commons.base.ActivityTracker;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.commons.base.BaseDialog;
import com.pritarel.ilabel.commons.download.DownloadListener;
import com.pritarel.ilabel.commons.download.FileDownloader;
import com.pritarel.ilabel.commons.network.DataResponse;
import com.pritarel.ilabel.commons.network.NetworkObserver;
import com.pritarel.ilabel.commons.network.RetrofitClient;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.ui.bt.ConnectPrinterActivity;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.util.AppUtils;
import com.pritarel.ilabel.util.FileUtils;
import com.pritarel.ilabel.util.RxSchedulers;
import com.pritarel.ilabel.widget.dialog.MessageDialog;

import app.ui.binding.ActivityPrinterOtaBinding;

import api.ApiService;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrinterOtaActivity extends BaseActivity<ActivityPrinterOtaBinding> {

    static String printerTypeCode = "31";
    ImageView backButton;
    ImageView btStateImage;
    ImageView logoImage;
    TextView printerTypeText;
    TextView versionText;
    TextView macText;
    TextView doneText;
    TextView deleteText;
    /**
     * Set when progress reaches 100, so the Bluetooth-off event that follows is not shown as a
     * failure. Every off event clears it again.
     */
    private boolean updateDone = false;
    private String btName;
    private String btAddress;
    private ProgressBar updateProgressBar;
    private BaseDialog updateDialog;
    private ImageView updateIcon;
    private TextView updateMsgText;
    private CardView doneCard;
    /**
     * Saved across recreation; when non-empty at startup, downloading starts without a version
     * query.
     */
    private String downloadUrl;
    /**
     * Sent with localBinPath in the DO_PT_OTA_UPDATE_PATH event when the update dialog opens.
     */
    private String newBinVersion;
    private String localBinPath;

    private void downloadFirmware(String url, String fileName) {
        // When FileUtils.isLargeFile accepts the file already at this path, the download is
        // skipped and the update dialog opens with that file.
        localBinPath = Constant.OTA_DIR_PATH.concat(fileName);
        if (FileUtils.isLargeFile(localBinPath)) {
            toggleUpdateDialog(true);
            return;
        }
        // Download callbacks arrive in FirmwareDownloadListener, which moves all UI work onto the
        // main thread.
        new FileDownloader(Constant.RESOURCE_BASE_URL,
                new FirmwareDownloadListener()).download(url, localBinPath);
    }

    /**
     * Opens the connect screen for this one address, showing the name resolved by
     * AppUtils.displayNameForCode.
     */
    private void openConnectPage() {
        Intent intent = new Intent(activityContext, ConnectPrinterActivity.class);
        intent.putExtra("conn_mac", btAddress);
        intent.putExtra("conn_mac_only", true);
        intent.putExtra("btName", AppUtils.displayNameForCode(btName));
        activityContext.startActivity(intent);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onCloseClick(View view) {
        startPrintCheckDefault();
    }

    private void onCancelClick(View view) {
        startPrintCheckDefault();
    }

    /**
     * Returns the launch intent unchanged, which still carries position and address, so the list
     * screen can remove that entry.
     */
    private void onDeleteClick(View view) {
        setResult(RESULT_OK, getIntent());
        finish();
    }

    private void onUpdateDoneClick(View view) {
        toggleUpdateDialog(false);
    }

    private void notifyDisconnect() {
        EventBus.getDefault().post(new String[]{"com.pritarel.ilabel.ui.fragment.MainActivity.BT_DIS_CONN", btAddress});
    }

    /**
     * Queries the server with the app language plus model, paper width, connection type and base
     * height. The call is scheduled through RxSchedulers.ioToMain, and bindUntilEvent ends the
     * subscription when the activity is destroyed.
     */
    private void checkFirmwareVersion(String modelCode, String paperWidth, String connectionTypeCode,
                                      String baseHeight) {
        RetrofitClient.createService(ApiService.class).queryPrinterVersion(
                AppUtils.getLanguage(activityContext), modelCode, paperWidth, connectionTypeCode,
                        baseHeight)
                .compose(RxSchedulers.ioToMain())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetworkObserver<DataResponse<QueryPrinterVersionBean>>(activity, true,
                        "...") {
                    @Override
                    public void onSuccess(DataResponse<QueryPrinterVersionBean> dataResponse) {
                        // A non-zero retCode or a null result is treated the same as being up to
                        // date.
                        if (dataResponse.getRetCode() == 0 && dataResponse.getResult() != null) {
                            QueryPrinterVersionBean queryPrinterVersionBean = dataResponse.getResult();
                            // A server versionCode equal to or below PrintState.firmwareVersion
                            // means no update, e.g. server 53 against printer 53.
                            if (queryPrinterVersionBean.getVersionCode() <= PrintState.firmwareVersion) {
                                showNewestVersionDialog();
                            } else {
                                // This local shadows the downloadUrl field, which keeps its
                                // earlier value.
                                String downloadUrl = queryPrinterVersionBean.getUrl();
                                newBinVersion = String.valueOf(queryPrinterVersionBean.getVersionCode());
                                // Every query parameter goes into the name, so a stored file is
                                // reused only for the same combination. For example, model 9512,
                                // connection 1, height 0, width 384, language en and version 54
                                // give "WP9512_1_0_384_en_V54.bin".
                                String saveFileName = "WP".concat(modelCode)
                                        .concat("_").concat(connectionTypeCode).concat("_")
                                        .concat(baseHeight).concat("_").concat(paperWidth)
                                        .concat("_").concat(AppUtils.getLanguage(activityContext))
                                        .concat("_").concat("V")
                                        .concat(String.valueOf(queryPrinterVersionBean.getVersionCode()))
                                        .concat(".bin");
                                downloadFirmware(downloadUrl, saveFileName);
                            }
                        } else {
                            showNewestVersionDialog();
                        }
                    }
                });
    }

    /**
     * The checks run in order and the first substring match wins. "9512A" is tested before "9512"
     * so it gets its own icon, and an empty or unmatched name falls back to the generic printer
     * icon.
     */
    private void updateDeviceIcon(String deviceName) {
        if (TextUtils.isEmpty(deviceName)) {
            logoImage.setImageResource(R.mipmap.device_icon_printer);
            return;
        }
        if (deviceName.contains("9520")) {
            logoImage.setImageResource(R.mipmap.device_icon_printer_9520);
            return;
        }
        if (deviceName.contains("9510") || deviceName.contains("VS10")) {
            logoImage.setImageResource(R.mipmap.device_icon_printer_9510);
            return;
        }
        if (deviceName.contains("Q1A") || deviceName.contains("Q1A_S")) {
            logoImage.setImageResource(R.mipmap.ic_pt_type_95102);
            return;
        }
        if (deviceName.contains("9523") || deviceName.contains("9523A")) {
            logoImage.setImageResource(R.mipmap.device_icon_printer_9523);
            return;
        }
        if (deviceName.contains("LX-048")) {
            logoImage.setImageResource(R.mipmap.ic_pt_type_95251);
            return;
        }
        if (deviceName.contains("LBP160")) {
            logoImage.setImageResource(R.mipmap.ic_pt_type_95281);
            return;
        }
        if (deviceName.contains("9525")) {
            logoImage.setImageResource(R.mipmap.ic_pt_type_9525);
            return;
        }
        if (deviceName.contains("9526")) {
            logoImage.setImageResource(R.mipmap.ic_pt_type_9526);
            return;
        }
        if (deviceName.contains("9528")) {
            logoImage.setImageResource(R.mipmap.ic_pt_type_9528);
            return;
        }
        if (deviceName.contains("9539")) {
            logoImage.setImageResource(R.mipmap.ic_pt_type_9539);
            return;
        }
        if (deviceName.contains("9529") || deviceName.contains("JT-DA01") || deviceName.contains(
                "J-17")) {
            logoImage.setImageResource(R.mipmap.ic_pt_type_9529);
            return;
        }
        if (deviceName.contains("8001")) {
            logoImage.setImageResource(R.mipmap.ic_pt_type_8001);
            return;
        }
        if (deviceName.contains("8002")) {
            logoImage.setImageResource(R.mipmap.ic_pt_type_8002);
            return;
        }
        if (deviceName.contains("9512A")) {
            logoImage.setImageResource(R.mipmap.ic_pt_type_95121);
            return;
        }
        if (deviceName.contains("9512")) {
            logoImage.setImageResource(R.mipmap.ic_pt_type_9512);
            return;
        }
        if (deviceName.contains("9530")) {
            logoImage.setImageResource(R.mipmap.ic_pt_type_9530);
            return;
        }
        if (deviceName.contains("9582")) {
            logoImage.setImageResource(R.mipmap.ic_pt_type_9582);
            return;
        }
        if (deviceName.contains("9516")) {
            logoImage.setImageResource(R.mipmap.ic_pt_type_9516);
        } else {
            logoImage.setImageResource(R.mipmap.device_icon_printer);
        }
    }

    private void showNewestVersionDialog() {
        new MessageDialog.Builder(this).setTitle(getString(R.string.message_dialog_title))
                .setMessage(getString(R.string.txt_pt_ota_newest))
                .setConfirmText(getString(R.string.string_ok)).setCancelText("")
                .setAutoDismiss(true).show();
    }

    private void showNotSupportDialog() {
        new MessageDialog.Builder(this).setTitle(getString(R.string.message_dialog_title))
                .setMessage(getString(R.string.txt_pt_ota_not_support))
                .setConfirmText(getString(R.string.string_ok)).setCancelText("")
                .setAutoDismiss(true).show();
    }

    /**
     * The dialog is built lazily, cannot be cancelled, and caches its child views. Its done card
     * stays disabled until success or failure. Hiding it also drops the reference, so the next
     * show builds a fresh dialog with the card disabled again.
     */
    private void toggleUpdateDialog(boolean doShow) {
        if (updateDialog == null) {
            updateDialog = new BaseDialog.Builder<>(this).setContentViewRes(R.layout.pop_pt_ota_update)
                    .setCancelable(false).create();
            updateIcon = updateDialog.findViewById(R.id.iv_pop_ota_update_title);
            updateMsgText = updateDialog.findViewById(R.id.tv_pop_ota_update_msg);
            updateProgressBar = updateDialog.findViewById(R.id.pb_pop_ota_update);
            doneCard = updateDialog.findViewById(R.id.cd_pop_ota_update_done);
            doneCard.setEnabled(false);
            doneCard.setOnClickListener(this::onUpdateDoneClick);
        }
        if (doShow) {
            // The path and version event is posted before the dialog appears, every time it is
            // shown.
            EventBus.getDefault().post(new String[]{"DO_PT_OTA_UPDATE_PATH", localBinPath,
                    newBinVersion});
            updateDialog.show();
        } else {
            updateDialog.dismiss();
            updateDialog = null;
        }
    }

    private void updateProgress(boolean isFail, int progress) {
        // Does nothing until the dialog exists. It also does nothing after
        // toggleUpdateDialog(false), because that clears updateDialog even though the old child
        // views are still held.
        if (updateIcon != null && updateMsgText != null && doneCard != null && updateDialog != null) {
            // A non-failure progress of 0 changes nothing.
            if (!isFail && progress == 0) {
                return;
            }
            // A failure leaves the progress bar where it was and only switches the icon and
            // message and enables the done card.
            if (isFail) {
                updateIcon.setImageResource(R.mipmap.pt_update_fail);
                updateMsgText.setText(R.string.txt_pt_ota_fail);
                doneCard.setEnabled(true);
            } else {
                // At 100 the card turns active, updateDone is set, and after 1000 ms
                // notifyDisconnect posts the disconnect event for btAddress.
                if (progress == 100) {
                    doneCard.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryBefore));
                    doneCard.setEnabled(true);
                    updateMsgText.setText(R.string.txt_pt_ota_success);
                    updateIcon.setImageResource(R.mipmap.pt_update_done);
                    updateDone = true;
                    getOrCreateMessageHandler().postDelayed(this::notifyDisconnect, 1000);
                } else {
                    // Any value from 1 to 99 keeps the card gray and disabled, e.g. 37 sets the
                    // bar to 37.
                    doneCard.setCardBackgroundColor(getResources().getColor(R.color.gray));
                    updateMsgText.setText(R.string.txt_pt_ota_doing);
                    updateIcon.setImageResource(R.mipmap.pt_update);
                    doneCard.setEnabled(false);
                }
                updateProgressBar.setProgress(progress);
            }
        }
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public void initViews() {
        backButton = binding.ivPtOtaBack;
        btStateImage = binding.ivPtOtaBt;
        logoImage = binding.ivPtOtaLogo;
        printerTypeText = binding.tvPtOtaType;
        versionText = binding.tvPtOtaVersion;
        macText = binding.tvPtOtaMac;
        doneText = binding.tvPtOtaDone;
        deleteText = binding.tvPtOtaDelete;
    }

    @Override
    public void onPostInit() {
        backButton.setOnClickListener(this::onBackClick);
        btStateImage.setOnClickListener(this::onCloseClick);
        doneText.setOnClickListener(this::onCancelClick);
        deleteText.setOnClickListener(this::onDeleteClick);
    }

    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {
        if (isFreshStart) {
            Intent intent = getIntent();
            if (intent != null) {
                btName = intent.getStringExtra("name");
                btAddress = intent.getStringExtra("address");
                downloadUrl = intent.getStringExtra("downloadUrl");
            }
        } else {
            btName = savedInstanceState.getString("btName");
            btAddress = savedInstanceState.getString("btAddress");
            downloadUrl = savedInstanceState.getString("downloadUrl");
        }
        macText.setText(btAddress);
        // The type label is looked up from "WP" plus the name, or from "" when no name is known.
        printerTypeText.setText(AppUtils.displayNameForWpCode(TextUtils.isEmpty(btName) ? "" : "WP".concat(btName)));
        if (!TextUtils.isEmpty(btName)) {
            updateDeviceIcon(AppUtils.displayNameForCode(btName));
        }
        // saveFileName and newBinVersion are read from the launch intent in both branches, since
        // neither is written to the saved state.
        if (!TextUtils.isEmpty(downloadUrl)) {
            String saveFileName = getIntent().getStringExtra("saveFileName");
            newBinVersion = getIntent().getStringExtra("newBinVersion");
            btStateImage.setImageResource(R.mipmap.bt_on);
            printerTypeText.setText(AppUtils.getDeviceDisplayName(activity, false));
            // The version is shown in hexadecimal, e.g. firmware 53 displays as "V35".
            versionText.setText("V".concat(Integer.toHexString(PrintState.firmwareVersion)));
            downloadFirmware(downloadUrl, saveFileName);
        } else if (!TextUtils.isEmpty(btAddress)) {
            // Without a download URL, the connect screen opens 500 ms later for the given address.
            getOrCreateMessageHandler().postDelayed(this::openConnectPage, 500);
        }
    }

    @Override
    public void onItemsChanged() {

    }

    /**
     * EventBus delivers these on the main thread; strings[0] selects the action and later entries
     * carry data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(String[] strings) {
        if ("Constant.BT_STATE_ON".equals(strings[0])) {
            if (printerTypeText == null || versionText == null || btStateImage == null) {
                return;
            }
            btStateImage.setImageResource(R.mipmap.bt_on);
            // Prefers the model the printer reported once one is known, and otherwise uses the
            // name-based label.
            if (!TextUtils.isEmpty(PrintState.model)) {
                printerTypeText.setText(AppUtils.getDeviceDisplayName(activity, false));
            } else {
                printerTypeText.setText(AppUtils.displayNameForWpCode(TextUtils.isEmpty(btName) ? "" : "WP".concat(btName)));
            }
            versionText.setText("V".concat(Integer.toHexString(PrintState.firmwareVersion)));
        } else if ("Constant.BT_STATE_OFF".equals(strings[0])) {
            btStateImage.setImageResource(R.mipmap.bt_off);
            // Losing Bluetooth before the update reaches 100 marks the update failed in the
            // dialog.
            if (!updateDone) {
                updateProgress(true, 0);
            }
            updateDone = false;
        } else if ("VSON_BLE_DO_PRINT_CHECK_OK".equals(strings[0])) {
            // A check result is ignored while ActivityTracker reports a different activity; an
            // empty name is accepted.
            String activityName = ActivityTracker.getInstance().getActivityName();
            if (!TextUtils.isEmpty(activityName) && !this.className.equals(activityName)) {
                return;
            }
            printCheckResponded = true;
            if (printerTypeText == null || versionText == null || btStateImage == null) {
                return;
            }
            btStateImage.setImageResource(R.mipmap.bt_on);
            printerTypeText.setText(AppUtils.getDeviceDisplayName(activity, false));
            versionText.setText("V".concat(Integer.toHexString(PrintState.firmwareVersion)));
            if (PrintState.otaSupported) {
                // Firmware 53 on a 384-wide 9512 or 9516 is reported as newest without querying
                // the server.
                if (PrintState.firmwareVersion == 53 && PrintState.paperWidth == 384 &&
                        ("9512".equals(PrintState.model) || "9516".equals(PrintState.model))) {
                    showNewestVersionDialog();
                } else {
                    // The model name passes through PrintState.mapModelName, and the numeric
                    // values are sent as decimal strings.
                    checkFirmwareVersion(PrintState.mapModelName(PrintState.model),
                            String.valueOf(PrintState.paperWidth),
                            String.valueOf(PrintState.connectMode),
                            String.valueOf(PrintState.baseHeight));
                }
            } else {
                showNotSupportDialog();
            }
        } else if ("VSON_BLE_DO_PRINT_CHECK_NG".equals(strings[0])) {
            String activityName = ActivityTracker.getInstance().getActivityName();
            if ((!TextUtils.isEmpty(activityName) && !this.className.equals(activityName)) || printerTypeText == null || versionText == null || btStateImage == null) {
                return;
            }
            btStateImage.setImageResource(R.mipmap.bt_off);
            printCheckResponded = true;
            // A failed check marks the connection off and opens the connect screen for this
            // address.
            openConnectPage();
        } else if ("DO_PT_OTA_REFUSE".equals(strings[0])) {
            // A refusal that arrives before the update dialog was built has no views to update and
            // is dropped.
            if (updateIcon == null || updateMsgText == null || doneCard == null) {
                return;
            }
            updateIcon.setImageResource(R.mipmap.pt_update_fail);
            updateMsgText.setText(R.string.txt_pt_ota_refuse);
            doneCard.setEnabled(true);
        } else if ("PRINT_OTA_PROGRESS_UPDATE".equals(strings[0])) {
            if (printerTypeText == null || versionText == null || btStateImage == null) {
                return;
            }
            // strings[1] carries the progress as decimal text, parsed with Integer.parseInt.
            updateProgress(false, Integer.parseInt(strings[1]));
        }
    }

    /**
     * Each callback that touches the UI goes through runOnUiThread; byte-level progress is
     * ignored, and only the loading indicator is shown during download.
     */
    class FirmwareDownloadListener implements DownloadListener {
        @Override
        public void onStart() {
            runOnUiThread(this::showDownloadingDialog);
        }

        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onError(String message) {
            runOnUiThread(() -> handleDownloadError(message));
        }

        @Override
        public void onSuccess(String path) {
            runOnUiThread(this::showUpdateDialog);
        }

        /**
         * After showing the error, whatever was written at localBinPath is deleted recursively.
         */
        private void handleDownloadError(String message) {
            getProgressHelper().dismissLoading();
            showConfirmDialog(message, new MessageDialog.MessageListener() {
                @Override
                public void onConfirm(Dialog dialog) {

                }

                @Override
                public void onCancel(Dialog dialog) {

                }
            });
            FileUtils.deleteRecursive(new File(localBinPath));
        }

        /**
         * Closes the loading indicator and opens the update dialog, which posts the event carrying
         * the downloaded path.
         */
        private void showUpdateDialog() {
            getProgressHelper().dismissLoading();
            toggleUpdateDialog(true);
        }

        private void showDownloadingDialog() {
            getProgressHelper().showLoading("...");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only dismisses, keeping the reference, so progress events still update the hidden
        // dialog's views.
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Only these three values are saved; the labels, icon and next step are rebuilt from them
        // in ensureActivityReference.
        outState.putString("btName", btName);
        outState.putString("btAddress", btAddress);
        outState.putString("downloadUrl", this.downloadUrl);
        super.onSaveInstanceState(outState);
    }
}
