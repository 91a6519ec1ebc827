/*
 * Gson model for a farmer's produce grid: a wrapper whose only field is the "data" list of rows.
 * Each row mixes numeric IDs (agency, arthiya, bank, commodity, variety, district, farmer, mandi,
 * session, I-form, J-form, gate pass) with names, dates and a yield value kept as strings. No
 * field is checked or converted beyond what Gson does while mapping the JSON keys named in the
 * annotations.
 */
package com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetFarmerProduceDetailsGridModel {

    /**
     * Stays null if the response has no "data" key, so callers must check it before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One grid row, filled by Gson through the annotated keys; the setters let code build or
     * change a row without parsing.
     */
    public static class DataEntity {

        /**
         * Numeric keys map to primitive ints, so an absent key, or a JSON null, leaves the field
         * at 0 instead of null, and a caller can't tell a missing ID from a real 0.
         */
        @SerializedName("AgencyID")
        @Expose
        private int agencyid;
        @SerializedName("ArthiyaID")
        @Expose
        private int arthiyaid;
        @SerializedName("BankID")
        @Expose
        private int bankid;
        @SerializedName("CommodityID")
        @Expose
        private int commodityid;
        /**
         * Text fields such as names stay null when their key is absent.
         */
        @SerializedName("CommodityName")
        @Expose
        private String commodityname;
        @SerializedName("CommodityVarietyID")
        @Expose
        private int commodityvarietyid;
        @SerializedName("CommodityVarietyName")
        @Expose
        private String commodityvarietyname;
        @SerializedName("DistrictID")
        @Expose
        private int districtid;
        /**
         * Entry and modify dates are kept as the server's raw strings; nothing here parses or
         * checks their format.
         */
        @SerializedName("EntryDate")
        @Expose
        private String entrydate;
        @SerializedName("FarmerID")
        @Expose
        private int farmerid;
        /**
         * The file number is an int here, so a row with no file number reads as 0.
         */
        @SerializedName("FileNo")
        @Expose
        private int fileno;
        /**
         * "GatePassId" and "eGatepassID" further down are separate JSON keys, because Gson matches
         * key names with case sensitivity, and they land in separate fields.
         */
        @SerializedName("GatePassId")
        @Expose
        private int gatepassid;
        @SerializedName("IFormID")
        @Expose
        private int iformid;
        /**
         * Stored as an int under the key "IsFileGeneratedFileNo"; this class applies no flag
         * meaning to it.
         */
        @SerializedName("IsFileGeneratedFileNo")
        @Expose
        private int isfilegeneratedfileno;
        @SerializedName("JFormID")
        @Expose
        private int jformid;
        @SerializedName("JFormNoofbags")
        @Expose
        private int jformnoofbags;
        @SerializedName("MandiID")
        @Expose
        private int mandiid;
        @SerializedName("ModifyDate")
        @Expose
        private String modifydate;
        /**
         * The session ID is an int in this model, while the adapter in this package carries the
         * session ID as a String in its Intent extras.
         */
        @SerializedName("SessionID")
        @Expose
        private int sessionid;
        /**
         * Kept as the raw string from the response; this class never converts it to a number.
         */
        @SerializedName("YieldMFMB")
        @Expose
        private String yieldmfmb;
        @SerializedName("eGatepassID")
        @Expose
        private int egatepassid;

        public int getAgencyid() {
            return agencyid;
        }

        public void setAgencyid(int agencyid) {
            this.agencyid = agencyid;
        }

        public int getArthiyaid() {
            return arthiyaid;
        }

        public void setArthiyaid(int arthiyaid) {
            this.arthiyaid = arthiyaid;
        }

        public int getBankid() {
            return bankid;
        }

        public void setBankid(int bankid) {
            this.bankid = bankid;
        }

        public int getCommodityid() {
            return commodityid;
        }

        public void setCommodityid(int commodityid) {
            this.commodityid = commodityid;
        }

        public String getCommodityname() {
            return commodityname;
        }

        public void setCommodityname(String commodityname) {
            this.commodityname = commodityname;
        }

        public int getCommodityvarietyid() {
            return commodityvarietyid;
        }

        public void setCommodityvarietyid(int commodityvarietyid) {
            this.commodityvarietyid = commodityvarietyid;
        }

        public String getCommodityvarietyname() {
            return commodityvarietyname;
        }

        public void setCommodityvarietyname(String commodityvarietyname) {
            this.commodityvarietyname = commodityvarietyname;
        }

        public int getDistrictid() {
            return districtid;
        }

        public void setDistrictid(int districtid) {
            this.districtid = districtid;
        }

        public String getEntrydate() {
            return entrydate;
        }

        public void setEntrydate(String entrydate) {
            this.entrydate = entrydate;
        }

        public int getFarmerid() {
            return farmerid;
        }

        public void setFarmerid(int farmerid) {
            this.farmerid = farmerid;
        }

        public int getFileno() {
            return fileno;
        }

        public void setFileno(int fileno) {
            this.fileno = fileno;
        }

        public int getGatepassid() {
            return gatepassid;
        }

        public void setGatepassid(int gatepassid) {
            this.gatepassid = gatepassid;
        }

        public int getIformid() {
            return iformid;
        }

        public void setIformid(int iformid) {
            this.iformid = iformid;
        }

        public int getIsfilegeneratedfileno() {
            return isfilegeneratedfileno;
        }

        public void setIsfilegeneratedfileno(int isfilegeneratedfileno) {
            this.isfilegeneratedfileno = isfilegeneratedfileno;
        }

        public int getJformid() {
            return jformid;
        }

        public void setJformid(int jformid) {
            this.jformid = jformid;
        }

        public int getJformnoofbags() {
            return jformnoofbags;
        }

        public void setJformnoofbags(int jformnoofbags) {
            this.jformnoofbags = jformnoofbags;
        }

        public int getMandiid() {
            return mandiid;
        }

        public void setMandiid(int mandiid) {
            this.mandiid = mandiid;
        }

        public String getModifydate() {
            return modifydate;
        }

        public void setModifydate(String modifydate) {
            this.modifydate = modifydate;
        }

        public int getSessionid() {
            return sessionid;
        }

        public void setSessionid(int sessionid) {
            this.sessionid = sessionid;
        }

        public String getYieldmfmb() {
            return yieldmfmb;
        }

        public void setYieldmfmb(String yieldmfmb) {
            this.yieldmfmb = yieldmfmb;
        }

        public int getEgatepassid() {
            return egatepassid;
        }

        public void setEgatepassid(int egatepassid) {
            this.egatepassid = egatepassid;
        }
    }
}
