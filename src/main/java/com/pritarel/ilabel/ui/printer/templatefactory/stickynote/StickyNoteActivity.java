/*
 * Edits a printable sticky note: a background image chosen by a style index fills contentLayout,
 * and an EditText placed with margins for that style holds typed text and handwriting. Each
 * handwriting stroke is captured as a bitmap and inserted as the four-character text "[12]"
 * covered by an ImageSpan, so backspace and cursor moves treat those four characters as one unit.
 * A slider moves the cursor one step per drag change, and the soft keyboard swaps the handwriting
 * panel for typing. Printing screenshots contentLayout to a PNG and opens PreviewPageActivity with
 * its path. The style survives recreation through the saved instance state.
 */
package com.pritarel.ilabel.ui.printer.templatefactory.stickynote;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.ui.printer.templatefactory.print.PreviewPageActivity;
import com.pritarel.ilabel.util.AppUtils;
import com.pritarel.ilabel.util.BitmapUtils;
import com.pritarel.ilabel.util.DensityUtils;
import com.pritarel.ilabel.util.KeyboardUtils;
import com.pritarel.ilabel.util.ScreenUtils;
import com.pritarel.ilabel.widget.dialog.ToastDialog;
import com.pritarel.ilabel.widget.templatefac.HandWritingView;
import com.pritarel.ilabel.widget.templatefac.SliderProgressView;

import app.ui.binding.ActivityStickyNoteBinding;

import java.io.File;

public class StickyNoteActivity extends BaseActivity<ActivityStickyNoteBinding> {
    /**
     * The slider is put back to this middle value at the start and end of each drag, so the user
     * can drag either way.
     */
    private static final int DEFAULT_PROGRESS = 50;
    /**
     * Last slider value seen during a user drag. -1 means there is no baseline yet, so the next
     * user change only records a value and does not move the cursor.
     */
    private int dragProgress = -1;
    /**
     * Index into both styleResIds and paddings, which have 22 entries each, so valid values are 0
     * to 21; any other value throws ArrayIndexOutOfBoundsException in the layout callback.
     */
    private int style;
    /**
     * Holds one row per style, giving the left, top, right and bottom margins in pixels for
     * contentEdit, in the order setMargins takes them.
     */
    private int[][] paddings;
    private final int[] styleResIds = new int[]{
            R.mipmap.pic_sticky_note_style_01,
            R.mipmap.pic_sticky_note_style_02,
            R.mipmap.pic_sticky_note_style_03,
            R.mipmap.pic_sticky_note_style_04,
            R.mipmap.pic_sticky_note_style_05,
            R.mipmap.pic_sticky_note_style_06,
            R.mipmap.pic_sticky_note_style_07,
            R.mipmap.pic_sticky_note_style_08,
            R.mipmap.pic_sticky_note_style_09,
            R.mipmap.pic_sticky_note_style_10,
            R.mipmap.pic_sticky_note_style_11,
            R.mipmap.pic_sticky_note_style_12,
            R.mipmap.pic_sticky_note_style_13,
            R.mipmap.pic_sticky_note_style_14,
            R.mipmap.pic_sticky_note_style_15,
            R.mipmap.pic_sticky_note_style_16,
            R.mipmap.pic_sticky_note_style_17,
            R.mipmap.pic_sticky_note_style_18,
            R.mipmap.pic_sticky_note_style_19,
            R.mipmap.pic_sticky_note_style_20,
            R.mipmap.pic_sticky_note_style_21,
            R.mipmap.pic_sticky_note_style_22,
    };

    /**
     * These are set in bindViews, and the click handlers and onPostInit use them, so bindViews has
     * to run first.
     */
    ImageView backButton;
    TextView saveButton;
    ImageView printButton;
    LinearLayout contentLayout;
    EditText contentEdit;
    HandWritingView handWritingView;
    ImageView spaceButton;
    ImageView lineBreakButton;
    ImageView deleteButton;
    ImageView keyboardButton;
    SliderProgressView sliderProgress;
    ImageView handwritingButton;
    private final int styleCount = 4;

