/*
 * Pins the order in which BaseActivity and BaseFragment call their setup hooks. Test subclasses
 * override every hook so that it appends its own name to a list, and each test compares that list
 * with the expected sequence once the screen exists. A minimal ViewBinding supplies an empty
 * FrameLayout root with a generated id, so no layout resource is needed.
 */
package com.pritarel.ilabel.commons.base;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityHooksTest {

    /** Every screen starts through BaseActivity.onCreate, which runs its setup hooks in order. */
    @Test
    public void onCreateRunsEverySetupHookInOrder() {
        // setup() drives the activity through onCreate and on to resume, so every hook has run
        // before the assertion.
        HookActivity activity = Robolectric.buildActivity(HookActivity.class).setup().get();
        // Any hook in BaseActivity that is reordered, dropped or repeated changes this list and
        // fails the test; the Bundle overload of initData appears separately as initData(Bundle).
        assertEquals(Arrays.asList("bindViews", "findViews", "initView", "initViews", "initAdapters",
                "initRecyclerView", "initDeviceModel", "initCropOptions", "setupPreview", "setupViews",
                "setupDeviceList", "initDefaults", "initPermissionsAndList", "initData", "initData(Bundle)",
                "loadData", "setupListeners", "bindListeners", "setupClickListeners", "onPrepared",
                "ensureActivityReference", "onPostInit", "onPostInit2", "onReady", "focusContent",
                "startSplashAnimation"), activity.calls);
    }

    /** Every fragment starts through BaseFragment, which runs its setup hooks in order. */
    @Test
    public void fragmentViewCreationRunsEverySetupHookInOrder() {
        HookActivity activity = Robolectric.buildActivity(HookActivity.class).setup().get();
        HookFragment fragment = new HookFragment();
        // The fragment is placed in the activity root's generated id, which is why HookBinding
        // gives its root an id.
        activity.getSupportFragmentManager().beginTransaction()
                .add(activity.binding.getRoot().getId(), fragment).commitNow();
        // loadInitialData is not overridden, so whether BaseFragment calls it has no effect on
        // this list.
        assertEquals(Arrays.asList("initView", "bindViews", "onPrepare", "initViews", "setupViews",
                "initData", "loadData", "ensureActivity", "initListeners"), fragment.calls);
    }

    /**
     * A hand-written ViewBinding with the same static inflate overloads as generated bindings,
     * rooted at an empty FrameLayout.
     */
    public static final class HookBinding implements ViewBinding {
        private final View root;

        private HookBinding(View root) {
            this.root = root;
        }

        public static HookBinding inflate(LayoutInflater inflater) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            // generateViewId gives a unique id, which the root needs to serve as a fragment
            // container.
            root.setId(View.generateViewId());
            return new HookBinding(root);
        }

        /**
         * parent and attach are ignored, and this method never attaches the returned root.
         */
        public static HookBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
            return inflate(inflater);
        }

        @Override
        public View getRoot() {
            return root;
        }
    }

    /**
     * Records each setup hook that BaseActivity calls; the overrides do no other work.
     */
    public static class HookActivity extends BaseActivity<HookBinding> {
        /**
         * Package-private so the test can read it; it fills up during onCreate.
         */
        final List<String> calls = new ArrayList<>();

        @Override public int getTitleBarId() { return 0; }
        @Override public void bindViews() { calls.add("bindViews"); }
        @Override public void findViews() { calls.add("findViews"); }
        @Override public void initView() { calls.add("initView"); }
        @Override public void initViews() { calls.add("initViews"); }
        @Override public void initAdapters() { calls.add("initAdapters"); }
        @Override public void initRecyclerView() { calls.add("initRecyclerView"); }
        @Override public void initDeviceModel() { calls.add("initDeviceModel"); }
        @Override public void initCropOptions() { calls.add("initCropOptions"); }
        @Override public void setupPreview() { calls.add("setupPreview"); }
        @Override public void setupViews() { calls.add("setupViews"); }
        @Override public void setupDeviceList() { calls.add("setupDeviceList"); }
        @Override public void initDefaults() { calls.add("initDefaults"); }
        @Override public void initPermissionsAndList() { calls.add("initPermissionsAndList"); }
        @Override public void initData() { calls.add("initData"); }
        /**
         * Recorded under its own name so the two initData overloads can be told apart.
         */
        @Override public void initData(Bundle savedInstanceState) { calls.add("initData(Bundle)"); }
        @Override public void loadData() { calls.add("loadData"); }
        @Override public void setupListeners() { calls.add("setupListeners"); }
        @Override public void bindListeners() { calls.add("bindListeners"); }
        @Override public void setupClickListeners() { calls.add("setupClickListeners"); }
        @Override public void onPrepared() { calls.add("onPrepared"); }
        @Override public void ensureActivityReference(Bundle savedInstanceState) { calls.add("ensureActivityReference"); }
        @Override public void onPostInit() { calls.add("onPostInit"); }
        @Override public void onPostInit2() { calls.add("onPostInit2"); }
        @Override public void onReady() { calls.add("onReady"); }
        @Override public void focusContent() { calls.add("focusContent"); }
        @Override public void startSplashAnimation() { calls.add("startSplashAnimation"); }
    }

    /**
     * Records each BaseFragment setup hook in the order it is called.
     */
    public static class HookFragment extends BaseFragment<HookBinding> {
        final List<String> calls = new ArrayList<>();

        @Override public void initView() { calls.add("initView"); }
        @Override public void bindViews() { calls.add("bindViews"); }
        @Override public void onPrepare() { calls.add("onPrepare"); }
        @Override public void initViews() { calls.add("initViews"); }
        @Override public void setupViews() { calls.add("setupViews"); }
        @Override public void initData() { calls.add("initData"); }
        @Override public void loadData() { calls.add("loadData"); }
        @Override public void ensureActivity(Bundle savedInstanceState) { calls.add("ensureActivity"); }
        @Override public void initListeners() { calls.add("initListeners"); }
    }
}
