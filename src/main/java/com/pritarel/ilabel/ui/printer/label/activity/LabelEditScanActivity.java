/*
 * Camera barcode scanner that returns the first non-empty decoded text to the caller. onPostInit
 * configures the scan view with ZXing hints and the button listeners, and initViews makes this
 * activity the delegate that receives results and brightness changes. Scanning starts in onStart,
 * at once if camera permission is granted, otherwise after a permission request posted to the scan
 * view; onStop stops the camera and onDestroy releases the view.
 */
package com.pritarel.ilabel.ui.printer.label.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.ui.binding.ActivityLabelEditScanBinding;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.zxing.DecodeHintType;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.widget.zxing.MyZXingView;

import java.util.EnumMap;
import java.util.Map;

public class LabelEditScanActivity extends BaseActivity<ActivityLabelEditScanBinding> implements QRCodeView.Delegate {

    MyZXingView scanView;
    ImageView lightOnButton;
    ImageView closeButton;
    private boolean flashOn = false;

    private final Map<DecodeHintType, Object> decodeHints = new EnumMap<>(DecodeHintType.class);

    @Override
    public void bindViews() {
        scanView = binding.zxvScan;
        lightOnButton = binding.ivOpenLighting;
        closeButton = binding.ivCloseScan;
    }

    @Override
    public void onPostInit() {
        // TRY_HARDER asks ZXing for a more thorough decode and CHARACTER_SET selects UTF-8; both
        // are set before being passed with the CUSTOM type.
        decodeHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        decodeHints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        scanView.setType(BarcodeType.CUSTOM, decodeHints);
        lightOnButton.setOnClickListener(this::onLightToggle);
        closeButton.setOnClickListener(this::onCloseClick);
    }

    @Override
    public void initViews() {
        scanView.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            scanView.startSpotAndShowRect();
        } else if (scanView != null) {
            // Without permission the request is deferred by posting to the scan view.
            scanView.post(this::startScanIfPermitted);
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // An empty decode restarts spotting instead of finishing, so scanning continues.
        if (TextUtils.isEmpty(result)) {
            scanView.startSpot();
            return;
        }
        // The result is added to the launching intent, which is returned as the result data.
        Intent data = getIntent();
        data.putExtra("label_edit_scan_result", result);
        setResult(RESULT_OK, data);
        LabelEditScanActivity.this.finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        String currentTip = scanView.getScanBoxView().getTipText();
        String lightLeakTip = getString(R.string.scan_light_leak_hint);
        if (isDark) {
            // The tip is changed only when it differs from the wanted state, so repeated callbacks
            // cause no redundant updates.
            if (!currentTip.contains(lightLeakTip)) {
                scanView.getScanBoxView().setTipText(lightLeakTip);
            }
        } else if (currentTip.contains(lightLeakTip)) {
            scanView.getScanBoxView().setTipText(getString(R.string.label_edit_scan_title));
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
    }

    @Override
    protected void onStop() {
        if (scanView != null) {
            scanView.stopCamera();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (scanView != null) {
            scanView.onDestroy();
        }
        super.onDestroy();
    }

    private void onLightToggle(View view) {
        try {
            // flashOn flips only after the flash call returns; a swallowed exception leaves the
            // flag unchanged.
            if (flashOn) {
                scanView.closeFlashlight();
                flashOn = false;
            } else {
                scanView.openFlashlight();
                flashOn = true;
            }
        } catch (Exception ignored) {
        }
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void startScanIfPermitted() {
        Activity activity = LabelEditScanActivity.this.activity;
        // Skips the request once the activity is finishing; the callback ignores the returned code
        // and starts scanning.
        if (activity != null && !activity.isFinishing())
            requestCameraPermission(true, code -> startScanning(code));
    }

    private void startScanning(int permissionCode) {
        scanView.startSpotAndShowRect();
    }
}
