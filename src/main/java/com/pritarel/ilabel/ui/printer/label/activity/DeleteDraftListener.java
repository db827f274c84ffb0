/*
 * Confirmation callback for deleting one draft: on confirm it removes the draft's spreadsheet
 * data, its view attributes and then its own row from the database, shows a success toast and
 * drops the item at the stored position from the adapter; cancel does nothing.
 */
package com.pritarel.ilabel.ui.printer.label.activity;

import android.app.Dialog;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.LabelDraftInfoTable;
import com.pritarel.ilabel.dao.DbQueries;
import com.pritarel.ilabel.widget.dialog.MessageDialog;

class DeleteDraftListener implements MessageDialog.MessageListener {
    final LabelDraftsActivity activity;
    final int position;

    DeleteDraftListener(LabelDraftsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onCancel(Dialog dialog) {
    }

    @Override
    public void onConfirm(Dialog dialog) {
        // The position is the swipe-menu adapter position, looked up in the activity's drafts list
        // at confirm time.
        LabelDraftInfoTable selectedDraft = (LabelDraftInfoTable) LabelDraftsActivity.getDrafts(this.activity).get(this.position);
        DbQueries.deleteLabelDraftExcelData(selectedDraft.id);
        DbQueries.deleteLabelDraftViewAttrs(selectedDraft.id);
        DbQueries.deleteObject(selectedDraft);
        this.activity.getProgressHelper().showLongToast(this.activity.getString(R.string.delete_success));
        LabelDraftsActivity.getDraftAdapter(this.activity).removeItem(this.position);
    }
}
