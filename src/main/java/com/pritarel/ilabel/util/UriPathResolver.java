/*
 * Checks first whether the Uri comes from a documents provider and then branches on its authority;
 * other content Uris go straight to a query of the media data column, and file Uris give their own
 * path. Every query runs through queryDataColumn, which turns an empty result, a missing column or
 * a provider error into null, so callers only have to test for null.
 */
package com.pritarel.ilabel.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a Uri from a picker into a file path, for the storage, download and media document
 * providers as well as plain content and file Uris. Null when no path can be found.
 */
public class UriPathResolver {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // split[0] is the text before the first colon; with no colon split has one entry, so
            // the branches below check the length before reading split[1].
            String[] split = docId.split(":");
            // String.valueOf turns a null authority into "null", which lands in default instead of
            // throwing in the string switch.
            switch (String.valueOf(uri.getAuthority())) {
                case "com.android.externalstorage.documents":
                    // "primary:Download/a.xls" is a path on the main shared storage.
                    if ("primary".equalsIgnoreCase(split[0])) {
                        // With nothing after the colon the result is the storage root followed by
                        // a slash.
                        return Environment.getExternalStorageDirectory() + "/" + (split.length > 1 ? split[1] : "");
                    }
                    // Any volume other than primary gives null.
                    return null;
                case "com.android.providers.downloads.documents":
                    // Such ids already hold the path, e.g. "raw:/storage/x.pdf" gives
                    // "/storage/x.pdf".
                    if (docId.startsWith("raw:")) {
                        return docId.substring(4);
                    }
                    try {
                        // A numeric id becomes a row under public_downloads; a non-numeric id
                        // throws and yields null.
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                        return queryDataColumn(context, contentUri, null, null);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                case "com.android.providers.media.documents":
                    Uri contentUri;
                    // The type before the colon picks the media table, and the id after it is
                    // matched against _id.
                    if ("image".equals(split[0])) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(split[0])) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(split[0])) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        // Any other type falls back to the general files table.
                        contentUri = MediaStore.Files.getContentUri("external");
                    }
                    return split.length > 1 ? queryDataColumn(context, contentUri, "_id=?", new String[]{split[1]}) : null;
                default:
                    return null;
            }
        }
        // Only reached for Uris that are not document Uris.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Asks for the data column only and reads the first row; try-with-resources closes the cursor
     * on every path, including the early return. A null cursor, an empty result or a negative
     * index from CursorHelper all give null.
     */
    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = CursorHelper.getDataColumnIndex(cursor);
                return index > -1 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            // Providers that keep no path column refuse the projection.
        }
        return null;
    }
}
