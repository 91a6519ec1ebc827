/*
 * Hosts a dashboard of cards: a banner pager that advances on a timer, and tap targets that place
 * a call to 112, open web pages in ChirayuWebViewActivity or an outside app, or open hospital
 * lists. Card labels and web page titles are chosen from the "lang" preference read in onCreate.
 * The nearby-hospital card runs a chain: checkLocationPermissions asks for fine location with
 * request code 1, and onRequestPermissionsResult continues that chain. ListOfNearByHospitals opens
 * only once GPS is on; otherwise turnOnGPS asks Play services to have location settings switched
 * on. The timer started in setUpViewPager is cancelled in onDestroy.
 */
package com.gardabex.sahayak.v4.thirdparty.ayushman.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.gardabex.sahayak.R;
import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;
import com.gardabex.sahayak.v4.thirdparty.ayushman.adapters.HomeImageAdapter;

import java.util.Timer;
import java.util.TimerTask;

public class DashBoardCardActivity extends BaseActivityV4 implements View.OnClickListener {
    /**
     * Set in onCreate from the JanSahayak singleton before initView, which reads its "lang" key.
     * mSendWebsiteURLS reads it again on each tap.
     */
    public SharedPreferences preferences;

    /**
     * Started in setUpViewPager and cancelled in onDestroy. Its TimerTask runs on the timer's own
     * thread, so the task only posts to the main-thread handler.
     */
    Timer timer;
    /**
     * Index of the next banner page to show. It is read and advanced only inside the Update
     * runnable on the main thread, and it wraps to 0 when it reaches 4.
     */
    int currentPage = 0;
    final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 3000; // time in milliseconds between successive task executions.
    /**
     * Drawable resource IDs handed to HomeImageAdapter for the banner pager.
     */
    private final Integer[] homeBannerImages = new Integer[]{
            R.drawable.chirayu_banner_without_one,
            R.drawable.chirayu_banner_without_two,
            R.drawable.chirayu_banner_new_three
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences must be loaded before initView, whose label choice reads the "lang" key;
        // loading them later would make initView throw a NullPointerException.
        preferences = JanSahayak.getInstance().getPreferences();
        setContentView(R.layout.chirayu_activity_home_d_cards);
        initView();
        setUpViewPager();

        ImageView tempImage = findViewById(R.id.tempImage);
        // Glide is given the application context, so this request follows the application's
        // lifecycle rather than this activity's.
        Glide.with(getApplicationContext()).load(R.raw.chirayu_image_location).into(tempImage);
    }

    /**
     * With fine location granted, it opens the list if GPS is on and asks for location settings
     * otherwise. Without the permission, it requests it with code 1, and the answer arrives in
     * onRequestPermissionsResult.
     */
    private void checkLocationPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (isGPSEnabled()) {
                mCallNearByIntent();
            } else {
                turnOnGPS();
            }
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    /**
     * Passing this::onClick or this has the same effect, since both route every tap to onClick.
     */
    private void initView() {
        findViewById(R.id.backBTN).setOnClickListener(v -> finish());

        findViewById(R.id.lyCallToolbar).setOnClickListener(this::onClick);
        findViewById(R.id.cardFindHospital).setOnClickListener(this::onClick);
        findViewById(R.id.cardAnalytics).setOnClickListener(this::onClick);
        findViewById(R.id.cardCall112).setOnClickListener(this::onClick);
        findViewById(R.id.cardTwitter).setOnClickListener(this::onClick);
        findViewById(R.id.cardFacebook).setOnClickListener(this::onClick);
        findViewById(R.id.cardAVLib).setOnClickListener(this::onClick);

        AppCompatTextView headingTextDash = findViewById(R.id.headingTextDash);
        AppCompatTextView textToolCall = findViewById(R.id.textToolCall);
        TextView textFindHospital = findViewById(R.id.textFindHospital);
        TextView textAnalytics = findViewById(R.id.textAnalytics);
        TextView textEmergency = findViewById(R.id.textEmergency);
        TextView textTwitter = findViewById(R.id.textTwitter);
        TextView textFacebook = findViewById(R.id.textFacebook);
        TextView textAVLib = findViewById(R.id.textAVLib);

        findViewById(R.id.cardGrievance).setOnClickListener(this);
        TextView textGrievance = findViewById(R.id.textGrievance);

        findViewById(R.id.cardAboutPMJAY).setOnClickListener(this);
        TextView textAboutPMJAY = findViewById(R.id.textAboutPMJAY);

        findViewById(R.id.cardArogyaShiksha).setOnClickListener(this);
        TextView textArogyaShiksha = findViewById(R.id.textArogyaShiksha);

        findViewById(R.id.cardNearbyFindHospital).setOnClickListener(this);

        // Labels use the _h strings for every "lang" value except exactly "E". An empty or missing
        // value, "H" or any other value gets them.
        if (TextUtils.isEmpty(preferences.getString("lang", "")) || !preferences.getString("lang", "").equals("E")) {
            textToolCall.setText(getString(R.string.call_h));
            textFindHospital.setText(getString(R.string.find_empanelled_hospitals_h));
            textAnalytics.setText(getString(R.string.analytics_h));
            textEmergency.setText(getString(R.string.emergency_dial_112_h));
            textTwitter.setText(getString(R.string.twitter_h));
            textFacebook.setText(getString(R.string.facebook_h));
            headingTextDash.setText(getString(R.string.text_head_dash_h));
            textAboutPMJAY.setText(getString(R.string.about_pmjay_h));
            textArogyaShiksha.setText(getString(R.string.arogya_shiksha_h));
            textAVLib.setText(getString(R.string.audio_video_h));
            textGrievance.setText(getString(R.string.grievance_h));
        } else {
            textToolCall.setText(getString(R.string.call));
            textFindHospital.setText(getString(R.string.find_empanelled_hospitals));
            textAnalytics.setText(getString(R.string.analytics));
            textEmergency.setText(getString(R.string.emergency_dial_112));
            textTwitter.setText(getString(R.string.twitter));
            textFacebook.setText(getString(R.string.facebook));
            headingTextDash.setText(getString(R.string.text_head_dash));
            textAboutPMJAY.setText(getString(R.string.about_pmjay));
            textArogyaShiksha.setText(getString(R.string.arogya_shiksha));
            textAVLib.setText(getString(R.string.audio_video));
            textGrievance.setText(getString(R.string.grievance));
        }
    }

