/*
 * Page with a single plain text box that shares its text with the other pages through the
 * TreasureBoxActivity host. When hidden, it stores non-empty text in the host. When shown again or
 * resumed with an empty box, it reads the host's text 300 ms later and fills the box, with the
 * cursor at the end. Unlike the horizontal page, it applies no length limit and returns the edit
 * box itself as its content view.
 */
package com.pritarel.ilabel.ui.printer.treasurebox.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pritarel.ilabel.commons.base.BaseFragment;
import com.pritarel.ilabel.ui.printer.treasurebox.TreasureBoxActivity;
import com.pritarel.ilabel.ui.printer.treasurebox.TreasureBoxPage;

import app.ui.binding.FragmentSmallTextBinding;

/**
 * 小标签文本片段
 */
public class SmallTextFragment extends BaseFragment<FragmentSmallTextBinding> implements TreasureBoxPage {

    // 小标签输入框
    EditText contentEditText;

    /**
     * 创建一个新的小标签片段实例，并初始化传递给 Fragment 的参数。
     */
    public static SmallTextFragment newInstance() {
        SmallTextFragment fragment = new SmallTextFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 绑定小标签输入框视图。
     */
    @Override
    public void initViews() {
        contentEditText = binding.etSmallContent;
    }

    /**
     * 小标签页无需额外初始化UI
     */
    @Override
    public void setupViews() {

    }

    @Override
    public View getContentView() {
        // Empty input yields null; otherwise the edit box itself is returned as the content.
        if (TextUtils.isEmpty(contentEditText.getText().toString())) {
            return null;
        }
        return contentEditText;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 切换页面获取数据
        String text = getTrimmedText(contentEditText);
        if (hidden) {
            // Empty text is not stored, so the host keeps whatever text was stored there earlier.
            if (!TextUtils.isEmpty(text)) {
                ((TreasureBoxActivity) activity).setPendingText(text);
            }
        } else {
            // On show, the box is refilled from the host only if it is currently empty.
            scheduleRestore(text);
        }
    }

    /**
     * 页面恢复时，若输入框为空则回填宿主页暂存的文本。
     */
    @Override
    public void onResume() {
        super.onResume();
        scheduleRestore(getTrimmedText(contentEditText));
    }

    /**
     * 输入框为空时，延迟 300ms 从宿主页恢复文本。
     *
     * @param text 当前输入框文本。
     */
    private void scheduleRestore(String text) {
        if (TextUtils.isEmpty(text)) {
            // The restore is posted 300 ms ahead on the fragment's handler, and only when the box
            // is empty, so typed text is not overwritten.
            getHandler().postDelayed(this::restoreText, 300L);
        }
    }

    /**
     * 从宿主页暂存文本中恢复输入内容，并把光标同步到文本尾部。
     */
    private void restoreText() {
        // The cast requires the host to be a TreasureBoxActivity.
        String text = ((TreasureBoxActivity) activity).getPendingText();
        if (!TextUtils.isEmpty(text)) {
            int currentLen = text.length();
            // No truncation happens here, so stored text of any length is written in full, and the
            // cursor is then placed after its last character.
            contentEditText.setText(text);
            contentEditText.setSelection(currentLen);
            contentEditText.setFocusable(true);
            contentEditText.requestFocus();
        }
    }
}
