package com.pritarel.ilabel.ui.scanpic.documentutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

/**
 * Folder access through the Storage Access Framework. From API 30 on, the QQ and WeChat download
 * folders inside another app's Android/data can only be read through a tree Uri the user granted
 * and the app persisted (takePersistableUriPermission).
 */
public class StoragePermissions {

    private static final String EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents";

    /**
     * Whether a persisted read grant covers the folder at absPath (the folder itself or one of its
     * parents).
     */
    public static boolean hasFolderAccess(Context context, String absPath) {
        return grantedTree(context, absPath) != null;
    }

    public static void requestQqFolderAccess(Activity activity, int requestCode) {
        requestFolderAccess(activity, DocumentScanner.QQ_FOLDER, requestCode);
    }

    public static void requestWechatFolderAccess(Activity activity, int requestCode) {
        requestFolderAccess(activity, DocumentScanner.WECHAT_FOLDER, requestCode);
    }

    /**
     * Opens the system folder picker at the folder. The chosen tree comes back in
     * onActivityResult, where the caller persists it.
     */
    private static void requestFolderAccess(Activity activity, String folder, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI,
                DocumentsContract.buildDocumentUri(EXTERNAL_STORAGE_AUTHORITY, "primary:" + folder));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The persisted tree Uri that covers absPath, or null. Paths are matched by their document id on
     * the primary volume, e.g. ".../0/Android/data/com.tencent.mm/MicroMsg/Download" is
     * "primary:Android/data/com.tencent.mm/MicroMsg/Download".
     */
    static Uri grantedTree(Context context, String absPath) {
        String documentId = documentId(absPath);
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            Uri uri = permission.getUri();
            if (!permission.isReadPermission() || !DocumentsContract.isTreeUri(uri)) {
                continue;
            }
            String treeId = DocumentsContract.getTreeDocumentId(uri);
            if (documentId.equals(treeId) || documentId.startsWith(treeId.endsWith(":") ? treeId : treeId + "/")) {
                return uri;
            }
        }
        return null;
    }

    /** The path relative to the primary external storage, as "primary:relative/path". */
    static String documentId(String absPath) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String relative = absPath.startsWith(root) ? absPath.substring(root.length()) : absPath.replaceFirst("^/storage/emulated/0", "");
        while (relative.startsWith("/")) {
            relative = relative.substring(1);
        }
        while (relative.endsWith("/")) {
            relative = relative.substring(0, relative.length() - 1);
        }
        return "primary:" + relative;
    }
}
