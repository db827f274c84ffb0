/*
 * Checks two treasure-box screens under Robolectric. The first test types text, taps print,
 * follows the intent that the screen starts, and checks that the picture file named in that intent
 * has the same size as the picture the preview screen shows. The second test taps the first font
 * row's download button, waits for that row's status label to become visible, and then checks that
 * the font file has content. Both tests wait through pumpUntil, which mixes main-looper idling
 * with real sleeps so that off-thread work can finish.
 */
package com.pritarel.ilabel.ui.printer.treasurebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.ui.printer.templatefactory.print.PreviewPageActivity;
import com.pritarel.ilabel.ui.printer.treasurebox.activity.TypefaceLibActivity;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The treasure box prints typed text through the preview, and its library downloads fonts. */
@RunWith(RobolectricTestRunner.class)
public class TreasureBoxJobsTest {

    /**
     * Tries up to 300 passes. Each pass advances the main looper clock by 20 ms and sleeps 10 ms
     * of wall time, so the wait lasts about 3 s. The final assert fails the test if the condition
     * never held.
     */
    private static void pumpUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void typedTextIsPrintedToThePreview() throws Exception {
        TreasureBoxActivity box = Robolectric.buildActivity(TreasureBoxActivity.class).setup().get();
        // Runs setup work that was posted to the looper before the text is entered.
        ShadowLooper.idleMainLooper();
        ((EditText) box.findViewById(R.id.et_conventional_content)).setText("Happy birthday");
        ShadowLooper.idleMainLooper();
        box.findViewById(R.id.iv_text_edit_print).performClick();
        // Peeking leaves the intent queued, so the getNextStartedActivity call below still
        // receives it.
        pumpUntil(() -> shadowOf(box).peekNextStartedActivity() != null);
        Intent preview = shadowOf(box).getNextStartedActivity();
        assertEquals(PreviewPageActivity.class.getName(), preview.getComponent().getClassName());
        // decodeFile returns null for a missing or unreadable file, so the next assert shows that
        // the picture was written to the path the intent carries.
        Bitmap saved = BitmapFactory.decodeFile(preview.getStringExtra("print_preview_pic_path"));
        assertNotNull(saved);

        // The same intent is handed to the preview so it loads that path; only the dimensions are
        // compared.
        PreviewPageActivity page = Robolectric.buildActivity(PreviewPageActivity.class, preview).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.iv_preview)).getDrawable()).getBitmap();
        assertEquals(saved.getWidth(), shown.getWidth());
        assertEquals(saved.getHeight(), shown.getHeight());
    }

    @Test
    public void fontIsDownloadedIntoTheFontFolder() throws Exception {
        File font = new File(Constant.FONT_DIR_PATH, "HYYakuHei-65W.ttf");
        // Removes any file left from an earlier run so that it cannot pass the length check. If
        // the file is absent, the false return is ignored.
        font.delete();
        TypefaceLibActivity lib = Robolectric.buildActivity(TypefaceLibActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = lib.findViewById(R.id.rv_typeface_lib);
        // Assumes the first idle already laid out at least one row.
        list.getChildAt(0).findViewById(R.id.iv_typeface_download).performClick();
        // The row is fetched again on each poll because views can be rebound while the list
        // updates.
        pumpUntil(() -> list.getChildAt(0) != null
                && list.getChildAt(0).findViewById(R.id.tv_typeface_status).getVisibility() == android.view.View.VISIBLE);
        // length() is 0 for a file that does not exist, so this also checks that the file was
        // created.
        assertTrue(font.length() > 0);
    }
}
