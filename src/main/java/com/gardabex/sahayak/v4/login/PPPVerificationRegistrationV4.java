/*
 * Confirms a family member's registration with a one-time password sent to their mobile. onCreate
 * reads the member ID, family ID, message text and transaction ID from the launching intent and
 * starts an asynchronous Firebase token fetch. It then calls initViews, which localizes the labels
 * and wires the buttons. Verify posts the transaction ID, token and typed OTP for the member. On
 * success the returned family list becomes StaticMembersModel objects, is serialized with Gson and
 * is handed to the base class with the matching member as the login record, and the home screen
 * then opens in a fresh task. Resend asks for a new OTP by member and family ID.
 */
package com.gardabex.sahayak.v4.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.gardabex.sahayak.R;
import com.gardabex.sahayak.network.APIInterface;
import com.gardabex.sahayak.network.ApiClient;
import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;
import com.gardabex.sahayak.v4.activity.HomeActivityBTMDrawerPPPV4;
import com.gardabex.sahayak.v4.model.MemberExistOrNot;
import com.gardabex.sahayak.v4.model.PPPOTPVerifiedModel;
import com.gardabex.sahayak.v4.model.StaticMembersModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PPPVerificationRegistrationV4 extends BaseActivityV4 {
    private EditText enteredMobileOTP;
    private ImageView back;
    private TextView verifyMobile;
    /**
     * memberID and mFamilyID come from intent extras and feed both network calls; fcmToken is
     * filled later by the Firebase callback, so it stays null until that callback succeeds.
     */
    private String memberID, mFamilyID, fcmToken;
    private SharedPreferences preferences;
    /**
     * Read from the TXN extra and sent back unchanged as the transaction ID when verifying.
     */
    private String txn;

    /**
     * Must run after onCreate has set preferences, verifyMobile, enteredMobileOTP and back,
     * because it reads all four; it only sets text and attaches click listeners.
     */
    private void initViews(){

        TextView verifyMobileHead = findViewById(R.id.verifyMobileHead);
        TextView verifyMobileDesc = findViewById(R.id.verifyMobileDesc);
        TextView verifyMobileTitle = findViewById(R.id.verifyMobileTitle);

        // A stored language of "H" picks the Hindi strings; any other value, including an unset
        // one that defaults to "", shows English.
        if (preferences.getString("lang", "").equals("H")){
            verifyMobileHead.setText(getString(R.string.hi_verify_mobile));
            verifyMobileDesc.setText(getString(R.string.hi_mobile_desc));
            verifyMobileTitle.setText(getString(R.string.otp_text_hi));
            enteredMobileOTP.setHint(getString(R.string.hi_enter_otp));
            verifyMobile.setText(getString(R.string.hi_verify));
        }else {
            verifyMobileHead.setText(getString(R.string.verify_mobile));
            verifyMobileDesc.setText(getString(R.string.mobile_desc));
            verifyMobileTitle.setText(getString(R.string.otp_text));
            enteredMobileOTP.setHint(getString(R.string.enter_otp));
            verifyMobile.setText(getString(R.string.verify));
        }

        back.setOnClickListener(v -> finish());
        // Checks run in order: no network shows the no-internet toast, an empty field shows the
        // valid-values toast, and only otherwise is the verify call made; any non-empty text is
        // accepted, whatever its length.
        verifyMobile.setOnClickListener(v -> {
            if (isNetworkAvailable()) {
                if (!TextUtils.isEmpty(enteredMobileOTP.getText().toString()))
                    setVerifyMobile();
                else
                    mShowToast(getString(R.string.valid_values));
            } else
                mShowToast(getString(R.string.no_internet));
        });

        Button btn_resend = findViewById(R.id.btn_resend);
        btn_resend.setOnClickListener(v -> {
            resendOTP();
        });


    }


    /**
     * Requests a fresh OTP for memberID, sending mFamilyID under the PPPID key; the progress
     * dialog shown first is hidden when the call returns, fails or throws.
     */
    private void resendOTP(){
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                APIInterface apii = ApiClient.getClientAuthentication().create(APIInterface.class);
                HashMap<String, String> params = new HashMap<>();
                params.put("PPPID",mFamilyID);
                Call<MemberExistOrNot> call = apii.OTPRequestForMEMIDV3(memberID, params);
                try {
                    call.enqueue(new Callback<MemberExistOrNot>() {
                        @Override
                        public void onResponse(@NonNull Call<MemberExistOrNot> call, @NonNull Response<MemberExistOrNot> response) {
                            try {
                                if (response.isSuccessful()) {
                                    // Only an exact, case-sensitive "Successfull" status produces
                                    // the confirmation toast; other statuses on a 2xx response
                                    // just hide the progress.
                                    if (response.body().getStatus().equals("Successfull")) {
                                        mShowToast("OTP Re-Sent !");
                                    }
                                } else {
                                    // A non-2xx response shows the body's message; anything thrown
                                    // while reading the response lands in the catch, which only
                                    // hides the progress.
                                    mShowToast("" + response.body().getMessage());
                                }
                                hideProgress();
                            } catch (Exception e) {
                                hideProgress();
                            }
                        }
                        @Override
                        public void onFailure(@NonNull Call<MemberExistOrNot> call, @NonNull Throwable t) {
                            hideProgress();
                            mShowToast(getString(R.string.retry));
                        }
                    });
                }catch (Exception e) {
                    hideProgress();
                }

            } catch (Exception e) {
                Log.e(" Exception", "" + e.getMessage());
            }

        } else
            mShowToast(getString(R.string.no_internet));
    }

    /**
     * Sends the transaction ID, Firebase token and entered OTP, keyed by the trimmed member ID;
     * the outer catch logs and hides progress for anything thrown while building the call, such as
     * a null member ID.
     */
    private void setVerifyMobile() {
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                APIInterface apii = ApiClient.getClientAuthentication().create(APIInterface.class);
                HashMap<String, String> params = new HashMap<>();
                params.put("TranactionId",  txn);
                // Still null here if the token fetch started in onCreate has not completed or has
                // failed.
                params.put("Tokenid", fcmToken);
                params.put("OTP", enteredMobileOTP.getText().toString());

                Call<PPPOTPVerifiedModel> call = apii.registerMemberToJanshayakV3(memberID.trim(), params);
                call.enqueue(new Callback<PPPOTPVerifiedModel>() {
                    @Override
                    public void onResponse(@NonNull Call<PPPOTPVerifiedModel> call, @NonNull Response<PPPOTPVerifiedModel> response) {
                        try {
                            // The output field alone decides success, compared case-insensitively
                            // with "Success"; anything thrown while reading the body, for example
                            // when it is absent, is logged and only hides the progress.
                            if (response.body().getOutput().equalsIgnoreCase("Success")) {
                                if (!response.body().getData().isEmpty()) {
                                    SharedPreferences.Editor editor = preferences.edit();
                                    List<StaticMembersModel> mainModel = new ArrayList<>();
                                    // Counts entries in response order, so it equals each member's
                                    // position in mainModel and is the value stored as
                                    // memberPosition.
                                    int index = 0;
                                    PPPOTPVerifiedModel.DataEntity loginEntity = response.body().getData().get(0);
                                    for (PPPOTPVerifiedModel.DataEntity dataEntity : response.body().getData()) {
                                        StaticMembersModel model = new StaticMembersModel();
                                        model.setMemberID("" + dataEntity.getMemberid());
                                        model.setMemberName(dataEntity.getFamilyname());
                                        model.setDOB("" + dataEntity.getDob());
                                        model.setAddress("" + dataEntity.getAddress());
                                        model.setId("" + dataEntity.getUserId());
                                        model.setGender("" + dataEntity.getGender());
                                        model.setPppid("" + dataEntity.getPppid());
                                        model.setMobile("" + dataEntity.getFamilymobile());
                                        Log.e("Member ID's", " OBJECT _"+dataEntity.getMemberid()+" INTENT - "+memberID.trim());
                                        // Compared against the trimmed intent member ID. With
                                        // three entries where the second matches, memberPosition
                                        // becomes "1" and that entry becomes the login record. If
                                        // several match, the last one sets both values; if none
                                        // match, memberPosition keeps whatever value was stored
                                        // before.
                                        if (dataEntity.getMemberid().equals(memberID.trim())) {
                                            editor.putString("memberPosition", "" + index);
                                            editor.apply();
                                            loginEntity = dataEntity;
                                        }
                                        mainModel.add(model);
                                        index++;
                                    }
                                    Gson gson = new Gson();
                                    // The whole family list, in response order, becomes one JSON
                                    // string that is passed to the base class.
                                    String jsonFamilyData = gson.toJson(mainModel);
                                    Log.e(" jsonFamilyData ", "" + jsonFamilyData);
                                    // The matching entry is passed as the login record, the first
                                    // returned entry if none matched.
                                    mSetLoginPrefPPP(loginEntity, jsonFamilyData,
                                            true);
                                    // NEW_TASK together with CLEAR_TASK starts home as the root of
                                    // a new task, removing this screen and earlier ones from the
                                    // back stack.
                                    Intent intent = new Intent(PPPVerificationRegistrationV4.this,
                                            HomeActivityBTMDrawerPPPV4.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                } else {
                                    // A successful output with an empty data list shows the
                                    // server's reason instead of opening home.
                                    mShowToast(" getData ELSE " + response.body().getReason());
                                }
                            } else
                                mShowToast("Please Enter Valid OTP");
                            hideProgress();
                        } catch (Exception e) {
                            Log.e(" Exception", "" + e.getMessage());
                            hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<PPPOTPVerifiedModel> call, @NonNull Throwable t) {
                        mShowToast(getString(R.string.retry));
                        hideProgress();
                    }
                });
            } catch (Exception e) {
                hideProgress();
                Log.e(" Exception", "" + e.getMessage());
            }

        } else
            mShowToast(getString(R.string.no_internet));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Preferences must be loaded before initViews, which reads the language setting from them.
        preferences = JanSahayak.getInstance().getPreferences();
        setContentView(R.layout.activity_otp_v3);
        TextView otpNumber = findViewById(R.id.otpNumber);
        verifyMobile = findViewById(R.id.verifyMobile);
        enteredMobileOTP = findViewById(R.id.enteredMobile);
        back = findViewById(R.id.back);

        // Each extra is read as a String and stays null if absent; the message extra is shown
        // as-is in the OTP number text.
        if (getIntent() != null) {
            memberID = getIntent().getStringExtra(IntentParam.MEMBER_ID);
            mFamilyID = getIntent().getStringExtra(IntentParam.FAMILY_ID);
            String aSMS = getIntent().getStringExtra(IntentParam.MESSAGE);
            txn = getIntent().getStringExtra(IntentParam.TXN);
            otpNumber.setText(aSMS);
        }

        // The token request completes asynchronously; on failure it is logged and fcmToken stays
        // null, which is then the value verification sends.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.e("Firebase", "Fetching FCM registration token failed", task.getException());
                        return;
                    }
                    fcmToken = task.getResult();
                    Log.e(" token ", "" + fcmToken);
                });

        // Runs last because it depends on the views found and the preferences loaded above.
        initViews();

    }
}
