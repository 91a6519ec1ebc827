/*
 * Shows a web page whose address comes from a backend call keyed by the stored family and member
 * IDs. onCreate binds the views first, then getPIDDetails sends an asynchronous Retrofit request.
 * On a "Success" reply, mSetDataOnView loads the returned URL into the WebView, while an HTTP
 * error, a failed call or an exception while reading the reply switches to the no-record layout. A
 * WebChromeClient subclass passes page-load progress to progressBarHFFA and hides the bar at 100.
 * The preferences, network check, progress dialog, toast and toolbar helpers are inherited from
 * BaseActivityV4.
 */
package com.gardabex.sahayak.v4.thirdparty.property.hffa;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.network.APIInterface;
import com.gardabex.sahayak.network.ApiClient;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewPropertyHFFA extends BaseActivityV4 {
    private WebView webViewHFFA;
    private LinearLayout lyNoRecordLy, lyDataView;
    private ProgressBar progressBarHFFA;

    /**
     * Needs initViews to have run first, because both callbacks change lyNoRecordLy, lyDataView
     * and progressBarHFFA. With no network only a toast appears, and the layouts keep their
     * initial visibility.
     */
    private void getPIDDetails() {
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                APIInterface apii = ApiClient.getClientAuthentication().create(APIInterface.class);
                HashMap<String, String> hashMap = new HashMap<>();
                // The member ID goes into the map and the family ID is passed as the first
                // argument. Both are read with a null default when the key is missing.
                hashMap.put("MemberId", preferences.getString("Memberid", null));

                Call<HFFAResponseModel> call = apii.getHFFA(preferences.getString("FamilyID", null),
                        hashMap);
                call.enqueue(new Callback<HFFAResponseModel>() {

                    @Override
                    public void onResponse(Call<HFFAResponseModel> call, Response<HFFAResponseModel> response) {
                        try {
                            if (response.isSuccessful()) {
                                // A null body or a null output throws into the catch below, which
                                // shows the no-record layout. The comparison is case-sensitive, so
                                // "success" takes the else branch.
                                if (response.body().getOutput().equals("Success")) {
                                    mSetDataOnView(response.body().getData().getUrl());
                                    lyNoRecordLy.setVisibility(View.GONE);
                                    lyDataView.setVisibility(View.VISIBLE);
                                    // This is the only place the bar becomes visible;
                                    // CustomWebViewClient hides it again once the page reports
                                    // 100.
                                    progressBarHFFA.setVisibility(View.VISIBLE);
                                    hideProgress();
                                } else {
                                    hideProgress();
                                    hideViewsWithNoData();
                                }
                            } else {
                                hideProgress();
                                hideViewsWithNoData();
                            }
                        } catch (Exception e) {
                            Log.e("  Exception", " Response ");
                            hideViewsWithNoData();
                            hideProgress();
                        }

                    }

                    @Override
                    public void onFailure(Call<HFFAResponseModel> call, Throwable t) {
                        Log.e(" onFailure Exception", " onFailure ");
                        // A cancelled call is handled like any other failure; the check only adds
                        // a log line.
                        if (call.isCanceled()) {
                            Log.e(" onFailure Exception", " onResponse ");
                        }
                        hideProgress();
                        hideViewsWithNoData();
                    }
                });
            } catch (Exception e) {
                Log.e(" Exception", "" + e.getMessage());
                hideProgress();
            }
        } else {
            mShowToast(getString(R.string.no_internet));
        }
    }


    /**
     * Used by every failing path in the reply handling to swap the web content for the no-record
     * message.
     */
    private void hideViewsWithNoData() {
        lyNoRecordLy.setVisibility(View.VISIBLE);
        lyDataView.setVisibility(View.GONE);
    }


    private void initViews() {
        progressBarHFFA = findViewById(R.id.progressBarHFFA);
        // Set to 100 to match the 0–100 range that onProgressChanged reports.
        progressBarHFFA.setMax(100);
        if (preferences.getString("lang", "").equals("H")) {
            mSetBackToolbar("Housing For All");
        } else {
            mSetBackToolbar("Housing For All");
        }
        webViewHFFA = findViewById(R.id.webViewHFFA);
        lyNoRecordLy = findViewById(R.id.lyNoRecordLy);
        lyDataView = findViewById(R.id.lyDataView);
    }

    private void mSetDataOnView(String url) {

        getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);

        WebView newWebView = webViewHFFA;
        // Only the intent's presence is checked, and none of its extras are read, since the
        // address comes from the url parameter.
        if (getIntent() != null) {

            newWebView.loadUrl(url);
            newWebView.getSettings().setJavaScriptEnabled(true);
            newWebView.getSettings().setDomStorageEnabled(true);
            newWebView.getSettings().setSaveFormData(true);
            newWebView.getSettings().setAllowContentAccess(true);
            newWebView.getSettings().setAllowFileAccess(false);
            newWebView.getSettings().setAllowFileAccessFromFileURLs(false);
            newWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            newWebView.getSettings().setSupportZoom(true);
            newWebView.setWebViewClient(new WebViewClient());
            newWebView.setClickable(true);

            // Replaces the plain client set just above. Every link is loaded inside this same
            // WebView, and returning true stops the system from handing the navigation to another
            // app.
            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                    String url = request.getUrl().toString();
                    view.loadUrl(url);

                    return true;
                }
            });

            // Attached as the chrome client so that load progress reaches progressBarHFFA.
            newWebView.setWebChromeClient(new ViewPropertyHFFA.CustomWebViewClient());
        }
    }

    private class CustomWebViewClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            ViewPropertyHFFA.this.progressBarHFFA.setProgress(newProgress);
            // At exactly 100 the bar is hidden. Later navigations inside the WebView still update
            // its value, but it stays hidden, because only onResponse sets it VISIBLE.
            if (newProgress == 100) {
                ViewPropertyHFFA.this.progressBarHFFA.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hffa_webview);
        // initViews must come before getPIDDetails, because the response callbacks use the views
        // it binds.
        initViews();
        getPIDDetails();
    }
}
