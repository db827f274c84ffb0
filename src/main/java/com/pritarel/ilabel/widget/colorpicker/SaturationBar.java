/*
 * Slider for saturation, whose 0..1 value is used directly as the thumb fraction. Dragging sets it
 * through setHsv while keeping hue and value. The track fades from grey at the current value to
 * the current hue at full saturation.
 */
package com.pritarel.ilabel.widget.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * 饱和度滑杆
 */
public class SaturationBar extends ColorBar {

    public SaturationBar(Context context) {
        this(context, null);
    }

    public SaturationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    float getFraction() {
        return picker.getmSValue();
    }

    @Override
    void setFraction(float fraction) {
        picker.setHsv(picker.getmHValue(), fraction, picker.getmVValue());
    }

    @Override
    int colorAt(float fraction) {
        return Color.HSVToColor(new float[]{picker.getmHValue(), fraction, picker.getmVValue()});
    }
}
