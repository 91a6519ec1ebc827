/*
 * Lists the speciality names of one hospital in a RecyclerView, one row per entry of the list it
 * is given. Rows bind only the name text and have no click handling. The nearby-hospital list
 * builds a fresh instance of this adapter for each hospital row it binds that has specialities.
 */
package com.gardabex.sahayak.v4.thirdparty.ayushman.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.v4.thirdparty.ayushman.models.LocalHospitalMaster;

import java.util.ArrayList;

public class ListofHospitalsSpecialityAdapter extends RecyclerView.Adapter<ListofHospitalsSpecialityAdapter.HospitalView> {

    /**
     * Used as given, without a copy. getItemCount and onBindViewHolder both index it by position.
     */
    private final ArrayList<LocalHospitalMaster.OspecialityEntity> dataList;

    public ListofHospitalsSpecialityAdapter(ArrayList<LocalHospitalMaster.OspecialityEntity> dataResponse) {
        this.dataList = dataResponse;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final HospitalView holder, final int position) {
        final LocalHospitalMaster.OspecialityEntity mHosptaDataSpeciality=dataList.get(position);
        // Concatenation with "" turns a null speciality name into the text null.
        holder.valHospitalSpeciality.setText(""+mHosptaDataSpeciality.getSName());
    }


    @Override
    @NonNull
    public HospitalView onCreateViewHolder(@NonNull ViewGroup parent,
                                                                  int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chirayu_adapter_hospital_speciality, parent, false);
        return new HospitalView(view);
    }

    public static class HospitalView extends RecyclerView.ViewHolder {
        private final LinearLayout mainViewClickSp;
        private final TextView valHospitalSpeciality;

        public HospitalView(View v) {
            super(v);
            mainViewClickSp = v.findViewById(R.id.mainViewClickSp);
            valHospitalSpeciality = v.findViewById(R.id.valHospitalSpeciality);
        }
    }
}
