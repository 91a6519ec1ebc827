/*
 * Shows a language picker with a back button. When a language is tapped and a connection is
 * available, it highlights that choice, passes "H" or "E" to the base-class mSetSharedPref, opens
 * a screen chosen by the stored USER_ROLE and closes itself. Both click handlers take the same
 * steps and differ only in the code passed and which highlight is shown. Without a connection a
 * tap only shows the no-internet toast and stays on this screen.
 */
package com.gardabex.sahayak.v4.lang;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;
import com.gardabex.sahayak.v4.activity.HomeActivityBTMDrawerGuestV4;
import com.gardabex.sahayak.v4.activity.HomeActivityBTMDrawerPPPV4;
import com.gardabex.sahayak.v4.login.LoginActivityV4;

public class ChooseLanguageInnerV4 extends BaseActivityV4 {
    /**
     * Highlight views for the two options; each click makes its own option's view visible and sets
     * the other's to GONE.
     */
    private LinearLayout                            layout_hindi_color, layout_english_color;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_lang_inner_v3);

        // Read once here but queried inside the listeners at tap time, so USER_ROLE reflects
        // whatever is stored when the user taps, not when the screen opened.
        SharedPreferences preferences = JanSahayak.getInstance().getPreferences();
        RelativeLayout hindi = findViewById(R.id.ly_hindi);
        RelativeLayout english = findViewById(R.id.ly_enlish);
        findViewById(R.id.backBtn).setOnClickListener(v -> finish());
        layout_hindi_color = findViewById(R.id.layout_hindi_color);
        layout_english_color = findViewById(R.id.layout_english_color);

        hindi.setOnClickListener(v -> {
            if (isNetworkAvailable()) {
                layout_hindi_color.setVisibility(View.VISIBLE);
                layout_english_color.setVisibility(View.GONE);

                mSetSharedPref("H");
                // Routing: an empty or absent USER_ROLE opens LoginActivityV4, exactly "G" opens
                // the guest home, and any other non-empty value opens HomeActivityBTMDrawerPPPV4.
                if (!TextUtils.isEmpty(preferences.getString("USER_ROLE", ""))) {
                    if (!preferences.getString("USER_ROLE", "").equals("G")) {
                        startActivity(new Intent(ChooseLanguageInnerV4.this, HomeActivityBTMDrawerPPPV4.class));
                    } else {
                        startActivity(new Intent(ChooseLanguageInnerV4.this, HomeActivityBTMDrawerGuestV4.class));
                    }
                } else {
                    startActivity(new Intent(ChooseLanguageInnerV4.this, LoginActivityV4.class));
                }
                // Finishing after starting the next screen keeps the picker off the back stack, so
                // Back from the destination does not return here.
                finish();
            } else {
                mShowToast(getString(R.string.no_internet));
            }
        });

        english.setOnClickListener(v -> {
            if (isNetworkAvailable()) {
                layout_hindi_color.setVisibility(View.GONE);
                layout_english_color.setVisibility(View.VISIBLE);

                mSetSharedPref("E");
                if (!TextUtils.isEmpty(preferences.getString("USER_ROLE", ""))) {
                    if (!preferences.getString("USER_ROLE", "").equals("G")) {
                        startActivity(new Intent(ChooseLanguageInnerV4.this, HomeActivityBTMDrawerPPPV4.class));
                    } else {
                        startActivity(new Intent(ChooseLanguageInnerV4.this, HomeActivityBTMDrawerGuestV4.class));
                    }
                } else {
                    startActivity(new Intent(ChooseLanguageInnerV4.this, LoginActivityV4.class));
                }
                finish();
            } else {
                mShowToast(getString(R.string.no_internet));
            }
        });

    }


}
