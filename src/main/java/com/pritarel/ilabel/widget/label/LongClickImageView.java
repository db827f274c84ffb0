/*
 * An image view that, once long-pressed, calls a listener repeatedly for as long as it stays
 * pressed. The long click starts a background thread that polls the pressed state and posts
 * messages to a Handler on the main looper, which calls the listener on the UI thread. The repeat
 * interval defaults to 100 ms.
 */
package com.pritarel.ilabel.widget.label;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import java.lang.ref.WeakReference;

public class LongClickImageView extends AppCompatImageView
{
    private long repeatDelay;
    private RepeatHandler repeatHandler;
    private RepeatListener repeatListener;

    public LongClickImageView(Context context)
    {
        super(context);
        init();
    }

    public LongClickImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public LongClickImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 初始化长按监听
     */
    private void init()
    {
        repeatHandler = new RepeatHandler(this);
        setOnLongClickListener(v -> startRepeating(v));
    }

    /**
     * 开始重复执行事件
     *
     * @param view 当前长按的View
     * @return 是否消费长按事件
     */
    private boolean startRepeating(View view)
    {
        //启动线程
        new Thread(new RepeatRunnable()).start();
        // Returning true consumes the long press, so releasing does not also fire a normal click.
        return true;
    }

    public void setLongClickRepeatListener(RepeatListener listener)
    {
        // Uses a default interval of 100 ms between repeats.
        setLongClickRepeatListener(listener, 100);
    }

    public void setLongClickRepeatListener(RepeatListener listener, long pressSpan)
    {
        this.repeatListener = listener;
        this.repeatDelay = pressSpan;
    }

    public interface RepeatListener
    {
        public void onRepeat();
    }

    private class RepeatRunnable implements Runnable
    {
        /**
         * Counts sleep slices, and a message is sent on every fifth one. With a 100 ms delay the
         * thread wakes every 20 ms, the first call comes after about 80 ms, and later calls come
         * about every 100 ms.
         */
        private int ticks;

        @Override
        public void run()
        {
            // isPressed is read from the background thread. Polling in short slices means a
            // release is noticed within one slice.
            while (isPressed())
            {
                ticks = ticks + 1;
                if (ticks % 5 == 0)
                {
                    repeatHandler.sendEmptyMessage(1);
                }
                // Uses integer division; for example, 100 becomes 20 ms slices.
                SystemClock.sleep(repeatDelay / 5);
            }
        }
    }

    private static class RepeatHandler extends Handler
    {

        /**
         * Holds the view weakly, so queued messages do not keep a discarded view alive. A cleared
         * reference or a null listener makes the message do nothing.
         */
        private final WeakReference<LongClickImageView> outerView;

        public RepeatHandler(LongClickImageView pressForRepeatImageView)
        {
            // Bound to the main looper, so onRepeat runs on the UI thread whichever thread sends
            // the message.
            super(Looper.getMainLooper());
            this.outerView = new WeakReference<>(pressForRepeatImageView);
        }

        @Override
        public void handleMessage(Message message)
        {
            super.handleMessage(message);
            LongClickImageView img = outerView.get();
            if (img != null && img.repeatListener != null)
            {
                img.repeatListener.onRepeat();
            }
        }
    }
}
