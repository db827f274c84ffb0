package com.pritarel.ilabel.ui.bt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.PrefsHelper;
import com.pritarel.ilabel.stubprinter.StubPrinter;
import com.pritarel.ilabel.stubprinter.StubPrinterBluetooth;
import com.pritarel.ilabel.ui.main.MainActivity;
import com.pritarel.ilabel.widget.zxing.MyZXingView;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Connecting by the QR code on the printer, from the label tab's scan button. */
@RunWith(RobolectricTestRunner.class)
public class ScanConnectJobTest {
    private static final String MAC = "00:11:22:AA:BB:CC";

    @Test
    public void scannedPrinterCodeConnectsThatPrinter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubPrinter printer = StubPrinterBluetooth.attach("95102#0001122AABBCC", MAC, 384);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PrefsHelper.setPtSelectInfo(app, false, 95102, false); // the model picked when the printer was added
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("user_pt_type", 95102).putExtra("user_pt_jump_main", true)).setup().get();
        try {
            main.findViewById(R.id.iv_label_9510_scan).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent scanIntent = shadowOf(app).getNextStartedActivity();
            assertEquals(ScanActivity.class.getName(), scanIntent.getComponent().getClassName());
            Activity scanner = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup().get();
            scan(scanner, "https://x.example/p?mac=001122AABBCC");
            assertTrue(scanner.isFinishing());

            Intent connectIntent = shadowOf(app).getNextStartedActivity();
            assertEquals(ConnectPrinterActivity.class.getName(), connectIntent.getComponent().getClassName());
            Activity connect = Robolectric.buildActivity(ConnectPrinterActivity.class, connectIntent).setup().get();
            TextView hint = connect.findViewById(R.id.connect_printer_hint_tv);
            String connected = app.getString(R.string.connect_printer_success_hint);
            assertTrue(pumpUntil(() -> connected.contentEquals(hint.getText()), 20000));
            assertTrue(BluetoothPrinterManager.getInstance().isConnected());
            assertEquals(MAC, PrintState.lastMac);
            assertEquals("95102", PrintState.model);
        } finally {
            EventBus.getDefault().post(MainActivity.ACTION_NO_RECEIVE); // MainActivity lets the printer go
            printer.detach();
        }
    }

    /** The code of a printer of another model than the one picked is refused; nothing connects. */
    @Test
    public void codeOfAnotherModelIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubPrinter printer = StubPrinterBluetooth.attach("95102#0001122AABBCC", MAC, 384);
        try {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            PrefsHelper.setPtSelectInfo(app, false, 9520, false);
            // SafeDialogFragment drops a dialog shown within 500 ms of the last one by uptime.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
            Activity scanner = Robolectric.buildActivity(ScanActivity.class).setup().get();
            scan(scanner, "https://x.example/p?mac=001122AABBCC");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message_message);
            assertEquals(app.getString(R.string.scan_result_not_match_hint), message.getText().toString());
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            printer.detach();
        }
    }

    /** Shows the scanner a camera frame (NV21, 640 x 480) with the QR code of the text. */
    private static void scan(Activity scanner, String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 480, 480);
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                frame[y * 640 + x] = (byte) (x >= 80 && x < 560 && code.get(x - 80, y) ? 0 : 255);
            }
        }
        ((MyZXingView) scanner.findViewById(R.id.zbarview)).onPreviewFrame(frame, Camera.open());
    }

    /** Runs the main looper alongside the link and printer threads until the condition holds or time is up. */
    private static boolean pumpUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        for (long waited = 0; waited < millis && !condition.getAsBoolean(); waited += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }
}
