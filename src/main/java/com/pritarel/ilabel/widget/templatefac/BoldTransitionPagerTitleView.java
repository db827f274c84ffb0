/*
 * A MagicIndicator pager title that keeps the colour transition of ColorTransitionPagerTitleView
 * and also switches the text to bold while a title is selected and back to normal when it leaves.
 */
package com.pritarel.ilabel.widget.templatefac;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class BoldTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    private static final String TAG = "BoldTransitionPagerTitleView";

    public BoldTransitionPagerTitleView(Context context) {
        super(context);
    }
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // The typeface changes right after the colour update and does not follow enterPercent, so
        // the bold switch happens at once.
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // The leaving title returns to the default typeface, so at most the entering title is bold
        // after a transition.
        setTypeface(Typeface.DEFAULT);
    }
}
