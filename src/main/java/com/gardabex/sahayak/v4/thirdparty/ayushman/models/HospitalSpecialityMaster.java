/*
 * Holds one speciality entry, a name and a short code, that Gson maps from the JSON keys S_Name
 * and Short_Code; @Expose keeps both fields in when Gson is built to require that annotation.
 */
package com.gardabex.sahayak.v4.thirdparty.ayushman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HospitalSpecialityMaster {
    @SerializedName("S_Name")
    @Expose
    private String SName;
    @SerializedName("Short_Code")
    @Expose
    private String ShortCode;

    public String getSName() {
        return SName;
    }

    public void setSName(String SName) {
        this.SName = SName;
    }

    public String getShortCode() {
        return ShortCode;
    }

    public void setShortCode(String ShortCode) {
        this.ShortCode = ShortCode;
    }


}
