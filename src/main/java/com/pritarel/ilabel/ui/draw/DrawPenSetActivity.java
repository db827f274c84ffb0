/*
 * Edits the pen's size and, for a marker pen, its transparency, previewing both in penView. On a
 * fresh start the values come from intent extras, and on recreation from saved state, defaulting
 * to size 10, color 0 and alpha 77. Seek bar moves update the fields, the preview and the label in
 * onProgressChanged. A String[] event carrying PEN_SIZE_CHANGED_ACTION can also set the size. On
 * Back the size, and for a marker pen the alpha, are posted on the EventBus as int arrays.
 */
package com.pritarel.ilabel.ui.draw;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ui.binding.DrawPenSetBinding;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.widget.drawpadview.MarkePenSiziChangeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrawPenSetActivity extends BaseActivity<DrawPenSetBinding> implements SeekBar.OnSeekBarChangeListener {
    //透明度的回调参数
    public static final int EVENT_PEN_ALPHA = 2002;
    //画笔尺寸的回调参数
    public static final int EVENT_PEN_SIZE = 2003;
    //笔尺寸改变事件
    public static final String PEN_SIZE_CHANGED_ACTION = "com.pritarel.ilabel.DRAW_PEN_SIZE_CHANGED";
    MarkePenSiziChangeView penView;
    TextView sizeText;
    SeekBar sizeSeekBar;
    SeekBar alphaSeekBar;
    //笔尺寸
    private int penSize;
    //笔颜色
    private int penColor;
    //笔透明度
    private int penAlpha;
    //是否是马克笔
    private boolean markerPen;

    @Override
    public void initViews() {
        penView = binding.drawPenSetSeekBarSizeview;
        sizeText = binding.drawPenSetTv;
        sizeSeekBar = binding.drawPenSetSeekBarSize;
        alphaSeekBar = binding.drawPenSetSeekBarAlpha;
    }

    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {
        if (isFreshStart) {//初始启动，获取参数
            Intent intent = getIntent();
            if (intent != null) {
                // If the intent is null the fields keep their Java defaults (0, 0, 0, false), so
                // the pen is treated as not a marker.
                penSize = intent.getIntExtra("penSize", 10);
                penColor = intent.getIntExtra("penColor", 0);
                penAlpha = intent.getIntExtra("penAlpha", 77);
                markerPen = intent.getBooleanExtra("penType", false);
            }
        } else {//继承数据
            penSize = savedInstanceState.getInt("penSize", 10);
            penColor = savedInstanceState.getInt("penColor", 0);
            penAlpha = savedInstanceState.getInt("penAlpha", 77);
            markerPen = savedInstanceState.getBoolean("penTypeMarke", false);
        }
        // For a non-marker pen the alpha bar is hidden and alpha is forced to fully opaque;
        // onBackPressed then skips the alpha event because the bar is not visible.
        if (!markerPen) {
            //不是马克笔没有透明度
            alphaSeekBar.setVisibility(View.INVISIBLE);
            penAlpha = 255;
        }
        penView.color = penColor;
        penView.penSize = penSize;
        penView.alpha = penAlpha;
        // The seek bars are positioned from the loaded values, and the label is written directly
        // below.
        sizeSeekBar.setProgress(penSize);
        alphaSeekBar.setProgress(penAlpha);
        sizeText.setText(getString(R.string.draw_pen_set_size_tv) + penSize);
    }

    @Override
    public void bindListeners() {
        sizeSeekBar.setOnSeekBarChangeListener(this);
        alphaSeekBar.setOnSeekBarChangeListener(this);
    }

    //返回操作 生成消息
    @Override
    public void onBackPressed() {
        // Bar visibility stands in for the marker flag here, so only a marker pen posts
        // EVENT_PEN_ALPHA. The size event is always posted, after the alpha event.
        if (alphaSeekBar.getVisibility() == View.VISIBLE) {
            //发送透明度
            EventBus.getDefault().post(new int[]{EVENT_PEN_ALPHA, penView.alpha});
        }
        //发送画笔尺寸
        EventBus.getDefault().post(new int[]{EVENT_PEN_SIZE, (int) penView.penSize});
        super.onBackPressed();
    }

    //用于画笔尺寸设置
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(String[] values) {
        // values[0] must be the action and values[1] a decimal integer, or Integer.parseInt throws
        // NumberFormatException. When the progress actually changes, setProgress also runs
        // onProgressChanged, which refreshes the label.
        if (PEN_SIZE_CHANGED_ACTION.equals(values[0])) {
            //设置画笔尺寸
            int size = Integer.parseInt(values[1]);
            penSize = size;
            penView.penSize = size;
            sizeSeekBar.setProgress(size);
        }
    }

    /**
     * Updates penView along with penSize and penAlpha, which are saved on recreation.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        String size = "";
        // Both bars share this listener and are told apart by view id; an unknown id leaves the
        // label empty.
        switch (seekBar.getId()) {
            case R.id.draw_pen_set_seekBar_size:
                penSize = progress;
                penView.penSize = progress;
                size = getString(R.string.draw_pen_set_size_tv) + progress;
                break;
            case R.id.draw_pen_set_seekBar_alpha:
                //马克笔透明度变化
                penAlpha = progress;
                penView.alpha = progress;
                // The preview color keeps penColor's RGB and takes progress as its alpha; penColor
                // itself is not changed.
                penView.color = Color.argb(progress, Color.red(penColor), Color.green(penColor), Color.blue(penColor));
                // The percentage uses integer math and truncates, e.g. progress 77 gives 7700/255
                // = 30%.
                size = getString(R.string.draw_pen_set_alpha_tv) + (progress * 100 / 255) + "%";
                break;
        }
        sizeText.setText(size);
        penView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // The keys match those read in ensureActivityReference; the marker flag is stored as
        // "penTypeMarke", not under the intent's "penType".
        outState.putInt("penSize", penSize);
        outState.putInt("penColor", penColor);
        outState.putInt("penAlpha", penAlpha);
        outState.putBoolean("penTypeMarke", markerPen);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The size and alpha events are posted from onBackPressed only.
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }
}
