/*
 * Backs the run-lines dialog of DlPtInfoActivity. Cancel only dismisses the dialog. Confirm
 * dismisses it, posts the chosen value as a DO_PT_DL_SET_RUN_LINES command on EventBus, and asks
 * the activity to reload its device info.
 */
package com.pritarel.ilabel.ui.main.label9510;

import android.app.Dialog;

import com.pritarel.ilabel.widget.dialog.CloseTimeDialog;

import org.greenrobot.eventbus.EventBus;

class RunLinesListener implements CloseTimeDialog.CloseTimeListener {
    final DlPtInfoActivity activity;

    RunLinesListener(final DlPtInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onConfirm(Dialog dialog, int value) {
        dialog.dismiss();
        EventBus.getDefault().post(new String[]{"DO_PT_DL_SET_RUN_LINES", String.valueOf(value)});
        // The reload reads PrintState after fixed delays, so the new run-lines value appears only
        // if the printer has answered by then.
        DlPtInfoActivity.refreshAfterDialog(activity);
    }

}
