/*
 * A colour bar for the brightness of the picker's HSV colour: its fraction is read from and
 * written to the picker's third HSV component, while hue and saturation stay as they are.
 */
package com.pritarel.ilabel.widget.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * 明度滑杆
 */
public class ValueBar extends ColorBar {

    public ValueBar(Context context) {
        this(context, null);
    }

    public ValueBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    float getFraction() {
        return picker.getmVValue();
    }

    @Override
    void setFraction(float fraction) {
        picker.setHsv(picker.getmHValue(), picker.getmSValue(), fraction);
    }

    @Override
    int colorAt(float fraction) {
        // Each position takes the current hue and saturation with only the value changed, so
        // fraction 0 is black and fraction 1 is the full colour.
        return Color.HSVToColor(new float[]{picker.getmHValue(), picker.getmSValue(), fraction});
    }
}
