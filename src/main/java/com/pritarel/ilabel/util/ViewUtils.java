package com.pritarel.ilabel.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class ViewUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void setViewEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    /**
     * Measures the view at its wanted size, with no limit from a parent. Returns {width, height}.
     */
    public static int[] measureView(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    /**
     * The system's navigation bar height, or 0 when the system names none.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Pads the root below the status bar, and tells the listener each time the navigation bar
     * appears (show) or goes away (hide).
     */
    public static void adjustForStatusBar(View root, Exitable listener) {
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            int statusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
            v.setPadding(v.getPaddingLeft(), statusBar, v.getPaddingRight(), v.getPaddingBottom());
            if (insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom > 0) {
                listener.show();
            } else {
                listener.hide();
            }
            return insets;
        });
        ViewCompat.requestApplyInsets(root);
    }

    public interface Exitable {
        void show();

        void hide();
    }
}
