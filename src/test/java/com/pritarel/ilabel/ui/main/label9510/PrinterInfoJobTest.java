package com.pritarel.ilabel.ui.main.label9510;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.PrefsHelper;
import com.pritarel.ilabel.stubprinter.StubPrinter;
import com.pritarel.ilabel.stubprinter.StubPrinterBluetooth;
import com.pritarel.ilabel.ui.bt.BluetoothPrinterManager;
import com.pritarel.ilabel.ui.main.MainActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The label tab's battery, and the label printer's info screen from it: what the printer reports, and its auto-off time set. */
@RunWith(RobolectricTestRunner.class)
public class PrinterInfoJobTest {

    @Test
    public void infoScreenShowsThePrinterAndSetsItsAutoOffTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubPrinter printer = StubPrinterBluetooth.attach("95102#0001122AABBCC", "00:11:22:AA:BB:CC", 384);
        PrefsHelper.setLastConnectPrinter(app, "00:11:22:AA:BB:CC", 0);
        // SafeDialogFragment drops a dialog shown within 500 ms of the last one by uptime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("user_pt_type", 95102).putExtra("user_pt_jump_main", true)).setup().get();
        try {
            assertTrue(pumpUntil(() -> BluetoothPrinterManager.getInstance().isConnected(), 10000));
            // the label tab asks for the battery alone once the printer is on, and shows it
            TextView tabBattery = main.findViewById(R.id.tv_main_dl_bat);
            assertTrue(pumpUntil(() -> "80%".contentEquals(tabBattery.getText()), 10000));
            main.findViewById(R.id.ll_main_dl_bat).performClick();
            Intent info = shadowOf(app).getNextStartedActivity();
            assertEquals(DlPtInfoActivity.class.getName(), info.getComponent().getClassName());
            DlPtInfoActivity screen = Robolectric.buildActivity(DlPtInfoActivity.class, info).setup().get();
            TextView battery = screen.findViewById(R.id.tv_dl_pt_info_bat);
            assertTrue(pumpUntil(() -> "80%".contentEquals(battery.getText()), 10000));
            assertEquals("Q1A", ((TextView) screen.findViewById(R.id.tv_dl_pt_info_type)).getText().toString());
            // the Q1A has no RFID reader, so its row is not shown
            assertEquals(View.GONE, screen.findViewById(R.id.rl_dl_pt_info_rfid).getVisibility());
            assertEquals("BBCC", ((TextView) screen.findViewById(R.id.tv_dl_pt_info_mac)).getText().toString());

            TextView closeTime = screen.findViewById(R.id.tv_dl_pt_info_close_time);
            closeTime.performClick();
            assertTrue(pumpUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_pop_dl_input_close_time) != null, 2000));
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_pop_dl_input_close_time)).setText("45");
            dialog.findViewById(R.id.tv_pop_dl_input_close_time_ok).performClick();
            assertTrue(pumpUntil(() -> "45".contentEquals(closeTime.getText()), 10000));
        } finally {
            EventBus.getDefault().post(MainActivity.ACTION_NO_RECEIVE); // MainActivity lets the printer go
            printer.detach();
        }
    }

    /**
     * Runs the main looper alongside the link and printer threads until the condition holds or time
     * is up; its clock runs at a fifth of real time, so that the printer's replies come in the time
     * the screen gives them.
     */
    private static boolean pumpUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        for (long waited = 0; waited < millis && !condition.getAsBoolean(); waited += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2));
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }
}
