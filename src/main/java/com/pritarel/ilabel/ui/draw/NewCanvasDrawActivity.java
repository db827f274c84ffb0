/*
 * Runs a freehand drawing canvas whose strokes live in the SketchpadView's undo/redo stack. Other
 * screens post int[] events back to set pen colour, marker alpha and size. One second after start
 * it checks the preferences cache for strokes from an earlier session and offers to restore or
 * drop them. An autosave timer is scheduled only after that choice, or at once when nothing is
 * cached. Saving writes the canvas image on the main thread, then stores the stroke JSON in
 * preferences and the database on a worker thread. It then leaves for the works list or starts a
 * fresh canvas. Play copies the strokes and sends them, with a final snapshot, to PlayDrawActivity
 * over EventBus.
 */
package com.pritarel.ilabel.ui.draw;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.DrawTable;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.commons.base.DialogHelper;
import com.pritarel.ilabel.commons.base.PrefsHelper;
import com.pritarel.ilabel.dao.DbQueries;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.ui.main.device.activity.MyDrawWorksActivity;
import com.pritarel.ilabel.util.ImageUtils;
import com.pritarel.ilabel.util.ThreadUtils;
import com.pritarel.ilabel.widget.drawpadview.DrawPerPen;
import com.pritarel.ilabel.widget.drawpadview.SketchpadView;

