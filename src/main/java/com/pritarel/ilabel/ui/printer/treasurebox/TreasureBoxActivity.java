/*
 * Hosts four text-editing fragments under a tab strip and swaps between them with hide and show
 * transactions, with currentIndex tracking the one on screen. Save and print both cast the shown
 * fragment to TreasureBoxPage and capture its content view as a bitmap. Save writes an image and
 * posts the result on EventBus. Print hides the cursor and captures the view on the main thread
 * into PrintState.previewBitmap. It then writes that bitmap to a file on a worker thread and opens
 * PreviewPageActivity back on the UI thread. PrintState.isNewSeries is set true only when the
 * preview opens, and false when the user leaves by back.
 */
package com.pritarel.ilabel.ui.printer.treasurebox;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.commons.base.BaseFragment;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.ui.printer.templatefactory.print.PreviewPageActivity;
import com.pritarel.ilabel.ui.printer.treasurebox.fragment.ConventionalTextFragment;
import com.pritarel.ilabel.ui.printer.treasurebox.fragment.HorizontalTextFragment;
import com.pritarel.ilabel.ui.printer.treasurebox.fragment.SmallTextFragment;
import com.pritarel.ilabel.ui.printer.treasurebox.fragment.VerticalTextFragment;
import com.pritarel.ilabel.util.BitmapUtils;
import com.pritarel.ilabel.util.ImageUtils;
import com.pritarel.ilabel.util.ScreenUtils;
import com.pritarel.ilabel.util.ThreadUtils;

import app.ui.binding.TextEditBinding;

import logging.LogUtils;

import java.io.File;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * 宝藏盒可编辑文字界面，点击打印后进入PreviewPageActivity进行预览
 *
 */
public class TreasureBoxActivity extends BaseActivity<TextEditBinding> {
    /**
     * Tab labels from R.array.text_edit; their count sets the number of tabs, and each index must
     * line up with the same index in pages.
     */
    private String[] titles;
    /**
     * Every element must implement TreasureBoxPage, because save and print cast
     * pages[currentIndex] to it.
     */
    private BaseFragment[] pages;
    /**
     * Starts at 0, so the first fragment is the one added in ensureActivityReference.
     */
    private int currentIndex;
    ImageView backButton;
    TextView saveButton;
    ImageView printButton;
    AppBarLayout appBarLayout;
    MagicIndicator indicator;
    FrameLayout fragmentContainer;

