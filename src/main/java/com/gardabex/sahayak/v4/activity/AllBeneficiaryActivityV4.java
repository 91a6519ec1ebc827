/*
 * Shows the beneficiary service categories in a three-column grid loaded from the server and
 * routes each tap. onCreate takes the shared preferences, initViews binds the views and the search
 * and refresh handlers, then getServiceData starts an asynchronous request. When a successful,
 * non-empty reply arrives, the grid gets a new adapter and a new click listener that replaces the
 * old one. A tap opens the SARAL service list or a department view, or places a phone call,
 * depending on the category's id, text and redirect flag.
 */
package com.gardabex.sahayak.v4.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.gardabex.sahayak.R;
import com.gardabex.sahayak.network.APIInterface;
import com.gardabex.sahayak.network.ApiClient;
import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.utils.RecyclerItemClickListener;
import com.gardabex.sahayak.utils.SharedParams;
import com.gardabex.sahayak.v4.adapters.HomeServicesAdapterV4;
import com.gardabex.sahayak.v4.model.HomeScreenDataModelV3;
import com.gardabex.sahayak.v4.thirdparty.saral.SaralActiveServiceListV3;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllBeneficiaryActivityV4 extends BaseActivityV4 {

    private RecyclerView recyclerViewServices;
    private HomeServicesAdapterV4 homeServicesAdapter;
    private AppCompatEditText searchKeyword;
    // Click listener currently attached to the grid, replaced on every reload
    private RecyclerItemClickListener itemClickListener;

    private SharedPreferences preferences;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_service_grids);
        // The preferences must be set before initViews runs, because initViews reads the language
        // key from them.
        preferences = JanSahayak.getInstance().getPreferences();

        initViews();
        getServiceData();



    }


    private void initViews() {
        // An absent key yields the "" default, so equals is never called on null.
        if (preferences.getString(SharedParams.LANG,"").equals("H")){
            mSetBackToolbar(getString(R.string.beneficiary_services));
        } else {
            mSetBackToolbar(getString(R.string.beneficiary_services));
        }
        searchKeyword = findViewById(R.id.searchKeyword);
        recyclerViewServices = findViewById(R.id.recyclerviewDepartments);
        final SwipeRefreshLayout mSwipeRefreshLayout = findViewById(R.id.swipeRefresh);
        // The request is asynchronous, so the swipe indicator is cleared as soon as the request is
        // queued, not when the data arrives.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            getServiceData();
            mSwipeRefreshLayout.setRefreshing(false);



        });
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));

        findViewById(R.id.searchKeywordIconClick).setOnClickListener(view -> {
            if (isNetworkAvailable()) {
                // Only text longer than two characters is sent: "ab" shows the toast, "abc" opens
                // the search screen.
                if(!TextUtils.isEmpty(searchKeyword.getText().toString()) && searchKeyword.length()>2) {

                    Intent intent = new Intent(getApplicationContext(), ServiceSearchMainActivityV4.class);
                    intent.putExtra(IntentParam.VALUE, "" +searchKeyword.getText().toString());
                    startActivity(intent);
                }else{
                    mShowToast("Please enter value for search");
                }

            } else {
                mShowToast(getString(R.string.no_internet));
            }



        });


    }

    /**
     * Rebuilds the grid from the home-category endpoint. Nothing is requested when there is no
     * network. Both onResponse and onFailure call hideProgress, so the progress shown here is
     * cleared when the request ends, whatever the outcome.
     */
    private void getServiceData() {

        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                Call<HomeScreenDataModelV3> homeScreenDataModelCall = ApiClient.getClientAuthentication().create(APIInterface.class).getHomeCategoryV3();
                try {

                    homeScreenDataModelCall.enqueue(new Callback<HomeScreenDataModelV3>() {
                        @Override
                        public void onResponse(final Call<HomeScreenDataModelV3> call, final Response<HomeScreenDataModelV3> response) {
                            try {
                                // An error reply has a null body, which throws here. The catch
                                // below logs it and hides the progress. A reply that is not
                                // "success" (compared without case) or has an empty list leaves
                                // the previous grid and listener as they were.
                                if (response.body().getOutput().equalsIgnoreCase("success")) {
                                    if (!response.body().getData().getOcategory().isEmpty()) {
                                        final List<HomeScreenDataModelV3.OCategoryEntity> oServiceBean = response.body().getData().getOcategory();
                                        // A new adapter and layout manager are built on each
                                        // successful load, replacing those from the previous load.
                                        homeServicesAdapter = new HomeServicesAdapterV4(getApplicationContext(), oServiceBean);
                                        // Three spans per row, so seven categories fill rows of 3,
                                        // 3 and 1.
                                        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
                                        recyclerViewServices.setItemAnimator(new DefaultItemAnimator());
                                        recyclerViewServices.setLayoutManager(layoutManager);
                                        recyclerViewServices.setAdapter(homeServicesAdapter);
                                        // The previous listener must be removed first. Otherwise
                                        // each reload would add another listener, and one tap
                                        // would start one activity for every load.
                                        if (itemClickListener != null) {
                                            recyclerViewServices.removeOnItemTouchListener(itemClickListener);
                                        }
                                                // The listener captures this load's oServiceBean, so
                                                // the tapped position indexes the same list the
                                                // adapter shows.
                                                itemClickListener = new RecyclerItemClickListener(getApplicationContext(), recyclerViewServices, new RecyclerItemClickListener.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(View view, final int position) {
                                                        // The SARAL check comes before the redirect flag, so
                                                        // a category with id "9", or a name containing that
                                                        // text, always opens the SARAL list and never dials.
                                                        if (oServiceBean.get(position).getId().equals("9") || oServiceBean.get(position).getCategory().contains("Antyodaya SARAL")) {
                                                            Intent intent = new Intent(getApplicationContext(), SaralActiveServiceListV3.class);
                                                            intent.putExtra(IntentParam.MAIN_ID, "" + oServiceBean.get(position).getId());
                                                            intent.putExtra(IntentParam.STATUS, "All");
                                                            startActivity(intent);
                                                        } else {
                                                            // Only redirect "0" opens the department view. Any
                                                            // other value leads to a phone call.
                                                            if (oServiceBean.get(position).getRedirect().equals("0")) {
                                                                Intent intent = new Intent(getApplicationContext(), DepartmentViewActivityV4.class);
                                                                intent.putExtra(IntentParam.MAIN_ID, "" + oServiceBean.get(position).getId());
                                                                intent.putExtra(IntentParam.SERVICE_NAME, "" + oServiceBean.get(position).getCategory());
                                                                startActivity(intent);
                                                            } else {

                                                                // Dexter requests CALL_PHONE at runtime. The call is
                                                                // placed only in onPermissionGranted.
                                                                Dexter.withContext(getApplicationContext())
                                                                        .withPermission(Manifest.permission.CALL_PHONE)
                                                                        .withListener(new PermissionListener() {
                                                                            @Override
                                                                            public void onPermissionGranted(PermissionGrantedResponse response) {

                                                                                // ACTION_CALL needs CALL_PHONE to be granted, or
                                                                                // startActivity throws a SecurityException, so the
                                                                                // grant is checked again directly before the call.
                                                                                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) !=
                                                                                        PackageManager.PERMISSION_GRANTED) {
                                                                                    return;
                                                                                }
                                                                                // the phone number is the second word of the category text
                                                                                Intent in = new Intent(Intent.ACTION_CALL);
                                                                                // Example: the category "Helpline 1234" dials
                                                                                // tel:1234. A text without a space, such as
                                                                                // "1091", is dialled whole.
                                                                                String[] words = oServiceBean.get(position).getCategory().split(" ");
                                                                                // Words after the second are ignored: "Helpline 1234
                                                                                // toll free" dials 1234. An empty category splits
                                                                                // into one empty word and gives "tel:".
                                                                                in.setData(Uri.parse("tel:" + words[Math.min(1, words.length - 1)]));
                                                                                startActivity(in);
                                                                            }

                                                                            @Override
                                                                            public void onPermissionDenied(PermissionDeniedResponse response) {

                                                                            }

                                                                            @Override
                                                                            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                                                                // Continuing without a rationale lets the system
                                                                                // permission dialog appear again.
                                                                                token.continuePermissionRequest();
                                                                            }

                                                                        }).check();


                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onLongItemClick(View view, int position) {

                                                    }
                                                });
                                        // Added only after the old listener has been removed, so
                                        // the grid has exactly one listener at a time.
                                        recyclerViewServices.addOnItemTouchListener(itemClickListener);

                                    }
                                }
                                // Runs whether or not the grid was rebuilt, so an empty or
                                // non-success reply still clears the progress.
                                hideProgress();
                            } catch (Exception e) {
                                Log.e(" Exception", "" + e.getMessage());
                                hideProgress();
                            }
                        }

                        @Override
                        public void onFailure(Call<HomeScreenDataModelV3> call, Throwable t) {
                            // Network or parsing failures only log the message and hide the
                            // progress; the current grid stays.
                            Log.e(" Exception", "" + t.getMessage());
                            hideProgress();
                        }
                    });
                } catch (Exception e) {
                    hideProgress();
                }
            } catch (Exception e) {
                Log.e(" Exception", "" + e.getMessage());
            }

        } else {
            // With no network, no request is made and no progress is shown; only the toast
            // appears.
            mShowToast(getString(R.string.no_internet));
        }

    }
}
