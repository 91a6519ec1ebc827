package com.github.barteksc.pdfviewer.listener;

/**
 * Stand-in for AndroidPdfViewer (com.github.barteksc:android-pdf-viewer), which Maven Central
 * does not serve and whose page rendering needs the Android-only native pdfium library. Told why a document could not be loaded.
 */
public interface OnErrorListener {
    void onError(Throwable t);
}
