/*
 * Opens the logged-in home screen on a bottom navigation tab and checks the news list and the
 * events calendar through their views. openTab logs in, starts home, selects the tab and drains
 * the main looper; titles waits until the list has an exact row count before reading each row, and
 * pickDate drives the date picker. For the calendar, shownMonth reads the month on show from the
 * tag of its 15th, cell finds a day's button by its "day-Month-yyyy" tag, showMonth pages until
 * shownMonth matches, and popup taps a day and reads its event dialog. Expected dates are computed
 * from the current clock, so the checks follow today's date.
 */
package com.gardabex.sahayak;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.v4.activity.HomeActivityBTMDrawerPPPV4;
import com.gardabex.sahayak.v4.thirdparty.news.DPRONewsDetailActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news tab and its articles, and the events calendar, against the backend stand-in. The
 * screen is tall enough for the calendar to show all six weeks of a month.
 */
@Config(qualifiers = "w411dp-h1100dp")
public class NewsTest extends AppTest {

    /**
     * loggedIn takes the language and role "P" before home starts, so the screen reads them when
     * created.
     */
    private static HomeActivityBTMDrawerPPPV4 openTab(String lang, int tab) {
        loggedIn(lang, "P");
        HomeActivityBTMDrawerPPPV4 home = start(HomeActivityBTMDrawerPPPV4.class);
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(tab);
        // Running the main looper lets the tab switch's pending work finish before the caller
        // looks up the tab's views.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The titles the news list shows once it has the given number of rows. */
    private static List<String> titles(RecyclerView list, int rows) {
        // Waiting on the row count, not just on an adapter, means a filtered or reloaded list is
        // read only once it holds the expected rows and is visible.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                && list.getVisibility() == View.VISIBLE);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows; i++) {
            // Copied into an effectively final variable so the lambda can use it.
            int position = i;
            // A row's view holder exists only once that row is laid out, so each one is polled
            // for.
            View row = waitFor(() -> list.findViewHolderForAdapterPosition(position) == null ? null
                    : list.findViewHolderForAdapterPosition(position).itemView);
            titles.add(((TextView) row.findViewById(R.id.v3textNewstitle)).getText().toString());
        }
        return titles;
    }

    /**
     * Sets the picker to daysAgo days before today and confirms it; Calendar handles the rollover,
     * so 2 days before 1 March gives 27 or 28 February.
     */
    private static void pickDate(HomeActivityBTMDrawerPPPV4 home, int daysAgo) {
        click(home, R.id.selectDate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -daysAgo);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void yesterdaysNewsFilteredByTitleOpensTheTappedArticle() {
        HomeActivityBTMDrawerPPPV4 home = openTab("E", R.id.navigationPressV3);
        RecyclerView list = home.findViewById(R.id.recyclerviewNews);
        assertEquals(List.of("Chief Minister inaugurates new civil hospital block in Karnal",
                "Mandi arrival of paddy crosses 40 lakh tonnes in Haryana",
                "Deputy Commissioner Panchkula reviews winter preparations"), titles(list, 3));

        ((EditText) home.findViewById(R.id.searchKeywrd)).setText("PADDY");
        assertEquals(List.of("Mandi arrival of paddy crosses 40 lakh tonnes in Haryana"), titles(list, 1));
        tapItem(list, 0);
        Intent article = nextScreen(home);
        assertEquals(DPRONewsDetailActivity.class.getName(), article.getComponent().getClassName());
        // The article intent carries the NID and VID of the tapped row.
        assertEquals("48215", article.getStringExtra(IntentParam.NID));
        assertEquals("61510", article.getStringExtra(IntentParam.VID));

        ((EditText) home.findViewById(R.id.searchKeywrd)).setText("");
        // Clearing the search brings back all three rows, and tapping the third opens its own
        // article.
        assertEquals(3, titles(list, 3).size());
        tapItem(list, 2);
        assertEquals("48219", nextScreen(home).getStringExtra(IntentParam.NID));
    }

    @Test
    public void pickedDateLoadsItsNewsInHindiOrShowsNoRecord() {
        HomeActivityBTMDrawerPPPV4 home = openTab("H", R.id.navigationPressV3);
        RecyclerView list = home.findViewById(R.id.recyclerviewNews);
        // In Hindi the list for the default date has two rows.
        assertEquals(2, titles(list, 2).size());

        pickDate(home, 2);
        assertEquals(List.of("मुख्यमंत्री तीर्थ यात्रा योजना के लिए पंजीकरण शुरू"), titles(list, 1));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -2);
        // The date button shows the picked date as dd-MM-yyyy, with US digits.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(day.getTime()),
                ((TextView) home.findViewById(R.id.selectDate)).getText().toString());

