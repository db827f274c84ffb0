/*
 * Shows a printer-error dialog whose icon and texts are chosen in show() from four state flags,
 * and keeps timestamps in the static lastClickTime. The setters only store flags. show() writes
 * the views, logs all four flags and then displays the dialog. The close icon and the done button
 * both go to onClick, which may dismiss, notifies the listener, posts an EventBus event unless the
 * printer is low on power, and records the time again.
 */
package com.pritarel.ilabel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.commons.base.BaseDialog;
import com.pritarel.ilabel.commons.base.SafeDialogFragment;
import com.pritarel.ilabel.ui.AppContext;
import com.pritarel.ilabel.ui.bt.PrintState;

import org.greenrobot.eventbus.EventBus;

import logging.LogUtils;

public final class PrintErrorDialog {

    //最后一次弹出或点击错误框的时间
    public static long lastClickTime;

    public static boolean sErrorDialogShown;

    public interface PrintErrorListener {
        void onConfirm(Dialog dialog);
    }

    public static final class Builder extends SafeDialogFragment.SafeDialogBuilder<BaseDialog.Builder>
            implements View.OnClickListener {

        private boolean autoDismiss = true;
        private PrintErrorListener listener;
        private ImageView dismissButton;
        private ImageView iconView;
        private TextView mainTextView;
        private TextView detailTextView;
        private TextView doneButton;
        /**
         * All four flags start false. If none is set, show() leaves the layout's default texts and
         * icon in place.
         */
        private boolean overHeat;
        private boolean coverOpen;
        private boolean lowPower;
        private boolean noPaper;

        public Builder(BaseActivity activity) {
            super(activity);

            setContentViewRes(R.layout.pop_main_pt_error_state);
            setGravity(Gravity.CENTER);
            setAnimation(R.style.DialogLeftAnim);

            DisplayMetrics outMetrics = new DisplayMetrics();
            WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            manager.getDefaultDisplay().getMetrics(outMetrics);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            dismissButton = findViewById(R.id.iv_pop_pt_state_error_dismiss);
            iconView = findViewById(R.id.iv_pop_pt_state_error);
            mainTextView = findViewById(R.id.tv_pop_pt_state_error_main);
            detailTextView = findViewById(R.id.tv_pop_pt_state_error_detail);
            doneButton = findViewById(R.id.tv_pop_pt_state_error_done);
            dismissButton.setOnClickListener(this);
            doneButton.setOnClickListener(this);
        }

        /**
         * 设置点击按钮后是否自动消失
         */
        public Builder setAutoDismiss(boolean dismiss) {
            autoDismiss = dismiss;
            return this;
        }

        public Builder setListener(PrintErrorListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCoverOpen(boolean cOpen) {
            this.coverOpen = cOpen;
            return this;
        }

        public Builder setLowPower(boolean lowPower) {
            this.lowPower = lowPower;
            return this;
        }

        public Builder setNoPaper(boolean noPaper) {
            this.noPaper = noPaper;
            return this;
        }

        public Builder setOverHeat(boolean overHeat) {
            this.overHeat = overHeat;
            return this;
        }

        @Override
        public BaseDialog show() {
            lastClickTime = System.currentTimeMillis();

            // The checks run in a fixed order and each one overwrites the previous texts, so the
            // last match wins: low power beats paper or cover, which beats overheating. For
            // example, overHeat and noPaper both true shows the paper texts and icon.
            if (overHeat) {
                mainTextView.setText(AppContext.getInstance().getString(R.string.txt_pop_pt_state_error_heat0));
                detailTextView.setText(AppContext.getInstance().getString(R.string.txt_pop_pt_state_error_heat1));
                iconView.setImageResource(R.mipmap.ic_pt_over_heat);
            }
            if (coverOpen || noPaper) {
                // The cover-open texts appear only when PrintState.isRotatedModel() is true.
                // Otherwise an open cover shows the same no-paper texts and icon as noPaper.
                if (coverOpen && PrintState.isRotatedModel()) {
                    mainTextView.setText(AppContext.getInstance().getString(R.string.txt_pop_pt_state_error_open0));
                    detailTextView.setText(AppContext.getInstance().getString(R.string.txt_pop_pt_state_error_open1));
                    iconView.setImageResource(R.mipmap.ic_pt_open_cap);
                } else {
                    mainTextView.setText(AppContext.getInstance().getString(R.string.txt_pop_pt_state_error_paper0));
                    detailTextView.setText(AppContext.getInstance().getString(R.string.txt_pop_pt_state_error_paper1));
                    iconView.setImageResource(R.mipmap.ic_pt_no_paper);
                }
            }
            if (lowPower) {
                mainTextView.setText(AppContext.getInstance().getString(R.string.txt_pop_pt_state_error_power0));
                detailTextView.setText(AppContext.getInstance().getString(R.string.txt_pop_pt_state_error_power1));
                iconView.setImageResource(R.mipmap.ic_pt_low_power);
            }
            // The log reports all four flags, whichever message ended up on screen.
            LogUtils.log("打印机状态异常，" +
                    "温度：" + (overHeat ? "过热" : "ok") + "，" +
                    "盖子：" + (coverOpen ? "开，" : "关") + "，" +
                    "纸：" + (noPaper ? "缺纸" : "ok") + "，" +
                    "电量：" + (lowPower ? "低电" : "ok"));
            return super.show();
        }

        /**
         * Both the close icon and the done button come here. The dialog is dismissed only when
         * autoDismiss is set.
         */
        @Override
        public void onClick(View view) {
            if (autoDismiss) {
                dismiss();
            }
            if (listener != null) {
                // Called for either control, since onClick does not check which view was pressed.
                listener.onConfirm(getDialog());
                //非低电时通知打印结束
                if (!lowPower) {
                    // This post sits inside the listener check, so with no listener set nothing is
                    // posted even when the printer is not low on power.
                    EventBus.getDefault().post("PRINT_DATA_FINISH_NOW");
                }
            }
            // The timestamp is refreshed after handling, whether or not a listener is set.
            lastClickTime = System.currentTimeMillis();
        }
    }
}
