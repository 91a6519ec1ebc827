/*
 * Gson-mapped response with output, reason and a list of member records. Each record adds DOB,
 * Gender and Memberid to the family and contact fields, and has no boolean flags. The outer class
 * and its records implement Serializable, so the whole response can be stored in an Intent extra
 * or Bundle through putSerializable. Accessors are plain field reads and writes, so a caller
 * checks output and reason before trusting data.
 */
package com.gardabex.sahayak.v4.thirdparty.familyid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this object also serializes the data list, so every element type must be
 * Serializable too.
 */
public class PPPUserExistModel implements Serializable {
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
     * Must stay Serializable alongside the outer class. Otherwise Java serialization of a response
     * with records fails with NotSerializableException.
     */
    public static class DataEntity implements Serializable{
        @Expose
        @SerializedName("Id")
        private int id;
        @Expose
        @SerializedName("PPPID")
        private String pppid;
        @Expose
        @SerializedName("FamilyName")
        private String familyname;
        @Expose
        @SerializedName("FamilyEmail")
        private String familyemail;
        @Expose
        @SerializedName("FamilyMobile")
        private String familymobile;
        @Expose
        @SerializedName("created_date")
        private String createdDate;
        @Expose
        @SerializedName("Address")
        private String address;
        @Expose
        @SerializedName("Name")
        private String name;
        @Expose
        @SerializedName("MobileNo")
        private String mobileno;
        /**
         * Kept as the raw string from the response. No date parsing or format check happens in
         * this class.
         */
        @Expose
        @SerializedName("DOB")
        private String dob;
        /**
         * Kept as the raw code string, with no mapping to a display word here.
         */
        @Expose
        @SerializedName("Gender")
        private String gender;
        /**
         * A String in the JSON, unlike the integer Id key, so the two identifiers are not
         * interchangeable types.
         */
        @Expose
        @SerializedName("Memberid")
        private String memberid;

        public String getAddress() {
            return address;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public String getDob() {
            return dob;
        }

        public String getFamilyemail() {
            return familyemail;
        }

        public String getFamilymobile() {
            return familymobile;
        }

        public String getFamilyname() {
            return familyname;
        }

        public String getGender() {
            return gender;
        }

        public int getId() {
            return id;
        }

        public String getMemberid() {
            return memberid;
        }

        public String getMobileno() {
            return mobileno;
        }

        public String getName() {
            return name;
        }

        public String getPppid() {
            return pppid;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public void setDob(String dob) {
            this.dob = dob;
        }

        public void setFamilyemail(String familyemail) {
            this.familyemail = familyemail;
        }

        public void setFamilymobile(String familymobile) {
            this.familymobile = familymobile;
        }

        public void setFamilyname(String familyname) {
            this.familyname = familyname;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMemberid(String memberid) {
            this.memberid = memberid;
        }

        public void setMobileno(String mobileno) {
            this.mobileno = mobileno;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPppid(String pppid) {
            this.pppid = pppid;
        }
    }
}
