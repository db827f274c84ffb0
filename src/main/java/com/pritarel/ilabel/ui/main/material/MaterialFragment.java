/*
 * Shows a material browser with a category column and a picture grid, in one of two modes read
 * from the stored print settings on every refresh. In local mode, categories and icons come from
 * the database on a worker thread, icon lists are cached per category, and the results are posted
 * to the main thread before the adapters redraw. In A4 mode, printer types and their master
 * pictures are fetched over the network, and the first type's pictures load once the types arrive.
 * Both adapters tell the modes apart by which of their lists is null. Tapping a picture opens a
 * detail screen with every preview URL and the tapped position.
 */
package com.pritarel.ilabel.ui.main.material;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.A4PrinterMasterBean;
import com.pritarel.ilabel.bean.A4PrinterTypeBean;
import com.pritarel.ilabel.bean.MaterialClassifyInfoTable;
import com.pritarel.ilabel.bean.MaterialIconsTable;
import com.pritarel.ilabel.commons.base.BaseFragment;
import com.pritarel.ilabel.commons.base.PrefsHelper;
import com.pritarel.ilabel.commons.network.DataResponse;
import com.pritarel.ilabel.commons.network.NetworkObserver;
import com.pritarel.ilabel.commons.network.RetrofitClient;
import com.pritarel.ilabel.dao.DbQueries;
import com.pritarel.ilabel.dao.MaterialIconsTableDao;
import com.pritarel.ilabel.ui.main.material.adapter.ClassifyTabAdapter;
import com.pritarel.ilabel.ui.main.material.adapter.PicAdapter;
import com.pritarel.ilabel.util.RxSchedulers;
import com.pritarel.ilabel.util.ThreadUtils;
import com.pritarel.ilabel.widget.AutoLoadRecyclerView;

