/*
 * Shows one farmer's eKharid record. onCreate reads the farmer and session ids from the launching
 * intent, binds the views, then sends one asynchronous request. The first entry of the response
 * fills the basic detail fields and colours the account status. It also fills up to three lists
 * (produce, gate passes, J-forms), each revealed only when it has entries. A progress dialog shown
 * before the request is hidden on failure, on empty data, on an exception in the callback, or once
 * the J-form list has been laid out.
 */
package com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.network.APIInterface;
import com.gardabex.sahayak.network.ApiClient;
import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;
import com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.adapter.FarmerCropMainDetailsAdapter;
import com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.adapter.FarmerGatePassMainDetailsAdapter;
import com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.adapter.FarmerJFarmMainDetailsAdapter;
import com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.model.FarmerFamilyResponseModel;
import com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.model.WholeDataModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Detail screen built on BaseActivityV4, which supplies the network check, progress dialog, toast,
 * toolbar and preferences used below.
 */
public class FamilyMemberDetailActivity extends BaseActivityV4 {
    private TextView mTvFrmDetails, mTvFrmID, mFrmID, mTvFrmMobile, mFrmMobile, mTvFrmName, mFrmName, mTvFrmFName, mFrmFName,
            mTvFrmAcc, mFrmAcc, mTvFrmIFSC, mFrmIFSC, mTvFrmAccStatus, mFrmAccStatus, mTvFrmAccMFMB, mFrmAccMFMB;
    private LinearLayout mLyFarmerBasicDetails,mLyCropDetails;
    /**
     * Holds a fresh copy of the produce entries from the latest response, and the crop adapter is
     * given this list.
     */
    private ArrayList<WholeDataModel.FarmerproducedetailsEntity> cropMainDataArrayList;
    private RecyclerView mRecyclerCropList, mRecyclerGatePass, mRecyclerJFormDetails;
    private LinearLayout mLyFarmerGatePassDetails, mLyJFormsDetails;
    private ArrayList<WholeDataModel.JformdetailsEntity> jFormMainDataArrayList;
    private AppCompatSpinner mSpinnerKMS;
    private AppCompatTextView mTextSessionSelection;
    /**
     * pStatus becomes "1" for the account statuses treated as unverified and "0" for all others.
     * FARMER_ID and SESSION_ID come from the intent and stay null if it lacks those extras.
     */
    private String pStatus,FARMER_ID,SESSION_ID;
    private ArrayList<String> kmsValueID, kmsValueName;
    private ArrayList<WholeDataModel.GatepassdetailsEntity> gatePassMainDataArrayList;
    private ArrayList<FarmerFamilyResponseModel.DataEntity> familyFarmerList;

