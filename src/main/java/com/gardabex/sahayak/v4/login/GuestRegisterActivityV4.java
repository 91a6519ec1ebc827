/*
 * Collects a guest's name, OTP, optional email, district, gender and birth date, validates them,
 * and posts them with the FCM token to registerViaMobileNumber for the mobile number from the
 * launching Intent. onCreate stores the preferences and mobile, starts the asynchronous token
 * fetch, then calls initView to bind views and wire the submit, date and resend clicks. Submit
 * runs onClick, validateInput, then guestLogin; success saves the guest profile with USER_ROLE "G"
 * and replaces the task with the guest home. Resend calls checkMobileLogin for the same number and
 * only reports the outcome.
 */
package com.gardabex.sahayak.v4.login;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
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

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.honorato.multistatetogglebutton.MultiStateToggleButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers a guest for the mobile number passed in as IntentParam.MOBILE. The text of
 * mEdGuestOtp is sent as "Code" alongside the profile fields and the FCM token.
 */
public class GuestRegisterActivityV4 extends BaseActivityV4 implements View.OnClickListener {


    /*_____________ Object _____________*/
    private SharedPreferences                   preferences;
    /*__________________ control _________________*/
    private AppCompatButton                     mBtnLoginGuest;
    private AppCompatTextView                   mTitleGuestName, mTitleGuestOtp, mTitleGuestDistrict,
            mTitleGuestGender, mTitleGuestDOB, titleGuestEmail;
    private AppCompatEditText                   mEdGuestName, mEdGuestOtp, enGuestEmail;
    /**
     * Its selected item's toString() is sent as District; validateInput does not check it.
     */
    private AppCompatSpinner                    mSpinGuestDistrict;
    /**
     * Positions map to gender codes in guestLogin: 0 is "M", 1 is "F" and anything else is "T";
     * initView starts it at 0.
     */
    private MultiStateToggleButton              mMstbGuestGender;
    /**
     * Shows the date chosen in the picker, and its text is sent as "dob".
     */
    private AppCompatTextView                   mEnGuestdob;
    /*__________________ Variable _________________*/
    private String                              mobileIntent, fcmToken;

