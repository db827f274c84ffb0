/*
 * Supplies the tab titles for a MagicIndicator navigator: one BackgroundTransitionPagerTitleView
 * per string, gray when idle and the primary colour when selected. Tapping a title reports its
 * index through OnTitleClickListener; no indicator view is supplied.
 */
package com.pritarel.ilabel.ui.printer.label.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.util.DensityUtils;
import com.pritarel.ilabel.widget.label.BackgroundTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class LabelTitleAdapter extends CommonNavigatorAdapter {
    /**
     * Owned by the adapter; setTitles copies into it, so later changes to the caller's list are
     * not seen.
     */
    private List<String> titles = new ArrayList<>();
    private OnTitleClickListener listener;

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // 28 dp converted to pixels for the current screen density, used as the left and right
        // padding.
        int padding = DensityUtils.dpToPx(context, 28);
        BackgroundTransitionPagerTitleView titleView = new BackgroundTransitionPagerTitleView(context);
        titleView.setTextSize(12f);
        titleView.setText(titles.get(index));
        titleView.setNormalColor(Color.GRAY);
        titleView.setSelectedColor(ContextCompat.getColor(context, R.color.colorPrimaryBefore));
        titleView.setPadding(padding, 0, padding, 0);
        titleView.setOnClickListener(v -> notifyPageClick(index, v));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }

    public void setTitles(List<String> titles) {
        // A null or empty list is ignored and the earlier titles stay. The navigator is not told
        // to refresh here.
        if (titles != null && titles.size() > 0) {
            this.titles.clear();
            this.titles.addAll(titles);
        }
    }

    public void setOnTitleClickListener(OnTitleClickListener listener){
        this.listener = listener;
    }

    /**
     * Only the index is passed on, not the tapped view.
     */
    private void notifyPageClick(int position, View view){
        if (listener != null) listener.onTitleClick(position);
    }

    public interface OnTitleClickListener{
        void onTitleClick(int position);
    }
}
