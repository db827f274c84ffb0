/*
 * Two-pane picker for label frames: the left list shows frame categories and the right list shows
 * the frames of the chosen category. ensureActivityReference parses a bundled asset JSON into
 * typeList and a map from type id to its subclass list, then builds both adapters, starting the
 * right pane on the first category. Choosing a frame returns its list position and icon name to
 * the caller and closes.
 */
package com.pritarel.ilabel.ui.printer.label.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.LabelBorderActivityBinding;

import com.pritarel.ilabel.bean.LabelBorderTypeListBean;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.ui.printer.label.adapter.LabelBorderAdapter;
import com.pritarel.ilabel.ui.printer.label.adapter.LabelBorderCategoryAdapter;
import com.pritarel.ilabel.util.AppUtils;
import com.pritarel.ilabel.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabelBorderActivity extends BaseActivity<LabelBorderActivityBinding> {

    RecyclerView typeRecycler;
    RecyclerView borderRecycler;
    private LabelBorderCategoryAdapter typeAdapter;
    private LabelBorderAdapter borderAdapter;
    ImageView backButton;
    private final List<LabelBorderTypeListBean.TypeListDTO> typeList = new ArrayList<>();
    /**
     * Keyed by type id; types whose subclass list is empty get no entry, so lookups for them
     * return null.
     */
    private final Map<String, List<LabelBorderTypeListBean.TypeListDTO.SubclassDTO>> subclassMap = new HashMap<>();

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    public void bindViews() {
        backButton = binding.ivLabelBorderBack;
        typeRecycler = binding.rvLabelBorderCategory;
        borderRecycler = binding.rvLabelBorderCategoryBorder;
    }

    @Override
    public void onPostInit() {
        backButton.setOnClickListener(this::onBackClick);
        typeAdapter.setOnCategoryClickListener(this::onTypeSelected);
        borderAdapter.setOnBorderClickListener(this::onBorderSelected);
    }

    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {
        // Must run before the adapters are given their items, since both read typeList and
        // subclassMap.
        loadBorderTypes();
        typeRecycler.setLayoutManager(new LinearLayoutManager(this));
        typeAdapter = new LabelBorderCategoryAdapter();
        typeRecycler.setAdapter(typeAdapter);
        typeAdapter.setItems(typeList);

        borderRecycler.setLayoutManager(new LinearLayoutManager(this));
        borderAdapter = new LabelBorderAdapter();
        borderRecycler.setAdapter(borderAdapter);
        borderAdapter.setItems(subclassMap.get(typeList.get(0).getTypeId()));
    }

    @Override
    public void initViews() {

    }

    private void loadBorderTypes() {
        // Reads label_frame_type.json from the app assets; the lists are replaced only when the
        // parsed type list is non-empty.
        String json = AppUtils.readAssetText("label_frame_type.json", this);
        LabelBorderTypeListBean bean = GsonUtil.getInstance().getGson().fromJson(json, LabelBorderTypeListBean.class);
        if (!isListEmpty(bean.getTypeList())) {
            typeList.clear();
            subclassMap.clear();
            typeList.addAll(bean.getTypeList());
            for (LabelBorderTypeListBean.TypeListDTO item : typeList) {
                if (!isListEmpty(item.getSubclass())) {
                    subclassMap.put(item.getTypeId(), item.getSubclass());
                }
            }
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onTypeSelected(View view, int position) {
        // The category adapter is told the new selection and fully redrawn, then the frame list
        // switches to the tapped category's subclasses.
        typeAdapter.setSelectedPosition(position);
        typeAdapter.notifyDataSetChanged();
        if (!isListEmpty(typeList)) {
            borderAdapter.setItems(subclassMap.get(typeList.get(position).getTypeId()));
            borderAdapter.notifyDataSetChanged();
        }
    }

    private void onBorderSelected(View view, int position, LabelBorderTypeListBean.TypeListDTO.SubclassDTO item) {
        Intent data = new Intent();
        // The extra named as a resource id carries the frame's position within the current
        // category list, and the name extra carries its icon name.
        data.putExtra("label_frame_res_id", position);
        data.putExtra("label_frame_res_name", item.getTypeIco());
        setResult(RESULT_OK, data);
        LabelBorderActivity.this.finish();
    }

}
