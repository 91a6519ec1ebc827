/*
 * Gson target for a speciality list response: data holds DataEntity entries that use the same
 * S_Name and Short_Code keys as HospitalSpecialityMaster, so either type can parse one entry, next
 * to output and reason strings. Fields absent from the JSON stay null, data itself included.
 */
package com.gardabex.sahayak.v4.thirdparty.ayushman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocalSpecialityMaster {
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
     * Separate from HospitalSpecialityMaster and from the Serializable OspecialityEntity, so
     * converting between them means copying both fields by hand.
     */
    public static class DataEntity {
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
}
