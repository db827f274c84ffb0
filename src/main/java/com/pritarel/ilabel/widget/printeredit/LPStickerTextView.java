/*
 * Supplies an EditText as the content of a sticker view, and provides setters that restyle its
 * text: color, size, bold, underline, style, typeface, font file, gravity and a two-mode width
 * toggle. createContentView builds the EditText and stores it in editText. Every setter checks
 * editText for null first, so a call made before that field is set does nothing. setActive ties
 * the sticker's active state to focus, cursor and the soft keyboard. The vertical flag keeps the
 * cursor hidden while it is set.
 */
package com.pritarel.ilabel.widget.printeredit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import logging.LogUtils;
import com.pritarel.ilabel.util.FileUtils;

/**
 * 普通文字
 */
public class LPStickerTextView extends LPStickerView {

    /**
     * Static, so every instance shares it: setTextSize on one sticker changes what getTextSize
     * reports for all of them, and the size later-created EditTexts start with.
     */
    private static float defaultTextSize = 22.0F;
    /**
     * Minimum EditText width in pixels; twice this value is the maximum, so at 300 the box spans
     * 300 to 600 pixels.
     */
    private static int defaultMinWidth = 300;
    public static int defaultTextColor = Color.WHITE;
    /**
     * Pixel width bounds applied only when setVertical switches back out of vertical mode, in
     * place of the 300/600 pair used at creation.
     */
    private final int verticalMinWidth = 150;
    private final int verticalMaxWidth = 1000;
    private EditText editText;
    /**
     * While true, showKeyboard and setActive leave the cursor hidden; setVertical flips it.
     */
    private boolean vertical = false;

    /**
     * 获取文字的颜色
     */
    public int getTextColor() {
        // Read back from the EditText, so it reflects the latest setTextColor or setText call.
        return editText.getCurrentTextColor();
    }

    /**
     * 获取文字的大小
     */
    public float getTextSize() {
        // Returns the static size last passed to setTextSize on any instance, or 22 if none, not
        // the size the EditText is drawn at, so autosizing changes are not reported.
        return defaultTextSize;
    }

    public LPStickerTextView(Context context) {
        this(context, null);
    }

    public LPStickerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPStickerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View createContentView(Context context) {
        ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editText = new EditText(context);
        params.setMargins(0, 0, 0, 0);
        editText.setMinEms(2);
        editText.setMinWidth(defaultMinWidth);
        editText.setMaxWidth(defaultMinWidth * 2);
        editText.setTextSize(defaultTextSize);
        editText.setTextColor(defaultTextColor);
        editText.setBackgroundDrawable(null);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // On Android O and later this enables uniform autosizing with the platform's default
        // bounds; the compat call below then replaces those bounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            editText.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }
        // Uniform autosize from 5 to 500 in steps of 2.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(editText, 5, 500, 2, TypedValue.COMPLEX_UNIT_SP);
        // showKeyboard posts its work to the EditText's queue, so focus and the keyboard request
        // happen after this method returns, not while the view is being built.
        showKeyboard(editText);
        editText.setTextIsSelectable(true);
        editText.setLayoutParams(params);
        return editText;
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
    }

