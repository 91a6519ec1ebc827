/*
 * Builds the home screen. On creation it binds the views, fetches the main menu from the server
 * and wires the click handlers. The menu response fills four horizontal lists by position: entry 0
 * is flagship, 1 is beneficiary, 2 is department and 3 is proactive. Each list's touch listener is
 * kept in a per-section array, so a pull-to-refresh reload replaces it instead of stacking a
 * second one. Shared preferences hold the state that every handler reads: USER_ROLE picks family
 * features or the guest check screen, lang picks Hindi or English, and FamilyID and Memberid feed
 * URLs and requests. Family details take two calls: familyIdSearchForTXN gets a transaction,
 * pppPopupToVerify collects an OTP, and getFamilyIdDetails exchanges both for the records.
 */
package com.gardabex.sahayak.v4.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.network.APIInterface;
import com.gardabex.sahayak.network.ApiClient;
import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.utils.RecyclerItemClickListener;
import com.gardabex.sahayak.v4.activity.AllBeneficiaryActivityV4;
import com.gardabex.sahayak.v4.activity.DepartmentViewActivityV4;
import com.gardabex.sahayak.v4.activity.ServiceSearchMainActivityV4;
import com.gardabex.sahayak.v4.activity.SubServiceViewActivityV4;
import com.gardabex.sahayak.v4.adapters.HomeApiAdapterV4;
import com.gardabex.sahayak.v4.adapters.HomeApiBeneficiaryAdapter;
import com.gardabex.sahayak.v4.adapters.HomeApiDepartmentAdapter;
import com.gardabex.sahayak.v4.adapters.HomeApiFlagShipProgramAdapter;
import com.gardabex.sahayak.v4.adapters.HomeApiProActiveAdapter;
import com.gardabex.sahayak.v4.filemanager.ListOfDownloadFilesActivityV4;
import com.gardabex.sahayak.v4.model.MainMenuAPIModel;
import com.gardabex.sahayak.v4.model.StaticMembersModel;
import com.gardabex.sahayak.v4.profile.PopupFamilyCheckActivity;
import com.gardabex.sahayak.v4.thirdparty.ayushman.activity.DashBoardCardActivity;
import com.gardabex.sahayak.v4.thirdparty.digi.DigiLockerHomeActivity;
import com.gardabex.sahayak.v4.thirdparty.familyid.FamilyDetailsActivityV3;
import com.gardabex.sahayak.v4.thirdparty.familyid.model.PPPAllRecordsModelResponse;
import com.gardabex.sahayak.v4.thirdparty.familyid.model.PPPSearchModelResponse;
import com.gardabex.sahayak.v4.thirdparty.harpath.HarpathOTPActivity;
import com.gardabex.sahayak.v4.thirdparty.harpath.MapsSettingThroughServer;
import com.gardabex.sahayak.v4.thirdparty.marriage.MarriageCertificateActivity;
import com.gardabex.sahayak.v4.thirdparty.proactivedoc.CasteCertificateDocumentSaralActivity;
import com.gardabex.sahayak.v4.thirdparty.proactivedoc.DomicileDocumentSacralActivity;
import com.gardabex.sahayak.v4.thirdparty.proactivedoc.IncomeCertificateDocumentSaralActivity;
import com.gardabex.sahayak.v4.thirdparty.property.hffa.ViewPropertyHFFA;
import com.gardabex.sahayak.v4.thirdparty.property.svamitva.ViewPropertyIDSvamitva;
import com.gardabex.sahayak.v4.thirdparty.property.ulb.ULBSearchActivity;
import com.gardabex.sahayak.v4.thirdparty.rationcard.RationCardDetailsActivity;
import com.gardabex.sahayak.v4.webview.FileAccessWebViewActivityV4;
import com.gardabex.sahayak.v4.webview.WebViewActivityV4;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen fragment. All of its state beyond the bound views lives in the shared preferences
 * and in the four section adapters, which are rebuilt on every successful menu load.
 */
public class V4HomeFragment extends BaseFragmentV4 {

