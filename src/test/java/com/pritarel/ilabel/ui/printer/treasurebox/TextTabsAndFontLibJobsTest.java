/*
 * Robolectric tests of the treasure-box text editor: text typed on the first tab reappears on the
 * vertical tab set out as several columns, and saving posts a picture file on the EventBus; a
 * second test clears the font library and checks that the editor's font list shrinks. The test
 * registers itself to collect string-array events whole, so the saved file's path can be read from
 * the second element. idle and findText work as in the template tests: they advance the main
 * looper by 500 ms and find a view by its exact text.
 */
package com.pritarel.ilabel.ui.printer.treasurebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.ui.printer.treasurebox.activity.TypefaceLibActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The text editor carries text between its tabs and saves it; its font library clears downloaded fonts. */
@RunWith(RobolectricTestRunner.class)
public class TextTabsAndFontLibJobsTest {
    /**
     * Whole arrays are kept, because the path of the saved picture travels as a later element.
     */
    private final List<String[]> posted = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(String[] event) {
        posted.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Lets delayed posts and tab changes caused by a click run before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals text, or null.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void textTypedOnOneTabIsSetInColumnsOnTheVerticalTabAndSaved() {
        EventBus.getDefault().register(this);
        TreasureBoxActivity box = Robolectric.buildActivity(TreasureBoxActivity.class).setup().get();
        idle();
        ((EditText) box.findViewById(R.id.et_conventional_content)).setText("Happy birthday to you, dear Ann");
        // The vertical tab is found by its title, entry 3 of the text_edit array, and its parent
        // view is clicked.
        String vertical = box.getResources().getStringArray(R.array.text_edit)[3];
        ((View) findText(box.getWindow().getDecorView(), vertical).getParent()).performClick();
        idle();
        // The vertical tab's field receives the same text typed on the first tab.
        assertEquals("Happy birthday to you, dear Ann",
                ((EditText) box.findViewById(R.id.et_vertical_content)).getText().toString());
        ViewGroup columns = box.findViewById(R.id.ll_vertical_text_result_container);
        // More than one child means the text was split across columns.
        assertTrue(columns.getChildCount() > 1);
        // columns stand side by side, the first one rightmost
        assertTrue(columns.getChildAt(0).getRight() <= columns.getChildAt(1).getLeft());

        box.findViewById(R.id.iv_text_edit_save).performClick();
        // Takes the first "PIC_main.add" event; get() throws if saving posted none.
        String[] added = posted.stream().filter(e -> "PIC_main.add".equals(e[0])).findFirst().get();
        // The file named by the event's second element must be non-empty.
        assertTrue(new File(added[1]).length() > 0);
    }

    @Test
    public void clearingTheLibraryRemovesDownloadedFontsFromTheEditor() throws Exception {
        // The font file is written before the activity is built, so the editor lists it when it
        // starts; four bytes are enough for the file to exist.
        File font = new File(Constant.FONT_DIR_PATH, "HYYakuHei-65W.ttf");
        font.getParentFile().mkdirs();
        Files.write(font.toPath(), new byte[]{0, 1, 0, 0});
        TreasureBoxActivity box = Robolectric.buildActivity(TreasureBoxActivity.class).setup().get();
        idle();
        RecyclerView editorFonts = box.findViewById(R.id.rv_conventional_expand_bar_font_select);
        assertEquals(2, editorFonts.getAdapter().getItemCount()); // default + the downloaded one

        box.findViewById(R.id.tv_conventional_expand_bar_typeface_lib).performClick();
        // The request intent is kept so that a result can be returned to the editor later.
        Intent request = shadowOf(box).getNextStartedActivityForResult().intent;
        TypefaceLibActivity lib = Robolectric.buildActivity(TypefaceLibActivity.class, request).setup().get();
        idle();
        RecyclerView list = lib.findViewById(R.id.rv_typeface_lib);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Row 0 is expected to show its downloaded status for the file written above.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_typeface_status).getVisibility());

        lib.findViewById(R.id.iv_typeface_lib_clear_cache).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(font.exists());
        row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_typeface_download).getVisibility());
        assertEquals(lib.getString(R.string.delete_all_typeface_success), ShadowToast.getTextOfLatestToast());

        // Even a cancelled result makes the editor reload its list, which drops the deleted font
        // and leaves one entry.
        shadowOf(box).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals(1, editorFonts.getAdapter().getItemCount());
    }
}
