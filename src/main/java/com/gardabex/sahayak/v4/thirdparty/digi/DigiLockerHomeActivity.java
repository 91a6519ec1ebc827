/*
 * Opens the DigiLocker authorization page in a WebView and watches its loading progress to catch
 * the redirect that carries the tokens. When the current URL contains the redirect marker,
 * CustomWebViewClient splits it on ?, saves the access and refresh tokens and DIGILOCKER_INIT to
 * preferences, then opens DigiLockerListOfDocsActivity once and finishes. onCreate takes
 * preferences from the JanSahayak singleton before any view reads it.
 */
package com.gardabex.sahayak.v4.thirdparty.digi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;

public class DigiLockerHomeActivity extends BaseActivityV4 {
    private ProgressBar progress;
    private WebView mWebview;
    /**
     * Guards the jump to the document list. onProgressChanged fires many times, and this counter
     * lets only the first matching call start the activity.
     */
    private int mCount = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saral_service_details);
        preferences = JanSahayak.getInstance().getPreferences();
        initViews();
        setDataToViews();
    }

    private void initViews() {
        // The empty default keeps equals from failing when no language is saved; "H" picks the
        // alternate title string.
        if (preferences.getString("lang", "").equals("H")) {
            mSetBackToolbar(getString(R.string.digit_text_u_h));
        } else
            mSetBackToolbar(getString(R.string.digit_text_u));
        progress = findViewById(R.id.progressBar);
        getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Color.WHITE);
        mWebview = findViewById(R.id.saralWebview);
    }

    private void setDataToViews() {
        if (getIntent() != null) {
            mWebview.loadUrl(getString(R.string.digilocker_authorize_url));
            mWebview.getSettings().setJavaScriptEnabled(true);
            mWebview.getSettings().setDomStorageEnabled(true);
            mWebview.getSettings().setSaveFormData(true);
            mWebview.getSettings().setAllowContentAccess(true);
            mWebview.getSettings().setAllowFileAccess(true);
            mWebview.getSettings().setAllowFileAccessFromFileURLs(true);
            mWebview.getSettings().setAllowUniversalAccessFromFileURLs(true);
            mWebview.getSettings().setSupportZoom(true);
            mWebview.setWebViewClient(new WebViewClient());
            mWebview.setClickable(true);
            mWebview.setWebChromeClient(new CustomWebViewClient());
            mWebview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    view.loadUrl(request.getUrl().toString());
                    return false;
                }
            });
        }
    }


    private class CustomWebViewClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            // The bar is hidden only on reaching 100 and is never shown again here.
            if (progress == 100) {
                DigiLockerHomeActivity.this.progress.setVisibility(View.GONE);
            }
            // Checked on every progress step, so the redirect is caught while its page is still
            // loading.
            String urlString = mWebview.getUrl();
            // The redirect URL carries the access and refresh tokens as query parts
            if (urlString.contains(getString(R.string.digilocker_token_redirect))) {
                SharedPreferences.Editor editor = preferences.edit();
                // For base?Token=abc?RefreshToken=def the split gives three parts: index 1 holds
                // Token=abc and index 2 holds RefreshToken=def.
                String[] arrSplit = urlString.split("\\?");
                if (arrSplit.length > 1) {
                    if (arrSplit[1].contains("Token=")) {
                        // Splitting Token=abc on = gives Token and abc. Since abc holds no =,
                        // indexOf returns -1, and the substring from 0 keeps all of abc.
                        String[] arrSplitMainToken = arrSplit[1].split("=");
                        if (arrSplitMainToken.length > 1) {
                            String mainToken = arrSplitMainToken[1];
                            editor.putString("DIGILOCKER_TOKEN", "" + mainToken.substring(mainToken.indexOf("=") + 1, arrSplitMainToken[1].length()));
                        } else {
                            Log.e("mainToken ", " No Main Token Found ");
                        }
                    }
                }
                // The refresh token is read only from a third ?-separated part, so a URL with a
                // single ? stores just the access token.
                if (arrSplit.length > 2) {
                    if (arrSplit[2].contains("RefreshToken=")) {
                        String[] arrSplitRefreshToken = arrSplit[2].split("=");
                        if (arrSplitRefreshToken.length > 1) {
                            String refreshToken = arrSplitRefreshToken[1];
                            editor.putString("DIGILOCKER_REFRESH_TOKEN", "" + refreshToken.substring(refreshToken.indexOf("=") + 1, arrSplitRefreshToken[1].length()));
                        } else {
                            Log.e("Refresh Token ", " No Refresh Token Found ");
                        }
                    }
                }
                // Written on every matching call, even when neither token was found.
                editor.putString("DIGILOCKER_INIT", "0");
                // apply writes to disk in the background but updates the in-memory values at once,
                // so the next activity reads the new token.
                editor.apply();
                if (mCount == 0) {
                    mCount++;
                    Intent intent = new Intent(DigiLockerHomeActivity.this, DigiLockerListOfDocsActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            super.onProgressChanged(view, progress);
        }
    }


}