        pickDate(home, 3);
        // A date with no news hides the list and shows the no-record layout instead.
        waitFor(() -> home.findViewById(R.id.lyNoRecordLy).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void articleShowsItsTitleAndHtmlBody() {
        loggedIn("E", "P");
        DPRONewsDetailActivity article = start(DPRONewsDetailActivity.class,
                new Intent().putExtra(IntentParam.NID, "48211").putExtra(IntentParam.VID, "61502"));
        TextView title = article.findViewById(R.id.newsHeadingText);
        // The title fills in only once the article has loaded, so the test waits for it to be
        // non-empty.
        waitFor(() -> title.length() > 0);
        assertEquals("Chief Minister inaugurates new civil hospital block in Karnal", title.getText().toString());
        String body = ((TextView) article.findViewById(R.id.newsDescText)).getText().toString();
        assertTrue(body, body.startsWith("The Chief Minister inaugurated a 100-bed block of the Civil Hospital, Karnal,"));
        // The body keeps the article's words with its HTML tags stripped.
        assertTrue(body, body.contains("mother and child wing") && !body.contains("<p>"));
    }

    /** The month the grid shows, "Month-yyyy" in English as its cells' tags name it (the 15th is always its own). */
    private static String shownMonth(HomeActivityBTMDrawerPPPV4 home) {
        // The grid can be null before the tab has built it, and null from the lambda keeps waitFor
        // polling. A tag such as "15-October-2024" loses its first three characters to give
        // "October-2024".
        return waitFor(() -> {
            GridView grid = home.findViewById(R.id.calendarV3);
            for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
                Object tag = grid.getChildAt(i).findViewById(R.id.calendar_day_gridcellV3).getTag();
                if (tag != null && tag.toString().startsWith("15-")) {
                    return tag.toString().substring(3);
                }
            }
            return null;
        });
    }

