// Stand-in for Android-PickerView (com.bigkoo.pickerview, contrarywind 4.1.x, JCenter era, not served): told the options each time a wheel settles.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {

    void onOptionsSelectChanged(int options1, int options2, int options3);
}
