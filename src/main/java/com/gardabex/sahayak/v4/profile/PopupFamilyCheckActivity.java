/*
 * Introduces family-ID verification to a guest and offers three choices: open an information page
 * in the app's web view, skip by closing the screen, or begin verification. Beginning opens the
 * guest verification screen and closes this one, so back does not return here. Labels follow the
 * stored language code, with Hindi only for "H". showPopup builds a separate dialog explaining the
 * skip.
 */
package com.gardabex.sahayak.v4.profile;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;
import com.gardabex.sahayak.v4.webview.WebViewActivityV4;

public class PopupFamilyCheckActivity extends BaseActivityV4 {
    /**
     * Shared app preferences, read for the language code in onCreate, in the know-more click
     * handler and in showPopup; must be set before any of these run.
     */
    public SharedPreferences preferences;

    private void callPPPActivityForGuest() {
        startActivity(new Intent(this, FamilyIdVerificationGuest.class));
        // Finishing here removes the intro from the back stack once verification starts.
        finish();
    }

    /**
     * Builds a skip-notice dialog with localized text; both its button and its back icon only
     * dismiss it.
     */
    private void showPopup() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_family_skip);
        TextView title_pop = dialog.findViewById(R.id.title_pop);
        TextView textView = dialog.findViewById(R.id.popup_visit_txt);
        TextView visitLink = dialog.findViewById(R.id.visitLink);
        if (preferences.getString("lang", "").equals("H")) {
            textView.setText(getString(R.string.family_skip_hi));
            title_pop.setText(getString(R.string.alert_hi));
            visitLink.setText(getString(R.string.thisk_hai));
        } else {
            textView.setText(getString(R.string.family_skip));
            title_pop.setText(getString(R.string.alert));
            visitLink.setText("Ok");
        }
        View mImageBack = dialog.findViewById(R.id.back);
        visitLink.setOnClickListener(v -> dialog.dismiss());
        mImageBack.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_family_not_verified);
        preferences = JanSahayak.getInstance().getPreferences();
        TextView familyIntroTitle = findViewById(R.id.familyIntroTitle);
        TextView familyIntroDesc = findViewById(R.id.familyIntroDesc);
        TextView knowMore = findViewById(R.id.knowMore);
        knowMore.setOnClickListener(v -> {
            // The web view receives a title and a page address as extras; the title is the same
            // for both languages.
            Intent intent = new Intent(getApplicationContext(), WebViewActivityV4.class);
            if (preferences.getString("lang", "").equals("H")) {
                intent.putExtra(IntentParam.SERVICE_NAME, " Parivar Pehchan Patra");
            } else {
                intent.putExtra(IntentParam.SERVICE_NAME, " Parivar Pehchan Patra");
            }
            intent.putExtra(IntentParam.SERVICE_URL, "https://meraparivar.haryana.gov.in/");
            startActivity(intent);
        });
        TextView skip = findViewById(R.id.skip);
        TextView verifyBegin = findViewById(R.id.verifyBegin);
        if (preferences.getString("lang", "").equals("H")) {
            familyIntroTitle.setText(getString(R.string.verify_family_id_hi));
            familyIntroDesc.setText(getString(R.string.family_intro_hi));
            skip.setText(getString(R.string.skip_hi));
            knowMore.setText(getString(R.string.family_know_more_hi));
            verifyBegin.setText(getString(R.string.let_s_begin_hi));
        } else {
            familyIntroTitle.setText(getString(R.string.verify_family_id));
            familyIntroDesc.setText(getString(R.string.family_intro));
            knowMore.setText(getString(R.string.family_know_more));
            skip.setText(getString(R.string.skip));
            verifyBegin.setText(getString(R.string.let_s_begin));
        }
        // Skip closes the screen without storing anything.
        skip.setOnClickListener(v -> finish());
        verifyBegin.setOnClickListener(v -> callPPPActivityForGuest());
    }
}
