package com.pritarel.ilabel.widget.scrollIndicator;

import android.util.SparseArray;
import android.view.View;

/**
 * Pool of page views for {@link RecyclingPagerAdapter}, one pool per view type. A scrapped view
 * is taken back preferably for the position it showed before, else any view of its type.
 */
class ViewRecycler {

    private SparseArray<View>[] scrapViews;
    private final SparseArray<View> activeViews = new SparseArray<>();
    private final SparseArray<Integer> activeTypes = new SparseArray<>();

    @SuppressWarnings("unchecked")
    void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<>();
        }
    }

    void addScrapView(View view, int position, int viewType) {
        activeViews.remove(position);
        activeTypes.remove(position);
        scrapViews[viewType].put(position, view);
    }

    View getScrapView(int position, int viewType) {
        SparseArray<View> pool = scrapViews[viewType];
        if (pool.size() == 0) {
            return null;
        }
        int index = pool.indexOfKey(position);
        if (index < 0) {
            index = pool.size() - 1;
        }
        View view = pool.valueAt(index);
        pool.removeAt(index);
        activeViews.put(position, view);
        activeTypes.put(position, viewType);
        return view;
    }

    /**
     * Returns to the pool the views handed out that are no longer attached to a container.
     */
    void recycleActiveViews() {
        for (int i = activeViews.size() - 1; i >= 0; i--) {
            View view = activeViews.valueAt(i);
            if (view.getParent() == null) {
                scrapViews[activeTypes.valueAt(i)].put(activeViews.keyAt(i), view);
                activeViews.removeAt(i);
                activeTypes.removeAt(i);
            }
        }
    }
}
