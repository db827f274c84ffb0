// Stand-in for Android-PickerView's wheel (com.contrarywind, Android-PickerView 4.1.x, JCenter era, not served): the items a WheelView shows.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
