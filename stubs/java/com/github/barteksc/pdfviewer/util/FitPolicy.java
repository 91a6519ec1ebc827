package com.github.barteksc.pdfviewer.util;

/**
 * Stand-in for AndroidPdfViewer (com.github.barteksc:android-pdf-viewer), which Maven Central
 * does not serve and whose page rendering needs the Android-only native pdfium library. How a page is fitted into the view.
 */
public enum FitPolicy {
    WIDTH,
    HEIGHT,
    BOTH
}
