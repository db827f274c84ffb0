/*
 * Page for entering text of up to 30 characters and previewing it in an OrientationTextView, with
 * controls for italic, horizontal or vertical layout, and a typeface chosen from a list. Each edit
 * goes through afterTextChanged, which cuts the text, updates the counter and pushes the text to
 * the preview. Italic and typeface choices are applied to both the edit box and the preview so
 * they stay alike. Text is shared with sibling pages through the TreasureBoxActivity host: hiding
 * the page stores it there, and showing or resuming with an empty box reads it back 300 ms later.
 * initListeners needs setupViews to have run first, because it registers on the adapter created
 * there.
 */
package com.pritarel.ilabel.ui.printer.treasurebox.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.TypefaceLibBean;
import com.pritarel.ilabel.commons.base.BaseFragment;
import com.pritarel.ilabel.ui.printer.treasurebox.TreasureBoxActivity;
import com.pritarel.ilabel.ui.printer.treasurebox.TreasureBoxPage;
import com.pritarel.ilabel.ui.printer.treasurebox.activity.TypefaceLibActivity;
import com.pritarel.ilabel.ui.printer.treasurebox.adapter.TypefaceAdapter;
import com.pritarel.ilabel.util.FileUtils;
import com.pritarel.ilabel.util.AppUtils;
import com.pritarel.ilabel.util.KeyboardUtils;
import com.pritarel.ilabel.util.ToastUtils;
import com.pritarel.ilabel.util.ViewUtils;
import com.pritarel.ilabel.widget.treasurebox.CustomEditText;
import com.pritarel.ilabel.widget.treasurebox.OrientationTextView;

import app.ui.binding.FragmentHorizontalTextBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 横排文本片段
 */
public class HorizontalTextFragment extends BaseFragment<FragmentHorizontalTextBinding> implements TextWatcher, TreasureBoxPage {

    // 正常文字输入框
    CustomEditText contentEditText;
    // 输入字数提醒
    TextView inputCountText;
    // 正常文字预览文字（支持竖向渲染）
    OrientationTextView previewText;

    // 收起展开区域按钮
    ImageView hideExpandButton;

    // 底部功能按钮栏
    LinearLayout bottomBar;
    // 字体按钮
    ImageView fontButton;
    // 斜体按钮
    AppCompatCheckBox tiltCheckBox;
    // 竖向排版按钮
    RadioGroup orientationGroup;

    // 收起展开字体区域
    NestedScrollView expandScrollView;
    // 字体区域
    LinearLayout fontExpandBar;
    // 下划线区域
    LinearLayout underlineBar;
    // 文字对齐区域
    LinearLayout alignBar;
    // 当前字库文件名称
    TextView typefaceNameText;
    // 字体标签
    RelativeLayout fontExpandLayout;
    // 字库列表
    RecyclerView typefaceRecycler;
    // 字库按钮
    TextView typefaceLibButton;

    // 常规字体适配器
    private TypefaceAdapter typefaceAdapter;
    // 字库列表数据
    private List<TypefaceLibBean> typefaceList = new ArrayList<>();

    // 抖动动画
    private TranslateAnimation shakeAnimation;
    /**
     * True when the last typeface pick loaded a font file from disk; updateFontIcon reads it to
     * choose the font button icon.
     */
    private boolean customFontSelected = false;

    // 创建一个新的水平文本片段实例，并初始化传递给 Fragment 的参数。
    public static HorizontalTextFragment newInstance() {
        HorizontalTextFragment fragment = new HorizontalTextFragment();
        Bundle args = new Bundle();
        // The argument bundle is empty, but it is set so the fragment carries a bundle anyway.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any shake on the counter and drops the cached animation, so shakeView builds a new
        // one if it runs again.
        cancelShake(inputCountText);
    }

