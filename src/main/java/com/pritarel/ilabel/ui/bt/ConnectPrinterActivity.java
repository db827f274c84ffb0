/*
 * Drives the screen that shows a Bluetooth printer search or connection and reacts to how it ends.
 * After a 100 ms delay it checks permissions, then that Bluetooth and, on Android 10 and later,
 * location are on, and then posts either a connect-to-MAC request or a scan request on the
 * EventBus. Results come back as String[] status events and as a List of found devices. Status
 * events switch the hint text, back button, failure image and dot animation; a successful
 * connection either opens the print screen with the saved preview bitmap, shows success and closes
 * after two seconds, or runs a printer connect for gap paper. A found-device list opens a centered
 * popup where the user picks a device, rescans or closes, and the connect flags and printer name
 * are carried across recreation in the saved instance state.
 */
package com.pritarel.ilabel.ui.bt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ActivityConnectPrinterBinding;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.ActivityTracker;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.commons.base.DialogHelper;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.ui.main.WebViewActivity;
import com.pritarel.ilabel.util.AppUtils;
import com.pritarel.ilabel.util.PermissionUtils;
import com.pritarel.ilabel.widget.dialog.PermissionTipsDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：显示扫描蓝牙打印机连接状态的页面
 */
public class ConnectPrinterActivity extends BaseActivity<ActivityConnectPrinterBinding> {
    //蓝牙连接状态事件
    public static final String EVENT_BLE_START_CONNECT = "BLE_START_CONNECT";
    /**
     * Event keys sent as action[0] of the String[] events handled by onEventMainThread; for
     * start-connect and pairing events, action[1] may carry the printer name used to pick the
     * icon.
     */
    public static final String EVENT_BOUND_BLUE_FAIL = "BOUND_BLUE_FAIL";
    public static final String EVENT_BOUND_BLUE_TIMEOUT = "BOUND_BLUE_TIMEOUT";
    public static final String EVENT_BOUND_BLUE_ING = "BOUND_BLUE_ING";
    /**
     * ensureBluetoothReady posts this event itself when Bluetooth is off, so this page stops its
     * animation, hides loading and finishes.
     */
    public static final String EVENT_BLE_CLOSED_FINISH = "BLE_CLOSED_FINISH";

    /**
     * Read from the "conn_mac_only" extra; when true, startScanning connects to the MAC in the
     * "conn_mac" extra instead of scanning, and connBtOnly is forced true.
     */
    private boolean connMacOnly = false;
    /**
     * When true, a successful non-gap connection never takes the preview path to the print screen;
     * it shows the success state and finishes after two seconds instead.
     */
    private boolean connBtOnly = false;
    /**
     * Reset to true each time the popup is built; item click, close and rescan set it false before
     * dismissing, so the dismiss listener only finishes the activity for other dismissals.
     */
    private boolean finishOnDismiss = true;
    /**
     * Printer name from the intent or saved state, used to choose the top icon and saved again in
     * onSaveInstanceState.
     */
    private String btName;

    private PopupWindow popupWindow;
    /**
     * The list from the last device-list event, handed to ScanBtAdapter when popSelectDialog
     * builds the popup.
     */
    private List<String> scannedDevices;
    /**
     * Captured from PrintState at init and written back into PrintState just before the print
     * screen is opened.
     */
    private Bitmap previewBitmap;

    ImageView backImg, failImg;
    LinearLayout topLayout;
    ImageView topImg, pointImg;
    TextView hintText;

    @Override
    public void bindViews() {
        backImg = binding.connectPrinterImgBack;
        failImg = binding.connectPrinterFailImg;
        topLayout = binding.connectPrinterTopLayout;
        topImg = binding.ivConnectPrinterTop;
        pointImg = binding.connectPrinterPointImg;
        hintText = binding.connectPrinterHintTv;
    }

