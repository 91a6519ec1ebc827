/*
 * Robolectric tests that drive the health card screens through their activities, with views
 * clicked and the started intents read back. The dashboard routes taps to the find screen, web
 * pages and phone calls. The find screen turns the district and speciality picked in two spinners
 * into intent extras for the district list. The district and nearby lists filter their rows by
 * search text, hospital type and, for the nearby list, distance from a faked device location. The
 * private helpers at the end fake location and permission answers and read rows straight from the
 * list adapters. A test runs only after the user is logged in through `loggedIn`.
 */
package com.gardabex.sahayak;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.v4.thirdparty.ayushman.activity.ChirayuWebViewActivity;
import com.gardabex.sahayak.v4.thirdparty.ayushman.activity.DashBoardCardActivity;
import com.gardabex.sahayak.v4.thirdparty.ayushman.activity.FindEmpanelledHospitals;
import com.gardabex.sahayak.v4.thirdparty.ayushman.activity.HospitalDetailsActivity;
import com.gardabex.sahayak.v4.thirdparty.ayushman.activity.ListOfEmpanelledHospitals;
import com.gardabex.sahayak.v4.thirdparty.ayushman.activity.ListOfNearByHospitals;
import com.gardabex.sahayak.v4.thirdparty.ayushman.models.LocalHospitalMaster;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The health card dashboard, and finding empanelled hospitals by district, speciality and distance. */
public class HealthTest extends AppTest {

    /**
     * Rows the nearby list is expected to show for the device position set by `atKarnal` at the
     * default distance, in that order; the 25 km case copies this list and appends one hospital.
     */
    private static final List<String> KARNAL_WITHIN_5_KM = List.of("Civil Hospital Karnal",
            "Bharti Multispeciality Hospital", "Amritdhara Hospital", "Karnal Charitable Eye Hospital",
            "Kalpana Chawla Government Medical College");

