package com.pritarel.ilabel.ui.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.dao.DbQueries;
import com.pritarel.ilabel.ui.main.HomePicDetailActivity;
import com.pritarel.ilabel.ui.main.MainActivity;
import com.pritarel.ilabel.ui.main.device.activity.MyDrawWorksActivity;
import com.pritarel.ilabel.util.AppUtils;
import com.pritarel.ilabel.widget.drawpadview.SketchpadView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Canvas drawing from the device tab: draw, save, find it among the drawing works and replay it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasDrawJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /** A stroke drawn with a thicker pen is saved as picture and record, listed in the works and replayed. */
    @Test
    public void drawingIsSavedListedAndReplayed() throws Exception {
        Activity main = start(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("user_pt_type", 9520).putExtra("user_pt_jump_main", true));
        main.findViewById(R.id.rl_device_function_8).performClick();
        NewCanvasDrawActivity canvas = open(NewCanvasDrawActivity.class);
        pump(() -> false, 1500); // the recovery check finds no cache

        // the pen settings: a tap on the selected pen opens them; leaving them sets the size
        canvas.findViewById(R.id.c_draw_fun2).performClick();
        pump(() -> false, 400); // clicks closer than 300 ms count once
        canvas.findViewById(R.id.c_draw_fun2).performClick();
        DrawPenSetActivity pen = open(DrawPenSetActivity.class);
        ((SeekBar) pen.findViewById(R.id.draw_pen_set_seekBar_size)).setProgress(30);
        pen.onBackPressed();
        pump(() -> false, 100);

        SketchpadView pad = canvas.findViewById(R.id.c_draw_image);
        int y = pad.getHeight() / 2;
        stroke(pad, pad.getWidth() / 4f, y, pad.getWidth() * 3 / 4f, y);
        canvas.findViewById(R.id.c_draw_save_image).performClick();
        assertTrue(pump(() -> DbQueries.getDrawByPicName(savedPath()) != null, 5000));
        String path = savedPath();
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertNotNull(saved);
        int cy = saved.getHeight() / 2;
        assertEquals(Color.BLACK, saved.getPixel(saved.getWidth() / 2, cy + 10)); // 30 px wide, not the 6 px default
        assertEquals(Color.WHITE, saved.getPixel(saved.getWidth() / 2, cy + 40));

        // the drawing works list it; its detail replays the stroke
        main.findViewById(R.id.rl_device_function_10).performClick();
        MyDrawWorksActivity works = open(MyDrawWorksActivity.class);
        RecyclerView grid = works.findViewById(R.id.my_writer_works_recycler_view);
        assertTrue(pump(() -> grid.getChildCount() == 1, 2000));
        grid.getChildAt(0).performClick();
        HomePicDetailActivity detail = open(HomePicDetailActivity.class);
        detail.findViewById(R.id.show_draw_play_image).performClick();
        PlayDrawActivity play = open(PlayDrawActivity.class);
        SketchpadView replay = play.findViewById(R.id.play_draw_image);
        assertTrue(pump(() -> replay.getmUndoRedoStack().getPens().size() == 1 && !replay.getmUndoRedoStack().isPlaying(), 5000));
        Bitmap replayed = replay.getFinalCanvasSnapshot();
        int black = 0;
        for (int y2 = 0; y2 < replayed.getHeight(); y2++) {
            black += replayed.getPixel(replayed.getWidth() / 2, y2) == Color.BLACK ? 1 : 0;
        }
        assertTrue(black > 10); // the thick stroke, not a hairline
    }

    private String savedPath() {
        String feed = AppUtils.getPreference(app, "FEED_INFO");
        return feed.isEmpty() ? null : JSON.parseArray(feed, String.class).get(0);
    }

    private static void stroke(View pad, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            float f = i / (actions.length - 1f);
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], x1 + (x2 - x1) * f, y1 + (y2 - y1) * f, 0);
            pad.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Waits for the app to start the given screen, then starts it as the system would. */
    private <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        assertTrue(screen.getSimpleName(), pump(() -> {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                next[0] = intent;
            }
            return next[0] != null;
        }, 5000));
        return start(screen, next[0]);
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) throws InterruptedException {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        pump(() -> false, 300);
        return controller.get();
    }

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
