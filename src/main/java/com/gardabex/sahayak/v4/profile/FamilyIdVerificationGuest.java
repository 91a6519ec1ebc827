/*
 * Lets a guest look up a family by its ID, pick one member from the returned list, and request
 * verification for that member. The screen then moves to either a registration screen or an OTP
 * screen, depending on the status string the server returns. onCreate must load the shared
 * preferences before initViews, because initViews reads "lang" to choose Hindi or English labels.
 * Control runs from the verify button through onClick to getDataFromFamilyID. Its success callback
 * calls mShowMembersOfFamily, and a tap in that dialog calls verifyMemberFromPPP. Each request
 * shows a progress dialog before it is enqueued and hides it in its callbacks.
 */
package com.gardabex.sahayak.v4.profile;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.network.APIInterface;
import com.gardabex.sahayak.network.ApiClient;
import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.utils.RecyclerItemClickListener;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;
import com.gardabex.sahayak.v4.adapters.OnlyFamilyMembersAdapterV4;
import com.gardabex.sahayak.v4.login.PPPVerificationRegistrationV4;
import com.gardabex.sahayak.v4.login.PPPVerifyOTPV4;
import com.gardabex.sahayak.v4.model.FamilyIDMembersOnlyModel;
import com.gardabex.sahayak.v4.model.MemberExistOrNot;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FamilyIdVerificationGuest extends BaseActivityV4 implements View.OnClickListener {
    /**
     * Holds the typed family ID; onClick reads its text and passes it on unchanged.
     */
    private EditText en_familyID;
    /**
     * App-wide preferences from the JanSahayak singleton; assigned in onCreate and read by
     * initViews for the "lang" key.
     */
    private SharedPreferences preferences;

    /**
     * Fetches the members of a family asynchronously with getFamilyMembersV3. When the status is
     * "Successfull" and a result is present, the dropdown list goes to mShowMembersOfFamily
     * together with the same familyID, so the later verification call can send it. Any other
     * status shows the server's message instead.
     */
    private void getDataFromFamilyID(final String familyID) {
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                APIInterface apii = ApiClient.getClientAuthentication().create(APIInterface.class);
                Call<FamilyIDMembersOnlyModel> mCall = apii.getFamilyMembersV3(familyID);
                mCall.enqueue(new Callback<FamilyIDMembersOnlyModel>() {
                    @Override
                    public void onResponse(Call<FamilyIDMembersOnlyModel> call, Response<FamilyIDMembersOnlyModel> onResponse) {
                        try {
                            if (onResponse.isSuccessful()) {
                                // The match is on the exact literal "Successfull". A null body or
                                // status throws here; the catch below only hides the progress and
                                // shows no toast.
                                if (onResponse.body().getStatus().equals("Successfull")) {
                                    if (onResponse.body().getResult() != null) {
                                        mShowMembersOfFamily(onResponse.body().getResult().getDropdown(), familyID);
                                    } else {
                                        mShowToast("No Data found !");
                                    }
                                } else {
                                    mShowToast("" + onResponse.body().getMessage());
                                }
                            } else {
                                // HTTP 500 gets a fixed maintenance text. Other error codes have no
                                // body and get the failure text.
                                if (onResponse.code() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                                    mShowToast("Kindly await for a brief period, as server maintenance is currently underway. We appreciate your patience and understanding. !");
                                } else {
                                    mShowToast("Record Not Found");
                                }
                            }
                            // Progress is hidden after every branch. The catch repeats the call so
                            // that an exception during parsing still closes the dialog.
                            hideProgress();
                        } catch (Exception e) {
                            hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(Call<FamilyIDMembersOnlyModel> call, Throwable t) {
                        Log.e(" onFailure Exception", " onFailure ");
                        // A cancelled call only logs differently; the user sees the same "Record
                        // Not Found" toast as for any network failure.
                        if (call.isCanceled()) {
                            Log.e(" onFailure Exception", " onResponse ");
                        }
                        hideProgress();
                        mShowToast("Record Not Found");
                    }
                });
            } catch (Exception e) {
                // Errors while building the client or enqueueing are only logged; the progress is
                // hidden and no toast is shown.
                Log.e(" Exception", "" + e.getMessage());
                hideProgress();
            }
        } else {
            // onClick checks the network before calling, so this branch covers a connection lost
            // between the two checks.
            mShowToast(getString(R.string.no_internet));
        }
    }

    /**
     * Looks up the views and sets the toolbar and labels in Hindi only when "lang" is exactly "H".
     * Any other value, including the empty default, gets English.
     */
    private void initViews() {
        en_familyID = findViewById(R.id.en_familyID);
        TextView aadharFamilyTitle = findViewById(R.id.aadharFamilyTitle);
        TextView familyGreet = findViewById(R.id.familyGreet);
        Button verifyFamilyID = findViewById(R.id.verifyFamilyID);

        if (preferences.getString("lang", "").equals("H")) {
            mSetBackToolbar(getString(R.string.family_id_verification_hi));

            familyGreet.setText(getString(R.string.access_these_services_hi));
            aadharFamilyTitle.setText(getString(R.string.hi_family_id_aadhar));

            verifyFamilyID.setText(getString(R.string.hi_verify));

        } else {
            mSetBackToolbar(getString(R.string.family_id_verification));

            familyGreet.setText(getString(R.string.access_these_services));
            aadharFamilyTitle.setText(getString(R.string.family_id_aadhar));

            verifyFamilyID.setText(getString(R.string.verify));
        }


        // The activity itself is the listener, so taps on this button arrive in onClick by view
        // ID.
        verifyFamilyID.setOnClickListener(this);
    }

    /**
     * Shows the members in a dialog whose one-column grid acts as a plain vertical list. The list
     * and familyId are captured by the item listener. A tap at position n reads the member ID from
     * mListData.get(n).getValue() and starts verification for it.
     */
    private void mShowMembersOfFamily(List<FamilyIDMembersOnlyModel.DropdownEntity> mListData, String familyId) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_family_members_v3);
        RecyclerView recyclerviewMembers = dialog.findViewById(R.id.recyclerviewMembers);
        OnlyFamilyMembersAdapterV4 onlyFamilyMembersAdapterV4 = new OnlyFamilyMembersAdapterV4(getApplicationContext(), mListData);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerviewMembers.setLayoutManager(mLayoutManager);
        recyclerviewMembers.setItemAnimator(new DefaultItemAnimator());
        recyclerviewMembers.setAdapter(onlyFamilyMembersAdapterV4);
        // Taps are detected by touch handling on the RecyclerView rather than by the adapter; long
        // presses are ignored.
        recyclerviewMembers.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), recyclerviewMembers, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                verifyMemberFromPPP(mListData.get(position).getValue(), familyId);
                // The dialog closes right after the request is enqueued, so only the activity's
                // progress dialog stays on screen while it runs.
                dialog.dismiss();
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

        ImageView back = dialog.findViewById(R.id.back);
        // The back icon only closes the dialog; no request is made and the entered ID stays in the
        // field.
        back.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }


    /**
     * Requests verification for one member: the member ID goes as a call argument and the family
     * ID goes in the parameter map under "PPPID". The status string picks the next screen.
     */
    private void verifyMemberFromPPP(String memberID, String familyID) {
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                APIInterface apii = ApiClient.getClientAuthentication().create(APIInterface.class);
                HashMap<String, String> params = new HashMap<>();
                params.put("PPPID", familyID);
                Call<MemberExistOrNot> mCall = apii.OTPRequestForMEMIDV3(memberID, params);
                mCall.enqueue(new Callback<MemberExistOrNot>() {
                    @Override
                    public void onResponse(Call<MemberExistOrNot> call, Response<MemberExistOrNot> onResponse) {
                        try {
                            if (onResponse.isSuccessful()) {
                                // A null status throws here, and the catch hides the progress
                                // without a toast. Statuses other than the three handled only hide
                                // the progress.
                                switch (onResponse.body().getStatus()) {
                                    case "Successfull": {
                                        Intent intent = new Intent(FamilyIdVerificationGuest.this, PPPVerificationRegistrationV4.class);
                                        // String concatenation with "" turns a null message or txn
                                        // into the text "null" rather than throwing.
                                        intent.putExtra(IntentParam.MESSAGE, "" + onResponse.body().getResult().getMessage());
                                        intent.putExtra(IntentParam.FAMILY_ID, familyID);
                                        intent.putExtra(IntentParam.TXN, "" + onResponse.body().getResult().getTxn());
                                        intent.putExtra(IntentParam.MEMBER_ID, memberID);
                                        // The activity is not finished, so going back from the
                                        // registration screen returns here.
                                        startActivity(intent);

                                    }
                                    break;
                                    case "Failed":
                                        mShowToast(onResponse.body().getMessage());
                                        break;
                                    case "Success": {
                                        // "Success" leads to OTP entry and passes the trimmed
                                        // mobile number, VERIFIED set to "1", and both IDs.
                                        Intent intent = new Intent(FamilyIdVerificationGuest.this, PPPVerifyOTPV4.class);
                                        intent.putExtra(IntentParam.MOBILE, "" + onResponse.body().getResult().getMobileNo().trim());
                                        intent.putExtra(IntentParam.VERIFIED, "1");
                                        intent.putExtra(IntentParam.MEMBER_ID, memberID);
                                        intent.putExtra(IntentParam.FAMILY_ID, familyID);
                                        startActivity(intent);
                                    }
                                    break;
                                    default:
                                        break;
                                }
                            } else {
                                mShowToast("Record not found !");
                            }
                            hideProgress();
                        } catch (Exception e) {
                            Log.e(" onResponse Exception", " onResponse ");
                            hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(Call<MemberExistOrNot> call, Throwable t) {
                        hideProgress();
                        // Network failures and non-2xx responses show the same "Record not found
                        // !" text.
                        mShowToast("Record not found !");
                    }
                });
            } catch (Exception e) {
                hideProgress();
                Log.e(" Exception", "" + e.getMessage());
            }
        } else {
            mShowToast(getString(R.string.no_internet));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the verify button is handled; other IDs fall through to default.
        switch (v.getId()) {
            case R.id.verifyFamilyID: {
                if (isNetworkAvailable()) {
                    // Only empty text is rejected; whitespace such as "  " counts as a value and
                    // is sent as typed.
                    if (!TextUtils.isEmpty(en_familyID.getText().toString())) {
                        getDataFromFamilyID(en_familyID.getText().toString());
                    } else {
                        mShowToast("Please enter some value !");
                    }
                } else {
                    mShowToast(getString(R.string.no_internet));
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before setContentView and initViews because initViews needs it to choose the
        // language.
        preferences = JanSahayak.getInstance().getPreferences();
        setContentView(R.layout.activity_family_id_guest);
        initViews();
    }
}
