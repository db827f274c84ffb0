/*
 * Runs a doodle page over a SketchpadView with pen and marker radio buttons, an eraser toggle,
 * undo, and colour and pen-settings screens. Those screens report back through int[] EventBus
 * events, and an incoming Bitmap event loads a picture onto the pad for editing. OK posts
 * READY_SEND_ACTION, then 50 ms later posts the pad's final snapshot as a Bitmap and leaves
 * through onBackPressed, which posts CANCEL_SEND_ACTION before closing. The snapshot also reaches
 * this page's own Bitmap subscriber, so toSend makes it ignore that one. printCheckStartTime is a
 * busy flag shared by dismiss and OK.
 */
package com.pritarel.ilabel.ui.printer.edit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.commons.base.DialogHelper;
import com.pritarel.ilabel.ui.draw.DrawAddColorHSVActivity;
import com.pritarel.ilabel.ui.draw.DrawPenSetActivity;
import com.pritarel.ilabel.widget.drawpadview.SketchpadView;

import app.ui.binding.ActivityPrintTuyaBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CtbgTuYaActivity extends BaseActivity<ActivityPrintTuyaBinding> implements RadioGroup.OnCheckedChangeListener, View.OnLongClickListener {

    /**
     * Posted as a one-element String[] EventBus event, not as a system broadcast;
     * CANCEL_SEND_ACTION is posted the same way.
     */
    public static final String READY_SEND_ACTION = "com.pritarel.ilabel.activity.Printer.erroredit.PrintTuYaActivity.READY_SEND_TUYA_PIC";//准备发送图片广播
    public static final String CANCEL_SEND_ACTION = "com.pritarel.ilabel.activity.Printer.erroredit.PrintTuYaActivity.CANCEL_SEND_TUYA_PIC";//取消发送图片广播
    SketchpadView sketchpadView;//涂鸦画板
    RadioGroup funRadioGroup;//功能集合
    //撤销图片
    ImageView undoImage;
    //橡皮擦图片
    ImageView eraserImage;

    /**
     * Set by onCheckedChanged when the checked pen changes, and cleared by the next fun1 or fun2
     * tap.
     */
    private boolean penJustSwitched = false;
    private boolean toSend = false; // skips the snapshot bitmap this page posts itself

    @Override
    public void initView() {
        sketchpadView = binding.printTuyaImage;
        funRadioGroup = binding.printTuyaFunRgs;
        undoImage = binding.printTuyaUndoImage;
        eraserImage = binding.printTuyaEraserImg;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onPostInit() {
        throttleClicksById(R.id.print_tuya_dismiss_image).subscribe(a -> {
            // printCheckStartTime doubles as a busy flag shared by dismiss and OK. While it is
            // non-zero both are blocked, until a handler resets it 1000 ms later.
            if (printCheckStartTime != 0L) {
                return;
            }
            printCheckStartTime = System.currentTimeMillis();
            onBackPressed();
            getOrCreateMessageHandler().postDelayed(this::resetClickGuard, 1000L);
        });
        throttleClicksById(R.id.print_tuya_ok_bt_img).subscribe(a -> {
            if (printCheckStartTime != 0L) {
                return;
            }
            printCheckStartTime = System.currentTimeMillis();
            // On OK, receivers get READY_SEND_ACTION first, then the snapshot Bitmap 50 ms later,
            // then CANCEL_SEND_ACTION from onBackPressed.
            EventBus.getDefault().post(new String[]{READY_SEND_ACTION});
            // Set before the delayed snapshot post, so the flag is already up when that Bitmap
            // comes back to onEventMainThread(Bitmap).
            toSend = true;
            //耗时操作放延时处理
            getOrCreateMessageHandler().postDelayed(this::sendSnapshotAndFinish, 50L);
            getOrCreateMessageHandler().postDelayed(this::resetSendGuard, 1000L);

        });
        throttleClicksById(R.id.print_tuya_undo_image).subscribe(a -> {//撤销
            // Undo is disabled for 500 ms after each tap, and enableUndo turns it back on only if
            // the view is still bound.
            undoImage.setEnabled(false);
            undoImage.postDelayed(this::enableUndo, 500);
            sketchpadView.undo();
        });
        throttleClicksById(R.id.print_tuya_add_color_image).subscribe(a -> {//添加颜色
            final Intent intent = new Intent(activityContext, DrawAddColorHSVActivity.class);
            // The picker starts from the current stroke colour, and its choice comes back as an
            // EVENT_COLOR_SELECTED int[] event.
            intent.putExtra("currentDrawColor", sketchpadView.getmStrokeColor());
            activityContext.startActivity(intent);
        });
        throttleClicksById(R.id.print_tuya_fun1).subscribe(a -> {//笔功能
            // A tap on an unchecked radio button fires onCheckedChanged first, which sets
            // penJustSwitched, so that tap only switches pen. Only a tap on the already checked button
            // opens the pen settings.
            if (!penJustSwitched) {
                final Intent intent = new Intent(activityContext, DrawPenSetActivity.class);
                // The fun1 settings screen gets penType, the marker size and the alpha, while fun2
                // sends only the colour and the plain pen size.
                intent.putExtra("penType", true);
                intent.putExtra("penColor", sketchpadView.getmStrokeColor());
                intent.putExtra("penSize", sketchpadView.getmMarkeDrawPenSize());
                intent.putExtra("penAlpha", sketchpadView.getMarkePenAlpha());
                activityContext.startActivity(intent);
            }
            penJustSwitched = false;
        });
        throttleClicksById(R.id.print_tuya_fun2).subscribe(a -> {//笔功能
            if (!penJustSwitched) {
                final Intent intent = new Intent(activityContext, DrawPenSetActivity.class);
                intent.putExtra("penColor", sketchpadView.getmStrokeColor());
                intent.putExtra("penSize", sketchpadView.getmDrawPenSize());
                activityContext.startActivity(intent);
            }
            penJustSwitched = false;
        });
        throttleClicksById(R.id.print_tuya_eraser_img).subscribe(a -> {//橡皮擦
            // Toggles between each pen type and its erasing counterpart: 1 with 5, and 4 with 6.
            // The icon is on for 5 and 6, and any other type leaves the eraser unchanged.
            switch (sketchpadView.getmStrokeType()) {
                case 1:
                    eraserImage.setImageResource(R.mipmap.btn_eraser_on);
                    sketchpadView.setStrokeType(5, false);
                    break;
                case 5:
                    eraserImage.setImageResource(R.mipmap.btn_eraser_off);
                    sketchpadView.setStrokeType(1, false);
                    break;
                case 4:
                    eraserImage.setImageResource(R.mipmap.btn_eraser_on);
                    sketchpadView.setStrokeType(6, false);
                    break;
                case 6:
                    eraserImage.setImageResource(R.mipmap.btn_eraser_off);
                    sketchpadView.setStrokeType(4, false);
                    break;

            }
        });
    }

    @Override
    public void initData() {
        setPenColor(Color.BLACK);
        sketchpadView.setLocked(false);
        // Posted so the pad has been laid out, since before layout getWidth and getHeight return
        // 0.
        sketchpadView.post(this::updateCanvasSize);
        eraserImage.setOnLongClickListener(this);
        funRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the page comes back from another activity, such as the colour or pen screens
        // started here, and resets the pad's canvas layers once the view has handled the post.
        sketchpadView.post(this::unlockCanvas);
    }

    @Override

    public boolean onLongClick(View view) {
        // A long press on the eraser asks before clearing the pad. OK calls release on the pad and
        // closes the dialog, and Cancel only closes it.
        if (view.getId() == R.id.print_tuya_eraser_img) {
            DialogHelper dialogHelper = new DialogHelper(activity);
            dialogHelper.showMessageDialog("", getString(R.string.bt_draw_clear_tv),
                    getString(R.string.string_ok), v -> clearAndDismiss(dialogHelper, v),
                    getString(R.string.string_cancel), v -> dialogHelper.dismissDialogs(), false);
        }

        // Returns true for any view, which marks the long press as consumed.
        return true;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void onBackPressed() {
        // Posted on every exit, including the one that follows OK's snapshot.
        EventBus.getDefault().post(new String[]{CANCEL_SEND_ACTION});
        super.onBackPressed();
        System.gc();//主动触发一次，清理无用的内存
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.print_tuya_fun1:
                penJustSwitched = true;
                if (5 == sketchpadView.getmStrokeType()) {
                    sketchpadView.setStrokeType(6, false);
                } else {
                    sketchpadView.setStrokeType(4, false);
                }
                break;
            case R.id.print_tuya_fun2:
                penJustSwitched = true;
                if (6 == sketchpadView.getmStrokeType()) {
                    sketchpadView.setStrokeType(5, false);
                } else {
                    sketchpadView.setStrokeType(1, false);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(int[] arg) {
        switch (arg[0]) {
            case DrawAddColorHSVActivity.EVENT_COLOR_SELECTED://修改笔颜色（圆点画笔）
                setPenColor(arg[1]);
                break;
            case DrawPenSetActivity.EVENT_PEN_ALPHA://修改马克笔透明度
                sketchpadView.setMarkePenAlpha(arg[1]);
                break;
            case DrawPenSetActivity.EVENT_PEN_SIZE://修改笔大小
                sketchpadView.setStrokeSize(arg[1], sketchpadView.getmStrokeType());
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bitmap bmp) {
        if (toSend) {
            toSend = false;
            return;
        }
        if (bmp != null) {
            sketchpadView.post(() -> loadEditBitmap(bmp));
        }
    }

    private void updateCanvasSize() {
        sketchpadView.setBtDrawCanvasWh(sketchpadView.getWidth(), sketchpadView.getHeight());
    }

    private void loadEditBitmap(Bitmap bmp) {
        // Copies into a mutable ARGB_8888 bitmap so the pad can draw on it without touching the
        // bitmap that was posted.
        Bitmap editBmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
        sketchpadView.setEditBitmap(editBmp);
    }

    private void clearAndDismiss(DialogHelper dialogHelper, View v) {
        sketchpadView.release();
        dialogHelper.dismissDialogs();
    }

    private void unlockCanvas() {
        sketchpadView.resetCanvasLayers(true);
    }

    private void resetClickGuard() {
        printCheckStartTime = 0L;
    }

    private void sendSnapshotAndFinish() {
        // Posts the pad's final snapshot and then exits; onBackPressed adds CANCEL_SEND_ACTION
        // after it.
        EventBus.getDefault().post(sketchpadView.getFinalCanvasSnapshot());
        onBackPressed();
    }

    private void resetSendGuard() {
        printCheckStartTime = 0L;
    }

    private void enableUndo() {
        if (undoImage != null) {
            undoImage.setEnabled(true);
        }
    }

    private void setPenColor(int color) {
        sketchpadView.setStrokeColor(color);
    }

}
