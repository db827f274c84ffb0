/*
 * Replays a recorded drawing on a SketchpadView and hands the resulting image to the print flow.
 * Setup waits until the sketchpad has been laid out, sizes its canvas, then reads the drawing
 * size, the share flag and the pressure maximum from the launching intent or from saved state. A
 * list of DrawPerPen strokes arriving over EventBus is scaled into the view and played back, and
 * the play, slow and quick buttons drive that playback. Bitmap events keep the latest image, and
 * print-check result events send it to the print screen or to printer connection. Pause, restart
 * and resume share flags so that exactly one path rebuilds the canvas and restarts its refresh
 * thread.
 */
package com.pritarel.ilabel.ui.draw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ui.binding.ActivityPlayDrawBinding;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.ActivityTracker;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.commons.base.DialogHelper;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.ui.bt.ConnectPrinterActivity;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.util.DensityUtils;
import com.pritarel.ilabel.util.NetworkUtils;
import com.pritarel.ilabel.util.ViewUtils;
import com.pritarel.ilabel.widget.drawpadview.DrawPerPen;
import com.pritarel.ilabel.widget.drawpadview.SketchpadView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayDrawActivity extends BaseActivity<ActivityPlayDrawBinding> implements View.OnTouchListener {
    public static final String EXTRA_PRESSURE_MAX = "com.pritarel.ilabel.activity.btDraw.PlayDrawActivity.pm";
    public static final String EXTRA_DRAW_HEIGHT = "com.pritarel.ilabel.activity.btDraw.PlayDrawActivity.h";
    public static final String EXTRA_PLAY_PENS_NO_SHARE = "com.pritarel.ilabel.activity.btDraw.PlayDrawActivity.PLAY_PENS_NO_SHARE";
    public static final String EXTRA_DRAW_WIDTH = "com.pritarel.ilabel.activity.btDraw.PlayDrawActivity.w";
    private static final String STATE_DRAW_WIDTH = "drawW";
    private static final String STATE_DRAW_HEIGHT = "drawH";
    private static final String STATE_SHOW_SHARE = "showShare";
    private static final String STATE_PRESSURE_MAX = "drawPM";
    /**
     * Size the strokes were recorded at; it stays 0 until initDrawParams fills it from the intent
     * or from saved state, with the view size as the fallback.
     */
    private int drawWidth = 0;
    private int drawHeight = 0;
    private boolean showShare = false;
    private int pressureMax = Constant.DEFAULT_PRESSURE_MAX;

    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Set once a bitmap has gone to the print screen, so the next bitmap event is skipped instead
     * of replacing pendingBitmap.
     */
    private boolean ignoreNextBitmap = false;
    /**
     * paused and restarted let onRestart and onResume agree on which one rebuilds the canvas after
     * the activity comes back.
     */
    private boolean paused = false;
    private boolean restarted = false;
    /**
     * Latest bitmap received over EventBus; it is null until one arrives, and the print-check
     * handlers show a hint instead of printing when it is still null.
     */
    private Bitmap pendingBitmap;

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void bindViews() {
        titleLayout = binding.playTitleLayout;
        titleText = binding.playDrawTitleTxt;
        backImage = binding.playDrawBackImg;
        sketchpad = binding.playDrawImage;
        playProgress = binding.playDrawPlayPb;
        playButton = binding.playDrawPlayPlay;
        saveImage = binding.playDrawTitleSaveImg;
        shareImage = binding.playDrawTitleShareImg;
        printImage = binding.playDrawTitlePrintImg;
    }

    @SuppressLint("CheckResult")
    @Override
    public void setupClickListeners() {
        throttleClicksById(R.id.play_draw_back_img).subscribe(this::onBackClick);
        throttleClicksById(R.id.play_draw_title_txt).subscribe(this::onTitleClick);
        // The save icon still gets throttled clicks, but the handler ignores them.
        throttleClicksById(R.id.play_draw_title_save_img).subscribe(o -> {});
        throttleClicksById(R.id.play_draw_title_print_img).subscribe(this::onPrintClick);
        throttleClicksById(R.id.play_draw_play_slow).subscribe(this::onSlowPlayClick);
        throttleClicksById(R.id.play_draw_play_play).subscribe(this::onPlayClick);
        throttleClicksById(R.id.play_draw_play_quick).subscribe(this::onQuickPlayClick);
        throttleClicksById(R.id.play_draw_title_share_img).subscribe(this::onShareClick);
    }

    @Override
    public void initViews() {
        printImage.setVisibility(View.VISIBLE);
        titleText.setText(R.string.play_draw_tv_title);
        backImage.setVisibility(View.VISIBLE);
        sketchpad.setOnTouchListener(this);
        sketchpad.setLocked(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Posting to the sketchpad runs setup after layout, so getWidth returns the measured width
        // rather than 0.
        sketchpad.post(() -> initDrawParams(savedInstanceState));
    }

    private void initDrawParams(Bundle savedInstanceState){
        viewWidth = sketchpad.getWidth();
        // The canvas height is the screen height minus 120 dp, not the sketchpad's own height.
        viewHeight = ViewUtils.getScreenHeight(activity) - DensityUtils.dpToPx(activityContext, 120.0F);
        sketchpad.setBtDrawCanvasWh(viewWidth, viewHeight);
        // On a fresh start the intent supplies the values; otherwise they come from the Bundle
        // written in onSaveInstanceState.
        if (this.isFreshStart) {
            Intent intent = getIntent();
            if (intent != null) {
                this.drawWidth = intent.getIntExtra(EXTRA_DRAW_WIDTH, viewWidth);
                this.drawHeight = intent.getIntExtra(EXTRA_DRAW_HEIGHT, viewHeight);
                this.showShare = intent.getBooleanExtra(EXTRA_PLAY_PENS_NO_SHARE, true);
                this.pressureMax = intent.getIntExtra(EXTRA_PRESSURE_MAX, Constant.DEFAULT_PRESSURE_MAX);
            }
        } else {
            this.drawWidth = savedInstanceState.getInt(STATE_DRAW_WIDTH, viewWidth);
            this.drawHeight = savedInstanceState.getInt(STATE_DRAW_HEIGHT, viewHeight);
            this.showShare = savedInstanceState.getBoolean(STATE_SHOW_SHARE, true);
            this.pressureMax = savedInstanceState.getInt(STATE_PRESSURE_MAX, Constant.DEFAULT_PRESSURE_MAX);
        }
        // When the flag is false, share and save become invisible, which keeps their space, and
        // print is removed from the layout on a later pass.
        if (!this.showShare) {
            shareImage.setVisibility(View.INVISIBLE);
            saveImage.setVisibility(View.INVISIBLE);
            sketchpad.post(()->hidePrintImage());
        }
    }

    private void hidePrintImage(){
        printImage.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each finger-down toggles the title bar; returning true consumes every touch, so the
        // sketchpad's own touch handling never sees these events.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            titleLayout.setVisibility(titleLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        sketchpad.stopRefreshThread();
        if (sketchpad != null && sketchpad.getmUndoRedoStack() != null) {
            sketchpad.getmUndoRedoStack().setStopped(true);
        }
        System.gc();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (sketchpad != null) {
            sketchpad.stopRefreshThread();
        }
        sketchpad = null;
        System.gc();
        super.onDestroy();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] msg) {
        // Both print-check results are handled only when this activity is the tracked current one
        // or nothing is tracked, so another screen waiting on the same check does not react.
        if ("VSON_BLE_DO_PRINT_CHECK_OK".equals(msg[0])) {
            String curr = ActivityTracker.getInstance().getActivityName();
            if (TextUtils.isEmpty(curr) || this.className.equals(curr)) {
                printCheckResponded = true;
                if(null == pendingBitmap) {
                    showMessage(this.activity, getString(R.string.connect_printer_pic_null_hint));
                }else {
                    // The bitmap is handed over through a static field on PrintState instead of
                    // intent extras.
                    PrintState.previewBitmap = pendingBitmap;
                    openActivity(PrintState.getPrintActivityClass());
                    // Skips the next bitmap event so it cannot replace the image that was just
                    // sent to print.
                    ignoreNextBitmap = true;
                }
            }
        }else if("VSON_BLE_DO_PRINT_CHECK_NG".equals(msg[0])){
            String curr = ActivityTracker.getInstance().getActivityName();
            if (TextUtils.isEmpty(curr) || this.className.equals(curr)) {
                printCheckResponded = true;
                if(null == pendingBitmap) {
                    showMessage(this.activity, getString(R.string.connect_printer_pic_null_hint));
                }else {
                    // On a failed check the same bitmap is staged and the user is sent to connect
                    // a printer, without setting ignoreNextBitmap.
                    PrintState.previewBitmap = pendingBitmap;
                    openActivity(ConnectPrinterActivity.class);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bitmap bitmap) {
        // Consumes the skip flag, so only one bitmap is dropped per print hand-off.
        if (ignoreNextBitmap) {
            ignoreNextBitmap = false;
            return;
        }
        pendingBitmap = bitmap;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        sketchpad.stopRefreshThread();
        // pause a running playback
        if (sketchpad != null && sketchpad.getmUndoRedoStack().isPlaying()) {
            sketchpad.togglePlayback(titleLayout, playProgress, playButton);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // After a stop, onRestart rebuilds the canvas; the flag makes the delayed check in
        // onResume skip doing it a second time.
        restarted = true;
        sketchpad.post(()->resumeDrawing());
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The 60 ms delay lets a posted resumeDrawing from onRestart run first. Traces: pause,
            // stop, restart, resume gives paused and restarted both true, so nothing more happens;
            // pause then resume gives paused true and restarted false, so the canvas is rebuilt
            // here; on first launch paused is false, so nothing happens.
            sketchpad.postDelayed(()->checkResumeDrawing(), 60);
        } catch (Exception e) {
            logError("---onResume--->" + e.toString());
        }
    }
    private void resumeDrawing(){
        sketchpad.resetCanvasLayers(true);
        sketchpad.startRefreshThread();
    }
    private void checkResumeDrawing(){
        if (paused && !restarted) {
            sketchpad.resetCanvasLayers(true);
            sketchpad.startRefreshThread();
        }
        // Both flags are cleared here, so every return cycle starts from a clean state.
        paused = false;
        restarted = false;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // These keys are the ones initDrawParams reads back when the activity is recreated.
        outState.putInt(STATE_DRAW_WIDTH, drawWidth);
        outState.putInt(STATE_DRAW_HEIGHT, drawHeight);
        outState.putBoolean(STATE_SHOW_SHARE, showShare);
        outState.putInt(STATE_PRESSURE_MAX, pressureMax);
        super.onSaveInstanceState(outState);
    }

    private void onShareClick(Object o)throws Exception {
        // Only the no-network case has a visible effect; with a network the click does nothing
        // further.
        if (!NetworkUtils.isNetworkAvailable(activityContext)) {
            DialogHelper.showOkDialog((Activity) activityContext, activityContext.getString(R.string.no_network));
        }
    }

    private void onBackClick(Object o)throws Exception {
        onBackPressed();
    }

    private void onTitleClick(Object o)throws Exception {
        // The first tap stamps printCheckStartTime, and later taps change nothing until the stamp
        // is cleared 5 seconds afterwards.
        if(printCheckStartTime == 0) {
            printCheckStartTime = System.currentTimeMillis();
            this.getOrCreateMessageHandler().postDelayed(()->resetClickFlag(), 5000);
        }
    }

    private void resetClickFlag(){
        printCheckStartTime = 0;
    }

    private void onPrintClick(Object o)throws Exception {
        startPrintCheckDefault();
    }

    private void onSlowPlayClick(Object o)throws Exception {
        sketchpad.slowDown();
    }

    private void onPlayClick(Object o)throws Exception {
        sketchpad.togglePlayback(titleLayout, playProgress, playButton);
    }

    private void onQuickPlayClick(Object o)throws Exception {
        sketchpad.speedUp();
    }

    RelativeLayout titleLayout;
    TextView titleText;
    ImageView backImage;
    SketchpadView sketchpad;
    ProgressBar playProgress;
    ImageView playButton;
    ImageView saveImage;
    ImageView shareImage;
    ImageView printImage;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(List<DrawPerPen> drawPerPens) {
        // Because of generic erasure, EventBus delivers any posted List here, so a non-empty list
        // whose first element is not a DrawPerPen is ignored. An empty or null list passes this
        // check and reaches the no-record branch below.
        if(!isListEmpty(drawPerPens) && !(drawPerPens.get(0) instanceof DrawPerPen)){
            return;
        }
        if (drawPerPens != null && drawPerPens.size() > 0) {
            // Reads the sketchpad's current view size so that preparePlayback can map strokes from
            // drawWidth by drawHeight into this space.
            viewWidth = sketchpad.getViewWidth();
            viewHeight = sketchpad.getViewHeight();
            sketchpad.getmUndoRedoStack().preparePlayback(pressureMax, "", drawWidth, drawHeight, viewWidth, viewHeight, drawPerPens);
            // Playback is toggled on in a later pass, after preparePlayback has finished.
            sketchpad.post(()->startPlayback());
            return;
        }
        // With no strokes to play, the message shows for 1500 ms and the activity finishes after
        // the same delay.
        showMessageDuration(this.activity, getString(R.string.play_draw_no_record_play), 1500);
        sketchpad.postDelayed(()->finishAfterPlay(), 1500);
    }

    private void startPlayback(){
        sketchpad.togglePlayback(titleLayout, playProgress, playButton);
    }
    private void finishAfterPlay(){
        this.finish();
    }
}