    /**
     * Sends the registration as an asynchronous call and handles the reply in the callback. The
     * progress dialog shown first is hidden in both callbacks, in the response handler's catch,
     * and in the catch around building the request.
     */
    private void guestLogin() {
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                APIInterface apii = ApiClient.getClientAuthentication().create(APIInterface.class);
                HashMap<String, String> map = new HashMap<>();
                // Name, Email, District, dob and Code are read from the form as text. The mobile
                // number travels as the call's own argument rather than in the map.
                map.put("Name", "" + mEdGuestName.getText().toString());
                map.put("Email", "" + enGuestEmail.getText().toString());
                map.put("District", "" + mSpinGuestDistrict.getSelectedItem().toString());
                map.put("dob", "" + mEnGuestdob.getText().toString());
                map.put("Gender", mMstbGuestGender.getValue() == 0 ? "M" :
                        (mMstbGuestGender.getValue() == 1 ? "F" : "T"));
                map.put("Code", "" + mEdGuestOtp.getText().toString());
                // fcmToken stays null until the FCM task started in onCreate succeeds, so a submit
                // before then, or after a failed fetch, puts null here.
                map.put("Token", fcmToken);
                apii.registerViaMobileNumber(mobileIntent, map).enqueue(new Callback<RegisteredMobileModel>() {
                    @Override
                    public void onFailure(Call<RegisteredMobileModel> call, Throwable t) {
                        // Failures with no HTTP reply end here: progress is hidden and the user
                        // sees the same OTP toast as a non-500 error reply.
                        Log.e(" onFailure Exception", " onFailure ");
                        if (call.isCanceled()) {
                            Log.e(" onFailure Exception", " onResponse ");
                        }
                        hideProgress();
                        mShowToast("OTP entered is incorrect. Please enter correct OTP.");
                    }

                    @Override
                    public void onResponse(Call<RegisteredMobileModel> call, Response<RegisteredMobileModel> response) {
                        try {

                            if (response.isSuccessful()) {
                                // A reply counts as registered only when it is 2xx, its output is
                                // exactly "success" and its data list is non-null. The first list
                                // element is taken as the new guest; an empty list makes get(0)
                                // throw, and the catch below then only hides the progress.
                                if (response.body().getOutput().equals("success")) {
                                    if (response.body().getData() != null) {
                                        RegisteredMobileModel.Datum datum = response.body().getData().get(0);
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putString("GUEST_ID", "" + datum.getId());
                                        editor.putString("GUEST_EMAIL", "" + datum.getEmail());
                                        editor.putString("GUEST_NAME", "" + datum.getName());
                                        editor.putString("GUEST_MOBILE", "" + mobileIntent);
                                        editor.putString("GUEST_DISTRICT", datum.getAddress());
                                        editor.putString("GUEST_GENDER", datum.getGender());
                                        editor.putString("GUEST_DOB", datum.getDob());
                                        // USER_ROLE "G" is the value the language screens test to
                                        // open the guest home, and INIT_F is set to "0". apply()
                                        // writes in the background but updates the in-memory
                                        // values at once for the next screen.
                                        editor.putString("USER_ROLE", "G");
                                        editor.putString("INIT_F", "0");
                                        editor.apply();
                                        Intent intent = new Intent(GuestRegisterActivityV4.this, HomeActivityBTMDrawerGuestV4.class);
                                        // NEW_TASK with CLEAR_TASK removes this activity and
                                        // everything beneath it, so Back from the guest home does
                                        // not return to this form.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);

                                    } else {
                                        mShowToast("No Data found !");
                                    }
                                } else {
                                    mShowToast("" + response.body().getData());
                                }
                            } else if (response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                                mShowToast("Kindly await for a brief period, as server maintenance is currently underway. We appreciate your patience and understanding. !");
                            } else {
                                mShowToast("OTP entered is incorrect. Please enter correct OTP.");
                            }
                            hideProgress();
                        } catch (Exception e) {
                            hideProgress();
                        }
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
     * Must run after preferences is assigned in onCreate, because it reads "lang" to choose the
     * submit label: "H" selects submit_h and anything else, including an absent value, selects
     * submit.
     */
    private void initView() {
        mSetBackToolbar("Register");
        mBtnLoginGuest = findViewById(R.id.btnLoginGuest);

        mTitleGuestName = findViewById(R.id.titleGuestName);
        mEdGuestName = findViewById(R.id.edGuestName);
        // The OTP title and input are bound to the views with ids titleGuestMobile and
        // edGuestMobile; that input's text is what validateInput and guestLogin treat as the OTP.
        mTitleGuestOtp = findViewById(R.id.titleGuestMobile);
        mEdGuestOtp = findViewById(R.id.edGuestMobile);
        mTitleGuestDistrict = findViewById(R.id.titleGuestDistrict);
        mSpinGuestDistrict = findViewById(R.id.spinGuestDistrict);
        mTitleGuestGender = findViewById(R.id.titleGuestGender);
        mMstbGuestGender = findViewById(R.id.mstbGuestGender);
        mMstbGuestGender.setValue(0);
        mTitleGuestDOB = findViewById(R.id.titleGuestDOB);
        mEnGuestdob = findViewById(R.id.enGuestdob);
        enGuestEmail = findViewById(R.id.enGuestEmail);
        titleGuestEmail = findViewById(R.id.titleGuestEmail);

        if (preferences.getString("lang", "").equals("H")) {
            mBtnLoginGuest.setText(getString(R.string.submit_h));
        } else {
            mBtnLoginGuest.setText(getString(R.string.submit));
        }
        mBtnLoginGuest.setOnClickListener(this);

        mEnGuestdob.setOnClickListener(v -> {
            // The picker opens on today's date, and setMaxDate blocks future dates, so the latest
            // selectable birth date is today.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    (datePicker, selected_year, month_of_year, day_of_month) -> {
                        try {
                            Calendar mCal = Calendar.getInstance();
                            // month_of_year is zero-based as in Calendar, so picking 5 March 2000
                            // arrives as (2000, 2, 5) and dd-MM-yyyy formats it as "05-03-2000".
                            mCal.set(selected_year, month_of_year, day_of_month);
                            // Create a SimpleDateFormat to format the date
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                            // Get the formatted date string
                            String formattedDate = simpleDateFormat.format(mCal.getTime());
                            mEnGuestdob.setText(formattedDate);

                        } catch (Exception e) {
                            String m = (month_of_year < 10) ? "0" + (month_of_year + 1) : "" + (month_of_year + 1);
                            String d = (day_of_month < 9) ? "" + day_of_month : "0" + day_of_month;
                            mEnGuestdob.setText(selected_year + "- " + m + "-" + d);
                        }
                    }, year, month, day);
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        });

        findViewById(R.id.textResendOTP).setOnClickListener(v -> {
            if (isNetworkAvailable()) {
                resendOTPCall();
            } else {
                mShowToast(getString(R.string.no_internet));
            }
        });
    }


    /**
     * Asks checkMobileLogin to send a fresh code to the same mobile. The status is compared with
     * "Success" ignoring case, so "SUCCESS" also counts; any other status shows the server
     * message, and a failed call only hides the progress.
     */
    private void resendOTPCall() {
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                APIInterface apii = ApiClient.getClientAuthentication().create(APIInterface.class);

                apii.checkMobileLogin(mobileIntent).enqueue(new Callback<MobileLoginModelV4>() {
                    @Override
                    public void onFailure(@NonNull Call<MobileLoginModelV4> call, @NonNull Throwable t) {
                        hideProgress();
                    }

                    @Override
                    public void onResponse(@NonNull Call<MobileLoginModelV4> call,
                                           @NonNull Response<MobileLoginModelV4> response) {
                        try {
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
                });
            } catch (Exception e) {
                Log.e(" Exception", "" + e.getMessage());
            }
        } else {
            mShowToast(getString(R.string.no_internet));
        }

    }


    /**
     * Checks run in order and stop at the first failure, which shows its toast. The name must be
     * non-empty, the OTP must be exactly 4 characters, and the email is optional but must match
     * Patterns.EMAIL_ADDRESS when present. The OTP check looks only at length, so "12ab" passes
     * and "123" fails.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(mEdGuestName.getText().toString())) {
            mShowToast("Please enter valid name !");
            return false;
        } else if (TextUtils.isEmpty(mEdGuestOtp.getText().toString()) ||
                mEdGuestOtp.getText().toString().length() != 4) {
            mShowToast("Please enter valid OTP !");
            return false;
        } else if (enGuestEmail.getText().toString().length() > 0 &&
                !Patterns.EMAIL_ADDRESS.matcher(enGuestEmail.getText().toString()).matches()) {
            mShowToast("Please enter valid email id !");

            return false;
        } else {
            return true;
        }
    }

    /**
     * Only the submit button is handled; validation runs only with a connection, and guestLogin
     * repeats the network check before sending.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLoginGuest) {
            if (isNetworkAvailable()) {
                if (validateInput())
                    guestLogin();
            } else {
                mShowToast(getString(R.string.no_internet));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // preferences is assigned before initView runs, because initView reads it for the button
        // label.
        preferences = JanSahayak.getInstance().getPreferences();
        setContentView(R.layout.activity_login_guest_v4);
        // This is null if the launching Intent has no IntentParam.MOBILE extra; the value is used
        // as-is in both the register and resend calls.
        mobileIntent = getIntent().getStringExtra(IntentParam.MOBILE);
        // The token arrives asynchronously and sets fcmToken only on success; a failed fetch logs
        // the exception and leaves the field null.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.e("Firebase", "Fetching FCM registration token failed", task.getException());
                        return;
                    }
                    // Get new FCM registration token
                    String token = task.getResult();
                    this.fcmToken = token;
                    Log.e(" token ", "" + token);
                });
        initView();
    }
}
