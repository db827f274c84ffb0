/*
 * Edits the text for one label page: a custom edit field plus a bottom toolbar. On that toolbar,
 * the bold, italic and strike check boxes restyle the text at once. The font, underline and align
 * icons each open their own panel inside one shared expandable scroll area, one panel at a time.
 * Panel choices go straight to the edit field and are also recorded in flags that decide whether
 * the font and align icons show their selected image. When the page is hidden, its text is parked
 * in the hosting TreasureBoxActivity. It is read back 300 ms after the page is shown or resumed
 * with an empty field.
 */
package com.pritarel.ilabel.ui.printer.treasurebox.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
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

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.TypefaceLibBean;
import com.pritarel.ilabel.commons.base.BaseFragment;
import com.pritarel.ilabel.ui.printer.treasurebox.TreasureBoxActivity;
import com.pritarel.ilabel.ui.printer.treasurebox.TreasureBoxPage;
import com.pritarel.ilabel.ui.printer.treasurebox.activity.TypefaceLibActivity;
import com.pritarel.ilabel.ui.printer.treasurebox.adapter.LineSpacingAdapter;
import com.pritarel.ilabel.ui.printer.treasurebox.adapter.TypefaceAdapter;
import com.pritarel.ilabel.util.FileUtils;
import com.pritarel.ilabel.util.AppUtils;
import com.pritarel.ilabel.util.KeyboardUtils;
import com.pritarel.ilabel.util.ViewUtils;
import com.pritarel.ilabel.widget.treasurebox.CustomEditText;
import com.pritarel.ilabel.widget.treasurebox.NumberSeekBar;
import com.pritarel.ilabel.widget.treasurebox.ToggleRadioButton;

import app.ui.binding.ConventionalTextBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 普通文字 Fragment
 */
public class ConventionalTextFragment extends BaseFragment<ConventionalTextBinding> implements TreasureBoxPage {

    ImageView alignToolIcon;
    private TypefaceAdapter typefaceAdapter;
    private LineSpacingAdapter lineSpacingAdapter;
    ImageView fontAddIcon;
    RecyclerView fontSelectList;
    TextView typefaceLibText;
    RadioGroup underlineGroup;

    ToggleRadioButton underlineSolidRadio;
    ToggleRadioButton underlineDottedRadio;
    ToggleRadioButton underlineWavyRadio;

    RadioGroup alignGroup;
    ImageView indentLeftIcon;
    ImageView indentRightIcon;
    RecyclerView lineSpacingList;

    CustomEditText contentEdit;
    ImageView hideExpandIcon;
    LinearLayout bottomBar;
    ImageView fontToolIcon;
    AppCompatCheckBox boldCheck;

    AppCompatCheckBox italicCheck;
    ImageView underlineToolIcon;
    AppCompatCheckBox strikeCheck;

    NestedScrollView expandScroll;
    LinearLayout fontPanel;
    LinearLayout underlinePanel;
    LinearLayout alignPanel;
    NumberSeekBar fontSizeSeekBar;
    ImageView fontReduceIcon;

    /**
     * Each flag records that one setting differs from its default. updateFontIcon reads the first
     * two and updateAlignIcon the last three, so a tool icon stays highlighted while any of its
     * flags is true.
     */
    private boolean largeFont = false;
    private boolean typefaceActive = false;
    private boolean alignActive = false;
    private boolean indentActive = false;
    private boolean lineSpacingActive = false;

    /**
     * Backing data for the typeface and line-spacing adapters, filled in loadData; typefaceLibs is
     * refilled when the typeface library screen returns.
     */
    private List<TypefaceLibBean> typefaceLibs = new ArrayList<>();
    private List<String> lineSpacingOptions = new ArrayList<>();

