/*
 * Shows the departments of one category, fetched from the main service, and opens a department's
 * services when it is tapped. onCreate reads MAIN_ID and SERVICE_NAME from the intent and builds
 * the screen in initView. It then calls getDepartments, which either fills the list or shows the
 * no-record text. The response callback and the click listener share mDepartments, so a tapped
 * position always indexes the list the adapter was built from. A "lang" preference of "H" picks
 * the Hindi strings and the Hindi department name.
 */
package com.gardabex.sahayak.v4.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.network.APIInterface;
import com.gardabex.sahayak.network.ApiClient;
import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.utils.RecyclerItemClickListener;
import com.gardabex.sahayak.v4.adapters.DepartmentAdapterV4;
import com.gardabex.sahayak.v4.model.CatWiseDeptModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the departments of the category given by MAIN_ID. Tapping one opens its services in
 * SubServiceViewActivityV4.
 */
public class DepartmentViewActivityV4 extends BaseActivityV4 {
    /**
     * Null when the intent lacks the extra; the request then sends "null", since "" + null gives
     * that text.
     */
    private String mainID;
    private RecyclerView mRecyclerDepartments;
    private TextView mNoRecord;
    /**
     * Replaced, not appended to, on each successful reply; it stays empty until then, so no row
     * can be tapped before data arrives.
     */
    private List<CatWiseDeptModel.DataEntity> mDepartments = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_view_v4);
        String serviceName = null;
        if (getIntent() != null) {
            mainID = getIntent().getStringExtra(IntentParam.MAIN_ID);
            serviceName = getIntent().getStringExtra(IntentParam.SERVICE_NAME);
        }
        initView(serviceName);
        // Runs after initView because the response callback writes to the views found there.
        getDepartments();
    }

    private void initView(String serviceName) {
        // Only the exact value "H" counts; a missing preference reads as "" and gives English.
        boolean hindi = preferences.getString("lang", "").equals("H");
        // A caller that passes no SERVICE_NAME gets the generic list title in the chosen language.
        if (serviceName == null) {
            serviceName = getString(hindi ? R.string.department_list_h : R.string.department_list);
        }
        mSetBackToolbar(serviceName);
        mRecyclerDepartments = findViewById(R.id.recyclerDepartmentsV4);
        mNoRecord = findViewById(R.id.tvNoRecordDeptV4);
        mNoRecord.setText(getString(hindi ? R.string.no_record_found_v4_h : R.string.no_record_found_v4));
        // A one-column grid behaves as a plain vertical list.
        mRecyclerDepartments.setLayoutManager(new GridLayoutManager(this, 1));
        mRecyclerDepartments.setItemAnimator(new DefaultItemAnimator());
        mRecyclerDepartments.addOnItemTouchListener(new RecyclerItemClickListener(this, mRecyclerDepartments, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The listener reports only known adapter positions, and those index the same list
                // the adapter shows.
                CatWiseDeptModel.DataEntity department = mDepartments.get(position);
                Intent intent = new Intent(DepartmentViewActivityV4.this, SubServiceViewActivityV4.class);
                intent.putExtra(IntentParam.MAIN_ID, mainID);
                // The id is turned into text whatever its type, so the next screen always receives
                // a String extra.
                intent.putExtra(IntentParam.DEPARTMENT_ID, "" + department.getId());
                // The language is read again at tap time, so the passed name matches the current
                // preference.
                if (preferences.getString("lang", "").equals("H")) {
                    intent.putExtra(IntentParam.DEPARTMENT_NAME, department.getHDepname());
                } else {
                    intent.putExtra(IntentParam.DEPARTMENT_NAME, department.getDepartment());
                }
                startActivity(intent);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
    }

    private void getDepartments() {
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                APIInterface apiInterface = ApiClient.getClientAuthentication().create(APIInterface.class);
                Call<CatWiseDeptModel> call = apiInterface.GetCategoryWiseDepartmentListV3("" + mainID, new HashMap<>());
                call.enqueue(new Callback<CatWiseDeptModel>() {
                    @Override
                    public void onResponse(@NonNull Call<CatWiseDeptModel> call, @NonNull Response<CatWiseDeptModel> response) {
                        try {
                            // Any of these failing leads to the no-record text; "output" matches
                            // ignoring case, so "Success" and "SUCCESS" also pass.
                            if (response.isSuccessful() && response.body() != null
                                    && "success".equalsIgnoreCase(response.body().getOutput())
                                    && response.body().getData() != null && !response.body().getData().isEmpty()) {
                                // Stored before the adapter is set so that clicks resolve against
                                // this exact list.
                                mDepartments = response.body().getData();
                                mRecyclerDepartments.setAdapter(new DepartmentAdapterV4(DepartmentViewActivityV4.this, mDepartments));
                                mRecyclerDepartments.setVisibility(View.VISIBLE);
                                mNoRecord.setVisibility(View.GONE);
                            } else {
                                mRecyclerDepartments.setVisibility(View.GONE);
                                mNoRecord.setVisibility(View.VISIBLE);
                            }
                            // Callbacks run on the main thread through ApiClient's callback
                            // executor, so touching views and the dialog here is allowed.
                            hideProgress();
                        } catch (Exception e) {
                            Log.e(" Exception", "" + e.getMessage());
                            hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<CatWiseDeptModel> call, @NonNull Throwable t) {
                        // On a failed call the visibility of the list and the no-record text is
                        // left as it was.
                        hideProgress();
                        mShowToast(getString(R.string.retry));
                    }
                });
            } catch (Exception e) {
                Log.e(" Exception", "" + e.getMessage());
                hideProgress();
            }
        } else {
            // No dialog was shown on this path, so none needs hiding.
            mShowToast(getString(R.string.no_internet));
        }
    }
}
