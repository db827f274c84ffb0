// Stand-in for Android-PickerView (com.bigkoo.pickerview, contrarywind 4.1.x, JCenter era, not served): up to three linked wheels of options (the second and third lists follow the selection of the one
// before); the picked indexes go to the select listener on confirm and to the change listener as wheels settle.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView[] wheels = new WheelView[3];
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        LinearLayout container = inflatePicker(3);
        String[] ids = {"options1", "options2", "options3"};
        String[] labels = {options.label1, options.label2, options.label3};
        for (int i = 0; i < 3; i++) {
            View view = options.layoutRes != 0 ? contentContainer.findViewById(idOf(ids[i])) : container.getChildAt(i);
            wheels[i] = view instanceof WheelView ? (WheelView) view : new WheelView(context);
            styleWheel(wheels[i], labels[i]);
            wheels[i].setCyclic(false);
            final int column = i;
            wheels[i].setOnItemSelectedListener(index -> onWheelSettled(column));
        }
    }

    private void onWheelSettled(int column) {
        if (column == 0) {
            fillColumn(1, options2Items == null ? null : pick(options2Items, wheels[0].getCurrentItem()), wheels[1].getCurrentItem());
        }
        if (column <= 1) {
            List<List<T>> third = options3Items == null ? null : pick(options3Items, wheels[0].getCurrentItem());
            fillColumn(2, third == null ? null : pick(third, wheels[1].getCurrentItem()), wheels[2].getCurrentItem());
        }
        if (mPickerOptions.optionsSelectChangeListener != null) {
            mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(wheels[0].getCurrentItem(),
                    wheels[1].getCurrentItem(), wheels[2].getCurrentItem());
        }
    }

    private static <E> E pick(List<E> list, int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private void fillColumn(int column, List<T> items, int selected) {
        WheelView wheel = wheels[column];
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
        wheel.setAdapter(new ArrayWheelAdapter<>(items));
        wheel.setCurrentItem(selected);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        setSelectOptions(mPickerOptions.option1, mPickerOptions.option2, mPickerOptions.option3);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mPickerOptions.option1 = Math.max(option1, 0);
        mPickerOptions.option2 = Math.max(option2, 0);
        mPickerOptions.option3 = Math.max(option3, 0);
        if (options1Items == null) {
            return;
        }
        fillColumn(0, options1Items, mPickerOptions.option1);
        int first = wheels[0].getCurrentItem();
        fillColumn(1, options2Items == null ? null : pick(options2Items, first), mPickerOptions.option2);
        List<List<T>> third = options3Items == null ? null : pick(options3Items, first);
        fillColumn(2, third == null ? null : pick(third, wheels[1].getCurrentItem()), mPickerOptions.option3);
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(),
                    wheels[2].getCurrentItem(), clickView);
        }
    }
}
