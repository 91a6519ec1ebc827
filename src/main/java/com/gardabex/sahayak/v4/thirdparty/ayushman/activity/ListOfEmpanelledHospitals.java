/*
 * Shows hospitals fetched from a server for the short code and district passed in the starting
 * intent, narrowed by a hospital type and a search term. onCreate reads the language preference to
 * choose the label set, loads the hospital type list, then requests hospitals with type "0" and
 * search "0". The search box, the search icon and the type popup's Submit button each request
 * again with the current selectedFilterValue and typedSearchValue, the two fields these listeners
 * share. A non-empty result gets a new adapter; an empty one hides the list and shows the no-data
 * view.
 */
package com.gardabex.sahayak.v4.thirdparty.ayushman.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.network.APIInterface;
import com.gardabex.sahayak.network.ApiClient;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;
import com.gardabex.sahayak.v4.thirdparty.ayushman.adapters.ListofHospitalsAdapter;
import com.gardabex.sahayak.v4.thirdparty.ayushman.models.LocalHospitalMaster;
import com.gardabex.sahayak.v4.thirdparty.ayushman.models.LocalHospitalTypeMaster;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListOfEmpanelledHospitals extends BaseActivityV4 {
    private LinearLayout lyHospitalTypeFilter;
    private RecyclerView recyclerviewHome;
    private AppCompatEditText searchHospitalItem;
    private AppCompatImageView searchHospitalIcon;
    private TextView noDataLy;
    /**
     * Sent as the Type header. It stays "0" until a radio button in the type popup is tapped, then
     * holds that type's id as text.
     */
    private String selectedFilterValue = "0";
    private String intentShortCode;
    private String intentDistrict;
    /**
     * Filled only when the type master request succeeds; until then the filter tap does nothing.
     */
    private ArrayList<LocalHospitalTypeMaster.DataEntity> hospitalTypeMasterArrayList = new ArrayList<>();
    /**
     * Sent as the sSearch header; "0" is used whenever the search box is empty.
     */
    private String typedSearchValue = "0";
    public SharedPreferences preferences;


    /**
     * Reads preferences, so it must run after preferences is assigned and after setContentView. A
     * "lang" value of exactly "E" picks the English labels; any other value, empty or missing
     * included, picks the labels whose resource names end in _h.
     */
    public void initViews() {
        lyHospitalTypeFilter = findViewById(R.id.lyHospitalTypeFilter);
        recyclerviewHome = findViewById(R.id.recycler_home);
        searchHospitalItem = findViewById(R.id.searchHospitalItem);
        searchHospitalIcon = findViewById(R.id.serachHospitalIcon);
        noDataLy = findViewById(R.id.noDataLy);

        //##### Set Label
        if (!TextUtils.isEmpty(preferences.getString("lang", ""))) {
            if (preferences.getString("lang", "").equals("E")) {
                mSetBackToolbar(getString(R.string.list_hospital));
                searchHospitalItem.setHint(getString(R.string.search_hospital));
            } else {
                mSetBackToolbar(getString(R.string.list_hospital_h));
                searchHospitalItem.setHint(getString(R.string.search_hospital_h));
            }
        } else {
            mSetBackToolbar(getString(R.string.list_hospital_h));
            searchHospitalItem.setHint(getString(R.string.search_hospital_h));
        }

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be inflated before initViews looks up its views.
        setContentView(R.layout.chirayu_activity_listofhospitals);

        //##### Preference Instance
        preferences = JanSahayak.getInstance().getPreferences();

        //##### GET INTENT VALUES
        if (getIntent() != null) {
            intentShortCode = getIntent().getStringExtra("intentShortCode");
            intentDistrict = getIntent().getStringExtra("intentDistrict");
        }

        //##### Init Views
        initViews();
        // Listeners are attached before either request starts. The two requests run independently,
        // so the hospital list may arrive before the type list.
        initEventListeners();


        //##### API CALLING

        //>> Get Hospital Type Master
        getHospitalTypeMaster();

        //>> Get Hospital Data
        getHospitalData(intentShortCode, intentDistrict, selectedFilterValue, typedSearchValue);

    }

    private void initEventListeners() {
        // If the type request failed or has not returned, the list is still empty and the tap is
        // ignored.
        lyHospitalTypeFilter.setOnClickListener(view -> {
            if(hospitalTypeMasterArrayList.size() >0){
                popupHospitalTypeFilters(hospitalTypeMasterArrayList);
            }
        });

        // An empty box resets the term to "0", so tapping the icon after clearing the text reloads
        // without a search term.
        searchHospitalIcon.setOnClickListener(view -> {
            if(!TextUtils.isEmpty(searchHospitalItem.getText().toString())){
                typedSearchValue = searchHospitalItem.getText().toString();
                getHospitalData(intentShortCode,intentDistrict,selectedFilterValue,typedSearchValue);
            }else {
                typedSearchValue = "0";
                getHospitalData(intentShortCode,intentDistrict,selectedFilterValue,typedSearchValue);
            }
        });


        searchHospitalItem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every edit, so each keystroke starts a new request and shows the
                // progress dialog. Nothing here cancels earlier calls, so the list shows whichever
                // response arrives last. Deleting the last character sends "0" again.
                if (s.length()>0) {
                    typedSearchValue = searchHospitalItem.getText().toString();
                    getHospitalData(intentShortCode,intentDistrict,selectedFilterValue,typedSearchValue);
                }else{
                    typedSearchValue = "0";
                    getHospitalData(intentShortCode,intentDistrict,selectedFilterValue,typedSearchValue);
                }
            }
        });


    }



    /*
     *
     *  Hospital Type Master
     *
     * */
    private void getHospitalTypeMaster() {
        // Without a network only a toast appears, and the type list stays empty for the rest of
        // the activity's life.
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                APIInterface apiInterface = ApiClient.getClientAuthentication().create(APIInterface.class);
                Call<LocalHospitalTypeMaster> mCall = apiInterface.getHospitalTypeMaster();
                mCall.enqueue(new Callback<LocalHospitalTypeMaster>() {
                    @Override
                    public void onResponse(@NonNull Call<LocalHospitalTypeMaster> call, @NonNull Response<LocalHospitalTypeMaster> response) {
                        try {
                            if (response.isSuccessful()) {
                                // A null body or output throws here. The catch below still hides
                                // the progress dialog.
                                if (response.body().getOutput().equals("success")) {
                                    hospitalTypeMasterArrayList.clear();
                                    // The field is replaced by a new list built from the response,
                                    // so the clear on the line above has no lasting effect.
                                    hospitalTypeMasterArrayList = new ArrayList<>(response.body().getData());
                                    // Every branch, failure paths included, hides the progress
                                    // dialog so it never stays on screen.
                                    hideProgress();
                                } else {
                                    hideProgress();
                                }
                            } else {
                                hideProgress();
                            }

                        } catch (Exception e) {
                            hideProgress();
                        }
                    }


                    @Override
                    public void onFailure(@NonNull Call<LocalHospitalTypeMaster> call, @NonNull Throwable t) {
                        Log.e(" onFailure ", " onFailure ");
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



    /*
     *
     *  List Of Hospitals
     *
     * */
    private void getHospitalData(String spec,String district,String type,String search) {
        // district goes to the API method as its own argument, while the other three values travel
        // as request headers. For example, after typing "city" and submitting type id 3, the
        // headers are Spec=the intent short code, sSearch=city, Type=3.
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                APIInterface apiInterface = ApiClient.getClientAuthentication().create(APIInterface.class);
                HashMap<String, String> headerMap = new HashMap<>();
                headerMap.put("Spec",spec);
                headerMap.put("sSearch",search);
                headerMap.put("Type",type);
                Call<LocalHospitalMaster> mCall = apiInterface.getALLHospitalBasedOnDistrictAndSpec(district,headerMap);
                mCall.enqueue(new Callback<LocalHospitalMaster>() {
                    @Override
                    public void onResponse(@NonNull Call<LocalHospitalMaster> call, @NonNull Response<LocalHospitalMaster> response) {
                        try {
                            if (response.isSuccessful()) {
                                if (response.body().getOutput().equals("success")) {
                                    ArrayList<LocalHospitalMaster.DataEntity>arrayList = new ArrayList<>(response.body().getData());
                                    // An empty list swaps the recycler for the no-data view. A
                                    // non-"success" output or an HTTP error only hides the
                                    // progress dialog, leaving whatever list was shown before.
                                    if(arrayList.size() > 0){
                                        // On this path the progress dialog is hidden inside
                                        // mSetRecyclerData, not here.
                                        mSetRecyclerData(arrayList);
                                    }
                                    else{
                                        recyclerviewHome.setVisibility(View.GONE);
                                        noDataLy.setVisibility(View.VISIBLE);
                                        hideProgress();
                                    }
                                } else {
                                    hideProgress();
                                }
                            } else {
                                hideProgress();
                            }

                        } catch (Exception e) {
                            hideProgress();
                        }
                    }


                    @Override
                    public void onFailure(@NonNull Call<LocalHospitalMaster> call, @NonNull Throwable t) {
                        Log.e(" onFailure ", " onFailure ");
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

    //##### set up recycler with hospital list
    private void mSetRecyclerData(ArrayList<LocalHospitalMaster.DataEntity>arrayList){

        // A new adapter and layout manager are built on every result, replacing the previous list
        // instead of updating it.
        ListofHospitalsAdapter listofHospitalsAdapter = new ListofHospitalsAdapter(this, arrayList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerviewHome.setLayoutManager(layoutManager);
        recyclerviewHome.setItemAnimator(new DefaultItemAnimator());
        recyclerviewHome.setAdapter(listofHospitalsAdapter);
        recyclerviewHome.setVisibility(View.VISIBLE);
        // Undoes an earlier empty result that showed the no-data view.
        noDataLy.setVisibility(View.GONE);
        hideProgress();
    }




    /*
     *
     *  Popup Filter
     *
     * */
    private void popupHospitalTypeFilters(ArrayList<LocalHospitalTypeMaster.DataEntity> list) {
        // Builds a new dialog on each open, so no radio button starts checked even when a type
        // filter is already active.
        runOnUiThread(() -> {
            try {
                Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.chirayu_popup_filter_hospital_type);
                TextView titleH = dialog.findViewById(R.id.titleTFPopup);
                TextView titleRadioGrp = dialog.findViewById(R.id.titleRadioGrp);
                TextView btnClose = dialog.findViewById(R.id.closePopupTFilter);
                TextView btnSubmit = dialog.findViewById(R.id.submitPopupTFilter);

                //##### Set Text
                if (!TextUtils.isEmpty(preferences.getString("lang", ""))) {
                    if (preferences.getString("lang", "").equals("E")) {
                        titleH.setText(getString(R.string.sort_according_to_hospital_type));
                        titleRadioGrp.setText(getString(R.string.select_hospital_type));
                        btnClose.setText(getString(R.string.close));
                        btnSubmit.setText(getString(R.string.submit));
                    } else {
                        titleH.setText(getString(R.string.search_hospital_h));
                        titleRadioGrp.setText(getString(R.string.select_hospital_type_h));
                        btnClose.setText(getString(R.string.close_h));
                        btnSubmit.setText(getString(R.string.submit_h));
                    }
                } else {
                    titleH.setText(getString(R.string.search_hospital_h));
                    titleRadioGrp.setText(getString(R.string.select_hospital_type_h));
                    btnClose.setText(getString(R.string.close_h));
                    btnSubmit.setText(getString(R.string.submit_h));
                }


                //###### Add Radio Button in Group
                RadioGroup rg = dialog.findViewById(R.id.popupRadioGroup);
                rg.setOrientation(RadioGroup.VERTICAL);

                // Adds one radio button per hospital type, in list order. Generated ids let the
                // RadioGroup keep only one button checked at a time.
                for (LocalHospitalTypeMaster.DataEntity hospitalType : list) {

                    RadioButton rb = new RadioButton(this);
                    rb.setId(View.generateViewId());
                    rb.setText(hospitalType.getType());
                    // The value changes as soon as a button is tapped, not on Submit. Tapping a
                    // type with id 5 sets "5". Closing the dialog then keeps "5", so the next
                    // search still filters by that type.
                    rb.setOnClickListener(v -> selectedFilterValue = "" + hospitalType.getId());
                    rg.addView(rb);
                }
                btnClose.setOnClickListener(v -> dialog.dismiss());
                btnSubmit.setOnClickListener(v -> {
                    // Sends the current search term too, so the type filter and the search text
                    // apply together.
                    getHospitalData(intentShortCode,intentDistrict,selectedFilterValue,typedSearchValue);
                    dialog.dismiss();
                });
                // Returning true consumes every key, including Back. With outside touches also
                // ignored, only Close or Submit dismisses the dialog.
                dialog.setOnKeyListener((arg0, keyCode, event) -> true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();


            } catch (Exception e) {
                // If building the dialog fails, the error is only logged and no popup appears.
                Log.e("Error ", "" + e.getMessage());
            }
        });

    }

}
