/*
 * Maps a JSON reply of the form {"data":[...],"output":...,"reason":...} in which each array
 * element becomes one DataEntity describing a service entry. Gson sets the fields directly by the
 * exact, case-sensitive keys in @SerializedName, so a reply key "code" would not fill the field
 * keyed "Code". Every DataEntity field is a String, so a JSON number in any of those keys arrives
 * as its text; for example 12 becomes "12".
 */
package com.gardabex.sahayak.v4.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllServiceApiDataModelV4 {

    /**
     * Stays null rather than an empty list when the reply has no "data" key, so code that iterates
     * it must check for null first.
     */
    @Expose
    @SerializedName("data")
    private List<DataEntity> data;
    /**
     * "output" and "reason" are kept as raw text, and nothing in this class interprets them.
     */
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

        @Expose
        @SerializedName("Code")
        private String code;
        @Expose
        @SerializedName("Id")
        private String id;
        /**
         * The Java name is all lowercase while the JSON key is "MainServiceId"; only the
         * annotation decides which key fills it.
         */
        @Expose
        @SerializedName("MainServiceId")
        private String mainserviceid;
        @Expose
        @SerializedName("MasterStatus")
        private String masterstatus;
        /**
         * "Redirect" is held as text even when the reply sends a number or a boolean, so it must
         * be compared as a string, for example "1" rather than 1.
         */
        @Expose
        @SerializedName("Redirect")
        private String redirect;
        @Expose
        @SerializedName("Redirect_Url")
        private String redirectUrl;
        @Expose
        @SerializedName("Service")
        private String service;
        /**
         * "Service" and "Service_hindi" are separate keys, and neither field falls back to the
         * other when one is missing.
         */
        @Expose
        @SerializedName("Service_hindi")
        private String serviceHindi;
        @Expose
        @SerializedName("flag")
        private String flag;
        /**
         * The link is stored exactly as received, with no check on its form.
         */
        @Expose
        @SerializedName("Img_url")
        private String imgUrl;

        public String getCode() {
            return code;
        }

        public String getId() {
            return id;
        }

        public String getMainserviceid() {
            return mainserviceid;
        }

        public String getMasterstatus() {
            return masterstatus;
        }

        public String getRedirect() {
            return redirect;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public String getService() {
            return service;
        }

        public String getServiceHindi() {
            return serviceHindi;
        }

        public String getFlag() {
            return flag;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMainserviceid(String mainserviceid) {
            this.mainserviceid = mainserviceid;
        }

        public void setMasterstatus(String masterstatus) {
            this.masterstatus = masterstatus;
        }

        public void setRedirect(String redirect) {
            this.redirect = redirect;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public void setService(String service) {
            this.service = service;
        }

        public void setServiceHindi(String serviceHindi) {
            this.serviceHindi = serviceHindi;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
