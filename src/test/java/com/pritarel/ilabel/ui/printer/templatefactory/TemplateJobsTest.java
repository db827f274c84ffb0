/*
 * Robolectric tests that carry each template editor (sticky note, to-do list, both schedule
 * tables, visiting card) to the print preview, and carry the preview through the print settings to
 * print data on the EventBus. Tests that watch the bus register this instance; its onEvent methods
 * collect string events, the first element of string arrays and byte[][] payloads into posted, and
 * tearDown unregisters after each test. Printer replies are simulated by posting a string array
 * whose first element is "VSON_BLE_DO_PRINT_CHECK_OK". Shared static PrintState fields are set
 * directly where a test needs one printer setup.
 */
package com.pritarel.ilabel.ui.printer.templatefactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.dao.DbQueries;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.ui.printer.PrinterPrintSetActivity;
import com.pritarel.ilabel.ui.printer.PrinterShowPrintPicActivity;
import com.pritarel.ilabel.ui.printer.templatefactory.print.PreviewPageActivity;
import com.pritarel.ilabel.ui.printer.templatefactory.schedule.activity.CustomScheduleManageActivity;
import com.pritarel.ilabel.ui.printer.templatefactory.schedule.activity.EditableScheduleTableActivity;
import com.pritarel.ilabel.ui.printer.templatefactory.schedule.activity.ScheduleTableActivity;
import com.pritarel.ilabel.ui.printer.templatefactory.stickynote.StickyNoteActivity;
import com.pritarel.ilabel.ui.printer.templatefactory.todolist.activity.TodoListActivity;
import com.pritarel.ilabel.ui.printer.templatefactory.visitingcard.VisitingCardEditActivity;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The template factory's editors end in the print preview, and the preview ends in print data. */
@RunWith(RobolectricTestRunner.class)
public class TemplateJobsTest {
    /**
     * A copy-on-write list, so events added while a stream or contains call reads it cause no
     * ConcurrentModificationException.
     */
    private final List<Object> posted = new CopyOnWriteArrayList<>();

    /**
     * Only the first element is kept, so a string-array event and a plain string event can both be
     * checked with contains.
     */
    @Subscribe
    public void onEvent(String[] event) {
        posted.add(event[0]);
    }

    @Subscribe
    public void onEvent(String event) {
        posted.add(event);
    }

    /**
     * The whole payload is stored; previewPrintGoesThroughSettingsToPrintData waits for one of
     * these.
     */
    @Subscribe
    public void onEvent(byte[][] data) {
        posted.add(data);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * setup drives the activity through create, start and resume, so its views can be clicked at
     * once.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Intent started(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Polls at most 300 rounds, each advancing the main looper by 20 ms and sleeping 10 ms of real
     * time so other threads can post; after about 3 s real time the final check fails the test.
     */
    private static void pumpUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void stickyNotePickedInTheFactoryIsPrintedToThePreview() {
        TemplateFactoryActivity factory = open(TemplateFactoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TemplateFactoryActivity.class));
        ShadowLooper.idleMainLooper();
        RecyclerView templates = factory.findViewById(R.id.rv_sticky_note_template);
        // Row 2 is sent as sticky_note_style 2.
        templates.getChildAt(2).performClick();
        Intent editor = started(factory, StickyNoteActivity.class);
        assertEquals(2, editor.getIntExtra("sticky_note_style", -1));

        StickyNoteActivity note = open(StickyNoteActivity.class, editor);
        ShadowLooper.idleMainLooper();
        ((EditText) note.findViewById(R.id.et_content)).setText("Water the plants");
        note.findViewById(R.id.iv_sticky_note_print).performClick();
        Bitmap saved = BitmapFactory.decodeFile(started(note, PreviewPageActivity.class).getStringExtra("print_preview_pic_path"));
        // The saved width equals layout_content's width, which shows that the picture is rendered
        // from that view.
        assertEquals(note.findViewById(R.id.layout_content).getWidth(), saved.getWidth());
    }

    @Test
    public void editableTableCellTakesTheChosenCourseAndIsPrinted() {
        EditableScheduleTableActivity table = open(EditableScheduleTableActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditableScheduleTableActivity.class));
        ShadowLooper.idleMainLooper();
        ((RecyclerView) table.findViewById(R.id.rv_course)).getChildAt(1).performClick();
        ViewGroup grid = table.findViewById(R.id.main_table);
        ViewGroup column = (ViewGroup) grid.getChildAt(1);
        TextView cell = (TextView) column.getChildAt(1);
        // x is centred on the column in grid coordinates; y is centred on the cell, using the
        // cell's top inside its column.
        float x = column.getLeft() + column.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down event and an up event 50 ms later at the same point go through the grid's own
        // touch handling, not through a click on the cell.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(table.getResources().getStringArray(R.array.primary_school)[1], cell.getText().toString());
        // Run after the cell check, because it switches the course list to another stage.
        assertMiddleStageListsMiddleSchoolCourses(table);

        table.findViewById(R.id.iv_editiable_schedule_table_print).performClick();
        Bitmap saved = BitmapFactory.decodeFile(started(table, PreviewPageActivity.class).getStringExtra("print_preview_pic_path"));
        // The picture is as wide as the whole grid, so the full table is captured.
        assertEquals(grid.getWidth(), saved.getWidth());
    }

