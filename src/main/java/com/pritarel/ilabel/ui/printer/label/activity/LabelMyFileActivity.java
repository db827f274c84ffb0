/*
 * Lists the spreadsheet files kept in an app folder, imports new ones chosen through the system
 * picker, deletes selected ones, and opens LabelExcelBindDataActivity for a tapped file. The bind
 * activity's result is passed straight back to this activity's caller. An import copies the picked
 * content on a background thread, rejects names ExcelReader does not accept and oversized copies,
 * then reloads the list. One bottom button opens the picker in normal mode and deletes in edit
 * mode; showNormalMode and showDeleteMode switch the toolbar and the adapter's edit flag together.
 */
package com.pritarel.ilabel.ui.printer.label.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.ui.main.WebViewActivity;
import com.pritarel.ilabel.ui.printer.label.adapter.LabelFileAdapter;
import com.pritarel.ilabel.util.AppUtils;
import com.pritarel.ilabel.util.ExcelReader;
import com.pritarel.ilabel.util.FileSizeUtil;
import com.pritarel.ilabel.util.FileUtils;
import com.pritarel.ilabel.util.RxSchedulers;
import com.pritarel.ilabel.util.UriPathResolver;
import com.pritarel.ilabel.widget.ItemDividerDecoration;

import app.ui.binding.ActivityLabelMyFileBinding;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import logging.LogUtils;

/**
 * 我的文件
 */
public class LabelMyFileActivity extends BaseActivity<ActivityLabelMyFileBinding> {

    public static final String EXTRA_FILE_PATH = "excel_file_path";

    private static final String TAG = "LabelMyFileActivity";
    /**
     * loadExcelFiles lists this path, while copyFileToExcelDir writes through
     * FileUtils.copyUriToFile using DIRECTORY_DOCUMENTS and EXCEL_DIR_SUFFIX. Both must resolve to
     * the same folder, or an imported file will not appear.
     */
    private static final String excelDirPath = Constant.DOCUMENT_DIR.getAbsolutePath().concat("/Excel/");

    private static final int REQUEST_PICK_FILE = 1000;//提取文件
    /**
     * Compared with the value FileSizeUtil.getSizeInUnit returns for unit code 2.
     */
    private static final int MAX_FILE_SIZE_MB = 300;//最大限制
    private static final String EXCEL_DIR_SUFFIX = "/Excel/";

    /**
     * Used when opening the bind activity; onActivityResult forwards that result to this
     * activity's caller.
     */
    public static final int REQUEST_EDIT_EXCEL = REQUEST_PICK_FILE + 1;//编辑Excel

    ImageView ivBack;
    TextView tvCancel;
    ImageView ivHelp;
    TextView tvEdit;
    TextView tvSelectAll;
    RecyclerView recyclerView;
    CardView cvSelectDelete;
    TextView tvSelectDelete;

    private LabelFileAdapter adapter;
    private List<File> excelFiles = new ArrayList<>();

    /**
     * Runs on the io thread. An oversized copy is deleted and reported as false; otherwise true is
     * emitted.
     */
    private void copyAndCheckSize(Uri uri, ObservableEmitter emitter) throws Exception {
        File file = copyFileToExcelDir(uri);
        double fileSize = FileSizeUtil.getSizeInUnit(file, 2);
        if (fileSize > MAX_FILE_SIZE_MB) {
            FileUtils.deleteRecursive(file);
            emitter.onNext(false);
        } else {
            emitter.onNext(true);
        }
        emitter.onComplete();
    }

    private void onFileCopied(Boolean withinSizeLimit) throws Exception {
        if (withinSizeLimit) {
            loadExcelFiles();
        } else {
            getProgressHelper().showShortToast(getString(R.string.exceed_file_max_size_tip));
        }
    }

    private void onBackClicked(Object o) throws Exception {
        finish();
    }

    private void onCancelClicked(Object o) throws Exception {
        showNormalMode();
    }

