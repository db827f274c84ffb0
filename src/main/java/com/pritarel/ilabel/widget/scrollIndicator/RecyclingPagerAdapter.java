/*
 * Lets a ViewPager reuse page views through a ViewRecycler. When a page is created,
 * instantiateItem asks getItemType for the position and, unless the type is NO_TYPE, takes a scrap
 * view of that type and hands it to createView, then adds the result to the container. When a page
 * is destroyed, destroyItem removes it from the container and gives it back to the recycler as
 * scrap under the same type. The constructor calls the overridable getViewTypeCount before any
 * subclass constructor body runs, so an override must not read subclass fields.
 */
package com.pritarel.ilabel.widget.scrollIndicator;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final ViewRecycler viewRecycler;
    /**
     * A position whose getItemType returns this value is never taken from the recycler and never
     * handed back to it.
     */
    public static final int NO_TYPE = -1;

    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }

    RecyclingPagerAdapter(ViewRecycler viewRecycler) {
        this.viewRecycler = viewRecycler;
        viewRecycler.setViewTypeCount(getViewTypeCount());
    }

    /**
     * contentView is null or a recycled view of the same item type, and the returned view is the
     * one added to the container.
     */
    public abstract View createView(int position, View contentView, ViewGroup container);

    public int getViewTypeCount() {
        return 1;
    }

    public int getItemType(int position) {
        return 0;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);

        int itemType = getItemType(position);
        if (itemType != NO_TYPE) {
            viewRecycler.addScrapView(view, position, itemType);
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View contentView = null;

        int itemType = getItemType(position);

        if (itemType != NO_TYPE) {
            contentView = viewRecycler.getScrapView(position, itemType);
        }

        View view = createView(position, contentView, container);
        container.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so comparing the two by
        // identity is enough.
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        // The recycler is told first, and only then is the pager told that the data changed.
        viewRecycler.recycleActiveViews();
        super.notifyDataSetChanged();
    }
}
