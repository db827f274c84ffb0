/*
 * Exercises the error book screens under Robolectric by building each activity from the intent the
 * previous one queued. Subjects and entries are seeded through DbQueries, and the EventBus
 * messages other screens would send (bitmaps, the print-check string array, a picked day) are
 * posted by hand. pumpUntil alternates 20 ms of looper time with 10 ms of real sleep and fails the
 * test if its condition never holds. cropAndPrint is the shared start of the two print tests.
 */
package com.pritarel.ilabel.ui.printer.errors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.ErrorTable;
import com.pritarel.ilabel.bean.SubjectTable;
import com.pritarel.ilabel.dao.DbQueries;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.ui.printer.PrinterPrintSetActivity;
import com.pritarel.ilabel.ui.printer.edit.CtbgTuYaActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The error book keeps subjects and the entries filed under them. */
@RunWith(RobolectricTestRunner.class)
public class ErrorBookJobsTest {

    /**
     * Up to 300 rounds, which is 6 s of looper time; the assertion makes a timeout fail the test
     * instead of returning false.
     */
    private static void pumpUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Crops a blank page for the error book and taps print; returns once the crop screen has started the edit screen. */
    private static PtCameraCropActivity cropAndPrint() throws Exception {
        // An all-white 800x1000 JPEG stands for the photographed page.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "question.jpg");
        Bitmap page = Bitmap.createBitmap(800, 1000, Bitmap.Config.ARGB_8888);
        page.eraseColor(0xFFFFFFFF);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            page.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PtCameraCropActivity.class)
                .putExtra("imgPath", photo.getAbsolutePath()).putExtra("DO_TYPE", 5001);
        PtCameraCropActivity crop = Robolectric.buildActivity(PtCameraCropActivity.class, intent).setup().get();
        // Waits until the crop view has laid out its image rectangle, before which print has
        // nothing to crop.
        pumpUntil(() -> ((com.pritarel.ilabel.widget.printeredit.crop.CropImageView)
                crop.findViewById(R.id.ci_pt_camera_crop_done)).getWholeImageRect() != null);
        crop.findViewById(R.id.pt_cam_crop_edit_bottom_print).performClick();
        // peek leaves the intent in the queue so the caller can take it with
        // getNextStartedActivity.
        pumpUntil(() -> shadowOf(crop).peekNextStartedActivity() != null);
        return crop;
    }

    @Test
    public void croppedPhotoIsCleanedToPrintWidthAndPrinted() throws Exception {
        PtCameraCropActivity crop = cropAndPrint();
        PrinterFtErrorEditActivity edit = Robolectric.buildActivity(PrinterFtErrorEditActivity.class,
                shadowOf(crop).getNextStartedActivity()).setup().get();
        pumpUntil(crop::isFinishing);
        // This string array is the print-check result the edit screen waits for before it starts
        // the print settings screen.
        EventBus.getDefault().post(new String[]{"VSON_BLE_DO_PRINT_CHECK_OK"});
        assertEquals(PrinterPrintSetActivity.class.getName(),
                shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        // The 800-pixel-wide page reaches the preview at 576 pixels wide.
        assertEquals(576, PrintState.previewBitmap.getWidth());
    }

    @Test
    public void croppedPhotoReachesAnEditScreenThatStartsLate() throws Exception {
        PtCameraCropActivity crop = cropAndPrint();
        // the crop screen hands the picture over and closes before the edit screen is up
        pumpUntil(crop::isFinishing);
        PrinterFtErrorEditActivity edit = Robolectric.buildActivity(PrinterFtErrorEditActivity.class,
                shadowOf(crop).getNextStartedActivity()).setup().get();
        // Runs the looper 300 ms after the late-built edit screen is up, before the print check is
        // posted.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        EventBus.getDefault().post(new String[]{"VSON_BLE_DO_PRINT_CHECK_OK"});
        assertEquals(PrinterPrintSetActivity.class.getName(),
                shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Subject add and edit both use a popup window; this takes the latest one from the application
     * shadow and types the name.
     */
    private static PopupWindow fillSubjectPopup(String name) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.pop_printer_ft_error_set_sub_name)).setText(name);
        return popup;
    }

    @Test
    public void subjectIsAddedOnceAndItsIconCanBeChanged() {
        PrinterFtErrorSetActivity set = Robolectric.buildActivity(PrinterFtErrorSetActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView grid = set.findViewById(R.id.printer_f_error_set_review);
        for (int i = 0; i < 2; i++) {
            // The last cell of the grid is tapped each time, and the same name is submitted twice;
            // only one subject may be stored.
            grid.getChildAt(grid.getChildCount() - 1).performClick();
            fillSubjectPopup("Music").getContentView().findViewById(R.id.pop_printer_ft_error_sub_pics_update_bt).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, DbQueries.getAllSubjects().size());
        // A new subject gets this icon when none is picked.
        assertEquals("/study_icon_biology", DbQueries.getSubjectByName("Music").getErrorSubjectPicResStr());

        // edit mode, then the pencil of the subject: same name, second icon
        set.onRightClick(set.getTitleBar());
        ShadowLooper.idleMainLooper();
        grid.getChildAt(0).findViewById(R.id.item_subject_edit_img).performClick();
        PopupWindow popup = fillSubjectPopup("Music");
        ShadowLooper.idleMainLooper();
        // The popup's second icon stores study_icon_book for the subject.
        popup.getContentView().findViewById(R.id.item_subject_pic_pop_img2).performClick();
        popup.getContentView().findViewById(R.id.pop_printer_ft_error_sub_pics_update_bt).performClick();
        assertEquals("/study_icon_book", DbQueries.getSubjectByName("Music").getErrorSubjectPicResStr());
    }

    @Test
    public void entryFiledUnderASubjectIsListedThere() throws Exception {
        DbQueries.saveObject(new SubjectTable("Math", "/study_icon_math", new byte[]{1}));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrinterFtErrorUpdateSelectSubActivity.class)
                .putExtra("errorMoreContent", "page 12");
        PrinterFtErrorUpdateSelectSubActivity select =
                Robolectric.buildActivity(PrinterFtErrorUpdateSelectSubActivity.class, intent).setup().get();
        // the edit screen hands the cleaned photo over after starting this one
        EventBus.getDefault().post(Bitmap.createBitmap(576, 300, Bitmap.Config.ARGB_8888));
        // Adding saves the entry and starts the next screen; the queued intent shows the save has
        // run.
        select.findViewById(R.id.printer_update_error_select_add_bt).performClick();
        pumpUntil(() -> shadowOf(select).peekNextStartedActivity() != null);
        assertEquals(1, DbQueries.countErrorsBySubjectName("Math"));
        ErrorTable entry = DbQueries.getErrorsBySubjectName("Math").get(0);
        assertEquals("page 12", entry.getErrorSubjectMore());
        // Filing the entry also raises the subject's stored count to 1.
        assertEquals(1, DbQueries.getSubjectByName("Math").getErrorSubjectNum());

        // The list screen shows entries for the subject named in error_name.
        PrinterFtErrorActivity list = Robolectric.buildActivity(PrinterFtErrorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrinterFtErrorActivity.class).putExtra("error_name", "Math"))
                .setup().get();
        RecyclerView entries = list.findViewById(R.id.printer_function_error_rev);
        pumpUntil(() -> entries.getAdapter().getItemCount() == 1);
    }

    @Test
    public void entryOpenedFromTheListTakesANewNote() throws Exception {
        // The stored picture is a real PNG (576x200), so the list and entry screens can decode it.
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(576, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        DbQueries.saveObject(new SubjectTable("Math", "/study_icon_math", new byte[]{1}));
        DbQueries.saveObject(new ErrorTable(1700000000000L, "Math", "page 3", png.toByteArray()));
        PrinterFtErrorActivity list = Robolectric.buildActivity(PrinterFtErrorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrinterFtErrorActivity.class).putExtra("error_name", "Math"))
                .setup().get();
        RecyclerView entries = list.findViewById(R.id.printer_function_error_rev);
        pumpUntil(() -> entries.getChildCount() == 1);
        entries.getChildAt(0).performClick();
        PrinterFtErrorUpdateActivity entry = Robolectric.buildActivity(PrinterFtErrorUpdateActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        EditText note = entry.findViewById(R.id.printer_error_update_other_et);
        // The entry screen loads its note from the stored entry.
        pumpUntil(() -> "page 3".equals(note.getText().toString()));
        note.setText("page 3, ex. 4");
        entry.findViewById(R.id.printer_error_update_do_bt).performClick();
        // Checked without pumping: the new note is written to the database during the click, and
        // the screen finishes.
        assertEquals("page 3, ex. 4", DbQueries.getErrorBySubjectTime(1700000000000L).getErrorSubjectMore());
        assertTrue(entry.isFinishing());
    }

    /** With one day picked, a tapped entry opens itself, not the entry at that place in the whole list. */
    @Test
    public void entryTappedInAPickedDayOpensThatEntry() throws Exception {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(576, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        DbQueries.saveObject(new SubjectTable("Math", "/study_icon_math", new byte[]{1}));
        // The two entries' times are 100,000,000,000 ms apart, so they fall on different days.
        DbQueries.saveObject(new ErrorTable(1600000000000L, "Math", "page 1", png.toByteArray()));
        DbQueries.saveObject(new ErrorTable(1700000000000L, "Math", "page 3", png.toByteArray()));
        PrinterFtErrorActivity list = Robolectric.buildActivity(PrinterFtErrorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrinterFtErrorActivity.class).putExtra("error_name", "Math"))
                .setup().get();
        RecyclerView entries = list.findViewById(R.id.printer_function_error_rev);
        pumpUntil(() -> entries.getChildCount() == 2);
        // the day picker hands back the older entry's day
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(1600000000000L));
        EventBus.getDefault().post(new String[]{PrinterFtErrorUpdateSelectSubActivity.DATE_SELECTED_RESULT, day});
        // After the pick, only the older entry stays in the list.
        pumpUntil(() -> entries.getChildCount() == 1);

        entries.getChildAt(0).performClick();
        PrinterFtErrorUpdateActivity entry = Robolectric.buildActivity(PrinterFtErrorUpdateActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        EditText note = entry.findViewById(R.id.printer_error_update_other_et);
        // The note "page 1" shows that the tapped row opened the older entry.
        pumpUntil(() -> "page 1".equals(note.getText().toString()));
    }

    @Test
    public void doodleReplacesThePictureOfTheNewEntry() throws Exception {
        // The PT_CROP_EDIT_ADD extra starts the edit screen in add mode, where it takes its
        // picture from the EventBus.
        PrinterFtErrorEditActivity edit = Robolectric.buildActivity(PrinterFtErrorEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrinterFtErrorEditActivity.class)
                        .putExtra("PT_CROP_EDIT_ADD", true)).setup().get();
        EventBus.getDefault().post(Bitmap.createBitmap(576, 400, Bitmap.Config.ARGB_8888));
        ShadowLooper.idleMainLooper();
        ImageView picture = edit.findViewById(R.id.printer_error_edit_img);
        // The current picture object is kept so the doodle result can be told apart from it.
        Bitmap before = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // The first function option starts the doodle screen, which the test builds from the
        // queued intent.
        edit.findViewById(R.id.printer_error_edit_rgs_f1).performClick();
        CtbgTuYaActivity doodle = Robolectric.buildActivity(CtbgTuYaActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        doodle.findViewById(R.id.print_tuya_ok_bt_img).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(doodle.isFinishing());
        // After the doodle is confirmed, the edit screen shows a different Bitmap object than
        // before.
        assertNotSame(before, ((BitmapDrawable) picture.getDrawable()).getBitmap());
    }
}
