/*
 * Shows the eKharid payment record for one J-form. onCreate reads the session and form IDs from
 * the launching intent and sets a Hindi or English toolbar title. initView then binds the views
 * and localizes their labels, and only after that does getJFarmPaymentDetails request the record.
 * The request is asynchronous, and its callback writes the first returned row into the value views
 * bound earlier, so initView must run first. A progress dialog is shown while the request runs and
 * is hidden on failure, on any response, and after an exception while reading the body.
 */
package com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.network.APIInterface;
import com.gardabex.sahayak.network.ApiClient;
import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;
import com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.model.GetPaymentDetailsGridModel;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FarmerPaymentsDetailsActivity extends BaseActivityV4 {

    /**
     * Section holding the failure reason; the response handler makes it visible or gone depending
     * on the payment status text.
     */
    private LinearLayout lyPaymentFail;
    private String SessionID, FarmerSearch, JFormID;
    /**
     * Value views are filled from the response; views whose names start with tv are labels, and
     * only some of them are relabelled by language in initView.
     */
    private TextView PymFileType, PymStatus, PymTransDate, PymBakRefNo, PymBakI, PymActIncidentC, tvPymActIncidentC,
            PymActDWeight, tvPymActDWeight, DMMSApporvalDate, DMMSApporval, tvDMMSApporval, PymCreatedDate, PymFormId,
            PymBakName, PymBakAmmount, Pymfailreason;
    private FarmerPaymentsDetailsActivity mContext;
    private AppCompatSpinner spinnerIssueType;
    private ArrayList<String> grivType;
    private ArrayList<String> issueArrayEn;
    private String selGreID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_record_v3);
        mContext = this;
        // Only the exact value "H" selects Hindi; a missing preference falls back to "" and so to
        // English, the same rule initView uses.
        if (preferences.getString("lang", "").equals("H")) {
            mSetBackToolbar("भुगतान विवरण- eKharid");
        } else {
            mSetBackToolbar("Payment Details - eKharid");
        }
        // The extras may be absent, leaving the IDs null; they are put into the request map as
        // they are.
        if (getIntent() != null) {
            SessionID = getIntent().getStringExtra(IntentParam.SessionID);
            FarmerSearch = getIntent().getStringExtra(IntentParam.FarmerSearch);
            JFormID = getIntent().getStringExtra(IntentParam.JFormID);
            Log.e(" SessionID ", " JFormID "+JFormID+" FarmerSearch "+FarmerSearch);
        }
        initView();
        getJFarmPaymentDetails();
    }

    /**
     * Binds every view used later and sets the labels for the chosen language; the labels for
     * weight deviation, incidental charges and failure reason are looked up but not changed, so
     * they keep the layout's text.
     */
    private void initView() {

        PymBakAmmount = findViewById(R.id.PymBakAmmount);
        PymBakName = findViewById(R.id.PymBakName);
        lyPaymentFail = findViewById(R.id.lyPaymentFail);
        TextView tvFailReason = findViewById(R.id.tvFailReason);
        Pymfailreason = findViewById(R.id.Pymfailreason);
        TextView tvPymFormId = findViewById(R.id.tvPymFormId);
        PymFormId = findViewById(R.id.PymFormId);
        TextView tvPymCreatedDate = findViewById(R.id.tvPymCreatedDate);
        PymCreatedDate = findViewById(R.id.PymCreatedDate);
        tvDMMSApporval = findViewById(R.id.tvDMMSApporval);
        DMMSApporval = findViewById(R.id.DMMSApporval);
        TextView tvDMMSApporvalDate = findViewById(R.id.tvDMMSApporvalDate);
        DMMSApporvalDate = findViewById(R.id.DMMSApporvalDate);
        tvPymActDWeight = findViewById(R.id.tvPymActDWeight);
        PymActDWeight = findViewById(R.id.PymActDWeight);
        tvPymActIncidentC = findViewById(R.id.tvPymActIncidentC);
        PymActIncidentC = findViewById(R.id.PymActIncidentC);
        TextView tvPymBakI = findViewById(R.id.tvPymBakI);
        PymBakI = findViewById(R.id.PymBakI);
        TextView tvPymBakRefNo = findViewById(R.id.tvPymBakRefNo);
        PymBakRefNo = findViewById(R.id.PymBakRefNo);
        TextView tvPymTransDate = findViewById(R.id.tvPymTransDate);
        PymTransDate = findViewById(R.id.PymTransDate);
        TextView tvPymStatus = findViewById(R.id.tvPymStatus);
        PymStatus = findViewById(R.id.PymStatus);
        TextView tvPymFileType = findViewById(R.id.tvPymFileType);
        PymFileType = findViewById(R.id.PymFileType);
        TextView titlePyD = findViewById(R.id.titlePyD);
        if (preferences.getString("lang", "").equals("H")) {
            titlePyD.setText(getString(R.string.payment_details_h));
            tvPymFormId.setText(getString(R.string.jform_id_h));
            tvPymCreatedDate.setText(getString(R.string.created_date_h));
            tvDMMSApporval.setText(getString(R.string.dm_ms_apporval_h));
            tvDMMSApporvalDate.setText(getString(R.string.dm_ms_apporval_date_h));
            tvPymBakI.setText(getString(R.string.payment_initiating_bank_h));
            tvPymBakRefNo.setText(getString(R.string.bank_ref_no_h));
            tvPymTransDate.setText(getString(R.string.transaction_date_h));
            tvPymStatus.setText(getString(R.string.payment_status_h));
            tvPymFileType.setText(getString(R.string.file_type_h));
        } else {
            titlePyD.setText(getString(R.string.payment_details));
            tvPymFormId.setText(getString(R.string.jform_id));
            tvPymCreatedDate.setText(getString(R.string.created_date));
            tvDMMSApporval.setText(getString(R.string.dm_ms_apporval));
            tvDMMSApporvalDate.setText(getString(R.string.dm_ms_apporval_date));
            tvPymBakI.setText(getString(R.string.payment_initiating_bank));
            tvPymBakRefNo.setText(getString(R.string.bank_ref_no));
            tvPymTransDate.setText(getString(R.string.transaction_date));
            tvPymStatus.setText(getString(R.string.payment_status));
            tvPymFileType.setText(getString(R.string.file_type));
        }
    }

    /**
     * Sends SessionID and JFormID as one map to GetPaymentDetailsGrid and queues the call, so this
     * method returns before any data arrives.
     */
    public void getJFarmPaymentDetails() {
        try {
            showProgressDialog();
            APIInterface apii = ApiClient.getClientAuthentication_eKharid().create(APIInterface.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("SessionID", SessionID);
            map.put("JFormID", JFormID);
            Call<GetPaymentDetailsGridModel> call = apii.GetPaymentDetailsGrid(map);
            call.enqueue(new Callback<GetPaymentDetailsGridModel>() {
                @Override
                public void onFailure(Call<GetPaymentDetailsGridModel> call, Throwable t) {
                    hideProgress();
                }

                @Override
                public void onResponse(Call<GetPaymentDetailsGridModel> call, Response<GetPaymentDetailsGridModel> response) {
                    try {
                        // Retrofit leaves the body null for non-success HTTP codes, so such a
                        // response fills nothing and shows no toast.
                        if (response.body() != null) {
                            // Only entry 0 is shown. A missing or empty list shows "No Data
                            // Found".
                            if(response.body().getData() !=null && response.body().getData().size() > 0) {
                                // Concatenating with "" turns a null field into the text "null"
                                // rather than throwing; the four setText calls further down pass
                                // their values as they are.
                                PymFormId.setText("" + response.body().getData().get(0).getJformid());
                                PymCreatedDate.setText("" + response.body().getData().get(0).getJformcreateddate());
                                PymBakI.setText("" + response.body().getData().get(0).getBankname());
                                PymBakRefNo.setText("" + response.body().getData().get(0).getBankrefno());
                                PymTransDate.setText("" + response.body().getData().get(0).getTransactiondate());
                                PymStatus.setText("" + response.body().getData().get(0).getPaymentstatus());
                                Pymfailreason.setText("" + response.body().getData().get(0).getReason());

                                // Exact, case-sensitive match: "Failed" and the bank-awaited text
                                // both get a red status and a visible reason section; any other
                                // status text gets teal and hides the section.
                                if (response.body().getData().get(0).getPaymentstatus().equals("Failed")) {
                                    lyPaymentFail.setVisibility(View.VISIBLE);
                                    PymStatus.setTextColor(getResources().getColor(R.color.red_high));
                                } else if (response.body().getData().get(0).getPaymentstatus().equals("Final Payment Response Awaited from Bank")) {
                                    lyPaymentFail.setVisibility(View.VISIBLE);
                                    PymStatus.setTextColor(getResources().getColor(R.color.red_high));
                                }else {
                                    lyPaymentFail.setVisibility(View.GONE);
                                    PymStatus.setTextColor(getResources().getColor(R.color.teal_700));
                                }
                                // The bank name already written into PymBakI is written again into
                                // PymBakName below, so both views show the same value.
                                PymActDWeight.setText(response.body().getData().get(0).getJformweightdeviation());
                                PymActIncidentC.setText(response.body().getData().get(0).getJformincidentalcharges());
                                PymBakName.setText(response.body().getData().get(0).getBankname());
                                PymBakAmmount.setText(response.body().getData().get(0).getJformnetamountpayable());
                            } else {
                                mShowToast("No Data Found");
                            }

                        }
                        hideProgress();
                    } catch (Exception e) {
                        // Any exception while filling the views is only logged; views set before
                        // it keep their new text and the rest keep the old.
                        Log.e(" Exception ", "" + e.getMessage());
                    }
                    // Runs after the catch as well, so the dialog is closed even when reading the
                    // body throws; on the normal path hideProgress is simply called twice.
                    hideProgress();
                }
            });

        } catch (Exception e) {
            // Only catches exceptions raised while building or queuing the call; exceptions inside
            // the callbacks are handled there.
            Log.e(" Exception ", "" + e.getMessage());
        }
    }

}
