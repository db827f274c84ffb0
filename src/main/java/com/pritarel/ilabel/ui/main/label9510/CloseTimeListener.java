/*
 * Backs the close-time dialog of DlPtInfoActivity. Cancel only dismisses the dialog. Confirm
 * dismisses it, posts the chosen value as a DO_PT_DL_SET_CLOSE_TIME command on EventBus, and asks
 * the activity to reload its device info.
 */
package com.pritarel.ilabel.ui.main.label9510;

import android.app.Dialog;

import com.pritarel.ilabel.widget.dialog.CloseTimeDialog;

import org.greenrobot.eventbus.EventBus;

class CloseTimeListener implements CloseTimeDialog.CloseTimeListener {
    final DlPtInfoActivity activity;

    CloseTimeListener(final DlPtInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onConfirm(Dialog dialog, int value) {
        dialog.dismiss();
        EventBus.getDefault().post(new String[]{"DO_PT_DL_SET_CLOSE_TIME", String.valueOf(value)});
        // The reload reads PrintState after fixed delays, so the new close time appears only if
        // the printer has answered by then.
        DlPtInfoActivity.refreshAfterDialog(activity);
    }

}
