/*
 * Runs the farmer screens against the backend that AppTest starts, logged in as the family record
 * whose first member is Ramesh Kumar. search opens the procurement screen, waits for the session
 * spinner's four entries, picks one and submits. The tests then read crop, gate pass and J-form
 * rows through row, which scrolls and idles the looper until the row is laid out. Taps lead to
 * payment, family member and crop plot screens, each started from the captured intent, and
 * progressShowing checks that no dialog is left open.
 */
package com.gardabex.sahayak;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.FamilyFarmerMainActivity;
import com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.FamilyMemberDetailActivity;
import com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.FarmerPaymentsDetailsActivity;
import com.gardabex.sahayak.v4.thirdparty.farmer.mfmb.MFMBDetailActivity;
import com.gardabex.sahayak.v4.thirdparty.farmer.mfmb.MFMBSearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The farmer's procurement record, the family's farmers and the member's crop registrations. */
public class FarmerTest extends AppTest {

    /**
     * Reads text inside a row view, where AppTest's text reads from an activity. It throws if the
     * id is missing or is not a TextView.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Only the latest dialog is checked; null, when no dialog was ever shown, counts as not
     * showing.
     */
    private static boolean progressShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /** The row at that position, scrolled to, once the list has laid it out. */
    private static View row(RecyclerView list, int position) {
        // Unlike laidOutRow, this measures nothing by hand: each poll advances the looper 20 ms
        // and lets the list lay itself out.
        list.scrollToPosition(position);
        return waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }

    /** Opens the procurement screen, picks the session at that spinner position and searches. */
    private static FamilyFarmerMainActivity search(int session) {
        loggedIn("E", "P");
        FamilyFarmerMainActivity screen = start(FamilyFarmerMainActivity.class);
        Spinner spinner = screen.findViewById(R.id.spinnerKMS);
        // The spinner's adapter is null until the sessions arrive, so waitFor polls on it.
        waitFor(spinner::getAdapter);
        // Four sessions are expected. The tests pick positions 0, 1 and 2, and position 0 shows
        // KMS 2023-24.
        assertEquals(4, spinner.getCount());
        spinner.setSelection(session);
        click(screen, R.id.searchEKharidRecord);
        return screen;
    }

    @Test
    public void procurementRecordShowsCropsGatePassesJFormsAndAFailedPaymentsReason() {
        // Session 0 has the full record of crops, gate passes and J-forms.
        FamilyFarmerMainActivity screen = search(0);
        assertEquals("KMS 2023-24", ((Spinner) screen.findViewById(R.id.spinnerKMS)).getSelectedItem());
        waitFor(() -> text(screen, R.id.FrmName).equals("Ramesh Kumar"));
        assertEquals("310245", text(screen, R.id.FrmID));
        assertEquals("Verified", text(screen, R.id.FrmAccStatus));
        View crop = row(screen.findViewById(R.id.recyclerCropList), 0);
        assertEquals("Pusa 1121", text(crop, R.id.FrmCommodityVer));
        assertEquals("01-10-2023", text(crop, R.id.FrmCropEntryName));
        assertEquals("05-10-2023", text(crop, R.id.ModifyDate));
        // Reading position 1 needs at least two gate pass rows and two J-form rows.
        View gatePass = row(screen.findViewById(R.id.recyclerGatePass), 1);
        assertEquals("7712002", text(gatePass, R.id.GatepassID));
        View jForm = row(screen.findViewById(R.id.recyclerJFormDetails), 1);
        assertEquals("880102", text(jForm, R.id.JFormID));
        assertEquals("12-10-2023", text(jForm, R.id.eGatepassDT));
        assertEquals("16-10-2023", text(jForm, R.id.GeneratedDate));
        assertEquals("4410127", text(jForm, R.id.GeneratedFN));

        // The click goes to the row's own payment button, not a row tap. The captured intent then
        // starts the payment screen.
        jForm.findViewById(R.id.tvViewPaymentDetails).performClick();
        Intent next = nextScreen(screen);
        assertEquals(FarmerPaymentsDetailsActivity.class.getName(), next.getComponent().getClassName());
        FarmerPaymentsDetailsActivity payment = start(FarmerPaymentsDetailsActivity.class, next);
        // Waits for the Failed status, then expects the failure layout visible with the bank's
        // reason beside the same J-form id.
        waitFor(() -> text(payment, R.id.PymStatus).equals("Failed"));
        assertEquals("880102", text(payment, R.id.PymFormId));
        assertEquals(View.VISIBLE, payment.findViewById(R.id.lyPaymentFail).getVisibility());
        assertEquals("Account closed or transferred (AC04)", text(payment, R.id.Pymfailreason));
        assertFalse(progressShowing());
    }

