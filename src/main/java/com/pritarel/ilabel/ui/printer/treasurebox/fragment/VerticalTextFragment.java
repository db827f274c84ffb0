/*
 * Renders the typed text as a row of vertical columns, one OrientationVerticalTextView per column,
 * inside a horizontal scroll container, capped at maxLength characters. Text, size and
 * column-order changes all go through renderVerticalText, which sets characters per column to the
 * edit text width divided by lineHeight, a height measured from one rotated sample character.
 * Bold, italic and typeface changes are pushed onto the existing columns without rebuilding them.
 * When the fragment is hidden, non-empty text is stored in the host TreasureBoxActivity as pending
 * text. When it is shown again or resumed with an empty editor, that text is read back after a 300
 * ms delay.
 */
package com.pritarel.ilabel.ui.printer.treasurebox.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.VerticalTextBinding;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.TypefaceLibBean;
import com.pritarel.ilabel.commons.base.BaseFragment;
import com.pritarel.ilabel.ui.printer.treasurebox.TreasureBoxActivity;
import com.pritarel.ilabel.ui.printer.treasurebox.TreasureBoxPage;
import com.pritarel.ilabel.ui.printer.treasurebox.activity.TypefaceLibActivity;
import com.pritarel.ilabel.ui.printer.treasurebox.adapter.TypefaceAdapter;
import com.pritarel.ilabel.util.FileUtils;
import com.pritarel.ilabel.util.AppUtils;
import com.pritarel.ilabel.util.DensityUtils;
import com.pritarel.ilabel.util.KeyboardUtils;
import com.pritarel.ilabel.util.ToastUtils;
import com.pritarel.ilabel.util.ViewUtils;
import com.pritarel.ilabel.widget.treasurebox.CustomEditText;
import com.pritarel.ilabel.widget.treasurebox.NumberSeekBar;
import com.pritarel.ilabel.widget.treasurebox.OrientationVerticalTextView;

import java.util.ArrayList;
import java.util.List;

public class VerticalTextFragment extends BaseFragment<VerticalTextBinding> implements TreasureBoxPage, TextWatcher {

    CustomEditText contentEditText;
    ImageView hideExpandButton;
    LinearLayout bottomBar;
    ImageView fontToggleButton;
    AppCompatCheckBox boldCheckBox;
    AppCompatCheckBox italicCheckBox;
    NestedScrollView fontExpandScroll;
    LinearLayout fontPanel;
    NumberSeekBar fontSizeSeekBar;
    ImageView fontReduceButton;
    ImageView fontAddButton;
    RecyclerView typefaceRecyclerView;
    TextView typefaceLibButton;
    RadioGroup contentRadioGroup;
    HorizontalScrollView resultScroll;
    LinearLayout resultContainer;

    private TextView measureView;
    private boolean largeFont = false;
    private boolean customTypeface = false;
    private List<TypefaceLibBean> typefaceList = new ArrayList<>();
    private TypefaceAdapter typefaceAdapter;
    /**
     * Recomputed on every full render, so the starting value of 10 is never used to split text.
     */
    private int charsPerLine = 10;
    /**
     * Stays 0 until initData measures it, and renderVerticalText divides by it, so rendering
     * depends on that measurement having run. Column views can raise it during a render.
     */
    private int lineHeight = 0;
    private int maxLength = 500;
    /**
     * true matches the first radio button: each new column is inserted at index 0 rather than
     * appended.
     */
    private boolean reverseOrder = true;

    // Measures a single rotated character with the current font settings
    private int[] measureCharHeight() {
        // A new view is built on every call, so the measurement reflects the edit text's current
        // size and typeface. The height, index 1 of the result, is used as lineHeight. getTextSize
        // returns pixels while setTextSize expects sp, hence the pxToSp conversion.
        measureView = new TextView(getContext());
        measureView.setTextColor(Color.BLACK);
        measureView.setTextSize(DensityUtils.pxToSp(activity, contentEditText.getTextSize()));
        measureView.setGravity(Gravity.CENTER_HORIZONTAL);
        measureView.setTypeface(contentEditText.getTypeface());
        measureView.setRotation(-90);
        measureView.setText("深");
        return ViewUtils.measureView(measureView);
    }

