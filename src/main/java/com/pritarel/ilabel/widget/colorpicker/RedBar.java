/*
 * Slider for the red channel of the attached ColorPicker. The thumb sits at red/255, and dragging
 * sets red through setRgb while keeping green and blue. The track runs from no red to full red
 * over the current green and blue.
 */
package com.pritarel.ilabel.widget.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * 红色滑杆
 */
public class RedBar extends ColorBar {

    public RedBar(Context context) {
        this(context, null);
    }

    public RedBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    float getFraction() {
        return picker.getmRValue() / 255f;
    }

    @Override
    void setFraction(float fraction) {
        // Rounds to the nearest level: a fraction of 0.5 gives 128.
        picker.setRgb(Math.round(fraction * 255), picker.getmGValue(), picker.getmBValue());
    }

    @Override
    int colorAt(float fraction) {
        return Color.rgb(Math.round(fraction * 255), picker.getmGValue(), picker.getmBValue());
    }
}
