/*
 * Turns the user's answer in the image chooser into a start of the error edit screen for the list
 * screen's subject, passing that subject name as errorName and the answer as doPickPic.
 */
package com.pritarel.ilabel.ui.printer.errors;

import android.content.Intent;

import com.pritarel.ilabel.util.ImagePickerHelper;

class AddChoiceCallback implements ImagePickerHelper.Callback {
    final PrinterFtErrorActivity activity;

    AddChoiceCallback(final PrinterFtErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoPickChosen() {
        Intent intent = new Intent(activity.activityContext, PrinterFtErrorEditActivity.class);
        intent.putExtra("errorName", PrinterFtErrorActivity.getErrorName(activity));
        // False makes the edit screen open its crop screen rather than the photo album.
        intent.putExtra("doPickPic", false);
        activity.activityContext.startActivity(intent);
    }

    @Override
    public void onPickChosen() {
        Intent intent = new Intent(activity.activityContext, PrinterFtErrorEditActivity.class);
        intent.putExtra("errorName", PrinterFtErrorActivity.getErrorName(activity));
        intent.putExtra("doPickPic", true);
        activity.activityContext.startActivity(intent);
    }
}