    private void restoreSavedContent() {
        TreasureBoxActivity host = (TreasureBoxActivity) this.activity;
        // Pending text is written by onHiddenChanged when this page was last hidden.
        String savedText = host.getPendingText();
        if (!TextUtils.isEmpty(savedText)) {
            // A text of exactly maxLength characters also shows the limit toast, although
            // substring leaves it unchanged.
            if (savedText.length() >= maxLength) {
                savedText = savedText.substring(0, maxLength);
                ToastUtils.show(this.activity, String.format(
                        getString(R.string.txt_treasure_box_total_num_hint), maxLength));
            }
            // setText also fires afterTextChanged, which renders once; the explicit call below
            // renders again with the same text.
            contentEditText.setText(savedText);
            renderVerticalText(savedText, true);
            contentEditText.setSelection(savedText.length());
            contentEditText.setFocusable(true);
            contentEditText.requestFocus();
        }
    }

    private void onContentOrderChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb1_vertical_content) {
            reverseOrder = true;
        } else if (checkedId == R.id.rb2_vertical_content) {
            reverseOrder = false;
        }
        renderVerticalText(contentEditText.getContent(), true);
    }

    private void toggleFontPanel(View view) {
        activity.hideSoftInput();
        // The button's selected state is the only record of whether the panel is open, so it is
        // flipped together with the three views' visibility.
        if (fontToggleButton.isSelected()) {
            fontToggleButton.setSelected(false);
            hideExpandButton.setVisibility(View.GONE);
            fontExpandScroll.setVisibility(View.GONE);
            fontPanel.setVisibility(View.GONE);
            return;
        }
        hideExpandButton.setVisibility(View.VISIBLE);
        fontToggleButton.setSelected(true);
        fontExpandScroll.setVisibility(View.VISIBLE);
        fontPanel.setVisibility(View.VISIBLE);
    }

    private void onBoldChanged(CompoundButton button, boolean checked) {
        if (checked) {
            contentEditText.setFontBold();
        } else {
            contentEditText.clearFontBold();
        }
        // Only the existing columns get the new style; they are not rebuilt, so characters per
        // column stays as it was.
        updateTextStyle(contentEditText.getCustomTypefaceStyle());
    }

    private void onItalicChanged(CompoundButton button, boolean checked) {
        if (checked) {
            contentEditText.setFontItalic();
        } else {
            contentEditText.clearFontItalic();
        }
        updateTextStyle(contentEditText.getCustomTypefaceStyle());
    }

    private void collapseFontPanel(View view) {
        fontToggleButton.setSelected(false);
        fontExpandScroll.setVisibility(View.GONE);
        hideExpandButton.setVisibility(View.GONE);
        fontPanel.setVisibility(View.GONE);
        activity.hideSoftInput();
    }

    private void decreaseFontSize(View view) {
        int progress = fontSizeSeekBar.getProgress();
        if (progress > 0) {
            // The guard plus Math.max keep progress at 0 or above, for example progress 1 becomes
            // 0 and progress 0 does nothing.
            fontSizeSeekBar.setProgress(Math.max(progress - 1, 0));
        }
    }

    private void increaseFontSize(View view) {
        int progress = fontSizeSeekBar.getProgress();
        // Mirrors the decrease: progress never goes past getMax, so at the maximum a click is
        // ignored.
        if (progress < fontSizeSeekBar.getMax()) {
            fontSizeSeekBar.setProgress(Math.min(progress + 1, fontSizeSeekBar.getMax()));
        }
    }

    private void applyFontSize(int size) {
        // Both icons compare against fixed sizes: at 20 the reduce icon is normal and the add icon
        // selected, at 100 add is normal, and between the two both are selected.
        fontReduceButton.setImageDrawable(ContextCompat.getDrawable(activity, size > 20 ? R.mipmap.ic_font_reduce_selected : R.mipmap.ic_font_reduce_normal));
        fontAddButton.setImageDrawable(ContextCompat.getDrawable(activity, size < 100 ? R.mipmap.ic_font_add_selected : R.mipmap.ic_font_add_normal));
        // Order matters: the size is set before measuring so lineHeight reflects it, and
        // lineHeight is updated before rendering because characters per column is derived from it.
        contentEditText.setTextSize(size);
        lineHeight = measureCharHeight()[1];
        renderVerticalText(contentEditText.getContent(), true);
        // largeFont is set after the render and only feeds the toolbar icon in updateFontIcon.
        largeFont = size > 20;
        updateFontIcon();
    }

    private void onTypefaceSelected(View view, int position, TypefaceLibBean bean) {
        typefaceAdapter.setSelectedPosition(position);
        typefaceAdapter.notifyDataSetChanged();
        Typeface typeface;
        // A font file is used only if the bean has a non-empty local path that exists on disk;
        // otherwise the default typeface is applied and customTypeface is cleared.
        if (!TextUtils.isEmpty(bean.getLocalPath()) && FileUtils.isFileExists(bean.getLocalPath())) {
            customTypeface = true;
            typeface = Typeface.createFromFile(bean.getLocalPath());
        } else {
            customTypeface = false;
            typeface = Typeface.DEFAULT;
        }
        contentEditText.setTypeface(typeface);
        // Existing columns are retyped in place; lineHeight is not re-measured here.
        applyTypefaceToResults(typeface);
        updateFontIcon();
    }

    private void openTypefaceLib(View view) {
        // The request code 1001 is the one onActivityResult checks to reload the typeface list.
        startActivityForResult(new Intent(activity, TypefaceLibActivity.class), 1001);
    }

    public static VerticalTextFragment newInstance() {
        VerticalTextFragment fragment = new VerticalTextFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private void restoreIfEmpty(String text) {
        if (TextUtils.isEmpty(text)) {
            // Runs only when the editor is empty, so text already being edited is never
            // overwritten by the pending text.
            getHandler().postDelayed(() -> restoreSavedContent(), 300L);
        }
    }

    // Splits the text into vertical columns of charsPerLine characters each
    private void renderVerticalText(String text, boolean shouldRender) {
        // An empty text or an unmeasured (zero-width) editor clears every column. This check comes
        // before shouldRender, so a false flag still clears the columns for empty input and leaves
        // them untouched otherwise.
        if (TextUtils.isEmpty(text) || contentEditText == null || contentEditText.getWidth() == 0) {
            resultContainer.removeAllViews();
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (!shouldRender) {
            return;
        }
        resultContainer.removeAllViews();
        // Example: a 600 px wide editor with lineHeight 60 gives 10 characters per column.
        charsPerLine = contentEditText.getWidth() / lineHeight;
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            sb.append(chars[i]);
            // A column is emitted each time charsPerLine characters have been collected. With 25
            // characters and 10 per column this gives columns of 10, 10 and then 5 from the
            // remainder below.
            if ((i + 1) % charsPerLine == 0) {
                OrientationVerticalTextView view = new OrientationVerticalTextView(activity);
                view.setShowTextStyle(contentEditText.getTextSize(), contentEditText.getTypeface(), lineHeight, contentEditText.getCustomTypefaceStyle());
                view.setContentText(sb.toString());
                // Index 0 prepends, so in reverse order the first chunk ends up rightmost; -1
                // appends in reading order.
                resultContainer.addView(view, reverseOrder ? 0 : -1);
                // lineHeight only grows during a pass, so later columns in this pass and the next
                // charsPerLine calculation use the tallest height seen so far.
                if (lineHeight < view.getMaxNeedHeight()) {
                    lineHeight = view.getMaxNeedHeight();
                }
                sb.setLength(0);
            }
        }
        // Handles the last, shorter column, which the loop skips unless the length is an exact
        // multiple of charsPerLine.
        if (!TextUtils.isEmpty(sb.toString())) {
            OrientationVerticalTextView view = new OrientationVerticalTextView(activity);
            view.setShowTextStyle(contentEditText.getTextSize(), contentEditText.getTypeface(), lineHeight, contentEditText.getCustomTypefaceStyle());
            view.setContentText(sb.toString());
            if (lineHeight < view.getMaxNeedHeight()) {
                lineHeight = view.getMaxNeedHeight();
            }
            resultContainer.addView(view, reverseOrder ? 0 : -1);
        }
        // Posted to the scroll view's queue, so it runs after the columns are added. Reverse order
        // scrolls to x 0; otherwise it scrolls to the container width, its far end.
        resultScroll.post(() -> resultScroll.scrollTo(reverseOrder ? 0 : resultContainer.getWidth(), 0));
    }

    private void updateTextStyle(int style) {
        if (resultContainer == null || resultContainer.getChildCount() == 0) {
            return;
        }
        for (int i = 0; i < resultContainer.getChildCount(); i++) {
            ((OrientationVerticalTextView) resultContainer.getChildAt(i)).setCustomTypefaceStyle(style);
        }
    }

    private void updateFontIcon() {
        Drawable drawable = ContextCompat.getDrawable(activity,
                (largeFont || customTypeface) ? R.mipmap.ic_box_text_word_selected : R.mipmap.ic_box_text_word_normal);
        fontToggleButton.setImageDrawable(drawable);
    }

    private void applyTypefaceToResults(Typeface typeface) {
        if (resultContainer == null || resultContainer.getChildCount() == 0) {
            return;
        }
        for (int i = 0; i < resultContainer.getChildCount(); i++) {
            ((OrientationVerticalTextView) resultContainer.getChildAt(i)).setTypeface(typeface);
        }
    }

    @Override
    public void bindViews() {
        contentEditText = binding.etVerticalContent;
        hideExpandButton = binding.ivVerticalHideExpandBar;
        bottomBar = binding.llVerticalBottomBar;
        fontToggleButton = binding.ivVerticalToolBarFont;
        boldCheckBox = binding.cbVerticalToolBarBold;
        italicCheckBox = binding.cbVerticalToolBarTilt;
        // These views come from an included bottom-bar layout, reached through the nested
        // includeTrboxFontBottom binding.
        fontExpandScroll = binding.includeTrboxFontBottom.svConventionalExpandBar;
        fontPanel = binding.includeTrboxFontBottom.llConventionalExpandBarFont;
        fontSizeSeekBar = binding.includeTrboxFontBottom.sbConventionalExpandBarFont;
        fontReduceButton = binding.includeTrboxFontBottom.ivConventionalExpandBarFontReduce;
        fontAddButton = binding.includeTrboxFontBottom.ivConventionalExpandBarFontAdd;
        typefaceRecyclerView = binding.includeTrboxFontBottom.rvConventionalExpandBarFontSelect;
        typefaceLibButton = binding.includeTrboxFontBottom.tvConventionalExpandBarTypefaceLib;
        contentRadioGroup = binding.rgVerticalContent;
        resultScroll = binding.hsvVerticalTextResultContainer;
        resultContainer = binding.llVerticalTextResultContainer;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The listener is detached while handling and reattached at the end. Only the rendered
        // copy is cut to maxLength; the Editable itself is not changed here.
        contentEditText.removeTextChangedListener(this);
        String text = s.toString();
        if (text.length() >= maxLength) {
            text = text.substring(0, maxLength);
            ToastUtils.show(activity, String.format(
                    getString(R.string.txt_treasure_box_total_num_hint), maxLength));
        }
        renderVerticalText(text, true);
        contentEditText.addTextChangedListener(this);
    }

    @Override
    public View getContentView() {
        // Returns null when there is no content; otherwise it returns the column container itself,
        // not a copy.
        if (TextUtils.isEmpty(contentEditText.getContent())) {
            return null;
        }
        return resultContainer;
    }

    @Override
    public void initListeners() {
        contentEditText.addTextChangedListener(this);
        contentRadioGroup.setOnCheckedChangeListener((group, checkedId) -> onContentOrderChanged(group, checkedId));
        fontToggleButton.setOnClickListener(view -> toggleFontPanel(view));
        boldCheckBox.setOnCheckedChangeListener((button, checked) -> onBoldChanged(button, checked));
        italicCheckBox.setOnCheckedChangeListener((button, checked) -> onItalicChanged(button, checked));
        hideExpandButton.setOnClickListener(view -> collapseFontPanel(view));
        fontReduceButton.setOnClickListener(view -> decreaseFontSize(view));
        fontAddButton.setOnClickListener(view -> increaseFontSize(view));
        fontSizeSeekBar.setNumChangeListener(size -> applyFontSize(size));
        // typefaceAdapter is created in initData, so this line needs initData to have run first.
        typefaceAdapter.setOnTypefaceClickListener((view, position, bean) -> onTypefaceSelected(view, position, bean));
        KeyboardUtils.with(activity).setKeyboardListener(new KeyboardUtils.KeyboardListener() {
            @Override
            public void onKeyboardShown() {
                // While the keyboard is up, the hide button is shown and both it and the bottom
                // bar are disabled; hiding the keyboard reverses this. The bottom bar stays
                // visible in both cases.
                if (hideExpandButton != null) {
                    hideExpandButton.setVisibility(View.VISIBLE);
                    ViewUtils.setViewEnabled(bottomBar, false);
                    ViewUtils.setViewEnabled(hideExpandButton, false);
                    bottomBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onKeyboardHidden() {
                if (hideExpandButton != null) {
                    hideExpandButton.setVisibility(View.GONE);
                    ViewUtils.setViewEnabled(bottomBar, true);
                    ViewUtils.setViewEnabled(hideExpandButton, true);
                    bottomBar.setVisibility(View.VISIBLE);
                }
            }
        });
        typefaceLibButton.setOnClickListener(view -> openTypefaceLib(view));
    }

    @Override
    public void initData() {
        // Measured before rendering, because renderVerticalText divides the editor width by
        // lineHeight.
        lineHeight = measureCharHeight()[1];
        // Starting font progress is 20.
        fontSizeSeekBar.setProgress(20);
        renderVerticalText(getTrimmedText(contentEditText), true);
        typefaceList.clear();
        typefaceList.addAll(AppUtils.getTypefaceLibs(activity));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        typefaceRecyclerView.setLayoutManager(layoutManager);
        typefaceAdapter = new TypefaceAdapter();
        typefaceAdapter.setItems(typefaceList);
        typefaceRecyclerView.setAdapter(typefaceAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded for this request code whatever the result code, so fonts added in
        // the library screen appear even without an OK result.
        if (1001 == requestCode) {
            typefaceList.clear();
            typefaceList.addAll(AppUtils.getTypefaceLibs(activity));
            typefaceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        String text = getTrimmedText(contentEditText);
        // Hiding saves non-empty text to the host for restoreSavedContent; showing again restores
        // it only if the editor is empty.
        if (hidden) {
            if (!TextUtils.isEmpty(text)) {
                ((TreasureBoxActivity) activity).setPendingText(text);
            }
        } else {
            restoreIfEmpty(text);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same delayed restore as when the page is shown again.
        restoreIfEmpty(getTrimmedText(contentEditText));
    }
}
