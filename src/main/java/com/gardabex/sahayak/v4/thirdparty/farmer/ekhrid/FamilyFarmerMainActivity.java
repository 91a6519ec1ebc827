/*
 * Shows a family's eKharid procurement record for a chosen session. onCreate builds the views and
 * fetches the session list into the spinner, keeping the session ids in a list that runs parallel
 * to the spinner entries. Tapping search sends the selected session id, the FamilyID preference
 * and the tail of the Memberid preference. It fills the farmer's basic details and the crop,
 * gate-pass and J-form lists from the first record returned, then fetches the family's farmer
 * list, where a tap opens a member detail screen. The session list must have loaded before a
 * search, since both requests and the row taps index the session ids by spinner position.
 */
package com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.network.APIInterface;
import com.gardabex.sahayak.network.ApiClient;
import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.utils.RecyclerItemClickListener;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;
import com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.adapter.FamilyFarmerListAdapter;
import com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.adapter.FarmerCropMainDetailsAdapter;
import com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.adapter.FarmerGatePassMainDetailsAdapter;
import com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.adapter.FarmerJFarmMainDetailsAdapter;
import com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.model.FarmerFamilyResponseModel;
import com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.model.KMSMasterResponseModel;
import com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.model.WholeDataModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FamilyFarmerMainActivity extends BaseActivityV4 implements View.OnClickListener {

    private AppCompatTextView mTextSessionSelection;
    private AppCompatSpinner mSpinnerKMS;

    private LinearLayout mLyFarmerBasicDetails;
    private TextView mTvFrmDetails;
    private TextView mTvFrmID;
    private TextView mFrmID;
    private TextView mTvFrmMobile;
    private TextView mFrmMobile;
    private TextView mTvFrmName;
    private TextView mFrmName;
    private TextView mTvFrmFName;
    private TextView mFrmFName;
    private TextView mTvFrmAcc;
    private TextView mFrmAcc;
    private TextView mTvFrmIFSC;
    private TextView mFrmIFSC;
    private TextView mTvFrmAccStatus;
    private TextView mFrmAccStatus;
    private TextView mTvFrmAccMFMB;
    private TextView mFrmAccMFMB;

    private LinearLayout mLyCropDetails;
    private RecyclerView mRecyclerCropList;

    private LinearLayout mLyFarmerGatePassDetails;
    private RecyclerView mRecyclerGatePass;

    private LinearLayout mLyJFormsDetails;
    private RecyclerView mRecyclerJFormDetails;

    /**
     * Set to "1" or "0" from the account status of the last loaded record and left unchanged when
     * a search finds no record.
     */
    private String pStatus;

    /**
     * Session ids and display names are filled together from one response and reversed together,
     * so index i in both lists is the same session and the spinner position indexes either list.
     */
    private ArrayList<String> kmsValueID;
    private ArrayList<String> kmsValueName;

    private ArrayList<WholeDataModel.FarmerproducedetailsEntity> cropMainDataArrayList;
    private ArrayList<WholeDataModel.GatepassdetailsEntity> gatePassMainDataArrayList;
    private ArrayList<WholeDataModel.JformdetailsEntity> jFormMainDataArrayList;

    private AppCompatTextView searchEKharidRecord;

    /**
     * Kept as a field because the row click listener reads it when tapped, so a position maps into
     * the list from the latest family load.
     */
    private ArrayList<FarmerFamilyResponseModel.DataEntity> familyFarmerList;

    private LinearLayout lyListOfFarmers;
    private RecyclerView recyclereKhridFarmers;

    /**
     * lyMainView and lyNoRecordLy are switched as a pair by viewsVisibilityCheck so that only one
     * of them shows at a time.
     */
    private LinearLayout lyMainView;
    private LinearLayout lyNoRecordLy;

    /**
     * The session request starts as soon as the views are bound; search stays usable meanwhile,
     * and a search before the sessions arrive ends in the retry toast.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmer_ekharid);

        initView();
        getKMSYears();
    }

    /**
     * Binds every view once and registers this activity as the click listener of the search view
     * only.
     */
    private void initView() {

        // A "lang" preference of "H" gives the Hindi title; any other value, including a missing
        // preference (default ""), gives the English one.
        if (!preferences.getString("lang", "").equals("H")) {
            mSetBackToolbar("Farmer Record - eKharid");
        } else {
            mSetBackToolbar("किसान रिकॉर्ड - eKharid");
        }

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

        mLyCropDetails = findViewById(R.id.lyCropDetails);
        mRecyclerCropList = findViewById(R.id.recyclerCropList);

        mLyFarmerGatePassDetails = findViewById(R.id.lyFarmerGatePassDetails);
        mRecyclerGatePass = findViewById(R.id.recyclerGatePass);

        mLyJFormsDetails = findViewById(R.id.lyJFormsDetails);
        mRecyclerJFormDetails = findViewById(R.id.recyclerJFormDetails);

        searchEKharidRecord = findViewById(R.id.searchEKharidRecord);
        searchEKharidRecord.setOnClickListener(this);

        lyListOfFarmers = findViewById(R.id.lyListOfFarmers);
        recyclereKhridFarmers = findViewById(R.id.recyclereKhridFarmers);

        lyMainView = findViewById(R.id.lyMainView);
        lyNoRecordLy = findViewById(R.id.lyNoRecordLy);
    }

    /**
     * Fetches the session master list asynchronously and fills the spinner when it arrives;
     * progress is hidden on every outcome of the call.
     */
    private void getKMSYears() {
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                // enqueue runs the request off the main thread, and Retrofit on Android delivers
                // onResponse and onFailure on the main thread, which is why the callbacks can
                // touch views directly.
                APIInterface apiInterface = ApiClient.getClientAuthentication_eKharid().create(APIInterface.class);

                Call<KMSMasterResponseModel> call = apiInterface.GetSessionMaster();
                try {
                    call.enqueue(new Callback<KMSMasterResponseModel>() {
                        @Override
                        public void onResponse(@NotNull Call<KMSMasterResponseModel> call, @NotNull Response<KMSMasterResponseModel> response) {
                            try {
                                // An empty list leaves the spinner with no adapter. A response
                                // without a body throws here and is handled by the catch below,
                                // which only hides progress.
                                if (response.body().getData().size() > 0) {
                                    kmsValueID = new ArrayList<>();
                                    kmsValueName = new ArrayList<>();

                                    for (KMSMasterResponseModel.DataEntity dataEntity : response.body().getData()) {
                                        kmsValueID.add(dataEntity.getValue());
                                        kmsValueName.add(dataEntity.getText());
                                    }

                                    // Newest session first in the spinner
                                    Collections.reverse(kmsValueID);
                                    Collections.reverse(kmsValueName);
                                    // The adapter shows names while requests use ids. For example,
                                    // sessions returned as [A, B, C] become [C, B, A] in both
                                    // lists, so picking position 0 shows C's name and sends C's
                                    // id.
                                    ArrayAdapter<String> sessionAdapter = new ArrayAdapter<>(FamilyFarmerMainActivity.this, android.R.layout.simple_spinner_item, kmsValueName);
                                    sessionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    mSpinnerKMS.setAdapter(sessionAdapter);
                                }

                                hideProgress();
                            } catch (Exception e1) {
                                hideProgress();
                            }
                        }

                        @Override
                        public void onFailure(@NotNull Call<KMSMasterResponseModel> call, @NotNull Throwable t) {
                            hideProgress();
                        }
                    });
                } catch (Exception e) {
                    hideProgress();
                }
            } catch (Exception e) {
                Log.e(" Exception", "" + e.getMessage());
            }
        } else {
            // Without a network no request is made and the spinner keeps whatever it already
            // holds.
            mShowToast(getString(R.string.no_internet));
        }
    }

    /**
     * Loads one farmer record for the selected session and family, fills the screen from it, and
     * after any parsed response hands on to getFamilyFarmerDetails.
     */
    private void getFarmerDetailsMain() {
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                APIInterface apiInterface = ApiClient.getClientAuthentication_eKharid().create(APIInterface.class);

                HashMap<String, String> jsonData = new HashMap<>();
                // The spinner position indexes kmsValueID, which relies on the session list having
                // loaded first. If it never loaded, kmsValueID is null and this throws into the
                // outer catch, so no request is sent and the user is asked to try again.
                jsonData.put("SessionID", kmsValueID.get(mSpinnerKMS.getSelectedItemPosition()));
                // PPPID is the family id kept in preferences and is sent in both the farmer and
                // the family request.
                jsonData.put("PPPID", preferences.getString("FamilyID", null));

                // Only the last four characters of the member id are sent
                String memberId = preferences.getString("Memberid", null);
                if (memberId.length() > 4) {
                    // For example, a Memberid of "0012345" has length 7, so the substring starts
                    // at index 3 and sends "2345". A value of four or fewer characters sends an
                    // empty MemID instead.
                    jsonData.put("MemID", memberId.substring(Math.max(0, memberId.length() - 4)));
                } else {
                    jsonData.put("MemID", "");
                }

                // The request body is the map of SessionID, PPPID and MemID built above.
                Call<WholeDataModel> call = apiInterface.getFarmerDetailsByPPPID(jsonData);
                call.enqueue(new Callback<WholeDataModel>() {
                    @Override
                    public void onResponse(@NotNull Call<WholeDataModel> call, @NotNull Response<WholeDataModel> response) {
                        try {
                            // Only the first element of the data list fills the screen; any
                            // further elements are ignored.
                            if (response.body().getData().size() > 0) {
                                viewsVisibilityCheck(true);
                                lyMainView.setVisibility(View.VISIBLE);
                                // Concatenating with "" turns each value into text, so a null
                                // field shows as the word "null" rather than throwing.
                                mFrmID.setText("" + response.body().getData().get(0).getFarmerid());
                                mFrmMobile.setText("" + response.body().getData().get(0).getFarmermobileno());
                                mFrmName.setText("" + response.body().getData().get(0).getFarmername());
                                mFrmFName.setText("" + response.body().getData().get(0).getFarmerfathername());
                                mFrmAcc.setText("" + response.body().getData().get(0).getFarmeraccountno());
                                mFrmIFSC.setText("" + response.body().getData().get(0).getFarmerifsccode());
                                mFrmAccStatus.setText("" + response.body().getData().get(0).getAccountstatus());

                                // Any of these statuses marks the account as not properly verified
                                switch (response.body().getData().get(0).getAccountstatus()) {
                                    case "No Status for Verification":
                                    case "Verified with Diffrent Name":
                                    case "Not Verified":
                                    case "Pending Verification With Bank":
                                    case "NA":
                                        // Unverified statuses set the flag to "1" and colour the
                                        // status red; every other status sets "0" and colours it
                                        // teal.
                                        pStatus = "1";
                                        mFrmAccStatus.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.red_high));
                                        break;
                                    default:
                                        pStatus = "0";
                                        mFrmAccStatus.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.teal_700));
                                        break;
                                }

                                mFrmAccMFMB.setText("" + response.body().getData().get(0).getMfmbmodifydate());

                                // Each detail section is visible only when its list has
                                // entries; an empty list hides it, so no earlier search's list
                                // stays on screen. The adapter works on a copy of the response list.
                                if (response.body().getData().get(0).getFarmerproducedetails().size() > 0) {
                                    mLyCropDetails.setVisibility(View.VISIBLE);
                                    cropMainDataArrayList = new ArrayList<>(response.body().getData().get(0).getFarmerproducedetails());
                                    FarmerCropMainDetailsAdapter mFarmerCropMainDetailsAdapter = new FarmerCropMainDetailsAdapter(getApplicationContext(), cropMainDataArrayList);
                                    // A one-column grid lays the rows out as a plain vertical
                                    // list.
                                    GridLayoutManager mGridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                                    mRecyclerCropList.setLayoutManager(mGridLayoutManager);
                                    mRecyclerCropList.setItemAnimator(new DefaultItemAnimator());
                                    mRecyclerCropList.setAdapter(mFarmerCropMainDetailsAdapter);
                                } else {
                                    mLyCropDetails.setVisibility(View.GONE);
                                }

                                if (response.body().getData().get(0).getGatepassdetails().size() > 0) {
                                    mLyFarmerGatePassDetails.setVisibility(View.VISIBLE);
                                    gatePassMainDataArrayList = new ArrayList<>(response.body().getData().get(0).getGatepassdetails());
                                    FarmerGatePassMainDetailsAdapter mFarmerGatePassMainDetailsAdapter = new FarmerGatePassMainDetailsAdapter(getApplicationContext(), gatePassMainDataArrayList);
                                    GridLayoutManager mGridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                                    mRecyclerGatePass.setLayoutManager(mGridLayoutManager);
                                    mRecyclerGatePass.setItemAnimator(new DefaultItemAnimator());
                                    mRecyclerGatePass.setAdapter(mFarmerGatePassMainDetailsAdapter);
                                } else {
                                    mLyFarmerGatePassDetails.setVisibility(View.GONE);
                                }

                                if (response.body().getData().get(0).getJformdetails().size() > 0) {
                                    mLyJFormsDetails.setVisibility(View.VISIBLE);
                                    jFormMainDataArrayList = new ArrayList<>(response.body().getData().get(0).getJformdetails());
                                    // This adapter, unlike the other two, gets the activity as its
                                    // context plus the session id at the spinner's current
                                    // position and the farmer id as text.
                                    FarmerJFarmMainDetailsAdapter mFarmerJFarmMainDetailsAdapter = new FarmerJFarmMainDetailsAdapter(FamilyFarmerMainActivity.this, jFormMainDataArrayList, kmsValueID.get(mSpinnerKMS.getSelectedItemPosition()), "" + response.body().getData().get(0).getFarmerid());
                                    mRecyclerJFormDetails.setLayoutManager(
                                            new LinearLayoutManager(FamilyFarmerMainActivity.this, RecyclerView.VERTICAL, false) {
                                                // Progress is dismissed once the J-form list has been laid out
                                                @Override
                                                public void onLayoutCompleted(RecyclerView.State state) {
                                                    super.onLayoutCompleted(state);
                                                    hideProgress();
                                                }
                                            }
                                    );
                                    // Progress stays up until the layout manager above reports the
                                    // J-form list laid out, so the dialog covers the list's first
                                    // layout pass.
                                    mRecyclerJFormDetails.setItemAnimator(new DefaultItemAnimator());
                                    mRecyclerJFormDetails.setAdapter(mFarmerJFarmMainDetailsAdapter);
                                } else {
                                    // No J-form list to lay out: the record is shown, so progress ends here
                                    mLyJFormsDetails.setVisibility(View.GONE);
                                    hideProgress();
                                }
                            } else {
                                // An empty data list shows the no-record view in place of the
                                // record.
                                viewsVisibilityCheck(false);
                                hideProgress();
                            }
                        } catch (Exception e1) {
                            // Any exception while filling the record, such as a missing body or
                            // sub-list, falls back to the no-record view.
                            viewsVisibilityCheck(false);
                            hideProgress();
                        }
                        // The family's farmers are listed with the record
                        getFamilyFarmerDetails();
                    }

                    // A transport failure shows the no-record view and, unlike onResponse, does
                    // not go on to request the family's farmer list.
                    @Override
                    public void onFailure(@NotNull Call<WholeDataModel> call, @NotNull Throwable t) {
                        viewsVisibilityCheck(false);
                        hideProgress();
                    }
                });
            } catch (Exception e) {
                // Reached before any request is sent, for instance when no session has loaded; the
                // user gets the retry toast.
                Log.e(" Exception", "" + e.getMessage());
                hideProgress();
                mShowToast(getString(R.string.retry));
            }
        } else {
            mShowToast(getString(R.string.no_internet));
        }
    }

    /**
     * Loads the farmers of the family for the selected session and shows them as a tappable list;
     * it sends SessionID and PPPID but no MemID.
     */
    private void getFamilyFarmerDetails() {
        if (isNetworkAvailable()) {
            try {
                // A new progress dialog opens because the farmer request hid its own before
                // calling this method.
                showProgressDialog();
                APIInterface apiInterface = ApiClient.getClientAuthentication_eKharid().create(APIInterface.class);

                HashMap<String, String> jsonData = new HashMap<>();
                jsonData.put("SessionID", kmsValueID.get(mSpinnerKMS.getSelectedItemPosition()));
                jsonData.put("PPPID", preferences.getString("FamilyID", null));

                Call<FarmerFamilyResponseModel> call = apiInterface.getFamilyDetailsByPPPID(jsonData);
                call.enqueue(new Callback<FarmerFamilyResponseModel>() {
                    @Override
                    public void onResponse(@NotNull Call<FarmerFamilyResponseModel> call, @NotNull Response<FarmerFamilyResponseModel> response) {
                        try {
                            if (response.body().getData().size() > 0) {
                                if (response.body().getData().size() > 0) {
                                    lyListOfFarmers.setVisibility(View.VISIBLE);
                                    // The list is copied from the response and stored in the field
                                    // the row taps read from.
                                    familyFarmerList = new ArrayList<>(response.body().getData());
                                    FamilyFarmerListAdapter mFamilyFarmerListAdapter = new FamilyFarmerListAdapter(getApplicationContext(), familyFarmerList);
                                    GridLayoutManager mGridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                                    recyclereKhridFarmers.setLayoutManager(mGridLayoutManager);
                                    recyclereKhridFarmers.setItemAnimator(new DefaultItemAnimator());
                                    recyclereKhridFarmers.setAdapter(mFamilyFarmerListAdapter);
                                    hideProgress();
                                    // Each successful load adds this touch listener to the same
                                    // RecyclerView and taps read familyFarmerList at tap time.
                                    recyclereKhridFarmers.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), recyclereKhridFarmers, new RecyclerItemClickListener.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            // The detail screen gets the tapped farmer's id and
                                            // the session id at the spinner's current position,
                                            // both as strings.
                                            Intent mIntent = new Intent(getApplicationContext(), FamilyMemberDetailActivity.class);
                                            mIntent.putExtra(IntentParam.FARMER_ID, "" + familyFarmerList.get(position).getFarmerid());
                                            mIntent.putExtra(IntentParam.SESSION_ID, "" + kmsValueID.get(mSpinnerKMS.getSelectedItemPosition()));
                                            startActivity(mIntent);
                                        }

                                        @Override
                                        public void onLongItemClick(View view, int position) {
                                        }
                                    }));
                                }
                            } else {
                                // No farmers in this session: an earlier session's list is not kept
                                lyListOfFarmers.setVisibility(View.GONE);
                                hideProgress();
                            }
                        } catch (Exception e1) {
                            hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<FarmerFamilyResponseModel> call, @NotNull Throwable t) {
                        hideProgress();
                    }
                });
            } catch (Exception e) {
                // Covers failures before the call is queued, such as no session loaded; it logs
                // the message only and shows no toast.
                Log.e(" Exception", "" + e.getMessage());
            }
        } else {
            mShowToast(getString(R.string.no_internet));
        }
    }

    /**
     * Passing true shows the record container and hides the no-record view; false does the
     * reverse.
     */
    private void viewsVisibilityCheck(boolean showRecord) {
        if (showRecord) {
            lyMainView.setVisibility(View.VISIBLE);
            lyNoRecordLy.setVisibility(View.GONE);
        } else {
            lyMainView.setVisibility(View.GONE);
            lyNoRecordLy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the search view is registered in initView, so its id is the only one handled; other ids
     * do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchEKharidRecord:
                // Each tap starts a fresh record request with whatever session the spinner shows
                // at that moment.
                getFarmerDetailsMain();
                break;
        }
    }
}