    /**
     * Reads indicator, so it needs initView to have run first.
     */
    private void initNavigator() {
        titles = getResources().getStringArray(R.array.text_edit);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // With no titles array the navigator shows zero tabs instead of failing.
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Builds the title from activityContext rather than the context the navigator
                // passes in.
                CommonPagerTitleView pagerTitleView = new CommonPagerTitleView(activityContext);
                // load custom layout
                pagerTitleView.setContentView(R.layout.layout_text_edit_indicator_title);
                // These padding values are raw pixels, not dp.
                pagerTitleView.setPadding(20, 0, 20, 0);
                final TextView titleText = pagerTitleView.findViewById(R.id.tv_indicator_title);
                titleText.setText(titles[index]);
                // Only the selected flag of the text view is toggled, so the title's look per
                // state comes from its layout resources.
                pagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setSelected(true);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setSelected(false);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });
                // The index captured here is the tab position, so a click on the third title calls
                // onTabSelected(2, v).
                pagerTitleView.setOnClickListener(v -> onTabSelected(index, v));

                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // With no indicator returned, the navigator adds no indicator view, and only the
                // title's selected state marks the active tab.
                return null;
            }
        });
        indicator.setNavigator(commonNavigator);
    }

    /**
     * 返回上一页
     *
     * @param v 返回按钮
     */
    private void onBackClicked(View v) {
        // Clears the flag before finishing, which matches onBackPressed.
        PrintState.isNewSeries = false;
        this.finish();
    }

    /**
     * 保存图片
     *
     */
    private void onSaveClicked(View v) {
        // If the page has no content view yet, nothing is captured and no message is shown.
        View contentView = ((TreasureBoxPage) pages[currentIndex]).getContentView();
        if (contentView == null) return;
        Bitmap bitmap = BitmapUtils.captureView(contentView);
        // Subscribers receive a String array: index 0 is the event key and index 1 is whatever
        // saveImage returns for the written file.
        String[] msg = {
                "PIC_main.add",
                ImageUtils.saveImage(activityContext, ImageUtils.generateImageName(), bitmap)
        };
        EventBus.getDefault().post(msg);
        // Shown after every capture, whatever saveImage returned.
        this.showMessage(this.activity, getString(R.string.pt_ft_edit_save_hint));
    }

    /**
     * Runs on the UI thread after savePreview. It dismisses the loading shown in onPrintClicked
     * and restores the focus and cursor that were removed before capture.
     */
    private void onPreviewReady(View contentView, boolean success, String savePath) {
        getProgressHelper().dismissLoading();
        contentView.requestFocus();
        if (contentView instanceof AppCompatEditText) {
            AppCompatEditText textEdit = (AppCompatEditText) contentView;
            textEdit.setCursorVisible(true);
        }

        if (success) {
            Intent intent = new Intent(activityContext, PreviewPageActivity.class);
            // Set only when the file was written; the failure branch leaves the flag as it was.
            PrintState.isNewSeries = true;
            intent.putExtra("print_preview_title", getString(R.string.pt_template_print_preview_title));
            intent.putExtra("print_preview_pic_path", savePath);
            intent.putExtra("print_preview_pic_show", true);
            intent.putExtra("print_do_print_error", true);

            startActivity(intent);
        } else {
            this.activity.showMessage(this.activity, getString(R.string.connect_printer_pic_null_hint));
        }
    }

    /**
     * Runs on a ThreadUtils worker. It reads the bitmap from PrintState rather than a parameter,
     * so onPrintClicked must store it before scheduling this. The fixed file name means each print
     * overwrites the previous preview file.
     */
    private void savePreview(View contentView) {
        String path = new File(getExternalFilesDir(null), "editable_treasure_box_print_preview.png").getAbsolutePath();
        Bitmap bitmap = PrintState.previewBitmap;
        boolean success = BitmapUtils.saveBitmap(bitmap, path);
        // Goes back to the main thread because onPreviewReady touches views and starts an
        // activity.
        runOnUiThread(() -> onPreviewReady(contentView, success, path));
    }

    /**
     * 打印
     *
     */
    private void onPrintClicked(View v) {
        View contentView = ((TreasureBoxPage) pages[currentIndex]).getContentView();
        if (contentView == null) return;
        // Focus and cursor are removed so the captured bitmap carries no caret; onPreviewReady
        // puts them back.
        contentView.clearFocus();
        if (contentView instanceof AppCompatEditText) {
            AppCompatEditText textEdit = (AppCompatEditText) contentView;
            textEdit.setCursorVisible(false);
        }

        getProgressHelper().showLoading();

        // The view is captured here on the main thread; the file write runs off the main thread.
        // The progress dialog shown above is dismissed only in onPreviewReady.
        PrintState.previewBitmap = BitmapUtils.captureView(contentView);
        ThreadUtils.execute(() -> savePreview(contentView));
    }

    /**
     * 如果标题被点击，则切换到对应的 Fragment 页面。
     *
     * @param index 标题对应的索引
     * @param v     点击事件的源 view
     */
    private void onTabSelected(int index, View v) {
        // With no ViewPager driving the indicator, selection and a zero scroll offset are pushed
        // by hand to move its highlight to the tapped tab.
        indicator.onPageSelected(index);
        indicator.onPageScrolled(index, 0, 0);
        showFragment(index);
    }

    /**
     * 显示对应索引的 Fragment，并隐藏当前的 Fragment。
     *
     * @param index 要显示的 Fragment 的索引
     */
    private void showFragment(int index) {
        // Tapping the tab already shown does nothing, which also avoids hiding and re-showing the
        // same fragment.
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(pages[currentIndex]);
        // Fragments other than the first are added lazily on first selection; after that they are
        // only hidden and shown, so their edits survive tab switches.
        if (!pages[index].isAdded()) {
            transaction.add(R.id.fl_text_edit, pages[index]);
        }
        // A commit that throws, for example after the state has been saved, is logged and not
        // rethrown.
        try {
            currentIndex = index;
            transaction.show(pages[currentIndex]).commit();
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }

    @Override
    protected boolean isImmersionEnabled() {
        // Asking whether immersion is on also applies the custom status bar as a side effect.
        setCustomStatusBar(true);
        return true;
    }

    @Override
    public void initView() {
        // Binds the views that initNavigator, ensureActivityReference and onPostInit dereference,
        // so it must run before them.
        backButton = binding.ivTextEditBack;
        saveButton = binding.ivTextEditSave;
        printButton = binding.ivTextEditPrint;
        appBarLayout = binding.ablTextEdit;
        indicator = binding.midTextEdit;
        fragmentContainer = binding.flTextEdit;
        ScreenUtils.setTransparentStatusBar(this.activity.getWindow());
        this.setFullScreenFlags();
    }

    /**
     * Not read or written elsewhere in this class; it is kept only through the accessors below.
     */
    private String pendingText;

    public String getPendingText() {
        return pendingText;
    }

    public void setPendingText(String text) {
        this.pendingText = text;
    }

    @Override
    public void onPostInit() {
        backButton.setOnClickListener(this::onBackClicked);
        saveButton.setOnClickListener(this::onSaveClicked);
        printButton.setOnClickListener(this::onPrintClicked);
    }

    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {
        // Needs pages from initData as well as indicator. If indicator is null, no fragment is
        // added at all.
        initNavigator();
        if (indicator != null) {
            indicator.onPageSelected(currentIndex);
            indicator.onPageScrolled(currentIndex, 0, 0);
            // The first page is added here because showFragment(0) returns early while
            // currentIndex is 0.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_text_edit, pages[currentIndex])
                    .show(pages[currentIndex])
                    .commit();
        }
    }

    @Override
    public void initData() {
        // Initialize the Fragment collections
        pages = new BaseFragment[]{
                ConventionalTextFragment.newInstance(),
                HorizontalTextFragment.newInstance(),
                SmallTextFragment.newInstance(),
                VerticalTextFragment.newInstance()
        };
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super, so the flag is cleared even though the activity is already finishing.
        PrintState.isNewSeries = false;
    }
}
