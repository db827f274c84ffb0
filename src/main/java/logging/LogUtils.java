/*
 * Static logging helpers over android.util.Log, where several aliases share each of the debug,
 * verbose, info, warn and error levels, and each helper either takes a tag or uses TAG.
 */
package logging;

import android.util.Log;

/**
 * The app's log helper. Calls without a tag log under {@link #TAG}.
 */
public final class LogUtils {

    /**
     * Tag for every call that takes no tag argument.
     */
    public static final String TAG = "iLabel";

    private LogUtils() {
    }

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null", so every helper logs something
        // even for null input.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logDebug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void trace(String msg) {
        // trace is the only verbose-level helper; all the others log at debug or higher.
        Log.v(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logInfo(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        // Both warning helpers take a tag; there is no untagged warning call.
        Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
