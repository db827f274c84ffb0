/*
 * Shows a screen-wide, bottom-anchored dialog explaining a permission request. It can carry an
 * image, a description, an optional underlined link, a title, a message and confirm/cancel
 * buttons. Most setters write to the views right away, but the link text is only stored and
 * becomes a clickable span during create(). Button clicks go to onClick, which may dismiss and
 * then calls the PermissionListener. A tap on the link goes through the span to onLinkClick.
 */
package com.pritarel.ilabel.widget.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.commons.base.BaseDialog;
import com.pritarel.ilabel.commons.base.SafeDialogFragment;
import com.pritarel.ilabel.util.ViewUtils;

/**
 * 说明：申请系统权限提示的对话框
 */
public class PermissionTipsDialog {

    /**
     * onCancel takes no dialog argument, unlike onConfirm, and onLinkClick fires from the link
     * span rather than from a button.
     */
    public interface PermissionListener {

        /**
         * 点击确定时触发
         */
        void onConfirm(Dialog dialog);

        /**
         * 点击取消时触发
         */
        void onCancel();

        void onLinkClick();
    }

    public static final class Builder extends SafeDialogFragment.SafeDialogBuilder<Builder> implements View.OnClickListener {

        private boolean autoDismiss = true;
        private ImageView imageView;
        private TextView descView;
        private TextView linkView;
        private TextView titleView;
        private TextView messageView;
        private TextView cancelButton;
        private View dividerView;
        private TextView confirmButton;
        /**
         * Plain link text kept until create(). While it stays null, the link view keeps whatever
         * its layout shows.
         */
        private String linkText;
        private PermissionListener listener;

        public Builder(BaseActivity activity) {
            super(activity);
            setContentViewRes(R.layout.pop_request_permission_tips);
            setAnimation(R.style.DialogIOSAnim);
            setGravity(Gravity.BOTTOM);
            // The width is the full screen width in pixels, so with bottom gravity the dialog
            // spans the bottom edge.
            int screenWidth = ViewUtils.getScreenWidth(activity);
            setWidth(screenWidth);

            imageView = findViewById(R.id.iv_msg_per_tips);
            descView = findViewById(R.id.tv_link_desc_per_tips);
            linkView = findViewById(R.id.tv_link_per_tips);
            titleView = findViewById(R.id.tv_title_per_tips);
            messageView = findViewById(R.id.tv_msg_per_tips);
            cancelButton = findViewById(R.id.tv_cancel_per_tips);
            dividerView = findViewById(R.id.v_dialog_message_line);
            confirmButton = findViewById(R.id.tv_confirm_per_tips);
            cancelButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);
        }

        public Builder setDescText(CharSequence text) {
            descView.setText(text);
            return this;
        }

        public Builder setImage(int id) {
            imageView.setImageResource(id);
            return this;
        }

        public Builder setImage(Drawable drawable) {
            imageView.setImageDrawable(drawable);
            return this;
        }

        public Builder setImage(Bitmap bitmap) {
            imageView.setImageBitmap(bitmap);
            return this;
        }

        /**
         * 设置超链接
         */
        public Builder setLinkText(String text) {
            // Only stores the text. It is applied to the link view during create(), so it has to
            // be called before create() to take effect.
            this.linkText = text;
            return this;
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
         * Null or empty text hides the cancel button and the divider and switches confirm to the
         * one-button background. Any other text shows both with the right-button background.
         */
        public Builder setCancelText(CharSequence text) {
            cancelButton.setText(text);
            cancelButton.setVisibility(text == null || "".equals(text.toString()) ? View.GONE : View.VISIBLE);
            dividerView.setVisibility(text == null || "".equals(text.toString()) ? View.GONE : View.VISIBLE);
            confirmButton.setBackgroundResource(text == null || "".equals(text.toString()) ? R.drawable.message_dialog_one_button : R.drawable.message_dialog_right_button);
            return this;
        }

        /**
         * Same visibility and background rule as setCancelText, and it also colours the cancel
         * text from a colour resource.
         */
        public Builder setCancelTextColor(CharSequence text, @ColorRes int id) {
            cancelButton.setText(text);
            cancelButton.setTextColor(getResources().getColor(id));
            cancelButton.setVisibility(text == null || "".equals(text.toString()) ? View.GONE : View.VISIBLE);
            dividerView.setVisibility(text == null || "".equals(text.toString()) ? View.GONE : View.VISIBLE);
            confirmButton.setBackgroundResource(text == null || "".equals(text.toString()) ? R.drawable.message_dialog_one_button : R.drawable.message_dialog_right_button);
            return this;
        }

        /**
         * 设置确定按钮
         */
        public Builder setConfirmText(@StringRes int id) {
            return setConfirmText(getContext().getText(id));
        }

        /**
         * The text must be non-null, because toString is called on it. An empty string hides the
         * bottom layout together with the confirm button.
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
        public Builder setListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public BaseDialog create() {
            // An empty title is hidden before the dialog is built.
            if ("".equals(titleView.getText().toString())) {
                titleView.setVisibility(View.GONE);
            }

            // An empty message throws here, before the link span is built, so a failed create()
            // leaves the link view unchanged.
            if ("".equals(messageView.getText().toString())) {
                throw new IllegalArgumentException("Dialog message not null");
            }
            if (linkText != null) {
                applyLinkSpan(linkText);
            }
            return super.create();
        }

        @Override
        public void onClick(View view) {
            if (autoDismiss) {
                dismiss();
            }
            // A click with no listener only performs the optional dismiss.
            if (listener != null) {
                if (view == confirmButton) {
                    listener.onConfirm(getDialog());
                } else if (view == cancelButton) {
                    listener.onCancel();
                }
            }
        }

        /**
         * Both spans cover the whole string, from 0 to its length, so a text of "more" makes
         * indices 0 through 3 clickable and underlined. With SPAN_INCLUSIVE_EXCLUSIVE, text
         * inserted at the start would join the spans, but text appended at the end would not.
         */
        private void applyLinkSpan(String linkText) {
            int length = linkText.length();
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    // The listener is read at tap time, so a tap made while no listener is set is
                    // ignored.
                    if (listener != null) {
                        listener.onLinkClick();
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#007aff"));
                }
            };

            SpannableString spannableString = new SpannableString(linkText);
            spannableString.setSpan(clickSpan, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            UnderlineSpan underlineSpan = new UnderlineSpan();
            spannableString.setSpan(underlineSpan, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod makes the TextView pass taps to the ClickableSpan, which would
            // never fire without it. The zero-alpha highlight colour hides the press highlight.
            linkView.setMovementMethod(LinkMovementMethod.getInstance());
            linkView.setHighlightColor(Color.parseColor("#00000000"));
            linkView.setText(spannableString);
        }
    }
}
