/*
 * Loads the current user's notifications from the main service and lists them. onCreate sets up
 * labels and the list in initView, then getNotifications picks the user id from preferences. A
 * USER_ROLE of "P", written by the family login record, means "Memberid"; any other role means the
 * guest id. A successful, non-empty reply goes to the nested NotificationAdapter, which binds one
 * row per entry. Other replies show the no-record text, and a failed call shows a retry toast.
 */
package com.gardabex.sahayak.v4.notification;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.network.APIInterface;
import com.gardabex.sahayak.network.ApiClient;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;
import com.gardabex.sahayak.v4.model.NotificationModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's notifications, newest as the server orders them. A family member is asked for by
 * "Memberid", a guest by GUEST_ID.
 */
public class NotificationActivityV4 extends BaseActivityV4 {
    /**
     * Both views are set in initView before getNotifications can touch them.
     */
    private RecyclerView mRecyclerNotifications;
    private TextView mNoRecord;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_v4);
        initView();
        getNotifications();
    }

    private void initView() {
        mRecyclerNotifications = findViewById(R.id.recyclerNotificationsV4);
        mNoRecord = findViewById(R.id.tvNoRecordNotificationV4);
        // Only an exact "H" switches the title and the empty-list text to Hindi.
        if (preferences.getString("lang", "").equals("H")) {
            mSetBackToolbar(getString(R.string.notifications_v4_h));
            mNoRecord.setText(getString(R.string.no_record_found_v4_h));
        } else {
            mSetBackToolbar(getString(R.string.notifications_v4));
            mNoRecord.setText(getString(R.string.no_record_found_v4));
        }
        mRecyclerNotifications.setLayoutManager(new GridLayoutManager(this, 1));
        mRecyclerNotifications.setItemAnimator(new DefaultItemAnimator());
    }

    private void getNotifications() {
        String userId;
        // A missing role reads as "" and falls to the guest branch.
        if (preferences.getString("USER_ROLE", "").equals("P")) {
            userId = preferences.getString("Memberid", "");
        } else {
            userId = preferences.getString("GUEST_ID", "");
        }
        // With no stored id, for example before any login, no request is made and no dialog is
        // shown.
        if (TextUtils.isEmpty(userId)) {
            showNoRecord();
            return;
        }
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                APIInterface apiInterface = ApiClient.getClientAuthentication().create(APIInterface.class);
                // The chosen id is the only argument, so the server tells the two user kinds apart
                // by the id alone.
                Call<NotificationModel> call = apiInterface.getNotifications(userId);
                call.enqueue(new Callback<NotificationModel>() {
                    @Override
                    public void onResponse(@NonNull Call<NotificationModel> call, @NonNull Response<NotificationModel> response) {
                        try {
                            // The adapter is built only after data has been checked as non-null
                            // and non-empty, so getItemCount never sees a null list.
                            if (response.isSuccessful() && response.body() != null
                                    && "success".equalsIgnoreCase(response.body().getOutput())
                                    && response.body().getData() != null && !response.body().getData().isEmpty()) {
                                mRecyclerNotifications.setAdapter(new NotificationAdapter(NotificationActivityV4.this, response.body().getData()));
                                mRecyclerNotifications.setVisibility(View.VISIBLE);
                                mNoRecord.setVisibility(View.GONE);
                            } else {
                                // This covers an unsuccessful status, a null body, an output other
                                // than "success" in any case, and null or empty data.
                                showNoRecord();
                            }
                            hideProgress();
                        } catch (Exception e) {
                            Log.e(" Exception", "" + e.getMessage());
                            hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<NotificationModel> call, @NonNull Throwable t) {
                        // A failed call leaves the list and the no-record text as they were and
                        // only shows the retry toast.
                        hideProgress();
                        mShowToast(getString(R.string.retry));
                    }
                });
            } catch (Exception e) {
                Log.e(" Exception", "" + e.getMessage());
                hideProgress();
            }
        } else {
            mShowToast(getString(R.string.no_internet));
        }
    }

    /**
     * Shared by the no-id path and the empty-reply path, so both leave the screen in the same
     * state.
     */
    private void showNoRecord() {
        mRecyclerNotifications.setVisibility(View.GONE);
        mNoRecord.setVisibility(View.VISIBLE);
    }

    /**
     * One row per notification: title, text and date.
     */
    static class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {
        /**
         * Held as passed; the adapter makes no copy.
         */
        private final List<NotificationModel.DataEntity> dataEntityList;
        private final Context mContext;

        NotificationAdapter(Context context, List<NotificationModel.DataEntity> dataEntityList) {
            this.mContext = context;
            this.dataEntityList = dataEntityList;
        }

        @Override
        public int getItemCount() {
            return dataEntityList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            NotificationModel.DataEntity data = dataEntityList.get(position);
            // Each null field is shown as empty text instead of being passed to setText.
            holder.title.setText(data.getETitle() == null ? "" : data.getETitle());
            // The description is treated as HTML and rendered as styled text, so tags such as <b>
            // show as formatting rather than as literal text.
            holder.description.setText(data.getEDescription() == null ? "" : Html.fromHtml(data.getEDescription()));
            holder.date.setText(data.getNDate() == null ? "" : data.getNDate());
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The parent is passed so the row's layout parameters apply, and attachToRoot is false
            // because the RecyclerView attaches the row itself.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_notification_v4, parent, false);
            return new MyViewHolder(itemView);
        }

        /**
         * Finds the three text views once per inflated row, so rebinding a recycled row reuses
         * them without further lookups.
         */
        static class MyViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            TextView description;
            TextView date;

            MyViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.notificationTitle);
                description = view.findViewById(R.id.notificationDescription);
                date = view.findViewById(R.id.notificationDate);
            }
        }
    }
}
