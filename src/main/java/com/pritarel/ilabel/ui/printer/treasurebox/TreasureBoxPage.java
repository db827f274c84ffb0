/*
 * Supplies the view that TreasureBoxActivity captures for saving and printing.
 */
package com.pritarel.ilabel.ui.printer.treasurebox;

import android.view.View;

public interface TreasureBoxPage {
    /**
     * May return null; callers then skip the capture.
     */
    View getContentView();
}
