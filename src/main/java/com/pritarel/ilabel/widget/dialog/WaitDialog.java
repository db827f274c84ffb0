/*
 * Builds a centered, non-cancelable wait dialog from the dialog_wait layout, shown with a toast
 * animation, whose only content is an optional message line. The constructor looks up the message
 * view once. The setMessage overloads fill that view and toggle its visibility, and show() hides
 * the line if its text is still empty before the base builder shows the dialog.
 */
package com.pritarel.ilabel.widget.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.commons.base.BaseDialog;
import com.pritarel.ilabel.commons.base.SafeDialogFragment;

/**
 * 等待对话框
 */
public final class WaitDialog {

    public static final class Builder
            extends SafeDialogFragment.SafeDialogBuilder<Builder> {

        private TextView messageView;

        public Builder(BaseActivity activity) {
            super(activity);

            setContentViewRes(R.layout.dialog_wait);
            setGravity(Gravity.CENTER);
            setAnimation(android.R.style.Animation_Toast);
            setCancelable(false);

            // 获取消息 TextView 对象
            messageView = findViewById(R.id.tv_dialog_wait_message);
        }

        /**
         * 设置提示消息
         */
        public Builder setMessage(int id) {
            return setMessage(getContext().getText(id));
        }

        public Builder setMessage(CharSequence text) {
            messageView.setText(text);
            // Only a null text hides the line here. An empty string leaves it visible until show()
            // checks it.
            messageView.setVisibility(text == null ? View.GONE : View.VISIBLE);
            return this;
        }

        @Override
        public BaseDialog show() {
            // This catches the empty-text case that the null check in setMessage misses, including
            // when setMessage was never called.
            if ("".equals(messageView.getText().toString())) {
                messageView.setVisibility(View.GONE);
            }
            return super.show();
        }
    }
}
