package com.pritarel.ilabel.ui.printer.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.pritarel.ilabel.R;

import java.util.List;

/**
 * A pager adapter for displaying icons in a view pager.
 */
public class IconPagerAdapter extends PagerAdapter implements View.OnClickListener {
    private Context context;                // the calling context
    private List<Integer> pageIconIds;        // the list of icon ids
    private List<Integer> pageIconIdsAlt;        // the alternate list of icon ids for when an icon is pressed
    private int pageIndex;                    // the index of the current page
    /**
     * Index into the full icon lists, page * 6 + slot, not a slot within a page.
     */
    private int selectedIndex;                // the index of the currently selected icon
    /**
     * Shared by all pages, so only one icon across the pager shows the alternate image at a time.
     */
    ImageView selectedView;                    //  the currently selected icon

    /**
     * The first icon whose resource name contains this text is shown selected. The filter is then
     * set to null, so only one icon ever matches.
     */
    private String iconNameFilter;

    public IconPagerAdapter(Context context, List<Integer> pageIconIds, List<Integer> pageIconIdsAlt, String iconNameFilter) {
        this.context = context;

        this.pageIconIds = pageIconIds;
        this.pageIconIdsAlt = pageIconIdsAlt;

        this.iconNameFilter = iconNameFilter;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem.
        View view = (View) object;
        container.removeView(view);        // remove the page's view
    }

