/*
 * Shows one thumbnail per subfolder of the ctbg assets folder in a three-column grid and, on a
 * tap, posts that folder's name and all its picture URLs through EventBus, then closes.
 * loadAssetGroups fills groupNames and groupPics in matching order, and onGroupPicSelected relies
 * on that order to map a grid position back to a folder.
 */
package com.pritarel.ilabel.ui.main.device.activity;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.ui.main.device.adapter.BackgroundPicAdapter;
import com.pritarel.ilabel.widget.AutoLoadRecyclerView;

import app.ui.binding.PrintCtbgBinding;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * CT背景图选择页(通过 EventBus 回传分组目录+路径):
 *  本地扫描 assets/ctbg/ 目录下的图片分组, 3列瀑布流
 */
public class CtbgActivity extends BaseActivity<PrintCtbgBinding> {

    public static final String MODE_READY_SEND_PIC_ACTION = "READY_SEND_CTBG_PIC";

    AutoLoadRecyclerView picRecycler;

    /**
     * Grid items: "000" as the first placeholder, then the first picture URL of each non-empty
     * subfolder.
     */
    private List<String> groupNames;
    /**
     * Folder name to all its picture URLs, kept in the same order as groupNames; the placeholder
     * maps to an empty list.
     */
    private Map<String, List<String>> groupPics = new LinkedHashMap<>();
    private BackgroundPicAdapter picAdapter;

    @Override
    public void initData() {
        groupNames = new ArrayList<>();
        loadAssetGroups();
        setupPicList();
    }

    /* 扫描assets/ctbg/子目录, 第一张作为分组缩略图, 全部文件路径保存到groupPics */
    private void loadAssetGroups() {
        try {
            String[] topDirs = activity.getAssets().list("ctbg");
            // With no subfolders both collections stay empty and the grid shows nothing.
            if (topDirs == null || topDirs.length == 0) {
                return;
            }
            groupNames.add("000"); /* 占位 */
            groupPics.put(groupNames.get(0), new ArrayList<>());
            for (String tdir : topDirs) {
                String[] pics = activity.getAssets().list("ctbg/" + tdir);
                if (pics == null || pics.length == 0) {
                    continue;
                }
                String[] picPaths = new String[pics.length];
                for (int i = 0; i < pics.length; i++) {
                    picPaths[i] = "file:///android_asset/ctbg/" + tdir + "/" + pics[i];
                    if (i == 0) {
                        groupNames.add(picPaths[i]); /* 分组缩略图 */
                    }
                }
                groupPics.put(tdir, Arrays.asList(picPaths));
            }
        } catch (IOException ex) {
            // An IOException ends the scan; groups read before it stay in the grid.
            ex.printStackTrace();
        }
    }

    private void setupPicList() {
        picAdapter = new BackgroundPicAdapter(activity, groupNames);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        picRecycler.setLayoutManager(layoutManager);
        picRecycler.setAdapter(picAdapter);
        picAdapter.setOnPicClickListener(this::onGroupPicSelected);
    }

    private void onGroupPicSelected(List list, int groupIndex) {
        // groupPics keeps the groups in the order of their thumbnails, so position k is its k-th
        // directory, also when an empty directory was skipped.
        String targetDir = new ArrayList<>(groupPics.keySet()).get(groupIndex);
        List<String> groupFiles = groupPics.get(targetDir);
        // Layout: action, folder name, then every URL; e.g. a folder with 3 pictures gives 5
        // elements, and the placeholder at position 0 gives only the action and "000".
        String[] payload = new String[groupFiles.size() + 2];
        payload[0] = MODE_READY_SEND_PIC_ACTION;
        payload[1] = targetDir;
        for (int i = 0; i < groupFiles.size(); i++) {
            payload[i + 2] = groupFiles.get(i);
        }
        EventBus.getDefault().post(payload);
        finish();
    }

    @Override
    public void bindViews() {
        picRecycler = binding.printZhutiRecyview;
    }
}
