/*
 * Gson target for a search response: output and reason strings plus a list of DataEntity service
 * records. Every field is private and annotated, so Gson reaches the fields by reflection while
 * other code goes through the plain getters and setters, which neither copy nor check values.
 */
package com.gardabex.sahayak.v4.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MainSearchModelV3 {

    /**
     * Null when the JSON has no "data" key. The getter returns this same list object, not a copy.
     */
    @SerializedName("data")
    @Expose
    private List<DataEntity> data;
    @SerializedName("output")
    @Expose
    private String output;
    @SerializedName("reason")
    @Expose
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

    /**
     * Static nested, so Gson and callers can build it without an outer instance. Ids are split by
     * type: Id and DepartmentId are ints, but CategoryId is a String, so a JSON category value of
     * 12 or "12" lands here as the text "12".
     */
    public static class DataEntity {

        /**
         * An absent or null Id leaves 0 here, and a non-numeric value makes Gson parsing fail.
         */
        @SerializedName("Id")
        @Expose
        private int id;
        @SerializedName("ServiceName")
        @Expose
        private String servicename;
        @SerializedName("Img_Url")
        @Expose
        private String imgUrl;
        @SerializedName("Header_Parameter")
        @Expose
        private String headerParameter;
        @SerializedName("Redirect")
        @Expose
        private String redirect;
        @SerializedName("Client_ID")
        @Expose
        private String clientId;
        @SerializedName("DepartmentId")
        @Expose
        private int departmentid;
        @SerializedName("CategoryId")
        @Expose
        private String categoryid;
        /**
         * IsSaral_Service and AvailableOnSaral are kept as raw strings and Is_DBT as an int. The
         * class gives them no meaning, so any test of them is the caller's.
         */
        @SerializedName("IsSaral_Service")
        @Expose
        private String issaralService;
        @SerializedName("Is_DBT")
        @Expose
        private int isDbt;
        /**
         * sKey, Client_ID and Header_Parameter are stored exactly as received; no method here
         * alters or validates them.
         */
        @SerializedName("sKey")
        @Expose
        private String skey;
        /**
         * WebUrl and Img_Url are plain strings, and nothing checks that they are well-formed.
         */
        @SerializedName("WebUrl")
        @Expose
        private String weburl;
        @SerializedName("AvailableOnSaral")
        @Expose
        private String availableonsaral;

        public int getId() {
            return id;
        }

        public String getServicename() {
            return servicename;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getHeaderParameter() {
            return headerParameter;
        }

        public String getRedirect() {
            return redirect;
        }

        public String getClientId() {
            return clientId;
        }

        public int getDepartmentid() {
            return departmentid;
        }

        public String getCategoryid() {
            return categoryid;
        }

        public String getIssaralService() {
            return issaralService;
        }

        public int getIsDbt() {
            return isDbt;
        }

        public String getSkey() {
            return skey;
        }

        public String getWeburl() {
            return weburl;
        }

        public String getAvailableonsaral() {
            return availableonsaral;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setServicename(String servicename) {
            this.servicename = servicename;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setHeaderParameter(String headerParameter) {
            this.headerParameter = headerParameter;
        }

        public void setRedirect(String redirect) {
            this.redirect = redirect;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public void setDepartmentid(int departmentid) {
            this.departmentid = departmentid;
        }

        public void setCategoryid(String categoryid) {
            this.categoryid = categoryid;
        }

        public void setIssaralService(String issaralService) {
            this.issaralService = issaralService;
        }

        public void setIsDbt(int isDbt) {
            this.isDbt = isDbt;
        }

        public void setSkey(String skey) {
            this.skey = skey;
        }

        public void setWeburl(String weburl) {
            this.weburl = weburl;
        }

        public void setAvailableonsaral(String availableonsaral) {
            this.availableonsaral = availableonsaral;
        }
    }
}
