/*
 * Gives v4 screens a common base: onCreate loads the app's shared preferences, which the language,
 * login and sign-on helpers read or write, so they need onCreate to have run first. The sign-on
 * flow chains the other helpers: a connectivity check, the blocking dialog, a sign-on client from
 * ApiClient, and then, on each callback branch, the dialog closes and either the web view opens or
 * a toast appears. Callbacks arrive on the main thread through ApiClient's executor.
 */
package com.gardabex.sahayak.v4.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.network.APIInterface;
import com.gardabex.sahayak.network.ApiClient;
import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.model.AccessApiResponse;
import com.gardabex.sahayak.v4.model.PPPOTPVerifiedModel;
import com.gardabex.sahayak.v4.webview.GenricWebViewActivityV4;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared helpers for v4 activities: preferences, connectivity check, progress dialog, loader,
 * toasts, the back header, the language and login records, and the single sign-on into a service.
 */
public class BaseActivityV4 extends AppCompatActivity {
    /**
     * Only one dialog is referenced at a time; showProgressDialog replaces it and hideProgress
     * dismisses it.
     */
    private ProgressDialog progressDialog;
    private ProgressBar simpleProgressBar;
    /**
     * Null until onCreate runs; the language, login and sign-on helpers dereference it.
     */
    protected SharedPreferences preferences;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = JanSahayak.getInstance().getPreferences();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no default network. A network that is still connecting counts as
        // available, so a request may then end in onFailure.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public void showProgressDialog() {
        try {
            // Dismissing first stops repeated calls from leaving an older dialog on screen with no
            // field left to close it.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_DARK);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            // Neither back nor an outside tap closes it, so only hideProgress does, and every path
            // that shows it must reach a hide.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } catch (Exception e) {
            Log.e(" Exception", "" + e.getMessage());
        }
    }

    /**
     * Safe to call any number of times, also after the screen has closed.
     */
    public void hideProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e(" Exception", "" + e.getMessage());
        }
    }

    public void mShowToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_LONG).show();
    }

    /**
     * Sets the header's title (nothing when null) and makes its back button close the screen.
     */
    public void mSetBackToolbar(String title) {
        View titleView = findViewById(R.id.title);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title == null ? "" : title);
        }
        View backBTN = findViewById(R.id.backBTN);
        if (backBTN != null) {
            backBTN.setOnClickListener(v -> finish());
        }
    }

    public void mShowNewLoader() {
        simpleProgressBar = findViewById(R.id.simpleProgressBar);
        if (simpleProgressBar != null) {
            simpleProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideNewLoader() {
        if (simpleProgressBar != null) {
            simpleProgressBar.setVisibility(View.GONE);
        }
    }

    public boolean isValidMobile(String phone) {
        // Null or empty input fails first. The platform phone pattern checks format only, so it
        // does not count digits and it accepts spaces, dashes or a leading plus.
        return !TextUtils.isEmpty(phone) && Patterns.PHONE.matcher(phone).matches();
    }

    /**
     * Stores the chosen language: "H" for Hindi, "E" for English.
     */
    public void mSetSharedPref(String lang) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("lang", lang);
        editor.apply();
    }

    /**
     * Stores the family login record: the member who logged in and the whole family as JSON (a
     * list of StaticMembersModel). INIT_F "0" makes the home subscribe the push topics.
     */
    public void mSetLoginPref(PPPOTPVerifiedModel.DataEntity dataEntity, String familyJson) {
        mSetLoginPrefPPP(dataEntity, familyJson, true);
    }

    /**
     * Same record as mSetLoginPref. With subscribeTopics false, INIT_F is left as it is, so the
     * home does not subscribe the push topics again.
     */
    public void mSetLoginPrefPPP(PPPOTPVerifiedModel.DataEntity dataEntity, String familyJson, boolean subscribeTopics) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("USER_ROLE", "P");
        editor.putString("familyMembers", familyJson);
        // dataEntity must be non-null: a null throws here before apply, so none of the keys are
        // written.
        editor.putString("FamilyID", dataEntity.getPppid());
        editor.putString("Memberid", dataEntity.getMemberid());
        editor.putString("FamilyMobile", dataEntity.getFamilymobile());
        editor.putString("familyMemberName", dataEntity.getFamilyname());
        // With false, INIT_F keeps its earlier value, or stays absent if it was never set.
        if (subscribeTopics) {
            editor.putString("INIT_F", "0");
        }
        editor.apply();
    }

    /**
     * Signs the user into a service: asks the sign-on server for a token with the service's client
     * id and header parameter, then opens the service's sign-on page with that token. A refusal
     * shows the server's remarks.
     */
    public void saralAuth(String clientId, String headerParameter, String serviceId, String mode) {
        // When offline, only a toast appears; no dialog is shown and no request is made.
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                // A new client is built for each call and carries both values as headers. In
                // ApiClient each value is prefixed with "", so a null goes out as the text "null".
                APIInterface apiInterface = ApiClient.getClientAuthenticationSaral(clientId, headerParameter).create(APIInterface.class);
                Call<AccessApiResponse> call = apiInterface.saralAuth();
                call.enqueue(new Callback<AccessApiResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<AccessApiResponse> call, @NonNull Response<AccessApiResponse> response) {
                        try {
                            AccessApiResponse body = response.body();
                            // All four must hold: HTTP 2xx, a parsed body, statusCode 200 in that
                            // body, and a non-empty token. For example, an HTTP 200 whose body
                            // says 401 and has remarks falls through to the remarks toast.
                            if (response.isSuccessful() && body != null && body.getStatusCode() == 200
                                    && !TextUtils.isEmpty(body.getToken())) {
                                Intent intent = new Intent(BaseActivityV4.this, GenricWebViewActivityV4.class);
                                // Only "H" picks the Hindi title; any other value or a missing key
                                // gives the English one.
                                if (preferences.getString("lang", "").equals("H")) {
                                    intent.putExtra(IntentParam.SERVICE_NAME, getString(R.string.saral_services_h));
                                } else {
                                    intent.putExtra(IntentParam.SERVICE_NAME, getString(R.string.saral_services));
                                }
                                // Token, service id and mode are each URL-encoded before being
                                // formatted into the sign-on page string, so characters such as
                                // '&' or '=' in them cannot split the address.
                                intent.putExtra(IntentParam.SERVICE_URL, getString(R.string.saral_sign_on_page,
                                        Uri.encode(body.getToken()), Uri.encode(serviceId), Uri.encode(mode)));
                                intent.putExtra(IntentParam.SERVICE_ID, serviceId);
                                startActivity(intent);
                            } else if (body != null && !TextUtils.isEmpty(body.getRemarks())) {
                                mShowToast(body.getRemarks());
                            } else {
                                mShowToast(getString(R.string.retry));
                            }
                            hideProgress();
                        } catch (Exception e) {
                            Log.e(" Exception", "" + e.getMessage());
                            hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<AccessApiResponse> call, @NonNull Throwable t) {
                        mShowToast(getString(R.string.retry));
                        hideProgress();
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
}
