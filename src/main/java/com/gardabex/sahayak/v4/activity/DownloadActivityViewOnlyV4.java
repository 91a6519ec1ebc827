/*
 * Fetches a list of downloadable entries from the authenticated API, shows them in a one-column
 * list, and opens an entry's URL in an external viewer when it is tapped. onCreate sets the
 * toolbar title from the language preference, installs a swipe-to-refresh that re-runs the same
 * fetch, and then starts the first fetch. Each successful reload builds a new adapter and swaps
 * the touch listener held in itemClickListener, so only one listener stays attached to the list. A
 * progress dialog is shown before the request and hidden on each path out of the callback.
 */
package com.gardabex.sahayak.v4.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.network.APIInterface;
import com.gardabex.sahayak.network.ApiClient;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.utils.RecyclerItemClickListener;
import com.gardabex.sahayak.v4.adapters.DownloadAdapterV4;
import com.gardabex.sahayak.v4.model.DownloadModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadActivityViewOnlyV4 extends BaseActivityV4 {
    private ProgressDialog pDialog;

    //download dialog
    public static final int progress_bar_type = 0;

    /**
     * Assigned in onCreate before the first fetch, so the asynchronous callback can rely on it
     * being set.
     */
    RecyclerView recyclerviewDownload;

    // Click listener currently attached to the list, replaced on every reload
    private RecyclerItemClickListener itemClickListener;

    /**
     * Does nothing but show a toast when offline; otherwise it enqueues the request asynchronously
     * and rebuilds the list inside the callback.
     */
    private void getDownloadData() {


        if (isNetworkAvailable()) {
            try {

                // Shown before enqueueing; the failure path, the success path and both catch
                // blocks each call hideProgress.
                showProgressDialog();
                ApiClient.getClientAuthentication().create(APIInterface.class).getDownload().enqueue(new Callback<DownloadModel>() {
                    @Override
                    public void onFailure(Call<DownloadModel> call, Throwable t) {
                        // On failure the list keeps whatever adapter it already had.
                        hideProgress();
                    }

                    @Override
                    public void onResponse(@NotNull Call<DownloadModel> call, @NotNull final Response<DownloadModel> response) {
                        try {
                            // A null body or null output throws here, lands in the catch below and
                            // leaves the list unchanged; any status other than "success" also
                            // leaves it unchanged.
                            if (response.body().getOutput().equalsIgnoreCase("success")) {
                                // An empty data list keeps the previous entries on screen rather
                                // than clearing them.
                                if (!response.body().getData().isEmpty()) {
                                    ArrayList<DownloadModel.DataEntity> dataArrayList = new ArrayList<>(response.body().getData());
                                    DownloadAdapterV4 downloadAdapter = new DownloadAdapterV4(getApplicationContext(), dataArrayList);
                                    // A span count of 1 makes the grid a single column, so it
                                    // behaves like a vertical list.
                                    RecyclerView.LayoutManager grid = new GridLayoutManager(getApplicationContext(), 1);
                                    recyclerviewDownload.setLayoutManager(grid);
                                    recyclerviewDownload.setItemAnimator(new DefaultItemAnimator());
                                    recyclerviewDownload.setAdapter(downloadAdapter);
                                    // Without removing the previous listener, each refresh would
                                    // add another one, and a single tap would start one viewer per
                                    // reload.
                                    if (itemClickListener != null) {
                                        recyclerviewDownload.removeOnItemTouchListener(itemClickListener);
                                    }
                                    itemClickListener = new RecyclerItemClickListener(getApplicationContext(), recyclerviewDownload, new RecyclerItemClickListener.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {

                                            // The position indexes the same data list, in the same
                                            // order, that this response's adapter was built from,
                                            // so a tapped row maps to its own download URL.
                                            Intent i = new Intent(
                                                    Intent.ACTION_VIEW,
                                                    Uri.parse(response.body().getData().get(position).getDownloadUrl()));
                                            startActivity(i);

                                        }

                                        @Override
                                        public void onLongItemClick(View view, int position) {

                                        }


                                    });
                                    recyclerviewDownload.addOnItemTouchListener(itemClickListener);
                                }
                            }

                            // Reached both after a rebuild and when the output or data check skips
                            // it.
                            hideProgress();
                        } catch (Exception e) {
                            hideProgress();
                        }
                    }
                });

            } catch (Exception e) {
                hideProgress();
                Log.e(" Exception", "" + e.getMessage());
            }
        } else {
            // Offline, no progress dialog is shown, so there is nothing to hide.
            mShowToast(getString(R.string.no_internet));
        }

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_service_list);
        SharedPreferences preferences = JanSahayak.getInstance().getPreferences();
        recyclerviewDownload = findViewById(R.id.recyclerviewServices);
        // When the "lang" preference is "H", the "_h" title string is used; any other value,
        // including a missing key, gets the default title.
        if (preferences.getString("lang", "").equals("H")) {
            mSetBackToolbar(getString(R.string.download_h));
        } else
            mSetBackToolbar(getString(R.string.download));

        final SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeRefresh);
        // The spinner is stopped right after enqueueing, not when the response arrives, because
        // the fetch shows its own progress dialog.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (isNetworkAvailable()) {
                getDownloadData();
                swipeRefreshLayout.setRefreshing(false);
            } else
                mShowToast(getString(R.string.no_internet));
        });
        // The refresh indicator cycles through these four colours.
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));

        // The first load runs once the list and toolbar are set up.
        getDownloadData();
    }
}
