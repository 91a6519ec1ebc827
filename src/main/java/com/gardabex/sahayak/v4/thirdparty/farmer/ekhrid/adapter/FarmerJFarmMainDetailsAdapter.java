/*
 * Binds a list of J-form detail entries into RecyclerView cards and opens a payments screen for
 * the tapped entry. Each bind reads the "lang" preference and picks the Hindi or the default
 * string resource for every caption, then fills the value views from that row's entry. The tap
 * listener is attached once per holder in onCreateViewHolder and passes the session ID and farmer
 * ID given to the constructor, plus the tapped row's J-form ID, to FarmerPaymentsDetailsActivity.
 * The progress-dialog and toast helpers are public and keep their one dialog in the progressDialog
 * field.
 */
package com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.FarmerPaymentsDetailsActivity;
import com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.model.WholeDataModel;

import java.util.ArrayList;

public class FarmerJFarmMainDetailsAdapter extends RecyclerView.Adapter<FarmerJFarmMainDetailsAdapter.PPPViewHolder> {

    /**
     * Typed as Activity, not Context, because it starts the payments screen, resolves caption
     * strings and is the base of the themed context the progress dialog is built on.
     */
    private final Activity mContext;
    /**
     * Kept as the given list, not a copy, so item count, binding and tap lookups all read the
     * caller's current contents; it must not be null, since getItemCount calls size() on it.
     */
    private final ArrayList<WholeDataModel.JformdetailsEntity> dataList;
    /**
     * Null until the first showProgressDialog call, and replaced by a new dialog on each later
     * call.
     */
    public ProgressDialog progressDialog;
    /**
     * Taken from the app-wide JanSahayak instance once, at construction; the "lang" key is read
     * again on every bind, so a language change shows up on rebinding.
     */
    private final SharedPreferences preferences;
    /**
     * Passed unchanged into each payments Intent, next to farmerID below.
     */
    private final String SessionID;
    private final String farmerID;

