package com.pritarel.ilabel.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.pritarel.ilabel.ui.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileUtils {

    /**
     * A file smaller than this is taken for a broken download rather than a firmware image.
     */
    private static final long LARGE_FILE_MIN_BYTES = 1024;

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * The files directly in the folder, sorted by name; an empty list when there is no such
     * folder.
     */
    public static List<File> listFiles(String dirPath) {
        List<File> result = new ArrayList<>();
        File[] files = TextUtils.isEmpty(dirPath) ? null : new File(dirPath).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile()) {
                    result.add(file);
                }
            }
        }
        return result;
    }

    public static List<String> listFilePaths(String dirPath) {
        List<String> paths = new ArrayList<>();
        for (File file : listFiles(dirPath)) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    public static List<String> listFileNames(String dirPath) {
        List<String> names = new ArrayList<>();
        for (File file : listFiles(dirPath)) {
            names.add(file.getName());
        }
        return names;
    }

    /**
     * Deletes a file, or a folder with everything in it. True when nothing is left.
     */
    public static boolean deleteRecursive(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        return file.delete();
    }

    public static void createFileWithParents(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The app's album folder in DCIM, with a trailing separator.
     */
    public static String getDcimPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
                + File.separator + "iLabel" + File.separator;
    }

    public static Uri getAppFileUri(File file) {
        return Uri.fromFile(file);
    }

    /**
     * The MediaStore id of the image with that display name, or -1.
     */
    public static long getMediaIdByName(String displayName) {
        try (Cursor cursor = AppContext.getInstance().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DISPLAY_NAME + "=?", new String[]{displayName}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        return -1;
    }

    public static boolean isLargeFile(String path) {
        File file = new File(path);
        return file.isFile() && file.length() >= LARGE_FILE_MIN_BYTES;
    }

    /**
     * The whole file as text, or null when it can't be read.
     */
    public static String readFileText(String path, String charset) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            copy(in, out);
        } catch (IOException e) {
            return null;
        }
        return new String(out.toByteArray(), Charset.forName(charset));
    }

    /**
     * Copies what the Uri points at into the app's files folder of that type (for example
     * Environment.DIRECTORY_DOCUMENTS) under the given name. Null when it can't be read or written.
     */
    public static File copyUriToFile(Uri uri, String dirType, String name, Context context) {
        File dir = context.getExternalFilesDir(dirType);
        if (dir == null) {
            dir = new File(context.getFilesDir(), dirType);
        }
        File target = new File(dir, name);
        // A copy onto itself leaves the file as it is (opening the target for writing would empty it).
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && target.equals(new File(uri.getPath()))) {
            return target;
        }
        createFileWithParents(target);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            copy(in, out);
            return target;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /**
     * Copies an assets folder, with its subfolders, into a folder on disk. Files already there are
     * overwritten.
     */
    public static void copyAssetsDir(Context context, String assetDir, String targetDir) {
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list(assetDir);
            if (names == null) {
                return;
            }
            new File(targetDir).mkdirs();
            for (String name : names) {
                String assetPath = assetDir + "/" + name;
                String[] children = assets.list(assetPath);
                if (children != null && children.length > 0) {
                    copyAssetsDir(context, assetPath, new File(targetDir, name).getAbsolutePath());
                } else {
                    try (InputStream in = assets.open(assetPath);
                         OutputStream out = new FileOutputStream(new File(targetDir, name))) {
                        copy(in, out);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
