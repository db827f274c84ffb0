/*
 * Slider for hue. The thumb sits at hue/360, and dragging sets hue through setHsv while keeping
 * saturation and value. The track always shows the full-saturation, full-value rainbow, whatever
 * the current colour.
 */
package com.pritarel.ilabel.widget.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * 色相滑杆
 */
public class HueBar extends ColorBar {

    public HueBar(Context context) {
        this(context, null);
    }

    public HueBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    float getFraction() {
        return picker.getmHValue() / 360f;
    }

    @Override
    void setFraction(float fraction) {
        picker.setHsv(fraction * 360f, picker.getmSValue(), picker.getmVValue());
    }

    @Override
    int colorAt(float fraction) {
        return Color.HSVToColor(new float[]{fraction * 360f, 1f, 1f});
    }
}
