/*
 * Builds a centred message dialog with confirm and cancel buttons and reports presses to a
 * MessageListener. The constructor wires both buttons to the builder's onClick. The cancel-text
 * setters also decide which button, divider and background drawables appear, so a cancel text of
 * null or "" turns it into a one-button dialog. create() hides an empty title and rejects an empty
 * message.
 */
package com.pritarel.ilabel.widget.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.commons.base.BaseDialog;
import com.pritarel.ilabel.commons.base.SafeDialogFragment;

public final class MessageDialog {

    public interface MessageListener {

        /**
         * 点击确定时触发
         */
        void onConfirm(Dialog dialog);

        /**
         * 点击取消时触发
         */
        void onCancel(Dialog dialog);
    }

    public static final class Builder extends SafeDialogFragment.SafeDialogBuilder<Builder> implements View.OnClickListener {

        private boolean autoDismiss = true;
        private TextView titleView;
        private TextView messageView;
        private TextView cancelButton;
        private View dividerView;
        private TextView confirmButton;
        private MessageListener listener;

        public Builder(BaseActivity activity) {
            super(activity);
            setContentViewRes(R.layout.versionchecklib_dialog_message);
            setAnimation(R.style.DialogIOSAnim);
            setGravity(Gravity.CENTER);

            titleView = findViewById(R.id.tv_dialog_message_title);
            messageView = findViewById(R.id.tv_dialog_message_message);
            cancelButton = findViewById(R.id.tv_dialog_message_cancel);
            dividerView = findViewById(R.id.v_dialog_message_line);
            confirmButton = findViewById(R.id.tv_dialog_message_confirm);
            cancelButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);
        }

        public Builder setTitle(CharSequence text) {
            titleView.setText(text);
            return this;
        }

        public Builder setTitle(@StringRes int id) {
            return setTitle(getString(id));
        }

        public Builder setMessage(CharSequence text) {
            messageView.setText(text);
            return this;
        }

        public Builder setMessage(@StringRes int id) {
            return setMessage(getContext().getText(id));
        }

        /**
         * 设置消息字体大小
         */
        public Builder setMessageSize(float size) {
            // TextView.setTextSize(float) interprets the value in scaled pixels.
            messageView.setTextSize(size);
            return this;
        }

        public Builder setAutoDismiss(boolean dismiss) {
            autoDismiss = dismiss;
            return this;
        }

        /**
         * 设置取消按钮
         */
        public Builder setCancelText(@StringRes int id) {
            return setCancelText(getContext().getText(id));
        }

        /**
         * Null or empty text hides the cancel button and the divider and gives confirm the
         * one-button background. Any other text shows both and gives confirm the right-button
         * background. For example, "" leads to GONE, GONE and dialog_message_one_button.
         */
        public Builder setCancelText(CharSequence text) {
            cancelButton.setText(text);
            cancelButton.setVisibility(text == null || "".equals(text.toString()) ? View.GONE : View.VISIBLE);
            dividerView.setVisibility(text == null || "".equals(text.toString()) ? View.GONE : View.VISIBLE);
            confirmButton.setBackgroundResource(text == null || "".equals(text.toString()) ? R.drawable.dialog_message_one_button : R.drawable.versionchecklib_dialog_message_right_button);
            return this;
        }

        /**
         * Follows the same visibility and background rule as setCancelText, and also applies a
         * text colour read from a colour resource.
         */
        public Builder setCancelTextColor(CharSequence text, @ColorRes int id) {
            cancelButton.setText(text);
            cancelButton.setTextColor(getResources().getColor(id));
            cancelButton.setVisibility(text == null || "".equals(text.toString()) ? View.GONE : View.VISIBLE);
            dividerView.setVisibility(text == null || "".equals(text.toString()) ? View.GONE : View.VISIBLE);
            confirmButton.setBackgroundResource(text == null || "".equals(text.toString()) ? R.drawable.dialog_message_one_button : R.drawable.versionchecklib_dialog_message_right_button);
            return this;
        }

        /**
         * 设置确定按钮
         */
        public Builder setConfirmText(@StringRes int id) {
            return setConfirmText(getContext().getText(id));
        }

        /**
         * Only an empty string is checked here, so the text must be non-null. "" hides the whole
         * bottom layout, and the cancel button goes with it.
         */
        public Builder setConfirmText(CharSequence text) {
            confirmButton.setText(text);
            if ("".equals(text.toString())) {
                findViewById(R.id.ll_dialog_bottom_layout).setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
            }
            return this;
        }

        /**
         * 设置按钮监听
         */
        public Builder setListener(MessageListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public BaseDialog create() {
            // An unset title is hidden rather than left as an empty gap.
            if ("".equals(titleView.getText().toString())) {
                titleView.setVisibility(View.GONE);
            }

            // A message is required, and an empty one throws IllegalArgumentException before the
            // base builder runs.
            if ("".equals(messageView.getText().toString())) {
                throw new IllegalArgumentException("Dialog message not null");
            }
            return super.create();
        }

        @Override
        public void onClick(View view) {
            if (autoDismiss) {
                dismiss();
            }
            if (listener != null) {
                // The listener field is read at click time, so a listener set after the builder is
                // configured still receives the presses.
                if (view == confirmButton) {
                    listener.onConfirm(getDialog());
                } else if (view == cancelButton) {
                    listener.onCancel(getDialog());
                }
            }
        }
    }
}