    @Test
    public void dashboardTurnsItsBannersAndOpensFindAndPagesInTheUsersLanguage() {
        loggedIn("H", "P");
        ActivityController<DashBoardCardActivity> controller = Robolectric.buildActivity(DashBoardCardActivity.class).setup();
        DashBoardCardActivity dash = controller.get();
        ViewPager pager = dash.findViewById(R.id.viewPagerHome);
        // The banner pager has to move to page 1 without any tap, so the test waits for the
        // dashboard's own page turning.
        waitFor(() -> pager.getCurrentItem() == 1);

        click(dash, R.id.cardFindHospital);
        assertEquals(FindEmpanelledHospitals.class.getName(), nextScreen(dash).getComponent().getClassName());

        click(dash, R.id.cardGrievance);
        // Starting the session with "H" makes the grievance page open with the expected Hindi
        // title.
        ChirayuWebViewActivity page = start(ChirayuWebViewActivity.class, nextScreen(dash));
        assertEquals("शिकायत", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("https://cgrms.pmjay.gov.in/GRMS/loginnew.htm",
                shadowOf((WebView) page.findViewById(R.id.saralWebview)).getLastLoadedUrl());

        // The language preference changes while the dashboard is still open, and the next tap
        // already yields the English service name, so the name is read when the card is tapped.
        prefs().edit().putString("lang", "E").commit();
        click(dash, R.id.cardAboutPMJAY);
        assertEquals("About PM-JAY", nextScreen(dash).getStringExtra(IntentParam.SERVICE_NAME));
        controller.destroy();
    }

    @Test
    public void dashboardCallButtonsDial112AfterThePhonePermission() {
        loggedIn("E", "P");
        ActivityController<DashBoardCardActivity> controller = Robolectric.buildActivity(DashBoardCardActivity.class).setup();
        DashBoardCardActivity dash = controller.get();
        click(dash, R.id.cardCall112);
        // The call goes through Dexter's own permission screen, and the dial intent is only
        // checked after that screen reports the grant.
        allowInDexter(dash, Manifest.permission.CALL_PHONE);
        Intent call = nextScreen(dash);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:112", call.getDataString());

        // The toolbar call button reuses the permission granted just above, so its intent follows
        // directly with no Dexter screen.
        click(dash, R.id.lyCallToolbar);
        assertEquals("tel:112", nextScreen(dash).getDataString());
        controller.destroy();
    }

    @Test
    public void aCallRefusedOnceIsAskedForAgainOnTheNextTap() {
        loggedIn("E", "P");
        ActivityController<DashBoardCardActivity> controller = Robolectric.buildActivity(DashBoardCardActivity.class).setup();
        DashBoardCardActivity dash = controller.get();
        // The same refuse-then-allow sequence is checked on three screens: the dashboard card, a
        // row of the district list and a row of the nearby list.
        assertEquals("tel:112", callAfterOneRefusal(dash, () -> click(dash, R.id.cardCall112)).getDataString());
        controller.destroy();

        // District "11" with short code "0" is the same pair the find screen sends for Karnal with
        // no speciality chosen.
        ListOfEmpanelledHospitals list = start(ListOfEmpanelledHospitals.class,
                new Intent().putExtra("intentDistrict", "11").putExtra("intentShortCode", "0"));
        View listed = row(list.findViewById(R.id.recycler_home));
        assertEquals("tel:01842250600", callAfterOneRefusal(list,
                () -> listed.findViewById(R.id.valHospitalContact).performClick()).getDataString());

        // Location is allowed and GPS is on before the nearby list starts, so it can load its rows
        // at once.
        atKarnal();
        ListOfNearByHospitals near = start(ListOfNearByHospitals.class);
        View nearest = row(near.findViewById(R.id.recycler_home));
        assertEquals("tel:01842250600", callAfterOneRefusal(near,
                () -> nearest.findViewById(R.id.valHospitalContact).performClick()).getDataString());
    }

    @Test
    public void nearbyCardAsksForLocationThenGpsThenOpensTheNearbyList() {
        loggedIn("E", "P");
        // GPS is off from the start, so after the permission is granted the dashboard still has to
        // ask for GPS before it can open the list.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ActivityController<DashBoardCardActivity> controller = Robolectric.buildActivity(DashBoardCardActivity.class).setup();
        DashBoardCardActivity dash = controller.get();
        click(dash, R.id.cardNearbyFindHospital);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(dash).getLastRequestedPermission().requestedPermissions[0]);

        // The grant is recorded on the application first, so the permission check that follows the
        // callback sees it as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The result is handed in with request code 1, the code this dashboard is taken to use for
        // its location request.
        dash.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // With permission granted but GPS off, the dashboard raises a settings resolution through
        // an intent sender with request code 2, not a new screen.
        assertEquals(2, waitFor(() -> shadowOf(dash).getLastIntentSenderRequest()).requestCode);

        // Once GPS is on, the same card tap goes straight to the nearby list.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        click(dash, R.id.cardNearbyFindHospital);
        assertEquals(ListOfNearByHospitals.class.getName(), nextScreen(dash).getComponent().getClassName());
        controller.destroy();
    }

    @Test
    public void aRefusedOrDismissedLocationRequestIsNotRepeatedByItself() {
        loggedIn("E", "P");
        ActivityController<DashBoardCardActivity> controller = Robolectric.buildActivity(DashBoardCardActivity.class).setup();
        DashBoardCardActivity dash = controller.get();
        click(dash, R.id.cardNearbyFindHospital);
        PermissionsRequest asked = shadowOf(dash).getLastRequestedPermission();
        // A denial comes back first, then an empty result, which is what a dismissed permission
        // dialog delivers.
        dash.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        dash.onRequestPermissionsResult(1, new String[0], new int[0]);
        // The same request object means neither answer made the dashboard raise a second request
        // on its own.
        assertSame(asked, shadowOf(dash).getLastRequestedPermission());
        controller.destroy();

        // The nearby list asks for location itself when it starts without the permission, and the
        // same rule is checked there.
        ListOfNearByHospitals near = start(ListOfNearByHospitals.class);
        asked = shadowOf(near).getLastRequestedPermission();
        near.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        near.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertSame(asked, shadowOf(near).getLastRequestedPermission());
    }