    /**
     * Focus and cursor are cleared in a posted runnable, so they take effect after the current
     * event is handled, while the hide request goes to InputMethodManager at once using the
     * EditText's window token.
     */
    public void hideKeyboard(final EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (editText != null) {
            editText.post(() -> {
                // 取消EditText的焦点
                editText.clearFocus();
                // 隐藏光标
                editText.setCursorVisible(false);
            });
        }
        if (inputMethodManager != null) {
            // 隐藏键盘
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Focus, cursor (only when not vertical) and a forced keyboard show all run in one posted
     * runnable; nothing is queued if InputMethodManager or editText is null.
     */
    public void showKeyboard(EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            if (editText != null) {
                editText.post(() -> {
                    editText.requestFocus();
                    if (!vertical) {
                        editText.setCursorVisible(true);
                    }
                    // 强制显示键盘
                    inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                });
            }
        }
    }

    /**
     * 设置文字方向
     */
    public void setGravity(int gravity) {
        if (editText != null) {
            // CENTER_VERTICAL is always OR'd in, so callers pass only the horizontal part;
            // Gravity.START, for example, gives left-aligned, vertically centred text.
            editText.setGravity(Gravity.CENTER_VERTICAL | gravity);
        }
    }

    @Override
    public void setActive(boolean isActive) {
        super.setActive(isActive);
        // Activation restores focus and cursor and returns early without showing the keyboard.
        // Deactivation clears cursor and focus directly, then hideKeyboard clears them again from
        // a posted runnable and hides the keyboard.
        if (isActive) {
            if (editText != null) {
                if (!vertical) {
                    editText.setCursorVisible(true);
                }
                editText.requestFocus();
            }
            return;
        }
        if (editText != null) {
            editText.setCursorVisible(false);
            editText.clearFocus();
        }
        hideKeyboard(editText);
    }

    /**
     * 设置文字加粗
     *
     * @param textBoldStyle true 加粗 false 不加粗
     */
    public void setTextBoldStyle(boolean textBoldStyle) {
        if (editText != null) {
            LogUtils.log("textBoldStyle--->" + textBoldStyle);
            // Bold is faked on the TextPaint rather than taken from the typeface, so it combines
            // with whatever setTextTypeface or setTextTtf chose. Both the EditText and this
            // sticker are redrawn afterwards.
            editText.setSaveEnabled(false);
            TextPaint textPaint = editText.getPaint();
            textPaint.setFakeBoldText(textBoldStyle);
            editText.invalidate();
            invalidate();
            postInvalidate();
            editText.setSaveEnabled(true);
        }
    }

    /**
     * 设置文字颜色
     */
    public void setTextColor(int textColor) {
        if (editText != null) {
            editText.setTextColor(textColor);
        }
    }

    /**
     * 设置文字内容和颜色
     */
    public void setText(String text, int textColor) {
        if (text != null && editText != null) {
            editText.setText(text);
            editText.setTextColor(textColor);
        }
    }

    /**
     * 设置文字大小
     */
    public void setTextSize(float textSize) {
        if (editText != null) {
            // Updates the shared static value that getTextSize returns.
            defaultTextSize = textSize;
            // Auto-size ignores explicit sizes, so it is turned off first.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(editText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
            editText.setTextSize(textSize);
            // Re-setting the same text makes the EditText lay its content out again at the new
            // size.
            editText.setText(editText.getText());
            editText.invalidate();
        }
    }

    public void setTextStyle(int textStyle) {
        if (editText != null) {
            LogUtils.log("setTextStyle--->" + textStyle);
            // The new typeface is derived from the current one with the given style, such as
            // Typeface.BOLD. Passing the style to setTypeface as well lets TextView fake bold or
            // italic when the font lacks them.
            editText.setTypeface(Typeface.create(editText.getTypeface(), textStyle), textStyle);
            editText.invalidate();
        }
    }

    /**
     * 设置文字字体
     */
    public void setTextTypeface(String typeface) {
        if (editText != null) {
            // Any name that matches no case clears the typeface to null, which TextView draws with
            // its default font.
            switch (typeface) {
                case "sans":
                    editText.setTypeface(Typeface.SANS_SERIF);
                    break;
                case "noraml":
                    editText.setTypeface(Typeface.DEFAULT);
                    break;
                case "monospace":
                    editText.setTypeface(Typeface.MONOSPACE);
                    break;
                case "serif":
                    editText.setTypeface(Typeface.SERIF);
                    break;
                default:
                    editText.setTypeface(null);
                    break;
            }
        }
    }

    public void setTextTtf(String path) {
        // The font loads only when the path is non-empty and FileUtils reports the file exists;
        // otherwise the current typeface stays.
        if (editText != null && !TextUtils.isEmpty(path) && FileUtils.isFileExists(path)) {
            Typeface typeface = Typeface.createFromFile(path);
            editText.setTypeface(typeface);
        }
    }

    /**
     * 设置文字是否有下划线
     */
    public void setTextUnderLineStyle(boolean textUnderStyle) {
        if (editText != null) {
            LogUtils.log("textUnderStyle--->" + textUnderStyle);
            TextPaint textPaint = editText.getPaint();
            textPaint.setUnderlineText(textUnderStyle);
            editText.invalidate();
        }
    }

    /**
     * Toggles between two width modes. Entering vertical mode fixes the width at 2 ems, so text
     * wraps into a narrow column. Leaving it sets pixel bounds of 150 to 1000.
     */
    public void setVertical() {
        if (editText != null) {
            if (!vertical) {
                vertical = true;
                editText.setEms(2);
            } else {
                vertical = false;
                editText.setMinWidth(verticalMinWidth);
                editText.setMaxWidth(verticalMaxWidth);
            }
        }
    }

}