    /**
     * Loads the record for FARMER_ID in SESSION_ID and writes it into the views. It needs initView
     * to have run first, because the callback writes straight into the bound fields and lists.
     */
    private void getFarmerDetailsMain() {

        // Without a network the request is skipped and only a toast is shown, so no progress
        // dialog is opened.
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                // Uses the eKharid authenticated client; the three map entries below become the
                // request parameters.
                APIInterface apii = ApiClient.getClientAuthentication_eKharid().create(APIInterface.class);
                HashMap<String, String> map = new HashMap<>();
                map.put("SessionID", SESSION_ID);
                map.put("FarmerSearch", FARMER_ID);
                // Category "F" goes with FarmerSearch, so the search is by farmer.
                map.put("Category", "F");
                Call<WholeDataModel> call = apii.GetFarmerDetails(map);
                try {
                    call.enqueue(new Callback<WholeDataModel>() {
                        @Override
                        public void onResponse(@NotNull Call<WholeDataModel> call, @NotNull Response<WholeDataModel> response) {
                            try {
                                // Only the first element of the data list is shown. If the body or
                                // the list is null, this throws and the catch below hides the
                                // progress.
                                if (response.body().getData().size() > 0) {
                                    mLyFarmerBasicDetails.setVisibility(View.VISIBLE);
                                    //Set values on UI
                                    mFrmID.setText("" + response.body().getData().get(0).getFarmerid());
                                    mFrmMobile.setText("" + response.body().getData().get(0).getFarmermobileno());
                                    mFrmName.setText("" + response.body().getData().get(0).getFarmername());
                                    mFrmFName.setText("" + response.body().getData().get(0).getFarmerfathername());
                                    mFrmAcc.setText("" + response.body().getData().get(0).getFarmeraccountno());
                                    mFrmIFSC.setText("" + response.body().getData().get(0).getFarmerifsccode());
                                    mFrmAccStatus.setText("" + response.body().getData().get(0).getAccountstatus());
                                    //Update the status color according to the account status
                                    String accountStaus = response.body().getData().get(0).getAccountstatus();

                                    // A switch on a null String throws, which ends up in the catch
                                    // below. In that case the remaining fields and lists are left
                                    // unfilled. For example, "NA" gives pStatus "1" and red text,
                                    // while "Verified" falls to default and gives "0" with teal
                                    // text.
                                    switch (accountStaus) {
                                        case "Not Verified":
                                        case "Verified with Diffrent Name":
                                        case "Pending Verification With Bank":
                                        case "No Status for Verification":
                                        case "NA":
                                            pStatus = "1";
                                            mFrmAccStatus.setTextColor(getApplicationContext().getResources().getColor(R.color.red_high));
                                            break;
                                        default:
                                            pStatus = "0";
                                            mFrmAccStatus.setTextColor(getApplicationContext().getResources().getColor(R.color.teal_700));

                                    }
                                    // The MFMB modify date is set after the status colour, so it
                                    // is skipped if the switch throws.
                                    mFrmAccMFMB.setText("" + response.body().getData().get(0).getMfmbmodifydate());


                                    /*-- Crop Drops Down start --*/
                                    if (response.body().getData().get(0).getFarmerproducedetails().size() > 0) {
                                        mLyCropDetails.setVisibility(View.VISIBLE);
                                        cropMainDataArrayList = new ArrayList<>(response.body().getData().get(0).getFarmerproducedetails());
                                        FarmerCropMainDetailsAdapter adapter = new FarmerCropMainDetailsAdapter(getApplicationContext(), cropMainDataArrayList);
                                        // A grid with a span count of 1 lays the items out as a
                                        // single column.
                                        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 1);
                                        mRecyclerCropList.setLayoutManager(manager);
                                        mRecyclerCropList.setItemAnimator(new DefaultItemAnimator());
                                        mRecyclerCropList.setAdapter(adapter);
                                    }
                                    /*-- Crop Drops Down end --*/


                                    /*-- Gate Pass Drops Down start --*/
                                    if (response.body().getData().get(0).getGatepassdetails().size() > 0) {
                                        mLyFarmerGatePassDetails.setVisibility(View.VISIBLE);
                                        gatePassMainDataArrayList = new ArrayList<>(response.body().getData().get(0).getGatepassdetails());
                                        FarmerGatePassMainDetailsAdapter adapter = new FarmerGatePassMainDetailsAdapter(getApplicationContext(), gatePassMainDataArrayList);
                                        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 1);
                                        mRecyclerGatePass.setLayoutManager(manager);
                                        mRecyclerGatePass.setItemAnimator(new DefaultItemAnimator());
                                        mRecyclerGatePass.setAdapter(adapter);
                                    }
                                    /*-- Gate Pass Drops Down end --*/
                                        /*-- J-Form Drops Down start --*/
                                    if (response.body().getData().get(0).getJformdetails().size() > 0) {
                                        mLyJFormsDetails.setVisibility(View.VISIBLE);
                                        jFormMainDataArrayList = new ArrayList<>(response.body().getData().get(0).getJformdetails());
                                        // The adapter receives the session id this screen was
                                        // given.
                                        FarmerJFarmMainDetailsAdapter adapter = new FarmerJFarmMainDetailsAdapter(FamilyMemberDetailActivity.this, jFormMainDataArrayList, SESSION_ID, "" + response.body().getData().get(0).getFarmerid());
                                        // onLayoutCompleted runs after every layout pass of this
                                        // list, not just the first, so hideProgress can be called
                                        // more than once here.
                                        mRecyclerJFormDetails.setLayoutManager(new LinearLayoutManager(FamilyMemberDetailActivity.this, RecyclerView.VERTICAL, false) {
                                            @Override
                                            public void onLayoutCompleted(RecyclerView.State state) {
                                                super.onLayoutCompleted(state);
                                                // The progress is dismissed once the J-Form list is laid out
                                                hideProgress();

                                            }
                                        });
                                        mRecyclerJFormDetails.setItemAnimator(new DefaultItemAnimator());
                                        mRecyclerJFormDetails.setAdapter(adapter);

                                    } else {
                                        hideProgress();
                                    }
                                } else {
                                    // An empty data list leaves every section hidden and only
                                    // dismisses the progress.
                                    hideProgress();
                                }
                            } catch (Exception e) {
                                hideProgress();
                            }
                        }

                        @Override
                        public void onFailure(@NotNull Call<WholeDataModel> call, @NotNull Throwable e) {
                            // On a network or parse failure the screen stays as laid out, with no
                            // message to the user.
                            hideProgress();

                        }
                    });
                } catch (Exception e) {
                    hideProgress();
                }
            } catch (Exception e) {
                // Exceptions from building the client or the call are only logged, with the
                // exception message as text.
                Log.e(" Exception", "" + e.getMessage());
            }
        } else {
            mShowToast(getString(R.string.no_internet));
        }
    }


    /**
     * Sets the toolbar title by language and binds every view the request callback writes to.
     */
    private void initView() {
        // A stored "lang" of "H" picks the Hindi title; any other value, or no value, gives the
        // English one.
        if (!preferences.getString("lang", "").equals("H")) {
            mSetBackToolbar("Farmer Record - eKharid");
        } else {
            mSetBackToolbar("किसान रिकॉर्ड - eKharid");
        }
        // The tv-prefixed views are the field labels; nothing in this activity changes their text
        // after binding.
        mTextSessionSelection = findViewById(R.id.textSessionSelection);
        mSpinnerKMS = findViewById(R.id.spinnerKMS);
        mLyFarmerBasicDetails = findViewById(R.id.lyFarmerBasicDetails);
        mTvFrmDetails = findViewById(R.id.tvFrmDetails);
        mTvFrmID = findViewById(R.id.tvFrmID);
        mFrmID = findViewById(R.id.FrmID);
        mTvFrmMobile = findViewById(R.id.tvFrmMobile);
        mFrmMobile = findViewById(R.id.FrmMobile);
        mTvFrmName = findViewById(R.id.tvFrmName);
        mFrmName = findViewById(R.id.FrmName);
        mTvFrmFName = findViewById(R.id.tvFrmFName);
        mFrmFName = findViewById(R.id.FrmFName);
        mTvFrmAcc = findViewById(R.id.tvFrmAcc);
        mFrmAcc = findViewById(R.id.FrmAcc);
        mTvFrmIFSC = findViewById(R.id.tvFrmIFSC);
        mFrmIFSC = findViewById(R.id.FrmIFSC);
        mTvFrmAccStatus = findViewById(R.id.tvFrmAccStatus);
        mFrmAccStatus = findViewById(R.id.FrmAccStatus);
        mTvFrmAccMFMB = findViewById(R.id.tvFrmAccMFMB);
        mFrmAccMFMB = findViewById(R.id.FrmAccMFMB);
        // The section containers start in whatever visibility the layout gives them and are only
        // ever made visible by the callback.
        mLyCropDetails = findViewById(R.id.lyCropDetails);
        mRecyclerCropList =findViewById(R.id.recyclerCropList);
        mLyFarmerGatePassDetails = findViewById(R.id.lyFarmerGatePassDetails);
        mRecyclerGatePass = findViewById(R.id.recyclerGatePass);
        mLyJFormsDetails = findViewById(R.id.lyJFormsDetails);
        mRecyclerJFormDetails = findViewById(R.id.recyclerJFormDetails);

    }



    /**
     * setContentView must come before initView so that findViewById can resolve the views.
     * initView must come before the request so the callback finds them bound.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmer_ekharid);
        // The extras are read before the request, which sends them as they are, even when null.
        if (getIntent() != null) {
            FARMER_ID = getIntent().getStringExtra(IntentParam.FARMER_ID);
            SESSION_ID = getIntent().getStringExtra(IntentParam.SESSION_ID);
        }
        initView();
        getFarmerDetailsMain();

    }

    /**
     * Only calls the superclass, so starting the screen again does not reload the record; loading
     * happens once, in onCreate.
     */
    @Override
    public void onStart() {
        super.onStart();
    }
}
