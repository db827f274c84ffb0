/*
 * Queries the device media store for images or for MP4 videos, groups the returned files into
 * per-folder AlbumFolderInfo entries, and reports them to a subclass through two abstract
 * callbacks. Each constructor starts one kind of scan at once, using a CursorLoader under a single
 * loader id. When the cursor arrives, an empty result finishes immediately; otherwise the rows are
 * walked through ThreadUtils.execute. The walk fills a local map keyed by parent directory name
 * and may hand an early snapshot to onPartialResult. It then refills the shared albumFolders list,
 * calls onScanFinished and tears the loader down on the main Looper.
 */
package com.pritarel.ilabel.ui.scanpic.documentutil;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.AlbumFolderInfo;
import com.pritarel.ilabel.bean.ImageInfo;
import com.pritarel.ilabel.util.CursorHelper;
import com.pritarel.ilabel.util.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Choosing a constructor chooses whether images or videos are scanned, and the load starts during
 * super-construction, so the loader callbacks are registered before any subclass field
 * initializers have run.
 */
public abstract class AlbumScanner {
    /**
     * One id serves both the image and the video loader; destroying it after each scan makes a
     * later initLoader with this id build a new query instead of reusing the old loader.
     */
    private static final int LOADER_ID = 1000;
    /**
     * Shared result list, replaced by a new empty list at the start of each scan. The same object
     * goes to both callbacks and is later cleared and refilled, so a list kept from
     * onPartialResult changes when the scan finishes.
     */
    private ArrayList<AlbumFolderInfo> albumFolders;

    /**
     * Scans images; pngOnly limits the query to paths ending in .png.
     */
    public AlbumScanner(Context context, boolean pngOnly, LoaderManager loaderManager) {
        loadImages(loaderManager, pngOnly, context);
    }

    /**
     * Scans videos whose MIME type is video/mp4.
     */
    public AlbumScanner(Context context, LoaderManager loaderManager) {
        loadVideos(loaderManager, context);
    }

    /**
     * Called at most once per scan, with the folders gathered so far, when the walk is still
     * running 1.5 seconds after it started.
     */
    public abstract void onPartialResult(ArrayList<AlbumFolderInfo> folders);

    /**
     * Receives an empty list straight from onLoadFinished when the query returns no rows,
     * otherwise every folder found after the walk; it is not called at all when external storage
     * is not mounted.
     */
    public abstract void onScanFinished(ArrayList<AlbumFolderInfo> folders);

