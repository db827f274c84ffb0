/*
 * Scans a QR code with the camera, extracts a Bluetooth MAC address from it, and checks that the
 * printer at that address matches the printer type saved in preferences. If it matches, it opens
 * ConnectPrinterActivity with that address. initView sets the scanner to QR only and reads
 * printerType. onStart starts scanning or, without permission, asks for it through
 * requestCameraPermission with restartCamera as the callback, and onStop stops the camera. Each
 * decoded result reaches onScanQRCodeSuccess, which uses formatMac and isMatchPrinter; every
 * branch there leads to finish(), either directly or through a dialog listener.
 */
package com.pritarel.ilabel.ui.bt;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.commons.base.DialogHelper;
import com.pritarel.ilabel.commons.base.PrefsHelper;
import com.pritarel.ilabel.util.PermissionUtils;
import com.pritarel.ilabel.widget.dialog.MessageDialog;
import com.pritarel.ilabel.widget.zxing.MyZXingView;

import app.ui.binding.ActivityScanBinding;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Des:scan activity
 */
public class ScanActivity extends BaseActivity<ActivityScanBinding> implements QRCodeView.Delegate{

    MyZXingView zbarView;

    ImageView flashImage;

    /**
     * Records whether the flashlight was last turned on, so each tap on flashImage alternates
     * between openFlashlight and closeFlashlight.
     */
    private boolean flashOn = false;

    /**
     * Filled in initView, not at construction, and handed to zbarView through setType.
     */
    private final Map<DecodeHintType, Object> decodeHints = new EnumMap<>(DecodeHintType.class);

    //current printer type
    private int printerType;

    /**
     * Decides whether the device at mac belongs to the printerType read from preferences. A type
     * code is derived from the Bluetooth name, or from the MAC when the name is empty. pt1 is a
     * caller-supplied code used only when the name is empty; otherwise it is overwritten. The code
     * matches if it equals printerType, or if it is a four-digit code whose listed variants
     * include printerType. Example: "9512" with printerType 95121 matches, but "95231" with
     * printerType 9523 does not, because five-digit codes need exact equality.
     */
    private boolean isMatchPrinter(String mac, String pt1 ) {
        String pt;
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        String name = device.getName();
        if (TextUtils.isEmpty(name)){
            // With no name, the code is the first two MAC bytes without the colon, e.g.
            // "95:12:AB:..." gives "9512".
            pt = mac.substring(0, 5).replace(":", "");
            if(TextUtils.isEmpty(pt1)){
                // With no caller code, these four prefixes are accepted outright, without
                // comparing against printerType.
                if (pt.equals("9512") || pt.equals("9510") || pt.equals("9523") || pt.equals("9529")){
                    return true;
                }else {
                    // Any other prefix must be all digits so it can be parsed below; a prefix with
                    // hex letters such as "A1B2" is rejected.
                    if (!TextUtils.isDigitsOnly(pt)) {
                        return false;
                    }
                    pt1 = pt;
                }
            }
        }else {
            // A six-character name gets the colon-free MAC appended; a name that still has no '#'
            // after the rewrites falls to the default code "9509" below.
            if(name.length() == 6){
                name = name + mac.replaceAll(":", "");
            }
            // The "Q1A_S" test must stay before the "Q1A" test. Once the name is rewritten to
            // start with "95104#", the "Q1A" test no longer matches; in the other order both names
            // would end up as "95102".
            if(name.startsWith("Q1A_S")){
                name = "95104#0" + mac.replaceAll(":", "");
            }
            if(name.startsWith("Q1A")){
                name = "95102#0" + mac.replaceAll(":", "");
            }
            if(name.startsWith("JT-DA01")){
                name = "95291#0" + mac.replaceAll(":", "");
            }
            if(name.startsWith("J-17")){
                name = "95292#0" + mac.replaceAll(":", "");
            }
            if(name.startsWith("LX-048")){
                name = "95251#0" + mac.replaceAll(":", "");
            }
            if(name.startsWith("LBP160")){
                name = "95281#0" + mac.replaceAll(":", "");
            }
            if(name.startsWith("9523A")){
                name = "95231#0" + mac.replaceAll(":", "");
            }
            if(name.startsWith("9512A")){
                name = "95121#0" + mac.replaceAll(":", "");
            }
            if(name.startsWith("VS10")){
                name = "95103#0" + mac.replaceAll(":", "");
            }
            // A name beginning "9510#" is renamed so its code becomes "95101" rather than "9510".
            if(name.startsWith("9510#")){
                name = name.replace("9510#", "95101#");
            }
            if(name.contains("#")){//the printer type is the part before '#'
                pt = name.split("#")[0];
            }else {
                pt = "9509";
            }
            pt1 = pt;
        }

        if (printerType != Integer.parseInt(pt1)){
            // A four-digit code also matches each listed five-digit variant, e.g. pt1 "9510" with
            // printerType 95103 returns true. Any code not listed here must equal printerType
            // exactly.
            if("9510".equals(pt1) &&
                    ( printerType == 95101 || printerType == 95102 || printerType == 95103 || printerType == 95104)){
                return true;
            }else if("9512".equals(pt1) && (printerType == 95121 || printerType ==9512)){
                return true;
            }else if("9525".equals(pt1) && (printerType == 95251 || printerType ==9525)){
                return true;
            }else if("9528".equals(pt1) && (printerType == 95281 || printerType ==9528)){
                return true;
            }else if("9529".equals(pt1) && (printerType == 95291 || printerType == 95292 || printerType ==9529)){
                return true;
            }else if("9523".equals(pt1) && (printerType ==9523 || printerType == 95231)){
                return true;
            }else {
                return false;
            }
        }else {
            return true;
        }
    }

