/*
 * Passes context and orientation to DividerItemDecoration unchanged, drawing its default divider
 * between items.
 */
package com.pritarel.ilabel.widget;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * 列表分割线
 */
public class ItemDividerDecoration extends DividerItemDecoration {

    public ItemDividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