    @Test
    public void findFillsDistrictsAndSpecialitiesAndPassesTheChoice() {
        loggedIn("E", "P");
        FindEmpanelledHospitals find = start(FindEmpanelledHospitals.class);
        Spinner district = find.findViewById(R.id.spinnerDistrict);
        Spinner speciality = find.findViewById(R.id.spinnerSpeciality);
        // Both spinners are filled from loaded data, so the buttons are only used once each has an
        // adapter.
        waitFor(() -> district.getAdapter() != null && speciality.getAdapter() != null);

        // Submitting with no choice made sends "0" for both district and speciality.
        click(find, R.id.btnFindHospitals);
        Intent all = nextScreen(find);
        assertEquals("0", all.getStringExtra("intentDistrict"));
        assertEquals("0", all.getStringExtra("intentShortCode"));

        district.setSelection(position(district, "Karnal"));
        speciality.setSelection(position(speciality, "Orthopaedics"));
        // The main looper is idled so the spinners' selection listeners, which are delivered
        // later, have run before the button reads the choice.
        shadowOf(Looper.getMainLooper()).idle();
        click(find, R.id.btnFindHospitals);
        Intent chosen = nextScreen(find);
        assertEquals(ListOfEmpanelledHospitals.class.getName(), chosen.getComponent().getClassName());
        // The shown names map to codes: Karnal goes out as "11" and Orthopaedics as "SB".
        assertEquals("11", chosen.getStringExtra("intentDistrict"));
        assertEquals("SB", chosen.getStringExtra("intentShortCode"));
    }

    @Test
    public void hospitalListNarrowsBySearchAndTypeDialsAndOpensTheHospital() {
        loggedIn("E", "P");
        ListOfEmpanelledHospitals list = start(ListOfEmpanelledHospitals.class,
                new Intent().putExtra("intentDistrict", "11").putExtra("intentShortCode", "0"));
        RecyclerView rows = list.findViewById(R.id.recycler_home);
        // District 11 with every speciality gives six hospitals.
        waitFor(() -> texts(rows, R.id.valHospitalName).size() == 6);

        ((TextView) list.findViewById(R.id.searchHospitalItem)).setText("civil");
        waitFor(() -> texts(rows, R.id.valHospitalName).equals(
                List.of("Civil Hospital Karnal", "Civil Hospital Gharaunda")));
        ((TextView) list.findViewById(R.id.searchHospitalItem)).setText("");
        waitFor(() -> texts(rows, R.id.valHospitalName).size() == 6);
        // After the search text "civil" matched names that start with a capital, only the "Private
        // (For Profit)" type keeps two rows, in this order.
        chooseType(list, "Private (For Profit)");
        waitFor(() -> texts(rows, R.id.valHospitalName).equals(
                List.of("Amritdhara Hospital", "Bharti Multispeciality Hospital")));

        // The first row on screen after filtering is the first private hospital, and the number
        // dialled below is the one in that row.
        View first = row(rows);
        first.findViewById(R.id.valHospitalContact).performClick();
        allowInDexter(list, Manifest.permission.CALL_PHONE);
        assertEquals("tel:01842270001", nextScreen(list).getDataString());

        // Tapping the row body sends the whole hospital entry to the details screen as a
        // serializable extra.
        first.findViewById(R.id.mainViewClick).performClick();
        Intent details = nextScreen(list);
        assertEquals(HospitalDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Amritdhara Hospital",
                ((LocalHospitalMaster.DataEntity) details.getSerializableExtra(IntentParam.MAIN_DATA)).getHName());
    }

