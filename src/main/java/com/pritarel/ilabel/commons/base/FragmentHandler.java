/*
 * Wraps a main-looper Handler that holds its fragment weakly and exposes it through the
 * MessageHandler contract. Each message, whatever its what value, calls onHandleMessage on the
 * fragment while the fragment is still reachable. The handler field is final, and release only
 * empties the queue and clears the reference; later sends still queue messages that then find no
 * fragment, while posted runnables still run. BaseFragment creates one per fragment in
 * onViewCreated and releases it in onDestroy.
 */
package com.pritarel.ilabel.commons.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import contract.MessageHandler;

import java.lang.ref.WeakReference;

public class FragmentHandler implements MessageHandler<Message>{

    public final WeakFragmentHandler handler;

    public FragmentHandler(BaseFragment fragment) {
        this.handler = new WeakFragmentHandler(fragment);
    }

    public static class WeakFragmentHandler extends Handler {
        WeakReference<BaseFragment> fragmentRef;

        WeakFragmentHandler(BaseFragment fragment) {
            // Looper.getMainLooper puts handling on the UI thread no matter which thread builds or
            // uses this object.
            super(Looper.getMainLooper());
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only reachability is checked, not whether the fragment is added or its view still
            // exists.
            if (fragmentRef.get() != null) {
                fragmentRef.get().onHandleMessage();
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
        handler.sendMessage(msg);
    }

    @Override
    public void sendMessageAtTime(Message msg, long uptimeMillis) {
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
        handler.sendMessageDelayed(msg, delayMillis);
    }

    @Override
    public void release() {
        if (handler != null) {
            // A null token removes all pending messages and runnables at once.
            handler.removeCallbacksAndMessages(null);
            handler.fragmentRef.clear();
        }
    }

    @Override
    public void postAtTime(Runnable r, long uptimeMillis) {
        handler.postAtTime(r, uptimeMillis);
    }

    @Override
    public void removeCallbacks(Runnable r) {
        if (handler != null) {
            handler.removeCallbacks(r);
        }
    }

    @Override
    public void sendEmptyMessageDelayed(int what, long delay) {
        // obtainMessage returns a pooled Message targeted at this handler with only what set.
        handler.sendMessageDelayed(handler.obtainMessage(what), delay);
    }

    @Override
    public void handleCallback() {
        // Always throws; fragment work arrives through onHandleMessage instead.
        throw new RuntimeException("这个不能调用，要在本Fragment里面实现回调");
    }

    @Override
    public void post(Runnable r) {
        handler.post(r);
    }

    @Override
    public void postDelayed(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }

    @Override
    public void sendEmptyMessage(int what) {
        handler.sendEmptyMessage(what);
    }
}
