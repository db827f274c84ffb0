/*
 * A plain View with the two standard constructors, so a layout can inflate it; it draws nothing of
 * its own.
 */
package com.pritarel.ilabel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 裁剪页的多边形选框层（activity_crop_image）
 */
public class PolygonView extends View {

    public PolygonView(Context context) {
        super(context);
    }

    public PolygonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
