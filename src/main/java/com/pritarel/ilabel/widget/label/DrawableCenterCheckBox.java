package com.pritarel.ilabel.widget.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * CheckBox whose left drawable and text are drawn as one block centred in the view, as a
 * toolbar toggle (bold, italic, underline) rather than a left-aligned check box.
 */
public class DrawableCenterCheckBox extends AppCompatCheckBox {

    public DrawableCenterCheckBox(Context context) {
        super(context);
    }

    public DrawableCenterCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            float textWidth = getPaint().measureText(getText().toString());
            float bodyWidth = left.getIntrinsicWidth() + textWidth
                    + (textWidth > 0 ? getCompoundDrawablePadding() : 0);
            canvas.translate((getWidth() - bodyWidth) / 2f - getPaddingLeft(), 0);
        }
        super.onDraw(canvas);
    }
}
