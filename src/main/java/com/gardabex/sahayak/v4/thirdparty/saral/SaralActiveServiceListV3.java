/*
 * Shows a searchable list of services fetched from the server, either the full list or a list
 * narrowed by filter values passed in the launching intent. initViews picks the mode from the
 * STATUS extra and wires the search box, search icon, swipe refresh and item taps. Each of these
 * calls getServiceList or getServiceListFromFilters for the chosen mode. Both loaders queue a
 * Retrofit call behind a loader. On success they give the RecyclerView a new adapter over a copy
 * of the response list, while listData keeps the response list itself for tap lookups. Empty
 * results swap in an empty adapter through noDataValidate.
 */
package com.gardabex.sahayak.v4.thirdparty.saral;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.network.APIInterface;
import com.gardabex.sahayak.network.ApiClient;
import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.utils.RecyclerItemClickListener;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;
import com.gardabex.sahayak.v4.adapters.SaralServiceListAdapterV4;
import com.gardabex.sahayak.v4.model.FilteredVM;
import com.gardabex.sahayak.v4.model.SaralServicesListModelV3;
import com.gardabex.sahayak.v4.profile.PopupFamilyCheckActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaralActiveServiceListV3 extends BaseActivityV4 {

    private RecyclerView recyclerviewServices;
    private SharedPreferences preferences;
    /**
     * Mode taken from the STATUS extra: "All", in any case, selects the unfiltered list and any
     * other value selects the filtered one. Several places call equalsIgnoreCase on it, so the
     * launching intent must carry STATUS.
     */
    private String mStatus;
    /**
     * Rows currently shown, in the same order as the adapter's copy, so the tap handler can index
     * it by adapter position. Each successful response replaces it; noDataValidate leaves it as it
     * was.
     */
    private List<SaralServicesListModelV3.DataEntity> listData;
    private String mSaralServiceID;
    /**
     * Filter values sent with every filtered request. It is read from the "filteredValues" extra
     * only in filtered mode, so it stays null in "All" mode.
     */
    FilteredVM modelFiltered;

    /**
     * Opens PopupFamilyCheckActivity instead of a service; the tap handler in initViews calls it
     * for any user whose role is not "P".
     */
    private void callPPPActivityForGuest() {
        Intent ppp = new Intent(SaralActiveServiceListV3.this, PopupFamilyCheckActivity.class);
        startActivity(ppp);

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v3_data_list);
        // preferences must be set before initViews, which reads the language from it and, on taps,
        // the user role.
        preferences = JanSahayak.getInstance().getPreferences();
        initViews();
    }

    /**
     * Fetches the services matching keyword, with an empty keyword for the whole list, and shows
     * them in a vertical list. Without a network only a toast is shown and nothing is fetched.
     */
    private void getServiceList(String keyword, boolean isSearch) {
        if (isNetworkAvailable()) {
            try {
                mShowNewLoader();
                Call<SaralServicesListModelV3> serviceListCall = ApiClient.getClientAuthentication().create(APIInterface.class).getAllSaralServicesV3(keyword);
                try {
                    serviceListCall.enqueue(new Callback<SaralServicesListModelV3>() {
                        @Override
                        public void onResponse(@NonNull Call<SaralServicesListModelV3> call, @NonNull Response<SaralServicesListModelV3> response) {
                            try {
                                // A null body throws a NullPointerException here, and the catch
                                // below turns that into hiding the loader.
                                if (response.body().getOutput().equalsIgnoreCase("success")) {
                                    if (response.body().getData().size() > 0) {
                                        // A list whose first entry is null is treated like an
                                        // empty one.
                                        if (response.body().getData().get(0) != null) {
                                            // Empties the previous list before the field is
                                            // pointed at the new response list. The adapter gets
                                            // its own copy, allServices, in the same order, so
                                            // positions still match listData.
                                            listData.clear();
                                            listData = response.body().getData();
                                            ArrayList<SaralServicesListModelV3.DataEntity> allServices = new ArrayList<>(response.body().getData());

                                            final SaralServiceListAdapterV4 mAdapter = new SaralServiceListAdapterV4(getApplicationContext(), allServices);
                                            // The loader is hidden only once the RecyclerView
                                            // finishes laying out the new rows, so it stays up
                                            // until the list is drawn.
                                            recyclerviewServices.setLayoutManager(new LinearLayoutManager(SaralActiveServiceListV3.this, LinearLayoutManager.VERTICAL, false) {
                                                @Override
                                                public void onLayoutCompleted(RecyclerView.State state) {
                                                    super.onLayoutCompleted(state);
                                                    hideNewLoader();
                                                }
                                            });
                                            recyclerviewServices.setItemAnimator(new DefaultItemAnimator());
                                            recyclerviewServices.setAdapter(mAdapter);

                                        } else {
                                            noDataValidate();
                                        }
                                    } else {
                                        noDataValidate();
                                    }

                                } else {
                                    // Any output other than "success", compared ignoring case,
                                    // keeps the current list and only hides the loader.
                                    hideNewLoader();
                                }
                            } catch (Exception exp) {
                                hideNewLoader();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<SaralServicesListModelV3> call, @NonNull Throwable t) {
                            hideNewLoader();
                        }
                    });
                } catch (Exception expNew) {
                    hideNewLoader();
                }

            } catch (Exception exp) {
                Log.e(" Exception", "" + exp.getMessage());
            }
        } else {
            mShowToast(getString(R.string.no_internet));
        }
    }

    /**
     * Same flow as getServiceList, but sends modelFiltered along with the keyword, so
     * modelFiltered must already have been read from the intent. It differs in two ways: it uses a
     * one-column grid instead of the linear manager, and it hides the loader as soon as the
     * adapter is set rather than after layout.
     */
    private void getServiceListFromFilters(String keyword) {
        if (isNetworkAvailable()) {
            try {
                mShowNewLoader();
                Call<SaralServicesListModelV3> filteredServicesCall = ApiClient.getClientAuthentication().create(APIInterface.class).getSaralServicesAfterFilterV3(keyword, modelFiltered);
                try {
                    filteredServicesCall.enqueue(new Callback<SaralServicesListModelV3>() {
                        @Override
                        public void onResponse(@NonNull Call<SaralServicesListModelV3> call, @NonNull Response<SaralServicesListModelV3> response) {
                            try {
                                if (response.body().getOutput().equalsIgnoreCase("success")) {
                                    if (response.body().getData().size() > 0) {
                                        // When the first entry is null nothing is replaced, and
                                        // only the hideNewLoader call after this block runs.
                                        if (response.body().getData().get(0) != null) {
                                            listData.clear();
                                            listData = response.body().getData();
                                            ArrayList<SaralServicesListModelV3.DataEntity> allServices = new ArrayList<>(response.body().getData());
                                            final SaralServiceListAdapterV4 mAdapter = new SaralServiceListAdapterV4(getApplicationContext(), allServices);
                                            // A span count of 1 lays out one item per row, which
                                            // looks the same as a vertical list.
                                            GridLayoutManager layoutManager = new GridLayoutManager(SaralActiveServiceListV3.this.getApplicationContext(), 1);
                                            recyclerviewServices.setLayoutManager(layoutManager);
                                            recyclerviewServices.setItemAnimator(new DefaultItemAnimator());
                                            recyclerviewServices.setAdapter(mAdapter);
                                        }
                                    } else {
                                        noDataValidate();
                                    }
                                }
                                // Runs for both success and non-success output. On empty data
                                // noDataValidate has already hidden the loader, so it is hidden a
                                // second time here.
                                hideNewLoader();
                            } catch (Exception exp) {
                                hideNewLoader();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<SaralServicesListModelV3> call, @NonNull Throwable t) {
                            hideNewLoader();
                        }
                    });

                } catch (Exception expNew) {
                    hideNewLoader();
                }

            } catch (Exception exp) {
                Log.e(" Exception", "" + exp.getMessage());

            }
        } else {
            mShowToast(getString(R.string.no_internet));
        }
    }

    /**
     * Must run after setContentView and after preferences is set. It starts the first load for the
     * chosen mode, then wires search, taps and refresh, and each of these repeats the same mode
     * check.
     */
    private void initViews() {
        if (getIntent() != null) {
            mStatus = getIntent().getStringExtra(IntentParam.STATUS);
        }

        // Only the value "H" selects the saral_services_h title; any other or missing value uses
        // saral_services.
        if (preferences.getString("lang", "").equals("H")) {
            mSetBackToolbar(getString(R.string.saral_services_h));
        } else {
            mSetBackToolbar(getString(R.string.saral_services));
        }
        recyclerviewServices = findViewById(R.id.recyclerviewCommonV3);
        listData = new ArrayList<>();
        if (mStatus.equalsIgnoreCase("All")) {
            getServiceList("", false);
        } else {
            // Must be read before getServiceListFromFilters runs, because that method sends it
            // with the request.
            modelFiltered = (FilteredVM) getIntent().getSerializableExtra("filteredValues");
            getServiceListFromFilters("");
        }


        final EditText edittext = findViewById(R.id.searchKeywordCom);

        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Searches on each edit once the text is longer than two characters. Typing "abcd"
                // therefore sends one request for "abc" and another for "abcd". Shortening the
                // text to two or fewer characters sends nothing and keeps the last results.
                if (editable.length() > 2) {
                    if (mStatus.equalsIgnoreCase("All")) {
                        getServiceList(edittext.getText().toString(), true);
                    } else {
                        getServiceListFromFilters(edittext.getText().toString());
                    }
                }
            }
        });

        // Unlike the text watcher, the icon searches with any non-empty text, including one or two
        // characters, and it checks the network before calling the loaders.
        findViewById(R.id.lySearchIcon).setOnClickListener(view -> {
            if (isNetworkAvailable()) {
                if (!TextUtils.isEmpty(edittext.getText().toString())) {
                    if (mStatus.equalsIgnoreCase("All")) {
                        getServiceList(edittext.getText().toString(), true);
                    } else {
                        getServiceListFromFilters(edittext.getText().toString());
                    }
                } else {
                    mShowToast("Enter some value to search !");
                }
            } else {
                mShowToast(getString(R.string.no_internet));
            }
        });

        recyclerviewServices.addOnItemTouchListener(new RecyclerItemClickListener(SaralActiveServiceListV3.this.getApplicationContext(), recyclerviewServices, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // Only the "P" role opens the service; any other or missing role goes to the
                    // family check popup.
                    if (preferences.getString("USER_ROLE", "").equals("P")) {
                        // The service id is kept in the field before saralAuth is called. The
                        // client id and header parameter are trimmed first, so a null in either
                        // throws inside the try and is only logged.
                        mSaralServiceID = listData.get(position).getServiceid();
                        Log.e(" Service ID" + mSaralServiceID + " Client ID ", listData.get(position).getClientId());
                        saralAuth(listData.get(position).getClientId().trim(), listData.get(position).getHeaderParameter().trim(), listData.get(position).getServiceid(), "L");
                    } else {
                        callPPPActivityForGuest();
                    }
                } catch (Exception e) {
                    Log.e(" Exception ", "" + e.getMessage());
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));


        final SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeRefreshDept);
        // Reloads with an empty keyword, dropping any search text from the results.
        // setRefreshing(false) runs right after the request is queued, not when it completes, so
        // the swipe spinner disappears while the loader takes over.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (mStatus.equalsIgnoreCase("All")) {
                getServiceList("", false);
            } else {
                getServiceListFromFilters("");
            }
            swipeRefreshLayout.setRefreshing(false);
        });

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));
    }


    /**
     * Shows an empty list by giving the RecyclerView a new adapter over an empty list, then hides
     * the loader.
     */
    private void noDataValidate() {
        ArrayList<SaralServicesListModelV3.DataEntity> emptyData = new ArrayList<>();
        RecyclerView.Adapter mAdapter = new SaralServiceListAdapterV4(getApplicationContext(), emptyData);
        recyclerviewServices.setItemAnimator(new DefaultItemAnimator());
        recyclerviewServices.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        hideNewLoader();
    }


}
