/*
 * Fetches the complaints filed for the citizen id stored in preferences through the HarPath API
 * client and lists them, opening a details screen when one is tapped. onCreate sets the layout and
 * views, then getSubmittedReports sends the citizen id as an encrypted request using the stored
 * access token. The Retrofit callback decrypts the reply and parses the complaints array into
 * models kept in roadsResponseModelArrayList. It then binds them to a single-column RecyclerView
 * and toggles the empty-state view. The same list backs both the adapter and the tap handler, so
 * positions line up.
 */
package com.gardabex.sahayak.v4.thirdparty.harpath;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.gardabex.sahayak.R;
import com.gardabex.sahayak.network.APIInterface;
import com.gardabex.sahayak.network.ApiClient;
import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.utils.RecyclerItemClickListener;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;
import com.gardabex.sahayak.v4.thirdparty.harpath.adapter.ReportedRoadsAdapter;
import com.gardabex.sahayak.v4.thirdparty.harpath.crypto.CryptoDecryptUtils;
import com.gardabex.sahayak.v4.thirdparty.harpath.crypto.CryptoEncryptUtils;
import com.gardabex.sahayak.v4.thirdparty.harpath.models.EncryptResponseModel;
import com.gardabex.sahayak.v4.thirdparty.harpath.models.ReportedRoadsResponseModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HarpathSubmittedReports extends BaseActivityV4 {

    private RecyclerView mRecyclerHarpathReportedList;
    /**
     * Replaced with a fresh list on each successful response. The item tap handler reads it to
     * pick the tapped complaint.
     */
    private ArrayList<ReportedRoadsResponseModel> roadsResponseModelArrayList;
    /**
     * Empty-state view, shown in place of the list when the complaints array is empty.
     */
    private LinearLayout lyNoRecordLy;

    /**
     * Runs asynchronously: the method returns once the call is queued. The progress dialog shown
     * here is hidden in onFailure, at the end of onResponse, or in the outer catch if building the
     * request throws.
     */
    private void getSubmittedReports() {
        try {
            if (isNetworkAvailable()) {
                showProgressDialog();

               // A missing token is passed on as null to the client factory.
               String accessToken =  preferences.getString("HARPATH_ACCESS_TOKEN", null);

                //Make object for base url
                APIInterface apiInterface = ApiClient.getClientAuthenticationHarPath(accessToken)
                        .create(APIInterface.class);

                //Encryption Code
                JSONObject jsonObject = new JSONObject();
                // With org.json, putting a null value removes the key, so a missing citizen id
                // sends the empty object {}.
                jsonObject.put("citizen_id", preferences.getString("HARPATH_CITIZEN_ID", null));

                // The plain JSON string is encrypted before sending, and the reply arrives as an
                // EncryptResponseModel that still has to be decrypted.
                apiInterface.getComplaint(CryptoEncryptUtils.cryptoJsAesEncryptRequestModel(jsonObject.toString()))
                        .enqueue(new Callback<EncryptResponseModel>() {
                            @Override
                            public void onFailure(Call<EncryptResponseModel> call, Throwable t) {
                                // Network failures and cancellations only log and hide the
                                // progress dialog. The user sees no toast and the list stays as it
                                // was.
                                Log.e(" onFailure Exception", " onFailure ");
                                if (call.isCanceled()) {
                                    Log.e(" onFailure Exception", " onResponse ");
                                }
                                hideProgress();
                            }

                            @Override
                            public void onResponse(Call<EncryptResponseModel> call, Response<EncryptResponseModel> response) {

                                try {
                                    // A non-2xx HTTP response skips all parsing and shows no
                                    // message; only the hideProgress call below runs.
                                    if (response.isSuccessful()) {

                                        // The response model is turned back into JSON text with
                                        // Gson because the decrypt helper takes a string.
                                        String encryptedData = new Gson().toJson(response.body());

                                        String decryptedData = CryptoDecryptUtils.cryptoJsAesDecrypt(encryptedData);
                                        Log.e("decryptedData", "" + decryptedData);

                                        // An empty decrypted string is treated as a failure and
                                        // gets the generic toast.
                                        if (decryptedData.length() > 0) {
                                            JSONObject rootObject = new JSONObject(decryptedData);
                                            // "status" and "Message" are required. getString
                                            // throws when either is absent, and that lands in the
                                            // catch below, which shows the failure toast.
                                            String status = rootObject.getString("status");
                                            String message = rootObject.getString("Message");
                                            // Any status other than the string "1" shows the
                                            // server's Message as a toast and leaves the list
                                            // untouched.
                                            if (status.equals("1")) {
                                                // Success case
                                                roadsResponseModelArrayList = new ArrayList<>();
                                                // getJSONArray throws when "complaints" is absent,
                                                // which sends control to the catch below.
                                                JSONArray jsonArray = rootObject.getJSONArray("complaints");
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    ReportedRoadsResponseModel reportedRoadsResponseModel = new ReportedRoadsResponseModel();
                                                    JSONObject jsonobjectreport = jsonArray.getJSONObject(i);

                                                    // Every field is read with getString, so one
                                                    // complaint missing any of these keys aborts the
                                                    // whole list through the catch. getString also turns
                                                    // numbers into text, so an id of 42 is stored as
                                                    // "42".
                                                    reportedRoadsResponseModel.setId(jsonobjectreport.getString("id"));
                                                    reportedRoadsResponseModel.setTimestamp(jsonobjectreport.getString("timestamp"));
                                                    reportedRoadsResponseModel.setFeedbackType(jsonobjectreport.getString("feedback_type"));
                                                    reportedRoadsResponseModel.setFeedback(jsonobjectreport.getString("feedback"));
                                                    reportedRoadsResponseModel.setStatus(jsonobjectreport.getString("status"));
                                                    reportedRoadsResponseModel.setReopen(jsonobjectreport.getString("reopen"));
                                                    reportedRoadsResponseModel.setComplaintPhoto(jsonobjectreport.getString("complaint_photo"));
                                                    reportedRoadsResponseModel.setRoadName(jsonobjectreport.getString("road_name"));
                                                    reportedRoadsResponseModel.setCompletedPhoto(jsonobjectreport.getString("completed_photo"));
                                                    reportedRoadsResponseModel.setDept(jsonobjectreport.getString("dept"));
                                                    reportedRoadsResponseModel.setEngineerName(jsonobjectreport.getString("engineer_name"));
                                                    reportedRoadsResponseModel.setStatusDate(jsonobjectreport.getString("status_date"));
                                                    reportedRoadsResponseModel.setStatusMessage(jsonobjectreport.getString("status_message"));
                                                    reportedRoadsResponseModel.setActionDetail(jsonobjectreport.getString("action_detail"));
                                                    reportedRoadsResponseModel.setComplaintCanReopen(jsonobjectreport.getString("complaint_can_reopen"));
                                                    reportedRoadsResponseModel.setComplaintResolutionTime(jsonobjectreport.getString("complaint_resolution_time"));

                                                    roadsResponseModelArrayList.add(reportedRoadsResponseModel);
                                                }

                                                // The adapter gets the same list object that the tap
                                                // handler reads, which keeps adapter positions and
                                                // list indexes in step.
                                                ReportedRoadsAdapter reportedRoadsAdapter = new ReportedRoadsAdapter(getApplicationContext(), roadsResponseModelArrayList);
                                                // A span count of 1 makes the grid a single vertical
                                                // column.
                                                GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                                                mRecyclerHarpathReportedList.setLayoutManager(mLayoutManager);
                                                mRecyclerHarpathReportedList.setItemAnimator(new DefaultItemAnimator());
                                                mRecyclerHarpathReportedList.setAdapter(reportedRoadsAdapter);
                                                // An empty "complaints" array keeps the empty-state view.
                                                boolean none = roadsResponseModelArrayList.isEmpty();
                                                lyNoRecordLy.setVisibility(none ? View.VISIBLE : View.GONE);
                                                mRecyclerHarpathReportedList.setVisibility(none ? View.GONE : View.VISIBLE);

                                                //clicking an item opens its details screen
                                                mRecyclerHarpathReportedList.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), mRecyclerHarpathReportedList, new RecyclerItemClickListener.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(View view, int position) {
                                                        Intent intent = new Intent(getApplicationContext(), HarpathSubmittedReportDetails.class);
                                                        // The model goes into the intent under
                                                        // IntentParam.HARPATH_DATA, the key the details
                                                        // screen reads back with getSerializableExtra.
                                                        intent.putExtra(IntentParam.HARPATH_DATA, roadsResponseModelArrayList.get(position));
                                                        startActivity(intent);
                                                    }

                                                    @Override
                                                    public void onLongItemClick(View view, int position) {
                                                        //Leave it blank
                                                    }
                                                }));

                                            } else {
                                                mShowToast(message);
                                            }
                                        } else {
                                            mShowToast("Api Failure ,Please check entered values !");
                                        }
                                    }

                                } catch (Exception ex) {
                                    // Any decryption or parsing error lands here and shows the
                                    // same generic toast as an empty reply.
                                    Log.e(" Response Exception", "  " + ex.getMessage());
                                    mShowToast("Api Failure ,Please check entered values !");
                                }
                                // Runs after both the normal path and the catch, so the progress
                                // dialog is dismissed after each onResponse.
                                hideProgress();
                            }
                        });

            } else {
                // Without a network the request is never made and no progress dialog is shown.
                mShowToast(getString(R.string.no_internet));
            }

        } catch (Exception ex) {
            // Covers exceptions thrown while the request is being built, for instance a
            // JSONException from put, before any callback exists.
            hideProgress();
            Log.e(" Initial Exception", "" + ex.getMessage());
        }

    }

    private void initView() {
        mSetBackToolbar("Reported Roads List");
        mRecyclerHarpathReportedList = findViewById(R.id.recyclerHarpathReportedList);
        lyNoRecordLy = findViewById(R.id.lyNoRecordLy);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_harpath_reported_list);
        initView();
        // The fetch starts after initView because the callback writes to the recycler and
        // empty-state views that initView assigns.
        getSubmittedReports();
    }
}
