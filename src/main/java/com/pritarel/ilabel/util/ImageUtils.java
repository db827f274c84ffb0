/*
 * Turns photos and drawings into two-color images for a label printer, packs them into byte
 * packets for sending, and loads, rotates and saves image files. The OpenCV methods chain unsharp
 * masking, CLAHE contrast, background flattening and thresholding. They need
 * OpenCVLoader.initDebug() to succeed; when it fails they retry and give back the input or null.
 * encodeBitmapToPrinterData and floydSteinbergDither reduce pixels to the two-entry palette and
 * spread the error with diffuseError, which reads the shared static DITHER_STRENGTH those callers
 * set first. PrintState static fields decide rows per packet, extra dilation and whether dithering
 * runs.
 */
package com.pritarel.ilabel.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.media.ExifInterface;
import android.net.Uri;
import android.opengl.GLES10;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.pritarel.ilabel.ui.AppContext;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.ui.bt.PrintState;

import logging.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.CLAHE;
import org.opencv.imgproc.Imgproc;

public class ImageUtils {
    /**
     * Lower bound for maxTextureSize, used whenever the GL query reports a smaller value.
     */
    private static final int DEFAULT_MAX_TEXTURE_SIZE = 2048;

    /**
     * Written once by the static initializer when the class loads, then only read through
     * getMaxTextureSize().
     */
    private static int maxTextureSize;

    static {
        // glGetIntegerv fills maxSize[0] with the current GL context's limit, and Math.max keeps
        // the result at 2048 or more. A query that reports 1024, for example, still yields 2048.
        int[] maxSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        maxTextureSize = Math.max(maxSize[0], DEFAULT_MAX_TEXTURE_SIZE);
    }


    /**
     * Index 0 is opaque white and index 1 is opaque black, so the index chosen by quantizePixel is
     * also the printed bit: 1 means a black dot.
     */
    private static int[] PALETTE = new int[]{
            0xFFFFFFFF, 0xFF000000
    };

    /**
     * Channel values of the two palette colors, 255 for white and 0 for black, used as the targets
     * in the squared-distance comparisons.
     */
    private static final int WHITE_R = Color.red(0xFFFFFFFF) & 0xFF;
    private static final int WHITE_G = Color.green(0xFFFFFFFF) & 0xFF;
    private static final int WHITE_B = Color.blue(0xFFFFFFFF) & 0xFF;
    private static final int BLACK_R = Color.red(0xFF000000) & 0xFF;
    private static final int BLACK_G = Color.green(0xFF000000) & 0xFF;
    private static final int BLACK_B = Color.blue(0xFF000000) & 0xFF;


    /**
     * Multiplier applied to each diffused error share in diffuseError. It is shared mutable state:
     * encodeBitmapToPrinterData sets it to 0 or 0.969 and floydSteinbergDither sets it to 0.969,
     * so the value left by the last of these calls applies to any later diffusion.
     */
    private static double DITHER_STRENGTH = 1.02255;


