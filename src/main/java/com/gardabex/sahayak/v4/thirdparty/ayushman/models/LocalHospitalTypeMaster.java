/*
 * Gson target for a hospital type list response: data holds DataEntity pairs of an integer Id and
 * a Type label, next to output and reason strings taken as-is from the JSON. A missing data key
 * leaves getData null.
 */
package com.gardabex.sahayak.v4.thirdparty.ayushman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocalHospitalTypeMaster {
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

    public static class DataEntity {
        /**
         * Primitive int, so an absent Id reads back as 0, which callers can't tell apart from a
         * real id of 0.
         */
        @SerializedName("Id")
        @Expose
        private int Id;
        @SerializedName("Type")
        @Expose
        private String Type;

        public int getId() {
            return Id;
        }

        public String getType() {
            return Type;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public void setType(String Type) {
            this.Type = Type;
        }
    }
}
