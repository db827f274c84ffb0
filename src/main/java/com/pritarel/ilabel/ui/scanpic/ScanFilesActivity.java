/*
 * Lists document files found by a background DocumentScanner and lets the user filter them by
 * type, open them or delete them; it also accepts documents shared or viewed from other apps.
 * Startup binds views, builds the adapter over a shared documents list, wires the radio groups and
 * click handlers, then reads SHOW_TYPE and, once storage access is granted, starts the scan. Scan
 * results arrive as a map of lists keyed by filter index; the chosen bucket is copied into
 * documents and the adapter is refreshed. On API 30 and up, access to other apps' folders goes
 * through a help page, a dialog and a folder-access request, whose results return through
 * onActivityResult and start a fresh scan.
 */
package com.pritarel.ilabel.ui.scanpic;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.VsonDocument;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.commons.base.PrefsHelper;
import com.pritarel.ilabel.ui.AppContext;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.ui.main.MainActivity;
import com.pritarel.ilabel.ui.main.WebViewActivity;
import com.pritarel.ilabel.ui.scanpic.adapter.DocumentAdapter;
import com.pritarel.ilabel.ui.scanpic.documentutil.DocumentScanner;
import com.pritarel.ilabel.ui.scanpic.documentutil.StoragePermissions;
import com.pritarel.ilabel.util.ImageUtils;
import com.pritarel.ilabel.util.AppUtils;
import com.pritarel.ilabel.util.FileUtils;
import com.pritarel.ilabel.util.PermissionUtils;
import com.pritarel.ilabel.util.ThreadUtils;
import com.pritarel.ilabel.widget.customviews.ItemClickListener;
import com.pritarel.ilabel.widget.dialog.MessageDialog;

