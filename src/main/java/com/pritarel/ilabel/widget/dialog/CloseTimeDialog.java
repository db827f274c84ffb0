/*
 * Collects a number from the user in a centred dialog, clamps it to a range and passes it to a
 * CloseTimeListener. The constructor inflates the layout and sets the builder itself as the
 * listener on both buttons, so every click arrives in onClick. setTimeMode can relabel the views
 * for the line-count mode, and the same flag later selects the clamp range. When autoDismiss is
 * on, the dialog is dismissed before the listener is called.
 */
package com.pritarel.ilabel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.commons.base.BaseDialog;
import com.pritarel.ilabel.commons.base.SafeDialogFragment;

public final class CloseTimeDialog {

    /**
     * Callback for the two buttons: onConfirm receives the clamped number, while onCancel receives
     * only the dialog.
     */
    public interface CloseTimeListener {
        void onConfirm(Dialog dialog, int time);

        void onCancel(Dialog dialog);
    }

    public static final class Builder
            extends SafeDialogFragment.SafeDialogBuilder<BaseDialog.Builder>
            implements View.OnClickListener {

        private boolean autoDismiss = true;// 点击按钮后是否自动消失
        private boolean timeMode = true;// 时间模式或走纸行数模式
        private CloseTimeListener listener;// 通知点击事件的监听
        private TextView titleView;
        private TextView subtitleView;
        private EditText inputView;
        private TextView cancelButton;
        private TextView confirmButton;

        public Builder(BaseActivity activity) {
            super(activity);
            setContentViewRes(R.layout.pop_dl_input_close_time);
            setGravity(Gravity.CENTER);
            setAnimation(R.style.DialogLeftAnim);

            DisplayMetrics outMetrics = new DisplayMetrics();
            WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            manager.getDefaultDisplay().getMetrics(outMetrics);

            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            titleView = findViewById(R.id.tv_pop_dl_input_close_time_title0);
            subtitleView = findViewById(R.id.tv_pop_dl_input_close_time_title1);
            inputView = findViewById(R.id.et_pop_dl_input_close_time);
            cancelButton = findViewById(R.id.tv_pop_dl_input_close_time_cancel);
            confirmButton = findViewById(R.id.tv_pop_dl_input_close_time_ok);
            // Both buttons report to this builder's onClick, which tells them apart by comparing
            // view references.
            cancelButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);
        }

        /**
         * 设置点击按钮后是否自动消失
         */
        public Builder setAutoDismiss(boolean dismiss) {
            autoDismiss = dismiss;
            return this;
        }

        /**
         * 设置按钮点击监听
         */
        public Builder setListener(CloseTimeListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 设置时间模式或走纸行数模式
         */
        public Builder setTimeMode(boolean timeMode) {
            // Only a false argument rewrites the title, subtitle and hint. Passing true keeps
            // whatever texts the views already show and only changes the clamp range used in
            // onClick.
            this.timeMode = timeMode;
            if (!this.timeMode) {
                titleView.setText("设置走纸行数");
                subtitleView.setText("请输入10~1000的数");
                inputView.setHint("请输入10~1000的数");
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            // Dismissal runs first for either button, and it runs even when no listener is set.
            if (autoDismiss) {
                dismiss();
            }
            if (listener != null) {
                if (view == confirmButton) {
                    String etContent = inputView.getEditableText().toString();
                    // With an empty field, confirm does nothing beyond the optional dismiss, and
                    // the listener is not called.
                    if (!TextUtils.isEmpty(etContent)) {
                        // Integer.parseInt throws NumberFormatException for text that is not a
                        // plain decimal int, for example a value above 2147483647. Nothing in this
                        // method catches it.
                        int number = Integer.parseInt(etContent);
                        // Time mode clamps to 10..180 and line mode clamps to 10..1000. For
                        // example, 5 becomes 10 in both modes, and 250 becomes 180 in time mode
                        // but stays 250 in line mode.
                        if (timeMode) {
                            //时间范围
                            if (number < 10) {
                                number = 10;
                            } else if (number > 180) {
                                number = 180;
                            }
                        } else {
                            //行数范围
                            if (number < 10) {
                                number = 10;
                            } else if (number > 1000) {
                                number = 1000;
                            }
                        }

                        listener.onConfirm(getDialog(), number);
                    }
                } else if (view == cancelButton) {
                    // The cancel path reads no input, so it fires whatever the field holds.
                    listener.onCancel(getDialog());
                }
            }
        }
    }
}
