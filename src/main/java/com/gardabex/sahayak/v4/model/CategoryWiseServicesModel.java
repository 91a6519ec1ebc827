/*
 * Maps a reply of the form {"data":[...],"output":...,"reason":...} listing services, one
 * DataEntity per service. Each entry mixes int fields (id, DeptId, SetOrder, IsActive, Redirect),
 * which Gson parses as numbers and leaves at 0 when absent, with String fields, which it leaves
 * null when absent. Names come in English and Hindi pairs (E_SerName/H_SerName,
 * L3_EName/L3_HName). Link and code values (WebURL, ApplicationCode, ServiceCode and the two
 * header parameters) are only stored here.
 */
package com.gardabex.sahayak.v4.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryWiseServicesModel {

    /**
     * Null, not an empty list, when "data" is absent from the reply.
     */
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

    /**
     * One service entry; Gson fills fields by the annotation keys, so renaming a Java field is
     * harmless, but changing a key string leaves that value null or 0 without any error.
     */
    public static class DataEntity {

        /**
         * The key here is lowercase "id"; a reply that sends "Id" instead would leave this field
         * at 0.
         */
        @Expose
        @SerializedName("id")
        private int id;
        @Expose
        @SerializedName("SaralServiceID")
        private String saralserviceid;
        /**
         * DeptId is parsed as an int while CategoryId stays text, so a category value such as "3"
         * is compared as a string, while the department value is a number.
         */
        @Expose
        @SerializedName("DeptId")
        private int deptid;
        @Expose
        @SerializedName("E_SerName")
        private String eSername;
        @Expose
        @SerializedName("H_SerName")
        private String hSername;
        /**
         * Kept as text even when the reply sends a number, so 3 arrives as "3".
         */
        @Expose
        @SerializedName("CategoryId")
        private String categoryid;
        /**
         * Missing SetOrder reads as 0, which puts the entry ahead of any entry with a positive
         * order in an ascending sort.
         */
        @Expose
        @SerializedName("SetOrder")
        private int setorder;
        /**
         * An int rather than a boolean: 1 and 0 decode normally, but a JSON true or false in this
         * key makes decoding of the reply fail.
         */
        @Expose
        @SerializedName("IsActive")
        private int isactive;
        @Expose
        @SerializedName("L3_EName")
        private String l3Ename;
        @Expose
        @SerializedName("L3_HName")
        private String l3Hname;
        @Expose
        @SerializedName("Service_Logo")
        private String serviceLogo;
        /**
         * IsSaral_Service and AvailableOnSaral are text, so a JSON true arrives as the string
         * "true" and must be compared as a string.
         */
        @Expose
        @SerializedName("IsSaral_Service")
        private String issaralService;
        @Expose
        @SerializedName("AvailableOnSaral")
        private String availableonsaral;
        @Expose
        @SerializedName("WebURL")
        private String weburl;
        /**
         * An int here, while AllServiceApiDataModelV4 keeps its "Redirect" key as a String, so
         * values from the two replies do not share a type.
         */
        @Expose
        @SerializedName("Redirect")
        private int redirect;
        @Expose
        @SerializedName("ApplicationCode")
        private String applicationcode;
        @Expose
        @SerializedName("ServiceCode")
        private String servicecode;
        /**
         * Both header parameters are stored verbatim, and nothing here combines them with WebURL.
         */
        @Expose
        @SerializedName("headerparameter1")
        private String headerparameter1;
        @Expose
        @SerializedName("headerparameter2")
        private String headerparameter2;
        /**
         * Same key name as FilteredVM's Scheme_Service field, and kept as text in both.
         */
        @Expose
        @SerializedName("Scheme_Service")
        private String schemeService;

        public int getId() {
            return id;
        }

        public String getSaralserviceid() {
            return saralserviceid;
        }

        public int getDeptid() {
            return deptid;
        }

        public String getESername() {
            return eSername;
        }

        public String getHSername() {
            return hSername;
        }

        public String getCategoryid() {
            return categoryid;
        }

        public int getSetorder() {
            return setorder;
        }

        public int getIsactive() {
            return isactive;
        }

        public String getL3Ename() {
            return l3Ename;
        }

        public String getL3Hname() {
            return l3Hname;
        }

        public String getServiceLogo() {
            return serviceLogo;
        }

        public String getIssaralService() {
            return issaralService;
        }

        public String getAvailableonsaral() {
            return availableonsaral;
        }

        public String getWeburl() {
            return weburl;
        }

        public int getRedirect() {
            return redirect;
        }

        public String getApplicationcode() {
            return applicationcode;
        }

        public String getServicecode() {
            return servicecode;
        }

        public String getHeaderparameter1() {
            return headerparameter1;
        }

        public String getHeaderparameter2() {
            return headerparameter2;
        }

        public String getSchemeService() {
            return schemeService;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSaralserviceid(String saralserviceid) {
            this.saralserviceid = saralserviceid;
        }

        public void setDeptid(int deptid) {
            this.deptid = deptid;
        }

        public void setESername(String eSername) {
            this.eSername = eSername;
        }

        public void setHSername(String hSername) {
            this.hSername = hSername;
        }

        public void setCategoryid(String categoryid) {
            this.categoryid = categoryid;
        }

        public void setSetorder(int setorder) {
            this.setorder = setorder;
        }

        public void setIsactive(int isactive) {
            this.isactive = isactive;
        }

        public void setL3Ename(String l3Ename) {
            this.l3Ename = l3Ename;
        }

        public void setL3Hname(String l3Hname) {
            this.l3Hname = l3Hname;
        }

        public void setServiceLogo(String serviceLogo) {
            this.serviceLogo = serviceLogo;
        }

        public void setIssaralService(String issaralService) {
            this.issaralService = issaralService;
        }

        public void setAvailableonsaral(String availableonsaral) {
            this.availableonsaral = availableonsaral;
        }

        public void setWeburl(String weburl) {
            this.weburl = weburl;
        }

        public void setRedirect(int redirect) {
            this.redirect = redirect;
        }

        public void setApplicationcode(String applicationcode) {
            this.applicationcode = applicationcode;
        }

        public void setServicecode(String servicecode) {
            this.servicecode = servicecode;
        }

        public void setHeaderparameter1(String headerparameter1) {
            this.headerparameter1 = headerparameter1;
        }

        public void setHeaderparameter2(String headerparameter2) {
            this.headerparameter2 = headerparameter2;
        }

        public void setSchemeService(String schemeService) {
            this.schemeService = schemeService;
        }
    }
}
