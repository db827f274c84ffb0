// Stand-in for Pdfium's PdfiumCore (com.shockwave.pdfium, pdfium-android, a native library that cannot load on
// this JVM): opens a PDF from a file descriptor and renders its pages into bitmaps, handing the work to Apache
// PDFBox (org.apache.pdfbox, served).
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PdfiumCore {

    public PdfiumCore(Context context) {
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        return newDocument(fd, null);
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        // the descriptor is the caller's; its bytes are read without closing it
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(fd.getFileDescriptor());
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new PdfDocument(password == null ? Loader.loadPDF(bytes.toByteArray())
                : Loader.loadPDF(bytes.toByteArray(), password));
    }

    public int getPageCount(PdfDocument doc) {
        return doc.document.getNumberOfPages();
    }

    /** Pdfium loads the page here; PDFBox reads pages on demand, so this only checks the index. */
    public long openPage(PdfDocument doc, int pageIndex) {
        doc.document.getPage(pageIndex);
        return pageIndex;
    }

    public int getPageWidthPoint(PdfDocument doc, int index) {
        return (int) pageSize(doc, index)[0];
    }

    public int getPageHeightPoint(PdfDocument doc, int index) {
        return (int) pageSize(doc, index)[1];
    }

    private static float[] pageSize(PdfDocument doc, int index) {
        PDPage page = doc.document.getPage(index);
        PDRectangle box = page.getCropBox();
        boolean turned = page.getRotation() % 180 != 0;
        return turned ? new float[]{box.getHeight(), box.getWidth()} : new float[]{box.getWidth(), box.getHeight()};
    }

    /** Draws the page scaled to drawSizeX x drawSizeY with its top left at (startX, startY) of the bitmap. */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY, int drawSizeX, int drawSizeY) {
        try {
            float[] size = pageSize(doc, pageIndex);
            BufferedImage image = doc.renderer.renderImage(pageIndex, drawSizeX / size[0]);
            copyInto(image, bitmap, startX, startY, drawSizeX, drawSizeY);
        } catch (IOException e) {
            throw new IllegalStateException("cannot render page " + pageIndex, e);
        }
    }

    /** Copies an AWT image (scaled to width x height if it differs) into the bitmap at (x, y), clipped to it. */
    static void copyInto(BufferedImage image, Bitmap bitmap, int x, int y, int width, int height) {
        int left = Math.max(0, x);
        int top = Math.max(0, y);
        int right = Math.min(bitmap.getWidth(), x + width);
        int bottom = Math.min(bitmap.getHeight(), y + height);
        if (right <= left || bottom <= top) {
            return;
        }
        int[] row = new int[right - left];
        for (int by = top; by < bottom; by++) {
            int iy = Math.min(image.getHeight() - 1, (by - y) * image.getHeight() / height);
            for (int bx = left; bx < right; bx++) {
                int ix = Math.min(image.getWidth() - 1, (bx - x) * image.getWidth() / width);
                row[bx - left] = image.getRGB(ix, iy) | 0xFF000000;
            }
            bitmap.setPixels(row, 0, row.length, left, by, row.length, 1);
        }
    }

    public void closeDocument(PdfDocument doc) {
        try {
            doc.document.close();
        } catch (IOException ignored) {
            // nothing left to release
        }
    }
}
