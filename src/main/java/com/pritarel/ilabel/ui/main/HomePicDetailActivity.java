/*
 * Shows a list of image paths as a swipeable full-screen pager and acts on whichever page is
 * current. ensureActivityReference reads the paths, the start index and two layout flags from the
 * launching intent, or from the state written by onSaveInstanceState. It then builds an
 * ImagePagerAdapter over that same list and jumps to the start page, and onPageSelected keeps
 * currentPosition and the "n/total" title in step after that. The delete, play, edit, share and
 * print buttons and the title-bar popup all work on imagePaths.get(currentPosition). Play and edit
 * look up drawing data on a worker thread and switch back with runOnUiThread to open the drawing
 * screens, while print results are handled as String[] events in onEventMainThread.
 */
package com.pritarel.ilabel.ui.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.SuperKotlin.pictureviewer.PhotoView;
import com.bumptech.glide.Glide;
import com.hjq.bar.TitleBar;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.DrawTable;
import com.pritarel.ilabel.commons.base.ActivityTracker;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.commons.base.DialogHelper;
import com.pritarel.ilabel.commons.base.PrefsHelper;
import com.pritarel.ilabel.dao.DbQueries;
import com.pritarel.ilabel.ui.bt.ConnectPrinterActivity;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.ui.draw.FlipDrawActivity;
import com.pritarel.ilabel.ui.draw.PlayDrawActivity;
import com.pritarel.ilabel.util.ImageUtils;
import com.pritarel.ilabel.util.ThreadUtils;
import com.pritarel.ilabel.widget.ViewPagerFixed;
import com.pritarel.ilabel.widget.customviews.ShareDialog;

import app.ui.binding.HomePicDetailBinding;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 大图片查看详情
 */
public class HomePicDetailActivity extends BaseActivity<HomePicDetailBinding> implements ViewPager.OnPageChangeListener {

    /**
     * The adapter holds this same list object, so removing an entry here also lowers the pager's
     * page count.
     */
    private ArrayList<String> imagePaths;
    private ImagePagerAdapter adapter;
    /**
     * Index of the page on screen; every action reads imagePaths at this index, so it has to stay
     * below imagePaths.size().
     */
    private int currentPosition = 0;

    ViewPagerFixed viewPager;
    LinearLayout bottomLayout;//底部的操作功能栏

    /**
     * A new popup is created on each title click; saveCurrentImage and onCancelClick dismiss the
     * latest one.
     */
    private PopupWindow morePopupWindow = null;
    private boolean showTitleLayout;
    private boolean showTitleCloudLayout;
    /**
     * Set when the edit flow starts; onRestart checks it, rebuilds the pager once and clears it.
     */
    private boolean needRefreshAdapter = false;

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    public void bindViews() {
        viewPager = binding.homeShowpicsDetailViewPager;
        bottomLayout = binding.showBottomLayout;
    }

