/*
 * Shows hospitals around the device within a chosen radius of 5, 10, 15, 25 or 50 km, narrowed by
 * hospital type and search text. onCreate wires the views and listeners, starts a one-shot
 * location request, loads the hospital types and loads the list at once. Every reload goes through
 * getHospitalsNearMe with the shared selectedRadiusKm, selectedFilterValue and typedSearchValue,
 * so a radius card, the type popup, the search box and a new location fix each refresh the list
 * while keeping the other two choices. Permission requests use code 1 and the location-settings
 * resolution uses code 2.
 */
package com.gardabex.sahayak.v4.thirdparty.ayushman.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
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
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.Task;
import com.gardabex.sahayak.R;
import com.gardabex.sahayak.network.APIInterface;
import com.gardabex.sahayak.network.ApiClient;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;
import com.gardabex.sahayak.v4.thirdparty.ayushman.adapters.ListofNearByHospitalsAdapter;
import com.gardabex.sahayak.v4.thirdparty.ayushman.models.LocalHospitalMaster;
import com.gardabex.sahayak.v4.thirdparty.ayushman.models.LocalHospitalTypeMaster;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Radius cards report taps through onClick, so the activity is their click listener; the type
 * filter and search controls use lambdas instead.
 */
public class ListOfNearByHospitals extends BaseActivityV4 implements View.OnClickListener {

    private LinearLayout lyHospitalTypeFilter,noDataLy;
    public SharedPreferences preferences;
    private RecyclerView recyclerviewHome;

    /**
     * Set only by a radio button tap in the type popup, to that type's id as text, and never reset
     * to "0" afterwards.
     */
    private String selectedFilterValue = "0";
    /**
     * Filled only by getHospitalTypeMaster; while it is empty, tapping the type filter does
     * nothing.
     */
    private ArrayList<LocalHospitalTypeMaster.DataEntity> hospitalTypeMasterArrayList = new ArrayList<>();
    private AppCompatEditText searchHospitalItem;
    private AppCompatImageView searchHospitalIcon;
    /**
     * Holds the search box text, or "0" when the box is empty.
     */
    private String typedSearchValue = "0";
    /**
     * onClick keeps this equal to the radius of the highlighted card.
     */
    private int selectedRadiusKm = 5; //By Default it is 5KM

    /**
     * Holds the newest fix delivered by the one-shot location requests; the list reloads around it.
     */
    private Location lastKnownLocation;
    /**
     * valuesToPost sends these as Lat and Long until lastKnownLocation is known.
     */
    private String tempLat = "30.3752",tempLong = "76.7821";
    /**
     * Built in enableLocationListeners. getCurrentLocation, turnOnGPS and the permission callback
     * all use it, so it must be built before any of them runs.
     */
    private LocationRequest locationRequest;
    /**
     * The five radius cards; onClick gives the tapped one the selected colour and the other four
     * the plain colour.
     */
    private CardView card5KM,card10KM,card15KM,card25KM,card50KM;

