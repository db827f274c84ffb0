/*
 * Fills in the 9510 label tab on MainActivity and checks that quick create hands the chosen name,
 * size, paper, gap and rotation to LabelQuickEditActivity as intent extras, and that a second
 * MainActivity shows the height just used. startMain builds and idles the main screen for model
 * 95102. pickInLatestPicker works the wheel dialog opened by the height field: it walks the
 * dialog's view tree with find to reach the WheelView and the OK button.
 */
package com.pritarel.ilabel.ui.main.label9510;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.ui.main.MainActivity;
import com.pritarel.ilabel.ui.printer.label.activity.LabelQuickEditActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The label tab of a 9510-family model: the label chosen there opens the quick editor, and the tab keeps it. */
@RunWith(RobolectricTestRunner.class)
public class LabelTabCreateJobTest {

    @Test
    public void quickCreateOpensTheEditorWithTheChosenLabelAndTheTabKeepsIt() {
        MainActivity main = startMain();
        ((EditText) main.findViewById(R.id.et_label_9510_settings_name)).setText("Spice jar");
        main.findViewById(R.id.et_label_9510_settings_height).performClick();
        // The picker's index 6 is what makes the editor receive a 50 mm height.
        pickInLatestPicker(6); // heights of the Q1A: 20, 25, ... : 50
        ((RadioGroup) main.findViewById(R.id.rg_label_9510_settings_gap)).check(R.id.rb_label_9510_paper_type_gap3);
        ((RadioGroup) main.findViewById(R.id.rg_label_9510_settings_rotate)).check(R.id.rg_label_9510_rotate_right);
        main.findViewById(R.id.cv_label_create_quick).performClick();
        // The editor is only queued, not built, so its intent can be read back.
        idle();

        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(LabelQuickEditActivity.class.getName(), editor.getComponent().getClassName());
        // The model number from the start intent comes back as a string extra.
        assertEquals("95102", editor.getStringExtra("label_create_device"));
        assertEquals("Spice jar", editor.getStringExtra("label_create_name"));
        // The test never sets the width, so 12 is the value the tab supplies for this model.
        assertEquals(12f, editor.getFloatExtra("label_create_width", 0), 0f);
        assertEquals(50f, editor.getFloatExtra("label_create_height", 0), 0f);
        assertEquals(Constant.LabelPaperType.gap, editor.getSerializableExtra("label_create_paper_type"));
        assertEquals(Constant.LabelPaperShape.square, editor.getSerializableExtra("label_create_paper_shape"));
        // The third gap radio button maps to the gap10 interval.
        assertEquals(Constant.LabelPaperGapInterval.gap10, editor.getSerializableExtra("label_create_paper_gap_interval"));
        assertEquals(Constant.LabelPrintRotate.right, editor.getSerializableExtra("label_create_rotate"));

        // the next start of the tab offers the paper last used with this model
        MainActivity again = startMain();
        // A MainActivity built later in the same test reads the last paper back and shows the
        // height as "50mm".
        assertEquals("50mm", ((TextView) again.findViewById(R.id.et_label_9510_settings_height)).getText().toString());
    }

    /**
     * setup takes the activity through to resume; one second of idle time lets the tab finish
     * filling its fields.
     */
    private static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("user_pt_type", 95102).putExtra("user_pt_jump_main", true)).setup().get();
        idle();
        return main;
    }

    /**
     * The OK button is found by the platform's ok string, the text the picker dialog shows on it.
     */
    private static void pickInLatestPicker(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        find(root, WheelView.class).setCurrentItem(index);
        find(root, TextView.class, RuntimeEnvironment.getApplication().getString(android.R.string.ok)).performClick();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        return find(view, type, null);
    }

    /** The first view of the type (with the text, if one is given) in the tree. */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        // Depth-first, parent before children; when text is null, any view of the type matches.
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when nothing in the subtree matches.
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
