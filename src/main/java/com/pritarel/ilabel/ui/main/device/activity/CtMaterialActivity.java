/*
 * Lets the user pick a material picture and hands its path back through EventBus as a two-element
 * String array, then closes. setupContent chooses one of two modes from the stored printer
 * selection. Printer mode fetches a type list and then a per-type picture list from the server.
 * Local mode reads category and icon tables from the database on a worker thread and shows bundled
 * asset icons. Each mode fills its own pair of lists and sets the other pair to null, and both
 * adapters receive both pairs.
 */
package com.pritarel.ilabel.ui.main.device.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.A4PrinterMasterBean;
import com.pritarel.ilabel.bean.A4PrinterTypeBean;
import com.pritarel.ilabel.bean.MaterialClassifyInfoTable;
import com.pritarel.ilabel.bean.MaterialIconsTable;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.commons.base.PrefsHelper;
import com.pritarel.ilabel.commons.network.DataResponse;
import com.pritarel.ilabel.commons.network.NetworkObserver;
import com.pritarel.ilabel.commons.network.RetrofitClient;
import com.pritarel.ilabel.dao.DbQueries;
import com.pritarel.ilabel.dao.MaterialIconsTableDao;
import com.pritarel.ilabel.ui.main.material.LpSeekSuCaiActivity;
import com.pritarel.ilabel.ui.main.material.adapter.ClassifyTabAdapter;
import com.pritarel.ilabel.ui.main.material.adapter.PicAdapter;
import com.pritarel.ilabel.util.RxSchedulers;
import com.pritarel.ilabel.util.ThreadUtils;
import com.pritarel.ilabel.widget.AutoLoadRecyclerView;

import app.ui.binding.PrintCtMaterialBinding;
import api.ApiService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * CT素材图片选择页, 选中后通过 EventBus 回传图片路径
 */
public class CtMaterialActivity extends BaseActivity<PrintCtMaterialBinding> {

    /**
     * First element of the String[] event posted on a pick; an event carrying it also closes this
     * screen in onEventMainThread.
     */
    public static final String MODE_READY_SEND_PIC_ACTION = "READY_SEND_CT_MATERIAL_PIC";

    RecyclerView classifyRecycler;
    TextView emptyView;
    AutoLoadRecyclerView iconRecycler;

    /**
     * Local-mode lists: classifyList feeds the category column and iconList the grid; both are
     * null in printer mode.
     */
    private List<MaterialClassifyInfoTable> classifyList;
    private ClassifyTabAdapter classifyAdapter;
    private List<MaterialIconsTable> iconList;
    private PicAdapter iconAdapter;

    /**
     * Printer-mode lists filled from server replies; null in local mode, so reads must be guarded
     * by isPrinterMode.
     */
    private List<A4PrinterTypeBean.A4PrinterTypeListBean> typeList;
    private List<A4PrinterMasterBean.A4PrinterMasterListBean> masterList;
    /**
     * Icons per category id; only non-empty query results are stored, so an empty category is
     * queried again on every visit.
     */
    private Map<Integer, List<MaterialIconsTable>> iconCache = new LinkedHashMap<>();
    private boolean isPrinterMode = false;

