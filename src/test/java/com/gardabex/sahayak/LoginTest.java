/*
 * Drives the login and registration screens through their views as a user would: each test fills
 * fields, taps buttons, then checks the intent of the screen started next, the toast shown and
 * what ended up in shared preferences. The helpers build on one another: pickMember looks up a
 * family and taps a member in the dialog that appears, loginByFamily and loginByMobile return the
 * intent the login screen fired, typeOtp fills the four one-digit boxes and wrong derives a code
 * that differs from the issued one. Issued codes are read back from server by mobile number or by
 * transaction id, so a test can enter either the real code or a known-wrong one.
 */
package com.gardabex.sahayak;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.v4.activity.HomeActivityBTMDrawerGuestV4;
import com.gardabex.sahayak.v4.activity.HomeActivityBTMDrawerPPPV4;
import com.gardabex.sahayak.v4.login.GuestRegisterActivityV4;
import com.gardabex.sahayak.v4.login.GuestVerifyOTPV4;
import com.gardabex.sahayak.v4.login.LoginActivityV4;
import com.gardabex.sahayak.v4.login.PPPVerificationRegistrationV4;
import com.gardabex.sahayak.v4.login.PPPVerifyOTPV4;

import org.honorato.multistatetogglebutton.MultiStateToggleButton;
import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Login and registration by mobile number and by family ID, against the backend stand-in. */
public class LoginTest extends AppTest {

    /**
     * Logs in by mobile number and returns the intent the login screen starts next.
     */
    private static Intent loginByMobile(String mobile) {
        // The language is written before the screen starts so its messages come out in English;
        // commit writes it synchronously, unlike apply.
        prefs().edit().putString("lang", "E").commit();
        // After the screen starts, the toggle's second option (index 1) is clicked to switch the
        // form to mobile entry before the number is typed.
        LoginActivityV4 login = start(LoginActivityV4.class);
        ((MultiStateToggleButton) login.findViewById(R.id.mstbLoginVia)).getChildAt(1).performClick();
        ((EditText) login.findViewById(R.id.inputLoginMobileNumber)).setText(mobile);
        // The same button submits both the mobile form and the family ID form.
        click(login, R.id.btnLoginPPP);
        return nextScreen(login);
    }

    /** Picks a member of a family on the login screen; returns the next screen. */
    private static Intent loginByFamily(String familyId, int member) {
        // Tapping a member is what makes the login screen move on, so the screen returned by
        // pickMember is the one whose next intent is read.
        return nextScreen(pickMember(familyId, member));
    }

    /** Looks up a family on the login screen and taps one of its members. */
    private static LoginActivityV4 pickMember(String familyId, int member) {
        prefs().edit().putString("lang", "E").commit();
        LoginActivityV4 login = start(LoginActivityV4.class);
        ((EditText) login.findViewById(R.id.edPPPID)).setText(familyId);
        click(login, R.id.btnLoginPPP);
        // The member list lives in a dialog that only shows once the lookup has answered;
        // returning null while no dialog is showing keeps waitFor polling.
        RecyclerView members = waitFor(() -> {
            Dialog picker = ShadowDialog.getLatestDialog();
            return picker != null && picker.isShowing() ? picker.findViewById(R.id.recyclerviewMembers) : null;
        });
        // member is an adapter position, 0 being the first member listed.
        tapItem(members, member);
        // The login screen is returned rather than the dialog, because callers read the next
        // intent or the toast from it.
        return login;
    }

    /**
     * Puts one character in each of the four boxes; otp needs at least four characters or
     * substring throws.
     */
    private static void typeOtp(android.app.Activity screen, String otp) {
        int[] boxes = {R.id.enterOTPV3, R.id.enterOTP2V3, R.id.enterOTP3V3, R.id.enterOTP4V3};
        for (int i = 0; i < 4; i++) {
            ((EditText) screen.findViewById(boxes[i])).setText(otp.substring(i, i + 1));
        }
    }

    /**
     * Reduces a stored family JSON array to its memberName values, rendered by List.toString as
     * "[A, B]" so a test compares one string; an empty array gives "[]".
     */
    private static String names(String familyJson) {
        java.util.List<String> names = new java.util.ArrayList<>();
        try {
            JSONArray family = new JSONArray(familyJson);
            for (int i = 0; i < family.length(); i++) {
                names.add(family.getJSONObject(i).getString("memberName"));
            }
        } catch (org.json.JSONException e) {
            // A malformed array or a missing memberName fails the test instead of forcing callers
            // to handle a checked exception.
            throw new AssertionError(e);
        }
        return names.toString();
    }

