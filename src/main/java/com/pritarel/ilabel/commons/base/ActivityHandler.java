/*
 * Wraps a main-looper Handler that holds its activity weakly, and forwards the MessageHandler
 * send, post and remove calls to it. Each incoming message, whatever its what value, calls
 * onPreInit on the activity if the activity is still reachable and not finishing. Release empties
 * the queue and clears the weak reference, and after it every forwarding method returns without
 * doing anything. handleCallback always throws.
 */
package com.pritarel.ilabel.commons.base;

import android.os.Handler;
import android.os.Message;

import contract.MessageHandler;

import java.lang.ref.WeakReference;

public class ActivityHandler implements MessageHandler<Message> {

    private WeakActivityHandler handler;

    public ActivityHandler(BaseActivity activity) {
        this.handler = new WeakActivityHandler(activity);
    }

    public static class WeakActivityHandler extends Handler {
        WeakReference<BaseActivity> activityRef;

        WeakActivityHandler(BaseActivity activity) {
            // The activity's main looper makes handleMessage and posted runnables run on the UI
            // thread, whichever thread sends them.
            super(activity.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The message content is never read, so two different what codes both lead to the same
            // onPreInit call.
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                activityRef.get().onPreInit();
            }
        }


    }

    /**
     * 把消息放到队列，等待执行
     * 这个方法中将Message对象直接放入到了MessageQueue中
     *
     * @param msg
     */
    @Override
    public void sendMessage(Message msg) {
        if (handler == null)
            return;
        handler.sendMessage(msg);
    }

    /**
     * 在msg的uptimeMillis时间发送消息
     *
     * @param msg
     * @param uptimeMillis
     */
    @Override
    public void sendMessageAtTime(Message msg, long uptimeMillis) {
        if (handler == null)
            return;
        handler.sendMessageAtTime(msg, uptimeMillis);
    }

    /**
     * 在一定的时间后发送消息
     *
     * @param msg
     * @param delayMillis
     */
    @Override
    public void sendMessageDelayed(Message msg, long delayMillis) {
        if (handler == null)
            return;
        handler.sendMessageDelayed(msg, delayMillis);
    }

    @Override
    public void release() {
        // After release, handler is null and all methods return silently.
        if (handler != null) {
            // A null token removes every pending message and runnable, so nothing queued before
            // release runs afterwards.
            handler.removeCallbacksAndMessages(null);
            handler.activityRef.clear();
            handler = null;
        }
    }

    @Override
    public void postAtTime(Runnable r, long when) {
        if (handler == null) return;
        handler.postAtTime(r, when);
    }

    @Override
    public void removeCallbacks(Runnable r) {
        if (handler == null) return;
        handler.removeCallbacks(r);
    }

    @Override
    public void sendEmptyMessageDelayed(int what, long delay) {
        if (handler == null) return;
        // obtainMessage takes a pooled Message already targeted at this handler, with only its
        // what field set.
        handler.sendMessageDelayed(handler.obtainMessage(what), delay);
    }

    @Override
    public void handleCallback() {
        // Always throws, so callers must not route callbacks through this method; handleMessage is
        // the only path into the activity.
        throw new RuntimeException("这个这里不能调用，要在本Activity里面实现回调");
    }

    @Override
    public void post(Runnable r) {
        if (handler == null) return;
        handler.post(r);
    }

    @Override
    public void postDelayed(Runnable r, long delayMillis) {
        if (handler == null) return;
        handler.postDelayed(r, delayMillis);
    }

    @Override
    public void sendEmptyMessage(int what) {
        if (handler == null) return;
        handler.sendEmptyMessage(what);
    }
}
