package contract;

/**
 * A handler bound to a screen, sending messages of type T to it.
 */
public interface MessageHandler<T> extends callback.MessageHandler {

    void sendMessage(T msg);

    void sendMessageAtTime(T msg, long uptimeMillis);

    void sendMessageDelayed(T msg, long delayMillis);

    void postAtTime(Runnable r, long uptimeMillis);

    void sendEmptyMessage(int what);

    void sendEmptyMessageDelayed(int what, long delayMillis);

    void handleCallback();
}
