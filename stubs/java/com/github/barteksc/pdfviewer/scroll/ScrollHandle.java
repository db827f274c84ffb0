// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer, barteksc android-pdf-viewer over the native Pdfium, which cannot load on this JVM): the type of the optional scroll handle; the app passes none.
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
