/*
 * Loads service categories from a remote call into a three-column grid and routes each tap by
 * category, and opens a search screen from the search box. onCreateView inflates the layout,
 * initViews wires the header, pull-to-refresh and search icon, and getServiceData fetches and
 * binds the categories. A tap opens the active-service list for the category whose id is "9" or
 * whose name matches, a department screen when redirect is "0", or otherwise places a phone call
 * once CALL_PHONE is granted. The grid's touch listener is held in a field and swapped on each
 * reload, so only one handler is attached.
 */
package com.gardabex.sahayak.v4.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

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
import com.gardabex.sahayak.utils.RecyclerItemClickListener;
import com.gardabex.sahayak.v4.activity.DepartmentViewActivityV4;
import com.gardabex.sahayak.v4.activity.ServiceSearchMainActivityV4;
import com.gardabex.sahayak.v4.adapters.HomeServicesAdapterV4;
import com.gardabex.sahayak.v4.model.HomeScreenDataModelV3;
import com.gardabex.sahayak.v4.thirdparty.saral.SaralActiveServiceListV3;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class V4ServicesFragment extends BaseFragmentV4 {
    private RecyclerView recyclerviewServicesV3;
    private HomeServicesAdapterV4 homeServicesAdapter;
    /**
     * Kept so that a reload started by pull-to-refresh can show the loader on the same view.
     */
    private View mainView;
    private AppCompatEditText mSearchKeywrdApp;
    // Click listener currently attached to the grid, replaced on every reload
    private RecyclerItemClickListener itemClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_all_servies_v3, container, false);
        // Keeps the soft keyboard closed on entry, so the search field does not open it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initViews(mainView);

        // The fetch runs after initViews, because the response binds to recyclerviewServicesV3,
        // which initViews looks up.
        getServiceData();
        return mainView;
    }

    /**
     * Fetches the category list. The grid changes only when output is "success" and the category
     * list is non-empty; otherwise it keeps its earlier contents. Every path after enqueue hides
     * the loader.
     */
    private void getServiceData() {
        if (isNetworkAvailable()) {
            try {

                mShowNewLoader(mainView);
                final APIInterface apiInterface = ApiClient.getClientAuthentication().create(APIInterface.class);
                final Call<HomeScreenDataModelV3> homeCategoryCall = apiInterface.getHomeCategoryV3();
                try {
                    homeCategoryCall.enqueue(new Callback<HomeScreenDataModelV3>() {
                        @Override
                        public void onFailure(Call<HomeScreenDataModelV3> call, Throwable t) {
                            Log.e(" Exception", "" + t.getMessage());
                            hideNewLoader();
                        }

                        @Override
                        public void onResponse(Call<HomeScreenDataModelV3> call,
                                               Response<HomeScreenDataModelV3> response) {
                            try {

                                // A null body, data or output throws here and ends in the catch,
                                // which logs the error and hides the loader.
                                if (response.body().getOutput().equalsIgnoreCase("success")) {
                                    if (!response.body().getData().getOcategory().isEmpty()) {

                                        // Held final because the click handler captures it. Grid
                                        // positions index this list, the same one the adapter
                                        // shows.
                                        final List<HomeScreenDataModelV3.OCategoryEntity> oServiceBean = response.body().getData().getOcategory();


                                        homeServicesAdapter = new HomeServicesAdapterV4(getActivity(), oServiceBean);
                                        // Three columns per row.
                                        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                                        recyclerviewServicesV3.setItemAnimator(new DefaultItemAnimator());
                                        recyclerviewServicesV3.setLayoutManager(gridLayoutManager);
                                        recyclerviewServicesV3.setAdapter(homeServicesAdapter);
                                        if (itemClickListener != null) {
                                            recyclerviewServicesV3.removeOnItemTouchListener(itemClickListener);
                                        }
                                        itemClickListener = new RecyclerItemClickListener(
                                                getActivity(),
                                                recyclerviewServicesV3,
                                                new RecyclerItemClickListener.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(View view, int position) {

                                                        // Either test is enough. The id is compared as the
                                                        // string "9", and the name test is a case-sensitive
                                                        // substring. The list screen opens with status
                                                        // "All".
                                                        if (oServiceBean.get(position).getId().equals("9") || oServiceBean.get(position).getCategory().contains("Antyodaya SARAL")) {
                                                            Intent saralIntent = new Intent(getActivity(), SaralActiveServiceListV3.class);
                                                            saralIntent.putExtra(IntentParam.MAIN_ID, "" + oServiceBean.get(position).getId());
                                                            saralIntent.putExtra(IntentParam.STATUS, "All");
                                                            startActivity(saralIntent);
                                                        } else {
                                                            // A redirect of exactly "0" opens the department
                                                            // screen with the id and name. Any other value
                                                            // treats the category as a number to dial.
                                                            if (oServiceBean.get(position).getRedirect().equals("0")) {
                                                                Intent intent = new Intent(getActivity(), DepartmentViewActivityV4.class);
                                                                intent.putExtra(IntentParam.MAIN_ID, "" + oServiceBean.get(position).getId());
                                                                intent.putExtra(IntentParam.SERVICE_NAME, "" + oServiceBean.get(position).getCategory());
                                                                startActivity(intent);
                                                            } else {
                                                                // Category text carries the number to dial after the first space
                                                                Dexter.withContext(getActivity())
                                                                        .withPermission(Manifest.permission.CALL_PHONE)
                                                                        .withListener(new PermissionListener() {
                                                                            @Override
                                                                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                                                                // The grant is checked again before ACTION_CALL,
                                                                                // because starting that intent without CALL_PHONE
                                                                                // throws a SecurityException.
                                                                                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                                                    return;
                                                                                }
                                                                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                                                                // Only the second space-separated token is dialled.
                                                                                // For example, "Helpline 181" dials 181, and any
                                                                                // later words are dropped. A name without a space,
                                                                                // such as "1091", is dialled whole.
                                                                                String[] words = oServiceBean.get(position).getCategory().split(" ");
                                                                                callIntent.setData(Uri.parse("tel:" + words[Math.min(1, words.length - 1)]));
                                                                                startActivity(callIntent);
                                                                            }

                                                                            @Override
                                                                            public void onPermissionDenied(PermissionDeniedResponse response) {
                                                                            }

                                                                            // After an earlier denial the system dialog is shown
                                                                            // again.
                                                                            @Override
                                                                            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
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
                                        recyclerviewServicesV3.addOnItemTouchListener(itemClickListener);

                                    }
                                }
                                // Reached after both a bound result and a non-success or empty
                                // result, so the loader never stays up on a normal response.
                                hideNewLoader();

                            } catch (Exception e) {
                                Log.e(" Exception", "" + e.getMessage());
                                hideNewLoader();
                            }
                        }
                    });
                } catch (Exception e) {

                    // enqueue itself threw; the loader is hidden because no callback will run.
                    hideNewLoader();
                }

            } catch (Exception e) {
                Log.e(" Exception", "" + e.getMessage());
            }
        } else {
            mShowToast(getString(R.string.no_internet));
        }
    }

    private void initViews(View mainView) {
        setFragHeaderData(mainView, "Services", "Lets Explore the Services");
        mSearchKeywrdApp = mainView.findViewById(R.id.searchKeywrdApp);

        recyclerviewServicesV3 = mainView.findViewById(R.id.recyclerviewServicesV3);
        final SwipeRefreshLayout swipeRefreshLayout = mainView.findViewById(R.id.swipeRefresh);
        // Refresh refetches the categories and stops the spinner at once, because the loader shown
        // by getServiceData tracks the actual progress.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            getServiceData();
            swipeRefreshLayout.setRefreshing(false);
        });
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));
        mainView.findViewById(R.id.lySearchIcon).setOnClickListener(view -> {
            if (isNetworkAvailable()) {
                // At least three characters are needed; for example, "ab" gets the toast and "abc"
                // opens the search screen.
                if (!TextUtils.isEmpty(mSearchKeywrdApp.getText().toString()) && mSearchKeywrdApp.length() > 2) {

                    Intent mIntent = new Intent(getContext(), ServiceSearchMainActivityV4.class);
                    // The search screen receives the raw text as VALUE and runs the search itself.
                    mIntent.putExtra(IntentParam.VALUE, "" + mSearchKeywrdApp.getText().toString());
                    startActivity(mIntent);

                } else {
                    mShowToast("Please enter value for search");
                }

            } else {
                mShowToast(getString(R.string.no_internet));
            }

        });


    }


}
