/*
 * Lists the documents issued to the user's DigiLocker account in one column and opens a tapped one
 * in DigiLockerDisplayPDFDocActivity. onCreate builds the views and listeners and sends no request
 * unless a DIGILOCKER_TOKEN is stored in the shared preferences. With a token it fetches the
 * issued documents, and while DIGILOCKER_INIT is "0" it also fetches the user details. Both
 * requests go through Retrofit's enqueue, and their callbacks share the preferences, the loader
 * and the listData field that the item click handler reads by position.
 */
package com.gardabex.sahayak.v4.thirdparty.digi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.network.APIInterface;
import com.gardabex.sahayak.network.ApiClient;
import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.utils.RecyclerItemClickListener;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;
import com.gardabex.sahayak.v4.thirdparty.digi.adapters.ListOfIssuedDocsAdapter;
import com.gardabex.sahayak.v4.thirdparty.digi.models.DigiIssuedDocumentsModel;
import com.gardabex.sahayak.v4.thirdparty.digi.models.DigiUserDetailsModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DigiLockerListOfDocsActivity extends BaseActivityV4 {

    /**
     * App-wide preferences from JanSahayak; they are read for the token, language and init flag
     * and written by both response callbacks.
     */
    private SharedPreferences preferences;
    private LinearLayout mLinearSearchDpcD;
    private AppCompatTextView mEdSearchDocD;
    private AppCompatImageView mSearchDocDi;
    private SwipeRefreshLayout mSwipeRefreshDigi;
    private RecyclerView mRecyclerviewListOfDigiDocs;
    /**
     * Replaced by a fresh copy on each successful fetch and handed to the adapter, so a grid
     * position and an index here name the same item.
     */
    List<DigiIssuedDocumentsModel.ItemsEntity> listData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digi_locker_list_v3);
        preferences = JanSahayak.getInstance().getPreferences();
        initView();
        initListeners();
        // TextUtils.isEmpty treats both a missing token and the empty string written after a
        // failed fetch as absent, so in either case the list stays empty.
        if (!TextUtils.isEmpty(preferences.getString("DIGILOCKER_TOKEN", null))) {
            getListOfDocumentsOnLocker();
            // The success callback of getUserModel sets DIGILOCKER_INIT to "1", so the user
            // details are fetched once and later launches skip this call.
            if (preferences.getString("DIGILOCKER_INIT", null).equals("0")) {
                getUserModel();
            }
        }
    }

    private void initView() {

        // Only the stored value "H" picks the _h title string; any other or missing value falls
        // back to the plain one.
        if (preferences.getString("lang", "").equals("H")) {
            mSetBackToolbar(getString(R.string.digit_text_issued_h));
        } else {
            mSetBackToolbar(getString(R.string.digit_text_issued));
        }

        mLinearSearchDpcD = findViewById(R.id.linearSearchDpcD);
        mEdSearchDocD = findViewById(R.id.edSearchDocD);
        mSearchDocDi = findViewById(R.id.searchDocDi);

        mSwipeRefreshDigi = findViewById(R.id.swipeRefreshDigi);
        mRecyclerviewListOfDigiDocs = findViewById(R.id.recyclerviewListOfDigiDocs);

    }

    private void initListeners() {

        mEdSearchDocD.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.length();
            }
        });

        mSearchDocDi.setOnClickListener(view -> {
            if (!isNetworkAvailable()) {
                mShowToast(getString(R.string.no_internet));
            } else {
                if (TextUtils.isEmpty(mEdSearchDocD.getText().toString())) {
                    mShowToast("Enter some value to search !");
                }
            }
        });

        //open the selected document
        mRecyclerviewListOfDigiDocs.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), mRecyclerviewListOfDigiDocs, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each extra is prefixed with "", so a null name, issuer or URI arrives as the
                // text "null" rather than as null; any exception raised here is only logged and no
                // screen opens.
                try {

                    Intent intent = new Intent(DigiLockerListOfDocsActivity.this, DigiLockerDisplayPDFDocActivity.class);
                    intent.putExtra(IntentParam.DOC_NAME, "" + listData.get(position).getName());
                    intent.putExtra(IntentParam.DOC_DEP, "" + listData.get(position).getIssuer());
                    intent.putExtra(IntentParam.DOC_URI, "" + listData.get(position).getUri());
                    startActivity(intent);
                } catch (Exception es) {
                    Log.e(" Exception ", "" + es.getMessage());
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        // The fetch shows its own loader, so the swipe spinner is stopped at once instead of
        // waiting for the response.
        mSwipeRefreshDigi.setOnRefreshListener(() -> {
            getListOfDocumentsOnLocker();
            mSwipeRefreshDigi.setRefreshing(false);


        });

        mSwipeRefreshDigi.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));


    }

    /**
     * Fetches the issued documents through a client built from the stored token and, on success,
     * swaps in a new adapter. When offline it only shows a toast, and each callback path hides the
     * loader shown before the call.
     */
    private void getListOfDocumentsOnLocker() {

        if (isNetworkAvailable()) {

            try {

                mShowNewLoader();
                Call<DigiIssuedDocumentsModel> listOfDocsCall = ApiClient.getClientAuthenticationDigiLocker(preferences.getString("DIGILOCKER_TOKEN", null)).create(APIInterface.class).getDigiIssuedDocuments();
                try {
                    listOfDocsCall.enqueue(new Callback<DigiIssuedDocumentsModel>() {
                        @Override
                        public void onResponse(@NonNull Call<DigiIssuedDocumentsModel> call, @NonNull Response<DigiIssuedDocumentsModel> response) {
                            try {
                                // A null body or a null item list throws here and lands in the
                                // catch below. An empty list, or one whose first item is null,
                                // only shows "No Data Found!".
                                if (response.body().getItems().size() > 0) {
                                    if (response.body().getItems().get(0) != null) {
                                        // The items are copied, so the adapter and the click
                                        // handler share one list that a later response doesn't
                                        // alter.
                                        listData = new ArrayList<>(response.body().getItems());
                                        ListOfIssuedDocsAdapter adapter = new ListOfIssuedDocsAdapter(getApplicationContext(), listData);
                                        // A vertical staggered grid with one span stacks the cards
                                        // in a single column.
                                        mRecyclerviewListOfDigiDocs.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                                        mRecyclerviewListOfDigiDocs.setItemAnimator(new DefaultItemAnimator());
                                        mRecyclerviewListOfDigiDocs.setAdapter(adapter);
                                    } else {
                                        mShowToast("No Data Found!");
                                    }
                                } else {
                                    mShowToast("No Data Found!");

                                }
                                hideNewLoader();
                            } catch (Exception e) {
                                // A response that can't be read blanks the token, so onCreate
                                // won't fetch again until a new login stores one, and then the
                                // screen closes.
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("DIGILOCKER_TOKEN", "");
                                editor.apply();
                                mShowToast("Please Re login to Authenticate !");
                                finish();
                                hideNewLoader();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<DigiIssuedDocumentsModel> call, @NonNull Throwable t) {
                            Log.e(" onFailure ", " onFailure ");
                            hideNewLoader();

                        }
                    });
                } catch (Exception es) {
                    hideNewLoader();
                }


            } catch (Exception e) {
                Log.e(" Exception", "" + e.getMessage());
            }

        } else {
            mShowToast(getString(R.string.no_internet));
        }
    }

    /**
     * Fetches the account details and stores the DigiLocker id under DIGILOCKER_USER_ID. Setting
     * DIGILOCKER_INIT to "1" stops onCreate from calling this again, and a failure leaves the flag
     * at "0", so the next launch retries.
     */
    private void getUserModel() {

        if (isNetworkAvailable()) {

            try {

                mShowNewLoader();
                Call<DigiUserDetailsModel> userDetailsCall = ApiClient.getClientAuthenticationDigiLocker(preferences.getString("DIGILOCKER_TOKEN", null)).create(APIInterface.class).getDigiUserDetails();
                try {
                    userDetailsCall.enqueue(new Callback<DigiUserDetailsModel>() {
                        @Override
                        public void onResponse(@NonNull Call<DigiUserDetailsModel> call, @NonNull Response<DigiUserDetailsModel> response) {
                            try {
                                SharedPreferences.Editor editor = preferences.edit();
                                // A null id is stored as the text "null". A null body throws
                                // before apply is called, so neither key is written.
                                editor.putString("DIGILOCKER_USER_ID", "" + response.body().getDigilockerid());
                                editor.putString("DIGILOCKER_INIT", "1");
                                editor.apply();
                                hideNewLoader();
                            } catch (Exception e) {
                                hideNewLoader();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<DigiUserDetailsModel> call, @NonNull Throwable t) {
                            hideNewLoader();

                        }
                    });
                } catch (Exception es) {
                    hideNewLoader();
                }


            } catch (Exception e) {
                Log.e(" Exception", "" + e.getMessage());
            }

        } else {
            mShowToast(getString(R.string.no_internet));
        }
    }


}
