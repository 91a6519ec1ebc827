/*
 * Robolectric tests of the family and guest homes: the drawer, the bottom tabs, the Home tab's
 * sections, notifications, the family OTP check, document download and sharing, web tiles and the
 * settings list. Each test logs in, starts a home and drives it by clicks and list taps, then
 * reads the started intents, dialogs, toasts, preferences and saved files. `tapFor` and `clickFor`
 * clear earlier started activities before acting, so the intent they return is the one this action
 * started. `familyHome` waits for the Home tab's loaded section titles, and most tests build on
 * that. Two tests read private fields of the support libraries by reflection to count listeners
 * after a refresh.
 */
package com.gardabex.sahayak;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.v4.activity.AllBeneficiaryActivityV4;
import com.gardabex.sahayak.v4.activity.DepartmentViewActivityV4;
import com.gardabex.sahayak.v4.activity.DownloadActivityViewOnlyV4;
import com.gardabex.sahayak.v4.activity.HomeActivityBTMDrawerGuestV4;
import com.gardabex.sahayak.v4.activity.HomeActivityBTMDrawerPPPV4;
import com.gardabex.sahayak.v4.activity.ServiceSearchMainActivityV4;
import com.gardabex.sahayak.v4.activity.SubServiceViewActivityV4;
import com.gardabex.sahayak.v4.filemanager.ListOfDownloadFilesActivityV4;
import com.gardabex.sahayak.v4.fragments.V4CalenderFragment;
import com.gardabex.sahayak.v4.fragments.V4GeneralFragment;
import com.gardabex.sahayak.v4.fragments.V4HomeFragment;
import com.gardabex.sahayak.v4.fragments.V4NewsFragment;
import com.gardabex.sahayak.v4.fragments.V4ServicesFragment;
import com.gardabex.sahayak.v4.lang.ChooseLanguageInnerV4;
import com.gardabex.sahayak.v4.login.LoginActivityV4;
import com.gardabex.sahayak.v4.notification.NotificationActivityV4;
import com.gardabex.sahayak.v4.profile.GuestProfileActivity;
import com.gardabex.sahayak.v4.profile.PPPProfileActivityV4;
import com.gardabex.sahayak.v4.profile.PopupFamilyCheckActivity;
import com.gardabex.sahayak.v4.thirdparty.familyid.FamilyDetailsActivityV3;
import com.gardabex.sahayak.v4.thirdparty.familyid.ViewDocumentPPPIDActivity;
import com.gardabex.sahayak.v4.thirdparty.proactivedoc.IncomeCertificateDocumentSaralActivity;
import com.gardabex.sahayak.v4.webview.FileAccessWebViewActivityV4;
import com.gardabex.sahayak.v4.webview.WebViewActivityV4;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The homes, the Home and Settings tabs, notifications, downloads and the family's own details. */
public class HomeTest extends AppTest {

    /** The family home with its Home tab's sections loaded. */
    private static HomeActivityBTMDrawerPPPV4 familyHome() {
        // The fourth section's title only appears once the Home tab's data has loaded, so callers
        // can use every section right after this returns.
        HomeActivityBTMDrawerPPPV4 home = start(HomeActivityBTMDrawerPPPV4.class);
        waitFor(() -> text(home, R.id.txtHomeCatFour).equals("Proactive Documents"));
        return home;
    }

    /** Taps a row of a list as a finger would. */
    private static void tap(RecyclerView list, int position) {
        // The row is laid out first and then tapped through the list's touch handling, not by
        // clicking its view.
        tapRow(list, laidOutRow(list, position));
    }

    private static Intent tapFor(Activity a, int listId, int position) {
        // Clearing first means `nextScreen` returns the intent from this tap, not one left over
        // from an earlier action.
        shadowOf(a).clearNextStartedActivities();
        tap(a.findViewById(listId), position);
        return nextScreen(a);
    }

    private static Intent clickFor(Activity a, int id) {
        shadowOf(a).clearNextStartedActivities();
        click(a, id);
        return nextScreen(a);
    }

