/*
 * Holds the parsed body of a gate pass details response: a top-level "data" array whose elements
 * become DataEntity rows. Gson fills the private fields by reflection from the JSON keys named in
 * @SerializedName, not through the setters. The model does no validation, conversion or
 * computation of its own. Callers read the list with getData() and then each row's getters. The
 * setters are only for code that builds or changes rows by hand.
 */
package com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wraps the row list only; there are no top-level status or message fields, unlike the payment
 * model in this package.
 */
public class GetGatePassDetailsGridModel {
    /**
     * Stays null when the response has no "data" key, so check for null before iterating. An empty
     * JSON array gives an empty list instead.
     */
    @SerializedName("data")
    @Expose
    private List<DataEntity> data;

    /**
     * Returns the stored list itself, so adding or removing rows through it changes this model.
     */
    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Static nested class, so Gson can create rows without an enclosing
     * GetGatePassDetailsGridModel instance. Each instance maps one object of the "data" array.
     */
    public static class DataEntity {
        /**
         * Weights are kept as the text the service sends; callers must parse them before doing
         * arithmetic, and a missing key leaves null.
         */
        @SerializedName("ActualWeight")
        @Expose
        private String actualweight;
        /**
         * The int fields fall back to 0 when their key is absent or null, so 0 cannot be told
         * apart from "not sent". A value that is not a whole number, such as 12.5, makes Gson
         * throw while parsing.
         */
        @SerializedName("AgencyID")
        @Expose
        private int agencyid;
        @SerializedName("AgencyName")
        @Expose
        private String agencyname;
        @SerializedName("ArthiyaID")
        @Expose
        private int arthiyaid;
        @SerializedName("ArthiyaName")
        @Expose
        private String arthiyaname;
        @SerializedName("AuctionDate")
        @Expose
        private String auctiondate;
        @SerializedName("AuctionRecorderId")
        @Expose
        private String auctionrecorderid;
        @SerializedName("BankID")
        @Expose
        private int bankid;
        @SerializedName("CommodityID")
        @Expose
        private int commodityid;
        @SerializedName("CommodityVarietyID")
        @Expose
        private int commodityvarietyid;
        /**
         * The JSON key must match this spelling exactly. Renaming the Java field is harmless, but
         * editing the annotation string stops the value from being read.
         */
        @SerializedName("DevationWeight")
        @Expose
        private String devationweight;
        @SerializedName("DistrictID")
        @Expose
        private int districtid;
        /**
         * Keys are case-sensitive, so this one must stay with its lowercase leading "e".
         */
        @SerializedName("eGatepassID")
        @Expose
        private int egatepassid;
        @SerializedName("FarmerID")
        @Expose
        private int farmerid;
        /**
         * Here FileNo is an int; WholeDataModel.JformdetailsEntity reads the same key as a String,
         * so the two values are not interchangeable.
         */
        @SerializedName("FileNo")
        @Expose
        private int fileno;
        @SerializedName("GatePassDate")
        @Expose
        private String gatepassdate;
        @SerializedName("GatePassId")
        @Expose
        private int gatepassid;
        @SerializedName("GatePassWeight")
        @Expose
        private String gatepassweight;
        @SerializedName("IFormID")
        @Expose
        private int iformid;
        /**
         * Read as an int, not a boolean, so whatever number the service sends is kept unchanged.
         */
        @SerializedName("IsFileGeneratedFileNo")
        @Expose
        private int isfilegeneratedfileno;
        @SerializedName("JFormCreatedDate")
        @Expose
        private String jformcreateddate;
        @SerializedName("JFormID")
        @Expose
        private int jformid;
        @SerializedName("JFormNoofbags")
        @Expose
        private int jformnoofbags;
        @SerializedName("LotNumber")
        @Expose
        private String lotnumber;
        @SerializedName("MandiID")
        @Expose
        private int mandiid;
        @SerializedName("MandiName")
        @Expose
        private String mandiname;
        @SerializedName("SessionID")
        @Expose
        private int sessionid;

        /**
         * The getters return the stored field values unchanged, without defaults or conversion.
         */
        public String getActualweight() {
            return actualweight;
        }

        public int getAgencyid() {
            return agencyid;
        }

        public String getAgencyname() {
            return agencyname;
        }

