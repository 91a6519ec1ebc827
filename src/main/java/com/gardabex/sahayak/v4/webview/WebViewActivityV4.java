/*
 * Loads the SERVICE_URL extra in a WebView with JavaScript on. It keeps http and https links
 * inside the WebView and hands links with other schemes to whichever app handles them. The
 * progress bar is hidden once a load reports 100 percent.
 */
package com.gardabex.sahayak.v4.webview;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;

public class WebViewActivityV4 extends BaseActivityV4 {
    private WebView mWebview;
    private ProgressBar progress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saral_service_details);
        initViews();

    }


    /**
     * Takes a package name and asks PackageManager for it. A NameNotFoundException gives false,
     * and a package that is found gives true.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    private void initViews() {
        mWebview = findViewById(R.id.saralWebview);
        progress = findViewById(R.id.progressBar);
        Window window = this.getWindow();
        window.setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);

        if (getIntent() != null) {
            // The "" + concatenation shows a missing SERVICE_NAME extra as the text "null".
            mSetBackToolbar("" + getIntent().getStringExtra(IntentParam.SERVICE_NAME));
            loadWebView();
        }
    }

    private void loadWebView() {
        String mServiceString = getIntent().getStringExtra(IntentParam.SERVICE_URL);

        Log.e(" URL ", " URL " + mServiceString);
        // The URL is loaded here and again at the end of the method, after JavaScript and both
        // clients are in place.
        mWebview.loadUrl(mServiceString);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.setWebChromeClient(new CustomWebViewClient());
        mWebview.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // isNetworkUrl accepts http and https URLs, and returning false lets the WebView
                // load them itself.
                if (URLUtil.isNetworkUrl(url)) {
                    return false;
                }
                // Other schemes, such as tel: or an app's own link, open in the app that handles
                // them, and the page stays as it is.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    // If no app can open the link, the exception is only logged.
                    Log.e(" Exception", "" + e.getMessage());
                }
                return true;
            }
        });

        mWebview.loadUrl(mServiceString);

    }

    private class CustomWebViewClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Values below 100 do not move the bar; only the final value hides it.
            if (newProgress == 100) {
                progress.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

}
