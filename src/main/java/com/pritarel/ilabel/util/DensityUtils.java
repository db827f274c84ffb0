package com.pritarel.ilabel.util;

import android.content.Context;

public class DensityUtils {

    /**
     * Rounds to the nearest pixel: 10dp at density 2.625 gives 26.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToSp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
