/*
 * Checks the path from the splash screen into MainActivity under Robolectric. It covers the terms
 * dialog (where consent is stored and which extras reach MainActivity), the reconnection of the
 * last printer and the update offer, the tab chosen for each model, and the material tables filled
 * at start. Each test builds its activities directly from intents and moves the main looper by
 * fixed amounts of virtual time. Tests that wait on background threads also sleep for real. page
 * and firstPage report which fragment is showing once MainActivity has settled.
 */
package com.pritarel.ilabel.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.PrefsHelper;
import com.pritarel.ilabel.dao.DbQueries;
import com.pritarel.ilabel.stubprinter.StubPrinter;
import com.pritarel.ilabel.stubprinter.StubPrinterBluetooth;
import com.pritarel.ilabel.ui.SplashActivity;
import com.pritarel.ilabel.ui.bt.AddDeviceActivity;
import com.pritarel.ilabel.ui.bt.BluetoothPrinterManager;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.ui.main.device.PtDeviceFragment;
import com.pritarel.ilabel.ui.main.label9510.Label9510SettingsFragment;
import com.pritarel.ilabel.ui.main.material.LpSeekSuCaiActivity;
import com.pritarel.ilabel.ui.main.material.MaterialFragment;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The program start: the splash's terms consent, and MainActivity's tabs for the chosen model and its start-up work. */
@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {

    /** A fresh start shows the terms; confirming stores consent and opens MainActivity. */
    @Test
    public void splashAsksForTermsThenOpensMain() {
        // Fifteen seconds of looper time runs the splash's delayed work, after which the terms
        // dialog must be up.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));

        Dialog terms = ShadowDialog.getLatestDialog();
        assertNotNull(terms);
        assertTrue(terms.isShowing());
        terms.findViewById(R.id.tv_confirm_use_app_terms).performClick();
        // One more second lets the work posted by the confirm click run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(PrefsHelper.isAgreeDeclarationTerms(splash));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is asked to run its first-start device step and to go straight to the main
        // page; the model and label extras only need to be present, whatever their values.
        assertTrue(next.getBooleanExtra("doFirstStartDevice", false));
        assertTrue(next.getBooleanExtra("user_pt_jump_main", false));
        assertTrue(next.hasExtra("user_pt_type"));
        assertTrue(next.hasExtra("user_show_9520_label"));
        assertTrue(splash.isFinishing());
    }

    /** The terms' two links open their pages; cancel ends the app without MainActivity. */
    @Test
    public void termsLinksOpenTheirPagesAndCancelEndsTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        Dialog terms = ShadowDialog.getLatestDialog();

        // Each link opens WebViewActivity while the dialog stays up, so both links and then cancel
        // are tried on the same dialog in turn.
        assertLinkOpens(terms, R.id.tv_use_app_terms_agreement_service, R.string.setting_agreement_title, "/serviceAgreement_en.html");
        assertLinkOpens(terms, R.id.tv_use_app_terms_agreement_privacy, R.string.setting_policy_title, "/privacyPolicy_en.html");
        terms.findViewById(R.id.tv_cancel_use_app_terms).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        // assertLinkOpens already took the two link intents off the shared queue, so null here
        // means cancel started nothing.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(PrefsHelper.isAgreeDeclarationTerms(splash));
    }

    /** The start looks for the last printer and connects it, and offers the newer app version that the server has. */
    @Test
    public void startReconnectsTheLastPrinterAndOffersTheNewVersion() throws Exception {
        // Stored as the last connected printer, so MainActivity's start looks for this address.
        StubPrinter printer = StubPrinterBluetooth.attach("9520#0001122AABBCC", "00:11:22:AA:BB:CC", 384);
        PrefsHelper.setLastConnectPrinter(RuntimeEnvironment.getApplication(), "00:11:22:AA:BB:CC", 0);
        // SafeDialogFragment drops a dialog shown within 500 ms of the last one by uptime, which
        // restarts with each test while its record of an earlier test's dialog stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("user_pt_type", 9520).putExtra("user_pt_jump_main", true));
        BluetoothPrinterManager manager = BluetoothPrinterManager.getInstance();
        // The update dialog's title is the update_title string followed by the version, 1.2.0.
        String updateTitle = RuntimeEnvironment.getApplication().getString(R.string.update_title) + "1.2.0";
        boolean offered = false;
        // Up to 1000 rounds of 10 ms of looper time and 10 ms of sleep, ending only once the link
        // is up and the offer has been seen.
        for (int i = 0; i < 1000 && (!manager.isConnected() || !offered); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
            // getShownDialogs keeps every dialog shown so far, so an offer that has already closed
            // still counts.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView title = dialog.findViewById(R.id.tv_dialog_message_title);
                // The null check skips dialogs without this title view, and the or-assignment
                // keeps the flag true once it is set.
                offered |= title != null && updateTitle.contentEquals(title.getText());
            }
        }
        // Captured while the link is still up; the asserts run after cleanup, so the printer is
        // detached even when they fail.
        String model = PrintState.model;
        EventBus.getDefault().post(MainActivity.ACTION_NO_RECEIVE); // MainActivity lets the printer go
        printer.detach();
        assertEquals("9520", model);
        assertTrue(offered);
    }

    /** An ordinary model gets the device tab; a 9510 model gets the label tab. */
    @Test
    public void mainShowsTheTabsOfTheModel() {
        // Each call builds its own MainActivity; 9520 must give PtDeviceFragment and 95101
        // Label9510SettingsFragment.
        assertTrue(firstPage(9520) instanceof PtDeviceFragment);
        assertTrue(firstPage(95101) instanceof Label9510SettingsFragment);
    }

    /** A first start asks for the printer model; the model chosen there rebuilds the tabs. */
    @Test
    public void firstStartChoosesTheModel() {
        // A first start for model 9503 with label flag 0 must show the device tab and then ask for
        // a model.
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("doFirstStartDevice", true).putExtra("user_pt_type", 9503)
                .putExtra("user_show_9520_label", 0).putExtra("user_pt_jump_main", true));
        assertTrue(page(main) instanceof PtDeviceFragment);
        // The model picker is started for a result and receives 1 as user_pt_type, not the start's
        // 9503.
        Intent addDevice = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AddDeviceActivity.class.getName(), addDevice.getComponent().getClassName());
        assertEquals(1, addDevice.getIntExtra("user_pt_type", -1));

        // The result switches to model 95102 with an address to connect; after a second the
        // visible page must be the label tab.
        shadowOf(main).receiveResult(addDevice, Activity.RESULT_OK, new Intent()
                .putExtra("DO_SWITCH_PT_TYPE", 95102).putExtra("DO_CONNECT_PT_MAC", "WP95102"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page(main) instanceof Label9510SettingsFragment);
    }

    /** The start fills the material tables from the assets; the materials tab lists them once, and its search finds them. */
    @Test
    public void materialsTabShowsTheImportedIcons() throws Exception {
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("user_pt_type", 9503).putExtra("user_pt_jump_main", true));
        // The import runs off the main thread; polls for up to 5 seconds until 4 icons are
        // counted.
        for (int i = 0; i < 100 && DbQueries.countMaterialIcons() < 4; i++) {
            Thread.sleep(50);
        }
        // Two classification rows must come from the assets.
        assertEquals(2, DbQueries.countMaterialClassifyInfos());
        ((RadioButton) main.findViewById(R.id.main_material)).setChecked(true);
        RecyclerView pics = null;
        // Up to 100 rounds of sleep and idle; the list is looked up again each round because the
        // tab may not have created it yet.
        for (int i = 0; i < 100 && (pics == null || pics.getAdapter() == null || pics.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            pics = main.findViewById(R.id.srl_lp360_muban);
        }
        // Both loads of a doubled start would land by now: each picture must still show once.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page(main) instanceof MaterialFragment);
        // Exactly two items: a doubled load would raise this count.
        assertEquals(2, pics.getAdapter().getItemCount());

        // The tab's search finds the icons whose description holds the key, and lists them.
        main.findViewById(R.id.rl_album_search_all).performClick();
        // The search screen is built from the intent that the search view just started.
        LpSeekSuCaiActivity search = Robolectric.buildActivity(LpSeekSuCaiActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.cet_seek_content)).setText("a");
        search.findViewById(R.id.tv_seek).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView found = search.findViewById(R.id.alrv_seek_type);
        // The key "a" must match three icons, show the result list and hide the empty hint.
        assertEquals(3, found.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.tv_no_have_data).getVisibility());
    }

    /**
     * Builds MainActivity and gives it one second of looper time so its start-up work has run
     * before the test inspects it.
     */
    private static MainActivity start(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    /**
     * Clicks the link, builds the WebViewActivity it started, then checks that screen's title text
     * and the URL its WebView loaded last.
     */
    private static void assertLinkOpens(Dialog terms, int link, int title, String page) {
        terms.findViewById(link).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(web.getString(title), ((TextView) web.findViewById(R.id.wev_view_title_tv_title)).getText().toString());
        // The WebView is the first child of the first child of llcontainer; the casts fail if that
        // layout changes.
        View frame = ((ViewGroup) web.findViewById(R.id.llcontainer)).getChildAt(0);
        assertTrue(shadowOf((WebView) ((ViewGroup) frame).getChildAt(0)).getLastLoadedUrl().endsWith(page));
    }

    /**
     * Returns the first visible fragment, or null when none is visible.
     */
    private static Fragment page(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    /**
     * Starts MainActivity for a model without the first-start step and returns the fragment in
     * fragment_container, which must exist and have a visible view.
     */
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
