package com.pritarel.ilabel.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

/**
 * Barcode and QR code bitmaps for the label editor, drawn from ZXing's module matrix.
 */
public class BarQRCodeEncoderUtils {

    /**
     * Where a barcode shows its content as text: not at all, above or below the bars.
     */
    public enum BarCodeStyle {
        no, top, bottom
    }

    /**
     * A one-dimensional barcode (CODE_128 when format is null) about width × height, the text
     * included. The text size is textSize × scale. Null when the content can't be written in the
     * format, for example letters in an EAN_13.
     */
    public static Bitmap createBarCode(String content, BarcodeFormat format, int width, int height,
                                       float textSize, float scale, BarCodeStyle style) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize * scale);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int textHeight = style == BarCodeStyle.no ? 0 : (int) Math.ceil(metrics.descent - metrics.ascent);
        int barHeight = Math.max(1, height - textHeight);
        BitMatrix matrix = encode(content, format == null ? BarcodeFormat.CODE_128 : format, width, barHeight);
        if (matrix == null) {
            return null;
        }
        int barTop = style == BarCodeStyle.top ? textHeight : 0;
        Bitmap bitmap = toBitmap(matrix, barTop, barHeight + textHeight);
        if (textHeight > 0) {
            float baseline = (style == BarCodeStyle.top ? 0 : barHeight) - metrics.ascent;
            new Canvas(bitmap).drawText(content, bitmap.getWidth() / 2f, baseline, paint);
        }
        return bitmap;
    }

    /**
     * A two-dimensional code (QR_CODE when format is null) about size × size. Null when the
     * content can't be written in the format.
     */
    public static Bitmap encodeBitmap(String content, BarcodeFormat format, int size) {
        if (TextUtils.isEmpty(content) || size <= 0) {
            return null;
        }
        BitMatrix matrix = encode(content, format == null ? BarcodeFormat.QR_CODE : format, size, size);
        return matrix == null ? null : toBitmap(matrix, 0, matrix.getHeight());
    }

    private static BitMatrix encode(String content, BarcodeFormat format, int width, int height) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatWriter().encode(content, format, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * White bitmap of the matrix's width and the given height, with the matrix's dark modules in
     * black from row top down.
     */
    private static Bitmap toBitmap(BitMatrix matrix, int top, int height) {
        int width = matrix.getWidth();
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, Color.WHITE);
        for (int y = 0; y < matrix.getHeight() && top + y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[(top + y) * width + x] = Color.BLACK;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
