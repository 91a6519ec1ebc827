/*
 * Drives the services screens under Robolectric. Each test sets a session with loggedIn, starts
 * one activity, waits through rows until a RecyclerView shows an exact number of rows, taps a row
 * with tapRow and checks the Intent that nextScreen returns. The helpers work only through view
 * ids, so a test reads what a user would see. After nextScreen, asserting that
 * getNextStartedActivity is null shows that a tap started exactly one screen.
 */
package com.gardabex.sahayak;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.v4.activity.AllBeneficiaryActivityV4;
import com.gardabex.sahayak.v4.activity.DepartmentViewActivityV4;
import com.gardabex.sahayak.v4.activity.HomeActivityBTMDrawerGuestV4;
import com.gardabex.sahayak.v4.activity.ServiceSearchMainActivityV4;
import com.gardabex.sahayak.v4.activity.SubServiceViewActivityV4;
import com.gardabex.sahayak.v4.model.FilteredVM;
import com.gardabex.sahayak.v4.profile.PopupFamilyCheckActivity;
import com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.FamilyFarmerMainActivity;
import com.gardabex.sahayak.v4.thirdparty.saral.SaralActiveServiceListV3;
import com.gardabex.sahayak.v4.webview.GenricWebViewActivityV4;
import com.gardabex.sahayak.v4.webview.WebViewActivityV4;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Services tab, departments, their services, search, the online services list and the single
 * sign-on. The screen is tall enough for the services tab to show every category.
 */
@Config(qualifiers = "h1100dp")
public class ServicesTest extends AppTest {

