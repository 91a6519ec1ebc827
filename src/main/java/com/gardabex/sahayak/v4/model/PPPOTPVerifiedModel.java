/*
 * Gson target for the response after an OTP check: output and reason strings plus a list of
 * DataEntity records. Each record holds a family member's ids, birth date, gender, address and
 * family contact details, all kept as strings. Both classes implement Serializable so the result
 * can go through Java object serialization. Values are stored and returned as received, with no
 * parsing or validation.
 */
package com.gardabex.sahayak.v4.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PPPOTPVerifiedModel implements Serializable {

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
     * Serializable is needed here as well as on the outer class, because writing the outer model
     * also writes every element of data.
     */
    public static class DataEntity implements Serializable{

        @SerializedName("Memberid")
        @Expose
        private String memberid;
        /**
         * DOB stays a string in whatever form the JSON used; nothing converts it to a date.
         */
        @SerializedName("DOB")
        @Expose
        private String dob;
        @SerializedName("Gender")
        @Expose
        private String gender;
        /**
         * PPPID and Memberid are strings, so leading zeros or non-digit characters survive parsing
         * unchanged.
         */
        @SerializedName("PPPID")
        @Expose
        private String pppid;
        @SerializedName("UserId")
        @Expose
        private String UserId;
        @SerializedName("Address")
        @Expose
        private String address;
        @SerializedName("FamilyName")
        @Expose
        private String familyname;
        @SerializedName("FamilyEmail")
        @Expose
        private String familyemail;
        @SerializedName("FamilyMobile")
        @Expose
        private String familymobile;

        public String getMemberid() {
            return memberid;
        }

        public String getDob() {
            return dob;
        }

        public String getGender() {
            return gender;
        }

        public String getPppid() {
            return pppid;
        }

        public String getUserId() {
            return UserId;
        }

        public String getAddress() {
            return address;
        }

        public String getFamilyname() {
            return familyname;
        }

        public String getFamilyemail() {
            return familyemail;
        }

        public String getFamilymobile() {
            return familymobile;
        }

        public void setMemberid(String memberid) {
            this.memberid = memberid;
        }

        public void setDob(String dob) {
            this.dob = dob;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setPppid(String pppid) {
            this.pppid = pppid;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setFamilyname(String familyname) {
            this.familyname = familyname;
        }

        public void setFamilyemail(String familyemail) {
            this.familyemail = familyemail;
        }

        public void setFamilymobile(String familymobile) {
            this.familymobile = familymobile;
        }
    }
}
