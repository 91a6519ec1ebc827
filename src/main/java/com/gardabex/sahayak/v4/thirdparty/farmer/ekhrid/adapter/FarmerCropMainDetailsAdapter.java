/*
 * Shows farmer produce records in a RecyclerView, with one row for each entity in the list given
 * to the constructor. onCreateViewHolder inflates the row layout, and PPPViewHolder looks up its
 * label and value TextViews once for that row. onBindViewHolder then fills a recycled holder for a
 * given position: it picks label text by the stored "lang" preference, copies the entity's values
 * into the value views, numbers the row and colours its background by position. Because the
 * language is read on every bind, a changed setting shows up on any row that is bound again.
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
import com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.model.WholeDataModel;

import java.util.ArrayList;

public class FarmerCropMainDetailsAdapter extends RecyclerView.Adapter<FarmerCropMainDetailsAdapter.PPPViewHolder> {
    /**
     * Used during binding to resolve label strings and row background colours.
     */
    private final Context mContext;
    /**
     * Holds the caller's list by reference, so getItemCount and onBindViewHolder always see its
     * current contents; the RecyclerView learns of changes only when the adapter is notified.
     */
    private final ArrayList<WholeDataModel.FarmerproducedetailsEntity> dataList;
    private final SharedPreferences preferences;

    public FarmerCropMainDetailsAdapter(Context context, ArrayList<WholeDataModel.FarmerproducedetailsEntity> dataList) {
        super();

        mContext = context;
        this.dataList = dataList;
        // The preferences object is taken once from the app-wide JanSahayak instance, but the
        // language key inside it is read again on each bind.
        this.preferences = JanSahayak.getInstance().getPreferences();

    }


    @Override
    public int getItemCount() {
        // Positions passed to onBindViewHolder run from 0 to size minus 1; an empty list draws no
        // rows.
        return dataList.size();
    }


    @Override
    public void onBindViewHolder(@NonNull final PPPViewHolder holder, final int position) {
        final WholeDataModel.FarmerproducedetailsEntity data = dataList.get(position);


            // Only an exact "H" selects the Hindi labels; a missing key yields the empty default
            // and falls through to the other label set.
            if(preferences.getString("lang","").equals("H")) {
                holder.tvFrmCommodityName.setText(mContext.getString(R.string.commodity_name_h));
                holder.tvFrmCommodityVer.setText(mContext.getString(R.string.commodity_variety_name_h));
                holder.tvCropEntryName.setText(mContext.getString(R.string.entry_date_h));
                holder.tvModifyDate.setText(mContext.getString(R.string.produce_recived_date_from_mfmb_hi));
                holder.tvYieldMFMB.setText(mContext.getString(R.string.YieldMFMB_h));
            }else{
                holder.tvFrmCommodityName.setText(mContext.getString(R.string.commodity_name));
                holder.tvFrmCommodityVer.setText(mContext.getString(R.string.commodity_variety_name));
                holder.tvCropEntryName.setText(mContext.getString(R.string.entry_date));
                holder.tvModifyDate.setText(mContext.getString(R.string.produce_recived_date_from_mfmb));
                holder.tvYieldMFMB.setText(mContext.getString(R.string.YieldMFMB));
            }

            // Concatenating with "" turns any getter result into text, so a number prints in its
            // usual string form and a null result shows as the word null.
            holder.FrmCommodityName.setText(""+data.getCommodityname());
            holder.FrmCommodityVer.setText(""+data.getCommodityvarietyname());
            holder.FrmCropEntryName.setText(""+data.getProduceentrydate());
            holder.ModifyDate.setText(""+data.getProducemodifydate());
            holder.YieldMFMB.setText(""+data.getEstimatedproduce());

            // Shows a one-based row number: position 0 displays 1 and position 4 displays 5.
            holder.itemCount.setText(""+(position+1));

        // Even positions get the teal tint and odd positions the red one, so positions 0, 1, 2
        // show teal, red, teal. Both branches set a colour, so a recycled holder never keeps the
        // previous row's background.
        if(position%2 == 0)
            holder.itemLyColor.setBackgroundColor(mContext.getColor(R.color.teal_trans));
        else
            holder.itemLyColor.setBackgroundColor(mContext.getColor(R.color.red_trans));
    }

    @NonNull
    @Override
    public PPPViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent lets the row take its layout parameters, and false leaves attaching
        // the view to the RecyclerView itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_produce_details_v3,parent,false);
        return new PPPViewHolder(view);
    }

    /**
     * Caches the row's views so each bind avoids repeated findViewById calls. Fields with a tv
     * prefix receive labels and the matching unprefixed fields receive values.
     */
    public static  class PPPViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout itemLyColor;
        private final TextView YieldMFMB,tvYieldMFMB,itemCount;
        private final TextView FrmCommodityName,tvFrmCommodityName,FrmCommodityVer,tvFrmCommodityVer;
        private final TextView FrmCropEntryName,tvCropEntryName,ModifyDate,tvModifyDate;

        public PPPViewHolder(@NonNull View itemView) {
            super(itemView);

            // The container whose background alternates between rows in onBindViewHolder.
            itemLyColor=itemView.findViewById(R.id.itemLyColor);

            YieldMFMB=itemView.findViewById(R.id.YieldMFMB);
            tvYieldMFMB=itemView.findViewById(R.id.tvYieldMFMB);

            itemCount=itemView.findViewById(R.id.itemCount);

            tvFrmCommodityName=itemView.findViewById(R.id.tvFrmCommodityName);
            FrmCommodityName=itemView.findViewById(R.id.FrmCommodityName);

            tvFrmCommodityVer=itemView.findViewById(R.id.tvFrmCommodityVer);
            FrmCommodityVer=itemView.findViewById(R.id.FrmCommodityVer);

            tvCropEntryName=itemView.findViewById(R.id.tvCropEntryName);
            FrmCropEntryName=itemView.findViewById(R.id.FrmCropEntryName);

            tvModifyDate=itemView.findViewById(R.id.tvModifyDate);
            ModifyDate=itemView.findViewById(R.id.ModifyDate);

        }
    }
}
