/*
 * Covers the document list screen and the screens it opens. The first test writes a text file and
 * a two-slide PowerPoint deck, built with Apache POI, into emulated external storage. It taps each
 * row, checks which screen the row starts and the document it carries, then opens the deck's
 * preview and prints through the print-check-ok event. The second test denies all-files access and
 * follows the dialog to the system settings page. The third test sets the model to 9582, gives a
 * blank page picture, and taps the A4 screen's page into the picture viewer. Static PrintState
 * fields are reset after each test.
 */
package com.pritarel.ilabel.ui.scanpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.VsonDocument;
import com.pritarel.ilabel.ui.bt.PrintState;

import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFTextBox;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.Rectangle;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The document list from the device tab, the PowerPoint preview it opens, and the A4 page viewer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanFilesJobsTest {
    /**
     * The application object, shared by the tests and by openedBy, which reads started activities
     * from its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clearPrintState() {
        PrintState.previewBitmap = null;
        PrintState.model = null;
    }

    @Test
    public void listedDocumentsOpenTheirPreviewsAndSlidesPrint() throws Exception {
        // Creates the emulated storage folder that Environment.getExternalStorageDirectory
        // returns.
        ShadowEnvironment.addExternalDir("sdcard");
        File root = Environment.getExternalStorageDirectory();
        Files.write(new File(root, "notes.txt").toPath(), "milk".getBytes());
        File deck = new File(root, "deck.pptx");
        // Each title gets its own slide with a 400×100 text box at (50, 50), so the deck has two
        // slides. try-with-resources closes the stream only after writing.
        try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(deck)) {
            for (String title : new String[]{"One", "Two"}) {
                XSLFTextBox box = show.createSlide().createTextBox();
                box.setAnchor(new Rectangle(50, 50, 400, 100));
                box.setText(title);
            }
            show.write(out);
        }

        ScanFilesActivity list = Robolectric.buildActivity(ScanFilesActivity.class, new Intent(app, ScanFilesActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rcv_scan_files);
        // Exactly two rows are expected: the text file and the deck.
        await(() -> rows.getAdapter().getItemCount() == 2);
        // the Word/txt/PDF preview for the text file, the slides' own preview for the deck
        assertEquals(ScanFileDetailActivity.class.getName(), openedBy(rows, "notes.txt").getComponent().getClassName());
        Intent slides = openedBy(rows, "deck.pptx");
        assertEquals(ScanFilePptDetailActivity.class.getName(), slides.getComponent().getClassName());

        ScanFilePptDetailActivity preview = Robolectric.buildActivity(ScanFilePptDetailActivity.class, slides).setup().get();
        // "Page 1 of 2" matches the deck's two slides.
        String loaded = String.format(app.getString(R.string.scan_file_detail_print_current_txt), 1, 2);
        await(() -> loaded.contentEquals(preview.printCheckBox.getText()));
        assertEquals(loaded, preview.printCheckBox.getText().toString());

        EventBus.getDefault().post(new String[]{"VSON_BLE_DO_PRINT_CHECK_OK"});
        await(() -> PrintState.previewBitmap != null);
        assertEquals(576, PrintState.previewBitmap.getWidth());
    }

    /** Without all-files access the list asks for it, and confirming opens the system's access page. */
    @Test
    public void listWithoutFileAccessAsksForIt() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        // Sets the app's MANAGE_EXTERNAL_STORAGE operation to ignored for its own uid, so
        // all-files access reads as not granted.
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        ScanFilesActivity list = Robolectric.buildActivity(ScanFilesActivity.class, new Intent(app, ScanFilesActivity.class)).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message_confirm).performClick();
        // The settings intent that the confirm button starts is recorded on the list screen's
        // shadow.
        Intent settings = shadowOf(list).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
    }

    @Test
    public void a4PagesOpenInTheViewer() throws Exception {
        PrintState.model = "9582";
        // A single white 400×560 picture should lay out as exactly one page.
        Bitmap page = Bitmap.createBitmap(400, 560, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        PrintState.previewBitmap = page;
        Intent print = new Intent(app, PrintState.getPrintActivityClass());
        ScanFileA4DetailActivity a4 = Robolectric.buildActivity(ScanFileA4DetailActivity.class, print).setup().get();
        // The pager's first child is cast to RecyclerView, and its child views are the pages.
        RecyclerView pages = (RecyclerView) a4.pageViewPager.getChildAt(0);
        await(() -> pages.getChildCount() == 1);
        pages.getChildAt(0).performClick();

        Intent viewer = shadowOf(a4).getNextStartedActivity();
        String picPath = viewer.getStringExtra("picPath");
        // The viewer is handed a file path, so the page must already be saved when the tap
        // happens.
        assertTrue(new File(picPath).exists());
        ScanFileA4PicDetailActivity pic = Robolectric.buildActivity(ScanFileA4PicDetailActivity.class, viewer).setup().get();
        assertNotNull(pic.photoView);
    }

    /** Taps the row showing the file's name and returns the screen that it starts. */
    private Intent openedBy(RecyclerView rows, String name) throws InterruptedException {
        // Scrolls each position into view, because findViewHolderForAdapterPosition returns null
        // for rows that are not laid out.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            // A copy that is effectively final, so the lambda below can capture it.
            int position = i;
            await(() -> rows.findViewHolderForAdapterPosition(position) != null);
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (name.equals(((TextView) row.findViewById(R.id.tv_scan_file_name)).getText().toString())) {
                row.performClick();
                Intent next = shadowOf(app).getNextStartedActivity();
                Bundle bean = next.getBundleExtra("file_bean");
                // The class loader is set so getParcelable can rebuild the VsonDocument from the
                // bundle.
                bean.setClassLoader(VsonDocument.class.getClassLoader());
                assertEquals(name, ((VsonDocument) bean.getParcelable("file_bean")).getTitle());
                return next;
            }
        }
        // Reached only when no row shows the given name.
        throw new AssertionError("no row " + name);
    }

    /** Runs the main looper alongside the worker threads until the condition holds, for at most about 10 seconds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 passes, each moving the clock 20 ms and sleeping 20 ms, give about 10 s.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
