/*
 * Unlike the library, which renders pages through the native pdfium library, this stub only checks
 * that the bytes are a PDF, counts its page objects and draws one blank page with that count, so
 * none of the document's content is shown.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for AndroidPdfViewer (com.github.barteksc:android-pdf-viewer), which Maven Central
 * does not serve and whose page rendering needs the Android-only native pdfium library.
 * A plain View: load() keeps the document's bytes and, on the main thread, reports its page
 * count through onLoad when the bytes are a PDF (a "%PDF-" header in the first 1024 bytes; pages
 * counted as "/Type /Page" objects, at least one), or the reason through onError when they are
 * not. It draws a blank page with the page position and count instead of the rendered pages;
 * fling, swipe and fit settings are accepted and have nothing to act on.
 */
public class PDFView extends View {
    private static final String TAG = "PDFView";
    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private byte[] mDocument;
    private int mPageCount;
    private int mCurrentPage;
    private boolean mShowPagePosition;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(bytes, null);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(null, stream);
    }

    private static int countPages(byte[] bytes) throws IOException {
        String head = new String(bytes, 0, Math.min(bytes.length, 1024), StandardCharsets.ISO_8859_1);
        if (!head.contains("%PDF-")) {
            throw new IOException("File is not a PDF document");
        }
        Matcher matcher = PAGE_OBJECT.matcher(new String(bytes, StandardCharsets.ISO_8859_1));
        int pages = 0;
        while (matcher.find()) {
            pages++;
        }
        return Math.max(pages, 1);
    }

    private static byte[] readAll(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = stream.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        stream.close();
        return out.toByteArray();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDocument == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float margin = 16 * density;
        canvas.drawColor(Color.LTGRAY);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(margin, margin, getWidth() - margin, getHeight() - margin, mPaint);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextSize(16 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("PDF document, " + mPageCount + (mPageCount == 1 ? " page" : " pages"),
                getWidth() / 2f, getHeight() / 2f, mPaint);
        if (mShowPagePosition) {
            canvas.drawText((mCurrentPage + 1) + " / " + mPageCount, getWidth() / 2f,
                    getHeight() - 2 * margin, mPaint);
        }
    }

    /**
     * Collects the settings for one document; load() shows it.
     */
    public class Configurator {
        private final byte[] mBytes;
        private final InputStream mStream;
        private int mDefaultPage;
        private boolean mScrollHandle;
        private OnLoadCompleteListener mOnLoad;
        private OnErrorListener mOnError;

        private Configurator(byte[] bytes, InputStream stream) {
            mBytes = bytes;
            mStream = stream;
        }

        public Configurator defaultPage(int page) {
            mDefaultPage = page;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            mScrollHandle = scrollHandle != null;
            return this;
        }

        /**
         * pageFling, enableSwipe, fitEachPage and pageFitPolicy ignore their argument in this
         * stub, whereas the library applies them to scrolling and page sizing.
         */
        public Configurator pageFling(boolean pageFling) {
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator fitEachPage(boolean fitEachPage) {
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoad) {
            mOnLoad = onLoad;
            return this;
        }

        public Configurator onError(OnErrorListener onError) {
            mOnError = onError;
            return this;
        }

        public void load() {
            mDocument = null;
            mPageCount = 0;
            invalidate();
            try {
                // This stub reads the stream and counts the pages on the calling thread, whereas
                // the library decodes the document in a background task; here only the callbacks
                // are posted to the main thread.
                byte[] bytes = mBytes != null ? mBytes : readAll(mStream);
                int pages = countPages(bytes);
                mMainHandler.post(() -> {
                    mDocument = bytes;
                    mPageCount = pages;
                    mCurrentPage = Math.max(0, Math.min(mDefaultPage, pages - 1));
                    mShowPagePosition = mScrollHandle;
                    invalidate();
                    if (mOnLoad != null) {
                        mOnLoad.loadComplete(pages);
                    }
                });
            } catch (IOException | RuntimeException e) {
                mMainHandler.post(() -> {
                    if (mOnError != null) {
                        mOnError.onError(e);
                    } else {
                        Log.e(TAG, "load pdf error", e);
                    }
                });
            }
        }
    }
}
