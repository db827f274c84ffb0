/*
 * Builds a centred, cancelable loading dialog that shows a message. create() refuses to build
 * without a message, so setMessage must be called first.
 */
package com.pritarel.ilabel.widget.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.commons.base.BaseDialog;
import com.pritarel.ilabel.commons.base.SafeDialogFragment;

public class LoadingDialog {

    public static final class Builder extends SafeDialogFragment.SafeDialogBuilder<Builder> {

        private TextView messageView;

        public Builder(BaseActivity activity) {
            super(activity);
            setContentViewRes(R.layout.dialog_loading);
            setGravity(Gravity.CENTER);
            setAnimation(android.R.style.Animation_Toast);
            setCancelable(true);
            messageView = findViewById(R.id.tv_dialog_loading_message);
        }

        /**
         * 设置内容显示
         */
        public Builder setMessage(@StringRes int id) {
            return setMessage(getContext().getText(id));
        }

        public Builder setMessage(CharSequence text) {
            messageView.setText(text);
            return this;
        }

        @Override
        public BaseDialog create() {
            // An empty message throws IllegalArgumentException before the base builder runs, so no
            // dialog is created.
            if (TextUtils.isEmpty(messageView.getText().toString())) {
                throw new IllegalArgumentException("Dialog message not null");
            }
            return super.create();
        }
    }
}
