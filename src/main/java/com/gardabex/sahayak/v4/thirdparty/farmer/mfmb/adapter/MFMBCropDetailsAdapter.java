/*
 * Renders each crop record as one inflated row of location and crop fields, with a one-based
 * serial number in a strip. Whether the strip is visible is fixed for the whole adapter, and its
 * colour alternates by position. The view holder looks up its views once per inflated row, and
 * onBindViewHolder only fills them from the record at the bound position.
 */
package com.gardabex.sahayak.v4.thirdparty.farmer.mfmb.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.thirdparty.farmer.mfmb.model.MemberCropListResponse;

import java.util.ArrayList;

/**
 * Binds one crop record per row. showSerialStrip decides whether the serial-number and colour strip is
 * shown.
 */
public class MFMBCropDetailsAdapter extends RecyclerView.Adapter<MFMBCropDetailsAdapter.PPPViewHolder> {

    /**
     * Held by reference, not copied. The calling activity indexes this same list for clicks, so
     * any change to it needs a matching RecyclerView notify call.
     */
    private final ArrayList<MemberCropListResponse.TableEntity> dataList;
    private final Context mContext;
    private final SharedPreferences preferences;
    private final boolean showSerialStrip;

    /**
     * The context is used only for colour lookups in onBindViewHolder; both activities pass the
     * application context.
     */
    public MFMBCropDetailsAdapter(Context context, ArrayList<MemberCropListResponse.TableEntity> dataList,boolean showSerialStrip) {
        this.mContext = context;
        this.dataList = dataList;
        preferences = JanSahayak.getInstance().getPreferences();
        this.showSerialStrip = showSerialStrip;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches a row's views. The label views are looked up too, but binding sets only the value
     * views, the serial number and the strip.
     */
    public static class PPPViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView mTvFrmID, mFrmID, mTvDISNAME, mDISNAME, mTvTEHNAME, mTEHNAME, mTvVILNAME,
                mVILNAME, mTvMuraba, mMuraba, mTvKhewat, mKhewat, mRegisteredArea, mTvRegisteredArea,
                mTvSownCrop, mSownCrop,mItemCountMFMB;
        private LinearLayout mItemLyColor;

        public PPPViewHolder(View itemView) {
            super(itemView);
            mItemLyColor = itemView.findViewById(R.id.itemLyColor);
            mItemCountMFMB = itemView.findViewById(R.id.itemCountMFMB);
            mTvFrmID = itemView.findViewById(R.id.tvFrmID);
            mFrmID = itemView.findViewById(R.id.FrmID);
            mTvDISNAME = itemView.findViewById(R.id.tvDIS_NAME);
            mDISNAME = itemView.findViewById(R.id.DIS_NAME);
            mTvTEHNAME = itemView.findViewById(R.id.tvTEH_NAME);
            mTEHNAME = itemView.findViewById(R.id.TEH_NAME);
            mTvVILNAME = itemView.findViewById(R.id.tvVIL_NAME);
            mVILNAME = itemView.findViewById(R.id.VIL_NAME);
            mTvMuraba = itemView.findViewById(R.id.tvMuraba);
            mMuraba = itemView.findViewById(R.id.Muraba);
            mTvKhewat = itemView.findViewById(R.id.tvKhewat);
            mKhewat = itemView.findViewById(R.id.Khewat);
            mTvSownCrop = itemView.findViewById(R.id.tvSownCrop);
            mSownCrop = itemView.findViewById(R.id.SownCrop);
            mTvRegisteredArea = itemView.findViewById(R.id.tvRegisteredArea);
            mRegisteredArea = itemView.findViewById(R.id.RegisteredArea);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final PPPViewHolder holder, int position) {
        MemberCropListResponse.TableEntity  item = dataList.get(position);

        // Concatenating with "" hands setText a CharSequence whatever type the getter returns, so
        // a numeric value is never taken as a string resource id.
        holder.mFrmID.setText(""+item.getFarmerid());
        holder.mDISNAME.setText(item.getDisName());
        holder.mTEHNAME.setText(item.getTehName());
        holder.mVILNAME.setText(item.getVilName());
        holder.mMuraba.setText(item.getMuraba());
        holder.mKhewat.setText(item.getKhewat());
        holder.mSownCrop.setText(item.getSowncrop());
        holder.mRegisteredArea.setText(""+item.getRegisteredarea());
        // The serial is one-based: position 0 shows "1" and position 4 shows "5".
        holder.mItemCountMFMB.setText(""+(position+1));

        // Visibility is set both ways on every bind, because a recycled holder keeps the state
        // left by its previous row.
        if(showSerialStrip)
            holder.mItemLyColor.setVisibility(View.VISIBLE);
        else
            holder.mItemLyColor.setVisibility(View.GONE);

        // Even positions get teal_trans and odd positions get red_trans, so serials 1, 3, 5 are
        // teal and 2, 4, 6 red. The colour is set even when the strip is hidden.
        if(position%2 == 0)
        {
            holder.mItemLyColor.setBackgroundColor(mContext.getColor(R.color.teal_trans));
        }
        else
            holder.mItemLyColor.setBackgroundColor(mContext.getColor(R.color.red_trans));
    }


    @NonNull
    @Override
    public PPPViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row gets RecyclerView layout params, but attachToRoot is
        // false because the RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_produce_mfmb_v3, parent, false);

        return new PPPViewHolder(view);
    }

}
