/*
 * A toast-like dialog built on the safe dialog builder. It is centred, cannot be cancelled, and
 * shows a message with an icon chosen from the type. show() posts the builder itself as a delayed
 * task on the message view, and its run() dismisses the dialog once the duration has passed (2000
 * ms by default). The type defaults to WARN, so the warning icon shows unless another type is set.
 */
package com.pritarel.ilabel.widget.dialog;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.commons.base.BaseDialog;
import com.pritarel.ilabel.commons.base.SafeDialogFragment;

/**
 * 提示对话框：图标 + 文字，显示一段时间后自动消失
 */
public final class ToastDialog {

    public enum Type {
        // 完成
        FINISH,
        // 错误
        ERROR,
        // 警告
        WARN
    }

    public static final class Builder
            extends SafeDialogFragment.SafeDialogBuilder<Builder> implements Runnable {

        private final TextView messageView;
        private final ImageView iconView;

        /**
         * Both values are only read in show(), so they can be changed in any order before it is
         * called.
         */
        private Type type = Type.WARN;
        private int duration = 2000;

        public Builder(BaseActivity activity) {
            super(activity);

            setContentViewRes(R.layout.dialog_toast);
            setGravity(Gravity.CENTER);
            setAnimation(android.R.style.Animation_Toast);
            setCancelable(false);

            messageView = findViewById(R.id.tv_dialog_toast_message);
            iconView = findViewById(R.id.iv_dialog_toast_icon);
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        /**
         * 显示时长（毫秒）
         */
        public Builder setDuration(int duration) {
            // The value is passed straight to postDelayed: 500 closes the dialog after half a
            // second, and zero or less closes it as soon as the message queue gets to it.
            this.duration = duration;
            return this;
        }

        public Builder setMessage(CharSequence text) {
            messageView.setText(text);
            return this;
        }

        @Override
        public BaseDialog show() {
            // The icon is set here rather than in setType, so only the type set last before
            // showing counts.
            switch (type) {
                case FINISH:
                    iconView.setImageResource(R.mipmap.ic_toast_dialog_finish);
                    break;
                case ERROR:
                    iconView.setImageResource(R.mipmap.ic_toast_dialog_error);
                    break;
                case WARN:
                default:
                    iconView.setImageResource(R.mipmap.ic_toast_dialog_warn);
                    break;
            }
            BaseDialog dialog = super.show();
            // 到时自动关闭
            messageView.postDelayed(this, duration);
            return dialog;
        }

        @Override
        public void run() {
            dismiss();
        }
    }
}
