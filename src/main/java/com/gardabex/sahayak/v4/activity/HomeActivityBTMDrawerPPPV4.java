/*
 * Runs the app's main screen: a bottom navigation bar swaps five fragments into one frame
 * container, and a side drawer shows the stored member name and ID along with share, settings and
 * logout rows. onCreate loads the shared preferences first, then builds the views, wires the
 * drawer rows and, depending on a stored flag, subscribes to messaging topics. The preferences and
 * the bottom bar are read by nearly every method, so both must be set before initViews runs. The
 * "lang" preference picks the Hindi or the default texts for the title, drawer, bottom menu and
 * exit popup. A local broadcast receiver is registered only while the activity is resumed.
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

public class HomeActivityBTMDrawerPPPV4 extends BaseActivityV4 implements BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Starts at 0 and is written only in onNavigationItemSelected, where it receives the selected
     * menu item's id.
     */
    public int currentTabId = 0;
    private SharedPreferences preferences;
    private DrawerLayout drawer;
    /**
     * Created in onCreate, registered in onResume and unregistered in onPause, so it only receives
     * broadcasts while the screen is in front.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private Toolbar toolbar;
    private BottomNavigationView bNavigationView;

    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted; onResume calls this so
        // returning to the screen clears them from the tray.
        notificationManager.cancelAll();
    }

    private void initListeners() {
        LinearLayout ll_share = findViewById(R.id.ll_share);
        ll_share.setOnClickListener(view -> {
            // Builds a plain-text ACTION_SEND intent made of the share_app string plus a fixed
            // address.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app) + " http://share.example/appshare.aspx");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        });

        LinearLayout ll_setting = findViewById(R.id.ll_setting);
        ll_setting.setOnClickListener(view -> {
            // Loads the settings fragment directly, then selects the settings tab so the bar
            // matches; that selection also goes through onNavigationItemSelected, which loads a
            // second, tagged settings fragment.
            replace_fragment(new V4GeneralFragment());
            bNavigationView.setSelectedItemId(R.id.navigationSettingsV3);
            drawer.close();
        });

        LinearLayout ll_logout = findViewById(R.id.ll_logout);
        ll_logout.setOnClickListener(view -> {
            new AlertDialog.Builder(HomeActivityBTMDrawerPPPV4.this, android.R.style.Theme_Material_Dialog_Alert)
                    .setTitle("Logout ")
                    .setMessage("Are you sure you want to logout?")
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                        // clear() removes every stored key, including "lang", the name and ID
                        // shown in the drawer, and "INIT_F".
                        preferences.edit().clear().apply();
                        // Finishing before starting the login screen keeps this activity out of
                        // the back stack, so Back from login does not return here.
                        finish();
                        startActivity(new Intent(HomeActivityBTMDrawerPPPV4.this, LoginActivityV4.class));
                    })
                    .setNegativeButton(android.R.string.no, (dialog, which) -> {
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert).show();
        });
    }


    // view init
    private void initViews() {
        findViewById(R.id.notifications).setOnClickListener(v -> {
            Intent intent = new Intent(this, NotificationActivityV4.class);
            startActivity(intent);
        });
        bNavigationView = findViewById(R.id.bottom_navigation);
        bNavigationView.setOnNavigationItemSelectedListener(this);

        // title comes from the activity layout; the header fields below are looked up in the
        // drawer's first header view, which has its own view tree.
        title = findViewById(R.id.title);
        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // The toggle needs the toolbar, which onCreate assigns before calling initViews; syncState
        // then matches the hamburger icon to the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        View header = navigationView.getHeaderView(0);


        appVersion = findViewById(R.id.appVersion);
        uName = header.findViewById(R.id.name_user);
        hello = header.findViewById(R.id.hello);
        appdesc = header.findViewById(R.id.appdesc);
        shareTxt = findViewById(R.id.shareTxt);
        settingTxt = findViewById(R.id.settingTxt);
        logoutTxt = findViewById(R.id.logoutTxt);
        feedbackTxt = findViewById(R.id.feedbackTxt);
        mobileTitle = header.findViewById(R.id.mobileTitle);


        // Must run after every text view and bNavigationView above are assigned, because it sets
        // text and menu titles on all of them.
        setValuesToNavigationView();


        // The home fragment is placed without a tag first; selecting the home tab then runs the
        // listener, which sets currentTabId and replaces it with a tagged home fragment.
        replace_fragment(new V4HomeFragment());
        bNavigationView.setSelectedItemId(R.id.navigationHomeV3);
    }

    /**
     * loadFragment : add new fragment to replace current one
     */
    private boolean loadFragment(Fragment fragment, String tag) {
        // A null fragment, which onNavigationItemSelected passes for an unknown menu id, returns
        // false with no transaction.
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.framelayout, fragment, tag)
                    .commit();
            return true;
        }
        return false;
    }

    private void popupExitApp() {
        // Close only dismisses the dialog; verify dismisses it and finishes the activity.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_exit_app);
        AppCompatTextView closeView = dialog.findViewById(R.id.popupCloseExit);
        AppCompatTextView verifyView = dialog.findViewById(R.id.popupVerifyExit);
        TextView exitTitle = dialog.findViewById(R.id.popupExitTitle);
        // A missing "lang" key reads as "", so it falls to the default exit text.
        if (preferences.getString("lang", "").equals("H")) {
            exitTitle.setText(getString(R.string.exit_app_h));
        } else {
            exitTitle.setText(getString(R.string.exit_app));

        }
        closeView.setOnClickListener(v -> {
            dialog.dismiss();
        });
        verifyView.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });

        dialog.show();
    }

    private void setValuesToNavigationView() {

        appVersion.setText ("v.1.60");
        // Concatenating with "" turns the value into text; a missing key shows as an empty label.
        uName.setText("" + preferences.getString("familyMemberName", ""));
        mobileTitle.setText("" + preferences.getString("FamilyID", ""));
        if (preferences.getString("lang", "").equals("H")) {
            title.setText(getString(R.string.app_name_hi));
            hello.setText(getString(R.string.hello_hi));
            appdesc.setText(getString(R.string.app_about_hindi));

            shareTxt.setText(getString(R.string.share_hi));
            settingTxt.setText(getString(R.string.settings_hi));
            logoutTxt.setText(getString(R.string.logoutt_hi));
            feedbackTxt.setText(getString(R.string.Suggestion_hi));
            // findItem returns null for an id the menu lacks, so setTitle would throw; the catch
            // logs it, and any titles after the failing line stay unchanged.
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


    public void initFirebase() {

        // Three independent subscriptions; each listener only logs success or failure and never
        // touches the INIT_F flag.
        FirebaseMessaging.getInstance().subscribeToTopic("v3Android")
                .addOnCompleteListener(task -> {
                    String msg = "subscribe";
                    if (!task.isSuccessful()) {
                        msg = "subscribe_failed";
                    }
                    Log.e(" v3Android Topic ", "" + msg);
                });

        FirebaseMessaging.getInstance().subscribeToTopic("all")
                .addOnCompleteListener(task -> {
                    String msg = "subscribe";
                    if (!task.isSuccessful()) {
                        msg = "subscribe_failed";
                    }
                    Log.e(" all Topic ", "" + msg);
                });

        FirebaseMessaging.getInstance().subscribeToTopic("v3Event")
                .addOnCompleteListener(task -> {
                    String msg = "subscribe";
                    if (!task.isSuccessful()) {
                        msg = "subscribe_failed";
                    }
                    Log.e(" v3Event Topic ", "" + msg);
                });
    }

    @Override
    public void onBackPressed() {
        // The drawer is closed if open, and the exit popup is shown either way.
        if (drawer.isOpen()) {
            drawer.close();
        }
        // the exit popup finishes the activity once confirmed
        popupExitApp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_v3);

        // Must be loaded before initViews, since setValuesToNavigationView and popupExitApp both
        // read it.
        preferences = JanSahayak.getInstance().getPreferences();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Only a "pushNotification" action logs the message and type extras;
        // "registrationComplete" broadcasts also reach this receiver but do nothing.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (intent.getAction().equals("pushNotification")) {

                    Log.e(" Push notification: ", intent.getStringExtra("message") + " type " + intent.getStringExtra("type"));
                }
            }
        };
        initViews();

        initListeners();

        // subscribe to the topics once, when the flag is still "0"
        if (!TextUtils.isEmpty(preferences.getString("INIT_F", null))) {

            if (preferences.getString("INIT_F", null).equals("0")) {
                initFirebase();
                // The flag becomes "1" right after the requests are started, before their results
                // arrive, so a failed subscription is not retried on the next launch.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("INIT_F", "1");
                editor.apply();
            } else {
                Log.e(" Firebase Topics  ", "Already Subscribed");
            }
        }

    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Fragment fragment = null;
        String tag = null;
        // currentTabId holds the menu item id, not a position. An id outside these cases leaves
        // fragment null, so loadFragment returns false and the item is not shown as selected.
        switch (item.getItemId()) {
            // Example: tapping Events sets currentTabId to the navigationEventsV3 id and loads a
            // calendar fragment tagged "V3EventsHolidaysFragmentCal".
            case R.id.navigationEventsV3:
                currentTabId = item.getItemId();
                fragment = new V4CalenderFragment();
                tag = "V3EventsHolidaysFragmentCal";
                break;
            case R.id.navigationHomeV3:
                currentTabId = item.getItemId();
                fragment = new V4HomeFragment();
                tag = "V3HomeFragment";
                break;
            case R.id.navigationPressV3:
                currentTabId = item.getItemId();
                fragment = new V4NewsFragment();
                tag = "V4NewsFragment";
                break;
            case R.id.navigationServicesV3:
                currentTabId = item.getItemId();
                fragment = new V4ServicesFragment();
                tag = "V4ServicesFragment";
                break;
            case R.id.navigationSettingsV3:
                currentTabId = item.getItemId();
                fragment = new V4GeneralFragment();
                tag = "V4GeneralFragment";
                break;
        }

        // Returning true marks the tapped item as selected; false leaves the previous selection.
        return loadFragment(fragment, tag);
    }


    @Override
    protected void onPause() {
        // One unregister call removes the receiver from both filters registered in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same receiver is registered twice, once per action; onPause undoes both, so each
        // resume adds exactly one pair.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));
        clearNotifications(getApplicationContext());
    }


    /**
     * Uses the same container as loadFragment but sets no tag and changes neither currentTabId nor
     * the bar, so callers select the matching tab themselves.
     */
    public void replace_fragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.framelayout, fragment);
        fragmentTransaction.commit();
    }

    /**
     * All assigned in initViews: title, appVersion and the drawer row labels come from the
     * activity layout, while uName, hello, appdesc and mobileTitle come from the drawer header.
     */
    private AppCompatTextView title, shareTxt, settingTxt, logoutTxt, uName, mobileTitle, hello, appdesc,
            feedbackTxt, appVersion;
}
