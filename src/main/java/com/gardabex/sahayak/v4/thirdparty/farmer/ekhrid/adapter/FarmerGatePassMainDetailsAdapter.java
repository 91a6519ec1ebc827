/*
 * Shows gate-pass entries from WholeDataModel.GatepassdetailsEntity in a RecyclerView, with one
 * row for each list item. It inflates the same row layout as FarmerGatePassDetailsAdapter and
 * fills the same ten label and value pairs. The differences are the entity type and the getter
 * that supplies the firm name. Each bind picks label language from the "lang" preference, then
 * writes the entity's values, showing the two weights as a single actual/gate-pass pair.
 */
package com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.model.WholeDataModel;

import java.util.ArrayList;

public class FarmerGatePassMainDetailsAdapter extends RecyclerView.Adapter<FarmerGatePassMainDetailsAdapter.PPPViewHolder> {
    /**
     * Context for looking up label strings while binding rows.
     */
    private final Context mContext;
    /**
     * Stored by reference; adding or removing items changes what getItemCount and onBindViewHolder
     * see, and the view refreshes once the adapter is notified.
     */
    private final ArrayList<WholeDataModel.GatepassdetailsEntity> dataList;
    /**
     * Obtained once from the JanSahayak instance; the language key is read again on each bind.
     */
    private final SharedPreferences preferences;

    public FarmerGatePassMainDetailsAdapter(Context context, ArrayList<WholeDataModel.GatepassdetailsEntity> dataList) {
        super();

        mContext = context;
        this.dataList = dataList;
        this.preferences = JanSahayak.getInstance().getPreferences();

    }


    @Override
    public int getItemCount() {
        // Rows are numbered 0 to size minus 1, and an empty list shows nothing.
        return dataList.size();
    }


    @Override
    public void onBindViewHolder(@NonNull final PPPViewHolder holder, final int position) {
        final WholeDataModel.GatepassdetailsEntity data = dataList.get(position);
        // Runs on each bind, so a reused holder always gets labels matching the current setting.
        // Only the exact string "H" chooses Hindi; anything else, including the empty default,
        // chooses the other labels.
        if(preferences.getString("lang","").equals("H")) {
            holder.tvAgencyName.setText(mContext.getString(R.string.agency_name_h));
            holder.tvMandiName.setText(mContext.getString(R.string.mandi_name_h));
            holder.tvGatepassID.setText(mContext.getString(R.string.gatepass_id_h));
            holder.tvActualWeight.setText(mContext.getString(R.string.actual_weight_gatepass_weight_in_qtl_h));
            holder.tvDevationWeight.setText(mContext.getString(R.string.devation_weight_in_qtl_h));
            holder.tvAuctionRecorderID.setText(mContext.getString(R.string.auction_recorder_id_h));
            holder.tvArthiyaFirmName.setText(mContext.getString(R.string.arthiya_firm_name_h));
            holder.tvGatepassDate.setText(mContext.getString(R.string.gatepass_date_h));
            holder.tvGatepassLott.setText(mContext.getString(R.string.gatepass_lott_no_h));
            holder.tvAuctionRecorderDate.setText(mContext.getString(R.string.auction_date_h));
        }else{
            holder.tvAgencyName.setText(mContext.getString(R.string.agency_name));
            holder.tvMandiName.setText(mContext.getString(R.string.mandi_name));
            holder.tvGatepassID.setText(mContext.getString(R.string.gatepass_id));
            holder.tvActualWeight.setText(mContext.getString(R.string.actual_weight_gatepass_weight_in_qtl));
            holder.tvDevationWeight.setText(mContext.getString(R.string.devation_weight_in_qtl));
            holder.tvAuctionRecorderID.setText(mContext.getString(R.string.auction_recorder_id));
            holder.tvArthiyaFirmName.setText(mContext.getString(R.string.arthiya_firm_name));
            holder.tvGatepassDate.setText(mContext.getString(R.string.gatepass_date));
            holder.tvGatepassLott.setText(mContext.getString(R.string.gatepass_lott_no));
            holder.tvAuctionRecorderDate.setText(mContext.getString(R.string.auction_date));
        }
        // The "" prefix converts each getter result to text, so numbers print in their default
        // form and null prints as the word null.
        holder.AgencyName.setText(""+data.getAgencyname());
        holder.MandiName.setText(""+data.getMandiname());
        holder.GatepassID.setText(""+data.getGatepassid());
        holder.GatepassDate.setText(""+data.getGatepassdate());
        holder.GatepassLott.setText(""+data.getLotnumber());
        // Actual weight comes before the slash and gate-pass weight after it, so 38 and 40 display
        // as 38/40.
        holder.ActualWeight.setText(""+data.getActualweight()+"/"+data.getGatepassweight());
        holder.DevationWeight.setText(""+data.getDevationweight());
        holder.AuctionRecorderID.setText(""+data.getAuctionrecorderid());
        holder.AuctionRecorderDate.setText(""+data.getAuctiondate());
        // The firm name comes from getAartiyafirmname on this entity type.
        holder.ArthiyaFirmName.setText(""+data.getAartiyafirmname());


    }

