/*
 * Handles the answer to the delete-draft dialog shown by PrinterDraftDetailActivity. Cancelling
 * does nothing. Confirming posts a deletion event, deletes the draft's view attributes and then
 * its row, shows a finish toast and leaves the screen.
 */
package com.pritarel.ilabel.ui.printer.label.activity;

import android.app.Dialog;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.dao.DbQueries;
import com.pritarel.ilabel.widget.dialog.MessageDialog;
import com.pritarel.ilabel.widget.dialog.ToastDialog;

import org.greenrobot.eventbus.EventBus;

class DeleteDraftConfirmListener implements MessageDialog.MessageListener {
    final PrinterDraftDetailActivity activity;

    DeleteDraftConfirmListener(final PrinterDraftDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {

    }

    @Override
    public void onConfirm(Dialog dialog) {
        // The event carries the draft id as a string and is posted before the rows are removed.
        EventBus.getDefault().post(new String[]{"DO_LABEL_DRAFT_DELETE", String.valueOf(PrinterDraftDetailActivity.getDraftId(activity))});
        DbQueries.deleteLabelDraftViewAttrs(PrinterDraftDetailActivity.getDraftTable(activity).id);
        DbQueries.deleteObject(PrinterDraftDetailActivity.getDraftTable(activity));

        activity.getProgressHelper().showToastDialog(activity.getString(R.string.delete_success), ToastDialog.Type.FINISH);
        // Leaving goes through the activity's onBackPressed, which also resets PrintState.
        activity.onBackPressed();
    }
}
