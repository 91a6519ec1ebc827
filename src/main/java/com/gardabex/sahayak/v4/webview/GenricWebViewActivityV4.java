/*
 * Hosts a web page in a WebView: it loads the SERVICE_URL extra with JavaScript, DOM storage and
 * file access, and routes the page's file inputs to the system picker through mUploadMessage and
 * onActivityResult. The progress bar follows every progress value and is never hidden. Three
 * WebViewClients are set one after another, and the plain one set last is the one that stays.
 */
package com.gardabex.sahayak.v4.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;

public class GenricWebViewActivityV4 extends BaseActivityV4 {
    private WebView mWebview;
    private ProgressBar progress;
    /**
     * Callback for the page's open file request, or null when no picker is pending.
     */
    private ValueCallback<Uri[]> mUploadMessage;
    private static final int FILE_CHOOSER_RESULT_CODE = 1;

    private void initViews() {
        progress = findViewById(R.id.progressBar);
        // Both branches set the service name as the title; a missing extra shows as "null" because
        // of the "" + concatenation.
        if (preferences.getString("lang", "").equals("H")) {
            mSetBackToolbar("" + getIntent().getStringExtra(IntentParam.SERVICE_NAME));
        } else {
            mSetBackToolbar("" + getIntent().getStringExtra(IntentParam.SERVICE_NAME));
        }
        Window window = this.getWindow();
        window.setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
        mWebview = findViewById(R.id.saralWebview);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must exist before initViews looks up the views, and mWebview must be found
        // before loadDataToWebView uses it.
        setContentView(R.layout.activity_saral_service_details);
        initViews();
        loadDataToWebView();
    }

    private void loadDataToWebView() {
        if (getIntent() != null) {
            Log.e(" URL ", " URL " + getIntent().getStringExtra(IntentParam.SERVICE_URL));
            String url = getIntent().getStringExtra(IntentParam.SERVICE_URL);
            mWebview.loadUrl(url);
            WebSettings webViewSettings;
            webViewSettings = mWebview.getSettings();
            webViewSettings.setJavaScriptEnabled(true);
            webViewSettings.setDomStorageEnabled(true);
            webViewSettings.setSaveFormData(true);
            webViewSettings.setAllowContentAccess(true);
            webViewSettings.setAllowFileAccess(true);
            // File URLs may not read other files or reach other origins, while content and file
            // access otherwise stay on.
            webViewSettings.setAllowFileAccessFromFileURLs(false);
            webViewSettings.setAllowUniversalAccessFromFileURLs(false);
            webViewSettings.setSupportZoom(true);
            mWebview.setWebViewClient(new WebViewClient());

            mWebview.setClickable(true);
            // One chrome client both follows the progress and opens the file picker.
            mWebview.setWebChromeClient(new CustomWebViewClient() {
                public boolean onShowFileChooser(
                        WebView webView, ValueCallback<Uri[]> filePathCallback,
                        WebChromeClient.FileChooserParams fileChooserParams) {
                    // An earlier unanswered callback gets null before it is replaced, so the
                    // page's previous request ends before a new one is held.
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                    }
                    mUploadMessage = filePathCallback;

                    // If no activity can handle the picker intent, the field is cleared and false
                    // tells the WebView that no picker was shown.
                    Intent intent = fileChooserParams.createIntent();
                    try {
                        startActivityForResult(intent, FILE_CHOOSER_RESULT_CODE);
                    } catch (Exception e) {
                        mUploadMessage = null;
                        return false;
                    }
                    return true;
                }
            });
            // Each setWebViewClient call replaces the previous client, so after the next call only
            // the plain WebViewClient handles navigation and this override is no longer in place.
            mWebview.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    view.loadUrl(request.getUrl().toString());
                    return false;
                }
            });
            mWebview.setWebViewClient(new WebViewClient());
        }
    }

    private class CustomWebViewClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Every progress step from 0 to 100 is shown on the bar, and the bar stays visible
            // after the page finishes.
            progress.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // A picker result that arrives with no pending callback is ignored.
            if (null == this.mUploadMessage) {
                return;
            }
            Uri result;
            // A cancelled pick, or one with no data, gives null, so the page sees no file. Only
            // the single Uri from getData() is passed on.
            if (resultCode != RESULT_OK) {
                result = null;
            } else {
                result = data == null ? null : data.getData();
            }
            if (result != null) {
                mUploadMessage.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessage.onReceiveValue(null);
            }
            // Cleared so this callback is not answered twice and the next chooser request starts
            // fresh.
            mUploadMessage = null;
        }
    }



}
