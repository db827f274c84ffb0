/*
 * Ways a screen shows messages: short or long toasts, or a ToastDialog of a given type, optionally
 * with a dismiss listener.
 */
package contract;

import android.content.DialogInterface;

import com.pritarel.ilabel.widget.dialog.ToastDialog;

public interface ToastContract {

    void showLongToast(String toast);

    void showShortToast(String toast);

    void showToastDialog(String message, ToastDialog.Type type);

    void showToastDialog(String message, ToastDialog.Type type, DialogInterface.OnDismissListener onDismiss);
}