    /**
     * In edit mode this button deletes the selected files; otherwise it requests permission and
     * then opens the file picker.
     */
    private void onDeleteClicked(Object o) throws Exception {
        if (adapter != null && adapter.isEditMode()) {
            List<File> files = adapter.getSelectedFiles();
            if (isListEmpty(files)) {
                getProgressHelper().showShortToast(getString(R.string.no_file_selected));
                return;
            }
            // Emits one result per file, each of which is only logged.
            Observable.<Boolean>create(emitter -> {
                        for (File file : files) {
                            emitter.onNext(FileUtils.deleteRecursive(file));
                        }
                        emitter.onComplete();
                    })
                    .compose(RxSchedulers.ioToMain())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(deleted -> LogUtils.log(TAG, "deleteFiles:" + deleted),
                            throwable -> {
                                LogUtils.log(TAG, "deleteFiles error:" + throwable.toString());
                            },
                            () -> onDeleteSuccess(files));
        } else {
            requestCameraPermission(true, this::onStoragePermission);
        }
    }

    private void onDeleteSuccess(List<File> files) throws Exception {
        tvSelectAll.setText(getString(R.string.select_all_file));
        // Clears the list it was given, then reloads from disk so removed files drop out of
        // excelFiles.
        files.clear();
        loadExcelFiles();
        getProgressHelper().showShortToast(getString(R.string.delete_file_success));
    }

    private void onStoragePermission(int result) {
        // Opens the picker whatever result code the callback receives.
        openFilePicker();
    }