    /** The grid's cell for a day of the month shown, once the events have come. */
    private static Button cell(HomeActivityBTMDrawerPPPV4 home, int day) {
        GridView grid = home.findViewById(R.id.calendarV3);
        // Tags do not pad the day, so day 5 is looked for as "5-October-2024", not "05-".
        String tag = day + "-" + shownMonth(home);
        return waitFor(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                Button button = grid.getChildAt(i).findViewById(R.id.calendar_day_gridcellV3);
                if (tag.equals(button.getTag())) {
                    return button;
                }
            }
            return null;
        });
    }

    /** Pages the calendar to a month of this year (0-based). */
    private static void showMonth(HomeActivityBTMDrawerPPPV4 home, int month) throws Exception {
        // The day is set to 1 before the month so the month cannot roll over: on 31 January,
        // setting FEBRUARY alone would give March.
        SimpleDateFormat tagMonth = new SimpleDateFormat("MMMM-yyyy", Locale.US);
        Calendar target = Calendar.getInstance();
        target.set(Calendar.DAY_OF_MONTH, 1);
        target.set(Calendar.MONTH, month);
        // Each pass re-reads the month shown, clicks next if it is before the target and previous
        // if after, and stops on a match; the target is in the current year.
        while (!shownMonth(home).equals(tagMonth.format(target.getTime()))) {
            boolean later = tagMonth.parse(shownMonth(home)).before(target.getTime());
            click(home, later ? R.id.ly_nextMonthV3 : R.id.ly_prevMonthV3);
        }
    }

    /** True once the view shows a fetched picture, which is cut to the view's size (the layout's is 48 px square). */
    private static boolean fetched(ImageView view) {
        // A width over 48 rules out the layout's own size, and a bitmap matching the view in both
        // dimensions marks the fetched picture.
        return view.getDrawable() instanceof BitmapDrawable && view.getWidth() > 48
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == view.getWidth()
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight() == view.getHeight();
    }

    @Test
    public void calendarMarksTodayPagesMonthsAndLoadsItsHeader() {
        HomeActivityBTMDrawerPPPV4 home = openTab("E", R.id.navigationEventsV3);
        ImageView header = home.findViewById(R.id.imageCalHeaderV3);
        waitFor(() -> fetched(header));
        TextView month = home.findViewById(R.id.currentMonthV3);
        Calendar today = Calendar.getInstance();
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.US).format(today.getTime()), month.getText().toString());
        // Today's cell has a picture background while another day's is a plain colour; the other
        // day is yesterday, or the 2nd when today is the 1st.
        Button todayCell = cell(home, today.get(Calendar.DAY_OF_MONTH));
        assertTrue(todayCell.getBackground() instanceof BitmapDrawable);
        int otherDay = today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : today.get(Calendar.DAY_OF_MONTH) - 1;
        assertTrue(cell(home, otherDay).getBackground() instanceof ColorDrawable);

        // One step forward then two back ends a month before today; Calendar handles the year
        // boundary, so December plus one gives January.
        click(home, R.id.ly_nextMonthV3);
        today.add(Calendar.MONTH, 1);
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.US).format(today.getTime()), month.getText().toString());
        click(home, R.id.ly_prevMonthV3);
        click(home, R.id.ly_prevMonthV3);
        today.add(Calendar.MONTH, -2);
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.US).format(today.getTime()), month.getText().toString());
    }

    /** Taps a single-digit day; checks its colour and returns the popup's title, date and text. */
    private static String popup(HomeActivityBTMDrawerPPPV4 home, int month, int day, int colour) throws Exception {
        showMonth(home, month);
        // Waiting for the cell's text colour to match the kind's colour shows the events have been
        // applied to the grid before it is tapped.
        Button cell = waitFor(() -> cell(home, day).getCurrentTextColor() == home.getColor(colour) ? cell(home, day) : null);
        cell.performClick();
        Dialog popup = waitFor(ShadowDialog::getLatestDialog);
        assertTrue(popup.isShowing());
        // The three texts are joined into one string so a test compares title, date and details in
        // one assertion.
        String shown = ((TextView) popup.findViewById(R.id.eventTitleNameV3)).getText() + " |"
                + ((TextView) popup.findViewById(R.id.eventTitleDateV3)).getText() + " | "
                + ((TextView) popup.findViewById(R.id.eventDetailsV3)).getText();
        // OK closes the popup before the next call pages to another month.
        popup.findViewById(R.id.buttonOkV3).performClick();
        return shown;
    }

    @Test
    public void tappingAMarkedSingleDigitDayOfEachKindShowsIt() throws Exception {
        HomeActivityBTMDrawerPPPV4 home = openTab("E", R.id.navigationEventsV3);
        // The events fall in the current year, so the expected dates carry it.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals("Gandhi Jayanti | Date : 02-October-" + year + " | Birthday of Mahatma Gandhi.",
                popup(home, Calendar.OCTOBER, 2, R.color.gh_cal));
        assertEquals("Teachers' Day | Date : 05-September-" + year + " | State teacher awards are given at Chandigarh.",
                popup(home, Calendar.SEPTEMBER, 5, R.color.sd_color));
        assertEquals("Raksha Bandhan | Date : 09-August-" + year + " | Employees may choose this restricted holiday.",
                popup(home, Calendar.AUGUST, 9, R.color.rh_cal));
        String event = popup(home, Calendar.JUNE, 5, R.color.event_cal);
        assertEquals("Van Mahotsav planting drive, Panchkula | Date : 05-June-" + year
                + " | Plant a sapling with the Forest Department at Town Park, Sector 5.", event);
        // Only the event kind is checked for a picture: it becomes visible and is then fetched.
        ImageView picture = ShadowDialog.getLatestDialog().findViewById(R.id.eventImageV3);
        assertEquals(View.VISIBLE, picture.getVisibility());
        waitFor(() -> fetched(picture));
        assertEquals("International Women's Day | Date : 08-March-" + year + " | Women employees may take the day off.",
                popup(home, Calendar.MARCH, 8, R.color.other_cal));
    }

    /** A device in Assamese writes digits, month names and the time of day in its own script. */
    @Test
    @Config(qualifiers = "+as-rIN")
    public void newsAndHolidaysShowOnADeviceInAnIndianLanguage() throws Exception {
        // The app language is still "E", so the news list still has three rows on an Assamese
        // device.
        HomeActivityBTMDrawerPPPV4 home = openTab("E", R.id.navigationPressV3);
        assertEquals(3, titles(home.findViewById(R.id.recyclerviewNews), 3).size());
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigationEventsV3);
        // The event's text, with its English month name and digits, is unchanged by the device's
        // language.
        assertEquals("Gandhi Jayanti | Date : 02-October-" + Calendar.getInstance().get(Calendar.YEAR) + " | Birthday of Mahatma Gandhi.",
                popup(home, Calendar.OCTOBER, 2, R.color.gh_cal));
    }
}
