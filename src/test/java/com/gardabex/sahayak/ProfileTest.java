/*
 * Drives the guest and family profile screens under Robolectric against the backend reached
 * through the inherited server field. It checks the widgets, toasts, started intents and shared
 * preferences that each screen leaves behind. Each test first calls loggedIn, then starts a
 * screen, types into fields by id and clicks by id. A family ID lookup opens a members dialog:
 * membersDialog waits for its rows, tapRow picks a member by name, and register completes the OTP
 * step that follows a member choice. Screens pass from one step to the next through the Intent
 * each one starts, read back with nextScreen or getNextStartedActivity.
 */
package com.gardabex.sahayak;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.v4.activity.HomeActivityBTMDrawerPPPV4;
import com.gardabex.sahayak.v4.login.PPPVerificationRegistrationV4;
import com.gardabex.sahayak.v4.login.PPPVerifyOTPV4;
import com.gardabex.sahayak.v4.profile.FamilyIdVerificationGuest;
import com.gardabex.sahayak.v4.profile.GuestCompleteProfileActivity;
import com.gardabex.sahayak.v4.profile.GuestProfileActivity;
import com.gardabex.sahayak.v4.profile.PPPProfileActivityV4;
import com.gardabex.sahayak.v4.profile.PopupFamilyCheckActivity;
import com.gardabex.sahayak.v4.thirdparty.familyid.FamilyDetailsActivityV3;
import com.gardabex.sahayak.v4.thirdparty.familyid.model.PPPAllRecordsModelResponse;
import com.gardabex.sahayak.v4.webview.WebViewActivityV4;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Guest and family profiles, linking a family ID and adding a family member. */
public class ProfileTest extends AppTest {

    /**
     * Replaces the whole text of the view with the given id. The cast is unchecked, so the id must
     * name an EditText in the activity's current layout, or the test ends with a
     * ClassCastException.
     */
    private static void type(android.app.Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** The rows of the members dialog that the last request opened, once it has come. */
    private static RecyclerView membersDialog() {
        // The lambda answers null while no dialog is showing, while the dialog has no member list,
        // or while the list has no child rows yet. So only a shown dialog with at least one
        // laid-out row is handed back.
        return waitFor(() -> {
            // The latest dialog may be one left over from an earlier lookup in the same test, so
            // isShowing is checked as well.
            Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView rows = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.recyclerviewMembers);
            return rows != null && rows.getChildCount() > 0 ? rows : null;
        });
    }