    /**
     * App-wide preferences taken from the JanSahayak singleton. They must be set before initView
     * runs, because initView reads USER_ROLE, lang and the family member keys right away.
     */
    private SharedPreferences preferences;
    private AppCompatTextView textUserName, mTxtHomeCatOne, mTxtHomeCatTwo, mTxtHomeCatThree, mTxtHomeCatFour;
    private AppCompatTextView mShowAllHomeCatOne, mShowAllHomeCatTwo, mShowAllHomeCatThree, mShowAllHomeCatFour;
    private AppCompatEditText mEdtSearchAll;
    private RecyclerView mRecyclerViewHomeOne, mRecyclerViewHomeTwo, mRecyclerViewHomeThree, mRecyclerViewHomeFour;
    private RecyclerView mHomeEventRecyclerView;
    private HomeApiAdapterV4 mAdapterEmg;
    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * Container rows used as tap targets. The grievance and citizen-service rows branch on
     * USER_ROLE when tapped, and the search and spinner rows are shown one at a time depending on
     * the role.
     */
    private LinearLayout lyPPPGrievanceV4, lyTauClickV4, lyCitizenServicePPPV4, lySearchViewV4, lySpinnerViewV4;
    private LinearLayout mLySearchAll, mLyAllSearch;
    private AppCompatSpinner spinnerPPPMember;
    /**
     * Parallel to arrayListFamilyMemberNames when both are filled from stored JSON, so a spinner
     * position indexes the same member in both lists. mSetSharePrefAccordingToSpinner relies on
     * this to map a selection back to the member's ids.
     */
    ArrayList<StaticMembersModel> arrayListFamilyMembers;
    /**
     * Backs the member spinner. It holds either every parsed member name or, with no stored member
     * JSON, the single familyMemberName value.
     */
    ArrayList<String> arrayListFamilyMemberNames;
    /**
     * The click listener each section's list has now, by position; a reload replaces it.
     */
    private final RecyclerItemClickListener[] mItemClickListeners = new RecyclerItemClickListener[4];

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: the preferences must be assigned before initView reads them.
        // getHomeData only enqueues an asynchronous request, so the listeners are attached before
        // any response arrives.
        View view = layoutInflater.inflate(R.layout.fragment_home_listing_v4, container, false);
        // Keeps the keyboard hidden when the screen opens, so the search field does not raise it
        // by itself.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        preferences = JanSahayak.getInstance().getPreferences();
        initView(view);
        getHomeData();
        initListeners(view);
        return view;
    }

    private void initListeners(View view) {

        // A search needs a connection and more than two characters. For example, "ab" shows the
        // prompt toast, while "abc" opens the search activity with "abc" as the value.
        mLyAllSearch.setOnClickListener(view1 -> {
            if (isNetworkAvailable()) {
                if (!TextUtils.isEmpty(mEdtSearchAll.getText().toString()) && mEdtSearchAll.length() > 2) {
                    Intent intent = new Intent(getContext(), ServiceSearchMainActivityV4.class);
                    intent.putExtra(IntentParam.VALUE, "" + mEdtSearchAll.getText().toString());
                    startActivity(intent);
                } else {
                    mShowToast("Please enter value for search");
                }
            } else {
                mShowToast(getString(R.string.no_internet));
            }
        });

        // The chat entry opens in the plain web view. sendIntentToWebsite chooses the Hindi or
        // English title from the lang preference.
        lyTauClickV4.setOnClickListener(view1 -> sendIntentToWebsite(getString(R.string.parivar_pehchan_patra_h), getString(R.string.parivar_pehchan_patra), "https://chatbot.edisha.gov.in/client/?botid=YOUR_BOT_ID&acid=&instance=main%20instance"));

        // Only role "P" gets the grievance page. Its URL carries the stored FamilyID as a query
        // value and opens in the file-access web view. Any other role, including an unset one,
        // goes to the guest family check screen.
        lyPPPGrievanceV4.setOnClickListener(view1 -> {
            if (preferences.getString("USER_ROLE", "").equals("P")) {
                sendIntentToFileWebsite(getString(R.string.ppp_grievance_register_h), getString(R.string.ppp_grievance_register), "https://grievance.edisha.gov.in/grievance/?familyid=" + preferences.getString("FamilyID", null));
            } else {
                callPPPActivityForGuest();
            }
        });

        // Role "P" starts the two-step OTP flow for family details. Other roles are sent to the
        // guest family check instead.
        lyCitizenServicePPPV4.setOnClickListener(view1 -> {
            if (preferences.getString("USER_ROLE", "").equals("P")) {
                familyIdSearchForTXN();
            } else {
                callPPPActivityForGuest();
            }
        });

        // The four social media icons open their pages inside the app's web view, each with a
        // title pair chosen by language.
        view.findViewById(R.id.imageFacebookV4).setOnClickListener(view1 -> sendIntentToWebsite(getString(R.string.cmo_fb_h), getString(R.string.cmo_fb), "https://www.facebook.com/HaryanaCMO"));

        view.findViewById(R.id.imageYoutubeV4).setOnClickListener(view1 -> sendIntentToWebsite(getString(R.string.cmo_yt_h), getString(R.string.cmo_yt), "https://www.youtube.com/channel/UCsjy1P4S5Izc-eCFaiZEbhg"));

        view.findViewById(R.id.imageInstagramV4).setOnClickListener(view1 -> sendIntentToWebsite(getString(R.string.cmo_insta_h), getString(R.string.cmo_insta), "https://www.instagram.com/mlkhattar/"));

        view.findViewById(R.id.imageTwitterV4).setOnClickListener(view1 -> sendIntentToWebsite(getString(R.string.cmo_x_h), getString(R.string.cmo_x), "https://twitter.com/cmohry"));

        // The document list opens only when the per-family download folder exists; isFolderExist
        // decides this from the current FamilyID.
        view.findViewById(R.id.cardMyDocsV4).setOnClickListener(view1 -> {
            if (isFolderExist()) {
                startActivity(new Intent(getActivity(), ListOfDownloadFilesActivityV4.class));
            } else {
                mShowToast("No Documents are downloaded yet !");
            }
        });

        // A missing or empty HARPATH_CITIZEN_ID means no citizen id is stored, so the OTP screen
        // opens. Otherwise the maps screen opens directly.
        view.findViewById(R.id.harpathHaryanaV4).setOnClickListener(view1 -> {
            Intent intent;
            if (TextUtils.isEmpty(preferences.getString("HARPATH_CITIZEN_ID", ""))) {
                intent = new Intent(getActivity(), HarpathOTPActivity.class);
            } else {
                intent = new Intent(getActivity(), MapsSettingThroughServer.class);
            }
            startActivity(intent);
        });

        view.findViewById(R.id.lyAyushmanV4).setOnClickListener(view1 -> sendIntentToFileWebsite(getString(R.string.aayushman_card), getString(R.string.aayushman_card), "https://beneficiary.nha.gov.in/"));

        view.findViewById(R.id.lyChirayuV4).setOnClickListener(view1 -> startActivity(new Intent(getActivity(), DashBoardCardActivity.class)));
    }

    /**
     * Binds every view, chooses the spinner or search header from the role, sets language-specific
     * labels and installs the refresh handler. It reads preferences, so it must run after they are
     * assigned.
     */
    private void initView(View view) {

        mSwipeRefresh = view.findViewById(R.id.swipeRefresh);
        mLySearchAll = view.findViewById(R.id.lySearchAll);
        mEdtSearchAll = view.findViewById(R.id.edtSearchAllV4);
        mLyAllSearch = view.findViewById(R.id.lyAllSearchV4);

        //Recycler View
        mHomeEventRecyclerView = view.findViewById(R.id.homeEventRecyclerView);

        //Recycler View One
        mTxtHomeCatOne = view.findViewById(R.id.txtHomeCatOne);
        mShowAllHomeCatOne = view.findViewById(R.id.showAllHomeCatOne);
        mRecyclerViewHomeOne = view.findViewById(R.id.recyclerViewHomeOne);

        //Recycler View Two
        mTxtHomeCatTwo = view.findViewById(R.id.txtHomeCatTwo);
        mShowAllHomeCatTwo = view.findViewById(R.id.showAllHomeCatTwo);
        mRecyclerViewHomeTwo = view.findViewById(R.id.recyclerViewHomeTwo);

        //Recycler View Three
        mTxtHomeCatThree = view.findViewById(R.id.txtHomeCatThree);
        mShowAllHomeCatThree = view.findViewById(R.id.showAllHomeCatThree);
        mRecyclerViewHomeThree = view.findViewById(R.id.recyclerViewHomeThree);

        //Recycler View Four
        mTxtHomeCatFour = view.findViewById(R.id.txtHomeCatFour);
        mShowAllHomeCatFour = view.findViewById(R.id.showAllHomeCatFour);
        mRecyclerViewHomeFour = view.findViewById(R.id.recyclerViewHomeFour);

        AppCompatTextView followWallet = view.findViewById(R.id.followWalletV4);
        lyPPPGrievanceV4 = view.findViewById(R.id.lyPPPGrievanceV4);
        lyTauClickV4 = view.findViewById(R.id.lyTauClickV4);
        lyCitizenServicePPPV4 = view.findViewById(R.id.lyCitizenServicePPPV4);

        AppCompatTextView tvTitlePPPV4 = view.findViewById(R.id.tvTitlePPPV4);
        AppCompatTextView tvPPPRegGreV4 = view.findViewById(R.id.tvPPPRegGreV4);
        AppCompatTextView tvTitlePPPDescV4 = view.findViewById(R.id.tvTitlePPPDescV4);
        AppCompatTextView tvPPPViewFamilyDetailsV4 = view.findViewById(R.id.tvPPPViewFamilyDetailsV4);
        AppCompatTextView tvDownloadTitleV4 = view.findViewById(R.id.tvDownloadTitleV4);
        AppCompatTextView tvSubDownloadTitleV4 = view.findViewById(R.id.tvSubDownloadTitleV4);
        AppCompatTextView tvPPPChatV4 = view.findViewById(R.id.tvPPPChatV4);

        lySearchViewV4 = view.findViewById(R.id.lySearchViewV4);
        lySpinnerViewV4 = view.findViewById(R.id.lySpinnerViewV4);
        spinnerPPPMember = view.findViewById(R.id.spinnerPPPMember);
        textUserName = view.findViewById(R.id.textUserName);

        // Any role other than "G", including an unset role read as the empty string, shows the
        // member spinner in place of the search bar.
        if (!preferences.getString("USER_ROLE", "").equals("G")) {
            lySearchViewV4.setVisibility(View.GONE);
            lySpinnerViewV4.setVisibility(View.VISIBLE);

            // Stored member JSON builds a full spinner with a selection listener. Otherwise a
            // one-item spinner holds familyMemberName, and no selection listener is attached in
            // this branch.
            if (preferences.getString("familyMembers", null) != null) {
                setValuesToFamilySpinner();
            } else {
                arrayListFamilyMemberNames = new ArrayList<>();
                // Concatenating with "" turns a missing name into the text "null" instead of
                // passing null to the adapter.
                arrayListFamilyMemberNames.add("" + preferences.getString("familyMemberName", null));

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_text_v3, arrayListFamilyMemberNames);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                spinnerPPPMember.setAdapter(dataAdapter);
            }
        } else {
            lySearchViewV4.setVisibility(View.VISIBLE);
            lySpinnerViewV4.setVisibility(View.GONE);
            if (!preferences.getString("lang", "").equals("H")) {
                textUserName.setText(preferences.getString("GUEST_NAME", ""));
            } else {
                textUserName.setText(preferences.getString("GUEST_NAME", ""));
            }
        }

        // Only lang equal to "H" picks the Hindi resources. Any other value, including unset,
        // picks English. The search hint, chat label and view-details label are the same in both
        // branches.
        if (!preferences.getString("lang", "").equals("H")) {
            mEdtSearchAll.setHint(getString(R.string.search));
            tvPPPChatV4.setText(getString(R.string.chat));
            tvTitlePPPV4.setText(getString(R.string.parivar_pehchan_patra));
            tvTitlePPPDescV4.setText(getString(R.string.citizen_corner));
            tvPPPRegGreV4.setText(getString(R.string.grievance_register));
            tvPPPViewFamilyDetailsV4.setText(getString(R.string.view_details));
            tvDownloadTitleV4.setText(getString(R.string.downloaded_documents));
            tvSubDownloadTitleV4.setText(getString(R.string.list_of_documents_downloaded_on_jansahayak));
            followWallet.setText(getString(R.string.follow_us_to_stay_connected));

            mShowAllHomeCatOne.setText(getString(R.string.all));
            mShowAllHomeCatTwo.setText(getString(R.string.all));
            mShowAllHomeCatThree.setText(getString(R.string.all));
            mShowAllHomeCatFour.setText(getString(R.string.all));
        } else {
            mEdtSearchAll.setHint(getString(R.string.search));
            tvPPPChatV4.setText(getString(R.string.chat));
            tvTitlePPPV4.setText(getString(R.string.parivar_pehchan_patra_h));
            tvTitlePPPDescV4.setText(getString(R.string.citizen_corner_h));
            tvPPPRegGreV4.setText(getString(R.string.grievance_register_h));
            tvPPPViewFamilyDetailsV4.setText(getString(R.string.view_details));
            tvDownloadTitleV4.setText(getString(R.string.downloaded_documents_h));
            tvSubDownloadTitleV4.setText(getString(R.string.list_of_documents_downloaded_on_jansahayak_h));
            followWallet.setText(getString(R.string.follow_us_to_stay_connected_h));

            mShowAllHomeCatOne.setText(getString(R.string.hi_all));
            mShowAllHomeCatTwo.setText(getString(R.string.hi_all));
            mShowAllHomeCatThree.setText(getString(R.string.hi_all));
            mShowAllHomeCatFour.setText(getString(R.string.hi_all));
        }

        // getHomeData only enqueues the request, so the refresh spinner is cleared at once, and
        // the progress dialog shown by getHomeData covers the actual load.
        mSwipeRefresh.setOnRefreshListener(() -> {
            getHomeData();
            mSwipeRefresh.setRefreshing(false);
        });

        // Configure the refreshing colors
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright), getResources().getColor(android.R.color.holo_green_light), getResources().getColor(android.R.color.holo_orange_light), getResources().getColor(android.R.color.holo_red_light));
    }

    /**
     * Shows an OTP dialog whose title is the server message from familyIdSearchForTXN. The dialog
     * stays open after a failed verify so the user can retry; only a successful getFamilyIdDetails
     * dismisses it.
     */
    private void pppPopupToVerify(String message, String txn) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.popup_ppp_otp);
        AppCompatTextView popupVerifyPPP = dialog.findViewById(R.id.popupVerifyPPP);
        AppCompatTextView popupClosePPP = dialog.findViewById(R.id.popupClosePPP);
        AppCompatTextView popupVerifyMobileTitle = dialog.findViewById(R.id.popupVerifyMobileTitle);
        popupVerifyMobileTitle.setText(message);
        AppCompatEditText popupEdMobile = dialog.findViewById(R.id.popupEdMobile);

        popupClosePPP.setOnClickListener(view -> dialog.dismiss());

        popupVerifyPPP.setOnClickListener(view -> {
            // An empty OTP is rejected locally without a network call. Any non-empty text is sent
            // as-is together with the transaction id from the first step.
            if (!TextUtils.isEmpty(popupEdMobile.getText().toString())) {
                getFamilyIdDetails(txn, popupEdMobile.getText().toString(), dialog);
            } else {
                mShowToast("Please enter otp to verify");
            }
        });
        dialog.show();
    }

    /**
     * The single path for users without role "P". Every family-only feature on this screen falls
     * back to this check screen.
     */
    private void callPPPActivityForGuest() {
        startActivity(new Intent(getActivity(), PopupFamilyCheckActivity.class));
    }

    /**
     * First step of the family-details flow: it requests a transaction for the stored FamilyID. On
     * success it hands the returned message and transaction id to pppPopupToVerify.
     */
    private void familyIdSearchForTXN() {
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                Call<PPPSearchModelResponse> call = ApiClient.getClientAuthentication().create(APIInterface.class).getFamilyV3(preferences.getString("FamilyID", null));
                call.enqueue(new Callback<PPPSearchModelResponse>() {
                    @Override
                    public void onResponse(Call<PPPSearchModelResponse> call, Response<PPPSearchModelResponse> response) {
                        try {
                            if (response.isSuccessful()) {
                                // The status must equal the literal "Successfull" exactly, with
                                // case counting. Any other status shows the server message, and a
                                // null result shows "No Data found !".
                                if (response.body().getStatus().equals("Successfull")) {
                                    if (response.body().getResult() != null) {
                                        pppPopupToVerify(response.body().getResult().getMessage(), response.body().getResult().getTxn());
                                    } else {
                                        mShowToast("No Data found !");
                                    }
                                } else {
                                    mShowToast("" + response.body().getMessage());
                                }
                            }
                            // The progress dialog is hidden on every path. An unsuccessful HTTP
                            // code shows no message, and a null body throws inside the try, where
                            // the catch still hides the dialog.
                            hideProgress();
                        } catch (Exception e) {
                            hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(Call<PPPSearchModelResponse> call, Throwable t) {
                        // Any transport or parsing failure, including a cancelled call, ends with
                        // the same "Record Not Found" toast after the dialog is hidden.
                        Log.e(" onFailure Exception", " onFailure ");
                        if (call.isCanceled()) {
                            Log.e(" onFailure Exception", " onResponse ");
                        }
                        hideProgress();
                        mShowToast("Record Not Found");
                    }
                });
            } catch (Exception e) {
                // Covers exceptions thrown while building or enqueueing the call, so the progress
                // dialog opened just above does not stay on screen.
                Log.e(" Exception", "" + e.getMessage());
                hideProgress();
            }
        } else {
            mShowToast(getString(R.string.no_internet));
        }
    }

    /**
     * Second step: it sends the transaction id and OTP for the stored FamilyID and, on success,
     * opens the family details screen with the result attached.
     */
    private void getFamilyIdDetails(String txn, String otp, Dialog dialog) {
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                APIInterface apii = ApiClient.getClientAuthentication().create(APIInterface.class);
                // The request body is a map whose keys are sent exactly as written, TranactionId
                // and OTP, so renaming them changes what the server receives.
                HashMap<String, String> map = new HashMap<>();
                map.put("TranactionId", txn);
                map.put("OTP", "" + otp);
                Call<PPPAllRecordsModelResponse> call = apii.OTPRequestForFamilyDataV3(preferences.getString("FamilyID", null), map);
                call.enqueue(new Callback<PPPAllRecordsModelResponse>() {
                    @Override
                    public void onResponse(Call<PPPAllRecordsModelResponse> call, Response<PPPAllRecordsModelResponse> response) {
                        try {
                            if (response.isSuccessful()) {
                                // The same exact "Successfull" status check as the first step
                                // applies here. A wrong OTP leaves the popup open and shows the
                                // server message.
                                if (response.body().getStatus().equals("Successfull")) {
                                    if (response.body().getResult() != null) {
                                        // The dialog is dismissed only on this path, just before
                                        // navigating, so every failure keeps it up for another
                                        // attempt.
                                        dialog.dismiss();
                                        Intent intent = new Intent(getActivity(), FamilyDetailsActivityV3.class);
                                        // The whole result object travels as an intent extra under
                                        // IntentParam.MAIN_DATA for the details screen to read.
                                        intent.putExtra(IntentParam.MAIN_DATA, response.body().getResult());
                                        startActivity(intent);
                                    } else {
                                        mShowToast("No Data found !");
                                    }
                                } else {
                                    mShowToast(response.body().getMessage());
                                }
                            }
                            hideProgress();
                        } catch (Exception e) {
                            hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(Call<PPPAllRecordsModelResponse> call, Throwable t) {
                        Log.e(" onFailure Exception", " onFailure ");
                        if (call.isCanceled()) {
                            Log.e(" onFailure Exception", " onResponse ");
                        }
                        hideProgress();
                        mShowToast("Record Not Found");
                    }
                });
            } catch (Exception e) {
                Log.e(" Exception", "" + e.getMessage());
                hideProgress();
            }
        } else {
            mShowToast(getString(R.string.no_internet));
        }
    }

    /**
     * Loads the main menu and passes its data list to mSetDataToViews. It runs from onCreateView
     * and from pull-to-refresh, so it must cope with being called again.
     */
    private void getHomeData() {
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                Call<MainMenuAPIModel> call = ApiClient.getClientAuthentication().create(APIInterface.class).mainMenuAPI();
                try {
                    call.enqueue(new Callback<MainMenuAPIModel>() {
                        @Override
                        public void onResponse(Call<MainMenuAPIModel> call, Response<MainMenuAPIModel> response) {
                            try {
                                // The output field is compared with "success" ignoring case. A
                                // null body throws here, and the catch below only hides the
                                // progress dialog.
                                if (response.body().getOutput().equalsIgnoreCase("success")) {
                                    mSetDataToViews(response.body().getData());

                                    // The last entry of the data list supplies HARPATH_API_KEY
                                    // from its Menu_Name when that name is non-empty. With five
                                    // entries, indices 0 to 3 feed the sections and index 4 gives
                                    // the key. An empty list makes size() - 1 equal -1, which
                                    // throws into the catch.
                                    if (!response.body().getData().get(response.body().getData().size() - 1).getMenu_Name().isEmpty()) {
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putString("HARPATH_API_KEY", response.body().getData().get(response.body().getData().size() - 1).getMenu_Name());
                                        editor.apply();
                                    }
                                }
                                hideProgress();
                            } catch (Exception e) {
                                hideProgress();
                            }
                        }

                        @Override
                        public void onFailure(Call<MainMenuAPIModel> call, Throwable t) {
                            // A failed request only hides the progress dialog, so the screen keeps
                            // whatever sections it already showed, with no message.
                            hideProgress();
                        }
                    });
                } catch (Exception e) {
                    hideProgress();
                }
            } catch (Exception e) {
                // The outer catch only logs. The progress dialog is not hidden on this path.
                Log.e(" Exception", "" + e.getMessage());
            }
        } else {
            mShowToast(getString(R.string.no_internet));
        }
    }

    /**
     * Fills the four sections by fixed index, so the list needs at least four entries; a shorter
     * list throws out of get into the caller's catch. A section is rebuilt only when its entry and
     * its own sub-list are non-null, and otherwise keeps its previous title, adapter and listener.
     */
    private void mSetDataToViews(ArrayList<MainMenuAPIModel.Datum> mainData) {
        if (!mainData.isEmpty()) {
            //Flagship programs
            if (mainData.get(0) != null && mainData.get(0).getoSub() != null) {
                if (preferences.getString("lang", "").equals("H")) {
                    mTxtHomeCatOne.setText("" + mainData.get(0).getMenu_Name());
                } else {
                    mTxtHomeCatOne.setText("" + mainData.get(0).getMenu_Name());
                }

                // The flagship section uses the response list as-is with no extra item, so every
                // position maps to a real program.
                List<MainMenuAPIModel.OSub> flagShipBean = mainData.get(0).getoSub();
                HomeApiFlagShipProgramAdapter flagShip = new HomeApiFlagShipProgramAdapter(getActivity(), flagShipBean);
                mRecyclerViewHomeOne.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                mRecyclerViewHomeOne.setItemAnimator(new DefaultItemAnimator());
                mRecyclerViewHomeOne.setAdapter(flagShip);

                // Section 0 of the listener array, so a reload replaces this list's previous
                // listener instead of adding a second one.
                setItemClickListener(mRecyclerViewHomeOne, 0, new RecyclerItemClickListener(getActivity(), mRecyclerViewHomeOne, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // position indexes flagShipBean directly, because this section adds no
                        // extra "View All" item.
                        setFlagShipClick(flagShipBean.get(position));
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                }));
            }

            //beneficiary
            if (mainData.get(1) != null && mainData.get(1).getoCategory() != null) {
                if (preferences.getString("lang", "").equals("H")) {
                    mTxtHomeCatTwo.setText("" + mainData.get(1).getMenu_Name());
                } else {
                    mTxtHomeCatTwo.setText("" + mainData.get(1).getMenu_Name());
                }

                // A "View All" item is appended as the last element of the list returned by
                // getoCategory, so the adapter shows one more item than the server sent.
                List<MainMenuAPIModel.OCategory> beneficiaryBean = mainData.get(1).getoCategory();
                MainMenuAPIModel.OCategory viewAll = new MainMenuAPIModel.OCategory();
                viewAll.setCategory("View All");
                viewAll.setCategory_hindi("View All");

                beneficiaryBean.add(viewAll);

                HomeApiBeneficiaryAdapter beneficiary = new HomeApiBeneficiaryAdapter(getActivity(), beneficiaryBean);
                mRecyclerViewHomeTwo.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                mRecyclerViewHomeTwo.setItemAnimator(new DefaultItemAnimator());
                mRecyclerViewHomeTwo.setAdapter(beneficiary);

                setItemClickListener(mRecyclerViewHomeTwo, 1, new RecyclerItemClickListener(getActivity(), mRecyclerViewHomeTwo, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The appended item is always last. For example, with 4 categories the
                        // list holds 5 items, and position 4 opens the all-beneficiaries screen
                        // while positions 0 to 3 open their category.
                        if (position == beneficiaryBean.size() - 1) {
                            Intent intent = new Intent(getActivity(), AllBeneficiaryActivityV4.class);
                            getActivity().startActivity(intent);
                        } else {
                            setBeneficiaryClick(beneficiaryBean.get(position));
                        }
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                }));
            }

            //department
            if (mainData.get(2) != null && mainData.get(2).getOdt() != null) {
                if (preferences.getString("lang", "").equals("H")) {
                    mTxtHomeCatThree.setText("" + mainData.get(2).getMenu_Name());
                } else {
                    mTxtHomeCatThree.setText("" + mainData.get(2).getMenu_Name());
                }

                // Copied into a new list before appending the "View All" item, so the model's own
                // department list does not gain the extra entry.
                List<MainMenuAPIModel.Odt> departmentBean = new ArrayList<>(mainData.get(2).getOdt());
                MainMenuAPIModel.Odt viewAll = new MainMenuAPIModel.Odt();
                viewAll.setH_DepName("View All");
                viewAll.setDepartment("View All");

                departmentBean.add(viewAll);

                HomeApiDepartmentAdapter department = new HomeApiDepartmentAdapter(getActivity(), departmentBean);
                mRecyclerViewHomeThree.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                mRecyclerViewHomeThree.setItemAnimator(new DefaultItemAnimator());
                mRecyclerViewHomeThree.setAdapter(department);

                setItemClickListener(mRecyclerViewHomeThree, 2, new RecyclerItemClickListener(getActivity(), mRecyclerViewHomeThree, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The last position is the appended item. For example, with 6 departments
                        // position 6 opens the full department view, which needs a connection,
                        // with MAIN_ID "1".
                        if (position == departmentBean.size() - 1) {
                            if (isNetworkAvailable()) {
                                Intent intent = new Intent(getActivity(), DepartmentViewActivityV4.class);
                                intent.putExtra(IntentParam.MAIN_ID, "1");
                                intent.putExtra(IntentParam.SERVICE_NAME, "Departments");
                                startActivity(intent);
                            } else {
                                mShowToast(getString(R.string.no_internet));
                            }
                        } else {
                            // Any other position is a real department and is passed to
                            // setDepartmentClick.
                            setDepartmentClick(departmentBean.get(position));
                        }
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                }));
            }

            //proactive
            if (mainData.get(3) != null && mainData.get(3).getoSub() != null) {
                if (preferences.getString("lang", "").equals("H")) {
                    mTxtHomeCatFour.setText("" + mainData.get(3).getMenu_Name());
                } else {
                    mTxtHomeCatFour.setText("" + mainData.get(3).getMenu_Name());
                }

                // Copied with no extra item, so a position indexes a real proactive service
                // directly.
                List<MainMenuAPIModel.OSub> proActiveBean = new ArrayList<>(mainData.get(3).getoSub());
                HomeApiProActiveAdapter proActive = new HomeApiProActiveAdapter(getActivity(), proActiveBean);
                mRecyclerViewHomeFour.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                mRecyclerViewHomeFour.setItemAnimator(new DefaultItemAnimator());
                mRecyclerViewHomeFour.setAdapter(proActive);

                setItemClickListener(mRecyclerViewHomeFour, 3, new RecyclerItemClickListener(getActivity(), mRecyclerViewHomeFour, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        setProActiveClick(proActiveBean.get(position));
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                }));
            }

            // Only the department section's show-all label gets a handler, and it gets it here. It
            // therefore does nothing until the first menu load that has a non-empty list.
            mShowAllHomeCatThree.setOnClickListener(view -> {
                if (isNetworkAvailable()) {
                    Intent intent = new Intent(getActivity(), DepartmentViewActivityV4.class);
                    intent.putExtra(IntentParam.MAIN_ID, "1");
                    intent.putExtra(IntentParam.SERVICE_NAME, "Departments");
                    startActivity(intent);
                } else {
                    mShowToast(getString(R.string.no_internet));
                }
            });
        }
    }

    /**
     * Keeps one listener per section in mItemClickListeners, where section must be 0 to 3. The
     * previous listener is removed first. Without this, each refresh would add another touch
     * listener and a single tap would navigate once per load.
     */
    private void setItemClickListener(RecyclerView recyclerView, int section, RecyclerItemClickListener listener) {
        if (mItemClickListeners[section] != null) {
            recyclerView.removeOnItemTouchListener(mItemClickListeners[section]);
        }
        mItemClickListeners[section] = listener;
        recyclerView.addOnItemTouchListener(listener);
    }

    /**
     * Only role "P" with sub-menu exactly "HKRNL" opens a page; other role "P" items do nothing,
     * and other roles go to the guest check. For example, url "u", FamilyID "F1" and Memberid "M2"
     * give "u/F1?FM=F1&MM=M2&MB=1234".
     */
    private void setFlagShipClick(MainMenuAPIModel.OSub flagShipBean) {
        if (preferences.getString("USER_ROLE", "").equals("P")) {
            if (flagShipBean.getSub_Menu().equals("HKRNL")) {
                String finalURL = flagShipBean.url + "/" + preferences.getString("FamilyID", "") + "?FM=" + preferences.getString("FamilyID", "") + "&MM=" + preferences.getString("Memberid", "") + "&MB=1234";
                Log.e(" finalURL ", finalURL);
                sendIntentToFileWebsite(getString(R.string.hkrn_h), getString(R.string.hkrn_e), finalURL);
            }
        } else {
            callPPPActivityForGuest();
        }
    }

    /**
     * Opens the sub-service list for one department, with MAIN_ID fixed at "1". The department
     * name is the Hindi field when lang is "H" and the English field otherwise. Any exception is
     * logged and the click is dropped.
     */
    private void setDepartmentClick(MainMenuAPIModel.Odt serviceBean) {
        try {
            Intent intent = new Intent(getActivity(), SubServiceViewActivityV4.class);
            intent.putExtra(IntentParam.MAIN_ID, "1");
            intent.putExtra(IntentParam.DEPARTMENT_ID, serviceBean.getId());
            if (preferences.getString("lang", "").equals("H")) {
                intent.putExtra(IntentParam.DEPARTMENT_NAME, serviceBean.getH_DepName());
            } else {
                intent.putExtra(IntentParam.DEPARTMENT_NAME, serviceBean.getDepartment());
            }
            startActivity(intent);
        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
        }
    }

    /**
     * Opens the department view filtered by the category id. Concatenating with "" turns a null id
     * or category into the text "null" instead of failing.
     */
    private void setBeneficiaryClick(MainMenuAPIModel.OCategory serviceBean) {
        try {
            Intent intent = new Intent(getActivity(), DepartmentViewActivityV4.class);
            intent.putExtra(IntentParam.MAIN_ID, "" + serviceBean.getId());
            intent.putExtra(IntentParam.SERVICE_NAME, "" + serviceBean.getCategory());
            startActivity(intent);
        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
        }
    }

    /**
     * Proactive items act only for role "P". Ids are compared as strings and checked in order, and
     * an id matching none of them falls back to comparing the sub-menu text with the hffa, property
     * search and DigiLocker strings, ignoring case. An item matching nothing does nothing.
     */
    private void setProActiveClick(MainMenuAPIModel.OSub proActiveBean) {
        // Checking the role first means a guest never reaches the id matching below.
        if (preferences.getString("USER_ROLE", "").equals("P")) {
            if (proActiveBean.getId().equals("8")) {
                startActivity(new Intent(getActivity(), MarriageCertificateActivity.class));
            } else if (proActiveBean.getId().equals("5")) {
                startActivity(new Intent(getActivity(), ViewPropertyIDSvamitva.class));
            } else if (proActiveBean.getId().equals("6")) {
                // Id "6" builds a URL that carries the stored FamilyID and opens it through
                // sendIntentToTWebsite, the only caller here that uses the literal extra keys.
                String url = "https://dduapsy.hppa.in/get-family-id/?family_id=" + preferences.getString("FamilyID", null) + "&scheme=strayanimal";
                sendIntentToTWebsite(getString(R.string.dayalu), getString(R.string.dayalu_en), url);
            } else if (proActiveBean.getId().equals("7")) {
                startActivity(new Intent(getActivity(), RationCardDetailsActivity.class));
            } else if (proActiveBean.getId().equals("9")) {
                startActivity(new Intent(getActivity(), CasteCertificateDocumentSaralActivity.class));
            } else if (proActiveBean.getId().equals("10")) {
                startActivity(new Intent(getActivity(), IncomeCertificateDocumentSaralActivity.class));
            } else if (proActiveBean.getId().equals("11")) {
                startActivity(new Intent(getActivity(), DomicileDocumentSacralActivity.class));
            } else if (proActiveBean.getSub_Menu().equalsIgnoreCase(getString(R.string.hffa))) {
                startActivity(new Intent(getActivity(), ViewPropertyHFFA.class));
            } else if (proActiveBean.getSub_Menu().equalsIgnoreCase(getString(R.string.search_property))) {
                startActivity(new Intent(getActivity(), ULBSearchActivity.class));
            } else if (proActiveBean.getSub_Menu().equalsIgnoreCase(getString(R.string.digit_text_u))) {
                startActivity(new Intent(getActivity(), DigiLockerHomeActivity.class));
            }
        } else {
            callPPPActivityForGuest();
        }
    }

    /**
     * Opens the plain web view. The title is chosen by the lang preference, and the URL is
     * concatenated with "" so a null URL arrives as the text "null".
     */
    private void sendIntentToWebsite(String title_h, String title_e, String url) {
        Intent intent = new Intent(getActivity(), WebViewActivityV4.class);
        if (preferences.getString("lang", "").equals("H")) {
            intent.putExtra(IntentParam.SERVICE_NAME, title_h);
        } else {
            intent.putExtra(IntentParam.SERVICE_NAME, title_e);
        }
        intent.putExtra(IntentParam.SERVICE_URL, "" + url);
        startActivity(intent);
    }

    /**
     * Same extras as sendIntentToWebsite but targets the file-access web view, which the
     * grievance, card and flagship pages use.
     */
    private void sendIntentToFileWebsite(String title_h, String title_e, String url) {
        Intent intent = new Intent(getActivity(), FileAccessWebViewActivityV4.class);
        if (preferences.getString("lang", "").equals("H")) {
            intent.putExtra(IntentParam.SERVICE_NAME, title_h);
        } else {
            intent.putExtra(IntentParam.SERVICE_NAME, title_e);
        }
        intent.putExtra(IntentParam.SERVICE_URL, "" + url);
        startActivity(intent);
    }

    /**
     * Also targets the file-access web view but uses literal keys instead of the IntentParam
     * constants: sName, mUrl, feedback set to "1" and an empty serviceID. The receiving screen
     * must read these keys for this path.
     */
    private void sendIntentToTWebsite(String title_h, String title_e, String url) {
        Intent intent = new Intent(getActivity(), FileAccessWebViewActivityV4.class);
        if (preferences.getString("lang", "").equals("H")) {
            intent.putExtra("sName", title_h);
        } else {
            intent.putExtra("sName", title_e);
        }
        intent.putExtra("mUrl", url);
        intent.putExtra("feedback", "1");
        intent.putExtra("serviceID", "");
        startActivity(intent);
    }

    /**
     * Looks for a folder under the app's internal files directory named after the current family.
     * For example, FamilyID "F1" gives "JANSAHAYAK_DOCUMENTS-F1", and a missing FamilyID gives a
     * "-null" suffix. A plain file with that name does not count.
     */
    private boolean isFolderExist() {
        File dir = new File(getActivity().getFilesDir(), "JANSAHAYAK_DOCUMENTS" + "-" + preferences.getString("FamilyID", null));

        if (dir.exists() && dir.isDirectory()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rebuilds both member lists from the JSON array stored under familyMembers, then fills the
     * spinner, restores the saved selection and attaches the selection listener.
     */
    private void setValuesToFamilySpinner() {
        arrayListFamilyMembers = new ArrayList<>();
        arrayListFamilyMemberNames = new ArrayList<>();
        preferences = JanSahayak.getInstance().getPreferences();
        String serializedObject = preferences.getString("familyMembers", null);
        // Only whether members are stored is logged, never their personal details.
        Log.e(" serializedObject ", "" + (serializedObject != null));
        // Each element must hold all eight string keys. A missing key throws JSONException, which
        // ends the loop, so members parsed before it stay in both lists.
        if (serializedObject != null) {
            try {
                JSONArray objectArray = new JSONArray(serializedObject);
                for (int i = 0; i < objectArray.length(); i++) {
                    StaticMembersModel item = new StaticMembersModel();
                    JSONObject memberJson = objectArray.getJSONObject(i);
                    item.setPppid(memberJson.getString("pppid"));
                    item.setId(memberJson.getString("id"));
                    item.setMemberID(memberJson.getString("memberID"));
                    item.setDOB(memberJson.getString("DOB"));
                    item.setAddress(memberJson.getString("Address"));
                    item.setMemberName(memberJson.getString("memberName"));
                    item.setGender(memberJson.getString("gender"));
                    item.setMobile(memberJson.getString("mobile"));

                    arrayListFamilyMemberNames.add(memberJson.getString("memberName"));
                    arrayListFamilyMembers.add(item);
                }

            } catch (JSONException e) {
                Log.e(" JSONException ", "" + e.getMessage());
            }
        }

        // The adapter shows whatever names were parsed, so malformed JSON can leave the spinner
        // empty or partial.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, arrayListFamilyMemberNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPPPMember.setAdapter(dataAdapter);
        Log.e(" MEMBER_POSITION ", "" + preferences.getString("memberPosition", null));
        // memberPosition is stored as a string by mSetSharePrefAccordingToSpinner and parsed back
        // here. It must be a number within the spinner's range to restore the last chosen member.
        if (preferences.getString("memberPosition", null) != null) {
            spinnerPPPMember.setSelection(Integer.parseInt(preferences.getString("memberPosition", null)));
        }
        // For non-guest users a selection updates the greeting, with a Hindi greeting prefix when
        // lang is "H". It also rewrites the member keys in preferences, which changes the FamilyID
        // that every later request, URL and folder lookup uses.
        spinnerPPPMember.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!preferences.getString("lang", "").equals("H")) {
                    if (!preferences.getString("USER_ROLE", "").equals("G")) {
                        textUserName.setText(arrayListFamilyMemberNames.get(position));

                        mSetSharePrefAccordingToSpinner(position);
                    } else {
                        textUserName.setText(preferences.getString("GUEST_NAME", ""));
                    }
                } else {
                    if (!preferences.getString("USER_ROLE", "").equals("G")) {
                        textUserName.setText("नमस्ते, " + arrayListFamilyMemberNames.get(position));

                        mSetSharePrefAccordingToSpinner(position);
                    } else {
                        textUserName.setText("नमस्ते, " + preferences.getString("GUEST_NAME", ""));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Copies the selected member's name, member id and pppid into the preferences that the rest of
     * the screen reads, with pppid stored as FamilyID. The position is saved so
     * setValuesToFamilySpinner can restore it. apply updates the in-memory values at once and
     * writes them to disk in the background.
     */
    private void mSetSharePrefAccordingToSpinner(int position) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("familyMemberName", arrayListFamilyMembers.get(position).getMemberName());
        editor.putString("Memberid", arrayListFamilyMembers.get(position).getMemberID() + "");
        editor.putString("FamilyID", arrayListFamilyMembers.get(position).getPppid() + "");
        editor.putString("memberPosition", position + "");
        editor.apply();
    }
}
