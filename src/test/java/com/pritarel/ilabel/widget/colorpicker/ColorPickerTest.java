/*
 * Drives ColorPicker with real touch events on its bars, each laid out 220x20 inside a parent, and
 * checks the colour, HSV and RGB values the picker holds afterwards. One case pulls the red bar to
 * its end from pure blue and then halves the value bar; the other drops the saturation of pure
 * green to zero and back, checking that the hue survives.
 */
package com.pritarel.ilabel.widget.colorpicker;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Touches the bar at a fraction of its track (the track runs from radius to width - radius). */
    private static void touch(ColorBar bar, float fraction, int action) {
        // The radius is half the height, 10 for these bars, so the track runs from x 10 to 210 and
        // fraction 0.5 lands at 110, at mid-height.
        float r = bar.getHeight() / 2f;
        float x = r + fraction * (bar.getWidth() - 2 * r);
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, r, 0);
        bar.dispatchTouchEvent(e);
        e.recycle();
    }

    private static <T extends ColorBar> T laidOut(T bar) {
        FrameLayout parent = new FrameLayout(bar.getContext());
        parent.addView(bar);
        // Layout fixes the width and height that touch() reads to place its events.
        bar.layout(0, 0, 220, 20);
        return bar;
    }

    @Test
    public void barsSetTheirChannelAndTheOtherSideFollows() {
        ColorPicker picker = new ColorPicker(context);
        RedBar red = laidOut(new RedBar(context));
        ValueBar value = laidOut(new ValueBar(context));
        picker.addRedBar(red);
        picker.addValueBar(value);
        List<Integer> changed = new ArrayList<>();
        List<Integer> selected = new ArrayList<>();
        picker.setOnColorChangedListener(changed::add);
        picker.setOnColorSelectedListener(selected::add);
        // The start colour is pure blue, hue 240, value 1.
        picker.setmShowNewColor(Color.rgb(0, 0, 255));

        // Down then up at the track end; the change listener is expected to hear the new colour
        // and the select listener to fire exactly once.
        touch(red, 1f, MotionEvent.ACTION_DOWN);
        touch(red, 1f, MotionEvent.ACTION_UP);

        // Red 255 added to blue 255 gives magenta: hue 300, value 1.
        assertEquals(Color.rgb(255, 0, 255), picker.getColor());
        assertEquals(300f, picker.getmHValue(), 0.5f);
        assertEquals(1f, picker.getmVValue(), 0.001f);
        assertEquals(Integer.valueOf(Color.rgb(255, 0, 255)), changed.get(changed.size() - 1));
        assertEquals(1, selected.size());

        // Half value scales each channel of magenta: 255 × 0.5 ≈ 128 for red and blue, green stays
        // 0.
        touch(value, 0.5f, MotionEvent.ACTION_DOWN);
        assertEquals(128, picker.getmRValue(), 1);
        assertEquals(0, picker.getmGValue());
        assertEquals(128, picker.getmBValue(), 1);
    }

    @Test
    public void greyKeepsItsHueWhenSaturationDropsToZero() {
        ColorPicker picker = new ColorPicker(context);
        SaturationBar saturation = laidOut(new SaturationBar(context));
        HueBar hue = laidOut(new HueBar(context));
        picker.addSaturationBar(saturation);
        picker.addHueBar(hue);
        picker.setmShowNewColor(Color.rgb(0, 255, 0));

        // Saturation 0 at value 1 is white; the hue 120 from green is expected kept, so saturation
        // 1 brings pure green back.
        touch(saturation, 0f, MotionEvent.ACTION_DOWN);
        assertEquals(Color.WHITE, picker.getColor());
        assertEquals(120f, picker.getmHValue(), 0.5f);

        touch(saturation, 1f, MotionEvent.ACTION_DOWN);
        assertEquals(Color.rgb(0, 255, 0), picker.getColor());
    }
}
