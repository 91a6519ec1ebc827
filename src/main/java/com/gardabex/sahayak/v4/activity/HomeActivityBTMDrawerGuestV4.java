/*
 * Hosts the main screen: a navigation drawer plus a bottom bar of five tabs, each of which swaps a
 * fragment into the framelayout container. onCreate installs the toolbar and builds a local
 * broadcast receiver. It then calls initViews, which wires the drawer and bottom bar, fills their
 * labels and loads the home tab, and initListeners, which attaches the share, settings and logout
 * actions. Labels follow the "lang" preference, and the drawer header shows either family or guest
 * details depending on "USER_ROLE". The receiver is registered in onResume and unregistered in
 * onPause, and the messaging topic subscription runs once, gated by the "INIT_F" preference.
 */
package com.gardabex.sahayak.v4.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.gardabex.sahayak.R;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.fragments.V4CalenderFragment;
import com.gardabex.sahayak.v4.fragments.V4GeneralFragment;
import com.gardabex.sahayak.v4.fragments.V4HomeFragment;
import com.gardabex.sahayak.v4.fragments.V4NewsFragment;
import com.gardabex.sahayak.v4.fragments.V4ServicesFragment;
import com.gardabex.sahayak.v4.login.LoginActivityV4;
import com.gardabex.sahayak.v4.notification.NotificationActivityV4;

/**
 * Implements the bottom bar listener itself, so onNavigationItemSelected receives every tab
 * selection, including those triggered in code through setSelectedItemId.
 */