    /**
     * 把不带冒号的mac地址转换为带冒号的
     */
    private String formatMac(final String mac, final String splitFlag) {
        // Only a 12-digit hex string with no separators is accepted. Anything else, including an
        // address that already has colons, throws IllegalArgumentException, which
        // onScanQRCodeSuccess turns into an error dialog.
        if (Pattern.compile("[0-9a-fA-F]{12}").matcher(mac).matches()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 12; i++) {
                sb.append(mac.charAt(i));
                // A separator follows each odd index up to 9, i.e. after every second character
                // except the last pair: "AABBCCDDEEFF" becomes "AA:BB:CC:DD:EE:FF", with five
                // separators.
                if ((i & 0x1) == 0x1 && i <= 9) {
                    sb.append(splitFlag);
                }
            }
            return sb.toString();
        } else {
            throw new IllegalArgumentException("mac format is error");
        }
    }

    /**
     * 手电筒闪光灯
     */
    private void toggleFlash(final View view) {
        try {
            if (flashOn) {
                flashOn = false;
                zbarView.closeFlashlight();
            } else {
                flashOn = true;
                zbarView.openFlashlight();
            }
        } catch (Exception ignored) {
        }
    }

    private void onCloseClick(final View view) {
        finish();
    }

    /**
     * Has the callback shape passed to requestCameraPermission; requestCode is not read, scanning
     * restarts only if zbarView exists, and any exception is ignored.
     */
    private void restartCamera(final int requestCode) {
        try {
            if (zbarView != null) {
                zbarView.startSpotAndShowRect();
            }
        } catch (Exception ignored) {
        }
    }

    private void onBackClick(final Object o) throws Exception {
        onBackPressed();
    }

    private void showCameraErrorDialog() {
        // The permission request is made only while the activity exists and is not finishing,
        // since this is also reached from a runnable posted in onStart.
        if (activity != null && !activity.isFinishing()) {
            requestCameraPermission(false, this::restartCamera);
        }
    }

    private void vibrateOnScan() {
        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }


    @Override
    public void findViews() {
        zbarView = binding.zbarview;
        flashImage = binding.scanFlashIv;
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        logError("onScanQRCodeOpenCameraError--->");
        showCameraErrorDialog();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Camera and scan box are stopped first, so no further results are decoded while a dialog
        // or the next screen is shown.
        vibrateOnScan();
        zbarView.stopCamera();
        zbarView.stopSpotAndHiddenRect();

        // First accepted form: splitting on '?' gives exactly two parts, and the value after '='
        // is a bare 12-hex-digit MAC, e.g. "x?mac=AABBCCDDEEFF" yields "AA:BB:CC:DD:EE:FF".
        if(result.contains("?") && result.contains("=") && result.split("[?]").length == 2){
            String mac;
            try {
                // A missing value after '=' or a value that is not 12 hex digits ends in the error
                // dialog, whose listener finishes the activity.
                mac = formatMac(result.split("[?]")[1].split("=")[1], ":").toUpperCase();
            } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
                DialogHelper.showOkDialogWithListener(this, getString(R.string.scan_result_error_hint), this::onCloseClick);
                return;
            }
            // Passing null makes isMatchPrinter rely only on the device name or MAC prefix.
            if(!isMatchPrinter(mac, null)){
                // Both buttons of the mismatch dialog just finish, so a mismatched scan never
                // reaches the connection screen.
                showConfirmDialog(getString(R.string.scan_result_not_match_hint), new MessageDialog.MessageListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        finish();
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        finish();
                    }
                });
                return;
            }
            // Opens the connection screen through activityContext with the address and the
            // conn_mac_only flag, then closes the scanner.
            Intent intent = new Intent( activityContext,ConnectPrinterActivity.class);
            intent.putExtra("conn_mac", mac);
            intent.putExtra("conn_mac_only", true);
            activityContext.startActivity(intent);
            finish();

        } else if((result.startsWith("Q1A") || result.startsWith("Q1A_S")) && result.split("[?]").length > 1){
            String mac = result.split("[?]")[1].toUpperCase();
            if(!isMatchPrinter(mac, result.startsWith("Q1A_S") ? "95104" : "95102")) {
                showConfirmDialog(getString(R.string.scan_result_not_match_hint), new MessageDialog.MessageListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        finish();
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        finish();
                    }
                });
                return;
            }
            Intent intent = new Intent( activityContext,ConnectPrinterActivity.class);
            intent.putExtra("conn_mac", mac);
            intent.putExtra("conn_mac_only", true);
            activityContext.startActivity(intent);
            finish();
        }else {
            // Any other content shows the error dialog and closes through onCloseClick.
            DialogHelper.showOkDialogWithListener(this, getString(R.string.scan_result_error_hint), this::onCloseClick);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onPostInit() {
        throttleClicksById(R.id.iv_scan_pt_back)
                .subscribe(this::onBackClick);
    }

    @Override
    public void initView() {
        // Restricts decoding to QR codes, asks ZXing to try harder, and decodes text as UTF-8.
        decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        decodeHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        decodeHints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        zbarView.setType(BarcodeType.ONLY_QR_CODE, decodeHints);
        zbarView.setDelegate(this);

        flashImage.setOnClickListener(this::toggleFlash);
        // printerType is taken from index 1 of the saved selection and is what isMatchPrinter
        // compares against.
        printerType = PrefsHelper.getPtSelectInfo(activity)[1];
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        String tipText = zbarView.getScanBoxView().getTipText();
        String ambientBrightnessTip = getString(R.string.scan_light_leak_hint);
        // The tip is swapped only when the scan box already has tip text. In the dark it shows
        // scan_light_leak_hint unless already shown. In light it restores label_edit_scan_title
        // only if that hint is present, so other tips are left alone.
        if (!TextUtils.isEmpty(tipText)) {
            if (isDark) {
                if (!tipText.contains(ambientBrightnessTip)) {
                    zbarView.getScanBoxView().setTipText(ambientBrightnessTip);
                }
            } else {
                if (tipText.contains(ambientBrightnessTip)) {
                    zbarView.getScanBoxView().setTipText(getString(R.string.label_edit_scan_title));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (zbarView != null) {
            // Releases the scanner view before the base class teardown.
            zbarView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // If PermissionUtils.hasPermissions(123) is true, scanning starts each time the activity
        // becomes visible. Otherwise showCameraErrorDialog is posted to the view's queue rather
        // than called directly.
        if (zbarView != null && PermissionUtils.hasPermissions(123)) {
            zbarView.startSpotAndShowRect();
        } else if (zbarView != null) {
            zbarView.post(this::showCameraErrorDialog);
        }
    }

    @Override
    protected void onStop() {
        // Paired with onStart: the camera stops whenever the activity leaves the screen and
        // restarts on return.
        if (zbarView != null) {
            zbarView.stopCamera();
        }
        super.onStop();
    }

    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }
}