    /**
     * High-accuracy request with a 5000 ms interval, updates no closer than 500 ms and at most 500
     * ms of batching. It does not wait for an accurate fix, so the first fix may be coarse.
     */
    private void enableLocationListeners() {
        locationRequest = new LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY,
                5000L)
                .setWaitForAccurateLocation(false)
                .setMinUpdateIntervalMillis(500L)
                .setMaxUpdateDelayMillis(500L)
                .build();
        getCurrentLocation();
    }

    /**
     * Three outcomes: with permission and GPS on, asks for one fix; with permission but GPS off,
     * asks to turn on location; without permission, asks for it under code 1.
     */
    private void getCurrentLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (isGPSEnabled()) {
                // The callback runs on the main looper, so the reload it starts touches views from
                // the UI thread.
                LocationServices.getFusedLocationProviderClient(this)
                        .requestLocationUpdates(locationRequest, new LocationCallback() {
                            @Override
                            public void onLocationResult(@NonNull LocationResult locationResult) {
                                super.onLocationResult(locationResult);

                                // The callback removes itself on its first delivery, which makes
                                // each request one-shot; a later fix comes only from a new
                                // request.
                                LocationServices.getFusedLocationProviderClient(ListOfNearByHospitals.this)
                                        .removeLocationUpdates(this);

                                if (locationResult != null && locationResult.getLocations().size() > 0) {

                                    // A result can hold a batch of fixes ordered oldest to newest,
                                    // so the last index is the newest; for three fixes, index 2 is
                                    // used.
                                    int index = locationResult.getLocations().size() - 1;

                                        lastKnownLocation =locationResult.getLocations().get(index);
                                        // Reloads with the new coordinates while keeping the
                                        // current radius, type and search text.
                                        getHospitalsNearMe(selectedRadiusKm, selectedFilterValue, typedSearchValue);
                                }
                            }
                        }, Looper.getMainLooper());

            } else {
                turnOnGPS();
            }

        } else {
            // Code 1 is the case handled in onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    /**
     * Fetches the list of hospital types for the filter popup. The progress dialog is hidden on
     * every outcome, including failure and exceptions.
     */
    private void getHospitalTypeMaster() {
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                APIInterface apiInterface = ApiClient.getClientAuthentication().create(APIInterface.class);
                Call<LocalHospitalTypeMaster> call = apiInterface.getHospitalTypeMaster();
                call.enqueue(new Callback<LocalHospitalTypeMaster>() {
                    @Override
                    public void onResponse(@NonNull Call<LocalHospitalTypeMaster> call, @NonNull Response<LocalHospitalTypeMaster> response) {
                        try {
                            if (response.isSuccessful()) {
                                LocalHospitalTypeMaster model = response.body();
                                // A null body or output throws here, and the catch below still
                                // hides the progress dialog.
                                if (model.getOutput().equals("success")) {
                                    // The field is then pointed at a new copy of the server data,
                                    // and the popup reads that copy when it next opens.
                                    hospitalTypeMasterArrayList.clear();
                                    hospitalTypeMasterArrayList = new ArrayList<>(model.getData());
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
            // Offline: only a toast; no progress dialog is shown.
            mShowToast(getString(R.string.no_internet));
        }
    }

    /**
     * Loads hospitals within radiusKm, filtered by type id and search text. Both use "0" when
     * unset.
     */
    private void getHospitalsNearMe(int radiusKm, String filterVal, String searchText) {
        // Offline calls show a toast and leave the current list as it is.
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                APIInterface apiInterface = ApiClient.getClientAuthentication().create(APIInterface.class);
                // Carries the coordinates, the type id and the search text; the radius travels as
                // a separate argument.
                HashMap<String, String> params = valuesToPost(filterVal, searchText);
                // radiusKm is sent as text, e.g. 10 becomes "10".
                Call<LocalHospitalMaster> call = apiInterface.getALLHospitalBasedOnKM(""+radiusKm, params);
                call.enqueue(new Callback<LocalHospitalMaster>() {
                    @Override
                    public void onResponse(@NonNull Call<LocalHospitalMaster> call, @NonNull Response<LocalHospitalMaster> response) {
                        try {
                            if (response.isSuccessful()) {
                                LocalHospitalMaster model = response.body();
                                // A non-success output hides the progress dialog but keeps the
                                // list that is already shown.
                                if (model.getOutput().equals("success")) {
                                    ArrayList<LocalHospitalMaster.DataEntity> hospitalArrayList = new ArrayList<>(model.getData());
                                    // mSetRecyclerData hides the progress dialog itself on both of
                                    // its paths.
                                    mSetRecyclerData(hospitalArrayList);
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

    /**
     * Attaches the type filter tap, the search icon and the live search box. All three reload
     * through getHospitalsNearMe.
     */
    private void initEventListeners() {
        lyHospitalTypeFilter.setOnClickListener(view -> {
            if (hospitalTypeMasterArrayList.size() > 0)
                popupHospitalTypeFilters(hospitalTypeMasterArrayList);
        });

        // The icon reloads even when the text has not changed; empty text resets the search to
        // "0".
        searchHospitalIcon.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(searchHospitalItem.getText().toString())) {
                typedSearchValue = searchHospitalItem.getText().toString();
                getHospitalsNearMe(selectedRadiusKm, selectedFilterValue, typedSearchValue);
            }else{
                typedSearchValue = "0";
                getHospitalsNearMe(selectedRadiusKm, selectedFilterValue, typedSearchValue);
            }
        });

        // Fires a request on every edit: typing "abc" sends three reloads, with "a", "ab" and
        // "abc", and the responses may arrive in any order.
        searchHospitalItem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length()>0) {
                    typedSearchValue = searchHospitalItem.getText().toString();
                    getHospitalsNearMe(selectedRadiusKm, selectedFilterValue, typedSearchValue);
                }else {
                    // Clearing the box brings back the unfiltered search value "0".
                    typedSearchValue = "0";
                    getHospitalsNearMe(selectedRadiusKm, selectedFilterValue, typedSearchValue);
                }
            }
        });
    }

    /**
     * Checks only the GPS provider; network-based location being on does not count.
     */
    private boolean isGPSEnabled() {
        return ((LocationManager) this.getSystemService(LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Builds a new adapter and layout manager on every load, so the whole list is replaced. An
     * empty result hides the list and shows noDataLy.
     */
    private void mSetRecyclerData(ArrayList<LocalHospitalMaster.DataEntity> hospitalArrayList) {
        if(hospitalArrayList.size()>0) {
            ListofNearByHospitalsAdapter adapter = new ListofNearByHospitalsAdapter(this, hospitalArrayList);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerviewHome.setLayoutManager(mLayoutManager);
            recyclerviewHome.setItemAnimator(new DefaultItemAnimator());
            recyclerviewHome.setAdapter(adapter);
            recyclerviewHome.setVisibility(View.VISIBLE);
            noDataLy.setVisibility(View.GONE);
            hideProgress();
        } else {
            recyclerviewHome.setVisibility(View.GONE);
            noDataLy.setVisibility(View.VISIBLE);
            hideProgress();
        }
    }


    /**
     * Builds the type popup on the UI thread, with one radio button per type and no button checked
     * at first. Any exception is logged and the dialog is not shown.
     */
    private void popupHospitalTypeFilters(ArrayList<LocalHospitalTypeMaster.DataEntity> types) {
        runOnUiThread(() -> {
            try {
                final Dialog dialog = new Dialog(ListOfNearByHospitals.this);
                dialog.setContentView(R.layout.chirayu_popup_filter_hospital_type);
                TextView closePopupTFilter = dialog.findViewById(R.id.closePopupTFilter);
                TextView submitPopupTFilter = dialog.findViewById(R.id.submitPopupTFilter);
                TextView titleTFPopup = dialog.findViewById(R.id.titleTFPopup);
                TextView titleRadioGrp = dialog.findViewById(R.id.titleRadioGrp);
                // A stored language of "E" selects the English strings; anything else, including
                // no stored value, selects the _h strings.
                if (!TextUtils.isEmpty(preferences.getString("lang", "")) && preferences.getString("lang", "").equals("E")) {
                    titleTFPopup.setText(getString(R.string.sort_according_to_hospital_type));
                    titleRadioGrp.setText(getString(R.string.select_hospital_type));
                    closePopupTFilter.setText(getString(R.string.close));
                    submitPopupTFilter.setText(getString(R.string.submit));
                } else {
                    titleTFPopup.setText(getString(R.string.search_hospital_h));
                    titleRadioGrp.setText(getString(R.string.select_hospital_type_h));
                    closePopupTFilter.setText(getString(R.string.close_h));
                    submitPopupTFilter.setText(getString(R.string.submit_h));
                }

                RadioGroup radioGroup = dialog.findViewById(R.id.popupRadioGroup);
                radioGroup.setOrientation(LinearLayout.VERTICAL);

                for (LocalHospitalTypeMaster.DataEntity hType : types) {
                    RadioButton radioButton = new RadioButton(ListOfNearByHospitals.this);
                    // Buttons created in code need their own id for the RadioGroup to keep only
                    // one of them checked.
                    int viewId = View.generateViewId();
                    radioButton.setId(viewId);
                    radioButton.setText(hType.getType());
                    // The choice is stored as soon as a button is tapped. Close does not undo it,
                    // so the next reload from any control uses it even without Submit.
                    radioButton.setOnClickListener(v -> selectedFilterValue = "" + hType.getId());
                    radioGroup.addView(radioButton);
                }

                closePopupTFilter.setOnClickListener(v -> dialog.dismiss());
                // Submit reloads with the current radius and search text before closing.
                submitPopupTFilter.setOnClickListener(v -> {
                    getHospitalsNearMe(selectedRadiusKm, selectedFilterValue, typedSearchValue);
                    dialog.dismiss();
                });

                // Consume all key events so the dialog can only be closed via its buttons
                dialog.setOnKeyListener((arg0, keyCode, event) -> {
                    return true;
                });

                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } catch (Exception ex) {
                Log.e("Error ", "" + ex.getMessage());
            }
        });
    }

    /**
     * Asks Play services whether the device location settings meet locationRequest. With
     * setAlwaysShow(true) the prompt is shown even if the user declined it before.
     */
    private void turnOnGPS() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(getApplicationContext())
                .checkLocationSettings(builder.build());

        result.addOnCompleteListener(task -> {
            try {
                // getResult throws ApiException when the settings fall short. If it returns, only
                // the toast follows and no location request starts here.
                LocationSettingsResponse response = task.getResult(ApiException.class);
                mShowToast("Location Fetched !");
            } catch (ApiException exception) {
                // Only RESOLUTION_REQUIRED leads to the system prompt; other status codes end
                // silently.
                if (exception.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        ResolvableApiException resolvableApiException = (ResolvableApiException) exception;
                        // The user's answer comes back to the activity with request code 2.
                        resolvableApiException.startResolutionForResult(ListOfNearByHospitals.this, 2);
                    } catch (IntentSender.SendIntentException sendIntentException) {
                        sendIntentException.printStackTrace();
                    }
                }
            }
        });

        // A cancelled settings check closes the screen.
        result.addOnCanceledListener(() -> {
           finish();
        });
    }

    /**
     * Builds the form fields for the hospital request. Lat and Long come from the newest fix as
     * text, so latitude 12.5 becomes "12.5", or from the fallback values while there is no fix
     * yet.
     */
    @NonNull
    private HashMap<String, String> valuesToPost(String filterVal, String searchText) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Lat", lastKnownLocation != null ? "" + lastKnownLocation.getLatitude() : tempLat);
        params.put("Long", lastKnownLocation != null ? "" + lastKnownLocation.getLongitude() : tempLong);
        // Type and sSearch use "0" when there is no filter or no search text.
        params.put("Type", filterVal);
        params.put("sSearch", searchText);
        return params;
    }

    /**
     * Reads preferences, so it must run after onCreate has set that field, or it throws.
     */
    public void initViews() {
        lyHospitalTypeFilter = findViewById(R.id.lyHospitalTypeFilter);
        recyclerviewHome = findViewById(R.id.recycler_home);
        searchHospitalItem = findViewById(R.id.searchHospitalItem);
        searchHospitalIcon = findViewById(R.id.serachHospitalIcon);
        noDataLy = findViewById(R.id.noDataLy);

        // Same language rule as the popup: "E" gives the English toolbar title and search hint.
        if (!TextUtils.isEmpty(preferences.getString("lang", "")) && preferences.getString("lang", "").equals("E")) {
            mSetBackToolbar(getString(R.string.list_hospital));
            searchHospitalItem.setHint(getString(R.string.search_hospital));
        } else {
            mSetBackToolbar(getString(R.string.list_hospital_h));
            searchHospitalItem.setHint(getString(R.string.search_hospital_h));
        }

        card5KM = findViewById(R.id.card5KM);
        card10KM = findViewById(R.id.card10KM);
        card15KM = findViewById(R.id.card15KM);
        card25KM = findViewById(R.id.card25KM);
        card50KM = findViewById(R.id.card50KM);

        // All five cards go to onClick, which decides the radius from the card's id.
        card5KM.setOnClickListener(this);
        card10KM.setOnClickListener(this);
        card15KM.setOnClickListener(this);
        card25KM.setOnClickListener(this);
        card50KM.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every case follows the same pattern: highlight the tapped card, reset the other four,
        // store the radius, then reload with the stored type and search text.
        switch (view.getId()){
            case R.id.card5KM:
                    card5KM.setCardBackgroundColor(getColor(R.color.nearbySelColor));
                    card10KM.setCardBackgroundColor(getColor(R.color.nearbyColor));
                    card15KM.setCardBackgroundColor(getColor(R.color.nearbyColor));
                    card25KM.setCardBackgroundColor(getColor(R.color.nearbyColor));
                    card50KM.setCardBackgroundColor(getColor(R.color.nearbyColor));
                    selectedRadiusKm = 5;
                    getHospitalsNearMe(5, selectedFilterValue, typedSearchValue);
                break;
            case R.id.card10KM:
                card5KM.setCardBackgroundColor(getColor(R.color.nearbyColor));
                card10KM.setCardBackgroundColor(getColor(R.color.nearbySelColor));
                card15KM.setCardBackgroundColor(getColor(R.color.nearbyColor));
                card25KM.setCardBackgroundColor(getColor(R.color.nearbyColor));
                card50KM.setCardBackgroundColor(getColor(R.color.nearbyColor));
                selectedRadiusKm = 10;
                getHospitalsNearMe(10, selectedFilterValue, typedSearchValue);
                break;
            case R.id.card15KM:
                card5KM.setCardBackgroundColor(getColor(R.color.nearbyColor));
                card10KM.setCardBackgroundColor(getColor(R.color.nearbyColor));
                card15KM.setCardBackgroundColor(getColor(R.color.nearbySelColor));
                card25KM.setCardBackgroundColor(getColor(R.color.nearbyColor));
                card50KM.setCardBackgroundColor(getColor(R.color.nearbyColor));
                selectedRadiusKm = 15;
                getHospitalsNearMe(15, selectedFilterValue, typedSearchValue);
                break;
            case R.id.card25KM:
                card5KM.setCardBackgroundColor(getColor(R.color.nearbyColor));
                card10KM.setCardBackgroundColor(getColor(R.color.nearbyColor));
                card15KM.setCardBackgroundColor(getColor(R.color.nearbyColor));
                card25KM.setCardBackgroundColor(getColor(R.color.nearbySelColor));
                card50KM.setCardBackgroundColor(getColor(R.color.nearbyColor));
                selectedRadiusKm = 25;
                getHospitalsNearMe(25, selectedFilterValue, typedSearchValue);
                break;
            case R.id.card50KM:
                card5KM.setCardBackgroundColor(getColor(R.color.nearbyColor));
                card10KM.setCardBackgroundColor(getColor(R.color.nearbyColor));
                card15KM.setCardBackgroundColor(getColor(R.color.nearbyColor));
                card25KM.setCardBackgroundColor(getColor(R.color.nearbyColor));
                card50KM.setCardBackgroundColor(getColor(R.color.nearbySelColor));
                selectedRadiusKm = 50;
                getHospitalsNearMe(50, selectedFilterValue, typedSearchValue);
                break;
        }
    }

    /**
     * Call order matters: preferences before initViews, and views before the listeners and the
     * location requests that use them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chirayu_activity_listof_nearby_hospitals);
        preferences = JanSahayak.getInstance().getPreferences();
        initViews();
        initEventListeners();
        enableLocationListeners();
        // The type list and the hospital list are fetched in parallel and share one progress
        // dialog.
        getHospitalTypeMaster();
        // The location callback cannot run before onCreate returns, so this first load always uses
        // the fallback coordinates; a later fix reloads the list.
        getHospitalsNearMe(selectedRadiusKm, selectedFilterValue, typedSearchValue);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1, the location request from getCurrentLocation and from here, is handled;
        // other codes are ignored.
        switch (requestCode) {
            case 1:
                // An empty array is a cancelled request and changes nothing.
                if (grantResults.length == 0) {
                    break;
                }
                Log.e(" grantResults[0] ", " " + grantResults[0]);
                // Only the first result is read, so this expects the single permission asked for
                // with code 1.
                switch (grantResults[0]) {
                    case PackageManager.PERMISSION_GRANTED:
                        // Permission Granted
                        if (isGPSEnabled()) {
                            // GPS is checked here and again inside getCurrentLocation, and either
                            // check may lead to turnOnGPS.
                            getCurrentLocation();
                        } else {
                            turnOnGPS();
                        }
                        break;
                    case PackageManager.PERMISSION_DENIED:
                        // On denial the permission is checked again. If it is still missing, the
                        // same request (code 1) is made again, unless the user chose never to be
                        // asked: then the system would refuse at once.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                            if (isGPSEnabled()) {
                                // The same one-shot request as in getCurrentLocation: it removes
                                // itself after the first result and reloads around the newest fix.
                                LocationServices.getFusedLocationProviderClient(ListOfNearByHospitals.this)
                                        .requestLocationUpdates(locationRequest, new LocationCallback() {
                                            @Override
                                            public void onLocationResult(@NonNull LocationResult locationResult) {
                                                super.onLocationResult(locationResult);

                                                LocationServices.getFusedLocationProviderClient(ListOfNearByHospitals.this)
                                                        .removeLocationUpdates(this);

                                                if (locationResult != null && locationResult.getLocations().size() > 0) {
                                                    int index = locationResult.getLocations().size() - 1;

                                                    lastKnownLocation =locationResult.getLocations().get(index);
                                                    getHospitalsNearMe(selectedRadiusKm, selectedFilterValue, typedSearchValue);
                                                }
                                            }
                                        }, Looper.getMainLooper());

                            } else {
                                turnOnGPS();
                            }

                        } else if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                        }
                        break;
                }
                break;
        }

    }
}
