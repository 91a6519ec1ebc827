/*
 * Gson target for a district list response: the top-level data array becomes DataEntity items,
 * each a district name with an integer Id, next to output and reason strings. Callers read getData
 * after parsing, and a missing data key leaves it null rather than an empty list.
 */
package com.gardabex.sahayak.v4.thirdparty.ayushman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocalDistrictMaster {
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
        @SerializedName("District")
        @Expose
        private String District;
        /**
         * Declared int, so a missing Id key leaves 0, and a value Gson can't read as a number
         * fails the parse.
         */
        @SerializedName("Id")
        @Expose
        private int Id;

        public String getDistrict() {
            return District;
        }

        public int getId() {
            return Id;
        }

        public void setDistrict(String District) {
            this.District = District;
        }

        public void setId(int Id) {
            this.Id = Id;
        }
    }
}
