/*
 * Empty treasure box page that binds no views, registers no listeners and loads nothing.
 */
package com.pritarel.ilabel.ui.printer.treasurebox.fragment;

import android.os.Bundle;
import android.view.View;

import com.pritarel.ilabel.commons.base.BaseFragment;
import com.pritarel.ilabel.ui.printer.treasurebox.TreasureBoxPage;

/**
 * 占位 Fragment
 */
public class PlaceholderFragment extends BaseFragment implements TreasureBoxPage {
    private static final String TAG = "u";

    /**
     * 获取 PlaceholderFragment 的新实例
     */
    public static PlaceholderFragment newInstance() {
        PlaceholderFragment fragment = new PlaceholderFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void bindViews() {

    }

    @Override
    public View getContentView() {
        // Always returns null, so this page never supplies a content view.
        return null;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void loadData() {

    }
}
