/*
 * Shows the crop records for one farmer and crop as a single-column list, using ids passed in as
 * intent extras. onCreate inflates the layout and binds the list and empty-state views in
 * initViews, then starts the request. The Retrofit callback either builds a new adapter over a
 * copy of the returned table or switches to the empty-state layout. initViews has to run before
 * the request because every callback path touches those two view fields.
 */
package com.gardabex.sahayak.v4.thirdparty.farmer.mfmb;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.network.APIInterface;
import com.gardabex.sahayak.network.ApiClient;
import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;
import com.gardabex.sahayak.v4.thirdparty.farmer.mfmb.adapter.MFMBCropDetailsAdapter;
import com.gardabex.sahayak.v4.thirdparty.farmer.mfmb.model.MemberCropListResponse;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MFMBDetailActivity extends BaseActivityV4 {
    private RecyclerView recyclerMemberCropList;
    private LinearLayout lyNoRecordLy;
    /**
     * Replaced on each successful non-empty response; the new adapter is given this same list, so
     * the two share the rows.
     */
    private ArrayList<MemberCropListResponse.TableEntity> cropMainDataArrayList;

    /**
     * Requests the rows for farmerID, filtered by CropID sent as the "cropid" query-map entry, and
     * fills the list when they arrive. With no network it only shows a toast and never opens the
     * progress dialog.
     */
    private void getMFMBCropDataMemberID(String farmerID,String CropID) {
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                APIInterface apiInterface = ApiClient.getClientAuthentication().create(APIInterface.class);
                HashMap<String, String> paramGet = new HashMap<>();
                paramGet.put("cropid", CropID);

                Call<MemberCropListResponse> call = apiInterface.getMFMBCropData(farmerID, paramGet);
                // enqueue returns at once; the result arrives later in onResponse or onFailure,
                // and until then the dialog opened above stays visible.
                call.enqueue(new Callback<MemberCropListResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<MemberCropListResponse> call, @NonNull Response<MemberCropListResponse> response) {
                        try {
                            // body() is null for non-2xx responses, so getSuccess throws here and
                            // the catch below closes the dialog and shows the empty layout.
                            if (response.body().getSuccess()) {
                                if (response.body().getPayload().getTable().size() > 0) {
                                    Log.e(" itemCount : ", "" + response.body().getPayload().getTable().size());
                                    cropMainDataArrayList = new ArrayList<>(response.body().getPayload().getTable());
                                    // true makes every row show its serial-number strip.
                                    MFMBCropDetailsAdapter adapter = new MFMBCropDetailsAdapter(getApplicationContext(), cropMainDataArrayList,true);
                                    // A grid with a span count of 1 lays the rows out like a
                                    // vertical list.
                                    GridLayoutManager gridManager = new GridLayoutManager(getApplicationContext(), 1);
                                    recyclerMemberCropList.setLayoutManager(gridManager);
                                    recyclerMemberCropList.setItemAnimator(new DefaultItemAnimator());
                                    recyclerMemberCropList.setAdapter(adapter);
                                    lyNoRecordLy.setVisibility(View.GONE);
                                    recyclerMemberCropList.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mShowToast("" + response.body().getMessage());
                                hideViewsWithNoData();
                            }
                            // Reached after both the success branch and the not-successful branch,
                            // so the dialog is closed once in either case.
                            hideProgress();
                        } catch (Exception e) {
                            hideProgress();
                            hideViewsWithNoData();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<MemberCropListResponse> call, @NonNull Throwable t) {
                        mShowToast("Api Failure");
                        hideViewsWithNoData();
                        hideProgress();
                    }
                });
            } catch (Exception e) {
                hideProgress();
            }
        } else {
            mShowToast(getString(R.string.no_internet));
        }
    }

    private void hideViewsWithNoData() {
        lyNoRecordLy.setVisibility(View.VISIBLE);
        recyclerMemberCropList.setVisibility(View.GONE);
    }

    private void initViews() {

        // Any value other than "H", including the empty default when nothing is stored, selects
        // the English title.
        if (preferences.getString("lang", "").equals("H")) {
            mSetBackToolbar("एम.एफ.एम.बी सदस्य फसल विवरण");
        } else
             mSetBackToolbar("MFMB Members Crop Detail ");

        recyclerMemberCropList = findViewById(R.id.recyclerMemberCropList);
        lyNoRecordLy = findViewById(R.id.lyNoRecordLy);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmer_mfmb_v3);
        initViews();
        // Missing extras come back as null from getStringExtra and are passed to the request
        // unchanged.
        if (getIntent() != null) {
            getMFMBCropDataMemberID(getIntent().getStringExtra(IntentParam.FARMER_ID),getIntent().getStringExtra(IntentParam.CROP_ID));
        }
    }
}
