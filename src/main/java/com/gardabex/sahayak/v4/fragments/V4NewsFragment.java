/*
 * Shows a dated list of press news from a remote service, with a date picker to change the day and
 * a keyword box that filters the loaded titles on the device. onCreateView inflates the layout,
 * mSeViewData wires the views and sets both date strings to yesterday, and getNewsData then
 * requests that day's list. The two date strings are shared state: mDate (yyyy-MM-dd) is sent to
 * the server and mDateRecycler (dd-MM-yyyy) is handed to the adapter; updateLabel rewrites both
 * from the picker and reloads. Each load, filter or cleared search builds a new adapter and swaps
 * the single item-touch listener, so the click mapping always matches the list on screen.
 */
package com.gardabex.sahayak.v4.fragments;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.network.APIInterface;
import com.gardabex.sahayak.network.ApiClient;
import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.utils.RecyclerItemClickListener;
import com.gardabex.sahayak.v4.adapters.NewsListAdapterV4;
import com.gardabex.sahayak.v4.thirdparty.news.DPRONewsDetailActivity;
import com.gardabex.sahayak.v4.thirdparty.news.DPRONewsListModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class V4NewsFragment extends BaseFragmentV4 {

    private LinearLayout lyNoRecordLy;
    /**
     * Last list returned with a "success" message. The search filters against it, and clearing the
     * search rebuilds the list from it. It stays null until the first successful response.
     */
    private ArrayList<DPRONewsListModel.DataEntity> mNewsList;
    RecyclerView recyclerviewNews;
    private NewsListAdapterV4 mAdapter_list;
    /**
     * The one listener attached to the list. It is kept so that the next rebuild can remove it
     * before adding a new one; otherwise the listeners would stack and one tap would open the
     * detail screen several times.
     */
    private RecyclerItemClickListener itemClickListener;
    private SharedPreferences sharedPreferences;
    private TextView selectDate;
    /**
     * The date last picked. It starts as the current time, and the picker callback overwrites only
     * its year, month and day.
     */
    private Calendar myCalendar;
    /**
     * Request date in the dateFormat pattern. It is set to yesterday in mSeViewData and replaced
     * by updateLabel.
     */
    private String mDate;
    private String dateFormat = "yyyy-MM-dd";
    private String dateFormatRecycler = "dd-MM-yyyy";
    /**
     * The same day as mDate in the dateFormatRecycler pattern. It is shown on the date label and
     * passed to every adapter.
     */
    private String mDateRecycler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View mainView = inflater.inflate(R.layout.fragment_news_dpro_v3, container, false);

        // This must run before the fetch, because it sets the dates, sharedPreferences and views
        // that getNewsData reads.
        mSeViewData(mainView);

        if (isNetworkAvailable()) {
            getNewsData(mDate, mDateRecycler);
        } else {
            mShowToast(getString(R.string.no_internet));
        }
        return mainView;
    }

    /**
     * Returns today moved by days and formatted. DAY_OF_YEAR addition rolls over month and year,
     * so -1 on the first day of a month gives the last day of the previous month. Locale.US keeps
     * the digits ASCII whatever the device locale is.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat, Locale.US);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    /**
     * Builds the request with the server-format date and a language code, then enqueues it. The
     * callback runs later and either fills the list or shows the no-record layout. The adapter
     * takes the mDateRecycler field rather than a parameter.
     */
    private void getNewsData(String date, String dateRecycler) {
        if (isNetworkAvailable()) {
            try {

                // The dialog is hidden on every callback path (failure, success, non-success and
                // exception) and also if enqueue itself throws.
                showProgressDialog();
                APIInterface apiInterface = ApiClient.getClientAuthenticationDPRO().create(APIInterface.class);
                HashMap<String,String> data = new HashMap<>();
                data.put("news_press_date",date);
                // A preference of "H" requests "hi". Any other value, including the "" default
                // when the key is absent, requests "en".
                if (sharedPreferences.getString("lang", "").equals("H")) {
                    data.put("lang_code", "hi");
                } else {
                    data.put("lang_code", "en");
                }
                final Call<DPRONewsListModel> newsListCall = apiInterface.getNewsDPRO(data);
                try {
                    newsListCall.enqueue(new Callback<DPRONewsListModel>() {
                        @Override
                        public void onFailure(Call<DPRONewsListModel> call, Throwable t) {
                            // A network or conversion failure hides the list and shows the
                            // no-record layout.
                            hideProgress();
                            recyclerviewNews.setVisibility(View.GONE);
                            lyNoRecordLy.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onResponse(@NotNull Call<DPRONewsListModel> call,
                                               @NotNull Response<DPRONewsListModel> response) {
                            try {
                                // Only a message equal to "success", ignoring case, fills the
                                // list. A null body or message throws here and ends in the catch
                                // below, which shows the empty state.
                                if (response.body().getMessage().equalsIgnoreCase("success")) {
                                    // The list is replaced only here. On a failure or any other
                                    // message, the previous mNewsList stays in memory for search.
                                    mNewsList = new ArrayList<>();
                                    if (response.body().getData().size() > 0) {
                                        mNewsList.addAll(response.body().getData());
                                        mAdapter_list = new NewsListAdapterV4(getActivity(), mNewsList,mDateRecycler);
                                        recyclerviewNews.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        recyclerviewNews.setItemAnimator(new DefaultItemAnimator());
                                        recyclerviewNews.setAdapter(mAdapter_list);
                                        // Remove the old listener before attaching the new one, so
                                        // that only one click handler is active.
                                        if (itemClickListener != null) {
                                            recyclerviewNews.removeOnItemTouchListener(itemClickListener);
                                        }
                                        itemClickListener = new RecyclerItemClickListener(getActivity(),
                                                recyclerviewNews, new RecyclerItemClickListener.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, int position) {
                                                Intent mIntent = new Intent(getContext(), DPRONewsDetailActivity.class);
                                                // The position indexes mNewsList, which is the same
                                                // list the adapter was built on, so the tapped row
                                                // and the opened item match.
                                                mIntent.putExtra(IntentParam.NID, "" + mNewsList.get(position).getNid());
                                                mIntent.putExtra(IntentParam.VID, "" + mNewsList.get(position).getVid());
                                                getActivity().startActivity(mIntent);
                                            }

                                            @Override
                                            public void onLongItemClick(View view, int position) {
                                            }
                                        });
                                        recyclerviewNews.addOnItemTouchListener(itemClickListener);
                                        recyclerviewNews.setVisibility(View.VISIBLE);
                                        lyNoRecordLy.setVisibility(View.GONE);

                                    } else {
                                        recyclerviewNews.setVisibility(View.GONE);
                                        lyNoRecordLy.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    recyclerviewNews.setVisibility(View.GONE);
                                    lyNoRecordLy.setVisibility(View.VISIBLE);

                                }
                                // The dialog is hidden only after the views are updated, so the
                                // user does not see a stale list between the two steps.
                                hideProgress();

                            } catch (final Exception e) {

                                hideProgress();
                                recyclerviewNews.setVisibility(View.GONE);
                                lyNoRecordLy.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } catch (Exception ignored) {

                    hideProgress();
                }


            } catch (Exception e) {
                Log.e(" Exception", "" + e.getMessage());
            }
        } else {
            mShowToast(getString(R.string.no_internet));
        }

    }

    /**
     * Binds the views, sets the starting dates, and installs the refresh, search and date-picker
     * handlers. It makes no network call itself.
     */
    private void mSeViewData(View mainView) {
        setFragHeaderData(mainView, "News", "Discover news all over the state");

        final SwipeRefreshLayout swipeRefreshLayout = mainView.findViewById(R.id.swipeRefresh);
        // Both dates start at yesterday (offset -1), matching the picker's latest selectable day,
        // so the first load and the picker agree.
        mDate = getCalculatedDate(dateFormat, -1);
        mDateRecycler = getCalculatedDate(dateFormatRecycler, -1);
        lyNoRecordLy = mainView.findViewById(R.id.lyNoRecordLy);
        sharedPreferences = JanSahayak.getInstance().getPreferences();
        // Keeps the soft keyboard closed when the screen opens, even though the search field is
        // present.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        recyclerviewNews = mainView.findViewById(R.id.recyclerviewNews);

        // Pull-to-refresh reloads the current date, which is the picked one if a date was chosen.
        // The spinner is stopped at once because the request is asynchronous, and the progress
        // dialog shows the loading instead.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (isNetworkAvailable()) {
                getNewsData(mDate, mDateRecycler);
            } else {
                mShowToast(getString(R.string.no_internet));
            }
            swipeRefreshLayout.setRefreshing(false);
        });
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));
        selectDate = mainView.findViewById(R.id.selectDate);
        final EditText searchKeywrd = mainView.findViewById(R.id.searchKeywrd);
        searchKeywrd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any text filters the list already loaded on the device, with no new request.
                // Clearing the field restores the full loaded list.
                if (editable.length() > 0) {
                    if (isNetworkAvailable()) {
                        if (!TextUtils.isEmpty(searchKeywrd.getText().toString())) {

                            mSearchKeyword(searchKeywrd.getText().toString());

                        }
                    } else {
                        mShowToast(getString(R.string.no_internet));
                    }
                } else if (editable.length() == 0) {
                    // Rebuilds the list from the full mNewsList, with a click mapping that indexes
                    // that same list.
                    mAdapter_list = new NewsListAdapterV4(getActivity(), mNewsList,mDateRecycler);
                    recyclerviewNews.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerviewNews.setItemAnimator(new DefaultItemAnimator());
                    recyclerviewNews.setAdapter(mAdapter_list);
                    if (itemClickListener != null) {
                        recyclerviewNews.removeOnItemTouchListener(itemClickListener);
                    }
                    itemClickListener = new RecyclerItemClickListener(getActivity(),
                            recyclerviewNews, new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent mIntent = new Intent(getContext(), DPRONewsDetailActivity.class);
                            mIntent.putExtra("nid", "" + mNewsList.get(position).getNid());
                            mIntent.putExtra("vid", "" + mNewsList.get(position).getVid());
                            getActivity().startActivity(mIntent);
                        }

                        @Override
                        public void onLongItemClick(View view, int position) {
                        }
                    });
                    recyclerviewNews.addOnItemTouchListener(itemClickListener);
                }
            }
        });
        myCalendar = Calendar.getInstance();

        // The picker result sets year, month and day on myCalendar, keeping its time of day.
        // updateLabel then formats the date and reloads.
        final DatePickerDialog.OnDateSetListener date = (view, year, monthOfYear, dayOfMonth) -> {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        };

        selectDate.setOnClickListener(view -> {
            // The picker opens on the last chosen date, or on the current date before any choice.
            final DatePickerDialog dialog = new DatePickerDialog(getActivity(), date,
                    myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH));
            try {
                // Latest selectable date is yesterday
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_YEAR, -1);

                long yesterday = new Date(calendar.getTimeInMillis()).getTime();

                // setMaxDate takes epoch milliseconds, so today and later days cannot be selected.
                dialog.getDatePicker().setMaxDate(yesterday);

                dialog.show();
            } catch (Exception e) {
                Log.e(" Exception ", "" + e.getMessage());
            }
        });

    }

    /**
     * Filters by a case-insensitive substring match on the title; for example, "rain" matches
     * "Heavy Rainfall Alert". The matches go into a new list, so mNewsList is left whole for when
     * the field is cleared. If mNewsList is null or empty, nothing changes and the current adapter
     * stays.
     */
    private void mSearchKeyword(String data) {
        ArrayList<DPRONewsListModel.DataEntity> mNewsListSerach = new ArrayList<>();
        if (mNewsList != null) {
            if (mNewsList.size() > 0) {
                for (int i = 0; i < mNewsList.size(); i++) {
                    if (mNewsList.get(i).getTitle().toLowerCase().contains(data.toLowerCase())) {
                        // Skips an entry already added, as judged by DataEntity.equals.
                        if (!mNewsListSerach.contains(mNewsList.get(i))) {
                            mNewsListSerach.add(mNewsList.get(i));
                        }
                    }
                }
                // The adapter and the click handler below both use mNewsListSerach, so filtered
                // positions map to the filtered items.
                mAdapter_list = new NewsListAdapterV4(getActivity(), mNewsListSerach,mDateRecycler);
                recyclerviewNews.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerviewNews.setItemAnimator(new DefaultItemAnimator());
                recyclerviewNews.setAdapter(mAdapter_list);
                if (itemClickListener != null) {
                    recyclerviewNews.removeOnItemTouchListener(itemClickListener);
                }
                itemClickListener = new RecyclerItemClickListener(getActivity(),
                        recyclerviewNews, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent mIntent = new Intent(getContext(), DPRONewsDetailActivity.class);
                        mIntent.putExtra(IntentParam.NID, "" + mNewsListSerach.get(position).getNid());
                        mIntent.putExtra(IntentParam.VID, "" + mNewsListSerach.get(position).getVid());
                        getActivity().startActivity(mIntent);
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {
                    }
                });
                recyclerviewNews.addOnItemTouchListener(itemClickListener);
            }
        }


    }


    /**
     * Formats myCalendar with the same two patterns as dateFormat and dateFormatRecycler.
     * Locale.US keeps the digits ASCII. It shows the display form on the label and fetches news
     * for the chosen day.
     */
    private void updateLabel() {
        final String myFormat = "yyyy-MM-dd";
        final String myFormat2 = "dd-MM-yyyy";
        final SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        final SimpleDateFormat sdf2 = new SimpleDateFormat(myFormat2, Locale.US);
        mDate = sdf.format(myCalendar.getTime());
        mDateRecycler = sdf2.format(myCalendar.getTime());
        selectDate.setText(mDateRecycler);

        getNewsData(mDate, mDateRecycler);

    }


}