    /* 按classifyId从数据库加载并缓存图标列表 */
    private List<MaterialIconsTable> loadIconsByClassify(int classifyId) {
        if (iconCache.containsKey(classifyId) && !isListEmpty(iconCache.get(classifyId))) {
            return iconCache.get(classifyId);
        }
        // On a miss the caller gets this query list itself, while the cache keeps its own copy of
        // it.
        List<MaterialIconsTable> result = DbQueries.queryWhere(MaterialIconsTable.class,
                MaterialIconsTableDao.Properties.ClassifyID.eq(classifyId));
        if (!isListEmpty(result)) {
            // An existing but empty entry is refilled in place rather than replaced.
            if (iconCache.containsKey(classifyId)) {
                iconCache.get(classifyId).clear();
                iconCache.get(classifyId).addAll(result);
            } else {
                iconCache.put(classifyId, new ArrayList<>(result));
            }
        }
        return result;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onPostInit() {
        throttleClicksById(R.id.rl_album_search_all).subscribe(this::openPicPicker);
    }

    private void openPicPicker(Object ignored) throws Exception {
        /* 打开素材搜索页选图 */
        Intent intent = new Intent(activityContext, LpSeekSuCaiActivity.class);
        intent.putExtra("doPickPic", true);
        startActivity(intent);
    }

    @Override
    public void initData() {
        setupContent();
    }

    private void setupIconList() {
        iconAdapter = new PicAdapter(activity, iconList, masterList);
        // Printer pictures use two columns and local icons four.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(isPrinterMode ? 2 : 4, StaggeredGridLayoutManager.VERTICAL);
        iconRecycler.setLayoutManager(layoutManager);
        iconRecycler.setAdapter(iconAdapter);
        iconAdapter.setOnPicClickListener(this::onIconClick);
    }

    private void onIconClick(int index) {
        String filePath = isPrinterMode
                ? masterList.get(index).getImgs().get(0).getOriginal()
                : "file:///android_asset/material/icon/" + iconList.get(index).getFullName();
        EventBus.getDefault().post(new String[]{MODE_READY_SEND_PIC_ACTION, filePath});
        finish();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] event) {
        // Only the first element is examined and other actions are ignored; this action, posted
        // from any screen, closes the picker unless it is already finishing.
        switch (event[0]) {
            case MODE_READY_SEND_PIC_ACTION:
                if (!activity.isFinishing()) {
                    finish();
                }
                break;
        }
    }

    /* 选中机型为9582时使用A4打印机的网络素材, 否则读取本地素材库 */
    private void setupContent() {
        int[] selectInfo = PrefsHelper.getPtSelectInfo(activity);
        // Index 1 of the stored selection decides the mode; the value 9582 selects printer mode.
        if (9582 == selectInfo[1]) {
            isPrinterMode = true;
            getProgressHelper().hideView(findView(R.id.ll_album_search_all));
            typeList = new ArrayList<>();
            masterList = new ArrayList<>();
            classifyList = null;
            iconList = null;
            // The category column is built now with the still-empty typeList; loadTypeList fills
            // it and notifies the adapter.
            setupClassifyList();
            setupIconList();
            loadTypeList();
        } else {
            isPrinterMode = false;
            classifyList = new ArrayList<>();
            iconList = new ArrayList<>();
            typeList = null;
            masterList = null;
            // Only the grid is built here; the category column is created by refreshAdapters once
            // the worker has read the tables.
            setupIconList();
            ThreadUtils.execute(this::loadClassifyData);
        }
    }

    /**
     * Runs on the ThreadUtils worker: reads all categories, reorders them, fills classifyList,
     * preloads the first category's icons, then posts the UI update to the main-thread handler.
     */
    private void loadClassifyData() {
        List<MaterialClassifyInfoTable> allClassify = DbQueries.queryAll(MaterialClassifyInfoTable.class);
        if (!isListEmpty(allClassify)) {
            MaterialClassifyInfoTable featured51 = null;
            MaterialClassifyInfoTable featured50 = null;
            for (MaterialClassifyInfoTable entry : allClassify) {
                if (entry.id == 50) {
                    featured50 = entry;
                } else if (entry.id == 51) {
                    featured51 = entry;
                }
            }
            // Example: ids [3, 51, 7, 50] become [50, 3, 51, 7] here and [50, 51, 3, 7] below; 50
            // is moved first so that index 1 falls right after it.
            if (featured50 != null) {
                allClassify.remove(featured50);
                allClassify.add(0, featured50);
            }
            if (featured51 != null) {
                allClassify.remove(featured51);
                allClassify.add(1, featured51);
            }
            classifyList.addAll(allClassify);
        }
        // Icons are gathered in a local list so that iconList, which the adapter reads, is only
        // changed inside the block posted to the main thread.
        List<MaterialIconsTable> firstIcons = new ArrayList<>();
        if (!isListEmpty(classifyList)) {
            List<MaterialIconsTable> firstClassifyIcons = loadIconsByClassify(classifyList.get(0).getClassifyID());
            if (!isListEmpty(firstClassifyIcons)) {
                firstIcons.addAll(firstClassifyIcons);
            }
        }
        getOrCreateMessageHandler().post(() -> {
            iconList.addAll(firstIcons);
            refreshAdapters();
        });
    }