    @Test
    public void nearbyListShowsTheHospitalsWithinTheChosenDistanceOfTheDevice() {
        loggedIn("E", "P");
        atKarnal();
        ListOfNearByHospitals near = start(ListOfNearByHospitals.class);
        RecyclerView rows = near.findViewById(R.id.recycler_home);
        // The default radius is taken to be 5 km, after the constant's name; the rows arrive in a
        // fixed order.
        waitFor(() -> texts(rows, R.id.valHospitalName).equals(KARNAL_WITHIN_5_KM));

        // Widening to 25 km keeps the earlier rows in order and appends the farther hospital at
        // the end.
        click(near, R.id.card25KM);
        List<String> within25 = new ArrayList<>(KARNAL_WITHIN_5_KM);
        within25.add("Civil Hospital Gharaunda");
        waitFor(() -> texts(rows, R.id.valHospitalName).equals(within25));

        // The type filter and then the search both work on the 25 km rows, so each narrows what
        // the one before it left.
        chooseType(near, "Public");
        waitFor(() -> texts(rows, R.id.valHospitalName).equals(List.of("Civil Hospital Karnal",
                "Kalpana Chawla Government Medical College", "Civil Hospital Gharaunda")));
        ((TextView) near.findViewById(R.id.searchHospitalItem)).setText("civil");
        waitFor(() -> texts(rows, R.id.valHospitalName).equals(
                List.of("Civil Hospital Karnal", "Civil Hospital Gharaunda")));

        // The first row left by both filters is the hospital passed on to the details screen.
        row(rows).findViewById(R.id.mainViewClick).performClick();
        assertEquals("Civil Hospital Karnal", ((LocalHospitalMaster.DataEntity) nextScreen(near)
                .getSerializableExtra(IntentParam.MAIN_DATA)).getHName());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aNearbyRowReusedForAHospitalWithoutSpecialitiesShowsNone() {
        loggedIn("E", "P");
        atKarnal();
        ListOfNearByHospitals near = start(ListOfNearByHospitals.class);
        RecyclerView rows = near.findViewById(R.id.recycler_home);
        // The 50 km radius brings in a hospital that has no specialities.
        click(near, R.id.card50KM);
        // The wait returns the names only once that hospital is among them, and the list is then
        // used to find its position.
        List<String> within50 = waitFor(() -> {
            List<String> names = texts(rows, R.id.valHospitalName);
            return names.contains("Sewa Sadan Panipat") ? names : null;
        });
        RecyclerView.Adapter adapter = rows.getAdapter();
        // One holder is created by hand so the same views can be bound twice.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, 0);
        adapter.bindViewHolder(holder, 0);
        // Binding the holder to the first row and then to the hospital without specialities checks
        // that the nested speciality list is emptied, not left with the earlier hospital's rows.
        adapter.bindViewHolder(holder, within50.indexOf("Sewa Sadan Panipat"));
        assertEquals(List.of(), texts(holder.itemView.findViewById(R.id.recyclerviewHSP), R.id.valHospitalSpeciality));
    }

    @Test
    public void hospitalDetailsShowTheHospitalAndNavigateToIt() throws Exception {
        loggedIn("E", "P");
        atKarnal();
        ListOfNearByHospitals near = start(ListOfNearByHospitals.class);
        RecyclerView rows = near.findViewById(R.id.recycler_home);
        // Waiting for the full 5 km list makes sure the first row is the nearby hospital whose
        // details are checked.
        waitFor(() -> texts(rows, R.id.valHospitalName).equals(KARNAL_WITHIN_5_KM));
        row(rows).findViewById(R.id.mainViewClick).performClick();
        HospitalDetailsActivity details = start(HospitalDetailsActivity.class, nextScreen(near));

        assertEquals("Civil Hospital Karnal", text(details, R.id.valHospitalName));
        assertEquals("pmo.karnal@hry.nic.in", text(details, R.id.valHospitalEmail));
        assertEquals("01842250600", text(details, R.id.valHospitalContact));
        assertEquals("Karnal", text(details, R.id.valHospitalDistrict));
        assertEquals(List.of("General Medicine", "General Surgery", "Obstetrics & Gynaecology",
                        "Paediatric Medical Management", "Emergency Room Packages"),
                texts(details.findViewById(R.id.recyclerviewHSP), R.id.valHospitalSpeciality));

        // A maps activity with a geo VIEW filter is registered in the shadow package manager, so
        // the navigate tap finds an app that can handle the intent.
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(details.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(details.getPackageManager()).addIntentFilterForActivity(maps, geo);
        click(details, R.id.clickNavigate);
        Intent navigate = nextScreen(details);
        assertEquals("com.google.android.apps.maps", navigate.getPackage());
        // The query uses the hospital's own coordinates and name, not the device position set by
        // `atKarnal`.
        assertEquals("geo:0,0?q=29.6889,76.9850 (Civil Hospital Karnal)", navigate.getDataString());
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The device stands in Karnal town, with location allowed and GPS on. */
    private static void atKarnal() {
        // Grants location, turns GPS on and sets a last known GPS fix, so screens that read the
        // last known location get this point at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(29.6857);
        here.setLongitude(76.9905);
        // The fix is stamped with the current time rather than left at zero.
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Dexter's own screen asks for the permission, and the user allows it. */
    private static void allowInDexter(Activity activity, String permission) {
        // The screen under test starts Dexter's activity, so that intent is taken first and
        // checked before Dexter is run.
        Intent ask = nextScreen(activity);
        assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        // Dexter must be asking for exactly the permission the test means to allow.
        assertEquals(permission, shadowOf(dexter).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        // The result reuses Dexter's own request code so it is matched to the request Dexter made.
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode,
                new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Idling the main looper lets Dexter's callbacks reach the screen, so its next intent,
        // such as the call, has been started before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The user refuses the phone permission once; on the next tap, with a rationale due, Dexter
     * asks again and the user allows it. Gives the call started.
     */
    private static Intent callAfterOneRefusal(Activity screen, Runnable tap) {
        // The permission starts denied and no rationale is due, so the first tap leads to a plain
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, false);
        tap.run();
        // The first tap opens Dexter's screen, where the refusal is delivered as a denied result.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, nextScreen(screen)).setup().get();
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // A rationale is due before the second tap, so the screen must go back to Dexter and ask
        // again rather than stop after the first refusal.
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        tap.run();
        // Gives the intent started once the second request is allowed, which is expected to be the
        // call.
        allowInDexter(screen, Manifest.permission.CALL_PHONE);
        return nextScreen(screen);
    }

    /** Opens the type filter once the types have come, picks one and submits. */
    private static void chooseType(Activity screen, String type) {
        // The filter is tapped again on each try until a showing dialog has the radio group,
        // because the types arrive after the screen has started.
        Dialog popup = waitFor(() -> {
            click(screen, R.id.lyHospitalTypeFilter);
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing() && shown.findViewById(R.id.popupRadioGroup) != null ? shown : null;
        });
        RadioGroup types = popup.findViewById(R.id.popupRadioGroup);
        // Each button whose text equals the type is clicked; if none matches, nothing is clicked
        // and the dialog is still submitted.
        for (int i = 0; i < types.getChildCount(); i++) {
            RadioButton button = (RadioButton) types.getChildAt(i);
            if (button.getText().toString().equals(type)) {
                button.performClick();
            }
        }
        popup.findViewById(R.id.submitPopupTFilter).performClick();
        // Submitting has to close the dialog.
        assertFalse(popup.isShowing());
    }

    /** The first row as laid out on the screen. */
    private static View row(RecyclerView rows) {
        // Waits until the list has laid out position 0 and returns that real view, so clicks reach
        // the row on screen.
        return waitFor(() -> {
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(0);
            return holder == null ? null : holder.itemView;
        });
    }

    /** The text each row of a shown list puts in the given view. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<String> texts(RecyclerView rows, int viewId) {
        List<String> texts = new ArrayList<>();
        RecyclerView.Adapter adapter = rows.getAdapter();
        // A list with no adapter or one that is not visible counts as showing no rows.
        if (adapter == null || rows.getVisibility() != View.VISIBLE) {
            return texts;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is bound for every position, so all items are read, including those
            // outside the screen, without depending on layout.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(viewId)).getText().toString());
        }
        return texts;
    }

    /**
     * Finds the index of the spinner item equal to the given text, failing the test if no item
     * matches.
     */
    private static int position(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).equals(item)) {
                return i;
            }
        }
        throw new AssertionError(item + " is not offered");
    }
}
