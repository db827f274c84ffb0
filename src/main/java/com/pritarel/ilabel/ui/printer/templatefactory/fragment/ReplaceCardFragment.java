/*
 * Shows three replace-card template images in a vertical list and, when one is tapped, opens
 * ReplaceCardEditActivity with the tapped style number under the "replace_card_style" extra.
 * ensureActivity builds the image list and the adapter. initListeners then hooks the adapter's
 * click callback to openEditor, so ensureActivity must have run before initListeners.
 */
package com.pritarel.ilabel.ui.printer.templatefactory.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseFragment;
import com.pritarel.ilabel.ui.printer.templatefactory.adapter.ReplaceCardTemplateAdapter;
import com.pritarel.ilabel.ui.printer.templatefactory.replacecard.ReplaceCardEditActivity;

import app.ui.binding.ReplaceCardTemplateBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 更换卡片的模板
 */
public class ReplaceCardFragment extends BaseFragment<ReplaceCardTemplateBinding> {
    RecyclerView recyclerView;

    private ReplaceCardTemplateAdapter adapter;

    /**
     * Drawable ids of the template previews, appended in ensureActivity in display order.
     */
    private List<Integer> templates = new ArrayList<>();

    @Override
    public void initView() {
        recyclerView = binding.rvReplaceCardTemplate;
    }

    @Override
    public void initListeners() {
        // adapter is assigned only in ensureActivity; if this ran first, adapter would be null
        // here.
        adapter.setOnItemClickListener((itemView, style) -> {
            openEditor(itemView, style);
        });
    }

    private void openEditor(View itemView, int style) {
        // Only the style int is passed on; the editor receives neither the image id nor the tapped
        // view.
        Intent intent = new Intent(getActivity(), ReplaceCardEditActivity.class);
        intent.putExtra("replace_card_style", style);
        startActivity(intent);
    }

    public static ReplaceCardFragment newInstance(Bundle args) {
        ReplaceCardFragment fragment = new ReplaceCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void ensureActivity(Bundle savedInstanceState) {
        templates.add(R.mipmap.pic_replace_card_style_01);
        templates.add(R.mipmap.pic_replace_card_style_02);
        templates.add(R.mipmap.pic_replace_card_style_03);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ReplaceCardTemplateAdapter();
        adapter.setItems(templates);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {

    }
}
