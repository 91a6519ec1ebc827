/*
 * Shows a web page in a WebView under a back toolbar. The title and URL come from the launching
 * intent's SERVICE_NAME and SERVICE_URL extras, and a progress bar is hidden once loading reaches
 * 100.
 */
package com.gardabex.sahayak.v4.thirdparty.ayushman.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;

public class ChirayuWebViewActivity extends BaseActivityV4 {

    private ProgressBar progress;

    private void initViews() {
        progress = findViewById(R.id.progressBar);

        mSetBackToolbar(getIntent().getStringExtra(IntentParam.SERVICE_NAME));

        WebView webView = findViewById(R.id.saralWebview);
        String url = getIntent().getStringExtra(IntentParam.SERVICE_URL);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new CustomWebViewClient());
        webView.loadUrl(url);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saral_service_details);
        // initViews runs after setContentView because its findViewById calls need the inflated
        // layout.
        initViews();
    }

    private class CustomWebViewClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Values below 100 leave the bar as it is. Once hidden it is never shown again, so
            // later page loads in the same view show no progress.
            if (newProgress == 100) {
                progress.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);

        }
    }
}