public class HomeActivityBTMDrawerGuestV4 extends BaseActivityV4 implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Assigned in onCreate before initViews runs, because setValuesToNavigationView, the exit
     * popup and the logout handler all read it.
     */
    private SharedPreferences preferences;
    private AppCompatTextView uName;
    private DrawerLayout drawer;
    /**
     * Filled by setValuesToNavigationView; hello, appdesc and mobileTitle come from the drawer
     * header view, and the rest come from the activity layout.
     */
    private AppCompatTextView title, hello, mobileTitle, shareTxt, settingTxt, logoutTxt, feedbackTxt, appdesc, appVersion;
    private BottomNavigationView bNavigationView;

    /**
     * Cancels every notification this app has posted; onResume calls it, so returning to this
     * screen clears the tray entries.
     */
    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    private void initListeners() {

        LinearLayout ll_share = findViewById(R.id.ll_share);
        // Builds a plain-text send intent made of the share_app string followed by a link, and
        // starts it directly without a chooser wrapper.
        ll_share.setOnClickListener(view -> {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app) + " http://jansahayak.haryana.gov.in/appshare.aspx");
            sharingIntent.setType("text/plain");
            startActivity(sharingIntent);
        });

        LinearLayout ll_setting = findViewById(R.id.ll_setting);
        // setSelectedItemId also invokes onNavigationItemSelected, which commits its own tagged
        // replace with a new V4GeneralFragment after this untagged one.
        ll_setting.setOnClickListener(view -> {
            replace_fragment(new V4GeneralFragment());
            bNavigationView.setSelectedItemId(com.gardabex.sahayak.R.id.navigationSettingsV3);
            drawer.close();
        });

        // Confirming the logout wipes the stored preferences, closes this screen and opens the
        // login screen; the negative button only dismisses the dialog.
        LinearLayout ll_logout = findViewById(R.id.ll_logout);
        ll_logout.setOnClickListener(view -> new AlertDialog.Builder(HomeActivityBTMDrawerGuestV4.this, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Logout ")
                .setMessage("Are you sure you want to logout?")
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    // clear() removes every key, including "lang", "USER_ROLE" and "INIT_F"; with
                    // "INIT_F" gone, the topic block in onCreate is skipped until that key is set
                    // again.
                    preferences.edit().clear().apply();
                    finish();
                    startActivity(new Intent(HomeActivityBTMDrawerGuestV4.this, LoginActivityV4.class));
                })
                .setNegativeButton(android.R.string.no, (dialog, which) -> {

                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show());
    }

    /**
     * Holds the menu id of the last tab handled by onNavigationItemSelected, and stays 0 until the
     * first selection.
     */
    public int currentTabId = 0;

    private void initViews() {
        View notifications = findViewById(R.id.notifications);
        // The notifications icon opens the notification list screen on top of this one.
        notifications.setOnClickListener(view -> startActivity(new Intent(HomeActivityBTMDrawerGuestV4.this, NotificationActivityV4.class)));
        bNavigationView = findViewById(R.id.bottom_navigation);
        bNavigationView.setOnNavigationItemSelectedListener(this);
        title = findViewById(R.id.title);
        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Needs the toolbar that onCreate assigns before calling initViews; syncState makes the
        // toolbar icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // The drawer header is the navigation view's first header view, so the header text views
        // must be looked up inside it, not in the activity layout.
        View headerLayout = navigationView.getHeaderView(0);
        appVersion = findViewById(R.id.appVersion);
        uName = headerLayout.findViewById(R.id.name_user);
        hello = headerLayout.findViewById(R.id.hello);
        appdesc = headerLayout.findViewById(R.id.appdesc);
        shareTxt = findViewById(R.id.shareTxt);
        settingTxt = findViewById(R.id.settingTxt);
        logoutTxt = findViewById(R.id.logoutTxt);
        feedbackTxt = findViewById(R.id.feedbackTxt);
        mobileTitle = headerLayout.findViewById(R.id.mobileTitle);
        // Must run after all the lookups above, because it writes into every one of those views
        // and into the bottom bar menu.
        setValuesToNavigationView();
        // As with the settings action, selecting the home item also runs onNavigationItemSelected,
        // which commits a second, tagged V4HomeFragment.
        replace_fragment(new V4HomeFragment());
        bNavigationView.setSelectedItemId(R.id.navigationHomeV3);
    }

    /**
     * Shows a custom confirmation dialog; only the confirm button finishes the activity, and the
     * close button just dismisses the dialog.
     */
    private void popupExitApp() {

        final Dialog dialog = new Dialog(HomeActivityBTMDrawerGuestV4.this);

        dialog.setContentView(R.layout.popup_exit_app);
        AppCompatTextView popupClose = dialog.findViewById(R.id.popupCloseExit);
        AppCompatTextView popupVerify = dialog.findViewById(R.id.popupVerifyExit);
        TextView popupExitTitle = dialog.findViewById(R.id.popupExitTitle);

        // "H" picks the "_h" title string; any other value, including a missing key, gets the
        // default one.
        if (preferences.getString("lang", "").equals("H"))
            popupExitTitle.setText(getString(R.string.exit_app_h));
        else
            popupExitTitle.setText(getString(R.string.exit_app));

        popupClose.setOnClickListener(v -> dialog.dismiss());

        popupVerify.setOnClickListener(v -> {
            // Dismissing before finish() keeps the dialog from outliving its window.
            dialog.dismiss();
            finish();
        });
        dialog.show();

    }

    private void setValuesToNavigationView() {
        // The version label is a fixed string, not read from the package info.
        appVersion.setText("v.1.60");
        // Any role other than "G", including a missing key (""), shows the family member name and
        // family id; only "G" shows the guest name and guest mobile.
        if (!preferences.getString("USER_ROLE", "").equals("G")) {
            uName.setText("" + preferences.getString("familyMemberName", ""));
            mobileTitle.setText("" + preferences.getString("FamilyID", ""));
        } else {
            uName.setText("" + preferences.getString("GUEST_NAME", ""));
            mobileTitle.setText("" + preferences.getString("GUEST_MOBILE", ""));
        }

        if (preferences.getString("lang", "").equals("H")) {
            title.setText(getString(R.string.app_name_hi));
            hello.setText(getString(R.string.hello_hi));
            appdesc.setText(getString(R.string.app_about_hindi));
            shareTxt.setText(getString(R.string.share_hi));
            settingTxt.setText(getString(R.string.settings_hi));
            logoutTxt.setText(getString(R.string.logoutt_hi));
            feedbackTxt.setText(getString(R.string.Suggestion_hi));
            // findItem returns null for an id missing from the menu, and the call on it throws;
            // the catch only logs, so any titles after the failing one keep their previous text.
            try {
                bNavigationView.getMenu().findItem(R.id.navigationHomeV3).setTitle(getString(R.string.home_hi));
                bNavigationView.getMenu().findItem(R.id.navigationPressV3).setTitle(getString(R.string.news_hi));
                bNavigationView.getMenu().findItem(R.id.navigationEventsV3).setTitle(getString(R.string.events_hi));
                bNavigationView.getMenu().findItem(R.id.navigationServicesV3).setTitle(getString(R.string.services_hi));
                bNavigationView.getMenu().findItem(R.id.navigationSettingsV3).setTitle(getString(R.string.Settings_hi));
            } catch (Exception e) {
                Log.e(" Exception ", "" + e.getMessage());
            }
        } else {
            title.setText(getString(R.string.app_name));
            hello.setText(getString(R.string.hello));
            appdesc.setText(getString(R.string.app_about));
            shareTxt.setText(getString(R.string.share));
            settingTxt.setText(getString(R.string.settings));
            logoutTxt.setText(getString(R.string.logoutt));
            feedbackTxt.setText(getString(R.string.Suggestion));
            try {
                bNavigationView.getMenu().findItem(R.id.navigationHomeV3).setTitle(getString(R.string.home));
                bNavigationView.getMenu().findItem(R.id.navigationPressV3).setTitle(getString(R.string.news));
                bNavigationView.getMenu().findItem(R.id.navigationEventsV3).setTitle(getString(R.string.events));
                bNavigationView.getMenu().findItem(R.id.navigationServicesV3).setTitle(getString(R.string.services));
                bNavigationView.getMenu().findItem(R.id.navigationSettingsV3).setTitle(getString(R.string.Settings));
            } catch (Exception e) {
                Log.e(" Exception ", "" + e.getMessage());
            }
        }
    }

    /**
     * Subscribes to three messaging topics; each subscription completes asynchronously and only
     * logs success or failure, so a failed subscription is not retried here.
     */
    public void initFirebase() {

        FirebaseMessaging.getInstance().subscribeToTopic("v3Android")
                .addOnCompleteListener(task -> {
                    String msg = "subscribe";
                    if (!task.isSuccessful()) {
                        msg = "subscribe_failed";
                    }
                    Log.e(" v3Android Topic ", msg);
                });
        FirebaseMessaging.getInstance().subscribeToTopic("all")
                .addOnCompleteListener(task -> {
                    String msg = "subscribe";
                    if (!task.isSuccessful()) {
                        msg = "subscribe_failed";
                    }
                    Log.e(" all Topic ", msg);
                });
        FirebaseMessaging.getInstance().subscribeToTopic("v3Event")
                .addOnCompleteListener(task -> {
                    String msg = "subscribe";
                    if (!task.isSuccessful()) {
                        msg = "subscribe_failed";
                    }
                    Log.e(" v3Event Topic ", msg);
                });
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed, and the exit popup is shown in either case; back never
        // finishes the activity directly.
        if (drawer.isOpen()) {
            drawer.close();
        }

        // The exit popup decides whether the activity is finished
        popupExitApp();
    }

    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_v3);
        preferences = JanSahayak.getInstance().getPreferences();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Acts only on the "pushNotification" action, logging its message and type extras;
        // "registrationComplete" broadcasts also reach this receiver but are ignored.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("pushNotification")) {
                    String message = intent.getStringExtra("message");
                    String type = intent.getStringExtra("type");
                    Log.e(" Push notification: ", message + " type " + type);
                }
            }
        };
        // initViews must come first, because the settings handler in initListeners uses
        // bNavigationView and drawer, which are assigned there.
        initViews();
        initListeners();

        // A null or empty "INIT_F" skips the block entirely; "0" subscribes and stores "1" right
        // away, without waiting for the subscriptions to finish; any other value only logs. For
        // example, "0" on first launch becomes "1", so the next launch just logs.
        if (!TextUtils.isEmpty(preferences.getString("INIT_F", null))) {
            if (preferences.getString("INIT_F", null).equals("0")) {
                initFirebase();
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("INIT_F", "1");
                editor.apply();
            } else
                Log.e(" Firebase Topics  ", "Already Subscribed");
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // For an unknown id both values stay null, loadFragment returns false, and the bottom bar
        // then leaves that item unselected.
        Fragment fragment = null;
        String tag = null;
        switch (item.getItemId()) {

            case R.id.navigationHomeV3:
                currentTabId = item.getItemId();
                fragment = new V4HomeFragment();
                tag = "V4HomeFragment";
                break;

            case R.id.navigationEventsV3:
                currentTabId = item.getItemId();
                fragment = new V4CalenderFragment();
                // This tag differs from the fragment's class name, so any lookup by tag must use
                // this exact string.
                tag = "V3EventsHolidaysFragmentCal";
                break;

            case R.id.navigationServicesV3:
                currentTabId = item.getItemId();
                fragment = new V4ServicesFragment();
                tag = "V4ServicesFragment";
                break;

            case R.id.navigationPressV3:
                currentTabId = item.getItemId();
                fragment = new V4NewsFragment();
                tag = "V4NewsFragment";
                break;
            case R.id.navigationSettingsV3:
                currentTabId = item.getItemId();
                fragment = new V4GeneralFragment();
                tag = "V4GeneralFragment";
                break;
        }
        return loadFragment(fragment, tag);
    }

    /**
     * Returns true only when a fragment was committed, which tells the bottom bar to mark the item
     * as selected; the commit itself runs asynchronously.
     */
    private boolean loadFragment(Fragment fragment, String TAG) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, fragment, TAG).commit();
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume, so the receiver only gets broadcasts while the
        // activity is in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same receiver is registered under two filters; the single unregisterReceiver call in
        // onPause removes both.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));
        // Runs on every resume, so notifications posted while the app was away are cleared each
        // time the user comes back.
        clearNotifications(getApplicationContext());
    }


    /**
     * Replaces the container's fragment without a tag, so fragments added this way cannot be found
     * by tag, unlike those added through loadFragment.
     */
    public void replace_fragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction =
                fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.framelayout, fragment);
        fragmentTransaction.commit();
    }


}
