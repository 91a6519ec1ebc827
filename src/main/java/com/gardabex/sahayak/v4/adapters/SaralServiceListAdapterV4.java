/*
 * Lists services. Each row shows the service and department names in Hindi or the default
 * language, the matching apply and department labels, and a coloured badge holding the first
 * letter of the service name. The language comes from the "lang" preference at bind time, and the
 * badge colour is picked from the row position. The adapter also tracks one non-cancellable
 * progress dialog that callers show and hide around their own work. Showing it replaces any dialog
 * already on screen.
 */
package com.gardabex.sahayak.v4.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.model.SaralServicesListModelV3;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SaralServiceListAdapterV4 extends RecyclerView.Adapter<SaralServiceListAdapterV4.MyViewHolder> {
    private final List<SaralServicesListModelV3.DataEntity> dataList;
    private final SharedPreferences preferences;
    /**
     * Public, so callers can reach it directly; at most one dialog is tracked, and it is replaced
     * on each showProgressDialog call.
     */
    public ProgressDialog progressDialog;
    private final Context mContext;

    public SaralServiceListAdapterV4(Context mContext, List<SaralServicesListModelV3.DataEntity> dataList) {
        this.dataList = dataList;
        preferences = JanSahayak.getInstance().getPreferences();
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView adSSDept;
        TextView adApplySS;
        TextView adSServiceName;
        TextView textSServiceDept;
        TextView cardTextMainSerV3;
        CardView cardOuterServiceV3;

        public MyViewHolder(View view) {
            super(view);
            adSSDept = view.findViewById(R.id.adSSDept);
            adApplySS = view.findViewById(R.id.adApplySS);
            adSServiceName = view.findViewById(R.id.adSServiceName);
            textSServiceDept = view.findViewById(R.id.textSServiceDept);
            cardOuterServiceV3 = view.findViewById(R.id.cardOuterServiceV3);
            cardTextMainSerV3 = view.findViewById(R.id.cardTextMainSerV3);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_saral_service_list_v3, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Does nothing when no dialog was ever created or the current one is no longer showing.
     */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * A showing dialog is dismissed before a new one is built, so repeated calls leave one visible
     * dialog instead of stacking them. The dialog cannot be cancelled by back or an outside touch,
     * so hideProgress must be called to remove it. Any exception from building or showing it is
     * caught and dropped, leaving the field possibly set to an unshown dialog.
     */
    public void showProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage(mContext.getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onBindViewHolder(@NotNull final MyViewHolder holder, int position) {
        final SaralServicesListModelV3.DataEntity serviceModle = dataList.get(position);
        // Only an exact "H" picks the Hindi fields and labels; a missing preference reads as the
        // empty string and takes the default branch.
        if (preferences.getString("lang", "").equals("H")) {
            holder.textSServiceDept.setText(serviceModle.getDeptnamehindi());
            holder.adSServiceName.setText(serviceModle.getServicenamehindi());
            // charAt(0) gives the badge letter; an empty name throws
            // StringIndexOutOfBoundsException and a null name throws NullPointerException.
            holder.cardTextMainSerV3.setText(serviceModle.getServicenamehindi().charAt(0) + "");
            holder.adApplySS.setText(mContext.getString(R.string.ad_apply_hi));
            holder.adSSDept.setText(mContext.getString(R.string.ad_deptt_hi));
        } else {
            holder.textSServiceDept.setText(serviceModle.getDeptname());
            holder.adSServiceName.setText(serviceModle.getServicename());
            // Same badge rule for the default-language name, so it also needs at least one
            // character.
            holder.cardTextMainSerV3.setText(serviceModle.getServicename().charAt(0) + "");
            holder.adApplySS.setText(mContext.getString(R.string.ad_apply));
            holder.adSSDept.setText(mContext.getString(R.string.ad_deptt));
        }
        // The first matching test wins, so every even position takes the accent colour and the
        // later tests only see odd positions. For example, 0, 2 and 4 are accent; 3, 9 and 15 are
        // primary; 5 and 25 are saral_o; 1, 7 and 11 reach the else and are accent too.
        // getColor(int) on Context needs API level 23 or later.
        if (position % 2 == 0) {
            holder.cardOuterServiceV3.setCardBackgroundColor(mContext.getColor(R.color.colorAccent));
        } else if (position % 3 == 0) {
            holder.cardOuterServiceV3.setCardBackgroundColor(mContext.getColor(R.color.colorPrimary));
        } else if (position % 4 == 0) {
            holder.cardOuterServiceV3.setCardBackgroundColor(mContext.getColor(R.color.digi));
        } else if (position % 5 == 0) {
            holder.cardOuterServiceV3.setCardBackgroundColor(mContext.getColor(R.color.saral_o));
        } else {
            holder.cardOuterServiceV3.setCardBackgroundColor(mContext.getColor(R.color.colorAccent));
        }
    }
}
