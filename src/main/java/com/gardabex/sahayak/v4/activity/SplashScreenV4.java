/*
 * Shows an animated splash for three seconds, then routes from stored preferences and closes
 * itself. Without a language the user picks one; with a language and a role, role "G" opens
 * HomeActivityBTMDrawerGuestV4 and any other role HomeActivityBTMDrawerPPPV4; with a language but
 * no role the login screen opens. onDestroy drops the pending route so it cannot start a screen
 * after the splash is gone.
 */
package com.gardabex.sahayak.v4.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.gardabex.sahayak.R;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.lang.ChooseLanguageV4;
import com.gardabex.sahayak.v4.login.LoginActivityV4;

public class SplashScreenV4 extends AppCompatActivity {

    private AppCompatImageView splashGIF;
    private SharedPreferences preferences;
    // Runs the delayed route; cleared when the splash is closed before it fires.
    private final Handler splashHandler = new Handler(Looper.getMainLooper());


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = JanSahayak.getInstance().getPreferences();
        setContentView(R.layout.activity_splash_screen_gif);

        splashGIF = findViewById(R.id.splashGIF);
        Glide.with(getApplicationContext()).load(R.raw.splash).into(splashGIF);

        // The route runs on the main looper 3000 ms after onCreate.
        splashHandler.postDelayed(() -> {
            if (preferences.getString("lang", "") != null) {
                // Both a missing and an empty language lead to ChooseLanguageV4.
                if (TextUtils.isEmpty(preferences.getString("lang", ""))) {
                    Intent intent = new Intent(this, ChooseLanguageV4.class);
                    startActivity(intent);
                } else {
                    if (!TextUtils.isEmpty(preferences.getString("USER_ROLE", ""))) {
                        // For example a stored role "P" goes to HomeActivityBTMDrawerPPPV4.
                        if (!preferences.getString("USER_ROLE", "").equals("G")) {
                            Intent intent = new Intent(this, HomeActivityBTMDrawerPPPV4.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(this, HomeActivityBTMDrawerGuestV4.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(this, LoginActivityV4.class);
                        startActivity(intent);
                    }
                }
            } else {
                Intent intent = new Intent(this, ChooseLanguageV4.class);
                startActivity(intent);
            }

            // Finishing removes the splash from the back stack, so pressing back on the next
            // screen does not return here.
            finish();
        }, 3000);


    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback on this handler, including the delayed
        // route.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
