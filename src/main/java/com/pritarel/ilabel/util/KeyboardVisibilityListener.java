package com.pritarel.ilabel.util;

import android.graphics.Rect;
import android.view.View;

/**
 * Tells when the soft keyboard opens or closes, from how much of the root view the window still
 * shows.
 */
public class KeyboardVisibilityListener {

    /**
     * The keyboard counts as shown while it covers more than this share of the root view.
     */
    private static final float KEYBOARD_MIN_SHARE = 0.15f;

    /**
     * The callback runs on each change only, starting hidden.
     */
    public static void register(View root, KeyboardCallback callback) {
        boolean[] shown = {false};
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int rootHeight = root.getRootView().getHeight();
            boolean keyboardShown = rootHeight - visible.bottom > rootHeight * KEYBOARD_MIN_SHARE;
            if (keyboardShown != shown[0]) {
                shown[0] = keyboardShown;
                if (keyboardShown) {
                    callback.onKeyboardShown();
                } else {
                    callback.onKeyboardHidden();
                }
            }
        });
    }

    public interface KeyboardCallback {
        void onKeyboardShown();

        void onKeyboardHidden();
    }
}
