/*
 * Shows 22 sticky-note template images in a three-column staggered grid and opens
 * StickyNoteActivity with the tapped style under "sticky_note_style". The image list is a fixed
 * field built when the fragment object is constructed, so ensureActivity only sets up the grid and
 * the adapter. initListeners then attaches the click callback, which needs that adapter to exist.
 */
package com.pritarel.ilabel.ui.printer.templatefactory.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseFragment;
import com.pritarel.ilabel.ui.AppContext;
import com.pritarel.ilabel.ui.printer.templatefactory.adapter.StickyNoteTemplateAdapter;
import com.pritarel.ilabel.ui.printer.templatefactory.stickynote.StickyNoteActivity;
import com.pritarel.ilabel.util.AppUtils;

import app.ui.binding.FragmentStickyNoteTemplateBinding;

import java.util.Arrays;
import java.util.List;

/**
 * 创建便利贴的模板
 */
public class StickyNoteFragment extends BaseFragment<FragmentStickyNoteTemplateBinding> {
    RecyclerView recyclerView;

    private StickyNoteTemplateAdapter adapter;

    /**
     * Fixed-size list from Arrays.asList: entries can be replaced, but add or remove throws
     * UnsupportedOperationException. The locale test runs once per instance, at construction,
     * against the application context. A Japanese locale swaps only the second image for its _ja
     * version; the other 21 are the same for every locale.
     */
    private final List<Integer> templates = Arrays.asList(
            R.mipmap.pic_sticky_note_style_01,
            AppUtils.isJapaneseLocale(AppContext.getAppContext()) ? R.mipmap.pic_sticky_note_style_02_ja : R.mipmap.pic_sticky_note_style_02,
            R.mipmap.pic_sticky_note_style_03,
            R.mipmap.pic_sticky_note_style_04,
            R.mipmap.pic_sticky_note_style_05,
            R.mipmap.pic_sticky_note_style_06,
            R.mipmap.pic_sticky_note_style_07,
            R.mipmap.pic_sticky_note_style_08,
            R.mipmap.pic_sticky_note_style_09,
            R.mipmap.pic_sticky_note_style_10,
            R.mipmap.pic_sticky_note_style_11,
            R.mipmap.pic_sticky_note_style_12,
            R.mipmap.pic_sticky_note_style_13,
            R.mipmap.pic_sticky_note_style_14,
            R.mipmap.pic_sticky_note_style_15,
            R.mipmap.pic_sticky_note_style_16,
            R.mipmap.pic_sticky_note_style_17,
            R.mipmap.pic_sticky_note_style_18,
            R.mipmap.pic_sticky_note_style_19,
            R.mipmap.pic_sticky_note_style_20,
            R.mipmap.pic_sticky_note_style_21,
            R.mipmap.pic_sticky_note_style_22
    );

    @Override
    public void initView() {
        recyclerView = binding.rvStickyNoteTemplate;
    }

    @Override
    public void initListeners() {
        // adapter is created in ensureActivity, so that method has to run before this one.
        adapter.setOnItemClickListener((itemView, style) -> {
            openEditor(itemView, style);
        });
    }

    private void openEditor(View itemView, int style) {
        Intent intent = new Intent(getActivity(), StickyNoteActivity.class);
        intent.putExtra("sticky_note_style", style);
        startActivity(intent);
    }

    public static StickyNoteFragment newInstance(Bundle args) {
        StickyNoteFragment fragment = new StickyNoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void ensureActivity(Bundle savedInstanceState) {
        // Three columns stacked vertically; a staggered layout lets images of different heights
        // fill each column independently.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // Tells RecyclerView that changes to the adapter's content never change its own size, so
        // it can skip a full relayout when items update.
        recyclerView.setHasFixedSize(true);
        adapter = new StickyNoteTemplateAdapter();
        adapter.setItems(templates);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {

    }
}
