package com.pritarel.ilabel.ui;

import android.net.Uri;

import java.io.File;

/**
 * App-wide constants: folders under the app's files, timeouts, the server base URLs and the label
 * settings enums.
 */
public final class Constant {

    /**
     * System property naming the server the app talks to (a base URL ending in "/"). Both base URLs
     * are read from it when this class loads; it defaults to this machine.
     */
    public static final String SERVER_PROPERTY = "ilabel.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8080/";

    public static String API_BASE_URL = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
    public static String RESOURCE_BASE_URL = API_BASE_URL;

    /** Sent as the "apt" header and to the app version query; follows the manifest's versionCode. */
    public static final String PRODUCT_VERSION_CODE = "1";

    public static final long SCAN_TIMEOUT_MS = 2000L;
    public static final long CONNECT_TIMEOUT_MS = 5000L;
    public static final long SEND_INTERVAL_MS = 1000L;
    public static final int DEFAULT_PRESSURE_MAX = 1024;

    private static final File FILES_DIR = AppContext.getContext().getFilesDir();

    public static final File EXTERNAL_CACHE_DIR = dir("cache");
    public static final File PICTURE_DIR = dir("Pictures");
    public static final File DOCUMENT_DIR = dir("Documents");
    public static final String FONT_DIR_PATH = dir("font").getAbsolutePath() + File.separator;
    public static final String LABEL_TEMPLATE_LIST_DIR = dir("labelTemplate").getAbsolutePath() + File.separator;
    public static final String PDF_DIR_PATH = dir("pdf").getAbsolutePath() + File.separator;
    public static final String OTA_DIR_PATH = dir("ota").getAbsolutePath() + File.separator;
    public static final String SERIAL_NUMBER_PNG_PATH = new File(PICTURE_DIR, "serial_number.png").getAbsolutePath();

    /** Where the camera writes its picture; set by whoever starts the camera. */
    public static String cameraImagePath;
    public static Uri cameraImageUri;

    private Constant() {
    }

    private static File dir(String name) {
        File dir = new File(FILES_DIR, name);
        dir.mkdirs();
        return dir;
    }

    public enum LabelPaperType {
        continuous(1), gap(2), fold(3), single(4);

        private final int value;

        LabelPaperType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum LabelPaperShape {
        square(0), circle(1);

        private final int value;

        LabelPaperShape(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum LabelPaperGapInterval {
        gap2(0), gap9(1), gap10(2);

        private final int value;

        LabelPaperGapInterval(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum LabelPrintRotate {
        no(0), left(1), btm(2), right(3);

        private final int value;

        LabelPrintRotate(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum LabelType {
        creative(0), quick(1);

        private final int value;

        LabelType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
