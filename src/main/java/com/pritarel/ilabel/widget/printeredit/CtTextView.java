/*
 * Makes a text sticker whose content is a CustomEditText that cannot take focus, so touches go to
 * the sticker's move and tap handling. Text starts auto-sized between 5 and 500 sp; setTextSize
 * switches that off and fixes the size. Most other methods pass formatting straight through to the
 * edit text.
 */
package com.pritarel.ilabel.widget.printeredit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.TextViewCompat;

import com.pritarel.ilabel.widget.treasurebox.CustomEditText;

public class CtTextView extends CtStickerView {

    /**
     * Read when each sticker is created, so changing it affects only stickers built afterwards.
     */
    public static int defaultTextColor = Color.BLACK;
    private static int defaultSize = 300;

    private final int verticalMinWidth = 150;
    private CustomEditText editText;

    private boolean isVertical = false;

    public CtTextView(Context context) {
        super(context);
    }


    /**
     * Called from the base constructor, so editText is assigned here before any field initializer
     * of this class runs. Clearing keepAspectRatio lets text boxes resize freely. The minimum
     * width is four times defaultSize, 1200 px, and the minimum height is 300 px.
     */
    @Override
    public View getContentView() {
        editText = new CustomEditText(context);

        editText.setTextColor(Color.BLACK);
        editText.setMinEms(2);
        editText.setMinWidth(defaultSize * 4);
        editText.setMinHeight(defaultSize);
        setMinimumHeight(defaultSize);
        editText.setTextSize(20);
        editText.setTextColor(defaultTextColor);
        editText.setBackgroundDrawable(null);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setCursorVisible(false);

        if (Build.VERSION.SDK_INT >= 26) {
            editText.setAutoSizeTextTypeWithDefaults(CustomEditText.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }
        final int minSize = 5;
        final int maxSize = 500;
        final int granularity = 2;
        // Uniform auto-size from 5 to 500 sp in 2 sp steps, which overrides the fixed 20 sp set
        // above.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(editText, minSize, maxSize, granularity, TypedValue.COMPLEX_UNIT_SP);
        editText.setTextIsSelectable(true);
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);

        keepAspectRatio = false;
        return editText;
    }

    public int getTextPaddingLeft() {
        return editText.getPaddingLeft();
    }

    public CharSequence getText() {
        return editText.getText();
    }

    public int getTextColor() {
        return editText.getCurrentTextColor();
    }

    public float getTextSize() {
        return editText.getTextSize();
    }

    public void clearFontBold() {
        editText.clearFontBold();
    }

    public void clearFontItalic() {
        editText.clearFontItalic();
    }

    public void clearStrikethroughLine() {
        editText.clearStrikethroughLine();
    }

    public void clearUnderline() {
        editText.clearUnderline();
    }

    public void setContentText(String text) {
        editText.setText(text);
    }

    public void setFontBold() {
        editText.setFontBold();
    }

    public void setFontItalic() {
        editText.setFontItalic();
    }

    /**
     * Vertical centring is always kept whatever horizontal gravity is passed; the call does
     * nothing before editText exists.
     */
    public void setGravity(int gravity) {

        if (editText != null) {
            editText.setGravity(gravity | Gravity.CENTER_VERTICAL);
        }

    }

    public void setIndentLeft() {
        editText.setIndentLeft();
    }

    public void setIndentRight() {
        editText.setIndentRight();
    }

    public void setLineSpacing(float spacing) {
        editText.setLineSpacing(spacing);
    }

    public void setStrikethroughLine() {
        editText.setStrikethroughLine();
    }

    /**
     * Ignored when text is null.
     */
    public void setText(String text, int color) {
        if (text != null && editText != null) {
            editText.setText(text);
            editText.setTextColor(color);
        }
    }

    public void setTextColor(int textColor) {
        if (editText != null) {
            editText.setTextColor(textColor);
        }
    }

    /**
     * Auto-size is turned off first, otherwise it would override the fixed size. The check uses
     * the last laid-out sizes and grows the frame to the text size plus one handle when the text
     * no longer fits: a 900 by 400 text box in a 950 by 450 frame gives a 980 by 480 frame.
     */
    public void setTextSize(float size) {
        if (editText != null) {
        TextViewCompat.setAutoSizeTextTypeWithDefaults(editText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
        editText.setTextSize(size);
            if (editText.getHeight() > getHeight() - handleSize || editText.getWidth() > getWidth() - handleSize) {
                ViewGroup.LayoutParams params = getLayoutParams();
                params.width = editText.getWidth() + handleSize;
                params.height = editText.getHeight() + handleSize;
                setLayoutParams(params);
            }
        }
    }

    /**
     * Known names map to the platform typefaces; any other name passes null to setTypeface.
     */
    public void setTextTypeface(String font) {
        if (editText != null) {
            Typeface tf = null;
            switch (font) {
                case "noraml":
                    tf = Typeface.DEFAULT;
                    break;
                case "sans":
                    tf = Typeface.SANS_SERIF;
                    break;
                case "serif":
                    tf = Typeface.SERIF;
                    break;
                case "monospace":
                    tf = Typeface.MONOSPACE;
                    break;
                default:
                    break;
            }

            editText.setTypeface(tf);

        }
    }

    public void setTypeface(Typeface typeface) {
        editText.setTypeface(typeface);
    }

    public void setUnderlineDotted() {
        editText.setUnderlineDotted();
    }

    public void setUnderlineSolid() {
        editText.setUnderlineSolid();
    }

    public void setUnderlineWavy() {
        editText.setUnderlineWavy();
    }

    /**
     * Toggles the layout. The first call fixes the width at two ems so text wraps into a narrow
     * column; the next call lifts the width cap and sets a 150 px minimum width.
     */
    public void setVertical() {

        if (editText != null ) {
            if (!isVertical) {
                isVertical = true;
                editText.setEms(2);
            } else {
                isVertical = false;

                    editText.setMaxWidth(Integer.MAX_VALUE);
                    editText.setMinWidth(verticalMinWidth);

            }
        }
    }
}
