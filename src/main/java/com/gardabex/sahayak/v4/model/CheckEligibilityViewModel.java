/*
 * Maps an eligibility questionnaire reply whose "data" is a single object, not an array, holding a
 * status text, a StatusCode and a "Result" list of questions. Each ResultEntity is one question
 * with its text, content type, validation text, eligibility id and a list of Key/Value options.
 * All four classes implement Serializable, and Gson fills their list fields with ArrayLists, so a
 * decoded tree can go through Java serialization as one unit.
 */
package com.gardabex.sahayak.v4.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CheckEligibilityViewModel implements Serializable {

    /**
     * Decoded as an object: a reply whose "data" is a JSON array fails to decode into this class.
     */
    @Expose
    @SerializedName("data")
    private DataEntity data;
    @Expose
    @SerializedName("output")
    private String output;
    @Expose
    @SerializedName("reason")
    private String reason;

    public DataEntity getData() {
        return data;
    }

    public String getOutput() {
        return output;
    }

    public String getReason() {
        return reason;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * The inner status object; "Status", "Result" and "StatusCode" are matched by exact case.
     */
    public static class DataEntity implements Serializable {

        @Expose
        @SerializedName("Status")
        private String status;
        /**
         * Typed as ArrayList rather than List; Gson still fills it, and it stays null when
         * "Result" is absent.
         */
        @Expose
        @SerializedName("Result")
        private ArrayList<ResultEntity> result;
        /**
         * A second, numeric status inside "data", separate from the outer "output" text; 0 when
         * absent.
         */
        @Expose
        @SerializedName("StatusCode")
        private int statuscode;

        public String getStatus() {
            return status;
        }

        public ArrayList<ResultEntity> getResult() {
            return result;
        }

        public int getStatuscode() {
            return statuscode;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setResult(ArrayList<ResultEntity> result) {
            this.result = result;
        }

        public void setStatuscode(int statuscode) {
            this.statuscode = statuscode;
        }
    }

    /**
     * One question; its options keep the order of the JSON array.
     */
    public static class ResultEntity implements Serializable {

        @Expose
        @SerializedName("QuestionNo")
        private String questionno;
        @Expose
        @SerializedName("Question")
        private String question;
        @Expose
        @SerializedName("ContentType")
        private String contenttype;
        /**
         * Null when a question has no "Options" key, so callers must check it before iterating.
         */
        @Expose
        @SerializedName("Options")
        private List<OptionsEntity> options;
        /**
         * The key "Eligibilityid" has a lowercase i, while FilteredVM.Json uses "EligibilityId",
         * so JSON for one cannot be decoded straight into the other.
         */
        @Expose
        @SerializedName("Eligibilityid")
        private String eligibilityid;
        @Expose
        @SerializedName("Validations")
        private String validations;

        private String eligibilityidKey, eligibilityidValue;

        public String getQuestionno() {
            return questionno;
        }

        public String getQuestion() {
            return question;
        }

        public String getContenttype() {
            return contenttype;
        }

        public List<OptionsEntity> getOptions() {
            return options;
        }

        public String getEligibilityid() {
            return eligibilityid;
        }

        public String getValidations() {
            return validations;
        }

        public String getEligibilityidKey() {
            return eligibilityidKey;
        }

        public String getEligibilityidValue() {
            return eligibilityidValue;
        }

        public void setQuestionno(String questionno) {
            this.questionno = questionno;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public void setContenttype(String contenttype) {
            this.contenttype = contenttype;
        }

        public void setOptions(List<OptionsEntity> options) {
            this.options = options;
        }

        public void setEligibilityid(String eligibilityid) {
            this.eligibilityid = eligibilityid;
        }

        public void setValidations(String validations) {
            this.validations = validations;
        }

        public void setEligibilityidKey(String eligibilityidKey) {
            this.eligibilityidKey = eligibilityidKey;
        }

        public void setEligibilityidValue(String eligibilityidValue) {
            this.eligibilityidValue = eligibilityidValue;
        }
    }

    /**
     * One selectable answer as a Key/Value pair of strings; a numeric key or value arrives as its
     * text.
     */
    public static class OptionsEntity implements Serializable {

        @Expose
        @SerializedName("Key")
        private String key;
        @Expose
        @SerializedName("Value")
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