    public FarmerJFarmMainDetailsAdapter( Activity mContext, ArrayList<WholeDataModel.JformdetailsEntity> dataList,String SessionID, String farmerID) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.SessionID = SessionID;
        this.farmerID = farmerID;
        preferences = JanSahayak.getInstance().getPreferences();
    }

    /**
     * Turns a request failure into a long toast chosen by a substring of the message. A null
     * throwable, or one without a message, shows nothing. The checks run in order, so a message containing "JsonReader" gets
     * the retry-later text even if it also mentions connecting.
     */
    public void faliureExecptions(Activity activity, Throwable t) {
        String errorString = "";
        // A null throwable or a null message falls through with no toast, so callers get no
        // feedback in that case.
        if (t != null && t.getMessage() != null) {
            if (t.getMessage().contains("JsonReader")) {
                errorString = "Please try After Some Time ! ";
                mShowToast(activity, errorString);
            } else {
                // contains is case-sensitive, so the lower- and upper-case spellings of the
                // connect failure need separate checks that give the same text.
                if (t.getMessage().contains("failed to connect")) {
                    errorString = "Please Check you internet Connection & Try again !";
                    mShowToast(activity, errorString);
                } else if (t.getMessage().contains("Failed to connect")) {
                    errorString = "Please Check you internet Connection & Try again !";
                    mShowToast(activity, errorString);
                } else if (t.getMessage().contains("unexpected end of stream on")) {
                    errorString = "Connectivity Issue & Please Retry  !";
                    mShowToast(activity, errorString);
                } else {
                    // Fallback that shows the raw message, so a throwable with message "timeout"
                    // shows "Failure : timeout".
                    errorString = "Failure : " + t.getMessage();
                    mShowToast(activity, errorString);
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void hideProgress() {
        // Can be called before any dialog exists or after it closed; both cases do nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void mShowToast(Activity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }

    public void showProgressDialog() {
        try {
            // Closes a dialog still showing before the field is overwritten, so the one being
            // replaced is not left open with no reference to it.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The dialog is built on a Holo light dialog theme wrapped around the activity, not on
            // the activity's own theme.
            Context context = new ContextThemeWrapper(mContext, android.R.style.Theme_Holo_Light_Dialog);
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(mContext.getResources().getString(R.string.please_wait));
            // Back press and outside touches both leave it open, so hideProgress is the only way
            // this code closes it.
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } catch (Exception error) {
            // Any failure is logged and swallowed; if it happens after construction,
            // progressDialog holds a dialog that isn't showing, which hideProgress then ignores.
            Log.e(" Exception ", "" + error.getMessage());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PPPViewHolder holder, int position) {

        WholeDataModel.JformdetailsEntity jformdetailsEntity = dataList.get(position);

        // Only the exact value "H" selects Hindi; a missing key defaults to "" and so gets the
        // default captions. Captions are reset on every bind because holders are reused across
        // rows.
        if (preferences.getString("lang", "").equals("H")) {
            holder.tvIFormID.setText(mContext.getString(R.string.iform_id_h));
            holder.tvJFormID.setText(mContext.getString(R.string.jform_id_h));
            holder.tvRTLDate.setText(mContext.getString(R.string.ready_to_lift_h));
            holder.tvLiftedDate.setText(mContext.getString(R.string.ifted_date_h));
            holder.tveGatepassID.setText(mContext.getString(R.string.egatepass_id_h));
            holder.tveGatepassDT.setText(mContext.getString(R.string.egatepass_DT_h));
            holder.tvFileGenerated.setText(mContext.getString(R.string.is_file_generated_h));
            holder.tvGeneratedDate.setText(mContext.getString(R.string.generated_date_h));
            holder.tvGeneratedFN.setText(mContext.getString(R.string.generated_file_no_h));
            holder.tvTotalAmount.setText(mContext.getString(R.string.total_amount_h));
            holder.tvPayable.setText(mContext.getString(R.string.payable_amount_h));
            holder.tvDMMSApporval.setText(mContext.getString(R.string.dm_ms_apporval_date_h));
            holder.tvDownloadJFarm.setText(mContext.getString(R.string.download_jform_h));
            holder.tvViewPaymentDetails.setText(mContext.getString(R.string.view_payment_details_h));
        } else {
            holder.tvIFormID.setText(mContext.getString(R.string.iform_id));
            holder.tvJFormID.setText(mContext.getString(R.string.jform_id));
            holder.tvRTLDate.setText(mContext.getString(R.string.ready_to_lift));
            holder.tvLiftedDate.setText(mContext.getString(R.string.ifted_date));
            holder.tveGatepassID.setText(mContext.getString(R.string.egatepass_id));
            holder.tveGatepassDT.setText(mContext.getString(R.string.egatepass_DT));
            holder.tvFileGenerated.setText(mContext.getString(R.string.is_file_generated));
            holder.tvGeneratedDate.setText(mContext.getString(R.string.generated_date));
            holder.tvGeneratedFN.setText(mContext.getString(R.string.generated_file_no));
            holder.tvTotalAmount.setText(mContext.getString(R.string.total_amount));
            holder.tvPayable.setText(mContext.getString(R.string.payable_amount));
            holder.tvDMMSApporval.setText(mContext.getString(R.string.dm_ms_apporval_date));
            holder.tvDownloadJFarm.setText(mContext.getString(R.string.download_jform));
            holder.tvViewPaymentDetails.setText(mContext.getString(R.string.view_payment_details));
        }

        // The "" + prefix turns each value into a String for setText; if a getter returns a null
        // reference, the view shows the text null.
        holder.IFormID.setText("" + jformdetailsEntity.getIformid());
        holder.JFormID.setText("" + jformdetailsEntity.getJformid());
        holder.RTLDate.setText("" + jformdetailsEntity.getReadytoliftdate());
        // The lifted-date view is filled from getReadytolift, while the ready-to-lift view above
        // uses getReadytoliftdate.
        holder.LiftedDate.setText("" + jformdetailsEntity.getReadytolift());
        holder.eGatepassID.setText("" + jformdetailsEntity.getEgatepassid());
        holder.eGatepassDT.setText("" + jformdetailsEntity.getEgatepassdate());
        holder.FileGenerated.setText("" + jformdetailsEntity.getIsfilegenerated());
        holder.GeneratedDate.setText("" + jformdetailsEntity.getFilegenerateddate());
        holder.GeneratedFN.setText("" + jformdetailsEntity.getFileno());
        holder.TotalAmount.setText("" + jformdetailsEntity.getJformtotalamount());
        holder.Payable.setText("" + jformdetailsEntity.getJformnetamountpayable());
        holder.DMMSApporval.setText("" + jformdetailsEntity.getDmmspapprovaldate());

    }

    @NonNull
    @Override
    public PPPViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_jfarm_details_v3, parent, false);
        PPPViewHolder filledViewHolder = new PPPViewHolder(view);

        // Set once per holder rather than on each bind, so the row is looked up when the tap
        // happens and a reused holder opens the entry it currently shows.
        filledViewHolder.tvViewPaymentDetails.setOnClickListener(v -> {

            Intent intent = new Intent(mContext, FarmerPaymentsDetailsActivity.class);
            // Each extra is forced to a String with "" +, so a null session or farmer ID reaches
            // the next screen as the text null.
            intent.putExtra(IntentParam.SessionID, "" + SessionID);
            intent.putExtra(IntentParam.FarmerSearch, "" + farmerID);
            // getAbsoluteAdapterPosition gives the holder's position at tap time; dataList.get
            // then reads the J-form ID of that row.
            intent.putExtra(IntentParam.JFormID, "" + dataList.get(filledViewHolder.getAbsoluteAdapterPosition()).getJformid());
            mContext.startActivity(intent);

        });

        return filledViewHolder;
    }

    /**
     * Caches the item's views: the plain-named fields hold row values, the tv-prefixed ones hold
     * captions, and lyPaymentView and tvDownloadJFarm are looked up too.
     */
    public static class PPPViewHolder extends RecyclerView.ViewHolder {

        private final TextView IFormID;
        private final TextView JFormID;
        private final TextView RTLDate;
        private final TextView LiftedDate;
        private final TextView eGatepassID;
        private final TextView eGatepassDT;
        private final TextView FileGenerated;
        private final TextView GeneratedDate;
        private final TextView GeneratedFN;
        private final TextView TotalAmount;
        private final TextView Payable;
        private final TextView DMMSApporval;
        private final TextView tvIFormID;
        private final TextView tvJFormID;
        private final TextView tvRTLDate;
        private final TextView tvLiftedDate;
        private final TextView tveGatepassID;
        private final TextView tveGatepassDT;
        private final TextView tvFileGenerated;
        private final TextView tvGeneratedDate;
        private final TextView tvGeneratedFN;
        private final TextView tvTotalAmount;
        private final TextView tvPayable;
        private final TextView tvDMMSApporval;
        private final LinearLayoutCompat lyPaymentView;
        private final TextView tvDownloadJFarm;
        private final TextView tvViewPaymentDetails;

        /**
         * Every ID must exist in adapter_jfarm_details_v3; if one is missing, its field stays null
         * and the first setText on it in onBindViewHolder throws.
         */
        public PPPViewHolder(View itemView) {
            super(itemView);

            RTLDate = itemView.findViewById(R.id.RTLDate);
            tvRTLDate = itemView.findViewById(R.id.tvRTLDate);
            tvIFormID = itemView.findViewById(R.id.tvIFormID);
            IFormID = itemView.findViewById(R.id.IFormID);
            tveGatepassID = itemView.findViewById(R.id.tveGatepassID);
            eGatepassID = itemView.findViewById(R.id.eGatepassID);
            tveGatepassDT = itemView.findViewById(R.id.tveGatepassDT);
            eGatepassDT = itemView.findViewById(R.id.eGatepassDT);
            tvGeneratedDate = itemView.findViewById(R.id.tvGeneratedDate);
            GeneratedDate = itemView.findViewById(R.id.GeneratedDate);
            tvGeneratedFN = itemView.findViewById(R.id.tvGeneratedFN);
            GeneratedFN = itemView.findViewById(R.id.GeneratedFN);
            tvTotalAmount = itemView.findViewById(R.id.tvTotalAmount);
            TotalAmount = itemView.findViewById(R.id.TotalAmount);
            tvPayable = itemView.findViewById(R.id.tvPayable);
            Payable = itemView.findViewById(R.id.Payable);
            tvJFormID = itemView.findViewById(R.id.tvJFormID);
            JFormID = itemView.findViewById(R.id.JFormID);
            tvLiftedDate = itemView.findViewById(R.id.tvLiftedDate);
            LiftedDate = itemView.findViewById(R.id.LiftedDate);
            tvDMMSApporval = itemView.findViewById(R.id.tvDMMSApporval);
            DMMSApporval = itemView.findViewById(R.id.DMMSApporval);
            tvFileGenerated = itemView.findViewById(R.id.tvFileGenerated);
            FileGenerated = itemView.findViewById(R.id.FileGenerated);
            lyPaymentView = itemView.findViewById(R.id.lyPaymentView);
            tvDownloadJFarm = itemView.findViewById(R.id.tvDownloadJFarm);
            tvViewPaymentDetails = itemView.findViewById(R.id.tvViewPaymentDetails);
        }
    }
}
