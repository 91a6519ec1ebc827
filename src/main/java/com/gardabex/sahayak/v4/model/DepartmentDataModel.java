/*
 * Maps a reply of the form {"data":[...],"output":...,"reason":...} listing departments, with
 * every DataEntity field, including Id and SetOrder, kept as a String. A numeric value sent by the
 * server arrives as its text, so 5 becomes "5", and an absent key leaves the field null.
 */
package com.gardabex.sahayak.v4.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DepartmentDataModel {

    /**
     * Null, not an empty list, when the reply carries no "data" key.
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

    public static class DataEntity {

        /**
         * Matched only by "Id" with a capital I, while the code key below is lowercase "code".
         */
        @Expose
        @SerializedName("Id")
        private String id;
        @Expose
        @SerializedName("code")
        private String code;
        /**
         * The English name uses the key "E_DepName"; "Department" or any other key would leave it
         * null.
         */
        @Expose
        @SerializedName("E_DepName")
        private String eDepname;
        @Expose
        @SerializedName("H_DepName")
        private String hDepname;
        /**
         * Held as text: a string sort puts "10" before "9", so parse it before ordering
         * numerically, and a missing value is null rather than 0.
         */
        @Expose
        @SerializedName("SetOrder")
        private String setorder;
        @Expose
        @SerializedName("status")
        private String status;

        public String getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getEDepname() {
            return eDepname;
        }

        public String getHDepname() {
            return hDepname;
        }

        public String getSetorder() {
            return setorder;
        }

        public String getStatus() {
            return status;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setEDepname(String eDepname) {
            this.eDepname = eDepname;
        }

        public void setHDepname(String hDepname) {
            this.hDepname = hDepname;
        }

        public void setSetorder(String setorder) {
            this.setorder = setorder;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
