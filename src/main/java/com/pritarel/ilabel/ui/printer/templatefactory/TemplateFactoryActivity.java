/*
 * Hosts a three-page template picker: a ViewPager of sticky-note, to-do-list and schedule-table
 * fragments under a MagicIndicator tab strip whose captions come from a string array. The launch
 * extras are kept in savedBundle, written back on save under "bundle" and read again when the
 * activity is recreated, so every page gets the same arguments either way. ensureActivityReference
 * builds the fragments and then wires the navigator and the pager. That step needs midTemplate and
 * vpTemplate, so initViews must already have copied them from the binding. Swiping the pager or
 * tapping a caption moves both widgets, because ViewPagerHelper links them.
 */
package com.pritarel.ilabel.ui.printer.templatefactory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.binding.ActivityPtTemplateFactoryBinding;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.commons.base.BaseFragment;
import com.pritarel.ilabel.ui.printer.templatefactory.fragment.ScheduleTableFragment;
import com.pritarel.ilabel.ui.printer.templatefactory.fragment.StickyNoteFragment;
import com.pritarel.ilabel.ui.printer.templatefactory.fragment.TodoListFragment;


import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 模板工厂
 */

public class TemplateFactoryActivity extends BaseActivity<ActivityPtTemplateFactoryBinding> {


    MagicIndicator midTemplate;
    ViewPager vpTemplate;

    /**
     * Tab captions, filled in initNavigator; the navigator adapter reads them on demand and counts
     * a still-null array as zero tabs.
     */
    private String[] titles;


    /**
     * Page fragments by tab index; the pager hands out these same instances instead of creating
     * one per position.
     */
    private BaseFragment[] fragments;

    /**
     * Arguments shared by every page fragment, kept here so the same values survive activity
     * recreation.
     */
    private Bundle savedBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // The key must match the one read back in ensureActivityReference, or a recreated activity
        // loses its page arguments.
        outState.putBundle("bundle", savedBundle);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initViews() {
        midTemplate = binding.midTemplate;
        vpTemplate = binding.vpTemplate;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onPostInit() {
        throttleClicksById(R.id.iv_back_pt_template_factory).subscribe(this::onBackClick);
    }

    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {
        if (isFreshStart) {
            savedBundle = getIntent().getExtras();
        } else {
            // After recreation the intent extras are not read again; the copy stored by
            // onSaveInstanceState is used instead.
            savedBundle = savedInstanceState.getBundle("bundle");
        }
        // New fragment instances are made on each call, all given the same bundle; indexes 0, 1
        // and 2 are paired with tab captions 0, 1 and 2.
        fragments = new BaseFragment[]{StickyNoteFragment.newInstance(savedBundle), TodoListFragment.newInstance(savedBundle), ScheduleTableFragment.newInstance(savedBundle)};
        initNavigator();
        initViewPager();
    }

    @Override
    public void onPostInit2() {

    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    private void initNavigator() {
        titles = getResources().getStringArray(R.array.template);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards the window before initNavigator has loaded the array, reporting no tabs
                // instead of failing.
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator view is supplied, so selection shows only through each caption's
                // own selected state and bold text.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(activityContext);
                commonPagerTitleView.setContentView(R.layout.layout_indicator_title);
                // setPadding takes pixels, so each caption gets 30 px on its left and right
                // whatever the screen density.
                commonPagerTitleView.setPadding(30,0,30,0);
                TextView tvTitle = commonPagerTitleView.findViewById(R.id.tv_indicator_title);
                tvTitle.setText(titles[index]);
                // The listener closes over this tab's own tvTitle, so each callback restyles only
                // its tab; moving from tab 0 to tab 1 clears selection and fake bold on caption 0
                // and sets both on caption 1.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        tvTitle.setSelected(false);
                        TextPaint paint = tvTitle.getPaint();
                        paint.setFakeBoldText(false);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        tvTitle.setSelected(true);
                        TextPaint paint = tvTitle.getPaint();
                        paint.setFakeBoldText(true);
                    }
                });
                commonPagerTitleView.setOnClickListener(v -> selectPage(index, v));
                return commonPagerTitleView;
            }
        });
        midTemplate.setNavigator(commonNavigator);
    }

    private void selectPage(int index, View v) {
        // The strip is moved straight to the tapped index with zero scroll offset before the pager
        // is switched, so the tap shows at once; the pager change then also reaches the strip
        // through the link made in initViewPager.
        midTemplate.onPageSelected(index);
        midTemplate.onPageScrolled(index, 0, 0);
        vpTemplate.setCurrentItem(index);
    }

    private void initViewPager() {
        // With this behavior only the visible page reaches the resumed state; the other fragments
        // are held at started.
        vpTemplate.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            // Left empty so the superclass never detaches a page that scrolls out of the offscreen
            // range; the three fragments stay attached while the adapter lives.
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            @NonNull
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when no fragment is already registered for
                // the position, and then gets the prebuilt instance.
                return fragments[position];
            }
        });
        // Pager scroll and selection events are forwarded to the indicator, which keeps the
        // captions in step with swipes.
        ViewPagerHelper.bind(midTemplate, vpTemplate);
    }


    /**
     * Takes the throttled click event, ignores its value and runs the normal back handling.
     */
    private void onBackClick(Object o) throws Exception {
        onBackPressed();
    }
}
