/*
 * Loading indicators a screen offers: with or without a message and dismiss listener, a blocking
 * one, and a resettable custom one.
 */
package contract;

import android.content.DialogInterface;

public interface DialogContract {

    void showLoading();

    void showLoading(String message);

    void showLoading(String message, DialogInterface.OnDismissListener onDismiss);

    void showBlockingLoading();

    void dismissLoading();

    void hideLoading();

    void showCustomLoading();

    void dismissCustomLoading();

    void resetCustomLoading();
}
