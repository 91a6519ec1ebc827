/*
 * Binds nearby hospital entries the same way as the plain hospital list. Header labels come from
 * the "lang" preference and the type badge from the entry's type code, and name and contact are
 * shown as text. Click listeners set once per row call the contact or open the details screen. On
 * top of that, each bind logs the entry's coordinates and hands its speciality list to a newly
 * made ListofHospitalsSpecialityAdapter inside the row's nested RecyclerView.
 */
package com.gardabex.sahayak.v4.thirdparty.ayushman.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.gardabex.sahayak.R;
import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.thirdparty.ayushman.activity.HospitalDetailsActivity;
import com.gardabex.sahayak.v4.thirdparty.ayushman.models.LocalHospitalMaster;

import java.util.ArrayList;

/**
 * Nearby-hospital list. It works like ListofHospitalsAdapter, but each row also lists its
 * specialities in a nested list.
 */
public class ListofNearByHospitalsAdapter extends RecyclerView.Adapter<ListofNearByHospitalsAdapter.HospitalView> {
    private final Activity mContext;
    /**
     * Held by reference. Binds and both click listeners index it by the row's position at that
     * moment.
     */
    private final ArrayList<LocalHospitalMaster.DataEntity> dataList;
    public SharedPreferences preferences;

    public ListofNearByHospitalsAdapter(Activity myContext, ArrayList<LocalHospitalMaster.DataEntity> dataResponse) {
        this.mContext = myContext;
        this.dataList = dataResponse;
        // Fetched once from the app singleton, while the "lang" value is read again on every bind.
        preferences = JanSahayak.getInstance().getPreferences();
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final HospitalView holder, final int position) {
        final LocalHospitalMaster.DataEntity mHosptaData=dataList.get(position);
        // Only the exact value "E" selects the plain labels. An empty or missing value, or any
        // other value such as "e", selects the _h strings.
        if(!TextUtils.isEmpty(preferences.getString("lang", "")) && preferences.getString("lang", "").equals("E")){
            holder.headHospitalName.setText(mContext.getText(R.string.hospital));
            holder.headHospitalContact.setText(mContext.getText(R.string.contact));
        }else {
            holder.headHospitalName.setText(mContext.getText(R.string.hospital_h));
            holder.headHospitalContact.setText(mContext.getText(R.string.contact_h));
        }
        // Type codes: "1" gives Public, "3" gives Private(Not For Profit) and "2" gives
        // Private(For Profit). Every other value, for example "0", falls to Government Of India.
        if(mHosptaData.getHType().equalsIgnoreCase("1")){
            holder.headHospitalType.setBackgroundColor(mContext.getColor(R.color.public_j));
            holder.headHospitalType.setText("Public");
        } else if(mHosptaData.getHType().equalsIgnoreCase("3")){
            holder.headHospitalType.setBackgroundColor(mContext.getColor(R.color.private_non_profit));
            holder.headHospitalType.setText("Private(Not For Profit)");
        } else if(mHosptaData.getHType().equals("2")){
            holder.headHospitalType.setBackgroundColor(mContext.getColor(R.color.private_profit));
            holder.headHospitalType.setText("Private(For Profit)");
        }else{
            holder.headHospitalType.setBackgroundColor(mContext.getColor(R.color.goi));
            holder.headHospitalType.setText("Government Of India");
        }
        // Because of the "" concatenation, a null name or contact is shown as the text null.
        holder.valHospitalName.setText(""+mHosptaData.getHName());
        holder.valHospitalContact.setText(""+mHosptaData.getHContact());
        // Logged at error level with the position as prefix; for example, row 2 gives "2 LAT : "
        // followed by the latitude.
        Log.e("Latitude Position", position+" LAT : "+mHosptaData.getHLat());
        Log.e("Longitude Position", position+" LONG : "+mHosptaData.getHLong());
        ArrayList<LocalHospitalMaster.OspecialityEntity> ospeciality = mHosptaData.getOspeciality();
        // Only rows with at least one speciality get a new nested adapter and are made visible;
        // a reused row of a hospital without any hides its nested list. A new adapter is built on
        // each such bind.
        if (ospeciality.size()>0){
            // The nested adapter keeps the entry's own speciality list, not a copy.
            ListofHospitalsSpecialityAdapter listofHospitalsSpecialityAdapter = new ListofHospitalsSpecialityAdapter(ospeciality);
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            holder.recyclerviewHSP.setLayoutManager(flexboxLayoutManager);
            holder.recyclerviewHSP.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // Setting a new adapter on a recycled row drops the speciality rows of the hospital it
            // showed before.
            holder.recyclerviewHSP.setAdapter(listofHospitalsSpecialityAdapter);
            holder.recyclerviewHSP.setVisibility(View.VISIBLE);
        } else {
            holder.recyclerviewHSP.setVisibility(View.GONE);
        }
    }


    @Override
    @NonNull
    public HospitalView onCreateViewHolder(@NonNull ViewGroup parent,
                                                                  int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chirayu_adapter_nearby_hospitals, parent, false);
        HospitalView mViewHolder = new HospitalView(view);
        // Set once per holder. The position is read at tap time, so recycled rows act on the entry
        // they currently display.
        mViewHolder.valHospitalContact.setOnClickListener(v -> mCallCommand(dataList.get(mViewHolder.getAdapterPosition()).getHContact()));
        mViewHolder.mainViewClick.setOnClickListener(v -> {
            // Built from the Activity, so the details screen starts in the current task.
            Intent intent=new Intent(mContext, HospitalDetailsActivity.class);
            // The whole entry is passed under MAIN_DATA, which the details screen reads.
            intent.putExtra(IntentParam.MAIN_DATA, dataList.get(mViewHolder.getAdapterPosition()));
            mContext.startActivity(intent);
        });
        return mViewHolder;
    }

    /**
     * Holds the row's views, found once when the row is inflated, including the nested speciality
     * list.
     */
    public static class HospitalView extends RecyclerView.ViewHolder {
        private final TextView headHospitalKm;
        private final LinearLayout mainViewClick;
        private final TextView headHospitalType;
        private final TextView headHospitalName;
        private final TextView valHospitalName;
        private final TextView headHospitalContact;
        private final TextView valHospitalContact;
        private final RecyclerView recyclerviewHSP;

        public HospitalView(View v) {
            super(v);
            headHospitalKm = v.findViewById(R.id.headHospitalKm);
            mainViewClick = v.findViewById(R.id.mainViewClick);
            headHospitalType = v.findViewById(R.id.headHospitalType);
            headHospitalName = v.findViewById(R.id.headHospitalName);
            valHospitalName = v.findViewById(R.id.valHospitalName);
            headHospitalContact = v.findViewById(R.id.headHospitalContact);
            valHospitalContact = v.findViewById(R.id.valHospitalContact);
            recyclerviewHSP = v.findViewById(R.id.recyclerviewHSP);
        }
    }
    /**
     * Make Call to the provided Contact number
     */
    private void mCallCommand(final String cNumber) {
        // Dexter requests CALL_PHONE if needed. Denial ends here with no call and no message; a
        // pending rationale goes on to ask again.
        Dexter.withContext(mContext).withPermission(Manifest.permission.CALL_PHONE).withListener(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                // ACTION_CALL dials at once and requires CALL_PHONE to be held, so the grant is
                // confirmed again before the call intent is sent.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // For example, a contact of 12345 becomes the URI tel:12345 and is dialled with no
                // confirmation screen.
                mContext.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + cNumber)));
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission,
                                                           PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).check();
    }
}
