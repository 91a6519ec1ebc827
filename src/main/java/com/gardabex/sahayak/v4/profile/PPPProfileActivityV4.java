/*
 * Shows the logged-in family's profile and the members already linked to it, and lets the user
 * link another member of the same family. Members are parsed from a JSON array stored in shared
 * preferences into two parallel lists, one of models and one of names, which back the on-screen
 * list and the duplicate checks. Adding a member runs three steps in order: fetch the family's
 * full member list from the server, show it in a dialog, then, for a tapped member not yet stored,
 * request an OTP and open the verification screen with the returned transaction data. The stored
 * list is rebuilt in onCreate and in each onStart.
 */
package com.gardabex.sahayak.v4.profile;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.network.APIInterface;
import com.gardabex.sahayak.network.ApiClient;
import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.utils.RecyclerItemClickListener;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;
import com.gardabex.sahayak.v4.adapters.OnlyFamilyMembersAdapterV4;
import com.gardabex.sahayak.v4.login.PPPVerificationRegistrationV4;
import com.gardabex.sahayak.v4.model.FamilyIDMembersOnlyModel;
import com.gardabex.sahayak.v4.model.MemberExistOrNot;
import com.gardabex.sahayak.v4.model.StaticMembersModel;
import com.gardabex.sahayak.v4.profile.adapter.PPPMembersPAdapterV4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PPPProfileActivityV4 extends BaseActivityV4 {
    private TextView mFamilyEmail;
    private TextView mFamilyMemberid;
    private TextView mUserHeadMember;
    private AppCompatTextView mUserFamilyIDTitle;
    private AppCompatTextView mFamilyId;
    private AppCompatTextView mUserAddressTitle;
    private AppCompatTextView mFamilyAddress;
    private AppCompatTextView mTitleListOfMembers;
    private RecyclerView mListForFamilyMembers;
    private AppCompatTextView mAddNewMemberWithFamily;
    private AppCompatTextView mTitleUserGender;
    /**
     * Assigned in onCreate before initView, and again at the start of every
     * setValuesToFamilyMembers call.
     */
    private SharedPreferences preferences;
    /**
     * Names of stored members, filled alongside arrayListFamilyMembers; only its size is used,
     * compared with the server's member count to decide whether anyone is left to add.
     */
    ArrayList<String> arrayListFamilyMemberNames;
    /**
     * Stored members in the order of the saved JSON array; index 0 supplies the family ID and
     * address shown on screen and the ID used for the server lookup. Replaced with a new list on
     * every reload.
     */
    ArrayList<StaticMembersModel> arrayListFamilyMembers;
    private LinearLayout mFamilyIDVerifiedLy;
    private AppCompatTextView titleFamilyMembersCountV3;
    private AppCompatTextView familyMembersCountV3;


    /**
     * Returns true when any stored member's ID equals memberID ignoring case; the loop visits
     * every entry without stopping early, and an empty list gives false. With stored IDs A1 and
     * B2, "b2" gives true and "C3" gives false.
     */
    private boolean checkMemberID(String memberID) {
        boolean flag = false;
        for (StaticMembersModel staticMember : arrayListFamilyMembers) {
            if (staticMember.getMemberID().equalsIgnoreCase(memberID)) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Fetches every member registered under the family ID asynchronously, showing a progress
     * dialog until the callback runs; without network only a toast appears and no request is made.
     */
    private void getDataFromFamilyID(String PPPID) {
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                APIInterface apiInterface = ApiClient.getClientAuthentication().create(APIInterface.class);
                Call<FamilyIDMembersOnlyModel> call = apiInterface.getFamilyMembersV3(PPPID);
                try {
                    call.enqueue(new Callback<FamilyIDMembersOnlyModel>() {
                        @Override
                        public void onResponse(Call<FamilyIDMembersOnlyModel> call, Response<FamilyIDMembersOnlyModel> response) {
                            try {
                                if (response.isSuccessful()) {
                                    // The status must match the literal "Successfull" exactly; any
                                    // other status shows the body's message as a toast.
                                    if (response.body().getStatus().equals("Successfull")) {
                                        if (response.body().getResult() != null) {
                                            // Equal counts are taken to mean every member is
                                            // already linked: with 4 members from the server and 4
                                            // stored names only a toast shows; with 4 and 2 the
                                            // dialog opens listing all 4, and linked ones are
                                            // rejected on tap.
                                            if (response.body().getResult().getDropdown().size() == arrayListFamilyMemberNames.size()) {
                                                mShowToast("All family members have already been added with Janshayak.");
                                            } else {
                                                mShowMembersOfFamily(response.body().getResult().getDropdown(), PPPID);
                                            }
                                        } else {
                                            mShowToast("No Data found !");
                                        }
                                    } else {
                                        mShowToast("" + response.body().getMessage());
                                    }
                                } else {
                                    mShowToast("Record Not Found");
                                }
                                // Progress is hidden on every path through the response, and also
                                // when any exception is caught below, in which case no toast is
                                // shown.
                                hideProgress();

                            } catch (Exception e) {
                                hideProgress();
                            }
                        }

                        @Override
                        public void onFailure(Call<FamilyIDMembersOnlyModel> call, Throwable t) {
                            hideProgress();
                            mShowToast("Record Not Found");
                        }
                    });

                } catch (Exception e) {
                    hideProgress();
                }
            } catch (Exception exception) {
                // Errors while building the request are only logged; the user sees no message.
                Log.e(" Exception", "" + exception.getMessage());
            }
        } else {
            mShowToast(getString(R.string.no_internet));
        }
    }

    /**
     * Binds the header and list views and sets their labels; must run before
     * setValuesToFamilyMembers, which writes into mFamilyId, mFamilyAddress, familyMembersCountV3
     * and mListForFamilyMembers.
     */
    private void initView() {
        mUserFamilyIDTitle = findViewById(R.id.userFamilyIDTitleV3);
        mFamilyId = findViewById(R.id.familyIdV3);
        mUserAddressTitle = findViewById(R.id.userAddressTitleV3);
        mFamilyAddress = findViewById(R.id.familyAddressV3);
        mTitleListOfMembers = findViewById(R.id.titleListOfMembersV3);
        mListForFamilyMembers = findViewById(R.id.listForFamilyMembersV3);
        mAddNewMemberWithFamily = findViewById(R.id.addNewMemberWithFamilyV3);
        titleFamilyMembersCountV3 = findViewById(R.id.titleFamilyMembersCountV3);
        familyMembersCountV3 =findViewById(R.id.familyMembersCountV3);

        // Hindi labels apply only for the exact code "H"; any other or missing value gives
        // English.
        if (preferences.getString("lang", "").equals("H")) {
            mSetBackToolbar(getString(R.string.profile_hi));
            mUserFamilyIDTitle.setText(getString(R.string.family_id_col_hi));
            mUserAddressTitle.setText(getString(R.string.address_hi));
            titleFamilyMembersCountV3.setText(getString(R.string.member_count_h));
            mTitleListOfMembers.setText(getString(R.string.added_family_members_on_janshayak_h));

            mAddNewMemberWithFamily.setText(getString(R.string.add_new_member_in_family_on_jansahyak_h));
        } else {
            mSetBackToolbar(getString(R.string.profile));
            mUserFamilyIDTitle.setText(getString(R.string.family_id_col));
            mUserAddressTitle.setText(getString(R.string.address));
            titleFamilyMembersCountV3.setText(getString(R.string.member_count));
            mTitleListOfMembers.setText(getString(R.string.added_family_members_on_janshayak));
            mAddNewMemberWithFamily.setText(getString(R.string.add_new_member_in_family_on_jansahyak));
        }
        // Takes the first stored member's family ID as the family's, or the logged-in family ID
        // when no member is stored.
        mAddNewMemberWithFamily.setOnClickListener(v -> {
            String PPPID = arrayListFamilyMembers.isEmpty() ? preferences.getString("FamilyID", "")
                    : arrayListFamilyMembers.get(0).getPppid();
            getDataFromFamilyID(PPPID);
        });
    }

    /**
     * Shows the server's member list in a single-column dialog; PPPID is carried into the tap
     * handler so verification uses the same family ID that was looked up.
     */
    private void mShowMembersOfFamily(List<FamilyIDMembersOnlyModel.DropdownEntity> mListData, String PPPID) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_family_members_v3);
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerviewMembers);
        OnlyFamilyMembersAdapterV4 mAdapter = new OnlyFamilyMembersAdapterV4(getApplicationContext(), mListData);
        RecyclerView.LayoutManager menuLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(menuLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each entry's value is the member ID, checked against stored members before any
                // request; the dialog closes after every tap, whether a request started or a toast
                // was shown.
                boolean result = checkMemberID(mListData.get(position).getValue());
                if (!result) {
                    verifyMemberFromPPP(mListData.get(position).getValue(), PPPID);
                } else {
                    mShowToast("Selected family member already exist");
                }
                dialog.dismiss();
            }

            // Long presses are ignored.
            @Override
            public void onLongItemClick(View view, int position) {

            }

        }));
        // The back icon closes the dialog without making any request.
        ImageView mImageBack = dialog.findViewById(R.id.back);
        mImageBack.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Rebuilds both member lists from the "familyMembers" JSON string and binds a fresh adapter.
     * With no stored string the lists stay empty, the family ID, address and count keep their
     * previous text, and the list shows nothing.
     */
    private void setValuesToFamilyMembers() {
        arrayListFamilyMembers = new ArrayList<>();
        arrayListFamilyMemberNames = new ArrayList<>();
        preferences = JanSahayak.getInstance().getPreferences();
        // fetching the previous stored data
        String serializedObject = preferences.getString("familyMembers", null);
        Log.e(" serializedObject ", "" + serializedObject);
        if (serializedObject != null) {
            JSONArray jsonArray = null;
            try {
                // Each object must hold all eight keys; a missing one throws JSONException, which
                // ends the loop, keeps the members parsed so far and skips the header and count
                // updates below.
                jsonArray = new JSONArray(serializedObject);
                for (int i = 0; i < jsonArray.length(); i++) {
                    StaticMembersModel staticMembersModel = new StaticMembersModel();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    staticMembersModel.setPppid(jsonObject.getString("pppid"));
                    staticMembersModel.setId(jsonObject.getString("id"));
                    staticMembersModel.setMemberID(jsonObject.getString("memberID"));
                    staticMembersModel.setDOB(jsonObject.getString("DOB"));
                    staticMembersModel.setAddress(jsonObject.getString("Address"));
                    staticMembersModel.setMemberName(jsonObject.getString("memberName"));
                    staticMembersModel.setGender(jsonObject.getString("gender"));
                    staticMembersModel.setMobile(jsonObject.getString("mobile"));
                    arrayListFamilyMemberNames.add(jsonObject.getString("memberName"));
                    arrayListFamilyMembers.add(staticMembersModel);
                }

                // Family ID and address are shown from the first member only, when one is stored.
                if (!arrayListFamilyMembers.isEmpty()) {
                    mFamilyId.setText(arrayListFamilyMembers.get(0).getPppid());
                    mFamilyAddress.setText(arrayListFamilyMembers.get(0).getAddress());
                }
                // The count is the number of parsed members; a stored array of 3 objects shows
                // "3".
                familyMembersCountV3.setText(""+arrayListFamilyMembers.size());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // A new adapter is bound on each reload, since the lists are recreated rather than
        // cleared.
        PPPMembersPAdapterV4 mAdapter = new PPPMembersPAdapterV4(getApplicationContext(), arrayListFamilyMembers);
        // One column, vertical orientation.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mListForFamilyMembers.setLayoutManager(mLayoutManager);
        mListForFamilyMembers.setItemAnimator(new DefaultItemAnimator());
        mListForFamilyMembers.setAdapter(mAdapter);
    }

    /**
     * Asks the server to start OTP verification for one member, passing the member ID as an
     * argument and the family ID in a map under "PPPID".
     */
    private void verifyMemberFromPPP(String MemberID, String familyID) {
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                APIInterface apiInterface = ApiClient.getClientAuthentication().create(APIInterface.class);
                HashMap<String, String> map = new HashMap<>();
                map.put("PPPID", familyID);
                Call<MemberExistOrNot> call = apiInterface.OTPRequestForMEMIDV3(MemberID, map);
                try {
                    call.enqueue(new Callback<MemberExistOrNot>() {
                        @Override
                        public void onResponse(Call<MemberExistOrNot> call, Response<MemberExistOrNot> response) {
                            try {
                                if (response.isSuccessful()) {
                                    switch (response.body().getStatus()) {
                                        // On success the verification screen opens with the
                                        // server's message and transaction value plus both IDs,
                                        // and this screen stays open beneath it.
                                        case "Successfull":
                                            Intent intent = new Intent(PPPProfileActivityV4.this, PPPVerificationRegistrationV4.class);
                                            intent.putExtra(IntentParam.MESSAGE, "" + response.body().getResult().getMessage());
                                            intent.putExtra(IntentParam.FAMILY_ID, familyID);
                                            intent.putExtra(IntentParam.TXN, "" + response.body().getResult().getTxn());
                                            intent.putExtra(IntentParam.MEMBER_ID, MemberID);
                                            startActivity(intent);
                                            break;

                                        // A failure whose message mentions "Mobile" shows no
                                        // toast, while other failures show a generic one; any
                                        // status other than these two shows nothing, though
                                        // progress is still hidden.
                                        case "Failed":
                                            if (!response.body().getMessage().contains("Mobile")) {
                                                mShowToast("Member id doesn't Exist");
                                            }
                                            break;
                                    }
                                } else {
                                    mShowToast("Record not found !");
                                }

                                hideProgress();
                            } catch (Exception e) {
                                hideProgress();
                            }
                        }

                        @Override
                        public void onFailure(Call<MemberExistOrNot> call, Throwable t) {
                            hideProgress();
                            mShowToast("Record not found !");
                        }
                    });

                } catch (Exception e) {
                    hideProgress();
                }
            } catch (Exception exception) {
                Log.e(" Exception", "" + exception.getMessage());
            }
        } else {
            mShowToast(getString(R.string.no_internet));
        }
    }

    /**
     * Order matters: preferences before initView, which reads the language, and initView before
     * setValuesToFamilyMembers, which writes into the views it binds.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_v3);
        preferences = JanSahayak.getInstance().getPreferences();
        initView();
        setValuesToFamilyMembers();
    }

    /**
     * Reloads stored members each time the screen becomes visible, so a member linked on the
     * verification screen appears on return; on first launch this follows the load already done in
     * onCreate.
     */
    @Override
    protected void onStart() {
        super.onStart();
        setValuesToFamilyMembers();
    }
}
