/*
 * Adapter for a RecyclerView listing family farmers: each row shows a running number and the
 * farmer's ID, name and mobile, with labels in Hindi or English and alternating background colors.
 * The view holder looks up the row views once per inflated row, and onBindViewHolder refills them
 * for each position as rows are reused.
 */
package com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.model.FarmerFamilyResponseModel;

import java.util.ArrayList;

public class FamilyFarmerListAdapter extends RecyclerView.Adapter<FamilyFarmerListAdapter.PPPViewHolder> {
    /**
     * Held by reference, not copied; the caller must notify the adapter after changing the list,
     * since getItemCount reads its size live.
     */
    private final ArrayList<FarmerFamilyResponseModel.DataEntity> dataList;
    private final Context mContext;
    /**
     * Fetched once from the app-wide instance; the language is still read at each bind, so a
     * change shows on rows bound afterwards.
     */
    private final SharedPreferences preferences;

    public FamilyFarmerListAdapter(Context mContext, ArrayList<FarmerFamilyResponseModel.DataEntity> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
        preferences = JanSahayak.getInstance().getPreferences();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PPPViewHolder holder, int position) {
        FarmerFamilyResponseModel.DataEntity farmer = dataList.get(position);
        // Only "H" gives Hindi labels; anything else, including no stored value, gives English.
        if (preferences.getString("lang", "").equals("H")) {
            holder.tvEKharidFarmerID.setText(mContext.getString(R.string.farmer_id_h));
            holder.tvEKharidFarmerName.setText(mContext.getString(R.string.farmer_name_h));
            holder.tvEKharidFarmerNumber.setText(mContext.getString(R.string.farmer_mobile_h));

        } else {
            holder.tvEKharidFarmerID.setText(mContext.getString(R.string.farmer_id));
            holder.tvEKharidFarmerName.setText(mContext.getString(R.string.farmer_name));
            holder.tvEKharidFarmerNumber.setText(mContext.getString(R.string.farmer_mobile));
        }
        // Concatenating with "" prints "null" for a missing field instead of throwing.
        holder.eKharidFarmerID.setText("" + farmer.getFarmerid());
        holder.eKharidFarmerName.setText("" + farmer.getFarmername());
        // Row numbers start at 1: position 0 shows "1" and position 4 shows "5".
        holder.eKharidItemCount.setText("" + (position + 1));
        holder.EKharidFarmerNumber.setText("" + farmer.getFarmermobile());
        // Even positions are teal and odd ones red, so position 0 is teal and position 1 red; both
        // branches set a color, so a reused row never keeps its previous one.
        if (position % 2 == 0) {
            holder.itemLyColor.setBackgroundColor(mContext.getColor(R.color.teal_trans));
        } else {
            holder.itemLyColor.setBackgroundColor(mContext.getColor(R.color.red_trans));
        }
    }

    @NonNull
    @Override
    public PPPViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row itself; passing
        // parent still lets its layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_farmers_list, parent, false);
        return new PPPViewHolder(view);
    }

    public static class PPPViewHolder extends RecyclerView.ViewHolder {
        private final TextView eKharidFarmerID, eKharidItemCount, EKharidFarmerNumber,
                eKharidFarmerName, tvEKharidFarmerNumber, tvEKharidFarmerName, tvEKharidFarmerID;
        private final LinearLayout itemLyColor;

        public PPPViewHolder(View itemView) {
            super(itemView);
            itemLyColor = itemView.findViewById(R.id.itemLyColor);
            tvEKharidFarmerID = itemView.findViewById(R.id.tvEKharidFarmerID);

            eKharidFarmerID = itemView.findViewById(R.id.eKharidFarmerID);
            eKharidItemCount = itemView.findViewById(R.id.eKharidItemCount);
            tvEKharidFarmerName = itemView.findViewById(R.id.tvEKharidFarmerName);
            eKharidFarmerName = itemView.findViewById(R.id.eKharidFarmerName);
            tvEKharidFarmerNumber = itemView.findViewById(R.id.tvEKharidFarmerNumber);
            EKharidFarmerNumber = itemView.findViewById(R.id.EKharidFarmerNumber);
        }
    }
}
