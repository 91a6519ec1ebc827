/*
 * Base fragment holding shared helpers: a logout confirmation, an inline progress bar, a blocking
 * progress dialog, a toast, a network check and a header setter. The preferences are fetched in
 * onCreate, so the helpers that use them work only after that. The inline loader and the dialog
 * each keep one reference in a field, so the show methods must run before their hide methods have
 * anything to act on.
 */
package com.gardabex.sahayak.v4.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.login.LoginActivityV4;

public class BaseFragmentV4 extends Fragment {
    private ProgressDialog progressDialog;
    private static final String SALTED_STR = "Salted__";
    private ProgressBar simpleProgressBar;
    private SharedPreferences preferences;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Private to this class, so a subclass that needs the preferences has to fetch its own
        // reference.
        preferences = JanSahayak.getInstance().getPreferences();
    }

    public void mLogout() {
        new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Logout ")
                .setMessage("Are you sure you want to logout?")
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    // Clears every stored key, not just the login, so language and ID values are
                    // gone too before the login screen starts.
                    preferences.edit().clear().apply();
                    // The host activity is finished first and the login screen is then started
                    // from this fragment, so the back button does not return to the logged-out
                    // screen.
                    getActivity().finish();
                    startActivity(new Intent(getActivity(), LoginActivityV4.class));
                })
                .setNegativeButton(android.R.string.no, (dialog, which) -> {
                    // Do nothing.
                }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * Uses the bar found by the last mShowNewLoader call; if that method never ran, the field is
     * null and this call throws.
     */
    public void hideNewLoader() {
        simpleProgressBar.setVisibility(View.GONE);
    }

    public void mShowNewLoader(View view) {
        simpleProgressBar = view.findViewById(R.id.simpleProgressBar);
        // An activated bar is hidden; otherwise it is shown, so the call does not simply show the
        // bar every time.
        if (simpleProgressBar.isActivated()) {
            simpleProgressBar.setVisibility(View.GONE);
        } else {
            simpleProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void mShowToast(String str) {
        Toast.makeText(getActivity(), str, Toast.LENGTH_LONG).show();
    }

    public void hideProgress() {
        // Safe to call when no dialog was ever shown or it is already gone: both cases are
        // skipped.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Counts a network that is still connecting as available, so a request may still fail
        // after this returns true.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public void showProgressDialog() {
        try {
            // Any dialog still on screen is dismissed first, because the field is about to be
            // overwritten and hideProgress could no longer reach it.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_DARK);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            // Not cancellable by back or by touching outside, so only hideProgress removes it and
            // every request path has to call it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Expects the given view to contain the frgTitle and frgHeading text views; a layout without
     * them makes setText throw.
     */
    public void setFragHeaderData(View view, String title, String heading) {
        TextView frgTitle = view.findViewById(R.id.frgTitle);
        frgTitle.setText(title);
        TextView frgHeading = view.findViewById(R.id.frgHeading);
        frgHeading.setText(heading);
        ImageView frgUserImage = view.findViewById(R.id.frgUserImage);

    }
}