    /**
     * 绑定布局中的输入区、预览区和排版控制按钮引用。
     */
    @Override
    public void initViews() {
        contentEditText = binding.etHorizontalContent;
        inputCountText = binding.tvHorizontalInputNumber;
        previewText = binding.vtvHorizontalPreview;

        hideExpandButton = binding.ivHorizontalHideExpandBar;
        bottomBar = binding.llHorizontalBottomBar;
        fontButton = binding.ivHorizontalToolBarFont;
        tiltCheckBox = binding.cbHorizontalToolBarTilt;
        orientationGroup = binding.rgHorizontalToolBarOrientation;

        expandScrollView = binding.includeTrboxFontBottom.svConventionalExpandBar;
        fontExpandBar = binding.includeTrboxFontBottom.llConventionalExpandBarFont;
        underlineBar = binding.includeTrboxFontBottom.llConventionalExpandBarUnderline;
        alignBar = binding.includeTrboxFontBottom.llConventionalExpandBarAlign;
        typefaceNameText = binding.includeTrboxFontBottom.tvConventionalExpandBarFont;
        fontExpandLayout = binding.includeTrboxFontBottom.rlConventionalExpandBarFont;
        typefaceRecycler = binding.includeTrboxFontBottom.rvConventionalExpandBarFontSelect;
        typefaceLibButton = binding.includeTrboxFontBottom.tvConventionalExpandBarTypefaceLib;
    }

    /**
     * 初始化编辑区、字库列表和预览区的默认样式。
     */
    @Override
    public void setupViews() {
        previewText.setContentText(getTrimmedText(contentEditText));

        typefaceList.clear();
        // The same list object is refilled here and in onActivityResult, rather than replaced with
        // a new one.
        typefaceList.addAll(AppUtils.getTypefaceLibs(activity));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        typefaceRecycler.setLayoutManager(linearLayoutManager);
        typefaceAdapter = new TypefaceAdapter();
        typefaceAdapter.setItems(typefaceList);
        typefaceRecycler.setAdapter(typefaceAdapter);

        // 调整相应底部按钮的状态
        fontExpandLayout.setVisibility(View.GONE);
        typefaceNameText.setVisibility(View.GONE);
    }

