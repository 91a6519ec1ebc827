/*
 * Maps a reply of the form {"data":[...],"output":...,"reason":...} whose array holds department
 * entries, each decoded into a DataEntity. Here Id and SetOrder are int fields, so Gson parses
 * them as numbers and an absent key leaves them at 0. Keys are matched exactly, so "code" and
 * "deptcode" are two distinct keys that fill two separate fields.
 */
package com.gardabex.sahayak.v4.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CatWiseDeptModel {

    /**
     * Null, not empty, when the reply has no "data" key.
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
     * One department entry; an absent String key leaves its field null, and an absent int key
     * leaves it 0.
     */
    public static class DataEntity {

        /**
         * A quoted number such as "7" is still parsed to 7 by Gson, but a non-numeric string in
         * this key makes decoding of the whole reply fail.
         */
        @Expose
        @SerializedName("Id")
        private int id;
        @Expose
        @SerializedName("code")
        private String code;
        @Expose
        @SerializedName("Department")
        private String department;
        /**
         * Matched only by the exact key "H_DepName"; a differently cased key leaves it null.
         */
        @Expose
        @SerializedName("H_DepName")
        private String hDepname;
        /**
         * Reads as 0 when "SetOrder" is missing, so such an entry sorts to the front of any
         * ascending order on this value.
         */
        @Expose
        @SerializedName("SetOrder")
        private int setorder;
        @Expose
        @SerializedName("status")
        private String status;
        /**
         * The logo reference is kept as the raw string from the reply.
         */
        @Expose
        @SerializedName("Dept_logo")
        private String deptLogo;
        @Expose
        @SerializedName("deptcode")
        private String deptcode;

        public int getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getDepartment() {
            return department;
        }

        public String getHDepname() {
            return hDepname;
        }

        public int getSetorder() {
            return setorder;
        }

        public String getStatus() {
            return status;
        }

        public String getDeptLogo() {
            return deptLogo;
        }

        public String getDeptcode() {
            return deptcode;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public void setHDepname(String hDepname) {
            this.hDepname = hDepname;
        }

        public void setSetorder(int setorder) {
            this.setorder = setorder;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setDeptLogo(String deptLogo) {
            this.deptLogo = deptLogo;
        }

        public void setDeptcode(String deptcode) {
            this.deptcode = deptcode;
        }
    }

}