    /**
     * Makes a black-and-white bitmap from a color one. It can first wash out chosen hue ranges,
     * then divides by the local background, converts to gray, thresholds at threshold, and with
     * isMask thickens dark strokes. The input is returned unchanged when OpenCV cannot start or
     * the bitmap is null or empty; otherwise a new ARGB_8888 bitmap is returned.
     */
    public static Bitmap binarizeBitmap(Bitmap bitmap, int threshold, boolean isMask, boolean isMaskHue, boolean isMask2,boolean isSorroundMask) {
        Mat src = null;
        Bitmap bmp = bitmap;
        // When the first init fails, the retry happens and the method still returns the untouched
        // input, so the caller gets the original image this time.
        if (!OpenCVLoader.initDebug()) {
            OpenCVLoader.initDebug(true);
        } else {
            if (bitmap != null && bitmap.getWidth() * bitmap.getHeight() != 0) {
                src = new Mat();
                bitmapToMat(bitmap, src);
                // The HSV pass runs only when at least one of the three hue flags is set; with
                // isMask alone the image goes straight to flattening.
                if (isMask2 || isMaskHue || isSorroundMask) {

                    Mat hsv = new Mat();
                    Imgproc.cvtColor(src, hsv, Imgproc.COLOR_RGB2HSV);


                    double[] dst;
                    final int hr = hsv.rows();
                    final int hc = hsv.cols();

                    // Pixels in the selected hue ranges are replaced by a light, low-saturation color
                    for (int row = 0; row < hr; row++) {
                        for (int col = 0; col < hc; col++) {

                            // clone() gives a private copy of the pixel's H, S and V, so editing
                            // dst and calling put() is the only way the Mat changes.
                            dst = hsv.get(row, col).clone();
                            double dehue = dst[0];

                            // The branches are exclusive and tried in order. When isMaskHue is set
                            // and the hue is in its range but saturation or value fails, the pixel
                            // is left as is and neither later branch is tried. Each match is
                            // rewritten to H 80, S 20, V 222, a pale color that the later
                            // threshold turns white.
                            if (isMaskHue && (dehue >= 0 && dehue < 15 || dehue > 146 && dehue < 190)) {
                                if (dst[1] > 35 && dst[1] < 255
                                        && dst[2] < 255 && dst[2] > 38) {
                                    dst[0] = 80;
                                    dst[1] = 20;
                                    dst[2] = 222;
                                    hsv.put(row, col, dst);
                                }
                            } else if (isMask2 && dehue > 50 && dehue < 160) {
                                if (dst[1] > 25
                                        && dst[2] < 250 && dst[2] > 25) {
                                    dst[0] = 80;
                                    dst[1] = 20;
                                    dst[2] = 222;
                                    hsv.put(row, col, dst);
                                }
                            } else if (isSorroundMask && (dehue >= 0 && dehue < 190)) {
                                if (dst[1] > 40 && dst[1] < 250
                                        && dst[2] < 250 && dst[2] > 40) {
                                    dst[0] = 80;
                                    dst[1] = 20;
                                    dst[2] = 222;
                                    hsv.put(row, col, dst);
                                }
                            }
                        }

                    }
                    // Converting back overwrites src, so everything after this works on the masked
                    // image.
                    Imgproc.cvtColor(hsv, src, Imgproc.COLOR_HSV2RGB);
                }

                // flattenBackground divides by a blurred copy, so the pixels are scaled into
                // floats from 0 to 1 first; 8-bit division would lose the ratios.
                Mat img = src.clone();
                img.convertTo(img, CvType.CV_32FC1, 1.0 / 255);

                // Mode 0 chooses the 101×101 box blur as the background estimate.
                Mat mat = flattenBackground(img, 0);
                Imgproc.cvtColor(mat, mat, Imgproc.COLOR_RGB2GRAY);

                Imgproc.blur(mat, mat, new Size(1, 1));
                // THRESH_BINARY makes a pixel 255 only when it is strictly greater than threshold.
                // With threshold 128, a value of 128 becomes 0 and 129 becomes 255.
                Imgproc.threshold(mat, mat, threshold, 255, Imgproc.THRESH_BINARY);

                // Dark strokes become white when inverted, closing and dilating with a 2×2
                // rectangle joins and grows them, and inverting back gives thicker, gap-free black
                // strokes on white.
                if (isMask) {
                    Mat ele = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(2, 2));
                    Core.bitwise_not(mat, mat);
                    Imgproc.morphologyEx(mat, mat, Imgproc.MORPH_CLOSE, ele);
                    Imgproc.dilate(mat, mat, ele);
                    Core.bitwise_not(mat, mat);
                }

                // The one-channel result is expanded into an opaque ARGB_8888 bitmap of the same
                // size, with R, G and B set to the gray value.
                bmp = Bitmap.createBitmap(mat.width(), mat.height(), Bitmap.Config.ARGB_8888);
                Utils.matToBitmap(mat, bmp);
                mat.release();
            }
        }
        return bmp;
    }

    /**
     * Formats a file's length with two decimals and a unit suffix of BT, KB, MB or GB, stepping by
     * 1024. A directory gives an empty string, and a missing path gives "0BT".
     */
    public static String formatFileSize(File file) {
        if (file.exists() && file.isFile()) {
            long fileS = file.length();
            // Locale.ENGLISH keeps the decimal separator a dot on any device. "#.00" drops a
            // leading zero, so 512 bytes gives "512.00BT" and 512 KB gives ".50MB".
            DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.ENGLISH));
            String fileSizeString = "";
            // 1536 bytes is not below 1024 but is below 1048576, so it prints as 1536/1024 =
            // "1.50KB".
            if (fileS < 1024) {
                fileSizeString = df.format((double) fileS) + "BT";
            } else if (fileS < 1048576) {
                fileSizeString = df.format((double) fileS / 1024) + "KB";
            } else if (fileS < 1073741824) {
                fileSizeString = df.format((double) fileS / 1048576) + "MB";
            } else {
                fileSizeString = df.format((double) fileS / 1073741824) + "GB";
            }
            return fileSizeString;
        } else if (file.exists() && file.isDirectory()) {
            return "";
        } else {
            return "0BT";
        }
    }

    /**
     * Brings an image to width x with sharpening and, unless skipClahe is set, luminance CLAHE and
     * a 3×3 sharpen. A dilation is added for model "9520" while printing. The input is returned
     * unchanged when OpenCV cannot start or the bitmap is null or empty.
     */
    public static Bitmap resizeForPrint(int x, Bitmap bitmap, boolean skipClahe) {
        Bitmap bmp = bitmap;
        if (!OpenCVLoader.initDebug()) {
            OpenCVLoader.initDebug(true);
        } else {
            if (bitmap != null && bitmap.getWidth() * bitmap.getHeight() != 0) {
                Mat src = new Mat();
                bitmapToMat(bitmap, src);
                double scale;
                // Narrow targets are processed at twice the width. With x 384 and a
                // 1000-pixel-wide source, scale is 0.768, so the work is done at 768 wide. With x
                // 576 or more, scale maps straight to x.
                if (x >= 576) {
                    scale = 1.00 * x / bitmap.getWidth();
                } else {
                    scale = 2.00 * x / bitmap.getWidth();
                }
                Imgproc.resize(src, src, new Size(src.width() * scale, src.height() * scale));



                // Unsharp mask with weight 1.01; sharpenMat returns a new Mat, so src is left as
                // resized.
                Mat mat = sharpenMat(src, 101);

                if (!skipClahe) {
                    // Only the Y (luminance) plane of YCrCb gets CLAHE, which leaves the chroma
                    // planes untouched. The low clip limit of 0.25 keeps the equalization mild.
                    Imgproc.cvtColor(mat, mat, Imgproc.COLOR_BGR2YCrCb);
                    List<Mat> mats = new ArrayList<>();

                    Core.split(mat, mats);
                    CLAHE clahe = Imgproc.createCLAHE();
                    clahe.setClipLimit(0.25);
                    clahe.apply(mats.get(0), mats.get(0));
                    Core.merge(mats, mat);
                    Imgproc.cvtColor(mat, mat, Imgproc.COLOR_YCrCb2BGR);
                    // Center 5 and four -1 neighbors sum to 1, so flat areas keep their value
                    // while edges are boosted.
                    Mat kernel = new Mat(3, 3, CvType.CV_16SC1);
                    kernel.put(0, 0, new double[]{0, -1, 0, -1, 5, -1, 0, -1, 0});
                    Imgproc.filter2D(mat, mat, mat.depth(), kernel);
                }
                // The source is inverted so that dark becomes white, dilated with a 3×3 rectangle
                // (the Size is 3.2), and inverted back. This thickens every dark stroke by about
                // one pixel on each side.
                if ("9520".equals(PrintState.model) && PrintState.isPrinting) {
                    Mat ele = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(3.2, 3.2));
                    Core.bitwise_not(mat, mat);
                    Imgproc.dilate(mat, mat, ele);
                    Core.bitwise_not(mat, mat);
                }

                // Maps the working width back to exactly x. In the 768-wide example, f is 0.5,
                // giving a result 384 wide.
                double f = 1f * x / mat.width();
                Imgproc.resize(mat, mat, new Size(mat.width() * f, mat.height() * f));

                bmp = Bitmap.createBitmap(mat.width(), mat.height(), Bitmap.Config.ARGB_8888);
                Utils.matToBitmap(mat, bmp);
                mat.release();
                // Requests a garbage collection after the large temporary Mats and bitmaps; it is
                // only a hint to the VM.
                System.gc();
            }
        }
        return bmp;
    }

    /**
     * Resizes to width x keeping the aspect ratio, sharpens with weight 1.21, converts to gray and
     * thresholds at bright. It returns a new bitmap, or the input unchanged when OpenCV cannot
     * start or the bitmap is null or empty.
     */
    public static Bitmap resizeAndThreshold(int x, Bitmap bitmap, int bright) {
        Bitmap bmp = bitmap;
        Mat src;
        if (!OpenCVLoader.initDebug()) {
            OpenCVLoader.initDebug(true);
        } else {
            if (bitmap != null && bitmap.getWidth() * bitmap.getHeight() != 0) {
                src = new Mat();
                bitmapToMat(bitmap, src);
                // The height follows the source ratio. A 1000×500 source with x 384 becomes
                // 384×192, and a source already x wide is not resized.
                if (src.width() != x) {
                    double yscale = (1.00 * x * bitmap.getHeight()) / bitmap.getWidth();
                    Imgproc.resize(src, src, new Size(1.0 * x, yscale));
                }

                Mat dst = sharpenMat(src, 121);
                Imgproc.cvtColor(dst, dst, Imgproc.COLOR_RGBA2GRAY);
                // Pixels strictly above bright become white (255) and all others become black.
                Imgproc.threshold(dst, dst, bright, 255, Imgproc.THRESH_BINARY);

                bmp = Bitmap.createBitmap(dst.width(), dst.height(), Bitmap.Config.ARGB_8888);
                Utils.matToBitmap(dst, bmp);
                dst.release();
            }

        }
        return bmp;
    }

    /**
     * Converts the EXIF orientation of a JPEG into clockwise degrees: 90, 180 or 270. Files that
     * are not JPEG, unreadable files, missing tags and mirrored orientations all give 0.
     */
    public static int readExifRotation(String path) {
        if (!isJpeg(path)) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            // The mirrored and transposed orientation values match none of the three checks and
            // fall through to 0, so flips are ignored.
            int orientation = exif.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
            if (orientation != ExifInterface.ORIENTATION_ROTATE_180) {
                if (orientation != ExifInterface.ORIENTATION_ROTATE_90) {
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        return 270;
                    }
                    return 0;
                }
                return 90;
            }
            return 180;
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getMaxTextureSize() {
        return maxTextureSize;
    }

    /**
     * Reads the whole file and splits it into checksummed packets with packBytes. A file that
     * cannot be opened gives an empty array with no packets, not null.
     */
    public static byte[][] packFile(File f, int density) {
        byte[] gBytes = readFileBytes(f);
        if (gBytes == null) {
            return new byte[0][];
        }
        return packBytes(gBytes, density);
    }

    // Each packet: 0x81, 4-byte index, payload length, payload, 8-bit checksum
    public static byte[][] packBytes(byte[] buff, int density) {
        int imgWidthBytes;
        int multiple = 1;
        // The payload per packet is one printer row of density/8 bytes, times a multiplier: 2 for
        // 384, 10 for 96 (case 96 runs on into default without changing it), and 1 for any other
        // value.
        switch (density) {
            case 384:
                multiple = 2;
                break;
            case 96:
                multiple = 10;
            default:
                break;
        }
        // For density 384 this gives 48*2 = 96 payload bytes and 96 + 7 = 103 bytes per packet; 96
        // gives 12*10 = 120 payload bytes. The 7 extra bytes are the 6-byte header plus the
        // trailing checksum.
        imgWidthBytes = density / 8 * multiple;
        int alignPackage = 7;
        int packageLength = imgWidthBytes + alignPackage;
        // Rounds up. 200 bytes at 96 per packet gives 2 full packets plus 1 for the last 8 bytes,
        // so 3 packets. An empty buff gives zero packets.
        int totalPackage = buff.length / imgWidthBytes;
        if (buff.length % imgWidthBytes != 0) {
            ++totalPackage;
        }
        byte[][] sendBytes = new byte[totalPackage][packageLength];
        int s = 0;
        for (int i = 0; i < totalPackage; i++) {
            int lengthMax = buff.length - s;
            int length = Math.min(lengthMax, imgWidthBytes);
            sendBytes[i][0] = (byte) 0x81;
            sendBytes[i][1] = (byte) ((i >> 24) & 0xFF);
            sendBytes[i][2] = (byte) ((i >> 16) & 0xFF);
            sendBytes[i][3] = (byte) ((i >> 8) & 0xFF);
            sendBytes[i][4] = (byte) (i & 0xFF);
            sendBytes[i][5] = (byte) (length & 0xFF);
            // The sum uses signed bytes, and only its low 8 bits are sent. Bytes 0x01 and 0xFF sum
            // to 1 + (-1) = 0, so the checksum byte is 0x00.
            int checkSum = 0;
            for (int j = 0; j < length; j++) {
                byte b = buff[s++];
                checkSum += b;
                sendBytes[i][j + alignPackage - 1] = b;
            }
            // The checksum goes right after the payload, not at the end of the array. A short last
            // packet therefore has the checksum at index length + 6, and the rest of its
            // fixed-length row stays zero.
            sendBytes[i][length + alignPackage - 1] = (byte) checkSum;
        }
        return sendBytes;
    }

    // Each row packet: 0x03, row index (little endian), line count, then the packed 1-bit pixels
    public static byte[][] encodeBitmapToPrinterData(boolean isCheckDeviceVersion, Bitmap bitmap, int requestedSkip, boolean noUseClahe) {
        // Converts a bitmap into row packets for the printer. Each packet holds step rows, and
        // each row is width/8 bytes with 1 for a black dot, behind a 4-byte header. Pixels that
        // are neither pure white, transparent nor pure black are quantized to black or white, and
        // the error can be spread to neighbors. The quantized pixels are written back into the
        // bitmap. It returns null for a null bitmap or when OpenCV cannot start.
        byte[][] sendBytes;
        int height, width, pitch, step;
        if (bitmap == null) {
            return null;
        } else {
            if (!OpenCVLoader.initDebug()) {
                OpenCVLoader.initDebug(true);
            } else {
                System.currentTimeMillis();

                // setPixels at the end needs a mutable bitmap. An immutable input is copied so the
                // caller's bitmap stays as it was, while a mutable input is changed in place.
                if (!bitmap.isMutable()) {
                    bitmap = bitmap.copy(bitmap.getConfig(), true);
                }
                width = bitmap.getWidth();

                // Chooses step, the number of printer rows packed into one packet. On API 29 or
                // later, or when the caller asks for the version check, it is 4 for width 96 and
                // otherwise 1, replaced by PrintState.rowStep for width 1664 and by
                // PrintState.stepSize for the 9530 models. The older path uses fixed values by
                // width.
                if (isCheckDeviceVersion || Build.VERSION.SDK_INT >= 29) {
                    if (width == 96) {
                        step = 4;
                    } else {
                        step = 1;
                    }
                    if (width == 1664) {
                        step = PrintState.rowStep;
                    }
                    if(PrintState.is9530Model()) {
                        step = PrintState.stepSize;
                    }
                    pitch = width / 8;
                } else {
                    if (width == 96) {
                        step = 2;
                    } else if (width == 1280 || width == 1664) {
                        step = 1;
                    } else if (width == 576) {
                        step = 192 / 64;
                    } else if (width == 384) {
                        step = 256 / 64;
                    } else {
                        step = 1;
                    }
                    pitch = width / 8;
                }

                // Bytes per packet: step rows of width/8 bytes plus the 4 header bytes. Width 384
                // with step 1 gives 48 + 4 = 52, and the older path's width 384 with step 4 gives
                // 4*48 + 4 = 196.
                pitch = step * pitch + 4;
                int imageSkip = requestedSkip;
                height = imageSkip + bitmap.getHeight();
                // Blank padding rows are added below the image. When padding is requested and the
                // total is not a multiple of step, extra padding rounds it up. With step 4, a
                // bitmap 101 rows high and requestedSkip 2, the height is 103 and 103 % 4 = 3, so
                // imageSkip becomes 3 and the height 104, which fills 26 packets evenly. With
                // requestedSkip 0 no rounding happens.
                if (requestedSkip > 0) {
                    if (height % step != 0) {
                        LogUtils.log("\u975e\u96f6\u8865\u4e00\u70b9--heightOrg:" + height + ",imageSkip0:" + requestedSkip);
                        imageSkip = imageSkip + (step - (height % step));
                    }
                }
                height = imageSkip + bitmap.getHeight();
                LogUtils.log("\u4f7f\u7528\u7684,height:" + height + ",imageSkip00:" + imageSkip);
                // Rounds up, so a height of 10 with step 4 needs 3 packets, the last carrying 2
                // rows.
                int totalPackage = height % step == 0 ? height / step : height / step + 1;

                // Only the real image rows are read; the padding rows at the bottom are produced
                // as white bits without reading pixels.
                int pixels[] = new int[width * (height - imageSkip)];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height - imageSkip);
                boolean usedEnhanced = noUseClahe;
                StringBuilder sb = new StringBuilder();
                sendBytes = new byte[totalPackage][pitch];
                // With noUseClahe set, the strength is 0. diffuseError then adds nothing, so
                // neighbors keep their values even though dithering still runs.
                if (usedEnhanced) {
                    DITHER_STRENGTH = 0.000;
                } else {
                    DITHER_STRENGTH = 0.969;
                }

                // Dithering is switched off for the special series, after a cancel, and for model
                // "9520" while printing. Each pixel is then reduced to its nearest palette color
                // on its own.
                boolean no_dither = false;
                if (!TextUtils.isEmpty(PrintState.model) && (PrintState.isSpecialSeries() || PrintState.isCanceled)) {
                    no_dither = true;
                }
                if (!TextUtils.isEmpty(PrintState.model) && "9520".equals(PrintState.model) && PrintState.isPrinting) {
                    no_dither = true;
                }
                // Holds the current pixel's value before quantization, including error already
                // pushed into it by earlier pixels; the diffusion step below measures its error
                // against this value.
                int pixelNoTargetColor = -1;
                int pos = 4;
                for (int h = 0; h < height; h++) {
                    for (int w = 0; w < width; w++) {
                        int point;
                        int newcolor;
                        if (h < (height - imageSkip)) {
                            point = w + h * width;
                            pixelNoTargetColor = pixels[point];
                            // 0xFFFFFFFF (opaque white, -1 as an int) and 0 (fully transparent)
                            // both print as blank. An exact 0xFF000000 prints as a dot. Any other
                            // value is quantized, and the palette color is stored back so that
                            // setPixels shows the result.
                            if (pixelNoTargetColor == -1 || pixelNoTargetColor == 0) {
                                newcolor = 0XFFFFFFFF;
                                sb.append(0);
                            } else {
                                if (pixelNoTargetColor == 0XFF000000) {
                                    newcolor = 0XFF000000;
                                    sb.append(1);
                                } else {
                                    newcolor = quantizePixel(pixelNoTargetColor, sb);
                                    pixels[point] = newcolor;
                                }
                            }
                        } else {
                            // Padding rows add 0 bits, so they are sent as blank lines.
                            sb.append(0);
                            newcolor = 0XFFFFFFFF;
                        }
                        // Every 8 pixels make one byte, most significant bit first. sb is never
                        // reset at row ends, so each row packs into exactly width/8 bytes only
                        // when width is a multiple of 8.
                        if (sb.length() == 8) {

                            // The header is written on the first row of each packet. Byte 0 is 3,
                            // bytes 1 and 2 hold the row index (300 gives 44 and then 1), and byte
                            // 3 holds the rows in the packet: step, or the rows left when fewer
                            // remain. With height 10 and step 4, row 8 gets 2.
                            if (h % step == 0) {
                                sendBytes[h / step][0] = (byte) 3;
                                sendBytes[h / step][1] = (byte) (h & 0xFF);
                                sendBytes[h / step][2] = (byte) ((h >> 8) & 0xFF);
                                int linesLeft = height - h;
                                sendBytes[h / step][3] = linesLeft > step ? ((byte) step) : ((byte) linesLeft);
                            }

                            // h / step picks the packet. The 8-character bit string is parsed as
                            // base 2, so "10000001" gives 129, stored as the byte -127.
                            sendBytes[h / step][pos] = (byte) (Integer.parseInt(sb.toString(), 2) & 255);
                            pos++;
                            // pos runs from 4 up to pitch - 1, so it wraps back to the first data
                            // byte exactly when a packet's step rows are full. Width 384 with step
                            // 1 fills bytes 4 through 51 and then wraps.
                            if (pos == pitch) {
                                pos = 4;
                            }
                            sb.setLength(0);
                        }

                        // The error is spread Floyd–Steinberg style: 7/16 to the right, 3/16
                        // down-left, 5/16 down and 1/16 down-right, each scaled by
                        // DITHER_STRENGTH. Only image rows receive error; padding rows never do.
                        if (!no_dither) {
                            // No error is spread from transparent pixels (value 0) or from pixels
                            // whose value already equals their output color, such as exact white
                            // or black.
                            if ((h < (height - imageSkip)) && (pixelNoTargetColor != 0) && (pixelNoTargetColor != newcolor)) {
                                int errR = Color.red(pixelNoTargetColor) - Color.red(newcolor);
                                int errG = Color.green(pixelNoTargetColor) - Color.green(newcolor);
                                int errB = Color.blue(pixelNoTargetColor) - Color.blue(newcolor);
                                if (w + 1 < width) {
                                    point = w + 1 + h * width;
                                    pixels[point] = diffuseError(pixels[point], errR, errG, errB, 0, 7);
                                }
                                if (h + 1 < (height - imageSkip)) {
                                    if (w - 1 >= 0) {
                                        point = w - 1 + (h + 1) * width;
                                        pixels[point] = diffuseError(pixels[point], errR, errG, errB, 1, 3);
                                    }
                                    point = w + (h + 1) * width;
                                    pixels[point] = diffuseError(pixels[point], errR, errG, errB, 2, 5);
                                    if (w + 1 < width) {
                                        point = w + 1 + (h + 1) * width;
                                        pixels[point] = diffuseError(pixels[point], errR, errG, errB, 3, 1);
                                    }
                                }
                            }
                        }
                    }
                }
                // Writes the quantized and error-adjusted pixels back into the bitmap (the copy
                // when the input was immutable). The padding rows are not part of it.
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height - imageSkip);
                System.gc();
                return sendBytes;
            }
        }
        return null;
    }

    /**
     * Resolves a Uri to a file path. A path with no scheme and a file: Uri give the Uri path as
     * is. A content: Uri is looked up in the external MediaStore images table by its last path
     * segment as the row id, and the DATA column is returned. Other schemes, a missing row or a
     * null cursor give null.
     */
    public static String getPathFromUri(Uri uri) {
        if (uri == null)
            return null;

        final String scheme = uri.getScheme();
        String path = null;
        if (scheme == null) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the images collection is queried, so a content Uri for another media type, or
            // one whose last segment is not an image id, yields null.
            String[] projection = new String[] { MediaStore.Images.Media.DATA };
            Cursor cursor =  AppContext.getInstance().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Images.Media._ID + "=?", new String[] {uri.getLastPathSegment()}, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = CursorHelper.getDataColumnIndex(cursor);
                    if (index > -1) {
                        path = cursor.getString(index);
                        if (TextUtils.isEmpty(path) || path.endsWith("/")) {
                            int column_index_1 = CursorHelper.getDataColumnIndex(cursor);
                            if (column_index_1 > -1) {
                                path = cursor.getString(column_index_1);
                            }
                        }
                    }
                }
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Rotates clockwise by rotate degrees with bitmap filtering. It returns null for a null or
     * recycled bitmap and returns the same object when rotate is 0.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        if (rotate == 0) {
            return bitmap;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        // Ownership passes to the result: when a new bitmap was made, the input is recycled, so
        // callers must stop using the bitmap they passed in.
        if (resizedBitmap != bitmap) {
            bitmap.recycle();
        }
        return resizedBitmap;
    }

    // JPEG files start with the bytes 0xFF 0xD8
    public static boolean isJpeg(String filename) {
        // Any failure to open or read the file returns false rather than throwing.
        try {
            FileInputStream in = new FileInputStream(filename);
            DataInputStream dataIn = new DataInputStream(in);

            byte[] b = new byte[2];
            // A file shorter than two bytes leaves zeros in b, which do not match, so it is
            // reported as not JPEG.
            dataIn.read(b, 0, b.length);
            dataIn.close();
            in.close();
            // readShortLe puts b[0] in the low byte and b[1] in the high byte, so the constant is
            // the two JPEG marker bytes read low byte first.
            int type = readShortLe(b);
            return type == 55551;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Decodes the whole file and scales it to finalWidth keeping the aspect ratio; see
     * decodeScaledBitmap for the null cases.
     */
    public static Bitmap loadBitmap(String path, int finalWidth) {
        return decodeScaledBitmap(path, finalWidth);
    }

    /**
     * Reads the whole file into one array sized from its length, so the file must fit in memory
     * and in an int length. When the file cannot be opened, the stack trace is printed and null is
     * returned.
     */
    public static byte[] readFileBytes(File file) {
        RandomAccessFile randomAccessFile = null;
        byte[] bytes = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "r");
            bytes = new byte[(int) randomAccessFile.length()];
            randomAccessFile.readFully(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(randomAccessFile);
        }
        return bytes;
    }

    /**
     * Writes the bitmap as name plus ".png" or ".jpg" under Constant.EXTERNAL_CACHE_DIR, creating
     * parent folders and overwriting an existing file of that name. A media scan broadcast is then
     * sent, and the absolute path is returned even if the write failed.
     */
    public static String saveToAppDir(Context context, String name, boolean isPNG, Bitmap bitmap) {
        String fileName = "";
        File base = Constant.EXTERNAL_CACHE_DIR;
        fileName =  fileName.concat(name).concat(isPNG ? ".png" : ".jpg");
        File image = new File(base, fileName);
        FileUtils.createFileWithParents(image);
        writeBitmapToFile(context, image,  bitmap, isPNG, true);
        return image.getAbsolutePath();
    }

    /**
     * Like saveToAppDir, but the file goes into an "appCamera" subfolder of the app's external
     * files directory, or of the internal files directory when external storage is unavailable.
     */
    public static String saveToAppCamera(Context context, String name, boolean isPNG, Bitmap bitmap) {
        String fileName = "";
        File base = context.getExternalFilesDir(null);
        if (null == base) {
            base = context.getFilesDir();
        }
        fileName = "appCamera/".concat(name).concat(isPNG ? ".png" : ".jpg");
        File image = new File(base, fileName);
        FileUtils.createFileWithParents(image);
        writeBitmapToFile(context, image,  bitmap, isPNG, true);
        return image.getAbsolutePath();
    }

    /**
     * Saves under the DCIM path unless the path already contains "/iLabel/". On Android 10 and
     * later it first tries MediaStore and falls back to a direct file write when that gives no
     * path.
     */
    public static String saveImage(Context context, String fullPath, Bitmap bitmap) {
        boolean isPNG = true;
        // The format follows the extension, and a path without one is saved as PNG. "label1.jpg"
        // gives isPNG false and the base "label1"; "label1" alone becomes "label1.png".
        if (fullPath.endsWith(".jpg") || fullPath.endsWith(".jpeg") || fullPath.endsWith(".png")) {
            isPNG = fullPath.endsWith(".png");

            fullPath = fullPath.substring(0, fullPath.lastIndexOf("."));
        }
        File image;
        // A path containing "/iLabel/" is used as a full path. Anything else is appended to
        // FileUtils.getDcimPath() by plain concatenation, so it must be relative to that folder.
        if (fullPath.contains("/iLabel/")) {
            image = new File(fullPath.concat(isPNG ? ".png" : ".jpg"));
        } else {
            image = new File(FileUtils.getDcimPath().concat(fullPath).concat(isPNG ? ".png" : ".jpg"));
        }
        // Only the file name is handed to MediaStore, so the folder chosen above matters only for
        // the fallback write.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String imagePath = saveToMediaStore(image.getName(), bitmap, isPNG);
            if (!TextUtils.isEmpty(imagePath)) {
                return imagePath;
            }
        }
        ensureFileExists(image.getAbsolutePath());
        writeBitmapToFile(context, image, bitmap, isPNG, true);
        return image.getAbsolutePath();
    }

    /**
     * Stores the bitmap as a DCIM image entry named imageName. An existing entry with that name is
     * overwritten; otherwise a new row is inserted. It returns the resulting file path, or null
     * after logging on any exception.
     */
    public static String saveToMediaStore(String imageName, Bitmap bitmap, boolean isPNG) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
            if (Build.VERSION.SDK_INT >= 29) {
                String mediaPath = Environment.DIRECTORY_DCIM + File.separator + "ilabel";
                values.put(MediaStore.Images.Media.RELATIVE_PATH, mediaPath);
            }

            // The DATA column is filled only below API 34; from API 29, RELATIVE_PATH above places
            // the entry under DCIM/ilabel.
            if (Build.VERSION.SDK_INT < 34) {
                values.put(MediaStore.Images.Media.DATA, FileUtils.getDcimPath().concat(imageName));
            }
            if (isPNG) {
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            } else {
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            }
            File dcimPath = new File(FileUtils.getDcimPath(), imageName);
            Uri insertUri;
            String imgPath;

            boolean isUpdate;
            // When a file of that name already exists in the DCIM folder, its MediaStore id is
            // reused so the image is overwritten instead of duplicated. An id of -1 leaves
            // insertUri null and switches to the direct file write below.
            if (dcimPath.exists()) {
                isUpdate = true;
                long id = FileUtils.getMediaIdByName(imageName);
                if (-1 != id) {
                    insertUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                } else {
                    insertUri = null;
                }
            } else {
                isUpdate = false;
                insertUri = AppContext.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            // A null Uri, from a failed insert or an unknown id, falls back to writing the file
            // directly in the DCIM folder and returning its path.
            if (insertUri != null) {
                OutputStream output = AppContext.getInstance().getContentResolver().openOutputStream(insertUri);
                if (output != null) {
                    if (isPNG) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                    } else {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                    }
                    output.flush();
                    output.close();
                    // For an existing entry, the row's name, type and path are refreshed after the
                    // new bytes are written.
                    if (isUpdate) {
                        AppContext.getInstance().getContentResolver().update(insertUri, values, null, null);
                    }
                    // The Uri ends in the row id, which getPathFromUri uses to look up the stored
                    // path.
                    imgPath = getPathFromUri(insertUri);
                } else {
                    imgPath = null;
                }
            } else {
                FileUtils.createFileWithParents(dcimPath);
                ImageUtils.writeBitmapToFile(AppContext.getInstance(), dcimPath, bitmap, isPNG, true);
                imgPath = dcimPath.getAbsolutePath();
            }
            return imgPath;
        } catch (Exception e) {
            LogUtils.log("saveSignImage---222>" + e.toString());
        }
        return null;
    }

    /**
     * Starts clsName with an ACTION_SEND intent for any image type, passing urlStr parsed as a Uri
     * in EXTRA_STREAM. The target is an explicit class, so the system share chooser is not shown.
     */
    public static void shareImage(Context context, Class clsName, String urlStr) {
        Intent intentShareImage = new Intent(context, clsName);
        intentShareImage.setAction(Intent.ACTION_SEND);
        intentShareImage.setType("image/*");
        intentShareImage.putExtra(Intent.EXTRA_STREAM, Uri.parse(urlStr));
        context.startActivity(intentShareImage);
    }

    /**
     * Turns on anti-aliasing and bitmap filtering for every draw on this canvas, and gives the
     * canvas the screen's density so bitmaps drawn on it scale against that density.
     */
    public static void setupCanvas(Canvas canvas) {
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        int densityDpi = AppContext.getInstance().getResources().getDisplayMetrics().densityDpi;
        canvas.setDensity(densityDpi);
    }

    /**
     * Compresses the bitmap into file, as PNG at quality 100 or JPEG at quality 90, and can
     * request a media scan of it. A null bitmap is logged and the file is left untouched. I/O
     * errors are logged, not thrown.
     */
    private static void writeBitmapToFile(Context context, File file, Bitmap bitmap, boolean isPNG, boolean refreshAlbum) {
        try {
            if (bitmap == null) {
                LogUtils.log("save---bitmap--->null");
                return;
            }
            FileOutputStream fos = new FileOutputStream(file);
            // setHasAlpha(true) makes the PNG encoder keep the alpha channel, so transparent areas
            // stay transparent in the file.
            if (isPNG) {
                bitmap.setHasAlpha(true);
            }
            if (isPNG) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            }
            fos.flush();
            fos.close();
            if (refreshAlbum) {
                ContentValues values = new ContentValues();
                if (Build.VERSION.SDK_INT < 34) {
                    values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                }
                if (isPNG) {
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                } else {
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                }
                // The scan broadcast makes the gallery pick up the new file, addressed by the Uri
                // from FileUtils.getAppFileUri.
                context.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, FileUtils.getAppFileUri(file)));
            }
        } catch (FileNotFoundException e) {
            LogUtils.log("FileNotFoundException-->" + e.toString());
        } catch (IOException e) {
            LogUtils.log("IOException-->" + e.toString());
        }
    }

    /**
     * Thresholds each pixel's luma (0.299 R + 0.587 G + 0.114 B) against gryLevel into black or
     * white. With whiteBg false, transparent pixels count as white, and every white result is made
     * transparent, which keeps only the black ink. A null bitmap gives null.
     */
    public static Bitmap toBinaryBitmap(Bitmap bitmap,
                                        int gryLevel, boolean whiteBg) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h], gray = new int[pix.length];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                int grey = pix[w * i + j];
                // Alpha is otherwise ignored: a half-transparent pixel is judged by its RGB alone.
                if (Color.alpha(grey) == 0 && !whiteBg) {
                    grey = 0xffffffff;
                }
                // Value 0 (fully transparent black) is skipped, so it stays 0 (transparent) in the
                // output whatever whiteBg is.
                if (grey == 0) continue;

                int red = ((grey & 0x00FF0000) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);
                // Opaque pure red gives (int)(255*0.299) = 76. With gryLevel 128 that is below the
                // level, so it becomes black.
                int level = (int) (red * 0.299 + green * 0.587 + blue * 0.114);

                int result = level < gryLevel ? 0 : 255;
                gray[w * i + j] = Color.rgb(result, result, result);
                // Only reached with whiteBg false: white output becomes 0, so the background drops
                // out and black marks remain.
                if (gray[w * i + j] == 0xffffffff && !whiteBg) {
                    gray[w * i + j] = 0;
                }
            }
        }
        return Bitmap.createBitmap(gray, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Unsharp mask: the result is mat + (sh/100)(mat - blur), where blur is a 7×7 Gaussian with
     * sigma 3. sh 101 adds 1.01 times the detail and 200 doubles it. The input is not modified.
     */
    private static Mat sharpenMat(Mat mat, int sh) {
        Mat gaussianBlur = new Mat();
        Mat addWeighted = new Mat();
        final Mat maskMat = new Mat();
        Imgproc.GaussianBlur(mat, gaussianBlur, new Size(7, 7), 3, 3, Core.BORDER_DEFAULT);
        // For 8-bit images the subtraction saturates at 0, so only pixels brighter than their blur
        // get a boost. A pixel of 200 over a blur of 180 gives 20, and 200 + 1.01*20 becomes 220;
        // a pixel of 100 over 120 stays 100. Float input keeps negative differences.
        Core.subtract(mat, gaussianBlur, maskMat);
        Core.addWeighted(mat, 1.0, maskMat, sh / 100f, 0.0, addWeighted);

        return addWeighted;
    }

    /**
     * Evens out lighting by dividing each pixel by a blurred background estimate, then sharpens
     * and returns an 8-bit image. Input must be floating point in 0 to 1, as both callers ensure
     * with convertTo. Mode 1 uses a 31×31 Gaussian; any other value uses a 101×101 box blur.
     */
    private static Mat flattenBackground(Mat mat, int arg) {
        Mat bgNoMat = new Mat();
        Mat divideMat = new Mat();
        Mat bgYesMat = new Mat();
        if (arg == 1) {
            Imgproc.GaussianBlur(mat, bgNoMat, new Size(31, 31), 0, 0, Core.BORDER_DEFAULT);
        } else {
            Imgproc.blur(mat, bgNoMat, new Size(101, 101));
        }
        // Background areas come out near 1.0 and ink comes out below it. A stroke of 0.3 on a
        // local mean of 0.75 gives 0.4.
        Core.divide(mat, bgNoMat, divideMat);

        final Mat sharpened = sharpenMat(divideMat, 101);
        // Scaling by 255 turns 0.4 into 102. Any ratio above 1.0, such as a bright spot on a
        // darker mean, saturates at 255.
        sharpened.convertTo(bgYesMat, CvType.CV_8UC1, 1 * 255, 0);
        return bgYesMat;
    }

    /**
     * Parses a base-2 string through BigInteger and then through its decimal text. Values beyond
     * the int range make Integer.parseInt throw NumberFormatException.
     */
    private static int binaryToInt(String binary) {
        BigInteger integer = new BigInteger(binary, 2);
        String pixel = integer.toString();
        return Integer.parseInt(pixel);
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect on the bytes.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }


    /**
     * OpenCV's Utils.bitmapToMat accepts only ARGB_8888 and RGB_565 bitmaps, so other configs are
     * first copied to ARGB_8888. The result is a four-channel RGBA Mat.
     */
    public static void bitmapToMat(Bitmap bitmap, Mat mat) {
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888 && bitmap.getConfig() != Bitmap.Config.RGB_565) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        Utils.bitmapToMat(bitmap, mat);
    }

    /**
     * Combines two bytes low byte first, unsigned: {0x34, 0x12} gives 0x1234.
     */
    private static int readShortLe(byte[] buffer) {
        int b0 = buffer[0] & 0xFF;
        int b1 = buffer[1] & 0xFF;
        return (b1 << 8 & 0xFF00) | b0;
    }

    /**
     * Lays the bitmap onto a white page of PrintState.printerWidth by PrintState.maxLines, scaled
     * to fit a box while keeping the aspect ratio. It is centered horizontally and drawn at the
     * top. TOP multiplies the header size used for the margins and is raised to at least 1. A null
     * bitmap gives null.
     */
    public static Bitmap fitToLabel(Bitmap bitmap, int TOP) {
        if (bitmap == null) {
            return null;
        }
        if (TOP < 1) {
            TOP = 1;
        }
        // Portrait images get the full printer width but a height reduced by two header margins
        // and the footer. Landscape images get the width minus both side margins and the height
        // minus only the footer.
        boolean IS_VERTICAL = bitmap.getHeight() > bitmap.getWidth();
        final int MARGIN_LEFT = PrintState.headerSize * TOP;
        final int MARGIN_RIGHT = PrintState.headerSize * TOP;
        final int LABEL_HEIGHT = PrintState.maxLines - PrintState.headerSize * TOP - PrintState.headerSize * TOP - PrintState.footerSize;
        final Bitmap bmp = Bitmap.createBitmap(PrintState.printerWidth, PrintState.maxLines, Bitmap.Config.ARGB_8888);
        bmp.setHasAlpha(false);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        int barcodeWidth01 = PrintState.printerWidth;
        int barcodeHeight01 = LABEL_HEIGHT;
        if (!IS_VERTICAL) {
            barcodeWidth01 = PrintState.printerWidth - MARGIN_LEFT - MARGIN_RIGHT;
            barcodeHeight01 = PrintState.maxLines - PrintState.footerSize;
        }
        // Tries to fill the box height first, then the width, then shrinks both. With width 384,
        // maxLines 600, header 8, footer 40 and TOP 1, a landscape 800×400 image has a 368×560
        // box. Filling the height would need 1120 wide, which is too wide, so it is scaled to
        // 368×184 and drawn at x = 8.
        if (bitmap.getHeight() != barcodeHeight01 || bitmap.getWidth() != barcodeWidth01) {
            int barcodeWidthNew = bitmap.getWidth() * barcodeHeight01 / bitmap.getHeight();
            if (barcodeWidthNew < barcodeWidth01) {
                bitmap = Bitmap.createScaledBitmap(bitmap, barcodeWidthNew, barcodeHeight01, true);
            } else {
                float barcodeHeightNew = bitmap.getHeight() * (1.0f * barcodeWidth01 / bitmap.getWidth());
                if (barcodeHeightNew < barcodeHeight01) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, barcodeWidth01, (int) barcodeHeightNew, true);
                } else {
                    float scale = 1.0f * barcodeHeight01 / barcodeHeightNew;
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) (barcodeWidth01 * scale), barcodeHeight01, true);
                }
            }
        }

        canvas.drawBitmap(bitmap, (bmp.getWidth() - bitmap.getWidth()) / 2f, 0f, null);
        return bmp;
    }

    /**
     * Halves both sides, to a quarter of the memory, when the pixel data is over 100 MiB;
     * otherwise the same bitmap is returned. The source is not recycled.
     */
    public static Bitmap downscaleIfLarge(Bitmap src) {
        if (src.getByteCount() > 100 * 1024 * 1024) {
            return Bitmap.createScaledBitmap(src, src.getWidth() / 2, src.getHeight() / 2, true);
        } else {
            return src;
        }
    }

    /**
     * Creates the parent folders and an empty file when the path does not exist. An empty path
     * does nothing, and a failure to create the file is printed, not thrown.
     */
    public static void ensureFileExists(String path) {
        if (TextUtils.isEmpty(path)) return;
        File file = new File(path);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the stream if it is not null, printing any exception instead of passing it on.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scales without filtering (nearest neighbor), which keeps hard black and white edges. When a
     * new bitmap is produced, origin is recycled and must not be used again.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        final Bitmap newBitmap = Bitmap.createScaledBitmap(origin, newWidth, newHeight, false);
        if (origin != newBitmap) {
            origin.recycle();
        }
        return newBitmap;
    }

    /**
     * Decodes a subsampled, EXIF-rotated bitmap with at least roughly the requested size, keeping
     * the aspect ratio.
     */
    public static Bitmap loadSampledBitmap(String path, int reqWidth, int reqHeight) {
        return decodeSampledBitmap(path, reqWidth, reqHeight, true);
    }

    /**
     * A first pass reads only the dimensions. A second pass decodes at a reduced sample size and
     * then rotates by the EXIF angle. keepRatio picks the smaller ratio, so the image stays at
     * least the requested size in one dimension; false picks the larger ratio, giving a smaller
     * image.
     */
    private static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight, final boolean keepRatio) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inInputShareable = true;
        options.inPurgeable = true;
        BitmapFactory.decodeFile(path, options);

        final int rotation = readExifRotation(path);


        // The stored pixels of a 90 or 270 degree image are sideways, so the requested width and
        // height are swapped to match them before the ratio is taken.
        if (rotation == 90 || rotation == 270) {
            int tmp = reqWidth;
            reqWidth = reqHeight;
            reqHeight = tmp;
        }

        // The ratio is truncated to an int. A 4000×3000 file with 1000×1000 requested gives min(4,
        // 3) = 3. BitmapFactory rounds sample sizes down to a power of two, so it decodes at
        // 2000×1500, and values below 1 decode at full size.
        options.inSampleSize = keepRatio ?
                (int) Math.min(
                        (float) options.outWidth / reqWidth,
                        (float) options.outHeight / reqHeight) :
                (int) Math.max(
                        (float) options.outWidth / reqWidth,
                        (float) options.outHeight / reqHeight)
        ;

        options.inJustDecodeBounds = false;


        // rotateBitmap recycles this decoded bitmap when it has to rotate, and it returns null
        // when decoding failed.
        Bitmap originalBitmap = BitmapFactory.decodeFile(path, options);
        return rotateBitmap(originalBitmap, rotation);

    }

    /**
     * Decodes the full file and scales it to width, with the height from integer arithmetic. A
     * 4000×3000 image at width 1080 gives 3000*1080/4000 = 810. An empty path, a width of 0 or
     * less, a failed decode, or a computed height of 0 gives null.
     */
    public static Bitmap decodeScaledBitmap(String path, int width) {
        if (TextUtils.isEmpty(path) || width <= 0) return null;
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null || bitmap.getWidth() * bitmap.getHeight() == 0)
            return null;

        // A very wide, short image can round down to a height of 0, which createScaledBitmap would
        // reject.
        if (bitmap.getHeight() * width / bitmap.getWidth() == 0) {
            return null;
        }

        return scaleBitmap(bitmap, width, bitmap.getHeight() * width / bitmap.getWidth());
    }

    /**
     * Deletes the MediaStore row whose DATA equals imagePath, sends a media scan for the path so
     * the gallery updates, and then deletes the file if it is a regular file.
     */
    public static void deleteImageFile(Context context, String imagePath) {
        if (TextUtils.isEmpty(imagePath)) return;
        String where = MediaStore.Images.Media.DATA + "=?";
        context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, new String[]{imagePath});
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(imagePath);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        if (file.isFile() && file.exists()) {
            file.delete();
        }
    }

    /**
     * Picks black when its squared RGB distance is strictly less than the distance to white, so
     * ties go to white and alpha is ignored. (127,127,127) is 48387 from black and 49152 from
     * white, so it becomes black; (128,128,128) becomes white.
     */
    private static int nearestPaletteColor(int pixel) {
        final int r = (pixel >> 16) & 0xFF;
        final int g = (pixel >> 8) & 0xFF;
        final int b = pixel & 0xFF;
        int d1 = squaredDiff(r, WHITE_R)
                + squaredDiff(g, WHITE_G)
                + squaredDiff(b, WHITE_B);
        // The cap keeps minDistance at or below this constant even if d1 were larger; for 8-bit
        // channels d1 stays under it.
        int minDistance = Math.min(d1, 195076);
        int index = squaredDiff(r, BLACK_R)
                + squaredDiff(g, BLACK_G)
                + squaredDiff(b, BLACK_B) < minDistance ? 1 : 0;
        return PALETTE[index];
    }

    /**
     * Square of the difference, worked out in double through Math.pow; it is exact for channel
     * differences within ±255.
     */
    private static int squaredDiff(int a, int b) {
        return (int) Math.pow(a - b, 2);
    }

    // Green takes the blue error and blue the green error; direction is not used
    private static int diffuseError(int pixel, int errR, int errG, int errB, int direction, int weight) {
        // Each share is error*weight shifted right by 4, which divides by 16 rounding toward
        // negative infinity, then scaled by DITHER_STRENGTH and truncated. An error of 100 with
        // weight 7 gives 700 >> 4 = 43, then 43*0.969 = 41.67, truncated to 41. An error of -1
        // gives -7 >> 4 = -1.
        int r = clampChannel(Color.red(pixel), (int) ((errR * weight >> 4) * DITHER_STRENGTH));
        int g = clampChannel(Color.green(pixel), (int) ((errB * weight >> 4) * DITHER_STRENGTH));
        int b = clampChannel(Color.blue(pixel), (int) ((errG * weight >> 4) * DITHER_STRENGTH));

        return Color.rgb(r, g, b);
    }

    /**
     * Adds delta and clamps to 0..255, so large diffused errors cannot wrap a channel.
     */
    private static int clampChannel(int channel, int delta) {
        int result = channel + delta;
        return result < 0 ? 0 : Math.min(result, 0xFF);
    }

    /**
     * Same nearest-color rule as nearestPaletteColor, including ties going to white, but it also
     * appends the chosen bit (1 for black) to buffer. Callers therefore get the printed bit and
     * the new pixel from a single call.
     */
    private static int quantizePixel(int pixel, StringBuilder buffer) {
        final int r = (pixel >> 16) & 0xFF;
        final int g = (pixel >> 8) & 0xFF;
        final int b = pixel & 0xFF;
        int minDistance = 195076;
        int index = 0;
        int d1 = squaredDiff(r, WHITE_R)
                + squaredDiff(g, WHITE_G)
                + squaredDiff(b, WHITE_B);

        int d2 = squaredDiff(r, BLACK_R)
                + squaredDiff(g, BLACK_G)
                + squaredDiff(b, BLACK_B);
        minDistance = Math.min(minDistance, d1);
        index = d2 < minDistance ? 1 : 0;
        buffer.append(index);
        return PALETTE[index];
    }

    /**
     * Converts to gray and applies CLAHE with clip limit 1.0 over an 8×8 tile grid. Unless
     * disblurred is set, it then darkens by 19.5 levels, so gray values below about 19.5 become 0.
     * The input is returned unchanged when OpenCV cannot start or the bitmap is null or empty.
     */
    public static Bitmap applyClahe(Bitmap bitmap, boolean disblurred) {
        Mat mat02 = null;
        Bitmap bmp = bitmap;
        if (!OpenCVLoader.initDebug()) {
            OpenCVLoader.initDebug(true);
        } else {
            if (bitmap != null && bitmap.getWidth() * bitmap.getHeight() != 0) {
                mat02 = new Mat();
                bitmapToMat(bitmap, mat02);
                Mat clahe04 = new Mat();
                Mat gray04 = new Mat();
                double clipLimit = 1.0;
                Size tileGridSize = new Size(8, 8);

                Imgproc.cvtColor(mat02, gray04, Imgproc.COLOR_BGR2GRAY);
                Imgproc.createCLAHE(clipLimit, tileGridSize).apply(gray04, clahe04);
                if (!disblurred) {
                    // Depth -1 keeps 8-bit storage, so results saturate: a value of 10 becomes 0
                    // instead of going negative.
                    clahe04.convertTo(clahe04, -1, 1.0, -19.5);
                }
                bmp = Bitmap.createBitmap(mat02.width(), mat02.height(), Bitmap.Config.ARGB_8888);
                Utils.matToBitmap(clahe04, bmp);
                mat02.release();
            }

        }
        return bmp;
    }

    /**
     * Dithers the bitmap to the black and white palette with Floyd–Steinberg error diffusion. It
     * works in place on a mutable bitmap or on a copy of an immutable one, and returns the result.
     * It returns null for a null bitmap or when OpenCV cannot start.
     */
    public static Bitmap floydSteinbergDither(Bitmap originalBitmap) {
        if (originalBitmap == null) return null;
        if (!OpenCVLoader.initDebug()) {
            OpenCVLoader.initDebug(true);
            // Unlike the filtering methods, an init failure here returns null rather than the
            // input.
            return null;
        }
        System.currentTimeMillis();
        Bitmap ditheredBitmap = originalBitmap;
        // An immutable input is copied so setPixels can write the result; a mutable input is
        // changed and returned as the same object.
        if (!originalBitmap.isMutable()) {
            ditheredBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);
        }
        int width = ditheredBitmap.getWidth();
        int height = ditheredBitmap.getHeight();
        int[] pixels = new int[width * height];
        ditheredBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // Sets the shared strength before diffusing, so a lower value left by
        // encodeBitmapToPrinterData does not carry over into this call.
        DITHER_STRENGTH = 0.969;
        for (int yy = 0; yy < height; yy++) {
            for (int xx = 0; xx < width; xx++) {
                final int idx = xx + yy * width;
                final int original = pixels[idx];

                int newColor = Color.WHITE;
                // Exact white, exact black and fully transparent pixels keep their value. Only
                // in-between colors are quantized and replaced.
                if (original != Color.WHITE && original != Color.TRANSPARENT) {
                    newColor = Color.BLACK;
                    if (original != Color.BLACK) {
                        newColor = nearestPaletteColor(original);
                        pixels[idx] = newColor;
                    }
                }

                // A transparent pixel uses its output color as the source, so its error is zero
                // and nothing spreads from it. White and black pixels also have zero error because
                // source equals newColor.
                final int source = original == Color.TRANSPARENT ? newColor : original;
                final int errR = Color.red(source) - Color.red(newColor);
                final int errG = Color.green(source) - Color.green(newColor);
                final int errB = Color.blue(source) - Color.blue(newColor);

                if (xx + 1 < width) {
                    int neighborIdx = idx + 1;
                    pixels[neighborIdx] = diffuseError(pixels[neighborIdx], errR, errG, errB, 0, 7);
                }

                if (yy + 1 < height) {
                    if (xx - 1 >= 0) {
                        int neighborIdx = idx + width - 1;
                        pixels[neighborIdx] = diffuseError(pixels[neighborIdx], errR, errG, errB, 1, 3);
                    }
                    int downIdx = idx + width;
                    pixels[downIdx] = diffuseError(pixels[downIdx], errR, errG, errB, 2, 5);
                    if (xx + 1 < width) {
                        int neighborIdx = downIdx + 1;
                        pixels[neighborIdx] = diffuseError(pixels[neighborIdx], errR, errG, errB, 3, 1);
                    }
                }
            }
        }
        // The array is written back in one call; the transparent pixels remain transparent because
        // they were never replaced.
        ditheredBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
         System.gc();
        return ditheredBitmap;
    }

    /**
     * Packs an already black-and-white bitmap into printer row packets with the same header and
     * row layout as encodeBitmapToPrinterData, with no quantizing or dithering. Only exact opaque
     * black becomes a 1 bit. imageSkip blank rows are added at the bottom without rounding, and a
     * null or empty bitmap gives null.
     */
    public static byte[][] encodeBitmapBytes(Bitmap bitmap, int imageSkip) {
        byte[][] sendBytes;
        int imgPrintLines, pitch;
        if (bitmap == null || bitmap.getWidth() * bitmap.getHeight() == 0) {
            return null;
        } else {
            System.currentTimeMillis();
            int imgWidth = bitmap.getWidth(), imgHeight = imageSkip + bitmap.getHeight();
            // Rows per packet: 4 for width 96 and 1 otherwise, replaced by PrintState.rowStep for
            // width 1664 and by PrintState.stepSize for the 9530 models.
            imgPrintLines = imgWidth == 96 ? 4 : 1;
            if (imgWidth == 1664) {
                imgPrintLines = PrintState.rowStep;
            }
            if(PrintState.is9530Model()) {
                imgPrintLines = PrintState.stepSize;
            }
            // Width 96 with 4 rows gives 12*4 + 4 = 52 bytes per packet. A 10-row image then needs
            // 3 packets, and the last one's header byte 3 records 2 rows.
            pitch = imgWidth / 8 * imgPrintLines + 4;
            int height;
            height = imgHeight % imgPrintLines == 0 ? imgHeight / imgPrintLines : imgHeight / imgPrintLines + 1;
            int pixels[] = new int[imgWidth * (imgHeight - imageSkip)];
            bitmap.getPixels(pixels, 0, imgWidth, 0, 0, imgWidth, imgHeight - imageSkip);

            StringBuffer sb = new StringBuffer();
            sendBytes = new byte[height][pitch];
            int pos = 4;
            for (int h = 0; h < imgHeight; h++) {
                for (int w = 0; w < imgWidth; w++) {
                    if (h < (imgHeight - imageSkip)) {
                        // Any color other than exact 0xFF000000, including dark gray or
                        // semi-transparent black, prints as blank.
                        sb.append(pixels[w + h * imgWidth] == 0xFF000000 ? 1 : 0);
                    } else {
                        sb.append(0);

                    }
                    if (sb.length() == 8) {
                        // Byte 0 is 3, bytes 1 and 2 hold the row index low byte first, and byte 3
                        // holds min(rows per packet, rows left), written on each packet's first
                        // row.
                        if (h % imgPrintLines == 0) {
                            sendBytes[h / imgPrintLines][0] = (byte) 3;
                            sendBytes[h / imgPrintLines][1] = (byte) (h & 0xFF);
                            sendBytes[h / imgPrintLines][2] = (byte) ((h >> 8) & 0xFF);
                            int linesLeft = imgHeight - h;
                            sendBytes[h / imgPrintLines][3] = linesLeft > imgPrintLines ? ((byte) imgPrintLines) : ((byte) linesLeft);
                        }
                        sendBytes[h / imgPrintLines][pos] = ((byte) (Integer.parseInt(sb.toString(), 2) & 255));
                        if (++pos == pitch) {
                            pos = 4;
                        }
                        sb.setLength(0);
                    }


                }
            }
           System.gc();
            return sendBytes;
        }
    }

    /**
     * Builds "IMG_LE_" plus a timestamp in seconds. Two calls within the same second return the
     * same name, so a later save under it overwrites the earlier file.
     */
    public static String generateImageName() {
        return "IMG_LE_".concat(AppUtils.currentTimeFormatted("yyyyMMdd_HHmmss"));
    }

    /**
     * Same gray CLAHE as applyClahe, but unless disblurred is set the contrast is stretched by
     * 1.25 and shifted by -45. That maps 36 to 0, 100 to 80 and 240 and above to 255. The input is
     * returned when OpenCV cannot start or the bitmap is null or empty.
     */
    public static Bitmap enhanceContrast(Bitmap bitmap, boolean disblurred) {
        Mat mat02 = null;
        Bitmap bmp;
        if (!OpenCVLoader.initDebug()) {
            OpenCVLoader.initDebug(true);
            return bitmap;
        } else {
            if (bitmap != null && bitmap.getWidth() * bitmap.getHeight() != 0) {
                mat02 = new Mat();
                bitmapToMat(bitmap, mat02);
                Mat clahe04 = new Mat();
                Mat gray04 = new Mat();
                double clipLimit = 1.0;
                Size tileGridSize = new Size(8, 8);

                Imgproc.cvtColor(mat02, gray04, Imgproc.COLOR_BGR2GRAY);
                Imgproc.createCLAHE(clipLimit, tileGridSize).apply(gray04, clahe04);
                if (!disblurred) {
                    clahe04.convertTo(clahe04, -1, 1.25, -45.0);
                }
                bmp = Bitmap.createBitmap(mat02.width(), mat02.height(), Bitmap.Config.ARGB_8888);
                Utils.matToBitmap(clahe04, bmp);
                mat02.release();
            } else {
                bmp = bitmap;
            }

        }
        return bmp;
    }

    /**
     * Decodes the image scaled to the screen width and turns it upright by its EXIF orientation.
     * It returns null when decoding fails, and the unrotated image when the file is not JPEG or
     * its EXIF cannot be read.
     */
    public static Bitmap loadRotatedBitmap(Context context, String imagePath) {
        int targetW = ViewUtils.getScreenWidth(context);
        // The image is scaled before it is rotated, so a 90 or 270 degree image ends up as tall as
        // the screen is wide.
        Bitmap cropped = ImageUtils.decodeScaledBitmap(imagePath, targetW);
        if (cropped == null) {
            return null;
        }
        Bitmap rotatedBitmap = null;
        Matrix matrix = new Matrix();
        if (ImageUtils.isJpeg(imagePath)) {
            try {
                ExifInterface exif = new ExifInterface(imagePath);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                switch (orientation) {
                    // default comes before ORIENTATION_NORMAL and falls into it, so mirrored and
                    // unknown orientations get the identity matrix and are not rotated.
                    default:
                    case ExifInterface.ORIENTATION_NORMAL:
                        rotatedBitmap = Bitmap.createBitmap(cropped, 0, 0, cropped.getWidth(), cropped.getHeight(), matrix, true);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_90:
                        matrix.postRotate(90);
                        rotatedBitmap = Bitmap.createBitmap(cropped, 0, 0, cropped.getWidth(), cropped.getHeight(), matrix, true);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        matrix.postRotate(180);
                        rotatedBitmap = Bitmap.createBitmap(cropped, 0, 0, cropped.getWidth(), cropped.getHeight(), matrix, true);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        matrix.postRotate(270);
                        rotatedBitmap = Bitmap.createBitmap(cropped, 0, 0, cropped.getWidth(), cropped.getHeight(), matrix, true);
                        break;

                }
                return rotatedBitmap;
            } catch (Exception e) {
                return cropped;
            }
        }
        return cropped;
    }

    /**
     * Grayscale print pipeline: resize (at double width for narrow targets), sharpen twice as
     * strongly (weight 2.0), apply luminance CLAHE and a 3×3 sharpen, and resize to exactly
     * targetWidth. It then flattens the background, thresholds and with disblurred dilates dark
     * areas. The input is returned when OpenCV cannot start or the bitmap is null or empty.
     */
    public static Bitmap binarizePictureForPrint(int targetWidth, Bitmap originalBitmap, int threshold, boolean disblurred) {

        Mat mat02 = null;
        Bitmap bmp;
        if (!OpenCVLoader.initDebug()) {
            OpenCVLoader.initDebug(true);
            return originalBitmap;
        } else {
            if (originalBitmap != null && originalBitmap.getWidth() * originalBitmap.getHeight() != 0) {
                float scale;
                // Below 576, work happens at twice the target width. The resize at f then brings
                // the result back to exactly targetWidth wide.
                if (targetWidth >= 576) {
                    scale = 1.00f * targetWidth / originalBitmap.getWidth();
                } else {
                    scale = 2.00f * targetWidth / originalBitmap.getWidth();
                }
                double scale_x = scale;
                double scale_y = scale;
                mat02 = new Mat();
                bitmapToMat(originalBitmap, mat02);
                Imgproc.resize(mat02, mat02, new Size(mat02.width() * scale_x, mat02.height() * scale_y));

                // Converting to gray before sharpening means sharpenMat's 8-bit subtraction acts
                // on a single luminance channel.
                Imgproc.cvtColor(mat02, mat02, Imgproc.COLOR_RGBA2GRAY);
                Mat mat = sharpenMat(mat02, 200);
                Imgproc.cvtColor(mat, mat, Imgproc.COLOR_GRAY2BGR);
                Imgproc.cvtColor(mat, mat, Imgproc.COLOR_BGR2YCrCb);
                List<Mat> mats = new ArrayList<>();
                Core.split(mat, mats);
                CLAHE clahe = Imgproc.createCLAHE();
                clahe.setClipLimit(0.25);
                clahe.apply(mats.get(0), mats.get(0));
                Core.merge(mats, mat);
                Imgproc.cvtColor(mat, mat, Imgproc.COLOR_YCrCb2BGR);
                Mat kernel = new Mat(3, 3, CvType.CV_16SC1);
                kernel.put(0, 0, new double[]{0, -1, 0, -1, 5, -1, 0, -1, 0});
                Imgproc.filter2D(mat, mat, mat.depth(), kernel);
                // Undoes the working scale. A 1000-wide source with targetWidth 384 is processed
                // at 768 and f = 0.5 brings it to 384. For targets of 576 or more, f is about 1.
                double f = 1f * targetWidth / mat.width();
                Mat resized = new Mat();
                Imgproc.resize(mat, resized, new Size(mat.width() * f, mat.height() * f));
                mat.release();

                // flattenBackground expects floats from 0 to 1 because it divides by the blurred
                // background.
                resized.convertTo(resized, CvType.CV_32FC1, 1.0 / 255);
                Mat mat02s = flattenBackground(resized, 0);
                Imgproc.blur(mat02s, mat02s, new Size(1, 1));
                // After flattening, the background is near 255 and ink is lower. Pixels strictly
                // above threshold turn white and the rest turn black, so a higher threshold keeps
                // more pixels black.
                Imgproc.threshold(mat02s, mat02s, threshold, 255, Imgproc.THRESH_BINARY);
                if (disblurred) {
                    Mat ele = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(1, 1));
                    Core.bitwise_not(mat02s, mat02s);
                    Imgproc.dilate(mat02s, mat02s, ele);
                    Core.bitwise_not(mat02s, mat02s);
                }
                bmp = Bitmap.createBitmap(mat02s.width(), mat02s.height(), Bitmap.Config.ARGB_8888);
                Utils.matToBitmap(mat02s, bmp);
                mat02s.release();
            } else {
                bmp = originalBitmap;
            }
        }
        return bmp;
    }

    /**
     * This is the same pipeline as binarizePictureForPrint except for 4.0× sharpening and a 2×2
     * dilation element.
     */
    public static Bitmap binarizeForPrint(int targetWidth, Bitmap originalBitmap, int threshold, boolean disblurred) {

        Mat mat02 = null;
        Bitmap bmp;
        // As in binarizePictureForPrint, an init failure returns the original bitmap so callers
        // can still print an unprocessed image.
        if (!OpenCVLoader.initDebug()) {
            OpenCVLoader.initDebug(true);
            return originalBitmap;
        } else {
            if (originalBitmap != null && originalBitmap.getWidth() * originalBitmap.getHeight() != 0) {
                float scale;
                if (targetWidth >= 576) {
                    scale = 1.00f * targetWidth / originalBitmap.getWidth();
                } else {
                    scale = 2.00f * targetWidth / originalBitmap.getWidth();
                }
                double scale_x = scale;
                double scale_y = scale;
                mat02 = new Mat();
                bitmapToMat(originalBitmap, mat02);
                Imgproc.resize(mat02, mat02, new Size(mat02.width() * scale_x, mat02.height() * scale_y));

                Imgproc.cvtColor(mat02, mat02, Imgproc.COLOR_RGBA2GRAY);
                Mat mat = sharpenMat(mat02, 400);
                Imgproc.cvtColor(mat, mat, Imgproc.COLOR_GRAY2BGR);
                Imgproc.cvtColor(mat, mat, Imgproc.COLOR_BGR2YCrCb);
                List<Mat> mats = new ArrayList<>();
                Core.split(mat, mats);
                CLAHE clahe = Imgproc.createCLAHE();
                clahe.setClipLimit(0.25);
                clahe.apply(mats.get(0), mats.get(0));
                Core.merge(mats, mat);
                Imgproc.cvtColor(mat, mat, Imgproc.COLOR_YCrCb2BGR);
                Mat kernel = new Mat(3, 3, CvType.CV_16SC1);
                kernel.put(0, 0, new double[]{0, -1, 0, -1, 5, -1, 0, -1, 0});
                Imgproc.filter2D(mat, mat, mat.depth(), kernel);
                double f = 1f * targetWidth / mat.width();
                Mat resized = new Mat();
                Imgproc.resize(mat, resized, new Size(mat.width() * f, mat.height() * f));
                mat.release();

                resized.convertTo(resized, CvType.CV_32FC1, 1.0 / 255);
                Mat mat02s = flattenBackground(resized, 0);
                Imgproc.blur(mat02s, mat02s, new Size(1, 1));
                Imgproc.threshold(mat02s, mat02s, threshold, 255, Imgproc.THRESH_BINARY);
                // Inverting first makes the dark ink the part that dilation grows, so the 2×2
                // element thickens black strokes by one pixel before inverting back.
                if (disblurred) {
                    Mat ele = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(2, 2));
                    Core.bitwise_not(mat02s, mat02s);
                    Imgproc.dilate(mat02s, mat02s, ele);
                    Core.bitwise_not(mat02s, mat02s);
                }
                bmp = Bitmap.createBitmap(mat02s.width(), mat02s.height(), Bitmap.Config.ARGB_8888);
                Utils.matToBitmap(mat02s, bmp);
                mat02s.release();
            } else {
                bmp = originalBitmap;
            }
        }
        return bmp;
    }
}
