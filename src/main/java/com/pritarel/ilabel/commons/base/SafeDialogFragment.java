/*
 * DialogFragment that hosts a prebuilt BaseDialog and drops a show when the same tag was shown
 * less than 500 ms before. The last tag and time are static, so every instance in the process
 * shares them, and each show attempt updates them, dropped ones included. SafeDialogBuilder builds
 * the dialog, wraps it in a new fragment and shows it through the activity's fragment manager
 * under the builder's class name. Show failures are printed, not thrown.
 */
package com.pritarel.ilabel.commons.base;

import android.app.Dialog;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

//能防止短时间内重复展示的DialogFragment
public class SafeDialogFragment extends androidx.fragment.app.DialogFragment {

    private BaseDialog dialog;
    private static long lastShowTime;
    private static String lastTag;

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Returns the injected dialog, so setDialog must come before show for the builder's dialog
        // to appear.
        if (dialog != null) return dialog;
        dialog = new BaseDialog(getActivity());
        return dialog;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // A dropped show returns -1 instead of a back-stack id.
        if (checkDuplicateShow(tag))
            return -1;
        return super.show(transaction, tag);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            if (checkDuplicateShow(tag)) return;
            super.show(manager, tag);
        } catch (Exception e) {
            System.err.println(e.toString());
        }
    }

    protected boolean checkDuplicateShow(String tag) {
        // tag must be non-null. Example: tag A at 1000 ms shows; A at 1300 is dropped and moves
        // the time to 1300; A at 1700 is dropped again; B at 1310 shows because the tag differs.
        boolean result = tag.equals(lastTag) && SystemClock.uptimeMillis() - lastShowTime < 500;
        lastTag = tag;
        lastShowTime = SystemClock.uptimeMillis();
        return result;
    }

    public void setDialog(BaseDialog dialog) {
        this.dialog = dialog;
    }

    public void showFromFragment(Fragment fragment) {
        try {
            // The tag is the calling fragment's class name, so repeat shows from one fragment
            // class share the 500 ms window.
            show(fragment.getFragmentManager(), fragment.getClass().getName());
        } catch (Exception e) {
            System.err.println(e.toString());
        }
    }

    public void showFromActivity(BaseActivity activity) {
        try {
            show(activity.getSupportFragmentManager(), activity.getClass().getName());
        } catch (Exception e) {
            System.err.println(e.toString());
        }
    }

    @Override
    public Dialog getDialog() {
        // Returns the injected dialog even before onCreateDialog has run.
        if (dialog != null) return dialog;
        return super.getDialog();
    }

    public static class SafeDialogBuilder<B extends BaseDialog.Builder> extends BaseDialog.Builder<B> {
        private SafeDialogFragment fragment;
        private BaseActivity activity;

        public SafeDialogBuilder(BaseActivity activity) {
            super(activity);
            this.activity = activity;
        }

        public SafeDialogBuilder(BaseActivity activity, int themeResId) {
        	super(activity,themeResId);
        	this.activity=activity;
        }
        
        
        protected BaseActivity getBaseActivity() {
            return activity;
        }

        protected SafeDialogFragment getFragment() {
            return fragment;
        }

        /**
         * The tag is the builder's runtime class, so all builders of one subclass share a
         * duplicate window.
         */
        protected String getFragmentTag() {
            return this.getClass().getName();
        }

        @Override
        protected void dismiss() {
            try {
                // Before any show, fragment is null and the dialog is dismissed directly;
                // IllegalStateException from a dismiss at a disallowed point is ignored.
                if (fragment == null) getDialog().dismiss();
                else fragment.dismiss();
            } catch (IllegalStateException ignored) {
            }
        }

        @Override
        public BaseDialog show() {
            // The dialog is returned even when the show is dropped or fails, so the caller may
            // hold a dialog that never appears.
            BaseDialog dialog = create();
            try {
                // Each call makes a new fragment, and it is assigned before showing so dismiss
                // targets it even if the show throws.
                fragment = new SafeDialogFragment();
                fragment.setDialog(dialog);
                fragment.show(activity.getSupportFragmentManager(), getFragmentTag());
                fragment.setCancelable(isCancelable());
                return dialog;
            } catch (Exception e) {
                System.err.println(e.toString());
                return dialog;
            }
        }

    }
}
