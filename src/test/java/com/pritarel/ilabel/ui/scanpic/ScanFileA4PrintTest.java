/*
 * Prints a picture end to end on a stub Bluetooth printer of the 9582 model. The test starts the
 * main screen for that model, posts a connect event, waits for PrintState to report the paper
 * width and model, then puts a picture in PrintState.previewBitmap and opens the print screen that
 * PrintState picks. It turns on page numbers, raises the copy count, prints, and checks the stub's
 * last printed image dot by dot. PrintState fields and the EventBus are static and shared, so
 * tearDown resets them and destroys every screen that was started.
 */
package com.pritarel.ilabel.ui.scanpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.stubprinter.StubPrinter;
import com.pritarel.ilabel.stubprinter.StubPrinterBluetooth;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.ui.main.MainActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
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

/** A picture printed on the A4 printer (9582): its print settings screen, the print check, page by page to paper. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanFileA4PrintTest {
    /**
     * The same address, without its colons, forms the tail of the device name given to the stub.
     */
    private static final String MAC = "00:11:22:AA:BB:CC";

    /**
     * Each controller is kept so tearDown can pause, stop and destroy it.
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
        PrintState.previewBitmap = null;
        // Restores the default, because the test switches automatic detection off.
        PrintState.isAutoDetect = true;
    }

    /** Page numbers on and two copies: the printer prints the page twice, the picture and its number in black. */
    @Test
    public void pictureWithPageNumberPrintsTwiceOnTheA4Printer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The 1664 passed here is the paper width that the wait below and the paper checks expect.
        printer = StubPrinterBluetooth.attach("9582#0001122AABBCC", MAC, 1664);
        start(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("user_pt_type", 9582).putExtra("user_pt_jump_main", true));
        EventBus.getDefault().post(new String[]{MainActivity.ACTION_START_CONN_MAC, MAC});
        assertTrue(pumpUntil(() -> PrintState.paperWidth == 1664 && PrintState.is9582Model(), 20000));

        // white 832x48 with a black block at x 50..249, y 4..15; it prints twice as large
        Bitmap picture = Bitmap.createBitmap(832, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        // The array holds 2400 pixels (200 × 12), written with stride 200 as a 200-wide, 12-tall
        // block at (50, 4).
        int[] block = new int[200 * 12];
        Arrays.fill(block, Color.BLACK);
        picture.setPixels(block, 0, 200, 50, 4, 200, 12);
        PrintState.previewBitmap = picture;
        // The print screen class depends on the model state that the connection set.
        Activity a4 = start(PrintState.getPrintActivityClass(), new Intent(app, PrintState.getPrintActivityClass()));
        File page = new File(Constant.PDF_DIR_PATH + "a4PicTemp/0.png");
        assertTrue(pumpUntil(page::exists, 10000));

        a4.findViewById(R.id.sb_printer_print_page_num).performClick(); // the page is made again, with its number
        assertTrue(pumpUntil(page::exists, 10000));
        EditText copies = a4.findViewById(R.id.printer_show_print_set_num_tv);
        a4.findViewById(R.id.printer_show_print_set_add_img).performClick();
        // Always-false conditions make this a plain pump of about 500 ms; the result is ignored.
        pumpUntil(() -> false, 500);
        assertEquals("1", copies.getText().toString()); // while the printer detects labels itself, one copy at most
        PrintState.isAutoDetect = false;
        a4.findViewById(R.id.printer_show_print_set_add_img).performClick();
        pumpUntil(() -> false, 500);
        assertEquals("2", copies.getText().toString());

        a4.findViewById(R.id.bt_scan_file_a4_detail_print).performClick();
        // Two copies of one page give two printed pages.
        assertTrue(pumpUntil(() -> printer.pagesPrinted() == 2, 40000));

        BufferedImage paper = ImageIO.read(printer.lastPrint());
        assertEquals(1664, paper.getWidth());
        // The 48-row picture doubles to 96 rows on 1664-dot paper.
        assertTrue(paper.getHeight() >= 96);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 1664; x++) {
                // Doubling 832 to 1664 moves the block from x 50..249, y 4..15 to x 100..499, y
                // 8..31. Every dot in the block and every dot outside columns 700..960 must match;
                // in that band only the page number is counted.
                boolean inBlock = x >= 100 && x < 500 && y >= 8 && y < 32;
                if (inBlock || x < 700 || x > 960) {
                    assertEquals("dot " + x + "," + y, inBlock, isBlack(paper, x, y));
                }
            }
        }
        // Any more than 20 black dots in rows 32..95, columns 700..960, counts as a drawn number.
        int number = 0; // the page number "1", centred at the page's foot
        for (int y = 32; y < 96; y++) {
            for (int x = 700; x <= 960; x++) {
                number += isBlack(paper, x, y) ? 1 : 0;
            }
        }
        assertTrue("no page number", number > 20);
    }

    /**
     * Reads only the lowest byte of the RGB value, the blue channel. White 0xFFFFFF gives 255,
     * which is not black; black 0x000000 gives 0, which is black.
     */
    private static boolean isBlack(BufferedImage paper, int x, int y) {
        return (paper.getRGB(x, y) & 0xFF) < 128;
    }

    /**
     * setup() takes the screen through create, start and resume. The controller is recorded for
     * tearDown.
     */
    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Runs the main looper alongside the link, printer and worker threads until the condition holds or time is up. */
    private static boolean pumpUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        // Each pass adds 10 ms to waited, moves the clock 10 ms and sleeps 10 ms, so 20000 means
        // 2000 passes. The result is returned, not asserted, so callers wrap it in assertTrue.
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
