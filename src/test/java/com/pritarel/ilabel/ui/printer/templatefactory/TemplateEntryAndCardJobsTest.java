/*
 * Robolectric tests that walk from the main screen's device tab into the template factory, pick
 * templates on its tabs and check which editor each pick starts and with what extras, then fill a
 * return card and follow its rendered picture into the preview. Each step clicks a real view, runs
 * the main looper with idle, and reads the recorded start with started or with pick's return
 * value. pick finds a tab by its title through findText, clicks the title's parent, and then
 * clicks one row of the RecyclerView that the tab's fragment shows.
 */
package com.pritarel.ilabel.ui.printer.templatefactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.ui.main.MainActivity;
import com.pritarel.ilabel.ui.printer.templatefactory.fragment.ScheduleTableFragment;
import com.pritarel.ilabel.ui.printer.templatefactory.fragment.TodoListFragment;
import com.pritarel.ilabel.ui.printer.templatefactory.print.PreviewPageActivity;
import com.pritarel.ilabel.ui.printer.templatefactory.replacecard.ReplaceCardEditActivity;
import com.pritarel.ilabel.ui.printer.templatefactory.schedule.activity.EditableScheduleTableActivity;
import com.pritarel.ilabel.ui.printer.templatefactory.schedule.activity.ScheduleTableActivity;
import com.pritarel.ilabel.ui.printer.templatefactory.todolist.activity.TodoListActivity;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device tab opens the template factory, whose to-do and schedule tabs open their editors; the return card prints. */
@RunWith(RobolectricTestRunner.class)
public class TemplateEntryAndCardJobsTest {

    /**
     * Runs main-looper work that falls due within 500 ms of simulated time, so delayed posts and
     * fragment transactions caused by a click finish before the next lookup or assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Each call consumes one recorded start, so a second call sees the next start; it fails when
     * nothing was started or the target class differs.
     */
    private static Intent started(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Depth-first search in child order that returns the first TextView whose whole text equals
     * text, or null; callers dereference the result at once, so a missing label ends the test with
     * a NullPointerException.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof check sits in the loop condition, so a leaf view skips the loop and falls
        // through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks the template at the position on the tab titled R.array.template[tab], showing the page. */
    private static Intent pick(TemplateFactoryActivity factory, int tab, Class<?> page, int position) {
        // The tab index selects a title from the resource array, so tab 1 is the second title and
        // tab 2 the third.
        String title = factory.getResources().getStringArray(R.array.template)[tab];
        ((View) findText(factory.getWindow().getDecorView(), title).getParent()).performClick();
        idle();
        // The list is the root view of the first fragment of class page; get() throws if that tab
        // has not created its fragment yet.
        RecyclerView templates = (RecyclerView) factory.getSupportFragmentManager().getFragments().stream()
                .filter(page::isInstance).findFirst().get().getView();
        // Scrolling and idling first lays out the row, because findViewHolderForAdapterPosition
        // returns null for a position that is not laid out.
        templates.scrollToPosition(position);
        idle();
        templates.findViewHolderForAdapterPosition(position).itemView.performClick();
        // May return null if the row click starts nothing; callers check the class before reading
        // extras.
        return shadowOf(factory).getNextStartedActivity();
    }

    @Test
    public void deviceTabOpensTheFactoryWhoseTabsOpenTheirEditors() {
        // Both extras go into the intent that MainActivity is created with.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("user_pt_type", 9520).putExtra("user_pt_jump_main", true)).setup().get();
        idle();
        main.findViewById(R.id.rl_device_function_4).performClick();
        idle();
        // The factory intent is kept so the factory below is built with exactly the extras that
        // MainActivity sent.
        Intent factoryIntent = started(main, TemplateFactoryActivity.class);
        EventBus.getDefault().post(MainActivity.ACTION_NO_RECEIVE); // MainActivity lets the printer go

        TemplateFactoryActivity factory = Robolectric.buildActivity(TemplateFactoryActivity.class, factoryIntent).setup().get();
        idle();
        // to-do template 7 (position 6) has item style 2
        Intent todo = pick(factory, 1, TodoListFragment.class, 6);
        // Position 6 is sent as list_todo_style 6, so the style number equals the row's adapter
        // position.
        assertEquals(TodoListActivity.class.getName(), todo.getComponent().getClassName());
        assertEquals(6, todo.getIntExtra("list_todo_style", -1));
        assertEquals(2, todo.getIntExtra("list_todo_item_style", -1));
        // the first schedule template is the editable one, the others are fixed styles
        Intent editable = pick(factory, 2, ScheduleTableFragment.class, 0);
        // Position 0 on the schedule tab leads to a different activity than the other positions.
        assertEquals(EditableScheduleTableActivity.class.getName(), editable.getComponent().getClassName());
        Intent fixed = pick(factory, 2, ScheduleTableFragment.class, 3);
        // Position 3 on the same tab opens the fixed-style table and passes 3 as
        // schedule_table_style.
        assertEquals(ScheduleTableActivity.class.getName(), fixed.getComponent().getClassName());
        assertEquals(3, fixed.getIntExtra("schedule_table_style", -1));
    }

    @Test
    public void filledReturnCardIsRenderedToThePreview() {
        // The card is opened directly in style 2, without going through the factory.
        ReplaceCardEditActivity card = Robolectric.buildActivity(ReplaceCardEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReplaceCardEditActivity.class).putExtra("replace_card_style", 2)).setup().get();
        // A long address is used so that the later width check means something.
        String address = "12 Harbour Road, Flat 3, Springfield 40213";
        ((EditText) card.findViewById(R.id.et_taobao_id)).setText("shopper01");
        ((EditText) card.findViewById(R.id.et_order_number)).setText("20240518-7731");
        ((EditText) card.findViewById(R.id.et_name)).setText("Ann Lee");
        ((EditText) card.findViewById(R.id.et_contact)).setText("555-0101");
        ((EditText) card.findViewById(R.id.et_replace_reason)).setText("Wrong size");
        ((EditText) card.findViewById(R.id.et_address)).setText(address);
        RadioButton ret = card.findViewById(R.id.rb_return);
        // Clicking ret first lets the next assertion show that the second click cleared it.
        ret.performClick();
        card.findViewById(R.id.rb_replace).performClick();
        assertFalse(ret.isChecked()); // one choice: return or replace

        // Submitting renders the card and starts the preview, passing the picture's file path as
        // an extra.
        card.findViewById(R.id.iv_replace_card_edit_submit).performClick();
        Intent preview = started(card, PreviewPageActivity.class);
        // decodeFile returns null when the path does not exist, which would end the test at the
        // next line.
        Bitmap saved = BitmapFactory.decodeFile(preview.getStringExtra("print_preview_pic_path"));
        // the card holds the address on one line
        assertTrue(saved.getWidth() >= (int) new TextView(card).getPaint().measureText(address));
        // The preview is built from the intent that the card started, so it loads the same file.
        PreviewPageActivity page = Robolectric.buildActivity(PreviewPageActivity.class, preview).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.iv_preview)).getDrawable()).getBitmap();
        // Equal widths show that the preview displays the saved picture without rescaling it.
        assertEquals(saved.getWidth(), shown.getWidth());
    }
}