    @Override
    public void ensureActivityReference(Bundle savedState) {

        // A fresh start reads the style from the launching intent, which gives 0 when the extra is
        // absent or there is no intent. A recreation restores the style under the key written by
        // onSaveInstanceState.
        if (isFreshStart) {
            Intent intent = getIntent();
            if (intent != null) {
                style = intent.getIntExtra("sticky_note_style", 0);
            }
        } else {
            style = savedState.getInt("mStickyNoteStyle");
        }

        // Built here because dpToPx takes the activity as its context. The rows must stay in the
        // same order as styleResIds, since both are indexed by style.
        paddings = new int[][]{
                {
                        DensityUtils.dpToPx(this, 35)
                        , DensityUtils.dpToPx(this, 90)
                        , DensityUtils.dpToPx(this, 35)
                        , DensityUtils.dpToPx(this, 50)
                },
                {
                        DensityUtils.dpToPx(this, 20)
                        , DensityUtils.dpToPx(this, 200)
                        , DensityUtils.dpToPx(this, 20)
                        , DensityUtils.dpToPx(this, 20)
                },
                {
                        DensityUtils.dpToPx(this, 20)
                        , DensityUtils.dpToPx(this, 250)
                        , DensityUtils.dpToPx(this, 20)
                        , DensityUtils.dpToPx(this, 60)
                },
                {
                        DensityUtils.dpToPx(this, 50f)
                        , DensityUtils.dpToPx(this, 80f)
                        , DensityUtils.dpToPx(this, 50f)
                        , DensityUtils.dpToPx(this, 80f)
                },
                {
                        DensityUtils.dpToPx(this, 30)
                        , DensityUtils.dpToPx(this, 75)
                        , DensityUtils.dpToPx(this, 20)
                        , DensityUtils.dpToPx(this, 65)
                },
                {
                        DensityUtils.dpToPx(this, 15)
                        , DensityUtils.dpToPx(this, 90)
                        , DensityUtils.dpToPx(this, 30)
                        , DensityUtils.dpToPx(this, 85)
                },
                {
                        DensityUtils.dpToPx(this, 30)
                        , DensityUtils.dpToPx(this, 150)
                        , DensityUtils.dpToPx(this, 30)
                        , DensityUtils.dpToPx(this, 80)
                },
                {
                        DensityUtils.dpToPx(this, 20)
                        , DensityUtils.dpToPx(this, 140)
                        , DensityUtils.dpToPx(this, 20)
                        , DensityUtils.dpToPx(this, 40)
                },
                {
                        DensityUtils.dpToPx(this, 15)
                        , DensityUtils.dpToPx(this, 80)
                        , DensityUtils.dpToPx(this, 15)
                        , DensityUtils.dpToPx(this, 15)
                },
                {
                        DensityUtils.dpToPx(this, 15)
                        , DensityUtils.dpToPx(this, 80)
                        , DensityUtils.dpToPx(this, 40)
                        , DensityUtils.dpToPx(this, 130)
                },
                {
                        DensityUtils.dpToPx(this, 15)
                        , DensityUtils.dpToPx(this, 62)
                        , DensityUtils.dpToPx(this, 15)
                        , DensityUtils.dpToPx(this, 62)
                },
                {
                        DensityUtils.dpToPx(this, 30)
                        , DensityUtils.dpToPx(this, 70)
                        , DensityUtils.dpToPx(this, 17)
                        , DensityUtils.dpToPx(this, 35)
                },
                {
                        DensityUtils.dpToPx(this, 22)
                        , DensityUtils.dpToPx(this, 60)
                        , DensityUtils.dpToPx(this, 20)
                        , DensityUtils.dpToPx(this, 25)
                },
                {
                        DensityUtils.dpToPx(this, 20)
                        , DensityUtils.dpToPx(this, 30)
                        , DensityUtils.dpToPx(this, 20)
                        , DensityUtils.dpToPx(this, 15)
                },
                {
                        DensityUtils.dpToPx(this, 20)
                        , DensityUtils.dpToPx(this, 50)
                        , DensityUtils.dpToPx(this, 20)
                        , DensityUtils.dpToPx(this, 55)
                },
                {
                        DensityUtils.dpToPx(this, 65)
                        , DensityUtils.dpToPx(this, 75)
                        , DensityUtils.dpToPx(this, 60)
                        , DensityUtils.dpToPx(this, 60)
                },
                {
                        DensityUtils.dpToPx(this, 41)
                        , DensityUtils.dpToPx(this, 35)
                        , DensityUtils.dpToPx(this, 67)
                        , DensityUtils.dpToPx(this, 41)
                },
                {
                        DensityUtils.dpToPx(this, 20)
                        , DensityUtils.dpToPx(this, 115)
                        , DensityUtils.dpToPx(this, 10)
                        , DensityUtils.dpToPx(this, 10)
                },
                {
                        DensityUtils.dpToPx(this, 35)
                        , DensityUtils.dpToPx(this, 90)
                        , DensityUtils.dpToPx(this, 30)
                        , DensityUtils.dpToPx(this, 65)
                },
                {
                        DensityUtils.dpToPx(this, 20f)
                        , DensityUtils.dpToPx(this, 60f)
                        , DensityUtils.dpToPx(this, 20f)
                        , DensityUtils.dpToPx(this, 80f)
                },
                {
                        DensityUtils.dpToPx(this, 90)
                        , DensityUtils.dpToPx(this, 52)
                        , DensityUtils.dpToPx(this, 25)
                        , DensityUtils.dpToPx(this, 60)
                },
                {
                        DensityUtils.dpToPx(this, 55)
                        , DensityUtils.dpToPx(this, 55)
                        , DensityUtils.dpToPx(this, 50)
                        , DensityUtils.dpToPx(this, 105)
                }
        };
    }

