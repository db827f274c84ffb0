/*
 * A radio button that unchecks itself when clicked again while checked; inside a RadioGroup it
 * clears the group's selection, elsewhere it only resets its own state.
 */
package com.pritarel.ilabel.widget.treasurebox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * 可再次点击取消选中的单选按钮
 */
public class ToggleRadioButton extends AppCompatRadioButton {

    public ToggleRadioButton(Context context) {
        super(context);
    }

    public ToggleRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void toggle() {
        if (!isChecked()) {
            // An unchecked button checks itself the usual way.
            super.toggle();
        } else if (getParent() instanceof RadioGroup) {
            // Through the group, so it forgets its checked id too.
            ((RadioGroup) getParent()).clearCheck();
        } else {
            // Without a RadioGroup parent there is no group selection to clear.
            setChecked(false);
        }
    }
}
