/*
 * Builds and shows the app's dialogs, loading spinners and toasts on top of an Activity. Each
 * public show method checks that the weakly held activity still exists and posts a private build
 * method to its UI thread. Most build methods first call dismissDialogs, so a new dialog replaces
 * the one shown. The two dialog fields are static, so every instance shares them, and
 * dismissDialogs from any helper closes whatever is current. Timed variants post a delayed check
 * that dismisses the dialog only if it is still the current one.
 */
package com.pritarel.ilabel.commons.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.util.ImageUtils;

import java.lang.ref.WeakReference;

/**
 * <P><b>描述:</b></P>提示框管理
 */
public class DialogHelper {
    /**
     * Static, so all instances share one tracked custom dialog; the build methods set it, and
     * dismissDialogs or a timed loader's own timer clears it.
     */
    private static Dialog currentDialog;
    /**
     * Static like currentDialog; only buildAlertDialog sets it, and dismissDialogs sets it to null
     * only inside the branch that handles a non-null currentDialog.
     */
    private static AlertDialog alertDialog;
    private WeakReference<Activity> activityRef; // 弱引用,避免内存泄露
    /**
     * Holds the last toast built; each showToast call creates a new one and overwrites this field.
     */
    private Toast toast;

    /**
     * Once the activity is collected, every show method and dismissDialogs silently does nothing.
     */
    public DialogHelper(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Runs on the UI thread via showToast. It inflates the custom notification layout, puts the
     * text into its android.R.id.message view and centres the toast with no offset.
     */
    private void buildToast(String title, int duration) {
        toast = new Toast(activityRef.get());
        LayoutInflater inflate =
                LayoutInflater.from(activityRef.get());
        View view = inflate.inflate(R.layout.view_transient_notification, null);
        final TextView message = view.findViewById(android.R.id.message);
        message.setText(title);
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Casts ctx to BaseActivity, so any other Activity throws ClassCastException here. The text
     * becomes the dialog body, the empty title hides the title row, and the OK button closes the
     * dialog through dismissDialogs.
     */
    public static void showOkDialog(Activity ctx, String title) {
        DialogHelper dialogHelper = ((BaseActivity) ctx).getMessageHelper();
        dialogHelper.showButtonDialog("", title, ctx.getString(R.string.string_ok), v -> dialogHelper.dismissDialogs(), Boolean.FALSE);
    }

    /**
     * Same layout as showOkDialog, but the caller's listener replaces the dismissal, so clicking
     * OK does not close the dialog unless the listener does.
     */
    public static void showOkDialogWithListener(Activity ctx, String title, View.OnClickListener listener) {
        DialogHelper dialogHelper = ((BaseActivity) ctx).getMessageHelper();
        dialogHelper.showButtonDialog("", title, ctx.getString(R.string.string_ok), listener, Boolean.FALSE);
    }

    /**
     * A null listener makes buildButtonDialog hide the button row, so the dialog has no button and
     * is closed only by the timer. new Handler() binds to the calling thread's Looper, so the
     * caller must be on a thread that has one, normally the main thread. When the delay ends it
     * dismisses the message if it is still the current dialog.
     */
    public static void showTimedMessage(Activity ctx, String title, long duration) {
        DialogHelper dialogHelper = ((BaseActivity) ctx).getMessageHelper();
        dialogHelper.showButtonDialog("", title, "", null, Boolean.FALSE);
        // Read right after showButtonDialog. On the UI thread, runOnUiThread runs the build at
        // once, so this is the new message dialog. The timer compares against it, so a later
        // dialog is left open.
        final Dialog message = currentDialog;
        new Handler().postDelayed(() -> {
            if (currentDialog == message) {
                dialogHelper.dismissDialogs();
            }
        }, duration);
    }

    /**
     * Makes a fresh helper instead of the activity's own. The dialog fields are static, so the new
     * dialog still replaces whatever any helper is showing.
     */
    public static void showDialog(Activity ctx, String title, String message, String yesTitle, View.OnClickListener yesAct,
                                  String noTitle, View.OnClickListener noAct, Boolean cancelable) {
        DialogHelper dialogHelper = new DialogHelper(ctx);
        dialogHelper.showMessageDialog(title, message, yesTitle, yesAct, noTitle, noAct, cancelable);
    }

    /**
     * Empty text hides the message line, and cancelable false stops the back key. No timer is set,
     * so the caller must close it with dismissDialogs.
     */
    public static void showBlankLoading(Activity ctx) {
        ((BaseActivity) ctx).getMessageHelper().showCancelableLoading(ctx, "", false);
    }

    /**
     * Uses the platform AlertDialog and stores it in alertDialog, never in currentDialog. A null
     * title, message or button text leaves that part out, and the message is a centred black
     * TextView set as the dialog's view. cancelable is unboxed after show(), so it must be
     * non-null; it controls both back-key and outside-touch cancelling.
     */
    private void buildAlertDialog(String title, String msg, String positiveText, DialogInterface.OnClickListener positiveListener,
                                  String negativeText, DialogInterface.OnClickListener negativeListener, Boolean cancelable) {
        if (activityRef == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activityRef.get());
        if (title != null) {
            builder.setTitle(title);
        }
        if (msg != null) {
            TextView textView = new TextView(activityRef.get());
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(activityRef.get().getResources().getDimension(R.dimen.txt_size_18px));
            textView.setGravity(Gravity.CENTER);
            textView.setText(msg);
            builder.setView(textView);
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        // show() creates and displays the dialog in one step, so the cancel flags below are
        // applied to a dialog that is already visible.
        alertDialog = builder.show();
        alertDialog.setCanceledOnTouchOutside(cancelable);
        alertDialog.setCancelable(cancelable);
    }

    /**
     * Two-button dialog from the shared view_my_dialog layout, built on the helper's activity with
     * the MyDialog style. An empty or null title leaves the title row as the layout defines it. A
     * null button text leaves that button's layout text and gives it no listener. Any exception is
     * caught and discarded, so a failed build shows nothing.
     */
    private void buildMessageDialog(Boolean cancelable, String title, String msg, String positiveText, View.OnClickListener positiveListener,
                                    String negativeText, View.OnClickListener negativeListener) {
        try {
            if (activityRef == null) {
                return;
            }
            // Runs on the UI thread, so dismissDialogs executes at once and clears both static
            // fields before the new dialog is assigned.
            dismissDialogs();

            // Calls cancelMessage on the tracked activity, if it is a BaseActivity, before the new
            // dialog appears; that activity comes from ActivityTracker and need not be the one
            // this helper holds.
            if (ActivityTracker.getInstance().getActivity() instanceof BaseActivity) {
                ((BaseActivity) ActivityTracker.getInstance().getActivity()).cancelMessage();
            }
            currentDialog = new Dialog(activityRef.get(), R.style.MyDialog);

            //填充对话框的布局
            currentDialog.setContentView(R.layout.view_my_dialog);

            Window dialogWindow = currentDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setAttributes(lp);
            // Only the outside-touch flag follows cancelable; back-key cancelling stays at the
            // Dialog default.
            currentDialog.setCanceledOnTouchOutside(cancelable);

            //初始化控件
            TextView content = currentDialog.findViewById(R.id.dialog_content_tv);
            TextView ok = currentDialog.findViewById(R.id.dialog_ok_tv);
            TextView cancel = currentDialog.findViewById(R.id.dialog_cancel_tv);

            if (!TextUtils.isEmpty(title)) {
                TextView tv_title = currentDialog.findViewById(R.id.dialog_title_tv);
                tv_title.setVisibility(View.VISIBLE);
                currentDialog.findViewById(R.id.dialog_title_div_img).setVisibility(View.VISIBLE);
                tv_title.setText(title);
            }

            if (msg != null) {
                content.setText(msg);
            }
            if (positiveText != null) {
                ok.setText(positiveText);
                ok.setOnClickListener(positiveListener);
            }
            if (negativeText != null) {
                cancel.setText(negativeText);
                cancel.setOnClickListener(negativeListener);
            }
            currentDialog.show();
        } catch (Exception e) {
            e.toString();
        }

    }

    /**
     * Single-button variant of the same layout. The cancel button and its middle divider are
     * always hidden, and the button row shows only when positiveListener is non-null. Example:
     * showTimedMessage passes an empty button text and a null listener, so the dialog shows just
     * the text.
     */
    private void buildButtonDialog(Boolean cancelable, String title, String msg, String positiveText, View.OnClickListener positiveListener) {
        try {
            dismissDialogs();

            if (ActivityTracker.getInstance().getActivity() instanceof BaseActivity) {
                ((BaseActivity) ActivityTracker.getInstance().getActivity()).cancelMessage();
            }
            currentDialog = new Dialog(activityRef.get(), R.style.MyDialog);

            //填充对话框的布局
            currentDialog.setContentView(R.layout.view_my_dialog);

            Window dialogWindow = currentDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setAttributes(lp);
            currentDialog.setCanceledOnTouchOutside(cancelable);

            //初始化控件
            TextView content = currentDialog.findViewById(R.id.dialog_content_tv);
            TextView ok = currentDialog.findViewById(R.id.dialog_ok_tv);
            LinearLayout bts = currentDialog.findViewById(R.id.dialog_bts);
            ImageView bts_div = currentDialog.findViewById(R.id.dialog_bts_img);
            ImageView middle_div = currentDialog.findViewById(R.id.dialog_middle_tv);
            TextView cancel = currentDialog.findViewById(R.id.dialog_cancel_tv);

            TextView tv_title = currentDialog.findViewById(R.id.dialog_title_tv);
            // Here an empty title hides the title view instead of leaving it at the layout
            // default.
            if (!TextUtils.isEmpty(title)) {
                tv_title.setVisibility(View.VISIBLE);
                currentDialog.findViewById(R.id.dialog_title_div_img).setVisibility(View.VISIBLE);
                tv_title.setText(title);
            } else {
                tv_title.setVisibility(View.GONE);
            }

            if (msg != null) {
                content.setText(msg);
            }
            if (positiveText != null) {
                ok.setText(positiveText);
                ok.setOnClickListener(positiveListener);
            }
            // Visibility follows the listener, not the text: with a text but a null listener, the
            // button row stays hidden.
            if (positiveListener == null) {
                bts_div.setVisibility(View.GONE);
                bts.setVisibility(View.GONE);
            } else {
                bts_div.setVisibility(View.VISIBLE);
                bts.setVisibility(View.VISIBLE);
            }
            cancel.setVisibility(View.GONE);
            middle_div.setVisibility(View.GONE);
            currentDialog.show();
        } catch (Exception e) {
            e.toString();
        }

    }

    /**
     * Same layout as buildMessageDialog, with an optional drawable in place of the text. Only the
     * show() call is inside try, so exceptions raised while building are not caught in this
     * method.
     */
    private void buildIconDialog(Boolean cancelable, String title, String msg, int imageResId, String positiveText, View.OnClickListener positiveListener,
                                 String negativeText, View.OnClickListener negativeListener) {
        if (activityRef == null) {
            return;
        }
        dismissDialogs();

        if (ActivityTracker.getInstance().getActivity() instanceof BaseActivity) {
            ((BaseActivity) ActivityTracker.getInstance().getActivity()).cancelMessage();
        }
        currentDialog = new Dialog(activityRef.get(), R.style.MyDialog);

        //填充对话框的布局
        currentDialog.setContentView(R.layout.view_my_dialog);

        Window dialogWindow = currentDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        currentDialog.setCanceledOnTouchOutside(cancelable);

        //初始化控件
        TextView content = currentDialog.findViewById(R.id.dialog_content_tv);
        TextView ok = currentDialog.findViewById(R.id.dialog_ok_tv);
        TextView cancel = currentDialog.findViewById(R.id.dialog_cancel_tv);

        // Checks only for null, so an empty title still shows the title row and its divider, with
        // no text.
        if (title != null) {
            TextView tv_title = currentDialog.findViewById(R.id.dialog_title_tv);
            tv_title.setVisibility(View.VISIBLE);
            currentDialog.findViewById(R.id.dialog_title_div_img).setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }

        if (msg != null) {
            content.setText(msg);
        }
        // A resource id of 0 means no image. Any other id hides the text view and shows the image
        // and its divider instead.
        if (imageResId != 0) {
            ImageView image = currentDialog.findViewById(R.id.dialog_content_img);
            content.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            currentDialog.findViewById(R.id.dialog_content_div_img).setVisibility(View.VISIBLE);
            image.setImageResource(imageResId);
        }
        if (positiveText != null) {
            ok.setText(positiveText);
            ok.setOnClickListener(positiveListener);
        }
        if (negativeText != null) {
            cancel.setText(negativeText);
            cancel.setOnClickListener(negativeListener);
        }
        try {
            currentDialog.show();
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Like buildIconDialog, but the picture comes from a file path passed to
     * ImageUtils.loadSampledBitmap. The whole build is inside try, so an exception while loading
     * leaves the dialog unshown, though it is already stored in currentDialog.
     */
    private void buildImageDialog(Boolean cancelable, String title, String msg, String imagePath, String positiveText, View.OnClickListener positiveListener,
                                  String negativeText, View.OnClickListener negativeListener) {
        try {
            if (activityRef == null) {
                return;
            }
            dismissDialogs();

            if (ActivityTracker.getInstance().getActivity() instanceof BaseActivity) {
                ((BaseActivity) ActivityTracker.getInstance().getActivity()).cancelMessage();
            }
            currentDialog = new Dialog(activityRef.get(), R.style.MyDialog);

            //填充对话框的布局
            currentDialog.setContentView(R.layout.view_my_dialog);

            Window dialogWindow = currentDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setAttributes(lp);
            currentDialog.setCanceledOnTouchOutside(cancelable);

            //初始化控件
            TextView content = currentDialog.findViewById(R.id.dialog_content_tv);
            TextView ok = currentDialog.findViewById(R.id.dialog_ok_tv);
            TextView cancel = currentDialog.findViewById(R.id.dialog_cancel_tv);

            if (title != null) {
                TextView tv_title = currentDialog.findViewById(R.id.dialog_title_tv);
                tv_title.setVisibility(View.VISIBLE);
                currentDialog.findViewById(R.id.dialog_title_div_img).setVisibility(View.VISIBLE);
                tv_title.setText(title);
            }

            if (msg != null) {
                content.setText(msg);
            }
            // A non-null path replaces the text with the image; if the loader returns null, the
            // image view shows nothing.
            if (imagePath != null) {
                ImageView image = currentDialog.findViewById(R.id.dialog_content_img);
                content.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                currentDialog.findViewById(R.id.dialog_content_div_img).setVisibility(View.VISIBLE);
                Bitmap bitmap = ImageUtils.loadSampledBitmap(imagePath, 200, 300);
                image.setImageBitmap(bitmap);
            }
            if (positiveText != null) {
                ok.setText(positiveText);
                ok.setOnClickListener(positiveListener);
            }
            if (negativeText != null) {
                cancel.setText(negativeText);
                cancel.setOnClickListener(negativeListener);
            }
            currentDialog.show();
        } catch (Exception e) {
            e.toString();
        }


    }

    /**
     * Loading dialog that closes itself after 1000 ms. The context becomes the dialog's context
     * and must be a BaseActivity, because its message handler runs the timer. Any other context
     * makes the cast fail after show(); the exception is discarded and no timer is set.
     */
    private void buildLoadingDialog(final Context context, CharSequence message) {
        try {
            dismissDialogs();
            if (ActivityTracker.getInstance().getActivity() instanceof BaseActivity) {
                ((BaseActivity) ActivityTracker.getInstance().getActivity()).cancelMessage();
            }
            // dismissDialogs has just set currentDialog to null, so this normally builds a new
            // dialog. A leftover one is reused only if the dismissal did not run, for example when
            // the helper's activity was already collected.
            if (currentDialog == null) {
                currentDialog = new Dialog(context, R.style.Custom_Progress);
                currentDialog.setTitle("");
                currentDialog.setContentView(R.layout.progress_custom);
                currentDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
                WindowManager.LayoutParams lp = currentDialog.getWindow().getAttributes();
                // Dim level 0.2 on the window scale, where 0 is no dimming and 1 is fully dark.
                lp.dimAmount = 0.2f;
                currentDialog.getWindow().setAttributes(lp);
            }

            if (TextUtils.isEmpty(message)) {
                currentDialog.findViewById(R.id._message).setVisibility(View.GONE);
            } else {
                TextView message_llyt = currentDialog.findViewById(R.id._message);
                message_llyt.setVisibility(View.VISIBLE);
                message_llyt.setText(message);
            }
            // The view with this id is hidden, so only the message text shows; dismissDialogs
            // later looks up the same id as a ProgressBar.
            View pgb = currentDialog.findViewById(R.id.spinnerImageView);
            pgb.setVisibility(View.GONE);
            currentDialog.setCancelable(true);
            currentDialog.show();
            // The timer compares against this reference, so if another dialog has replaced it
            // within the 1000 ms, the newer one is not closed.
            final Dialog loading = currentDialog;
            ((BaseActivity) context).getOrCreateMessageHandler().postDelayed(() -> {
                if (currentDialog == loading) {
                    dismissDialogs();
                }
            }, 1000);
        } catch (Exception e) {
            e.toString();
        }

    }

    /**
     * Loading dialog that closes itself after duration milliseconds. Any showing dialog is
     * cancelled and dismissed directly, then dismissDialogs clears the fields, and a new dialog is
     * always created. As in buildLoadingDialog, context must be a BaseActivity for the timer to be
     * posted.
     */
    private void buildTimedLoadingDialog(final Context context, CharSequence message, long duration) {

        try {
            if (currentDialog != null && currentDialog.isShowing()) {
                currentDialog.cancel();
                currentDialog.dismiss();
            }
            dismissDialogs();
            if (ActivityTracker.getInstance().getActivity() instanceof BaseActivity) {
                ((BaseActivity) ActivityTracker.getInstance().getActivity()).cancelMessage();
            }
            currentDialog = new Dialog(context, R.style.Custom_Progress);
            currentDialog.setTitle("");
            currentDialog.setContentView(R.layout.progress_custom);
            currentDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            WindowManager.LayoutParams lp = currentDialog.getWindow().getAttributes();
            lp.dimAmount = 0.2f;
            currentDialog.getWindow().setAttributes(lp);

            if (TextUtils.isEmpty(message)) {
                currentDialog.findViewById(R.id._message).setVisibility(View.GONE);
            } else {
                TextView message_llyt = currentDialog.findViewById(R.id._message);
                message_llyt.setVisibility(View.VISIBLE);
                message_llyt.setText(message);
            }
            View pgb = currentDialog.findViewById(R.id.spinnerImageView);
            pgb.setVisibility(View.GONE);
            currentDialog.setCancelable(true);
            currentDialog.show();
            // The dialog's string form is captured as its identity. The timer closes the dialog
            // only while currentDialog still has the same string, so a newer dialog survives an
            // older timer.
            String d = currentDialog.toString();
            ((BaseActivity) context).getOrCreateMessageHandler().postDelayed(() -> {
                if (currentDialog != null && currentDialog.isShowing()) {
                    if (currentDialog.toString().equals(d)) {
                        currentDialog.dismiss();
                        // The timer clears currentDialog itself instead of going through
                        // dismissDialogs, so alertDialog is left untouched.
                        currentDialog = null;
                    }
                }
            }, duration);

        } catch (Exception e) {
            e.toString();
        }

    }

    /**
     * Same as buildTimedLoadingDialog, except that the caller decides back-key cancelling and the
     * spinner view keeps the visibility the layout gives it.
     */
    private void buildTimedCancelableLoadingDialog(final Context context, CharSequence message, boolean cancelable, long duration) {
        try {
            dismissDialogs();
            if (ActivityTracker.getInstance().getActivity() instanceof BaseActivity) {
                ((BaseActivity) ActivityTracker.getInstance().getActivity()).cancelMessage();
            }
            currentDialog = new Dialog(context, R.style.Custom_Progress);
            currentDialog.setTitle("");
            currentDialog.setContentView(R.layout.progress_custom);
            currentDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            WindowManager.LayoutParams lp = currentDialog.getWindow().getAttributes();
            lp.dimAmount = 0.2f;
            currentDialog.getWindow().setAttributes(lp);

            if (TextUtils.isEmpty(message)) {
                currentDialog.findViewById(R.id._message).setVisibility(View.GONE);
            } else {
                TextView message_llyt = currentDialog.findViewById(R.id._message);
                message_llyt.setVisibility(View.VISIBLE);
                message_llyt.setText(message);
            }
            // With cancelable true, the user can close it early. The timer then finds it not
            // showing and does nothing, so currentDialog keeps the closed dialog until the next
            // dismissDialogs.
            currentDialog.setCancelable(cancelable);
            currentDialog.show();
            String d = currentDialog.toString();
            ((BaseActivity) context).getOrCreateMessageHandler().postDelayed(() -> {
                if (currentDialog != null && currentDialog.isShowing()) {
                    if (currentDialog.toString().equals(d)) {
                        currentDialog.dismiss();
                        currentDialog = null;
                    }
                }
            }, duration);
        } catch (Exception e) {
            e.toString();
        }

    }

    /**
     * Loading dialog with no timer: it stays until dismissDialogs runs or, when cancelable, the
     * user presses back. Like buildLoadingDialog, it reuses currentDialog only when dismissal left
     * one behind.
     */
    private void buildCancelableLoadingDialog(final Context context, CharSequence message, boolean cancelable) {
        try {
            dismissDialogs();
            if (ActivityTracker.getInstance().getActivity() instanceof BaseActivity) {
                ((BaseActivity) ActivityTracker.getInstance().getActivity()).cancelMessage();
            }
            if (currentDialog == null) {
                currentDialog = new Dialog(context, R.style.Custom_Progress);
                currentDialog.setTitle("");
                currentDialog.setContentView(R.layout.progress_custom);
                currentDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
                WindowManager.LayoutParams lp = currentDialog.getWindow().getAttributes();
                lp.dimAmount = 0.2f;
                currentDialog.getWindow().setAttributes(lp);
            }

            if (TextUtils.isEmpty(message)) {
                currentDialog.findViewById(R.id._message).setVisibility(View.GONE);
            } else {
                TextView message_llyt = currentDialog.findViewById(R.id._message);
                message_llyt.setVisibility(View.VISIBLE);
                message_llyt.setText(message);
            }
            currentDialog.setCancelable(cancelable);
            currentDialog.show();
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * 显示对话框
     *
     * @param title            标题
     * @param msg              信息提示
     * @param positiveText     确定按钮文字
     * @param positiveListener 确定监听
     * @param negativeText     取消按钮文字
     * @param negativeListener 取消按钮监听
     */
    public void showMessageDialog(String title, String msg, String positiveText, View.OnClickListener positiveListener,
                                  String negativeText, View.OnClickListener negativeListener, Boolean cancelable) {
        // Posts the build to the activity's UI thread, which runs it at once when already there.
        // If the activity has been collected, the call does nothing.
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().runOnUiThread(() -> buildMessageDialog(cancelable, title, msg, positiveText, positiveListener, negativeText, negativeListener));
        }
    }

    /**
     * Unlike showMessageDialog, this has no second button; a null positiveListener yields a dialog
     * with no buttons at all.
     */
    public void showButtonDialog(String title, String msg, String positiveText, View.OnClickListener positiveListener, Boolean cancelable) {
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().runOnUiThread(() -> buildButtonDialog(cancelable, title, msg, positiveText, positiveListener));
        }
    }

    /**
     * 显示带图片和描述的对话框
     *
     * @param title            标题
     * @param msg              信息提示
     * @param positiveText     确定按钮文字
     * @param positiveListener 确定监听
     * @param negativeText     取消按钮文字
     * @param negativeListener 取消按钮监听
     */
    public void showIconDialog(String title, String msg, int id, String positiveText, View.OnClickListener positiveListener,
                               String negativeText, View.OnClickListener negativeListener, Boolean cancelable) {
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().runOnUiThread(() -> buildIconDialog(cancelable, title, msg, id, positiveText, positiveListener, negativeText, negativeListener));
        }
    }

    /**
     * 显示带图片和描述的对话框
     *
     * @param title            标题
     * @param msg              信息提示
     * @param positiveText     确定按钮文字
     * @param positiveListener 确定监听
     * @param negativeText     取消按钮文字
     * @param negativeListener 取消按钮监听
     */
    public void showImageDialog(String title, String msg, String imagePath, String positiveText, View.OnClickListener positiveListener,
                                String negativeText, View.OnClickListener negativeListener, Boolean cancelable) {
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().runOnUiThread(() -> buildImageDialog(cancelable, title, msg, imagePath, positiveText, positiveListener, negativeText, negativeListener));
        }
    }

    /**
     * 显示加载dialog
     */
    public void showLoading(final Context context, @NonNull
            CharSequence message) {
        // The dialog is built on context, while posting uses the helper's own activity; the two
        // can differ.
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().runOnUiThread(() -> buildLoadingDialog(context, message));
        }
    }

    /**
     * 显示加载dialog
     */
    public void showTimedLoading(final Context context, @NonNull
            CharSequence message, long duration) {
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().runOnUiThread(() -> buildTimedLoadingDialog(context, message, duration));
        }
    }

    /**
     * 显示加载dialog, 可设置是否可以返回关闭(cancelable为false的时候必须手动关闭dialog)
     */
    public void showCancelableLoading(final Context context, CharSequence message, boolean cancelable) {
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().runOnUiThread(() -> buildCancelableLoadingDialog(context, message, cancelable));
        }
    }

