package com.pritarel.ilabel.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.stubprinter.StubPrinter;
import com.pritarel.ilabel.stubprinter.StubPrinterBluetooth;
import com.pritarel.ilabel.ui.bt.ConnectPrinterActivity;
import com.pritarel.ilabel.ui.printer.PrinterPrintSetActivity;
import com.pritarel.ilabel.ui.printer.PrinterShowPrintPicActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** A picture's print check, with MainActivity running and the stand-in printer attached. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintFromScreenTest {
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

    /** Not connected yet: the check opens the connect screen, the printer is picked, and the picture prints. */
    @Test
    public void picturePrintConnectsAndPutsItsBlackOnPaper() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        printer = StubPrinterBluetooth.attach("9520#0001122AABBCC", "00:11:22:AA:BB:CC", 384);
        // white 384x192 with a black block at x 96..287, y 48..143
        Bitmap picture = Bitmap.createBitmap(384, 192, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        int[] block = new int[192 * 96];
        Arrays.fill(block, Color.BLACK);
        picture.setPixels(block, 0, 192, 96, 48, 192, 96);
        File file = new File(app.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        start(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("user_pt_type", 9520).putExtra("user_pt_jump_main", true));
        Activity detail = start(HomePicDetailActivity.class, new Intent(app, HomePicDetailActivity.class)
                .putExtra("showTitleLayout", true)
                .putStringArrayListExtra("imgStrs", new ArrayList<>(Collections.singletonList(file.getPath()))));
        pumpUntil(() -> false, 1000); // the picture loads
        detail.findViewById(R.id.show_share_print).performClick();

        open(ConnectPrinterActivity.class);
        // the scan lists the printer; picking it connects
        assertTrue(pumpUntil(() -> shadowOf(app).getLatestPopupWindow() != null, 20000));
        RecyclerView devices = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_scan_bt_result_recyview);
        assertTrue(pumpUntil(() -> devices.getChildCount() == 1, 2000));
        devices.getChildAt(0).performClick();

        open(PrinterPrintSetActivity.class).findViewById(R.id.printer_show_set_print_bt).performClick();
        Activity preview = open(PrinterShowPrintPicActivity.class);
        pumpUntil(() -> false, 1500); // the preview is dithered before print is tapped
        preview.findViewById(R.id.print_print_bt).performClick();
        assertTrue(pumpUntil(() -> printer.lastPrint() != null, 20000));

        // the block prints black; the white around it (darkened a little for photos) stays mostly white
        BufferedImage paper = ImageIO.read(printer.lastPrint());
        assertEquals(384, paper.getWidth());
        assertTrue(paper.getHeight() >= 192);
        int outside = 0;
        int outsideBlack = 0;
        for (int y = 0; y < 192; y++) {
            for (int x = 0; x < 384; x++) {
                boolean black = (paper.getRGB(x, y) & 0xFF) < 128;
                if (x >= 96 && x < 288 && y >= 48 && y < 144) {
                    assertTrue("dot " + x + "," + y, black);
                } else {
                    outside++;
                    outsideBlack += black ? 1 : 0;
                }
            }
        }
        assertTrue(outsideBlack < outside / 5);
    }

    /** Waits for the app to start the given screen, then starts it as the system would. */
    private <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        assertTrue(pumpUntil(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                next[0] = intent;
            }
            return next[0] != null;
        }, 20000));
        return start(screen, next[0]);
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Runs the main looper alongside the link, printer and worker threads until the condition holds or time is up. */
    private static boolean pumpUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 10) {
            if (condition.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }
}
