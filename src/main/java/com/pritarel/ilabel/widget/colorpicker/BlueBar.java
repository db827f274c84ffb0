/*
 * Slider for the blue channel of the attached ColorPicker. The thumb sits at blue/255, and
 * dragging sets blue through setRgb while keeping red and green. The track runs from the current
 * red and green with no blue up to full blue.
 */
package com.pritarel.ilabel.widget.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * 蓝色滑杆
 */
public class BlueBar extends ColorBar {

    public BlueBar(Context context) {
        this(context, null);
    }

    public BlueBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    float getFraction() {
        return picker.getmBValue() / 255f;
    }

    @Override
    void setFraction(float fraction) {
        // Rounds to the nearest level: a fraction of 0.5 gives 128.
        picker.setRgb(picker.getmRValue(), picker.getmGValue(), Math.round(fraction * 255));
    }

    @Override
    int colorAt(float fraction) {
        return Color.rgb(picker.getmRValue(), picker.getmGValue(), Math.round(fraction * 255));
    }
}
