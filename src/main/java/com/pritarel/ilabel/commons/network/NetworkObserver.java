/*
 * An RxJava Observer base for network calls tied to a BaseActivity. When showLoading is set, it
 * shows the activity's loading indicator on subscribe and hides it on the first terminal or onNext
 * event. A NetworkException gets an error toast, with some codes excepted, and is passed to
 * onFailure. Subclasses implement onSuccess for each item.
 */
package com.pritarel.ilabel.commons.network;

import android.text.TextUtils;

import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.widget.dialog.ToastDialog;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public abstract class NetworkObserver<T> implements Observer<T> {
    /**
     * A weak reference, so a pending request does not keep a finished activity in memory. Each UI
     * step checks that the activity is still there.
     */
    private WeakReference<BaseActivity> activityRef;
    private boolean showLoading;
    private String loadingMessage;

    public NetworkObserver(BaseActivity weakContext) {
        activityRef = new WeakReference<>(weakContext);
    }

    public NetworkObserver(BaseActivity weakContext, boolean showLoading) {
        activityRef = new WeakReference<>(weakContext);
        this.showLoading = showLoading;
    }

    public NetworkObserver(BaseActivity weakContext, boolean showLoading, String loadingMessage) {
        activityRef = new WeakReference<>(weakContext);
        this.showLoading = showLoading;
        this.loadingMessage = loadingMessage;
    }

    public abstract void onSuccess(T t);

    /**
     * Does nothing by default. It is called only for a NetworkException, and only while the
     * activity is still referenced.
     */
    public void onFailure(int retCode, String errMessage) {
    }


    @Override
    public void onComplete() {
        if (showLoading) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().getProgressHelper().dismissLoading();
            }
        }
        showLoading = false;
    }

    /**
     * Any other Throwable only prints its stack trace and hides the loading indicator. It reaches
     * neither onFailure nor a toast.
     */
    @Override
    public void onError(@NonNull Throwable e) {
        e.printStackTrace();
        if (activityRef != null && activityRef.get() != null) {
            if (showLoading) {
                activityRef.get().getProgressHelper().dismissLoading();
            }
            if (e instanceof NetworkException) {
                NetworkException ne = (NetworkException) e;
                // retCode 1 with this exact message, or retCode 405, is silent, but it still
                // reaches onFailure.
                if (ne.retCode == 1 && "页面失效，请重新刷新页面扫码".equals(ne.errorMessage)) {
                    // no toast for this message
                } else if (ne.retCode == 405) {
                    // no toast for this code
                } else {
                    new ToastDialog.Builder(activityRef.get()).setType(ToastDialog.Type.ERROR).setMessage(ne.errorMessage).show();
                }
                onFailure(ne.retCode, ne.errorMessage);
            }
        }
        showLoading = false;
    }

    /**
     * Final so that subclasses handle items only in onSuccess. onSuccess runs before the loading
     * indicator is hidden. Clearing showLoading means a later onComplete does not dismiss a second
     * time.
     */
    @Override
    public final void onNext(@NonNull T t) {
        onSuccess(t);
        if (showLoading) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().getProgressHelper().dismissLoading();
            }
        }
        showLoading = false;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        // A non-empty loadingMessage is passed to showLoading. Otherwise the indicator uses its
        // default text.
        if (!TextUtils.isEmpty(loadingMessage)) {
            if (showLoading) {
                if (activityRef != null && activityRef.get() != null) {
                    activityRef.get().getProgressHelper().showLoading(loadingMessage);
                }
            }
        } else {
            if (showLoading) {
                if (activityRef != null && activityRef.get() != null) {
                    activityRef.get().getProgressHelper().showLoading();
                }
            }
        }
    }

}
