/*
 * Base activity for the app's screens that builds each screen from a view binding, runs a fixed
 * chain of setup hooks and offers shared helpers for dialogs, toasts, keyboard, status bar and
 * navigation. onCreate inflates the binding by reflection from the subclass's generic type
 * argument, sets it as content, runs the hooks, then sets up the status bar, the title bar and
 * system-bar padding. The activity registers with EventBus and ActivityStack on create and undoes
 * both when it finishes or is destroyed, while a static started-activity count reports when the
 * app comes to the foreground or goes to the background. Camera, storage and location permissions
 * all pass through checkPermissions, which keeps one pending callback and is entered again from
 * onRequestPermissionsResult. Printer connection and print checks talk to other components through
 * EventBus string events and a delayed timeout task on the message handler, which a check-result
 * event cancels.
 */
package com.pritarel.ilabel.commons.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.ui.AppContext;
import com.pritarel.ilabel.ui.bt.ConnectPrinterActivity;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.util.ActivityStack;
import com.pritarel.ilabel.util.PermissionUtils;
import com.pritarel.ilabel.util.ToastUtils;
import com.pritarel.ilabel.widget.dialog.MessageDialog;
import com.pritarel.ilabel.widget.dialog.ToastDialog;

import callback.Exitable;
import callback.ForegroundListener;
import callback.LifecycleCallbacks;
import callback.MessageHandler;
import callback.ToastCallbacks;
import logging.LogUtils;

