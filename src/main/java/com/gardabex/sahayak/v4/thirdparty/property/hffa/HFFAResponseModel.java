/*
 * Holds the JSON reply that ViewPropertyHFFA reads through Gson. Its top-level "output" text is
 * compared with "Success", and only on that path is the nested "data" object's "url" loaded into a
 * WebView, while "reason" is not read there.
 */
package com.gardabex.sahayak.v4.thirdparty.property.hffa;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HFFAResponseModel {
    @SerializedName("data")
    @Expose
    private DataEntity data;
    @SerializedName("output")
    @Expose
    private String output;
    @SerializedName("reason")
    @Expose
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
     * Maps the nested "data" object. applicationNumber is a Java int, so it stays 0 when the key
     * is absent, and of these two fields only url is used by the activity shown.
     */
    public static class DataEntity {
        @SerializedName("application_number")
        @Expose
        private int applicationNumber;
        @SerializedName("url")
        @Expose
        private String url;

        public int getApplicationNumber() {
            return applicationNumber;
        }

        public String getUrl() {
            return url;
        }

        public void setApplicationNumber(int applicationNumber) {
            this.applicationNumber = applicationNumber;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