import api.ApiService;
import app.ui.binding.FragmentSucaiSystemServerBinding;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MaterialFragment extends BaseFragment<FragmentSucaiSystemServerBinding> {
    /**
     * Local icons load from the app's assets by appending an icon's file name to this prefix; the
     * grid and the preview list both build their URLs this way, so their positions stay in step.
     */
    public final static String ICON_URL_PREFIX = "file:///android_asset/material/icon/";

    RecyclerView classifyRecycler;
    AutoLoadRecyclerView picRecycler;
    private ClassifyTabAdapter classifyAdapter;
    private PicAdapter picAdapter;
    private List<MaterialClassifyInfoTable> classifies;
    private List<MaterialIconsTable> icons;
    private List<A4PrinterTypeBean.A4PrinterTypeListBean> typeList;
    private List<A4PrinterMasterBean.A4PrinterMasterListBean> masterList;
    /**
     * Icon lists keyed by category id and filled by loadIcons; a category whose query returns
     * nothing is not cached, so it is queried again on the next request.
     */
    private Map<Integer, List<MaterialIconsTable>> iconCache = new LinkedHashMap<>();
    private boolean isA4 = false;

    @Override
    public void bindViews() {
        classifyRecycler = this.binding.rcvShareOneCtlType;
        picRecycler = this.binding.srlLp360Muban;
    }

    @Override
    @SuppressLint("CheckResult")
    public void initListeners() {
        clickObservableById(R.id.rl_album_search_all).subscribe((event -> openSearch(event)));
    }

    @Override
    public void loadInitialData() {
        refreshData();
    }

    private void openSearch(Object event) throws Exception {
        navigateTo(LpSeekSuCaiActivity.class);
    }

    /**
     * Rebuilds the state for the current mode from scratch. The live mode gets fresh empty lists
     * and the other mode's lists are set to null, which is how both adapters pick their mode.
     * Because the list objects are replaced, the adapters must be created again, so setupPicList
     * runs in both branches. In local mode the category column is built only after loadClassifies
     * posts its result.
     */
    private void refreshData() {
        // A4 mode when the second stored size value is 9582
        int[] labelSize = PrefsHelper.getPtSelectInfo(activity);
        isA4 = 9582 == labelSize[1];
        if (isA4) {
            getDialogHelper().hideView(findView(R.id.ll_album_search_all));
            typeList = new ArrayList<>();
            masterList = new ArrayList<>();
            classifies = null;
            icons = null;

            setupClassifyList();
            setupPicList();
            loadTypes();
        } else {
            findView(R.id.ll_album_search_all).setVisibility(View.VISIBLE);
            classifies = new ArrayList<>();
            icons = new ArrayList<>();
            typeList = null;
            masterList = null;

            setupPicList();
            ThreadUtils.execute(this::loadClassifies);
        }
    }

    /**
     * Synchronized because it is called both from the worker in loadClassifies and from the main
     * thread on category taps, and the map is not thread-safe. A cached non-empty list wins;
     * otherwise the database is queried and a non-empty result is copied into the cache, reusing
     * the existing list object for that id if there is one. The database result is returned, not
     * the cached copy.
     */
    private synchronized List<MaterialIconsTable> loadIcons(int classifyId) {
        if (iconCache.containsKey(classifyId) && !isListEmpty(iconCache.get(classifyId))) {
            return iconCache.get(classifyId);
        }
        List<MaterialIconsTable> items = DbQueries.queryWhere(MaterialIconsTable.class, MaterialIconsTableDao.Properties.ClassifyID.eq(classifyId));
        if (!isListEmpty(items)) {
            if (iconCache.containsKey(classifyId)) {
                iconCache.get(classifyId).clear();
                iconCache.get(classifyId).addAll(items);
            } else {
                iconCache.put(classifyId, new ArrayList<>(items));
            }
        }
        return items;
    }

    /**
     * Adds the icons of the category at this position to the grid, then redraws; the caller clears
     * the list first so that only one category shows.
     */
    private void appendIcons(int position) {
        List<MaterialIconsTable> items = loadIcons(classifies.get(position).getClassifyID());
        if (!isListEmpty(items)) {
            icons.addAll(items);
        }
        this.picAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on a worker thread. It only touches the database and local lists; list and adapter
     * updates are posted to the main handler.
     */
    private void loadClassifies() {
        List<MaterialClassifyInfoTable> items = DbQueries.queryAll(MaterialClassifyInfoTable.class);
        List<MaterialClassifyInfoTable> loaded = new ArrayList<>();
        if (!isListEmpty(items)) {
            MaterialClassifyInfoTable featured50 = null;
            MaterialClassifyInfoTable featured51 = null;
            for (MaterialClassifyInfoTable item : items) {
                if (item.id == 50) {
                    featured50 = item;
                } else if (item.id == 51) {
                    featured51 = item;
                }
            }
            // classifies 50 and 51 are moved to the front
            if (null != featured50) {
                items.remove(featured50);
                items.add(0, featured50);
            }
            if (null != featured51) {
                items.remove(featured51);
                items.add(1, featured51);
            }
            loaded.addAll(items);
        }
        List<MaterialIconsTable> loadedIcons = new ArrayList<>();
        // Only the first category's icons are preloaded, matching the first row that the category
        // adapter starts out highlighting.
        if (!isListEmpty(loaded)) {
            List<MaterialIconsTable> iconItems = loadIcons(loaded.get(0).getClassifyID());
            if (!isListEmpty(iconItems)) {
                loadedIcons.addAll(iconItems);
            }
        }
        // Lists and adapters may only be changed on the main thread, so this is posted back from the worker.
        getHandler().post(() -> {
            classifies.clear();
            classifies.addAll(loaded);
            icons.clear();
            icons.addAll(loadedIcons);
            refreshPics();
        });
    }

    @NonNull
    private ArrayList<String> collectPreviewUrls() {
        ArrayList<String> urls = new ArrayList<>();
        if (isA4) {
            for (A4PrinterMasterBean.A4PrinterMasterListBean master : masterList) {
                urls.add(master.getImgs().get(0).getOriginal());
            }
        } else {
            for (MaterialIconsTable icon : icons) {
                urls.add(ICON_URL_PREFIX.concat(icon.fullName));
            }
        }
        return urls;
    }

    private void refreshPics() {
        // Recreating the category adapter here picks up the freshly loaded lists and resets its
        // selection to the first row.
        setupClassifyList();
        picAdapter.notifyDataSetChanged();
    }

    private void setupClassifyList() {
        classifyRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        // This method runs on every refresh, so the divider is added only when none is present;
        // otherwise dividers would stack.
        if (classifyRecycler.getItemDecorationCount() == 0) {
            classifyRecycler.addItemDecoration(divider);
        }
        classifyAdapter = new ClassifyTabAdapter(classifies,typeList);
        classifyRecycler.setAdapter(classifyAdapter);
        classifyAdapter.setOnItemClickListener((view, position) -> {
            if (isA4){
                loadMasterPics(typeList.get(position).getTypeId());
            }else {
                // The grid empties at once. The delayed step clears again so that two taps within
                // the delay each leave only their own category's icons rather than appending
                // twice.
                icons.clear();
                picAdapter.notifyDataSetChanged();
                getHandler().postDelayed(() -> {
                    icons.clear();
                    appendIcons(position);
                }, 100L);
            }
        });
    }

    private void setupPicList() {
        picAdapter = new PicAdapter(activity, icons, masterList);
        // Two columns for A4 pictures, four for local icons.
        StaggeredGridLayoutManager rvLayoutManager = new StaggeredGridLayoutManager( isA4?2:4, StaggeredGridLayoutManager.VERTICAL);
        picRecycler.setLayoutManager(rvLayoutManager);
        picRecycler.setAdapter(picAdapter);
        picAdapter.setOnPicClickListener(position -> {
            Intent intent = new Intent(activity, MaterialPicsDetailActivity.class);
            intent.putStringArrayListExtra("EXTRA_SHOW_IMG_TYPE_PIC_STRS", collectPreviewUrls());
            intent.putExtra("EXTRA_SHOW_IMG_TYPE_POSITION", position);
            intent.putExtra("EXTRA_SHOW_BOTTOM_LAYOUT", true);
            activity.startActivity(intent);
        });
    }

    /**
     * Fetches the A4 type list; the subscription is dropped when the fragment is destroyed. Each
     * success callback clears the types and refills them only on code 0 with a result, and the
     * category column redraws either way. Master pictures are requested for the first type only
     * while the picture list is empty, which is the case right after refreshData.
     */
    protected void loadTypes() {
        RetrofitClient.createService(ApiService.class)
                .getPrinterTypeList()
                .compose(RxSchedulers.ioToMain())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetworkObserver<DataResponse<A4PrinterTypeBean>>(activity, false) {
                    @Override
                    public void onSuccess(DataResponse<A4PrinterTypeBean> response) {
                        typeList.clear();
                        if (response.getRetCode() == 0 && response.getResult() != null){
                            List<A4PrinterTypeBean.A4PrinterTypeListBean> list = response.getResult().getAirTypeList();
                            if (!BaseFragment.isListEmpty(list)) {
                                typeList.addAll(list);
                                if (masterList.isEmpty()){
                                    loadMasterPics(typeList.get(0).getTypeId());
                                }
                            }
                        }
                        classifyAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Only a return code of 0 replaces the pictures and redraws the grid; any other code leaves
     * the previous pictures showing.
     */
    protected void loadMasterPics(String typeId) {
        RetrofitClient.createService(ApiService.class)
                .getPrinterMasterList(typeId)
                .compose(RxSchedulers.ioToMain())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetworkObserver<DataResponse<A4PrinterMasterBean>>(activity,false) {

                    @Override
                    public void onSuccess(DataResponse<A4PrinterMasterBean> response) {
                        if (response.getRetCode() == 0){
                            masterList.clear();
                            if (response.getRetCode() == 0 && response.getResult() != null){
                                List<A4PrinterMasterBean.A4PrinterMasterListBean> list = response.getResult().getMaterList();
                                if (!BaseFragment.isListEmpty(list)) {
                                    masterList.addAll(list);
                                }
                            }
                            picAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }
}
