package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

/**
 * Stand-in for AndroidPdfViewer (com.github.barteksc:android-pdf-viewer), which Maven Central
 * does not serve and whose page rendering needs the Android-only native pdfium library. Given to the configurator, it makes the stand-in PDFView show the page position
 * ("1 / 3").
 */
public class DefaultScrollHandle {
    public DefaultScrollHandle(Context context) {
    }
}
