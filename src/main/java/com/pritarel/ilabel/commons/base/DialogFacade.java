/*
 * Creates one DialogHelper for an activity and forwards every call to it. Alert calls pass the
 * platform button listeners through unchanged. The loading calls take their own activity, which
 * becomes the dialog's context; for every loading variant except the cancelable one, it must be a
 * BaseActivity. Exceptions thrown by the loading calls are caught and discarded here, so a failure
 * shows nothing.
 */
package com.pritarel.ilabel.commons.base;

import android.app.Activity;
import android.content.DialogInterface;

public class DialogFacade {

    private Activity activity;
    private DialogHelper dialogHelper = null;
    static final String TAG = "a";

    /**
     * The helper keeps only a weak reference to this activity, so once it is collected the
     * forwarded show calls do nothing.
     */
    public DialogFacade(Activity activity) {
        this.activity = activity;
        dialogHelper = new DialogHelper(activity);
    }

    public void showAlert(String title, String message, String bt_yes_title,
                          DialogInterface.OnClickListener bt_yes_act, String bt_no_title,
                          DialogInterface.OnClickListener bt_no_act) {
        this.dialogHelper.showAlert(title, message, bt_yes_title, bt_yes_act,
                bt_no_title, bt_no_act);
    }

    public void showAlertCancelable(String title, String message, String bt_yes_title,
                                    DialogInterface.OnClickListener bt_yes_act, String bt_no_title,
                                    DialogInterface.OnClickListener bt_no_act,
                                    Boolean cancelable) {
        this.dialogHelper.showAlertCancelable(title, message, bt_yes_title, bt_yes_act,
                bt_no_title, bt_no_act, cancelable);
    }

    /**
     * Identical to dismissAllDialogs: the helper closes both the alert and the current custom
     * dialog in one call.
     */
    public void dismissCurrentDialog() {
        this.dialogHelper.dismissDialogs();
    }

    public void dismissAllDialogs() {
        this.dialogHelper.dismissDialogs();
    }

    public DialogHelper getDialogHelper() {
        return this.dialogHelper;
    }

    /**
     * The try covers only the posting call; the helper's build step catches its own errors on the
     * UI thread.
     */
    public void showLoading(Activity activity, CharSequence message) {
        try {
            this.dialogHelper.showLoading(activity, message);
        } catch (Exception e) {
            e.toString();
        }
    }

    public void showTimedLoading(Activity activity, CharSequence message, long duration) {
        try {
            this.dialogHelper.showTimedLoading(activity, message, duration);
        } catch (Exception e) {
            e.toString();
        }
    }

    public void showCancelableLoading(Activity activity, CharSequence message, boolean cancelable) {
        try {
            this.dialogHelper.showCancelableLoading(activity, message, cancelable);
        } catch (Exception e) {
            e.toString();
        }
    }

    public void showTimedCancelableLoading(Activity activity, CharSequence message, boolean cancelable, long duration) {
        try {
            this.dialogHelper.showTimedCancelableLoading(activity, message, cancelable, duration);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * duration is passed to Toast.setDuration, which takes Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public void showToast(String title, int duration) {
        this.dialogHelper.showToast(title, duration);
    }
}
