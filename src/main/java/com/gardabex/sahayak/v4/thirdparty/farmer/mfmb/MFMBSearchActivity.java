/*
 * Loads the crop records of the member whose id is stored in preferences under "Memberid" and
 * lists them vertically. Tapping a row opens MFMBDetailActivity with that row's farmer id and
 * sown-commodity id. onCreate binds the views and then fires the request, and the callback
 * replaces cropMainDataArrayList, gives it to a new adapter and attaches the click listener. The
 * progress dialog opened before the call is closed on every outcome. On success it closes only
 * once the list has finished a layout pass.
 */
package com.gardabex.sahayak.v4.thirdparty.farmer.mfmb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.network.APIInterface;
import com.gardabex.sahayak.network.ApiClient;
import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.utils.RecyclerItemClickListener;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;
import com.gardabex.sahayak.v4.thirdparty.farmer.mfmb.adapter.MFMBCropDetailsAdapter;
import com.gardabex.sahayak.v4.thirdparty.farmer.mfmb.model.MemberCropListResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MFMBSearchActivity extends BaseActivityV4 {
    private RecyclerView recyclerMemberCropList;
    private LinearLayout lyNoRecordLy;
    /**
     * The click handler reads rows from this field by position, so it must stay the same list the
     * adapter was given.
     */
    private ArrayList<MemberCropListResponse.TableEntity> cropMainDataArrayList;

    private void getMFMBCropDataMemberID() {
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                APIInterface apiInterface = ApiClient.getClientAuthentication().create(APIInterface.class);
                // Yields null when no member id is stored, and that null is still sent to the
                // request.
                String userId = preferences.getString("Memberid", null);

                Call<MemberCropListResponse> call = apiInterface.getMFMBCropData(userId);
                call.enqueue(new Callback<MemberCropListResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<MemberCropListResponse> call, @NonNull Response<MemberCropListResponse> response) {
                        try {
                            // A null body on a non-2xx response throws here and is handled by the
                            // catch below.
                            if (response.body().getSuccess()) {
                                if (response.body().getPayload().getTable().size() > 0) {

                                    cropMainDataArrayList = new ArrayList<>(response.body().getPayload().getTable());
                                    // false hides the serial-number strip in every row of this
                                    // list.
                                    MFMBCropDetailsAdapter adapter = new MFMBCropDetailsAdapter(getApplicationContext(), cropMainDataArrayList,false);

                                    // Progress is hidden from onLayoutCompleted rather than right
                                    // after setAdapter, so the dialog stays up until the first
                                    // rows are laid out. This hook runs after each layout pass, so
                                    // hideProgress is called again on later layouts too.
                                    LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(MFMBSearchActivity.this, RecyclerView.VERTICAL, false){
                                        @Override
                                        public void onLayoutCompleted(RecyclerView.State state) {
                                            super.onLayoutCompleted(state);
                                            hideProgress();
                                        }
                                    };
                                    recyclerMemberCropList.setLayoutManager(mLinearLayoutManager);
                                    recyclerMemberCropList.setItemAnimator(new DefaultItemAnimator());
                                    recyclerMemberCropList.setAdapter(adapter);
                                    lyNoRecordLy.setVisibility(View.GONE);
                                    recyclerMemberCropList.setVisibility(View.VISIBLE);
                                    // Taps are detected by a touch listener on the RecyclerView
                                    // itself; the adapter only binds data and handles no clicks.
                                    recyclerMemberCropList.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(),recyclerMemberCropList, new RecyclerItemClickListener.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            Intent intent = new Intent(getApplicationContext(), MFMBDetailActivity.class);
                                            // Both extras are sent as strings because
                                            // MFMBDetailActivity reads them with getStringExtra.
                                            // Concatenating with "" converts whatever type the
                                            // getters return.
                                            intent.putExtra(IntentParam.FARMER_ID, ""+cropMainDataArrayList.get(position).getFarmerid());
                                            intent.putExtra(IntentParam.CROP_ID, ""+cropMainDataArrayList.get(position).getSowncommodityid());
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onLongItemClick(View view, int position) {
                                        }
                                    }));
                                } else {
                                    // No rows to lay out: show that nothing was found and end the progress
                                    hideViewsWithNoData();
                                    hideProgress();
                                }
                            } else {
                                // When the server reports failure, its message is shown, the empty
                                // layout replaces the list, and progress is closed here because no
                                // layout pass will close it.
                                mShowToast("" + response.body().getMessage());
                                hideViewsWithNoData();
                                hideProgress();
                            }

                        } catch (Exception e) {
                            // Any exception while handling the response, including a null body,
                            // ends like a server failure but without a toast.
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

        // Any value other than "H", including the empty default, selects the English title.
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
        // Must follow initViews, since every callback path uses the view fields it sets.
        getMFMBCropDataMemberID();
    }
}
