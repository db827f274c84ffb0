package contract;

import android.os.Bundle;

/**
 * The setup steps of a fragment. BaseFragment calls them in this order: views are bound in
 * onCreateView (initView, bindViews); in onViewCreated onPrepare runs, adapters and view setup
 * are made (initViews, setupViews), data is loaded (initData, loadData), then
 * ensureActivity and initListeners. A fragment overrides only the steps it needs.
 */
public interface BaseView {

    int getLayoutId();

    boolean isEventBusEnabled();

    default void initView() {
    }

    default void bindViews() {
    }

    default void onPrepare() {
    }

    default void initViews() {
    }

    default void setupViews() {
    }

    default void initData() {
    }

    default void loadData() {
    }

    default void loadInitialData() {
    }

    void ensureActivity(Bundle savedInstanceState);

    void initListeners();
}