    /** The texts of one view in each row, once the list shows that many rows. */
    private static List<String> rows(Activity activity, int list, int text, int count) {
        // The condition idles the main looper 20 ms per check. It returns the list only when the
        // adapter's item count and the laid-out child count both equal count, and null until then.
        RecyclerView recycler = waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            RecyclerView shown = activity.findViewById(list);
            // Matching the child count as well as the item count means the rows are bound and laid
            // out before their texts are read. On a screen too short to lay out every row, this
            // condition would never be met, which is why the class sets the tall h1100dp
            // qualifier.
            return shown != null && shown.getAdapter() != null && shown.getAdapter().getItemCount() == count
                    && shown.getChildCount() == count ? shown : null;
        });
        List<String> texts = new ArrayList<>();
        // Children are read in layout order, so index i matches adapter position i only while the
        // list is scrolled to its top, as it is on first load.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            texts.add(((TextView) recycler.getChildAt(i).findViewById(text)).getText().toString());
        }
        return texts;
    }

    /** Taps the row as a finger would: down and up on its middle. */
    private static void tapRow(Activity activity, int list, int position) {
        RecyclerView recycler = activity.findViewById(list);
        // findViewByPosition gives null for a row that is not laid out, so every test calls rows
        // first and only taps positions below the count it waited for.
        tapRow(recycler, recycler.getLayoutManager().findViewByPosition(position));
    }

    /** Types into the search field and waits for the list the answer brings. */
    private static void type(Activity activity, int field, String text) {
        RecyclerView recycler = activity.findViewById(R.id.recyclerviewCommonV3);
        // The adapter is captured before typing because the wait below ends only when the screen
        // installs a different adapter instance. A screen that filtered its existing adapter in
        // place would never meet the condition.
        RecyclerView.Adapter<?> before = recycler.getAdapter();
        ((EditText) activity.findViewById(field)).setText(text);
        waitFor(() -> recycler.getAdapter() != before);
    }

    private static void pullToRefresh(Activity activity, int id) throws Exception {
        // onRefresh is called directly on the listener held in the private mListener field. A
        // swipe gesture would reach this callback only after touch handling. If the library
        // renamed the field, getDeclaredField would throw NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(id))).onRefresh();
    }

    private static void assertOnlyStarted(Activity activity, Class<?> screen) {
        // Checks the class of the first started screen, then checks that nothing else was started
        // after it.
        assertEquals(screen.getName(), screen(nextScreen(activity)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static Intent departmentServices(String categoryId, String deptId) {
        // Builds the extras a department's service list is opened with. The department name is
        // fixed because no test checks it.
        return new Intent().putExtra(IntentParam.MAIN_ID, categoryId).putExtra(IntentParam.DEPARTMENT_ID, deptId)
                .putExtra(IntentParam.DEPARTMENT_NAME, "Department");
    }

    @Test
    public void servicesTabRefreshesAndATapOpensTheCategoryOnce() throws Exception {
        loggedIn("E", "G");
        HomeActivityBTMDrawerGuestV4 home = start(HomeActivityBTMDrawerGuestV4.class);
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigationServicesV3);
        // Seven category rows must appear. The first row's name shows the list came from the
        // loaded data.
        assertEquals("Farmers", rows(home, R.id.recyclerviewServicesV3, R.id.v3name, 7).get(0));
        pullToRefresh(home, R.id.swipeRefresh);
        // Waits for the seven rows again after the refresh, so the tap below lands on the reloaded
        // rows and not on the ones being replaced.
        rows(home, R.id.recyclerviewServicesV3, R.id.v3name, 7);
        // Row 1 carries category id "3", named "Citizen Services". Both are checked as extras of
        // the department screen it opens.
        tapRow(home, R.id.recyclerviewServicesV3, 1);
        Intent next = nextScreen(home);
        assertEquals(DepartmentViewActivityV4.class.getName(), screen(next));
        assertEquals("3", next.getStringExtra(IntentParam.MAIN_ID));
        assertEquals("Citizen Services", next.getStringExtra(IntentParam.SERVICE_NAME));
        // Null here proves the tap opened the category only once.
        assertNull(shadowOf(home).getNextStartedActivity());

        ((EditText) home.findViewById(R.id.searchKeywrdApp)).setText("income");
        // The search icon passes the text typed on the home screen to the search screen as the
        // VALUE extra.
        click(home, R.id.lySearchIcon);
        next = nextScreen(home);
        assertEquals(ServiceSearchMainActivityV4.class.getName(), screen(next));
        assertEquals("income", next.getStringExtra(IntentParam.VALUE));
    }

    @Test
    public void allCategoriesOpenSaralListDialAndSearch() {
        loggedIn("E", "P");
        AllBeneficiaryActivityV4 all = start(AllBeneficiaryActivityV4.class);
        // Position 5 is the "Dial 112" row and position 4 opens the online services list. Both are
        // tapped only after rows has waited for all seven rows.
        assertEquals("Dial 112", rows(all, R.id.recyclerviewDepartments, R.id.v3name, 7).get(5));
        tapRow(all, R.id.recyclerviewDepartments, 4);
        Intent next = nextScreen(all);
        assertEquals(SaralActiveServiceListV3.class.getName(), screen(next));
        assertEquals("All", next.getStringExtra(IntentParam.STATUS));

        // Granting CALL_PHONE first lets the tap start the ACTION_CALL intent directly. The test
        // expects that call intent as the very next screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tapRow(all, R.id.recyclerviewDepartments, 5);
        next = nextScreen(all);
        assertEquals(Intent.ACTION_CALL, next.getAction());
        assertEquals("tel:112", next.getDataString());

        ((EditText) all.findViewById(R.id.searchKeyword)).setText("ab");
        click(all, R.id.searchKeywordIconClick);
        // A two-letter keyword is refused with this toast. The next step shows that a longer
        // keyword passes through as the VALUE extra.
        assertEquals("Please enter value for search", toast());
        ((EditText) all.findViewById(R.id.searchKeyword)).setText("pension");
        click(all, R.id.searchKeywordIconClick);
        assertEquals("pension", nextScreen(all).getStringExtra(IntentParam.VALUE));
    }

    /** Calls were denied once: Dexter's screen asks again, the user allows, and the call starts. */
    private static Intent callAfterAskingAgain(Activity activity, int list, int position) {
        // Reporting that a rationale should be shown makes the tap behave as if calls had been
        // denied before, so the next screen is Dexter's.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        tapRow(activity, list, position);
        // Dexter's activity is built from the Intent the tap started, so it receives whatever the
        // row passed to it.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, nextScreen(activity)).setup().get();
        // The request code is read from Dexter's own request. Sending back a result under any
        // other code would not be matched to the pending request.
        int request = shadowOf(dexter).getLastRequestedPermission().requestCode;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant comes before the result, so the permission check that follows succeeds. The
        // call Intent is then started from the screen that was tapped.
        dexter.onRequestPermissionsResult(request, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        return nextScreen(activity);
    }

    @Test
    public void aPhoneCategoryIsAskedForAgainAfterADenialAndANumberOnlyNameIsDialled() {
        loggedIn("E", "G");
        HomeActivityBTMDrawerGuestV4 home = start(HomeActivityBTMDrawerGuestV4.class);
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigationServicesV3);
        // Row 6 is named only by the number 1091, and that name is dialled as tel:1091.
        assertEquals("1091", rows(home, R.id.recyclerviewServicesV3, R.id.v3name, 7).get(6));
        assertEquals("tel:1091", callAfterAskingAgain(home, R.id.recyclerviewServicesV3, 6).getDataString());

        // Revoking the grant from the first half sends the second screen through Dexter too.
        // Without it, the tap would call straight away.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        AllBeneficiaryActivityV4 all = start(AllBeneficiaryActivityV4.class);
        rows(all, R.id.recyclerviewDepartments, R.id.v3name, 7);
        assertEquals("tel:1091", callAfterAskingAgain(all, R.id.recyclerviewDepartments, 6).getDataString());
    }

    @Test
    public void departmentsOfACategoryOpenTheirServices() {
        loggedIn("E", "P");
        DepartmentViewActivityV4 departments = start(DepartmentViewActivityV4.class,
                new Intent().putExtra(IntentParam.MAIN_ID, "3").putExtra(IntentParam.SERVICE_NAME, "Citizen Services"));
        // Category 3 lists these three departments in this order. The third one, Transport, has
        // department id 106.
        assertEquals(List.of("Revenue and Disaster Management", "Food, Civil Supplies and Consumer Affairs", "Transport"),
                rows(departments, R.id.recyclerDepartmentsV4, R.id.deptName, 3));
        tapRow(departments, R.id.recyclerDepartmentsV4, 2);
        Intent next = nextScreen(departments);
        assertEquals(SubServiceViewActivityV4.class.getName(), screen(next));
        assertEquals("3", next.getStringExtra(IntentParam.MAIN_ID));
        assertEquals("106", next.getStringExtra(IntentParam.DEPARTMENT_ID));
        assertEquals("Transport", next.getStringExtra(IntentParam.DEPARTMENT_NAME));
    }

    @Test
    public void departmentServicesNarrowAsTypedAndOpenThePageOrTheFarmerScreen() {
        loggedIn("E", "P");
        SubServiceViewActivityV4 services = start(SubServiceViewActivityV4.class, departmentServices("1", "101"));
        // Department 101 of category 1 shows three services before any text is typed.
        assertEquals(List.of("eKharid Crop Procurement", "Meri Fasal Mera Byora", "Crop Residue Management Subsidy"),
                rows(services, R.id.recyclerviewCommonV3, R.id.dataServiceName, 3));
        type(services, R.id.searchKeywordCom, "residue");
        // Typing "residue" leaves only the row whose name contains that word.
        assertEquals(List.of("Crop Residue Management Subsidy"), rows(services, R.id.recyclerviewCommonV3, R.id.dataServiceName, 1));
        tapRow(services, R.id.recyclerviewCommonV3, 0);
        Intent page = nextScreen(services);
        assertEquals(WebViewActivityV4.class.getName(), screen(page));
        // A plain service opens WebViewActivityV4 with a page URL ending in the service id 1003.
        assertTrue(page.getStringExtra(IntentParam.SERVICE_URL).endsWith("/portal/services/1003"));
        assertNull(shadowOf(services).getNextStartedActivity());

        type(services, R.id.searchKeywordCom, "ekharid");
        rows(services, R.id.recyclerviewCommonV3, R.id.dataServiceName, 1);
        tapRow(services, R.id.recyclerviewCommonV3, 0);
        // The lowercase key "ekharid" still leaves one row. Its tap opens the farmer screen
        // instead of a page, and it is the only screen started.
        assertOnlyStarted(services, FamilyFarmerMainActivity.class);
    }

    @Test
    public void searchFindsByKeyAndOpensPageDepartmentsAndSignOn() {
        loggedIn("E", "P");
        ServiceSearchMainActivityV4 search = start(ServiceSearchMainActivityV4.class,
                new Intent().putExtra(IntentParam.VALUE, "certificate"));
        // The VALUE extra starts the search, just as the home screen's search icon passes it.
        assertEquals(List.of("Income Certificate", "Scheduled Caste Certificate"),
                rows(search, R.id.recyclerviewCommonV3, R.id.dataServiceName, 2));
        type(search, R.id.searchKeywordCom, "caste");
        rows(search, R.id.recyclerviewCommonV3, R.id.dataServiceName, 1);
        tapRow(search, R.id.recyclerviewCommonV3, 0);
        Intent signOn = nextScreen(search);
        assertEquals(GenricWebViewActivityV4.class.getName(), screen(signOn));
        // This result goes through single sign-on: the URL carries serviceid=1005 and mode=L.
        assertTrue(signOn.getStringExtra(IntentParam.SERVICE_URL).contains("&serviceid=1005&mode=L"));
        assertNull(shadowOf(search).getNextStartedActivity());

        type(search, R.id.searchKeywordCom, "farmers");
        rows(search, R.id.recyclerviewCommonV3, R.id.dataServiceName, 1);
        tapRow(search, R.id.recyclerviewCommonV3, 0);
        Intent departments = nextScreen(search);
        assertEquals(DepartmentViewActivityV4.class.getName(), screen(departments));
        // A result that is a whole category opens its department list. Here that is category id
        // "2".
        assertEquals("2", departments.getStringExtra(IntentParam.MAIN_ID));

        type(search, R.id.searchKeywordCom, "residue");
        rows(search, R.id.recyclerviewCommonV3, R.id.dataServiceName, 1);
        tapRow(search, R.id.recyclerviewCommonV3, 0);
        Intent page = nextScreen(search);
        assertEquals(WebViewActivityV4.class.getName(), screen(page));
        // A result that is a plain service opens the page screen with its name as SERVICE_NAME.
        assertEquals("Crop Residue Management Subsidy", page.getStringExtra(IntentParam.SERVICE_NAME));
    }

    @Test
    public void onlineServicesNarrowAsTypedAndAGuestGetsTheFamilyCheck() {
        loggedIn("E", "P");
        Intent all = new Intent().putExtra(IntentParam.MAIN_ID, "9").putExtra(IntentParam.STATUS, "All");
        SaralActiveServiceListV3 list = start(SaralActiveServiceListV3.class, all);
        assertEquals(List.of("Income Certificate", "Scheduled Caste Certificate", "Old Age Samman Allowance", "New Ration Card"),
                rows(list, R.id.recyclerviewCommonV3, R.id.adSServiceName, 4));
        type(list, R.id.searchKeywordCom, "old age");
        // The check reads the department text view (textSServiceDept), not the service name, of
        // the one row left after typing "old age".
        assertEquals(List.of("Social Justice and Empowerment"), rows(list, R.id.recyclerviewCommonV3, R.id.textSServiceDept, 1));
        tapRow(list, R.id.recyclerviewCommonV3, 0);
        Intent signOn = nextScreen(list);
        assertEquals(GenricWebViewActivityV4.class.getName(), screen(signOn));
        // Service 2105 opens through single sign-on for the role-P session.
        assertTrue(signOn.getStringExtra(IntentParam.SERVICE_URL).contains("&serviceid=2105&mode=L"));

        loggedIn("E", "G");
        SaralActiveServiceListV3 guestList = start(SaralActiveServiceListV3.class, all);
        rows(guestList, R.id.recyclerviewCommonV3, R.id.adSServiceName, 4);
        tapRow(guestList, R.id.recyclerviewCommonV3, 0);
        // With role G, the same tap opens only the family check popup and not the service.
        assertOnlyStarted(guestList, PopupFamilyCheckActivity.class);
    }

    @Test
    public void filteredOnlineServicesShowNoRowsForASearchThatMatchesNone() {
        loggedIn("E", "P");
        FilteredVM filter = new FilteredVM();
        // The filter has scheme "N" and an empty json list, yet the list still shows four rows
        // before the search.
        filter.setScheme_Service("N");
        filter.setJson(new ArrayList<>());
        SaralActiveServiceListV3 list = start(SaralActiveServiceListV3.class,
                new Intent().putExtra(IntentParam.STATUS, "Filtered").putExtra("filteredValues", filter));
        rows(list, R.id.recyclerviewCommonV3, R.id.adSServiceName, 4);
        type(list, R.id.searchKeywordCom, "passport");
        // The count is read directly here. The type step has already waited for the adapter to be
        // replaced, and the new adapter holds no rows for "passport".
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recyclerviewCommonV3)).getAdapter().getItemCount());
    }

    @Test
    public void signOnOpensTheServicePageWithItsTokenAndAnUnknownClientIsRefused() throws Exception {
        loggedIn("E", "P");
        SubServiceViewActivityV4 revenue = start(SubServiceViewActivityV4.class, departmentServices("3", "102"));
        rows(revenue, R.id.recyclerviewCommonV3, R.id.dataServiceName, 2);
        tapRow(revenue, R.id.recyclerviewCommonV3, 0);
        Intent signOn = nextScreen(revenue);
        assertEquals(GenricWebViewActivityV4.class.getName(), screen(signOn));
        String url = signOn.getStringExtra(IntentParam.SERVICE_URL);
        // The first service of department 102 goes through single sign-on with service id 1210.
        assertTrue(url.contains("&serviceid=1210&mode=L"));
        GenricWebViewActivityV4 web = start(GenricWebViewActivityV4.class, signOn);
        // Starting the web screen with the same Intent makes the WebView load the exact URL that
        // the sign-on produced.
        assertEquals(url, shadowOf((android.webkit.WebView) web.findViewById(R.id.saralWebview)).getLastLoadedUrl());
        // Fetching that URL from the test JVM shows that it resolves to a page which reports the
        // signed-on service.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Signed on: Income Certificate"));
        }

        SubServiceViewActivityV4 food = start(SubServiceViewActivityV4.class, departmentServices("3", "104"));
        rows(food, R.id.recyclerviewCommonV3, R.id.dataServiceName, 1);
        tapRow(food, R.id.recyclerviewCommonV3, 0);
        // The only service of department 104 is refused with a toast, and no screen is started.
        assertEquals("Client JSK-FCS-0108 is not registered for single sign-on", toast());
        assertNull(shadowOf(food).getNextStartedActivity());
    }
}
