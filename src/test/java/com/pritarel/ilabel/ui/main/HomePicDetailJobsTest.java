/*
 * Drives the saved-picture gallery through its edit, share and save-to-album actions under
 * Robolectric with native graphics. Each test first writes a solid red 60x40 PNG into the app's
 * files directory, then opens the gallery on that one path. open drains the main looper once, so
 * the picture is loaded before any click. Work that ends on other threads is awaited with
 * pumpUntil, which alternates main-looper idling with real sleeps. The red fill is what the edit
 * and save checks look for in the bitmaps they read back.
 */
package com.pritarel.ilabel.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.PopupWindow;

import com.hjq.bar.TitleBar;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.ui.draw.FlipDrawActivity;
import com.pritarel.ilabel.widget.drawpadview.SketchpadView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

/** The saved-drawing gallery's jobs besides print and delete: edit on the canvas, share, save to the album. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomePicDetailJobsTest {
    /**
     * Its shadow records the activities and popup windows the app starts, which the tests read
     * back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Edit opens the picture on the drawing canvas and closes the gallery. */
    @Test
    public void editOpensThePictureOnTheCanvas() throws Exception {
        String path = picture();
        HomePicDetailActivity detail = open(path);
        detail.findViewById(R.id.show_draw_edit_image).performClick();
        // The canvas screen is started asynchronously, so the test waits with peek, which leaves
        // the intent queued for the get on the next line.
        assertTrue(pumpUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FlipDrawActivity.class.getName(), next.getComponent().getClassName());
        // Edit hands off rather than stacking: the gallery must already be finishing when the
        // canvas intent is seen.
        assertTrue(detail.isFinishing());

        // Starts the canvas from the very intent the gallery sent, so it receives the same picture
        // extras.
        FlipDrawActivity flip = Robolectric.buildActivity(FlipDrawActivity.class, next).setup().get();
        SketchpadView canvas = flip.findViewById(R.id.draw_image);
        // The centre pixel of the 60x40 red picture turns red only once the canvas has drawn it,
        // so a blank or still-loading canvas fails after about 5 seconds.
        assertTrue(pumpUntil(() -> {
            Bitmap shown = canvas.getFinalCanvasSnapshot();
            return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == Color.RED;
        }));
    }

    /** Share, confirmed, hands the picture to the system's share chooser. */
    @Test
    public void shareHandsThePictureToOtherApps() throws Exception {
        HomePicDetailActivity detail = open(picture());
        detail.findViewById(R.id.show_share_image).performClick();
        // The share button first shows a confirmation dialog; nothing is started until its confirm
        // view is clicked.
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.tv_dialog_share_confirm).performClick();

        // Read without pumping, so the chooser must have been started within the confirm click
        // itself.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, and the picture travels in it as
        // EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a content Uri under the external images collection rather than a file
        // path.
        assertTrue(stream.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    }

    /** The title's menu saves the picture into the album. */
    @Test
    public void titleMenuSavesThePictureToTheAlbum() throws Exception {
        HomePicDetailActivity detail = open(picture());
        ShadowContentResolver media = shadowOf(app.getContentResolver());
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        // Bytes the app writes to that Uri through the resolver collect in album, where the test
        // can decode them.
        media.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), album); // the first row inserted

        TitleBar title = detail.findViewById(R.id.titleBar);
        // Tapping the title text opens a popup menu rather than a dialog, so it is fetched from
        // the application's popup shadow.
        title.getTitleView().performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.shopic_detail_ok_tv).performClick();

        // Done means bytes were written and the menu has closed; either one alone could be seen
        // while the save is still running.
        assertTrue(pumpUntil(() -> album.size() > 0 && !menu.isShowing()));
        // The inserted row keeps the source file's name, picture.png, as written by picture.
        assertEquals("picture.png", media.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        Bitmap saved = BitmapFactory.decodeByteArray(album.toByteArray(), 0, album.size());
        assertNotNull(saved);
        // (30, 20) is the centre of the 60x40 source, so the decoded bytes must show the red fill
        // there.
        assertEquals(Color.RED, saved.getPixel(30, 20));
    }

    /**
     * Starts the gallery on a single path with its title layout shown, and idles the main looper
     * so posted load work has run before the caller clicks.
     */
    private HomePicDetailActivity open(String path) {
        HomePicDetailActivity detail = Robolectric.buildActivity(HomePicDetailActivity.class, new Intent(app, HomePicDetailActivity.class)
                .putStringArrayListExtra("imgStrs", new ArrayList<>(Collections.singletonList(path)))
                .putExtra("showTitleLayout", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    /**
     * Writes a 60x40 solid red PNG at quality 100 and returns its absolute path; the fixed name
     * means each call replaces the previous file.
     */
    private String picture() throws Exception {
        File file = new File(app.getFilesDir(), "picture.png");
        Bitmap bmp = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Runs the main looper alongside the worker threads until the condition holds, for at most about 5 seconds. */
    private static boolean pumpUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of 20 ms of looper time plus 20 ms of real sleep: the sleep lets
        // worker threads progress, and the idle runs the main-thread callbacks they post.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // One last check, so the result reflects the state after the final round.
        return condition.getAsBoolean();
    }
}
