package com.pritarel.ilabel.widget.cameranew;

import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.function.IntConsumer;

/**
 * Accelerometer listener that reports how the phone is held, as an ActivityInfo screen
 * orientation: 1 portrait, 9 upside-down portrait, 0 landscape (turned left), 8 landscape turned
 * right. Reported once per change.
 */
public class OrientationListener implements SensorEventListener {

    private final IntConsumer callback;
    private int last = -1;

    public OrientationListener(IntConsumer callback) {
        this.callback = callback;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.values == null || event.values.length < 2) {
            return;
        }
        int orientation = orientationOf(event.values[0], event.values[1]);
        if (orientation != last) {
            last = orientation;
            callback.accept(orientation);
        }
    }

    static int orientationOf(float x, float y) {
        if (Math.abs(y) >= Math.abs(x)) {
            return y >= 0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        }
        return x >= 0 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
