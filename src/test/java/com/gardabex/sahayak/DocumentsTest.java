/*
 * Drives the document screens against the backend that AppTest starts; each test logs in as the
 * family record and checks what a screen shows, saves or opens. PDF screens go through
 * showSaveShare, which waits until the viewer has one page, saves the file under the family's
 * folder and checks the share intent. listedInDownloads then confirms that the downloads screen
 * lists that file. Home list items are reached with proactiveItem, and web pages and the sign-in
 * flow are replayed with fetch and find, as a browser would. The last tests switch the prefs to
 * other family or member ids and expect the no-record view.
 */
package com.gardabex.sahayak;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.v4.activity.HomeActivityBTMDrawerPPPV4;
import com.gardabex.sahayak.v4.filemanager.ListOfDownloadFilesActivityV4;
import com.gardabex.sahayak.v4.thirdparty.digi.DigiLockerDisplayPDFDocActivity;
import com.gardabex.sahayak.v4.thirdparty.digi.DigiLockerHomeActivity;
import com.gardabex.sahayak.v4.thirdparty.digi.DigiLockerListOfDocsActivity;
import com.gardabex.sahayak.v4.thirdparty.marriage.MarriageCertificateActivity;
import com.gardabex.sahayak.v4.thirdparty.proactivedoc.CasteCertificateDocumentSaralActivity;
import com.gardabex.sahayak.v4.thirdparty.proactivedoc.DomicileDocumentSacralActivity;
import com.gardabex.sahayak.v4.thirdparty.proactivedoc.IncomeCertificateDocumentSaralActivity;
import com.gardabex.sahayak.v4.thirdparty.property.hffa.ViewPropertyHFFA;
import com.gardabex.sahayak.v4.thirdparty.property.svamitva.ViewPropertyIDSvamitva;
import com.gardabex.sahayak.v4.thirdparty.property.ulb.ULBSearchActivity;
import com.gardabex.sahayak.v4.thirdparty.rationcard.RationCardDetailsActivity;
import com.gardabex.sahayak.v4.thirdparty.rationcard.ViewRationCardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ration card, property, housing, urban property, marriage, certificates and DigiLocker. */
public class DocumentsTest extends AppTest {

    /**
     * True only for VISIBLE, so both INVISIBLE and GONE count as hidden. Throws
     * NullPointerException when the activity has no view with that id.
     */
    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The document is shown as a PDF, saved under the family's folder and shared; returns the file. */
    private static File showSaveShare(Activity a, String fileName) throws Exception {
        // Waits until lyEventsToPerform is visible and the PDF view's private mPageCount field is
        // 1. A document with any other page count never satisfies the wait, and waitFor fails
        // after 10 s.
        waitFor(() -> shown(a, R.id.lyEventsToPerform) && ReflectionHelpers.<Integer>getField(
                a.findViewById(R.id.pdfView), "mPageCount") == 1);
        assertTrue(shown(a, R.id.pdfView));
        click(a, R.id.tvDownloadPDF);
        // The folder is fixed to family id 1HRK0001, the one loggedIn stores, so this helper only
        // fits tests that keep that family id.
        File file = new File(a.getFilesDir(), "JANSAHAYAK_DOCUMENTS-1HRK0001/" + fileName);
        // Decoding the bytes as ISO-8859-1 turns each byte into one char, so the PDF header can be
        // checked on binary content.
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF-"));
        // Drops activities started earlier, so the next started intent seen is the one the share
        // button starts.
        shadowOf(a).clearNextStartedActivities();
        click(a, R.id.tvSharePDF);
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser does. Its stream
        // Uri must come from the app's FileProvider authority.
        Intent share = nextScreen(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.gardabex.sahayak.provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        return file;
    }

    /**
     * Starts a fresh downloads screen and lays rows out one by one. findViewsWithText matches text
     * that contains the name, ignoring case, and the loop stops at the first row that matches. So
     * the assertion fails when no row has the name, or when that row shows it in more than one
     * view.
     */
    private static void listedInDownloads(String fileName) {
        ListOfDownloadFilesActivityV4 downloads = start(ListOfDownloadFilesActivityV4.class);
        RecyclerView list = downloads.findViewById(R.id.recyclerDownloadedFiles);
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount() && found.isEmpty(); i++) {
            laidOutRow(list, i).findViewsWithText(found, fileName, View.FIND_VIEWS_WITH_TEXT);
        }
        assertEquals(1, found.size());
    }

