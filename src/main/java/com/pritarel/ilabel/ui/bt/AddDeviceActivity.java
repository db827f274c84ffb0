/*
 * Lets the user find a label printer over Bluetooth LE and returns the chosen device to the caller
 * as an activity result. Scanning is requested by posting event strings on EventBus. Found devices
 * arrive back as BleSearchDeviceBean events, and finish signals arrive as String[] events;
 * together they drive a three-column grid and the searching, none and result layouts. Before
 * scanning, checkPermissionAndScan and enableBluetoothAndScan check location permission, Bluetooth
 * and, from Android Q on, location services. Each detour re-enters that chain through
 * onActivityResult or a permission callback. A device picked from the grid or from another picker
 * screen goes through dispatchByType, which may first show a popup to choose a mode, and ends in
 * returnDeviceResult, which saves the choice and finishes with the model number and MAC.
 */
package com.pritarel.ilabel.ui.bt;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ui.binding.ActivityAddDeviceBinding;

import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.BleSearchDeviceBean;
import com.pritarel.ilabel.commons.base.ActivityTracker;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.commons.base.DialogHelper;
import com.pritarel.ilabel.commons.base.PrefsHelper;
import com.pritarel.ilabel.ui.main.WebViewActivity;
import com.pritarel.ilabel.ui.main.about.BoundedDeviceActivity;
import com.pritarel.ilabel.util.AppUtils;
import com.pritarel.ilabel.util.PermissionUtils;
import com.pritarel.ilabel.widget.dialog.PermissionTipsDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lint's NonConstantResourceId warning is suppressed for the whole class. Views come from the
 * generated ActivityAddDeviceBinding, reached through the inherited binding field.
 */
@SuppressLint("NonConstantResourceId")
public class AddDeviceActivity extends BaseActivity<ActivityAddDeviceBinding> {


    /**
     * 启动手动配对页请求
     */
    public static final int REQUEST_PICK_DEVICE = 301;

    /**
     * View references copied from the binding in initViews. They stay null until then, so anything
     * that touches them must run after initViews.
     */
    CardView permissionCard;
    LinearLayout bleSearchLayout;
    LinearLayout noneLayout;
    LinearLayout showLayout;
    ImageView searchingImage;
    RecyclerView deviceRecycler;
    TextView noneText;
    TextView rescanText;
    TextView scanningText;
    SmartRefreshLayout refreshLayout;

    /**
     * Built in setupDeviceList over the same deviceList instance. Any add or clear on the list
     * must be followed by notifyDataSetChanged for the grid to show it.
     */
    private ManualAddDeviceAdapter deviceAdapter;

    /**
     * 蓝牙搜索到的设备列表
     */
    private List<BleSearchDeviceBean> deviceList;
    /**
     * 从用户设备管理 | 连接提示进来,打印机型号
     */
    private int userPtType = -1;
    /**
     * 选择完蓝牙设备后需打开主界面
     */
    private boolean jumpToMain = false;

    /**
     * Frame animation on searchingImage while a scan runs. It is null when none is running, which
     * stopConnectingAnimation checks.
     */
    private AnimationDrawable connectingAnimation;
    /**
     * The popups stay referenced so onDestroy can dismiss any still showing. Their dismiss
     * listeners clear these fields again.
     */
    private PopupWindow scanTypePopup;
    /**
     * Mode chosen in the WP9520/WP9530 popup: true for the label option, false for the all option.
     * It keeps its last value, and returnDeviceResult saves it with every result.
     */
    private boolean showPageLabel = true;
    private PopupWindow pt9510Popup;
    /**
     * Set by the two options in the 9510 popup. The default false matches the 40 option and
     * returns WP95101; true matches the 30 option and returns the device's own type.
     */
    private boolean typeSelected;

