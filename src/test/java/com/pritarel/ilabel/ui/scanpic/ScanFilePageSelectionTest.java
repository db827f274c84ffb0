/*
 * Selects pages in the document detail screen and measures the print picture after each choice. A
 * 50-line text file opens as three pages. The test then moves through the current-page check box,
 * the three radio buttons and the range picker's wheels. After each change print() posts the
 * print-check-ok event and collects the picture. Picture height divided by one page's height gives
 * the page count, and black-pixel counts tell the 8-line page 3 apart from the full page 1. The
 * preview field is shared between the tests and the click helper.
 */
package com.pritarel.ilabel.ui.scanpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.VsonDocument;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.ui.scanpic.documentutil.DocumentScanner;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The document print preview's page choice: the current page's box, all pages, the current page only, a range. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanFilePageSelectionTest {
    /**
     * Set by each test before click() is used.
     */
    private ScanFileDetailActivity preview;

    @After
    public void clearPrintPicture() {
        PrintState.previewBitmap = null;
    }

    @Test
    public void chosenPagesMakeThePrintPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 50 lines: pages of 21, 21 and 8 lines
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 50; i++) {
            text.append("line ").append(i).append('\n');
        }
        File txt = new File(app.getCacheDir(), "pages.txt");
        Files.write(txt.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        Bundle bundle = new Bundle();
        bundle.putParcelable("file_bean", DocumentScanner.createDocument(txt.getPath(), txt.lastModified(),
                txt.lastModified(), txt.getName(), txt.length(), "text/plain"));
        preview = Robolectric.buildActivity(ScanFileDetailActivity.class,
                new Intent(app, ScanFileDetailActivity.class).putExtra("file_bean", bundle)).setup().get();
        // Three pages are expected for 50 lines.
        String loaded = String.format(app.getString(R.string.scan_file_detail_print_current_txt), 1, 3);
        await(() -> loaded.contentEquals(preview.cbCurrentPage.getText()));

        Bitmap first = print(); // at first: page 1
        // The height of a one-page picture is the unit for the page counts below.
        int page = first.getHeight();
        int firstInk = ink(first);

        // Two presses of the right arrow move from page 1 to page 3. click() spaces them 350 ms
        // apart so neither press is dropped.
        click(R.id.iv_scan_file_detail_right_detail);
        click(R.id.iv_scan_file_detail_right_detail);
        assertEquals(String.format(app.getString(R.string.scan_file_detail_print_current_txt), 3, 3),
                preview.cbCurrentPage.getText().toString());
        preview.cbCurrentPage.setChecked(true); // pages 1 and 3
        // Two stacked pages, within 2 pixels of slack for rounding.
        assertEquals(2 * page, print().getHeight(), 2);

        preview.findViewById(R.id.rb_scan_file_detail_setting2_detail).performClick(); // the current page only: 3
        Bitmap third = print();
        assertEquals(page, third.getHeight(), 1);
        // Page 3 has 8 lines against page 1's 21, so it has less than half the black dots.
        assertTrue(ink(third) < firstInk / 2);

        preview.findViewById(R.id.rb_scan_file_detail_setting1_detail).performClick(); // all pages
        // Three stacked pages, within 3 pixels.
        assertEquals(3 * page, print().getHeight(), 3);

        // a range: the end wheel drawn to its last value gives 1~3, then the start wheel to its last gives 3~3
        click(R.id.rb_scan_file_detail_setting3_detail);
        // The latest dialog is the range picker that the click just opened.
        Dialog picker = ShadowDialog.getLatestDialog();
        TextView range = preview.findViewById(R.id.tv_scan_file_detail_setting3_detail);
        preview.findViewById(R.id.rb_scan_file_detail_setting2_detail).performClick(); // from page 3 alone
        // options2 is the end wheel; dragging it to its last value sets the end page to 3.
        dragToLast(picker.findViewById(R.id.options2));
        assertEquals("1~3", range.getText().toString());
        // The range 1~3 covers every page, so the height matches all pages.
        assertEquals(3 * page, print().getHeight(), 3);
        dragToLast(picker.findViewById(R.id.options1));
        assertEquals("3~3", range.getText().toString());
        Bitmap last = print();
        assertEquals(page, last.getHeight(), 1);
        // An equal count of black dots shows that the same page 3 was rendered both times.
        assertEquals(ink(third), ink(last));
    }

    /** Answers the print check as the printer would and returns the picture the preview hands to the print screen. */
    /** A document whose file name has no extension opens and counts its pages like any other. */
    @Test
    public void documentNamedWithoutExtensionOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file name has no dot or extension at all.
        File txt = new File(app.getCacheDir(), "notes");
        Files.write(txt.toPath(), "line 1\n".getBytes(StandardCharsets.UTF_8));
        Bundle bundle = new Bundle();
        bundle.putParcelable("file_bean", DocumentScanner.createDocument(txt.getPath(), txt.lastModified(),
                txt.lastModified(), txt.getName(), txt.length(), "text/plain"));
        preview = Robolectric.buildActivity(ScanFileDetailActivity.class,
                new Intent(app, ScanFileDetailActivity.class).putExtra("file_bean", bundle)).setup().get();
        String loaded = String.format(app.getString(R.string.scan_file_detail_print_current_txt), 1, 1);
        // One line fits on one page, so "1 of 1" shows that the pages were counted.
        await(() -> loaded.contentEquals(preview.cbCurrentPage.getText()));
        assertEquals(loaded, preview.cbCurrentPage.getText().toString());
    }

    private static Bitmap print() throws InterruptedException {
        // Cleared first so the wait ends only on a fresh picture and not on the one before it.
        PrintState.previewBitmap = null;
        EventBus.getDefault().post(new String[]{"VSON_BLE_DO_PRINT_CHECK_OK"});
        await(() -> PrintState.previewBitmap != null);
        // Fails the test if no picture came within the wait of about 5 s.
        assertTrue(PrintState.previewBitmap != null);
        return PrintState.previewBitmap;
    }

    private static int ink(Bitmap picture) {
        // Counts only exact opaque black pixels.
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        int black = 0;
        for (int pixel : pixels) {
            black += pixel == Color.BLACK ? 1 : 0;
        }
        return black;
    }

    private void click(int id) throws InterruptedException {
        preview.findViewById(id).performClick();
        Thread.sleep(350); // clicks closer than 300 ms are dropped
        // Runs the work that the click posted, now due after the sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the wheel far up and lets it settle: it stops on its last item. */
    private static void dragToLast(WheelView wheel) {
        // Sends a down event at y 1000, a move to y -9000 after 500 ms and an up event after 1000
        // ms, a 10000-pixel drag upward.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 1000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10, -9000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, -9000, 0));
        // Fifty 20 ms steps move the clock about 1 s. computeScroll is called on each step so the
        // wheel's scroll moves with the clock until it stops.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            wheel.computeScroll();
        }
    }

    /** Runs the main looper until the condition holds, for at most about 5 seconds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // 250 passes with a 20 ms sleep each last about 5 s. The looper runs due tasks without
        // moving the clock.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
