/*
 * Drives road problem reporting under Robolectric, with a fixed device size so the map has a known
 * width and height to tap. otpScreen grants camera and location permissions and waits for the OTP
 * request to be answered, and login types a code and returns the next intent. signedInMap chains
 * these with a simulated GPS fix to reach a ready map screen. From there, tapMap, tapRoadAndPick,
 * attachPhoto and send act out taps, the picker's result and the send button. The tests check
 * toasts, dialogs, preferences and the reports list that the backend returns.
 */
package com.gardabex.sahayak;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.esri.arcgisruntime.mapping.view.MapView;
import com.gardabex.sahayak.v4.activity.HomeActivityBTMDrawerPPPV4;
import com.gardabex.sahayak.v4.thirdparty.harpath.HarpathOTPActivity;
import com.gardabex.sahayak.v4.thirdparty.harpath.HarpathSubmittedReportDetails;
import com.gardabex.sahayak.v4.thirdparty.harpath.HarpathSubmittedReports;
import com.gardabex.sahayak.v4.thirdparty.harpath.MapsSettingThroughServer;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Road problem reports: sign-in by OTP, reporting a road on the map, and the reports filed. */
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class RoadTest extends AppTest {

    /**
     * Mobile numbers of the two test users. They are used both to fetch each user's OTP from the
     * server and to check what the screens and preferences show.
     */
    private static final String RAMESH = "9812345670";
    private static final String PRIYA = "9876500001";

    /** The OTP screen once its OTP request has been answered (camera and location granted). */
    private static HarpathOTPActivity otpScreen(Intent intent) {
        // Granted before setup, so the permissions are already held when the activity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        HarpathOTPActivity otp = Robolectric.buildActivity(HarpathOTPActivity.class, intent).setup().get();
        // The resend countdown text is taken as the sign that the OTP request was answered.
        waitFor(() -> text(otp, R.id.remainsTimeToResend).startsWith("Remaining time"));
        return otp;
    }

    /**
     * Returns the intent the OTP screen starts after the login click; callers compare it with the
     * map screen.
     */
    private static Intent login(HarpathOTPActivity otp, String code) {
        ((EditText) otp.findViewById(R.id.enterOTPHarpath)).setText(code);
        click(otp, R.id.loginHarpath);
        return nextScreen(otp);
    }

    /** The map screen after sign-in, its settings loaded and the device on Kunjpura Road, Karnal. */
    private static MapsSettingThroughServer signedInMap(String role, String mobile) {
        loggedIn("E", role);
        // The OTP sign-in runs with an empty intent before the map starts.
        login(otpScreen(new Intent()), server.otp(mobile));
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the photo preview's Picasso takes its context from its provider, which a device starts
        Robolectric.setupContentProvider(PicassoProvider.class);
        MapsSettingThroughServer map = start(MapsSettingThroughServer.class);
        // The send button gaining a click listener is taken as the signal that the map's settings
        // have loaded; the location fix is simulated only after that.
        waitFor(() -> map.findViewById(R.id.btnSendReport).hasOnClickListeners());
        // The fix carries the current time, and its coordinates lie on the road that later centre
        // taps expect to resolve.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(29.69805);
        here.setLongitude(76.9650);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(here);
        MapView mapView = map.findViewById(R.id.mapView);
        // Polls until the map's location display reports a map location from the simulated fix.
        waitFor(() -> mapView.getLocationDisplay().getMapLocation());
        // A further 100 ms of main-looper time lets any follow-up posts run before the map is
        // returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return map;
    }

    /** Taps the map at a fraction of its width and height; the tap is confirmed after the double-tap wait. */
    private static void tapMap(Activity map, float fx, float fy) {
        View view = map.findViewById(R.id.mapView);
        // Coordinates are fractions of the view: (0.5, 0.5) is the centre and (0.05, 0.05) is near
        // the top-left corner.
        touch(view, view.getWidth() * fx, view.getHeight() * fy);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
    }

    private static Dialog latestDialog() {
        // Null comes back while no dialog is showing, so waitFor keeps polling until one is shown.
        return waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog() : null);
    }

    /** Taps the photo, picks camera or gallery, and hands back a picture as the picker would. */
    private static void attachPhoto(Activity map, int which) throws IOException {
        assertTrue(map.findViewById(R.id.imageViewLocation).isShown());
        click(map, R.id.imageViewLocation);
        ((AlertDialog) latestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = nextScreen(map);
        // A 40 by 30 dark gray JPEG at quality 90 is written to the cache directory. Each call
        // overwrites the same file, which goes back as the picker's data URI.
        File file = new File(map.getCacheDir(), "road.jpg");
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.DKGRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result is delivered against the exact intent the map started, so the map can match
        // it to its request.
        shadowOf(map).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapRoadAndPick(Activity map, int problem) {
        // The centre tap lands on the simulated location, which must resolve to the road name
        // awaited below.
        tapMap(map, 0.5f, 0.5f);
        waitFor(() -> text(map, R.id.textSelectedRoadName).equals("Kunjpura Road, Karnal"));
        ((Spinner) map.findViewById(R.id.spinnerProblemType)).setSelection(problem);
    }

    private static Dialog send(Activity map) {
        click(map, R.id.btnSendReport);
        // The popup is recognized by its success message view, so other dialogs, such as the photo
        // chooser, are not returned.
        return waitFor(() -> {
            Dialog popup = ShadowDialog.getLatestDialog();
            return popup != null && popup.isShowing() && popup.findViewById(R.id.popupSuccessMsg) != null ? popup : null;
        });
    }

    /**
     * The home tile starts OTP sign-in. A wrong code and the resend timer are checked; then a
     * right code stores the sign-in values, and a later tile tap opens the map directly.
     */
    @Test
    public void roadTileSignsInByOtpAndOpensTheMap() {
        loggedIn("E", "P");
        HomeActivityBTMDrawerPPPV4 home = start(HomeActivityBTMDrawerPPPV4.class);
        View tile = waitFor(() -> home.findViewById(R.id.harpathHaryanaV4));
        // Earlier starts are cleared, so the next started intent read is the tile's.
        shadowOf(home).clearNextStartedActivities();
        tile.performClick();
        Intent next = nextScreen(home);
        assertEquals(HarpathOTPActivity.class.getName(), screen(next));

        HarpathOTPActivity otp = otpScreen(next);
        assertEquals("Ramesh Kumar:" + RAMESH, text(otp, R.id.harpathUserMobile));
        String first = server.otp(RAMESH);
        assertFalse(otp.findViewById(R.id.resendHarpathOTP).isEnabled());

        ((EditText) otp.findViewById(R.id.enterOTPHarpath)).setText(first.equals("0000") ? "1111" : "0000");
        ShadowToast.reset();
        click(otp, R.id.loginHarpath);
        assertEquals("Invalid OTP", toast());
        assertNull(shadowOf(otp).getNextStartedActivity());
        assertEquals("", prefs().getString("HARPATH_CITIZEN_ID", ""));

        // Two minutes of looper time outlast the resend countdown, after which the resend button
        // is enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue(otp.findViewById(R.id.resendHarpathOTP).isEnabled());
        ShadowToast.reset();
        click(otp, R.id.resendHarpathOTP);
        assertEquals("OTP sent to the mobile number ending in 5670", toast());
        assertFalse(otp.findViewById(R.id.resendHarpathOTP).isEnabled());

        assertEquals(MapsSettingThroughServer.class.getName(), screen(login(otp, server.otp(RAMESH))));
        assertTrue(otp.isFinishing());
        // A successful sign-in stores a citizen id that starts with HRC and a 32-character access
        // token.
        assertTrue(prefs().getString("HARPATH_CITIZEN_ID", "").startsWith("HRC"));
        assertEquals(32, prefs().getString("HARPATH_ACCESS_TOKEN", "").length());
        assertEquals("Ramesh Kumar", prefs().getString("HARPATH_NAME", ""));
        assertEquals(RAMESH, prefs().getString("HARPATH_MOBILE", ""));

        // With the sign-in now stored, the same tile goes straight to the map.
        tile.performClick();
        assertEquals(MapsSettingThroughServer.class.getName(), screen(nextScreen(home)));
    }

    /**
     * Stops the backend before the map starts, then checks the error toast and that the loader is
     * hidden.
     */
    @Test
    public void mapSaysSoWhenItsSettingsCannotBeFetched() throws IOException {
        loggedIn("E", "P");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        server.stop();
        try {
            MapsSettingThroughServer map = start(MapsSettingThroughServer.class);
            assertEquals("Something went wrong. Please try again.", toast());
            assertEquals(View.GONE, map.findViewById(R.id.mapServerDataLoader).getVisibility());
        } finally {
            // Restarted and reassigned in finally, so later tests get a running backend even when
            // an assertion fails.
            server = BackendServer.start();
        }
    }

    /**
     * Walks a guest through an off-road tap, a camera refusal far from the device, and a send with
     * no fresh road tap. Two successful reports follow.
     */
    @Test
    public void guestReportsARoadAndATapOffTheRoadSelectsNone() throws IOException {
        MapsSettingThroughServer map = signedInMap("G", PRIYA);
        assertEquals("Priya Sharma", prefs().getString("HARPATH_NAME", ""));
        assertEquals(PRIYA, prefs().getString("HARPATH_MOBILE", ""));

        tapRoadAndPick(map, 1);
        ShadowToast.reset();
        // A tap near the top-left corner falls off the road and clears the earlier selection.
        tapMap(map, 0.05f, 0.05f);
        assertEquals("Road not found at the selected location !", toast());
        assertEquals(View.GONE, map.findViewById(R.id.lySelectedRoadName).getVisibility());
        assertEquals("", text(map, R.id.textSelectedRoadName));

        // far from the device the camera is refused; the gallery is offered
        click(map, R.id.imageViewLocation);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog refused = latestDialog();
        assertTrue(((TextView) refused.findViewById(android.R.id.message)).getText().toString()
                .startsWith("Camera is disabled due to map location is far from current location"));
        refused.dismiss();
        // Cleared so that attachPhoto reads the gallery picker's intent.
        shadowOf(map).clearNextStartedActivities();
        attachPhoto(map, DialogInterface.BUTTON_NEGATIVE);

        // the report does not go out for the road of the earlier tap
        ShadowToast.reset();
        click(map, R.id.btnSendReport);
        assertEquals("Please tap a road on the map", toast());

        tapRoadAndPick(map, 1);
        Dialog popup = send(map);
        assertTrue(((TextView) popup.findViewById(R.id.popupSuccessMsg)).getText().toString()
                .endsWith("about Kunjpura Road, Karnal has been sent to PWD (B&R) Karnal"));
        // After a send, the road name, the problem type and the send button all reset, so another
        // report needs a new tap.
        assertEquals("", text(map, R.id.textSelectedRoadName));
        assertEquals(0, ((Spinner) map.findViewById(R.id.spinnerProblemType)).getSelectedItemPosition());
        assertFalse(map.findViewById(R.id.btnSendReport).isEnabled());

        // a second report on the same screen takes its own photo
        popup.dismiss();
        tapRoadAndPick(map, 2);
        attachPhoto(map, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(((TextView) send(map).findViewById(R.id.popupSuccessMsg)).getText().toString()
                .endsWith("about Kunjpura Road, Karnal has been sent to PWD (B&R) Karnal"));
    }

    /**
     * A citizen with no reports sees the empty view. After sending one, the view-details link
     * lists it, and tapping the row opens its details.
     */
    @Test
    public void reportsListTheCitizensComplaintsWithDetails() throws IOException {
        MapsSettingThroughServer map = signedInMap("P", RAMESH);
        // Cleared so that the reports entry's intent is the one read next.
        shadowOf(map).clearNextStartedActivities();
        map.findViewById(R.id.lyHarpathReports).performClick();
        HarpathSubmittedReports none = start(HarpathSubmittedReports.class, nextScreen(map));
        waitFor(() -> none.findViewById(R.id.lyNoRecordLy).getVisibility() == View.VISIBLE);

        tapRoadAndPick(map, 2);
        attachPhoto(map, DialogInterface.BUTTON_POSITIVE);
        shadowOf(map).clearNextStartedActivities();
        // The popup's view-details link starts the same reports screen as the reports entry.
        send(map).findViewById(R.id.popupViewDetails).performClick();
        HarpathSubmittedReports reports = start(HarpathSubmittedReports.class, nextScreen(map));
        RecyclerView list = reports.findViewById(R.id.recyclerHarpathReportedList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, reports.findViewById(R.id.lyNoRecordLy).getVisibility());
        // The tap starts the details screen; that intent is read only after the row's fields are
        // checked.
        tapItem(list, 0);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Kunjpura Road, Karnal", ((TextView) row.findViewById(R.id.reportedRoadName)).getText().toString());
        assertEquals("Broken Road", ((TextView) row.findViewById(R.id.reportedFeedbackType)).getText().toString());
        assertEquals("Open", ((TextView) row.findViewById(R.id.reportedStatus)).getText().toString());

        Intent details = nextScreen(reports);
        assertEquals(HarpathSubmittedReportDetails.class.getName(), screen(details));
        HarpathSubmittedReportDetails shown = start(HarpathSubmittedReportDetails.class, details);
        assertEquals("Kunjpura Road, Karnal", text(shown, R.id.harRoadName));
        assertTrue(text(shown, R.id.harFeedback).startsWith("Broken Road reported by Ramesh Kumar (" + RAMESH + ")"));
        assertEquals("Open", text(shown, R.id.harCompStatus));
        // Resolution time and status come from the backend's answer for the newly filed report.
        assertEquals("7 days", text(shown, R.id.harComplaintResolutionTime));
        assertNotEquals("", text(shown, R.id.harComplaintId));
        assertEquals(View.GONE, shown.findViewById(R.id.lyCompletedPhoto).getVisibility());
    }
}