    @Override
    public int getCount()         // get the total number of pages
    {
        // Fixed at three pages of six icons, so both icon lists need at least 18 entries, kept in
        // the same order.
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its own root view.
        return (view == object);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    // onclick listener for the icons. Raises the previously selected icon and depresses the clicked one.
    @Override
    public void onClick(View v) {
        // Example: pageIndex 1 gives 12, so slots 1 to 6 map to icons 6 to 11.
        int iconIndex = (pageIndex + 1) * 6;    // index just past the last icon of the current page
        int lastIconIndex = iconIndex - 1;

        // if there is a selected icon, de-select it (raise it)
        if (selectedView != null)
            selectedView.setImageResource(pageIconIds.get(selectedIndex));

        // All pages share this listener and the page comes from pageIndex. The caller must call
        // setPageIndex whenever the shown page changes, or the wrong icon entries are used.
        switch (v.getId())    // test each icon's id to see what's being clicked
        {
            case R.id.item_subject_pic_pop_img1:        // depress the clicked icon
                iconIndex -= 6;
                ((ImageView) v).setImageResource(pageIconIdsAlt.get(iconIndex));
                selectedIndex = iconIndex;
                break;

            case R.id.item_subject_pic_pop_img2:        // depress the clicked icon
                iconIndex -= 5;
                ((ImageView) v).setImageResource(pageIconIdsAlt.get(iconIndex));
                selectedIndex = iconIndex;
                break;

            case R.id.item_subject_pic_pop_img3:        // depress the clicked icon
                iconIndex -= 4;
                ((ImageView) v).setImageResource(pageIconIdsAlt.get(iconIndex));
                selectedIndex = iconIndex;
                break;

            case R.id.item_subject_pic_pop_img4:        // depress the clicked icon
                iconIndex -= 3;
                ((ImageView) v).setImageResource(pageIconIdsAlt.get(iconIndex));
                selectedIndex = iconIndex;
                break;

            case R.id.item_subject_pic_pop_img5:        // depress the clicked icon
                iconIndex -= 2;
                ((ImageView) v).setImageResource(pageIconIdsAlt.get(iconIndex));
                selectedIndex = iconIndex;
                break;

            case R.id.item_subject_pic_pop_img6:        // depress the clicked icon
                ((ImageView) v).setImageResource(pageIconIdsAlt.get(lastIconIndex));
                selectedIndex = lastIconIndex;
                break;
        }

        selectedView = (ImageView) v;            // set the newly selected icon.
    }// end onClick

    public void setPageIndex(int pageIndex)        // set the page index of this adapter
    {
        this.pageIndex = pageIndex;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // load the layout
        View view = LayoutInflater.from(context).inflate(R.layout.item_subject_picture_pop, null);

        // Example: position 2 gives 18, so this page shows icons 12 to 17.
        int iconIndex = (position + 1) * 6;        // index just past the last icon of this page
        int lastIconIndex = iconIndex - 1;

        // get the first icon from the layout and set the image resource as the corresponding icon in the list,
        // pre-selecting it if its resource name contains the filter, then set the click listener.
        ImageView icon1 = view.findViewById(R.id.item_subject_pic_pop_img1);
        // The pager may instantiate neighbouring pages before they are shown, so the preselected
        // icon can sit on a page that is not visible yet.
        if (null != iconNameFilter) {
            if (context.getResources().getResourceName(pageIconIds.get(iconIndex - 6)).contains(iconNameFilter)) {
                icon1.setImageResource(pageIconIdsAlt.get(iconIndex - 6));
                selectedIndex = iconIndex - 6;
                selectedView = icon1;
                // Clearing the filter stops later icons and later pages from moving the selection.
                iconNameFilter = null;
            } else {
                icon1.setImageResource(pageIconIds.get(iconIndex - 6));
            }
        } else {
            icon1.setImageResource(pageIconIds.get(iconIndex - 6));
        }
        icon1.setOnClickListener(this);


        // get the remaining icons from the layout and set the images as the corresponding icons in the list,
        // then set the click listeners.
        ImageView icon2 = view.findViewById(R.id.item_subject_pic_pop_img2);
        if (null != iconNameFilter) {
            if (context.getResources().getResourceName(pageIconIds.get(iconIndex - 5)).contains(iconNameFilter)) {
                icon2.setImageResource(pageIconIdsAlt.get(iconIndex - 5));
                selectedIndex = iconIndex - 5;
                selectedView = icon2;
                iconNameFilter = null;
            } else {
                icon2.setImageResource(pageIconIds.get(iconIndex - 5));
            }
        } else {
            icon2.setImageResource(pageIconIds.get(iconIndex - 5));
        }
        icon2.setOnClickListener(this);

        ImageView icon3 = view.findViewById(R.id.item_subject_pic_pop_img3);
        if (null != iconNameFilter) {
            if (context.getResources().getResourceName(pageIconIds.get(iconIndex - 4)).contains(iconNameFilter)) {
                icon3.setImageResource(pageIconIdsAlt.get(iconIndex - 4));
                selectedIndex = iconIndex - 4;
                selectedView = icon3;
                iconNameFilter = null;
            } else {
                icon3.setImageResource(pageIconIds.get(iconIndex - 4));
            }
        } else {
            icon3.setImageResource(pageIconIds.get(iconIndex - 4));
        }
        icon3.setOnClickListener(this);

        ImageView icon4 = view.findViewById(R.id.item_subject_pic_pop_img4);
        if (null != iconNameFilter) {
            if (context.getResources().getResourceName(pageIconIds.get(iconIndex - 3)).contains(iconNameFilter)) {
                icon4.setImageResource(pageIconIdsAlt.get(iconIndex - 3));
                selectedIndex = iconIndex - 3;
                selectedView = icon4;
                iconNameFilter = null;
            } else {
                icon4.setImageResource(pageIconIds.get(iconIndex - 3));
            }
        } else {
            icon4.setImageResource(pageIconIds.get(iconIndex - 3));
        }
        icon4.setOnClickListener(this);

        ImageView icon5 = view.findViewById(R.id.item_subject_pic_pop_img5);
        if (null != iconNameFilter) {
            if (context.getResources().getResourceName(pageIconIds.get(iconIndex - 2)).contains(iconNameFilter)) {
                icon5.setImageResource(pageIconIdsAlt.get(iconIndex - 2));
                selectedIndex = iconIndex - 2;
                selectedView = icon5;
                iconNameFilter = null;
            } else {
                icon5.setImageResource(pageIconIds.get(iconIndex - 2));
            }
        } else {
            icon5.setImageResource(pageIconIds.get(iconIndex - 2));
        }
        icon5.setOnClickListener(this);

        ImageView icon6 = view.findViewById(R.id.item_subject_pic_pop_img6);
        icon6.setImageResource(pageIconIds.get(iconIndex - 1));
        if (null != iconNameFilter) {
            if (context.getResources().getResourceName(pageIconIds.get(lastIconIndex)).contains(iconNameFilter)) {
                icon6.setImageResource(pageIconIdsAlt.get(lastIconIndex));
                selectedIndex = lastIconIndex;
                selectedView = icon6;
                iconNameFilter = null;
            } else {
                icon6.setImageResource(pageIconIds.get(lastIconIndex));
            }
        } else {
            icon6.setImageResource(pageIconIds.get(lastIconIndex));
        }
        icon6.setOnClickListener(this);

        // The view was inflated without a parent, so the layout root's own size params are dropped
        // and the page is sized here.
        container.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        return view;
    }


}// end class IconPagerAdapter
