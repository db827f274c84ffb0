package callback;

import android.os.Bundle;

/**
 * The setup steps of a screen. BaseActivity.onCreate calls them in this order: views are bound
 * (bindViews, findViews, initView, initViews), adapters and view setup are made (initAdapters,
 * initRecyclerView, initDeviceModel, initCropOptions, setupPreview, setupViews, setupDeviceList,
 * initDefaults, initPermissionsAndList), data is loaded (initData, loadData), listeners are bound
 * (setupListeners, bindListeners, setupClickListeners, onPrepared), then
 * ensureActivityReference, onPostInit, and last the steps that need a ready screen (onPostInit2,
 * onReady, focusContent, startSplashAnimation). A screen overrides only the steps it needs.
 */
public interface LifecycleCallbacks {

    default void bindViews() {
    }

    default void findViews() {
    }

    default void initView() {
    }

    default void initViews() {
    }

    default void initAdapters() {
    }

    default void initRecyclerView() {
    }

    default void initDeviceModel() {
    }

    default void initCropOptions() {
    }

    default void setupPreview() {
    }

    default void setupViews() {
    }

    default void setupDeviceList() {
    }

    default void initDefaults() {
    }

    default void initPermissionsAndList() {
    }

    default void initData() {
    }

    default void initData(Bundle savedInstanceState) {
    }

    default void loadData() {
    }

    default void setupListeners() {
    }

    default void bindListeners() {
    }

    default void setupClickListeners() {
    }

    default void onPrepared() {
    }

    void ensureActivityReference(Bundle savedInstanceState);

    void onPostInit();

    default void onPostInit2() {
    }

    default void onReady() {
    }

    default void focusContent() {
    }

    default void startSplashAnimation() {
    }

    /**
     * Overridden empty by screens; nothing in the app changes their items through it.
     */
    default void onItemsChanged() {
    }

    /**
     * The layout comes from the screen's view binding; this id is not read.
     */
    default int getLayoutId() {
        return 0;
    }

    int getTitleBarId();

    boolean shouldAllowSwipeBack();
}