    @Override
    public void bindViews() {
        backButton = binding.ivStickyNoteBack;
        saveButton = binding.ivStickyNoteSave;
        printButton = binding.ivStickyNotePrint;
        contentLayout = binding.layoutContent;
        contentEdit = binding.etContent;
        handWritingView = binding.includeStickNoteWriteBottom.hwvInput;
        spaceButton = binding.includeStickNoteWriteBottom.ivSpace;
        lineBreakButton = binding.includeStickNoteWriteBottom.ivLinebreak;
        deleteButton = binding.includeStickNoteWriteBottom.ivDelete;
        keyboardButton = binding.includeStickNoteWriteBottom.ivKeyboard;
        sliderProgress = binding.includeStickNoteWriteBottom.sbSelection;
        handwritingButton = binding.includeStickNoteWriteBottom.ivHandwriting;
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onPrintClicked(View view) {
        // The file name is fixed and lives in the app's external pictures directory, so each print
        // overwrites the previous preview image.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "sticky_note_print_preview.png");
        String savePath = file.getAbsolutePath();
        // Hides the cursor so it is not drawn into the screenshot; it is shown again below whether
        // or not saving worked.
        contentEdit.setCursorVisible(false);
        Bitmap screenshot = BitmapUtils.captureView(contentLayout);
        // The preview opens only when the bitmap was written, because it receives just the file
        // path.
        if (BitmapUtils.saveBitmap(screenshot, savePath)) {
            Intent intent = new Intent(this, PreviewPageActivity.class);
            intent.putExtra("print_preview_title", getString(R.string.pt_template_print_preview_title));
            intent.putExtra("print_preview_pic_path", savePath);
            startActivity(intent);
        }
        contentEdit.setCursorVisible(true);
    }

    private void onWritingChanged(HandWritingView view) {
        contentEdit.getTextSize();

        float bitmapW = 0.08f;
        float bitmapH = 0.045f;

        // Screenshots the handwriting view, turns it into a stroke bitmap with createStrokeBitmap,
        // and inserts the result at the cursor.
        Bitmap strokeBitmap = BitmapUtils.createStrokeBitmap(BitmapUtils.captureView(view), bitmapW, bitmapH);
        insertImage(strokeBitmap);
    }

    private void onSpaceClicked(View view) {
        insertSpace();
    }

    private void onLineBreakClicked(View view) {
        insertNewLine();
    }

    private void onDeleteClicked(View view) {
        backspace();
    }

    /**
     * Deletes a whole image placeholder when the cursor sits right after "[12]", and otherwise one
     * character. For "ab[12]" with the cursor at 6, the last "[" is at 2 and characters 2 to 6
     * read "[12]", so all four go. For "a[1x" with the cursor at 4, only the "x" is removed.
     * Nothing happens at position 0 or when there is no cursor.
     */
    private void backspace() {
        Editable editable = contentEdit.getEditableText();
        int selectionStart = contentEdit.getSelectionStart();

        if (selectionStart > 0) {
            String textBeforeCursor = editable.toString().substring(0, selectionStart);
            int start = textBeforeCursor.lastIndexOf("[");
            if (start == -1 || !"[12]".contentEquals(textBeforeCursor.subSequence(start, selectionStart))) {
                // textBeforeCursor.length() equals selectionStart, so this removes the single
                // character just before the cursor.
                editable.delete(textBeforeCursor.length() - 1, selectionStart);
            } else {
                editable.delete(start, selectionStart);
            }
        }
    }

    private void onKeyboardClicked(View view) {
        // Showing the keyboard triggers onKeyboardShown, which hides the handwriting panel.
        showKeyboard(contentEdit, activityContext);
    }

    private void onHandwritingClicked(View view) {
        // Hiding the keyboard triggers onKeyboardHidden, which brings the handwriting panel and
        // its buttons back.
        hideSoftInput();
    }

    @Override
    public void onPostInit() {
        // Deferred to the first layout pass because the sizing below needs the measured width of
        // contentLayout.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the sizing runs a single time; the setLayoutParams calls
                // below trigger further layout passes that would otherwise call it again.
                contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int resId = styleResIds[style];
                // Style 1 has a separate background in a Japanese locale, but its margins still
                // come from paddings[1].
                if (AppUtils.isJapaneseLocale(activity) && style == 1) {
                    resId = R.mipmap.pic_sticky_note_style_02_ja;
                }
                contentLayout.setBackgroundResource(resId);

                final BitmapFactory.Options options = new BitmapFactory.Options();
                // Only the image's dimensions are read into options; no bitmap is allocated.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), resId, options);
                // Scales the layout height to keep the image's aspect ratio at the full view
                // width. For example, a layout 1080px wide and an image 720 by 960 give a ratio of
                // 1.5 and a height of 1440.
                float ratio = (float) contentLayout.getWidth() / options.outWidth;
                ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
                params.height = Math.round(ratio * options.outHeight);
                contentLayout.setLayoutParams(params);

                // Copies the edit text's current width and height into new LinearLayout params so
                // that margins can be set on them.
                ViewGroup.MarginLayoutParams editParams = new LinearLayout.LayoutParams(contentEdit.getLayoutParams());
                int[] padding = paddings[style];
                editParams.setMargins(padding[0], padding[1], padding[2], padding[3]);
                contentEdit.setLayoutParams(editParams);
            }
        });

        backButton.setOnClickListener(v -> onBackClicked(v));
        saveButton.setOnClickListener(v -> {
        });
        printButton.setOnClickListener(v -> onPrintClicked(v));
        // Fires whenever the handwriting changes and inserts the new stroke into the text.
        handWritingView.setOnContentChangeListener(this::onWritingChanged);
        spaceButton.setOnClickListener(v -> onSpaceClicked(v));
        lineBreakButton.setOnClickListener(v -> onLineBreakClicked(v));
        deleteButton.setOnClickListener(v -> onDeleteClicked(v));
        keyboardButton.setOnClickListener(v -> onKeyboardClicked(v));
        handwritingButton.setOnClickListener(v -> onHandwritingClicked(v));
        ScreenUtils.setTransparentStatusBar(activity.getWindow());

        // Typing and handwriting share the bottom area. While the keyboard is up, the slider frame
        // and handwriting controls are hidden and only the button for returning to handwriting
        // shows; hiding the keyboard reverses this.
        KeyboardUtils.with(this).setKeyboardListener(new KeyboardUtils.KeyboardListener() {
            @Override
            public void onKeyboardShown() {
                ScreenUtils.setViewVisible(binding.includeStickNoteWriteBottom.flSbSelection, false);
                if (handWritingView == null) return;
                handWritingView.setVisibility(View.GONE);
                spaceButton.setVisibility(View.GONE);
                lineBreakButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                keyboardButton.setVisibility(View.GONE);
                handwritingButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardHidden() {
                ScreenUtils.setViewVisible(binding.includeStickNoteWriteBottom.flSbSelection, true);
                handWritingView.setVisibility(View.VISIBLE);
                spaceButton.setVisibility(View.VISIBLE);
                lineBreakButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                keyboardButton.setVisibility(View.VISIBLE);
                handwritingButton.setVisibility(View.GONE);
            }
        });

        // Works as a jog control: the slider is reset to 50 when a drag starts, the first user
        // change sets a baseline, and each later change moves the cursor one step in its direction
        // whatever its size. For example, drag values 48, 46, 47 give no move, then back one, then
        // forward one.
        sliderProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    // 程序控制的变化，重置拖动标记
                    dragProgress = -1;
                    return;
                }

                // 不是第一次拖动，且进度发生了变化
                if (dragProgress != -1 && dragProgress != progress) {
                    // 根据感知到的方向移动光标
                    moveCursor(dragProgress > progress);
                }

                // 更新状态
                dragProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 开始拖动时，重置进度
                seekBar.setProgress(DEFAULT_PROGRESS);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 拖动结束时，重置进度
                seekBar.setProgress(DEFAULT_PROGRESS);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Saved under the same key that ensureActivityReference reads when the activity is
        // recreated.
        outState.putInt("mStickyNoteStyle", style);
        super.onSaveInstanceState(outState);
    }

    /**
     * Moves the cursor one character, or across a whole "[12]" image placeholder, so it does not
     * land inside one.
     */
    private void moveCursor(boolean backward) {
        int index = contentEdit.getSelectionStart();
        String text = contentEdit.getText().toString();
        if (backward) {
            // 获取光标前的文字
            String textBeforeCursor = text.substring(0, index);
            int start = textBeforeCursor.lastIndexOf("[");
            // Going backward, when the text from the last "[" up to the cursor is exactly "[12]",
            // the cursor jumps to that "["; otherwise it moves back one character unless it is
            // already at 0.
            if (start == -1 || !"[12]".contentEquals(textBeforeCursor.subSequence(start, index))) {
                int lastIndex = textBeforeCursor.length() - 1;
                if (lastIndex >= 0) {
                    contentEdit.setSelection(textBeforeCursor.length() - 1);
                }
            } else {
                contentEdit.setSelection(start);
            }
        } else {
            // 获取光标后的文字
            String textAfterCursor = text.substring(index);
            int start = textAfterCursor.indexOf("]");
            // Going forward, the text from the cursor to the first "]" must be exactly "[12]" to
            // be skipped whole. For example, in "a[12]b" with the cursor at 1, "]" is at offset 3,
            // so the cursor goes to 1 + 3 + 1 = 5. Otherwise the cursor moves one character unless
            // it is at the end.
            if (start == -1 || !"[12]".contentEquals(textAfterCursor.subSequence(0, start + 1))) {
                if ((index + 1) <= text.length()) {
                    contentEdit.setSelection(index + 1);
                }
            } else {
                contentEdit.setSelection(index + start + 1);
            }
        }
    }

    public void insertImage(Bitmap bitmap) {
        if (bitmap != null) {
            Editable editable = contentEdit.getEditableText();
            // Insertion stops with a warning once the trimmed text reaches 600 characters; each
            // image counts as four, the length of its placeholder.
            if (!TextUtils.isEmpty(editable.toString()) && editable.toString().trim().length() >= 600) {
                getProgressHelper().showToastDialog(getString(R.string.pt_template_text_max_hint), ToastDialog.Type.WARN);
                return;
            }
            int selectionStart = contentEdit.getSelectionStart();
            ImageSpan imageSpan = new ImageSpan(this, bitmap);
            // The placeholder text keeps the image in the Editable, and the span over all four
            // characters draws the bitmap in their place. EXCLUSIVE_EXCLUSIVE keeps text typed at
            // either edge out of the span.
            SpannableString spannableString = new SpannableString("[12]");
            spannableString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // With at least four characters after the cursor, the image goes at the cursor;
            // otherwise it is appended at the end. For example, "abc" with the cursor at 1 becomes
            // "abc[12]".
            if (editable.length() - selectionStart >= 4) {
                editable.insert(selectionStart, spannableString);
            } else {
                editable.append(spannableString);
            }
        }

    }

    /**
     * Inserts a line break at the selection start; unlike insertImage, it does not check the
     * 600-character limit.
     */
    public void insertNewLine() {
        int index = contentEdit.getSelectionStart();
        Editable editable = contentEdit.getText();
        editable.insert(index, "\n");
    }

    /**
     * Inserts a space at the selection start with no length check.
     */
    public void insertSpace() {
        int index = contentEdit.getSelectionStart();
        Editable editable = contentEdit.getText();
        editable.insert(index, " ");
    }

    @Override
    public void focusContent() {
        // Makes the edit text focusable first so that requestFocus can give it focus.
        contentEdit.setFocusable(true);
        contentEdit.requestFocus();
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }
}
