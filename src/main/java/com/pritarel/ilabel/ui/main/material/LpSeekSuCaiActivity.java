/*
 * Searches the bundled material icon table by keyword and shows the matches in a four-column
 * staggered grid. A search runs from the search button or from the keyboard's search action. The
 * button toggles: while results are shown it reads as cancel and clears both the input and the
 * list. Tapping an icon either returns it to the caller through an EventBus post, when started
 * with doPickPic, or opens MaterialPicsDetailActivity over all current results at the tapped
 * position.
 */
package com.pritarel.ilabel.ui.main.material;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ui.binding.SeekSucaiBinding;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.MaterialIconsTable;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.dao.DbQueries;
import com.pritarel.ilabel.dao.MaterialIconsTableDao;
import com.pritarel.ilabel.ui.main.material.adapter.PicAdapter;
import com.pritarel.ilabel.widget.AutoLoadRecyclerView;
import com.pritarel.ilabel.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LpSeekSuCaiActivity extends BaseActivity<SeekSucaiBinding> {
    ClearEditText searchInput;
    AutoLoadRecyclerView resultView;
    TextView searchButton;
    TextView emptyView;

    /**
     * This list is shared with the adapter. It is cleared and refilled in place, so the grid sees
     * the changes once notifyDataSetChanged runs.
     */
    private List<MaterialIconsTable> icons;
    private PicAdapter adapter;
    /**
     * Set after a non-empty search; while true, the search button acts as cancel.
     */
    private boolean searching = false;
    /**
     * Read from the doPickPic extra; when true, tapping an icon returns it to the caller instead
     * of opening the detail pager.
     */
    private boolean pickMode = false;


    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void bindViews() {
        searchInput = binding.cetSeekContent;
        resultView = binding.alrvSeekType;
        searchButton = binding.tvSeek;
        emptyView = binding.tvNoHaveData;
    }

    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {
    }

    @SuppressLint("CheckResult")
    @Override
    public void onPostInit() {
        throttleClicksById(R.id.iv_back_le_school_home_page_introduce).subscribe(o -> onBackClick(o));
        throttleClicks(searchButton).subscribe(o -> onSearchButtonClick(o));

        searchInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    @Override
    public void initData() {
        pickMode = getIntent().getBooleanExtra("doPickPic", false);
        icons = new ArrayList<>();
        adapter = new PicAdapter(activity, icons, null);
        StaggeredGridLayoutManager sm = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        resultView.setLayoutManager(sm);
        resultView.setAdapter(adapter);

        adapter.setOnPicClickListener(pos -> onIconClick(pos));
    }

    private void onIconClick(int pos) {
        if (pickMode) {
            // The asset URL is built from the icon's fullName and posted as a
            // READY_SEND_CT_MATERIAL_PIC command, then this screen closes.
            EventBus.getDefault().post(new String[]{"READY_SEND_CT_MATERIAL_PIC", "file:///android_asset/material/icon/" + icons.get(pos).fullName});
            finish();
        } else {
            Intent intent = new Intent(activity, MaterialPicsDetailActivity.class);
            // Every current result is passed, not just the tapped one, so the detail pager can
            // page through them, starting at pos with its bottom bar shown.
            ArrayList<String> iconUrlList = new ArrayList<>();
            for (MaterialIconsTable icon : icons) {
                iconUrlList.add("file:///android_asset/material/icon/" + icon.fullName);
            }
            intent.putStringArrayListExtra(MaterialPicsDetailActivity.EXTRA_PIC_STRS, iconUrlList);
            intent.putExtra(MaterialPicsDetailActivity.EXTRA_POSITION, pos);
            intent.putExtra(MaterialPicsDetailActivity.EXTRA_BOTTOM_LAYOUT, true);
            activity.startActivity(intent);
        }
    }

    private void onBackClick(Object o) throws Exception {
        finish();
    }

    private void onSearchButtonClick(Object o) throws Exception {
        if (searching) {
            // Cancel branch: clears the keyword and results and shows the empty view, leaving the
            // screen as it was before any search.
            searchInput.setText("");

            searching = false;

            searchButton.setText(getString(R.string.search_str));
            icons.clear();
            getProgressHelper().showView(emptyView);
            getProgressHelper().hideView(resultView);

            adapter.notifyDataSetChanged();
        } else {
            searchMaterials();
        }
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.hideSoftInput();
            searchMaterials();
        }
        // Returning false leaves the action unconsumed, so the editor still applies its default
        // handling.
        return false;
    }

    private void searchMaterials() {
        String key = searchInput.getEditableText().toString();
        // An empty keyword only shows a hint and changes no state, so the button does not switch
        // to cancel.
        if (TextUtils.isEmpty(key)) {
            showToastMessage(getString(R.string.lp_sucai_seek_empty_hint));
            return;
        }

        searching = true;

        searchButton.setText(getString(R.string.string_cancel));
        icons.clear();

        // The keyword is wrapped in % for SQL LIKE, so "cat" matches any row whose Chinese,
        // English, Japanese, Korean or German description contains it. Any % or _ typed by the
        // user also acts as a wildcard.
        List<MaterialIconsTable> matches = DbQueries.queryWhereOr(MaterialIconsTable.class,
                MaterialIconsTableDao.Properties.DesCn.like("%" + key + "%"),
                MaterialIconsTableDao.Properties.DesEn.like("%" + key + "%"),
                MaterialIconsTableDao.Properties.DesJa.like("%" + key + "%"),
                MaterialIconsTableDao.Properties.DesKo.like("%" + key + "%"),
                MaterialIconsTableDao.Properties.DesDe.like("%" + key + "%")
        );
        // No match shows the empty view, but searching stays true, so the button still reads as
        // cancel.
        if (!isListEmpty(matches)) {
            icons.addAll(matches);
            getProgressHelper().hideView(emptyView);
            getProgressHelper().showView(resultView);
        } else {
            getProgressHelper().showView(emptyView);
            getProgressHelper().hideView(resultView);
        }
        adapter.notifyDataSetChanged();
    }
}
