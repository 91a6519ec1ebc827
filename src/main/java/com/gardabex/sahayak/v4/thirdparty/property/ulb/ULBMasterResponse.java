/*
 * Maps a JSON reply listing ULB entries into Java objects through Gson: each element of the data
 * array becomes a DataEntity holding a code and a name, beside the output and reason strings sent
 * with it.
 */
package com.gardabex.sahayak.v4.thirdparty.property.ulb;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ULBMasterResponse {

    /**
     * Null when the reply has no data key, and the getter returns this same list rather than a
     * copy, so callers must check for null and any change to it changes this object.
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

    public static class DataEntity {
        @SerializedName("ULBCode")
        @Expose
        private String ulbcode;
        @SerializedName("ULBName")
        @Expose
        private String ulbname;

        public String getUlbcode() {
            return ulbcode;
        }

        public String getUlbname() {
            return ulbname;
        }

        public void setUlbcode(String ulbcode) {
            this.ulbcode = ulbcode;
        }

        public void setUlbname(String ulbname) {
            this.ulbname = ulbname;
        }
    }
}
