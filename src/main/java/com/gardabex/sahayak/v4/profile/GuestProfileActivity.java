/*
 * Shows a guest user's profile as labels and values read from shared preferences, switching every
 * label between Hindi and English resources by the stored language code. onCreate only inflates
 * the layout and fetches the preferences; onResume calls initView, which looks up the views, fills
 * them and wires two buttons. One button opens the profile form and the other opens family-ID
 * verification, and both leave this screen open beneath them.
 */
package com.gardabex.sahayak.v4.profile;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;

/**
 * Read-only guest profile, filled from shared preferences each time it shows. Editing and family-ID
 * verification each open a separate screen.
 */
public class GuestProfileActivity extends BaseActivityV4 {
    /**
     * App-wide preferences taken from the application singleton; assigned in onCreate and read by
     * initView on every resume, so it must be non-null before onResume runs.
     */
    private SharedPreferences preferences;


    private void initView() {
        TextView titleUserDob = findViewById(R.id.guesttitleUserdob);
        TextView mUserDob = findViewById(R.id.guestuserdob);
        TextView mTitleUserGender = findViewById(R.id.guesttitleUserGender);
        TextView mUserGenderValue = findViewById(R.id.guestuserGender);
        AppCompatTextView update_profile = findViewById(R.id.guestupdate_profile);
        TextView mUserName = findViewById(R.id.guestuserName);
        TextView mUserMobiles = findViewById(R.id.guestuserMobile);
        TextView guestnameTitle = findViewById(R.id.guestnameTitle);
        TextView guestuserMobileTitle = findViewById(R.id.guestuserMobileTitle);
        TextView guestuserfamilyTitle = findViewById(R.id.guestuserfamilyTitle);
        TextView guestuserHeadEmail = findViewById(R.id.guestuserHeadEmail);
        TextView guestuserAddressTitle = findViewById(R.id.guestuserAddressTitle);
        AppCompatTextView verify = findViewById(R.id.guestverify);
        TextView guestfamilyEmail = findViewById(R.id.guestfamilyEmail);
        TextView guestfamilyHeadEmail = findViewById(R.id.guestfamilyHeadEmail);
        TextView guestfamilyAddress = findViewById(R.id.guestfamilyAddress);

        // Opens family-ID verification without finishing this screen, so back returns here and
        // onResume refreshes the values.
        verify.setOnClickListener(v -> startActivity(new Intent(this, FamilyIdVerificationGuest.class)));

        // Only the exact code "H" selects Hindi labels; a missing key yields the empty default and
        // falls to English, as does any other value.
        if (preferences.getString("lang", "").equals("H")) {
            titleUserDob.setText(getString(R.string.dob_hi));
            mTitleUserGender.setText(getString(R.string.gender_hi));
            update_profile.setText(getString(R.string.update_profile_hi));
            mSetBackToolbar(getString(R.string.profile_hi));
            guestnameTitle.setText(getString(R.string.name_colun_hi));
            guestuserMobileTitle.setText(getString(R.string.mobile_coln_hi));
            guestuserfamilyTitle.setText(getString(R.string.family_hi));
            guestuserHeadEmail.setText(getString(R.string.head_email_hi));
            guestuserAddressTitle.setText(getString(R.string.address_hi));
            verify.setText(getString(R.string.verify_family_id_hi));

        } else {
            titleUserDob.setText(getString(R.string.dob));
            mTitleUserGender.setText(getString(R.string.gender));
            update_profile.setText(getString(R.string.update_profile));
            mSetBackToolbar(getString(R.string.profile));
            guestnameTitle.setText(getString(R.string.name_colun));
            guestuserMobileTitle.setText(getString(R.string.mobile_coln));
            guestuserHeadEmail.setText(getString(R.string.head_email));
            guestuserfamilyTitle.setText(getString(R.string.family));
            guestuserAddressTitle.setText(getString(R.string.address));
            verify.setText(getString(R.string.verify_family_id));
        }
        // Absent keys show as blank, because every read defaults to the empty string; both email
        // fields read the same GUEST_EMAIL key.
        guestfamilyEmail.setText("" + preferences.getString("GUEST_EMAIL", ""));
        guestfamilyHeadEmail.setText("" + preferences.getString("GUEST_EMAIL", ""));
        guestfamilyAddress.setText("" + preferences.getString("GUEST_DISTRICT", ""));
        // Gender is stored as a one-letter code: "M" shows Male, "F" shows Female, and anything
        // else, including an empty or missing value, shows Other. These words are fixed English
        // text whatever the language setting.
        if (preferences.getString("GUEST_GENDER", "").equals("M")) {
            mUserGenderValue.setText("Male");
        } else if (preferences.getString("GUEST_GENDER", "").equals("F")) {
            mUserGenderValue.setText("Female");
        } else {
            mUserGenderValue.setText("Other");
        }


        mUserDob.setText("" + preferences.getString("GUEST_DOB", ""));

        guestfamilyAddress.setText("" + preferences.getString("GUEST_DISTRICT", ""));

        mUserName.setText("" + preferences.getString("GUEST_NAME", ""));
        mUserMobiles.setText("" + preferences.getString("GUEST_MOBILE", ""));

        // The profile form opens on top of this screen; when it closes, onResume rereads the
        // preferences so edits appear here.
        update_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuestProfileActivity.this, GuestCompleteProfileActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_guest);
        // Preferences must be set before initView, which reads them throughout.
        preferences = JanSahayak.getInstance().getPreferences();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every return, so values updated on the profile form show here.
        initView();
    }
}