    @Override
    public void initData() {
        previewBitmap = PrintState.previewBitmap;
        // Keeps the activity from finishing when the user touches outside its window.
        setFinishOnTouchOutside(false);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onPostInit() {
        // Back-image clicks are throttled and routed to onBackPressed, so they get the same popup
        // cleanup as the system back key.
        throttleClicksById(R.id.connect_printer_img_back)
                .subscribe(o -> {
                    onBackPressed();
                });
    }

    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {
        // A fresh start reads intent extras; a recreation reads the keys written by
        // onSaveInstanceState, which are named differently from the intent extras
        // ("doStartConnectDirectly" and "doConnBtOnly" instead of "conn_mac_only" and
        // "do_conn_mac_only").
        if (isFreshStart) {
            if (getIntent() != null) {
                connMacOnly = getIntent().getBooleanExtra("conn_mac_only", false);
                btName = getIntent().getStringExtra("btName");
                if (connMacOnly) {
                    // Connecting to a fixed MAC always counts as bt-only, so the
                    // "do_conn_mac_only" extra is ignored in that case.
                    connBtOnly = true;
                } else {
                    connBtOnly = getIntent().getBooleanExtra("do_conn_mac_only", false);
                }
            }
        } else {
            connMacOnly = savedInstanceState.getBoolean("doStartConnectDirectly", false);
            connBtOnly = savedInstanceState.getBoolean("doConnBtOnly", false);
            btName = savedInstanceState.getString("btName");
        }
        // The icon is only set when a name is known; an empty or null name leaves the layout's
        // image until a connect or pairing event supplies one.
        if (!TextUtils.isEmpty(btName)) {
            setPrinterIcon(btName);
        }
        // Posted on the message handler with a 100 ms delay, so the permission chain runs after
        // this method returns rather than inside it.
        getOrCreateMessageHandler().postDelayed(this::startPermissionCheck, 100L);
    }

    private void startPermissionCheck() {
        //先检查权限和设置，做完再开始搜索
        checkPermission();
    }

    /**
     * Entry point of the permission, Bluetooth and location chain, run at start and again from
     * onActivityResult; if the check passes it goes on to ensureBluetoothReady, otherwise it opens
     * the tips dialog in permission-request mode, whose confirm asks for location permission.
     */
    public void checkPermission() {
        if (PermissionUtils.hasPermissions(125)) {
            ensureBluetoothReady();
        } else {
            showPermissionDialog(false);
        }
    }

    /**
     * Dispatches on action[0], so the array must hold at least one element; an unmatched action is
     * ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] action) {
        // Compared against the literal text "Constant.BT_STATE_ON", not against a constant field's
        // value.
        if ("Constant.BT_STATE_ON".equals(action[0])) {
            // Cancels pending messages on whatever activity ActivityTracker reports as current,
            // which need not be this one.
            if (ActivityTracker.getInstance().getActivity() instanceof BaseActivity) {
                ((BaseActivity) ActivityTracker.getInstance().getActivity()).cancelMessage();
            }
            //连接成功
            if (PrintState.paperType == Constant.LabelPaperType.gap && !PrintState.isHighDpi) {
                //间隙纸
                ((AnimationDrawable) pointImg.getBackground()).stop();
                cancelMessage();
                // Gap paper on a printer that is not high dpi: only when connectionReady holds is
                // connectPrinter(true, …) run, and success restores the preview and opens the
                // print screen while failure just finishes; if connectionReady is false the page
                // stays open with its animation stopped.
                if (connectionReady) {
                    connectPrinter(true, new Runnable() {
                        @Override
                        public void run() {
                            // Puts the bitmap captured at init back into PrintState before the
                            // print activity class from PrintState is opened.
                            PrintState.previewBitmap = previewBitmap;
                            openActivity(PrintState.getPrintActivityClass());
                            cancelMessage();
                            finish();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }
            } else if (!connBtOnly && previewBitmap != null) {
                //设置成预览的图片
                PrintState.previewBitmap = previewBitmap;
                //跳转到打印界面
                openActivity(PrintState.getPrintActivityClass());
                // Reached when connBtOnly is false and a preview exists; for example, a page
                // opened from a preview with neither connect flag set jumps straight to printing.
                cancelMessage();
                finish();
            } else {
                // Reached when connBtOnly is true or no preview was captured; for example, with
                // "conn_mac_only" set, a success shows the back button and success hint, stops the
                // dots and finishes 2000 ms later, and any exception here is only logged.
                try {
                    backImg.setVisibility(View.VISIBLE);
                    topLayout.setVisibility(View.VISIBLE);
                    failImg.setVisibility(View.GONE);
                    hintText.setText(getString(R.string.connect_printer_success_hint));
                    AnimationDrawable animationDrawable = (AnimationDrawable) pointImg.getBackground();
                    animationDrawable.stop();
                    //2秒后结束当前页面
                    getOrCreateMessageHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cancelMessage();
                            finish();
                        }
                    }, 2000L);
                } catch (Exception e) {
                    logError("---"+e.toString());
                }
            }
        } else if (EVENT_BLE_CLOSED_FINISH.equals(action[0])) {
            // Requires pointImg's background to be an AnimationDrawable, as in every branch that
            // casts it.
            AnimationDrawable animationDrawable = (AnimationDrawable) pointImg.getBackground();
            animationDrawable.stop();
            cancelMessage();
            getProgressHelper().dismissLoading();
            finish();
        } else if ("Constant.BT_STATE_OFF".equals(action[0]) || "VSON_BLE_SCAN_FINISH_NONE".equals(action[0])) {
            //蓝牙异常，保留本页面并告知用户是未搜索到蓝牙设备
            backImg.setVisibility(View.VISIBLE);
            // Bluetooth turning off and a scan that found nothing share this failure layout: the
            // page stays open with the back button and failure image shown and the printer area
            // hidden.
            failImg.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.INVISIBLE);
            hintText.setText(getString(R.string.connect_printer_no_device_hint));
        } else if (EVENT_BLE_START_CONNECT.equals(action[0])) {
            //连接中
            hintText.setText(getString(R.string.connect_printer_hint));
            // The name is used only when the event has exactly two elements and the second is
            // non-empty.
            if (action.length == 2 && !TextUtils.isEmpty(action[1])) {
                setPrinterIcon(action[1]);
            }
            topLayout.setVisibility(View.VISIBLE);
            // While connecting, the back button and failure image are hidden and the printer area
            // is shown.
            backImg.setVisibility(View.INVISIBLE);
            failImg.setVisibility(View.INVISIBLE);
        } else if (EVENT_BOUND_BLUE_ING.equals(action[0])) {
            //配对中
            if (action.length == 2 && !TextUtils.isEmpty(action[1])) {
                setPrinterIcon(action[1]);
            }
            topLayout.setVisibility(View.VISIBLE);
            backImg.setVisibility(View.INVISIBLE);
            failImg.setVisibility(View.INVISIBLE);
            hintText.setText(getString(R.string.connect_printer_pair_bt_hint));
        } else if (EVENT_BOUND_BLUE_TIMEOUT.equals(action[0])) {
            //配对超时
            backImg.setVisibility(View.VISIBLE);
            // Pairing timeout and pairing failure below use the same layout as the no-device case;
            // only the hint text differs.
            failImg.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.INVISIBLE);
            hintText.setText(getString(R.string.connect_printer_pair_bt_timeout_hint));
        } else if (EVENT_BOUND_BLUE_FAIL.equals(action[0])) {
            //配对失败
            backImg.setVisibility(View.VISIBLE);
            failImg.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.INVISIBLE);
            hintText.setText(getString(R.string.connect_printer_pair_bt_error_hint));
        }
    }

    private void ensureBluetoothReady() {
        // Checks run in order: Bluetooth switch, then location services on API 29 and later, then
        // the scan or connect.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            //蓝牙开关未打开，打开它
            Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Request code 10086 is matched in onActivityResult, where only RESULT_OK re-runs
            // checkPermission.
            activity.startActivityForResult(enabler, 10086);//蓝牙开关打开后回到此页面
            // This activity also receives the event on the main thread, which finishes it through
            // the BLE_CLOSED_FINISH branch.
            EventBus.getDefault().post(new String[]{ConnectPrinterActivity.EVENT_BLE_CLOSED_FINISH});
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !AppUtils.isLocationEnabled(activityContext)) {
            // Location services are off: the dialog opens in settings mode, and its confirm opens
            // location settings with request code 10087.
            showPermissionDialog(true);
        } else {
            startScanning();
        }
    }

    private void startScanning() {
        // Both paths set the same scanning hint; the MAC path posts a two-element array, while the
        // scan path posts a plain String, and results come back as status or device-list events.
        if (connMacOnly) {
            //连接指定mac蓝牙
            EventBus.getDefault().post(new String[]{"VSON_BLE_START_CONN_MAC", getIntent().getStringExtra("conn_mac")});
            hintText.setText(getString(R.string.connect_bt_sanning));
        } else {
            //搜索所有打印机
            hintText.setText(getString(R.string.connect_bt_sanning));
            EventBus.getDefault().post("VSON_BLE_START_SCAN");
        }
        // The dot animation started here is stopped by the success, gap-paper and close-finish
        // events.
        AnimationDrawable animationDrawable = (AnimationDrawable) pointImg.getBackground();
        animationDrawable.start();
    }

    /**
     * Because of generic erasure this receives any posted List, so only the first element is
     * type-checked; an empty list still opens the popup, with no entries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(List<String> devices) {
        //打开搜索到的蓝牙设备窗口
        if (isListEmpty(devices) || devices.get(0) instanceof String) {
            scannedDevices = devices;
            try {
                // The popup is anchored to backImg; if building or showing it throws after
                // popupWindow was assigned, the popup is dismissed and the page finishes, but if
                // it throws before that the exception is swallowed and the page stays open.
                popSelectDialog(backImg);
            } catch (Exception e) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                    finish();
                }
            }
        }
    }

    /**
     * The first substring match wins, so order matters; an empty name or a name matching nothing
     * gets the generic printer icon.
     */
    private void setPrinterIcon(String btName) {
        if (TextUtils.isEmpty(btName)) {
            topImg.setImageResource(R.mipmap.device_icon_printer);
            return;
        }
        // For example, a name containing "9520" stops here even if it also contains a later key
        // such as "9512".
        if (btName.contains("9520")) {
            topImg.setImageResource(R.mipmap.device_icon_printer_9520);
        } else if (btName.contains("9510") || btName.contains("VS10")) {
            topImg.setImageResource(R.mipmap.device_icon_printer_9510);
        } else if (btName.contains("Q1A") || btName.contains("Q1A_S")) {
            topImg.setImageResource(R.mipmap.ic_pt_type_95102);
        } else if (btName.contains("9523") || btName.contains("9523A")) {
            topImg.setImageResource(R.mipmap.device_icon_printer_9523);
        } else if (btName.contains("LX-048")) {
            topImg.setImageResource(R.mipmap.ic_pt_type_95251);
        } else if (btName.contains("LBP160")) {
            topImg.setImageResource(R.mipmap.ic_pt_type_95281);
        } else if (btName.contains("9525")) {
            topImg.setImageResource(R.mipmap.ic_pt_type_9525);
        } else if (btName.contains("9526")) {
            topImg.setImageResource(R.mipmap.ic_pt_type_9526);
        } else if (btName.contains("9528")) {
            topImg.setImageResource(R.mipmap.ic_pt_type_9528);
        } else if (btName.contains("9539")) {
            topImg.setImageResource(R.mipmap.ic_pt_type_9539);
        } else if (btName.contains("9529") || btName.contains("J-17") || btName.contains("JT-DA01")) {
            topImg.setImageResource(R.mipmap.ic_pt_type_9529);
        } else if (btName.contains("8001")) {
            topImg.setImageResource(R.mipmap.ic_pt_type_8001);
        } else if (btName.contains("8002")) {
            topImg.setImageResource(R.mipmap.ic_pt_type_8002);
        } else if (btName.contains("9512A")) {
            // "9512A" must stay above "9512", since any name with "9512A" also contains "9512";
            // "X9512A" gets ic_pt_type_95121 and "X9512" gets ic_pt_type_9512.
            topImg.setImageResource(R.mipmap.ic_pt_type_95121);
        } else if (btName.contains("9512")) {
            topImg.setImageResource(R.mipmap.ic_pt_type_9512);
        } else if (btName.contains("9530")) {
            topImg.setImageResource(R.mipmap.ic_pt_type_9530);
        } else if (btName.contains("9582")) {
            topImg.setImageResource(R.mipmap.ic_pt_type_9582);
        } else if (btName.contains("9516")) {
            topImg.setImageResource(R.mipmap.ic_pt_type_9516);
        } else {
            topImg.setImageResource(R.mipmap.device_icon_printer);
        }
    }

    /**
     * showSettings picks what confirm does: open location settings when true, or request location
     * permission when false.
     */
    private void showPermissionDialog(boolean showSettings) {
        PermissionTipsDialog.Builder builder = new PermissionTipsDialog.Builder(activity)
                .setTitle(getString(R.string.agentweb_tips))
                .setMessage(getString(R.string.ble_scan_need_permission))
                .setLinkText(AppUtils.isChineseLocale(getApplicationContext())
                        ? "https://developer.android.google.cn/reference/android/bluetooth/le/BluetoothLeScanner?hl=zh-cn#startScan(android.bluetooth.le.ScanCallback)"
                        : "https://developer.android.google.cn/reference/android/bluetooth/le/BluetoothLeScanner?hl=en#startScan(android.bluetooth.le.ScanCallback)")
                .setDescText(getString(R.string.know_detail_click_link))
                .setImage(R.mipmap.ic_ble_scan_api)
                .setConfirmText(getString(R.string.dialog_confirm))
                .setCancelText(getString(R.string.string_cancel))
                .setListener(new PermissionTipsDialog.PermissionListener() {
                    @Override
                    public void onLinkClick() {
                        Intent intent = new Intent(activityContext, WebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", AppUtils.isChineseLocale(getApplicationContext())
                                ? "https://developer.android.google.cn/reference/android/bluetooth/le/BluetoothLeScanner?hl=zh-cn#startScan(android.bluetooth.le.ScanCallback)"
                                : "https://developer.android.google.cn/reference/android/bluetooth/le/BluetoothLeScanner?hl=en#startScan(android.bluetooth.le.ScanCallback)");
                        intent.putExtras(bundle);
                        // SINGLE_TOP reuses WebViewActivity instead of stacking a second copy when
                        // it is already on top.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        if (showSettings) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Request code 10087 is handled in onActivityResult, which checks
                            // location again whatever the result code.
                            startActivityForResult(intent, 10087);
                        } else {
                            //正常流程申请权限
                            requestLocationPermission(true, new PermissionUtils.LoadCallback() {
                                @Override
                                public void onGranted(int requestCode) {
                                    //获取完权限后就搜索蓝牙或连接指定mac
                                    ensureBluetoothReady();
                                    dialog.dismiss();
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling finishes the whole page, not just the dialog.
                        finish();
                    }
                });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For 10086, a result other than RESULT_OK does nothing, so the page stays as it was.
        if (requestCode == 10086) {
            //蓝牙启动请求的回调
            if (resultCode == Activity.RESULT_OK) {
                //蓝牙已打开，搜索周围蓝牙设备
                checkPermission();
            }
        } else if (requestCode == 10087) {
            // When location is now on, the whole chain restarts from checkPermission; otherwise an
            // OK dialog shows the refusal hint and the page stays open.
            if (AppUtils.isLocationEnabled(this)) {
                checkPermission();
            } else {
                DialogHelper.showOkDialog(this, getString(R.string.connect_bt_refuse_gps_hint));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // With the device list open, back also dismisses the popup and finishes the page
        // explicitly.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause while the device list is open closes the popup and finishes the page.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match those read in the recreation branch of ensureActivityReference.
        outState.putBoolean("doStartConnectDirectly", connMacOnly);
        outState.putBoolean("doConnBtOnly", connBtOnly);
        outState.putString("btName", btName);
        super.onSaveInstanceState(outState);
    }

    public void popSelectDialog(View view) {
        // Inflated with the tracker's current activity and shown as a focusable, wrap-content
        // popup listing scannedDevices.
        View parent = LayoutInflater.from(ActivityTracker.getInstance().getActivity()).inflate(R.layout.pop_scan_bt_result, null);
        popupWindow = new PopupWindow(parent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(parent);
        RecyclerView recyclerView = parent.findViewById(R.id.pop_scan_bt_result_recyview);
        Button rescan = parent.findViewById(R.id.pop_scan_bt_result_rescan);
        TextView title = parent.findViewById(R.id.pop_scan_bt_result_title);
        ImageView dismiss = parent.findViewById(R.id.pop_scan_bt_result_dismiss);
        title.setText(getString(R.string.connect_pt_select_title));
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false));
        ScanBtAdapter btAdapter = new ScanBtAdapter(activity, scannedDevices);
        recyclerView.setAdapter(btAdapter);
        finishOnDismiss = true;
        btAdapter.setOnItemClickListener(new ScanBtAdapter.OnScanItemClickListener() {
            @Override
            public void onItemClick(String name, String mac, int position) {
                //点击了，关闭popupWindow并连接打印机
                finishOnDismiss = false;
                // A tapped device closes the popup without finishing the page, then posts a
                // connect request for its MAC; the connection then reports back through the
                // String[] status events.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                hintText.setText(getString(R.string.connect_printer_hint));
                EventBus.getDefault().post(new String[]{"VSON_BLE_START_CONN_MAC", mac});
            }
        });
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button finishes the page itself after cancelling messages, so the
                // dismiss listener is told not to finish it again.
                finishOnDismiss = false;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                cancelMessage();
                finish();
            }
        });
        rescan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rescan closes this popup and posts a new scan; the next device-list event builds
                // a fresh popup.
                finishOnDismiss = false;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                EventBus.getDefault().post("VSON_BLE_START_SCAN");
            }
        });
        // Dims the activity window to 0.6 while the popup is shown; onDismiss restores it to 1.
        BaseActivity.setWindowAlpha(activity, .6f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Alpha is restored and finishOnDismiss honoured only while the activity is not
                // already finishing.
                if (activity != null && !activity.isFinishing()) {
                    BaseActivity.setWindowAlpha(activity, 1f);
                    if (finishOnDismiss) {
                        finish();
                    }
                }
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        // With outside touch off, every touch is forwarded to the content view by hand and
        // consumed, because the popup is focusable, so touches outside never dismiss it.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!popupWindow.isOutsideTouchable()) {
                    View contentView = popupWindow.getContentView();
                    if (contentView != null) {
                        contentView.dispatchTouchEvent(event);
                    }
                }
                return popupWindow.isFocusable() && !popupWindow.isOutsideTouchable();
            }
        });
        // Centered in the anchor's window with no offset.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
