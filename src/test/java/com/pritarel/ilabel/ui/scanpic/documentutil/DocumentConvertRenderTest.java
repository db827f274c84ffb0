/*
 * Calls the document pipeline directly, without any screens. Word files are built with Apache POI
 * and PDFs with PDFBox in a temporary folder. The converters write PDFs, Pdfium opens them, and
 * PdfPageRenderer renders page 0 at width 576; assertInked then checks the width, a portrait
 * height and some dark pixels. The text test compares page counts for one file at two font sizes.
 * The last test passes a PNG through convertImage and checks its size and that every pixel is pure
 * black or white.
 */
package com.pritarel.ilabel.ui.scanpic.documentutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The document print preview's pipeline (the text file's way through the screen is in
 * ScanFileDetailPrintTest): Word and text become PDF, PDF pages become bitmaps, pages print pictures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentConvertRenderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void wordAndPdfRenderToPageBitmaps() throws IOException {
        File docx = folder.newFile("report.docx");
        try (XWPFDocument document = new XWPFDocument(); OutputStream out = new FileOutputStream(docx)) {
            document.createParagraph().createRun().setText("Hello label printer");
            document.write(out);
        }
        // The output path has no extension; the next line reads report.pdf, so the converter adds
        // ".pdf".
        WordToPdfConverter.getInstance().convert(docx.getPath(), folder.getRoot() + "/report", 30);
        assertInked(renderFirstPage(folder.getRoot() + "/report.pdf", docx.getPath()));

        File pdf = folder.newFile("box.pdf");
        try (PDDocument document = new PDDocument()) {
            PDPage page = new PDPage();
            document.addPage(page);
            try (PDPageContentStream stream = new PDPageContentStream(document, page)) {
                // A 200×200 square filled with the default black fill, at (100, 300) in PDF units.
                stream.addRect(100, 300, 200, 200);
                stream.fill();
            }
            document.save(pdf);
        }
        // For a PDF source, the rendered file and the source path are the same file.
        assertInked(renderFirstPage(pdf.getPath(), pdf.getPath()));
    }

    /** The font size buttons reconvert the text: a larger size fills more pages. */
    @Test
    public void textFillsMorePagesAtLargerFontSize() throws IOException {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            text.append("line ").append(i).append('\n');
        }
        File txt = writeText("long.txt", text.toString());
        TextToPdfConverter.convert(txt.getPath(), folder.getRoot() + "/small.pdf", 30);
        TextToPdfConverter.convert(txt.getPath(), folder.getRoot() + "/large.pdf", 60);
        // 40 lines fill 2 pages at size 30 and 5 pages at size 60.
        assertEquals(2, pageCount(folder.getRoot() + "/small.pdf"));
        assertEquals(5, pageCount(folder.getRoot() + "/large.pdf"));
    }

    /** The A4 printer's page picture: print width, pure black and white, page space below. */
    @Test
    public void convertImageMakesBlackAndWhitePrintPage() throws IOException {
        Bitmap render = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        render.eraseColor(Color.WHITE);
        // A default Paint fills the 200×100 rectangle from (50, 50) to (250, 150) in black.
        new Canvas(render).drawRect(50, 50, 250, 150, new Paint());
        File source = folder.newFile("0.png");
        try (OutputStream out = new FileOutputStream(source)) {
            render.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The target lies in a "changed" subfolder that is not created beforehand.
        String target = folder.getRoot() + "/changed/0.png";
        PdfPageRenderer.getInstance().convertImage(source.getPath(), 600, true, 2, true, true, 0, target, true);

        Bitmap page;
        try (InputStream in = new FileInputStream(target)) {
            page = BitmapFactory.decodeStream(in);
        }
        assertEquals(600, page.getWidth());
        // Scaling the width from 300 to 600 doubles the 400-pixel height to 800, and 16 rows are
        // added below it.
        assertEquals(800 + 2 * 8, page.getHeight());
        // (300, 200) maps back to (150, 100), which lies inside the source rectangle.
        assertEquals(Color.BLACK, page.getPixel(300, 200));
        int[] pixels = new int[page.getWidth() * page.getHeight()];
        page.getPixels(pixels, 0, page.getWidth(), 0, 0, page.getWidth(), page.getHeight());
        for (int pixel : pixels) {
            // The hex string in the message shows which pixel failed.
            assertTrue(Integer.toHexString(pixel), pixel == Color.BLACK || pixel == Color.WHITE);
        }
    }

    private File writeText(String name, String text) throws IOException {
        File file = folder.newFile(name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static PdfiumCore core() {
        // Each helper builds its own PdfiumCore from the Robolectric application.
        return new PdfiumCore(RuntimeEnvironment.getApplication());
    }

    private static PdfDocument open(PdfiumCore core, String pdfPath) throws IOException {
        return core.newDocument(ParcelFileDescriptor.open(new File(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY));
    }

    private static int pageCount(String pdfPath) throws IOException {
        PdfiumCore core = core();
        return core.getPageCount(open(core, pdfPath));
    }

    private static Bitmap renderFirstPage(String pdfPath, String sourcePath) throws IOException {
        PdfiumCore core = core();
        // Renders page index 0 at a width of 576.
        return PdfPageRenderer.getInstance().renderPage(core, open(core, pdfPath), sourcePath, 0, 576);
    }

    private static void assertInked(Bitmap page) {
        assertEquals(576, page.getWidth());
        // A portrait page rendered 576 wide comes out taller than it is wide.
        assertTrue(page.getHeight() > 576);
        int[] pixels = new int[page.getWidth() * page.getHeight()];
        page.getPixels(pixels, 0, page.getWidth(), 0, 0, page.getWidth(), page.getHeight());
        int dark = 0;
        for (int pixel : pixels) {
            // A red channel below 100 counts as dark, so grey anti-aliased text counts too, unlike
            // the exact-black checks in the other tests.
            if (Color.red(pixel) < 100) {
                dark++;
            }
        }
        assertTrue("no ink on the page", dark > 20);
    }
}