import app.ui.binding.NewCanvasDrawBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewCanvasDrawActivity  extends BaseActivity<NewCanvasDrawBinding> implements RadioGroup.OnCheckedChangeListener, View.OnLongClickListener {

    SketchpadView sketchpadView;
    RadioGroup funRadioGroup;
    ImageView undoImageView;
    ImageView eraserImageView;

    /**
     * At most one executor is kept. stopAutoSave shuts it down and clears the field before a new
     * one is scheduled, and also when the back prompt is shown.
     */
    private ScheduledThreadPoolExecutor autoSaveExecutor;
    /**
     * Name of the image file and of the cache entry for the current drawing. It is replaced after
     * each save that stays on the canvas, and set to the cached name when a drawing is recovered.
     */
    private String cacheFilePath = null;
    /**
     * Set when a check change switches the stroke type. The click that follows on the same radio
     * button then does not open pen settings, so only a tap on an already checked button opens
     * them.
     */
    private boolean ignoreCheckChange = false;

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onPostInit() {
        throttleClicksById(R.id.c_draw_dismiss_image).subscribe(this::onDismissClick);
        throttleClicksById(R.id.c_draw_save_image).subscribe(this::onSaveClick);
        throttleClicksById(R.id.c_draw_undo_image).subscribe(this::onUndoClick);
        throttleClicksById(R.id.c_draw_add_color_image).subscribe(this::onAddColorClick);
        throttleClicksById(R.id.c_draw_play_image).subscribe(this::onPlayClick);
        throttleClicksById(R.id.c_draw_fun1).subscribe(this::onFun1Click);
        throttleClicksById(R.id.c_draw_fun2).subscribe(this::onFun2Click);
        throttleClicksById(R.id.c_draw_eraser_img).subscribe(this::onEraserClick);
    }

    @Override
    public void initViews() {
        this.sketchpadView = binding.cDrawImage;
        this.funRadioGroup = binding.cDrawFunRgs;
        this.undoImageView = binding.cDrawUndoImage;
        this.eraserImageView = binding.cDrawEraserImg;
    }

    @Override
    public void initData() {
        setPenColor(Color.BLACK);
        this.sketchpadView.setLocked(false);
        // The size is read in a post to the view so it comes after the view's first layout, once
        // it has a real width and height.
        this.sketchpadView.post(this::updateCanvasSize);
        this.eraserImageView.setOnLongClickListener(this);
        this.funRadioGroup.setOnCheckedChangeListener(this);
        // A new file name is prepared for this session. Recovery may replace it with the cached
        // one.
        this.cacheFilePath = ImageUtils.generateImageName();
        // Autosave is not started here. checkRecover starts it once the cache question is settled.
        this.sketchpadView.postDelayed(this::checkRecover, 1000);
    }

    private void updateCanvasSize() {
        this.sketchpadView.setBtDrawCanvasWh(this.sketchpadView.getWidth(), this.sketchpadView.getHeight());
    }

    // Caches the current strokes every 30 seconds so they can be recovered later
    public void scheduleAutoSave() {
        stopAutoSave();
        this.autoSaveExecutor = ThreadUtils.schedule(this::autoSaveIfReady, 30, TimeUnit.SECONDS);
    }

    private void autoSaveIfReady() {
        // onDestroy sets sketchpadView to null, and the timer can still fire after that.
        // The stroke list and the view are only touched on the main thread.
        runOnUiThread(this::autoSaveCache);
    }

    private void autoSaveCache() {
        if (this.sketchpadView == null) return;
        // An empty canvas writes nothing, so an earlier cache entry stays as it was.
        if (this.sketchpadView.getmUndoRedoStack().getPens().size() > 0) {
            List<DrawPerPen> strokes = this.sketchpadView.getmUndoRedoStack().getPens();
            // The total is the sum of each stroke's S value. For example, strokes of 120, 300 and
            // 80 give 500.
            long totalTime = 0;
            for (int i = 0; i < strokes.size(); i++) {
                totalTime += strokes.get(i).getS();
            }
            DrawTable localData = new DrawTable(this.sketchpadView.getCanvasWidth(),
                    this.sketchpadView.getCanvasHeight(),
                    totalTime,
                    this.cacheFilePath,
                    this.cacheFilePath,
                    Constant.DEFAULT_PRESSURE_MAX);

            // The stroke list is stored as JSON under the fixed cache name, together with the
            // current canvas size and the file name. Circular-reference detection is off, so
            // fastjson writes repeated objects in full rather than as $ref links.
            PrefsHelper.saveDrawTableWithName(this.activityContext,
                    "ilabel_DRAW_CACHE_NEW_CANVAS_FILE",
                    localData.getE(),
                    this.sketchpadView.getCanvasWidth(),
                    this.sketchpadView.getCanvasHeight(),
                    JSON.toJSONString(strokes, SerializerFeature.DisableCircularReferenceDetect),
                    this.cacheFilePath,
                    Constant.DEFAULT_PRESSURE_MAX);
        }
    }

    private void stopAutoSave() {
        // Works when no executor exists or it is already shut down. The field always ends null.
        if (!(this.autoSaveExecutor == null || autoSaveExecutor.isShutdown())) {
            this.autoSaveExecutor.shutdown();
        }
        this.autoSaveExecutor = null;
    }

    private void setPenColor(int colorCode) {
        this.sketchpadView.setStrokeColor(colorCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(int[] ints) {
        // The first int is the event code and the second its value. Unknown codes are ignored.
        if (ints[0] == DrawAddColorHSVActivity.EVENT_COLOR_SELECTED) {
            setPenColor(ints[1]);
        } else if (ints[0] == DrawPenSetActivity.EVENT_PEN_ALPHA) {
            this.sketchpadView.setMarkePenAlpha(ints[1]);
        } else if (ints[0] == DrawPenSetActivity.EVENT_PEN_SIZE) {
            // A size event applies to the stroke type currently selected.
            this.sketchpadView.setStrokeSize(ints[1], this.sketchpadView.getmStrokeType());
        }
    }

    @Override
    public void onBackPressed() {
        // With strokes on the canvas, autosave stops and the dialog offers OK to save and leave,
        // or Cancel to leave without saving. An empty canvas just goes back.
        if (this.sketchpadView.getmUndoRedoStack().getPens().size() > 0) {
            stopAutoSave();
            final DialogHelper dialog =new DialogHelper(activity);
            dialog.showMessageDialog("",
                    getString(R.string.upload_imgs_save_hint),
                    getString(R.string.string_ok),
                    v -> onSaveConfirm(dialog, v), getString(R.string.string_cancel),
                    v -> onExitConfirm(dialog, v), false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        // Stroke codes pair up as 1 with 5 and 4 with 6; the eraser button shows on for 5 and 6.
        // Checking fun1 while in 5 gives 6, otherwise 4. Checking fun2 while in 6 gives 5,
        // otherwise 1. So switching buttons with the eraser on keeps the eraser on for the other
        // type.
        switch (checkedId) {
            case R.id.c_draw_fun1:
                // Set before the switch so that the click delivered right after this check change
                // is not treated as a settings request.
                this.ignoreCheckChange = true;
                final int mStrokeType = this.sketchpadView.getmStrokeType();
                if (5 == mStrokeType) {
                    this.sketchpadView.setStrokeType(6, false);
                    return;
                }
                this.sketchpadView.setStrokeType(4, false);
                break;
            case R.id.c_draw_fun2:
                this.ignoreCheckChange = true;
                final int mStrokeType2 = this.sketchpadView.getmStrokeType();
                if (6 == mStrokeType2) {
                    this.sketchpadView.setStrokeType(5, false);
                    return;
                }
                this.sketchpadView.setStrokeType(1, false);
                break;
            default:
                return;
        }
    }

    // The timestamp guards against repeated clicks within one second
    private void onDismissClick(final Object o) throws Exception {
        if (printCheckStartTime == 0) {
            printCheckStartTime = System.currentTimeMillis();
            onBackPressed();
            // printCheckStartTime is also used by onSaveClick, so pressing either button blocks
            // both for one second.
            getOrCreateMessageHandler().postDelayed(this::resetBackLock, 1000);
        }
    }

    private void onSaveClick(final Object o) throws Exception {
        if (printCheckStartTime == 0) {
            printCheckStartTime = System.currentTimeMillis();
            // false keeps the user here after saving, with a new empty drawing.
            saveSnapshot(false);
            getOrCreateMessageHandler().postDelayed(this::resetSaveLock, 1000);
        }
    }

    private void resetSaveLock() {
        printCheckStartTime = 0;
    }

    private void resetBackLock() {
        printCheckStartTime = 0;
    }

    private void onEraserClick(final Object o) throws Exception {
        int mStrokeType;
        // Toggles the eraser within the current pair: 1 and 5 swap, and 4 and 6 swap. Any other
        // type changes neither the icon nor the stroke.
        switch (this.sketchpadView.getmStrokeType()) {
            case 1:
                this.eraserImageView.setImageResource(R.mipmap.btn_eraser_on);
                mStrokeType = 5;
                break;
            case 4:
                this.eraserImageView.setImageResource(R.mipmap.btn_eraser_on);
                mStrokeType = 6;
                break;
            case 5:
                this.eraserImageView.setImageResource(R.mipmap.btn_eraser_off);
                mStrokeType = 1;
                break;
            case 6:
                this.eraserImageView.setImageResource(R.mipmap.btn_eraser_off);
                mStrokeType = 4;
                break;
            default:
                return;
        }
        this.sketchpadView.setStrokeType(mStrokeType, false);
    }

    private void onFun2Click(final Object o) throws Exception {
        // The first tap on a radio button only switches type. A later tap on the same checked
        // button opens pen settings.
        if (!this.ignoreCheckChange) {
            final Intent intent = new Intent(this.activityContext, DrawPenSetActivity.class);
            intent.putExtra("penColor", this.sketchpadView.getmStrokeColor());
            intent.putExtra("penSize", this.sketchpadView.getmDrawPenSize());
            this.activityContext.startActivity(intent);
        }
        this.ignoreCheckChange = false;
    }

    private void onFun1Click(final Object o) throws Exception {
        if (!this.ignoreCheckChange) {
            // The fun1 path sends penType true with the marker size and alpha. fun2 sends the
            // plain pen size instead.
            final Intent intent = new Intent(this.activityContext, DrawPenSetActivity.class);
            intent.putExtra("penType", true);
            intent.putExtra("penColor", this.sketchpadView.getmStrokeColor());
            intent.putExtra("penSize", this.sketchpadView.getmMarkeDrawPenSize());
            intent.putExtra("penAlpha", this.sketchpadView.getMarkePenAlpha());
            this.activityContext.startActivity(intent);
        }
        this.ignoreCheckChange = false;
    }

    private void onPlayClick(final Object o) throws Exception {
        if (this.sketchpadView.getmUndoRedoStack().getPens().isEmpty()) {
            showMessageDuration(activity, getString(R.string.play_draw_no_record_play), 1500);
        } else {
            // The copy is built on a worker thread and handed back to the main thread to launch
            // the player.
            ThreadUtils.execute(this::buildPlayList);
        }
    }

    private void buildPlayList() {
        List<DrawPerPen> pens = this.sketchpadView.getmUndoRedoStack().getPens();

        final List<DrawPerPen> playList = new ArrayList<>();
        for (int i = 0; i < pens.size(); i++) {
            playList.add(new DrawPerPen(pens.get(i).getT(), pens.get(i).getW(), pens.get(i).getS(), pens.get(i).getC(), pens.get(i).getI(), this.sketchpadView.getPressureMax()));
        }
        runOnUiThread(() -> startPlayDraw(playList));
    }

    private void startPlayDraw(List<DrawPerPen> scaledList) {
        final Intent intent = new Intent(this.activityContext, PlayDrawActivity.class);
        intent.putExtra("com.pritarel.ilabel.activity.btDraw.PlayDrawActivity.w", this.sketchpadView.getCanvasWidth());
        intent.putExtra("com.pritarel.ilabel.activity.btDraw.PlayDrawActivity.pm", this.sketchpadView.getPressureMax());
        intent.putExtra("com.pritarel.ilabel.activity.btDraw.PlayDrawActivity.h", this.sketchpadView.getCanvasHeight());
        this.activityContext.startActivity(intent);
        // The snapshot and the copied strokes are posted 500 ms after the player is started, not
        // passed as intent extras.
        getOrCreateMessageHandler().postDelayed(() -> postDrawData(scaledList), 500);
    }

    private void postDrawData(final List<DrawPerPen> list) {
        // The snapshot is posted first, then the stroke list.
        EventBus.getDefault().post(this.sketchpadView.getFinalCanvasSnapshot());
        EventBus.getDefault().post(list);
    }

    private void onAddColorClick(final Object o) throws Exception {
        final Intent intent = new Intent(this.activityContext, DrawAddColorHSVActivity.class);
        intent.putExtra("currentDrawColor", this.sketchpadView.getmStrokeColor());
        this.activityContext.startActivity(intent);
    }

    private void onUndoClick(final Object o) throws Exception {
        // The undo button stays disabled for 500 ms around each undo.
        this.undoImageView.setEnabled(false);
        undoImageView.postDelayed(this::enableUndo,500);
        this.sketchpadView.undo();
    }

    private void enableUndo() {
        if(null != undoImageView) {
            this.undoImageView.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        // The view is cleared here. autoSaveCache and restoreStrokes return early when it is null.
        if (this.sketchpadView != null) {
            this.sketchpadView.releaseBitmaps();
            this.sketchpadView = null;
        }
        stopAutoSave();
        System.gc();
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press on the eraser asks before clearing the canvas. Returning true consumes the
        // long press.
        if (v.getId() == R.id.c_draw_eraser_img) {
            final DialogHelper dialog =new DialogHelper(activity);
            dialog.showMessageDialog("",
                    getString(R.string.bt_draw_clear_tv),
                    getString(R.string.string_ok),
                    vv -> onClearConfirm(dialog,vv),
                    getString(R.string.string_cancel),
                    vv -> dialog.dismissDialogs(), false);
        }
        return true;
    }

    /**
     * backWard true means leave for the works list after saving. false means stay with a fresh
     * canvas.
     */
    private void saveSnapshot(final boolean backWard) {
        try {
            Bitmap bitmap = this.sketchpadView.getFinalCanvasSnapshot();
            if (TextUtils.isEmpty(this.cacheFilePath)) {
                this.cacheFilePath = ImageUtils.generateImageName();
            }
            // The image file is written on the calling thread. The stroke data and database row
            // follow on a worker thread.
            String savedPath = ImageUtils.saveImage(this, this.cacheFilePath, bitmap);
            EventBus.getDefault().post(new String[]{"PIC_main.refresh", savedPath});
            ThreadUtils.execute(() -> saveDrawingData(savedPath, bitmap, backWard));
        } catch (final Exception e) {
            showToastMessage(e.toString());
        }
    }

    private void saveDrawingData(String path,final Bitmap snapshot, final boolean backWard) {
        // Runs on a worker thread and reads the view's current stroke list.
        final List<DrawPerPen> list = this.sketchpadView.getmUndoRedoStack().getPens();
        long totalTime = 0;
        for (int i = 0; i < list.size(); i++) {
            totalTime += list.get(i).getS();
        }
        final DrawTable localData = new DrawTable(this.sketchpadView.getCanvasWidth(), this.sketchpadView.getCanvasHeight(), totalTime, path, path, Constant.DEFAULT_PRESSURE_MAX);
        // The full stroke JSON is stored under the saved path, and the table row is saved to the
        // database.
        PrefsHelper.saveDrawTable(this.activityContext,
                localData.getE(),
                this.sketchpadView.getCanvasWidth(),
                this.sketchpadView.getCanvasHeight(),
                JSON.toJSONString(list, SerializerFeature.DisableCircularReferenceDetect),
                path,
                Constant.DEFAULT_PRESSURE_MAX);
        DbQueries.saveObject(localData);

        // The cache entry is rewritten with empty stroke JSON for this path.
        PrefsHelper.saveDrawTableWithName(this.activityContext,
                "ilabel_DRAW_CACHE_NEW_CANVAS_FILE",
                localData.getE(),
                this.sketchpadView.getCanvasWidth(),
                this.sketchpadView.getCanvasHeight(),
                "",
                path,
                Constant.DEFAULT_PRESSURE_MAX);

        runOnUiThread(() -> onSaveDone(snapshot,backWard));
    }

    private void onSaveDone(final Bitmap snapshot, final boolean backWard) {
        showMessage(activity, getString(R.string.save_success));
        // The snapshot is recycled one second after the message, once the file and data have been
        // written.
        this.sketchpadView.postDelayed(() -> onSaveFinished(snapshot,backWard), 1000);
    }

    private void onSaveFinished(final Bitmap snapshot, final boolean backWard) {
        if(null != snapshot) {
            snapshot.recycle();
        }
        if (backWard) {
            startActivityAndFinish(MyDrawWorksActivity.class);
        } else {
            // Staying on the canvas means a new file name and a cleared canvas. scheduleAutoSave
            // replaces any running timer.
            this.cacheFilePath = ImageUtils.generateImageName();
            this.sketchpadView.release();
            scheduleAutoSave();
        }
    }
    
    private void checkRecover() {
        // A non-empty cached name means strokes from an earlier session can be offered for
        // recovery.
        final String cacheName = PrefsHelper.getPicName(this.activityContext, "ilabel_DRAW_CACHE_NEW_CANVAS_FILE");
        if (!TextUtils.isEmpty(cacheName)) {
            final DialogHelper dialog = new DialogHelper(activity);
            dialog.showMessageDialog("",
                    getString(R.string.draw_recover_pens_hint),
                    getString(R.string.string_ok),
                    vv -> onRecoverConfirm(dialog, cacheName, vv), getString(R.string.string_cancel),
                    vv -> onRecoverCancel(dialog, cacheName, vv), false);
        } else {
            scheduleAutoSave();
        }
    }

    private void onRecoverConfirm(DialogHelper dialog,final String cacheName,final View vv) {
        dialog.dismissDialogs();
        showLoading(activity, getString(R.string.draw_recovering_hint), false);
        ThreadUtils.execute(() -> recoverCache(cacheName));
    }

    private void recoverCache(String cacheName) {
        DrawTable localData = PrefsHelper.getDrawTableByName(this.activityContext, "ilabel_DRAW_CACHE_NEW_CANVAS_FILE", cacheName);
        // The cached table is read from preferences on a worker thread. DbQueries then passes the
        // table and its strokes to restoreStrokes.
        DbQueries.loadDrawTable(localData, (table, list) -> restoreStrokes(cacheName,table,list));
    }

    private void restoreStrokes(String cacheName, DrawTable localData, List<DrawPerPen> list) {
        if (this.sketchpadView == null) return;
        // The saved canvas size, the current size and the saved pressure maximum all go to
        // loadPens. The recovered name becomes cacheFilePath, so a later save writes to the same
        // file name.
        if (!(list.isEmpty() || list.size() <= 0)) {
            final int savedWidth = localData.getW();
            final int savedHeight = localData.getH();
            this.cacheFilePath = cacheName;
            this.sketchpadView.setDrawMode(SketchpadView.DRAW_MODE_LOAD);
            this.sketchpadView.getmUndoRedoStack().loadPens(localData.getPm(), savedWidth, savedHeight, this.sketchpadView.getCanvasWidth(), this.sketchpadView.getCanvasHeight(), list);
            // The cache entry is then rewritten with an empty name and empty strokes.
            PrefsHelper.saveDrawTableWithName(this.activityContext,
                    "ilabel_DRAW_CACHE_NEW_CANVAS_FILE",
                    "",
                    this.sketchpadView.getCanvasWidth(),
                    this.sketchpadView.getCanvasHeight(),
                    "",
                    cacheName,
                    Constant.DEFAULT_PRESSURE_MAX);
        }
        // The loading indicator is dismissed whether or not any strokes were found.
        cancelMessage();
        runOnUiThread(this::onRecoverDone);
    }

    private void onRecoverDone() {
        DialogHelper.showOkDialog(activity, getString(R.string.draw_recover_finished_hint));
        scheduleAutoSave();
    }

    private void onRecoverCancel(DialogHelper dialog,final String cacheName,final View vv) {
        dialog.dismissDialogs();
        // Declining rewrites the cache entry the same way, with an empty name and no strokes, then
        // starts autosave.
        PrefsHelper.saveDrawTableWithName(this.activityContext,
                "ilabel_DRAW_CACHE_NEW_CANVAS_FILE",
                "",
                this.sketchpadView.getCanvasWidth(), this.sketchpadView.getCanvasHeight(),
                "",
                cacheName,
                Constant.DEFAULT_PRESSURE_MAX);
        scheduleAutoSave();
    }

    private void onClearConfirm(DialogHelper dialog,final View vv) {
        if (this.sketchpadView != null) {
            this.sketchpadView.release();
        }
        dialog.dismissDialogs();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the activity restarts, for example after returning from the colour, pen or
        // player screens. The reset is posted to the view.
        this.sketchpadView.post(this::unlockCanvas);
    }

    private void unlockCanvas() {
        this.sketchpadView.resetCanvasLayers(true);
    }

    private void onSaveConfirm(DialogHelper dialog,final View vv) {
        dialog.dismissDialogs();
        // Autosave was already stopped in onBackPressed. Stopping again also covers a timer
        // started since then.
        stopAutoSave();
        saveSnapshot(true);
    }

    private void onExitConfirm(DialogHelper dialog,final View vv) {
        dialog.dismissDialogs();
        // Nothing clears the cache here, so strokes from the last autosave stay stored.
        finish();
    }
}
