/*
 * Opens a three-line text file in the document detail screen and checks the print picture it
 * produces. The file becomes a VsonDocument through DocumentScanner and is placed in a Bundle
 * inside the intent under "file_bean". The test waits for the page-count text, checks that a PDF
 * was written to the external files folder, then posts the print-check-ok event and waits for the
 * screen to set PrintState.previewBitmap. The picture must be 576 wide and hold some pure black
 * pixels.
 */
package com.pritarel.ilabel.ui.scanpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;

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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** The document print preview: a text file opened from the list is converted, shown and rendered for print. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanFileDetailPrintTest {

    @After
    public void clearPrintPicture() {
        // The field is static, so clearing it keeps a later test's wait from seeing this picture.
        PrintState.previewBitmap = null;
    }

    @Test
    public void textDocumentBecomesThePrintPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File txt = new File(app.getCacheDir(), "notes.txt");
        Files.write(txt.toPath(), "Shopping list\nmilk\nbread".getBytes(StandardCharsets.UTF_8));
        // The file's modified time is passed for both time arguments.
        VsonDocument document = DocumentScanner.createDocument(txt.getPath(), txt.lastModified(), txt.lastModified(),
                txt.getName(), txt.length(), "text/plain");
        Bundle bundle = new Bundle();
        bundle.putParcelable("file_bean", document);
        Intent intent = new Intent(app, ScanFileDetailActivity.class).putExtra("file_bean", bundle);
        // Cleared so that the wait below can end only when this screen sets a picture.
        PrintState.previewBitmap = null;

        ScanFileDetailActivity activity = Robolectric.buildActivity(ScanFileDetailActivity.class, intent).setup().get();
        // shown: the page count reached the "current page" box (page 1 of 1)
        String loaded = String.format(app.getString(R.string.scan_file_detail_print_current_txt), 1, 1);
        // await does not fail on its own when time runs out, so the assert that follows reports
        // the failure.
        await(() -> loaded.contentEquals(activity.cbCurrentPage.getText()));
        assertEquals(loaded, activity.cbCurrentPage.getText().toString());
        // The PDF takes the text file's base name, so notes.txt becomes notes.pdf.
        assertTrue(new File(app.getExternalFilesDir(null), "notes.pdf").exists());

        // The event is a String array whose first element names the action.
        EventBus.getDefault().post(new String[]{"VSON_BLE_DO_PRINT_CHECK_OK"});
        await(() -> PrintState.previewBitmap != null);

        Bitmap picture = PrintState.previewBitmap;
        assertNotNull(picture);
        assertEquals(576, picture.getWidth());
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        int black = 0;
        for (int pixel : pixels) {
            // Only exact opaque black counts; grey edge pixels do not.
            black += pixel == Color.BLACK ? 1 : 0;
        }
        assertTrue(black > 20);
    }

    /** Runs the main looper until the condition holds, for at most about 3 seconds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // 150 passes with a 20 ms sleep each last about 3 s. idle() runs only tasks that are
        // already due and does not move the clock.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
