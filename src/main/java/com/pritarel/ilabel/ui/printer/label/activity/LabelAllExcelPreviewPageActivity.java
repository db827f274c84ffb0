/*
 * Two-column grid of page image files from a folder passed in the intent, with the current page
 * highlighted; tapping a page returns its number as the result and closes. initViews reads the
 * extras and creates the adapter over the pageFiles list, and loadPages refills that list from the
 * folder, both at startup and whenever a refresh event arrives on the main thread. loadPages uses
 * pageAdapter, so it only works once initViews has created it.
 */
package com.pritarel.ilabel.ui.printer.label.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.LabelAllExcelPreviewPageBinding;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.ui.printer.label.adapter.LabelPreviewAdapter;
import com.pritarel.ilabel.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LabelAllExcelPreviewPageActivity extends BaseActivity<LabelAllExcelPreviewPageBinding> {

    /**
     * Action name sent as the first element of a String[] event to make this screen reload the
     * page files.
     */
    public static final String ACTION_REFRESH_BITMAP = "refresh_excel_view_bitmap";

    private int totalPages;
    private String picPath;
    RecyclerView pageRecycler;
    ImageView closeButton;
    TextView totalText;
    private LabelPreviewAdapter pageAdapter;
    private final List<File> pageFiles = new ArrayList<>();

    @Override
    public void bindViews() {
        closeButton = binding.ivLabelAllExcelPreviewPageClose;
        totalText = binding.tvLabelAllExcelPreviewPageTotal;
        pageRecycler = binding.rvLabelAllExcelPreviewPages;
    }

    @Override
    public void onPostInit() {
        closeButton.setOnClickListener(this::onCloseClick);
        pageAdapter.setOnPreviewClickListener(this::onPageSelected);
    }

    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {
        loadPages();
    }

    @Override
    public void initViews() {
        // Page numbers travel 1-based; e.g. an incoming 3 selects index 2, and a missing or 0
        // value selects index 0.
        int selectedPage = 0;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            totalPages = extras.getInt("print_preview_excel_pic_total", 0);
            picPath = extras.getString("print_preview_excel_pic_path");
            selectedPage = extras.getInt("print_preview_excel_position", 0);
            if (selectedPage != 0) {
                selectedPage -= 1;
            }
            if (!TextUtils.isEmpty(picPath)) {
                // The total label is filled only when a folder path was given.
                totalText.setText(getString(R.string.total_pages, String.valueOf(totalPages)));
            }
        }
        pageRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        pageAdapter = new LabelPreviewAdapter();
        pageRecycler.setAdapter(pageAdapter);
        pageAdapter.setItems(pageFiles);
        pageAdapter.setSelectedPosition(selectedPage);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] payload) {
        String action = payload[0];
        if (ACTION_REFRESH_BITMAP.equals(action)) {
            loadPages();
        }
    }

    private void loadPages() {
        // Cleared first so a refresh replaces the list instead of appending; an empty or missing
        // folder leaves it empty.
        pageFiles.clear();
        List<File> files = FileUtils.listFiles(picPath);
        if (!isListEmpty(files)) {
            pageFiles.addAll(files);
        }
        pageAdapter.notifyDataSetChanged();
    }

    private void onPageSelected(View view, int position, File file) {
        pageAdapter.setSelectedPosition(position);
        Intent result = new Intent();
        // Converts back to 1-based, so tapping index 4 returns 5.
        result.putExtra("print_preview_excel_position", position + 1);
        setResult(RESULT_OK, result);
        finish();
    }

    private void onCloseClick(View view) {
        finish();
    }
}
