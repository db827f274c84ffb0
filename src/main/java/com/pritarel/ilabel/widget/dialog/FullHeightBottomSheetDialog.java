/*
 * Shows a material bottom sheet dialog whose window fills the full width and the screen height
 * reported by ViewUtils. Only onCreate changes behaviour; every constructor passes its arguments
 * straight to BottomSheetDialog.
 */
package com.pritarel.ilabel.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pritarel.ilabel.util.ViewUtils;

public class FullHeightBottomSheetDialog extends BottomSheetDialog {
    public FullHeightBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sizing follows super.onCreate, so it is the last layout applied. If the reported
        // height is 0, the code falls back to MATCH_PARENT rather than sizing the window zero
        // pixels tall.
        if (getWindow() != null) {
            int screenHeight = ViewUtils.getScreenHeight(getContext());
            if (screenHeight == 0) {
                screenHeight = WindowManager.LayoutParams.MATCH_PARENT;
            }
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, screenHeight);
        }
    }

    public FullHeightBottomSheetDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }

    protected FullHeightBottomSheetDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
