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

import n5.a_2;
import n5.c_2;
import n5.d_2;

/**
 * Builds one BackgroundTransitionPagerTitleView per title. Titles are copied into this adapter's
 * own list, so later changes to the caller's list are not seen.
 */
public class LabelTitleAdapter extends a_2 {
    private List<String> titles = new ArrayList<>();
    private OnTitleClickListener listener;

    @Override
    public int a() {
        return titles.size();
    }

    @Override
    public d_2 c(Context context, final int index) {
        // 28 dp is converted per call, so the side padding scales with screen density.
        int padding = DensityUtils.dp2px(context, 28);
        BackgroundTransitionPagerTitleView titleView = new BackgroundTransitionPagerTitleView(context);
        titleView.setTextSize(12f);
        titleView.setText(titles.get(index));
        titleView.setNormalColor(Color.GRAY);
        titleView.setSelectedColor(ContextCompat.getColor(context, R.color.colorPrimaryBefore));
        titleView.setPadding(padding, 0, padding, 0);
        // The final index is captured, so each view always reports the position it was built for.
        titleView.setOnClickListener(v -> notifyPageClick(index, v));
        return titleView;
    }

    @Override
    public c_2 b(Context context) {
        return null;
    }

    public void setTitles(List<String> titles) {
        // Null or empty input is ignored and the previous titles are kept, so the list cannot be
        // cleared through this method.
        if (titles != null && titles.size() > 0) {
            this.titles.clear();
            this.titles.addAll(titles);
        }
    }

    public void setOnTitleClickListener(OnTitleClickListener listener){
        this.listener = listener;
    }

    private void notifyPageClick(int position, View view){
        if (listener != null) listener.onTitleClick(position);
    }

    public interface OnTitleClickListener{
        void onTitleClick(int position);
    }
}
