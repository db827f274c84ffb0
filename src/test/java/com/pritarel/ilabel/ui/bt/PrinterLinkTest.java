package com.pritarel.ilabel.ui.bt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.pritarel.ilabel.stubprinter.StubPrinter;
import com.pritarel.ilabel.stubprinter.StubPrinterBluetooth;
import com.pritarel.ilabel.util.ImageUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A print check and a print over the classic link, answered by the stand-in printer. */
@RunWith(RobolectricTestRunner.class)
public class PrinterLinkTest {
    private static final String MAC = "00:11:22:AA:BB:CC";

    private final List<String> events = new CopyOnWriteArrayList<>();
    private StubPrinter printer;
    private BluetoothPrinterManager manager;

    @Subscribe
    public void onEvent(String[] event) {
        events.add(event[0]);
    }

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (manager != null) {
            manager.destroy();
        }
        if (printer != null) {
            printer.detach();
        }
    }

    @Test
    public void printCheckThenPrintPutsTheBitmapsBlackDotsOnPaper() throws Exception {
        printer = StubPrinterBluetooth.attach("9520#0001122AABBCC", MAC, 384);
        EventBus.getDefault().register(this);
        manager = BluetoothPrinterManager.getInstance();

        manager.connect(false, MAC);
        pumpUntil(manager::isConnected);
        assertEquals("9520", PrintState.model);
        assertEquals(384, PrintState.paperWidth);

        manager.startPrintCheck();
        pumpUntil(() -> events.contains("VSON_BLE_DO_PRINT_CHECK_OK"));

        // white 384x40 with a black block at x 32..159, y 8..23
        Bitmap bitmap = Bitmap.createBitmap(384, 40, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[384 * 40];
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 384; x++) {
                pixels[y * 384 + x] = x >= 32 && x < 160 && y >= 8 && y < 24 ? Color.BLACK : Color.WHITE;
            }
        }
        bitmap.setPixels(pixels, 0, 384, 0, 0, 384, 40);
        manager.setPrintData(1, 24, ImageUtils.encodeBitmapToPrinterData(false, bitmap, 0, false));
        pumpUntil(() -> events.contains("PRINT_DATA_FINISH"));

        File png = printer.lastPrint();
        assertNotNull(png);
        BufferedImage paper = ImageIO.read(png);
        assertEquals(384, paper.getWidth());
        assertTrue(paper.getHeight() >= 40);
        for (int y = 0; y < paper.getHeight(); y++) {
            for (int x = 0; x < 384; x++) {
                boolean black = (paper.getRGB(x, y) & 0xFF) < 128;
                boolean expected = y < 40 && pixels[y * 384 + x] == Color.BLACK;
                assertEquals("dot " + x + "," + y, expected, black);
            }
        }
    }

    /** Runs the main looper alongside the link and printer threads until the condition holds. */
    private static void pumpUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
