/*
 * MainActivity hosts the bottom-tab pages and connects the UI to one static
 * BluetoothPrinterManager. Requests arrive over EventBus as a plain String, a String[] whose first
 * element names the action, or a byte[][] of print data. Each request is routed to a scan,
 * connect, settings query, print or firmware upload on the manager. When no usable manager exists,
 * the handler answers by posting ACTION_DO_PRINT_CHECK_NG. ptType and show9520Label decide through
 * usesLabelLayout whether two or three pages are built; they come from the launch intent, saved
 * state or the add-device result. Printer facts that other screens read are kept in PrintState
 * statics.
 */
package com.pritarel.ilabel.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.MaterialClassifyInfoTable;
import com.pritarel.ilabel.bean.MaterialIconsTable;
import com.pritarel.ilabel.bean.QueryAppCertificateBean;
import com.pritarel.ilabel.bean.QueryPrinterVersionBean;
import com.pritarel.ilabel.bean.VersionBean;
import com.pritarel.ilabel.commons.base.ActivityTracker;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.commons.base.BaseDialog;
import com.pritarel.ilabel.commons.base.BaseFragment;
import com.pritarel.ilabel.commons.base.PrefsHelper;
import com.pritarel.ilabel.commons.network.CertificateConstants;
import com.pritarel.ilabel.commons.network.DataResponse;
import com.pritarel.ilabel.commons.network.NetworkObserver;
import com.pritarel.ilabel.commons.network.RetrofitClient;
import com.pritarel.ilabel.dao.DbQueries;
import com.pritarel.ilabel.dao.MaterialClassifyInfoTableDao;
import com.pritarel.ilabel.dao.MaterialIconsTableDao;
import com.pritarel.ilabel.ui.AppContext;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.ui.bt.AddDeviceActivity;
import com.pritarel.ilabel.ui.bt.BluetoothPrinterManager;
import com.pritarel.ilabel.ui.bt.ConnectPrinterActivity;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.ui.main.about.AboutFragment;
import com.pritarel.ilabel.ui.main.about.PrinterOtaActivity;
import com.pritarel.ilabel.ui.main.device.PtDeviceFragment;
import com.pritarel.ilabel.ui.main.device.activity.CreativeDrawingActivity;
import com.pritarel.ilabel.ui.main.label9510.Label9510SettingsFragment;
import com.pritarel.ilabel.ui.main.material.MaterialFragment;
import com.pritarel.ilabel.ui.printer.PrinterPrintSetActivity;
import com.pritarel.ilabel.util.ImageUtils;
import com.pritarel.ilabel.util.AppUtils;
import com.pritarel.ilabel.util.FileUtils;
import com.pritarel.ilabel.util.JsonCache;
import com.pritarel.ilabel.util.RxSchedulers;
import com.pritarel.ilabel.util.ThreadUtils;
import com.pritarel.ilabel.widget.dialog.MessageDialog;
import com.pritarel.ilabel.widget.dialog.PrintErrorDialog;
import com.pritarel.ilabel.widget.dialog.ToastDialog;

import api.ApiService;
import app.ui.binding.MainActivityBinding;
import crypto.CryptoUtils;
import logging.LogUtils;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.opencv.android.OpenCVLoader;

/**
 * MainActivity — 蓝牙设备管理与打印任务调度中心。
 */
public class MainActivity extends BaseActivity<MainActivityBinding> {

    /**
     * Event names sent through EventBus, either as a plain String or as element 0 of a String[].
     * The two onEventMainThread overloads match many of them by value, so a changed value must
     * also be changed at every place that posts it.
     */
    public static final String ACTION_FINISH_PRINT_PIC = "DO_FINISH_PRINT_PIC";
    public final static String ACTION_START_SCAN_TYPE = "VSON_BLE_START_SCAN_TYPE";
    public final static String ACTION_START_SCAN_MAC = "VSON_BLE_START_SCAN_MAC";
    public static final String ACTION_START_SCAN = "VSON_BLE_START_SCAN";
    public final static String ACTION_SCAN_FINISH_NONE = "VSON_BLE_SCAN_FINISH_NONE";
    // 断开链接.
    public static final String ACTION_DISCONNECT_DEVICE = "DO_DISCONNECT_DEVICE";
    public static final String ACTION_FINAL_PRINT = "DO_FINAL_PRINT";
    public final static String ACTION_NO_RECEIVE = "VSON_BLE_NO_RECEIVE";
    public final static String ACTION_START_SCAN_TYPE_STOP = "VSON_BLE_START_SCAN_TYPE_STOP";
    public final static String ACTION_SCAN_TYPE_FINISH = "VSON_BLE_SCAN_TYPE_FINISH";
    public static final String ACTION_START_CONN_MAC = "VSON_BLE_START_CONN_MAC";
    public final static String ACTION_DO_PRINT_CHECK = "VSON_BLE_DO_PRINT_CHECK";
    public final static String ACTION_DO_PRINT_CHECK_OK = "VSON_BLE_DO_PRINT_CHECK_OK";
    public final static String ACTION_DO_PRINT_CHECK_NG = "VSON_BLE_DO_PRINT_CHECK_NG";
    public static final String ACTION_CANCEL_PRINT_PIC = "DO_CANCEL_PRINT_PIC";
    public static final String ACTION_CANCEL_PRINT_PIC_SUCCESS = "DO_CANCEL_PRINT_PIC_SUCCESS";
    public static final String ACTION_PRINT_FINISH_EXIT = "DO_PRINT_FINISH_EXIT";
    public static final String ACTION_PT_STATE_ERROR = "PT_STATE_ERROR";
    public static final String ACTION_PT_STATE_NORMAL = "PT_STATE_NORMAL";
    /**
     * Request code used when AddDeviceActivity is started for a result. onActivityResult acts on
     * the returned extras only for this code with RESULT_OK. Every other result is passed to
     * deviceFragment for image picking.
     */
    public static final int REQUEST_ADD_DEVICE = 9;
    /**
     * Static, so it is shared by every instance of this activity. It is created lazily by
     * ensurePrinterManager and set back to null after destroy(). It can therefore be null whenever
     * no scan or connection is in progress.
     */
    private static BluetoothPrinterManager printerManager;

    /**
     * Assigned in bindViews. In the label layout updateMainTabs hides child 1 of bottomTabGroup,
     * and selectTab checks child 2 to stand for page 1.
     */
    RadioButton mainDeviceButton;
    RadioGroup bottomTabGroup;

    /** 自动连接上次设备时为 true，用于决定是否提示配对/扫描结果。 */
    private boolean scanPending;
    /**
     * Index into pageFragments, not into the radio children. The two differ only for page 1 in the
     * label layout, where page 1 is shown by radio child 2.
     */
    private int currentTab = 0;