    @Override
    public void initView() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void onPostInit() {
        throttleClicksById(R.id.show_delete_image).subscribe(o -> onDeleteClick(o));
        throttleClicksById(R.id.show_draw_play_image).subscribe(o -> onPlayClick(o));
        throttleClicksById(R.id.show_share_image).subscribe(o -> onShareClick(o));
        throttleClicksById(R.id.show_draw_edit_image).subscribe(o -> onEditClick(o));
        throttleClicksById(R.id.show_share_print).subscribe(o -> onPrintClick(o));
    }

    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {
        // 判断是否是第一次启动activity
        if (isFreshStart) {
            Intent intent = getIntent();
            if (intent == null) {
                showToastMessage(getString(R.string.homePicDetail_at_picinfos_error_hint));
                return;
            }
            // The intent keys ("imgStrs", "clickPosition") differ from the saved-state keys below.
            // Each set must match its writer: the intent keys match the launching screen and the
            // saved-state keys match onSaveInstanceState.
            imagePaths = intent.getStringArrayListExtra("imgStrs");
            currentPosition = intent.getIntExtra("clickPosition", 0);
            showTitleLayout = intent.getBooleanExtra("showTitleLayout", false);
            showTitleCloudLayout = intent.getBooleanExtra("showTitleCloudLayout", false);

        } else {
            // On recreation the values come back from onSaveInstanceState, so a recreated screen
            // reopens on the same page with the same layout.
            imagePaths = savedInstanceState.getStringArrayList("largeImageStrs");
            currentPosition = savedInstanceState.getInt("currentPosition", 0);
            showTitleLayout = savedInstanceState.getBoolean("showTitleLayout", false);
            showTitleCloudLayout = savedInstanceState.getBoolean("showTitleCloudLayout", false);
        }

        // There are three layouts. With showTitleLayout the bottom bar is shown and page taps
        // toggle both bars. With showTitleCloudLayout the adapter is built the same way, but the
        // bottom bar keeps its layout visibility. With neither flag the bar is hidden and the
        // adapter gets no contentView, so page taps leave the bars alone.
        if (showTitleLayout) {
            bottomLayout.setVisibility(View.VISIBLE);
            // 传了标题的参数，点击图片，会隐藏或显示标题，因此要传入contentView和titleBar
            adapter = new ImagePagerAdapter(activityContext, imagePaths, findViewById(R.id.home_pic_detail_contentview), getTitleBar(), bottomLayout);
        } else {
            if (showTitleCloudLayout) {
                adapter = new ImagePagerAdapter(activityContext, imagePaths, findViewById(R.id.home_pic_detail_contentview), getTitleBar(), bottomLayout);
            } else {
                bottomLayout.setVisibility(View.GONE);
                getTitleBar().getRightView().setBackgroundResource(R.mipmap.home_pic_detail_more);
                // 没有标题的参数，点击图片，无法隐藏或显示标题，因此要传null
                adapter = new ImagePagerAdapter(this, imagePaths, null, getTitleBar(), null);
            }
        }

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // Worked example: clickPosition 2 with five paths opens the third image and sets the title
        // "3/5".
        viewPager.setCurrentItem(currentPosition);
        setTitle((currentPosition + 1) + "/" + imagePaths.size());
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putStringArrayList("largeImageStrs", imagePaths);
        outState.putInt("currentPosition", currentPosition);
        outState.putBoolean("showTitleLayout", showTitleLayout);
        outState.putBoolean("showTitleCloudLayout", showTitleCloudLayout);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 刷新图片列表和ViewPager
        if (needRefreshAdapter) {
            // Re-setting the adapter makes the pager rebuild its page views instead of keeping the
            // old ones. The saved index is then applied again.
            viewPager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(currentPosition);
            needRefreshAdapter = false;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // 把之前页面及其相邻页面的缩放还原
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            // ViewPager keeps neighbouring pages alive as children, so zoom left on them would
            // still be there when the user swipes back.
            if (viewPager.getChildAt(i) instanceof PhotoView) ((PhotoView) viewPager.getChildAt(i)).setScale(1.0F);
        }

        currentPosition = position;
        setTitle((position + 1) + "/" + imagePaths.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 弹出删除确认窗口
     *
     */
    private void showDeleteDialog() {
        // The dialog shows the current image with a delete button and a keep button; only the
        // delete button goes on to deleteCurrentImage.
        DialogHelper dialogs = new DialogHelper(activity);
        dialogs.showImageDialog(getString(R.string.show_pic_detail_delete_hint), "",
                imagePaths.get(currentPosition), getString(R.string.show_pic_detail_delete_delete),
                v -> deleteCurrentImage(dialogs, v),
                getString(R.string.show_pic_detail_delete_not_allow), v -> dialogs.dismissDialogs(), Boolean.FALSE);
    }

    /**
     * 删除当前选中的图片
     *
     * @param views  被点击的View
     */
    private void deleteCurrentImage(DialogHelper dialogs, View views) {
        // The path is captured before removal because the list entry is gone afterwards; messages
        // carries the "PIC_main.delete" tag and that path to EventBus subscribers.
        String[] messages = new String[2];
        messages[0] = "PIC_main.delete";
        messages[1] = imagePaths.get(currentPosition);
        // Removal goes through the shared list, and re-setting the adapter makes the pager rebuild
        // its pages for the shorter list.
        imagePaths.remove(imagePaths.get(currentPosition));
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // 删除绘图数据库
        DbQueries.deleteDrawByPicName(messages[1]);

        EventBus.getDefault().post(messages);

        dialogs.dismissDialogs();
        // Worked example: with three images on index 2, deleting leaves two, moves to index 1 and
        // sets the title "2/2". On index 0 the index stays 0, which now shows the former second
        // image, titled "1/2". Deleting the only image closes the screen.
        if (imagePaths.size() > 0) {
            if (currentPosition > 0) currentPosition = currentPosition - 1;
            viewPager.setCurrentItem(currentPosition);
            setTitle((currentPosition + 1) + "/" + imagePaths.size());
        } else {
            onBackPressed();
        }
    }

    /**
     * 保存当前显示的图片
     *
     * @param views  PopupWindow中被点击的View
     */
    private void saveCurrentImage(View views) {
        String url = imagePaths.get(currentPosition);
        // Takes the text from the last "/" to the end, slash included: "/sdcard/pics/a.png" gives
        // "/a.png".
        String picName = url.substring(url.lastIndexOf("/"), url.length());
        // Glide's get() waits for the load, which it allows only off the main thread
        ThreadUtils.execute(() -> {
            try {
                // If this throws, the exception is only printed, so no message appears and the
                // popup stays open.
                ImageUtils.saveImage(this, picName, Glide.with(activityContext).asBitmap().load(url).submit().get());
                runOnUiThread(() -> {
                    DialogHelper.showTimedMessage(activity, getString(R.string.homePicDetail_at_save_pic_success_hint), 2000);
                    morePopupWindow.dismiss();
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 关闭当前PopupWindow
     * @param views  PopupWindow的View
     */
    private void onCancelClick(View views) {
        morePopupWindow.dismiss();
    }

    private void restoreWindowAlpha() {
        setWindowAlpha(activity, 1f);
    }

    private void onDeleteClick(Object a) throws Exception {
        showDeleteDialog();
    }

    private void showNoRecordHint() {
        activity.showMessageDuration(activity, getString(R.string.play_draw_no_record_play), 1500L);
    }

    private void openDrawEdit() {
        DrawTable drawTable = DbQueries.getDrawByPicName(imagePaths.get(currentPosition));
        // When the stored row's getI() value equals its picName, the table is read from
        // PrefsHelper under that name instead. The loading hint is shown only on that path.
        if (drawTable != null && drawTable.getI() != null && drawTable.getI().equals(drawTable.getPicName())) {
            showLoading(activity, getString(R.string.play_draw_server_waiting_hint), false);
            drawTable = PrefsHelper.getDrawTable(activityContext, drawTable.getPicName());
        }
        // onDrawTableReady is handed the table and the list; it ignores both and only opens the
        // flip-draw screen.
        DbQueries.loadDrawTable(drawTable, this::onDrawTableReady);
    }

    private void onEditClick(Object a) throws Exception {
        needRefreshAdapter = true;
        // The database lookup runs through ThreadUtils rather than on the main thread, and
        // onDrawTableReady hops back with runOnUiThread.
        ThreadUtils.execute(this::openDrawEdit);
    }

    private void onPrintClick(Object a) throws Exception {
        startPrintCheckDefault();
    }

    private void postBitmapAndList(List list) {
        // The bitmap is decoded from the current path when this runs and is posted before the
        // list, so subscribers receive them in that order.
        EventBus.getDefault().post(BitmapFactory.decodeFile(imagePaths.get(currentPosition)));
        EventBus.getDefault().post(list);
    }

    private void startPlayDraw(int w, int pm, int h, List list) {
        Intent intent = new Intent(activityContext, PlayDrawActivity.class);
        // The extras carry the stored width, pm and height under fully qualified keys. The bitmap
        // and the drawing list do not travel in the intent; postBitmapAndList sends them.
        intent.putExtra("com.pritarel.ilabel.activity.btDraw.PlayDrawActivity.w", w);
        intent.putExtra("com.pritarel.ilabel.activity.btDraw.PlayDrawActivity.pm", pm);
        intent.putExtra("com.pritarel.ilabel.activity.btDraw.PlayDrawActivity.h", h);
        activityContext.startActivity(intent);
        // EventBus.post reaches only the subscribers registered at that moment, and this post runs
        // 500 ms after startActivity.
        getOrCreateMessageHandler().postDelayed(
                () -> postBitmapAndList(list),
                500L);
    }

    private void onDrawTableLoaded(DrawTable drawTable, List list) {
        // An empty list ends the play flow with the no-record hint, and nothing is started.
        if (list.isEmpty()) {
            runOnUiThread(this::showNoRecordHint);
            return;
        }
        // The table's ints are read before the switch, so only plain values cross to the UI
        // thread.
        int w = drawTable.getW();
        int h = drawTable.getH();
        int pm = drawTable.getPm();
        runOnUiThread(
                () -> startPlayDraw(w, pm, h, list));
    }

    private void loadDrawTable() {
        DrawTable drawTable = DbQueries.getDrawByPicName(imagePaths.get(currentPosition));
        // This is the same lookup as openDrawEdit, but without the loading hint.
        if (drawTable != null && drawTable.getI() != null && drawTable.getI().equals(drawTable.getPicName())) {
            drawTable = PrefsHelper.getDrawTable(activityContext, drawTable.getPicName());
        }

        DbQueries.loadDrawTable(drawTable, this::onDrawTableLoaded);
    }

    private void onPlayClick(Object a) throws Exception {
        // The lookup runs off the main thread; onDrawTableLoaded then chooses between showing the
        // hint and starting playback.
        ThreadUtils.execute(this::loadDrawTable);
    }

    private void onShareClick(Object a) throws Exception {
        ShareDialog dialog = new ShareDialog(this, getString(R.string.app_name), imagePaths.get(currentPosition));
        dialog.show();
    }

    private void openFlipDraw() {
        // The null check covers the case where the title popup was never opened on this screen.
        if (morePopupWindow != null) {
            morePopupWindow.dismiss();
        }
        // Calling finish() after handing the image to FlipDrawActivity takes this viewer off the
        // back stack.
        ImageUtils.shareImage(activityContext, FlipDrawActivity.class, imagePaths.get(currentPosition));
        finish();
    }

    private void onDrawTableReady(DrawTable drawTable, List list) {
        cancelMessage();
        runOnUiThread(this::openFlipDraw);
    }

    public void popSelectDialog(final View view) {
        View contentView = LayoutInflater.from(activityContext).inflate(R.layout.show_pic_detail_more_pop, null);
        // Passing focusable true lets the popup take touch and back-key focus. Together with the
        // transparent background and the outside-touchable flag below, this lets a tap outside
        // dismiss it.
        morePopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        morePopupWindow.setContentView(contentView);
        //设置popWindow的点击事件
        TextView saveToPhotoRoll = contentView.findViewById(R.id.shopic_detail_ok_tv);
        TextView shareBT = contentView.findViewById(R.id.shopic_detail_share_tv);//分享按钮暂未使用
        TextView cancelButton = contentView.findViewById(R.id.shopic_detail_cancel_bt);
        saveToPhotoRoll.setOnClickListener(v -> saveCurrentImage(v));
        cancelButton.setOnClickListener(v -> onCancelClick(v));
        // The dismiss listener undoes the 0.6 dimming by restoring alpha 1, whichever way the
        // popup closes.
        setWindowAlpha(activity, 0.6f);
        morePopupWindow.setOnDismissListener(this::restoreWindowAlpha);
        morePopupWindow.setTouchable(true);
        morePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        morePopupWindow.setOutsideTouchable(true);
        morePopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    // 点击标题栏时，显示更多操作的弹出框
    @Override
    public void onTitleClick(TitleBar titleBar) {
        popSelectDialog(titleBar);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] strings) {
        // Both branches first return when another tracked activity is named, so only this screen
        // acts on a print-check result; an empty name is treated as this screen.
        if ("VSON_BLE_DO_PRINT_CHECK_OK".equals(strings[0])) {
            String activityName = ActivityTracker.getInstance().getActivityName();
            if (!(TextUtils.isEmpty(activityName) || className.equals(activityName))) {
                return;
            }

            printCheckResponded = true;

            String imagePath = imagePaths.get(currentPosition);
            if (TextUtils.isEmpty(imagePath)) {
                showMessage(activity, getString(R.string.connect_printer_pic_null_hint));
            } else {
                // The bitmap comes from the adapter's page view with its display matrix applied,
                // not from the file. A page whose image has not loaded yet gives null and the
                // hint.
                Bitmap bitmap = adapter.getBitmap(currentPosition);
                if (bitmap != null) {
                    PrintState.previewBitmap = bitmap;
                    // OK opens the print class chosen by PrintState, and NG opens
                    // ConnectPrinterActivity. Either way the bitmap is handed over through the
                    // static PrintState.previewBitmap.
                    openActivity(PrintState.getPrintActivityClass());
                } else {
                    showMessage(activity, getString(R.string.connect_printer_pic_null_hint));
                }
            }
        } else if ("VSON_BLE_DO_PRINT_CHECK_NG".equals(strings[0])) {
            String activityName = ActivityTracker.getInstance().getActivityName();
            if (!(TextUtils.isEmpty(activityName) || className.equals(activityName))) {
                return;
            }

            printCheckResponded = true;

            Bitmap bitmap = adapter.getBitmap(currentPosition);
            if (bitmap != null) {
                PrintState.previewBitmap = bitmap;
                openActivity(ConnectPrinterActivity.class);
            } else {
                showMessage(activity, getString(R.string.connect_printer_pic_null_hint));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the bottom bar before the default back handling closes the screen.
        bottomLayout.setVisibility(View.GONE);
        super.onBackPressed();
    }
}