    private void loadImages(final LoaderManager loaderManager, final boolean pngOnly, final Context context) {
        this.albumFolders = new ArrayList<>();
        // The literal is the value of Environment.MEDIA_MOUNTED; in any other state only a toast
        // is shown and neither callback fires.
        if (!Environment.getExternalStorageState().equals("mounted")) {
            Toast.makeText(context, R.string.scan_pic_no_sd_hint, Toast.LENGTH_SHORT).show();
        } else {
            loaderManager.initLoader(LOADER_ID, null, new LoaderManager.LoaderCallbacks<Cursor>() {

                @Override
                public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
                    String[] projection = {"_data", "_display_name", "title"};
                    if (pngOnly) {
                        // Sorted by date_added ascending, so the reverse walk below sees the
                        // newest image first and each folder's cover is its newest image.
                        return new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_data LIKE '%.png'", null, "date_added");
                    }
                    String[] extensions = {".png", ".jpg", ".jpeg", ".bmp", ".webp", ".heic", ".heif"};
                    String selection = "";
                    // Builds an OR chain of suffix matches; after two passes the text is _data
                    // LIKE '%.png' OR _data LIKE '%.jpg'. The bound 7 equals the length of
                    // extensions.
                    for (int index = 0; index < 7; index++) {
                        if (index != 0) {
                            selection = selection + " OR ";
                        }
                        selection = selection.concat("_data").concat(" LIKE '%").concat(extensions[index]).concat("'");
                    }
                    return new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, null, "date_added");
                }

                @Override
                public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {
                    // Zero rows finish at once with the still empty list and no walk is started.
                    if (cursor.getCount() == 0) {
                        AlbumScanner.this.onScanFinished(AlbumScanner.this.albumFolders);
                        return;
                    }
                    // The row walk, the file checks and the map building run through
                    // ThreadUtils.execute rather than inside this callback.
                    ThreadUtils.execute(new Runnable() {

                        public void run() {
                            processImages(cursor, loader, loaderManager);
                        }
                    });
                }

                private void processImages(Cursor cursor, final Loader<Cursor> loader, final LoaderManager loaderManager) {
                    String path;
                    // Marks that the cursor has been put back on the last row; with the loop
                    // condition this makes the walk visit rows from last to first.
                    boolean movedToLast = false;
                    int dataIndex = CursorHelper.getDataColumnIndex(cursor);
                    HashMap hashMap = new HashMap();
                    long currentTimeMillis = System.currentTimeMillis();
                    cursor.moveToLast();
                    // With three rows, moveToLast lands on row 2 and the first moveToPrevious
                    // moves to row 1. The check below sees movedToLast false and row 1 not last,
                    // so it jumps back to row 2 and processes it. Later passes process rows 1 and
                    // 0, then moveToPrevious fails with movedToLast true and the loop ends. With
                    // one row moveToPrevious fails at once, but !movedToLast still admits one
                    // pass.
                    while (!cursor.isClosed() && (cursor.moveToPrevious() || !movedToLast)) {
                        if (!(movedToLast || cursor.isLast())) {
                            movedToLast = true;
                            cursor.moveToLast();
                        }
                        // Without a data column every row is skipped and the scan finishes with no
                        // folders.
                        if (dataIndex != -1) {
                            path = cursor.getString(dataIndex);
                            if (TextUtils.isEmpty(path) || path.endsWith("/")) {
                                int fallbackIndex = CursorHelper.getDataColumnIndex(cursor);
                                if (fallbackIndex > -1) {
                                    path = cursor.getString(fallbackIndex);
                                }
                            }
                            File file = new File(path);
                            // Only existing zero-length regular files are dropped; a path that is
                            // not a regular file, such as one that no longer exists, is still
                            // grouped.
                            if (!file.isFile() || file.length() != 0) {
                                File parentFile = file.getParentFile();
                                // Folders are keyed by the parent directory's name alone, so
                                // directories with the same name in different locations share one
                                // entry.
                                AlbumFolderInfo albumFolderInfo = (AlbumFolderInfo) hashMap.get(parentFile.getName());
                                if (albumFolderInfo != null) {
                                    albumFolderInfo.getImageInfoList().add(new ImageInfo(file, false));
                                } else {
                                    AlbumFolderInfo newFolderInfo = new AlbumFolderInfo(parentFile.getName(), new ArrayList<ImageInfo>());
                                    newFolderInfo.setFrontCover(file);
                                    newFolderInfo.getImageInfoList().add(new ImageInfo(file, false));
                                    hashMap.put(newFolderInfo.getFolderName(), newFolderInfo);
                                }
                                // Deliver an early result if the scan takes longer than 1.5 seconds
                                if (AlbumScanner.this.albumFolders.isEmpty() && System.currentTimeMillis() - currentTimeMillis > 1500) {
                                    // The emptiness check lets this fire only once, because after
                                    // addAll the list holds at least the folder just added.
                                    AlbumScanner.this.albumFolders.addAll(hashMap.values());
                                    AlbumScanner.this.onPartialResult(AlbumScanner.this.albumFolders);
                                }
                            }
                        }
                    }
                    // The cursor is closed before the final callback and the loader is released on
                    // the main thread afterwards. Listeners must not keep the cursor.
                    cursor.close();
                    // Clearing first removes the partial snapshot, so no folder appears twice in
                    // the final list.
                    AlbumScanner.this.albumFolders.clear();
                    AlbumScanner.this.albumFolders.addAll(hashMap.values());
                    AlbumScanner.this.onScanFinished(AlbumScanner.this.albumFolders);
                    hashMap.clear();
                    // The loader is stopped, reset and destroyed on the main Looper, not on the
                    // thread running this walk.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {

                        public void run() {
                            loader.stopLoading();
                            loader.reset();
                            loaderManager.destroyLoader(AlbumScanner.LOADER_ID);
                        }
                    });
                    System.gc();
                }

