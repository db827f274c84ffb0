/*
 * Defines what an indicator bar must supply: the view to show, its width and height worked out
 * from the maximum space available, a placement gravity, and a refresh hook.
 */
package com.pritarel.ilabel.widget.scrollIndicator.slidebar;

import android.view.View;

public interface ScrollBar {

    enum Gravity {
        TOP,
        TOP_FLOAT,
        BOTTOM,

        BOTTOM_FLOAT,
        CENTENT,
        CENTENT_BACKGROUND,
    }

    View getView();

    int resolveWidth(int maxWidth);

    int resolveHeight(int maxHeight);

    Gravity getGravity();

    void refresh();
}
