/*
 * Runs a freehand drawing screen on a SketchpadView that can start blank, from a shared or stored
 * image, or from a stored stroke record found through the URI passed in the intent.
 * ensureActivityReference gets the action, MIME type and URI, then a worker thread looks up the
 * DrawTable, decodes any shared image and hands the strokes back to the main thread. There they
 * are replayed into the view's undo/redo stack or the image is shown as the background. Buttons
 * open pen, colour and playback screens, which send int[] results back through EventBus. Saving
 * writes a snapshot image and, for stroke records, also stores stroke JSON and a DrawTable on a
 * worker thread before the screen closes.
 */
package com.pritarel.ilabel.ui.draw;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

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
import com.pritarel.ilabel.util.UriPathResolver;
import com.pritarel.ilabel.util.ImageUtils;
import com.pritarel.ilabel.util.ThreadUtils;
import com.pritarel.ilabel.util.ViewUtils;
import com.pritarel.ilabel.widget.drawpadview.DrawPerPen;
import com.pritarel.ilabel.widget.drawpadview.SketchpadView;

import app.ui.binding.ActivityFlipDrawBinding;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FlipDrawActivity extends BaseActivity<ActivityFlipDrawBinding> implements
        RadioGroup.OnCheckedChangeListener, View.OnLongClickListener {
    /**
     * View references taken from the binding in bindViews; drawView is set to null in onDestroy,
     * which later callbacks check.
     */
    SketchpadView drawView;
    RadioGroup funRadioGroup;
    ImageView eraserImage, undoImage;

    /**
     * True once a non-empty stroke list has been loaded; it decides whether saving also stores
     * strokes and whether playback is allowed.
     */
    private boolean hasRecord = false;
    /**
     * Starts as the shared URI's string, is cleared to "" when strokes are loaded, and is replaced
     * by the saved image path on save.
     */
    private String filePath = null;

    private Bitmap editBitmap;

    private boolean playing = false;

    private String mimeType;
    private Uri shareUri;
    private String actionName;
    /**
     * Number of strokes loaded at start; onBackPressed prompts only when the current count
     * differs, e.g. 3 loaded and 4 now.
     */
    private int strokeCount = 0;
    /**
     * Set by onCheckedChanged and cleared by the next pen-button click handler. A click that
     * follows a check change therefore selects the pen without opening its settings screen.
     */
    private boolean penSetPending = false;
    /**
     * Set when the URI string is empty or contains "ilabeledit"; after saving, the works list is
     * opened instead of only finishing.
     */
    private boolean returnToWorks = false;
    private ScheduledThreadPoolExecutor autoSaveExecutor;

    /**
     * The 500 ms delay lets PlayDrawActivity start before the snapshot and strokes are posted to
     * it over EventBus.
     */
    private void startPlayback(List list) {
        playing = true;
        Intent intent = new Intent(activityContext, PlayDrawActivity.class);
        intent.putExtra("com.pritarel.ilabel.activity.btDraw.PlayDrawActivity.w", drawView.getCanvasWidth());
        intent.putExtra("com.pritarel.ilabel.activity.btDraw.PlayDrawActivity.pm", drawView.getPressureMax());
        intent.putExtra("com.pritarel.ilabel.activity.btDraw.PlayDrawActivity.h", drawView.getCanvasHeight());
        activityContext.startActivity(intent);
        getOrCreateMessageHandler().postDelayed(() -> postPlayData(list), 500);
    }

    /**
     * Runs on a worker thread: copies each pen into a new DrawPerPen stamped with the view's
     * current pressure max, then starts playback on the UI thread.
     */
    private void buildPlayList() {
        List<DrawPerPen> noteListEn = drawView.getmUndoRedoStack().getPens();
        List<DrawPerPen> playList = new ArrayList<>();
        for (int i = 0; i < noteListEn.size(); i++) {
            playList.add(new DrawPerPen(noteListEn.get(i).getT(), noteListEn.get(i).getW(), noteListEn.get(i).getS(), noteListEn.get(i).getC(), noteListEn.get(i).getI(), drawView.getPressureMax()));
        }
        runOnUiThread(() -> startPlayback(playList));
    }

    private void onPlayClick(Object unused) throws Exception {
        // Playback needs both a loaded record and at least one stroke still on the stack;
        // otherwise a 1.5 s message is shown.
        if (!hasRecord || drawView.getmUndoRedoStack().getPens().isEmpty()) {
            showMessageDuration(activity, getString(R.string.play_draw_no_record_play), 1500);
            return;
        }
        ThreadUtils.execute(this::buildPlayList);
    }

    private void onPenSetClick(Object unused) throws Exception {
        if (!penSetPending) {
            Intent intent = new Intent(activityContext, DrawPenSetActivity.class);
            intent.putExtra("penType", true);
            intent.putExtra("penColor", drawView.getmStrokeColor());
            intent.putExtra("penSize", drawView.getmMarkeDrawPenSize());
            intent.putExtra("penAlpha", drawView.getMarkePenAlpha());
            activityContext.startActivity(intent);
        }
        penSetPending = false;
    }

    private void onSecondPenSetClick(Object unused) throws Exception {
        if (!penSetPending) {
            Intent intent = new Intent(activityContext, DrawPenSetActivity.class);
            intent.putExtra("penColor", drawView.getmStrokeColor());
            intent.putExtra("penSize", drawView.getmDrawPenSize());
            activityContext.startActivity(intent);
        }
        penSetPending = false;
    }

    /**
     * Toggles between each pen type and its eraser form: 1 pairs with 5 and 4 pairs with 6. For
     * example, type 4 becomes 6 and the icon shows "on"; any other type is left unchanged.
     */
    private void onEraserClick(Object unused) throws Exception {
        int strokeType = drawView.getmStrokeType();
        switch (strokeType) {
            case 1:
                eraserImage.setImageResource(R.mipmap.btn_eraser_on);
                drawView.setStrokeType(5, false);
                break;
            case 4:
                eraserImage.setImageResource(R.mipmap.btn_eraser_on);
                drawView.setStrokeType(6, false);
                break;
            case 5:
                eraserImage.setImageResource(R.mipmap.btn_eraser_off);
                drawView.setStrokeType(1, false);
                break;
            case 6:
                eraserImage.setImageResource(R.mipmap.btn_eraser_off);
                drawView.setStrokeType(4, false);
                break;
        }
    }

    private void resetBackClickGuard() {
        printCheckStartTime = 0L;
    }

    /**
     * printCheckStartTime is 0 when no guarded click is running; dismiss and save share it, so
     * either one blocks both for the 1 s until it is reset.
     */
    private void onDismissClick(Object unused) throws Exception {
        if (printCheckStartTime == 0) {
            printCheckStartTime = System.currentTimeMillis();
            onBackPressed();
            getOrCreateMessageHandler().postDelayed(this::resetBackClickGuard, 1000);
        }
    }

    private void resetSaveClickGuard() {
        printCheckStartTime = 0L;
    }

    private void onSaveClick(Object unused) throws Exception {
        if (printCheckStartTime == 0) {
            printCheckStartTime = System.currentTimeMillis();
            saveDrawing();
            getOrCreateMessageHandler().postDelayed(this::resetSaveClickGuard, 1000);
        }
    }

    private void enableUndoButton() {
        if (undoImage != null) {
            undoImage.setEnabled(true);
        }
    }

    private void onUndoClick(Object unused) throws Exception {
        // The button stays disabled for 500 ms so that quick repeated taps cannot undo several
        // strokes at once.
        undoImage.setEnabled(false);
        getOrCreateMessageHandler().postDelayed(this::enableUndoButton, 500);
        drawView.undo();
    }

    /**
     * A new image name is generated unless a non-empty path exists without a record. So editing a
     * plain image overwrites its file, while a stroke record (path "") or a blank canvas gets a
     * new file.
     */
    private void saveDrawing() {
        try {
            Bitmap bitmap = this.drawView.getFinalCanvasSnapshot();
            boolean isNewPicture = true;
            if (!TextUtils.isEmpty(filePath) && !hasRecord) {
                isNewPicture = false;
            }
            if (isNewPicture) {
                filePath = ImageUtils.generateImageName();
            }
            filePath = ImageUtils.saveImage(this, filePath, bitmap);
            // The event's first element tells listeners whether to add a new picture or refresh an
            // existing one; the second element is the saved path.
            EventBus.getDefault().post(new String[]{isNewPicture ? "PIC_main.add" : "PIC_main.refresh", filePath});

            // Stroke records are persisted off the main thread, which then finishes via
            // onUpdateSuccess; a plain image finishes 1 s after the success message.
            if (hasRecord) {
                ThreadUtils.execute(() -> saveAsNewDrawing(bitmap));
            } else {
                showMessage(activity, getString(R.string.save_success));
                drawView.postDelayed(() -> finishAfterSave(bitmap), 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToastMessage(e.toString());
        }
    }

    private void setStrokeColor(int color) {
        this.drawView.setStrokeColor(color);
    }

    /**
     * Can be called repeatedly: a null or already shut-down executor is skipped, and the field
     * always ends up null.
     */
    private void stopAutoSave() {
        ExecutorService service = autoSaveExecutor;
        if (service != null && !service.isShutdown()) {
            autoSaveExecutor.shutdown();
        }
        autoSaveExecutor = null;
    }

    /**
     * An empty stroke list writes nothing. The cache entry uses Constant.DEFAULT_PRESSURE_MAX
     * rather than the view's current value.
     */
    private void saveDrawCache() {
        if (drawView.getmUndoRedoStack().getPens().size() > 0) {
            List<DrawPerPen> noteListEn = this.drawView.getmUndoRedoStack().getPens();
            long totalPackets = 0;

            for (int i = 0; i < noteListEn.size(); i++) {
                // The stroke total is the sum of every pen's getS value, e.g. pens with 10 and 25
                // give 35.
                totalPackets += noteListEn.get(i).getS();
            }

            DrawTable drawTable = new DrawTable(this.drawView.getCanvasWidth(), this.drawView.getCanvasHeight(), totalPackets, this.filePath, this.filePath, Constant.DEFAULT_PRESSURE_MAX);

            String noteJson = JSON.toJSONString(noteListEn, SerializerFeature.DisableCircularReferenceDetect);
            PrefsHelper.saveDrawTableWithName(activityContext, "ilabel_DRAW_CACHE_FLIP_DRAW_FILE", drawTable.getE(), drawView.getCanvasWidth(), drawView.getCanvasHeight(), noteJson,
                    filePath, Constant.DEFAULT_PRESSURE_MAX);
        }
    }

    private void autoSaveCache() {
        // The stroke list and the view are only touched on the main thread.
        runOnUiThread(() -> {
            if (drawView != null) {
                saveDrawCache();
            }
        });
    }

    /**
     * Runs on a worker thread; loadPens receives both the stored size (w, h) and the current
     * canvas size, so the strokes are placed for the new canvas. cancelMessage then removes the
     * loading indicator.
     */
    private void restoreStrokes(int w, int h, List<DrawPerPen> list) {
        drawView.getmUndoRedoStack().loadPens(drawView.getPressureMax(), w, h, drawView.getCanvasWidth(), drawView.getCanvasHeight(), list);
        cancelMessage();
    }

    private void onStrokesLoaded(List<DrawPerPen> controlInformationList, DrawTable drawTable) {
        // Non-empty strokes switch the view into load mode at the recorded canvas size. Clearing
        // filePath here is what lets scheduleAutoSave run and makes saveDrawing create a new file.
        if (!controlInformationList.isEmpty() && controlInformationList.size() > 0) {
            hasRecord = true;
            filePath = "";
            final int w = drawTable.getW();
            final int h = drawTable.getH();
            strokeCount = controlInformationList.size();
            this.drawView.setBtDrawCanvasWh(w, h);
            this.drawView.setDrawMode(SketchpadView.DRAW_MODE_LOAD);
            ThreadUtils.execute(() -> restoreStrokes(w, h, controlInformationList));
        } else {
            cancelMessage();
            hasRecord = false;
            // A bitmap already decoded from a shared image wins; otherwise filePath is decoded
            // directly, and a failed decode leaves the canvas without a background.
            if (editBitmap == null) {
                editBitmap = BitmapFactory.decodeFile(filePath);
            }
            if (editBitmap != null) {
                drawView.setEditBitmap(editBitmap);
            }
        }
        // Auto-save is armed only for stroke records, 3 s after loading starts.
        if (hasRecord && drawView != null) {
            drawView.postDelayed(() -> scheduleAutoSave(), 3000);
        }
    }

    private void onTableLoaded(DrawTable drawTable, List<DrawPerPen> controlInformationList) {
        if (drawView == null) {
            return;
        }
        if (Intent.ACTION_SEND.equals(actionName) && "image/*".equals(mimeType) && shareUri != null) {
            try {
                // import image
                FileInputStream fis = new FileInputStream(new File(shareUri.toString()));
                try {
                    editBitmap = BitmapFactory.decodeStream(fis);
                } finally {
                    try {
                        fis.close();
                    } catch (IOException ignored) {
                    }
                }
            } catch (FileNotFoundException e) {
                String path = UriPathResolver.getPath(FlipDrawActivity.this.activity, shareUri);
                if (!TextUtils.isEmpty(path)) {
                    editBitmap = ImageUtils.decodeScaledBitmap(path, ViewUtils.getScreenWidth(activity));
                }
            }
        }
        // Posting to the UI thread keeps view changes on the main thread, whatever thread this
        // callback runs on.
        runOnUiThread(() -> onStrokesLoaded(controlInformationList, drawTable));
    }

    private void loadDrawTable() {
        DrawTable drawTable = DbQueries.getDrawByPicName(filePath);
        if (drawTable != null) {
            if (!TextUtils.isEmpty(drawTable.getI()) && (drawTable.getI().equals(drawTable.getPicName()))) {
                drawTable = PrefsHelper.getDrawTable(activityContext, drawTable.getPicName());
            }
            drawView.setPressureMax(drawTable.getPm());
        }
        // A null table is still passed on, and the callback then handles the empty stroke list.
        DbQueries.loadDrawTable(drawTable,
                (loadedTable, controlInformationList) -> onTableLoaded(loadedTable, controlInformationList));
    }

    /**
     * Saving and cancelling in the exit dialog both stop auto-save; only cancel finishes right
     * away, while save finishes later through its own delayed path.
     */
    private void onSaveDialogConfirm(DialogHelper dialogHelper, View v) {
        dialogHelper.dismissDialogs();
        saveDrawing();
        stopAutoSave();
    }

    private void onSaveDialogCancel(DialogHelper dialogHelper, View v) {
        dialogHelper.dismissDialogs();
        stopAutoSave();
        activity.finish();
    }

    /**
     * Long-press confirmation clears the canvas by releasing the view's content.
     */
    private void onClearDialogConfirm(DialogHelper dialogHelper, View v) {
        if (drawView != null) {
            drawView.release();
        }
        dialogHelper.dismissDialogs();
    }

    private void enableDrawingAfterRestart() {
        drawView.setLocked(false);
    }

    /**
     * Overwrites the cache entry with an empty stroke JSON and the saved table's pressure max, so
     * the cache stays in step with what was just stored.
     */
    private void finishAfterUpdate(Bitmap bitmap, DrawTable newDrawTable) {
        if (bitmap != null) {
            bitmap.recycle();
        }
        PrefsHelper.saveDrawTableWithName(activityContext, "ilabel_DRAW_CACHE_FLIP_DRAW_FILE", newDrawTable.getE(), drawView.getCanvasWidth(), drawView.getCanvasHeight(), "",
                filePath, newDrawTable.getPm());
        if (returnToWorks) {
            startActivityAndFinish(MyDrawWorksActivity.class);
        } else {
            finish();
        }
    }

    private void onUpdateSuccess(Bitmap bitmap, DrawTable newDrawTable) {
        showMessage(activity, getString(R.string.flip_draw_update_pic_success));
        drawView.postDelayed(() -> finishAfterUpdate(bitmap, newDrawTable), 1000);
    }

    /**
     * Runs on a worker thread. It writes the stroke JSON to preferences and the DrawTable to the
     * database under the saved image path, then switches to the UI thread to report success.
     */
    private void saveAsNewDrawing(Bitmap bitmap) {
        List<DrawPerPen> noteListEn = drawView.getmUndoRedoStack().getPens();
        long totalPackets = 0;
        for (int i = 0; i < noteListEn.size(); i++) {
            totalPackets = totalPackets + noteListEn.get(i).getS();
        }

        DrawTable newDrawTable = new DrawTable(drawView.getCanvasWidth(), drawView.getCanvasHeight(), totalPackets, filePath, filePath, drawView.getPressureMax());
        String noteJson = JSON.toJSONString(noteListEn, SerializerFeature.DisableCircularReferenceDetect);
        PrefsHelper.saveDrawTable(activityContext, newDrawTable.getE(), drawView.getCanvasWidth(), drawView.getCanvasHeight(), noteJson, filePath, drawView.getPressureMax());
        DbQueries.saveObject(newDrawTable);
        runOnUiThread(() -> this.onUpdateSuccess(bitmap, newDrawTable));
    }

    /**
     * The snapshot bitmap is recycled only after the 1 s delay, because the save event and path
     * were already handled before this point.
     */
    private void finishAfterSave(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.recycle();
        }
        if (returnToWorks) {
            startActivityAndFinish(MyDrawWorksActivity.class);
        } else {
            finish();
        }
    }

    private void onAddColorClick(Object unused) throws Exception {
        Intent intent = new Intent(activityContext, DrawAddColorHSVActivity.class);
        intent.putExtra("currentDrawColor", drawView.getmStrokeColor());
        activityContext.startActivity(intent);
    }

    private void postPlayData(List noteListEn) {
        // 将mBitmap数据传输到播放页面进行播放
        EventBus.getDefault().post(drawView.getFinalCanvasSnapshot());
        // 播放笔迹数据
        EventBus.getDefault().post(noteListEn);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void bindViews() {
        drawView = binding.drawImage;
        funRadioGroup = binding.drawFunRgs;
        eraserImage = binding.drawEraserImg;
        undoImage = binding.drawUndoImage;
    }

    /**
     * Each button is subscribed through throttleClicksById; the handlers declare Exception so that
     * they fit the subscriber's signature.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onPostInit() {
        throttleClicksById(R.id.draw_dismiss_image)
                .subscribe(this::onDismissClick);

        throttleClicksById(R.id.draw_save_image)
                .subscribe(this::onSaveClick);

        throttleClicksById(R.id.draw_undo_image)
                .subscribe(this::onUndoClick);

        throttleClicksById(R.id.bt_draw_add_color_image)
                .subscribe(this::onAddColorClick);

        throttleClicksById(R.id.draw_play_image)
                .subscribe(this::onPlayClick);

        throttleClicksById(R.id.draw_fun1)
                .subscribe(this::onPenSetClick);

        throttleClicksById(R.id.draw_fun2)
                .subscribe(this::onSecondPenSetClick);

        throttleClicksById(R.id.draw_eraser_img)
                .subscribe(this::onEraserClick);
    }

    /**
     * Returns early whenever filePath is non-empty, so only loaded stroke records are auto-cached.
     * Any earlier executor is stopped first, so at most one scheduled save is pending, with a
     * 30-second delay.
     */
    public void scheduleAutoSave() {
        if (!TextUtils.isEmpty(filePath)) {
            return;
        }
        stopAutoSave();
        autoSaveExecutor = ThreadUtils.schedule(() -> autoSaveCache(), 30, TimeUnit.SECONDS);
    }

    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {
        // A fresh start reads the share data from the launching intent; a recreated activity reads
        // the keys written in onSaveInstanceState.
        if (isFreshStart) {
            Intent intent = getIntent();
            if (intent != null) {
                actionName = intent.getAction();
                mimeType = intent.getType();
                shareUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            }
        } else {
            actionName = savedInstanceState.getString("action");
            mimeType = savedInstanceState.getString("type");
            shareUri = savedInstanceState.getParcelable("uri");
        }
        // Without a URI nothing is loaded and the canvas starts blank, with no loading dialog.
        if (shareUri == null) {
            return;
        }
        filePath = shareUri.toString();

        if (TextUtils.isEmpty(filePath) || filePath.contains("ilabeledit")) {
            returnToWorks = true;
        }
        showLoading(activity, "", true);

        ThreadUtils.execute(() -> loadDrawTable());
    }

    @Override
    public void setupViews() {
        setStrokeColor(Color.BLACK);
        eraserImage.setOnLongClickListener(this);
        funRadioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Closes directly when there are no strokes or the count matches the loaded count; otherwise
     * it asks whether to save.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        if (drawView.getmUndoRedoStack().getPens().size() > 0 && strokeCount != drawView.getmUndoRedoStack().getPens().size()) {
            DialogHelper dialogHelper = new DialogHelper(activity);
            dialogHelper.showMessageDialog(
                    "",
                    getString(R.string.upload_imgs_save_hint),
                    getString(R.string.string_ok),
                    v -> onSaveDialogConfirm(dialogHelper, v),
                    getString(R.string.string_cancel),
                    v -> onSaveDialogCancel(dialogHelper, v),
                    false
            );
        } else {
            stopAutoSave();
            activity.finish();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching pens keeps the eraser state: with fun1 checked, an active eraser of type 5
        // becomes 6 and anything else becomes pen type 4. With fun2 checked, type 6 becomes 5 and
        // anything else becomes 1.
        switch (checkedId) {
            case R.id.draw_fun1:
                penSetPending = true;
                if (5 == drawView.getmStrokeType()) {
                    drawView.setStrokeType(6, false);
                } else {
                    drawView.setStrokeType(4, false);
                }
                break;
            case R.id.draw_fun2:
                penSetPending = true;
                if (6 == drawView.getmStrokeType()) {
                    drawView.setStrokeType(5, false);
                } else {
                    drawView.setStrokeType(1, false);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Nulling drawView makes any pending autoSaveCache or onTableLoaded call skip its work.
        if (drawView != null) {
            drawView.release();
            drawView = null;
        }
        stopAutoSave();
        System.gc();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(int[] type) {
        switch (type[0]) {
            case DrawAddColorHSVActivity.EVENT_COLOR_SELECTED:
                setStrokeColor(type[1]);
                break;
            case DrawPenSetActivity.EVENT_PEN_ALPHA:
                drawView.setMarkePenAlpha(type[1]);
                break;
            case DrawPenSetActivity.EVENT_PEN_SIZE:
                drawView.setStrokeSize(type[1], drawView.getmStrokeType());
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {

        if (v.getId() == R.id.draw_eraser_img) {
            DialogHelper dialogHelper = new DialogHelper(activity);
            dialogHelper.showMessageDialog("", getString(R.string.bt_draw_clear_tv), getString(R.string.string_ok),
                    v1 -> onClearDialogConfirm(dialogHelper, v1),
                    getString(R.string.string_cancel),
                    v12 -> dialogHelper.dismissDialogs(),
                    false
            );
        }
        // Returning true consumes every long click, including those on views other than the
        // eraser.
        return true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Posting to the view's queue unlocks drawing after pending view work when the screen
        // comes back.
        drawView.post(this::enableDrawingAfterRestart);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // These keys must match those read in ensureActivityReference when the activity is
        // recreated.
        outState.putString("action", actionName);
        outState.putString("type", mimeType);
        outState.putParcelable("uri", shareUri);
        super.onSaveInstanceState(outState);
    }
}
