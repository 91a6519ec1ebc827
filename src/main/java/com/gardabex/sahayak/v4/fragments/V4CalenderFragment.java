/*
 * Shows a month grid of holidays and events fetched from the server, with previous/next month
 * arrows and a detail popup for a tapped marked day. onCreateView sets up the views and starts the
 * fetch. The Retrofit callback stores the event list, and every redraw goes through
 * setGridCellAdapterToDate. That method turns the list into a map from English month name to "day
 * + separator + year" codes and builds a new GridCellAdapter for the 1-based month and year
 * fields. The adapter lays out cells as "day-COLOR-Month-year" strings, colours them from the
 * codes, and on a tap finds the event again in eventList to fill a dialog. The fields month, year,
 * txt_day, eventList and the static _calendar are shared between the fragment and the inner
 * adapter, so a change to their format affects both.
 */
package com.gardabex.sahayak.v4.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gardabex.sahayak.R;
import com.gardabex.sahayak.network.APIInterface;
import com.gardabex.sahayak.network.ApiClient;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.model.GetHolidayEvents;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class V4CalenderFragment extends BaseFragmentV4 implements View.OnClickListener {

    /**
     * Applied through android.text.format.DateFormat in the device locale, giving a header such as
     * "March yyyy". The adapter's today check and its onClick month lookup both expect txt_day to
     * hold text of this form.
     */
    private static final String dateTemplate = "MMMM yyyy";
    /**
     * Static, so one Calendar is shared by every instance of this fragment. mSetViewData resets it
     * to now, setGridCellAdapterToDate moves it into the shown month, and getView reads its
     * weekday.
     */
    private static Calendar _calendar;
    private static final String tag = "MyCalendarActivity";
    private ProgressDialog progressDialog;
    private GridCellAdapter adapter;
    private LinearLayout ly_prevMonth, ly_nextMonth;
    /**
     * Holds either the "Month yyyy" text or, after a tap, the tapped cell's tag "day-Month-year".
     * getView and the adapter's onClick both read it, so it acts as state as well as a label.
     */
    private TextView txt_day;

    private TextView currentMonth;
    /**
     * month is 1-based (1 to 12), unlike Calendar.MONTH, and year is the full year. Only
     * mSetViewData and the arrow clicks change them; the inner adapter reads both directly.
     */
    private int month, year;
    private GridView calendarView;
    /**
     * Stays null until the first successful fetch with events. getHolidaysData treats null as no
     * events, and the adapter's onClick indexes into this list to fill the popup.
     */
    private List<GetHolidayEvents.OeventmodelEntity> eventList;
    private SharedPreferences preferences;
    private FragmentActivity mContext;

    private AppCompatImageView imageCalHeader;

    /**
     * Sorts the events by the month of their start date into twelve lists, keyed by the same
     * English month names as the adapter's months array. Each entry is the two-digit day, a type
     * separator and the year: restricted "@", gazetted "_", other "*", event "#" and special "$".
     * For example, a gazetted event starting on day 05 of month 03 adds "05_" plus its year to the
     * March list. Events whose type matches none of the five resource strings are dropped.
     */
    private HashMap<String, ArrayList<String>> getHolidaysData(List<GetHolidayEvents.OeventmodelEntity> event_List) {
        DateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        DateFormat originalFormatYear = new SimpleDateFormat("yyyy", Locale.US);
        DateFormat originalFormatMonth = new SimpleDateFormat("MM", Locale.US);
        DateFormat originalFormatDay = new SimpleDateFormat("dd", Locale.US);
        ArrayList<String> janEvents = new ArrayList<>();
        ArrayList<String> febEvents = new ArrayList<>();
        ArrayList<String> marEvents = new ArrayList<>();
        ArrayList<String> aprilEvents = new ArrayList<>();
        ArrayList<String> mayEvents = new ArrayList<>();
        ArrayList<String> juneEvents = new ArrayList<>();
        ArrayList<String> julyEvents = new ArrayList<>();
        ArrayList<String> augEvents = new ArrayList<>();
        ArrayList<String> sepEvents = new ArrayList<>();
        ArrayList<String> octEvents = new ArrayList<>();
        ArrayList<String> novEvents = new ArrayList<>();
        ArrayList<String> decEvents = new ArrayList<>();


        // A null or empty list skips the loop, so the result is twelve empty lists rather than
        // missing keys.
        if (event_List != null && event_List.size() > 0) {
            for (int i = 0; i < event_List.size(); i++) {
                Date dateYear = null, dateMonth = null, dateDay = null;

                try {
                    // Start dates must match "MM/dd/yyyy hh:mm:ss a", with an English AM/PM
                    // marker; an event whose date does not parse is left out.
                    dateYear = originalFormat.parse(event_List.get(i).getEventStartDate().trim());
                    dateMonth = originalFormat.parse(event_List.get(i).getEventStartDate().trim());
                    dateDay = originalFormat.parse(event_List.get(i).getEventStartDate().trim());

                } catch (ParseException e) {
                    Log.e("tag error", e.toString());
                    continue;
                }
                // Formatting with "yyyy", "MM" and "dd" gives zero-padded strings. month1 is
                // therefore "01" to "12" and day1 always has two digits, which is why the adapter
                // also tries "0" + day for one-digit cells.
                String year1 = originalFormatYear.format(dateYear);
                String month1 = originalFormatMonth.format(dateMonth);
                String day1 = originalFormatDay.format(dateDay);


                // The type is compared, ignoring case, with localized string resources, so
                // matching depends on the resource values for the app's locale. Fragment.getString
                // requires the fragment to be attached to its activity when this runs from the
                // network callback.
                if ((event_List.get(i).getEventType()).equalsIgnoreCase(getString(R.string.restricted_holiday))) {
                    if (month1.equalsIgnoreCase("01")) {
                        janEvents.add(day1 + "@" + year1);
                    } else if (month1.equalsIgnoreCase("02")) {
                        febEvents.add(day1 + "@" + year1);
                    } else if (month1.equalsIgnoreCase("03")) {
                        marEvents.add(day1 + "@" + year1);
                    } else if (month1.equalsIgnoreCase("04")) {
                        aprilEvents.add(day1 + "@" + year1);
                    } else if (month1.equalsIgnoreCase("05")) {
                        mayEvents.add(day1 + "@" + year1);
                    } else if (month1.equalsIgnoreCase("06")) {
                        juneEvents.add(day1 + "@" + year1);
                    } else if (month1.equalsIgnoreCase("07")) {
                        julyEvents.add(day1 + "@" + year1);
                    } else if (month1.equalsIgnoreCase("08")) {
                        augEvents.add(day1 + "@" + year1);
                    } else if (month1.equalsIgnoreCase("09")) {
                        sepEvents.add(day1 + "@" + year1);
                    } else if (month1.equalsIgnoreCase("10")) {
                        octEvents.add(day1 + "@" + year1);
                    } else if (month1.equalsIgnoreCase("11")) {
                        novEvents.add(day1 + "@" + year1);
                    } else if (month1.equalsIgnoreCase("12")) {
                        decEvents.add(day1 + "@" + year1);
                    }
                } else if ((event_List.get(i).getEventType()).equalsIgnoreCase(getString(R.string.gazetted_holiday))) {
                    if (month1.equalsIgnoreCase("01")) {
                        janEvents.add(day1 + "_" + year1);
                    } else if (month1.equalsIgnoreCase("02")) {
                        febEvents.add(day1 + "_" + year1);
                    } else if (month1.equalsIgnoreCase("03")) {
                        marEvents.add(day1 + "_" + year1);
                    } else if (month1.equalsIgnoreCase("04")) {
                        aprilEvents.add(day1 + "_" + year1);
                    } else if (month1.equalsIgnoreCase("05")) {
                        mayEvents.add(day1 + "_" + year1);
                    } else if (month1.equalsIgnoreCase("06")) {
                        juneEvents.add(day1 + "_" + year1);
                    } else if (month1.equalsIgnoreCase("07")) {
                        julyEvents.add(day1 + "_" + year1);
                    } else if (month1.equalsIgnoreCase("08")) {
                        augEvents.add(day1 + "_" + year1);
                    } else if (month1.equalsIgnoreCase("09")) {
                        sepEvents.add(day1 + "_" + year1);
                    } else if (month1.equalsIgnoreCase("10")) {
                        octEvents.add(day1 + "_" + year1);
                    } else if (month1.equalsIgnoreCase("11")) {
                        novEvents.add(day1 + "_" + year1);
                    } else if (month1.equalsIgnoreCase("12")) {
                        decEvents.add(day1 + "_" + year1);
                    }
                } else if ((event_List.get(i).getEventType()).equalsIgnoreCase(getString(R.string.other_holiday))) {
                    if (month1.equalsIgnoreCase("01")) {
                        janEvents.add(day1 + "*" + year1);
                    } else if (month1.equalsIgnoreCase("02")) {
                        febEvents.add(day1 + "*" + year1);
                    } else if (month1.equalsIgnoreCase("03")) {
                        marEvents.add(day1 + "*" + year1);
                    } else if (month1.equalsIgnoreCase("04")) {
                        aprilEvents.add(day1 + "*" + year1);
                    } else if (month1.equalsIgnoreCase("05")) {
                        mayEvents.add(day1 + "*" + year1);
                    } else if (month1.equalsIgnoreCase("06")) {
                        juneEvents.add(day1 + "*" + year1);
                    } else if (month1.equalsIgnoreCase("07")) {
                        julyEvents.add(day1 + "*" + year1);
                    } else if (month1.equalsIgnoreCase("08")) {
                        augEvents.add(day1 + "*" + year1);
                    } else if (month1.equalsIgnoreCase("09")) {
                        sepEvents.add(day1 + "*" + year1);
                    } else if (month1.equalsIgnoreCase("10")) {
                        octEvents.add(day1 + "*" + year1);
                    } else if (month1.equalsIgnoreCase("11")) {
                        novEvents.add(day1 + "*" + year1);
                    } else if (month1.equalsIgnoreCase("12")) {
                        decEvents.add(day1 + "*" + year1);
                    }
                } else if ((event_List.get(i).getEventType()).equalsIgnoreCase(getString(R.string.event_holiday))) {
                    if (month1.equalsIgnoreCase("01")) {
                        janEvents.add(day1 + "#" + year1);
                    } else if (month1.equalsIgnoreCase("02")) {
                        febEvents.add(day1 + "#" + year1);
                    } else if (month1.equalsIgnoreCase("03")) {
                        marEvents.add(day1 + "#" + year1);
                    } else if (month1.equalsIgnoreCase("04")) {
                        aprilEvents.add(day1 + "#" + year1);
                    } else if (month1.equalsIgnoreCase("05")) {
                        mayEvents.add(day1 + "#" + year1);
                    } else if (month1.equalsIgnoreCase("06")) {
                        juneEvents.add(day1 + "#" + year1);
                    } else if (month1.equalsIgnoreCase("07")) {
                        julyEvents.add(day1 + "#" + year1);
                    } else if (month1.equalsIgnoreCase("08")) {
                        augEvents.add(day1 + "#" + year1);
                    } else if (month1.equalsIgnoreCase("09")) {
                        sepEvents.add(day1 + "#" + year1);
                    } else if (month1.equalsIgnoreCase("10")) {
                        octEvents.add(day1 + "#" + year1);
                    } else if (month1.equalsIgnoreCase("11")) {
                        novEvents.add(day1 + "#" + year1);
                    } else if (month1.equalsIgnoreCase("12")) {
                        decEvents.add(day1 + "#" + year1);
                    }
                } else if ((event_List.get(i).getEventType()).equalsIgnoreCase(getString(R.string.special_holiday))) {
                    if (month1.equalsIgnoreCase("01")) {
                        janEvents.add(day1 + "$" + year1);
                    } else if (month1.equalsIgnoreCase("02")) {
                        febEvents.add(day1 + "$" + year1);
                    } else if (month1.equalsIgnoreCase("03")) {
                        marEvents.add(day1 + "$" + year1);
                    } else if (month1.equalsIgnoreCase("04")) {
                        aprilEvents.add(day1 + "$" + year1);
                    } else if (month1.equalsIgnoreCase("05")) {
                        mayEvents.add(day1 + "$" + year1);
                    } else if (month1.equalsIgnoreCase("06")) {
                        juneEvents.add(day1 + "$" + year1);
                    } else if (month1.equalsIgnoreCase("07")) {
                        julyEvents.add(day1 + "$" + year1);
                    } else if (month1.equalsIgnoreCase("08")) {
                        augEvents.add(day1 + "$" + year1);
                    } else if (month1.equalsIgnoreCase("09")) {
                        sepEvents.add(day1 + "$" + year1);
                    } else if (month1.equalsIgnoreCase("10")) {
                        octEvents.add(day1 + "$" + year1);
                    } else if (month1.equalsIgnoreCase("11")) {
                        novEvents.add(day1 + "$" + year1);
                    } else if (month1.equalsIgnoreCase("12")) {
                        decEvents.add(day1 + "$" + year1);
                    }
                }
            }
        }

        // All twelve keys are always present, so eventsMap.get(monthName) in the adapter returns a
        // list for any English month name.
        HashMap<String, ArrayList<String>> holidayMap = new HashMap<>();
        holidayMap.put("January", janEvents);
        holidayMap.put("February", febEvents);
        holidayMap.put("March", marEvents);
        holidayMap.put("April", aprilEvents);
        holidayMap.put("May", mayEvents);
        holidayMap.put("June", juneEvents);
        holidayMap.put("July", julyEvents);
        holidayMap.put("August", augEvents);
        holidayMap.put("September", sepEvents);
        holidayMap.put("October", octEvents);
        holidayMap.put("November", novEvents);
        holidayMap.put("December", decEvents);
        return holidayMap;
    }

    /**
     * Fetches the events asynchronously through Retrofit. Without a network it only shows a toast,
     * and the grid keeps whatever it shows. A progress dialog covers the request and is hidden on
     * success, on failure and on any exception, including one thrown while reading the response
     * body.
     */
    private void getHomeData() {
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                APIInterface apiInterface = ApiClient.getClientAuthentication().create(APIInterface.class);

                apiInterface.GetHolidayEvents().enqueue(new Callback<GetHolidayEvents>() {
                    @Override
                    public void onResponse(@NotNull Call<GetHolidayEvents> call, @NotNull Response<GetHolidayEvents> response) {
                        try {
                            // Only a "success" output with at least one event replaces eventList
                            // and rebuilds the grid; otherwise the previous list and grid stay. A
                            // null body throws here and falls into the catch, which only hides the
                            // dialog.
                            if (response.body().getOutput().equalsIgnoreCase("success")) {
                                if (response.body().getData().getOeventmodel().size() > 0) {

                                    eventList = response.body().getData().getOeventmodel();
                                    // The adapter built here is replaced at once by
                                    // setGridCellAdapterToDate. That call builds another adapter
                                    // from the same eventList and also resets the header texts and
                                    // _calendar.
                                    adapter = new GridCellAdapter(getActivity(), month, year, getHolidaysData(eventList));
                                    adapter.notifyDataSetChanged();
                                    calendarView.setAdapter(adapter);
                                    setGridCellAdapterToDate(month, year);

                                    Log.e(" Cal Image == ", "" + response.body().getData().getOcalendermodel().getImgurl());
                                    // The header image is loaded only when the URL contains a
                                    // .png, .jpeg or .jpg extension text. Disk and memory caching
                                    // are both turned off, so every fetch downloads the image
                                    // again.
                                    if (response.body().getData().getOcalendermodel().getImgurl().contains(".png") || response.body().getData().getOcalendermodel().getImgurl().contains(".jpeg") || response.body().getData().getOcalendermodel().getImgurl().contains(".jpg")) {
                                        Glide.with(mContext)
                                                .load(response.body().getData().getOcalendermodel().getImgurl())
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .skipMemoryCache(true)
                                                .into(imageCalHeader);
                                    }
                                }
                            }
                            hideProgress();
                        } catch (Exception ex) {
                            hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<GetHolidayEvents> call, @NotNull Throwable t) {
                        hideProgress();
                    }
                });
            } catch (Exception ex) {
                Log.e(" Exception", "" + ex.getMessage());
                hideProgress();
            }
        } else {
            mShowToast(getString(R.string.no_internet));
        }
    }

    /**
     * Wires the views and shows the current month before any data arrives. The arrows use this
     * fragment as their click listener, and the swipe gesture reruns the fetch.
     */
    private void mSetViewData(View view) {

        setFragHeaderData(view, "Events", "Get Events updates");

        imageCalHeader = view.findViewById(R.id.imageCalHeaderV3);

        _calendar = Calendar.getInstance(Locale.getDefault());

        // Calendar.MONTH is 0-based. Adding 1 makes month run from 1 to 12, the range printMonth
        // and the arrow logic expect.
        month = _calendar.get(Calendar.MONTH) + 1;
        year = _calendar.get(Calendar.YEAR);
        int yearC = Calendar.getInstance(Locale.getDefault()).get(Calendar.YEAR);


        txt_day = view.findViewById(R.id.txt_dayV3);

        ly_prevMonth = view.findViewById(R.id.ly_prevMonthV3);
        ly_prevMonth.setOnClickListener(this);

        currentMonth = view.findViewById(R.id.currentMonthV3);
        currentMonth.setText(android.text.format.DateFormat.format(dateTemplate, _calendar.getTime()));

        ly_nextMonth = view.findViewById(R.id.ly_nextMonthV3);
        ly_nextMonth.setOnClickListener(this);

        calendarView = view.findViewById(R.id.calendarV3);

        // Built with no event data, and replaced on the next lines by setGridCellAdapterToDate.
        // While eventList is null, getHolidaysData gives that replacement twelve empty lists, so
        // getView's month lookups find a list.
        adapter = new GridCellAdapter(getActivity(), month, year, null);
        adapter.notifyDataSetChanged();
        calendarView.setAdapter(adapter);
        setGridCellAdapterToDate(month, year);

        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.calSwipeReFreshV3);
        // The spinner is stopped right away because the progress dialog shown by getHomeData marks
        // the loading. Each pull starts a new request.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            getHomeData();
            swipeRefreshLayout.setRefreshing(false);
        });
        // Set color schemes for the SwipeRefreshLayout
        swipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light)
        );
    }

    /**
     * Dismisses only a dialog that is present and showing, so extra calls from the several exit
     * paths of getHomeData do nothing.
     */
    @Override
    public void hideProgress() {
        if ((progressDialog != null) && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Each arrow moves one month with wrap-around, then rebuilds the grid and header through
     * setGridCellAdapterToDate. For example, going back from month 1 of year Y gives month 12 of
     * Y-1, and going forward from month 12 of Y gives month 1 of Y+1.
     */
    @Override
    public void onClick(View v) {
        if (v == ly_prevMonth) {
            if (month <= 1) {
                month = 12;
                year--;
            } else {
                --month;
            }
            setGridCellAdapterToDate(month, year);
        }
        if (v == ly_nextMonth) {
            if (month > 11) {
                month = 1;
                year++;
            } else {
                ++month;
            }
            setGridCellAdapterToDate(month, year);
        }
    }

    /**
     * preferences and mContext are set before mSetViewData and getHomeData, because the adapter,
     * its popup and the Glide calls read them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_events_cal_v3, container, false);
        preferences = JanSahayak.getInstance().getPreferences();
        mContext = getActivity();
        mSetViewData(rootView);
        getHomeData();
        return rootView;
    }

    /**
     * Builds a fresh adapter for every month change rather than updating one in place,
     * regenerating the event codes from the current eventList each time.
     */
    public void setGridCellAdapterToDate(int month, int year) {
        adapter = new GridCellAdapter(getActivity(), month, year, getHolidaysData(eventList));
        // Converts back to a 0-based month for Calendar and keeps today's day of month, or the
        // month's last day when the month is shorter, so the date cannot roll into the next month.
        _calendar.set(year, month - 1, 1);
        _calendar.set(Calendar.DAY_OF_MONTH, Math.min(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), _calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        currentMonth.setText(android.text.format.DateFormat.format(dateTemplate, _calendar.getTime()));
        // Resetting txt_day to the "Month yyyy" form matters after a tap has stored a cell tag in
        // it. It puts both getView's today check and onClick's month lookup back on the form they
        // first expect.
        txt_day.setText(android.text.format.DateFormat.format(dateTemplate, _calendar.getTime()));
        adapter.notifyDataSetChanged();
        calendarView.setAdapter(adapter);
    }

    /**
     * Dismisses any dialog still showing before creating a new one, so repeated fetches never
     * stack dialogs. The dialog cannot be cancelled by back or an outside touch, so only
     * hideProgress closes it. Any exception while building or showing it is ignored, and the fetch
     * goes on without a dialog.
     */
    @Override
    public void showProgressDialog() {
        try {
            if ((progressDialog != null) && progressDialog.isShowing())
                progressDialog.dismiss();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } catch (Exception ex) {
        }
    }

    /**
     * An inner, non-static class, so it reads the fragment's month, year, txt_day, _calendar,
     * eventList, preferences and mContext directly. Each instance holds the cells of one month and
     * acts as its own click listener for every day button.
     */
    public class GridCellAdapter extends BaseAdapter implements View.OnClickListener {

        private static final int DAY_OFFSET = 1;
        private final String[] weekdays = new String[]{"Sun", "Mon", "Tue", "Wed", "Thu",
                "Fri", "Sat"};
        private final String[] months = {"January", "February", "March",
                "April", "May", "June", "July", "August", "September",
                "October", "November", "December"};
        /**
         * February is listed with 28 days; printMonth adds the leap day.
         */
        private final int[] daysOfMonth = {31, 28, 31, 30, 31, 30, 31, 31,
                30, 31, 30, 31};
        private final SimpleDateFormat dateFormatter = new SimpleDateFormat(
                "dd-MMM-yyyy", Locale.getDefault());

        /**
         * Entries have the form "day-COLOR-MonthName-year", where COLOR is GREY for adjacent-month
         * days, WHITE, or BLUE for the cell with today's day number. getView and onClick split
         * them on "-", so neither month names nor colours may contain "-".
         */
        private final List<String> list;
        /**
         * For each day of the shown month, holds the day number as text for Saturdays and Sundays
         * and "test" for weekdays. getView paints a WHITE cell red when its number is in this
         * list.
         */
        List<String> days;
        List<Date> disable = new ArrayList<>();
        private final Context _context;
        private final HashMap<String, ArrayList<String>> eventsMap;
        private int daysInMonth;
        private int currentDayOfMonth;
        private int currentWeekDay;
        private final HashMap<String, Integer> eventsPerMonthMap;

        /**
         * Records today's day of month and weekday before printMonth runs, because printMonth
         * marks the cell whose number equals today's day as BLUE.
         */
        public GridCellAdapter(Context context, int month, int year, HashMap<String, ArrayList<String>> eventData) {
            super();
            _context = context;
            this.list = new ArrayList<>();
            this.eventsMap = eventData;

            // Initialize current date
            Calendar calendar = Calendar.getInstance();
            setCurrentDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
            setCurrentWeekDay(calendar.get(Calendar.DAY_OF_WEEK));

            // Print Month
            printMonth(month, year);

            // Find Number Of Events
            eventsPerMonthMap = findNumberOfEventsPerMonth(year, month);
        }

        private HashMap<String, Integer> findNumberOfEventsPerMonth(int year, int month) {
            return new HashMap<>();
        }

        private String getMonthAsString(int i) {
            return months[i];
        }

        private String getWeekDayAsString(int i) {
            return weekdays[i];
        }

        private int getNumberOfDaysOfMonth(int i) {
            return daysOfMonth[i];
        }

        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * Prints Month
         */
        public void printMonth(int mm, int yy) {
            // Fills list with three runs: grey days of the previous month up to the first weekday,
            // the days of month mm (1-based), then grey days of the next month until the size is a
            // multiple of 7. The constructor calls it once. Calling it again appends to list,
            // while days is replaced.
            int trailingSpaces = 0;
            int daysInPrevMonth;
            int prevMonth;
            int prevYear;
            int nextMonth;
            int nextYear;

            // Converts to the 0-based index used by the months and daysOfMonth arrays and by
            // GregorianCalendar.
            int currentMonth = mm - 1;
            String currentMonthName = getMonthAsString(currentMonth);
            daysInMonth = getNumberOfDaysOfMonth(currentMonth);


            days = new ArrayList<>();

            // Gregorian Calendar : MINUS 1, set to FIRST OF MONTH

            GregorianCalendar cal = new GregorianCalendar(yy, currentMonth, 1);

            // Previous and next month/year around the displayed month
            if (currentMonth == 11) {
                // For December, the previous month is November of the same year and the next month
                // is January of yy + 1.
                prevMonth = currentMonth - 1;
                daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
                nextMonth = 0;
                prevYear = yy;
                nextYear = yy + 1;
            } else if (currentMonth == 0) {
                // For January, the grey leading days come from December of yy - 1.
                prevMonth = 11;
                prevYear = yy - 1;
                nextYear = yy;
                daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
                nextMonth = 1;
            } else {
                prevMonth = currentMonth - 1;
                daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
                nextMonth = currentMonth + 1;
                nextYear = yy;
                prevYear = yy;
            }

            // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 gives the number
            // of grey cells before day 1 in a Sunday-first grid. A month starting on a Wednesday
            // gets 3.
            int currentWeekDay = cal.get(Calendar.DAY_OF_WEEK) - 1;
            trailingSpaces = currentWeekDay;

            // The else binds to the inner if (mm == 2). In a leap year, February itself gets 29
            // days; when March is shown, the grey February cells count up to 29.
            if (cal.isLeapYear(cal.get(Calendar.YEAR)))
                if (mm == 2)
                    ++daysInMonth;
                else if (mm == 3)
                    ++daysInPrevMonth;

            // Trailing Month days
            for (int i = 0; i < trailingSpaces; i++) {
                // Counts up to the previous month's last day. With 3 grey cells and a 30-day
                // previous month, the DAY_OFFSET of 1 gives 28, 29 and 30.
                list.add((daysInPrevMonth - trailingSpaces + DAY_OFFSET) + i
                        + "-GREY" + "-" + getMonthAsString(prevMonth) + "-"
                        + prevYear);
            }


            // Current Month Days
            for (int i = 1; i <= daysInMonth; i++) {
                // The weekday is read before cal.add moves cal on, so cur belongs to day i. cal
                // starts at day 1 and advances one day per pass.
                int cur = cal.get(Calendar.DAY_OF_WEEK);
                SimpleDateFormat sdf = new SimpleDateFormat("d", Locale.getDefault());

                // Weekend days go into days as their "d" number, which getView uses for red text;
                // weekdays add a "test" entry that never matches a day number.
                if (cur == Calendar.SUNDAY) {
                    this.disable.add(cal.getTime());
                    days.add(sdf.format(cal.getTime()));
                } else if (cur == Calendar.SATURDAY) {
                    this.disable.add(cal.getTime());
                    days.add(sdf.format(cal.getTime()));
                } else {
                    this.disable.add(cal.getTime());
                    days.add("test");
                }

                cal.add(Calendar.DATE, 1);

                // The BLUE mark goes to the cell whose number equals today's day of month in
                // whatever month is shown. getView then checks txt_day to decide whether that cell
                // really is today.
                if (i == getCurrentDayOfMonth()) {
                    list.add(i + "-BLUE" + "-" + getMonthAsString(currentMonth)
                            + "-" + yy);
                } else {
                    list.add(i + "-WHITE" + "-" + getMonthAsString(currentMonth)
                            + "-" + yy);
                }
            }

            // Leading Month days
            for (int i = 0; i < list.size() % 7; i++) {
                // The loop bound reads list.size() again after each add, so the loop stops exactly
                // when the size reaches a multiple of 7. With 31 cells it adds days 1 to 4 of the
                // next month to reach 35; with 35 cells it adds none.
                list.add((i + 1) + "-GREY" + "-" + getMonthAsString(nextMonth)
                        + "-" + nextYear);
            }

        }

        /**
         * Reuses convertView when given, otherwise inflates the cell layout. GREY cells get gray
         * text. WHITE cells start black, turn red on weekends, then take holiday or event colours.
         * BLUE cells get either the today background or a weekday text colour. Only WHITE cells
         * are checked against the event codes.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) _context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.calendar_gridcell_v3, parent, false);
            }

            // Get a reference to the Day gridcell
            AppCompatButton gridcell = row.findViewById(R.id.calendar_day_gridcellV3);
            gridcell.setOnClickListener(this);

            // The split gives [day, COLOR, MonthName, year]; the month and year belong to the
            // cell, which for GREY cells is the adjacent month.
            String[] day_color = list.get(position).split("-");
            String theday = day_color[0];
            String themonth = day_color[2];
            String theyear = day_color[3];


            if ((!eventsPerMonthMap.isEmpty()) && (eventsPerMonthMap.containsKey(theday))) {
                AppCompatTextView numEvents = row.findViewById(R.id.num_events_per_dayV3);
                Integer numEventsPerDay = eventsPerMonthMap.get(theday);
                numEvents.setText(numEventsPerDay.toString());
            }

            gridcell.setText(theday);

            // A tag such as "7-March-yyyy", which onClick parses with "dd-MMMM-yyyy" and later
            // copies into txt_day.
            gridcell.setTag(theday + "-" + themonth + "-" + theyear);


            // setGridCellAdapterToDate set _calendar to the same day number in the shown month, so
            // currentDate names the weekday of this BLUE cell.
            if (day_color[1].equals("BLUE")) {
                Calendar calendar = Calendar.getInstance();
                String currentMonth = new SimpleDateFormat("MMMM", Locale.getDefault()).format(calendar.getTime());
                int currentYear = calendar.get(Calendar.YEAR);

                String currentDate = new SimpleDateFormat("EEEE", Locale.getDefault()).format(_calendar.getTime());


                // The cell is today only when txt_day still holds the current month and year in
                // the same "MMMM yyyy" form. Otherwise it is the same day number in another month,
                // and only a weekend name gives it dark orange text.
                if (txt_day.getText().equals(currentMonth + " " + currentYear)) {

                    gridcell.setBackground(mContext.getDrawable(R.drawable.currentdatebackground));

                } else {
                    if (currentDate.equalsIgnoreCase("Sunday")) {
                        gridcell.setTextColor(getResources().getColor(R.color.darkorrange));
                    } else if (currentDate.equalsIgnoreCase("Saturday")) {
                        gridcell.setTextColor(getResources().getColor(R.color.darkorrange));
                    } else
                        gridcell.setTextColor(getActivity().getColor(R.color.black));
                }
            }
            if (position >= daysInMonth) {
                days.add("test");
            }

            // GREY cells get no event colour, even when their date has events.
            if (day_color[1].equals("GREY")) {
                gridcell.setTextColor(getResources().getColor(R.color.gray));
            }
            if (day_color[1].equals("WHITE")) {
                gridcell.setTextColor(getResources().getColor(R.color.black));

                // days holds weekend numbers without padding; the "0" + theday form is also tried.
                if ((days.contains(theday)) || days.contains("0" + theday)) {
                    gridcell.setTextColor(getResources().getColor(R.color.red));
                }

                // year here is the fragment's shown year, which equals the cell's own year for
                // WHITE cells. The five checks run in the order gazetted, restricted, event,
                // other, special, and each one overwrites the text colour. On a day with several
                // types the later one wins: gazetted plus special gives the special colour. Each
                // check tries both "5" and "05" because stored days are zero-padded.
                if ((eventsMap.get(themonth).contains(theday + "_" + year)) || (eventsMap.get(themonth).contains("0" + theday + "_" + year))) {
                    gridcell.setTextColor(getResources().getColor(R.color.gh_cal));
                }

                if ((eventsMap.get(themonth).contains(theday + "@" + year)) || (eventsMap.get(themonth).contains("0" + theday + "@" + year))) {
                    gridcell.setTextColor(getResources().getColor(R.color.rh_cal));
                }

                if ((eventsMap.get(themonth).contains(theday + "#" + year)) || (eventsMap.get(themonth).contains("0" + theday + "#" + year))) {
                    gridcell.setTextColor(getResources().getColor(R.color.event_cal));
                }

                if ((eventsMap.get(themonth).contains(theday + "*" + year)) || (eventsMap.get(themonth).contains("0" + theday + "*" + year))) {
                    gridcell.setTextColor(getResources().getColor(R.color.other_cal));
                }
                if ((eventsMap.get(themonth).contains(theday + "$" + year)) || (eventsMap.get(themonth).contains("0" + theday + "$" + year))) {
                    gridcell.setTextColor(getResources().getColor(R.color.sd_color));
                }
            }


            return row;
        }

        /**
         * Opens a detail popup only for a tapped day whose code appears in the shown month's list;
         * any other tap does nothing. The code is built from the button text and the year taken
         * from the tag.
         */
        @Override
        public void onClick(final View view) {
            boolean onClickClendarIsHoliday = false;
            boolean onClickClendarIsEvent = false;
            // view is the tapped day button, and findViewById returns the view itself when its own
            // id matches, so gridcell is that button.
            AppCompatButton gridcell = view.findViewById(R.id.calendar_day_gridcellV3);
            if (!TextUtils.isEmpty(txt_day.getText())) {
                String month = txt_day.getText().toString();
                // txt_day is either "Month yyyy" or, after an earlier tap, the tag
                // "day-Month-year". Both branches give the English month name that getHolidaysData
                // uses as key: "Month yyyy" is in the device's language, so the shown month's
                // English name is taken instead.
                if (month.contains(" ")) {
                    month = getMonthAsString(V4CalenderFragment.this.month - 1);
                } else if (month.contains("-")) {
                    month = month.split("-")[1];
                }
                Log.e(" TEXT ", "" + eventsMap.get(month));
                Log.e(" TEXT 1", " 1 " + gridcell.getTag().toString().split("-")[2]);
                Log.e(" TEXT 2", " 2 " + gridcell.getText().toString().trim());

                // The separators "_", "@", "*" and "$" count as holiday. Both the plain and the
                // zero-padded day are tried for each.
                if ((eventsMap.get(month).contains(gridcell.getText().toString().trim() + "_" + gridcell.getTag().toString().split("-")[2])) ||
                        ((eventsMap.get(month).contains("0" + gridcell.getText().toString().trim() + "_" + gridcell.getTag().toString().split("-")[2]))
                        || (eventsMap.get(month).contains("0" + gridcell.getText().toString().trim() + "@" + gridcell.getTag().toString().split("-")[2]))
                        || (eventsMap.get(month).contains(gridcell.getText().toString().trim() + "@" + gridcell.getTag().toString().split("-")[2]))
                        || (eventsMap.get(month).contains(gridcell.getText().toString().trim() + "*" + gridcell.getTag().toString().split("-")[2]))
                        || (eventsMap.get(month).contains("0" + gridcell.getText().toString().trim() + "*" + gridcell.getTag().toString().split("-")[2]))
                        || (eventsMap.get(month).contains(gridcell.getText().toString().trim() + "$" + gridcell.getTag().toString().split("-")[2]))
                        || (eventsMap.get(month).contains("0" + gridcell.getText().toString().trim() + "$" + gridcell.getTag().toString().split("-")[2])))) {
                    onClickClendarIsHoliday = true;
                }

                // "#" marks an event. When a day has both kinds, the event path below is taken
                // because its condition tests the event flag first.
                if (((eventsMap.get(month).contains(gridcell.getText().toString().trim() + "#" + gridcell.getTag().toString().split("-")[2])) ||
                        (eventsMap.get(month).contains("0" + gridcell.getText().toString().trim() + "#" + gridcell.getTag().toString().split("-")[2])))) {
                    onClickClendarIsEvent = true;
                }

                Log.e(" isEvent ", " isEvent " + onClickClendarIsEvent + " isHoliday : " + onClickClendarIsHoliday);

                // Inside this block at least one flag is true. So the condition
                // onClickClendarIsEvent || !onClickClendarIsHoliday below is simply "is an event",
                // and its else branch handles holiday-only days.
                if (onClickClendarIsEvent || onClickClendarIsHoliday) {
                    DateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
                    DateFormat dayMonthYearFormat = new SimpleDateFormat("dd-MMMM-yyyy", Locale.US);
                    int index_onClickClendarIsHoliday = 0;
                    try {
                        // The tag parses in the US locale to midnight of that day. The event
                        // search truncates each start date to the day by a format/parse round
                        // trip, so any start time matches. The holiday search compares full
                        // timestamps with that midnight, so only start times of 12:00:00 AM match.
                        // The first match wins; with no match the index stays 0.
                        Date date = dayMonthYearFormat.parse(gridcell.getTag().toString());
                        String formattedDate = originalFormat.format(date);

                        if (onClickClendarIsEvent || !onClickClendarIsHoliday) {
                            for (int i = 0; i < eventList.size(); i++) {
                                if (dayMonthYearFormat.parse(dayMonthYearFormat.format(originalFormat.parse(eventList.get(i).getEventStartDate()))).equals(date)
                                ) {
                                    index_onClickClendarIsHoliday = i;
                                    break;
                                }
                            }
                        } else {
                            for (int i = 0; i < eventList.size(); i++) {
                                if (originalFormat.parse(eventList.get(i).getEventStartDate()).equals(originalFormat.parse(formattedDate))
                                ) {
                                    index_onClickClendarIsHoliday = i;
                                    break;
                                }
                            }
                        }
                    } catch (ParseException e) {
                        Log.e("ParseException : ", "" + e);
                    }

                    // The tag is read now and written into txt_day only after the dialog is shown.
                    String date_month_year = (String) view.getTag();
                    AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
                    ViewGroup viewGroup = view.findViewById(android.R.id.content);
                    View dialogView = LayoutInflater.from(view.getContext()).inflate(R.layout.event_popup_v3, viewGroup, false);
                    AppCompatTextView details = dialogView.findViewById(R.id.eventDetailsV3);
                    TextView title = dialogView.findViewById(R.id.eventTitleNameV3);
                    TextView date = dialogView.findViewById(R.id.eventTitleDateV3);
                    AppCompatTextView eventTypeTV = dialogView.findViewById(R.id.eventEventType);

                    AppCompatImageView imageEvent = dialogView.findViewById(R.id.eventImageV3);

                    // Both branches fill title, description and date the same way: Hindi text when
                    // the "lang" preference is "H", English otherwise. The description view is
                    // hidden when its text is null or empty, and only the event branch shows an
                    // image.
                    try {
                        if (onClickClendarIsEvent || !onClickClendarIsHoliday) {
                            Log.e(" isEvent ELSE", " isEvent ELSE");
                            if (preferences.getString("lang", "").equals("H")) {
                                if ((eventList.get(index_onClickClendarIsHoliday).getEventDescHin() != null) && (eventList.get(index_onClickClendarIsHoliday).getEventDescHin().length() > 0)) {
                                    details.setVisibility(View.VISIBLE);
                                    details.setText(Html.fromHtml("" + eventList.get(index_onClickClendarIsHoliday).getEventDescHin()));
                                } else {
                                    details.setVisibility(View.GONE);
                                }
                                CharSequence eventTitleNameL = Html.fromHtml("" + eventList.get(index_onClickClendarIsHoliday).getEventTitleHin());
                                title.setText(eventTitleNameL);
                                // Reformats the stored start date as "dd-MMMM-yyyy" in the US
                                // locale, so the shown month name is English even in the Hindi
                                // branch.
                                String newDate = dayMonthYearFormat.format(originalFormat.parse(eventList.get(index_onClickClendarIsHoliday).getEventStartDate()));
                                String eventTitleDate = Html.fromHtml(newDate).toString();
                                date.setText(" तारीख : " + eventTitleDate );
                            } else {
                                if ((eventList.get(index_onClickClendarIsHoliday).getEventDescEng() != null) && (eventList.get(index_onClickClendarIsHoliday).getEventDescEng().length() > 0)) {
                                    details.setVisibility(View.VISIBLE);
                                    details.setText(Html.fromHtml("" + eventList.get(index_onClickClendarIsHoliday).getEventDescEng()));
                                } else {
                                    details.setVisibility(View.GONE);
                                }
                                CharSequence eventTitleName = Html.fromHtml("" + eventList.get(index_onClickClendarIsHoliday).getEventTitleEnd());
                                title.setText(eventTitleName);
                                String newDate = dayMonthYearFormat.format(originalFormat.parse(eventList.get(index_onClickClendarIsHoliday).getEventStartDate()));
                                String eventTitleDate = Html.fromHtml(newDate).toString();
                                date.setText(" Date : " + eventTitleDate);
                            }
                            // The image is shown only when the upload URL contains a .png, .jpg or
                            // .jpeg extension text. Glide puts gray_rect in its place if loading
                            // fails.
                            if ((eventList.get(index_onClickClendarIsHoliday).getUploadimage().contains(".png")) || (eventList.get(index_onClickClendarIsHoliday).getUploadimage().contains(".jpg")) || (eventList.get(index_onClickClendarIsHoliday).getUploadimage().contains(".jpeg"))) {
                                imageEvent.setVisibility(View.VISIBLE);
                                Glide.with(mContext)
                                        .load(eventList.get(index_onClickClendarIsHoliday).getUploadimage())
                                        .error(R.drawable.gray_rect)
                                        .into(imageEvent);
                            } else {
                                imageEvent.setVisibility(View.GONE);
                            }
                        } else {
                            if (preferences.getString("lang", "").equals("H")) {
                                if ((eventList.get(index_onClickClendarIsHoliday).getEventDescHin() != null) && (eventList.get(index_onClickClendarIsHoliday).getEventDescHin().length() > 0)) {
                                    details.setVisibility(View.VISIBLE);
                                    details.setText(Html.fromHtml("" + eventList.get(index_onClickClendarIsHoliday).getEventDescHin()));
                                } else {
                                    details.setVisibility(View.GONE);
                                }
                                CharSequence eventTitleName = Html.fromHtml("" + eventList.get(index_onClickClendarIsHoliday).getEventTitleHin());
                                title.setText(eventTitleName);
                                String newDate = dayMonthYearFormat.format(originalFormat.parse(eventList.get(index_onClickClendarIsHoliday).getEventStartDate()));
                                String eventTitleDate = Html.fromHtml(newDate).toString();
                                date.setText(" तारीख : " + eventTitleDate );
                            } else {
                                if ((eventList.get(index_onClickClendarIsHoliday).getEventDescEng() != null) && (eventList.get(index_onClickClendarIsHoliday).getEventDescEng().length() > 0)) {
                                    details.setVisibility(View.VISIBLE);
                                    details.setText(Html.fromHtml("" + eventList.get(index_onClickClendarIsHoliday).getEventDescEng()));
                                } else {
                                    details.setVisibility(View.GONE);
                                }
                                CharSequence eventTitleName = Html.fromHtml("" + eventList.get(index_onClickClendarIsHoliday).getEventTitleEnd());
                                title.setText(eventTitleName);
                                String newDate = dayMonthYearFormat.format(originalFormat.parse(eventList.get(index_onClickClendarIsHoliday).getEventStartDate()));
                                String eventTitleDate = Html.fromHtml(newDate).toString();
                                date.setText(" Date : " + eventTitleDate);
                            }
                        }
                    } catch (ParseException e) {
                        Log.e("ParseException : ", "" + e);
                    }

                    // The dialog is created before the OK listener is set, because the lambda
                    // captures it to dismiss it.
                    alert.setView(dialogView);
                    AlertDialog dialog = alert.create();
                    View buttonOkV3 = dialogView.findViewById(R.id.buttonOkV3);
                    buttonOkV3.setOnClickListener(v -> dialog.dismiss());
                    dialog.show();

                    // Storing the tag makes the next tap take its month from the "-" branch. It
                    // also stops getView's today check from matching until a month change resets
                    // txt_day.
                    txt_day.setText(date_month_year);
                    try {
                        dateFormatter.parse(date_month_year);
                    } catch (ParseException e) {
                        Log.e("ParseException : ", "" + e.toString());
                    }
                }
            }
        }

        public int getCurrentDayOfMonth() {
            return currentDayOfMonth;
        }

        private void setCurrentDayOfMonth(int currentDayOfMonth) {
            this.currentDayOfMonth = currentDayOfMonth;
        }

        public void setCurrentWeekDay(int currentWeekDay) {
            this.currentWeekDay = currentWeekDay;
        }

        public int getCurrentWeekDay() {
            return currentWeekDay;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returns the raw "day-COLOR-Month-year" string for a position, counting the grey padding
         * cells.
         */
        @Override
        public String getItem(int position) {
            return list.get(position);
        }
    }
}