    /**
     * Changes only the first digit, adding one and wrapping 9 to 0, so the code keeps its length
     * and passes the length check yet differs from the issued one: "4821" becomes "5821", "9301"
     * becomes "0301". The first character must be a digit.
     */
    private static String wrong(String otp) {
        return (otp.charAt(0) == '9' ? "0" : String.valueOf(otp.charAt(0) - '0' + 1)) + otp.substring(1);
    }

    @Test
    public void mobileLoginSendsAnOtpAndRoutesByRegistration() {
        // A registered number goes to the OTP screen with the number passed on, and an OTP has
        // been issued for it.
        Intent registered = loginByMobile("9876500001");
        assertEquals(GuestVerifyOTPV4.class.getName(), registered.getComponent().getClassName());
        assertEquals("9876500001", registered.getStringExtra(IntentParam.MOBILE));
        assertNotNull(server.otp("9876500001"));

        // An unknown number goes to guest registration, yet an OTP is still issued for it.
        Intent unregistered = loginByMobile("9000000011");
        assertEquals(GuestRegisterActivityV4.class.getName(), unregistered.getComponent().getClassName());
        assertNotNull(server.otp("9000000011"));
    }

    @Test
    public void guestRegistersWithTheOtpAndAWrongOneIsRefused() {
        prefs().edit().putString("lang", "E").commit();
        GuestRegisterActivityV4 form = start(GuestRegisterActivityV4.class,
                new Intent().putExtra(IntentParam.MOBILE, "9000000022"));
        // Resending asks for an OTP for the number the intent carried; the test then waits until
        // server holds it.
        click(form, R.id.textResendOTP);
        String otp = waitFor(() -> server.otp("9000000022"));
        ((EditText) form.findViewById(R.id.edGuestName)).setText("Anil Yadav");
        ((EditText) form.findViewById(R.id.enGuestEmail)).setText("anil@example.in");
        ((EditText) form.findViewById(R.id.edGuestMobile)).setText(wrong(otp));
        // On this form the code is typed into the field with the id edGuestMobile; the number
        // itself came from the intent.
        click(form, R.id.btnLoginGuest);
        // Any toast shows the refusal was answered, and with no role stored the guest is not
        // logged in.
        waitFor(() -> ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getString("USER_ROLE", null));

        ((EditText) form.findViewById(R.id.edGuestMobile)).setText(otp);
        click(form, R.id.btnLoginGuest);
        // The right code leads to the guest home and stores the form's details, role "G" and
        // INIT_F "0".
        assertEquals(HomeActivityBTMDrawerGuestV4.class.getName(), nextScreen(form).getComponent().getClassName());
        assertEquals("Anil Yadav", prefs().getString("GUEST_NAME", ""));
        assertEquals("anil@example.in", prefs().getString("GUEST_EMAIL", ""));
        assertEquals("9000000022", prefs().getString("GUEST_MOBILE", ""));
        assertEquals("G", prefs().getString("USER_ROLE", ""));
        assertEquals("0", prefs().getString("INIT_F", ""));
    }

    @Test
    public void guestRegistrationRefusesAShortOtpAndShowsAnErrorAnswer() {
        prefs().edit().putString("lang", "E").commit();
        GuestRegisterActivityV4 form = start(GuestRegisterActivityV4.class,
                new Intent().putExtra(IntentParam.MOBILE, "9000000033"));
        ((EditText) form.findViewById(R.id.edGuestName)).setText("Meena Rao");
        ((EditText) form.findViewById(R.id.edGuestMobile)).setText("123");
        // A three-character code is refused with the validation message.
        click(form, R.id.btnLoginGuest);
        assertEquals("Please enter valid OTP !", ShadowToast.getTextOfLatestToast());

        // Cleared so the next check cannot pick up the previous toast.
        ShadowToast.reset();
        ((EditText) form.findViewById(R.id.edGuestMobile)).setText("1234");
        // Four characters pass the length check, so the refusal text here is the one the answer
        // carries.
        click(form, R.id.btnLoginGuest);
        assertEquals("OTP entered is incorrect. Please enter correct OTP.", toast());
    }

