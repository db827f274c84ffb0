package callback;

/**
 * Short and long toasts of a screen.
 */
public interface ToastCallbacks {

    void showToast(String text);

    void showLongToast(String text);
}
