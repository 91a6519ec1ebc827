/*
 * Presents the language picker without a back control. When a language is tapped with a connection
 * available, it highlights that choice, hands "H" or "E" to the base-class mSetSharedPref, then
 * opens login, the guest home or the other home screen according to the stored USER_ROLE, and
 * finishes. Without a connection a tap only shows the no-internet toast and leaves the screen and
 * its highlights unchanged.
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

public class ChooseLanguageV4 extends BaseActivityV4 {

    private LinearLayout            layout_hindi_color, layout_english_color;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_lang_v3);

        // The listeners read USER_ROLE from this instance at tap time, so a role stored after
        // onCreate still decides the route.
        SharedPreferences preferences = JanSahayak.getInstance().getPreferences();
        RelativeLayout hindi = findViewById(R.id.ly_hindi);
        RelativeLayout english = findViewById(R.id.ly_enlish);
        layout_hindi_color = findViewById(R.id.layout_hindi_color);
        layout_english_color = findViewById(R.id.layout_english_color);

        hindi.setOnClickListener(v -> {
            if (isNetworkAvailable()) {
                layout_hindi_color.setVisibility(View.VISIBLE);
                layout_english_color.setVisibility(View.GONE);


                // The selected code is handed to the base class before the route is chosen, so it
                // has been passed on by the time the next screen starts.
                mSetSharedPref("H");


                // An empty or absent USER_ROLE leads to LoginActivityV4 and exactly "G" leads to
                // the guest home. Any other value, for example a lower-case "g", goes to
                // HomeActivityBTMDrawerPPPV4 because equals is case-sensitive.
                if (!TextUtils.isEmpty(preferences.getString("USER_ROLE", ""))) {
                    if (!preferences.getString("USER_ROLE", "").equals("G")) {
                        startActivity(new Intent(ChooseLanguageV4.this, HomeActivityBTMDrawerPPPV4.class));
                    } else {
                        startActivity(new Intent(ChooseLanguageV4.this, HomeActivityBTMDrawerGuestV4.class));
                    }
                } else {
                    startActivity(new Intent(ChooseLanguageV4.this, LoginActivityV4.class));
                }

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
                        startActivity(new Intent(ChooseLanguageV4.this, HomeActivityBTMDrawerPPPV4.class));
                    } else {
                        startActivity(new Intent(ChooseLanguageV4.this, HomeActivityBTMDrawerGuestV4.class));
                    }
                } else {
                    startActivity(new Intent(ChooseLanguageV4.this, LoginActivityV4.class));
                }
                // Calling finish() after startActivity drops the picker from the back stack, so
                // Back from the next screen does not reopen it.
                finish();
            } else {
                mShowToast(getString(R.string.no_internet));
            }
        });

    }


}