    @NonNull
    @Override
    public PPPViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout parameters for the row; the RecyclerView, not the inflater,
        // attaches the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_gatepass_details_v3,parent,false);
        return new PPPViewHolder(view);
    }

    /**
     * Keeps one row's label and value views found once at creation, so every later bind reuses
     * them.
     */
    public static  class PPPViewHolder extends RecyclerView.ViewHolder {

        /**
         * Value views written from the entity in onBindViewHolder.
         */
        private final TextView AgencyName,MandiName,GatepassID,GatepassDate,GatepassLott,ActualWeight,DevationWeight,AuctionRecorderID,AuctionRecorderDate,ArthiyaFirmName;
        /**
         * Label views written with localized strings in onBindViewHolder.
         */
        private final TextView tvAgencyName,tvMandiName,tvGatepassID,tvGatepassDate,tvGatepassLott,
                tvActualWeight,tvDevationWeight,tvAuctionRecorderID,tvAuctionRecorderDate,tvArthiyaFirmName;

        public PPPViewHolder(@NonNull View itemView) {
            super(itemView);

            // Views are found in label and value pairs by layout id; each one must exist in the
            // row layout, since binding sets text on all twenty.
            tvAgencyName=itemView.findViewById(R.id.tvAgencyName);
            AgencyName=itemView.findViewById(R.id.AgencyName);

            tvMandiName=itemView.findViewById(R.id.tvMandiName);
            MandiName=itemView.findViewById(R.id.MandiName);

            tvGatepassID=itemView.findViewById(R.id.tvGatepassID);
            GatepassID=itemView.findViewById(R.id.GatepassID);

            tvGatepassDate=itemView.findViewById(R.id.tvGatepassDate);
            GatepassDate=itemView.findViewById(R.id.GatepassDate);

            tvGatepassLott=itemView.findViewById(R.id.tvGatepassLott);
            GatepassLott=itemView.findViewById(R.id.GatepassLott);

            tvActualWeight=itemView.findViewById(R.id.tvActualWeight);
            ActualWeight=itemView.findViewById(R.id.ActualWeight);


            tvDevationWeight=itemView.findViewById(R.id.tvDevationWeight);
            DevationWeight=itemView.findViewById(R.id.DevationWeight);

            tvAuctionRecorderID=itemView.findViewById(R.id.tvAuctionRecorderID);
            AuctionRecorderID=itemView.findViewById(R.id.AuctionRecorderID);

            tvAuctionRecorderDate=itemView.findViewById(R.id.tvAuctionRecorderDate);
            AuctionRecorderDate=itemView.findViewById(R.id.AuctionRecorderDate);

            tvArthiyaFirmName=itemView.findViewById(R.id.tvArthiyaFirmName);
            ArthiyaFirmName=itemView.findViewById(R.id.ArthiyaFirmName);
        }
    }
}
