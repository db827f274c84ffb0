package com.pritarel.ilabel.ui.scanpic.documentutil;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.documentfile.provider.DocumentFile;

import com.pritarel.ilabel.bean.VsonDocument;
import com.pritarel.ilabel.ui.AppContext;
import com.pritarel.ilabel.ui.scanpic.ScanFilesActivity;
import com.pritarel.ilabel.util.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Finds the documents (.doc, .docx, .txt, .pdf, .ppt, .pptx, .xls, .xlsx) of one source: for ALL the
 * MediaStore files table, or a walk of the external storage where MediaStore gives nothing; for QQ
 * and WeChat their download folder, through the granted tree Uri from API 30 on. The result goes to
 * the callback on the main thread as buckets: 0 all, 1 Word, 2 text, 3 PDF, 4 PowerPoint and Excel,
 * each newest first.
 */
public class DocumentScanner {

    /** The download folders of QQ and WeChat, relative to the external storage. */
    public static final String QQ_FOLDER = "Android/data/com.tencent.mobileqq/Tencent/QQfile_recv";
    public static final String WECHAT_FOLDER = "Android/data/com.tencent.mm/MicroMsg/Download";

    private static final Map<String, String> MIME_TYPES = new LinkedHashMap<>();

    static {
        MIME_TYPES.put("doc", "application/msword");
        MIME_TYPES.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        MIME_TYPES.put("txt", "text/plain");
        MIME_TYPES.put("pdf", "application/pdf");
        MIME_TYPES.put("ppt", "application/vnd.ms-powerpoint");
        MIME_TYPES.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        MIME_TYPES.put("xls", "application/vnd.ms-excel");
        MIME_TYPES.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
    }

    private final ScanFilesActivity.SHOW_TYPE showType;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile ScanCallback<VsonDocument> callback;

    public DocumentScanner(ScanFilesActivity.SHOW_TYPE showType, ScanCallback<VsonDocument> callback) {
        this.showType = showType;
        this.callback = callback;
    }

    public static VsonDocument createDocument(String path, long dateAdded, long dateModify, String title, long size, String mimeType) {
        return new VsonDocument(path, dateAdded, dateModify, title, size, mimeType);
    }

    /** Scans on a worker thread; the callback runs on the main thread unless released before. */
    public void startScan() {
        ThreadUtils.execute(this::scan);
    }

    /** Drops the callback, so a scan still running reports nothing. */
    public void release() {
        callback = null;
    }

    private void scan() {
        Context context = AppContext.getInstance();
        List<VsonDocument> documents = new ArrayList<>();
        if (showType == ScanFilesActivity.SHOW_TYPE.QQ || showType == ScanFilesActivity.SHOW_TYPE.WECHAT) {
            File folder = new File(Environment.getExternalStorageDirectory(),
                    showType == ScanFilesActivity.SHOW_TYPE.QQ ? QQ_FOLDER : WECHAT_FOLDER);
            Uri tree = Build.VERSION.SDK_INT >= 30 ? StoragePermissions.grantedTree(context, folder.getAbsolutePath()) : null;
            if (tree != null) {
                walkTree(openFolder(context, tree, folder.getAbsolutePath()), folder.getAbsolutePath(), documents);
            } else {
                walkFiles(folder, documents);
            }
        } else {
            queryMediaStore(context, documents);
            if (documents.isEmpty()) {
                walkFiles(Environment.getExternalStorageDirectory(), documents);
            }
        }
        Collections.sort(documents, (a, b) -> Long.compare(b.getDateModify(), a.getDateModify()));

        Map<Integer, List<VsonDocument>> buckets = new HashMap<>();
        for (int i = 0; i < 5; i++) {
            buckets.put(i, new ArrayList<>());
        }
        for (VsonDocument document : documents) {
            buckets.get(0).add(document);
            buckets.get(bucketOf(document.getMimeType())).add(document);
        }
        mainHandler.post(() -> {
            ScanCallback<VsonDocument> scanCallback = callback;
            if (scanCallback != null) {
                scanCallback.onScanFinished(buckets);
            }
        });
    }

    private static int bucketOf(String mimeType) {
        switch (mimeType) {
            case "application/msword":
            case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
                return 1;
            case "text/plain":
                return 2;
            case "application/pdf":
                return 3;
            default:
                return 4;
        }
    }

    /** The MIME type for a file name by its extension, or null when it is no document. */
    private static String mimeTypeOf(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : MIME_TYPES.get(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    /** Queries the MediaStore files table for the document types. Its dates are in seconds. */
    private static void queryMediaStore(Context context, List<VsonDocument> documents) {
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = {"_id", "_data", "date_added", "date_modified", "_display_name", "_size", "mime_type"};
        String[] mimeTypes = MIME_TYPES.values().toArray(new String[0]);
        StringBuilder selection = new StringBuilder("mime_type IN (");
        for (int i = 0; i < mimeTypes.length; i++) {
            selection.append(i == 0 ? "?" : ",?");
        }
        selection.append(")");
        Cursor cursor = context.getContentResolver().query(uri, projection, selection.toString(), mimeTypes, "date_modified DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (path == null) {
                    continue;
                }
                String title = cursor.getString(4) != null ? cursor.getString(4) : new File(path).getName();
                VsonDocument document = createDocument(path, cursor.getLong(2) * 1000, cursor.getLong(3) * 1000,
                        title, cursor.getLong(5), cursor.getString(6));
                document.setqContentUri(ContentUris.withAppendedId(uri, cursor.getLong(0)).toString());
                documents.add(document);
            }
        } finally {
            cursor.close();
        }
    }

    /** Walks a folder and its sub-folders, leaving out hidden ones. */
    private static void walkFiles(File folder, List<VsonDocument> documents) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                walkFiles(file, documents);
            } else {
                String mimeType = mimeTypeOf(file.getName());
                if (mimeType != null) {
                    VsonDocument document = createDocument(file.getAbsolutePath(), file.lastModified(), file.lastModified(),
                            file.getName(), file.length(), mimeType);
                    document.setqContentUri(Uri.fromFile(file).toString());
                    documents.add(document);
                }
            }
        }
    }

    /** The folder at absPath inside the granted tree, or null when it is not there. */
    private static DocumentFile openFolder(Context context, Uri tree, String absPath) {
        DocumentFile folder = DocumentFile.fromTreeUri(context, tree);
        String rest = StoragePermissions.documentId(absPath).substring(
                DocumentsContract.getTreeDocumentId(tree).length());
        for (String name : rest.split("/")) {
            if (folder != null && !name.isEmpty()) {
                folder = folder.findFile(name);
            }
        }
        return folder;
    }

    /** Walks a granted folder; each document keeps its content Uri, its path is made from absPath. */
    private static void walkTree(DocumentFile folder, String absPath, List<VsonDocument> documents) {
        if (folder == null) {
            return;
        }
        for (DocumentFile file : folder.listFiles()) {
            String name = file.getName();
            if (name == null || name.startsWith(".")) {
                continue;
            }
            String path = absPath + File.separator + name;
            if (file.isDirectory()) {
                walkTree(file, path, documents);
            } else {
                String mimeType = mimeTypeOf(name);
                if (mimeType != null) {
                    VsonDocument document = createDocument(path, file.lastModified(), file.lastModified(), name, file.length(), mimeType);
                    document.setqContentUri(file.getUri().toString());
                    documents.add(document);
                }
            }
        }
    }

    public interface ScanCallback<T> {
        void onScanFinished(Map<Integer, List<T>> documents);
    }
}
