/*
 * Shows the user's saved images as a four-column grid of file paths. The paths come from a JSON
 * string array in the "FEED_INFO" preference and load only once storage permission is granted.
 * They are shown at once, while a worker thread checks a snapshot for files that no longer exist.
 * Any missing ones are then removed on the UI thread, the shortened list is written back to the
 * preference, and the grid is refreshed. String[] bus events add, delete or refresh entries, and
 * tapping an item opens the detail screen with the whole list.
 */
package com.pritarel.ilabel.ui.main.device.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.ui.binding.ActivityMyWriterWorksBinding;

import com.alibaba.fastjson.JSON;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.ui.AppContext;
import com.pritarel.ilabel.ui.main.HomePicDetailActivity;
import com.pritarel.ilabel.ui.scanpic.adapter.PicturePickAdapter;
import com.pritarel.ilabel.util.AppUtils;
import com.pritarel.ilabel.util.FileUtils;
import com.pritarel.ilabel.util.PermissionUtils;
import com.pritarel.ilabel.util.ThreadUtils;
import com.pritarel.ilabel.widget.AutoLoadRecyclerView;
import com.pritarel.ilabel.widget.CustomGridLayoutManager;
import com.pritarel.ilabel.widget.customviews.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDrawWorksActivity extends BaseActivity<ActivityMyWriterWorksBinding> implements ItemClickListener {

    AutoLoadRecyclerView recyclerView;
    TextView emptyTextView;
    private PicturePickAdapter adapter;
    /**
     * List shared by the adapter, the pruning step and the bus handler. After the grant it is
     * changed only in the runOnUiThread lambda and in the main-thread bus handler.
     */
    private ArrayList<String> imagePaths;

    @Override
    public void bindViews() {
        this.recyclerView = binding.myWriterWorksRecyclerView;
        emptyTextView = binding.myWriterWorksNothingTv;
    }

    @Override
    public void initViews() {
        recyclerView.setLayoutManager(new CustomGridLayoutManager(activityContext, 4));
        adapter = new PicturePickAdapter(activity);
        imagePaths = new ArrayList<>();
        // Loading, the click listener and attaching the adapter all happen inside onGranted, so
        // none of them run unless permission is granted.
        requestStoragePermission(false, new PermissionUtils.LoadCallback() {
            @Override
            public void onGranted(int startPos) {
                String feedPicsJson = AppUtils.getPreference(AppContext.getInstance().getApplicationContext(), "FEED_INFO");
                if (!TextUtils.isEmpty(feedPicsJson)) {
                    // A null or empty parsed list leaves imagePaths empty, which shows the
                    // empty-state text.
                    List<String> storedPaths = JSON.parseArray(feedPicsJson, String.class);
                    if (storedPaths != null && !storedPaths.isEmpty()) {
                        imagePaths.addAll(storedPaths);
                    }
                }
                if (imagePaths == null || imagePaths.size() == 0) {
                    emptyTextView.setVisibility(View.VISIBLE);
                } else {
                    emptyTextView.setVisibility(View.GONE);
                    adapter.setPaths(imagePaths);
                    // The worker iterates its own copy, so UI-thread changes to imagePaths during
                    // the file checks do not affect the loop.
                    final List<String> pathsSnapshot = new ArrayList<>(imagePaths);
                    ThreadUtils.execute(() -> removeMissingPaths(pathsSnapshot));
                }
                adapter.setListener(MyDrawWorksActivity.this);
                recyclerView.setAdapter(adapter);
            }

            // Runs on a worker thread and only collects paths; the shared list is changed later,
            // on the UI thread. If every file exists, nothing is posted.
            private void removeMissingPaths(List<String> paths) {
                boolean isNeedRemove = false;
                List<String> needRemovePathList = new ArrayList<>();
                for (int i = 0; i < paths.size(); i++) {
                    if (!FileUtils.isFileExists(paths.get(i))) {
                        needRemovePathList.add(paths.get(i));
                        isNeedRemove = true;
                    }
                }
                if (isNeedRemove) {
                    runOnUiThread(() -> {
                        // removeAll drops every occurrence. For example, a stored list [a, b, a]
                        // with file a missing becomes [b].
                        imagePaths.removeAll(needRemovePathList);
                        // Writes the pruned list back, so missing files are not checked again on
                        // the next load.
                        AppUtils.putPreference(AppContext.getInstance(), "FEED_INFO", JSON.toJSONString(imagePaths));
                        refreshViews();
                    });
                }
            }

            private void refreshViews() {
                if (imagePaths.size() == 0) {
                    emptyTextView.setVisibility(View.VISIBLE);
                } else {
                    emptyTextView.setVisibility(View.GONE);
                }
                adapter.setPaths(imagePaths);
                adapter.notifyDataSetChanged();
            }
        });


    }

    @Override
    public void onItemClick(View view, int position) {
        Intent detailIntent = new Intent(activityContext, HomePicDetailActivity.class);
        // The detail screen gets a fresh ArrayList copy of the current paths and the tapped index
        // to start from.
        ArrayList<String> sendStr = new ArrayList<>();
        sendStr.addAll(imagePaths);
        detailIntent.putStringArrayListExtra("imgStrs", sendStr);
        detailIntent.putExtra("clickPosition", position);
        detailIntent.putExtra("showTitleLayout", true);
        activityContext.startActivity(detailIntent);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] args) {
        // args[0] is the action and args[1] the path. A new path goes to index 0, so it shows
        // first. remove(Object) drops only the first matching entry and does nothing if the path
        // is absent.
        if ("PIC_main.add".equals(args[0])) {
            imagePaths.add(0, args[1]);
        } else if ("PIC_main.delete".equals(args[0])) {
            imagePaths.remove(args[1]);
        } else if ("PIC_main.refresh".equals(args[0])) {
            // the list is unchanged; the views below are refreshed
        }
        // Runs for every event, including unrecognised actions, so the empty text and grid always
        // match the list.
        if (imagePaths.size() == 0) {
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            emptyTextView.setVisibility(View.GONE);
        }
        adapter.setPaths(imagePaths);
        adapter.notifyDataSetChanged();
    }
}