                @Override
                public void onLoaderReset(Loader<Cursor> loader) {
                }
            });
        }
    }

    private void loadVideos(final LoaderManager loaderManager, final Context context) {
        this.albumFolders = new ArrayList<>();
        if (!Environment.getExternalStorageState().equals("mounted")) {
            Toast.makeText(context, R.string.scan_pic_no_sd_hint, Toast.LENGTH_SHORT).show();
        } else {
            loaderManager.initLoader(LOADER_ID, null, new LoaderManager.LoaderCallbacks<Cursor>() {

                @Override
                public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
                    // Only video/mp4 rows, sorted newest modification first, so the reverse walk
                    // visits the oldest video first and each folder's cover is its oldest video.
                    return new CursorLoader(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data", "duration", "_size", "_display_name", "date_modified"}, "mime_type=?", new String[]{"video/mp4"}, "date_modified desc");
                }

                @Override
                public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {
                    if (cursor.getCount() == 0) {
                        AlbumScanner.this.onScanFinished(AlbumScanner.this.albumFolders);
                        return;
                    }
                    ThreadUtils.execute(new Runnable() {

                        public void run() {
                            processVideos(cursor, context, loader, loaderManager);
                        }
                    });
                }

                // Walks rows in the same last-to-first order as the image scan, but for each kept
                // file it also reads duration, id and size and looks up a micro thumbnail.
                private void processVideos(Cursor cursor, Context context, final Loader<Cursor> loader, final LoaderManager loaderManager) {
                    boolean movedToLast = false;
                    // Column indexes are looked up once before the loop; each of these names is in
                    // the projection built in onCreateLoader.
                    int idIndex = cursor.getColumnIndex("_id");
                    int dataIndex = CursorHelper.getDataColumnIndex(cursor);
                    int durationIndex = cursor.getColumnIndex("duration");
                    int sizeIndex = cursor.getColumnIndex("_size");
                    HashMap hashMap = new HashMap();
                    long currentTimeMillis = System.currentTimeMillis();
                    cursor.moveToLast();
                    while (!cursor.isClosed() && (cursor.moveToPrevious() || !movedToLast)) {
                        if (!(movedToLast || cursor.isLast())) {
                            movedToLast = true;
                            cursor.moveToLast();
                        }
                        if (dataIndex != -1) {
                            String path = cursor.getString(dataIndex);
                            if (TextUtils.isEmpty(path) || path.endsWith("/")) {
                                int fallbackIndex = CursorHelper.getDataColumnIndex(cursor);
                                if (fallbackIndex > -1) {
                                    path = cursor.getString(fallbackIndex);
                                }
                            }
                            File file = new File(path);
                            if (!file.isFile() || file.length() != 0) {
                                int duration = cursor.getInt(durationIndex);
                                int videoId = cursor.getInt(idIndex);
                                // _size is in bytes, so 3,145,728 bytes gives 3072 KB; a negative
                                // stored size falls back to the file's own length.
                                long sizeKb = cursor.getLong(sizeIndex) / 1024;
                                if (sizeKb < 0) {
                                    sizeKb = file.length() / 1024;
                                }
                                // Makes sure a micro thumbnail exists before looking up its path
                                MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), videoId, MediaStore.Video.Thumbnails.MICRO_KIND, null);
                                String[] thumbProjection = {"_id", "_data"};
                                // Thumbnail rows are matched by video id, passed as a string
                                // argument.
                                Cursor query = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbProjection, "video_id=?", new String[]{"" + videoId}, null);
                                String thumbPath = "";
                                // Each match overwrites thumbPath, so the last row wins; with no
                                // match the path stays an empty string.
                                while (query.moveToNext()) {
                                    thumbPath = query.getString(query.getColumnIndex("_data"));
                                }
                                query.close();
                                File parentFile = file.getParentFile();
                                // Grouping uses the same parent-name key as the image scan.
                                AlbumFolderInfo albumFolderInfo = (AlbumFolderInfo) hashMap.get(parentFile.getName());
                                if (albumFolderInfo != null) {
                                    albumFolderInfo.getImageInfoList().add(new ImageInfo(file, false, duration, sizeKb, thumbPath));
                                } else {
                                    AlbumFolderInfo newFolderInfo = new AlbumFolderInfo(parentFile.getName(), new ArrayList<ImageInfo>());
                                    newFolderInfo.setFrontCover(file);
                                    newFolderInfo.getImageInfoList().add(new ImageInfo(file, false, duration, sizeKb, thumbPath));
                                    hashMap.put(newFolderInfo.getFolderName(), newFolderInfo);
                                }
                                // Deliver an early result if the scan takes longer than 1.5 seconds
                                if (AlbumScanner.this.albumFolders.isEmpty() && System.currentTimeMillis() - currentTimeMillis > 1500) {
                                    // Fires only once per scan, as in the image walk, since the
                                    // list is no longer empty afterwards.
                                    AlbumScanner.this.albumFolders.addAll(hashMap.values());
                                    AlbumScanner.this.onPartialResult(AlbumScanner.this.albumFolders);
                                }
                            }
                        }
                    }
                    cursor.close();
                    // Clearing first removes the partial snapshot, so no folder is listed twice.
                    AlbumScanner.this.albumFolders.clear();
                    AlbumScanner.this.albumFolders.addAll(hashMap.values());
                    AlbumScanner.this.onScanFinished(AlbumScanner.this.albumFolders);
                    hashMap.clear();
                    // Same main-Looper teardown as the image scan, freeing LOADER_ID for the next
                    // initLoader.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {

                        public void run() {
                            loader.stopLoading();
                            loader.reset();
                            loaderManager.destroyLoader(AlbumScanner.LOADER_ID);
                        }
                    });
                    System.gc();
                }

                @Override
                public void onLoaderReset(Loader<Cursor> loader) {
                }
            });
        }
    }
}
