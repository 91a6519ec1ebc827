/*
 * Loads one news item, identified by the nid and vid extras of the launching Intent, and shows its
 * title and HTML body. onCreate reads the extras and binds the text views and back button before
 * getNewsDetails starts the asynchronous request, so the callback finds them ready. The progress
 * dialog opens before the call and is closed on the callback paths. Without a network connection
 * only a toast is shown.
 */
package com.gardabex.sahayak.v4.thirdparty.news;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.network.APIInterface;
import com.gardabex.sahayak.network.ApiClient;
import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DPRONewsDetailActivity extends BaseActivityV4 {
    /**
     * Taken from the Intent extras; if an extra is absent its field stays null and is sent as a
     * null value.
     */
    String vid,nid;
    private TextView newsHeadingText;
    private TextView newsDescText;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details_dpro_v3);
        if (getIntent() != null) {
            vid  = getIntent().getStringExtra(IntentParam.VID);
            nid = getIntent().getStringExtra(IntentParam.NID);
        }
        newsHeadingText = findViewById(R.id.newsHeadingText);
        newsDescText = findViewById(R.id.newsDescText);
        // The back button only closes this screen.
        findViewById(R.id.backBTN).setOnClickListener(view -> {
            finish();
        });
        getNewsDetails();
    }

    private void getNewsDetails(){
        if (isNetworkAvailable()){
            try{
                showProgressDialog();
                APIInterface apiInterface = ApiClient.getClientAuthenticationDPRO().create(APIInterface.class);
                HashMap<String,String> params = new HashMap<>();
                params.put("nid",nid);
                params.put("vid",vid);

                Call<DPRONewsDetailModel> newsDetailCall = apiInterface.getNewsDetailsDPRO(params);
                // The inner try covers the enqueue call itself; the outer one covers creating the
                // client and the call and only logs.
                try {
                    newsDetailCall.enqueue(new Callback<DPRONewsDetailModel>() {
                        @Override
                        public void onResponse(@NotNull Call<DPRONewsDetailModel> call, @NotNull Response<DPRONewsDetailModel> response) {
                            try {
                                // Matching is case-insensitive; on any other message the text
                                // views keep their layout contents, and a null body or message
                                // throws into the catch, which only hides the progress.
                                if (response.body().getMessage().equalsIgnoreCase("success")){
                                    newsHeadingText.setText(response.body().getData().getTitle());
                                    // The fromHtml overload taking a mode flag exists from API 24
                                    // (N) on, so older devices use the one-argument form.
                                    if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
                                        newsDescText.setText(Html.fromHtml(response.body().getData().getBodyValue(),Html.FROM_HTML_MODE_LEGACY));
                                    else
                                        newsDescText.setText(Html.fromHtml(response.body().getData().getBodyValue()));
                                }
                                hideProgress();
                            } catch (Exception e) {
                                hideProgress();
                            }
                        }
                        @Override
                        public void onFailure(Call<DPRONewsDetailModel> call, Throwable t) {
                            hideProgress();
                        }
                    });
                } catch (Exception e) {
                    hideProgress();
                }
            } catch (Exception e) {
                Log.e(" Exception",""+e.getMessage());
            }
        }else {
            mShowToast(getString(R.string.no_internet));
        }
    }




}
