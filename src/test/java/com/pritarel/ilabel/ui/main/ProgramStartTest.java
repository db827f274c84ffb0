package com.pritarel.ilabel.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.PrefsHelper;
import com.pritarel.ilabel.ui.SplashActivity;
import com.pritarel.ilabel.ui.main.device.PtDeviceFragment;
import com.pritarel.ilabel.ui.main.label9510.Label9510SettingsFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The program start: the splash's terms consent, and MainActivity's tabs for the chosen model. */
@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {

    /** A fresh start shows the terms; confirming stores consent and opens MainActivity. */
    @Test
    public void splashAsksForTermsThenOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));

        Dialog terms = ShadowDialog.getLatestDialog();
        assertNotNull(terms);
        assertTrue(terms.isShowing());
        terms.findViewById(R.id.tv_confirm_use_app_terms).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(PrefsHelper.isAgreeDeclarationTerms(splash));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("doFirstStartDevice", false));
        assertTrue(next.getBooleanExtra("user_pt_jump_main", false));
        assertTrue(next.hasExtra("user_pt_type"));
        assertTrue(next.hasExtra("user_show_9520_label"));
        assertTrue(splash.isFinishing());
    }

    /** An ordinary model gets the device tab; a 9510 model gets the label tab. */
    @Test
    public void mainShowsTheTabsOfTheModel() {
        assertTrue(firstPage(9520) instanceof PtDeviceFragment);
        assertTrue(firstPage(95101) instanceof Label9510SettingsFragment);
    }

    private static Fragment firstPage(int model) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("doFirstStartDevice", false)
                .putExtra("user_pt_type", model)
                .putExtra("user_show_9520_label", 0)
                .putExtra("user_pt_jump_main", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertNotNull(page);
        assertEquals(View.VISIBLE, page.getView().getVisibility());
        return page;
    }
}
