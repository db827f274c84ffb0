// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer, barteksc android-pdf-viewer over the native Pdfium, which cannot load on this JVM): told the page count once the document is loaded.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
