package com.pritarel.ilabel.util;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class CursorHelper {

    /**
     * The index of the file path column, or -1 when the cursor has none.
     */
    public static int getDataColumnIndex(Cursor cursor) {
        return cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
    }

    /**
     * A "content:" or "file:" Uri string becomes the file path it stands for; a plain path comes
     * back as it is, so resolving twice changes nothing.
     */
    public static String resolvePath(String pathOrUri) {
        if (pathOrUri != null && (pathOrUri.startsWith("content:") || pathOrUri.startsWith("file:"))) {
            return ImageUtils.getPathFromUri(Uri.parse(pathOrUri));
        }
        return pathOrUri;
    }
}