    /**
     * Machine type code, -1 until it is read from the launch intent, the saved state or the
     * add-device result. It is compared against the model numbers in usesLabelLayout.
     */
    private int ptType = -1;
    /**
     * Rebuilt by initFragments. It has two entries in the label layout and three otherwise, so
     * currentTab and any index given to selectTab must fit the current length.
     */
    private BaseFragment[] pageFragments;
    private PtDeviceFragment deviceFragment;
    private Label9510SettingsFragment label9510Fragment;
    private MaterialFragment materialFragment;
    private AboutFragment aboutFragment;
    /**
     * Printer error dialog opened by ACTION_PT_STATE_ERROR. It is dismissed and cleared by
     * ACTION_PT_STATE_NORMAL, by a newer error, or by its own confirm button.
     */
    private BaseDialog currentDialog;
    /**
     * Taken on the main thread after onResume and released and nulled in onPause. The null value
     * is what allows the next onResume to take it again.
     */
    private PowerManager.WakeLock wakeLock;
    /** True between onResume and onPause; read on the main thread before the wake lock is taken. */
    private boolean screenResumed;
    /**
     * Counts back presses inside the exit window. The value is 0 or 1, and it returns to 0 three
     * seconds after the first press.
     */
    private int exitPressCount = 0;

    /**
     * When true, the 9520/9530 series also gets the label layout. It is saved and restored with
     * ptType and can be replaced by the add-device result.
     */
    private boolean show9520Label;
    /** 固件版本是否已检查过。 */
    private boolean versionChecked = false;
    /** 当前连接/准备连接的目标设备 MAC。 */
    private String connectedMac = "";
    /** 当前打印任务的份数。 */
    private int printCount = 1;
    /** 当前打印任务的打印长度。 */
    private int printLength = 39;
    /**
     * Print length used when ACTION_FINAL_PRINT selects size "2". For models with margins, the
     * 5-unit offset is subtracted from it.
     */
    private int maxPrintLength = 39;
    /**
     * Set to false just before resetPrinter on a same-MAC reconnect, and set to true when
     * "Constant.BT_STATE_ON" arrives. The 2-second timeout handlers tear the manager down only if
     * it is still false.
     */
    private boolean btEnabled;


    /**
     * Posted three seconds after the first back press, so a press that comes later is again
     * treated as the first one.
     */
    private void resetExitPressCount() {
        exitPressCount = 0;
    }

