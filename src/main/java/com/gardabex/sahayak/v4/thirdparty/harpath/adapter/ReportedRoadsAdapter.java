package com.gardabex.sahayak.v4.thirdparty.harpath.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.v4.thirdparty.harpath.models.ReportedRoadsResponseModel;

import java.util.ArrayList;

/**
 * Lists the citizen's road complaints: id, road, problem, status and the time it was reported.
 */
public class ReportedRoadsAdapter extends RecyclerView.Adapter<ReportedRoadsAdapter.MyViewHolder> {
    private final ArrayList<ReportedRoadsResponseModel> reportList;
    private final Context mContext;

    public ReportedRoadsAdapter(Context context, ArrayList<ReportedRoadsResponseModel> reportList) {
        this.mContext = context;
        this.reportList = reportList;
    }

    @Override
    public int getItemCount() {
        return reportList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final ReportedRoadsResponseModel report = reportList.get(position);
        holder.complaintId.setText(report.getId());
        holder.roadName.setText(report.getRoadName());
        holder.feedbackType.setText(report.getFeedbackType());
        holder.timestamp.setText(report.getTimestamp());
        // Status "0" is Open, like on the details screen; every other value is Closed.
        if ("0".equals(report.getStatus())) {
            holder.status.setText("Open");
            holder.status.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        } else {
            holder.status.setText("Closed");
            holder.status.setTextColor(ContextCompat.getColor(mContext, R.color.event_cal));
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reported_roads, parent, false);
        return new MyViewHolder(itemView);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView complaintId;
        TextView roadName;
        TextView feedbackType;
        TextView status;
        TextView timestamp;

        public MyViewHolder(View itemView) {
            super(itemView);
            complaintId = itemView.findViewById(R.id.reportedComplaintId);
            roadName = itemView.findViewById(R.id.reportedRoadName);
            feedbackType = itemView.findViewById(R.id.reportedFeedbackType);
            status = itemView.findViewById(R.id.reportedStatus);
            timestamp = itemView.findViewById(R.id.reportedTimestamp);
        }
    }
}
