/*
 * Adapter for a RecyclerView of a farmer's produce records: each row shows a running number, the
 * commodity name and variety, an entry date, a modify date and the MFMB yield. Labels switch
 * between Hindi and English from the stored language setting, and rows alternate background
 * colors. The holder caches view lookups once per inflated row. Binding overwrites every label and
 * value, so reused rows carry nothing over from a previous position.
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
import com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.model.GetFarmerProduceDetailsGridModel;

import java.util.ArrayList;

public class FarmerCropDetailsAdapter extends RecyclerView.Adapter<FarmerCropDetailsAdapter.PPPViewHolder> {
    /**
     * Kept by reference; after changing it the caller must notify the adapter, as the count comes
     * from its current size.
     */
    private final ArrayList<GetFarmerProduceDetailsGridModel.DataEntity> dataList;
    private final Context mContext;
    private final SharedPreferences preferences;

    public FarmerCropDetailsAdapter(Context mContext, ArrayList<GetFarmerProduceDetailsGridModel.DataEntity> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;

        // Taken once from the app-wide instance; since lang is read on each bind, a language
        // change affects rows bound after it.
        preferences = JanSahayak.getInstance().getPreferences();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PPPViewHolder holder, int position) {
        GetFarmerProduceDetailsGridModel.DataEntity data = dataList.get(position);
        // Only the exact value "H" switches to Hindi; a missing setting defaults to "" and shows
        // English.
        if (preferences.getString("lang", "").equals("H")) {
            holder.tvFrmCommodityName.setText(mContext.getString(R.string.commodity_name_h));
            holder.tvFrmCommodityVer.setText(mContext.getString(R.string.commodity_variety_name_h));
            holder.tvCropEntryName.setText(mContext.getString(R.string.entry_date_h));
            holder.tvModifyDate.setText(mContext.getString(R.string.produce_recived_date_from_mfmb_hi));
            holder.tvYieldMFMB.setText(mContext.getString(R.string.YieldMFMB_h));

        } else {
            holder.tvFrmCommodityName.setText(mContext.getString(R.string.commodity_name));
            holder.tvFrmCommodityVer.setText(mContext.getString(R.string.commodity_variety_name));
            holder.tvCropEntryName.setText(mContext.getString(R.string.entry_date));
            holder.tvModifyDate.setText(mContext.getString(R.string.produce_recived_date_from_mfmb));
            holder.tvYieldMFMB.setText(mContext.getString(R.string.YieldMFMB));
        }
        // Concatenating with "" prints "null" for missing fields rather than throwing.
        holder.FrmCommodityName.setText("" + data.getCommodityname());
        holder.FrmCommodityVer.setText("" + data.getCommodityvarietyname());
        holder.FrmCropEntryName.setText("" + data.getEntrydate());
        holder.ModifyDate.setText("" + data.getModifydate());
        holder.YieldMFMB.setText("" + data.getYieldmfmb());

        // Numbering is position + 1, so the first row reads 1 and the tenth reads 10.
        holder.itemCount.setText("" + (position + 1));
        // Positions 0, 2 and 4 get teal and 1, 3 and 5 red; setting a color in both branches keeps
        // recycled rows from showing the old shade.
        if (position % 2 == 0) {
            holder.itemLyColor.setBackgroundColor(mContext.getColor(R.color.teal_trans));
        } else {
            holder.itemLyColor.setBackgroundColor(mContext.getColor(R.color.red_trans));
        }
    }

    @NonNull
    @Override
    public PPPViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated with parent for its layout params but not attached, as
        // RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_produce_details_v3, parent, false);
        return new PPPViewHolder(view);
    }

    public static class PPPViewHolder extends RecyclerView.ViewHolder {
        private final TextView itemCount, FrmCommodityName, FrmCommodityVer, FrmCropEntryName, ModifyDate, YieldMFMB, tvFrmCommodityName, tvFrmCommodityVer, tvCropEntryName, tvModifyDate, tvYieldMFMB;
        private final LinearLayout itemLyColor;

        public PPPViewHolder(View itemView) {
            super(itemView);
            // Each view is looked up once here and reused for every position this holder is bound
            // to.
            itemLyColor = itemView.findViewById(R.id.itemLyColor);
            YieldMFMB = itemView.findViewById(R.id.YieldMFMB);
            tvYieldMFMB = itemView.findViewById(R.id.tvYieldMFMB);
            itemCount = itemView.findViewById(R.id.itemCount);
            tvFrmCommodityName = itemView.findViewById(R.id.tvFrmCommodityName);

            FrmCommodityName = itemView.findViewById(R.id.FrmCommodityName);
            tvFrmCommodityVer = itemView.findViewById(R.id.tvFrmCommodityVer);

            FrmCommodityVer = itemView.findViewById(R.id.FrmCommodityVer);
            tvCropEntryName = itemView.findViewById(R.id.tvCropEntryName);

            FrmCropEntryName = itemView.findViewById(R.id.FrmCropEntryName);
            tvModifyDate = itemView.findViewById(R.id.tvModifyDate);

            ModifyDate = itemView.findViewById(R.id.ModifyDate);
        }
    }
}
