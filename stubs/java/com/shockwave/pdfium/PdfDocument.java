// Stand-in for Pdfium's PdfDocument (com.shockwave.pdfium, pdfium-android, a native library that cannot load on
// this JVM): an open document, held as an Apache PDFBox document (org.apache.pdfbox, served).
package com.shockwave.pdfium;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

public class PdfDocument {

    final PDDocument document;
    final PDFRenderer renderer;

    PdfDocument(PDDocument document) {
        this.document = document;
        this.renderer = new PDFRenderer(document);
    }
}
