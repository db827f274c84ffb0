/*
 * Gives a pager tab title the library's color transition, and also swaps its background: the tab
 * being entered gets the selected tab drawable, and the tab being left gets a flat color resource.
 */
package com.pritarel.ilabel.widget.label;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.pritarel.ilabel.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * @Desc: 背景过渡切换
 */
public class BackgroundTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    public BackgroundTransitionPagerTitleView(Context context) {
        super(context);
    }

    /**
     * The background changes in full on any enter call, whatever enterPercent is; only the text
     * color follows the percentage, through the superclass.
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_label_edit_bottom_tab_select_bg));
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_EEEEEE));
    }
}
