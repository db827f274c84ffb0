// Stand-in for Android-PickerView (com.bigkoo.pickerview, contrarywind 4.1.x, JCenter era, not served): collects a TimePickerView's settings.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

public class TimePickerBuilder {

    private final PickerOptions options;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        options = new PickerOptions(context);
        options.timeSelectListener = listener;
    }

    /** Which of year, month, day, hours, minutes, seconds show. */
    public TimePickerBuilder setType(boolean[] type) {
        options.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        options.timeLabels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        options.textColorConfirm = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        options.textColorCancel = color;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int color) {
        options.textColorCenter = color;
        return this;
    }

    public TimePickerBuilder setTextColorOut(int color) {
        options.textColorOut = color;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int size) {
        options.textSizeContent = size;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(options);
    }
}
