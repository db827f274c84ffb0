package callback;

/**
 * Told when the app's first screen starts and when its last screen stops.
 */
public interface ForegroundListener {

    void onForeground();

    void onBackground();
}
