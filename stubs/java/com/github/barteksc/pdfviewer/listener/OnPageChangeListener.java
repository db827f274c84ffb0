// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer, barteksc android-pdf-viewer over the native Pdfium, which cannot load on this JVM): told the page shown when it changes.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
