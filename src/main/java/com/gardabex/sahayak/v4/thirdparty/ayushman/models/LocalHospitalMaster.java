/*
 * Gson and Java serialization target for a hospital list response. The data array becomes
 * DataEntity records with contact, district, email, ids, coordinates, name and type, plus a nested
 * OSpeciality array of OspecialityEntity name and short-code pairs. Every class here implements
 * Serializable, so a parsed result can be written out whole when its lists are serializable types
 * such as ArrayList. All hospital fields, Id and the coordinates included, stay as strings, so
 * callers parse numbers themselves.
 */
package com.gardabex.sahayak.v4.thirdparty.ayushman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalHospitalMaster implements Serializable {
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
     * Same JSON shape as HospitalSpecialityMaster, but kept as a Serializable nested type so it
     * can sit inside the serialized list of DataEntity.
     */
    public static class OspecialityEntity implements Serializable {
        @SerializedName("S_Name")
        @Expose
        private String SName;
        @SerializedName("Short_Code")
        @Expose
        private String ShortCode;

        public String getSName() {
            return SName;
        }

        public String getShortCode() {
            return ShortCode;
        }

        public void setSName(String SName) {
            this.SName = SName;
        }

        public void setShortCode(String ShortCode) {
            this.ShortCode = ShortCode;
        }
    }

    public static class DataEntity implements Serializable {
        @SerializedName("H_CONTACT")
        @Expose
        private String HCONTACT;
        @SerializedName("H_DISTRICT")
        @Expose
        private String HDISTRICT;
        @SerializedName("H_EMAIL")
        @Expose
        private String HEMAIL;
        @SerializedName("H_ID")
        @Expose
        private String HID;
        /**
         * Latitude and longitude arrive as text, so a caller that needs numbers must parse them
         * and handle null or malformed values.
         */
        @SerializedName("H_LAT")
        @Expose
        private String HLAT;
        @SerializedName("H_LONG")
        @Expose
        private String HLONG;
        @SerializedName("H_NAME")
        @Expose
        private String HNAME;
        @SerializedName("H_TYPE")
        @Expose
        private String HTYPE;
        /**
         * Unlike the Id in the district and hospital-type models, this one is a String, so both
         * numeric and text ids parse.
         */
        @SerializedName("Id")
        @Expose
        private String Id;
        @SerializedName("OSpeciality")
        @Expose
        private List<OspecialityEntity> OSpeciality;

        public String getHContact() {
            return HCONTACT;
        }

        public String getHDistrict() {
            return HDISTRICT;
        }

        public String getHEmail() {
            return HEMAIL;
        }

        public String getHId() {
            return HID;
        }

        public String getHLat() {
            return HLAT;
        }

        public String getHLong() {
            return HLONG;
        }

        public String getHName() {
            return HNAME;
        }

        public String getHType() {
            return HTYPE;
        }

        public String getId() {
            return Id;
        }

        /**
         * Returns the stored list itself, cast to ArrayList and not copied. The cast holds for
         * lists Gson builds, which are ArrayList by default, but a different List type passed to
         * setOspeciality would throw ClassCastException here. A null list returns null.
         */
        public ArrayList<OspecialityEntity> getOspeciality() {
            return (ArrayList<OspecialityEntity>) OSpeciality;
        }

        public void setHContact(String HCONTACT) {
            this.HCONTACT = HCONTACT;
        }

        public void setHDistrict(String HDISTRICT) {
            this.HDISTRICT = HDISTRICT;
        }

        public void setHEmail(String HEMAIL) {
            this.HEMAIL = HEMAIL;
        }

        public void setHId(String HID) {
            this.HID = HID;
        }

        public void setHLat(String HLAT) {
            this.HLAT = HLAT;
        }

        public void setHLong(String HLONG) {
            this.HLONG = HLONG;
        }

        public void setHName(String HNAME) {
            this.HNAME = HNAME;
        }

        public void setHType(String HTYPE) {
            this.HTYPE = HTYPE;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setOspeciality(List<OspecialityEntity> OSpeciality) {
            this.OSpeciality = OSpeciality;
        }
    }
}
