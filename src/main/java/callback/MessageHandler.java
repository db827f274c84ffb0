package callback;

/**
 * Runs tasks on a screen's handler thread.
 */
public interface MessageHandler {

    void post(Runnable r);

    void postDelayed(Runnable r, long delayMillis);

    void removeCallbacks(Runnable r);

    void release();
}