    public static ConventionalTextFragment newInstance() {
        ConventionalTextFragment fragment = new ConventionalTextFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View getContentView() {
        String content = contentEdit.getContent();
        if (TextUtils.isEmpty(content)) return null;
        return contentEdit;
    }

    @Override
    public void bindViews() {
        contentEdit = binding.etConventionalContent;
        hideExpandIcon = binding.ivConventionalHideExpandBar;
        bottomBar = binding.llConventionalBottomBar;
        fontToolIcon = binding.ivConventionalToolBarFont;
        boldCheck = binding.cbConventionalToolBarBold;
        italicCheck = binding.cbConventionalToolBarTilt;
        underlineToolIcon = binding.ivConventionalToolBarUnderline;
        strikeCheck = binding.cbConventionalToolBarLine;
        alignToolIcon = binding.ivConventionalToolBarAlign;

        // From here on the views come from the included bottom layout that holds the expand area
        // and its three panels.
        expandScroll = binding.includeTrboxFontBottom.svConventionalExpandBar;
        fontPanel = binding.includeTrboxFontBottom.llConventionalExpandBarFont;
        underlinePanel = binding.includeTrboxFontBottom.llConventionalExpandBarUnderline;
        alignPanel = binding.includeTrboxFontBottom.llConventionalExpandBarAlign;

        fontSizeSeekBar = binding.includeTrboxFontBottom.sbConventionalExpandBarFont;
        fontReduceIcon = binding.includeTrboxFontBottom.ivConventionalExpandBarFontReduce;
        fontAddIcon = binding.includeTrboxFontBottom.ivConventionalExpandBarFontAdd;
        fontSelectList = binding.includeTrboxFontBottom.rvConventionalExpandBarFontSelect;
        typefaceLibText = binding.includeTrboxFontBottom.tvConventionalExpandBarTypefaceLib;

        underlineGroup = binding.includeTrboxFontBottom.rgConventionalExpandBarUnderline;
        underlineSolidRadio = binding.includeTrboxFontBottom.rbConventionalExpandBarUnderlineSolid;
        underlineDottedRadio = binding.includeTrboxFontBottom.rbConventionalExpandBarUnderlineDotted;
        underlineWavyRadio = binding.includeTrboxFontBottom.rbConventionalExpandBarUnderlineWavy;

        alignGroup = binding.includeTrboxFontBottom.rgConventionalExpandBarAlign;
        indentLeftIcon = binding.includeTrboxFontBottom.ivConventionalExpandBarIndentLeft;
        indentRightIcon = binding.includeTrboxFontBottom.ivConventionalExpandBarIndentRight;
        lineSpacingList = binding.includeTrboxFontBottom.rvConventionalExpandBarLineSpacing;
    }

    @Override
    public void initListeners() {
        contentEdit.setOnClickListener(v -> onEditTextClicked(v));
        fontToolIcon.setOnClickListener(v -> onFontToolClicked(v));
        boldCheck.setOnCheckedChangeListener((v, checked) -> onBoldToggled(v, checked));
        italicCheck.setOnCheckedChangeListener((v, checked) -> onItalicToggled(v, checked));
        underlineToolIcon.setOnClickListener(v -> onUnderlineToolClicked(v));
        strikeCheck.setOnCheckedChangeListener((v, checked) -> onStrikeToggled(v, checked));
        alignToolIcon.setOnClickListener(v -> onAlignToolClicked(v));
        hideExpandIcon.setOnClickListener(v -> onHideExpandClicked(v));
        fontReduceIcon.setOnClickListener(v -> onFontReduceClicked(v));
        fontAddIcon.setOnClickListener(v -> onFontAddClicked(v));

        fontSizeSeekBar.setNumChangeListener(val -> onFontSizeChanged(val));

        typefaceAdapter.setOnTypefaceClickListener((v, pos, bean) -> onTypefaceSelected(v, pos, bean));
        typefaceLibText.setOnClickListener(v -> openTypefaceLibrary(v));

        underlineGroup.setOnCheckedChangeListener((g, id) -> onUnderlineChanged(g, id));
        alignGroup.setOnCheckedChangeListener((g, id) -> onAlignChanged(g, id));

        indentLeftIcon.setOnClickListener(v -> onIndentLeftClicked(v));
        indentRightIcon.setOnClickListener(v -> onIndentRightClicked(v));

        lineSpacingAdapter.setOnLineSpacingClickListener((v, pos, item) -> onLineSpacingSelected(v, pos, item));

        // While the keyboard is up, the expand area is closed and the toolbar stays visible but
        // disabled. Hiding the keyboard re-enables it and hides the collapse icon again.
        KeyboardUtils.with(activity).setKeyboardListener(new KeyboardUtils.KeyboardListener() {
            @Override
            public void onKeyboardHidden() {
                if (hideExpandIcon != null) {
                    hideExpandIcon.setVisibility(View.GONE);
                    ViewUtils.setViewEnabled(hideExpandIcon, true);
                    ViewUtils.setViewEnabled(bottomBar, true);
                    bottomBar.setVisibility(View.VISIBLE);
                    // Undoes any upward shift applied in onKeyboardShown.
                    contentEdit.setTranslationY(0.0f);
                }
            }

            @Override
            public void onKeyboardShown() {
                if (expandScroll != null) {
                    expandScroll.setVisibility(View.GONE);
                }
                if (hideExpandIcon != null) {
                    hideExpandIcon.setVisibility(View.VISIBLE);
                    ViewUtils.setViewEnabled(hideExpandIcon, false);
                    ViewUtils.setViewEnabled(bottomBar, false);
                    bottomBar.setVisibility(View.VISIBLE);
                    Rect rect = new Rect();
                    contentEdit.getFocusedRect(rect);

                    // Worked example: a focused rectangle bottom of 900 with the scroll view
                    // scrolled by 100 gives 800. A toolbar top of 700 with no translation gives
                    // 700, so the edit field is lifted by 100 pixels. When the rectangle already
                    // ends above the toolbar, no shift is applied.
                    int contentYOnFragment = rect.bottom - binding.bslConventional.getScrollY();
                    int visibleBottom = (int) (bottomBar.getTop() + bottomBar.getTranslationY());

                    if (contentYOnFragment > visibleBottom) {
                        int offset = contentYOnFragment - visibleBottom;
                        contentEdit.setTranslationY(-offset);
                    }
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Clearing first keeps repeated loads from stacking duplicate typeface entries.
        typefaceLibs.clear();
        typefaceLibs.addAll(AppUtils.getTypefaceLibs(activity));

        lineSpacingOptions.addAll(new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.text_edit_line_spacing))));

        // Typefaces scroll vertically and line-spacing options horizontally. Each adapter is
        // created here, before initListeners attaches its click listener.
        LinearLayoutManager fontLayoutManager = new LinearLayoutManager(activity);
        fontSelectList.setLayoutManager(fontLayoutManager);
        typefaceAdapter = new TypefaceAdapter();
        typefaceAdapter.setItems(typefaceLibs);
        fontSelectList.setAdapter(typefaceAdapter);

        LinearLayoutManager spacingLayoutManager = new LinearLayoutManager(activity);
        spacingLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lineSpacingList.setLayoutManager(spacingLayoutManager);
        lineSpacingAdapter = new LineSpacingAdapter();
        lineSpacingAdapter.setItems(lineSpacingOptions);
        lineSpacingList.setAdapter(lineSpacingAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 matches the request code used by openTypefaceLibrary. The list is re-read whatever
        // the result code, so changes made on that screen show up on return.
        if (1001 == requestCode) {
            typefaceLibs.clear();
            typefaceLibs.addAll(AppUtils.getTypefaceLibs(activity));
            typefaceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When hiding, non-empty text is stored as the activity's pending text, and an empty field
        // leaves the stored text untouched. When shown again, a restore is scheduled only if the
        // field is empty.
        String text = getTrimmedText(contentEdit);
        if (hidden) {
            if (!TextUtils.isEmpty(text)) {
                TreasureBoxActivity act = (TreasureBoxActivity) activity;
                act.setPendingText(text);
            }
            return;
        }
        scheduleTextRestore(text);
    }

    @Override
    public void onResume() {
        super.onResume();
        scheduleTextRestore(getTrimmedText(contentEdit));
    }

    /**
     * Restores only into an empty field, so text already in the field is never overwritten. The
     * read is posted 300 ms later through the fragment's handler rather than done at once.
     */
    private void scheduleTextRestore(String text) {
        if (TextUtils.isEmpty(text)) {
            getHandler().postDelayed(() -> loadTextFromActivity(), 300L);
        }
    }

    private void updateAlignIcon() {
        boolean anyActive = alignActive || indentActive || lineSpacingActive;
        int resId = anyActive ? R.mipmap.ic_box_text_align_selected : R.mipmap.ic_box_text_align_normal;
        Drawable drawable = ContextCompat.getDrawable(activity, resId);
        alignToolIcon.setImageDrawable(drawable);
    }

    private void updateFontIcon() {
        boolean active = largeFont || typefaceActive;
        int resId = active ? R.mipmap.ic_box_text_word_selected : R.mipmap.ic_box_text_word_normal;
        Drawable drawable = ContextCompat.getDrawable(activity, resId);
        fontToolIcon.setImageDrawable(drawable);
    }

    /**
     * Also hides the soft keyboard. It does not hide expandScroll, so each caller decides whether
     * the expand area stays open.
     */
    private void hideAllPanels() {
        activity.hideSoftInput();
        fontPanel.setVisibility(View.GONE);
        underlinePanel.setVisibility(View.GONE);
        alignPanel.setVisibility(View.GONE);
    }

    /**
     * Puts the cursor at the end and focuses the field; nothing happens when the activity holds no
     * pending text.
     */
    private void loadTextFromActivity() {
        TreasureBoxActivity act = (TreasureBoxActivity) activity;
        String text = act.getPendingText();
        if (!TextUtils.isEmpty(text)) {
            contentEdit.setText(text);
            contentEdit.setSelection(text.length());
            contentEdit.setFocusable(true);
            contentEdit.requestFocus();
        }
    }

    /**
     * Shows the cursor again and drops any pending input-method composition and long press.
     */
    private void onEditTextClicked(View v) {
        contentEdit.setCursorVisible(true);
        contentEdit.clearComposingText();
        contentEdit.cancelLongPress();
    }

    /**
     * The three tool icons share one expand area. A click first hides every panel and deselects
     * the other two icons. A second click on the already selected icon then closes the area
     * instead of reopening it.
     */
    private void onFontToolClicked(View v) {
        hideAllPanels();
        underlineToolIcon.setSelected(false);
        alignToolIcon.setSelected(false);
        if (fontToolIcon.isSelected()) {
            fontToolIcon.setSelected(false);
            hideExpandIcon.setVisibility(View.GONE);
            expandScroll.setVisibility(View.GONE);
            fontPanel.setVisibility(View.GONE);
        } else {
            hideExpandIcon.setVisibility(View.VISIBLE);
            fontToolIcon.setSelected(true);
            expandScroll.setVisibility(View.VISIBLE);
            fontPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bold, italic and strike apply or clear their style on the edit field directly, with no panel
     * and no highlight flag.
     */
    private void onBoldToggled(CompoundButton btn, boolean checked) {
        if (checked) {
            contentEdit.setFontBold();
        } else {
            contentEdit.clearFontBold();
        }
    }

    private void onItalicToggled(CompoundButton btn, boolean checked) {
        if (checked) {
            contentEdit.setFontItalic();
        } else {
            contentEdit.clearFontItalic();
        }
    }

    private void onUnderlineToolClicked(View v) {
        hideAllPanels();
        fontToolIcon.setSelected(false);
        alignToolIcon.setSelected(false);
        if (underlineToolIcon.isSelected()) {
            underlineToolIcon.setSelected(false);
            hideExpandIcon.setVisibility(View.GONE);
            expandScroll.setVisibility(View.GONE);
            underlinePanel.setVisibility(View.GONE);
        } else {
            hideExpandIcon.setVisibility(View.VISIBLE);
            underlineToolIcon.setSelected(true);
            expandScroll.setVisibility(View.VISIBLE);
            underlinePanel.setVisibility(View.VISIBLE);
        }
    }

    private void onStrikeToggled(CompoundButton btn, boolean checked) {
        if (checked) {
            contentEdit.setStrikethroughLine();
        } else {
            contentEdit.clearStrikethroughLine();
        }
    }

    private void onAlignToolClicked(View v) {
        hideAllPanels();
        fontToolIcon.setSelected(false);
        underlineToolIcon.setSelected(false);
        if (alignToolIcon.isSelected()) {
            alignToolIcon.setSelected(false);
            hideExpandIcon.setVisibility(View.GONE);
            expandScroll.setVisibility(View.GONE);
            alignPanel.setVisibility(View.GONE);
        } else {
            hideExpandIcon.setVisibility(View.VISIBLE);
            alignToolIcon.setSelected(true);
            expandScroll.setVisibility(View.VISIBLE);
            alignPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes whichever panel is open and clears the selection of all three tool icons, so the next
     * tool click opens its panel fresh.
     */
    private void onHideExpandClicked(View v) {
        underlineToolIcon.setSelected(false);
        fontToolIcon.setSelected(false);
        alignToolIcon.setSelected(false);
        expandScroll.setVisibility(View.GONE);
        hideExpandIcon.setVisibility(View.GONE);
        hideAllPanels();
    }

    /**
     * Steps the seek bar down by one; for example, progress 5 becomes 4, and at progress 0 the
     * click is ignored.
     */
    private void onFontReduceClicked(View v) {
        int current = fontSizeSeekBar.getProgress();
        if (current > 0) {
            int newVal = Math.max(current - 1, 0);
            fontSizeSeekBar.setProgress(newVal);
        }
    }

    /**
     * Steps up by one but stops at getMax; at progress equal to the maximum the click is ignored.
     */
    private void onFontAddClicked(View v) {
        int current = fontSizeSeekBar.getProgress();
        if (current < fontSizeSeekBar.getMax()) {
            int newVal = Math.min(current + 1, fontSizeSeekBar.getMax());
            fontSizeSeekBar.setProgress(newVal);
        }
    }

    /**
     * Worked example: size 24 shows the selected images for both reduce and add and sets
     * largeFont, which highlights the font icon. Size 20 shows the normal reduce image and clears
     * largeFont. Size 100 shows the normal add image.
     */
    private void onFontSizeChanged(int size) {
        int resId = size > 20 ? R.mipmap.ic_font_reduce_selected : R.mipmap.ic_font_reduce_normal;
        Drawable reduceDrawable = ContextCompat.getDrawable(activity, resId);
        fontReduceIcon.setImageDrawable(reduceDrawable);

        resId = size < 100 ? R.mipmap.ic_font_add_selected : R.mipmap.ic_font_add_normal;
        Drawable addDrawable = ContextCompat.getDrawable(activity, resId);
        fontAddIcon.setImageDrawable(addDrawable);

        contentEdit.setTextSize(size);
        largeFont = size > 20;
        updateFontIcon();
    }

    /**
     * The tapped row is highlighted first. The typeface is loaded from the entry's local font file
     * only when the path is non-empty and the file exists. Otherwise Typeface.DEFAULT is used and
     * the typeface flag is cleared.
     */
    private void onTypefaceSelected(View view, int pos, TypefaceLibBean item) {
        typefaceAdapter.setSelectedPosition(pos);
        typefaceAdapter.notifyDataSetChanged();
        Typeface typeface;
        if (!TextUtils.isEmpty(item.getLocalPath()) && FileUtils.isFileExists(item.getLocalPath())) {
            typefaceActive = true;
            typeface = Typeface.createFromFile(item.getLocalPath());
        } else {
            typefaceActive = false;
            typeface = Typeface.DEFAULT;
        }
        contentEdit.setTypeface(typeface);
        updateFontIcon();
    }

    private void openTypefaceLibrary(View v) {
        Intent intent = new Intent(activity, TypefaceLibActivity.class);
        startActivityForResult(intent, 1001);
    }

    /**
     * A checkedId of -1 means no button in the group is checked, which clears the underline. For a
     * real id, the button's isChecked is tested again before its style is applied, and the
     * underline icon is highlighted only when a style was applied.
     */
    private void onUnderlineChanged(RadioGroup group, int checkedId) {
        boolean active = false;
        switch (checkedId) {
            case -1: // no option checked
                contentEdit.clearUnderline();
                break;
            case R.id.rb_conventional_expand_bar_underline_dotted:
                if (underlineDottedRadio.isChecked()) {
                    contentEdit.setUnderlineDotted();
                    active = true;
                }
                break;
            case R.id.rb_conventional_expand_bar_underline_solid:
                if (underlineSolidRadio.isChecked()) {
                    contentEdit.setUnderlineSolid();
                    active = true;
                }
                break;
            case R.id.rb_conventional_expand_bar_underline_wavy:
                if (underlineWavyRadio.isChecked()) {
                    contentEdit.setUnderlineWavy();
                    active = true;
                }
                break;
        }
        int resId = active ? R.mipmap.ic_box_text_underline_selected : R.mipmap.ic_box_text_underline_normal;
        Drawable drawable = ContextCompat.getDrawable(activity, resId);
        underlineToolIcon.setImageDrawable(drawable);
    }

    /**
     * Left alignment and any unlisted id use Gravity.START; only center and right count as
     * non-default for the align icon.
     */
    private void onAlignChanged(RadioGroup group, int checkedId) {
        int gravity = Gravity.START;
        switch (checkedId) {
            case R.id.rb_conventional_expand_bar_align_center:
                gravity = Gravity.CENTER;
                alignActive = true;
                break;
            case R.id.rb_conventional_expand_bar_align_left:
                gravity = Gravity.START;
                alignActive = false;
                break;
            case R.id.rb_conventional_expand_bar_align_right:
                gravity = Gravity.END;
                alignActive = true;
                break;
        }
        contentEdit.setGravity(gravity);
        updateAlignIcon();
    }

    /**
     * Indent counts as active while the edit field's left padding is above zero after the call.
     */
    private void onIndentLeftClicked(View v) {
        contentEdit.setIndentLeft();
        indentActive = contentEdit.getPaddingLeft() > 0;
        updateAlignIcon();
    }

    private void onIndentRightClicked(View v) {
        contentEdit.setIndentRight();
        indentActive = contentEdit.getPaddingLeft() > 0;
        updateAlignIcon();
    }

    /**
     * Spacing grows by 0.3 per position: position 0 gives 1.0 and position 2 gives 1.6. Any
     * position above 0 marks line spacing as active for the align icon.
     */
    private void onLineSpacingSelected(View view, int pos, String item) {
        lineSpacingAdapter.setSelectedPosition(pos);
        lineSpacingAdapter.notifyDataSetChanged();
        float spacing = 1.0f + pos * 0.3f;
        contentEdit.setLineSpacing(spacing);
        lineSpacingActive = pos > 0;
        updateAlignIcon();
    }
}
