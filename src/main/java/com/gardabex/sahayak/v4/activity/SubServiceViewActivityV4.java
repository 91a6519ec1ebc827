/*
 * Lists the services of one category for a department, fetched from the server with an optional
 * search filter, and routes a tapped service to a farmer screen, a web view or an authentication
 * step. onCreate reads the main id, department id and name from the intent, sets up the views and
 * fetches the unfiltered list. Typing past two characters and the search icon refetch with the box
 * text, while pull-to-refresh refetches with an empty key. Each successful non-empty reply
 * replaces the adapter and the single item click listener, and clicks read the role and language
 * from preferences.
 */
package com.gardabex.sahayak.v4.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.network.APIInterface;
import com.gardabex.sahayak.network.ApiClient;
import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.utils.RecyclerItemClickListener;
import com.gardabex.sahayak.v4.adapters.ServiceListAdapterV4;
import com.gardabex.sahayak.v4.model.CategoryWiseServicesModel;
import com.gardabex.sahayak.v4.profile.PopupFamilyCheckActivity;
import com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.FamilyFarmerMainActivity;
import com.gardabex.sahayak.v4.thirdparty.farmer.mfmb.MFMBSearchActivity;
import com.gardabex.sahayak.v4.webview.WebViewActivityV4;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubServiceViewActivityV4 extends BaseActivityV4 {

    /**
     * Intent extras, null when absent; mainID goes to the request call and DeptId into its body
     * map on every fetch, and departmentName titles the toolbar.
     */
    private String mainID, DeptId, departmentName;
    private RecyclerView recyclerviewDepartmentV3;
    private ServiceListAdapterV4 serviceListAdapter;
    // Click listener currently attached to the list, replaced on every search
    private RecyclerItemClickListener itemClickListener;
      /**
       * Its own preferences field, assigned in onCreate before any list or click handler exists.
       */
      private SharedPreferences preferences;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            mainID = getIntent().getStringExtra(IntentParam.MAIN_ID);
            DeptId = getIntent().getStringExtra(IntentParam.DEPARTMENT_ID);
            departmentName = getIntent().getStringExtra(IntentParam.DEPARTMENT_NAME);
        }
        setContentView(R.layout.v3_data_list);
          // Set before initView and the first fetch, so every click handler sees it assigned.
          preferences = JanSahayak.getInstance().getPreferences();
        initView();
        // An empty key asks for the whole list without a filter.
        getDepartmentsData("");

    }

    private void initView() {

        mSetBackToolbar(departmentName);

        recyclerviewDepartmentV3 = findViewById(R.id.recyclerviewCommonV3);
        final SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeRefreshDept);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Refresh always sends an empty key, so after filtering by "tax" a pull shows the full
            // list again while the box still reads "tax".
            getDepartmentsData("");
            swipeRefreshLayout.setRefreshing(false);
        });
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));
        EditText inputSearch = findViewById(R.id.searchKeywordCom);
        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fetches on every edit from three characters up; shortening the text below three
                // sends nothing, so the list keeps the last filtered result.
                if (s.length() > 2) {
                    getDepartmentsData(inputSearch.getText().toString());
                }

            }
        });
        findViewById(R.id.lySearchIcon).setOnClickListener(v -> {
            // An empty box gets a toast instead of a request.
            if (!TextUtils.isEmpty(inputSearch.getText().toString())) {
                getDepartmentsData(inputSearch.getText().toString());
            } else {
                mShowToast("Please enter something to search");
            }
        });
    }

    /**
     * Fetches services for key and rebinds the list, showing the loader before the request and
     * hiding it on failure, after any parsed reply and after each layout pass.
     */
    private void getDepartmentsData(String key) {
        if (isNetworkAvailable()) {
            try {
                mShowNewLoader();
                APIInterface mAPIService = ApiClient.getClientAuthentication().create(APIInterface.class);
                // Body fields: DeptId from the intent and sSearch holding the filter text, empty
                // for the full list.
                HashMap<String, String> data = new HashMap<>();
                data.put("DeptId", DeptId);
                data.put("sSearch", key);
                Call<CategoryWiseServicesModel> call = mAPIService.GetCategoryWiseServices(mainID, data);
                try {
                    call.enqueue(new Callback<CategoryWiseServicesModel>() {
                        @Override
                        public void onFailure(Call<CategoryWiseServicesModel> call, Throwable t) {
                            // Failure is logged and the list keeps its previous contents.
                            Log.e(" Exception", "" + t.getMessage());
                            hideNewLoader();
                        }

                        @Override
                        public void onResponse(Call<CategoryWiseServicesModel> call, Response<CategoryWiseServicesModel> response) {

                            try {
                                // A null body or output throws into the catch below; output other
                                // than "success", ignoring case, leaves the list as it was.
                                if (response.body().getOutput().equalsIgnoreCase("success")) {
                                    // An empty reply, such as a search with no matches, also
                                    // leaves the earlier list and click listener in place.
                                    if (!response.body().getData().isEmpty()) {
                                        List<CategoryWiseServicesModel.DataEntity> dataEntities = response.body().getData();
                                        serviceListAdapter = new ServiceListAdapterV4(SubServiceViewActivityV4.this, dataEntities);
                                        recyclerviewDepartmentV3.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                                        recyclerviewDepartmentV3.setItemAnimator(new DefaultItemAnimator());
                                        recyclerviewDepartmentV3.setAdapter(serviceListAdapter);
                                        // Hides the loader after each completed layout pass of the
                                        // list.
                                        recyclerviewDepartmentV3.setLayoutManager(new LinearLayoutManager(SubServiceViewActivityV4.this, LinearLayoutManager.VERTICAL, false) {
                                            @Override
                                            public void onLayoutCompleted(RecyclerView.State state) {
                                                super.onLayoutCompleted(state);
                                                hideNewLoader();
                                            }
                                        });
                                        // Removing the old listener first keeps one handler per
                                        // tap; otherwise every fetch would add another and a
                                        // single tap would start several screens.
                                        if (itemClickListener != null) {
                                            recyclerviewDepartmentV3.removeOnItemTouchListener(itemClickListener);
                                        }
                                                itemClickListener = new RecyclerItemClickListener(SubServiceViewActivityV4.this, recyclerviewDepartmentV3, new RecyclerItemClickListener.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(View view, int position) {
                                                        // getIssaralService "N" takes the web and farmer
                                                        // routes; any other value is treated as a Saral
                                                        // service that needs authentication.
                                                        if (dataEntities.get(position).getIssaralService().equals("N")) {
                                                            // Matching is by substring of the English name and
                                                            // "eKharid" is tested first, so a name holding both
                                                            // phrases opens FamilyFarmerMainActivity; both
                                                            // farmer screens require role "P".
                                                            if (response.body().getData().get(position).getESername().contains("eKharid")) {
                                                                if (preferences.getString("USER_ROLE", "").equals("P")) {
                                                                    startActivity(new Intent(getApplicationContext(), FamilyFarmerMainActivity.class));
                                                                  
                                                                } else {
                                                                    callPPPActivityForGuest();

                                                                }
                                                            } else if (response.body().getData().get(position).getESername().contains("Meri Fasal")) {
                                                                if (preferences.getString("USER_ROLE", "").equals("P")) {
                                                                    startActivity(new Intent(getApplicationContext(), MFMBSearchActivity.class));
                                                                   
                                                                } else {
                                                                    callPPPActivityForGuest();

                                                                }
                                                            } else {
                                                                Intent webViewIntent = new Intent(getApplicationContext(), WebViewActivityV4.class);
                                                                // Language "H" picks getHSername for the title;
                                                                // every other value, including none, uses
                                                                // getESername.
                                                                if (preferences.getString("lang", "").equals("H")) {
                                                                    webViewIntent.putExtra("sName", "" + response.body().getData().get(position).getHSername());
                                                                } else {
                                                                    webViewIntent.putExtra("sName", "" + response.body().getData().get(position).getESername());
                                                                }
                                                                // These extras use literal keys rather than the
                                                                // IntentParam constants, and add "feedback" set to
                                                                // "1".
                                                                webViewIntent.putExtra("mUrl", "" + response.body().getData().get(position).getWeburl());
                                                                webViewIntent.putExtra("feedback", "1");
                                                                webViewIntent.putExtra("serviceID", "" + response.body().getData().get(position).getId());
                                                                startActivity(webViewIntent);
                                                            }
                                                        } else {
                                                            if (preferences.getString("USER_ROLE", "").equals("P")) {
                                                                // Saral services pass the trimmed header parameters
                                                                // and the Saral service id with flag "L" to
                                                                // saralAuth, only for role "P".
                                                                saralAuth(dataEntities.get(position).getHeaderparameter1().trim(), dataEntities.get(position).getHeaderparameter2().trim(), dataEntities.get(position).getSaralserviceid(), "L");
                                                            } else {
                                                                callPPPActivityForGuest();
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onLongItemClick(View view, int position) {

                                                    }
                                                });
                                        recyclerviewDepartmentV3.addOnItemTouchListener(itemClickListener);
                                    }

                                }
                                // Reached for every parsed reply, whatever its output or size.
                                hideNewLoader();

                            } catch (Exception e) {
                                Log.e(" Exception", "" + e.getMessage());
                                hideNewLoader();
                            }
                        }

                    });
                } catch (Exception e) {

                    // Catches anything thrown while enqueuing the call.
                    hideNewLoader();
                }
            } catch (Exception e) {
                // Exceptions from building the client or the call are only logged.
                Log.e(" Exception", "" + e.getMessage());
            }
        } else {
            mShowToast(getString(R.string.no_internet));
        }
    }
    
    /**
     * Opens PopupFamilyCheckActivity for users without role "P".
     */
    private void callPPPActivityForGuest() {
       
          Intent intent = new Intent(SubServiceViewActivityV4.this, PopupFamilyCheckActivity.class);
                    
            startActivity(intent);
     
    }

}
