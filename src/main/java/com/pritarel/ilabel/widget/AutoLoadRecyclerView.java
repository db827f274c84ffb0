/*
 * A RecyclerView with just the two standard constructors, so it can be built in code or inflated
 * from XML; it adds no behavior.
 */
package com.pritarel.ilabel.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表控件（素材、作品等列表共用）
 */
public class AutoLoadRecyclerView extends RecyclerView {

    public AutoLoadRecyclerView(Context context) {
        super(context);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
