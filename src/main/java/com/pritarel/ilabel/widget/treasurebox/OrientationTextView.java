/*
 * Gives short aliases to inherited calls: setContentText passes the text to setText, and the
 * italic pair calls setTextItalic with true or false. It adds no state of its own.
 */
package com.pritarel.ilabel.widget.treasurebox;

import android.content.Context;
import android.util.AttributeSet;

import com.pritarel.ilabel.widget.label.OrientationTextViewNew;

/**
 * 百宝箱横/竖排文字预览，基于标签编辑的方向文字控件
 */
public class OrientationTextView extends OrientationTextViewNew {

    public OrientationTextView(Context context) {
        super(context);
    }

    public OrientationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentText(String text) {
        setText(text);
    }

    public void setFontItalic() {
        setTextItalic(true);
    }

    public void clearFontItalic() {
        setTextItalic(false);
    }
}