import io.reactivex.Observable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses must declare a concrete ViewBinding class as the type argument here, because
 * inflateViewBinding reads it from the runtime class's generic superclass and calls that class's
 * static inflate(LayoutInflater). The activity also acts as its own title-bar listener and
 * global-layout listener, and those callbacks do nothing here unless a subclass overrides them.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends RxAppCompatActivity implements Exitable, ToastCallbacks, LifecycleCallbacks, OnTitleBarListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Set by inflateViewBinding in onCreate before setContentView and before any setup hook runs,
     * and cleared to null in onDestroy, so hooks can read views through it but code running after
     * destroy cannot.
     */
    protected VB binding;
    /**
     * When onEventMainThread receives a String[] whose first element equals this action, the
     * activity finishes.
     */
    public static final String UNCAUGHT_EXCEPTION_ACTION = "com.pritarel.ilabel.commons.base.BaseActivity.UNCAUGHTEXCEPTION_CATCH";
    public static final String BT_DIS_CONN_ACTION = "com.pritarel.ilabel.ui.fragment.MainActivity.BT_DIS_CONN"; //蓝牙断开广播动作
    protected String className = getClass().getSimpleName();

    /**
     * Set to false each time startPrintCheck runs; if it is still false when printCheckTimeoutTask
     * fires, the no-response message is shown.
     */
    protected boolean printCheckResponded = false; //打印校验中是否有回应
    protected boolean resumePrintOnConnect = false;
    /**
     * Zero means no print check is running. startPrintCheckIfIdle starts a check only while it is
     * zero, and either the timeout task or a check-result event puts it back to zero.
     */
    protected long printCheckStartTime = 0; //打印校验开始时间
    /**
     * Created in onCreate, or lazily by getOrCreateMessageHandler; onDestroy releases it and sets
     * it to null.
     */
    private MessageHandler messageHandler;
    protected ImmersionBar immersionBar;
    private InputMethodManager inputMethodManager;
    /**
     * Becomes true once a system permission request has been issued. The next non-forced check
     * then looks at the rationale flag before asking again. It goes back to false when the denial
     * dialog closes without finishing the activity.
     */
    private boolean permissionRequested = false;
    /**
     * One slot for all permission requests: each request method overwrites it, so only the most
     * recent caller's callback is notified. A DenyCallback stored here receives denials instead of
     * the built-in dialog.
     */
    private PermissionUtils.LoadCallback permissionCallback;
    /**
     * True when onCreate got a null savedInstanceState, false when the activity is recreated from
     * saved state.
     */
    protected boolean isFreshStart = true; // 标识是否为全新启动（非状态恢复）

    /**
     * Compared exactly, case included, against Build.MODEL, and only on API level 29.
     */
    private List<String> specialModels = Arrays.asList("REDMI 8A", "V1962A", "V1986A", "PDPM00", "V1938CT"); //处理部分机型在android 10反序列化出错的问题

    private boolean isCustomStatusBar = false;

    /**
     * 检测Android 10 特殊机型是否会导致bundle数据无法读取的问题
     */
    private Boolean isSpecialAndroid10Device() {
        // List.contains uses String.equals, so "REDMI 8A" matches but "Redmi 8A" does not.
        String model = Build.MODEL;
        return Build.VERSION.SDK_INT == 29 && specialModels.contains(model);
    }

    /**
     * Created in onCreate; every message and loading helper below returns silently while it is
     * null.
     */
    private DialogFacade messageHelper;

    /**
     * Self-reference set in onCreate (and by ensureActivityReference if still null). Dialog
     * listeners, toasts and the print-check timeout reach the activity through it.
     */
    protected BaseActivity activity;
    public Context activityContext;
    /**
     * Notified only by this instance's onStart/onStop, and only when the shared static count of
     * started activities crosses between zero and one.
     */
    public ForegroundListener foregroundListener;

    /**
     * Builds the ImmersionBar configuration without applying it; the caller must call init() on
     * the result, as initStatusBar does. isDarkStatusBar picks between fitting system windows and
     * disabling keyboard adjustment, and in both branches the font darkness follows
     * isImmersionEnabled().
     */
    private ImmersionBar initImmersionBar() {

        if (isDarkStatusBar) {
            immersionBar = ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(isImmersionEnabled());
        } else {
            immersionBar = ImmersionBar.with(this)
                    .statusBarDarkFont(isImmersionEnabled())
                    .keyboardEnable(false, 34);
        }

        // Adds this activity as a global layout listener on the decor view. Each call adds it
        // again, and onCreate reaches this method once through initStatusBar.
        getWindow().getDecorView()
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(this);
        return immersionBar;
    }

    /**
     * 输入的List是否为Null或者Size==0
     */
    public static <T> boolean isListEmpty(List<T> data) {
        // A null list and an empty list both count as empty, so callers do not need a separate
        // null check.
        return data == null || data.size() == 0;
    }

    /**
     * 去掉单位字符串
     */
    public String getTextWithoutUnit(EditText edTxt) {
        // A null EditText is read as an empty string, and the text is trimmed before the unit is
        // removed.
        String text = edTxt == null ? "" : edTxt.getText().toString().trim();
        if (TextUtils.isEmpty(text) == false && text.contains("mm")) {
            // Every occurrence of "mm" is removed, for example " 12mm " is trimmed to "12mm" and
            // returned as "12".
            return text.replace("mm", "");
        } else {
            return text;
        }
    }

    public boolean isEditTextEmpty(EditText edTxt) {
        if (edTxt == null) {
            return true;
        } else {
            // Compares after unit removal, so a field holding only "mm" or spaces counts as empty.
            return getTextWithoutUnit(edTxt).equals("");
        }
    }

    /**
     * Posts the plain String "BLE_CLOSED_FINISH", which reaches String subscribers rather than
     * onEventMainThread below, which takes String[]. The callback then runs through the message
     * handler instead of running inline.
     */
    private void finishOnBleClosed(Runnable callback) {
        EventBus.getDefault().post("BLE_CLOSED_FINISH");
        if (callback != null) {
            messageHandler.post(callback);
        }
    }

    /**
     * At most one alert is tracked; showAlertDialog and showAlertDialogAutoDismiss dismiss the
     * previous one before creating a new one.
     */
    private AlertDialog alertDialog;
    /**
     * Used only to schedule auto-dismiss of alertDialog; onDestroy clears all of its pending
     * callbacks.
     */
    private final Handler alertDismissHandler = new Handler();

    /**
     * Safe to call repeatedly: after the first dismissal the field is null and later calls do
     * nothing.
     */
    private void dismissDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    /**
     * Sets the alpha of the whole window, usually a value from 0 to 1; a null activity or a
     * missing window is ignored without error.
     */
    public static void setWindowAlpha(Activity activity, float bgAlpha) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams mWindowParams = activity.getWindow().getAttributes();
        mWindowParams.alpha = bgAlpha;
        activity.getWindow().setAttributes(mWindowParams);
    }

    /**
     * A DenyCallback stored in permissionCallback takes over and no dialog is shown. Otherwise the
     * hint is formatted with the permission name for the request code, and any other code uses the
     * unformatted template. Either button then finishes the activity or, when not finishing,
     * clears permissionRequested so a later check issues a fresh system request.
     */
    private void showPermissionDeniedDialog(int permissionsCode, boolean finishAfterDismiss) {
        if (permissionCallback != null && permissionCallback instanceof PermissionUtils.DenyCallback) {
            ((PermissionUtils.DenyCallback) permissionCallback).onDenied(permissionsCode);
            return;
        }
        String message = getString(R.string.permission_denied_hint);
        // Codes 125 and 126 both map to the location wording, matching the permission groups that
        // checkPermissions accepts.
        switch (permissionsCode) {
            case 125:
            case 126: // 定位权限
                message = String.format(getString(R.string.permission_denied_hint), getString(R.string.permission_txt1_location));
                break;
            case 124: // 存储权限
                message = String.format(getString(R.string.permission_denied_hint), getString(R.string.permission_txt2_storage));
                break;
            case 123: // 相机权限
                message = String.format(getString(R.string.permission_denied_hint), getString(R.string.permission_txt4_camera));
                break;
        }
        showPermissionDialog(message, new MessageDialog.MessageListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                // App settings open on confirm whatever finishAfterDismiss is; only what happens
                // to this activity afterwards differs.
                PermissionUtils.openAppSettings(activity);
                if (finishAfterDismiss) {
                    activity.finish();
                } else {
                    permissionRequested = false;
                }
            }

            @Override
            public void onCancel(Dialog dialog) {
                if (finishAfterDismiss) {
                    activity.finish();
                } else {
                    permissionRequested = false;
                }
            }
        });

    }

    /**
     * Only codes 123 to 126 are handled, and any other code returns without a callback or dialog.
     * Example for location: the first call (force2Set false, permissionRequested false) marks the
     * request as made and asks the system. The result comes back through
     * onRequestPermissionsResult as force2Set true and finish true, so a grant calls
     * onGranted(125) and a refusal shows the denial dialog, which then finishes the activity.
     */
    private void checkPermissions(boolean force2Set, int permissionsRequestCode, boolean finish) {
        if (permissionsRequestCode == 125
                || permissionsRequestCode == 124
                || permissionsRequestCode == 126
                || permissionsRequestCode == 123) {
            String[] permissions = PermissionUtils.permissionsOf(permissionsRequestCode);
            boolean hasAllPermissions = PermissionUtils.isAllGranted(permissions);
            if (!hasAllPermissions) {
                if (force2Set) {
                    showPermissionDeniedDialog(permissionsRequestCode, finish);
                } else if (permissionRequested) {
                    for (String permission : permissions) {
                        if (ContextCompat.checkSelfPermission(AppContext.getContext(), permission) == PackageManager.PERMISSION_DENIED
                                && ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                            showPermissionDeniedDialog(permissionsRequestCode, finish);
                            return;
                        }
                    }
                    permissionRequested = true;
                    ActivityCompat.requestPermissions(activity, permissions, permissionsRequestCode);
                } else {
                    permissionRequested = true;
                    ActivityCompat.requestPermissions(activity, permissions, permissionsRequestCode);
                }
            } else {
                // All permissions are already granted, so the callback is told directly and no
                // system request is made; with a null callback nothing happens.
                if (permissionCallback != null) {
                    permissionCallback.onGranted(permissionsRequestCode);
                }
            }
        }
    }

    /**
     * 隐藏软件盘
     */
    //----------------------------------------------------------EditText焦点获取&隐藏虚拟键盘
    public static void hideKeyboard(EditText focusEt, Context context) {
        // Static, so it works from any context, but focusEt must be non-null to supply the window
        // token.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(focusEt.getWindowToken(), 0);

    }

    /**
     * 跳转到指定页面
     *
     * @param cls
     */
    protected void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Reads the binding class from the runtime class's direct generic superclass, so the subclass
     * must extend BaseActivity with a concrete binding type. If that superclass is not
     * parameterized, binding stays null, and onCreate reads it right after this call.
     */
    public void inflateViewBinding(){
        Type virtualType = this.getClass().getGenericSuperclass();
        try{
            if (virtualType instanceof ParameterizedType) {
              Type[] typeArguments = ((ParameterizedType) virtualType).getActualTypeArguments();
              Class<VB> bindingClass = (Class<VB>) typeArguments[0];
              Method inflate = bindingClass.getMethod("inflate",LayoutInflater.class);
              inflate.setAccessible(true);
              // inflate is static, so the target object is null. Any reflection failure is
              // rethrown as a RuntimeException, which aborts onCreate.
              binding = (VB) inflate.invoke(null, getLayoutInflater());
            }
        }catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * 打开Activity, 携带参数到下一个页面
     *
     * @param cls
     * @param bundle
     */
    public void openActivityWithBundle(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // A null bundle is allowed and simply adds no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void showToast(String text) {
        // Goes through the activity field, so it must not run before onCreate has assigned it.
        ToastUtils.show(activity.getApplicationContext(), text);
    }

    /**
     * Does nothing until messageHelper exists; otherwise every dialog the facade tracks is
     * dismissed.
     */
    public void cancelMessage() {
        if (this.messageHelper == null) {
            return;
        }
        this.messageHelper.dismissAllDialogs();
    }

    /**
     * 跳转到指定页面并结束当前页面
     *
     * @param nextPageClass
     */
    public void startActivityAndFinish(Class<?> nextPageClass) {
        Intent intentInner = new Intent(this, nextPageClass);
        startActivity(intentInner);
        finish();
    }

    @Override
    public void showLongToast(String text) {
        ToastUtils.showLongToast(activity.getApplicationContext(), text);

    }

    public void cancelProgress() {
        if (getProgressHelper() == null) {
            return;
        }
        // getProgressHelper creates the helper if needed, so this always dismisses through a live
        // instance.
        this.getProgressHelper().dismissLoading();
    }

    /**
     * 开始打印校验，超时未回应则提示
     */
    protected void startPrintCheck(final long moreWaitTime) {
        // Resets the response flag, posts the check request on EventBus, then schedules the
        // timeout after moreWaitTime milliseconds. A "VSON_BLE_DO_PRINT_CHECK_OK" or "_NG" array
        // event removes that timeout.
        printCheckResponded = false;
        EventBus.getDefault().post("VSON_BLE_DO_PRINT_CHECK");
        getOrCreateMessageHandler().postDelayed(printCheckTimeoutTask, moreWaitTime);
    }

    /**
     * Acts only while the activity is alive and not finishing. It shows the failure message when
     * no response arrived, and in either case clears printCheckStartTime so a new check can start.
     */
    private Runnable printCheckTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (activity != null && !activity.isFinishing()) {
                if (!printCheckResponded) {
                    showMessage(activity, getString(R.string.error_pt_check_fail_no_response));
                }
                printCheckStartTime = 0; // 重置开始时间
            }
        }
    };


    /**
     * 是否使用沉浸式,默认导航栏状态栏显示白色
     *
     * @return true为使用沉浸式, 默认true
     */
    protected boolean isImmersionEnabled() {
        // Subclasses return false to get light status-bar icons; the value feeds both
        // ImmersionBar's dark font and setStatusBarDarkMode.
        return true;
    }


    //连接打印机的公共逻辑
    protected void connectPrinter(boolean isPrinterConnected, Runnable finishCallback, Runnable showConnectionHint) {
        // Treated as not connected when the flag is false, the model code list is empty, the model
        // is blank, or the model is not among the codes. In that case the user is sent to
        // ConnectPrinterActivity, through a confirmation dialog when the codes include "9509" and
        // directly otherwise. When connected, finishOnBleClosed runs through the handler.
        if (!isPrinterConnected || isListEmpty(PrintState.modelCodes)
                || TextUtils.isEmpty(PrintState.model)
                || !PrintState.modelCodes.contains(PrintState.model)) {
            // Held false while the decision is pending; confirm, cancel, dialog dismissal and
            // direct navigation each set it back to true.
            connectionReady = false;
            EventBus.getDefault().post("VSON_BLE_NO_RECEIVE");

            if (!isListEmpty(PrintState.modelCodes)
                    && PrintState.modelCodes.contains("9509")) {

                new MessageDialog.Builder(this)
                        // 标题可以不用填写
                        .setTitle("")
                        .setMessage(getString(R.string.label_create_settings_type9509_connect_hint))
                        .setConfirmText(getString(R.string.label_create_settings_type_connect_ok))
                        .setCancelText(getString(R.string.label_create_settings_type_connect_cancel))
                        .setAutoDismiss(true)
                        .setListener(new MessageDialog.MessageListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                if (showConnectionHint != null) {
                                    // The optional hint runs through the handler before the
                                    // connect screen opens.
                                    messageHandler.post(showConnectionHint);
                                }
                                Intent intent = new Intent(
                                        activityContext, ConnectPrinterActivity.class);
                                connectionReady = true;

                                activityContext.startActivity(intent);
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                // Posted as a String[], the form delivered to array subscribers
                                // such as onEventMainThread, unlike the plain String posted by
                                // finishOnBleClosed.
                                EventBus.getDefault().post(new String[]{"BLE_CLOSED_FINISH"});
                                connectionReady = true;
                            }
                        })
                        .setOnDismissListener(dialog -> resetConnectionReady(dialog))
                        .show();
            } else {
                if (showConnectionHint != null) {
                    messageHandler.post(showConnectionHint);
                }
                Intent intent = new Intent(activityContext, ConnectPrinterActivity.class);
                connectionReady = true;

                activityContext.startActivity(intent);
            }
        } else {
            // The delay depends on connectionReady at call time: true gives 1000 ms before
            // finishOnBleClosed runs, false gives 0 ms.
            Runnable postRunnable = () -> finishOnBleClosed(finishCallback);
            getOrCreateMessageHandler()
                    .postDelayed(postRunnable, (connectionReady) ? 1000 : 0);
        }
    }

    private void resetConnectionReady(DialogInterface dialog) {
        connectionReady = true;
    }


    /**
     * Starts true, so the first connected call to connectPrinter waits 1000 ms before
     * finishOnBleClosed.
     */
    protected boolean connectionReady = true;

    /**
     * Created eagerly in onCreate and lazily by getProgressHelper; onDestroy sets it to null.
     */
    public ProgressHelper progressHelper;

    /**
     * The return type is inferred at the call site, so a wrong view type only fails where the
     * result is used.
     */
    public <T extends View> T findView(@IdRes int id) {
        return findViewById(id);
    }

    public void setResultAndFinish(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    public void finishWithResultCode(int resultCode) {
        setResultAndFinish(resultCode, null);
    }

    public void logError(String message) {

    }

    /**
     * Creates an ActivityHandler if none exists. An exception during creation is passed to
     * logError and null is returned, so callers must allow for a null result.
     */
    public MessageHandler getOrCreateMessageHandler() {
        try {
            if (messageHandler == null) {
                messageHandler = new ActivityHandler(this);
            }
        } catch (Exception ex) {
            logError("getMessageHandler--->" + ex.toString());
        }
        return messageHandler;
    }

    @Nullable
    public TitleBar getTitleBar() {
        // Returns the view only when the id is positive and the view really is a TitleBar;
        // otherwise null, including when getTitleBarId is overridden to return zero.
        if (getTitleBarId() > 0 && findViewById(getTitleBarId()) instanceof TitleBar) {
            return (TitleBar) findViewById(getTitleBarId());
        }
        return null;
    }

    public void onPreInit() {

    }

    public void initListeners() {

    }

    /**
     * Applies the ImmersionBar setup first, then lets ImmersionBar adjust the title-bar view for
     * the status bar, and only if that view is a TitleBar registers this activity for its clicks.
     */
    protected void initStatusBar() {
        initImmersionBar().init();

        if (getTitleBarId() > 0) {

            ImmersionBar.setTitleBar(this, findView(getTitleBarId()));

            if (findViewById(getTitleBarId()) instanceof TitleBar) {
                ((TitleBar) findViewById(getTitleBarId())).setOnTitleBarListener(this);
            }
        }

    }
    /**
     * Read when initStatusBar runs near the end of onCreate, so subclasses must set it in an
     * earlier setup hook for it to take effect.
     */
    protected boolean isDarkStatusBar = false;


    protected void setFullScreenFlags() {
        // Immersive fullscreen: both the status and navigation bars are hidden and content is laid
        // out behind them, with stable layout so it does not jump when the bars reappear.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        // 布局位于导航栏下方
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        // 布局位于状态栏下方
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        // 隐藏导航栏
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        // 全屏
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_IMMERSIVE
        );
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    protected void setSystemBarsVisible(boolean visible) {
        // The compat insets controller works on every API level, unlike the platform controller
        // used in setStatusBarDarkMode.
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (visible) {
            windowInsetsController.show(WindowInsetsCompat.Type.systemBars());
        } else {
            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftInput() {
        // Fetches the input method manager if it has not been cached; without a focused view there
        // is no window token and nothing is hidden.
        View v = this.getCurrentFocus();
        if (inputMethodManager == null)
            inputMethodManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
        if (v != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean shouldAllowSwipeBack() {
        // Returning false makes setTheme skip its translucent and fullscreen window flags.
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapping context answers AUDIO_SERVICE lookups from the application context; every
        // other service name goes through the normal lookup on the base context.
        super.attachBaseContext(
                new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext()
                            .getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }

    /**
     * 打开页面并等待返回结果
     *
     * @param nextPageClass
     */
    protected void openActivityForResult(Class<?> nextPageClass, int requestCode) {
        Intent intentInner = new Intent(this, nextPageClass);
        startActivityForResult(intentInner, requestCode);
    }

    @Override
    public void onPostInit() {
    }

    protected void openActivityForResultWithBundle(Class<?> nextPageClass, int requestCode, Bundle bundle) {
        Intent intentInner = new Intent(this, nextPageClass);
        if (bundle != null) {
            intentInner.putExtras(bundle);
        }
        startActivityForResult(intentInner, requestCode);
    }

    @Override
    public final void exit() {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {
        // Only fills in the reference when onCreate has not already set it, so the existing value
        // is kept.
        if (activity == null) {
            activity = this;
        }
    }

    @Override
    public void finish() {
        // Besides finishing, hides the keyboard and unregisters from EventBus at once, so no more
        // events arrive while the activity winds down; onDestroy checks isRegistered first to
        // avoid a second unregister.
        super.finish();
        hideSoftInput();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setTheme(int resTheme) {
        super.setTheme(resTheme);
        if (shouldAllowSwipeBack()) {

            // The mask covers all three flags but the value holds only FULLSCREEN, so fullscreen
            // is set and both translucent flags are cleared.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
    }

    public Observable<Object> throttleClicksById(@IdRes int id) {

        // throttleFirst passes the first click and drops any others within 300 ms, for example
        // clicks at 0, 100 and 350 ms emit at 0 and 350. The subscription ends on DESTROY.
        return RxView.clicks(this.findView(id)).throttleFirst(300, TimeUnit.MILLISECONDS).compose(this.bindUntilEvent(ActivityEvent.DESTROY));

    }

    public Observable<Object> throttleClicks(View view) {

        return RxView.clicks(view).throttleFirst(300, TimeUnit.MILLISECONDS).compose(this.bindUntilEvent(ActivityEvent.DESTROY));

    }

    @Override
    public void setTitle(CharSequence title) {
        // Keeps the activity title and the layout's TitleBar text the same when the layout has a
        // TitleBar.
        super.setTitle(title);
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }


    /**
     * 确认对话框
     *
     * @param title         标题
     * @param message       信息
     * @param confirmText   确认按钮文本
     * @param confirmAction 确认按钮功能代码
     * @param cancelText    取消按钮文本
     * @param cancelAction  取消按钮功能代码
     * @param cancelable    是否能取消
     */
    public void showConfirmDialog(String title, String message,
                                  String confirmText, DialogInterface.OnClickListener confirmAction,
                                  String cancelText, DialogInterface.OnClickListener cancelAction, Boolean cancelable) {
        // Silently ignored when the dialog facade does not exist yet.
        if (this.messageHelper == null) {
            return;
        }
        this.messageHelper.showAlertCancelable(title, message, confirmText, confirmAction, cancelText, cancelAction, cancelable);
    }

    protected void showProgress(String message) {
        // getProgressHelper guarantees a helper, so this can be called before or after the eager
        // creation in onCreate.
        getProgressHelper().showLoading(message);
    }

    public void requestLocationPermission(boolean finishAfterDismiss, PermissionUtils.LoadCallback callback) {
        permissionCallback = callback;
        // Location uses request code 125; the stored callback receives that code on grant or
        // denial.
        checkPermissions(false, 125, finishAfterDismiss);
    }

    protected void showPermissionDialog(String message, MessageDialog.MessageListener listener) {
        // Empty title, OK and Cancel buttons, and auto-dismiss, so the listener does not need to
        // close the dialog itself.
        new MessageDialog.Builder(this)
                .setTitle("")
                .setMessage(message)
                .setConfirmText(getString(R.string.string_ok))
                .setCancelText(getString(R.string.string_cancel))
                .setAutoDismiss(true)
                .setListener(listener)
                .show();
    }

    @Override
    public int getTitleBarId() {
        // Subclasses whose layout has no title bar can return zero or less to turn off the
        // title-bar handling in initStatusBar and getTitleBar.
        return R.id.titleBar;
    }

    public void requestCameraPermission(boolean finishAfterDismiss, PermissionUtils.LoadCallback callback) {
        // When hasPermissions(123) is true the check runs at once; otherwise an explanation dialog
        // comes first, confirming it starts the same check and cancelling it finishes the activity
        // only when finishAfterDismiss is set.
        if (PermissionUtils.hasPermissions(123)) {
            permissionCallback = callback;
            checkPermissions(false, 123, finishAfterDismiss);
        } else {
            showPermissionDialog(getString(R.string.permission_explain_camera), new MessageDialog.MessageListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    permissionCallback = callback;
                    checkPermissions(false, 123, finishAfterDismiss);
                }

                @Override
                public void onCancel(Dialog dialog) {
                    if (finishAfterDismiss) {
                        activity.finish();
                    }
                }

            });
        }
    }

    /**
     * 显示键盘
     */
    public void showKeyboard(View etInput, Context cxt) {
        // The keyboard is requested only when the view actually takes focus.
        if (etInput.requestFocus()) {
            InputMethodManager imn = (InputMethodManager) cxt.getSystemService(Context.INPUT_METHOD_SERVICE);
            imn.showSoftInput(etInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void onTitleClick(TitleBar titleBar) {

    }

    public void showToastMessage(String message) {
        // Uses a plain Toast from the application context, unlike showToast, which goes through
        // ToastUtils.
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
    }

    public void requestStoragePermission(boolean finishAfterDismiss, PermissionUtils.LoadCallback callback) {

        // Three paths: hasPermissions(124) true runs the normal check; on Android 11 and later the
        // callback is told granted with 124 and no system request is made; below that, an
        // explanation dialog comes first, as in requestCameraPermission.
        if (PermissionUtils.hasPermissions(124)) {
            permissionCallback = callback;
            checkPermissions(false, 124, finishAfterDismiss);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {//android 11

            permissionCallback = callback;
            if(callback!=null) {
                callback.onGranted(124);
            }
        } else {
            showPermissionDialog(getString(R.string.permission_explain_storage), new MessageDialog.MessageListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    permissionCallback = callback;
                    checkPermissions(false, 124, finishAfterDismiss);

                }

                @Override
                public void onCancel(Dialog dialog) {
                    if (finishAfterDismiss) {
                        activity.finish();
                    }
                }

            });
        }
    }

    /**
     * Lazily creates the helper bound to this activity, so it never returns null.
     */
    public ProgressHelper getProgressHelper() {

        if (progressHelper == null) {
            progressHelper = ProgressHelper.create(this);
        }

        return progressHelper;
    }

    /**
     * 默认等待3秒开始打印校验
     */
    public void startPrintCheckDefault() {
        // Waits 3000 ms for a response and does nothing while another check is running.
        startPrintCheckIfIdle(3000);
    }

    /**
     * 未在校验中时开始打印校验
     */
    protected void startPrintCheckIfIdle(long time) {
        // For example, a second call while a check is pending finds a non-zero start time and is
        // ignored until the timeout task or a result event resets it to zero.
        if (printCheckStartTime == 0) {
            printCheckStartTime = System.currentTimeMillis();
            startPrintCheck(time);
        }
    }

    protected void showTimedToast(CharSequence msg, ToastDialog.Type type) {
        // Shows a 1000 ms toast-style dialog of the given type, built on the activity field.
        new ToastDialog.Builder(activity)
                .setDuration(1000) // 显示时长毫秒
                .setMessage(msg)
                .setType(type)
                .show();
    }

    protected void showTimedToastWithDismiss(CharSequence msg, ToastDialog.Type type, DialogInterface.OnDismissListener listener) {
        // Same as showTimedToast but shown for 3000 ms, with the listener run when it closes.
        new ToastDialog.Builder(activity)
                .setDuration(3000) // 显示时长毫秒
                .setMessage(msg)
                .setType(type)
                .setOnDismissListener(listener)
                .show();
    }

    protected void showWarningToast(String msg) {
        // Fixed 1000 ms warning; showWarningToastDuration takes the duration as a parameter
        // instead.
        new ToastDialog.Builder(activity)
                .setDuration(1000) // 显示时长毫秒
                .setMessage(msg)
                .setType(ToastDialog.Type.WARN)
                .show();
    }

    protected void showWarningToastDuration(String msg, int duration) {
        new ToastDialog.Builder(this)
                .setDuration(duration) // 显示时长毫秒
                .setMessage(msg)
                .setType(ToastDialog.Type.WARN)
                .show();
    }


    @Override
    public void onLeftClick(TitleBar titleBar) {
        // The title bar's left button behaves like the system back button, including dismissing
        // dialogs and progress.
        onBackPressed();
    }

    /**
     * 显示消息框
     */

    public void showMessage(Activity activity, CharSequence message) {
        // The passed activity is handed to the facade; the call is ignored while the facade does
        // not exist.
        if (this.messageHelper == null) {
            return;
        }
        this.messageHelper.showLoading(activity, message);
    }

    public void showMessageDuration(Activity activity, CharSequence message, long time) {
        if (this.messageHelper == null) {
            return;
        }
        this.messageHelper.showTimedLoading(activity, message, time);
    }

    /**
     * 点击提示"OK"对话框
     *
     * @param message
     */
    protected void showOkDialog(String message) {
        new MessageDialog.Builder(this)
                // 标题可以不用填写
                .setTitle("")
                .setMessage(message)
                // 确定按钮文本
                .setConfirmText(getString(R.string.string_ok))
                .setCancelText("")
                .setAutoDismiss(true)
                .setListener(new MessageDialog.MessageListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Creates the facade on first use from the activity field and returns the helper inside it
     * rather than the facade itself.
     */
    public DialogHelper getMessageHelper() {
        if (messageHelper == null) {
            messageHelper = new DialogFacade(activity);
        }
        return messageHelper.getDialogHelper();
    }

    @Override
    public void onGlobalLayout() {
    }

    @Override
    public void onBackPressed() {
        // Runs the normal back handling first, then dismisses any facade dialogs and the progress
        // loading.
        super.onBackPressed();
        this.cancelMessage();
        this.cancelProgress();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The class loader must be on the bundle before super.onCreate reads the saved state from
        // it; it only changes for the listed devices.
        setClassLoaderForBundle(this, savedInstanceState);
        // 检测是否为全新启动
        isFreshStart = (savedInstanceState == null);

        // Before super.onCreate, the bundle has been prepared and isFreshStart records whether
        // there was saved state.
        super.onCreate(savedInstanceState);
        activityContext = this;
        activity = this;

        // Registered here and unregistered in finish or onDestroy; onEventMainThread is the
        // @Subscribe method this class provides.
        EventBus.getDefault().register(this);

        ActivityStack.addActivity(this);

        getProgressHelper();//默认创建

        // The facade and handler exist before any setup hook runs, so hooks can show messages or
        // post tasks.
        messageHelper = new DialogFacade(this);
        messageHandler = new ActivityHandler(this);


        // The binding must be inflated before setContentView and before any hook reads views.
        inflateViewBinding();

        setContentView(binding.getRoot());


        // Views are bound first, then the adapters and view setup that use them are made.
        bindViews();
        // These hooks run in this fixed order on every creation, including recreation from saved
        // state.
        findViews();
        initView();
        initViews();
        initAdapters();
        initRecyclerView();
        initDeviceModel();
        initCropOptions();
        setupPreview();
        setupViews();
        setupDeviceList();
        initDefaults();
        initPermissionsAndList();

        // Pads the root view by the current system-bar insets so content is not drawn under the
        // status or navigation bar, and returns the insets unconsumed so child views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // When restoring, every fragment the FragmentManager re-created is removed, so the data
        // hooks below can add fresh fragments instead of duplicating them; the transaction is
        // committed asynchronously.
        if (savedInstanceState != null && getSupportFragmentManager().getFragments().size() > 0) {
            // 移除所有的Fragment
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                transaction.remove(fragment);
            }
            transaction.commit();
        }

        initData();
        initData(savedInstanceState);
        loadData();
        setupListeners();
        bindListeners();
        setupClickListeners();
        onPrepared();

        ensureActivityReference(savedInstanceState);

        // Runs after the setup hooks, so a subclass's isDarkStatusBar value and title-bar layout
        // are already in place.
        initStatusBar();

        onPostInit();
        onPostInit2();
        onReady();
        focusContent();
        startSplashAnimation();

        // Runs after the ImmersionBar setup, so this status-bar appearance is the last one applied
        // during creation.
        setStatusBarDarkMode(isImmersionEnabled());

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Static, so all BaseActivity instances share one count. For example: A starts (1, A's
     * listener hears foreground), B starts (2), A stops (1), B stops (0, B's listener hears
     * background).
     */
    private static int aliveActivities;

    @Override
    protected void onStart() {
        super.onStart();
        aliveActivities++;
        if (1 == aliveActivities) {
            if (foregroundListener != null) {
                foregroundListener.onForeground();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        aliveActivities--;
        if (0 == aliveActivities) {
            if (foregroundListener != null) {
                foregroundListener.onBackground();
            }
        }
    }

    /**
     * 兼容Android 10部分机型恢复Bundle的问题，
     * 将当前activity的ClassLoader设置给Bundle
     */
    void setClassLoaderForBundle(Context context, Bundle bundle) {

        //若其他机型有相似问题，增加手机型号就行

        if (bundle != null && isSpecialAndroid10Device()) {
            // The activity's class loader is used to read parcelable classes from the saved
            // bundle; on other devices the bundle is left as it is.
            bundle.setClassLoader(context.getClassLoader());
        }

    }

    protected void setCustomStatusBar(boolean isCustomStatusBar) {
        this.isCustomStatusBar = isCustomStatusBar;
    }

    /**
     * true requests the light-status-bar appearance, which draws dark icons, and false clears it.
     * On Android 11 and later only that appearance bit is changed, while older versions replace
     * the decor view's whole system UI flag set, including anything set earlier by
     * setFullScreenFlags.
     */
    protected void setStatusBarDarkMode(boolean isImmersionEnabled) {
        if (isImmersionEnabled) { //白色背景
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // requireNonNull throws NullPointerException if the window has no insets
                // controller yet.
                Objects.requireNonNull(getWindow().getInsetsController())
                        .setSystemBarsAppearance(
                                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                        );
            } else {
                activity.getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Objects.requireNonNull(getWindow().getInsetsController())
                        .setSystemBarsAppearance(
                                0,
                                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                        );
            } else {
                activity.getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }


    /**
     * Delivered on the main thread for String[] events; only the first element is read, so an
     * empty array throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final String[] event) {

        switch (event[0]) {
            case UNCAUGHT_EXCEPTION_ACTION:
                finish();
                break;

            case "VSON_BLE_DO_PRINT_CHECK_NG":
            case "VSON_BLE_DO_PRINT_CHECK_OK":
                // OK and NG are handled alike here: the pending timeout is cancelled and the check
                // is marked idle.
                getOrCreateMessageHandler().removeCallbacks(printCheckTimeoutTask);
                printCheckStartTime = 0;
                break;

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Requests a garbage collection when the activity comes back after being stopped; the VM
        // may ignore the request.
        System.gc();
    }

    @Override
    public void onPause() {
        // Dismisses progress and facade dialogs when leaving the foreground; any exception is
        // logged so the keyboard is still hidden afterwards.
        super.onPause();
        try {
            if (progressHelper != null) {
                progressHelper.dismissLoading();
            }

            this.cancelMessage();
            this.cancelProgress();
        } catch (Exception ex) {
            LogUtils.error(ex.toString());
        }

        hideSoftInput();
    }

    @Override
    protected void onDestroy() {

        // Cleanup order: release the handler, drop pending alert auto-dismisses, close dialogs and
        // loading, clear references, leave ActivityStack, then unregister from EventBus. Any
        // exception is logged and the rest of the try block is skipped.
        try {
            if (messageHandler != null) {
                messageHandler.release();
            }
            alertDismissHandler.removeCallbacksAndMessages(null);
            dismissDialog();

            // getProgressHelper recreates a helper if none exists, so this call does not fail on a
            // null helper.
            this.getProgressHelper().dismissLoading();
            this.cancelMessage();
            this.cancelProgress();

            messageHandler = null;
            progressHelper = null;
            inputMethodManager = null;
            binding = null;

            ActivityStack.removeActivity(this);

            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }

            System.gc();
        } catch (Exception ex) {
            LogUtils.error(ex.toString());
        }

        // Called after the try/catch, so the framework's onDestroy still runs when cleanup throws.
        super.onDestroy();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Pins the font scale to standard size, for example a system scale of 1.3 is rewritten to
        // 1 so sp text ignores the user's font size setting; the update only runs when the scale
        // differs from 1.
        if (res != null && res.getConfiguration().fontScale != 1f) {
            Configuration configuration = res.getConfiguration();
            configuration.fontScale = 1;//1为标准字体，(不随系统字体大小改变）
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        return res;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result is checked again with force2Set and finish both true: a grant calls
        // onGranted, and a refusal shows the denial dialog (or calls DenyCallback), whose buttons
        // both finish the activity.
        checkPermissions(true, requestCode, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        //触屏隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);


        // onTouchEvent only sees touches that no view consumed, so tapping empty space hides the
        // keyboard on press-down while the event is still passed to the normal handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
        return super.onTouchEvent(event);
    }

    /**
     * Loading dialog whose cancellability the caller chooses; ignored while the facade does not
     * exist.
     */
    public void showLoading(Activity act, CharSequence message, boolean cancelable) {
        if (this.messageHelper == null) {
            return;
        }
        this.messageHelper.showCancelableLoading(act, message, cancelable);
    }

    public void showLoadingDelayed(Activity act, CharSequence message, boolean cancelable, long delay) {
        if (this.messageHelper == null) {
            return;
        }
        // Same as showLoading, with a delay value passed through to the facade.
        this.messageHelper.showTimedCancelableLoading(act, message, cancelable, delay);
    }

    public void showConfirmDialog(String message, MessageDialog.MessageListener listener) {
        // A single OK button because the cancel text is empty, with auto-dismiss; the given
        // listener receives the button events.
        new MessageDialog.Builder(this)
                // 标题可以不用填写
                .setTitle("")
                .setMessage(message)
                // 确定按钮文本
                .setConfirmText(getString(R.string.string_ok))
                .setCancelText("")
                .setAutoDismiss(true)
                .setListener(listener)
                .show();
    }

    protected void showAlertDialog(String msg) {
        // Any earlier alert is dismissed first so only one is tracked and shown at a time.
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        alertDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setIcon(R.mipmap.icon)
                .setMessage(msg)
                .create();
        alertDialog.show();
        // Set after show(), so a tap outside the dialog closes it.
        alertDialog.setCanceledOnTouchOutside(true);
    }

    protected void showAlertDialogAutoDismiss(String msg, long duration) {
        // Cancels any earlier auto-dismiss timer first, so an old timer cannot close the new
        // dialog early.
        alertDismissHandler.removeCallbacksAndMessages(null);
        dismissDialog();
        alertDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setIcon(R.mipmap.icon)
                .setMessage(msg)
                .create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(true);

        // The handler dismisses after duration milliseconds.
        alertDismissHandler.postDelayed(() -> {
            // Goes through dismissDialog, so the timer is harmless if the dialog was already
            // closed or replaced and the field cleared.
            dismissDialog();
        }, duration);
    }

}
