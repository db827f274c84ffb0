/*
 * Wraps one activity so a caller can chain with(activity).setKeyboardListener(listener), handing
 * the keyboard open and close detection to KeyboardVisibilityListener.
 */
package com.pritarel.ilabel.util;

import android.app.Activity;

public class KeyboardUtils {

    private final Activity activity;

    private KeyboardUtils(Activity activity) {
        this.activity = activity;
    }

    public static KeyboardUtils with(Activity activity) {
        return new KeyboardUtils(activity);
    }

    /**
     * Watches the activity's whole window for the soft keyboard.
     */
    public void setKeyboardListener(KeyboardListener listener) {
        // Each call registers one more layout listener with its own state; none is removed here.
        KeyboardVisibilityListener.register(activity.getWindow().getDecorView(), listener);
    }

    public interface KeyboardListener extends KeyboardVisibilityListener.KeyboardCallback {
    }
}
