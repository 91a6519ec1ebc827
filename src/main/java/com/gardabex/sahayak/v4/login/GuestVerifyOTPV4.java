/*
 * Screen where a guest enters a four-digit OTP sent to their mobile and checks it against the
 * server. onCreate gets the shared preferences and starts an async FCM token fetch, then initViews
 * reads the mobile number from the launching intent, wires the four digit fields and sets Hindi or
 * English labels. The verify button joins the four digits and sends them with the mobile number
 * and FCM token. On a successful reply with data, the guest's details are saved to preferences and
 * the guest home screen replaces the whole task. Resend calls the mobile-login endpoint again with
 * the same number.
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
import androidx.appcompat.widget.AppCompatTextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.gardabex.sahayak.R;
import com.gardabex.sahayak.network.APIInterface;
import com.gardabex.sahayak.network.ApiClient;
import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;
import com.gardabex.sahayak.v4.activity.HomeActivityBTMDrawerGuestV4;
import com.gardabex.sahayak.v4.login.model.MobileLoginModelV4;
import com.gardabex.sahayak.v4.login.model.RegisteredMobileModel;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GuestVerifyOTPV4 extends BaseActivityV4 {
    /**
     * The four single-digit fields, in order; the watcher moves focus along them and verifyUser
     * joins their text in this order.
     */
    private EditText enterOTP, enterOTP2, enterOTP3, enterOTP4;
    private TextView verifyMobile;
    /**
     * mobileIntent comes from the launching intent and is reused by both resend and verify;
     * fcmToken is set only by the token callback in onCreate.
     */
    private String mobileIntent, fcmToken, MEMBER_ID, FAMILY_ID;
    /**
     * App-wide preferences: read for the language choice and written with the guest profile after
     * a successful verify.
     */
    private SharedPreferences preferences;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initViews runs, because initViews reads the "lang" key from it.
        preferences = JanSahayak.getInstance().getPreferences();
        setContentView(R.layout.activity_otp_ty_v3);


        // The token arrives asynchronously, so fcmToken stays null until this task succeeds, and
        // stays null if it fails.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.e("Firebase", "Fetching FCM registration token failed", task.getException());
                        return;
                    }

                    // Get new FCM registration token
                    fcmToken = task.getResult();
                    Log.e(" token ", fcmToken);
                });


        // Called after setContentView so the findViewById lookups resolve against the inflated
        // layout.
        initViews();


    }

    private void initViews() {

        TextView otpNumber = findViewById(R.id.otpNumberV3);
        TextView greetVerify = findViewById(R.id.greetVerifyV3);
        if (getIntent() != null) {
            // This number is shown with a "+91 - " prefix and later sent as the Mobile_Email
            // value.
            mobileIntent = getIntent().getStringExtra(IntentParam.MOBILE);
            otpNumber.setText("+91 - " + mobileIntent);
            MEMBER_ID = getIntent().getStringExtra(IntentParam.MEMBER_ID);
            FAMILY_ID = getIntent().getStringExtra(IntentParam.FAMILY_ID);
        }


        enterOTP = findViewById(R.id.enterOTPV3);
        enterOTP2 = findViewById(R.id.enterOTP2V3);
        enterOTP3 = findViewById(R.id.enterOTP3V3);
        enterOTP4 = findViewById(R.id.enterOTP4V3);

        // move focus between the OTP digit fields while typing
        enterOTP.addTextChangedListener(new GenericTextWatcher(enterOTP));
        // Each field gets its own watcher instance holding that field, so afterTextChanged can
        // switch on the view id.
        enterOTP2.addTextChangedListener(new GenericTextWatcher(enterOTP2));
        enterOTP3.addTextChangedListener(new GenericTextWatcher(enterOTP3));

        enterOTP4.addTextChangedListener(new GenericTextWatcher(enterOTP4));

        findViewById(R.id.backLVV3).setOnClickListener(v -> finish());


        verifyMobile = findViewById(R.id.verifyMobileV3);

        TextView verifyOTPTXT = findViewById(R.id.verifyOTPTXTV3);
        TextView otpHead = findViewById(R.id.otpHeadingV3);
        AppCompatTextView resendOTP = findViewById(R.id.resendOTPV3);


        // Only the exact value "H" selects Hindi strings; any other value, or a missing key
        // (default ""), gives English.
        if (preferences.getString("lang", "").equals("H")) {
            resendOTP.setHint(R.string.resend_otp_hi);
            greetVerify.setText(getString(R.string.otp_hii));
            verifyMobile.setText(getString(R.string.hi_verify));
            verifyOTPTXT.setText(getString(R.string.hi_verify_otp));
            otpHead.setText(getString(R.string.otp_num_hi));
        } else {
            resendOTP.setHint(R.string.resend_otp);
            greetVerify.setText("Please enter OTP " + System.getProperty("line.separator") + "received on your mobile! ");
            verifyMobile.setText(getString(R.string.verify));
            verifyOTPTXT.setText(getString(R.string.verify_otp));
            otpHead.setText(getString(R.string.otp_num));
        }


        // Resend needs no OTP input; only connectivity is checked before the call.
        resendOTP.setOnClickListener(v -> {
            if (isNetworkAvailable()) {
                resendOTPCall();
            } else {
                mShowToast(getString(R.string.no_internet));
            }
        });


        // Verify runs only when all four fields are non-empty, so a partial entry like "12_4"
        // shows the valid_otp message instead of calling the server.
        verifyMobile.setOnClickListener(v -> {
            if (isNetworkAvailable()) {
                if (!TextUtils.isEmpty(enterOTP.getText())
                        && !TextUtils.isEmpty(enterOTP2.getText())
                        && !TextUtils.isEmpty(enterOTP3.getText())
                        && !TextUtils.isEmpty(enterOTP4.getText())) {

                    verifyUser();

                } else {
                    mShowToast(getString(R.string.valid_otp));
                }
            } else {
                mShowToast(getString(R.string.no_internet));
            }

        });
    }

    /**
     * Changes only the button's colours and background; the click listener stays active either
     * way, and the emptiness check in initViews decides what the tap does.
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
     * this method will resend otp on the same user inputted mobile number
     */
    private void resendOTPCall() {
        if (isNetworkAvailable()) {
            try {

                showProgressDialog();
                // A new service instance is built from the authentication client on every resend.
                APIInterface service = ApiClient.getClientAuthentication().create(APIInterface.class);

                service.checkMobileLogin(mobileIntent).enqueue(new Callback<MobileLoginModelV4>() {
                    @Override
                    public void onResponse(@NonNull Call<MobileLoginModelV4> call, @NonNull Response<MobileLoginModelV4> response) {
                        try {
                            // Status is matched case-insensitively, so "SUCCESS" also counts; a
                            // null body throws here, and the catch below still hides the progress
                            // dialog.
                            if (response.body().getStatus().equalsIgnoreCase("Success")) {
                                mShowToast("OTP has been resent on your mobile !");
                            } else {
                                mShowToast("" + response.body().getMessage());
                            }
                            hideProgress();
                        } catch (Exception e) {
                            hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<MobileLoginModelV4> call, @NonNull Throwable t) {
                        // A network failure on resend hides the dialog without showing any
                        // message.
                        hideProgress();
                    }
                });
            } catch (Exception e) {
                Log.e(" Exception", "" + e.getMessage());
            }
        } else {
            mShowToast(getString(R.string.no_internet));
        }
    }

    /**
     * verifies the entered OTP; on success stores the guest details and opens the guest home screen
     */
    private void verifyUser() {
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                // Uses the same authentication client as resend.
                APIInterface apii = ApiClient.getClientAuthentication().create(APIInterface.class);

                // Form values sent with the OTP: the trimmed mobile number and the FCM token,
                // which may still be null if the token callback has not run.
                HashMap<String, String> params = new HashMap<>();
                params.put("Mobile_Email", mobileIntent.trim());
                params.put("Tokenid", fcmToken);
                // Digits are trimmed and joined in field order, so fields holding 1, 2, 3, 4 send
                // "1234" as the OTP argument.
                apii.VerifyGuestUserRequest(enterOTP.getText().toString().trim() + enterOTP2.getText().toString().trim() +
                        enterOTP3.getText().toString().trim() + enterOTP4.getText().toString().trim(), params).enqueue(new Callback<RegisteredMobileModel>() {
                    @Override
                    public void onResponse(@NonNull Call<RegisteredMobileModel> call, @NonNull Response<RegisteredMobileModel> response) {
                        // Retrofit gives no body for non-2xx responses; those get the failure
                        // text.
                        try {
                            if (!response.isSuccessful()) {
                                mShowToast("OTP entered is incorrect. Please enter correct OTP.");
                            } else if (response.body().getOutput().equalsIgnoreCase("success")) {

                                // Only the first datum is used; with an empty list nothing is
                                // saved and no screen opens, and the dialog is just hidden.
                                if (response.body().getData().size() > 0 && response.body().getData().get(0) != null) {
                                    RegisteredMobileModel.Datum datum = response.body().getData().get(0);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    // Prefixing with "" turns a null value into the text "null";
                                    // the district, gender and date-of-birth values below are
                                    // stored as-is and may be null.
                                    editor.putString("GUEST_ID", "" + datum.getId());
                                    editor.putString("GUEST_EMAIL", "" + datum.getEmail());
                                    editor.putString("GUEST_NAME", "" + datum.getName());
                                    editor.putString("GUEST_MOBILE", "" + mobileIntent);
                                    editor.putString("GUEST_DISTRICT", datum.getAddress());

                                    editor.putString("GUEST_GENDER", datum.getGender());
                                    editor.putString("GUEST_DOB", datum.getDob());
                                    // Marks the stored session as a guest ("G"), with INIT_F reset
                                    // to "0".
                                    editor.putString("USER_ROLE", "G");
                                    editor.putString("INIT_F", "0");
                                    // apply writes in the background, but the in-memory
                                    // preferences already hold the values when the next screen
                                    // reads them.
                                    editor.apply();


                                    Intent intent = new Intent(GuestVerifyOTPV4.this, HomeActivityBTMDrawerGuestV4.class);
                                    // NEW_TASK with CLEAR_TASK empties the back stack, so Back
                                    // from the guest home screen cannot return to this OTP screen.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            } else {
                                // For any other output the server's reason is shown and the user
                                // stays here to retry.
                                mShowToast("" + response.body().getReason());
                            }
                            hideProgress();
                        } catch (Exception e) {
                            hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<RegisteredMobileModel> call, @NonNull Throwable t) {
                        // Transport failures show the same incorrect-OTP message as a non-2xx
                        // reply.
                        mShowToast("OTP entered is incorrect. Please enter correct OTP.");
                        hideProgress();
                    }
                });
            } catch (Exception e) {
                Log.e(" Exception", "" + e.getMessage());
                // The progress dialog was opened before the call was built, so it is hidden here
                // if building or enqueuing the call throws.
                hideProgress();
            }
        } else {
            mShowToast(getString(R.string.no_internet));
        }
    }

    /**
     * Moves focus forward when a field gets a character and back when it is cleared, and toggles
     * the verify button style from the last field.
     */
    public class GenericTextWatcher implements TextWatcher {

        private final View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The action depends only on the new length: 1 moves forward, 0 moves back, and any
            // other length leaves focus where it is.
            String text = editable.toString();
            switch (view.getId()) {

                // The first field has no earlier field, so clearing it leaves focus in place.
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
                // The last field keeps focus on entry and switches the button to its active style;
                // clearing it steps back to the third field and restores the disabled style.
                case R.id.enterOTP4V3:
                    if (text.length() == 1) {
                        enterOTP4.requestFocus();
                        mSetActive(true);
                    } else if (text.length() == 0) {
                        enterOTP3.requestFocus();
                        mSetActive(false);
                    }
                    break;
            }
        }
    }
}
