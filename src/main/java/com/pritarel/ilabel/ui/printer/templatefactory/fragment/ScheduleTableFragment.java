/*
 * Lists seven schedule-table template images and opens an editor when one is tapped, picking
 * Chinese or English artwork from the device locale. ensureActivity fills the image list and
 * creates the adapter. initListeners then routes the adapter's clicks to openEditor, so the
 * adapter must already exist. Style 0 opens EditableScheduleTableActivity, and any other style
 * opens ScheduleTableActivity with the style number attached.
 */
package com.pritarel.ilabel.ui.printer.templatefactory.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseFragment;
import com.pritarel.ilabel.ui.printer.templatefactory.adapter.ScheduleTableTemplateAdapter;
import com.pritarel.ilabel.ui.printer.templatefactory.schedule.activity.EditableScheduleTableActivity;
import com.pritarel.ilabel.ui.printer.templatefactory.schedule.activity.ScheduleTableActivity;
import com.pritarel.ilabel.util.AppUtils;

import app.ui.binding.FragmentScheduleTableTemplateBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建课程表的模板
 */
public class ScheduleTableFragment extends BaseFragment<FragmentScheduleTableTemplateBinding> {
    RecyclerView recyclerView;

    private ScheduleTableTemplateAdapter adapter;

    /**
     * Drawable ids in display order. Both locale branches add seven entries, with the
     * editable-table image first.
     */
    private List<Integer> templates = new ArrayList<>();

    @Override
    public void initView() {
        recyclerView = binding.rvScheduleTableTemplate;
    }

    @Override
    public void initListeners() {
        // adapter comes from ensureActivity; if this ran before it, the call would throw a
        // NullPointerException.
        adapter.setOnItemClickListener((itemView, style) -> {
            openEditor(itemView, style);
        });
    }

    private void openEditor(View itemView, int style) {
        Intent intent;
        // Style 0 gets no extra at all. For example, style 3 yields ScheduleTableActivity with
        // "schedule_table_style" = 3.
        if (style == 0) {
            intent = new Intent(getActivity(), EditableScheduleTableActivity.class);
        } else {
            intent = new Intent(getActivity(), ScheduleTableActivity.class);
            intent.putExtra("schedule_table_style", style);
        }
        startActivity(intent);
    }

    /**
     * Arguments go through setArguments so Android can restore them when it re-creates the
     * fragment with the no-arg constructor.
     */
    public static ScheduleTableFragment newInstance(Bundle args) {
        ScheduleTableFragment fragment = new ScheduleTableFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void ensureActivity(Bundle savedInstanceState) {
        // The locale is checked against the hosting activity. Every locale for which
        // isChineseLocale returns false gets the _en images.
        if (AppUtils.isChineseLocale(activity)) {
            templates.add(R.mipmap.pic_subject_table_editable);
            templates.add(R.mipmap.pic_subject_table_style_01);
            templates.add(R.mipmap.pic_subject_table_style_02);
            templates.add(R.mipmap.pic_subject_table_style_03);
            templates.add(R.mipmap.pic_subject_table_style_04);
            templates.add(R.mipmap.pic_subject_table_style_05);
            templates.add(R.mipmap.pic_subject_table_style_06);
        } else {
            templates.add(R.mipmap.pic_subject_table_editable_en);
            templates.add(R.mipmap.pic_subject_table_style_01_en);
            templates.add(R.mipmap.pic_subject_table_style_02_en);
            templates.add(R.mipmap.pic_subject_table_style_03_en);
            templates.add(R.mipmap.pic_subject_table_style_04_en);
            templates.add(R.mipmap.pic_subject_table_style_05_en);
            templates.add(R.mipmap.pic_subject_table_style_06_en);
        }

        // The layout manager and adapter are set up only after templates is filled, so setItems
        // receives all seven entries.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ScheduleTableTemplateAdapter();
        adapter.setItems(templates);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {

    }
}
