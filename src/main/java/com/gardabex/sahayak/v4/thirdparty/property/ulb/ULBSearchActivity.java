/*
 * Android screen that looks up one property's details and dues for a ULB code and property ID the
 * user picks. onCreate sets the layout, binds the views in initView, then calls getULBMaster,
 * which fetches the ULB list and fills the spinner. Picking an entry stores its code in
 * selULBCode. The search button checks that code and the typed ID, then calls getPropertyDetails,
 * which fills the property, first-owner and payment views from the reply, or shows the no-record
 * layout. The ULB code and name lists stay index-aligned with the spinner positions, and
 * selULBCode is the only state shared between the spinner and the search button.
 */
package com.gardabex.sahayak.v4.thirdparty.property.ulb;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.network.APIInterface;
import com.gardabex.sahayak.network.ApiClient;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ULBSearchActivity extends BaseActivityV4 {


    private LinearLayout lyNoRecordLy;
    private AppCompatTextView mTvPropertyID;
    private AppCompatEditText mEnULBPropertyID;

    private AppCompatTextView mTvUlbMaster;
    private AppCompatSpinner mSpinUlbMaster;
    private AppCompatTextView submitSearchULBProperty;

    private AppCompatImageView mAvatar;

    /**
     * Container for all property, owner and payment result views; it is shown only after a
     * successful lookup and hidden again by a new spinner selection or a failed lookup.
     */
    private LinearLayout mLyPidDetails;
    private AppCompatTextView mPropertyDetails;
    private AppCompatTextView mAdPID;
    private AppCompatTextView mPID;
    private AppCompatTextView mAdPropertyType;
    private AppCompatTextView mPropertyType;
    private AppCompatTextView mAdPropertyCategory;
    private AppCompatTextView mPropertyCategory;
    private AppCompatTextView mAdPlotNo;
    private AppCompatTextView mPlotNo;
    private AppCompatTextView mAdPlotSize;
    private AppCompatTextView mPlotSize;
    private AppCompatTextView mAdAddress;
    private AppCompatTextView mAddress;
    private AppCompatTextView mAdPOwnerName;
    private AppCompatTextView mPOwnerName;

    private AppCompatTextView mPropertyOwnerDetails;
    private AppCompatTextView mAdOwnerName;
    private AppCompatTextView mOwnerName;
    private AppCompatTextView mAvRelation;
    private AppCompatTextView mRelation;
    private AppCompatTextView mAdRelationName;
    private AppCompatTextView mRelationName;
    private AppCompatTextView mAdGender;
    private AppCompatTextView mGender;
    private AppCompatTextView mAdOAddress;
    private AppCompatTextView mOAddress;
    private AppCompatTextView mAdMobile;
    private AppCompatTextView mMobile;
    private AppCompatTextView mAdSharePer;
    private AppCompatTextView mSharePer;

    private AppCompatTextView mPaymentDetails;
    private AppCompatTextView mAdPropertyTaxDues;
    private AppCompatTextView mPropertyTaxDues;
    private AppCompatTextView mAdFireTaxDues;
    private AppCompatTextView mFireTaxDues;
    private AppCompatTextView mAdDevelopmentCharges;
    private AppCompatTextView mDevelopmentCharges;
    private AppCompatTextView mAdSolidWasteCharges;
    private AppCompatTextView mSolidWasteCharges;
    private AppCompatTextView mAdWaterDues;
    private AppCompatTextView mWaterDues;
    private AppCompatTextView mAdTotalDues;
    private AppCompatTextView mTotalDues;
    private AppCompatTextView mAdDate;
    private AppCompatTextView mAdapterDate;


    /**
     * Parallel lists built by getULBMaster: the same index holds a ULB's code in ulbCodesID and
     * its display name in ulbCodeName, and index 0 in both is a placeholder, so a spinner position
     * can be used directly as an index into either list.
     */
    private ArrayList<String> ulbCodesID;
    private ArrayList<String> ulbCodeName;

    /**
     * Empty means no real ULB is chosen; the search button refuses to run until the spinner
     * listener has set a non-empty code here.
     */
    private String selULBCode = "";


    /**
     * Must run after setContentView, since every findViewById here looks up the inflated layout;
     * it also sets the toolbar title, button label and input hint, and attaches the search click
     * handler.
     */
    private void initView() {

        lyNoRecordLy = findViewById(R.id.lyNoRecordLy);
        mTvPropertyID = findViewById(R.id.tvPropertyID);
        mEnULBPropertyID = findViewById(R.id.enULBPropertyID);

        mTvUlbMaster = findViewById(R.id.tvUlbMaster);
        mSpinUlbMaster = findViewById(R.id.spinUlbMaster);
        submitSearchULBProperty = findViewById(R.id.submitSearchULBProperty);
        mLyPidDetails = findViewById(R.id.lyPidDetails);
        mPropertyDetails = findViewById(R.id.propertyDetails);
        mAdPID = findViewById(R.id.adPID);
        mPID = findViewById(R.id.PID);
        mAdPropertyType = findViewById(R.id.adPropertyType);
        mPropertyType = findViewById(R.id.PropertyType);
        mAdPropertyCategory = findViewById(R.id.adPropertyCategory);
        mPropertyCategory = findViewById(R.id.PropertyCategory);
        mAdPlotNo = findViewById(R.id.adPlotNo);
        mPlotNo = findViewById(R.id.PlotNo);
        mAdPlotSize = findViewById(R.id.adPlotSize);
        mPlotSize = findViewById(R.id.PlotSize);
        mAdAddress = findViewById(R.id.adAddress);
        mAddress = findViewById(R.id.Address);
        mAdPOwnerName = findViewById(R.id.adPOwnerName);
        mPOwnerName = findViewById(R.id.POwnerName);
        mPropertyOwnerDetails = findViewById(R.id.propertyOwnerDetails);
        mAdOwnerName = findViewById(R.id.adOwnerName);
        mOwnerName = findViewById(R.id.OwnerName);
        mAvRelation = findViewById(R.id.avRelation);
        mRelation = findViewById(R.id.Relation);
        mAdRelationName = findViewById(R.id.adRelationName);
        mRelationName = findViewById(R.id.RelationName);
        mAdGender = findViewById(R.id.adGender);
        mGender = findViewById(R.id.Gender);
        mAdOAddress = findViewById(R.id.adOAddress);
        mOAddress = findViewById(R.id.oAddress);
        mAdMobile = findViewById(R.id.adMobile);
        mMobile = findViewById(R.id.Mobile);
        mAdSharePer = findViewById(R.id.adSharePer);
        mSharePer = findViewById(R.id.SharePer);
        mPaymentDetails = findViewById(R.id.paymentDetails);
        mAdPropertyTaxDues = findViewById(R.id.adPropertyTaxDues);
        mPropertyTaxDues = findViewById(R.id.PropertyTaxDues);
        mAdFireTaxDues = findViewById(R.id.adFireTaxDues);
        mFireTaxDues = findViewById(R.id.FireTaxDues);
        mAdDevelopmentCharges = findViewById(R.id.adDevelopmentCharges);
        mDevelopmentCharges = findViewById(R.id.DevelopmentCharges);
        mAdSolidWasteCharges = findViewById(R.id.adSolidWasteCharges);
        mSolidWasteCharges = findViewById(R.id.SolidWasteCharges);
        mAdWaterDues = findViewById(R.id.adWaterDues);
        mWaterDues = findViewById(R.id.WaterDues);
        mAdTotalDues = findViewById(R.id.adTotalDues);
        mTotalDues = findViewById(R.id.TotalDues);
        mAdDate = findViewById(R.id.adDate);
        mAdapterDate = findViewById(R.id.adapterDate);

        // Only a stored "lang" value of exactly "H" selects the Hindi texts; any other value,
        // including a missing key (read as ""), falls through to the English texts.
        if(preferences.getString("lang","").equals("H")){
            mSetBackToolbar("संपत्ति खोजें");
            submitSearchULBProperty.setText(getResources().getString(R.string.search_property_h));
            mEnULBPropertyID.setHint(getResources().getString(R.string.enter_property_id_h));
        }else{
            mSetBackToolbar("Search Property");
            submitSearchULBProperty.setText(getResources().getString(R.string.search_property));
            mEnULBPropertyID.setHint(getResources().getString(R.string.enter_property_id));
        }


        // Validation happens in a fixed order: the ULB code is checked before the property ID, so
        // with neither set the user is asked for the ULB code first.
        submitSearchULBProperty.setOnClickListener(v -> {

            if (selULBCode.length() > 0) {
                if (!TextUtils.isEmpty(mEnULBPropertyID.getText())) {
                    getPropertyDetails(mEnULBPropertyID.getText().toString(), selULBCode);
                } else {
                    mShowToast("Please enter property id");
                }
            } else {
                mShowToast("Please Select ULB Code");
            }


        });
    }

    /**
     * Sends one lookup for the given property ID and ULB code and updates the screen in the
     * Retrofit callback; the progress dialog shown here is hidden by each callback path or by the
     * inner catch.
     */
    private void getPropertyDetails(String propertyID, String ulbCode) {
        // When offline, only a toast is shown: no progress dialog opens and the current result
        // views are left unchanged.
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                try {
                    // A new API interface is created for every search from the authenticated
                    // client.
                    APIInterface apiInterface = ApiClient.getClientAuthentication().create(APIInterface.class);
                    HashMap<String, String> mHashMap = new HashMap<String, String>();
                    // The ULB code travels in the request map under the key "mccode", while the
                    // property ID is passed as its own argument to getULBPropertyData.
                    mHashMap.put("mccode", "" + ulbCode);

                    Call<ULBPropertyDetailsResponse> call = apiInterface.getULBPropertyData(propertyID, mHashMap);
                    call.enqueue(new Callback<ULBPropertyDetailsResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<ULBPropertyDetailsResponse> call, @NonNull Response<ULBPropertyDetailsResponse> response) {
                            // Any exception while reading the reply, such as a missing body, lands
                            // in the catch below. That catch hides the progress and shows the
                            // no-record layout instead of crashing.
                            try {

                                // A false success flag shows the reply's message as a toast and
                                // switches to the no-record layout; a true flag with a non-null
                                // message fills the views below.
                                if (response.body().getSuccess()) {
                                    if (response.body().getMessage() != null) {
                                        mLyPidDetails.setVisibility(View.VISIBLE);
                                        lyNoRecordLy.setVisibility(View.GONE);
                                        // Each value is joined to "" so setText gets a String; a
                                        // null field therefore shows as the text "null", not a
                                        // blank.
                                        mPropertyTaxDues.setText("" + response.body().getMessage().getPropertytaxdues());
                                        mFireTaxDues.setText("" + response.body().getMessage().getFiretaxdues());
                                        mDevelopmentCharges.setText("" + response.body().getMessage().getDevelopmentcharges());
                                        mSolidWasteCharges.setText("" + response.body().getMessage().getSolidwastecharges());
                                        mWaterDues.setText("" + response.body().getMessage().getWaterdues());
                                        mTotalDues.setText("" + response.body().getMessage().getTotaldues());
                                        mAdapterDate.setText("" + response.body().getMessage().getDate());

                                        // With no property details block, the property fields are
                                        // set to empty so values from an earlier search are not
                                        // left beside the new dues.
                                        if (response.body().getMessage().getPropertydetails() != null) {

                                            mPID.setText("" + response.body().getMessage().getPropertydetails().getPid());
                                            mPropertyType.setText("" + response.body().getMessage().getPropertydetails().getPropertytype());
                                            mPropertyCategory.setText("" + response.body().getMessage().getPropertydetails().getPropertycategory());
                                            mPlotNo.setText("" + response.body().getMessage().getPropertydetails().getPlotno());
                                            mPlotSize.setText("" + response.body().getMessage().getPropertydetails().getPlotsize());
                                            mAddress.setText("" + response.body().getMessage().getPropertydetails().getAddress());
                                            mPOwnerName.setText("" + response.body().getMessage().getPropertydetails().getOwnername());
                                        } else {
                                            mPID.setText("");
                                            mPropertyType.setText("");
                                            mPropertyCategory.setText("");
                                            mPlotNo.setText("");
                                            mPlotSize.setText("");
                                            mAddress.setText("");
                                            mPOwnerName.setText("");
                                        }
                                        // Only the first owner is shown, even when the property
                                        // has several. Fields that the reply lacks are cleared,
                                        // so no earlier search's values stay on screen.
                                        if (response.body().getMessage().getPropertydetails() != null
                                                && response.body().getMessage().getPropertydetails().getOwnerdetails() != null
                                                && response.body().getMessage().getPropertydetails().getOwnerdetails().size() > 0) {

                                            mOwnerName.setText("" + response.body().getMessage().getPropertydetails().getOwnerdetails().get(0).getOwnername());
                                            mRelation.setText("" + response.body().getMessage().getPropertydetails().getOwnerdetails().get(0).getRelation());
                                            mRelationName.setText("" + response.body().getMessage().getPropertydetails().getOwnerdetails().get(0).getRelationname());
                                            mGender.setText("" + response.body().getMessage().getPropertydetails().getOwnerdetails().get(0).getGender());
                                            mOAddress.setText("" + response.body().getMessage().getPropertydetails().getOwnerdetails().get(0).getAddress());
                                            mMobile.setText("" + response.body().getMessage().getPropertydetails().getOwnerdetails().get(0).getMobile());
                                            mSharePer.setText("" + response.body().getMessage().getPropertydetails().getOwnerdetails().get(0).getShareper());

                                        } else {
                                            mOwnerName.setText("");
                                            mRelation.setText("");
                                            mRelationName.setText("");
                                            mGender.setText("");
                                            mOAddress.setText("");
                                            mMobile.setText("");
                                            mSharePer.setText("");
                                        }
                                    }
                                } else {
                                    mShowToast("" + response.body().getMessage());
                                    hideViewsWithNoData();
                                }
                                // Reached after success, after a false flag and after a null
                                // message, so the progress dialog closes on every path that throws
                                // no exception.
                                hideProgress();
                            } catch (Exception e) {
                                hideProgress();
                                hideViewsWithNoData();

                            }
                        }

                        // Called when the request could not complete or the reply could not be
                        // converted; the screen shows the no-record layout exactly as for a false
                        // success flag.
                        @Override
                        public void onFailure(@NonNull Call<ULBPropertyDetailsResponse> call, @NonNull Throwable t) {
                            mShowToast("Note : No Record Found");
                            hideViewsWithNoData();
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
            mShowToast(getString(R.string.no_internet));
        }
    }


    /**
     * Called once from onCreate; it fetches the ULB list and wires the spinner, so until this
     * reply arrives the spinner is empty and any search is refused for lack of a ULB code.
     */
    private void getULBMaster() {
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();

                APIInterface apiInterface = ApiClient.getClientAuthentication().create(APIInterface.class);
                Call<ULBMasterResponse> call = apiInterface.getULBMaster();
                call.enqueue(new Callback<ULBMasterResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ULBMasterResponse> call, @NonNull Response<ULBMasterResponse> response) {
                        try {

                            // The reply counts as good only when its output text equals "success",
                            // ignoring case; otherwise the reply's reason is shown as a toast and
                            // the spinner is left as it was.
                            if (response.body().getOutput().equalsIgnoreCase("success")) {
                                // An empty data list builds no adapter, so the spinner stays empty
                                // and selULBCode stays "", which makes every search show the
                                // "Please Select ULB Code" toast.
                                if (response.body().getData().size() > 0) {
                                    // Both lists are rebuilt from scratch on each successful
                                    // reply, so entries from a previous load never remain.
                                    ulbCodesID = new ArrayList<>();
                                    ulbCodeName = new ArrayList<>();
                                    // The same placeholder is added first to both lists to keep
                                    // them aligned: with two ULBs returned, each list has three
                                    // entries, and spinner position 2 maps to the second ULB's
                                    // code at ulbCodesID index 2.
                                    ulbCodesID.add("Please Select ULB Code");
                                    ulbCodeName.add("Please Select ULB Code");

                                    for (ULBMasterResponse.DataEntity dataEntity : response.body().getData()) {
                                        ulbCodesID.add("" + dataEntity.getUlbcode());
                                        ulbCodeName.add("" + dataEntity.getUlbname());
                                    }

                                    // The adapter shows only the names; the matching code is read
                                    // back from ulbCodesID by position when the user selects an
                                    // entry.
                                    ArrayAdapter<String> adapterUlbMaster = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, ulbCodeName);
                                    adapterUlbMaster.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    mSpinUlbMaster.setAdapter(adapterUlbMaster);
                                    mSpinUlbMaster.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                                            // Position 0 is the placeholder, so it clears the
                                            // selection instead of storing the placeholder text as
                                            // a code.
                                            if (pos > 0) {
                                                selULBCode = ulbCodesID.get(pos);
                                            } else {
                                                selULBCode = "";
                                            }

                                            // Any selection change, including a return to the
                                            // placeholder, hides earlier results so details
                                            // fetched for one ULB are not shown under another; the
                                            // no-record layout is not touched here.
                                            mLyPidDetails.setVisibility(View.GONE);

                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> adapterView) {
                                        }
                                    });
                                }
                            } else {
                                mShowToast("" + response.body().getReason());
                            }
                            hideProgress();
                        } catch (Exception e) {
                            // Any exception while reading the reply, such as a missing body, only
                            // closes the progress dialog; the spinner stays as it was and no
                            // message is shown.
                            hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ULBMasterResponse> call, @NonNull Throwable t) {
                        // On a transport or conversion failure the spinner stays unfilled, so
                        // searches remain blocked until the screen is opened again.
                        mShowToast("Api Failure");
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

    /**
     * Shared failure view: shows the no-record layout and hides the result container, used by the
     * false-success path, the exception path and onFailure of the property lookup.
     */
    private void hideViewsWithNoData() {
        lyNoRecordLy.setVisibility(View.VISIBLE);
        mLyPidDetails.setVisibility(View.GONE);
    }

    /**
     * The order matters: the layout must be set before initView looks up views, and initView must
     * attach the click handler and bind mSpinUlbMaster before getULBMaster's reply fills the
     * spinner.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ulb_search_activity);
        initView();
        getULBMaster();
    }
}
