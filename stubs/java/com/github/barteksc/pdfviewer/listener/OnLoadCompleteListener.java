package com.github.barteksc.pdfviewer.listener;

/**
 * Stand-in for AndroidPdfViewer (com.github.barteksc:android-pdf-viewer), which Maven Central
 * does not serve and whose page rendering needs the Android-only native pdfium library. Told the page count once a document has loaded.
 */
public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
