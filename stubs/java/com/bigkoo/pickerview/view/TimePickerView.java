// Stand-in for Android-PickerView (com.bigkoo.pickerview, contrarywind 4.1.x, JCenter era, not served): wheels for year, month, day, hour, minute and second (the builder's type says which show); the day
// wheel follows the month's length; the picked date goes to the time listener on confirm.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    private final WheelView[] wheels = new WheelView[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        LinearLayout container = inflatePicker(6);
        int[][] ranges = {{START_YEAR, END_YEAR}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            wheels[i] = (WheelView) container.getChildAt(i);
            styleWheel(wheels[i], options.timeLabels[i]);
            // The month to second wheels loop round in this stub, while the library's wheels are
            // not cyclic unless the builder asks for it.
            wheels[i].setCyclic(i > 0);
            wheels[i].setAdapter(new ArrayWheelAdapter<>(range(ranges[i][0], ranges[i][1])));
            wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
        }
        wheels[0].setOnItemSelectedListener(index -> updateDays());
        wheels[1].setOnItemSelectedListener(index -> updateDays());
        setDate(Calendar.getInstance());
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> values = new ArrayList<>();
        for (int v = from; v <= to; v++) {
            values.add(v);
        }
        return values;
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(START_YEAR + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = Math.min(wheels[2].getCurrentItem(), days - 1);
        wheels[2].setAdapter(new ArrayWheelAdapter<>(range(1, days)));
        wheels[2].setCurrentItem(day);
    }

    public void setDate(Calendar date) {
        wheels[0].setCurrentItem(date.get(Calendar.YEAR) - START_YEAR);
        wheels[1].setCurrentItem(date.get(Calendar.MONTH));
        updateDays();
        wheels[2].setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
        wheels[3].setCurrentItem(date.get(Calendar.HOUR_OF_DAY));
        wheels[4].setCurrentItem(date.get(Calendar.MINUTE));
        wheels[5].setCurrentItem(date.get(Calendar.SECOND));
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(START_YEAR + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem() + 1,
                wheels[3].getCurrentItem(), wheels[4].getCurrentItem(), wheels[5].getCurrentItem());
        mPickerOptions.timeSelectListener.onTimeSelect(calendar.getTime(), clickView);
    }
}
