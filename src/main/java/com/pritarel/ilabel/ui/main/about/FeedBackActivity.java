/*
 * Feedback screen with one text field; the title bar's left click only checks the trimmed input
 * and shows a hint toast when it is empty.
 */
package com.pritarel.ilabel.ui.main.about;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.hjq.bar.TitleBar;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;

import app.ui.binding.ActivityFeedBackBinding;

public class FeedBackActivity extends BaseActivity<ActivityFeedBackBinding> {
    /**
     * 问题反馈输入内容
     */
    EditText questionEditText;

    @Override
    public void initViews() {
        questionEditText = binding.questionFeedbackEt;
    }

    @Override
    public void onItemsChanged() {

    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        // Trimming makes input that is only whitespace count as empty, so it also triggers the
        // hint toast.
        String questionStr = questionEditText.getText().toString().trim();
        if (TextUtils.isEmpty(questionStr)) {
            Toast.makeText(this, getString(R.string.feed_back_hint_tv),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