    private static int items(Activity a, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(listId)).getAdapter();
        // A list that has no adapter yet counts as having zero items.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * Selects a bottom navigation item and gives the fragment then found in the frame.
     */
    private static Fragment tab(HomeActivityBTMDrawerPPPV4 home, int item) {
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        return waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.framelayout));
    }

    @Test
    public void familyHomeShowsDrawerTabsSharesAndExits() {
        loggedIn("E", "P");
        // The preference starts at "0", so this start of the home is the first run.
        prefs().edit().putString("INIT_F", "0").commit();
        HomeActivityBTMDrawerPPPV4 home = familyHome();
        // The user's phone number must not be written to the log.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("9812345671")));
        assertEquals("1", prefs().getString("INIT_F", ""));
        // After the first run the preference reads "1", and a second start of the home adds no
        // further entry under the topic log tag.
        assertEquals(1, ShadowLog.getLogsForTag(" v3Android Topic ").size());
        start(HomeActivityBTMDrawerPPPV4.class);
        assertEquals(1, ShadowLog.getLogsForTag(" v3Android Topic ").size());

        assertEquals(home.getString(R.string.app_name), text(home, R.id.title));
        assertEquals("Ramesh Kumar", text(home, R.id.name_user));
        assertEquals("1HRK0001", text(home, R.id.mobileTitle));
        Intent share = clickFor(home, R.id.ll_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the share string followed by a space and an http link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(home.getString(R.string.share_app) + " http"));

        assertTrue(tab(home, R.id.navigationPressV3) instanceof V4NewsFragment);
        assertTrue(tab(home, R.id.navigationEventsV3) instanceof V4CalenderFragment);
        assertTrue(tab(home, R.id.navigationServicesV3) instanceof V4ServicesFragment);
        assertTrue(tab(home, R.id.navigationSettingsV3) instanceof V4GeneralFragment);
        assertTrue(tab(home, R.id.navigationHomeV3) instanceof V4HomeFragment);

        // Back press does not leave the home at once: it opens the exit dialog, and only
        // confirming it finishes the activity.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.exit_app), ((TextView) exit.findViewById(R.id.popupExitTitle)).getText().toString());
        exit.findViewById(R.id.popupVerifyExit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void guestHomeInHindiOpensSettingsAndLogsOut() {
        loggedIn("H", "G");
        HomeActivityBTMDrawerGuestV4 home = start(HomeActivityBTMDrawerGuestV4.class);
        assertEquals(home.getString(R.string.app_name_hi), text(home, R.id.title));
        assertEquals("Priya Sharma", text(home, R.id.name_user));
        assertEquals("9876500001", text(home, R.id.mobileTitle));

        // The drawer's settings entry opens the settings fragment and also selects the matching
        // bottom navigation item.
        click(home, R.id.ll_setting);
        assertTrue(waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.framelayout)) instanceof V4GeneralFragment);
        assertEquals(R.id.navigationSettingsV3, ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).getSelectedItemId());

        click(home, R.id.ll_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivityV4.class.getName(), screen(nextScreen(home)));
        assertFalse(prefs().contains("GUEST_ID"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void notificationsListTheUsersOwnAndGeneralOnes() {
        loggedIn("E", "P");
        HomeActivityBTMDrawerPPPV4 home = start(HomeActivityBTMDrawerPPPV4.class);
        Intent bell = clickFor(home, R.id.notifications);
        assertEquals(NotificationActivityV4.class.getName(), screen(bell));
        NotificationActivityV4 family = start(NotificationActivityV4.class, bell);
        // Each kind of user gets three notifications; the row at position 1 differs between the
        // family and the guest user.
        waitFor(() -> items(family, R.id.recyclerNotificationsV4) == 3);
        View first = laidOutRow(family.findViewById(R.id.recyclerNotificationsV4), 1);
        assertEquals("Income certificate issued", ((TextView) first.findViewById(R.id.notificationTitle)).getText().toString());

        // The test logs in again as a guest within the same test, so the second list is loaded for
        // the new session.
        loggedIn("E", "G");
        NotificationActivityV4 guest = start(NotificationActivityV4.class);
        waitFor(() -> items(guest, R.id.recyclerNotificationsV4) == 3);
        View second = laidOutRow(guest.findViewById(R.id.recyclerNotificationsV4), 1);
        assertEquals("Complete your Family ID", ((TextView) second.findViewById(R.id.notificationTitle)).getText().toString());
    }

    @Test
    public void homeTabSectionsOpenTheirScreensAndRefreshKeepsOneListener() throws Exception {
        loggedIn("E", "P");
        HomeActivityBTMDrawerPPPV4 home = familyHome();
        assertEquals("Flagship Programmes", text(home, R.id.txtHomeCatOne));
        assertEquals(home.getString(R.string.all), text(home, R.id.showAllHomeCatTwo));
        assertEquals("hrp-local-2f7c9a41", prefs().getString("HARPATH_API_KEY", ""));

        // Category row 0 opens the department view with main id "2" and its name; row 4 opens the
        // all-beneficiaries screen instead.
        Intent category = tapFor(home, R.id.recyclerViewHomeTwo, 0);
        assertEquals(DepartmentViewActivityV4.class.getName(), screen(category));
        assertEquals("2", category.getStringExtra(IntentParam.MAIN_ID));
        assertEquals("Farmers", category.getStringExtra(IntentParam.SERVICE_NAME));
        assertEquals(AllBeneficiaryActivityV4.class.getName(), screen(tapFor(home, R.id.recyclerViewHomeTwo, 4)));
        // Department row 1 opens its sub-services by department id, while row 3 goes back to the
        // department view with main id "1".
        Intent department = tapFor(home, R.id.recyclerViewHomeThree, 1);
        assertEquals(SubServiceViewActivityV4.class.getName(), screen(department));
        assertEquals("101", department.getStringExtra(IntentParam.DEPARTMENT_ID));
        Intent all = tapFor(home, R.id.recyclerViewHomeThree, 3);
        assertEquals(DepartmentViewActivityV4.class.getName(), screen(all));
        assertEquals("1", all.getStringExtra(IntentParam.MAIN_ID));
        assertEquals(IncomeCertificateDocumentSaralActivity.class.getName(), screen(tapFor(home, R.id.recyclerViewHomeFour, 1)));

        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeRefresh);
        // The refresh listener and the item touch listeners are private fields with no public
        // getter, so they are read by reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        Field touch = RecyclerView.class.getDeclaredField("mOnItemTouchListeners");
        touch.setAccessible(true);
        RecyclerView proactive = home.findViewById(R.id.recyclerViewHomeFour);
        RecyclerView.Adapter<?> before = proactive.getAdapter();
        // The refresh is done once the proactive list has a new adapter.
        waitFor(() -> proactive.getAdapter() != before);
        // Exactly one touch listener may remain on each list after the refresh; a second one would
        // handle each tap twice.
        assertEquals(1, ((List<?>) touch.get(proactive)).size());
        assertEquals(1, ((List<?>) touch.get(home.findViewById(R.id.recyclerViewHomeTwo))).size());
        // The proactive row still opens the income certificate screen after the refresh.
        assertEquals(IncomeCertificateDocumentSaralActivity.class.getName(), screen(tapFor(home, R.id.recyclerViewHomeFour, 1)));
    }

    @Test
    public void memberSpinnerSwitchesTheCurrentMember() {
        loggedIn("E", "P");
        HomeActivityBTMDrawerPPPV4 home = familyHome();
        ((Spinner) home.findViewById(R.id.spinnerPPPMember)).setSelection(1);
        waitFor(() -> text(home, R.id.textUserName).equals("Sunita Devi"));
        assertEquals("Sunita Devi", prefs().getString("familyMemberName", ""));
        assertEquals("M10002", prefs().getString("Memberid", ""));
        assertEquals("1HRK0001", prefs().getString("FamilyID", ""));
        // The position is stored as the string "1", not as an int.
        assertEquals("1", prefs().getString("memberPosition", ""));
    }

    @Test
    public void guestHomeSearchesAndIsAskedForAFamilyId() {
        loggedIn("H", "G");
        HomeActivityBTMDrawerGuestV4 home = start(HomeActivityBTMDrawerGuestV4.class);
        waitFor(() -> text(home, R.id.txtHomeCatFour).equals("Proactive Documents"));
        // In Hindi the "all" link uses the Hindi string.
        assertEquals(home.getString(R.string.hi_all), text(home, R.id.showAllHomeCatOne));
        // The third department has no Hindi name.
        assertEquals(View.VISIBLE, laidOutRow(home.findViewById(R.id.recyclerViewHomeThree), 2).findViewById(R.id.mainViewV4).getVisibility());
        ((EditText) home.findViewById(R.id.edtSearchAllV4)).setText("ration");
        // The typed text goes to the search screen as its value extra.
        Intent search = clickFor(home, R.id.lyAllSearchV4);
        assertEquals(ServiceSearchMainActivityV4.class.getName(), screen(search));
        assertEquals("ration", search.getStringExtra(IntentParam.VALUE));
        // A guest's taps on proactive documents and on citizen services both lead to the family-id
        // check screen.
        assertEquals(PopupFamilyCheckActivity.class.getName(), screen(tapFor(home, R.id.recyclerViewHomeFour, 0)));
        assertEquals(PopupFamilyCheckActivity.class.getName(), screen(clickFor(home, R.id.lyCitizenServicePPPV4)));
    }

    private static Dialog askFamilyOtp(HomeActivityBTMDrawerPPPV4 home) {
        // The citizen service tile makes a family user confirm an OTP sent to the family head.
        click(home, R.id.lyCitizenServicePPPV4);
        // Waits for the latest dialog to be the one with the OTP field.
        Dialog popup = waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.popupEdMobile) != null ? ShadowDialog.getLatestDialog() : null);
        assertEquals("OTP sent to the family head's mobile number ending in 5670",
                ((TextView) popup.findViewById(R.id.popupVerifyMobileTitle)).getText().toString());
        return popup;
    }

    @Test
    public void wrongFamilyOtpIsRefused() {
        loggedIn("E", "P");
        HomeActivityBTMDrawerPPPV4 home = familyHome();
        Dialog popup = askFamilyOtp(home);
        // The server fake gives the OTP it issued for that number, and the test enters a different
        // four-digit value, so the entry is always wrong.
        String otp = server.otp("9812345670");
        ((EditText) popup.findViewById(R.id.popupEdMobile)).setText(otp.equals("1111") ? "2222" : "1111");
        shadowOf(home).clearNextStartedActivities();
        popup.findViewById(R.id.popupVerifyPPP).performClick();
        assertEquals("Invalid OTP", toast());
        assertTrue(popup.isShowing());
        // A wrong OTP shows a toast, keeps the dialog open and starts no screen.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void familyDetailsShowMembersAndSaveAndShareTheDocument() throws Exception {
        loggedIn("E", "P");
        HomeActivityBTMDrawerPPPV4 home = familyHome();
        Dialog popup = askFamilyOtp(home);
        ((EditText) popup.findViewById(R.id.popupEdMobile)).setText(server.otp("9812345670"));
        shadowOf(home).clearNextStartedActivities();
        // The right OTP closes the dialog and opens the family details.
        popup.findViewById(R.id.popupVerifyPPP).performClick();
        Intent details = nextScreen(home);
        assertEquals(FamilyDetailsActivityV3.class.getName(), screen(details));
        assertFalse(popup.isShowing());

        FamilyDetailsActivityV3 family = start(FamilyDetailsActivityV3.class, details);
        assertEquals("1HRK0001", text(family, R.id.familyIdV3));
        assertEquals("Ramesh Kumar", text(family, R.id.familyHeadNameV3));
        assertEquals("3", text(family, R.id.familyMembersCountV3));
        // The address parts are joined by commas, with no space before the ward.
        assertEquals("Near Shiv Mandir, Sector 5,Ward 14,Karnal", text(family, R.id.familyAddressV3));
        assertEquals(3, items(family, R.id.listForFamilyMembersV3));
        Intent print = clickFor(family, R.id.printFamilyID);
        assertEquals(ViewDocumentPPPIDActivity.class.getName(), screen(print));

        ViewDocumentPPPIDActivity document = start(ViewDocumentPPPIDActivity.class, print);
        // The download and share actions only show once the document has loaded; the PDF view is
        // shown with them.
        waitFor(() -> document.findViewById(R.id.lyEventsToPerform).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, document.findViewById(R.id.pdfView).getVisibility());
        click(document, R.id.tvDownloadPDF);
        assertEquals(document.getString(R.string.file_downloaded), toast());
        // The file is saved in app storage under a folder and name built from the family id.
        File saved = new File(document.getFilesDir(), "JANSAHAYAK_DOCUMENTS-1HRK0001/gov-hry-ppp-1HRK0001.pdf");
        // The bytes are decoded as ISO-8859-1, which maps every byte to one character, so binary
        // PDF content can be searched for the text.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "ISO-8859-1").contains("Family ID: 1HRK0001"));
        Intent chooser = clickFor(document, R.id.tvSharePDF);
        // Sharing goes through a chooser whose wrapped send intent carries the file as a content
        // URI from the app's provider.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content://com.gardabex.sahayak.provider/documents/JANSAHAYAK_DOCUMENTS-1HRK0001/gov-hry-ppp-1HRK0001.pdf",
                String.valueOf((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    @Test
    public void downloadedDocumentsListTheFamilysPdfs() throws Exception {
        loggedIn("E", "P");
        HomeActivityBTMDrawerPPPV4 home = familyHome();
        click(home, R.id.cardMyDocsV4);
        // With no documents folder the card only shows a toast.
        assertEquals("No Documents are downloaded yet !", toast());

        File folder = new File(home.getFilesDir(), "JANSAHAYAK_DOCUMENTS-1HRK0001");
        folder.mkdirs();
        // A file holding just a PDF header is enough for the list to show it.
        Files.write(new File(folder, "gov-hry-ppp-1HRK0001.pdf").toPath(), "%PDF-1.4\n".getBytes());
        Intent list = clickFor(home, R.id.cardMyDocsV4);
        assertEquals(ListOfDownloadFilesActivityV4.class.getName(), screen(list));
        ListOfDownloadFilesActivityV4 files = start(ListOfDownloadFilesActivityV4.class, list);
        assertEquals(1, items(files, R.id.recyclerDownloadedFiles));
        Intent open = tapFor(files, R.id.recyclerDownloadedFiles, 0);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals("content://com.gardabex.sahayak.provider/documents/JANSAHAYAK_DOCUMENTS-1HRK0001/gov-hry-ppp-1HRK0001.pdf",
                String.valueOf(open.getData()));
        // The read grant flag lets the app that opens the PDF read the content URI.
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void homeTilesOpenTheirPagesWithTitleAndUrl() {
        loggedIn("E", "P");
        HomeActivityBTMDrawerPPPV4 home = familyHome();
        Intent grievance = clickFor(home, R.id.lyPPPGrievanceV4);
        assertEquals(FileAccessWebViewActivityV4.class.getName(), screen(grievance));
        FileAccessWebViewActivityV4 page = start(FileAccessWebViewActivityV4.class, grievance);
        assertEquals(home.getString(R.string.ppp_grievance_register), text(page, R.id.title));
        WebView pageView = page.findViewById(R.id.saralWebview);
        // The grievance page URL carries the family id as a query parameter.
        assertEquals("https://grievance.edisha.gov.in/grievance/?familyid=1HRK0001", shadowOf(pageView).getLastLoadedUrl());
        // The lambda cannot assign a local variable, so a one-element array holds the URIs the
        // callback receives.
        Uri[][] uploaded = new Uri[1][];
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
        // The stub parameters return a fixed intent, so the test can check that the page starts
        // that exact intent for a result and returns true to keep the callback.
        assertTrue(shadowOf(pageView).getWebChromeClient().onShowFileChooser(pageView, files -> uploaded[0] = files, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"*/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return pick; }
        }));
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(pick, picker.intent);
        // The picked URI delivered as the activity result must reach the web page's file callback.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/documents/42")));
        assertEquals("content://media/documents/42", uploaded[0][0].toString());

        Intent chat = clickFor(home, R.id.lyTauClickV4);
        WebViewActivityV4 chatPage = start(WebViewActivityV4.class, chat);
        assertEquals(home.getString(R.string.parivar_pehchan_patra), text(chatPage, R.id.title));
        WebView chatView = chatPage.findViewById(R.id.saralWebview);
        assertTrue(shadowOf(chatView).getLastLoadedUrl().startsWith("https://chatbot."));
        // The chat page handles tel: links itself and opens them with a VIEW intent, returning
        // true so the web view does not load them.
        assertTrue(shadowOf(chatView).getWebViewClient().shouldOverrideUrlLoading(chatView, "tel:1100"));
        Intent dial = nextScreen(chatPage);
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:1100", dial.getDataString());
        assertEquals("https://www.facebook.com/HaryanaCMO", clickFor(home, R.id.imageFacebookV4).getStringExtra(IntentParam.SERVICE_URL));
        assertEquals("https://beneficiary.nha.gov.in/", clickFor(home, R.id.lyAyushmanV4).getStringExtra(IntentParam.SERVICE_URL));
        // The first flagship row opens a file-access page whose URL has the family and member ids
        // filled in.
        Intent flagship = tapFor(home, R.id.recyclerViewHomeOne, 0);
        assertEquals(FileAccessWebViewActivityV4.class.getName(), screen(flagship));
        assertEquals("https://hkrnl.itiharyana.gov.in/JanSahayak/1HRK0001?FM=1HRK0001&MM=M10001&MB=1234",
                flagship.getStringExtra(IntentParam.SERVICE_URL));
    }

    @Test
    public void settingsTabOpensProfileAppsDownloadsLanguageAndTakesFeedback() {
        loggedIn("E", "P");
        HomeActivityBTMDrawerPPPV4 home = familyHome();
        tab(home, R.id.navigationSettingsV3);
        // Settings rows by position: 0 profile, 1 the developer's store page, 2 downloads, 3
        // feedback, 4 language.
        assertEquals(PPPProfileActivityV4.class.getName(), screen(tapFor(home, R.id.recyclerview, 0)));
        Intent apps = tapFor(home, R.id.recyclerview, 1);
        assertEquals(Intent.ACTION_VIEW, apps.getAction());
        assertTrue(apps.getDataString().startsWith("https://play.google.com/store/apps/developer"));
        assertEquals(ChooseLanguageInnerV4.class.getName(), screen(tapFor(home, R.id.recyclerview, 4)));
        Intent downloads = tapFor(home, R.id.recyclerview, 2);
        assertEquals(DownloadActivityViewOnlyV4.class.getName(), screen(downloads));

        DownloadActivityViewOnlyV4 list = start(DownloadActivityViewOnlyV4.class, downloads);
        // The downloads list loads two forms, and the second opens its PDF address directly.
        waitFor(() -> items(list, R.id.recyclerviewServices) == 2);
        assertEquals("https://socialjusticehry.gov.in/forms/oap.pdf", tapFor(list, R.id.recyclerviewServices, 1).getDataString());

        // The feedback row opens a dialog, not a screen, so it is tapped without waiting for an
        // intent.
        tap(home.findViewById(R.id.recyclerview), 3);
        Dialog feedback = ShadowDialog.getLatestDialog();
        ((RatingBar) feedback.findViewById(R.id.ratingbar)).setRating(4);
        ((EditText) feedback.findViewById(R.id.remarksValue)).setText("Easy to use");
        feedback.findViewById(R.id.submitRating).performClick();
        // Submitting shows a success toast and closes the dialog.
        assertEquals("Submitted Successfully !", toast());
        assertFalse(feedback.isShowing());
    }

    @Test
    public void guestSettingsOpenTheGuestProfileAndSendFeedbackUnderTheGuestId() {
        loggedIn("E", "G");
        HomeActivityBTMDrawerGuestV4 home = start(HomeActivityBTMDrawerGuestV4.class);
        // The guest's drawer settings entry opens the same settings list, but row 0 opens the
        // guest profile.
        click(home, R.id.ll_setting);
        assertEquals(GuestProfileActivity.class.getName(), screen(tapFor(home, R.id.recyclerview, 0)));
        tap(home.findViewById(R.id.recyclerview), 3);
        Dialog feedback = ShadowDialog.getLatestDialog();
        ((RatingBar) feedback.findViewById(R.id.ratingbar)).setRating(5);
        // Feedback is submitted with a rating and no remarks, and still succeeds.
        feedback.findViewById(R.id.submitRating).performClick();
        assertEquals("Submitted Successfully !", toast());
    }
}