    private void refreshAdapters() {
        // The local category adapter is created here because classifyList is only filled once the
        // worker has finished.
        setupClassifyList();
        iconAdapter.notifyDataSetChanged();
    }

    private void setupClassifyList() {
        classifyRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        classifyRecycler.addItemDecoration(divider);
        classifyAdapter = new ClassifyTabAdapter(classifyList, typeList);
        classifyRecycler.setAdapter(classifyAdapter);
        classifyAdapter.setOnItemClickListener(this::onClassifyClick);
    }

    private void onClassifyClick(View view, int index) {
        if (isPrinterMode) {
            // The index selects a type, and the grid updates when its pictures arrive.
            loadMasterList(typeList.get(index).getTypeId());
        } else {
            // The grid is emptied at once and the query runs 100 ms later on the main-thread
            // handler, after the cleared grid has been shown.
            iconList.clear();
            iconAdapter.notifyDataSetChanged();
            getOrCreateMessageHandler().postDelayed(() -> loadClassifyIcons(index), 100L);
        }
    }

    private void loadClassifyIcons(int classifyIndex) {
        List<MaterialIconsTable> classifyIcons = loadIconsByClassify(classifyList.get(classifyIndex).getClassifyID());
        iconList.clear();
        if (!isListEmpty(classifyIcons)) {
            iconList.addAll(classifyIcons);
        }
        iconAdapter.notifyDataSetChanged();
    }

    @Override
    public void bindViews() {
        classifyRecycler = binding.rcvCtMaterialType;
        emptyView = binding.tvCtMaterialEmpty;
        iconRecycler = binding.rcvCtMaterialPics;
    }

    protected void loadTypeList() {
        ApiService apiService = RetrofitClient.createService(ApiService.class);
        // Runs on an IO thread, delivers on the main thread and is dropped when the activity is
        // destroyed.
        apiService.getPrinterTypeList().compose(RxSchedulers.ioToMain()).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetworkObserver<DataResponse<A4PrinterTypeBean>>(activity, false) {

                    @Override
                    public void onSuccess(DataResponse<A4PrinterTypeBean> dataResponse) {
                        // Cleared on every success reply, so a reply with a non-zero retCode
                        // leaves the column empty.
                        typeList.clear();
                        if (dataResponse.getRetCode() == 0 && dataResponse.getResult() != null) {
                            List<A4PrinterTypeBean.A4PrinterTypeListBean> data = dataResponse.getResult().getAirTypeList();
                            if (!isListEmpty(data)) {
                                typeList.addAll(data);
                                // The first type's pictures load automatically only while the grid
                                // is still empty, i.e. on the first fill.
                                if (masterList.isEmpty()) {
                                    loadMasterList(typeList.get(0).getTypeId());
                                }
                            }
                        }
                        classifyAdapter.notifyDataSetChanged();
                    }
                });
    }

    protected void loadMasterList(String typeId) {
        ApiService apiService = RetrofitClient.createService(ApiService.class);
        apiService.getPrinterMasterList(typeId).compose(RxSchedulers.ioToMain()).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetworkObserver<DataResponse<A4PrinterMasterBean>>(activity, false) {

                    @Override
                    public void onSuccess(DataResponse<A4PrinterMasterBean> dataResponse) {
                        // A non-zero retCode keeps the previous pictures; a zero code replaces
                        // them, possibly with nothing.
                        if (dataResponse.getRetCode() == 0) {
                            masterList.clear();
                            if (dataResponse.getRetCode() == 0 && dataResponse.getResult() != null) {
                                List<A4PrinterMasterBean.A4PrinterMasterListBean> data = dataResponse.getResult().getMaterList();
                                if (!isListEmpty(data)) {
                                    masterList.addAll(data);
                                }
                            }
                            iconAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
