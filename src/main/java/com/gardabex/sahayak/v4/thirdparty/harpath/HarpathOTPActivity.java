/*
 * Runs a two-step OTP registration. Once camera and fine-location permissions are granted, it
 * requests an OTP, and the Login button then registers the user with the typed OTP. Both calls
 * build a JSON object holding name and mobile (from guest or family-member preferences, chosen by
 * USER_ROLE) plus the device's ANDROID_ID. They pass it through CryptoEncryptUtils, send it with
 * Retrofit, and decrypt the re-serialised reply with CryptoDecryptUtils. An accepted registration
 * stores the returned token and citizen ID in preferences and opens MapsSettingThroughServer,
 * while a countdown timer gates the Resend button between OTP requests.
 */
package com.gardabex.sahayak.v4.thirdparty.harpath;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.gardabex.sahayak.R;
import com.gardabex.sahayak.network.APIInterface;
import com.gardabex.sahayak.network.ApiClient;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;
import com.gardabex.sahayak.v4.thirdparty.harpath.crypto.CryptoDecryptUtils;
import com.gardabex.sahayak.v4.thirdparty.harpath.crypto.CryptoEncryptUtils;
import com.gardabex.sahayak.v4.thirdparty.harpath.models.EncryptRequestModel;
import com.gardabex.sahayak.v4.thirdparty.harpath.models.EncryptResponseModel;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HarpathOTPActivity extends BaseActivityV4 {
    /**
     * Counts denied permission checks; mPermissionsCheck uses the count to decide between asking
     * again and closing the screen.
     */
    private int pCount = 0;
    private AppCompatImageView mBackHarpath;
    private AppCompatEditText mEnterOTPHarpath;
    private AppCompatTextView mLoginHarpath;
    private AppCompatTextView mResendHarpathOTP;
    private SharedPreferences preferences;
    private AppCompatTextView remainsTimeToResend;
    /**
     * Resend wait in milliseconds: 2 * 60 * 1000 = 120000, two minutes. Every tick overwrites it
     * and onFinish restores it, so it also holds the timer's remaining time.
     */
    private long timeLeftInMillis = 2 * 60 * 1000;
    private CountDownTimer countDownTimer;
    /**
     * Sent as "uuid" in both requests, so the OTP request and the registration carry the same
     * device value.
     */
    private String valueDeviceID;

    @NonNull
    private static String[] getPermissionStrings() {
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION};
    }


    private void initListeners() {


        mBackHarpath.setOnClickListener(view -> finish());

        mLoginHarpath.setOnClickListener(view -> {
            // the server checks the entered OTP when the user registers
            if (!TextUtils.isEmpty(mEnterOTPHarpath.getText())) {
                registerUserOnHarpath();
            } else {
                mShowToast("Please enter valid OTP!");
            }
        });

        // Re-sends using the same preferences and device ID. startTimer disables this view after a
        // reply with status "1", and the timer's onFinish enables it again.
        mResendHarpathOTP.setOnClickListener(view -> {
            sendOTPToHarpathUSER();
        });
    }

    private void initView() {
        mBackHarpath = findViewById(R.id.backHarpath);
        // Kept local because the field only displays who the OTP goes to. Both requests read name
        // and mobile from preferences again, not from this view.
        AppCompatEditText mHarpathUserMobile = findViewById(R.id.harpathUserMobile);
        mEnterOTPHarpath = findViewById(R.id.enterOTPHarpath);
        mResendHarpathOTP = findViewById(R.id.resendHarpathOTP);
        mLoginHarpath = findViewById(R.id.loginHarpath);
        remainsTimeToResend = findViewById(R.id.remainsTimeToResend);


        // Any role other than "G", including a missing one (default ""), uses the family-member
        // keys. A missing key is concatenated as the text null, e.g. "null:null" when neither
        // value is stored.
        if (!preferences.getString("USER_ROLE", "").equals("G")) {
            mHarpathUserMobile.setText(preferences.getString("familyMemberName", null)
                    + ":" +
                    preferences.getString("FamilyMobile", null));
        } else {
            mHarpathUserMobile.setText(preferences.getString("GUEST_NAME", null)
                    + ":" +
                    preferences.getString("GUEST_MOBILE", null));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_harpath);
        // Must be set before initView, which reads preferences to fill the mobile field.
        preferences = JanSahayak.getInstance().getPreferences();
        initView();

        // Read before mPermissionsCheck because a grant there sends the OTP request at once, and
        // that request includes this ID.
        valueDeviceID = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        mPermissionsCheck();
        initListeners();
    }


    /**
     * With every permission granted, the OTP is sent. Otherwise pCount rises: a count of exactly 2
     * runs the check again, and any other count shows a toast and finishes the activity. A
     * permanently denied permission is tested separately afterwards and also finishes the screen.
     */
    private void mPermissionsCheck() {
        String[] permissionStrings = getPermissionStrings();
        // onSameThread makes Dexter deliver the callbacks on the calling thread, the main thread
        // here, so they can show toasts and finish the activity directly.
        Dexter.withContext(this)
                .withPermissions(permissionStrings)
                .withListener(new MultiplePermissionsListener() {

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        if (report.areAllPermissionsGranted()) {
                            sendOTPToHarpathUSER();
                        } else if (!report.areAllPermissionsGranted()) {
                            pCount++;
                            if (pCount == 2) {
                                mPermissionsCheck();
                            } else {
                                mShowToast("Please Allow Permissions to use App");
                                finish();
                            }
                        }
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            mShowToast("Please Allow Permissions to use App");
                            finish();
                        }

                    }

                    // Continuing at once lets the system permission dialog appear without any
                    // app-specific rationale.
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<com.karumi.dexter.listener.PermissionRequest> list, PermissionToken permissionToken) {
                        permissionToken.continuePermissionRequest();
                    }

                }).onSameThread()
                .check();
    }

    /**
     * Progress is shown only once a request is about to be built. Every later exit reaches
     * hideProgress, through the outer catch or at the end of onResponse or onFailure.
     */
    private void registerUserOnHarpath() {
        try {
            if (isNetworkAvailable()) {
                showProgressDialog();
                JSONObject object = new JSONObject();
                if (!preferences.getString("USER_ROLE", "").equals("G")) {
                    object.put("name", preferences.getString("familyMemberName", null));
                    object.put("mobile", preferences.getString("FamilyMobile", null));
                } else {
                    object.put("name", preferences.getString("GUEST_NAME", null));
                    object.put("mobile", preferences.getString("GUEST_MOBILE", null));
                }
                // The only check on this text is the non-empty test in the Login listener; its
                // format is left to the server.
                object.put("otp", mEnterOTPHarpath.getText().toString());
                object.put("uuid", valueDeviceID);

                EncryptRequestModel encryptRequestModel = CryptoEncryptUtils.cryptoJsAesEncryptRequestModel(object.toString());

                APIInterface apiInterface = ApiClient.getClientAuthenticationHarPath("").create(APIInterface.class);
                Call<EncryptResponseModel> call = apiInterface.userRegisterRequestModel(encryptRequestModel);
                call.enqueue(new Callback<EncryptResponseModel>() {
                    @Override
                    public void onResponse(Call<EncryptResponseModel> call, Response<EncryptResponseModel> response) {
                        try {
                            if (response.isSuccessful()) {
                                // The decrypter takes a JSON string, so the already-parsed body is
                                // turned back into JSON with Gson first; a null body becomes the
                                // text "null".
                                String responseString = new Gson().toJson(response.body());
                                String decryptedData = CryptoDecryptUtils.cryptoJsAesDecrypt(responseString);

                                // Empty decrypted text is reported as an API failure. Otherwise
                                // the reply must hold status, Message, citizen_id and access_token
                                // even for a refused OTP, because getString throws on any missing
                                // key and the catch then skips the toast.
                                if (!decryptedData.isEmpty()) {
                                    JSONObject jsonObject = new JSONObject(decryptedData);
                                    String status = jsonObject.getString("status");
                                    // Here the key is "Message" with a capital M, unlike the
                                    // lowercase "message" read from the OTP reply.
                                    String Message = jsonObject.getString("Message");
                                    String citizen_id = jsonObject.getString("citizen_id");
                                    String access_token = jsonObject.getString("access_token");
                                    Log.e("MainActivity", "Status: " + status);
                                    mShowToast(Message);

                                    // any other status is a refused OTP: the user stays here
                                    if (status.equals("1")) {
                                        SharedPreferences.Editor editor = preferences.edit();
                                        // the same name and mobile that the OTP request used
                                        editor.putString("HARPATH_NAME", object.getString("name"));
                                        editor.putString("HARPATH_MOBILE", object.getString("mobile"));
                                        editor.putString("HARPATH_ACCESS_TOKEN", access_token);
                                        editor.putString("HARPATH_CITIZEN_ID", citizen_id);
                                        editor.apply();

                                        // Finishing removes this screen from the back stack, so
                                        // Back from the maps screen does not return to OTP entry.
                                        startActivity(new Intent(HarpathOTPActivity.this, MapsSettingThroughServer.class));
                                        finish();
                                    }
                                } else {
                                    mShowToast("Api Failure ,Please check entered values !");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Placed after the try/catch so the dialog closes whether parsing
                        // succeeded or threw. A non-2xx response comes straight here with no
                        // message shown.
                        hideProgress();
                    }


                    @Override
                    public void onFailure(Call<EncryptResponseModel> call, Throwable t) {
                        Log.e(" onFailure Exception", " onFailure ");
                        if (call.isCanceled()) {
                            Log.e(" onFailure Exception", " onResponse ");
                        }
                        hideProgress();
                    }
                });
            } else {
                mShowToast(getString(R.string.no_internet));
            }
        } catch (Exception e) {
            hideProgress();
            Log.e(" Initial Exception", "" + e.getMessage());

        }
    }

    /**
     * Requests an OTP for the stored name and mobile. Unlike registration, only status and message
     * are required. sms_msg is read only when status is "1", and only then does the resend
     * countdown start.
     */
    private void sendOTPToHarpathUSER() {
        try {
            if (isNetworkAvailable()) {
                showProgressDialog();
                JSONObject object = new JSONObject();
                if (!preferences.getString("USER_ROLE", "").equals("G")) {
                    object.put("name", preferences.getString("familyMemberName", null));
                    object.put("mobile", preferences.getString("FamilyMobile", null));
                } else {
                    object.put("name", preferences.getString("GUEST_NAME", null));
                    object.put("mobile", preferences.getString("GUEST_MOBILE", null));
                }
                object.put("uuid", valueDeviceID);

                EncryptRequestModel encryptRequestModel = CryptoEncryptUtils.cryptoJsAesEncryptRequestModel(object.toString());

                APIInterface apiInterface = ApiClient.getClientAuthenticationHarPath("").create(APIInterface.class);
                Call<EncryptResponseModel> call = apiInterface.getHarPathOTP(encryptRequestModel);
                call.enqueue(new Callback<EncryptResponseModel>() {
                    @Override
                    public void onResponse(Call<EncryptResponseModel> call, Response<EncryptResponseModel> response) {
                        try {
                            if (response.isSuccessful()) {

                                String responseString = new Gson().toJson(response.body());
                                Log.e("responseString", responseString);

                                String decryptedData = CryptoDecryptUtils.cryptoJsAesDecrypt(responseString);

                                if (!decryptedData.isEmpty()) {
                                    JSONObject jsonObject = new JSONObject(decryptedData);
                                    String status = jsonObject.getString("status");
                                    String message = jsonObject.getString("message");

                                    if (status.equals("1")) {
                                        String sms_msg = jsonObject.getString("sms_msg");
                                        mShowToast(sms_msg);
                                        // Started only for an accepted request, so a refused one
                                        // leaves Resend enabled for an immediate retry.
                                        startTimer();
                                    } else {
                                        mShowToast(message);
                                    }
                                } else {
                                    mShowToast("Api Failure ,Please check entered values !");
                                }
                            }
                        } catch (Exception e) {
                            Log.e(" Response Exception", "  " + e.getMessage());

                        }
                        hideProgress();
                    }


                    @Override
                    public void onFailure(Call<EncryptResponseModel> call, Throwable t) {
                        Log.e(" onFailure Exception", " onFailure ");
                        if (call.isCanceled()) {
                            Log.e(" onFailure Exception", " onResponse ");
                        }
                        hideProgress();
                    }
                });
            } else {
                mShowToast(getString(R.string.no_internet));

            }
        } catch (Exception e) {
            hideProgress();
            Log.e(" Initial Exception", "" + e.getMessage());

        }
    }


    /**
     * Disables Resend and counts down from timeLeftInMillis at one-second intervals, showing the
     * remaining time; onFinish re-enables the button. The label is made visible here but never
     * hidden, so after the countdown it keeps its last text.
     */
    private void startTimer() {

        mResendHarpathOTP.setEnabled(false);

        remainsTimeToResend.setVisibility(View.VISIBLE);
        mResendHarpathOTP.setBackgroundColor(getColor(R.color.harpath_light_org));
        countDownTimer = new CountDownTimer(timeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillis = millisUntilFinished;
                updateTimerText();
            }

            @Override
            public void onFinish() {
                // restore the full wait for the next resend
                timeLeftInMillis = 2 * 60 * 1000;
                mResendHarpathOTP.setBackgroundColor(getColor(R.color.harpath_dark_org));
                mResendHarpathOTP.setEnabled(true);
            }
        }.start();
    }

    private void updateTimerText() {
        // Integer division rounds the shown time down. For example, 125400 ms gives 125 s, which
        // is 2 min 5 s, shown as "02:05"; 59999 ms gives 59 s, shown as "00:59".
        int minutes = (int) (timeLeftInMillis / 1000) / 60;
        int seconds = (int) (timeLeftInMillis / 1000) % 60;
        String timeFormatted = String.format("%02d:%02d", minutes, seconds);
        remainsTimeToResend.setText("Remaining time to resend OTP : " + timeFormatted);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks and onFinish from writing to the views of this activity
        // after it is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