    @Test
    public void guestLogsInWithTheOtpAndAWrongOneShowsTheReason() {
        prefs().edit().putString("lang", "E").commit();
        GuestVerifyOTPV4 screen = start(GuestVerifyOTPV4.class, new Intent().putExtra(IntentParam.MOBILE, "9876500001"));
        // Resending first makes server hold a current code for this number.
        click(screen, R.id.resendOTPV3);
        assertEquals("OTP has been resent on your mobile !", toast());
        ShadowToast.reset();
        String otp = server.otp("9876500001");
        typeOtp(screen, wrong(otp));
        click(screen, R.id.verifyMobileV3);
        // A wrong code is refused with the answer's "Invalid OTP" text.
        assertEquals("Invalid OTP", toast());

        typeOtp(screen, otp);
        click(screen, R.id.verifyMobileV3);
        assertEquals(HomeActivityBTMDrawerGuestV4.class.getName(), nextScreen(screen).getComponent().getClassName());
        // The ID and name come from the account registered for this number, not from anything the
        // test typed.
        assertEquals("701", prefs().getString("GUEST_ID", ""));
        assertEquals("Priya Sharma", prefs().getString("GUEST_NAME", ""));
        assertEquals("G", prefs().getString("USER_ROLE", ""));
    }

    @Test
    public void familyIdLoginRoutesEachMemberAndRefusesAnUnknownFamily() {
        // Member 0 is already registered, so login goes to the OTP screen carrying the member's
        // mobile, member ID and family ID.
        Intent registered = loginByFamily("1HRK0001", 0);
        assertEquals(PPPVerifyOTPV4.class.getName(), registered.getComponent().getClassName());
        assertEquals("9812345670", registered.getStringExtra(IntentParam.MOBILE));
        assertEquals("M10001", registered.getStringExtra(IntentParam.MEMBER_ID));
        assertEquals("1HRK0001", registered.getStringExtra(IntentParam.FAMILY_ID));

        // Member 2 has not registered yet, so login goes to the registration screen, and its OTP
        // is issued under the transaction id in TXN rather than under a number.
        Intent firstTime = loginByFamily("1HRK0001", 2);
        assertEquals(PPPVerificationRegistrationV4.class.getName(), firstTime.getComponent().getClassName());
        assertEquals("M10003", firstTime.getStringExtra(IntentParam.MEMBER_ID));
        assertNotNull(server.otp(firstTime.getStringExtra(IntentParam.TXN)));

        // Without any member picked, an unknown family ID is refused with a toast.
        LoginActivityV4 login = start(LoginActivityV4.class);
        ((EditText) login.findViewById(R.id.edPPPID)).setText("9XXX9999");
        click(login, R.id.btnLoginPPP);
        assertEquals("Family ID not found", toast());
    }

    @Test
    public void familyIdLoginShowsAnErrorAnswerForTheFamilyAndTheMember() {
        prefs().edit().putString("lang", "E").commit();
        LoginActivityV4 login = start(LoginActivityV4.class);
        ((EditText) login.findViewById(R.id.edPPPID)).setText("  ");
        // A blank ID is still sent, and its answer is shown as "Record Not Found".
        click(login, R.id.btnLoginPPP);
        assertEquals("Record Not Found", toast());

        ShadowToast.reset();
        // The family itself is found; it is the picked member's lookup whose error answer appears,
        // in different wording.
        pickMember("3HRK0003", 1);
        assertEquals("Record not found !", toast());
    }

    @Test
    public void resendThatTheServiceRefusesShowsTheError() {
        prefs().edit().putString("lang", "E").commit();
        // The intent carries what a family login would pass on for a registered member, VERIFIED
        // being "1".
        PPPVerifyOTPV4 screen = start(PPPVerifyOTPV4.class, new Intent()
                .putExtra(IntentParam.MOBILE, "9812345691").putExtra(IntentParam.VERIFIED, "1")
                .putExtra(IntentParam.MEMBER_ID, "M30002").putExtra(IntentParam.FAMILY_ID, "3HRK0003"));
        click(screen, R.id.resendOTPV3);
        // The refused resend shows the retry string, compared through getString so the check holds
        // whatever its text is.
        assertEquals(screen.getString(R.string.retry), toast());
    }

