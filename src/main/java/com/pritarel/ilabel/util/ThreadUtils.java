package com.pritarel.ilabel.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One shared background pool for the app's work off the main thread.
 */
public class ThreadUtils {

    private static ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Interrupts the running tasks and drops the queued ones. Later execute calls go to a new pool.
     */
    public static synchronized void cancelAll() {
        executor.shutdownNow();
        executor = Executors.newCachedThreadPool();
    }

    /**
     * Runs the task every period, the first time one period from now. The caller stops it by
     * shutting the returned executor down.
     */
    public static ScheduledThreadPoolExecutor schedule(Runnable runnable, long period, TimeUnit unit) {
        ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);
        scheduler.scheduleAtFixedRate(runnable, period, period, unit);
        return scheduler;
    }
}
