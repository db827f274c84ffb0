/*
 * A Material BottomSheetDialog that, after normal creation, sizes its window to the full width and
 * to the screen height reported by ViewUtils.
 */
package com.pritarel.ilabel.widget.templatefac;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pritarel.ilabel.util.ViewUtils;

public class FullHeightBottomSheetDialog extends BottomSheetDialog {

    private static final String TAG = "a";

    public FullHeightBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A reported height of 0 falls back to MATCH_PARENT. The layout is set after
        // super.onCreate, and every constructor leads to this same onCreate.
        int screenHeight = ViewUtils.getScreenHeight(getContext());
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : screenHeight);
    }

    public FullHeightBottomSheetDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }

    protected FullHeightBottomSheetDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