    /**
     * Explains why Bluetooth LE scanning needs location. Confirm either opens location settings
     * (locationOff true) or requests the runtime permission. The dialog is not cancelable, so the
     * user must press confirm or cancel, and each path ends in a scan attempt or in the none
     * state.
     */
    private void showPermissionDialog(boolean locationOff) {
        new PermissionTipsDialog.Builder(activity)
                .setTitle(getString(R.string.agentweb_tips))
                .setMessage(getString(R.string.ble_scan_need_permission))
                .setLinkText(AppUtils.isChineseLocale(getApplicationContext()) ?
                        "https://developer.android.google.cn/reference/android/bluetooth/le/BluetoothLeScanner?hl=zh-cn#startScan(android.bluetooth.le.ScanCallback)" :
                        "https://developer.android.google.cn/reference/android/bluetooth/le/BluetoothLeScanner?hl=en#startScan(android.bluetooth.le.ScanCallback)")
                .setDescText(getString(R.string.know_detail_click_link))
                .setImage(R.mipmap.ic_ble_scan_api)
                .setConfirmText(getString(R.string.dialog_confirm))
                .setCancelText(getString(R.string.string_cancel))
                .setCancelable(false)
                .setListener(new PermissionTipsDialog.PermissionListener() {
                    @Override
                    public void onLinkClick() {
                        // Opens the same locale-dependent page as the link text inside
                        // WebViewActivity. SINGLE_TOP avoids a second copy if that page is already
                        // on top.
                        Intent intent = new Intent(activityContext, WebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", AppUtils.isChineseLocale(getApplicationContext()) ?
                                "https://developer.android.google.cn/reference/android/bluetooth/le/BluetoothLeScanner?hl=zh-cn#startScan(android.bluetooth.le.ScanCallback)" :
                                "https://developer.android.google.cn/reference/android/bluetooth/le/BluetoothLeScanner?hl=en#startScan(android.bluetooth.le.ScanCallback)");
                        intent.putExtras(bundle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        // Location services are off here. The settings screen comes back through
                        // onActivityResult with 10087, which checks location again before
                        // scanning.
                        if (locationOff) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 10087);
                        } else {
                            // Granted restarts from the Bluetooth check. Denied leaves the none
                            // state and shows the permission card so the user can retry from it.
                            requestLocationPermission(true, new PermissionUtils.PermissionCallback() {
                                @Override
                                public void onGranted(int requestCode) {
                                    enableBluetoothAndScan();
                                }

                                @Override
                                public void onDenied(int requestCode) {
                                    showNoneState();
                                    getProgressHelper().showView(permissionCard);
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Cancel gives up on scanning for now and shows the none state with the
                        // animation stopped.
                        showNoneState();
                    }
                })
                .show();
    }

    /**
     * Stops any running animation first so two AnimationDrawables are never running on the view at
     * once. The cast requires the drawable resource to be an animation-list, otherwise it throws
     * ClassCastException.
     */
    private void startConnectingAnimation() {
        stopConnectingAnimation();
        //设置逐帧动画
        connectingAnimation = (AnimationDrawable) ContextCompat.getDrawable(this, R.drawable.ap_ble_net_connecting_device_anim);
        searchingImage.setImageDrawable(connectingAnimation);
        //开始动画
        connectingAnimation.start();
    }

    /**
     * Resets the screen to the searching state and drops results from any earlier scan before
     * asking for a new one; only the searching layout stays visible.
     */
    private void startScan() {
        getProgressHelper().hideView(permissionCard);
        getProgressHelper().showView(bleSearchLayout);
        getProgressHelper().hideView(showLayout);
        getProgressHelper().hideView(noneLayout);
        // 清空
        deviceList.clear();
        deviceAdapter.notifyDataSetChanged();

        // 开启动画
        startConnectingAnimation();
        scanningText.setText(getString(R.string.txt_add_device_searching));
        rescanText.setText(getString(R.string.pop_scan_bt_result_rescan_tv));
        // The scan itself runs elsewhere. Results come back through the two onEventMainThread
        // handlers, and VSON_BLE_START_SCAN_TYPE_STOP ends the scan.
        EventBus.getDefault().post("VSON_BLE_START_SCAN_TYPE");
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public int getTitleBarId() {
        return R.id.tb_add_device;
    }

    /**
     * Copies binding views into the fields used everywhere else. setupDeviceList and the event
     * handlers read deviceRecycler and the layouts, so this must run before them.
     */
    @Override
    public void initViews() {
        bleSearchLayout = binding.llAddDeviceBleSearch;
        searchingImage = binding.ivAddDeviceBleSearching;
        noneText = binding.tvAddDeviceBleNone;
        scanningText = binding.tvAddDeviceBleScanning;
        rescanText = binding.tvAddDeviceBleRescan;
        permissionCard = binding.cvAddDeviceBlePermission;
        noneLayout = binding.llAddDeviceBleNone;
        refreshLayout = binding.srlAddDevice;
        showLayout = binding.llAddDeviceBleShow;
        deviceRecycler = binding.rlAddDeviceBleShow;
    }

    /**
     * The title bar's right button opens the bound-device list in pick mode. Its result returns
     * with REQUEST_PICK_DEVICE, just like the manual picker's. When jumpToMain is set,
     * ensureActivityReference removes this icon.
     */
    @Override
    public void onRightClick(TitleBar titleBar) {
        Intent intent = new Intent(activity, BoundedDeviceActivity.class);
        intent.putExtra("doCheckPrinter", true);
        intent.putExtra("REQUEST_PICK_PT_TYPE", true);
        startActivityForResult(intent, REQUEST_PICK_DEVICE);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onPostInit() {
        // Pull-to-refresh re-runs the permission and scan chain after 100 ms. The refresh
        // indicator is closed after 1500 ms whatever the scan is doing.
        refreshLayout.setOnRefreshListener(layout -> {
            getOrCreateMessageHandler().postDelayed(this::onRefreshRetry, 100);
            layout.finishRefresh(1500);
        });
        // The permission card asks for permissions directly through PermissionUtils. The rescan
        // and manual cards go through their handlers below.
        throttleClicksById(R.id.cv_add_device_ble_permission).subscribe((o) -> {
            onPermissionConfirmClick(o);
        });
        throttleClicksById(R.id.cv_add_device_ble_rescan).subscribe(o -> {
            onRescanClick(o);
        });
        throttleClicksById(R.id.cv_add_device_ble_manual).subscribe(o -> {
            onManualSelectClick(o);
        });
    }

    /**
     * Restores the caller's printer type and jump flag from the launching intent or, after
     * recreation, from the keys written in onSaveInstanceState. A missing value gives -1 or false.
     */
    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {
        if (isFreshStart) {
            userPtType = getIntent().getIntExtra("user_pt_type", -1);
            jumpToMain = getIntent().getBooleanExtra("user_pt_jump_main", false);
        } else {
            userPtType = savedInstanceState.getInt("currentUserPtType", -1);
            jumpToMain = savedInstanceState.getBoolean("doJumpMain", false);
        }
        // With jumpToMain set, both title bar icons are removed and back is handled by
        // onBackPressed.
        if (jumpToMain) {
            getTitleBar().setRightIcon(null);
            getTitleBar().setLeftIcon(null);
        }

        // Scans automatically only when permission is already held. Otherwise nothing starts until
        // the user taps the permission card, pulls to refresh or taps rescan.
        if (PermissionUtils.hasPermissions(125)) {
            getOrCreateMessageHandler().postDelayed(this::delayedPermissionCheck, 100);
        }
    }

    /**
     * 检查是否有定位权限
     */
    public void checkPermissionAndScan() {
        // 检查位置权限
        if (PermissionUtils.hasPermissions(125)) {
            // Every scan attempt comes here: auto start, refresh, rescan, the permission dialog
            // and the activity results. With permission it moves on to the Bluetooth check;
            // without it the explanation dialog runs with locationOff false.
            enableBluetoothAndScan();
        } else {
            //弹窗提示必须给予定位权限以启用BLE扫描
            showPermissionDialog(false);
        }
    }

    @Override
    public void setupDeviceList() {
        // When PrintState.model is non-empty, VSON_BLE_NO_RECEIVE is posted before the list is
        // built.
        if (!TextUtils.isEmpty(PrintState.model)) {
            EventBus.getDefault().post("VSON_BLE_NO_RECEIVE");
        }
        // deviceList is created here, so startScan and the bean handler depend on this having run.
        // The adapter gets the same list, and item clicks go straight to dispatchByType.
        deviceList = new ArrayList<>();
        // 初始化设备列表
        deviceRecycler.setLayoutManager(
                new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        deviceAdapter = new ManualAddDeviceAdapter(activity, deviceList, false);
        deviceRecycler.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener((device, position) -> {
            onDeviceItemClick(device, position);
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles three results: Bluetooth enable (10086), location settings (10087) and a device
        // picked on another screen (REQUEST_PICK_DEVICE).
        switch (requestCode) {
            case 10086:
                //蓝牙权限已开，开始扫描
                if (resultCode == RESULT_OK) {
                    // Only RESULT_OK retries. If the user declined Bluetooth, nothing more happens
                    // and the layouts stay as they were.
                    checkPermissionAndScan();
                }
                break;
            case 10087:
                // resultCode is not read here; location is checked again directly. If it is still
                // off, only a hint dialog is shown.
                if (AppUtils.isLocationEnabled(this)) {
                    checkPermissionAndScan();
                } else {
                    //GPS未开启则提示
                    DialogHelper.showOkDialog(this, getString(R.string.connect_bt_refuse_gps_hint));
                }
                break;
            case REQUEST_PICK_DEVICE:
                // A picker closed without a choice returns no data and is ignored. Otherwise
                // deviceType must be present, since dispatchByType switches on it and a null
                // string would throw.
                if (data == null) {
                    return;
                }
                String name = data.getStringExtra("name");
                String address = data.getStringExtra("address");
                String type = data.getStringExtra("deviceType");
                // Rebuilds the device from name, address and type so picked devices follow the
                // same popup-or-return path as grid taps.
                BleSearchDeviceBean deviceBean = new BleSearchDeviceBean(name, address, type);
                dispatchByType(deviceBean);

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With jumpToMain the page finishes itself and posts DO_PRINT_FINISH_EXIT instead of
        // running the default back handling.
        if (jumpToMain) {
            finish();
            EventBus.getDefault().post("DO_PRINT_FINISH_EXIT");
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any open popup so its window does not outlive the activity, then tells the
        // scanner to stop in case a scan is still running.
        if (pt9510Popup != null) {
            pt9510Popup.dismiss();
            pt9510Popup = null;
        }
        if (scanTypePopup != null) {
            scanTypePopup.dismiss();
            scanTypePopup = null;
        }
        EventBus.getDefault().post("VSON_BLE_START_SCAN_TYPE_STOP");

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] strings) {
        // Scan finish signals; only strings[0] is read, so an empty array would throw.
        // VSON_BLE_SCAN_FINISH_NONE always shows the none state. VSON_BLE_SCAN_TYPE_FINISH shows
        // it only when the list is still empty, and stops the animation either way. Other values,
        // such as the BLE_CLOSED_FINISH posted by enableBluetoothAndScan, match neither branch
        // here.
        if ("VSON_BLE_SCAN_FINISH_NONE".equals(strings[0])) {
            // 未搜索到设备
            getProgressHelper().showView(noneLayout);
            getProgressHelper().showView(noneText);
            getProgressHelper().hideView(showLayout);
            getProgressHelper().hideView(bleSearchLayout);
            stopConnectingAnimation();
        } else if ("VSON_BLE_SCAN_TYPE_FINISH".equals(strings[0])) {
            if (isListEmpty(deviceList)) {
                getProgressHelper().showView(noneLayout);
                getProgressHelper().showView(noneText);
                getProgressHelper().hideView(showLayout);
                getProgressHelper().hideView(bleSearchLayout);
            }
            stopConnectingAnimation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BleSearchDeviceBean device) {
        // Receives each device found by the scan. The adapter check drops devices that arrive
        // before setupDeviceList has built the list.
        if (deviceAdapter == null) {
            return;
        }
        getProgressHelper().hideView(noneLayout);
        getProgressHelper().showView(showLayout);
        // The searching layout stays visible next to the results. After a finish signal it still
        // shows, with the finish text set by stopConnectingAnimation.
        getProgressHelper().showView(bleSearchLayout);

        // Appended with no duplicate check, so a device reported twice appears twice. startScan
        // clears the list before each scan.
        deviceList.add(device);
        deviceAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // These keys must match the ones read back in ensureActivityReference.
        outState.putInt("currentUserPtType", userPtType);
        outState.putBoolean("doJumpMain", jumpToMain);
        super.onSaveInstanceState(outState);
    }


    /**
     * Mode popup for WP9520 and WP9530. The user picks the label or all option, and confirm
     * returns the device with that choice in showPageLabel. The popup is focusable and dims the
     * activity to 0.6 alpha; its dismiss listener restores full alpha.
     */
    public void showScanTypeResultPopup(View view, BleSearchDeviceBean device) {
        View popupView = LayoutInflater.from(ActivityTracker.getInstance().getActivity()).inflate(R.layout.pop_scan_type_result, null);
        scanTypePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        scanTypePopup.setContentView(popupView);

        ImageView imageView = popupView.findViewById(R.id.iv_scan_type_result);
        TextView name = popupView.findViewById(R.id.tv_scan_type_result_name);
        final TextView labelTv = popupView.findViewById(R.id.tv_scan_type_result_label);
        final TextView allTv = popupView.findViewById(R.id.tv_scan_type_result_all);
        TextView confirmTv = popupView.findViewById(R.id.tv_scan_type_result_confirm);
        ImageView dismiss = popupView.findViewById(R.id.pop_scan_type_result_dismiss);
        // The image resource is looked up by name: type WP9520 gives ic_pt_type_9520.
        // getIdentifier returns 0 when no such mipmap exists.
        String mipmapName = "ic_pt_type_" + device.getType().replace("WP", "");
        imageView.setImageResource(getResources().getIdentifier(mipmapName, "mipmap", getPackageName()));
        name.setText(device.getType());
        dismiss.setOnClickListener(v -> onScanTypeDismissClick(v));
        confirmTv.setOnClickListener(v -> onScanTypeConfirmClick(device, v));
        // The two options act as a radio pair. Each tap sets showPageLabel and restyles both views
        // so only the chosen one has the selected background, white text and check icon.
        labelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPageLabel = true;
                labelTv.setBackgroundResource(R.drawable.lebi_shang_bt_bg);
                labelTv.setTextColor(Color.WHITE);
                Drawable drawable = ContextCompat.getDrawable(activityContext,
                        R.mipmap.ic_add_device_selected);
                labelTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);

                allTv.setBackground(null);
                allTv.setTextColor(Color.BLACK);
                allTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            }
        });
        allTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPageLabel = false;
                allTv.setBackgroundResource(R.drawable.lebi_shang_bt_bg);
                allTv.setTextColor(Color.WHITE);
                Drawable drawable = ContextCompat.getDrawable(activityContext,
                        R.mipmap.ic_add_device_selected);
                allTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);

                labelTv.setBackground(null);
                labelTv.setTextColor(Color.BLACK);
                labelTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            }
        });
        setWindowAlpha(activity, 0.6f);
        scanTypePopup.setOnDismissListener(() -> onScanTypePopupDismiss());
        scanTypePopup.setTouchable(true);
        scanTypePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        scanTypePopup.setOutsideTouchable(false);
        // Outside touch is off, so each touch event is forwarded to the content view, and the
        // interceptor returns true for this focusable popup. Taps outside therefore do not dismiss
        // it.
        scanTypePopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!scanTypePopup.isOutsideTouchable()) {
                    View contentView = scanTypePopup.getContentView();
                    if (contentView != null) {
                        contentView.dispatchTouchEvent(event);
                    }
                }
                return scanTypePopup.isFocusable() && (!scanTypePopup.isOutsideTouchable());
            }
        });

        //显示PopupWindow
        scanTypePopup.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Same popup pattern for the 9510 family, with a 40 and a 30 option stored in typeSelected.
     * Confirm returns WP95101 for 40 and the device's own type for 30.
     */
    public void showPt9510ResultPopup(View view, BleSearchDeviceBean device) {
        View popupView = LayoutInflater.from(ActivityTracker.getInstance().getActivity()).inflate(R.layout.pop_scan_type_9510_result, null);
        pt9510Popup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pt9510Popup.setContentView(popupView);

        ImageView imageView = popupView.findViewById(R.id.iv_scan_type_result_9510);
        TextView name = popupView.findViewById(R.id.tv_scan_type_result_9510_name);
        final TextView label40 = popupView.findViewById(R.id.tv_scan_type_result_9510_40);
        final TextView label30 = popupView.findViewById(R.id.tv_scan_type_result_9510_30);
        TextView confirmTv = popupView.findViewById(R.id.tv_scan_type_result_9510_confirm);
        ImageView dismiss = popupView.findViewById(R.id.pop_scan_type_result_9510_dismiss);
        String mipmapName = "ic_pt_type_" + device.getType().replace("WP", "");
        imageView.setImageResource(getResources().getIdentifier(mipmapName, "mipmap", getPackageName()));
        name.setText(device.getType());
        dismiss.setOnClickListener(v -> onPt9510DismissClick(v));
        confirmTv.setOnClickListener(v -> onPt9510ConfirmClick(device, v));
        label40.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeSelected = false;
                label40.setBackgroundResource(R.drawable.lebi_shang_bt_bg);
                label40.setTextColor(Color.WHITE);
                Drawable drawable = ContextCompat.getDrawable(activityContext,
                        R.mipmap.ic_add_device_selected);
                label40.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);

                label30.setBackground(null);
                label30.setTextColor(Color.BLACK);
                label30.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            }
        });
        label30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeSelected = true;
                label30.setBackgroundResource(R.drawable.lebi_shang_bt_bg);
                label30.setTextColor(Color.WHITE);
                Drawable drawable = ContextCompat.getDrawable(activityContext,
                        R.mipmap.ic_add_device_selected);
                label30.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);

                label40.setBackground(null);
                label40.setTextColor(Color.BLACK);
                label40.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            }
        });
        setWindowAlpha(activity, 0.6f);
        pt9510Popup.setOnDismissListener(() -> onPt9510PopupDismiss());
        pt9510Popup.setTouchable(true);
        pt9510Popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pt9510Popup.setOutsideTouchable(false);
        // Same interceptor as in the mode popup: every touch goes to the content view, so outside
        // taps do not dismiss the popup.
        pt9510Popup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!pt9510Popup.isOutsideTouchable()) {
                    View contentView = pt9510Popup.getContentView();
                    if (contentView != null) {
                        contentView.dispatchTouchEvent(event);
                    }
                }
                return pt9510Popup.isFocusable() && (!pt9510Popup.isOutsideTouchable());
            }
        });

        //显示PopupWindow
        pt9510Popup.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Chooses what happens to a picked device by its type string. WP9520 and WP9530 first open the
     * mode popup. Every other case ends in returnDeviceResult: the listed WP95xxx cases pass a
     * fixed code, and the rest, including unknown types, pass the type itself. returnDeviceResult
     * strips WP either way, so WP95102 and 95102 both give 95102, and a null type throws.
     */
    private void dispatchByType(BleSearchDeviceBean deviceBean) {
        String type = deviceBean.getType();
        switch (type) {
            case "WP9520":
            case "WP9530":
                showScanTypeResultPopup(deviceRecycler, deviceBean);
                break;
            case "WP95101":
                returnDeviceResult("WP95101", deviceBean);
                break;
            case "WP95102":
                returnDeviceResult("95102", deviceBean);
                break;
            case "WP95104":
                returnDeviceResult("95104", deviceBean);
                break;
            case "WP95251":
                returnDeviceResult("95251", deviceBean);
                break;
            case "WP95291":
                returnDeviceResult("95291", deviceBean);
                break;
            case "WP95292":
                returnDeviceResult("95292", deviceBean);
                break;
            case "WP95281":
                returnDeviceResult("95281", deviceBean);
                break;
            case "WP8001":
            case "WP8002":
            case "WP9523":
            case "WP95231":
            case "WP9525":
            case "WP9526":
            case "WP9528":
            case "WP9529":
            case "WP9539":
            case "WP95103":
            // The explicit cases above share the default path; listing them changes nothing at
            // runtime.
            default:
                returnDeviceResult(deviceBean.getType(), deviceBean);
                break;
        }
    }

    //region 交互处理逻辑
    private void stopConnectingAnimation() {
        // A second call finds connectingAnimation null and only resets scanningText to the finish
        // message.
        if (connectingAnimation != null) {
            connectingAnimation.stop();
            connectingAnimation = null;
        }
        if (scanningText != null) {
            scanningText.setText(getString(R.string.txt_add_device_scan_finish));
        }
    }

    /**
     * Ends the flow with the chosen printer. pt must be digits once each WP is removed, or
     * parseInt throws; WP9520 becomes 9520. When the type differs from the caller's userPtType and
     * PrintState.model is set, VSON_BLE_NO_RECEIVE is posted. For type 1 that differs, modelCodes
     * and hasDevice are also cleared.
     */
    private void returnDeviceResult(String pt, BleSearchDeviceBean device) {
        int curPtType = Integer.parseInt(pt.replace("WP", ""));

        if (curPtType == 1) {
            if (userPtType != 1) {
                PrintState.modelCodes.clear();
                PrintState.hasDevice = false;
                if (PrintState.model != null) {
                    EventBus.getDefault().post("VSON_BLE_NO_RECEIVE");
                }
            }
        } else {
            if (userPtType != curPtType) {
                if (PrintState.model != null) {
                    EventBus.getDefault().post("VSON_BLE_NO_RECEIVE");
                }
            }
        }
        // The choice and showPageLabel are saved and the scan is stopped before the result is
        // sent.
        PrefsHelper.setPtSelectInfo(activityContext, false, curPtType, showPageLabel);
        // 选定设备,取消扫描
        EventBus.getDefault().post("VSON_BLE_START_SCAN_TYPE_STOP");
        Intent intent = new Intent();
        intent.putExtra("DO_SWITCH_PT_TYPE", curPtType);
        intent.putExtra("doJumpMain", jumpToMain);
        // DO_SHOW_PAGE_LABEL is added only for the types PrintState.is9520or9530 accepts.
        // Receivers must not expect it for other types.
        if (PrintState.is9520or9530(curPtType)) {
            intent.putExtra("DO_SHOW_PAGE_LABEL", showPageLabel);
        }
        intent.putExtra("DO_CONNECT_PT_MAC", device.getMac());
        setResultAndFinish(RESULT_OK, intent);
    }

    private void delayedPermissionCheck() { // 检查位置权限
        checkPermissionAndScan();
    }

    private void onDeviceItemClick(BleSearchDeviceBean device, int position) {
        dispatchByType(device);
    }

    /**
     * Closing without confirming drops the pick and calls cancelMessage. No result is returned,
     * and the grid stays as it was.
     */
    private void onPt9510DismissClick(View v) {
        if (pt9510Popup != null) {
            pt9510Popup.dismiss();
        }
        cancelMessage();
    }


    /**
     * typeSelected false (the 40 option, also the default) returns the fixed WP95101; true returns
     * the device's own type.
     */
    private void onPt9510ConfirmClick(BleSearchDeviceBean device, View v) {
        if (pt9510Popup != null) {
            pt9510Popup.dismiss();
        }
        returnDeviceResult(typeSelected ? device.getType() : "WP95101", device);
    }

    private void onPt9510PopupDismiss() {
        // Full window alpha is restored and the field cleared only while the activity is not
        // finishing. During teardown, onDestroy clears the field instead.
        if (activity != null && !activity.isFinishing()) {
            setWindowAlpha(activity, 1f);
            pt9510Popup = null;
        }
    }

    private void onScanTypePopupDismiss() {
        if (activity != null && !activity.isFinishing()) {
            setWindowAlpha(activity, 1f);
            scanTypePopup = null;
        }
    }

    /**
     * Same close-without-choice handling as the 9510 popup: dismiss, then cancelMessage, with no
     * result returned.
     */
    private void onScanTypeDismissClick(View v) {
        if (scanTypePopup != null) {
            scanTypePopup.dismiss();
        }
        cancelMessage();
    }

    private void onScanTypeConfirmClick(BleSearchDeviceBean device, View v) {
        if (scanTypePopup != null) {
            scanTypePopup.dismiss();
        }
        // The device's own type goes through, and showPageLabel carries the option picked in the
        // popup.
        returnDeviceResult(device.getType(), device);
    }

    private void onRefreshRetry() {
        checkPermissionAndScan();
    }

    private void onPermissionConfirmClick(Object o) throws Exception {
        // Asks for permissions through PermissionUtils directly, without the explanation dialog.
        PermissionUtils.requestPermissions(activity);
    }

    private void onRescanRetry() {
        checkPermissionAndScan();
    }

    private void onRescanClick(Object o) throws Exception {
        // The check runs 100 ms later via the message handler, the same delay that refresh and the
        // auto start use.
        getOrCreateMessageHandler().postDelayed(this::onRescanRetry, 100);// 检查搜索设备
    }

    private void onManualSelectClick(Object o) throws Exception {
        // Opens the manual model picker. Its result shares the REQUEST_PICK_DEVICE handling with
        // the bound-device list.
        Intent intent = new Intent(activity, ManualSelectActivity.class);
        startActivityForResult(intent, REQUEST_PICK_DEVICE);
    }

    //endregion

    //region 功能点
    @SuppressLint("MissingPermission")
    private void enableBluetoothAndScan() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With Bluetooth off, the system enable prompt is shown with request 10086; a RESULT_OK
        // for it in onActivityResult starts the chain again. BLE_CLOSED_FINISH is posted and no
        // scan is started now.
        if (!bluetoothAdapter.isEnabled()) {
            //未打开蓝牙
            Intent enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(enableBluetoothIntent, 10086);

            EventBus.getDefault().post(new String[]{"BLE_CLOSED_FINISH"});
            return;
        }

        // From Android Q on, location services must also be on before scanning here. If they are
        // off, the dialog runs in locationOff mode; otherwise the scan starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !AppUtils.isLocationEnabled(activityContext)) {
            showPermissionDialog(true);
        } else {
            startScan();
        }

    }

    /**
     * 找不到设备状态
     */
    private void showNoneState() {
        // Shared end state for a refused or empty scan: the none message is shown, the results and
        // searching layouts are hidden, and the animation is stopped.
        getProgressHelper().showView(noneLayout);
        getProgressHelper().showView(noneText);
        getProgressHelper().hideView(showLayout);
        getProgressHelper().hideView(bleSearchLayout);
        stopConnectingAnimation();
    }


    //endregion

}
