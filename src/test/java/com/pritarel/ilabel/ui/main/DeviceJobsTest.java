/*
 * Drives the device tab's screens in Robolectric, passing each screen's started intent or result
 * on to the next by hand, and records what the screens post on the default EventBus so the tests
 * can check it. The test class registers itself for every test, so `onEvent` collects two kinds of
 * event into `events`: string arrays, flattened to text, and bitmaps. `idle` and `waitFor` run the
 * paused main looper so posted work and background results reach the screens. One test follows a
 * manual model pick, one deletes a drawing after a confirmation dialog, and one crops a photo and
 * then draws a stroke on it.
 */
package com.pritarel.ilabel.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.DrawTable;
import com.pritarel.ilabel.dao.DbQueries;
import com.pritarel.ilabel.ui.bt.AddDeviceActivity;
import com.pritarel.ilabel.ui.bt.ManualSelectActivity;
import com.pritarel.ilabel.ui.draw.FlipDrawActivity;
import com.pritarel.ilabel.ui.draw.FlipPhotoActivity;
import com.pritarel.ilabel.ui.main.device.activity.LpImgCropActivity;
import com.pritarel.ilabel.widget.drawpadview.SketchpadView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs of the device tab's screens: picking a model by hand, deleting a drawing, cropping a photo. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Copy-on-write because EventBus delivers on the posting thread by default, so background work
     * can add events while the test thread streams over the list.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(String[] event) {
        // A one-element array still gets the colon, so {"x"} is recorded as "x:"; a delete post of
        // {"PIC_main.delete", path} becomes the "PIC_main.delete:" + path checked in the delete
        // test.
        events.add(event[0] + ":" + (event.length > 1 ? event[1] : ""));
    }

    @Subscribe
    public void onEvent(Bitmap bitmap) {
        events.add(bitmap);
    }

    @Before
    public void setUp() {
        // Registration must happen before any screen is built, or events posted during setup are
        // lost.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus outlives the test, so without this it would keep delivering to this old
        // instance in later tests.
        EventBus.getDefault().unregister(this);
    }

    /** A model picked from the manual list goes back through the add-device screen as the type. */
    @Test
    public void manualPickReturnsTheModel() {
        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class, new Intent(ctx, AddDeviceActivity.class)
                .putExtra("user_pt_jump_main", true).putExtra("user_pt_type", 1)).setup().get();
        add.findViewById(R.id.cv_add_device_ble_manual).performClick();
        idle();
        // The recorded intent is kept so the result can be fed back against the same request at
        // the receiveResult call.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;

        ManualSelectActivity manual = Robolectric.buildActivity(ManualSelectActivity.class, pick).setup().get();
        idle();
        RecyclerView list = manual.findViewById(R.id.rl_manual_add_device);
        // The manual list shows exactly one row per entry of the manual_add_device string array.
        assertEquals(ctx.getResources().getStringArray(R.array.manual_add_device).length, list.getAdapter().getItemCount());
        // Selecting the fourth row (position 3) must yield "WP95102" on confirm; the row has to be
        // bound already, or the view holder lookup gives null.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        manual.findViewById(R.id.cv_manual_add_confirm).performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(manual).getResultCode());
        Intent picked = shadowOf(manual).getResultIntent();
        assertEquals("WP95102", picked.getStringExtra("deviceType"));

        // Robolectric does not route results between activities, so the picker's result is handed
        // to the add screen by hand.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, picked);
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The add screen passes the picked type on as the number 95102 and finishes itself.
        assertEquals(95102, shadowOf(add).getResultIntent().getIntExtra("DO_SWITCH_PT_TYPE", 0));
        assertTrue(add.isFinishing());
    }

    /** Deleting a drawing after confirming removes its record and tells the lists. */
    @Test
    public void deletingADrawingRemovesItsRecord() throws Exception {
        // Both files exist on disk, but only the first gets a database record, and clickPosition 0
        // makes it the one shown and deleted.
        String first = picture("a.png");
        String second = picture("b.png");
        DbQueries.saveObject(new DrawTable(100, 100, 0L, first, first, 10));
        HomePicDetailActivity detail = Robolectric.buildActivity(HomePicDetailActivity.class, new Intent(ctx, HomePicDetailActivity.class)
                .putStringArrayListExtra("imgStrs", new ArrayList<>(Arrays.asList(first, second)))
                .putExtra("clickPosition", 0).putExtra("showTitleLayout", true)).setup().get();
        idle();
        assertNotNull(DbQueries.getDrawByPicName(first));

        detail.findViewById(R.id.show_delete_image).performClick();
        idle();
        // The confirmation is the most recent dialog, so no other dialog may open between the
        // click and this lookup.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_ok_tv).performClick();
        idle();
        assertNull(DbQueries.getDrawByPicName(first));
        // The list entry is the flattened form built in onEvent: the event name, a colon and the
        // deleted path.
        assertTrue(events.contains("PIC_main.delete:" + first));
    }

    /** The flip screen opens the crop screen on its photo; the crop comes back to it, and edit draws on its sketch. */
    @Test
    public void flipPhotoCropsThroughTheCropScreen() throws Exception {
        String photo = picture("photo.png");
        FlipPhotoActivity flip = Robolectric.buildActivity(FlipPhotoActivity.class, new Intent(ctx, FlipPhotoActivity.class)
                .putExtra("imageType", 6002).putExtra("imagePath", photo)).setup().get();
        idle();
        // The flip screen starts the crop screen as soon as it is set up, with no click needed.
        Intent cropIntent = shadowOf(flip).getNextStartedActivity();
        assertEquals(LpImgCropActivity.class.getName(), cropIntent.getComponent().getClassName());

        // The crop screen decodes its photo in the background and shows it once laid out; a pipe
        // in the photo's place holds the decode until the screen has its size.
        String pathKey = "com.pritarel.ilabel.ui.fragment.device.LpImgCropActivity.MUBAN_TO_CROP_IMG_PATH";
        assertEquals(photo, cropIntent.getStringExtra(pathKey));
        // A named pipe makes the crop screen's background read block until the test writes the
        // photo; this needs a host with mkfifo.
        File pipe = new File(ctx.getFilesDir(), "pipe.png");
        new ProcessBuilder("mkfifo", pipe.getAbsolutePath()).start().waitFor();
        // The original path is overwritten in the intent so the crop screen reads from the pipe
        // instead.
        cropIntent.putExtra(pathKey, pipe.getAbsolutePath());
        LpImgCropActivity crop = Robolectric.buildActivity(LpImgCropActivity.class, cropIntent).setup().get();
        idle();
        // Opening a pipe for writing blocks until a reader opens it, so this must come after the
        // crop screen has started its read, or the test hangs here.
        try (FileOutputStream out = new FileOutputStream(pipe)) {
            Files.copy(new File(photo).toPath(), out);
        }
        // Gives the background decode time to finish before the looper runs the posted results.
        Thread.sleep(500);
        idle();
        crop.findViewById(R.id.iv_lp360_crop_done).performClick();
        // The crop result arrives as a Bitmap on the bus; waitFor polls for up to about 5 s.
        waitFor(() -> events.stream().anyMatch(e -> e instanceof Bitmap));
        assertTrue(crop.isFinishing());
        Bitmap cropped = (Bitmap) events.stream().filter(e -> e instanceof Bitmap).findFirst().get();
        ImageView shown = flip.findViewById(R.id.crop_croped_image);
        // Only the width is compared, enough to show the posted crop is what the flip screen
        // displays.
        assertEquals(cropped.getWidth(), ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

        // Edit opens the sketch for drawing: a fresh drawing screen takes strokes at once.
        flip.findViewById(R.id.crop_edit_image).performClick();
        // Edit starts the drawing screen after some queued work, so the application's record of
        // started activities is polled up to 20 times at 50 ms, about 1 s.
        Intent drawIntent = null;
        for (int i = 0; i < 20 && drawIntent == null; i++) {
            Thread.sleep(50);
            idle();
            drawIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(FlipDrawActivity.class.getName(), drawIntent.getComponent().getClassName());
        FlipDrawActivity draw = Robolectric.buildActivity(FlipDrawActivity.class, drawIntent).setup().get();
        idle();
        SketchpadView pad = draw.findViewById(R.id.draw_image);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // The touch points step across the pad at 1/6, 2/6, 3/6 and 4/6 of its width on the
            // middle line, 20 ms apart, making one stroke from down to up.
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], pad.getWidth() * (1 + i) / 6f, pad.getHeight() / 2f, 0);
            pad.dispatchTouchEvent(e);
            e.recycle();
        }
        // One down-to-up gesture must leave exactly one pen on the undo stack.
        assertEquals(1, pad.getmUndoRedoStack().getPens().size());
    }

    /**
     * Writes an 80×60 solid blue PNG into the app's files directory, replacing any file of that
     * name, and returns its absolute path.
     */
    private String picture(String name) throws Exception {
        File file = new File(ctx.getFilesDir(), name);
        Bitmap bmp = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static void idle() {
        // Runs main-looper tasks due within the next second of its clock, moving the clock
        // forward, so delayed posts also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Polls up to 100 times, 50 ms apart, idling the main looper each round so posted callbacks
     * run, and then asserts so a timeout fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