    /**
     * Clears started activities after layout and just before the tap, so the returned intent is
     * the one the tap itself started.
     */
    private static Intent tap(Activity a, RecyclerView list, int position) {
        View row = laidOutRow(list, position);
        shadowOf(a).clearNextStartedActivities();
        tapRow(list, row);
        return nextScreen(a);
    }

    /** The screen that the home's proactive item with this title opens. */
    private static String proactiveItem(String title) {
        // waitFor returns the list only once recyclerViewHomeFour has an adapter with at least one
        // item. An empty list keeps polling until the 10 s limit.
        HomeActivityBTMDrawerPPPV4 home = start(HomeActivityBTMDrawerPPPV4.class);
        RecyclerView list = waitFor(() -> {
            RecyclerView l = home.findViewById(R.id.recyclerViewHomeFour);
            return l.getAdapter() != null && l.getAdapter().getItemCount() > 0 ? l : null;
        });
        // Lays out each row and searches it for the title. The first row containing it is tapped,
        // and the class name of the screen it starts is returned.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            laidOutRow(list, i).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return screen(tap(home, list, i));
            }
        }
        // Reached only when no row's text contains the title.
        throw new AssertionError("no proactive item " + title);
    }

    /** What a browser gets from the address, posting the form fields when given. */
    private static String fetch(String address, String form) throws Exception {
        // Requests go straight to the server over HttpURLConnection, outside the app.
        // getInputStream throws on a status of 400 or more, so an error reply fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
        if (form != null) {
            // setDoOutput makes the request a POST; the body is the form string, url-encoded by
            // the caller and sent as UTF-8.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            // ISO-8859-1 keeps one char per byte, so the regexes in find can search any reply.
            return bytes.toString(StandardCharsets.ISO_8859_1);
        }
    }

    /**
     * Returns group 1 of the first match, and the whole page is the assertion message on a miss.
     * For example, find(page, "action=\"([^\"]+)\"") on a page with action="/signin" returns
     * /signin.
     */
    private static String find(String page, String regex) {
        Matcher m = Pattern.compile(regex).matcher(page);
        assertTrue(page, m.find());
        return m.group(1);
    }

    @Test
    public void rationCardShowsTheCardAndItsPdfIsSavedAndListed() throws Exception {
        loggedIn("E", "P");
        RationCardDetailsActivity card = start(RationCardDetailsActivity.class);
        // Waits on the card id, since the other fields are asserted only after the reply has
        // filled it.
        waitFor(() -> text(card, R.id.rationIdV3).equals("HR0609012345"));
        assertEquals("Ramesh Kumar", text(card, R.id.rationHeadfFpsName));
        assertEquals("BPL", text(card, R.id.rationCardType));
        assertEquals("Ward 7, Karnal City ,Karnal , Karnal", text(card, R.id.familyAddressV3));
        shadowOf(card).clearNextStartedActivities();
        // The print button only records a start of ViewRationCardActivity; Robolectric does not
        // launch it, so the test starts that screen itself.
        click(card, R.id.printRationCard);
        assertEquals(ViewRationCardActivity.class.getName(), screen(nextScreen(card)));
        showSaveShare(start(ViewRationCardActivity.class), "gov-hry-rc-1HRK0001.pdf");
        listedInDownloads("gov-hry-rc-1HRK0001.pdf");
    }

    @Test
    public void propertyIdDocumentIsShownAsPdf() throws Exception {
        loggedIn("E", "P");
        showSaveShare(start(ViewPropertyIDSvamitva.class), "gov-hry-pid-sm-1HRK0001.pdf");
    }

    @Test
    public void housingPageOfTheMemberIsLoaded() throws Exception {
        loggedIn("E", "P");
        ViewPropertyHFFA housing = start(ViewPropertyHFFA.class);
        WebView web = housing.findViewById(R.id.webViewHFFA);
        // Waits for the address the WebView was told to load. Robolectric renders no page, so the
        // page is fetched directly to check its text.
        String page = waitFor(() -> shadowOf(web).getLastLoadedUrl());
        assertTrue(shown(housing, R.id.lyDataView));
        assertTrue(fetch(page, null).contains("Application 240187"));
    }

    @Test
    public void urbanPropertySearchShowsPropertyOwnerAndDues() {
        loggedIn("E", "P");
        // Checks that the home list's Search Property item leads to this screen, then starts the
        // search screen directly.
        assertEquals(ULBSearchActivity.class.getName(), proactiveItem("Search Property"));
        ULBSearchActivity search = start(ULBSearchActivity.class);
        Spinner bodies = search.findViewById(R.id.spinUlbMaster);
        waitFor(() -> bodies.getAdapter() != null);
        assertEquals("Municipal Corporation Karnal", bodies.getAdapter().getItem(1));
        // Position 1 is asserted to be the Karnal corporation; position 0 is never selected.
        bodies.setSelection(1);
        // Advances the main looper 100 ms so the selection's listener, and anything it posts, has
        // run before the property id is typed.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ((TextView) search.findViewById(R.id.enULBPropertyID)).setText("1C80K4S1");
        // The wait keys on total dues 3470; address, relation name and property tax are asserted
        // only after it, from the same reply.
        click(search, R.id.submitSearchULBProperty);
        waitFor(() -> text(search, R.id.TotalDues).equals("3470"));
        assertTrue(shown(search, R.id.lyPidDetails));
        assertEquals("House 12, Sector 5, Karnal", text(search, R.id.Address));
        assertEquals("Hari Ram", text(search, R.id.RelationName));
        assertEquals("2450", text(search, R.id.PropertyTaxDues));

        ((TextView) search.findViewById(R.id.enULBPropertyID)).setText("7B22Q9M4");
        // A second search on the same screen, with an id that has no record, must show the
        // no-record view and hide the details layout.
        click(search, R.id.submitSearchULBProperty);
        waitFor(() -> shown(search, R.id.lyNoRecordLy));
        assertEquals(View.GONE, search.findViewById(R.id.lyPidDetails).getVisibility());
    }

    @Test
    public void urbanPropertyWithoutOwnersOrDetailsShowsItsDuesAndNoEarlierOwner() {
        loggedIn("E", "P");
        ULBSearchActivity search = start(ULBSearchActivity.class);
        Spinner bodies = search.findViewById(R.id.spinUlbMaster);
        waitFor(() -> bodies.getAdapter() != null);
        bodies.setSelection(1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        TextView id = search.findViewById(R.id.enULBPropertyID);
        id.setText("1C80K4S1");
        click(search, R.id.submitSearchULBProperty);
        // The first search fills the owner, so the searches that follow show whether fields
        // missing from a later record are emptied or left from the earlier one.
        waitFor(() -> text(search, R.id.OwnerName).equals("Ramesh Kumar"));

        id.setText("4D51M7T2");
        click(search, R.id.submitSearchULBProperty);
        waitFor(() -> text(search, R.id.TotalDues).equals("980"));
        assertEquals("Plot 77, Sector 13, Karnal", text(search, R.id.Address));
        // The owner must be blank here, not Ramesh Kumar kept from the first search.
        assertEquals("", text(search, R.id.OwnerName));

        id.setText("9K40P2X6");
        click(search, R.id.submitSearchULBProperty);
        waitFor(() -> text(search, R.id.TotalDues).equals("810"));
        assertTrue(shown(search, R.id.lyPidDetails));
        // For this record the details layout and dues still show while the address is blank.
        assertEquals("", text(search, R.id.Address));
    }

    @Test
    public void marriageCertificateLinkIsOpened() throws Exception {
        loggedIn("E", "P");
        MarriageCertificateActivity marriage = start(MarriageCertificateActivity.class);
        // This screen shows no layout of its own to check: it starts a view intent for the
        // certificate address and finishes itself.
        Intent view = nextScreen(marriage);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().endsWith("/shadi/certificate/KNL-MR-2005-00318"));
        assertTrue(marriage.isFinishing());
        // Fetching the link checks that the certificate page names the wife.
        assertTrue(fetch(view.getDataString(), null).contains("Wife: Sunita Devi"));
    }

    @Test
    public void certificatesAreDownloadedAndShown() throws Exception {
        loggedIn("E", "P");
        // Each Saral screen saves under a name carrying the certificate type and the family id.
        showSaveShare(start(CasteCertificateDocumentSaralActivity.class), "gov-hry-saral-caste-1HRK0001.pdf");
        showSaveShare(start(IncomeCertificateDocumentSaralActivity.class), "gov-hry-saral-income-1HRK0001.pdf");
        showSaveShare(start(DomicileDocumentSacralActivity.class), "gov-hry-saral-Domicle-1HRK0001.pdf");
    }

    @Test
    public void aFamilyWithoutRecordsGetsTheNoRecordView() {
        loggedIn("E", "P");
        // Switches both the family and member ids, for which every listed screen is expected to
        // show only the no-record view.
        prefs().edit().putString("FamilyID", "2HRK0002").putString("Memberid", "M20001").commit();
        RationCardDetailsActivity card = start(RationCardDetailsActivity.class);
        waitFor(() -> shown(card, R.id.lyNoRecordLy));
        assertEquals(View.GONE, card.findViewById(R.id.lyWholeView).getVisibility());
        for (Class<? extends Activity> screen : List.of(ViewRationCardActivity.class, ViewPropertyIDSvamitva.class,
                ViewPropertyHFFA.class, MarriageCertificateActivity.class, CasteCertificateDocumentSaralActivity.class,
                IncomeCertificateDocumentSaralActivity.class, DomicileDocumentSacralActivity.class)) {
            Activity a = start(screen);
            waitFor(() -> shown(a, R.id.lyNoRecordLy));
            // Some of these screens may not have lyEventsToPerform, so a missing view counts as
            // not shown.
            assertTrue(a.findViewById(R.id.lyEventsToPerform) == null || !shown(a, R.id.lyEventsToPerform));
        }
    }

    @Test
    public void certificatesOfAFamilyTheServiceRefusesGetTheNoRecordView() {
        loggedIn("E", "P");
        // Only the family id changes; the member stays M10001.
        prefs().edit().putString("FamilyID", "3HRK0003").commit();
        for (Class<? extends Activity> screen : List.of(IncomeCertificateDocumentSaralActivity.class,
                DomicileDocumentSacralActivity.class)) {
            Activity a = start(screen);
            waitFor(() -> shown(a, R.id.lyNoRecordLy));
            // getLatestDialog must return a dialog, or this line throws, and that dialog must
            // already be closed when the no-record view shows.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void certificateWhoseFileCannotBeDownloadedGetsTheNoRecordView() {
        loggedIn("E", "P");
        // Only the member changes, to Sunita Devi's id; the caste and income screens must still
        // fall back to the no-record view.
        prefs().edit().putString("Memberid", "M10002").commit();
        for (Class<? extends Activity> screen : List.of(CasteCertificateDocumentSaralActivity.class,
                IncomeCertificateDocumentSaralActivity.class)) {
            Activity a = start(screen);
            waitFor(() -> shown(a, R.id.lyNoRecordLy));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void digiLockerSignInListsDocumentsAndShowsOne() throws Exception {
        loggedIn("E", "P");
        assertEquals(DigiLockerHomeActivity.class.getName(), proactiveItem("DigiLocker"));
        DigiLockerHomeActivity home = start(DigiLockerHomeActivity.class);
        WebView web = home.findViewById(R.id.saralWebview);
        // The WebView is told to load the authorize address from the app's resources. Since
        // nothing renders, the sign-in is then carried out with fetch.
        String authorize = shadowOf(web).getLastLoadedUrl();
        assertEquals(home.getString(R.string.digilocker_authorize_url), authorize);

        // What the WebView does: the sign-in page, the form sent, the redirects followed.
        String page = fetch(authorize, null);
        // The form action is a path, so it is joined to the host and port of the authorize
        // address. The hidden redirect_uri and state fields are copied into each post.
        String action = "http://" + Uri.parse(authorize).getAuthority() + find(page, "action=\"([^\"]+)\"");
        String hidden = "&redirect_uri=" + Uri.encode(find(page, "name=\"redirect_uri\" value=\"([^\"]*)\""))
                + "&state=" + find(page, "name=\"state\" value=\"([^\"]*)\"");
        // A wrong PIN must give back the sign-in page with its error. The right PIN gives a page
        // whose url= value is fetched, and that page's url= value is the address loaded into the
        // WebView.
        assertTrue(fetch(action, "username=9812345670&pin=111111" + hidden).contains("Wrong mobile number or PIN"));
        String code = find(fetch(action, "username=9812345670&pin=482916" + hidden), "url=([^\"]+)\"");
        String tokenPage = find(fetch(code, null), "url=([^\"]+)\"");
        web.loadUrl(tokenPage);
        shadowOf(home).clearNextStartedActivities();
        // Reporting progress 100 to the chrome client is what the test relies on to make the
        // screen store the token and start the document list.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(DigiLockerListOfDocsActivity.class.getName(), screen(nextScreen(home)));
        assertTrue(prefs().getString("DIGILOCKER_TOKEN", "").length() > 6);

        DigiLockerListOfDocsActivity list = start(DigiLockerListOfDocsActivity.class);
        RecyclerView docs = list.findViewById(R.id.recyclerviewListOfDigiDocs);
        // Waits for both the adapter and DIGILOCKER_INIT set to "1"; only then are the two
        // documents and the stored user id checked.
        waitFor(() -> docs.getAdapter() != null && "1".equals(prefs().getString("DIGILOCKER_INIT", "")));
        assertEquals(2, docs.getAdapter().getItemCount());
        assertEquals("7f3c2a90-5b1e-11ec-bf63-0242ac130002", prefs().getString("DIGILOCKER_USER_ID", ""));
        // The tapped first document's intent carries its uri, and the same intent is used to start
        // the display screen.
        Intent open = tap(list, docs, 0);
        assertEquals("in.gov.transport-DRVLC-HR0520080012345", open.getStringExtra(IntentParam.DOC_URI));
        // The saved name keeps the space of the document's name.
        showSaveShare(start(DigiLockerDisplayPDFDocActivity.class, open), "in-gov-dl-Driving Licence.pdf");
        listedInDownloads("in-gov-dl-Driving Licence.pdf");
    }

    @Test
    public void digiLockerRefusesAnUnknownTokenAndAsksForSignIn() {
        loggedIn("E", "P");
        // Stores a token the backend refuses, with the init flag set as after a sign-in.
        prefs().edit().putString("DIGILOCKER_TOKEN", "expired-token").putString("DIGILOCKER_INIT", "1").commit();
        DigiLockerListOfDocsActivity list = start(DigiLockerListOfDocsActivity.class);
        assertEquals("Please Re login to Authenticate !", toast());
        // The token is stored as an empty string rather than removed, since the null default would
        // come back otherwise.
        assertEquals("", prefs().getString("DIGILOCKER_TOKEN", null));
        assertTrue(list.isFinishing());

        Intent open = new Intent().putExtra(IntentParam.DOC_URI, "in.gov.transport-DRVLC-HR0520080012345")
                .putExtra(IntentParam.DOC_NAME, "Driving Licence");
        // The display screen, given a document directly while no usable token is stored, must end
        // in the no-record view.
        DigiLockerDisplayPDFDocActivity doc = start(DigiLockerDisplayPDFDocActivity.class, open);
        waitFor(() -> shown(doc, R.id.lyNoRecordLy));
    }
}
