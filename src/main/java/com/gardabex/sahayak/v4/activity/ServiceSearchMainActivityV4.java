/*
 * Runs a keyword search against the server and lists the matches, opening a web view, a department
 * screen or an authentication step when a result is tapped. onCreate reads the keyword extra,
 * builds the views and searches once with it. Later searches come from the search icon, from
 * typing past two characters and from pull-to-refresh, all through mCallSearchEvent, which checks
 * connectivity and non-empty text before calling getSearchData. getSearchData enqueues a Retrofit
 * call and, on a successful non-empty reply, rebuilds the adapter and swaps the single item click
 * listener so taps route against the newest results.
 */
package com.gardabex.sahayak.v4.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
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
import com.gardabex.sahayak.v4.adapters.SearchListAdapterV4;
import com.gardabex.sahayak.v4.model.MainSearchModelV3;
import com.gardabex.sahayak.v4.profile.PopupFamilyCheckActivity;
import com.gardabex.sahayak.v4.webview.WebViewActivityV4;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceSearchMainActivityV4 extends BaseActivityV4{

    private AppCompatEditText searchKeywordCom;
    private RecyclerView recyclerviewCommonV3;
    /**
     * Keyword from the launching intent; null when the extra is absent.
     */
    private String value;
    private SearchListAdapterV4 v3SearchListAdapter;
    // Click listener currently attached to the list, replaced on every search
    private RecyclerItemClickListener itemClickListener;


    private void initView() {
        findViewById(R.id.backBTN).setOnClickListener(v -> {
            finish();
        });

        ((TextView) findViewById(R.id.title)).setText("Search");

         searchKeywordCom = findViewById(R.id.searchKeywordCom);
         // The text is set before the watcher below is attached, so prefilling the box does not
         // fire a second search on top of the one in onCreate.
         searchKeywordCom.setText(""+value);

        recyclerviewCommonV3 = findViewById(R.id.recyclerviewCommonV3);
        findViewById(R.id.lySearchIcon).setOnClickListener(v -> {

            mCallSearchEvent();


        });

        searchKeywordCom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Searches on every edit once the text is at least three characters long; typing
                // "abcd" sends one request at "abc" and another at "abcd", and deleting back to
                // two characters sends none.
                if (s.length() > 2) {
                    mCallSearchEvent();

                }
            }
        });
        final SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeRefreshDept);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            mCallSearchEvent();
            // The swipe spinner is cleared straight away while the request is still running;
            // progress is shown by the loader that getSearchData raises instead.
            swipeRefreshLayout.setRefreshing(false);
        });
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));
    }

    /**
     * Shared entry for the icon, typing and refresh: with a connection it searches the current box
     * text and ignores empty text without a message; without one it shows the no-internet toast.
     */
    private void mCallSearchEvent() {

        if (isNetworkAvailable()) {
            if (!TextUtils.isEmpty(searchKeywordCom.getText().toString())) {
                getSearchData(searchKeywordCom.getText().toString());
            }
        } else {
            mShowToast(getString(R.string.no_internet));
        }


    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JanSahayak.getInstance().getPreferences();
        if (getIntent() != null) {
            value = getIntent().getStringExtra(IntentParam.VALUE);
        }
        setContentView(R.layout.v3_data_list);
        initView();
        // The first search uses the intent value directly rather than mCallSearchEvent, so it
        // skips the empty-text check; getSearchData still checks the connection itself.
        getSearchData(value);
    }

    /**
     * Fetches results for key and rebinds the list; the loader is shown before the request and
     * hidden on failure, after any parsed reply and after each layout pass.
     */
    private void getSearchData(String key) {
        if (isNetworkAvailable()) {
            try {
                mShowNewLoader();
                APIInterface mAPIService = ApiClient.getClientAuthentication().create(APIInterface.class);
                Call<MainSearchModelV3> call = mAPIService.GetMainSearch(key);
                try {
                    call.enqueue(new Callback<MainSearchModelV3>() {
                        @Override
                        public void onFailure(Call<MainSearchModelV3> call, Throwable t) {

                            // A failed request only hides the loader, so the list keeps whatever
                            // results it showed before.
                            hideNewLoader();
                        }

                        @Override
                        public void onResponse(Call<MainSearchModelV3> call, Response<MainSearchModelV3> response) {

                            try {
                                // A null body or output throws here and lands in the catch below,
                                // which just hides the loader; an output other than "success", in
                                // any letter case, leaves the list unchanged.
                                if (response.body().getOutput().equalsIgnoreCase("success")) {
                                    // An empty result set also leaves the previous adapter and
                                    // click listener in place, so the user still sees the last
                                    // matches.
                                    if (!response.body().getData().isEmpty()) {
                                        List<MainSearchModelV3.DataEntity> dataEntities = response.body().getData();
                                        v3SearchListAdapter = new SearchListAdapterV4(ServiceSearchMainActivityV4.this, dataEntities);
                                        recyclerviewCommonV3.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                                        recyclerviewCommonV3.setItemAnimator(new DefaultItemAnimator());
                                        recyclerviewCommonV3.setAdapter(v3SearchListAdapter);
                                        // This manager hides the loader whenever a layout pass
                                        // completes, so later relayouts of the list call
                                        // hideNewLoader again.
                                        recyclerviewCommonV3.setLayoutManager(new LinearLayoutManager(ServiceSearchMainActivityV4.this, LinearLayoutManager.VERTICAL, false    ) {
                                            @Override
                                            public void onLayoutCompleted(RecyclerView.State state) {
                                                super.onLayoutCompleted(state);
                                                hideNewLoader();
                                            }
                                        });
                                        // Only one click listener may be attached: without
                                        // removing the old one, each search would add another, and
                                        // one tap would fire an intent per listener, some indexing
                                        // into older result lists.
                                        if (itemClickListener != null) {
                                            recyclerviewCommonV3.removeOnItemTouchListener(itemClickListener);
                                        }
                                                itemClickListener = new RecyclerItemClickListener(ServiceSearchMainActivityV4.this, recyclerviewCommonV3, new RecyclerItemClickListener.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(View view, int position) {
                                                        // The result's skey picks the route: "C" and "D"
                                                        // open screens directly, "S" may need
                                                        // authentication, and any other key ignores the tap.
                                                        switch (dataEntities.get(position).getSkey()) {
                                                            case "C":
                                                                Intent webViewIntent = new Intent(getApplicationContext(), WebViewActivityV4.class);
                                                                // Each value is prefixed with "" so the extra is
                                                                // always a String; a null field becomes the text
                                                                // "null".
                                                                webViewIntent.putExtra(IntentParam.SERVICE_NAME, "" + response.body().getData().get(position).getServicename());
                                                                webViewIntent.putExtra(IntentParam.SERVICE_URL, "" + response.body().getData().get(position).getWeburl());
                                                                webViewIntent.putExtra(IntentParam.SERVICE_ID, "" + response.body().getData().get(position).getId());
                                                                startActivity(webViewIntent);

                                                                break;
                                                            case "D"://Department
                                                                Intent departmentViewActivity = new Intent(ServiceSearchMainActivityV4.this, DepartmentViewActivityV4.class);
                                                                departmentViewActivity.putExtra(IntentParam.MAIN_ID, "" + dataEntities.get(position).getId());
                                                                startActivity(departmentViewActivity);
                                                                break;
                                                            case "S":// Service
                                                                // A service with no header parameter opens as a
                                                                // plain web view like case "C"; one with a header
                                                                // parameter needs authentication.
                                                                if (response.body().getData().get(position).getHeaderParameter().isEmpty()) {
                                                                    Intent serviceIntent = new Intent(getApplicationContext(), WebViewActivityV4.class);
                                                                    serviceIntent.putExtra(IntentParam.SERVICE_NAME, "" + response.body().getData().get(position).getServicename());
                                                                    serviceIntent.putExtra(IntentParam.SERVICE_URL, "" + response.body().getData().get(position).getWeburl());
                                                                    serviceIntent.putExtra(IntentParam.SERVICE_ID, "" + response.body().getData().get(position).getId());
                                                                    startActivity(serviceIntent);
                                                                } else {
                                                                    // Only role "P" goes through saralAuth, with the
                                                                    // trimmed client id and header parameter, the id as
                                                                    // text and the flag "L"; any other role, including a
                                                                    // missing one, gets the family check popup.
                                                                    // preferences is not declared here, so it comes from
                                                                    // BaseActivityV4.
                                                                    if (preferences.getString("USER_ROLE", "").equals("P")) {
                                                                        saralAuth(dataEntities.get(position).getClientId().trim(), dataEntities.get(position).getHeaderParameter().trim(), "" + dataEntities.get(position).getId(), "L");
                                                                    } else {
                                                                        callPPPActivityForGuest();

                                                                    }
                                                                }
                                                                break;
                                                        }


                                                    }

                                                    @Override
                                                    public void onLongItemClick(View view, int position) {

                                                    }
                                                });
                                        // Attached after the adapter so the listener's positions
                                        // match the dataEntities of this reply.
                                        recyclerviewCommonV3.addOnItemTouchListener(itemClickListener);
                                    }
                                }
                                // Reached for every parsed reply, including non-success output and
                                // empty data, so the loader is cleared either way.
                                hideNewLoader();

                            } catch (Exception e) {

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
     * Sends users without role "P" to PopupFamilyCheckActivity instead of the requested service.
     */
    private void callPPPActivityForGuest() {
        Intent intent = new Intent(ServiceSearchMainActivityV4.this, PopupFamilyCheckActivity.class);
        startActivity(intent);
    }
}