    /**
     * 绑定按钮与输入事件，并处理展开面板、字体选择和键盘状态联动。
     */
    @Override
    public void initListeners() {
        // 收起展开字体区域
        hideExpandButton.setOnClickListener(this::hideExpandBar);

        // 字体按钮
        fontButton.setOnClickListener(this::toggleFontPanel);
        // 字库按钮
        typefaceLibButton.setOnClickListener(this::openTypefaceLib);

        // 文字输入框
        contentEditText.addTextChangedListener(this);

        // 斜体按钮
        tiltCheckBox.setOnCheckedChangeListener(this::onItalicChanged);
        // 排版按钮
        orientationGroup.setOnCheckedChangeListener(this::onOrientationChanged);

        // 字体样式
        typefaceAdapter.setOnTypefaceClickListener(this::onTypefaceSelected);

        // While the soft keyboard is up, the collapse button is shown but disabled and the bottom
        // bar is disabled. Once the keyboard is down, the collapse button is hidden and both are
        // enabled again. The null check skips the update if the button field is unset.
        KeyboardUtils.with(activity).setKeyboardListener(new KeyboardUtils.KeyboardListener() {
            @Override
            public void onKeyboardShown() {
                if (hideExpandButton != null) {
                    hideExpandButton.setVisibility(View.VISIBLE);
                    ViewUtils.setViewEnabled(hideExpandButton, false);
                    // 设置底部按钮栏的显示
                    ViewUtils.setViewEnabled(bottomBar, false);
                    bottomBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onKeyboardHidden() {
                if (hideExpandButton != null) {
                    hideExpandButton.setVisibility(View.GONE);
                    ViewUtils.setViewEnabled(hideExpandButton, true);
                    // 设置底部按钮栏的显示
                    ViewUtils.setViewEnabled(bottomBar, true);
                    bottomBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // ==================== TextWatcher 实现方法 ====================

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 无需实现
    }

    /**
     * Left empty; all handling happens in afterTextChanged, once the edit is complete.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The watcher detaches itself first. Otherwise the setText below would call
        // afterTextChanged again, which would call setText again, without end.
        contentEditText.removeTextChangedListener(this);

        String sequence = s.toString();
        int textLength = sequence.length();
        // The check uses >=, so exactly 30 characters already warns: with 30 characters the text
        // is kept, but the counter shakes, a toast shows and the counter turns red. With 32
        // characters, the text is cut to its first 30 and the counter reads 30/30.
        if (textLength >= 30) {
            sequence = sequence.substring(0, 30);
            textLength = 30;
            shakeView(inputCountText);
            ToastUtils.show(activity, String.format(getString(R.string.txt_treasure_box_total_num_hint), 30));
            inputCountText.setTextColor(ContextCompat.getColor(activity, R.color.color_E35754));
        } else {
            inputCountText.setTextColor(ContextCompat.getColor(activity, R.color.black));
        }

        inputCountText.setText(String.format("%s/30", textLength));
        contentEditText.setText(sequence);
        // The text is written back and the cursor is set to its length, so after any edit, even
        // one in the middle, the cursor ends up after the last character.
        contentEditText.setSelection(textLength);

        // 更新预览
        previewText.setContentText(sequence);

        // Reattached only after the text and preview are updated, so later typing is handled
        // again.
        contentEditText.addTextChangedListener(this);
    }

    /**
     * 输入内容不为空时返回预览视图
     */
    @Override
    public View getContentView() {
        // An empty box yields null, meaning there is no content. Otherwise the preview view, not
        // the edit box, is returned as the content.
        if (TextUtils.isEmpty(contentEditText.getContent())) {
            return null;
        }
        return previewText;
    }

    /**
     * 抖动动画
     */
    private void shakeView(View view) {
        if (shakeAnimation == null) {
            // Built once and reused. It slides 80 px left and back, 100 ms per pass; with 3
            // reverse repeats that makes 4 passes, about 400 ms in all.
            shakeAnimation = new TranslateAnimation(0, -80, 0, 0);
            shakeAnimation.setInterpolator(new OvershootInterpolator());
            shakeAnimation.setDuration(100);
            shakeAnimation.setRepeatCount(3);
            shakeAnimation.setRepeatMode(Animation.REVERSE);
        }

        if (view != null) {
            // Clearing first restarts the shake from the beginning if one is still running.
            view.clearAnimation();
            view.startAnimation(shakeAnimation);
        }
    }

    /**
     * 取消抖动动画
     */
    private void cancelShake(View view) {
        if (view != null) {
            view.clearAnimation();
        }

        if (shakeAnimation != null) {
            shakeAnimation.cancel();
            shakeAnimation = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code that openTypefaceLib uses. The list is reloaded whatever the
        // result code or data, and the adapter is then redrawn from the refilled list.
        if (1001 == requestCode) {
            typefaceList.clear();
            typefaceList.addAll(AppUtils.getTypefaceLibs(activity));
            typefaceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 切换页面获取数据
        String text = getTrimmedText(contentEditText);
        // On hide, non-empty text is stored in the host; empty text leaves the host's stored text
        // untouched. On show, scheduleRestore fills the box only if it is empty. The cast requires
        // the host to be a TreasureBoxActivity.
        if (hidden) {
            if (!TextUtils.isEmpty(text)) {
                ((TreasureBoxActivity) activity).setPendingText(text);
            }
        } else {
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
     * 收起展开字体
     */
    private void hideExpandBar(View v) {
        expandScrollView.setVisibility(View.GONE);
        hideExpandButton.setVisibility(View.GONE);
        // Collapsing also closes the keyboard and every sub-panel, not just the scroll area.
        hideExpandPanels();
    }

    /**
     * 切换字体底部栏显示，并同步顶部字体按钮的选中状态。
     *
     * @param v 当前点击的控件
     */
    private void toggleFontPanel(View v) {
        // The state is read before hideExpandPanels, which always clears the selection. Reading it
        // afterwards would make every tap look like a request to open the panel.
        boolean wasSelected = fontButton.isSelected();
        hideExpandPanels();
        if (wasSelected) {
            fontButton.setSelected(false);
            hideExpandButton.setVisibility(View.GONE);
            expandScrollView.setVisibility(View.GONE);
            fontExpandBar.setVisibility(View.GONE);
        } else {
            hideExpandButton.setVisibility(View.VISIBLE);
            fontButton.setSelected(true);
            expandScrollView.setVisibility(View.VISIBLE);
            fontExpandBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏软键盘，以及字体、下划线和对齐方式等底部扩展面板。
     */
    private void hideExpandPanels() {
        // Every panel toggle goes through here, so opening the font panel also closes the keyboard
        // and the underline and align panels.
        activity.hideSoftInput();
        fontButton.setSelected(false);
        fontExpandBar.setVisibility(View.GONE);
        underlineBar.setVisibility(View.GONE);
        alignBar.setVisibility(View.GONE);
    }

    /**
     * 打开字库管理页。
     *
     * @param v 当前点击的控件
     */
    private void openTypefaceLib(View v) {
        Intent intent = new Intent(activity, TypefaceLibActivity.class);
        // This request code must match the 1001 that onActivityResult checks before reloading the
        // list.
        startActivityForResult(intent, 1001);
    }

    /**
     * 切换斜体状态，并把预览和编辑区的斜体样式保持一致。
     *
     * @param buttonView 状态按钮
     * @param isChecked  是否开启斜体
     */
    private void onItalicChanged(CompoundButton buttonView, boolean isChecked) {
        // The watcher is detached while the style changes, so afterTextChanged, which rewrites the
        // text and counter, does not run because of these calls.
        contentEditText.removeTextChangedListener(this);

        if (isChecked) {
            contentEditText.setFontItalic();
            previewText.setFontItalic();
        } else {
            contentEditText.clearFontItalic();
            previewText.clearFontItalic();
        }

        contentEditText.addTextChangedListener(this);
    }

    /**
     * 切换文字的横排或竖排显示方式。
     *
     * @param group     方向分组控件
     * @param checkedId 被选中的按钮
     */
    private void onOrientationChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the two buttons, such as -1 when the group is cleared, leaves
        // the preview orientation as it is.
        switch (checkedId) {
            case R.id.rb_horizontal_tool_bar_horizontal:
                // 横向
                previewText.setTextOrientation(LinearLayout.HORIZONTAL);
                break;
            case R.id.rb_horizontal_tool_bar_vertical:
                // 竖向
                previewText.setTextOrientation(LinearLayout.VERTICAL);
                break;
        }
    }

    /**
     * 切换当前展示字库，并将选中的 typeface 同时应用到输入框与预览区域。
     *
     * @param v    当前点击的控件
     * @param pos  字库下标
     * @param item 当前点击的字库
     */
    private void onTypefaceSelected(View v, int pos, TypefaceLibBean item) {
        typefaceAdapter.setSelectedPosition(pos);
        // setSelectedPosition does not redraw, so the whole list is notified to move the tick.
        typefaceAdapter.notifyDataSetChanged();

        Typeface tf;
        // A font file is used only when the bean has a non-empty local path and that file exists.
        // Otherwise the system default typeface is applied and the flag is cleared, which switches
        // the font icon back to normal.
        if (!TextUtils.isEmpty(item.getLocalPath()) && FileUtils.isFileExists(item.getLocalPath())) {
            customFontSelected = true;
            tf = Typeface.createFromFile(item.getLocalPath());
        } else {
            customFontSelected = false;
            tf = Typeface.DEFAULT;
        }
        contentEditText.setTypeface(tf);
        previewText.setTypeface(tf);
        updateFontIcon();
    }

    /**
     * 输入框为空时，延迟 300ms 从宿主页恢复文本。
     *
     * @param text 当前输入框文本。
     */
    private void scheduleRestore(String text) {
        if (TextUtils.isEmpty(text)) {
            // Only an empty box is filled, so text already typed is never overwritten by the
            // host's copy. The read runs 300 ms later on the fragment's handler.
            getHandler().postDelayed(this::restoreText, 300L);
        }
    }

    /**
     * 从宿主页暂存文本中恢复输入内容，并补一次最大长度兜底，避免异常文本重新灌回输入框。
     */
    private void restoreText() {
        // The host must be a TreasureBoxActivity, or this cast fails.
        String text = ((TreasureBoxActivity) activity).getPendingText();
        if (!TextUtils.isEmpty(text)) {
            int currentLen = text.length();
            // Same 30-character rule as afterTextChanged: for example, a 40-character stored text
            // comes back as its first 30, with the shake and the toast.
            if (currentLen >= 30) {
                text = text.substring(0, 30);
                currentLen = 30;
                shakeView(inputCountText);
                ToastUtils.show(activity, String.format(getString(R.string.txt_treasure_box_total_num_hint), 30));
            }
            inputCountText.setText(String.format("%s/30", currentLen));
            // The watcher stays attached, so this setText also runs afterTextChanged, which
            // recounts, colours the counter and updates the preview once more.
            contentEditText.setText(text);
            // 将光标移动到文本的末尾
            contentEditText.setSelection(currentLen);
            previewText.setContentText(text);
            contentEditText.setFocusable(true);
            contentEditText.requestFocus();
        }
    }

    /**
     * 根据当前字体选择状态同步顶端字体按钮的图标。
     */
    private void updateFontIcon() {
        // The selected icon shows only while a font file is applied; the default typeface gets the
        // normal icon.
        Drawable icon = ContextCompat.getDrawable(activity, customFontSelected ? R.mipmap.ic_box_text_word_selected : R.mipmap.ic_box_text_word_normal);
        fontButton.setImageDrawable(icon);
    }
}
