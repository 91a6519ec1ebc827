/*
 * Mirrors a JSON reply whose data key is an array of records, each holding two category names, an
 * id, a list of plain department strings and a list of service records. Gson reads the reply into
 * these classes field by field using the key in each @SerializedName, and the getters return the
 * stored strings and lists unchanged. None of these classes is Serializable, unlike
 * GetHolidayEvents. DataEntity here is a different class from GetHolidayEvents.DataEntity despite
 * the shared name, so code that uses both must qualify one of them.
 */
package com.gardabex.sahayak.v4.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeApiDataModelV4 {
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
        @Expose
        @SerializedName("Category")
        private String category;
        @Expose
        @SerializedName("Category_hindi")
        private String categoryHindi;
        @Expose
        @SerializedName("Id")
        private String id;
        /**
         * Each department is a bare string. Gson reads a String from a JSON string, number or
         * boolean, so an array of objects here fails the whole parse.
         */
        @Expose
        @SerializedName("oDepartment")
        private List<String> odepartment;
        /**
         * Services nest inside each record, so walking every service means iterating getData() and
         * then each record's getOservice(), either of which may be null when its key is absent.
         */
        @Expose
        @SerializedName("oService")
        private List<OserviceEntity> oservice;

        public String getCategory() {
            return category;
        }

        public String getCategoryHindi() {
            return categoryHindi;
        }

        public String getId() {
            return id;
        }

        public List<String> getOdepartment() {
            return odepartment;
        }

        public List<OserviceEntity> getOservice() {
            return oservice;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setCategoryHindi(String categoryHindi) {
            this.categoryHindi = categoryHindi;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOdepartment(List<String> odepartment) {
            this.odepartment = odepartment;
        }

        public void setOservice(List<OserviceEntity> oservice) {
            this.oservice = oservice;
        }
    }

    public static class OserviceEntity {

        @Expose
        @SerializedName("Code")
        private String code;
        /**
         * flag, MasterStatus and Redirect are held as strings, so a JSON number 1 is stored as
         * "1"; tests must compare text with equals, not numbers.
         */
        @Expose
        @SerializedName("flag")
        private String flag;
        @Expose
        @SerializedName("Id")
        private String id;
        @Expose
        @SerializedName("Img_url")
        private String imgUrl;
        /**
         * MainServiceId and Id are both text here, so matching one against another value needs a
         * string comparison, and "01" does not equal "1".
         */
        @Expose
        @SerializedName("MainServiceId")
        private String mainserviceid;
        @Expose
        @SerializedName("MasterStatus")
        private String masterstatus;
        @Expose
        @SerializedName("Redirect")
        private String redirect;
        /**
         * Redirect_Url is a key separate from Img_url and from Redirect; each fills only its own
         * field, and any of them may be null on its own.
         */
        @Expose
        @SerializedName("Redirect_Url")
        private String redirectUrl;
        @Expose
        @SerializedName("Service")
        private String service;
        @Expose
        @SerializedName("Service_hindi")
        private String serviceHindi;

        public String getCode() {
            return code;
        }

        public String getFlag() {
            return flag;
        }

        public String getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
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

        public void setCode(String code) {
            this.code = code;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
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
    }
}
