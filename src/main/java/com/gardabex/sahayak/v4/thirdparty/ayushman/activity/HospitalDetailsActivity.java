/*
 * Shows one hospital passed in by the caller as a serialized LocalHospitalMaster.DataEntity under
 * IntentParam.MAIN_DATA. It fills text views with the hospital's name, email, contact and
 * district, and lists its specialities in a RecyclerView laid out with a FlexboxLayoutManager. A
 * navigate row opens the Google Maps app at the hospital's coordinates. onCreate reads the
 * preferences and the extra, then initView picks labels by language, binds the views and sets the
 * click handler, and getHospitalData fills them. The fields latitude, longitude and hosptalName
 * are written by getHospitalData and read by the click handler when the row is tapped.
 */
package com.gardabex.sahayak.v4.thirdparty.ayushman.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.gardabex.sahayak.R;
import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;
import com.gardabex.sahayak.v4.thirdparty.ayushman.adapters.ListofHospitalsSpecialityAdapter;
import com.gardabex.sahayak.v4.thirdparty.ayushman.models.LocalHospitalMaster;

import java.util.ArrayList;

public class HospitalDetailsActivity extends BaseActivityV4 {

    private RecyclerView recyclerviewHSP;
    private AppCompatTextView valHospitalName, valHospitalEmail, valHospitalContact, valHospitalDistrict, headHospitalType;
    private LocalHospitalMaster.DataEntity intentData;
    private LinearLayout clickNavigate;
    public SharedPreferences preferences;
    /**
     * These defaults stay in place when no hospital extra is present; the navigate handler reads
     * the current values at click time.
     */
    String latitude="0.00", longitude="0.00", hosptalName="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, which reads "lang" from these preferences.
        preferences = JanSahayak.getInstance().getPreferences();
        setContentView(R.layout.chirayu_activity_hospital_details);

        /* Hospital passed by the caller */
        if(getIntent()!=null){
            // If the extra is missing the cast yields null, and getHospitalData then leaves every
            // view as the layout defined it.
            intentData = (LocalHospitalMaster.DataEntity) getIntent().getSerializableExtra(IntentParam.MAIN_DATA);
        }

        /* Widgets */
        initView();
        // Must run after initView, because it writes into views and clickNavigate that initView
        // looks up.
        getHospitalData();
    }

    private void getHospitalData(){
        if(intentData!=null){
            valHospitalName.setText(intentData.getHName());
            valHospitalEmail.setText(intentData.getHEmail());
            valHospitalContact.setText(intentData.getHContact());
            valHospitalDistrict.setText(intentData.getHDistrict());
            latitude = intentData.getHLat();
            longitude = intentData.getHLong();
            hosptalName = intentData.getHName();
            getSpecialityValues(intentData.getOspeciality());

            // Only latitude is checked. "0" or any value shorter than three characters hides the
            // row, for example "12"; a value such as "26.8" shows it.
            if(latitude.equals("0")
                    || latitude.length()<3){
                clickNavigate.setVisibility(View.GONE);
            }else{
                clickNavigate.setVisibility(View.VISIBLE);
            }
        }
    }

    private void getSpecialityValues(ArrayList<LocalHospitalMaster.OspecialityEntity> ospecialityEntityList){
        // An empty list skips the adapter setup, so the RecyclerView keeps whatever visibility the
        // layout gives it.
        if(ospecialityEntityList.size()>0){
            mSetRecyclerData(ospecialityEntityList);
        }
    }

    private void initView(){
        TextView locateHospitalText = findViewById(R.id.valLocateHospital);
        recyclerviewHSP = findViewById(R.id.recyclerviewHSP);
        headHospitalType = findViewById(R.id.headHospitalType);
        valHospitalName = findViewById(R.id.valHospitalName);
        valHospitalEmail = findViewById(R.id.valHospitalEmail);
        valHospitalContact = findViewById(R.id.valHospitalContact);
        valHospitalDistrict = findViewById(R.id.valHospitalDistrict);
        TextView specialityTitle = findViewById(R.id.titleSpecialityDetails);
        TextView orderTitle = findViewById(R.id.titleOrderDetails);

        if(!TextUtils.isEmpty(preferences.getString("lang", ""))
                && preferences.getString("lang","").equals("E")){
            mSetBackToolbar(getString(R.string.hospital_details));
            orderTitle.setText(getString(R.string.other_details));
            specialityTitle.setText(getString(R.string.specialities_details));
            locateHospitalText.setText(getString(R.string.navigate_to_hospital));
        }else{
            mSetBackToolbar(getString(R.string.hospital_details_h));
            orderTitle.setText(getString(R.string.other_details_h));
            specialityTitle.setText(getString(R.string.specialities_details_h));
            locateHospitalText.setText(getString(R.string.navigate_to_hospital_h));
        }

        // Looked up here rather than with the other views, but still before getHospitalData sets
        // its visibility.
        clickNavigate = findViewById(R.id.clickNavigate);
        clickNavigate.setOnClickListener(v -> {
            // The geo URI centres on 0,0 and searches for "lat,long (name)". The name in
            // parentheses becomes the marker label; it is encoded, so "&" or "#" stay in it.
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("geo:0,0?q=" + latitude + ","
                            + longitude + " (" + Uri.encode(hosptalName, " ") + ")"));
            // Limits the intent to the Google Maps app; if that app cannot be resolved the tap
            // does nothing.
            intent.setPackage("com.google.android.apps.maps");
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        });
    }

    private void mSetRecyclerData(ArrayList<LocalHospitalMaster.OspecialityEntity> ospecialityEntityArrayList) {
        ListofHospitalsSpecialityAdapter recyclerViewAdapter = new ListofHospitalsSpecialityAdapter(ospecialityEntityArrayList);
        FlexboxLayoutManager layoutManager = new  FlexboxLayoutManager(this);
        // The speciality items are placed in a row starting at the left edge, instead of one per
        // line as a vertical list would place them.
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerviewHSP.setLayoutManager(layoutManager);
        recyclerviewHSP.setAdapter(recyclerViewAdapter);
        // Made visible only here, so it is shown only when at least one speciality exists.
        recyclerviewHSP.setVisibility(View.VISIBLE);
    }

}
