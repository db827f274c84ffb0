/*
 * Resolves a MAIN/LAUNCHER intent limited to the app's package, builds that class with
 * Robolectric, then walks the decor view recursively into a StringBuilder and draws it into an
 * ARGB bitmap. A dialog that is still showing is dumped as well and painted, centered, over a
 * dimmed copy of the screen. The text goes to standard error and the PNG goes to the path in the
 * screenshot property.
 */
package com.pritarel.ilabel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritarel.ilabel.stubprinter.StubPrinterBluetooth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command: under Robolectric as the host, with the stand-in server (started by
 * TestAppContext) and the stand-in printer attached, boots the manifest's launcher activity, lets
 * the main looper run, prints what the screen shows and writes a screenshot.
 * Run: mvn -B test -Dtest=LaunchMain [-Dscreenshot=path.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchMain {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        // Attached before the activity is built, so the printer is already present when startup
        // code runs.
        StubPrinterBluetooth.attach("9520#0001122AABBCC", "00:11:22:AA:BB:CC", 384);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(context, info.activityInfo.name);
        // setup() runs create, start, postCreate and resume, then makes the window visible, which
        // gives the decor view its size.
        Activity activity = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(info.activityInfo.name), intent).setup().get();
        // Advances the paused main looper's clock by five seconds, running every delayed post due
        // within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        StringBuilder sb = new StringBuilder("Started ").append(activity.getClass().getName()).append('\n');
        View root = activity.getWindow().getDecorView();
        dump(root, 1, sb);
        // Bitmap.createBitmap throws on a zero width or height, so the decor view must already be
        // laid out.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogRoot = dialog.getWindow().getDecorView();
            sb.append("Dialog:\n");
            dump(dialogRoot, 1, sb);
            // Black at alpha 100 of 255 dims the activity under the dialog.
            canvas.drawColor(Color.argb(100, 0, 0, 0));
            canvas.save();
            // Centers the dialog: with a 1080-wide shot and an 800-wide dialog the x offset is
            // 140, and a dialog larger than the shot is clamped to 0.
            canvas.translate(Math.max(0, (shot.getWidth() - dialogRoot.getWidth()) / 2f),
                    Math.max(0, (shot.getHeight() - dialogRoot.getHeight()) / 2f));
            dialogRoot.draw(canvas);
            canvas.restore();
        }
        File png = new File(System.getProperty("screenshot", "target/screenshots/launch.png"));
        // getAbsoluteFile keeps getParentFile from returning null for a bare file name such as
        // "a.png".
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        sb.append("Screenshot: ").append(png.getAbsolutePath()).append('\n');
        System.err.print(sb);
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        // Hidden and gone views are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws for ids that have no resource name, such as
                // generated ones.
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // an id without a name
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        // Each line ends with the view's laid-out width and height.
        sb.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append("]\n");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, sb);
        }
    }
}