    @Test
    public void recordWithNoJFormsIsShownWithoutProgress() {
        FamilyFarmerMainActivity screen = search(1);
        // Session 1 has crops but no J-forms or gate passes, so both of those layouts must stay
        // gone.
        waitFor(() -> text(screen, R.id.FrmAccStatus).equals("Pending Verification With Bank"));
        assertEquals("Bajra", text(row(screen.findViewById(R.id.recyclerCropList), 0), R.id.FrmCommodityName));
        assertEquals(View.GONE, screen.findViewById(R.id.lyJFormsDetails).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lyFarmerGatePassDetails).getVisibility());
        // the family's farmers of that session follow, and then nothing is left loading
        waitFor(() -> screen.findViewById(R.id.lyListOfFarmers).getVisibility() == View.VISIBLE);
        // Session 1's farmer list holds one farmer, where session 0's holds two.
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recyclereKhridFarmers)).getAdapter().getItemCount());
        assertFalse(progressShowing());
    }

    @Test
    public void aLaterSearchKeepsNoGatePassesOrFarmersOfTheEarlierOne() {
        // One screen serves three searches, so stale gate passes or farmers from an earlier search
        // would show up here.
        FamilyFarmerMainActivity screen = search(0);
        View farmers = screen.findViewById(R.id.lyListOfFarmers);
        waitFor(() -> farmers.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lyFarmerGatePassDetails).getVisibility());
        Spinner spinner = screen.findViewById(R.id.spinnerKMS);
        spinner.setSelection(1);
        click(screen, R.id.searchEKharidRecord);
        waitFor(() -> text(screen, R.id.FrmAccStatus).equals("Pending Verification With Bank"));
        assertEquals(View.GONE, screen.findViewById(R.id.lyFarmerGatePassDetails).getVisibility());
        // The farmer count must drop from two to one.
        waitFor(() -> ((RecyclerView) screen.findViewById(R.id.recyclereKhridFarmers)).getAdapter().getItemCount() == 1);
        // a session in which the family sold nothing
        spinner.setSelection(2);
        click(screen, R.id.searchEKharidRecord);
        // For session 2 the farmer list must be hidden and the no-record view shown.
        waitFor(() -> farmers.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lyNoRecordLy).getVisibility());
    }

    @Test
    public void searchWithoutAMemberIdEndsTheProgressAndAsksToRetry() {
        loggedIn("E", "P");
        // With no member id stored, the search must end its progress and show the retry toast.
        prefs().edit().remove("Memberid").commit();
        FamilyFarmerMainActivity screen = start(FamilyFarmerMainActivity.class);
        waitFor(((Spinner) screen.findViewById(R.id.spinnerKMS))::getAdapter);
        click(screen, R.id.searchEKharidRecord);
        // Checked right after the click, before any wait, so the dialog must already be closed.
        assertFalse(progressShowing());
        assertEquals("Something went wrong. Please try again.", toast());
    }

    @Test
    public void familysFarmersAreListedAndATapOpensThatFarmersRecord() {
        FamilyFarmerMainActivity screen = search(0);
        waitFor(() -> screen.findViewById(R.id.lyListOfFarmers).getVisibility() == View.VISIBLE);
        RecyclerView farmers = screen.findViewById(R.id.recyclereKhridFarmers);
        assertEquals(2, farmers.getAdapter().getItemCount());
        View sunita = row(farmers, 1);
        assertEquals("Sunita Devi", text(sunita, R.id.eKharidFarmerName));
        assertFalse(progressShowing());

        // The tap passes Sunita Devi's farmer id and the session id "7" for the session picked at
        // position 0.
        tapRow(farmers, sunita);
        Intent next = nextScreen(screen);
        assertEquals(FamilyMemberDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("310246", next.getStringExtra(IntentParam.FARMER_ID));
        assertEquals("7", next.getStringExtra(IntentParam.SESSION_ID));
        // Started from the captured intent, the member screen must load the same farmer's record
        // and J-forms.
        FamilyMemberDetailActivity record = start(FamilyMemberDetailActivity.class, next);
        waitFor(() -> text(record, R.id.FrmName).equals("Sunita Devi"));
        assertEquals("9812345671", text(record, R.id.FrmMobile));
        View jForm = row(record.findViewById(R.id.recyclerJFormDetails), 0);
        assertEquals("880103", text(jForm, R.id.JFormID));
        // its J-form's payment is asked for in the session the record was opened with
        jForm.findViewById(R.id.tvViewPaymentDetails).performClick();
        Intent payment = nextScreen(record);
        assertEquals("7", payment.getStringExtra(IntentParam.SessionID));
        assertEquals("880103", payment.getStringExtra(IntentParam.JFormID));
    }

    @Test
    public void cropRegistrationsAreListedAndATapShowsThatCropsPlots() {
        loggedIn("E", "P");
        MFMBSearchActivity screen = start(MFMBSearchActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerMemberCropList);
        // row waits for the first row, so the count is asserted only once the list has data.
        View paddy = row(list, 0);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Paddy", text(paddy, R.id.SownCrop));
        assertEquals("Kohand", text(paddy, R.id.VIL_NAME));

        tapRow(list, paddy);
        Intent next = nextScreen(screen);
        assertEquals(MFMBDetailActivity.class.getName(), next.getComponent().getClassName());
        // The first registration passes crop id "1" to the detail screen.
        assertEquals("1", next.getStringExtra(IntentParam.CROP_ID));
        MFMBDetailActivity detail = start(MFMBDetailActivity.class, next);
        RecyclerView plots = detail.findViewById(R.id.recyclerMemberCropList);
        // The detail screen lists its plots in a view with the same recyclerMemberCropList id.
        assertEquals("42", text(row(plots, 0), R.id.Muraba));
        assertEquals(2, plots.getAdapter().getItemCount());
        assertEquals("1.5", text(row(plots, 1), R.id.RegisteredArea));
        assertFalse(progressShowing());
    }

    @Test
    public void memberWithNoCropRegistrationsSeesNoRecord() {
        loggedIn("E", "P");
        // M10003 is neither of the two members loggedIn stores; the screen must show no record and
        // hide the list.
        prefs().edit().putString("Memberid", "M10003").commit();
        MFMBSearchActivity screen = start(MFMBSearchActivity.class);
        waitFor(() -> screen.findViewById(R.id.lyNoRecordLy).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.recyclerMemberCropList).getVisibility());
        assertFalse(progressShowing());
    }
}
