/*
 * Gson target for a list of services: output and reason strings plus DataEntity rows that pair
 * each service and department with English and Hindi names. Gson fills the private annotated
 * fields by reflection, and the getters and setters simply read and write them. Each name pair is
 * therefore independent, and nothing falls back to the English text when the Hindi one is missing.
 */
package com.gardabex.sahayak.v4.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SaralServicesListModelV3 {

    /**
     * Stays null, not empty, when the response has no "data" key.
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
     * Static nested, so it can be built without an outer instance. Unlike the search record in
     * MainSearchModelV3, it carries no image, redirect or web URL fields.
     */
    public static class DataEntity {

        /**
         * Id and DeptID are primitive ints that default to 0 when missing, while ServiceID is a
         * string, so the numeric and text ids cannot be compared without conversion.
         */
        @SerializedName("Id")
        @Expose
        private int id;
        @SerializedName("DeptID")
        @Expose
        private int deptid;
        @SerializedName("ServiceID")
        @Expose
        private String serviceid;
        @SerializedName("ServiceName")
        @Expose
        private String servicename;
        @SerializedName("ServiceNameHindi")
        @Expose
        private String servicenamehindi;
        @SerializedName("DeptName")
        @Expose
        private String deptname;
        @SerializedName("DeptNameHindi")
        @Expose
        private String deptnamehindi;
        /**
         * Client_ID and Header_Parameter are kept verbatim; nothing here parses or checks them.
         */
        @SerializedName("Client_ID")
        @Expose
        private String clientId;
        /**
         * Service_SerialNo is text, so comparing two values compares strings, and "10" sorts
         * before "9".
         */
        @SerializedName("Service_SerialNo")
        @Expose
        private String serviceSerialno;
        @SerializedName("Header_Parameter")
        @Expose
        private String headerParameter;

        public int getId() {
            return id;
        }

        public int getDeptid() {
            return deptid;
        }

        public String getServiceid() {
            return serviceid;
        }

        public String getServicename() {
            return servicename;
        }

        public String getServicenamehindi() {
            return servicenamehindi;
        }

        public String getDeptname() {
            return deptname;
        }

        public String getDeptnamehindi() {
            return deptnamehindi;
        }

        public String getClientId() {
            return clientId;
        }

        public String getServiceSerialno() {
            return serviceSerialno;
        }

        public String getHeaderParameter() {
            return headerParameter;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setDeptid(int deptid) {
            this.deptid = deptid;
        }

        public void setServiceid(String serviceid) {
            this.serviceid = serviceid;
        }

        public void setServicename(String servicename) {
            this.servicename = servicename;
        }

        public void setServicenamehindi(String servicenamehindi) {
            this.servicenamehindi = servicenamehindi;
        }

        public void setDeptname(String deptname) {
            this.deptname = deptname;
        }

        public void setDeptnamehindi(String deptnamehindi) {
            this.deptnamehindi = deptnamehindi;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public void setServiceSerialno(String serviceSerialno) {
            this.serviceSerialno = serviceSerialno;
        }

        public void setHeaderParameter(String headerParameter) {
            this.headerParameter = headerParameter;
        }
    }
}
