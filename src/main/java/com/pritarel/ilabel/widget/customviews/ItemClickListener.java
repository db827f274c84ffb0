/*
 * Callback for taps on list items: only plain clicks must be implemented, while long and other
 * clicks do nothing unless overridden.
 */
package com.pritarel.ilabel.widget.customviews;

import android.view.View;

/**
 * 列表项点击回调
 */
public interface ItemClickListener {

    void onItemClick(View view, int position);

    default void onItemLongClick(View view, int position) {
    }

    default void onItemOtherClick(View view, int position) {
    }
}
