/*
 * Per-activity helper for one ProgressDialog, Toasty toasts, ToastDialog popups, a custom loading
 * overlay and view visibility toggles. All showLoading variants share the progressDialog field:
 * the first call creates the dialog with that variant's settings, and later calls reuse it.
 * hideLoading and dismissLoading dismiss the dialog and null the field, so the next show builds a
 * fresh one. The custom overlay is inflated into the window's content container and removed after
 * a shrink-and-fade animation, and the dialog methods print their exceptions instead of throwing
 * them.
 */
package com.pritarel.ilabel.commons.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.dialog.ToastDialog;

import contract.ToastContract;
import contract.ViewContract;

import es.dmoral.toasty.Toasty;

public class ProgressHelper implements contract.DialogContract, ToastContract, ViewContract{

    public BaseActivity activity;

    private ProgressDialog progressDialog;
    private ViewGroup loadContainer;

    /**
     * Static accessor through which the anonymous animator listener reads loadContainer when the
     * animation ends.
     */
    static ViewGroup getLoadContainer(ProgressHelper self) {
        return self.loadContainer;
    }

    private ProgressHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public static ProgressHelper create(BaseActivity activity) {
        return new ProgressHelper(activity);
    }

    private View findCustomLoadView() {
        // Also refreshes loadContainer as a side effect, which showCustomLoading relies on as its
        // inflate target.
        loadContainer = findContentContainer();
        if (null != loadContainer) {
            return loadContainer.findViewById(R.id.custom_load_dialog);
        }
        return null;
    }

    private ViewGroup findContentContainer() {
        // android.R.id.content is the window's content frame, so the overlay is laid over the
        // activity's own layout.
        return activity.getWindow().findViewById(android.R.id.content);
    }

    @Override
    public void showLongToast(String message) {
        // The Toasty toast uses the application context, and the duration is overridden after
        // creation.
        Toast toast = Toasty.normal(activity.getApplicationContext(), message);
        toast.setDuration(android.widget.Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void showShortToast(String message) {
        Toast toast = Toasty.normal(activity.getApplicationContext(), message);
        toast.setDuration(android.widget.Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void showLoading(String message) {
        try {
            if (activity != null && !activity.isFinishing()) {
                // Settings apply only on creation, e.g. after showBlockingLoading, a later
                // showLoading("x") reuses a dialog that stays non-cancelable.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this.activity, android.R.style.Theme_Material_Light_Dialog_Alert);
                    progressDialog.setCanceledOnTouchOutside(false);
                }
                progressDialog.setMessage(message);
                // Only this variant needs window focus; without focus the message is updated but
                // the dialog is not shown.
                if (!progressDialog.isShowing() && activity.hasWindowFocus())
                    progressDialog.show();
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        }
    }

    @Override
    public void makeInvisible(View v) {
        if (null != v) {
            v.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void enableView(View v) {
        if (null != v) {
            v.setEnabled(true);
        }
    }

    @Override
    public void showBlockingLoading() {
        try {
            if (activity != null && !activity.isFinishing()) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this.activity, android.R.style.Theme_Material_Light_Dialog_Alert);
                    // setCancelable(false) blocks both the back key and outside touches.
                    progressDialog.setCancelable(false);
                }
                progressDialog.setMessage("正在加载中...");
                if (!progressDialog.isShowing())
                    progressDialog.show();
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        }
    }

    @Override
    public void showLoading(String message, DialogInterface.OnDismissListener onDismiss) {
        try {
            if (activity != null && !activity.isFinishing()) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this.activity, android.R.style.Theme_Material_Light_Dialog_Alert);
                    progressDialog.setCanceledOnTouchOutside(false);
                }
                // The listener stays on the reused dialog until hide or dismiss nulls the field.
                progressDialog.setOnDismissListener(onDismiss);
                progressDialog.setMessage(message);
                if (!progressDialog.isShowing())
                    progressDialog.show();
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        }
    }


    @Override
    public void dismissLoading() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                // The themed constructor wraps the activity in a context wrapper, so the base
                // context is the owning activity; the dialog is dismissed only while that activity
                // is neither finishing nor destroyed.
                Context context = ((ContextWrapper) progressDialog.getContext()).getBaseContext();
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed())
                        progressDialog.dismiss();
                } else
                    progressDialog.dismiss();
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        } finally {
            // The field is nulled even when the dismiss was skipped or threw, so the next show
            // creates a new dialog.
            progressDialog = null;
        }
    }

    @Override
    public void showLoading() {
        try {
            if (activity != null && !activity.isFinishing()) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this.activity, android.R.style.Theme_Material_Light_Dialog_Alert);
                    // The default message is set only on creation, so a reused dialog keeps
                    // whatever message it last had.
                    progressDialog.setMessage("正在加载中...");
                }
                if (!progressDialog.isShowing())
                    progressDialog.show();
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        }
    }

    @Override
    public void showCustomLoading() {
        View v = findCustomLoadView();
        if (null == v) {
            // The overlay is inflated only when none is present, so repeated calls do not stack
            // overlays.
            LayoutInflater.from(activity).inflate(R.layout.layout_custom_load_dialog, loadContainer);
        }
    }

    @Override
    public void showToastDialog(String message, ToastDialog.Type type, DialogInterface.OnDismissListener onDismiss) {
        new ToastDialog.Builder(activity).setType(type).setMessage(message).setOnDismissListener(onDismiss).show();
    }


    @Override
    public void hideView(View v) {
        if (null != v) {
            v.setVisibility(View.GONE);
        }
    }

    @Override
    public void showView(View v) {
        if (null != v) {
            v.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void disableView(View v) {
        if (null != v) {
            v.setEnabled(false);
        }
    }

    @Override
    public void hideLoading() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                // Same steps as dismissLoading, including nulling the field in finally.
                Context context = ((ContextWrapper) progressDialog.getContext()).getBaseContext();
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed())
                        progressDialog.dismiss();
                } else
                    progressDialog.dismiss();
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        } finally {
            progressDialog = null;
        }
    }

    @Override
    public void resetCustomLoading() {
    }

    @Override
    public void showToastDialog(String message, ToastDialog.Type type) {
        new ToastDialog.Builder(activity).setType(type).setMessage(message).show();
    }

    @Override
    public void dismissCustomLoading() {
        View view = findCustomLoadView();
        if (null != view) {
            // Fades and scales the overlay to zero over 200 ms and removes it only at the end, so
            // a showCustomLoading during those 200 ms still finds it and inflates nothing.
            view.animate().alpha(0).setDuration(200).scaleX(0).scaleY(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ProgressHelper.getLoadContainer(ProgressHelper.this).removeView(view);
                }
            }).start();
        }
    }

}