    /**
     * Reports only whether the GPS provider is enabled. Network-based location being on does not
     * count.
     */
    private boolean isGPSEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Dexter asks for CALL_PHONE. If it is denied, nothing happens, so the tap has no visible
     * effect; when a rationale is due, the request goes on to ask again.
     */
    private void mCallCommand(String cNumber) {
        Dexter.withContext(DashBoardCardActivity.this).withPermission(Manifest.permission.CALL_PHONE).withListener(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                // Re-checks before ACTION_CALL, which starts the call directly and needs
                // CALL_PHONE to be held at that moment.
                if (ContextCompat.checkSelfPermission(DashBoardCardActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    // The tel: URI is built from the number string, so "112" becomes tel:112.
                    intent.setData(Uri.parse("tel:" + cNumber));
                    startActivity(intent);
                }
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).check();
    }

    /**
     * Reached only once fine location is granted and GPS is on.
     */
    private void mCallNearByIntent() {
        Intent intent = new Intent(getApplicationContext(), ListOfNearByHospitals.class);
        startActivity(intent);
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW, outside this app. startActivity throws
     * ActivityNotFoundException if no app does.
     */
    private void mSendIntent(String url) {
        Intent Browse = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(Browse);
    }

    /**
     * Opens the URL in ChirayuWebViewActivity, with the toolbar title under SERVICE_NAME and the
     * page under SERVICE_URL. The title is nameWhenHindi only when "lang" is exactly "H". Unlike
     * initView, an empty or any other value picks nameOtherwise. For example, with "lang" unset
     * the card labels show the _h strings, but the opened page's title is nameOtherwise.
     */
    private void mSendWebsiteURLS(String nameWhenHindi, String nameOtherwise, String url) {
        Intent intent = new Intent(getApplicationContext(), ChirayuWebViewActivity.class);
        if (preferences.getString("lang", "").equals("H")) {
            intent.putExtra(IntentParam.SERVICE_NAME, nameWhenHindi);
        } else {
            intent.putExtra(IntentParam.SERVICE_NAME, nameOtherwise);
        }
        intent.putExtra(IntentParam.SERVICE_URL, url);
        startActivity(intent);
    }

    private void setUpViewPager() {
        ViewPager pager = findViewById(R.id.viewPagerHome);
        pager.setAdapter(new HomeImageAdapter(this, homeBannerImages));
        TabLayout tabLayout = findViewById(R.id.tabLayoutViewPager);
        tabLayout.setupWithViewPager(pager, true);
        // The no-argument Handler binds to the calling thread's looper, here the main thread from
        // onCreate. Update therefore changes the pager on the UI thread, even though the TimerTask
        // fires on the timer thread.
        final Handler handler = new Handler();
        final Runnable Update = () -> {
            // Worked run: the first tick at 500 ms shows page 0, then every 3000 ms the pager
            // moves to 1, 2 and 3. When currentPage reaches 4 it is reset, so the next tick shows
            // 0 again.
            if (currentPage == 4) {
                currentPage = 0;
            }
            // Post-increment: the page shown is the current value, and the field then already
            // points at the next one.
            pager.setCurrentItem(currentPage++, true);
        };
        timer = new Timer(); // This will create a new Thread
        timer.schedule(new TimerTask() { // task to be scheduled

            @Override
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);
    }

    /**
     * Asks Play services whether the current location settings satisfy a high-accuracy request
     * with a 5000 ms interval. setAlwaysShow(true) shows the resolution dialog as a required
     * setting. Success only shows a toast, so the user must tap the card again to open the list.
     */
    private void turnOnGPS() {
        LocationRequest mLocationRequest = new LocationRequest.Builder(
                LocationRequest.PRIORITY_HIGH_ACCURACY, 5000)
                .setWaitForAccurateLocation(false)
                .build();
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);

        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(getApplicationContext()).checkLocationSettings(builder.build());
        task.addOnCompleteListener(completedTask -> {
            try {
                // getResult rethrows a failed check as ApiException. With RESOLUTION_REQUIRED the
                // exception is resolvable, and startResolutionForResult shows the system dialog
                // under request code 2. Any other status code falls through the switch, and
                // nothing is shown.
                LocationSettingsResponse response = completedTask.getResult(ApiException.class);
                mShowToast("Location Fetched !");
            } catch (ApiException exception) {
                switch (exception.getStatusCode()) {
                    case CommonStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            ResolvableApiException resolvable = (ResolvableApiException) exception;
                            resolvable.startResolutionForResult(DashBoardCardActivity.this, 2);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
        // If the settings task is cancelled, the whole activity closes, not just the request.
        task.addOnCanceledListener(this::finish);
    }

    @Override
    public void onClick(View view) {
        // Both lyCallToolbar and cardCall112 dial 112.
        switch (view.getId()) {
            case R.id.lyCallToolbar:
                mCallCommand("112");
                break;
            case R.id.cardGrievance:
                mSendWebsiteURLS(
                        getString(R.string.grievance_h),
                        getString(R.string.grievance),
                        "https://cgrms.pmjay.gov.in/GRMS/loginnew.htm");
                break;
            case R.id.cardNearbyFindHospital:
                checkLocationPermissions();
                break;
            case R.id.cardAVLib:
                mSendWebsiteURLS(getString(R.string.audio_video_h),
                        getString(R.string.audio_video),
                        "https://pmjay.gov.in/media/photo-video");
                break;
            case R.id.cardArogyaShiksha:
                mSendWebsiteURLS(getString(R.string.arogya_shiksha_h),
                        getString(R.string.arogya_shiksha),
                        "https://learn.pmjay.gov.in/home.php");
                break;
            case R.id.cardAboutPMJAY:
                mSendWebsiteURLS(getString(R.string.about_pmjay_h),
                        getString(R.string.about_pmjay),
                        "https://pmjay.gov.in/about/pmjay");
                break;
            case R.id.cardCall112:
                mCallCommand("112");
                break;
            case R.id.cardAnalytics:
                // The same title is passed for both languages, so "lang" does not change it.
                mSendWebsiteURLS("Ayushman Bharat Pradhan Mantri - Jan Arogya Yojana",
                        "Ayushman Bharat Pradhan Mantri - Jan Arogya Yojana",
                        "https://dashboard.pmjay.gov.in/publicdashboard/");
                break;
            // Opens FindEmpanelledHospitals directly with no location check, unlike
            // cardNearbyFindHospital.
            case R.id.cardFindHospital:
                startActivity(new Intent(DashBoardCardActivity.this, FindEmpanelledHospitals.class));
                break;
            case R.id.cardTwitter:
                // A short toast comes before the user leaves the app through mSendIntent.
                mShowToast("X");
                mSendIntent("https://twitter.com/abhhpa");
                break;
            case R.id.cardFacebook:
                mShowToast("Fb");
                mSendIntent("https://www.facebook.com/AyushmanHaryana/");
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks. Without it, the timer thread would keep posting Update
        // to the handler after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 comes from checkLocationPermissions. The code reads grantResults[0], so
        // it expects exactly one permission in the request; an empty result is a cancelled
        // request and changes nothing.
        switch (requestCode) {
            case 1:
                if (grantResults.length == 0) {
                    break;
                }
                // When granted and GPS is on, checkLocationPermissions runs again, re-checks the
                // permission and GPS, and opens the list. When GPS is off, turnOnGPS asks for the
                // settings.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (isGPSEnabled()) {
                        checkLocationPermissions();
                    } else {
                        turnOnGPS();
                    }
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // On a denied result the permission is checked again before acting. If it is
                    // now held, the list opens or GPS is requested. If it is not held and no
                    // rationale is due, nothing happens.
                    if (ContextCompat.checkSelfPermission(DashBoardCardActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                        if (isGPSEnabled()) {
                            mCallNearByIntent();
                        } else {
                            turnOnGPS();
                        }

                    } else if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // If the user still refuses, the permission is requested again, unless the
                        // user chose never to be asked: then the system would refuse at once.
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                    }
                }
                break;
        }
    }
}
