/*
 * Robolectric tests drive the error-book screens against the real database. openEntry seeds a Math
 * subject that holds one entry and an empty Music subject. It then starts the entry screen and
 * hands it the stored entry over the default EventBus. Each entry test clicks one of that screen's
 * buttons and follows the activity it starts or the dialog it shows. Background work is awaited
 * with pumpUntil before the tests check the stored row and each subject's error count. The last
 * test seeds its own two subjects and works the subject grid of the set screen in edit mode.
 */
package com.pritarel.ilabel.ui.printer.errors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.ErrorTable;
import com.pritarel.ilabel.bean.SubjectTable;
import com.pritarel.ilabel.dao.DbQueries;
import com.pritarel.ilabel.ui.printer.edit.CtbgTuYaActivity;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** An error-book entry moves to another subject, takes a doodle, is deleted; only an empty subject is deleted. */
@RunWith(RobolectricTestRunner.class)
public class ErrorEntryJobsTest {
    /**
     * Fixed creation time that keys the one seeded entry; every lookup of that entry goes through
     * getErrorBySubjectTime with it.
     */
    private static final long TIME = 1700000000000L;

    /**
     * Polls up to 300 rounds. Each round moves the main looper 20 ms and sleeps 10 ms of real
     * time, so work on other threads can finish and post back. After about 9 s of real time the
     * final check fails the test instead of letting it hang.
     */
    private static void pumpUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Math holds one entry, Music none; the entry's screen is open with the entry the list hands it. */
    private static PrinterFtErrorUpdateActivity openEntry() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 576 x 200 PNG becomes the entry's picture blob, so the doodle test has a decodable
        // image to replace.
        Bitmap.createBitmap(576, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        SubjectTable math = new SubjectTable("Math", "/study_icon_math", new byte[]{1});
        // Math's count starts at 1 to match the single entry saved below; the move and delete
        // tests expect it to drop to 0.
        math.setErrorSubjectNum(1);
        DbQueries.saveObject(math);
        DbQueries.saveObject(new SubjectTable("Music", "/study_icon_biology", new byte[]{1}));
        DbQueries.saveObject(new ErrorTable(TIME, "Math", "page 3", png.toByteArray()));
        PrinterFtErrorUpdateActivity entry = Robolectric.buildActivity(PrinterFtErrorUpdateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrinterFtErrorUpdateActivity.class)).setup().get();
        // The screen gets its entry from this event, posted after setup and delivered by the idle
        // below before the screen is returned.
        EventBus.getDefault().post(DbQueries.getErrorBySubjectTime(TIME));
        ShadowLooper.idleMainLooper();
        return entry;
    }

    @Test
    public void entryMovedToAnotherSubjectIsCountedThere() throws Exception {
        PrinterFtErrorUpdateActivity entry = openEntry();
        // This button starts the subject picker; Robolectric only records the started intent, so
        // the picker is built from it by hand.
        entry.findViewById(R.id.printer_error_update_rgs_f1).performClick();
        PrinterFtErrorUpdateSelectSubActivity select = Robolectric.buildActivity(PrinterFtErrorUpdateSelectSubActivity.class,
                shadowOf(entry).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the entry's time and subject arrive
        // The wheel offers only Music, so the entry's own subject, Math, is left out.
        assertEquals(Arrays.asList("Music"), select.subjectWheel.getData());

        select.findViewById(R.id.printer_update_error_select_add_bt).performClick();
        // Confirming moves the entry off the main thread; the wait needs both the stored subject
        // name changed and the picker finishing.
        pumpUntil(() -> "Music".equals(DbQueries.getErrorBySubjectTime(TIME).getErrorSubjectName()) && select.isFinishing());
        // The move updates both counts: Music goes from 0 to 1 and Math from 1 to 0.
        assertEquals(1, DbQueries.getSubjectByName("Music").getErrorSubjectNum());
        assertEquals(0, DbQueries.getSubjectByName("Math").getErrorSubjectNum());
    }

    @Test
    public void doodleOnAnEntryIsStoredWithIt() throws Exception {
        PrinterFtErrorUpdateActivity entry = openEntry();
        // Blob kept from before the doodle, to compare with the stored one afterwards.
        byte[] before = DbQueries.getErrorBySubjectTime(TIME).getErrorSubjectPicBlob();
        entry.findViewById(R.id.printer_error_update_rgs_f2).performClick();
        CtbgTuYaActivity doodle = Robolectric.buildActivity(CtbgTuYaActivity.class,
                shadowOf(entry).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Confirming on the doodle screen writes a new picture back; it must differ from the old
        // blob and still decode as a bitmap.
        doodle.findViewById(R.id.print_tuya_ok_bt_img).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        byte[] after = DbQueries.getErrorBySubjectTime(TIME).getErrorSubjectPicBlob();
        assertFalse(Arrays.equals(before, after));
        assertNotNull(BitmapFactory.decodeByteArray(after, 0, after.length));
    }

    @Test
    public void deletedEntryLeavesItsSubject() throws Exception {
        PrinterFtErrorUpdateActivity entry = openEntry();
        // Delete first asks in a dialog; its OK button removes the row and finishes the screen.
        entry.findViewById(R.id.printer_error_update_rgs_f3).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_tv).performClick();
        pumpUntil(() -> DbQueries.getErrorBySubjectTime(TIME) == null && entry.isFinishing());
        // Removing the only entry takes Math's count from 1 to 0.
        assertEquals(0, DbQueries.getSubjectByName("Math").getErrorSubjectNum());
    }

    @Test
    public void onlyAnEmptySubjectIsDeleted() {
        SubjectTable math = new SubjectTable("Math", "/study_icon_math", new byte[]{1});
        math.setErrorSubjectNum(1);
        DbQueries.saveObject(math);
        DbQueries.saveObject(new SubjectTable("Music", "/study_icon_biology", new byte[]{1}));
        // Built with no intent; the grid lists the stored subjects plus an add cell.
        PrinterFtErrorSetActivity set = Robolectric.buildActivity(PrinterFtErrorSetActivity.class).setup().get();
        set.onRightClick(set.getTitleBar()); // edit mode
        ShadowLooper.idleMainLooper();
        RecyclerView grid = set.findViewById(R.id.printer_f_error_set_review);
        // Position 0 holds Math, the first subject saved, and its delete icon shows only in edit
        // mode.
        View mathDelete = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_subject_delete_img);
        assertEquals(View.VISIBLE, mathDelete.getVisibility());
        // Math still counts one entry, so deleting it only shows the not-empty hint and the
        // subject stays stored.
        mathDelete.performClick();
        ShadowLooper.idleMainLooper();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals(set.getString(R.string.pt_ft_delete_sub_no_empty_hint),
                ((android.widget.TextView) hint.findViewById(R.id.dialog_content_tv)).getText().toString());
        assertNotNull(DbQueries.getSubjectByName("Math"));

        // Music at position 1 has no entries, so it is removed with no confirmation click, leaving
        // Math and the add cell.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_subject_delete_img).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(DbQueries.getSubjectByName("Music"));
        assertEquals(2, grid.getAdapter().getItemCount()); // Math and the add cell
    }
}
