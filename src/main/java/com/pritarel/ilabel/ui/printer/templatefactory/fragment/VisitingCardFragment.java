/*
 * Shows three visiting-card template images in a vertical list and opens VisitingCardEditActivity
 * with the tapped style under "visiting_card_style". ensureActivity fills the image list and
 * creates the adapter. initListeners attaches the click callback to that adapter, so it needs
 * ensureActivity to have run first.
 */
package com.pritarel.ilabel.ui.printer.templatefactory.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseFragment;
import com.pritarel.ilabel.ui.printer.templatefactory.adapter.VisitingCardTemplateAdapter;
import com.pritarel.ilabel.ui.printer.templatefactory.visitingcard.VisitingCardEditActivity;

import app.ui.binding.FragmentVisitingCardTemplateBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建名片的模板
 */
public class VisitingCardFragment extends BaseFragment<FragmentVisitingCardTemplateBinding> {
    RecyclerView recyclerView;

    private VisitingCardTemplateAdapter adapter;

    /**
     * Drawable ids of the three previews, appended in ensureActivity in display order.
     */
    private List<Integer> templates = new ArrayList<>();

    @Override
    public void initView() {
        recyclerView = binding.rvVisitingCardTemplate;
    }

    @Override
    public void initListeners() {
        adapter.setOnItemClickListener((itemView, style) -> {
            openEditor(itemView, style);
        });
    }

    private void openEditor(View itemView, int style) {
        Intent intent = new Intent(getActivity(), VisitingCardEditActivity.class);
        intent.putExtra("visiting_card_style", style);
        startActivity(intent);
    }

    /**
     * Arguments are attached with setArguments so Android restores them when it re-creates the
     * fragment through the no-arg constructor.
     */
    public static VisitingCardFragment newInstance(Bundle args) {
        VisitingCardFragment fragment = new VisitingCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void ensureActivity(Bundle savedInstanceState) {
        templates.add(R.mipmap.pic_visiting_card_style_01);
        templates.add(R.mipmap.pic_visiting_card_style_02);
        templates.add(R.mipmap.pic_visiting_card_style_03);

        // A vertical LinearLayoutManager places one template per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new VisitingCardTemplateAdapter();
        adapter.setItems(templates);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {

    }
}
