/*
 * Gson model for a farmer-family response: an output status string, a reason string and a list of
 * member entries. Each entry holds a farmer ID, name, mobile number, member ID and an
 * eKharid-active flag, all kept as strings.
 */
package com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FarmerFamilyResponseModel {

    @SerializedName("output")
    @Expose
    private String output;
    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("data")
    @Expose
    private List<DataEntity> data;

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
     * One family member; a key missing from the JSON leaves its field null.
     */
    public static class DataEntity {

        /**
         * The JSON key starts with a lower-case "e" and differs from the Java field name only
         * through this annotation; the flag is stored as the raw string, not parsed into a
         * boolean.
         */
        @SerializedName("eKharidIsActive")
        @Expose
        private String ekharidisactive;
        @SerializedName("FarmerID")
        @Expose
        private String farmerid;
        @SerializedName("FarmerMobile")
        @Expose
        private String farmermobile;
        @SerializedName("FarmerName")
        @Expose
        private String farmername;
        @SerializedName("MemID")
        @Expose
        private String memid;

        public String getEkharidisactive() {
            return ekharidisactive;
        }

        public String getFarmerid() {
            return farmerid;
        }

        public String getFarmermobile() {
            return farmermobile;
        }

        public String getFarmername() {
            return farmername;
        }

        public String getMemid() {
            return memid;
        }

        public void setEkharidisactive(String ekharidisactive) {
            this.ekharidisactive = ekharidisactive;
        }

        public void setFarmerid(String farmerid) {
            this.farmerid = farmerid;
        }

        public void setFarmermobile(String farmermobile) {
            this.farmermobile = farmermobile;
        }

        public void setFarmername(String farmername) {
            this.farmername = farmername;
        }

        public void setMemid(String memid) {
            this.memid = memid;
        }
    }
}