        public int getArthiyaid() {
            return arthiyaid;
        }

        public String getArthiyaname() {
            return arthiyaname;
        }

        public String getAuctiondate() {
            return auctiondate;
        }

        public String getAuctionrecorderid() {
            return auctionrecorderid;
        }

        public int getBankid() {
            return bankid;
        }

        public int getCommodityid() {
            return commodityid;
        }

        public int getCommodityvarietyid() {
            return commodityvarietyid;
        }

        public String getDevationweight() {
            return devationweight;
        }

        public int getDistrictid() {
            return districtid;
        }

        public int getEgatepassid() {
            return egatepassid;
        }

        public int getFarmerid() {
            return farmerid;
        }

        public int getFileno() {
            return fileno;
        }

        public String getGatepassdate() {
            return gatepassdate;
        }

        public int getGatepassid() {
            return gatepassid;
        }

        public String getGatepassweight() {
            return gatepassweight;
        }

        public int getIformid() {
            return iformid;
        }

        public int getIsfilegeneratedfileno() {
            return isfilegeneratedfileno;
        }

        public String getJformcreateddate() {
            return jformcreateddate;
        }

        public int getJformid() {
            return jformid;
        }

        public int getJformnoofbags() {
            return jformnoofbags;
        }

        public String getLotnumber() {
            return lotnumber;
        }

        public int getMandiid() {
            return mandiid;
        }

        public String getMandiname() {
            return mandiname;
        }

        public int getSessionid() {
            return sessionid;
        }

        /**
         * The setters overwrite a single field and check nothing; Gson does not call them while
         * parsing.
         */
        public void setActualweight(String actualweight) {
            this.actualweight = actualweight;
        }

        public void setAgencyid(int agencyid) {
            this.agencyid = agencyid;
        }

        public void setAgencyname(String agencyname) {
            this.agencyname = agencyname;
        }

        public void setArthiyaid(int arthiyaid) {
            this.arthiyaid = arthiyaid;
        }

        public void setArthiyaname(String arthiyaname) {
            this.arthiyaname = arthiyaname;
        }

        public void setAuctiondate(String auctiondate) {
            this.auctiondate = auctiondate;
        }

        public void setAuctionrecorderid(String auctionrecorderid) {
            this.auctionrecorderid = auctionrecorderid;
        }

        public void setBankid(int bankid) {
            this.bankid = bankid;
        }

        public void setCommodityid(int commodityid) {
            this.commodityid = commodityid;
        }

        public void setCommodityvarietyid(int commodityvarietyid) {
            this.commodityvarietyid = commodityvarietyid;
        }

        public void setDevationweight(String devationweight) {
            this.devationweight = devationweight;
        }

        public void setDistrictid(int districtid) {
            this.districtid = districtid;
        }

        public void setEgatepassid(int egatepassid) {
            this.egatepassid = egatepassid;
        }

        public void setFarmerid(int farmerid) {
            this.farmerid = farmerid;
        }

        public void setFileno(int fileno) {
            this.fileno = fileno;
        }

        public void setGatepassdate(String gatepassdate) {
            this.gatepassdate = gatepassdate;
        }

        public void setGatepassid(int gatepassid) {
            this.gatepassid = gatepassid;
        }

        public void setGatepassweight(String gatepassweight) {
            this.gatepassweight = gatepassweight;
        }

        public void setIformid(int iformid) {
            this.iformid = iformid;
        }

        public void setIsfilegeneratedfileno(int isfilegeneratedfileno) {
            this.isfilegeneratedfileno = isfilegeneratedfileno;
        }

        public void setJformcreateddate(String jformcreateddate) {
            this.jformcreateddate = jformcreateddate;
        }

        public void setJformid(int jformid) {
            this.jformid = jformid;
        }

        public void setJformnoofbags(int jformnoofbags) {
            this.jformnoofbags = jformnoofbags;
        }

        public void setLotnumber(String lotnumber) {
            this.lotnumber = lotnumber;
        }

        public void setMandiid(int mandiid) {
            this.mandiid = mandiid;
        }

        public void setMandiname(String mandiname) {
            this.mandiname = mandiname;
        }

        public void setSessionid(int sessionid) {
            this.sessionid = sessionid;
        }
    }
}
