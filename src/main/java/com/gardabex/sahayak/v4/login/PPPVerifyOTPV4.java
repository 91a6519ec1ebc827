/*
 * Signs a user in with an OTP split across four input fields. onCreate loads preferences, starts a
 * Firebase token fetch and calls initViews. initViews reads the mobile, member ID and family ID
 * from the intent, localizes the labels and wires the fields, resend and verify.
 * GenericTextWatcher moves focus between the fields and changes the verify button's look when the
 * last field fills or empties. Verify joins the four parts and posts them with the mobile and
 * token; on success the returned family is mapped to StaticMembersModel, serialized with Gson and
 * stored with the matching member as login, and the home screen opens in a fresh task.
 */
package com.gardabex.sahayak.v4.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.gardabex.sahayak.v4.model.StaticMembersModel;
import com.gardabex.sahayak.v4.model.PPPOTPVerifiedModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PPPVerifyOTPV4 extends BaseActivityV4 {
    /**
     * Each field holds one part of the OTP; verifyUser concatenates them in order from first to
     * fourth.
     */
    private EditText enterOTP, enterOTP2, enterOTP3, enterOTP4;
    private TextView verifyMobile;
    /**
     * mobile, MEMBER_ID and FAMILY_ID are set from intent extras in initViews; fcmToken is filled
     * later by the Firebase callback registered in onCreate.
     */
    private String mobile, MEMBER_ID, FAMILY_ID, fcmToken;
    private SharedPreferences preferences;

    private void initViews() {

        TextView otpMobileNumber = findViewById(R.id.otpNumberV3);
        TextView verifyMobileTxt = findViewById(R.id.greetVerifyV3);
        // The "+91 - " prefix is for display only, and verifyUser sends the trimmed raw extra; if
        // the MOBILE extra is absent the label reads "+91 - null" through string concatenation.
        if (getIntent() != null) {
            mobile = getIntent().getStringExtra(IntentParam.MOBILE);
            otpMobileNumber.setText("+91 - " + mobile);
            MEMBER_ID = getIntent().getStringExtra(IntentParam.MEMBER_ID);
            FAMILY_ID = getIntent().getStringExtra(IntentParam.FAMILY_ID);
        }

        enterOTP = findViewById(R.id.enterOTPV3);
        enterOTP2 = findViewById(R.id.enterOTP2V3);
        enterOTP3 = findViewById(R.id.enterOTP3V3);
        enterOTP4 = findViewById(R.id.enterOTP4V3);
        // Each field gets its own watcher holding that field, so afterTextChanged can tell by view
        // ID which field changed.
        enterOTP.addTextChangedListener(new GenericTextWatcher(enterOTP));
        enterOTP2.addTextChangedListener(new GenericTextWatcher(enterOTP2));
        enterOTP3.addTextChangedListener(new GenericTextWatcher(enterOTP3));
        enterOTP4.addTextChangedListener(new GenericTextWatcher(enterOTP4));
        findViewById(R.id.backLVV3).setOnClickListener(v -> finish());
        verifyMobile = findViewById(R.id.verifyMobileV3);
        TextView verifyOTPTXT = findViewById(R.id.verifyOTPTXTV3);
        TextView otpNumberHead = findViewById(R.id.otpHeadingV3);
        TextView resendOTP = findViewById(R.id.resendOTPV3);

        // "H" selects the Hindi strings; anything else, including an unset value, selects English,
        // where the greeting is built in code across two lines using the platform line separator.
        if (preferences.getString("lang", "").equals("H")) {
            resendOTP.setHint(R.string.resend_otp_hi);
            verifyMobileTxt.setText(getString(R.string.otp_hii));
            verifyMobile.setText(getString(R.string.hi_verify));
            verifyOTPTXT.setText(getString(R.string.hi_verify_otp));
            otpNumberHead.setText(getString(R.string.otp_num_hi));
        } else {
            resendOTP.setHint(R.string.resend_otp);
            verifyMobileTxt.setText("Please enter OTP " + System.getProperty("line.separator") + "received on your mobile! ");
            verifyMobile.setText(getString(R.string.verify));
            verifyOTPTXT.setText(getString(R.string.verify_otp));
            otpNumberHead.setText(getString(R.string.otp_num));
        }


        // Network is checked here and again inside resendOTPCall, so the offline toast comes from
        // this handler.
        resendOTP.setOnClickListener(view -> {
            if (isNetworkAvailable()) {
                resendOTPCall();
            } else {
                mShowToast(getString(R.string.no_internet));
            }
        });
        // Verification needs network and all four fields non-empty; the active look set by
        // mSetActive does not gate this, because it only reflects the fourth field.
        verifyMobile.setOnClickListener(v -> {
            if (isNetworkAvailable()) {
                if (!TextUtils.isEmpty(enterOTP.getText())
                        && !TextUtils.isEmpty(enterOTP2.getText())
                        && !TextUtils.isEmpty(enterOTP3.getText())
                        && !TextUtils.isEmpty(enterOTP4.getText()))
                    verifyUser();
                else
                    mShowToast(getString(R.string.valid_otp));
            } else {
                mShowToast(getString(R.string.no_internet));
            }
        });
    }

    /**
     * Changes only the verify button's text color and background; clicks are handled the same
     * either way.
     */
    private void mSetActive(boolean isActive) {
        if (isActive) {
            verifyMobile.setTextColor(getResources().getColor(R.color.colorWhite));
            verifyMobile.setBackground(getResources().getDrawable(R.drawable.btn_active));
        } else {
            verifyMobile.setBackground(getResources().getDrawable(R.drawable.btn_disable));
            verifyMobile.setTextColor(getResources().getColor(R.color.unselected_txt));
        }
    }

    /**
     * Requests a new OTP for MEMBER_ID with FAMILY_ID under the PPPID key; this path never reads
     * the response body.
     */
    private void resendOTPCall() {
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                APIInterface apii = ApiClient.getClientAuthentication().create(APIInterface.class);
                HashMap<String, String> params = new HashMap<>();
                params.put("PPPID",FAMILY_ID);
                Call<MemberExistOrNot> call = apii.OTPRequestForMEMIDV3(MEMBER_ID, params);
                call.enqueue(new Callback<MemberExistOrNot>() {
                    @Override
                    public void onResponse(@NonNull Call<MemberExistOrNot> call, @NonNull Response<MemberExistOrNot> response) {
                        // Any 2xx response counts as resent; other statuses and transport failures
                        // show the retry message, and progress is hidden in each case.
                        if (response.isSuccessful()) {
                            mShowToast("OTP has been resent on your mobile !");
                        }else {
                            mShowToast(getString(R.string.retry));
                        }
                        hideProgress();
                    }

                    @Override
                    public void onFailure(@NonNull Call<MemberExistOrNot> call, @NonNull Throwable t) {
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

    /**
     * Posts the mobile, an empty Name and the token, with the joined OTP as first argument; fields
     * "1", "2", "3", "4" give "1234", each part trimmed first. The outer catch logs and hides
     * progress for anything thrown while building the call, such as a null mobile.
     */
    private void verifyUser() {

        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                APIInterface apii = ApiClient.getClientAuthentication().create(APIInterface.class);
                HashMap<String, String> params = new HashMap<>();
                params.put("Mobile_Email", mobile.trim());
                params.put("Name", "");
                // Still null if the token fetch has not completed or has failed.
                params.put("Tokenid",  fcmToken);
                Call<PPPOTPVerifiedModel> call = apii.verifyUserLoginNewService(
                        enterOTP.getText().toString().trim() + enterOTP2.getText().toString().trim()
                                + enterOTP3.getText().toString().trim() + enterOTP4.getText().toString().trim(), params);
                call.enqueue(new Callback<PPPOTPVerifiedModel>() {
                    @Override
                    public void onResponse(@NonNull Call<PPPOTPVerifiedModel> call, @NonNull Response<PPPOTPVerifiedModel> response) {
                        try {
                            // Checks run in order: a non-2xx response shows "Wrong Otp", a 2xx
                            // whose output equals "success" ignoring case continues, and any other
                            // output shows the server's reason.
                            if (!response.isSuccessful()) {
                                mShowToast("Wrong Otp");
                            } else if (response.body().getOutput().equalsIgnoreCase("success")) {
                                // An empty list or a null first entry skips the login with no
                                // message; progress is still hidden below.
                                if (!response.body().getData().isEmpty()
                                        && response.body().getData().get(0) != null) {
                                    SharedPreferences.Editor editor = preferences.edit();
                                    List<StaticMembersModel> mainModel = new ArrayList<>();
                                    // Follows response order, so it equals each member's position
                                    // in mainModel and in the serialized JSON.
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
                                        Log.e("MEMBER ID " + MEMBER_ID, " LOOP : " + dataEntity.getMemberid());
                                        // MEMBER_ID is compared as received, without trimming.
                                        // With entries A, B and C where B matches, memberPosition
                                        // becomes "1" and B becomes the login record. If several
                                        // match, the last one wins; with no match the stored
                                        // memberPosition is left unchanged.
                                        if (dataEntity.getMemberid().equals(MEMBER_ID)) {
                                            editor.putString("memberPosition", "" + index);
                                            editor.apply();
                                            loginEntity = dataEntity;
                                        }
                                        mainModel.add(model);
                                        index++;
                                    }
                                    Gson gson = new Gson();
                                    String jsonFamilyData = gson.toJson(mainModel);
                                    Log.e(" jsonFamilyData ", "" + jsonFamilyData);
                                    // The matching entry is stored as the login record, the first
                                    // entry if none matched.
                                    mSetLoginPref(loginEntity, jsonFamilyData);
                                    // NEW_TASK together with CLEAR_TASK makes home the root of a
                                    // new task, so Back cannot return to this OTP screen.
                                    Intent intent = new Intent(PPPVerifyOTPV4.this, HomeActivityBTMDrawerPPPV4.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            } else {
                                mShowToast("" + response.body().getReason());
                            }
                            hideProgress();
                        } catch (Exception e) {
                            // Anything thrown while reading the response only hides the progress,
                            // without a message.
                            hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<PPPOTPVerifiedModel> call, @NonNull Throwable t) {
                        // A transport failure is reported with the same "Wrong Otp" text as a
                        // rejected code.
                        mShowToast("Wrong Otp");
                        hideProgress();

                    }
                });
            } catch (Exception e) {
                Log.e(" Exception", "" + e.getMessage());
                hideProgress();
            }

        } else
            mShowToast(getString(R.string.no_internet));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Preferences must be set before initViews, which reads the language from them.
        preferences = JanSahayak.getInstance().getPreferences();

        setContentView(R.layout.activity_otp_ty_v3);

        // Completes asynchronously; on failure the error is logged and fcmToken stays null.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.e("Firebase", "Fetching FCM registration token failed", task.getException());
                        return;
                    }
                    fcmToken = task.getResult();
                    Log.e(" token ", "" + fcmToken);
                });
        initViews();

    }

    /**
     * Moves focus forward when a field reaches one character and back when it empties, so parts
     * can be typed or erased in one run across the four fields.
     */
    public class GenericTextWatcher implements TextWatcher {
        private final View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            // The first field only moves forward, since no field comes before it; the fourth keeps
            // focus once filled.
            switch (view.getId()) {
                case R.id.enterOTPV3:
                    if (text.length() == 1)
                        enterOTP2.requestFocus();
                    break;
                case R.id.enterOTP2V3:
                    if (text.length() == 1)
                        enterOTP3.requestFocus();
                    else if (text.length() == 0)
                        enterOTP.requestFocus();
                    break;
                case R.id.enterOTP3V3:
                    if (text.length() == 1)
                        enterOTP4.requestFocus();
                    else if (text.length() == 0)
                        enterOTP2.requestFocus();
                    break;
                case R.id.enterOTP4V3:
                    // Filling the fourth field shows the button as active and emptying it shows it
                    // as disabled; a length above one in any field changes neither focus nor the
                    // button.
                    if (text.length() == 1) {
                        enterOTP4.requestFocus();
                        mSetActive(true);
                    } else if (text.length() == 0) {
                        enterOTP3.requestFocus();
                        mSetActive(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
