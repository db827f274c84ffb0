/*
 * Sets status bar appearance on a window and toggles a view between visible and gone.
 */
package com.pritarel.ilabel.util;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ScreenUtils {

    public static void setTransparentStatusBar(Window window) {
        // The status bar color only shows with translucent status cleared and bar backgrounds
        // drawn, hence both flags first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setViewVisible(View view, boolean visible) {
        // GONE, not INVISIBLE, so a hidden view also gives up its layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
