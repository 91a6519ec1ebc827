/*
 * Shows one submitted road complaint that the reported-roads list passes in the intent as a
 * serialized model. onCreate inflates the layout and initView looks up each view. initIntentData
 * then fills the text fields, turns the status and reopen codes into a label and a visibility,
 * loads the photo URLs with Glide, and last of all wires the photo taps. A tapped photo opens full
 * size in a title-less dialog through mShowFullImage. The views must be looked up before the model
 * is applied, because initIntentData writes straight into those fields.
 */
package com.gardabex.sahayak.v4.thirdparty.harpath;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.gardabex.sahayak.R;
import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;
import com.gardabex.sahayak.v4.thirdparty.harpath.models.ReportedRoadsResponseModel;

public class HarpathSubmittedReportDetails extends BaseActivityV4 {

    private SharedPreferences preferences;
    private String citizenID, access_token;
    /**
     * Complaint passed in under IntentParam.HARPATH_DATA. It is set once in onCreate and read only
     * by initIntentData.
     */
    private ReportedRoadsResponseModel dataModel;
    private AppCompatTextView mTvHarRoadName, mHarRoadName, mTvHarFeedback, mHarFeedback, mTvHarComplaintResolutionTime, mHarComplaintResolutionTime,
            mTvHarCompStatus, mHarCompStatus, mTvHarStatusMessage, mHarStatusMessage, mTvHarComplaintPhoto,
            mTvHarCompletedPhoto, mReopenHarpathComplaint, tvHarComplaintId, harComplaintId;
    private LinearLayout mLyCompletedPhoto;
    private AppCompatImageView mComplaintPhoto, mCompletedPhoto;

    /**
     * Everything runs in one try block, so the first exception, such as a null status, reopen or
     * photo string, skips every remaining step. That includes the click listeners set at the end,
     * and the exception is only logged.
     */
    private void initIntentData() {

        try {
            // Concatenating with an empty string means a null id shows as the text null instead of
            // throwing.
            harComplaintId.setText("" + dataModel.getId());
            mHarRoadName.setText(dataModel.getRoadName());
            mHarFeedback.setText(dataModel.getFeedback());
            mHarComplaintResolutionTime.setText(dataModel.getComplaintResolutionTime());
            mHarStatusMessage.setText(dataModel.getStatusMessage());

            // Only the exact code "0" counts as open. Any other value, for example "1" or an empty
            // string, is shown as Closed.
            if (dataModel.getStatus().equals("0")) {
                mHarCompStatus.setText("Open");
            } else {
                mHarCompStatus.setText("Closed");
            }

            // A photo is loaded only when its URL contains .png, so a .jpg URL leaves the image
            // view blank.
            if (dataModel.getComplaintPhoto().contains(".png")) {
                Glide.with(HarpathSubmittedReportDetails.this).load(dataModel.getComplaintPhoto())
                        .into(mComplaintPhoto);
            }

            // The whole completed-photo block is hidden unless that URL contains .png.
            if (dataModel.getCompletedPhoto().contains(".png")) {
                mLyCompletedPhoto.setVisibility(View.VISIBLE);
                Glide.with(HarpathSubmittedReportDetails.this).load(dataModel.getCompletedPhoto())
                        .into(mCompletedPhoto);
            } else {
                mLyCompletedPhoto.setVisibility(View.GONE);
            }

            // Reopen code "0" hides the reopen view, and any other value shows it.
            if (dataModel.getReopen().equals("0")) {
                mReopenHarpathComplaint.setVisibility(View.GONE);
            } else {
                mReopenHarpathComplaint.setVisibility(View.VISIBLE);
            }

            initListeners(dataModel.getComplaintPhoto(), dataModel.getCompletedPhoto());

        } catch (Exception ex) {
            Log.e(" Exception ", "" + ex.getMessage());
        }
    }

    /**
     * Each listener captures the raw URL string, so a tap still opens the full-size dialog and
     * tries to load the URL even where the thumbnail was skipped.
     */
    private void initListeners(String complaintPhoto, String completedPhoto) {

        mComplaintPhoto.setOnClickListener(v -> {
            mShowFullImage(complaintPhoto);
        });

        mCompletedPhoto.setOnClickListener(v -> {
            mShowFullImage(completedPhoto);
        });

    }

    private void initView() {
        mSetBackToolbar("Complaint Details ");

        mTvHarRoadName = findViewById(R.id.tvHarRoadName);
        mHarRoadName = findViewById(R.id.harRoadName);
        mTvHarFeedback = findViewById(R.id.tvHarFeedback);
        mHarFeedback = findViewById(R.id.harFeedback);
        mTvHarComplaintResolutionTime = findViewById(R.id.tvHarComplaintResolutionTime);
        mHarComplaintResolutionTime = findViewById(R.id.harComplaintResolutionTime);
        mTvHarCompStatus = findViewById(R.id.tvHarCompStatus);
        mHarCompStatus = findViewById(R.id.harCompStatus);
        mTvHarStatusMessage = findViewById(R.id.tvHarStatusMessage);
        mHarStatusMessage = findViewById(R.id.harStatusMessage);
        mTvHarComplaintPhoto = findViewById(R.id.tvHarComplaintPhoto);
        mComplaintPhoto = findViewById(R.id.complaintPhoto);
        mLyCompletedPhoto = findViewById(R.id.lyCompletedPhoto);
        mTvHarCompletedPhoto = findViewById(R.id.tvHarCompletedPhoto);
        mCompletedPhoto = findViewById(R.id.completedPhoto);
        mReopenHarpathComplaint = findViewById(R.id.reopenHarpathComplaint);
        tvHarComplaintId = findViewById(R.id.tvHarComplaintId);
        harComplaintId = findViewById(R.id.harComplaintId);


    }

    private void mShowFullImage(String photoUrl) {
        // A new dialog is built on every tap, and it closes through the closePopup view.
        final Dialog imgDialog = new Dialog(HarpathSubmittedReportDetails.this);
        // requestFeature has to run before setContentView, because Android rejects window features
        // once content has been added.
        imgDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        imgDialog.setContentView(getLayoutInflater().inflate(R.layout.image_layout, null));
        ImageView imageView = imgDialog.findViewById(R.id.fullImageView);
        Glide.with(HarpathSubmittedReportDetails.this).load(photoUrl).into(imageView);
        TextView textView = imgDialog.findViewById(R.id.closePopup);
        textView.setOnClickListener(v -> {
            imgDialog.dismiss();
        });
        imgDialog.show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = JanSahayak.getInstance().getPreferences();
        setContentView(R.layout.activity_harpath_report_details);
        // initView must run before initIntentData, which writes into the views that initView
        // assigns.
        initView();

        if (getIntent() != null) {
            dataModel = (ReportedRoadsResponseModel) getIntent().getSerializableExtra(IntentParam.HARPATH_DATA);
            Log.e(" dataModel ", "" + dataModel.getRoadName());

            initIntentData();
        }

    }

}
