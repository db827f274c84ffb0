/*
 * Shows a two-item dialog (take a photo, choose from album), starts the matching activity for a
 * result, and helps read that result back. The camera path creates a MediaStore image first and
 * keeps its Uri and path in Constant, so getResultUri can return it for REQUEST_CAMERA; openCamera
 * must therefore run before that result is handled. Album results are read from the returned
 * Intent's data or clip data.
 */
package com.pritarel.ilabel.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.ui.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers "take a photo" or "choose from album". Results come back to the activity with request
 * code 6001 (camera) or 6002 (album).
 */
public class ImagePickerHelper {

    public static final int REQUEST_CAMERA = 6001;
    public static final int REQUEST_ALBUM = 6002;

    private final Activity activity;

    public ImagePickerHelper(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        showChoices(this::openCamera, () -> openAlbum(activity, false));
    }

    /**
     * Item 0 (take a photo) calls onNoPickChosen and item 1 calls onPickChosen; nothing is started
     * here, so the callback decides what follows.
     */
    public void showChooser(Callback callback) {
        showChoices(callback::onNoPickChosen, callback::onPickChosen);
    }

    private void showChoices(Runnable camera, Runnable album) {
        String[] items = {activity.getString(R.string.image_picker_take_photo), activity.getString(R.string.image_picker_album)};
        // The first item runs camera; any other index runs album.
        new AlertDialog.Builder(activity)
                .setItems(items, (dialog, which) -> (which == 0 ? camera : album).run())
                .show();
    }

    /**
     * The camera writes into a new MediaStore image, whose Uri and path are kept in Constant for
     * the result.
     */
    private void openCamera() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, ImageUtils.generateImageName() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Each camera launch overwrites these shared values, so a second launch before the first
        // result arrives replaces the Uri that getResultUri hands back.
        Constant.cameraImageUri = uri;
        Constant.cameraImagePath = ImageUtils.getPathFromUri(uri);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write its photo into the MediaStore entry created above.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void openAlbum(Activity activity, boolean multiple) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // With multiple true, several images can come back as ClipData, which getPickedPaths
        // reads.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public static Uri getResultUri(int requestCode, Intent data) {
        // The camera result's Intent is not consulted; the Uri saved in openCamera stands for the
        // photo.
        if (requestCode == REQUEST_CAMERA) {
            return Constant.cameraImageUri;
        }
        return data != null ? data.getData() : null;
    }

    /**
     * The file paths of the picked images, one or several.
     */
    public static List<String> getPickedPaths(Intent data) {
        List<String> paths = new ArrayList<>();
        // The Intent must not be null; ClipData, when present, is read instead of getData.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                addPath(paths, data.getClipData().getItemAt(i).getUri());
            }
        } else {
            addPath(paths, data.getData());
        }
        return paths;
    }

    private static void addPath(List<String> paths, Uri uri) {
        String path = ImageUtils.getPathFromUri(uri);
        // A Uri without a resolvable path is skipped, so the list can be shorter than the
        // selection, or empty.
        if (path != null) {
            paths.add(path);
        }
    }

    public interface Callback {
        void onNoPickChosen();

        void onPickChosen();
    }
}
