/*
 * Maps request codes to permission lists, checks them against the application context from
 * AppContext and asks for them from an activity. hasPermissions and requestPermissions both read
 * their lists from permissionsOf, so a code means the same set in the check and in the request.
 * The callback interfaces hand the request code back, and PermissionCallback joins the granted and
 * denied sides in one type.
 */
package com.pritarel.ilabel.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pritarel.ilabel.ui.AppContext;

/**
 * Permission groups by request code: 123 camera, 124 storage, 125 and 126 location (with the
 * Bluetooth scan and connect permissions from Android 12 on, which BLE scanning needs there).
 */
public class PermissionUtils {

    /**
     * Any code other than 123 to 126 gives an empty array, which isAllGranted then reports as all
     * granted.
     */
    public static String[] permissionsOf(int requestCode) {
        switch (requestCode) {
            case 123:
                return new String[]{Manifest.permission.CAMERA};
            case 124:
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case 125:
            case 126:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
                }
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            default:
                return new String[0];
        }
    }

    /**
     * Stops at the first permission not granted; an empty array skips the loop and returns true.
     */
    public static boolean isAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(AppContext.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissions(int requestCode) {
        return isAllGranted(permissionsOf(requestCode));
    }

    /**
     * Asks for the location group (125); the answer comes back to the activity's
     * onRequestPermissionsResult.
     */
    public static void requestPermissions(Activity activity) {
        // Results come back tagged 125 only, although 126 names the same list.
        ActivityCompat.requestPermissions(activity, permissionsOf(125), 125);
    }

    /**
     * Opens the system details page for this app, addressed by a package: Uri built from the
     * activity's package name.
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public interface LoadCallback {
        void onGranted(int requestCode);
    }

    public interface DenyCallback {
        void onDenied(int requestCode);
    }

    /**
     * Lets one object take both the granted and the denied results.
     */
    public interface PermissionCallback extends LoadCallback, DenyCallback {
    }
}