    @Test
    public void familyMemberLogsInWithTheOtpAndTheFamilyIsStored() {
        prefs().edit().putString("lang", "E").commit();
        PPPVerifyOTPV4 screen = start(PPPVerifyOTPV4.class, new Intent()
                .putExtra(IntentParam.MOBILE, "9812345671").putExtra(IntentParam.VERIFIED, "1")
                .putExtra(IntentParam.MEMBER_ID, "M10002").putExtra(IntentParam.FAMILY_ID, "1HRK0001"));
        click(screen, R.id.resendOTPV3);
        assertEquals("OTP has been resent on your mobile !", toast());
        ShadowToast.reset();
        String otp = server.otp("9812345671");
        typeOtp(screen, wrong(otp));
        click(screen, R.id.verifyMobileV3);
        assertEquals("Invalid OTP", toast());
        // A failed check stores no role.
        assertNull(prefs().getString("USER_ROLE", null));

        typeOtp(screen, otp);
        click(screen, R.id.verifyMobileV3);
        // The right code leads to the family home and stores the family, the member and the whole
        // member list.
        assertEquals(HomeActivityBTMDrawerPPPV4.class.getName(), nextScreen(screen).getComponent().getClassName());
        assertEquals("P", prefs().getString("USER_ROLE", ""));
        assertEquals("1HRK0001", prefs().getString("FamilyID", ""));
        assertEquals("M10002", prefs().getString("Memberid", ""));
        assertEquals("Sunita Devi", prefs().getString("familyMemberName", ""));
        assertEquals("9812345671", prefs().getString("FamilyMobile", ""));
        // memberPosition is the member's index in familyMembers: "1" is the second of the two
        // names.
        assertEquals("1", prefs().getString("memberPosition", ""));
        assertEquals("[Ramesh Kumar, Sunita Devi]", names(prefs().getString("familyMembers", "")));
    }

    /** Sends the registration screen the OTP of its transaction; returns the next screen. */
    private static Intent register(PPPVerificationRegistrationV4 screen, Intent registration) {
        ((EditText) screen.findViewById(R.id.enteredMobile)).setText(server.otp(registration.getStringExtra(IntentParam.TXN)));
        // The code was read from server under the intent's TXN and typed into enteredMobile before
        // this submit.
        click(screen, R.id.verifyMobile);
        return nextScreen(screen);
    }

    @Test
    public void familyMembersRegisterTheFirstTimeThenLogInByOtp() {
        // The first member of this family registers, after which the stored list holds that member
        // alone.
        Intent first = loginByFamily("2HRK0002", 0);
        register(start(PPPVerificationRegistrationV4.class, first), first);
        assertEquals("[Kavita Rani]", names(prefs().getString("familyMembers", "")));

        Intent registration = loginByFamily("2HRK0002", 1);
        // Hindi is set after loginByFamily, because that helper writes "E", and before the screen
        // starts so its heading is built in Hindi.
        prefs().edit().putString("lang", "H").commit();
        PPPVerificationRegistrationV4 screen = start(PPPVerificationRegistrationV4.class, registration);
        assertEquals(screen.getString(R.string.hi_verify_mobile),
                ((TextView) screen.findViewById(R.id.verifyMobileHead)).getText().toString());
        // Registering leads to the family home and adds the member to the stored list at position
        // 1.
        assertEquals(HomeActivityBTMDrawerPPPV4.class.getName(), register(screen, registration).getComponent().getClassName());
        assertEquals("P", prefs().getString("USER_ROLE", ""));
        assertEquals("2HRK0002", prefs().getString("FamilyID", ""));
        assertEquals("M20002", prefs().getString("Memberid", ""));
        assertEquals("Suresh Singh", prefs().getString("familyMemberName", ""));
        assertEquals("9812345681", prefs().getString("FamilyMobile", ""));
        assertEquals("1", prefs().getString("memberPosition", ""));
        assertEquals("[Kavita Rani, Suresh Singh]", names(prefs().getString("familyMembers", "")));

        // Once registered, the same member is routed to the OTP screen instead of registration.
        Intent next = loginByFamily("2HRK0002", 1);
        assertEquals(PPPVerifyOTPV4.class.getName(), next.getComponent().getClassName());
    }
}