    /**
     * 查询打印机固件版本，有新版本时弹窗提示。
     */
    private void checkPrinterVersion(String model, String paperWidth, String connectMode, String baseHeight) {
        // The request runs off the main thread and delivers on it through ioToMain. It is disposed
        // at ActivityEvent.DESTROY, so callbacks never reach a destroyed activity. A failure with
        // error code 405 triggers a certificate refresh through checkAppCertificate. The version
        // check itself is not repeated here afterwards.
        RetrofitClient.createService(ApiService.class)
                .queryPrinterVersion(AppUtils.getLanguage(activityContext), model, paperWidth, connectMode, baseHeight)
                .compose(RxSchedulers.ioToMain())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetworkObserver<DataResponse<QueryPrinterVersionBean>>(activity, false, "...") {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        super.onFailure(errorCode, errorMsg);
                        if (errorCode == 405) {
                            checkAppCertificate();
                        }
                    }

                    @Override
                    public void onSuccess(DataResponse<QueryPrinterVersionBean> response) {
                        // A non-zero retCode or a missing result is dropped without any message.
                        if (response.getRetCode() != 0
                                || response.getResult() == null) {
                            return;
                        }
                        QueryPrinterVersionBean bean = response.getResult();
                        // PrintState.firmwareVersion holds the value reported by message 21 of the
                        // status chain. An update is offered only when the server's code is
                        // strictly greater than it.
                        if (bean.getVersionCode() > PrintState.firmwareVersion) {
                            showFirmwareUpdateDialog(bean);
                        }
                    }
                });
    }

    /**
     * PrefsHelper supplies the last printer as [mac, timestamp in milliseconds]. With no stored
     * MAC nothing is scheduled and scanPending stays unchanged.
     */
    private void autoConnectLastDevice() {
        String[] lastConnect = PrefsHelper.getLastConnectPrinter(activity);
        String mac = lastConnect[0];
        if (TextUtils.isEmpty(mac)) {
            return;
        }

        // lastConnect[1] must parse as a long. If the last connection was 3000 ms ago, 3000 > 8000
        // is false and the scan waits 5000 ms. If it was 20000 ms ago, the scan is posted with no
        // delay.
        long lastTime = Long.parseLong(lastConnect[1]);
        long delay = (System.currentTimeMillis() - lastTime) > 8000 ? 0 : 5000;
        // Set before the delayed post, so the scan result and pairing events that follow show
        // their hints to the user.
        scanPending = true;
        getOrCreateMessageHandler().postDelayed(() -> {
            // The check is made again when the runnable fires, so a connection made during the
            // delay prevents a second scan.
            if (printerManager == null || !printerManager.isConnected()) {
                EventBus.getDefault().post(new String[]{MainActivity.ACTION_START_SCAN_MAC, mac});
            }
        }, delay);
    }

    /**
     * 判断当前机型是否使用标签页布局（9510 全系列、开启标签页的 9520/9530 系列及其它指定机型）。
     */
    private boolean usesLabelLayout() {
        // Returns true for the fixed 9510 family, for the 9520/9530 series only when show9520Label
        // is set, and for the listed single models whatever the flag. Every other value, including
        // -1, uses the three-page layout.
        int pt = ptType;
        // 9510 全系列
        if (pt == 9510 || pt == 95101
                || pt == 95102 || pt == 95103
                || pt == 95104) {
            return true;
        }
        // 9520/9530 系列
        if (show9520Label && PrintState.is9520or9530(pt)) {
            return true;
        }
        // This list is checked without show9520Label, so these models always get the two-page
        // layout.
        if (pt == 9523 || pt == 95231
                || pt == 9525 || pt == 95251
                || pt == 9526 || pt == 95121
                || pt == 9539 || pt == 9528
                || pt == 95281 || pt == 9529
                || pt == 95291 || pt == 95292
                || pt == 8001) {
            return true;
        }
        return false;
    }

    /**
     * 弹出固件 OTA 更新确认弹窗，用户点击确定后跳转 {@link PrinterOtaActivity}。
     *
     * @param bean 服务器返回的版本信息，含更新地址及版本信息
     */
    private void showFirmwareUpdateDialog(QueryPrinterVersionBean bean) {
        // Without a known model, no dialog is shown and the upgrade cannot start.
        if (TextUtils.isEmpty(PrintState.model)) {
            return;
        }
        final String downloadUrl = bean.getUrl();
        // The file name is made from the printer's parameters plus the version in hex. For model
        // X, connectMode 1, baseHeight 2, paperWidth 3, language "en" and version 300, the name is
        // "WPX_1_2_3_en_V12c.bin", because Integer.toHexString gives lowercase.
        final String fileName = new StringBuilder()
                .append("WP")
                .append(PrintState.model)
                .append("_")
                .append(PrintState.connectMode)
                .append("_")
                .append(PrintState.baseHeight)
                .append("_")
                .append(PrintState.paperWidth)
                .append("_")
                .append(AppUtils.getLanguage(activity))
                .append("_")
                .append("V")
                .append(Integer.toHexString(bean.getVersionCode()))
                .append(".bin")
                .toString();
        // Passed as a decimal string, while the same number appears in hex in the file name.
        String newVersion = String.valueOf(bean.getVersionCode());
        // A description made of digits only is replaced by the localized generic update text.
        String message = TextUtils.isDigitsOnly(bean.getDescribe())
                ? getString(R.string.pt_ota_update_msg)
                : bean.getDescribe();

        new MessageDialog.Builder(activity)
                .setTitle(getString(R.string.pt_ota_update_title))
                .setMessage(message)
                .setConfirmText(getString(R.string.pt_ota_update_ok))
                .setCancelText(getString(R.string.pt_ota_update_cancel))
                .setAutoDismiss(true)
                .setListener(new MessageDialog.MessageListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        // PrinterOtaActivity receives these extras. The address is
                        // PrintState.lastMac, not connectedMac.
                        Intent intent = new Intent(activity, PrinterOtaActivity.class);
                        intent.putExtra("downloadUrl", downloadUrl);
                        intent.putExtra("saveFileName", fileName);
                        intent.putExtra("newBinVersion", newVersion);
                        intent.putExtra("name", PrintState.model);
                        intent.putExtra("address", PrintState.lastMac);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 启动设备扫描。
     */
    private void startPrinterScan() {
        // ensurePrinterManager must come first, because the static manager may have been destroyed
        // and nulled by an earlier event.
        ensurePrinterManager();
        printerManager.startScanForDevices();
    }

    /**
     * 根据当前 {@link #ptType} 更新底部导航栏和状态栏。
     */
    private void updateMainTabs() {
        // Must run again whenever ptType or show9520Label changes. The label layout hides radio
        // child 1 and clears PrintState.hasRotation, and the other layout shows it and sets
        // hasRotation.
        if (usesLabelLayout()) {
            mainDeviceButton.setText(getString(R.string.main_my_device_bottom1));
            bottomTabGroup.getChildAt(1).setVisibility(View.GONE);
            setStatusBarDarkMode(false);
            PrintState.hasRotation = false;
        } else {
            mainDeviceButton.setText(getString(R.string.main_my_device_bottom));
            bottomTabGroup.getChildAt(1).setVisibility(View.VISIBLE);
            setStatusBarDarkMode(true);
            PrintState.hasRotation = true;
        }
    }

    /**
     * After a destroy() nulls the field, the next call asks BluetoothPrinterManager.getInstance()
     * for an instance again.
     */
    private void ensurePrinterManager() {
        if (printerManager == null) {
            printerManager = BluetoothPrinterManager.getInstance();
        }
    }

    /**
     * 将 assets 目录内置的素材数据 JSON 导入本地数据库。
     *
     * <p>若首条图标记录缺少描述，先清空旧数据再重新导入。
     */
    private void importMaterialTables() {
        // Called on a worker thread from initData, so it does database and asset reads away from
        // the UI.
        int classifyCount = DbQueries.countMaterialClassifyInfos();
        int iconCount = DbQueries.countMaterialIcons();
        MaterialIconsTable firstIcon = DbQueries.getFirstMaterialIcon();
        // A missing first icon, or one with an empty getDesDe value, counts as stale data. Both
        // material tables are then wiped, and both counts are zeroed so that both imports below
        // run.
        if (firstIcon == null || TextUtils.isEmpty(firstIcon.getDesDe())) {
            DbQueries.deleteMaterialData();
            classifyCount = 0;
            iconCount = 0;
        }

        // Classify data is imported when the table is empty or when the record with ClassifyID
        // 1051 is absent. The asset is expected to hold a "RECORDS" array, and each parsed row is
        // saved one by one.
        if (classifyCount == 0 || DbQueries.queryUnique(MaterialClassifyInfoTable.class, MaterialClassifyInfoTableDao.Properties.ClassifyID.eq(1051)) == null) {
            String classifyJson = AppUtils.readAssetText("material/classifyInfo.json", activityContext);
            JSONObject classifyRoot = JSON.parseObject(classifyJson);
            List<MaterialClassifyInfoTable> classifyList = JSON.parseArray(classifyRoot.getString("RECORDS"), MaterialClassifyInfoTable.class);
            if (!BaseActivity.isListEmpty(classifyList)) {
                for (MaterialClassifyInfoTable item : classifyList) {
                    DbQueries.saveObject(item);
                }
            }
        }

        // Icons follow the same rule, keyed on the record with Id 1858 and read from the icons
        // asset's "RECORDS" array.
        if (iconCount == 0 || DbQueries.queryUnique(MaterialIconsTable.class, MaterialIconsTableDao.Properties.Id.eq(1858)) == null) {
            String iconJson = AppUtils.readAssetText("material/iconsTable.json", activityContext);
            JSONObject iconRoot = JSON.parseObject(iconJson);
            List<MaterialIconsTable> iconList = JSON.parseArray(iconRoot.getString("RECORDS"), MaterialIconsTable.class);
            if (!BaseActivity.isListEmpty(iconList)) {
                for (MaterialIconsTable item : iconList) {
                    DbQueries.saveObject(item);
                }
            }
        }
    }


    /**
     * 初始化主页各 Tab 的 Fragment 实例。
     *
     * <p>标签页机型使用 {@link Label9510SettingsFragment} 和 {@link AboutFragment}，
     * 其余型号使用 {@link PtDeviceFragment}、{@link MaterialFragment} 和 {@link AboutFragment}。
     */
    private void initFragments() {
        // Existing fragment instances are reused and only missing ones are created, so page state
        // survives a rebuild after a change of type.
        boolean preferLabelPage = usesLabelLayout();
        if (preferLabelPage) {
            if (label9510Fragment == null) {
                label9510Fragment = new Label9510SettingsFragment();
            }

            if (aboutFragment == null) {
                aboutFragment = new AboutFragment();
            }

            // The model number reaches Label9510SettingsFragment 500 ms later, after the fragment
            // has been added.
            getOrCreateMessageHandler().postDelayed(this::refreshLabelFragment, 500);
            // The order of this array sets the page indices used by currentTab and selectTab.
            pageFragments = new BaseFragment[]{label9510Fragment, aboutFragment};
            return;
        }

        if (deviceFragment == null) {
            deviceFragment = new PtDeviceFragment();
        }
        if (materialFragment == null) {
            materialFragment = new MaterialFragment();
        }
        if (aboutFragment == null) {
            aboutFragment = new AboutFragment();
        }
        pageFragments = new BaseFragment[]{deviceFragment, materialFragment, aboutFragment};
    }

    /**
     * Used as a method reference target for postDelayed in ensureActivityReference.
     */
    private void disableStatusBarDarkMode() {
        setStatusBarDarkMode(false);
    }

    /**
     * 将当前机型编号传给 {@link Label9510SettingsFragment}。
     */
    private void refreshLabelFragment() {
        // label9510Fragment must be non-null. This method is only posted from the label branch of
        // initFragments, which creates that fragment first.
        label9510Fragment.setDeviceModel(String.valueOf(ptType));
    }

    /**
     * 底部 Tab 点击回调。根据 checkedId 映射到页面下标并切换 Fragment。
     *
     * @param group     RadioGroup 实例
     * @param checkedId 被选中的 Tab 按钮 ID
     */
    private void onTabChecked(RadioGroup group, int checkedId) {
        // main_device maps to page 0. main_right maps to page 1 in the label layout and page 2
        // otherwise. Any other id maps to page 1.
        int tab;
        if (checkedId == R.id.main_device) {
            tab = 0;
        } else if (checkedId != R.id.main_right) {
            tab = 1;
        } else {
            tab = usesLabelLayout() ? 1 : 2;
        }

        // In the label layout the status bar is dark on every page except page 0.
        if (usesLabelLayout()) {
            setStatusBarDarkMode(tab != 0);
        }

        selectTab(tab);
    }

    /**
     * Runs the import on the calling thread. The move to a background thread is made by
     * ThreadUtils.execute in initData.
     */
    private void importMaterialDataAsync() {
        importMaterialTables();
    }

    /**
     * ConnectPrinterActivity receives the MAC together with the conn_mac_only flag.
     */
    private void connectPrinterByMac(String address) {
        Intent intent = new Intent(activityContext, ConnectPrinterActivity.class);
        intent.putExtra("conn_mac", address);
        intent.putExtra("conn_mac_only", true);
        activityContext.startActivity(intent);
    }

    /**
     * 发送打印数据到打印机。
     */
    private void sendPrintJob(byte[][] data) {
        // The static field is copied to a local, so the null check and the call use the same
        // reference even if another thread nulls the field meanwhile. The count and length come
        // from the last ACTION_FINAL_PRINT.
        BluetoothPrinterManager manager = printerManager;
        if (manager == null) {
            EventBus.getDefault().post(new String[]{ACTION_DO_PRINT_CHECK_NG});
            return;
        }
        manager.setPrintData(printCount, printLength, data);
    }

    /**
     * Posted 500 ms after disconnectByUser in the ACTION_START_SCAN_MAC handler. It reconnects
     * with connect(false, ...), whereas the direct path of that handler uses true.
     */
    private void connectScanMac() {
        ensurePrinterManager();
        printerManager.connect(false, connectedMac);
    }

    /**
     * 读取固件文件并分包发送到打印机。
     */
    private void sendFirmwareUpdate(String[] data) {
        // data[1] is the firmware path and data[2] must parse as an int. The packet count from
        // splitFile is announced in startUpgrade before any data is sent.
        File file = new File(data[1]);
        // Packing depends on PrintState.paperWidth. It runs on a worker thread because it reads
        // the whole file.
        byte[][] packets = ImageUtils.packFile(file, PrintState.paperWidth);
        BluetoothPrinterManager manager = printerManager;
        if (manager == null) {
            EventBus.getDefault().post(new String[]{ACTION_DO_PRINT_CHECK_NG});
            return;
        }
        // Upload starts with a handshake: startUpgrade announces the version from data[2], the
        // file size and the packet count. Packets are sent only after the printer accepts.
        manager.startUpgrade(Integer.parseInt(data[2]), file.length(), packets.length, new BluetoothPrinterManager.PrintStateListener() {
            @Override
            public void onStateChanged(boolean accepted) {
                // On acceptance the packets go out through beginPrintJob. On refusal
                // "DO_PT_OTA_REFUSE" is posted, and when the transfer finishes, progress 100 is
                // posted.
                if (accepted) {
                    manager.beginPrintJob(packets);
                    return;
                }
                EventBus.getDefault().post(new String[]{"DO_PT_OTA_REFUSE"});
            }

            @Override
            public void onPrintFinished() {
                EventBus.getDefault().post(new String[]{"PRINT_OTA_PROGRESS_UPDATE", String.valueOf(100)});
            }
        });
    }

    /**
     * 重连同一设备后，若蓝牙仍未重新打开，则释放打印机管理器并通知扫描结束。
     */
    private void handleScanTimeout() {
        // Runs 2 s after resetPrinter on a same-MAC scan request. If "Constant.BT_STATE_ON" has
        // not arrived by then, the manager is destroyed and ACTION_SCAN_FINISH_NONE is posted.
        if (!btEnabled) {
            if (printerManager != null) {
                printerManager.destroy();
                printerManager = null;
            }
            EventBus.getDefault().post(new String[]{ACTION_SCAN_FINISH_NONE});
        }
    }

    /**
     * Same timeout rule as handleScanTimeout, for the ACTION_START_CONN_MAC path.
     */
    private void handleConnTimeout() {
        if (!btEnabled) {
            if (printerManager != null) {
                printerManager.destroy();
                printerManager = null;
            }
            EventBus.getDefault().post(new String[]{ACTION_SCAN_FINISH_NONE});
        }
    }

    /**
     * Posted 500 ms after disconnectByUser in the ACTION_START_CONN_MAC handler. The old link gets
     * time to close before the new connect.
     */
    private void connectConnMac() {
        ensurePrinterManager();
        printerManager.connect(false, connectedMac);
    }

    /**
     * 更新 App 证书并重新加载。
     */
    protected void checkAppCertificate() {
        // On retCode 0 the result is stamped with today's date in yyyy-MM-dd form and cached under
        // "appCertificate"/"jsonObject". loadAppCertificate then copies it into
        // CertificateConstants. Any other retCode leaves the cache unchanged.
        RetrofitClient.createPlainService(ApiService.class)
                .queryAppCertificate()
                .compose(RxSchedulers.ioToMain())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetworkObserver<DataResponse<QueryAppCertificateBean>>(this, false) {
                    @Override
                    public void onSuccess(DataResponse<QueryAppCertificateBean> response) {
                        if (response.getRetCode() == 0) {
                            response.getResult().setLastUpdateTime(AppUtils.currentTimeFormatted("yyyy-MM-dd"));
                            JsonCache.save(MainActivity.this, "appCertificate", "jsonObject", response.getResult());
                            loadAppCertificate();
                            LogUtils.logInfo("更新证书成功！");
                        }
                    }
                });
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void bindViews() {
        mainDeviceButton = binding.includeLayoutBottom.mainDevice;
        bottomTabGroup = binding.includeLayoutBottom.mainRbs;
    }

    /**
     * When the index equals currentTab, only the radio check is brought into line. Otherwise the
     * current page is hidden and the target is shown or added.
     */
    public void selectTab(int index) {
        if (index != currentTab) {
            // 开启一个事务
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            try {
                // 隐藏当前Fragment
                BaseFragment currentFragment = pageFragments[currentTab];
                // Fragments are hidden and shown rather than removed. onPause, onStart and
                // onResume are therefore called by hand so that pages see the switch.
                if (currentFragment.isAdded()) {
                    currentFragment.onPause();
                    transaction.hide(currentFragment);
                }
                BaseFragment targetFragment = pageFragments[index];
                if (targetFragment.isAdded()) {
                    targetFragment.onStart();
                    targetFragment.onResume();
                } else {
                    // 添加新Fragment
                    transaction.add(R.id.fragment_container, targetFragment);
                }
                transaction.show(pageFragments[index]);
                // 提交事务
                transaction.commitNowAllowingStateLoss();
                // 更新当前选项
                currentTab = index;
            } catch (Exception e) {
                logError(e.toString());
            }
        }
        // In the label layout, radio child 1 is hidden, so page 1 is marked on child 2.
        if (usesLabelLayout() && currentTab == 1) {
            ((RadioButton) bottomTabGroup.getChildAt(2)).setChecked(true);
        } else {
            ((RadioButton) bottomTabGroup.getChildAt(currentTab)).setChecked(true);
        }
    }

    /**
     * The URL test chooses between the A set (ENCODED_KEY_A, CERT_DATE) and the B set
     * (ENCODED_KEY_B, KEY_DATE). A cached certificate with a valid time is decrypted into that
     * set. Otherwise the constant already held is decrypted in place. Any exception is swallowed,
     * and the constants keep whatever they held at that point.
     */
    public void loadAppCertificate() {
        try {
            QueryAppCertificateBean currentText = (QueryAppCertificateBean) JsonCache.load(AppContext.getContext(), "appCertificate", "jsonObject");
            boolean isPython = Constant.API_BASE_URL.contains("26082");
            if (currentText != null && !TextUtils.isEmpty(currentText.getValidTime())) {
                if (isPython) {
                    CertificateConstants.CERT_DATE = currentText.getValidTime();
                    CertificateConstants.ENCODED_KEY_A = CryptoUtils.decrypt(currentText.getText());
                } else {
                    CertificateConstants.KEY_DATE = currentText.getValidTime();
                    CertificateConstants.ENCODED_KEY_B = CryptoUtils.decrypt(currentText.getText());
                }
            } else {
                if (isPython) {
                    CertificateConstants.ENCODED_KEY_A = CryptoUtils.decrypt(CertificateConstants.ENCODED_KEY_A);
                } else {
                    CertificateConstants.ENCODED_KEY_B = CryptoUtils.decrypt(CertificateConstants.ENCODED_KEY_B);
                }
            }
            if (isPython) {
                // Text without the PEM header is wrapped in the BEGIN/END CERTIFICATE lines. Text
                // that already has it is left alone.
                if (!CertificateConstants.ENCODED_KEY_A.contains("-----BEGIN CERTIFICATE-----\n")) {
                    CertificateConstants.ENCODED_KEY_A = "-----BEGIN CERTIFICATE-----\n" + CertificateConstants.ENCODED_KEY_A + "\n-----END CERTIFICATE-----";
                }
            } else {
                if (!CertificateConstants.ENCODED_KEY_B.contains("-----BEGIN CERTIFICATE-----\n")) {
                    CertificateConstants.ENCODED_KEY_B = "-----BEGIN CERTIFICATE-----\n" + CertificateConstants.ENCODED_KEY_B + "\n-----END CERTIFICATE-----";
                }
            }

        } catch (Exception ignored) {
        }
    }

    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {
        Intent initIntent = getIntent();
        if (isFreshStart) {
            // A fresh start reads the type and flag from the launch intent. "user_show_9520_label"
            // counts as true only when it equals 1.
            ptType = initIntent.getIntExtra("user_pt_type", -1);
            show9520Label = initIntent.getIntExtra("user_show_9520_label", 0) == 1;

            boolean openDialog = initIntent.getBooleanExtra("doFirstStartDevice", false);
            initFragments();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, pageFragments[currentTab])
                    .show(pageFragments[currentTab])
                    .commitNowAllowingStateLoss();
            ((RadioButton) bottomTabGroup.getChildAt(currentTab == 1 ? (usesLabelLayout() ? 2 : 1) : currentTab)).setChecked(true);
            // On a first start, the certificate is refreshed and AddDeviceActivity is opened. Its
            // result comes back through onActivityResult with REQUEST_ADD_DEVICE.
            if (openDialog) {
                checkAppCertificate();
                Intent intent = new Intent(activity, AddDeviceActivity.class);
                intent.putExtra("user_pt_jump_main", true);
                intent.putExtra("user_pt_type", 1);
                activity.startActivityForResult(intent, REQUEST_ADD_DEVICE);
            }
        } else {
            // A restart reads the keys written by onSaveInstanceState and rebuilds the pages
            // before reselecting currentTab.
            ptType = savedInstanceState.getInt("user_pt_type", -1);
            show9520Label = savedInstanceState.getBoolean("user_show_9520_label");
            initFragments();
            selectTab(currentTab);
        }
        updateMainTabs();
        // The delay is 3000 ms on a fresh start and 500 ms on a restart. A restart also posts
        // ACTION_DO_PRINT_CHECK to query the printer state again. Both paths then check for a new
        // app version.
        getOrCreateMessageHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (usesLabelLayout() && currentTab == 0) {
                    setStatusBarDarkMode(false);
                }
                if (isFreshStart) {
                    versionChecked = false;
                } else {
                    printCheckResponded = false;
                    EventBus.getDefault().post(ACTION_DO_PRINT_CHECK);
                }
                checkAppVersion();
            }
        }, isFreshStart ? 3000L : 500L);
        if (usesLabelLayout() && currentTab == 0) {
            getOrCreateMessageHandler().postDelayed(this::disableStatusBarDarkMode, 500L);
        }
        // A launch through a system share intent is passed on to the drawing screen.
        handleCreativeIntent(initIntent);
        // 延迟 1.5s 后自动连接上次连接的设备
        getOrCreateMessageHandler().postDelayed(this::autoConnectLastDevice, 1500L);
    }

    @Override
    public void initData() {
        // Certificate constants are prepared before the activity makes its own requests.
        loadAppCertificate();
        bottomTabGroup.setOnCheckedChangeListener(this::onTabChecked);
        // 复制字体文件
        if (AppUtils.isKoreanLocale(activityContext)) {
            FileUtils.copyAssetsDir(activityContext, "font", Constant.FONT_DIR_PATH);
        }
        // The material import runs on a worker thread to keep database and JSON work off the main
        // thread.
        ThreadUtils.execute(this::importMaterialDataAsync);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pages are rebuilt only when the type changed or a MAC was returned, and page 0
        // replaces the container. A missing "DO_SWITCH_PT_TYPE" counts as 1.
        if (resultCode == RESULT_OK && requestCode == REQUEST_ADD_DEVICE) {
            if (data != null) {
                int ptType = data.getIntExtra("DO_SWITCH_PT_TYPE", 1);
                String connMac = data.getStringExtra("DO_CONNECT_PT_MAC");
                show9520Label = data.getBooleanExtra("DO_SHOW_PAGE_LABEL", false);
                if (this.ptType != ptType || !TextUtils.isEmpty(connMac)) {
                    this.ptType = ptType;
                    initFragments();
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, pageFragments[0])
                            .commitAllowingStateLoss();
                    updateMainTabs();
                }

                // A MAC is accepted only if it contains ':'. The connect screen opens 500 ms
                // later.
                if (!TextUtils.isEmpty(connMac) && connMac.contains(":")) {
                    getOrCreateMessageHandler().postDelayed(() -> connectPrinterByMac(connMac), 500L);
                }
            }
        } else {
            if (deviceFragment != null) {
                deviceFragment.handleImagePicked(requestCode, resultCode, data);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackgroundThread(byte[][] data) {
        if (data == null) {
            return;
        }
        if (printerManager == null) {
            EventBus.getDefault().post(new String[]{ACTION_DO_PRINT_CHECK_NG});
            return;
        }
        ThreadUtils.execute(() -> sendPrintJob(data));
    }

    /**
     * 主线程事件通道，按 {@code String[]} 的第一个元素（事件名）路由，部分事件自带补充参数。
     *
     * @param data 内容为 [事件标识, ...参数]
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] data) {
        // data[0] must exist. Some cases also read data[1] and further elements without checking
        // the length.
        hideSoftInput();
        switch (data[0]) {
            case "DO_PT_DL_GET_BATTERY": {
                // Each call installs a new message listener and replaces the previous one, so only
                // the latest chain or battery request is handled.
                if (printerManager == null || !printerManager.isConnected()) {
                    EventBus.getDefault().post(new String[]{ACTION_DO_PRINT_CHECK_NG});
                    break;
                }
                // 为 true 时收到一项结果后继续请求下一项
                final boolean chain = "1".equals(data[1]);
                // Only model "95104" gets the RFID data listener and the extra firmware request at
                // the end of the chain.
                final boolean isQrDualMode = "95104".equals(PrintState.model);
                printerManager.setMessageListener(new BluetoothPrinterManager.PrinterMessageListener() {
                    @Override
                    public void onMessage(Message message) {
                        switch (message.what) {
                            case BluetoothPrinterManager.MSG_SERIAL_NUMBER_20:
                                LogUtils.logDebug("SN:" + message.obj);
                                PrintState.serialNumber = (String) message.obj;
                                // With chain set, each reply requests the next item. After 20
                                // comes requestFirmwareVersion, after 21 requestBattery (battery), after 22
                                // requestCloseTime (auto-off time) and after 23 requestAlignment. Without chain only
                                // the battery is asked for (below), and data[1] must be present.
                                if (chain) {
                                    printerManager.requestFirmwareVersion();
                                }
                                break;
                            case BluetoothPrinterManager.MSG_FIRMWARE_VERSION_21: {
                                int ptVersion = (Integer) message.obj;
                                // The ratio is only logged. For ptVersion 52 it is (52 - 40) / 100
                                // + 1 = 1.12.
                                float versionRatio = (ptVersion - 40) / 100f + 1f;
                                PrintState.firmwareVersion = ptVersion;
                                if (chain) {
                                    printerManager.requestBattery();
                                }
                                LogUtils.logDebug("ptVersion:" + PrintState.firmwareVersion + ",BT_VER:" + ptVersion + "," + versionRatio);
                                break;
                            }
                            case BluetoothPrinterManager.MSG_BATTERY_22:
                                // arg1 0 stores the battery percentage from arg2. 3 stores -1 and
                                // 4 stores -2, so negative batteryLevel values mark charging states.
                                // Any other arg1 leaves batteryLevel unchanged but still continues
                                // the chain.
                                switch (message.arg1) {
                                    case 0:
                                        LogUtils.logDebug("正常未充电，电量:" + message.arg2 + "%");
                                        PrintState.batteryLevel = message.arg2;
                                        break;
                                    case 3:
                                        LogUtils.logDebug("充电中");
                                        PrintState.batteryLevel = -1;
                                        break;
                                    case 4:
                                        PrintState.batteryLevel = -2;
                                        LogUtils.logDebug("充满");
                                        break;
                                }
                                if (chain) {
                                    printerManager.requestCloseTime();
                                }
                                break;
                            case BluetoothPrinterManager.MSG_CLOSE_TIME_23:
                                LogUtils.logDebug("获取关机时间(分钟):" + message.arg1);
                                PrintState.closeTime = message.arg1;
                                if (chain) {
                                    printerManager.requestAlignment();
                                }
                                // Only for the "95104" model: the firmware request follows 200 ms
                                // after requestAlignment.
                                if (chain && isQrDualMode) {
                                    getOrCreateMessageHandler().postDelayed(() -> printerManager.requestFirmware(), 200L);
                                }
                                break;
                            case BluetoothPrinterManager.MSG_CLOSE_TIME_SET_24:
                                LogUtils.logDebug("设置关机时间(分钟):" + message.arg1);
                                PrintState.closeTime = message.arg1;
                                break;
                            case BluetoothPrinterManager.MSG_GAP_FOUND_25:
                                LogUtils.logDebug("硬件自动走纸定位到间隙");
                                break;
                            case BluetoothPrinterManager.MSG_RUN_LINES_26:
                                LogUtils.logDebug("设置走纸行数:" + message.arg1);
                                PrintState.runLines = message.arg1;
                                break;
                            case BluetoothPrinterManager.MSG_ALIGNMENT_27:
                                PrintState.alignment = message.arg1;
                                LogUtils.logDebug("获取对齐:" + PrintState.alignment);
                                break;
                            default:
                                break;
                        }
                    }
                });
                if (isQrDualMode) {
                    printerManager.setDataListener((type, rfid) -> {
                        LogUtils.logDebug("获取RFID:" + rfid);
                        PrintState.rfid = rfid;
                    });
                }
                // Without chain the listener still receives the battery reply, but the follow-up
                // requests are skipped.
                if (chain) {
                    printerManager.requestSerialNumber();
                } else {
                    printerManager.requestBattery();
                }
                break;
            }
            case "DO_PT_DL_SET_ALIGNMENT":
                if (printerManager != null && printerManager.isConnected()) {
                    printerManager.setAlignment(Integer.parseInt(data[1]));
                } else {
                    EventBus.getDefault().post(new String[]{ACTION_DO_PRINT_CHECK_NG});
                }
                break;
            case ACTION_SCAN_FINISH_NONE:
                if (scanPending && printerManager != null && !printerManager.isConnected()) {
                    scanPending = false;
                    BluetoothPrinterManager.sReconnecting = false;
                    getProgressHelper().showToastDialog(getString(R.string.connect_printer_no_device_hint), ToastDialog.Type.WARN);
                }
                break;
            case "BOUND_BLUE_FAIL":
                if (scanPending) {
                    getProgressHelper().showLongToast(getString(R.string.connect_printer_pair_bt_error_hint));
                }
                break;
            case "BOUND_BLUE_ING":
                if (scanPending) {
                    getProgressHelper().showShortToast(getString(R.string.connect_printer_pair_bt_hint));
                }
                break;
            case ACTION_FINAL_PRINT: {
                // data[1] is a size code, data[2] the copy count, and an optional data[3]. With
                // exactly four elements and data[3] equal to "0", the offset is 5. For example,
                // ["DO_FINAL_PRINT", "1", "3", "0"] gives printLength 27 and printCount 3. Any
                // code other than 0 to 2 is parsed as a literal length.
                int offset = (data.length == 4 && "0".equals(data[3])) ? 5 : 0;
                switch (data[1]) {
                    case "0":
                        printLength = 24 - offset;
                        break;
                    case "1":
                        printLength = 32 - offset;
                        break;
                    case "2":
                        printLength = maxPrintLength - (!PrintState.isNoMarginModel() ? offset : 0);
                        break;
                    default:
                        printLength = Integer.parseInt(data[1]);
                        break;
                }
                printCount = Integer.parseInt(data[2]);
                break;
            }
            case ACTION_PT_STATE_ERROR: {
                Activity currentActivity = ActivityTracker.getInstance().getActivity();
                // The dialog opens only over a focused BaseActivity that is not
                // ConnectPrinterActivity or PrinterPrintSetActivity, and only when more than 6000
                // ms have passed since PrintErrorDialog.lastClickTime.
                if (currentActivity.hasWindowFocus() && currentActivity instanceof BaseActivity
                        && currentActivity.getClass() != ConnectPrinterActivity.class
                        && currentActivity.getClass() != PrinterPrintSetActivity.class
                        && (System.currentTimeMillis() - PrintErrorDialog.lastClickTime) > 6000) {
                    if (currentDialog != null) {
                        currentDialog.dismiss();
                        currentDialog = null;
                    }
                    // data[1] to data[4] are parsed as hex. A value of 1 sets low power, overheat,
                    // cover open and no paper in turn.
                    currentDialog = new PrintErrorDialog.Builder(((BaseActivity) currentActivity)).setLowPower(Integer.parseInt(data[1], 16) == 1).setOverHeat(Integer.parseInt(data[2], 16) == 1).setCoverOpen(Integer.parseInt(data[3], 16) == 1).setNoPaper(Integer.parseInt(data[4], 16) == 1).setListener(new PrintErrorDialog.PrintErrorListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            // Rotated models set sErrorDialogShown and zero lastClickTime, so the
                            // 6-second wait no longer holds back the next error. Other models
                            // clear the flag.
                            if (PrintState.isRotatedModel()) {
                                PrintErrorDialog.sErrorDialogShown = true;
                                PrintErrorDialog.lastClickTime = 0;
                            } else {
                                PrintErrorDialog.sErrorDialogShown = false;
                            }
                            currentDialog = null;
                        }
                    }).show();
                }
                break;
            }
            case ACTION_PT_STATE_NORMAL:
                if (currentDialog != null) {
                    currentDialog.dismiss();
                    currentDialog = null;
                }
                break;
            case "Constant.BT_STATE_OFF":
                // Clearing the flag lets the next "Constant.BT_STATE_ON" run the firmware version
                // check again.
                versionChecked = false;
                break;
            case "com.pritarel.ilabel.ui.fragment.MainActivity.BT_DIS_CONN":
                // The manager is torn down here only when it is connected and data[1] equals
                // connectedMac. A disconnect for another MAC is ignored.
                if (printerManager != null && printerManager.isConnected() && data.length == 2
                        && !TextUtils.isEmpty(connectedMac) && connectedMac.equals(data[1])) {
                    if (ActivityTracker.getInstance() != null) {
                        Context contextWrapper = ActivityTracker.getInstance().getActivity();
                        if (contextWrapper != null && contextWrapper instanceof BaseActivity) {
                            ((BaseActivity) contextWrapper).getProgressHelper().showToastDialog(contextWrapper.getString(R.string.bt_draw_disconn_device_hint), ToastDialog.Type.WARN);
                        }
                    }
                    if (printerManager != null) {
                        printerManager.destroy();
                        printerManager = null;
                    }
                }
                break;
            case "BOUND_BLUE_TIMEOUT":
                if (scanPending) {
                    getProgressHelper().showLongToast(getString(R.string.connect_printer_pair_bt_timeout_hint));
                }
                break;
            case "Constant.BT_STATE_ON":
                // Marking Bluetooth as on stops a pending scan or connect timeout from destroying
                // the manager. The firmware check runs at most once until "Constant.BT_STATE_OFF"
                // clears versionChecked.
                btEnabled = true;
                if (!versionChecked && PrintState.otaSupported) {
                    versionChecked = true;
                    checkPrinterVersion(PrintState.mapModelName(PrintState.model), String.valueOf(PrintState.paperWidth), String.valueOf(PrintState.connectMode), String.valueOf(PrintState.baseHeight));
                }
                break;
            case "DO_PT_DL_SET_RUN_LINES":
                if (printerManager != null && printerManager.isConnected()) {
                    printerManager.setRunLines(Integer.parseInt(data[1]));
                } else {
                    EventBus.getDefault().post(new String[]{ACTION_DO_PRINT_CHECK_NG});
                }
                break;
            case "DO_PT_OTA_UPDATE_PATH":
                if (data.length < 2 || TextUtils.isEmpty(data[1])) {
                    break;
                }
                if (printerManager != null) {
                    // The firmware file is read and packed on a worker thread. sendFirmwareUpdate
                    // checks the manager for null again before use.
                    ThreadUtils.execute(() -> sendFirmwareUpdate(data));
                } else {
                    EventBus.getDefault().post(new String[]{ACTION_DO_PRINT_CHECK_NG});
                }
                break;
            case "DO_PT_DL_SET_CLOSE_TIME":
                if (printerManager != null && printerManager.isConnected()) {
                    // The requested minutes are sent with a fixed second argument of 0.
                    printerManager.setCloseTime(Integer.parseInt(data[1]), 0);
                } else {
                    EventBus.getDefault().post(new String[]{ACTION_DO_PRINT_CHECK_NG});
                }
                break;
            case ACTION_START_SCAN_MAC:
                // Acts only when exactly two elements are present. An empty data[1] keeps the
                // previous connectedMac.
                if (data.length == 2) {
                    if (!TextUtils.isEmpty(data[1])) {
                        // 已连接同一设备时先复位，超时后视为扫描结束
                        if (!TextUtils.isEmpty(connectedMac) && connectedMac.equals(data[1])
                                && printerManager != null && printerManager.isConnected()) {
                            btEnabled = false;
                            printerManager.resetPrinter();
                            getOrCreateMessageHandler().postDelayed(this::handleScanTimeout, 2000L);
                            break;
                        }
                        // A new MAC replaces the stored one. A connected manager disconnects first
                        // and reconnects 500 ms later. An idle one connects at once with
                        // connect(true, ...).
                        connectedMac = data[1];
                    }
                    ensurePrinterManager();
                    if (printerManager.isConnected()) {
                        printerManager.disconnectByUser();
                        getOrCreateMessageHandler().postDelayed(this::connectScanMac, 500L);
                    } else {
                        printerManager.connect(true, connectedMac);
                    }
                }
                break;
            case ACTION_START_CONN_MAC:
                // Same flow as ACTION_START_SCAN_MAC, except that the direct path calls
                // connect(false, ...) and the timeout runs handleConnTimeout.
                if (data.length == 2) {
                    if (!TextUtils.isEmpty(data[1])) {
                        // 已连接同一设备时先复位，超时后视为扫描结束
                        if (!TextUtils.isEmpty(connectedMac) && connectedMac.equals(data[1])
                                && printerManager != null && printerManager.isConnected()) {
                            btEnabled = false;
                            printerManager.resetPrinter();
                            getOrCreateMessageHandler().postDelayed(this::handleConnTimeout, 2000L);
                            break;
                        }
                        connectedMac = data[1];
                    }
                    ensurePrinterManager();
                    if (printerManager.isConnected()) {
                        printerManager.disconnectByUser();
                        getOrCreateMessageHandler().postDelayed(this::connectConnMac, 500L);
                    } else {
                        printerManager.connect(false, connectedMac);
                    }
                }
                break;
            case "sp_skip_guid_reset":
                // Returns to page 0, which exists in both layouts.
                selectTab(0);
                break;
            default:
                break;
        }
    }

    /**
     * 检测新 APP 版本
     */
    protected void checkAppVersion() {
        // The request goes out on the plain service and is disposed at DESTROY. The dialog appears
        // only when the installed version code is below the server's, and the server's versionCode
        // must parse as an int.
        RetrofitClient.createPlainService(ApiService.class)
                .queryAppVersion(Constant.PRODUCT_VERSION_CODE, AppUtils.getLanguage(activity))
                .compose(RxSchedulers.ioToMain())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetworkObserver<DataResponse<VersionBean>>(this, false) {
                    @Override
                    public void onSuccess(DataResponse<VersionBean> response) {
                        if (response.getRetCode() != 0) return;
                        VersionBean versionBean = response.getResult();
                        if (versionBean == null) return;
                        if (AppUtils.getVersionCode(activity) < Integer.parseInt(versionBean.getVersionCode()) && AppUtils.getVersionCode(activity) < Integer.parseInt(versionBean.getVersionCode())) {
                            // The dialog is not cancelable and does not close by itself. Both
                            // buttons dismiss it, and confirm also opens the server's download
                            // URL.
                            new MessageDialog.Builder(activity).setAutoDismiss(false).setTitle(activity.getString(R.string.update_title) + versionBean.getVersionName()).setCancelText(getString(R.string.string_cancel)).setConfirmText(getString(R.string.string_ok)).setCancelable(false).setMessage(activity.getString(R.string.updatecontent, versionBean.getDescribe())).setListener(new MessageDialog.MessageListener() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    dialog.dismiss();
                                    AppUtils.openUrl(versionBean.getUrl());
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                    }
                });
    }


    /**
     * 处理从系统分享打开的意图。
     */
    public void handleCreativeIntent(Intent intent) {
        // Only ACTION_SEND is handled. The same intent, with its shared extras, is retargeted to
        // CreativeDrawingActivity with REORDER_TO_FRONT, so an existing instance is brought
        // forward.
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            if (Intent.ACTION_SEND.equals(intent.getAction())) {
                intent.setClass(activity, CreativeDrawingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 3 秒内连按两次返回键退出应用
            if (exitPressCount == 0) {
                showToastMessage(getString(R.string.main_at_exit_app_hint));
                exitPressCount++;
                getOrCreateMessageHandler().postDelayed(this::resetExitPressCount, 3000L);
            } else if (exitPressCount == 1) {
                // The manager instance is released before the activity closes and the process
                // exits with System.exit(0).
                if (printerManager != null) {
                    printerManager.releaseInstance();
                }
                onBackPressed();
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                System.exit(0);
            }
            // The back key is always consumed here, so the default handling never runs for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Share intents that reach an existing instance take the same route as the launch intent.
        super.onNewIntent(intent);
        handleCreativeIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared first, so a wake-lock runnable still waiting from onResume sees it and does
        // nothing.
        screenResumed = false;
        try {
            if (wakeLock != null) {
                // Release and null here allow the next onResume to take a fresh lock.
                wakeLock.release();
                wakeLock = null;
            }
            cancelMessage();
        } catch (Exception e) {
            logError(e.toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        screenResumed = true;
        // OpenCV starts on a worker thread, and the wake lock is then posted back to the main
        // thread.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OpenCVLoader.initDebug(true);
                    if (wakeLock == null) {
                        getOrCreateMessageHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again on the main thread, because onPause may have run
                                // after the worker started, or another resume may already hold a
                                // lock.
                                if (!screenResumed || wakeLock != null) {
                                    return;
                                }
                                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                //保持屏幕常亮
                                PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                                wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, className);
                                // Without reference counting, the single release in onPause frees
                                // the lock however many times it was acquired.
                                wakeLock.setReferenceCounted(false);
                                wakeLock.acquire(600000L); //  10 min.
                            }
                        });
                    }
                } catch (Exception e) {
                    logError("OpenCVLoader--->" + e.toString());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (printerManager != null) {
            // The manager is static and outlives this activity. Its anonymous listener holds a
            // reference to the activity, so it is cleared here.
            printerManager.setMessageListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keys read back in ensureActivityReference when the activity is recreated.
        outState.putInt("user_pt_type", ptType);
        outState.putBoolean("user_show_9520_label", show9520Label);
        super.onSaveInstanceState(outState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        switch (event) {
            case ACTION_FINISH_PRINT_PIC:
                // The print state is reset and the preview bitmap reference is dropped after a
                // picture finishes printing.
                if (printerManager != null) {
                    printerManager.resetPrintState();
                }
                PrintState.previewBitmap = null;
                System.gc();
                break;
            case "DO_PT_DL_AUTO_GAP":
                if (printerManager != null && printerManager.isConnected()) {
                    printerManager.feedToGap();
                } else {
                    EventBus.getDefault().post(new String[]{ACTION_DO_PRINT_CHECK_NG});
                }
                break;
            case ACTION_PRINT_FINISH_EXIT:
                // ACTION_NO_RECEIVE is posted before the activity finishes and the process exits.
                EventBus.getDefault().post(ACTION_NO_RECEIVE);
                finish();
                System.exit(0);
                break;
            case ACTION_START_SCAN_TYPE:
                // Any existing manager is torn down and a new one is put into type-scan mode. The
                // device and rotation flags are cleared before the scan starts.
                if (printerManager != null) {
                    if (printerManager.isConnected()) {
                        printerManager.releaseInstance();
                    }
                    printerManager.destroy();
                    printerManager = null;
                }
                ensurePrinterManager();
                PrintState.hasDevice = false;
                PrintState.hasRotation = false;
                printerManager.setTypeScanMode(true);
                startPrinterScan();
                break;
            case ACTION_START_SCAN:
                // Starts from a fresh manager without type-scan mode.
                if (printerManager != null) {
                    printerManager.destroy();
                    printerManager = null;
                }
                ensurePrinterManager();
                startPrinterScan();
                break;
            case "com.pritarel.ilabel.ui.fragment.MainActivity.BT_DIS_CONN":
                // Unlike the String[] form, this destroys the manager whatever the MAC is. The
                // toast is shown only when it was connected.
                if (printerManager != null) {
                    if (printerManager.isConnected() && ActivityTracker.getInstance() != null) {
                        Context contextWrapper = ActivityTracker.getInstance().getActivity();
                        if (contextWrapper != null && contextWrapper instanceof BaseActivity) {
                            ((BaseActivity) contextWrapper).getProgressHelper().showToastDialog(contextWrapper.getString(R.string.bt_draw_disconn_device_hint), ToastDialog.Type.WARN);
                        }
                    }
                    printerManager.destroy();
                    printerManager = null;
                }
                break;
            case ACTION_DISCONNECT_DEVICE:
                // Set to null rather than empty. The MAC handlers test it with TextUtils.isEmpty,
                // which treats both the same way.
                connectedMac = null;
                if (printerManager != null) {
                    if (printerManager.isConnected()) {
                        printerManager.disconnectByUser();
                    }
                    printerManager.destroy();
                    printerManager = null;
                }
                break;
            case ACTION_DO_PRINT_CHECK:
                if (printerManager != null && printerManager.isConnected()) {
                    // Zeroing lastClickTime lets a fault found by this check open the error dialog
                    // at once, past the 6-second wait.
                    PrintErrorDialog.lastClickTime = 0;
                    printerManager.startPrintCheck();
                } else {
                    EventBus.getDefault().post(new String[]{ACTION_DO_PRINT_CHECK_NG});
                }
                break;
            case ACTION_START_SCAN_TYPE_STOP:
                if (printerManager != null) {
                    printerManager.finishScan();
                }
                break;
            case ACTION_NO_RECEIVE:
                // The field is nulled even when it was already null, so later handlers create a
                // new manager.
                if (printerManager != null) {
                    printerManager.destroy();
                }
                printerManager = null;
                break;
            case ACTION_CANCEL_PRINT_PIC:
                // Abort is sent only over a live connection. Otherwise the request is ignored
                // without posting any answer.
                if (printerManager != null && printerManager.isConnected()) {
                    printerManager.abortPrint();
                }
                break;
            default:
                break;
        }
    }
}
