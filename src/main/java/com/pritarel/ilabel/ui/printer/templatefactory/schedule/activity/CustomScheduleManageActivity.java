/*
 * Lists the custom course names stored in the database and lets the user delete them one at a
 * time. initData creates the adapter over the shared scheduleTables list, ensureActivityReference
 * fills that list from DbQueries, and onPostInit wires the delete callback. Both of the latter use
 * scheduleAdapter, so they depend on initData having created it first. Each delete removes the
 * database record before its row.
 */
package com.pritarel.ilabel.ui.printer.templatefactory.schedule.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ActivityCustomScheduleManageBinding;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.CustomScheduleTable;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.dao.DbQueries;
import com.pritarel.ilabel.ui.printer.templatefactory.schedule.adapter.ScheduleTableAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义课程表管理界面
 *
 */
public class CustomScheduleManageActivity extends BaseActivity<ActivityCustomScheduleManageBinding> {




    RecyclerView recyclerView;

    private ScheduleTableAdapter scheduleAdapter;

    private List<CustomScheduleTable> scheduleTables = new ArrayList<>();


    @Override
    public int getTitleBarId() {
        return R.id.tb_manage_class;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public void initViews() {
        recyclerView = binding.rvManageClass;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onPostInit() {
        scheduleAdapter.setListener((view, position, item) -> deleteSchedule(view, position, item));
    }

    @Override
    @SuppressLint("CheckResult")
    public void ensureActivityReference(Bundle savedInstanceState) {
        List<CustomScheduleTable> customSchedules = DbQueries.getAllCustomSchedules();
        // The list is replaced only when isListEmpty reports entries; otherwise the initially
        // empty list stays as it is.
        if (!isListEmpty(customSchedules)) {
            scheduleTables.clear();
            scheduleTables.addAll(customSchedules);
            scheduleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        scheduleAdapter = new ScheduleTableAdapter();
        scheduleAdapter.setItems(scheduleTables);
        recyclerView.setAdapter(scheduleAdapter);
    }


    /**
     * Occurs when delete custom course.
     *
     * @param view             the clicked view.
     * @param position         the item position.
     * @param scheduleTable    the custom schedule table.
     */
    private void deleteSchedule(View view, int position, CustomScheduleTable scheduleTable) {
        // The database record goes first and the adapter row second; position must be the item's
        // current adapter index for removeAt to drop the matching row.
        DbQueries.deleteObject(scheduleTable);
        getProgressHelper().showLongToast(getString(R.string.delete_success));
        scheduleAdapter.removeAt(position);
    }

}
