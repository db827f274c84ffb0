/*
 * Follows a bound printer from MainActivity's about tab to its firmware page, updates the
 * firmware, and then unbinds the printer. A 9523 printer is attached at MAC and stored as the last
 * connected one, so MainActivity reconnects it at start. open waits for the intent the app
 * started, and start builds the screen and records its controller. tearDown can then release the
 * printer through MainActivity, destroy each recorded screen and detach the printer. The server
 * certificate is fetched and pinned before MainActivity is built, and pumpUntil keeps the main
 * looper and the background threads moving while the test waits.
 */
package com.pritarel.ilabel.ui.main.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import api.ApiService;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.QueryAppCertificateBean;
import com.pritarel.ilabel.commons.base.PrefsHelper;
import com.pritarel.ilabel.commons.network.CertificateConstants;
import com.pritarel.ilabel.commons.network.RetrofitClient;
import com.pritarel.ilabel.stubprinter.StubPrinter;
import com.pritarel.ilabel.stubprinter.StubPrinterBluetooth;
import com.pritarel.ilabel.ui.bt.BluetoothPrinterManager;
import com.pritarel.ilabel.ui.bt.ConnectPrinterActivity;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.ui.main.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The bound printers of the about tab: a printer's page finds newer firmware on the server and puts it on the printer. */
@RunWith(RobolectricTestRunner.class)
public class PrinterOtaJobTest {
    /**
     * Used for the attach, for the stored last printer, and as the address the firmware page must
     * receive.
     */
    private static final String MAC = "00:11:22:AA:BB:CC";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers built by start; one the test destroys early is removed, so tearDown does not
     * destroy it a second time.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private StubPrinter printer;

    @After
    public void tearDown() {
        EventBus.getDefault().post(MainActivity.ACTION_NO_RECEIVE); // MainActivity lets the printer go
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        printer.detach();
    }

    @Test
    public void boundPrinterGetsTheServersNewerFirmware() throws Exception {
        printer = StubPrinterBluetooth.attach("9523#0001122AABBCC", MAC, 384);
        PrefsHelper.setLastConnectPrinter(app, MAC, 0);
        pinServerCertificate();
        // SafeDialogFragment drops a dialog shown within 500 ms of the last one by uptime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("user_pt_type", 9523).putExtra("user_pt_jump_main", true)).get();
        // MainActivity's start reconnects the stored printer; waits up to 10 seconds.
        assertTrue(pumpUntil(() -> BluetoothPrinterManager.getInstance().isConnected(), 10000));

        // the connected printer is bound; the about tab lists it
        ((RadioButton) main.findViewById(R.id.main_right)).setChecked(true);
        // A fixed half second for the tab to lay out before its bound-printer row is clicked.
        pumpUntil(() -> false, 500);
        main.findViewById(R.id.setting_unbound_printer_layout).performClick();
        ActivityController<BoundedDeviceActivity> bound = open(BoundedDeviceActivity.class);
        RecyclerView list = bound.get().findViewById(R.id.my_device_recyview);
        assertTrue(pumpUntil(() -> list.getChildCount() == 1, 2000));
        list.getChildAt(0).performClick();
        // The firmware page is started for a result, so its intent comes from the bound list's
        // for-result record, not from open.
        Intent otaIntent = shadowOf(bound.get()).getNextStartedActivityForResult().intent;
        assertEquals(MAC, otaIntent.getStringExtra("address"));
        // Paused by hand, as the system would pause it when another screen covers it.
        bound.pause();
        ActivityController<PrinterOtaActivity> ota = start(PrinterOtaActivity.class, otaIntent);

        // the page has the printer's link checked first
        ota.pause();
        // The firmware page starts the connect screen, which must finish by itself within 10
        // seconds once the link is checked.
        ActivityController<ConnectPrinterActivity> connect = open(ConnectPrinterActivity.class);
        assertTrue(pumpUntil(() -> connect.get().isFinishing(), 10000));
        // Destroyed and removed from screens here, so tearDown does not take it through the
        // lifecycle again.
        connect.pause().stop().destroy();
        screens.remove(connect);
        // Resuming brings the firmware page back to the front, ready for the update button.
        ota.resume();

        PrintState.otaSupported = true; // a printer that takes updates (nothing in the app sets it)
        ota.get().findViewById(R.id.iv_pt_ota_bt).performClick();
        String done = app.getString(R.string.txt_pt_ota_success);
        // Success shows as the txt_pt_ota_success text in a dialog's message view, and the test
        // waits up to 30 seconds for it.
        assertTrue(pumpUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog == null ? null : dialog.findViewById(R.id.tv_pop_ota_update_msg);
            return message != null && done.contentEquals(message.getText());
        }, 30000));

        // "delete" unbinds the printer: the list drops it
        ota.get().findViewById(R.id.tv_pt_ota_delete).performClick();
        assertTrue(ota.get().isFinishing());
        // Hands the firmware page's result to the bound list, as onActivityResult would receive
        // it, with the same request intent.
        shadowOf(bound.get()).receiveResult(otaIntent, Activity.RESULT_OK, shadowOf(ota.get()).getResultIntent());
        // The bound list read with the same flag must be empty, and the list screen must show its
        // empty hint.
        assertTrue(PrefsHelper.getBoundDeviceList(app, true).isEmpty());
        assertEquals(View.VISIBLE, bound.get().findViewById(R.id.tv_empty_hint).getVisibility());
    }

    /** The pinned certificate is the server's, put in place as MainActivity does at start. */
    private static void pinServerCertificate() {
        // Blocks until the certificate query's first response arrives.
        QueryAppCertificateBean cert = RetrofitClient.createPlainService(ApiService.class)
                .queryAppCertificate().blockingFirst().getResult();
        // Both keys get the same text: the certificate body wrapped in the header and footer.
        CertificateConstants.ENCODED_KEY_A = CertificateConstants.CERT_HEADER + cert.getText() + CertificateConstants.CERT_FOOTER;
        CertificateConstants.ENCODED_KEY_B = CertificateConstants.ENCODED_KEY_A;
    }

    /** Waits for the app to start the given screen, then starts it as the system would. */
    private <T extends Activity> ActivityController<T> open(Class<T> screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        assertTrue(pumpUntil(() -> {
            // Each poll takes one intent off the application's queue, so intents for other screens
            // are dropped.
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                next[0] = intent;
            }
            return next[0] != null;
        }, 10000));
        return start(screen, next[0]);
    }

    /**
     * setup runs create, start and resume; the controller is returned so the test can pause and
     * resume the screen itself.
     */
    private <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller;
    }

    /** Runs the main looper alongside the link, printer and worker threads until the condition holds or time is up. */
    private static boolean pumpUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        // The condition is checked before each round, so one that already holds costs no waiting.
        for (long waited = 0; waited < millis && !condition.getAsBoolean(); waited += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }
}
