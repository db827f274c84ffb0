package com.pritarel.ilabel.ui.scanpic.documentutil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfRenderer;

import com.pritarel.ilabel.util.ImageUtils;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Renders PDF pages to bitmaps for printing: with Pdfium for the roll-printer preview (cached per
 * document, page and width until release or clearCache), with the platform PdfRenderer to PNG files
 * for the A4 printer, and turns those page pictures into print pictures (convertImage).
 */
public class PdfPageRenderer {

    /** PdfRenderer pages are in points (1/72 inch); 3 gives 216 dpi, above the A4 head's 203 dpi. */
    private static final int RENDER_SCALE = 3;
    /** Print head dots per millimetre; one step of the page space is one millimetre. */
    private static final int DOTS_PER_MM = 8;

    private static PdfPageRenderer instance;

    private BitmapCache bitmapCache = new BitmapCache();

    public static synchronized PdfPageRenderer getInstance() {
        if (instance == null) {
            instance = new PdfPageRenderer();
        }
        return instance;
    }

    /** Drops the cached pages and this instance; the next getInstance starts empty. */
    public void release() {
        clearCache();
        synchronized (PdfPageRenderer.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    public void clearCache() {
        bitmapCache.clear();
    }

    /**
     * The page (0-based) drawn width pixels wide on white, its height in the page's proportions.
     * filePath names the document in the cache, so a document converted anew needs release first.
     */
    public Bitmap renderPage(PdfiumCore pdfiumCore, PdfDocument pdfDocument, String filePath, int pageIndex, int width) {
        String key = filePath + "#" + pageIndex + "#" + width;
        Bitmap bitmap = bitmapCache.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        pdfiumCore.openPage(pdfDocument, pageIndex);
        int height = width * pdfiumCore.getPageHeightPoint(pdfDocument, pageIndex) / pdfiumCore.getPageWidthPoint(pdfDocument, pageIndex);
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        pdfiumCore.renderPageBitmap(pdfDocument, bitmap, pageIndex, 0, 0, width, height);
        bitmapCache.put(key, bitmap);
        return bitmap;
    }

    /** Renders an open PdfRenderer page on white at RENDER_SCALE and writes it as PNG. */
    public void renderPageToFile(PdfRenderer.Page page, String pngPath) {
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * RENDER_SCALE, page.getHeight() * RENDER_SCALE, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
        savePng(bitmap, pngPath);
        bitmap.recycle();
    }

    /**
     * Makes the print picture of one page and writes it as PNG to dstPath:
     * turned a quarter when not in its original orientation, fitted to printWidth, black and white
     * (a rendered document page, changed, is sharpened and thresholded; a print preview picture is
     * already black and white and is only scaled), with the page number (pageIndex + 1) at the
     * bottom, centred or to the right, when pageNumberOn, and pageSpace millimetres of blank paper
     * after it.
     */
    public void convertImage(String srcPath, int printWidth, boolean originalOrientation, int pageSpace,
                             boolean pageNumberOn, boolean centered, int pageIndex, String dstPath, boolean changed) {
        Bitmap source;
        try (InputStream in = new FileInputStream(srcPath)) {
            source = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            source = null;
        }
        if (source == null) {
            return;
        }
        if (!originalOrientation) {
            source = ImageUtils.rotateBitmap(source, 90);
        }
        Bitmap page = changed ? ImageUtils.resizeAndThreshold(printWidth, source, 127)
                : Bitmap.createScaledBitmap(source, printWidth, source.getHeight() * printWidth / source.getWidth(), false);

        Bitmap result = Bitmap.createBitmap(printWidth, page.getHeight() + pageSpace * DOTS_PER_MM, Bitmap.Config.ARGB_8888);
        result.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(page, 0, 0, null);
        if (pageNumberOn) {
            // no anti-aliasing: the printer takes only pure black dots
            Paint paint = new Paint();
            paint.setAntiAlias(false);
            paint.setColor(Color.BLACK);
            paint.setTextSize(printWidth / 40f);
            paint.setTextAlign(centered ? Paint.Align.CENTER : Paint.Align.RIGHT);
            float x = centered ? printWidth / 2f : printWidth - paint.getTextSize();
            canvas.drawText(String.valueOf(pageIndex + 1), x, page.getHeight() - paint.getTextSize() / 2, paint);
        }
        savePng(result, dstPath);
        result.recycle();
    }

    private static void savePng(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + path, e);
        }
    }
}
