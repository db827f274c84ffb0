/*
 * Shows a full-screen pager over a list of picture paths, with an optional bottom bar for edit,
 * rotate, share and print actions on the current picture. Paths, start position and bar visibility
 * come from the intent on a fresh start and from the saved state bundle after recreation.
 * onSaveInstanceState writes the same three values back under the keys read on restore. currentPos
 * tracks the selected page and is the index every action uses to fetch the bitmap from the
 * adapter. Printing starts a print check, and its OK or NG reply hands the current bitmap over
 * through PrintState.previewBitmap, then opens either the print screen or the connect-printer
 * screen.
 */
package com.pritarel.ilabel.ui.main.material;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import app.ui.binding.TemplateDetailBinding;

import com.SuperKotlin.pictureviewer.PhotoView;
import com.hjq.bar.TitleBar;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.ActivityTracker;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.ui.bt.ConnectPrinterActivity;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.ui.main.device.activity.CreativeDrawingActivity;
import com.pritarel.ilabel.ui.main.material.adapter.PicPagerAdapter;
import com.pritarel.ilabel.util.ImageUtils;
import com.pritarel.ilabel.widget.ViewPagerFixed;
import com.pritarel.ilabel.widget.customviews.ShareDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MaterialPicsDetailActivity extends BaseActivity<TemplateDetailBinding> implements ViewPager.OnPageChangeListener {

    /**
     * Extra keys that callers such as LpSeekSuCaiActivity use to pass the path list, the start
     * index and whether the bottom bar is shown.
     */
    public static final String EXTRA_PIC_STRS = "EXTRA_SHOW_IMG_TYPE_PIC_STRS";
    public static final String EXTRA_POSITION = "EXTRA_SHOW_IMG_TYPE_POSITION";
    public static final String EXTRA_BOTTOM_LAYOUT = "EXTRA_SHOW_BOTTOM_LAYOUT";

    TextView leftView, titleView;
    LinearLayout bottomBar;
    ViewPagerFixed pager;
    private PicPagerAdapter adapter;
    private ArrayList<String> picPaths;
    /**
     * Index of the page on screen; the edit, rotate, share and print actions all read the adapter
     * at this index.
     */
    private int currentPos = 0;
    private boolean showBottomBar;


    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    public void bindViews() {
        pager = binding.vpSucaiDetailNsvp;
        bottomBar = binding.sucaiShowBottomPrinterLayout;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onPostInit() {
        throttleClicksById(R.id.sucai_show_printer_edit_image).subscribe(this::onEditClick);
        throttleClicksById(R.id.sucai_show_printer_rotate_image).subscribe(this::onRotateClick);
        throttleClicksById(R.id.sucai_show_printer_share_image).subscribe(this::onShareClick);
        throttleClicksById(R.id.sucai_show_printer_print_image).subscribe(this::onPrintClick);
    }

    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {
        // On recreation the values come from savedInstanceState, which must then be non-null.
        if (isFreshStart) {
            Intent intent = getIntent();
            if (intent != null) {
                picPaths = intent.getStringArrayListExtra(EXTRA_PIC_STRS);
                currentPos = intent.getIntExtra(EXTRA_POSITION, 0);
                showBottomBar = intent.getBooleanExtra(EXTRA_BOTTOM_LAYOUT, false);
            }
        } else {
            picPaths = savedInstanceState.getStringArrayList("showTypePicList");
            currentPos = savedInstanceState.getInt("showPicPosition", 0);
            showBottomBar = savedInstanceState.getBoolean("showBottomLayout", false);
        }
        // The adapter also receives the bottom bar view and the flag, so it can work with the bar
        // as well as this activity.
        adapter = new PicPagerAdapter(this, picPaths, showBottomBar, bottomBar);
        if (!showBottomBar) {
            if (bottomBar != null) {
                bottomBar.setVisibility(View.GONE);
            }
        }
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(this);

        // Position and title are set only for a non-empty list with an in-range index. For
        // example, 5 paths and position 2 give the title "3/5", because currentPos + 1 is added as
        // numbers before the string is joined.
        if (!isListEmpty(picPaths) && currentPos < picPaths.size()) {
            pager.setCurrentItem(currentPos);
            // titleView is assigned in initData, so this line needs initData to have run first.
            titleView.setText(currentPos + 1 + "/" + picPaths.size());
        }

        // Tapping a photo acts like the back button.
        adapter.setOnPhotoTapListener((view, position) -> onItemBackClick(view, position));
    }

    @Override
    public void initData() {
        leftView = getTitleBar().getLeftView();
        titleView = getTitleBar().getTitleView();
    }

    @Override
    public void onRightClick(TitleBar titleBar) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Scale is reset on every page view currently attached to the pager.
        if (picPaths == null) {
            return;
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Every child of the pager is cast to PhotoView, so the adapter must supply only
            // PhotoView pages.
            PhotoView photoView = (PhotoView) pager.getChildAt(i);
            photoView.setScale(1);
        }
        currentPos = position;
        // For example, selecting position 0 of 5 pictures shows "1/5".
        titleView.setText((position + 1) + "/" + picPaths.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        // Title and back texts are hidden before the base back handling closes the screen.
        titleView.setVisibility(View.GONE);
        leftView.setVisibility(View.GONE);
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Uses the same keys that ensureActivityReference reads when the activity is recreated.
        outState.putStringArrayList("showTypePicList", picPaths);
        outState.putInt("showPicPosition", currentPos);
        outState.putBoolean("showBottomLayout", showBottomBar);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        if (pager != null) {
            // Page views are detached and the pager reference dropped before the base teardown
            // runs.
            pager.removeAllViews();
        }
        pager = null;
        System.gc();
        super.onDestroy();
    }

    private void onItemBackClick(View v, int pos) {
        onBackPressed();
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] msg) {
        if ("VSON_BLE_DO_PRINT_CHECK_OK".equals(msg[0])) {
            String topName = ActivityTracker.getInstance().getActivityName();
            // Only the instance on top, or any instance when no top is recorded, handles the reply
            // and marks the print check as answered.
            if (TextUtils.isEmpty(topName) || className.equals(topName)) {
                printCheckResponded = true;
                // An empty path at the current position shows a hint and stops before any bitmap
                // is fetched; picPaths must be non-null here.
                if (TextUtils.isEmpty(picPaths.get(currentPos))) {
                    showMessage(activity, getString(R.string.connect_printer_pic_null_hint));
                    return;
                }
                Bitmap printBitmap = adapter.getPhotoBitmap(currentPos);
                if (printBitmap != null) {
                    // The bitmap is handed over through PrintState.previewBitmap rather than
                    // the intent.
                    PrintState.previewBitmap = printBitmap;
                    openActivity(PrintState.getPrintActivityClass());
                } else {
                    showMessage(activity, getString(R.string.connect_printer_pic_null_hint));
                }
            }
        } else if ("VSON_BLE_DO_PRINT_CHECK_NG".equals(msg[0])) {
            String topName = ActivityTracker.getInstance().getActivityName();
            if (TextUtils.isEmpty(topName) || className.equals(topName)) {
                printCheckResponded = true;
                Bitmap printBitmap = adapter.getPhotoBitmap(currentPos);
                if (printBitmap != null) {
                    PrintState.previewBitmap = printBitmap;
                    openActivity(ConnectPrinterActivity.class);
                } else {
                    showMessage(activity, getString(R.string.connect_printer_pic_null_hint));
                }
            }
        }
    }


    private void onEditClick(Object o) throws Exception {
        activityContext.startActivity(new Intent(activityContext, CreativeDrawingActivity.class));
        // The drawing screen is opened first, and 80 ms later the marker command and then the
        // bitmap are posted, in that order.
        getOrCreateMessageHandler().postDelayed(this::sendBitmapToDrawing, 80);
    }

    private void sendBitmapToDrawing() {
        EventBus.getDefault().post(new String[]{"com.pritarel.ilabel.activity.Printer.erroredit.PrintTuYaActivity.READY_SEND_TUYA_PIC"});
        Bitmap bitmap = adapter.getPhotoBitmap(currentPos);
        if (bitmap != null) {
            // Nothing is posted after the marker when the adapter has no bitmap for the current
            // page.
            EventBus.getDefault().post(bitmap);
        }
    }

    private void onRotateClick(Object o) throws Exception {
        // Rotation is handled by the adapter and applies only to the page at currentPos.
        adapter.rotatePhoto(currentPos);
    }

    private void onShareClick(Object o) throws Exception {
        Bitmap bitmap = adapter.getPhotoBitmap(currentPos);
        // Saves the current photo under "ilabelshare" in the app directory and offers the saved
        // file in the share dialog.
        String relativeName = ImageUtils.saveToAppDir(this, "ilabelshare", true, bitmap);
        ShareDialog shareDialog = new ShareDialog(this, getString(R.string.app_name), relativeName);
        shareDialog.show();
    }

    private void onPrintClick(Object o) throws Exception {
        // The result comes back as VSON_BLE_DO_PRINT_CHECK_OK or VSON_BLE_DO_PRINT_CHECK_NG and is
        // handled in onEventMainThread.
        startPrintCheckDefault();
    }

}
