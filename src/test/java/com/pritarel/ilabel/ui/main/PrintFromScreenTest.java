/*
 * Runs two end-to-end print paths with MainActivity alive and a Bluetooth printer attached through
 * StubPrinterBluetooth. Each then decodes what the printer last received and compares it with what
 * was drawn. Every screen is built from the intent the previous one started: open waits for that
 * intent, and start builds the screen and records its controller in screens. tearDown first tells
 * MainActivity to release the printer, then destroys every recorded screen and detaches the
 * printer. The first test connects from a scan; the second prints a saved label draft over a link
 * that MainActivity restores at start.
 */
package com.pritarel.ilabel.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.LabelDraftInfoTable;
import com.pritarel.ilabel.commons.base.PrefsHelper;
import com.pritarel.ilabel.dao.DbQueries;
import com.pritarel.ilabel.stubprinter.StubPrinter;
import com.pritarel.ilabel.stubprinter.StubPrinterBluetooth;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.ui.bt.BluetoothPrinterManager;
import com.pritarel.ilabel.ui.bt.ConnectPrinterActivity;
import com.pritarel.ilabel.ui.printer.PrinterPrintSetActivity;
import com.pritarel.ilabel.ui.printer.PrinterShowPrintPicActivity;
import com.pritarel.ilabel.ui.printer.label.activity.LabelDraftsActivity;
import com.pritarel.ilabel.ui.printer.label.activity.LabelEditActivity;
import com.pritarel.ilabel.ui.printer.label.activity.PrinterDraftDetailActivity;
import com.pritarel.ilabel.util.BitmapUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.IntBinaryOperator;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** A picture's print check, with MainActivity running and the stand-in printer attached. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintFromScreenTest {
    /**
     * Every controller built by start, in order, so tearDown can take each one through pause, stop
     * and destroy.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Set at the start of each test, because tearDown detaches it without a check.
     */
    private StubPrinter printer;

    @After
    public void tearDown() {
        EventBus.getDefault().post(MainActivity.ACTION_NO_RECEIVE); // MainActivity lets the printer go
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        // Detached last, after every screen that could still use it has been destroyed.
        printer.detach();
    }

    /** Not connected yet: the check opens the connect screen, the printer is picked, and the picture prints. */
    @Test
    public void picturePrintConnectsAndPutsItsBlackOnPaper() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The third argument, 384, matches the paper width asserted on the printed image.
        printer = StubPrinterBluetooth.attach("9520#0001122AABBCC", "00:11:22:AA:BB:CC", 384);
        // white 384x192 with a black block at x 96..287, y 48..143
        Bitmap picture = Bitmap.createBitmap(384, 192, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        // The block is 192 columns by 96 rows; a stride of 192 equals the block width, so
        // setPixels reads the array row by row without gaps.
        int[] block = new int[192 * 96];
        Arrays.fill(block, Color.BLACK);
        picture.setPixels(block, 0, 192, 96, 48, 192, 96);
        File file = new File(app.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // MainActivity runs first and stays running for the whole test; tearDown tells it to
        // release the printer.
        start(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("user_pt_type", 9520).putExtra("user_pt_jump_main", true));
        Activity detail = start(HomePicDetailActivity.class, new Intent(app, HomePicDetailActivity.class)
                .putExtra("showTitleLayout", true)
                .putStringArrayListExtra("imgStrs", new ArrayList<>(Collections.singletonList(file.getPath()))));
        // A condition that is never true turns pumpUntil into a fixed wait, here one second.
        pumpUntil(() -> false, 1000); // the picture loads
        detail.findViewById(R.id.show_share_print).performClick();

        // open also drops any other intents started before the connect screen's.
        open(ConnectPrinterActivity.class);
        // the scan lists the printer; picking it connects
        assertTrue(pumpUntil(() -> shadowOf(app).getLatestPopupWindow() != null, 20000));
        RecyclerView devices = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_scan_bt_result_recyview);
        // Exactly one row is expected, the attached printer, before it is clicked.
        assertTrue(pumpUntil(() -> devices.getChildCount() == 1, 2000));
        devices.getChildAt(0).performClick();

        // Picking the device leads to the print settings, whose print button moves on to the
        // preview.
        open(PrinterPrintSetActivity.class).findViewById(R.id.printer_show_set_print_bt).performClick();
        Activity preview = open(PrinterShowPrintPicActivity.class);
        pumpUntil(() -> false, 1500); // the preview is dithered before print is tapped
        preview.findViewById(R.id.print_print_bt).performClick();
        // Waits up to 20 seconds for the printer to record a print.
        assertTrue(pumpUntil(() -> printer.lastPrint() != null, 20000));

        // the block prints black; the white around it (darkened a little for photos) stays mostly white
        BufferedImage paper = ImageIO.read(printer.lastPrint());
        // The width must equal the 384 given to attach, and the height must cover at least the
        // picture's 192 rows.
        assertEquals(384, paper.getWidth());
        assertTrue(paper.getHeight() >= 192);
        int outside = 0;
        int outsideBlack = 0;
        for (int y = 0; y < 192; y++) {
            for (int x = 0; x < 384; x++) {
                // Only the low byte, the blue channel, is tested; a value below 128 counts as
                // black, which is enough when all channels match, as in a grey image.
                boolean black = (paper.getRGB(x, y) & 0xFF) < 128;
                // Inside the block every dot must print black, and the assert message names the
                // first dot that does not.
                if (x >= 96 && x < 288 && y >= 48 && y < 144) {
                    assertTrue("dot " + x + "," + y, black);
                } else {
                    outside++;
                    outsideBlack += black ? 1 : 0;
                }
            }
        }
        // Fewer than a fifth of the 55,296 outside dots may be black: 384 x 192 is 73,728 dots,
        // less 18,432 for the block, giving a limit of 11,059.
        assertTrue(outsideBlack < outside / 5);
    }

    /** A 40 x 30 mm label saved as a draft prints whole from the draft's screen, the way it was drawn. */
    @Test
    public void draftPrintsWhole() throws Exception {
        // The editor lays its text panel out again after every layout: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        // The same address is stored as the last connected printer, so MainActivity reconnects to
        // it by itself and no connect screen appears in this path.
        printer = StubPrinterBluetooth.attach("9509#0001122AABBCC", "00:11:22:AA:BB:CC", 384);
        PrefsHelper.setLastConnectPrinter(app, "00:11:22:AA:BB:CC", 0);
        start(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("user_pt_type", 95101).putExtra("user_pt_jump_main", true));
        // Up to 10 seconds for MainActivity's start to restore the link.
        assertTrue(pumpUntil(() -> BluetoothPrinterManager.getInstance().isConnected(), 10000));

        // A new 40 by 30 mm gap label, square, with no rotation.
        Activity editor = start(LabelEditActivity.class, new Intent(app, LabelEditActivity.class)
                .putExtra("label_create_device", "9509").putExtra("label_create_name", "Tag")
                .putExtra("label_create_width", 40f).putExtra("label_create_height", 30f)
                .putExtra("label_create_paper_type", Constant.LabelPaperType.gap)
                .putExtra("label_create_paper_shape", Constant.LabelPaperShape.square)
                .putExtra("label_create_rotate", Constant.LabelPrintRotate.no));
        // Fixed waits advance the clock, and with the choreographer paused that is what lets the
        // editor's frames run before each click.
        pumpUntil(() -> false, 400);
        // Adds a text component, so the label has ink for the row comparison at the end.
        editor.findViewById(R.id.ll_tl_label_edit_component_bar_menu_text).performClick();
        pumpUntil(() -> false, 400);
        editor.findViewById(R.id.ll_label_edit_bottom_bar_save).performClick();
        // Save opens a dialog, and the draft is written only after that dialog's own save view is
        // clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_label_edit_save).performClick();
        // The draft is stored off the main thread; waits up to 5 seconds for a row.
        assertTrue(pumpUntil(() -> !DbQueries.queryAll(LabelDraftInfoTable.class).isEmpty(), 5000));
        // drawn as it shows: 40 mm across, 30 mm down
        Bitmap drawn = BitmapUtils.base64ToBitmap(DbQueries.queryAll(LabelDraftInfoTable.class).get(0).getImg());
        // Aspect check: a 40 mm wide drawing must be three quarters as tall, within 2 pixels; for
        // example, 320 wide needs 240 plus or minus 2.
        assertEquals(drawn.getWidth() * 30f / 40f, drawn.getHeight(), 2f);

        Activity drafts = start(LabelDraftsActivity.class, new Intent(app, LabelDraftsActivity.class));
        RecyclerView list = drafts.findViewById(R.id.rv_label_draft);
        // The list must show exactly the one saved draft before it is clicked.
        assertTrue(pumpUntil(() -> list.getChildCount() == 1, 5000));
        list.getChildAt(0).performClick();
        Activity detail = open(PrinterDraftDetailActivity.class);
        pumpUntil(() -> false, 500);
        detail.findViewById(R.id.ll_label_draft_bottom_print).performClick();
        Activity set = open(PrinterPrintSetActivity.class);
        // The print settings take the draft's 30 mm height, shown as 3.0.
        assertEquals("3.0", ((TextView) set.findViewById(R.id.printer_show_print_set_height_tv)).getText().toString());
        set.findViewById(R.id.printer_show_set_print_bt).performClick();
        Activity preview = open(PrinterShowPrintPicActivity.class);
        pumpUntil(() -> false, 1500); // the preview is dithered before print is tapped
        preview.findViewById(R.id.print_print_bt).performClick();
        assertTrue(pumpUntil(() -> printer.lastPrint() != null, 20000));

        // 30 mm of paper holding the whole label: every row of the drawing's text, none cut off
        BufferedImage paper = ImageIO.read(printer.lastPrint());
        // At 8 dots per millimetre, 30 mm of paper is 240 rows, so a label that is cut off or
        // padded changes this count.
        assertEquals(30 * 8, paper.getHeight());
        // Rows that hold ink are counted in both the drawing and the print; scaling can change the
        // count, so up to a quarter of the drawing's count is allowed either way.
        int drawnRows = inkedRows(drawn.getWidth(), drawn.getHeight(), drawn::getPixel);
        int paperRows = inkedRows(paper.getWidth(), paper.getHeight(), paper::getRGB);
        assertEquals(drawnRows, paperRows, drawnRows / 4f);
    }

    /** How many rows of a picture hold a dark dot. */
    private static int inkedRows(int width, int height, IntBinaryOperator pixel) {
        int rows = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if ((pixel.applyAsInt(x, y) & 0xFF) < 128) {
                    rows++;
                    break;
                }
            }
        }
        return rows;
    }

    /** Waits for the app to start the given screen, then starts it as the system would. */
    private <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        // A one-slot array lets the lambda hand the matching intent out.
        Intent[] next = new Intent[1];
        assertTrue(pumpUntil(() -> {
            // Each poll takes one intent off the queue, so intents for other screens are dropped
            // and a later open cannot see them.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                next[0] = intent;
            }
            return next[0] != null;
        }, 20000));
        // setup runs create, start and resume, and start records the controller for tearDown.
        return start(screen, next[0]);
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Runs the main looper alongside the link, printer and worker threads until the condition holds or time is up. */
    private static boolean pumpUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        // Checks before each step, so a condition that is already true returns at once; each round
        // adds 10 ms of looper time and 10 ms of real sleep.
        for (long waited = 0; waited < millis; waited += 10) {
            if (condition.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // A final check after the time is spent; callers that pass a never-true condition get
        // false and ignore it.
        return condition.getAsBoolean();
    }
}
