/*
 * Drives the device tab's editors through the real screens under Robolectric. Each test starts
 * MainActivity, clicks a function tile, and follows the screens the app launches: open catches
 * each launch intent and start builds that activity. pump advances the main looper in 10 ms steps
 * and also sleeps in real time, so background threads can finish while a condition is checked each
 * step. Every controller built is kept in screens for tearDown. While the test object is
 * registered, the Bitmap subscriber collects pictures posted on the EventBus, which is how the
 * crop result is seen.
 */
package com.pritarel.ilabel.ui.main.device.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.pritarel.ilabel.widget.printeredit.LPStickerView;
import com.pritarel.ilabel.widget.printeredit.ZoomFramelayout;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.ErrorTable;
import com.pritarel.ilabel.bean.SubjectTable;
import com.pritarel.ilabel.dao.DbQueries;
import com.pritarel.ilabel.ui.bt.ConnectPrinterActivity;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.ui.main.MainActivity;
import com.pritarel.ilabel.ui.printer.errors.PrinterFtErrorUpdateActivity;
import com.pritarel.ilabel.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The device tab's editors: creative drawing, image edit, and the printer works. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingEditorJobsTest {
    /**
     * The Robolectric application; its shadow queues the activities the app starts, and it is the
     * context for reading the FEED_INFO preference.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by start in build order, so tearDown closes every screen the test opened.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Only gets pictures between register and unregister, so it holds exactly what the crop step
     * posts.
     */
    private final List<Bitmap> posted = new ArrayList<>();

    /**
     * EventBus calls this for each posted Bitmap, but only while this test object is registered.
     */
    @Subscribe
    public void onEvent(Bitmap bitmap) {
        posted.add(bitmap);
    }

    @After
    public void tearDown() {
        // Pausing, stopping and destroying each screen keeps activities built in one test from
        // staying alive in the next.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /** A typed text sticker is saved to the album (recorded for the drawing works) and, without a printer, goes to the connect screen to print. */
    @Test
    public void creativeDrawingTextIsSavedAndPrinted() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1)); // no dialog of an earlier test holds this one back
        Activity main = start(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("user_pt_type", 9520).putExtra("user_pt_jump_main", true));
        // The click does not open the editor directly; open waits up to 5 s for the intent
        // MainActivity queues and then builds that screen.
        main.findViewById(R.id.rl_device_function_2).performClick();
        CreativeDrawingActivity drawing = open(CreativeDrawingActivity.class);

        drawing.findViewById(R.id.rb_creative_drawing_functions6).performClick();
        // The condition never holds, so this just runs 300 ms of looper time for the new sticker
        // to be added.
        pump(() -> false, 300);
        ViewGroup canvas = drawing.findViewById(R.id.fl_creative_drawing);
        assertEquals(1, canvas.getChildCount());
        // a double tap on the new sticker opens the text input
        View text = ((ViewGroup) canvas.getChildAt(0)).getChildAt(0);
        // Two taps of 20 ms each, with the looper idled after each one, register on the sticker as
        // a double tap.
        tap(text);
        tap(text);
        // The text input is the most recent dialog shown.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_sticker_txt_input)).setText("HELLO");
        // Text typed in the dialog goes straight into the sticker's own EditText.
        assertEquals("HELLO", ((EditText) text).getText().toString());
        input.dismiss();

        drawing.findViewById(R.id.iv_creative_drawing_save).performClick();
        // Saving records the picture's path in the FEED_INFO preference as a JSON array; this
        // waits up to 2 s for the preference to be written.
        assertTrue(pump(() -> !AppUtils.getPreference(app, "FEED_INFO").isEmpty(), 2000));
        // The first element of the array is the file just saved.
        String path = JSON.parseArray(AppUtils.getPreference(app, "FEED_INFO"), String.class).get(0);
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertNotNull(saved);
        assertTrue(darkPixels(saved) > 10); // the text; an empty sticker leaves it all white

        pump(() -> false, 1100); // save and print share a one-second guard
        drawing.findViewById(R.id.iv_creative_drawing_print).performClick();
        // With no printer connected, print launches the connect screen; open fails the test if
        // that intent does not arrive within 5 s.
        open(ConnectPrinterActivity.class);
        // The print preview keeps the saved picture's width.
        assertEquals(saved.getWidth(), PrintState.previewBitmap.getWidth());
        assertTrue(darkPixels(PrintState.previewBitmap) > 10);
    }

    /** A photo picked from the album is cropped, gets a red text sticker, and is saved to the album. */
    @Test
    public void editedImageIsCroppedLetteredAndSaved() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        // A 300x200 light-grey PNG in the cache directory serves as the album photo.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.LTGRAY);
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity main = start(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("user_pt_type", 9520).putExtra("user_pt_jump_main", true));
        // This tile first shows a chooser alert dialog; the 100 ms pump lets it appear.
        main.findViewById(R.id.rl_device_function_6).performClick();
        pump(() -> false, 100);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // the album
        // The app's gallery request is taken from the started-for-result queue and answered with
        // the file's Uri, as the gallery would answer it.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        LpEditImgActivity edit = open(LpEditImgActivity.class);
        ZoomFramelayout canvas = edit.findViewById(R.id.zf_le_image_canvas);
        // The canvas already holds the decoded photo.
        assertNotNull(canvas.getBitmap());

        // crop: the picture goes to the crop screen and the cropped one comes back
        EventBus.getDefault().register(this);
        edit.findViewById(R.id.rg_functions_4).performClick();
        LpImgCropActivity crop = open(LpImgCropActivity.class);
        crop.findViewById(R.id.iv_lp360_crop_done).performClick();
        // Waits up to 3 s for the crop screen to close itself after posting.
        assertTrue(pump(crop::isFinishing, 3000));
        EventBus.getDefault().unregister(this);
        // The last bitmap posted is the crop result; the aspect-ratio check at the end compares
        // against it.
        Bitmap cropped = posted.get(posted.size() - 1);

        // a text sticker, coloured red in the colour screen
        edit.findViewById(R.id.rg_functions_5).performClick();
        // 400 ms of looper time lets the text panel switch take effect before the add button is
        // used.
        pump(() -> false, 400);
        edit.findViewById(R.id.rb_add).performClick();
        pump(() -> false, 400);
        ((EditText) ((ViewGroup) canvas.getForegroundSticker()).getChildAt(0)).setText("HELLO");
        // dragged slowly up, a few pixels a move, the sticker follows the finger to the top edge
        View sticker = canvas.getForegroundSticker();
        sticker.draw(new Canvas(Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888)));
        // Trace of the drag: DOWN at the centre, then five MOVEs 20 ms apart, each 6 px higher,
        // then UP 30 px above the start; the small steps keep each move within what the sticker
        // follows.
        float midX = sticker.getWidth() / 2f, midY = sticker.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, midX, midY, 0));
        for (int i = 1; i <= 5; i++) {
            sticker.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, midX, midY - 6 * i, 0));
        }
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, midX, midY - 30, 0));
        assertEquals(0, sticker.getTop());
        // the scale handle pulled a quarter of the way in toward the close handle's inner corner
        // scales the sticker by 3/4, wherever the canvas sits on the screen
        View closeHandle = ((ViewGroup) sticker).getChildAt(1);
        // The close handle sits at the sticker's top-left, so the sticker's screen position plus
        // the handle's measured size gives the handle's inner corner in screen coordinates.
        int[] at = new int[2];
        sticker.getLocationOnScreen(at);
        float cornerX = at[0] + closeHandle.getMeasuredWidth(), cornerY = at[1] + closeHandle.getMeasuredHeight();
        float scale = ((LPStickerView) sticker).getScale();
        View scaleHandle = ((ViewGroup) sticker).getChildAt(2);
        // The finger goes from (corner+200, corner+80) to (corner+150, corner+60); both offsets
        // shrink by a quarter, so the distance to the corner becomes 3/4 of what it was, and the
        // assertion expects the scale times 0.75 within 0.01.
        scaleHandle.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_DOWN, cornerX + 200, cornerY + 80, 0));
        scaleHandle.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_MOVE, cornerX + 150, cornerY + 60, 0));
        scaleHandle.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, cornerX + 150, cornerY + 60, 0));
        assertEquals(scale * 0.75f, ((LPStickerView) sticker).getScale(), 0.01f);
        edit.findViewById(R.id.rb_text_color).performClick();
        pump(() -> false, 100);
        // The colour screen is started for result; the test builds it from the captured intent and
        // later returns its result by hand.
        Intent colorIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        LpEditColorHSVActivity color = start(LpEditColorHSVActivity.class, colorIntent);
        // the palette's red
        RecyclerView palette = color.findViewById(R.id.color_add_normal_recyclerView);
        // Waits until at least seven swatches are laid out, so that index 6 exists.
        assertTrue(pump(() -> palette.getChildCount() > 6, 1000));
        palette.getChildAt(6).performClick();
        color.findViewById(R.id.draw_add_color_hsv_ok).performClick();
        assertTrue(pump(color::isFinishing, 1000));
        // Passes the colour screen's result code and data to the editor, standing in for the
        // system's result delivery.
        shadowOf(edit).receiveResult(colorIntent, shadowOf(color).getResultCode(), shadowOf(color).getResultIntent());

        edit.findViewById(R.id.iv_le_edit_done).performClick();
        pump(() -> false, 400);
        // Done shows a confirmation dialog; its OK button performs the save.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_tv).performClick();
        open(MyDrawWorksActivity.class); // saved, the editor hands over to the works
        String path = JSON.parseArray(AppUtils.getPreference(app, "FEED_INFO"), String.class).get(0);
        Bitmap saved = BitmapFactory.decodeFile(path);
        // Counts pixels with red above 200 and green below 80, which only the red text produces on
        // the grey photo.
        int redPixels = 0;
        for (int y = 0; y < saved.getHeight(); y++) {
            for (int x = 0; x < saved.getWidth(); x++) {
                int c = saved.getPixel(x, y);
                redPixels += Color.red(c) > 200 && Color.green(c) < 80 ? 1 : 0;
            }
        }
        assertTrue(redPixels > 10);
        // the crop's proportions (the picture is fitted to the screen's width)
        assertEquals(cropped.getWidth() / (float) cropped.getHeight(), saved.getWidth() / (float) saved.getHeight(), 0.02f);
        // The editor closes itself once it has handed over to the works screen.
        assertTrue(edit.isFinishing());
    }

    /** The printer works list each subject's entries; an entry opened from there and deleted leaves the list and the database. */
    @Test
    public void printerWorksListAndDeleteEntriesBySubject() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        // Seeds two subjects and three entries, each keyed by its time: Math has 1000, Art has
        // 2000 and 3000.
        DbQueries.saveObject(new SubjectTable("Math", "/study_icon_math", new byte[]{1}));
        DbQueries.saveObject(new SubjectTable("Art", "/study_icon_book", new byte[]{1}));
        DbQueries.saveObject(new ErrorTable(1000L, "Math", "p. 1", new byte[]{1}));
        DbQueries.saveObject(new ErrorTable(2000L, "Art", "p. 2", new byte[]{1}));
        DbQueries.saveObject(new ErrorTable(3000L, "Art", "p. 3", new byte[]{1}));
        Activity main = start(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("user_pt_type", 9520).putExtra("user_pt_jump_main", true));
        // The ninth tile launches the printer works screen.
        main.findViewById(R.id.rl_device_function_9).performClick();
        MyPrinterWorksActivity works = open(MyPrinterWorksActivity.class);
        RecyclerView subjects = works.findViewById(R.id.rcv_pt_funcs_null_subjects);
        RecyclerView entries = works.findViewById(R.id.printer_function_error_rev);
        // Expects both subjects to be listed and the first one, Math with its single entry, to be
        // selected to begin with.
        assertTrue(pump(() -> subjects.getChildCount() == 2 && entries.getAdapter().getItemCount() == 1, 2000));

        subjects.getChildAt(1).performClick(); // Art: newest first
        assertTrue(pump(() -> entries.getAdapter().getItemCount() == 2, 2000));
        // The top row is the newest Art entry, time 3000, whose note is "p. 3".
        entries.getChildAt(0).performClick();
        PrinterFtErrorUpdateActivity entry = open(PrinterFtErrorUpdateActivity.class);
        EditText note = entry.findViewById(R.id.printer_error_update_other_et);
        assertTrue(pump(() -> "p. 3".equals(note.getText().toString()), 1000));

        // This option asks for confirmation through a dialog, and the next click accepts it.
        entry.findViewById(R.id.printer_error_update_rgs_f3).performClick();
        pump(() -> false, 100);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_tv).performClick();
        // The entry has to be gone both from the list and from the database.
        assertTrue(pump(() -> entries.getAdapter().getItemCount() == 1 && DbQueries.getErrorBySubjectTime(3000L) == null, 2000));
        assertEquals(1, DbQueries.countErrorsBySubjectName("Art"));
        pump(() -> false, 500); // the entry screen's own count update runs in the background
        // The subject's stored count now matches the one entry that remains.
        assertEquals(1, DbQueries.getSubjectByName("Art").getErrorSubjectNum());
    }

    /**
     * Samples every second pixel in both directions, about a quarter of them, and counts those
     * whose low byte (the blue channel of the ARGB value) is below 128; an all-white picture gives
     * 0.
     */
    private static int darkPixels(Bitmap bitmap) {
        int dark = 0;
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                dark += (bitmap.getPixel(x, y) & 0xFF) < 128 ? 1 : 0;
            }
        }
        return dark;
    }

    /**
     * Sends a DOWN and an UP at view-local (10, 10), 20 ms apart, straight to the view, recycles
     * both events, then idles the looper so click and gesture callbacks run before returning.
     */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 10, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the app to start the given screen, then starts it as the system would. */
    private <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        // A one-slot array lets the lambda record the intent, since a captured local variable
        // cannot be reassigned.
        Intent[] next = new Intent[1];
        assertTrue(screen.getSimpleName(), pump(() -> {
            // Each poll takes an intent off the app's started queue, so intents for other screens
            // are consumed and dropped; the screen's simple name is the failure message.
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                next[0] = intent;
            }
            return next[0] != null;
        }, 5000));
        return start(screen, next[0]);
    }

    /**
     * setup runs the activity through create, start and resume; the controller is registered for
     * tearDown, and 300 ms of looper time lets posted work run.
     */
    private <T extends Activity> T start(Class<T> screen, Intent intent) throws InterruptedException {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        pump(() -> false, 300);
        return controller.get();
    }

    /**
     * Checks the condition before each step, then moves the looper clock 10 ms and sleeps 10 ms of
     * real time; for example, millis 300 allows up to 30 steps and then a final check. With a
     * condition that never holds, it simply runs the clock for that long.
     */
    private static boolean pump(BooleanSupplier condition, long millis) throws InterruptedException {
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