    /** Taps the row that shows the given text, as a finger would. */
    private static void tapRow(RecyclerView rows, String name) {
        // Only rows that the RecyclerView has laid out as children are searched, so a member
        // scrolled out of view is not found. The name must match exactly, including case and
        // spaces.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.v3memberName)).getText().toString().equals(name)) {
                // Hands the matching row to the two-argument tapRow that takes a View. The search
                // stops at the first match, so with duplicate names the topmost laid-out row is
                // tapped.
                tapRow(rows, row);
                return;
            }
        }
        // Fails the test, naming the missing text, when no laid-out row matches.
        throw new AssertionError("no row " + name);
    }

    /** Types the OTP sent for the transaction on the registration screen and verifies it. */
    private static Intent register(Intent toRegistration) {
        // Starts the registration screen with the exact intent the previous screen produced, so
        // its extras, the transaction id among them, reach the screen.
        PPPVerificationRegistrationV4 otpScreen = start(PPPVerificationRegistrationV4.class, toRegistration);
        // The OTP is fetched from the backend by the transaction id in the intent's TXN extra, so
        // the code typed is the one issued for this registration.
        type(otpScreen, R.id.enteredMobile, server.otp(toRegistration.getStringExtra(IntentParam.TXN)));
        click(otpScreen, R.id.verifyMobile);
        // Returns the intent the screen starts after verification; callers compare it with the
        // home screen class.
        return nextScreen(otpScreen);
    }

    /**
     * Round trip for a guest: the profile shows the stored values, the edit form is prefilled with
     * them, and a submit writes new values to preferences. The same profile then shows the new
     * values after returning to the foreground.
     */
    @Test
    public void guestUpdatesProfileAndSeesItOnReturn() {
        loggedIn("E", "G");
        // A controller is kept, rather than using start, so this same profile instance can later
        // be paused, stopped, restarted and resumed.
        ActivityController<GuestProfileActivity> controller = Robolectric.buildActivity(GuestProfileActivity.class).setup();
        GuestProfileActivity profile = controller.get();
        assertEquals("Priya Sharma", text(profile, R.id.guestuserName));
        assertEquals("Panchkula", text(profile, R.id.guestfamilyAddress));
        assertEquals("Female", text(profile, R.id.guestuserGender));
        click(profile, R.id.guestupdate_profile);
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(GuestCompleteProfileActivity.class.getName(), next.getComponent().getClassName());

        GuestCompleteProfileActivity form = start(GuestCompleteProfileActivity.class, next);
        Spinner district = form.findViewById(R.id.spinGuestDistrict);
        assertEquals("Panchkula", district.getSelectedItem().toString());
        assertEquals("14-02-1995", text(form, R.id.enGuestDob));
        assertEquals("priya@example.in", text(form, R.id.enGuestEmail));

        type(form, R.id.enGuestName, "Priya Verma");
        // The test relies on the order of the spinner's entries: position 7 must be the district
        // that the GUEST_DISTRICT assertion below expects.
        district.setSelection(7);
        type(form, R.id.enGuestEmail, "priya.verma@example.in");
        click(form, R.id.submitProfileDetails);
        assertEquals("Updated Successfully !", toast());
        assertEquals("Priya Verma", prefs().getString("GUEST_NAME", ""));
        assertEquals("Hisar", prefs().getString("GUEST_DISTRICT", ""));

        // The asserts that follow read the original instance, so they pass only if the profile
        // refreshes its fields when it comes back to the foreground.
        controller.pause().stop().restart().resume();
        assertEquals("Priya Verma", text(profile, R.id.guestuserName));
        assertEquals("Hisar", text(profile, R.id.guestfamilyAddress));
        assertEquals("priya.verma@example.in", text(profile, R.id.guestfamilyEmail));
    }

    @Test
    public void profileFormRefusesNoDistrictAndNoEmail() {
        loggedIn("E", "G");
        GuestCompleteProfileActivity form = start(GuestCompleteProfileActivity.class);
        ((Spinner) form.findViewById(R.id.spinGuestDistrict)).setSelection(0);
        // With position 0 selected, the district message is expected; the email field has not been
        // changed at this point.
        click(form, R.id.submitProfileDetails);
        assertEquals("Select valid district !", ShadowToast.getTextOfLatestToast());

        ((Spinner) form.findViewById(R.id.spinGuestDistrict)).setSelection(11);
        // A real district at position 11 is chosen first, so the district check passes and the
        // emptied email is what gets refused.
        type(form, R.id.enGuestEmail, "");
        click(form, R.id.submitProfileDetails);
        assertEquals("Enter valid Email !", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Starts the popup twice. The first run follows the info link and then the verify button; the
     * second checks that skip alone finishes the screen.
     */
    @Test
    public void familyCheckPopupOffersKnowMoreSkipAndVerify() {
        loggedIn("H", "G");
        PopupFamilyCheckActivity popup = start(PopupFamilyCheckActivity.class);
        // The label is compared with the skip_hi resource rather than a literal, so the check
        // follows whatever that resource holds.
        assertEquals(popup.getString(R.string.skip_hi), text(popup, R.id.skip));
        click(popup, R.id.knowMore);
        Intent page = shadowOf(popup).getNextStartedActivity();
        assertEquals(WebViewActivityV4.class.getName(), page.getComponent().getClassName());
        // The info page opens in the in-app web view, with its address passed in the SERVICE_URL
        // extra.
        assertEquals("https://meraparivar.haryana.gov.in/", page.getStringExtra(IntentParam.SERVICE_URL));
        click(popup, R.id.verifyBegin);
        assertEquals(FamilyIdVerificationGuest.class.getName(),
                shadowOf(popup).getNextStartedActivity().getComponent().getClassName());
        // Verify both starts the family ID screen and finishes the popup.
        assertTrue(popup.isFinishing());

        // A second popup is started because the first one is already finishing.
        PopupFamilyCheckActivity skipped = start(PopupFamilyCheckActivity.class);
        click(skipped, R.id.skip);
        assertTrue(skipped.isFinishing());
    }

    /**
     * Three lookups on one screen. An unknown ID gives a toast; a member of the first family leads
     * to OTP login with that member's mobile; a member of the second family leads to registration
     * with member id M20001. Completing that registration switches the stored session to the
     * family.
     */
    @Test
    public void guestLinksFamilyIdAndBecomesFamilyMember() {
        loggedIn("E", "G");
        FamilyIdVerificationGuest link = start(FamilyIdVerificationGuest.class);
        type(link, R.id.en_familyID, "9HRK9999");
        click(link, R.id.verifyFamilyID);
        assertEquals("Family ID not found", toast());

        type(link, R.id.en_familyID, "1HRK0001");
        click(link, R.id.verifyFamilyID);
        tapRow(membersDialog(), "Ramesh Kumar");
        Intent login = nextScreen(link);
        assertEquals(PPPVerifyOTPV4.class.getName(), login.getComponent().getClassName());
        assertEquals("9812345670", login.getStringExtra(IntentParam.MOBILE));

        type(link, R.id.en_familyID, "2HRK0002");
        click(link, R.id.verifyFamilyID);
        tapRow(membersDialog(), "Kavita Rani");
        Intent registration = nextScreen(link);
        assertEquals(PPPVerificationRegistrationV4.class.getName(), registration.getComponent().getClassName());
        assertEquals("M20001", registration.getStringExtra(IntentParam.MEMBER_ID));

        // Finishing the OTP step for the chosen member must land on the family home screen and
        // store the new role, the family ID and the member name.
        Intent home = register(registration);
        assertEquals(HomeActivityBTMDrawerPPPV4.class.getName(), home.getComponent().getClassName());
        assertEquals("P", prefs().getString("USER_ROLE", ""));
        assertEquals("2HRK0002", prefs().getString("FamilyID", ""));
        assertEquals("Kavita Rani", prefs().getString("familyMemberName", ""));
    }

    /**
     * A blank family ID, and a member whose record is absent, each show the backend's error text
     * as a toast.
     */
    @Test
    public void familyIdLinkShowsAnErrorAnswerForTheFamilyAndTheMember() {
        loggedIn("E", "G");
        FamilyIdVerificationGuest link = start(FamilyIdVerificationGuest.class);
        // The two spaces are sent as typed, and the family error text is expected in return.
        type(link, R.id.en_familyID, "  ");
        click(link, R.id.verifyFamilyID);
        assertEquals("Record Not Found", toast());

        // Cleared so that the family error toast cannot satisfy the member check that follows.
        ShadowToast.reset();
        type(link, R.id.en_familyID, "3HRK0003");
        click(link, R.id.verifyFamilyID);
        tapRow(membersDialog(), "Rohit Saini");
        assertEquals("Record not found !", toast());
    }

    /**
     * A family session whose stored member list is empty still opens, shows a count of 0, and
     * still offers the family's members when adding one.
     */
    @Test
    public void familyProfileWithNoStoredMemberOpensAndOffersTheFamily() {
        loggedIn("E", "P");
        // The empty JSON array is stored as the member list. commit returns only after the write,
        // before the profile is started.
        prefs().edit().putString("FamilyID", "3HRK0003").putString("familyMembers", "[]").commit();
        PPPProfileActivityV4 profile = start(PPPProfileActivityV4.class);
        assertEquals("0", text(profile, R.id.familyMembersCountV3));
        click(profile, R.id.addNewMemberWithFamilyV3);
        tapRow(membersDialog(), "Rohit Saini");
        assertEquals("Record not found !", toast());
    }

    /**
     * Builds one member whose mother-name flag alone is Y and whose other flags are all N. Only
     * the mother-name view should then carry an end drawable.
     */
    @Test
    public void familyDetailsMarkTheMotherNameByItsOwnFlag() {
        loggedIn("E", "P");
        String flags = "";
        // Adds seven pairs, each starting with a comma, so they follow the mother-name flag and
        // the JSON stays valid. For example, DOB gives ,"IsDOBVerified":"N".
        for (String flag : new String[] {"Divyang", "Caste", "Gender", "Mobile", "DOB", "FName", "RelationWithHead"}) {
            flags += ",\"Is" + flag + "Verified\":\"N\"";
        }
        // Gson fills the ResultEntity straight from the string, so the keys in the string must
        // match the model's serialized field names.
        PPPAllRecordsModelResponse.ResultEntity family = new Gson().fromJson("{\"FamilyID\":\"1HRK0001\","
                + "\"PPPMemberDetails\":[{\"FirstName\":\"Ramesh Kumar\",\"Gender\":\"M\",\"MotherFirstName\":\"Kamla\","
                + "\"IsMNameVerified\":\"Y\"" + flags + "}]}", PPPAllRecordsModelResponse.ResultEntity.class);
        FamilyDetailsActivityV3 details = start(FamilyDetailsActivityV3.class,
                new Intent().putExtra(IntentParam.MAIN_DATA, family));
        RecyclerView list = details.findViewById(R.id.listForFamilyMembersV3);
        // Position 0 is polled until the layout manager has a view for it.
        View row = waitFor(() -> list.getLayoutManager().findViewByPosition(0));
        // Index 2 of getCompoundDrawables is the end drawable. It is present for the verified
        // mother name and absent for the unverified first name.
        assertNotNull(((TextView) row.findViewById(R.id.adapterMemberMName)).getCompoundDrawables()[2]);
        assertNull(((TextView) row.findViewById(R.id.adapterMemberName)).getCompoundDrawables()[2]);
    }

    /**
     * Uses the family stored for the session, which starts with two members. Re-adding a listed
     * member is refused; adding a new one goes through registration, and a fresh profile then
     * lists three.
     */
    @Test
    public void familyProfileAddsNewMemberAndRefusesAddedOne() {
        loggedIn("E", "P");
        PPPProfileActivityV4 profile = start(PPPProfileActivityV4.class);
        assertEquals("1HRK0001", text(profile, R.id.familyIdV3));
        assertEquals("House 12, Sector 5, Karnal", text(profile, R.id.familyAddressV3));
        assertEquals("2", text(profile, R.id.familyMembersCountV3));
        RecyclerView members = profile.findViewById(R.id.listForFamilyMembersV3);
        assertEquals(2, members.getAdapter().getItemCount());

        // Each click opens its own members dialog; membersDialog returns whichever one is showing.
        click(profile, R.id.addNewMemberWithFamilyV3);
        tapRow(membersDialog(), "Sunita Devi");
        assertEquals("Selected family member already exist", toast());

        click(profile, R.id.addNewMemberWithFamilyV3);
        tapRow(membersDialog(), "Aman Kumar");
        Intent registration = nextScreen(profile);
        assertEquals(PPPVerificationRegistrationV4.class.getName(), registration.getComponent().getClassName());
        assertEquals(HomeActivityBTMDrawerPPPV4.class.getName(), register(registration).getComponent().getClassName());

        // A new profile instance is started, so the count and the list come from the updated
        // family data rather than from the first screen.
        PPPProfileActivityV4 again = start(PPPProfileActivityV4.class);
        assertEquals("3", text(again, R.id.familyMembersCountV3));
        RecyclerView list = again.findViewById(R.id.listForFamilyMembersV3);
        assertEquals(3, list.getAdapter().getItemCount());
        // The third row may lie off screen, so it is scrolled into view and polled for before its
        // name is read.
        list.scrollToPosition(2);
        View row = waitFor(() -> list.getLayoutManager().findViewByPosition(2));
        assertEquals("Aman Kumar", ((TextView) row.findViewById(R.id.pMemberName)).getText().toString());
    }
}
