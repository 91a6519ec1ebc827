/*
 * Maps a JSON reply whose data key is an array of records holding string flags, a version and a
 * message, which Gson reads field by field through each @SerializedName key.
 */
package com.gardabex.sahayak.v4.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeVersionModel {
    @Expose
    @SerializedName("data")
    private List<DataEntity> data;
    @Expose
    @SerializedName("output")
    private String output;
    @Expose
    @SerializedName("reason")
    private String reason;

    public List<DataEntity> getData() {
        return data;
    }

    public String getOutput() {
        return output;
    }

    public String getReason() {
        return reason;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public static class DataEntity {

        /**
         * IsRationCard, IsSaadi and isriKey are strings, not booleans, so a JSON true is stored as
         * "true" and a 1 as "1"; checks must match the exact text.
         */
        @Expose
        @SerializedName("IsRationCard")
        private String isrationcard;
        @Expose
        @SerializedName("IsSaadi")
        private String issaadi;
        @Expose
        @SerializedName("isriKey")
        private String isriKey;
        /**
         * Version is text, and String.compareTo puts "10" before "9", so version checks must
         * compare the values as numbers.
         */
        @Expose
        @SerializedName("Version")
        private String version;
        @Expose
        @SerializedName("Message")
        private String message;

        public String getIsrationcard() {
            return isrationcard;
        }

        public String getIssaadi() {
            return issaadi;
        }

        public String getIsriKey() {
            return isriKey;
        }

        public String getVersion() {
            return version;
        }

        public String getMessage() {
            return message;
        }

        public void setIsrationcard(String isrationcard) {
            this.isrationcard = isrationcard;
        }

        public void setIssaadi(String issaadi) {
            this.issaadi = issaadi;
        }

        public void setIsriKey(String isriKey) {
            this.isriKey = isriKey;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