import app.ui.binding.ActivityScanFilesBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScanFilesActivity extends BaseActivity<ActivityScanFilesBinding> {

    /**
     * Request codes dispatched in onActivityResult: the *_PERMISSION codes return from the help
     * web page, the *_FOLDER codes from the folder-access request, and REQUEST_MANAGE_STORAGE from
     * the all-files settings screen, so they must stay distinct.
     */
    private static final int REQUEST_WECHAT_PERMISSION = 9095;
    private static final int REQUEST_MANAGE_STORAGE = 9091;
    private static final int REQUEST_QQ_FOLDER = 9092;
    private static final int REQUEST_WECHAT_FOLDER = 9093;
    private static final int REQUEST_QQ_PERMISSION = 9094;

    LinearLayout qqLayout;
    LinearLayout wechatLayout;
    RadioGroup sourceRadioGroup;
    RadioGroup modeRadioGroup;
    RecyclerView fileList;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place, so reassigning it
     * after the adapter is built would detach the view from it.
     */
    private List<VsonDocument> documents;
    /**
     * Scan result keyed by filter index 0 to 4, matching the source radio buttons; it stays null
     * until the first scan callback, and every list shown is copied out of it.
     */
    private Map<Integer, List<VsonDocument>> documentsByType;
    private DocumentAdapter fileAdapter;
    private DocumentScanner fileScanner;
    /**
     * Mirrors the mode radio group and the stored preference; it is written here and in
     * onFileModeChanged.
     */
    private boolean useDocumentPicker = false;
    /**
     * Replaced in ensureActivityReference from the intent extra or saved state, so this default
     * only holds before that runs.
     */
    private ScanFilesActivity.SHOW_TYPE showType = SHOW_TYPE.ALL;
    /**
     * Kept in a field so the scanners rebuilt in onActivityResult deliver to the same handler.
     */
    private DocumentScanner.ScanCallback<VsonDocument> resultCallback;

    //打开文件详情Activity
    private void openDocumentDetail(VsonDocument document) {
        // PowerPoint files open in their own preview. Otherwise, when PrintState.is9582Model() is
        // true, the A4 detail screen is used, else the standard one.
        if (document.getMimeType().contains("powerpoint") || document.getMimeType().contains("presentation")) {
            startDetailActivity(ScanFilePptDetailActivity.class, document);
            return;
        }
        if (PrintState.is9582Model()){
            startDetailActivity(ScanFileA4DetailActivity.class, document);
            return;
        }
        startDetailActivity(ScanFileDetailActivity.class, document);
    }

    /**
     * Nests the document in a Bundle that is stored under the same key "file_bean", so the
     * receiver must read the Bundle extra first and then the parcelable inside it; the class
     * loader lets that Bundle unparcel VsonDocument.
     */
    private void startDetailActivity(Class<?> activityClass, VsonDocument document) {
        Intent intent = new Intent(this.activity, activityClass);
        Bundle params = new Bundle();
        params.putParcelable("file_bean", document);
        params.setClassLoader(document.getClass().getClassLoader());
        intent.putExtra("file_bean", params);
        activity.startActivity(intent);
    }

    //文件扫描完成回调
    private void onDocumentsLoaded(Map map) {
        if (!isFinishing()) {
            RadioGroup radioGroup = sourceRadioGroup;
            if (radioGroup == null) return;
            this.documentsByType = map;
            radioGroup.setEnabled(true);
            getProgressHelper().dismissLoading();
            showDocumentsOfType(0);
        }
    }

    /**
     * rb1 selects true and rb2 false; any other id keeps the current value but still writes it to
     * the preference, which initPermissionsAndList reads on the next start.
     */
    private void onFileModeChanged(RadioGroup radioGroup, int viewId) {
        if (viewId == R.id.rb1_scan_file_mode) {
            useDocumentPicker = true;
        } else if (viewId == R.id.rb2_scan_file_mode){
            useDocumentPicker = false;
        }
        //存储选中参数
        PrefsHelper.setFileOpenDetailSet(activity,useDocumentPicker);
    }

    /**
     * Used for an external share: opens the detail screen, then finishes this list screen.
     */
    private void openDocumentAndFinish(VsonDocument document){
        openDocumentDetail(document);
        finish();
    }

    // 文件来源改变回调
    private void onSourceChanged(RadioGroup radioGroup, int checkId) {
        switch (checkId) {
            // 全部
            case R.id.rb1_scan_files:
                showDocumentsOfType(0);
                break;
            // doc
            case R.id.rb2_scan_files:
                showDocumentsOfType(1);
                break;
            case R.id.rb3_scan_files:
                showDocumentsOfType(2);
                break;
            case R.id.rb4_scan_files:
                showDocumentsOfType(3);
                break;
            case R.id.rb5_scan_files:
                showDocumentsOfType(4);
                break;
        }
    }

    //打开QQ文件夹
    private void openQqFolder(Object obj) throws Exception {
        if (Build.VERSION.SDK_INT >= 30) {
            if (StoragePermissions.hasFolderAccess(this.activityContext, "/storage/emulated/0/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv")) {
                Intent intent = new Intent(this.activity, ScanFilesActivity.class);
                intent.putExtra("SHOW_TYPE",SHOW_TYPE.QQ);
                activity.startActivity(intent);
            } else {
                openPermissionHelp(REQUEST_QQ_PERMISSION);
            }
        } else {
            Intent intent = new Intent(this.activity, ScanFilesActivity.class);
            intent.putExtra("SHOW_TYPE",SHOW_TYPE.QQ);
            activity.startActivity(intent);
        }
    }

    //打开微信文件夹
    private void openWechatFolder(Object obj) throws Exception {
        if (Build.VERSION.SDK_INT >= 30) {
            if (StoragePermissions.hasFolderAccess(this.activityContext, "/storage/emulated/0/Android/data/com.tencent.mm/MicroMsg/Download")) {
                Intent intent = new Intent(this.activity, ScanFilesActivity.class);
                intent.putExtra("SHOW_TYPE",SHOW_TYPE.WECHAT);
                activity.startActivity(intent);
            } else {
                openPermissionHelp(REQUEST_WECHAT_PERMISSION);
            }
        } else {
            Intent intent = new Intent(this.activity, ScanFilesActivity.class);
            intent.putExtra("SHOW_TYPE",SHOW_TYPE.WECHAT);
            activity.startActivity(intent);
        }
    }

    //word 转为 pdf 帮助页面
    private void openPdfHelp(Object obj) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.scan_file_to_pdf_help_title));
        bundle.putString("url", AppUtils.isChineseLocale(this.activityContext) ? " https://docs.example/WordToPdf/wordToPdfHelp_cn.html" : "https://docs.example/WordToPdf/wordToPdfHelp_en.html");
        openActivityWithBundle(WebViewActivity.class, bundle);
    }

    /**
     * Does nothing before the first scan result. The size check bounds the index because the map
     * is read by key: with four buckets (keys 0 to 3), a request for 4 leaves the list empty. A
     * null or empty bucket also yields an empty list.
     */
    private void showDocumentsOfType(int type) {
        if (this.documentsByType == null) {
            return;
        }
        this.documents.clear();
        if (this.documentsByType.size() > type) {
            List<VsonDocument> typeDocuments = this.documentsByType.get(type);
            if (!isListEmpty(typeDocuments)) {
                this.documents.addAll(typeDocuments);
            }
        }
        this.fileAdapter.notifyDataSetChanged();
    }

    /**
     * Started for a result so that, when the user leaves the help page, onActivityResult sees the
     * QQ or WECHAT permission code and shows the dialog that requests folder access; no result
     * code is checked there.
     */
    private void openPermissionHelp(int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.scan_file_help_title));
        bundle.putString("url", AppUtils.isChineseLocale(this.activityContext) ?
            "https://docs.example/androidDocumentScanHelp_cn.html" : "https://docs.example/androidDocumentScanHelp_en.html");
        openActivityForResultWithBundle(WebViewActivity.class, requestCode, bundle);
    }

    /**
     * Caches binding views in fields; ensureActivityReference and initPermissionsAndList read
     * them, so this must run before either.
     */
    @Override
    public void initViews() {
        this.qqLayout = binding.llScanFilesQq;
        this.wechatLayout = binding.llScanFilesWechat;
        this.sourceRadioGroup = binding.rgsScanFiles;
        modeRadioGroup = binding.rgScanFileMode;
        this.fileList = binding.rcvScanFiles;
    }

    /**
     * Title bar right button: opens the general help page for this screen, chosen by locale.
     */
    @Override
    public void onRightClick(TitleBar titleBar) {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.scan_file_help_title));
        bundle.putString("url", AppUtils.isChineseLocale(this.activityContext)?
            "https://docs.example/documentForWordHelp.html"
            : "https://docs.example/documentForWordHelp_en.html");
        openActivityWithBundle(WebViewActivity.class, bundle);
    }

    /**
     * Wires the source filter listener and the throttled click streams for the two folder entries
     * and the PDF help link; the subscriptions are not stored, hence the CheckResult suppression.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onPostInit() {
        this.sourceRadioGroup.setOnCheckedChangeListener((radioGroup, i) -> this.onSourceChanged(radioGroup, i));
        throttleClicksById(R.id.ll_scan_files_qq).subscribe(o -> this.openQqFolder(o));
        throttleClicksById(R.id.ll_scan_files_wechat).subscribe(o -> this.openWechatFolder(o));
        throttleClicksById(R.id.tv_scan_files_to_pdf).subscribe(o -> this.openPdfHelp(o));
    }

    /**
     * On a fresh start showType comes from the SHOW_TYPE extra and the intent is checked for a
     * shared file; on recreation it comes from the state saved in onSaveInstanceState. A missing
     * value leaves showType null, which takes the branch that shows both folder entries, as ALL
     * does.
     */
    @Override
    public void ensureActivityReference(Bundle bundle) {
        if (isFreshStart){
            Intent intent = getIntent();
            if (intent != null){
                showType = (SHOW_TYPE) intent.getSerializableExtra("SHOW_TYPE");
                handleIncomingIntent(getIntent());
            }
        }else {
            showType = (SHOW_TYPE) bundle.getSerializable("showType");
        }

        if (this.showType == SHOW_TYPE.QQ) {
            setTitle(R.string.txt_scan_files_qq);
        } else if (showType == SHOW_TYPE.WECHAT) {
            setTitle(R.string.txt_scan_files_wechat);
        } else {
            this.qqLayout.setVisibility(View.VISIBLE);
            this.wechatLayout.setVisibility(View.VISIBLE);
        }
        // Stays disabled until onDocumentsLoaded re-enables it, after the buckets exist.
        sourceRadioGroup.setEnabled(false);
        resultCallback = map -> this.onDocumentsLoaded(map);
        fileScanner = new DocumentScanner(showType, resultCallback);

        // After a 200 ms delay the scan starts through ThreadUtils.execute if storage access is
        // present. On API 30 and up that means all-files access; otherwise a dialog sends the user
        // to the settings screen, and the scan restarts from onActivityResult with
        // REQUEST_MANAGE_STORAGE. Below API 30 the storage permission is requested and the scan
        // runs once it is granted. Cancelling the dialog leaves the list empty and the filter
        // disabled.
        this.getOrCreateMessageHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= 30) {
                    if (Environment.isExternalStorageManager()) {
                        getProgressHelper().showLoading("...");
                        ThreadUtils.execute(() -> startScan());
                    } else {
                        showPermissionDialog(getString(R.string.scan_file_sd_permission), new MessageDialog.MessageListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                intent.setData(Uri.parse("package:" + ScanFilesActivity.this.getPackageName()));
                                ScanFilesActivity.this.startActivityForResult(intent, REQUEST_MANAGE_STORAGE);
                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        });
                    }
                } else {
                    requestStoragePermission(false, new PermissionUtils.LoadCallback() {
                        @Override
                        public void onGranted(int i) {
                            getProgressHelper().showLoading("...");
                            ThreadUtils.execute(() -> startScan());
                        }

                        private void startScan() {
                            fileScanner.startScan();
                        }
                    });
                }
            }

            private void startScan() {
                ScanFilesActivity.this.fileScanner.startScan();
            }

        }, 200);
    }

    /**
     * Accepts a file viewed in or sent to the app when the intent has a MIME type and the action
     * VIEW or SEND; the URI comes from the data field, else from EXTRA_STREAM, and is resolved to
     * a path. Any failure along the way (no path, empty name, failed copy, wrong extension,
     * unknown MIME type, zero size) returns silently.
     */
    public void handleIncomingIntent(Intent intent) {
        String action = intent.getAction();
        String type = intent.getType();
        if (type != null && (Intent.ACTION_VIEW.equals(action) || Intent.ACTION_SEND.equals(action))) {
            Uri uri = intent.getData();
            if (uri == null) {
                uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            }
            String path = ImageUtils.getPathFromUri(uri);
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                String title = file.getName();
                if (!TextUtils.isEmpty(title)) {
                    String finalPath = path;
                    // Under scoped storage (API 29 and up, not legacy) the content is copied into
                    // the Documents directory and the copy's path is used; the dates and size
                    // below still come from the resolved path.
                    if (Build.VERSION.SDK_INT >= 29 && !Environment.isExternalStorageLegacy()) {
                        File copy = FileUtils.copyUriToFile(uri, Environment.DIRECTORY_DOCUMENTS, title, AppContext.getInstance());
                        if (copy == null) return;
                        finalPath = copy.getAbsolutePath();
                    }
                    // Only these extensions pass, compared in lower case: "Notes.PDF" is accepted,
                    // "notes.xls" is dropped.
                    if (title.toLowerCase().endsWith(".doc") || title.toLowerCase().endsWith(".docx")
                        || title.toLowerCase().endsWith(".txt") || title.toLowerCase().endsWith(".pdf")) {
                        String mimeType = getContentResolver().getType(uri);
                        if (!TextUtils.isEmpty(mimeType)) {
                            long addedDate = file.lastModified();
                            long modifiedDate = file.lastModified();
                            long size = file.length();
                            if (size == 0L) return;
                            VsonDocument document = DocumentScanner.createDocument(finalPath, addedDate, modifiedDate, title, size, mimeType);

                            // MainActivity is brought forward, then 200 ms later the detail screen
                            // opens on top of it and this activity finishes.
                            Intent mainIntent = new Intent(activity, MainActivity.class);
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(mainIntent);

                            getOrCreateMessageHandler().postDelayed(()->openDocumentAndFinish(document),200);
                        }
                    }
                }
            }
        }
    }

    /**
     * Restores the open mode from the preference before the listener is attached, so the
     * programmatic check does not fire onFileModeChanged and rewrite the preference; child 0
     * stands for true, child 1 for false.
     */
    @Override
    public void initPermissionsAndList() {
        if(PrefsHelper.isFileOpenDetailSet(activity)){
            useDocumentPicker = true;
            ((RadioButton)modeRadioGroup.getChildAt(0)).setChecked(true);
        }else {
            ((RadioButton)modeRadioGroup.getChildAt(1)).setChecked(true);
            useDocumentPicker = false;
        }
        modeRadioGroup.setOnCheckedChangeListener((radioGroup, i) -> this.onFileModeChanged(radioGroup, i));

        // The adapter shares the documents list, so showDocumentsOfType and deletions only mutate
        // that list and call notifyDataSetChanged.
        this.fileList.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false));
        this.documents = new ArrayList<>();
        this.fileAdapter = new DocumentAdapter(this.activity, this.documents);
        this.fileAdapter.setListener(new ItemClickListener() {

            // A long press asks for confirmation, then deletes the path from disk (recursively if
            // it is a directory) and removes the document from the shown list and from the type
            // buckets.
            @Override
            public void onItemLongClick(View view, int position) {
                showPermissionDialog(getString(R.string.delete).concat("?"), new MessageDialog.MessageListener() {
                    @Override
                    @SuppressLint("NotifyDataSetChanged")
                    public void onConfirm(final Dialog dialog) {
                        VsonDocument deleteDocument = ScanFilesActivity.this.documents.get(position);
                        FileUtils.deleteRecursive(new File(deleteDocument.getPath()));
                        ScanFilesActivity.this.documents.remove(deleteDocument);
                        fileAdapter.notifyDataSetChanged();
                        removeFromTypeBuckets(deleteDocument);
                    }

                    // Bucket 0 holds every document, so it is always pruned. Word, plain text and
                    // PDF MIME types map to buckets 1, 2 and 3; a document with any other MIME
                    // type is removed from every non-null bucket.
                    private void removeFromTypeBuckets(VsonDocument deleteDocument) {
                        ScanFilesActivity.this.documentsByType.get(0).remove(deleteDocument);
                        switch (deleteDocument.getMimeType()) {
                            case "application/msword":
                            case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":

                                ScanFilesActivity.this.documentsByType.get(1).remove(deleteDocument);
                                break;
                            case "text/plain":

                                ScanFilesActivity.this.documentsByType.get(2).remove(deleteDocument);
                                break;
                            case "application/pdf":

                                ScanFilesActivity.this.documentsByType.get(3).remove(deleteDocument);
                                break;
                            default:
                                for (List<VsonDocument> bucket : ScanFilesActivity.this.documentsByType.values()) {
                                    if (bucket != null) bucket.remove(deleteDocument);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                    }
                });
            }

            @Override
            public void onItemClick(View view, int position) {
                if (ScanFilesActivity.this.documents.isEmpty()) return;
                VsonDocument document = documents.get(position);
                if (Build.VERSION.SDK_INT >= 30
                    && document.getPath().contains("Android/data/")
                    && !document.getPath().contains(ScanFilesActivity.this.activityContext.getPackageName())) {
                    File file = FileUtils.copyUriToFile(Uri.parse(document.getqContentUri()),
                        Environment.DIRECTORY_DOCUMENTS, document.getTitle(), ScanFilesActivity.this.activityContext);
                    if (file != null) {
                        document.setPath(file.getAbsolutePath());
                    }
                }
                openDocumentDetail(documents.get(position));
            }
        });
        this.fileList.setAdapter(fileAdapter);

        // When the second entry of the stored selection info equals 9582, the to-PDF help link is
        // hidden.
        if(9582 == PrefsHelper.getPtSelectInfo(activity)[1]){
            getProgressHelper().hideView(findView(R.id.tv_scan_files_to_pdf));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Return from the all-files settings screen: the scan restarts whatever the result code,
        // releasing the old scanner and starting a new one with the same showType and callback.
        // Nothing happens if no scanner was created yet.
        if (REQUEST_MANAGE_STORAGE == requestCode) {
            getProgressHelper().showLoading("...");
            if (fileScanner!=null) {
                fileScanner.release();
                fileScanner = new DocumentScanner(showType, resultCallback);
                fileScanner.startScan();
            }
        } else if (REQUEST_QQ_PERMISSION == requestCode || REQUEST_WECHAT_PERMISSION == requestCode) {
            // Return from the help page: a dialog that names the folder path asks the user to
            // grant access, and confirming requests it with the matching *_FOLDER code handled
            // below.
            showPermissionDialog(getString(REQUEST_QQ_PERMISSION == requestCode ?
                R.string.scan_file_qq_permission : R.string.scan_file_wechat_permission)
                .concat(REQUEST_QQ_PERMISSION == requestCode ? "/sdcard/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv/"
                    : "/sdcard/Android/data/com.tencent.mm/MicroMsg/Download/"), new MessageDialog.MessageListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    if (REQUEST_QQ_PERMISSION == requestCode) {
                        StoragePermissions.requestQqFolderAccess(activity, REQUEST_QQ_FOLDER);
                    } else {
                        StoragePermissions.requestWechatFolderAccess(activity, REQUEST_WECHAT_FOLDER);
                    }
                }

                @Override
                public void onCancel(Dialog dialog) {

                }
            });
        } else if (resultCode == RESULT_OK && (requestCode == REQUEST_QQ_FOLDER || requestCode == REQUEST_WECHAT_FOLDER)) {
            // Folder granted: only the read and write grant bits of the returned flags are kept,
            // as takePersistableUriPermission accepts, so access persists across restarts; then
            // the scan restarts as above.
            Uri uri = null;
            if (data != null) {
                uri = data.getData();
            }
            if (uri != null) {
                int flags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getContentResolver().takePersistableUriPermission(uri, flags);

                getProgressHelper().showLoading("...");
                if (fileScanner != null) {
                    fileScanner.release();
                    fileScanner = new DocumentScanner(showType, resultCallback);
                    fileScanner.startScan();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the current scanner, including one rebuilt in onActivityResult.
        super.onDestroy();
        if (fileScanner != null) {
            fileScanner.release();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Later intents delivered to this instance go through the same shared-file handling.
        super.onNewIntent(intent);
        handleIncomingIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Read back in ensureActivityReference when the activity is recreated.
        outState.putSerializable("showType", showType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getTitleBarId() {
        return R.id.tb_scan_files;
    }

    /**
     * Passed as an intent extra and kept in saved state, which works because enums are
     * Serializable; QQ and WECHAT set the screen title, ALL shows both folder entries, and the
     * value is handed to DocumentScanner.
     */
    public enum SHOW_TYPE {
        QQ,
        WECHAT,
        ALL
    }
}
