/*
 * Asks the server for a marriage certificate link for the family and member IDs held in shared
 * preferences. If the reply message is "success", it opens the link in an external viewer and
 * closes this screen. On every other reply, on a failed call or on an exception inside the
 * callback, it shows the no-record layout. initViews must run before the request so the callbacks
 * can use the bound layout. Without a network connection no request is made.
 */
package com.gardabex.sahayak.v4.thirdparty.marriage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.network.APIInterface;
import com.gardabex.sahayak.network.ApiClient;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MarriageCertificateActivity extends BaseActivityV4 {
    /**
     * Made visible by hideViewsWithNoData on each path where no certificate link is opened.
     */
    private LinearLayout lyNoRecordLy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shadi_webview);
        // Views are bound first because the asynchronous callbacks below may use lyNoRecordLy as
        // soon as a reply arrives.
        initViews();
        getMarriageCertificate();
    }

    private void getMarriageCertificate(){
        if (isNetworkAvailable()) {
            try{
                showProgressDialog();
                // enqueue runs the call off the main thread, and Retrofit on Android delivers
                // onResponse and onFailure back on the main thread, so the callbacks can touch
                // views directly.
                APIInterface apiInterface = ApiClient.getClientAuthenticationShadi().create(APIInterface.class);
                HashMap<String, String> params = new HashMap<>();
                // A missing preference key puts a null value into the map for that parameter.
                params.put("familyID", preferences.getString("FamilyID", null));
                params.put("memberID", preferences.getString("Memberid", null));
                Call<ShadiApiResponse> call = apiInterface.getMarriageCertificateDataJava(params);
                call.enqueue(new Callback<ShadiApiResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ShadiApiResponse> call, @NonNull Response<ShadiApiResponse> response) {
                        try{
                            if (response.isSuccessful()) {
                                // Only the exact, case-sensitive message "success" opens the link;
                                // a null body or message throws, and the catch below shows the
                                // no-record view instead.
                                if(response.body().getMessage().equals("success")){
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                    browserIntent.setData(Uri.parse(response.body().getLink()));
                                    startActivity(browserIntent);
                                    // The progress is hidden and the screen finished once the
                                    // viewer Intent is started, so this empty screen is not left
                                    // behind the opened link.
                                    hideProgress();
                                    finish();
                                }else {
                                    hideViewsWithNoData();
                                    hideProgress();
                                }
                            }else {
                                hideViewsWithNoData();
                                hideProgress();
                            }
                        }catch (Exception e){
                            hideViewsWithNoData();
                            hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ShadiApiResponse> call, @NonNull Throwable t) {
                        Log.e(" onFailure "," onFailure ");
                        hideViewsWithNoData();
                        hideProgress();
                    }
                });
            }catch (Exception e){
                hideProgress();
            }
        } else {
            // Only a toast is shown here; the progress dialog was never opened and the no-record
            // layout stays as laid out.
            mShowToast(getString(R.string.no_internet));
        }
    }


    private void hideViewsWithNoData(){
        lyNoRecordLy.setVisibility(View.VISIBLE);
    }
    private void initViews(){
        // Any lang value other than "H", including a missing key read as "", selects the non-Hindi
        // title.
        if (preferences.getString("lang", "").equals("H")) {
            mSetBackToolbar(getString(R.string.marriage_haryana_h));
        } else {
            mSetBackToolbar(getString(R.string.marriage_haryana));
        }
        lyNoRecordLy = findViewById(R.id.lyNoRecordLy);
    }
}
