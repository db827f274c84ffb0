/*
 * Slider for the green channel of the attached ColorPicker. The thumb sits at green/255, and
 * dragging sets green through setRgb while keeping red and blue. The track runs from no green to
 * full green over the current red and blue.
 */
package com.pritarel.ilabel.widget.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * 绿色滑杆
 */
public class GreenBar extends ColorBar {

    public GreenBar(Context context) {
        this(context, null);
    }

    public GreenBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    float getFraction() {
        return picker.getmGValue() / 255f;
    }

    @Override
    void setFraction(float fraction) {
        // Rounds to the nearest level: a fraction of 0.5 gives 128.
        picker.setRgb(picker.getmRValue(), Math.round(fraction * 255), picker.getmBValue());
    }

    @Override
    int colorAt(float fraction) {
        return Color.rgb(picker.getmRValue(), Math.round(fraction * 255), picker.getmBValue());
    }
}
