// Stand-in for OpenCV's Android Utils (org.opencv.android, in the OpenCV Android SDK, whose natives are built for
// Android only): copies pixels between an android.graphics.Bitmap and an org.opencv.core.Mat (org.openpnp:opencv,
// served) - a Bitmap becomes an 8-bit RGBA Mat; a gray, RGB or RGBA Mat is written into a Bitmap of its size.
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvException;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class Utils {

    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        bitmapToMat(bmp, mat, false);
    }

    public static void bitmapToMat(Bitmap bmp, Mat mat, boolean unPremultiplyAlpha) {
        if (bmp == null || mat == null) {
            throw new IllegalArgumentException("bmp == null || mat == null");
        }
        if (bmp.getConfig() != Bitmap.Config.ARGB_8888 && bmp.getConfig() != Bitmap.Config.RGB_565) {
            throw new CvException("Bitmap config must be ARGB_8888 or RGB_565");
        }
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int[] pixels = new int[width * height];
        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] rgba = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            int alpha = color >>> 24;
            int red = (color >> 16) & 0xFF;
            int green = (color >> 8) & 0xFF;
            int blue = color & 0xFF;
            if (!unPremultiplyAlpha && alpha != 0xFF) {
                // Bitmap pixels read back straight; the Mat holds them premultiplied, as the Android SDK does
                red = red * alpha / 255;
                green = green * alpha / 255;
                blue = blue * alpha / 255;
            }
            rgba[i * 4] = (byte) red;
            rgba[i * 4 + 1] = (byte) green;
            rgba[i * 4 + 2] = (byte) blue;
            rgba[i * 4 + 3] = (byte) alpha;
        }
        mat.create(height, width, CvType.CV_8UC4);
        mat.put(0, 0, rgba);
    }

    public static void matToBitmap(Mat mat, Bitmap bmp) {
        matToBitmap(mat, bmp, false);
    }

    public static void matToBitmap(Mat mat, Bitmap bmp, boolean premultiplyAlpha) {
        if (mat == null || bmp == null) {
            throw new IllegalArgumentException("mat == null || bmp == null");
        }
        if (mat.rows() != bmp.getHeight() || mat.cols() != bmp.getWidth()) {
            throw new CvException("Mat and Bitmap sizes differ: " + mat.cols() + "x" + mat.rows()
                    + " and " + bmp.getWidth() + "x" + bmp.getHeight());
        }
        if (bmp.getConfig() != Bitmap.Config.ARGB_8888 && bmp.getConfig() != Bitmap.Config.RGB_565) {
            throw new CvException("Bitmap config must be ARGB_8888 or RGB_565");
        }
        Mat rgba = new Mat();
        if (mat.type() == CvType.CV_8UC1) {
            Imgproc.cvtColor(mat, rgba, Imgproc.COLOR_GRAY2RGBA);
        } else if (mat.type() == CvType.CV_8UC3) {
            Imgproc.cvtColor(mat, rgba, Imgproc.COLOR_RGB2RGBA);
        } else if (mat.type() == CvType.CV_8UC4) {
            mat.copyTo(rgba);
        } else {
            throw new CvException("Mat type must be CV_8UC1, CV_8UC3 or CV_8UC4");
        }
        byte[] bytes = new byte[(int) (rgba.total() * 4)];
        rgba.get(0, 0, bytes);
        rgba.release();
        int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
        for (int i = 0; i < pixels.length; i++) {
            int red = bytes[i * 4] & 0xFF;
            int green = bytes[i * 4 + 1] & 0xFF;
            int blue = bytes[i * 4 + 2] & 0xFF;
            int alpha = bytes[i * 4 + 3] & 0xFF;
            if (!premultiplyAlpha && alpha != 0 && alpha != 0xFF) {
                // the Mat is premultiplied (see bitmapToMat); Bitmap.setPixels takes straight colours
                red = Math.min(255, red * 255 / alpha);
                green = Math.min(255, green * 255 / alpha);
                blue = Math.min(255, blue * 255 / alpha);
            }
            pixels[i] = alpha << 24 | red << 16 | green << 8 | blue;
        }
        bmp.setPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
    }
}