    @Test
    public void todoItemsArePrintedToThePreview() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TodoListActivity.class)
                .putExtra("list_todo_style", 1).putExtra("list_todo_item_style", 1);
        TodoListActivity todo = open(TodoListActivity.class, intent);
        ShadowLooper.idleMainLooper();
        EditText input = todo.findViewById(R.id.et_input_content);
        for (String item : new String[]{"Buy milk", "Call mum"}) {
            // Each text is added only when tv_input is clicked, which gives the count of 2 below.
            input.setText(item);
            todo.findViewById(R.id.tv_input).performClick();
        }
        RecyclerView list = todo.findViewById(R.id.rv_todo_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Runs pending layout so the list rows exist before the content is captured.
        ShadowLooper.idleMainLooper();

        todo.findViewById(R.id.iv_todo_list_print).performClick();
        Intent preview = started(todo, PreviewPageActivity.class);
        Bitmap saved = BitmapFactory.decodeFile(preview.getStringExtra("print_preview_pic_path"));
        // The saved height equals ll_content's height, so the capture covers the whole list and
        // not just the visible screen.
        assertEquals(todo.findViewById(R.id.ll_content).getHeight(), saved.getHeight());

        PreviewPageActivity page = open(PreviewPageActivity.class, preview);
        ImageView shown = page.findViewById(R.id.iv_preview);
        assertEquals(saved.getHeight(), ((BitmapDrawable) shown.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void customCourseIsSavedListedAgainAndFillsTheTable() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleTableActivity.class)
                .putExtra("schedule_table_style", 1);
        ScheduleTableActivity table = open(ScheduleTableActivity.class, intent);
        // The add button opens a dialog; ShadowDialog returns the most recently shown one.
        table.findViewById(R.id.iv_add_course).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input_content)).setText("Robotics");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The typed name is stored as the first custom schedule in the database.
        assertEquals("Robotics", DbQueries.getAllCustomSchedules().get(0).scheduleName);

        CustomScheduleManageActivity manage = open(CustomScheduleManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomScheduleManageActivity.class));
        // A separate management screen reads the same store and lists exactly one course.
        assertEquals(1, ((RecyclerView) manage.findViewById(R.id.rv_manage_class)).getAdapter().getItemCount());

        // pick the first primary-school course, then tap the cell of Monday, class 1
        RecyclerView courses = table.findViewById(R.id.rv_course);
        ShadowLooper.idleMainLooper();
        courses.getChildAt(0).performClick();
        ViewGroup rows = table.findViewById(R.id.ll_conventional_content);
        TextView cell = (TextView) ((ViewGroup) rows.getChildAt(2)).getChildAt(2);
        // The first click fills the cell with the selected course; the second click on the same
        // cell empties it.
        cell.performClick();
        assertEquals(table.getResources().getStringArray(R.array.primary_school)[0], cell.getText().toString());
        cell.performClick();
        assertEquals("", cell.getText().toString());
        assertMiddleStageListsMiddleSchoolCourses(table);
    }

    /**
     * FIND_VIEWS_WITH_TEXT matches any view whose text contains "Middle", ignoring case; the first
     * match is clicked, and the course list must then hold as many rows as the middle_school
     * array.
     */
    private static void assertMiddleStageListsMiddleSchoolCourses(Activity table) {
        ArrayList<View> stage = new ArrayList<>();
        table.getWindow().getDecorView().findViewsWithText(stage, "Middle", View.FIND_VIEWS_WITH_TEXT);
        stage.get(0).performClick();
        assertEquals(table.getResources().getStringArray(R.array.middle_school).length,
                ((RecyclerView) table.findViewById(R.id.rv_course)).getAdapter().getItemCount());
    }

    /** Visiting card: a logo from the album is cropped square in the crop screen, and the card goes to the preview. */
    @Test
    public void albumLogoIsCroppedSquareAndTheCardPreviewed() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 300×200 picture, so a square crop must come out 200 on each side, the shorter
            // edge.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity card = open(VisitingCardEditActivity.class, new Intent().putExtra("visiting_card_style", 0));
        card.findViewById(R.id.iv_logo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // album
        Intent pick = shadowOf(card).getNextStartedActivity();
        shadowOf(card).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // An accepted picture is sent on to UCropActivity instead of being placed directly.
        Intent crop = started(card, UCropActivity.class);
        Activity cropScreen = open(UCropActivity.class, crop);
        ShadowLooper.idleMainLooper();
        // After confirming, the crop screen's result code and intent are passed back to the card
        // by hand, as the system would.
        findText(cropScreen.getWindow().getDecorView(), "\u2713").performClick();
        shadowOf(card).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        Bitmap logo = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_logo)).getDrawable()).getBitmap();
        // 200 × 200 equals the shorter side of the 300 × 200 source.
        assertEquals(200, logo.getWidth());
        assertEquals(200, logo.getHeight());

        card.findViewById(R.id.iv_visiting_card_edit_submit).performClick();
        Intent preview = started(card, PreviewPageActivity.class);
        assertTrue(new File(preview.getStringExtra("print_preview_pic_path")).exists());
    }

    /**
     * Same depth-first search as above: it returns the first TextView whose whole text equals
     * text, or null.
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

    /** A typed copy count past the limit, even one too long for a number, prints the limit. */
    @Test
    public void copiesTypedPastTheLimitPrintTheLimit() {
        // Opened without extras, so the list uses its default style.
        TodoListActivity todo = open(TodoListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TodoListActivity.class));
        ShadowLooper.idleMainLooper();
        todo.findViewById(R.id.iv_todo_list_print).performClick();
        PreviewPageActivity page = open(PreviewPageActivity.class, started(todo, PreviewPageActivity.class));
        page.findViewById(R.id.cv_preview_page_print).performClick();
        // Simulates the printer's reply to the check that the print click posts; only then does
        // the preview open the settings.
        EventBus.getDefault().post(new String[]{"VSON_BLE_DO_PRINT_CHECK_OK"});
        PrinterPrintSetActivity settings = open(PrinterPrintSetActivity.class, started(page, PrinterPrintSetActivity.class));
        // These shared static fields are set after the settings screen opens, and the copy limit
        // is read when print is clicked.
        PrintState.model = null; // a plain label printer: no cutter, no long-paper series
        PrintState.hasSerialNumber = false;
        PrintState.singleCopyOnly = false;

        EditText copies = settings.findViewById(R.id.printer_show_print_set_num_tv);
        // The over-long number comes first, so the field must handle text that would overflow an
        // int before the value of 500 arrives.
        copies.setText("99999999999");
        copies.setText("500");
        settings.findViewById(R.id.printer_show_set_print_bt).performClick();

        // Both typed values are above the limit, and the stored count ends at 10.
        assertEquals(10, PrintState.copyCount);
    }

    @Test
    public void previewPrintGoesThroughSettingsToPrintData() throws Exception {
        // Registered before any click, so the check event posted by the preview is captured.
        EventBus.getDefault().register(this);
        TodoListActivity todo = open(TodoListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TodoListActivity.class));
        ShadowLooper.idleMainLooper();
        todo.findViewById(R.id.iv_todo_list_print).performClick();
        PreviewPageActivity page = open(PreviewPageActivity.class, started(todo, PreviewPageActivity.class));

        page.findViewById(R.id.cv_preview_page_print).performClick();
        assertTrue(posted.contains("VSON_BLE_DO_PRINT_CHECK"));
        EventBus.getDefault().post(new String[]{"VSON_BLE_DO_PRINT_CHECK_OK"});
        PrinterPrintSetActivity settings = open(PrinterPrintSetActivity.class, started(page, PrinterPrintSetActivity.class));

        settings.findViewById(R.id.printer_show_set_print_bt).performClick();
        PrinterShowPrintPicActivity picture = open(PrinterShowPrintPicActivity.class,
                started(settings, PrinterShowPrintPicActivity.class));
        // Cleared so the checks below see only what follows the final print click.
        posted.clear();
        picture.findViewById(R.id.print_print_bt).performClick();
        // The second check reply lets the printing step start producing data.
        EventBus.getDefault().post(new String[]{"VSON_BLE_DO_PRINT_CHECK_OK"});
        // The byte[][] print data can arrive only after later looper rounds, so the test polls
        // instead of asserting at once.
        pumpUntil(() -> posted.stream().anyMatch(o -> o instanceof byte[][]));
        assertTrue(posted.contains("DO_FINAL_PRINT"));
    }
}
