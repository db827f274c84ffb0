/*
 * Lists downloadable typefaces and marks each one as downloaded when a file of the same name
 * already sits in Constant.FONT_DIR_PATH. A download request from the adapter starts a
 * FileDownloader that writes to that directory. Its callbacks drive a progress overlay on the UI
 * thread and, on success, flip the item's status. Clear cache deletes the whole font directory and
 * resets every status. Back during an unfinished download cancels it instead of leaving. Status 0
 * means not on disk and 1 means downloaded, as set throughout this class.
 */
package com.pritarel.ilabel.ui.printer.treasurebox.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.TypefaceLibBean;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.commons.download.DownloadListener;
import com.pritarel.ilabel.commons.download.FileDownloader;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.ui.printer.treasurebox.adapter.TypefaceDownloadAdapter;
import com.pritarel.ilabel.util.FileUtils;
import com.pritarel.ilabel.util.AppUtils;
import com.pritarel.ilabel.util.ToastUtils;
import com.pritarel.ilabel.widget.treasurebox.CircleProgressView;

import app.ui.binding.TypefaceLibBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TypefaceLibActivity extends BaseActivity<TypefaceLibBinding> {
    ImageView backButton;
    ImageView clearCacheButton;
    RecyclerView recyclerView;
    FrameLayout downloadLayout;
    CircleProgressView progressView;
    TextView progressText;
    /**
     * Created in initData and dereferenced in onPostInit, so initData must run before onPostInit.
     */
    private TypefaceDownloadAdapter adapter;
    /**
     * Holds the target of the latest download and is shared by the error callback and
     * onBackPressed; a new download replaces it.
     */
    private String downloadPath;
    /**
     * Positions match the adapter's, because the same list is handed to it, and onSuccess indexes
     * it by the adapter position.
     */
    private List<TypefaceLibBean> typefaces = new ArrayList<>();

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * A cancel button with no listener just dismisses the dialog.
     */
    private void onClearCacheClicked(View view) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.delete_all_typeface)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, this::onClearConfirmed)
                .create()
                .show();
    }

    private void onClearConfirmed(DialogInterface dialog, int which) {
        // Statuses are reset only when the delete reports success; otherwise nothing changes and
        // no toast appears.
        boolean success = FileUtils.deleteRecursive(new File(Constant.FONT_DIR_PATH));

        if (success) {
            for (TypefaceLibBean model : typefaces) {
                model.setDownloadStatus(0);
            }
            adapter.notifyDataSetChanged();
            ToastUtils.show(this, getString(R.string.delete_all_typeface_success));
        }
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public void initView() {
        backButton = binding.ivTypefaceLibBack;
        clearCacheButton = binding.ivTypefaceLibClearCache;
        recyclerView = binding.rvTypefaceLib;
        downloadLayout = binding.flDownload;
        progressView = binding.pbProgress;
        progressText = binding.tvProgress;
    }

    @Override
    public void onPostInit() {
        backButton.setOnClickListener(this::onBackClicked);
        clearCacheButton.setOnClickListener(this::onClearCacheClicked);
        adapter.setOnTypefaceDownloadListener(new TypefaceDownloadAdapter.OnTypefaceDownloadListener() {
            @Override
            public void onDownloadStart() {
            }

            @Override
            public void onDownload(int position, TypefaceLibBean model) {
                // The file name is appended with no separator added here. It is the same name that
                // initData matches against the directory listing.
                downloadPath = Constant.FONT_DIR_PATH.concat(model.getName());
                // Built with the resource base URL; download is given the item's stored download
                // path and the local target.
                new FileDownloader(Constant.RESOURCE_BASE_URL, new DownloadListener() {
                    @Override
                    public void onStart() {
                        if (downloadLayout == null) return;
                        // Every callback posts its view work through runOnUiThread, so the
                        // callbacks may arrive on any thread.
                        TypefaceLibActivity.this.runOnUiThread(() -> {
                            downloadLayout.setVisibility(View.VISIBLE);
                            progressText.setText(String.format(getString(R.string.txt_typeface_download_progress), "0"));
                        });
                    }

                    @Override
                    public void onError(String error) {
                        if (downloadLayout == null) return;
                        // The partial file is removed before the overlay is hidden, so a failed
                        // download is never listed as present.
                        FileDownloader.deleteFile(downloadPath);
                        TypefaceLibActivity.this.runOnUiThread(() -> {
                            downloadLayout.setVisibility(View.GONE);
                            ToastUtils.show(TypefaceLibActivity.this, getString(R.string.txt_typeface_download_fail));
                        });
                    }

                    @Override
                    public void onSuccess(String filePath) {
                        if (progressView == null || downloadLayout == null) return;
                        TypefaceLibActivity.this.runOnUiThread(() -> {
                            // Resetting to 0 keeps the next download from starting at the old
                            // value, and keeps onBackPressed's check from treating a new download
                            // as complete.
                            progressView.setProgress(0);
                            downloadLayout.setVisibility(View.GONE);
                            // Uses the position captured when the download was requested, which
                            // assumes the list has not changed meanwhile.
                            typefaces.get(position).setDownloadStatus(1);
                            adapter.notifyDataSetChanged();
                        });
                    }

                    @Override
                    public void onProgress(int progress) {
                        // Progress is treated as a percentage: the text shows it as is, and
                        // onBackPressed compares it with 100.
                        if (progressView == null) return;
                        TypefaceLibActivity.this.runOnUiThread(() -> {
                            progressView.setProgress(progress);
                            progressText.setText(String.format(getString(R.string.txt_typeface_download_progress), String.valueOf(progress)));
                        });
                    }
                }).download(model.getDownloadUrl(), downloadPath);
            }
        });
    }

    @Override
    public void initData() {
        // Uses progressText, so initView must already have run.
        progressText.setText(String.format(getString(R.string.txt_typeface_download_progress), "0"));
        // Each entry holds a file name, a preview image picked by locale, status 0, a download
        // path and a null last field.
        typefaces.add(new TypefaceLibBean("HYYakuHei-65W.ttf", AppUtils.isChineseLocale(activityContext) ? R.mipmap.pic_typeface_01_cn : R.mipmap.pic_typeface_01, 0, "file/8773f482c7098cf58b1093bf4aa30b3f/HYYakuHei-65W.ttf", null));
        typefaces.add(new TypefaceLibBean("HYRunYuan-55W.ttf", AppUtils.isChineseLocale(activityContext) ? R.mipmap.pic_typeface_02_cn : R.mipmap.pic_typeface_02, 0, "file/05be336794913b55a6651df115f097da/HYRunYuan-55W.ttf", null));
        typefaces.add(new TypefaceLibBean("HYZhengYuan-55W.ttf", AppUtils.isChineseLocale(activityContext) ? R.mipmap.pic_typeface_03_cn : R.mipmap.pic_typeface_03, 0, "file/5aeaa6b3969c1a4a93b0ca3af29ce0d9/HYZhengYuan-55W.ttf", null));
        typefaces.add(new TypefaceLibBean("HYDaLiShuJ.ttf", AppUtils.isChineseLocale(activityContext) ? R.mipmap.pic_typeface_04_cn : R.mipmap.pic_typeface_04, 0, "file/cce355db8b5a9b08f08ad4d245d7046b/HYDaLiShuJ.ttf", null));
        typefaces.add(new TypefaceLibBean("HYShuaiXianTiW.ttf", AppUtils.isChineseLocale(activityContext) ? R.mipmap.pic_typeface_05_cn : R.mipmap.pic_typeface_05, 0, "file/6fa5ad8faabd67a2112cfbdb1fc677da/HYShuaiXianTiW.ttf", null));
        typefaces.add(new TypefaceLibBean("HYQuanTangShiJ.ttf", AppUtils.isChineseLocale(activityContext) ? R.mipmap.pic_typeface_06_cn : R.mipmap.pic_typeface_06, 0, "file/809c75ed97f722352cd8310ea01cc79b/HYQuanTangShiJ.ttf", null));
        typefaces.add(new TypefaceLibBean("HYTiaoTiaoTiJ.ttf", AppUtils.isChineseLocale(activityContext) ? R.mipmap.pic_typeface_07_cn : R.mipmap.pic_typeface_07, 0, "file/9c80afd7c7def22fe4909dfdc9acd085/HYTiaoTiaoTiJ.ttf", null));
        typefaces.add(new TypefaceLibBean("HYXiaRiTiJ.ttf", AppUtils.isChineseLocale(activityContext) ? R.mipmap.pic_typeface_08_cn : R.mipmap.pic_typeface_08, 0, "file/70cd4b64c4f5c7419e634269fe050452/HYXiaRiTiJ.ttf", null));
        typefaces.add(new TypefaceLibBean("HYLeMiaoTiW.ttf", AppUtils.isChineseLocale(activityContext) ? R.mipmap.pic_typeface_09_cn : R.mipmap.pic_typeface_09, 0, "file/3f4c895ac73a66c5365a70ed0989b150/HYLeMiaoTiW.ttf", null));
        typefaces.add(new TypefaceLibBean("HYXiaoBoNuanSongW.ttf", AppUtils.isChineseLocale(activityContext) ? R.mipmap.pic_typeface_10_cn : R.mipmap.pic_typeface_10, 0, "file/335c47d9972e292bde1ce237a837d5b5/HYXiaoBoNuanSongW.ttf", null));
        // These extra entries are added only under a Korean locale.
        if (AppUtils.isKoreanLocale(activityContext)) {
            typefaces.add(new TypefaceLibBean("BMDOHYEON_otf.otf", R.mipmap.pic_typeface_11, 0, "file/335c47d9972e292bde1ce237a837d5b5/HYXiaoBoNuanSongW.ttf", null));
            typefaces.add(new TypefaceLibBean("BMYEONSUNG_otf.otf", R.mipmap.pic_typeface_12, 0, "file/335c47d9972e292bde1ce237a837d5b5/HYXiaoBoNuanSongW.ttf", null));
            typefaces.add(new TypefaceLibBean("KCCMurukmuruk.otf", R.mipmap.pic_typeface_13, 0, "file/335c47d9972e292bde1ce237a837d5b5/HYXiaoBoNuanSongW.ttf", null));
            typefaces.add(new TypefaceLibBean("\ub098\ub214\uc190\uae00\uc528\ubd93.ttf", R.mipmap.pic_typeface_14, 0, "file/335c47d9972e292bde1ce237a837d5b5/HYXiaoBoNuanSongW.ttf", null));
            typefaces.add(new TypefaceLibBean("\uc798\ud480\ub9ac\ub294\ud558\ub8e8OTF_Medium.otf", R.mipmap.pic_typeface_15, 0, "file/335c47d9972e292bde1ce237a837d5b5/HYXiaoBoNuanSongW.ttf", null));
        }
        // Status is reconciled with the disk by exact file name. If the directory listing is
        // empty, every entry keeps the 0 it was built with.
        List<String> localFiles = FileUtils.listFileNames(Constant.FONT_DIR_PATH);
        if (!isListEmpty(localFiles)) {
            for (TypefaceLibBean font : typefaces) {
                font.setDownloadStatus(localFiles.contains(font.getName()) ? 1 : 0);
            }
        }

        // The adapter is attached only after the list is complete and its statuses are set.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TypefaceDownloadAdapter();
        adapter.setItems(typefaces);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Back leaves normally when no download is showing or progress has reached 100. For
        // example, at progress 40 with the overlay visible, back cancels all downloads, deletes
        // the partial file and keeps the activity open.
        if (downloadLayout.getVisibility() == View.GONE || progressView.getProgress() == 100) {
            super.onBackPressed();
        } else {
            FileDownloader.cancelAll();
            FileDownloader.deleteFile(downloadPath);
        }
    }
}
