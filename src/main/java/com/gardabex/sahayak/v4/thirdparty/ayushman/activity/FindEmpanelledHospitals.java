/*
 * Lets the user pick a district and a hospital speciality from two spinners, fills both spinners
 * from server calls, and opens ListOfEmpanelledHospitals with the chosen codes. onCreate binds the
 * views and attaches the listeners before it starts the two requests, so each spinner only gets
 * its adapter when its response arrives. Each response builds a pair of parallel lists, one of
 * values and one of labels, whose first two entries are fixed texts chosen by the "lang"
 * preference. The selection listeners turn any position above 1 into a value from the value list,
 * and every other position into "0". The button sends those values as the extras "intentDistrict"
 * and "intentShortCode".
 */
package com.gardabex.sahayak.v4.thirdparty.ayushman.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.network.APIInterface;
import com.gardabex.sahayak.network.ApiClient;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;
import com.gardabex.sahayak.v4.thirdparty.ayushman.models.LocalDistrictMaster;
import com.gardabex.sahayak.v4.thirdparty.ayushman.models.LocalSpecialityMaster;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindEmpanelledHospitals extends BaseActivityV4  {
    /*
       Global Variables
    */
    private ArrayList<String> districtsID;
    /**
     * Indexed in step with districtsID, so spinner position i names the district whose id is
     * districtsID.get(i); both lists stay null until a non-empty district response arrives.
     */
    private ArrayList<String> districtsName;
    /**
     * specialityCode and specialityName are parallel in the same way: a spinner position selects
     * the code at the same index.
     */
    private ArrayList<String> specialityCode;
    private ArrayList<String> specialityName;

    /*
    Widget variables
     */
    private AppCompatSpinner spinnerDistrict, spinnerSpeciality;
    /**
     * Clicking it reads selDistrict and selSpecCode at that moment; if the user never changed a
     * spinner, both still hold their initial "0".
     */
    private AppCompatButton btnFindHospitals;

    /*
      String variables
    */
    private String selDistrict="0", selSpecCode="0";

    /**
     * Read only for the "lang" key: exactly "E" selects the English strings, and any other value,
     * including a missing or empty one, selects the "_h" strings.
     */
    public SharedPreferences preferences;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there looks up a view
        // in this layout.
        setContentView(R.layout.chirayu_activity_filterview);

        // Must be assigned before initView, which reads the "lang" preference to choose the label
        // texts.
        preferences = JanSahayak.getInstance().getPreferences();

        /* Widget */
        initView();
        // Listeners go on before any data exists; the spinners stay empty until the responses
        // below set their adapters.
        initListeners();
        // The two requests are enqueued back to back and run at the same time, so their responses
        // can come back in either order; each one shows the progress dialog and hides it again
        // when it finishes.
        getDistrictData();
        getDistrictSpecialtyData();
    }

    /*
        Get districtData from server
    */
    private void getDistrictData(){
        // With no network only a toast is shown: the lists stay null and the district spinner gets
        // no adapter.
        if(isNetworkAvailable()){
            try {
                showProgressDialog();
                // enqueue returns at once; Retrofit on Android delivers onResponse and onFailure
                // on the main thread, so the spinner can be updated directly inside them.
                APIInterface apiInterface = ApiClient.getClientAuthentication().create(APIInterface.class);
                Call<LocalDistrictMaster> districtCall = apiInterface.getALLDistrict();
                districtCall.enqueue(new Callback<LocalDistrictMaster>() {
                    @Override
                    public void onResponse(@NonNull Call<LocalDistrictMaster> call,
                                           @NonNull Response<LocalDistrictMaster> response) {
                        try{
                            if(response.isSuccessful()){
                                // Only an output of exactly "success" fills the spinner; any other
                                // output, a non-2xx response or an exception thrown while parsing
                                // only hides the progress dialog.
                                if(response.body().getOutput().equals("success")){
                                    /*Check data*/
                                    ArrayList<LocalDistrictMaster.DataEntity> districtData = new ArrayList<>(response.body().getData());
                                    // An empty data list creates no lists and sets no adapter, but
                                    // the progress dialog is still hidden below.
                                    if (districtData.size()>0){
                                        districtsID = new ArrayList<>();
                                        districtsName = new ArrayList<>();

                                        if(!TextUtils.isEmpty(preferences.getString("lang", ""))
                                                && preferences.getString("lang","").equals("E")){
                                            // The two fixed entries take positions 0 and 1 in both
                                            // lists, so the first server district sits at position
                                            // 2; the listener's i > 1 test depends on this offset.
                                            // The text put into districtsID here is never sent,
                                            // because positions 0 and 1 map to "0".
                                            districtsID.add(getString(R.string.sel_district));
                                            districtsName.add(getString(R.string.sel_district));

                                            districtsID.add(getString(R.string.all_sel_district));
                                            districtsName.add(getString(R.string.all_sel_district));
                                        }else{
                                            districtsID.add(getString(R.string.sel_district_h));
                                            districtsName.add(getString(R.string.sel_district_h));

                                            districtsID.add(getString(R.string.all_sel_district_h));
                                            districtsName.add(getString(R.string.all_sel_district_h));
                                        }

                                        for(LocalDistrictMaster.DataEntity localDistData : districtData){
                                            // The concatenation turns the id into a String, for
                                            // example id 12 becomes "12", and that string is what
                                            // gets passed on as the district.
                                            districtsID.add(""+ localDistData.getId());
                                            districtsName.add(""+ localDistData.getDistrict());
                                        }

                                        // The adapter shows districtsName, so the spinner
                                        // positions line up one for one with the indexes of
                                        // districtsID.
                                        ArrayAdapter<String> adapter = new ArrayAdapter<>(FindEmpanelledHospitals.this
                                                , R.layout.spinner_text, districtsName);
                                        adapter.setDropDownViewResource(R.layout.spinner_text);
                                        spinnerDistrict.setAdapter(adapter);
                                    }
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
                    public void onFailure(@NonNull Call<LocalDistrictMaster> call, @NonNull Throwable t) {
                        // A failed transport or a failed conversion only logs and hides the
                        // dialog; the district spinner stays empty.
                        Log.e(" onFailure "," onFailure ");
                        hideProgress();
                    }
                });
            }catch (Exception e){
                // Catches errors thrown while building the client or enqueuing, so the dialog
                // opened above does not stay open.
                hideProgress();
            }
        }else{
            // Same offline handling as the district request, so with no network the user sees this
            // toast twice.
            mShowToast(getString(R.string.no_internet));
        }
    }

    /*
       Get speciality data from server
   */
    private void getDistrictSpecialtyData(){
        if(isNetworkAvailable()){
            try {
                showProgressDialog();
                APIInterface apiInterface = ApiClient.getClientAuthentication().create(APIInterface.class);
                Call<LocalSpecialityMaster> districtCall = apiInterface.getALLSpecialities();
                districtCall.enqueue(new Callback<LocalSpecialityMaster>() {
                    @Override
                    public void onResponse(@NonNull Call<LocalSpecialityMaster> call,
                                           @NonNull Response<LocalSpecialityMaster> response) {
                        try{
                            if(response.isSuccessful()){
                                // Same "success" check as the district response; anything else
                                // hides the dialog and leaves the speciality spinner empty.
                                if(response.body().getOutput().equals("success")){
                                    /*Check data*/
                                    ArrayList<LocalSpecialityMaster.DataEntity> specialityData = new ArrayList<>(response.body().getData());
                                    if (specialityData.size()>0){
                                        specialityCode = new ArrayList<>();
                                        specialityName = new ArrayList<>();

                                        if(!TextUtils.isEmpty(preferences.getString("lang", ""))
                                                && preferences.getString("lang","").equals("E")){
                                            // As with districts, two fixed entries fill positions
                                            // 0 and 1, so the server specialities start at
                                            // position 2.
                                            specialityCode.add(getString(R.string.sel_h_type));
                                            specialityName.add(getString(R.string.sel_h_type));

                                            specialityCode.add(getString(R.string.all_sel_h_type));
                                            specialityName.add(getString(R.string.all_sel_h_type));
                                        }else{
                                            specialityCode.add(getString(R.string.sel_h_type_h));
                                            specialityName.add(getString(R.string.sel_h_type_h));

                                            specialityCode.add(getString(R.string.all_sel_h_type_h));
                                            specialityName.add(getString(R.string.all_sel_h_type_h));
                                        }

                                        for(LocalSpecialityMaster.DataEntity localSpecialityData : specialityData){
                                            // The short code is the value that gets passed on,
                                            // while the spinner shows the name from the same
                                            // entry.
                                            specialityCode.add(localSpecialityData.getShortCode());
                                            specialityName.add(localSpecialityData.getSName());
                                        }

                                        ArrayAdapter<String> adapter = new ArrayAdapter<>(FindEmpanelledHospitals.this
                                                , R.layout.spinner_text, specialityName);
                                        adapter.setDropDownViewResource(R.layout.spinner_text);
                                        spinnerSpeciality.setAdapter(adapter);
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
                    public void onFailure(@NonNull Call<LocalSpecialityMaster> call, @NonNull Throwable t) {
                        Log.e(" onFailure "," onFailure ");
                        hideProgress();
                    }
                });
            }catch (Exception e){
                hideProgress();
            }
        }else{
            mShowToast(getString(R.string.no_internet));
        }
    }

    /*
        Init Listeners
    */
    private void initListeners() {
        spinnerDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions 0 and 1 (the two fixed entries) both give "0"; for example, position 2
                // gives the id of the first district the server returned.
                if (i > 1) {
                    selDistrict = districtsID.get(i);
                } else {
                    selDistrict = "0";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) { }
        });

        spinnerSpeciality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 1) {
                    // Same mapping for specialities: position 3 gives the short code of the second
                    // server speciality, and positions 0 and 1 give "0".
                    selSpecCode = specialityCode.get(i);
                } else {
                    selSpecCode = "0";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // The list screen gets both values as strings under these two keys; "0" is sent for any
        // spinner still on its first two entries.
        btnFindHospitals.setOnClickListener(view -> {
            Intent intent = new Intent(this, ListOfEmpanelledHospitals.class);
            intent.putExtra("intentDistrict", selDistrict);
            intent.putExtra("intentShortCode", selSpecCode);
            startActivity(intent);
        });


    }

    /*
       Init View
   */
   private void initView() {
        spinnerDistrict = findViewById(R.id.spinnerDistrict);
        spinnerSpeciality = findViewById(R.id.spinnerSpeciality);
        btnFindHospitals = findViewById(R.id.btnFindHospitals);
        TextView locateHospitalText = findViewById(R.id.textFindEmpHospital);
        TextView hospitalDescText = findViewById(R.id.textFindEmpHospitalDesc);
        TextView chooseDistrictText = findViewById(R.id.chooseDisText);
        TextView chooseSpecialityText = findViewById(R.id.chooseSpecialityText);
        TextView searchHospitalText = findViewById(R.id.textSearchH);
        String toolbarText="";

        // The same language test as in the responses, so the labels here match the language of the
        // spinner entries.
        if(!TextUtils.isEmpty(preferences.getString("lang", ""))
                && preferences.getString("lang","").equals("E")){
            btnFindHospitals.setText(getString(R.string.find_hospital));
            locateHospitalText.setText(getString(R.string.choose_empanelled_hospitals));
            toolbarText = getString(R.string.search_hospital);
            searchHospitalText.setText(getString(R.string.your_nearby_district));
            hospitalDescText.setText(getString(R.string.search_note));
            chooseDistrictText.setText(getString(R.string.sel_district));
            chooseSpecialityText.setText(getString(R.string.sel_h_type));
        }else{
            btnFindHospitals.setText(getString(R.string.find_hospital_h));
            locateHospitalText.setText(getString(R.string.choose_empanelled_hospitals_h));
            toolbarText = getString(R.string.search_hospital_h);
            searchHospitalText.setText(getString(R.string.your_nearby_district_h));
            hospitalDescText.setText(getString(R.string.search_note));
            chooseDistrictText.setText(getString(R.string.sel_district_h));
            chooseSpecialityText.setText(getString(R.string.sel_h_type_h));
        }
        // The toolbar title is set only after the branch above has chosen the text in the right
        // language.
        mSetBackToolbar(toolbarText);
    }

}