    private void onHelpClicked(Object o) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.excel));
        // Chooses the Chinese or English help page from the current locale.
        bundle.putString("url", AppUtils.isChineseLocale(activityContext) ?
                "https://help.printer-app.example/excel_import_help_cn.html" :
                "https://help.printer-app.example/excel_import_help_en.html");
        openActivityWithBundle(WebViewActivity.class, bundle);
    }

    private void onEditClicked(Object o) throws Exception {
        showDeleteMode();
    }

    private void onSelectAllClicked(Object o) throws Exception {
        if (adapter != null) {
            if (adapter.isAllSelected()) {
                adapter.clearSelection();
                tvSelectAll.setText(getString(R.string.select_all_file));
            } else {
                // Passes excelFiles itself, so every listed file becomes selected.
                adapter.setSelectedFiles(excelFiles);
                tvSelectAll.setText(getString(R.string.cancel_select_all_file));
            }
        }
    }

    private void loadExcelFiles() {
        // Refilled in place because the adapter holds this list. The adapter must already exist,
        // which means initRecyclerView has to run before ensureActivityReference.
        excelFiles.clear();
        List<File> files = FileUtils.listFiles(excelDirPath);
        if (!isListEmpty(files)) {
            excelFiles.addAll(files);
        }
        adapter.notifyDataSetChanged();
    }

    private void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Any MIME type can be picked; copyFileToExcelDir filters afterwards by file name.
        intent.setType("*/*");
        startActivityForResult(intent, REQUEST_PICK_FILE);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns null data and does nothing.
        if (requestCode == REQUEST_PICK_FILE) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    // The copy and the size check run on the io thread; their outcome reaches
                    // onFileCopied on the main thread.
                    Observable.<Boolean>create(emitter -> copyAndCheckSize(uri, emitter))
                            .compose(RxSchedulers.ioToMain())
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(this::onFileCopied,
                                    throwable -> {
                                        LogUtils.log(TAG, "copyFile error:" + throwable.toString());
                                        showSelectFileFailed();
                                    });
                } else {
                    getProgressHelper().showShortToast(getString(R.string.select_file_fail));
                }
            }
        } else if (requestCode == REQUEST_EDIT_EXCEL && data != null){
            // Hands the bind activity's result intent, with its column configs and rows, to this
            // activity's caller.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    //将选中的文件写入本地
    private File copyFileToExcelDir(Uri uri) {
        String path = null, displayName = null;
        File excelDir = new File(excelDirPath);
        if (!excelDir.exists()) {
            excelDir.mkdir();
        }
        // Below API 29, only document URIs resolve to a path. On API 29 and later, the name comes
        // from the DISPLAY_NAME column. Below 29, a non-document URI yields neither and fails.
        if (Build.VERSION.SDK_INT < 29 && DocumentsContract.isDocumentUri(this, uri)) {
            path = UriPathResolver.getPath(this, uri);
        } else if (Build.VERSION.SDK_INT >= 29) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        // Failures post their toast with runOnUiThread because this method runs on the io thread,
        // and it returns null.
        if (TextUtils.isEmpty(path) && TextUtils.isEmpty(displayName)) {
            runOnUiThread(this::showSelectFileFailed);
            return null;
        }
        if (!TextUtils.isEmpty(path)) {
            // Keeps only the last path segment, so "/storage/emulated/0/Download/list.xlsx"
            // becomes "list.xlsx" before the name check.
            displayName = path.substring(path.lastIndexOf("/") + 1);
        } else {
            displayName = displayName.substring(displayName.lastIndexOf("/") + 1);
        }
        // Rejects names that would address the folder itself or its parent.
        if (".".equals(displayName) || "..".equals(displayName)) {
            runOnUiThread(this::showSelectFileFailed);
            return null;
        }
        if (!TextUtils.isEmpty(displayName) && !ExcelReader.isExcelFileName(displayName)) {
            runOnUiThread(this::showFormatError);
            return null;
        }
        return FileUtils.copyUriToFile(uri, Environment.DIRECTORY_DOCUMENTS, EXCEL_DIR_SUFFIX.concat(displayName), this);
    }

    /**
     * Leaving edit mode turns the red delete button back into the blue select-file button.
     */
    private void showNormalMode() {
        tvCancel.setVisibility(View.GONE);
        tvSelectAll.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        ivHelp.setVisibility(View.VISIBLE);
        tvEdit.setVisibility(View.VISIBLE);
        cvSelectDelete.setCardBackgroundColor(getColor(R.color.color_1482D2));
        tvSelectDelete.setText(getString(R.string.select_file));
        if (adapter != null) adapter.setEditMode(false);
    }

    private void showDeleteMode() {
        ivBack.setVisibility(View.GONE);
        ivHelp.setVisibility(View.GONE);
        tvEdit.setVisibility(View.GONE);
        tvCancel.setVisibility(View.VISIBLE);
        tvSelectAll.setVisibility(View.VISIBLE);
        cvSelectDelete.setCardBackgroundColor(getColor(R.color.red));
        tvSelectDelete.setText(getString(R.string.delete));
        if (adapter != null) adapter.setEditMode(true);
    }

    private void showSelectFileFailed() {
        getProgressHelper().showShortToast(getString(R.string.select_file_fail));
    }

    private void showFormatError() {
        getProgressHelper().showShortToast(getString(R.string.excel_format_tip));
    }

    @Override
    public void initView() {
        ivBack = binding.ivLabelMyFileBack;
        tvCancel = binding.tvLabelMyFileCancel;
        ivHelp = binding.ivLabelMyFileHelp;
        tvEdit = binding.tvLabelMyFileEdit;
        tvSelectAll = binding.tvLabelMyFileSelectAll;
        recyclerView = binding.rvLabelMyFileList;
        cvSelectDelete = binding.cvLabelMyFileSelectDeleteExcel;
        tvSelectDelete = binding.tvLabelMyFileSelectDeleteExcel;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onPostInit() {
        throttleClicks(ivBack)
                .subscribe(this::onBackClicked);
        throttleClicks(tvCancel)
                .subscribe(this::onCancelClicked);
        throttleClicksById(R.id.iv_label_my_file_help)
                .subscribe(this::onHelpClicked);
        throttleClicks(tvEdit)
                .subscribe(this::onEditClicked);
        throttleClicks(tvSelectAll)
                .subscribe(this::onSelectAllClicked);
        throttleClicks(cvSelectDelete)
                .subscribe(this::onDeleteClicked);

        adapter.setFileSelectListener(new LabelFileAdapter.FileSelectListener() {
            @Override
            public void onItemClick(View view, int position, File item) {
                Bundle bundle = new Bundle();
                // LabelExcelBindDataActivity reads this key in ensureActivityReference to find the
                // file to read.
                bundle.putString(EXTRA_FILE_PATH, item.getAbsolutePath());
                openActivityForResultWithBundle(LabelExcelBindDataActivity.class,
                        REQUEST_EDIT_EXCEL,
                        bundle);
            }

            @Override
            public void onAllSelectedChanged(boolean isAllSelected) {
                tvSelectAll.setText(getString(isAllSelected ?
                        R.string.cancel_select_all_file :
                        R.string.select_all_file));
            }
        });
    }

    @Override
    public void ensureActivityReference(Bundle bundle) {
        loadExcelFiles();
    }

    @Override
    public void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemDividerDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new LabelFileAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setItems(excelFiles);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode, and only closes the screen when already in normal mode.
        if (adapter != null && adapter.isEditMode()) {
            showNormalMode();
        } else {
            super.onBackPressed();
        }
    }
}
