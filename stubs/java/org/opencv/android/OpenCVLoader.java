// Stand-in for OpenCV's Android loader (org.opencv.android, in the OpenCV Android SDK, whose natives are built for
// Android only): loads the desktop natives of org.openpnp:opencv (served; Linux x86_64 and ARMv8 among them),
// which back org.opencv.core and org.opencv.imgproc.
package org.opencv.android;

public class OpenCVLoader {

    private static boolean loaded;

    public static synchronized boolean initDebug() {
        if (!loaded) {
            try {
                nu.pattern.OpenCV.loadLocally();
                loaded = true;
            } catch (RuntimeException | LinkageError e) {
                loaded = false;
            }
        }
        return loaded;
    }

    public static boolean initDebug(boolean initCuda) {
        return initDebug();
    }
}
