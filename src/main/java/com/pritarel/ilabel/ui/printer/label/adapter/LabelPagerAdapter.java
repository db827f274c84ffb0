/*
 * Pages a fixed list of prebuilt views in a ViewPager: each view is its own page key, added to the
 * container when shown and removed when destroyed.
 */
package com.pritarel.ilabel.ui.printer.label.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class LabelPagerAdapter extends PagerAdapter {

    private final List<View> views;

    public LabelPagerAdapter(List<View> views){
        this.views = views;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Returning the view itself as the key lets isViewFromObject match pages by identity.
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
