/*
 * A LinearLayout that, besides its two constructors, only declares the adapter contract for its
 * tabs: a count, a starting selection (-1 for none), an indicator view and one view per tab
 * position.
 */
package com.pritarel.ilabel.widget.scrollIndicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 可滚动的标签指示器
 */
public class ScrollIndicator extends LinearLayout {

    public ScrollIndicator(Context context) {
        super(context);
    }

    public ScrollIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Supplies the tabs of an indicator.
     */
    public abstract static class IndicatorAdapter {

        public abstract int getCount();

        /** The tab selected at start, or -1 for none. */
        public abstract int getStartPosition();

        public abstract View getIndicatorView();

        public abstract View getTabView(int position, View convertView, ViewGroup parent);
    }
}
