package com.gardabex.sahayak.v4.thirdparty.harpath.models;

import java.io.Serializable;

/**
 * One submitted road complaint, filled from the decrypted complaint list. Serializable: it is
 * passed to the details screen in an Intent extra.
 */
public class ReportedRoadsResponseModel implements Serializable {

    private String id;
    private String timestamp;
    private String feedbackType;
    private String feedback;
    private String status;
    private String reopen;
    private String complaintPhoto;
    private String roadName;
    private String completedPhoto;
    private String dept;
    private String engineerName;
    private String statusDate;
    private String statusMessage;
    private String actionDetail;
    private String complaintCanReopen;
    private String complaintResolutionTime;

    public String getId() {
        return id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getFeedbackType() {
        return feedbackType;
    }

    public String getFeedback() {
        return feedback;
    }

    public String getStatus() {
        return status;
    }

    public String getReopen() {
        return reopen;
    }

    public String getComplaintPhoto() {
        return complaintPhoto;
    }

    public String getRoadName() {
        return roadName;
    }

    public String getCompletedPhoto() {
        return completedPhoto;
    }

    public String getDept() {
        return dept;
    }

    public String getEngineerName() {
        return engineerName;
    }

    public String getStatusDate() {
        return statusDate;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getActionDetail() {
        return actionDetail;
    }

    public String getComplaintCanReopen() {
        return complaintCanReopen;
    }

    public String getComplaintResolutionTime() {
        return complaintResolutionTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setReopen(String reopen) {
        this.reopen = reopen;
    }

    public void setComplaintPhoto(String complaintPhoto) {
        this.complaintPhoto = complaintPhoto;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public void setCompletedPhoto(String completedPhoto) {
        this.completedPhoto = completedPhoto;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public void setEngineerName(String engineerName) {
        this.engineerName = engineerName;
    }

    public void setStatusDate(String statusDate) {
        this.statusDate = statusDate;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setActionDetail(String actionDetail) {
        this.actionDetail = actionDetail;
    }

    public void setComplaintCanReopen(String complaintCanReopen) {
        this.complaintCanReopen = complaintCanReopen;
    }

    public void setComplaintResolutionTime(String complaintResolutionTime) {
        this.complaintResolutionTime = complaintResolutionTime;
    }
}