    /**
     * Combines a caller-chosen cancel flag with a timer of duration milliseconds; as with the
     * other timed loaders, context must be a BaseActivity.
     */
    public void showTimedCancelableLoading(final Context context, CharSequence message, boolean cancelable, long duration) {
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().runOnUiThread(() -> buildTimedCancelableLoadingDialog(context, message, cancelable, duration));
        }
    }

    /**
     * 显示Toast
     */
    public void showToast(String title, int duration) {
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().runOnUiThread(() -> buildToast(title, duration));
        }

    }

    /**
     * @param msg              提示信息
     * @param positiveText     确定按钮
     * @param positiveListener 确定按钮点击事件
     * @param negativeText     取消按钮
     * @param negativeListener 取消按钮点击事件
     */
    public void showAlert(String title, String msg, String positiveText, DialogInterface.OnClickListener positiveListener,
                          String negativeText, DialogInterface.OnClickListener negativeListener) {
        // Fixes cancelable to false, so neither the back key nor an outside touch closes the
        // alert; only a button click or dismissDialogs does.
        this.showAlertCancelable(title, msg, positiveText, positiveListener, negativeText, negativeListener, Boolean.FALSE);
    }

    public void showAlertCancelable(final String title, final String msg, final String positiveText,
                                    final DialogInterface.OnClickListener positiveListener, final String negativeText,
                                    final DialogInterface.OnClickListener negativeListener, final Boolean cancelable) {
        // Called before the UI-thread post. From a background thread, both tasks are queued on the
        // UI thread in this order, so the old dialogs close before the alert is built.
        dismissDialogs();
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().runOnUiThread(() -> buildAlertDialog(title, msg, positiveText, positiveListener, negativeText, negativeListener, cancelable));
        }
    }

    /**
     * 关闭所有dialog
     */
    public void dismissDialogs() {
        // Posts to the UI thread, which runs it immediately when already there; if the activity is
        // gone, nothing happens and both fields stay set.
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().runOnUiThread(() -> {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }

                if (currentDialog != null) {
                    try {
                        if (currentDialog.isShowing()) {

                            // When the current dialog has a view with this id, its animation and
                            // indeterminate drawable are cleared before dismissal.
                            ProgressBar progressBar = currentDialog.findViewById(R.id.spinnerImageView);
                            if (progressBar != null) {
                                progressBar.clearAnimation();
                                progressBar.setIndeterminateDrawable(null);
                            }
                            // A Dialog's context wraps the one it was built with, so the base
                            // context is the original Activity. A finishing or destroyed
                            // activity's dialog is not dismissed, but the fields are still cleared
                            // below. A context that is not a ContextWrapper makes the cast throw,
                            // which is caught.
                            Context ctx = ((ContextWrapper) currentDialog.getContext()).getBaseContext();
                            if (ctx instanceof Activity) {
                                if (!((Activity) ctx).isFinishing() && !((Activity) ctx).isDestroyed()) {
                                    currentDialog.dismiss();
                                }
                            } else {
                                currentDialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        e.toString();
                    } finally {
                        // Runs even when dismissal was skipped or threw, so the next build starts
                        // from null fields.
                        alertDialog = null;
                        currentDialog = null;
                    }
                }
            });
        }
    }
}
