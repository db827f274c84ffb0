/*
 * Shows a centred tip with a title and a single confirm button whose only effect is closing the
 * dialog when autoDismiss is set. The setters write straight into the views found in the
 * constructor. create() hides an empty title just before the base builder builds the dialog, so
 * the title has to be set before create() is called.
 */
package com.pritarel.ilabel.widget.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.commons.base.BaseDialog;
import com.pritarel.ilabel.commons.base.SafeDialogFragment;

/**
 * 说明：提示信息的对话框
 */
public class InfoTipsDialog {

    public static final class Builder extends SafeDialogFragment.SafeDialogBuilder<Builder> implements View.OnClickListener {

        private boolean autoDismiss = true;
        private TextView titleView;
        private TextView confirmButton;

        public Builder(BaseActivity activity) {
            super(activity);
            setContentViewRes(R.layout.pop_lx048_bt_info_tips);
            setAnimation(R.style.DialogIOSAnim);
            setGravity(Gravity.CENTER);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

            titleView = findViewById(R.id.tv_title_per_tips_048);
            confirmButton = findViewById(R.id.tv_confirm_per_tips_048);
            confirmButton.setOnClickListener(this);
        }

        public Builder setTitle(CharSequence text) {
            titleView.setText(text);
            return this;
        }

        public Builder setTitle(@StringRes int id) {
            return setTitle(getString(id));
        }

        public Builder setAutoDismiss(boolean dismiss) {
            autoDismiss = dismiss;
            return this;
        }

        /**
         * 设置确定按钮背景
         */
        public Builder setConfirmText(@StringRes int id) {
            return setConfirmText(getContext().getText(id));
        }

        /**
         * Chooses only the button background: the one-button drawable for null or empty text, and
         * the right-button drawable for any other text. The button's label is left as it is.
         */
        public Builder setConfirmText(CharSequence text) {
            confirmButton.setBackgroundResource(text == null || "".equals(text.toString()) ? R.drawable.message_dialog_one_button : R.drawable.message_dialog_right_button);
            return this;
        }

        /**
         * Chooses the background by the same null-or-empty rule as setConfirmText.
         */
        public Builder setConfirmTextColor(CharSequence text, @ColorRes int id) {
            confirmButton.setBackgroundResource(text == null || "".equals(text.toString()) ? R.drawable.message_dialog_one_button : R.drawable.message_dialog_right_button);
            return this;
        }

        public Builder setConfirmText2(@StringRes int id) {
            return setConfirmText2(getContext().getText(id));
        }

        /**
         * Sets the button label. The text must be non-null, because toString is called on it. An
         * empty string hides both the bottom layout and the button.
         */
        public Builder setConfirmText2(CharSequence text) {
            confirmButton.setText(text);
            if ("".equals(text.toString())) {
                findViewById(R.id.ll_dialog_bottom_layout).setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
            }
            return this;
        }

        @Override
        public BaseDialog create() {
            // A title that was never set, or was set to "", is hidden so it takes no space.
            if ("".equals(titleView.getText().toString())) {
                titleView.setVisibility(View.GONE);
            }
            return super.create();
        }

        @Override
        public void onClick(View view) {
            // This dialog has no listener, so a click only dismisses it. With autoDismiss false,
            // the button has no effect.
            if (autoDismiss) {
                dismiss();
            }
        }
    }
}
