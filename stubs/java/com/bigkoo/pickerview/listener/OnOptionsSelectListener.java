// Stand-in for Android-PickerView (com.bigkoo.pickerview, contrarywind 4.1.x, JCenter era, not served): told the options picked when the picker is confirmed.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
