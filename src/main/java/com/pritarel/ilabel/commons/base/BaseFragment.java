/*
 * Base fragment that inflates its ViewBinding by reflection, requires a BaseActivity host and runs
 * a fixed setup sequence when its view is created. onCreateView inflates the binding, runs
 * initView and bindViews, and returns the binding root. onViewCreated resolves the host, creates
 * the ProgressHelper and FragmentHandler, runs the subclass hooks in order, and then marks the
 * view as created. Lazy loading runs onLazyLoad at most once, as soon as the view exists and the
 * fragment is visible, in whichever order these happen. Click observables throttle taps and
 * complete at DESTROY_VIEW, and onDestroy releases the handler and drops the binding and helpers.
 */
package com.pritarel.ilabel.commons.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.pritarel.ilabel.widget.dialog.ToastDialog;

import contract.MessageHandler;

import io.reactivex.Observable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class BaseFragment<VB extends ViewBinding> extends com.trello.rxlifecycle2.components.support.RxFragment implements contract.BaseView{

    /**
     * True only from a resume while the fragment is not hidden until the next pause.
     */
    private boolean isResumed = false;

    private View rootView;

    private MessageHandler handler;
    protected VB binding;

    protected boolean isViewCreated;
    protected boolean isDataLoaded;   //数据是否加载过了,只加载一次数据

    protected BaseActivity activity;
    public ProgressHelper dialogHelper;

    protected String tag = this.getClass().getSimpleName();

    /**
     * Passes every touch on the root view to the host activity; returning false leaves the event
     * unconsumed, so the view's own touch handling still runs.
     */
    private boolean onTouch(View v, MotionEvent event) {
        activity.onTouchEvent(event);
        return false;
    }

    protected void onLazyLoad(){
        //只会在第一次展示的时候调用
    }

    /**
     * setUserVisibleHint为false时调用
     */
    protected void onUserInvisible() {
    }

    /**
     * 判空
     */
    public static <T> boolean isListEmpty(List<T> datas) {
        return datas == null || datas.size() == 0;
    }

    /**
     * isDataLoaded is set before onLazyLoad runs, so later visibility changes never load twice.
     * Example: the hint becomes true before the view exists, so nothing runs; onViewCreated then
     * sees the hint and loads once.
     */
    protected void tryLazyLoad(){
        if (isViewCreated && !isDataLoaded){
            isDataLoaded = true;
            onLazyLoad();
        }
    }

    protected void navigateForResult(Class<?> target, int requestCode) {
        Intent targetIntent = new Intent(activity, target);
        startActivityForResult(targetIntent, requestCode);
    }

    protected void navigateForResultWithExtras(Class<?> target, int requestCode, Bundle extras) {
        Intent targetIntent = new Intent(activity, target);
        if (extras != null) {
            targetIntent.putExtras(extras);
        }
        startActivityForResult(targetIntent, requestCode);
    }

    public Observable<Object> clickObservableById(@IdRes int id) {
        // throttleFirst lets the first click through and drops the rest for 300 ms, e.g. clicks at
        // 0, 100 and 350 ms emit at 0 and 350. findView needs rootView, so call this only after
        // onCreateView.
        return RxView.clicks(findView(id)).throttleFirst(300, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW));
    }

    public Observable<Object> clickObservableByIdWithDelay(@IdRes int id, long delay) {
        return RxView.clicks(findView(id)).throttleFirst(delay, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW));
    }

    public Observable<Object> clickObservable(View viewById) {
        return RxView.clicks(viewById).throttleFirst(300, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW));
    }

    public Observable<Object> clickObservableWithDelay(View viewById,long delay) {
        return RxView.clicks(viewById).throttleFirst(delay, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW));
    }

    protected void onMessage(String message) {

    }

    public void showToast(String message) {
        // The application context keeps the toast independent of this fragment's host window.
        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }


    protected void showTypedToast(CharSequence text, ToastDialog.Type type) {

        new ToastDialog.Builder(activity).setDuration(1000).setMessage(text)
                .setType(type).show();
    }
    /**
     *	Fragment对应的布局文件
     */
    @Override
    public int getLayoutId() {
        // Returns 0 because the layout comes from the reflected binding, not from a layout id.
        return 0;
    }

    protected void navigateTo(Class<?> target) {
    	Intent intent = new Intent(activity, target);
    	this.startActivity(intent);
    }

    public void navigateToWithBundle(Class<?> classTo, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(activity, classTo);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void ensureActivity(Bundle savedInstanceState) {
        // onViewCreated has normally set activity already, so this only fills it when it is still
        // null.
        if (activity == null) {
            if (getActivity() instanceof BaseActivity) {
                activity = ((BaseActivity) getActivity());
            }else{
                throw new RuntimeException("不是BaseActivity的实例");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        layoutInflater = inflater;
        // The concrete class must directly extend BaseFragment with its binding type as the first
        // type argument; if not, binding stays null and the next line cannot get a root.
        inflateBinding(layoutInflater, container);
        rootView = binding.getRoot();
        initView();
        bindViews();
		rootView.setOnTouchListener((v, event) -> onTouch(v, event));
        return rootView;
    }

    public MessageHandler getHandler() {
        return handler;
    }

    /**
     * Creates the helper lazily, reading the host straight from getActivity when activity has not
     * been set yet.
     */
    public ProgressHelper getDialogHelper() {
        if (dialogHelper == null) {
            if (activity == null) {
                activity = (BaseActivity) getActivity();
            }
            dialogHelper = ProgressHelper.create(activity);
        }
        return dialogHelper;
    }

    public void onHandleMessage() {
        //在主线程中将消息传递到UI线程的回调
    }

    @Override
    public void onDestroy() {
        // The handler is released before the reference is dropped, so queued messages no longer
        // reach this fragment once it is destroyed.
        if (handler != null) {
            handler.release();
        }
        rootView = null;
        dialogHelper = null;
        handler = null;
        binding = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isResumed) {
            isResumed = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment that resumes does not count as resumed.
        if (!isHidden()) {
            isResumed = true;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tag = this.getClass().getSimpleName();
        if (getActivity() instanceof BaseActivity) {
            activity = (BaseActivity) getActivity();
        }else{
            throw new RuntimeException("不是BaseActivity的实例");
        }
        // Called here so dialogHelper exists before any subclass hook runs.
        getDialogHelper();
        if (handler == null) {
            // Created once per fragment instance; it survives view recreation until onDestroy.
            handler = new FragmentHandler(this);
        }
        onPrepare();
        // Adapters and view setup are made and data is loaded before initListeners uses them.
        initViews();
        setupViews();
        initData();
        loadData();
        // activity was already assigned above, so this does nothing here unless a subclass
        // overrides it.
        ensureActivity(savedInstanceState);
        initListeners();
        // Set only after all hooks finish, so a tryLazyLoad called from inside a hook does not run
        // onLazyLoad yet.
        isViewCreated = true;
        if (getUserVisibleHint())
            tryLazyLoad();
    }

    protected LayoutInflater layoutInflater;

    public void inflateBinding(LayoutInflater inflater, ViewGroup container) {
        // For class X extends BaseFragment<FooBinding>, vbType is FooBinding, and its static
        // inflate is called with attachToParent false because the fragment manager attaches the
        // returned view itself.
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            ParameterizedType type = (ParameterizedType) superclass;
            Type vbType = type.getActualTypeArguments()[0];

            try {
                Method method = ((Class<VB>) vbType).getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                method.setAccessible(true);
                binding = (VB) method.invoke(null, inflater, container, false);
            } catch (NoSuchMethodException | InvocationTargetException|IllegalAccessException e) {
                // Reflection failures are rethrown unchecked, so a binding without the expected
                // inflate method makes onCreateView fail.
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
    }

    public boolean isTextBlank(EditText editText) {
        // Whitespace-only text counts as blank because getTrimmedText trims before comparing.
        return editText == null || getTrimmedText(editText).equals("");
    }

    public <T extends View> T findView(@IdRes int viewId) {
        // rootView exists only between onCreateView and onDestroy.
        return rootView.findViewById(viewId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // After the super call, getUserVisibleHint already returns the new value.
        if (getUserVisibleHint()) {
            tryLazyLoad();
        } else {
            onUserInvisible();
        }
    }

    public String getTextWithoutUnit(EditText ed) {
        String content = ed == null ? "" : ed.getText().toString().trim();
        // Trimming happens before removal, so " 12mm " becomes "12" but "12 mm" becomes "12 " and
        // keeps its inner space.
        return content.replaceAll("mm", "");
    }

    public String getTrimmedText(EditText ed) {
        return ed == null ? "" : ed.getText().toString().trim();
    }

}
