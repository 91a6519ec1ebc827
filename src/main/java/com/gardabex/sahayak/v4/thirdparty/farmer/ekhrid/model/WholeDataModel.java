/*
 * Maps a combined farmer record response. The top-level "data" array gives DataEntity objects, and
 * each of these holds farmer and account fields plus three nested arrays. Those arrays are farmer
 * produce entries, gate passes and J forms, each mapped to its own static nested class. Gson
 * builds the whole tree in a single parse, following the @SerializedName keys and the generic List
 * element types. Callers walk getData() and then each farmer's lists. Every level can hold null
 * lists or null strings when keys are missing, so each step needs its own null check.
 */
package com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The four nested classes may be declared in any order, because Gson resolves them from the field
 * types, not from their position.
 */
public class WholeDataModel {
    /**
     * Null when the response lacks "data"; the getter hands back this same list, not a copy.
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
     * One element of a farmer's "farmerProduceDetails" array. Every field is a String, so missing
     * keys give null and nothing is parsed.
     */
    public static class FarmerproducedetailsEntity {
        @SerializedName("CommodityName")
        @Expose
        private String commodityname;
        @SerializedName("CommodityVarietyName")
        @Expose
        private String commodityvarietyname;
        /**
         * The estimate stays as text; convert it before summing or comparing.
         */
        @SerializedName("EstimatedProduce")
        @Expose
        private String estimatedproduce;
        @SerializedName("ProduceEntryDate")
        @Expose
        private String produceentrydate;
        /**
         * Entry and modify dates are separate strings; nothing here orders or compares them.
         */
        @SerializedName("ProduceModifyDate")
        @Expose
        private String producemodifydate;

        public String getCommodityname() {
            return commodityname;
        }

        public String getCommodityvarietyname() {
            return commodityvarietyname;
        }

        public String getEstimatedproduce() {
            return estimatedproduce;
        }

        public String getProduceentrydate() {
            return produceentrydate;
        }

        public String getProducemodifydate() {
            return producemodifydate;
        }

        public void setCommodityname(String commodityname) {
            this.commodityname = commodityname;
        }

        public void setCommodityvarietyname(String commodityvarietyname) {
            this.commodityvarietyname = commodityvarietyname;
        }

        public void setEstimatedproduce(String estimatedproduce) {
            this.estimatedproduce = estimatedproduce;
        }

        public void setProduceentrydate(String produceentrydate) {
            this.produceentrydate = produceentrydate;
        }

        public void setProducemodifydate(String producemodifydate) {
            this.producemodifydate = producemodifydate;
        }
    }

    /**
     * One element of a farmer's "gatePassDetails" array. It is a reduced set of fields, compared
     * with GetGatePassDetailsGridModel.DataEntity.
     */
    public static class GatepassdetailsEntity {
        /**
         * Key spelled "AartiyaFirmName" here, while the gate pass grid model uses "ArthiyaName".
         * Each annotation must match its own response exactly.
         */
        @SerializedName("AartiyaFirmName")
        @Expose
        private String aartiyafirmname;
        @SerializedName("ActualWeight")
        @Expose
        private String actualweight;
        @SerializedName("AgencyName")
        @Expose
        private String agencyname;
        @SerializedName("AuctionDate")
        @Expose
        private String auctiondate;
        @SerializedName("AuctionRecorderId")
        @Expose
        private String auctionrecorderid;
        /**
         * The annotation string must stay exactly as the service spells the key, or the value
         * stays null.
         */
        @SerializedName("DevationWeight")
        @Expose
        private String devationweight;
        @SerializedName("GatePassDate")
        @Expose
        private String gatepassdate;
        /**
         * The gate pass and J form ids are ints, so they become 0 when absent. Every other field
         * in this class is a String.
         */
        @SerializedName("GatePassId")
        @Expose
        private int gatepassid;
        @SerializedName("GatePassWeight")
        @Expose
        private String gatepassweight;
        /**
         * This class reads "JFormDate", while the grid models read "JFormCreatedDate". The keys
         * are different and are not mapped across.
         */
        @SerializedName("JFormDate")
        @Expose
        private String jformdate;
        @SerializedName("JFormID")
        @Expose
        private int jformid;
        @SerializedName("LotNumber")
        @Expose
        private String lotnumber;
        @SerializedName("MandiName")
        @Expose
        private String mandiname;

        public String getAartiyafirmname() {
            return aartiyafirmname;
        }

        public String getActualweight() {
            return actualweight;
        }

        public String getAgencyname() {
            return agencyname;
        }

        public String getAuctiondate() {
            return auctiondate;
        }

        public String getAuctionrecorderid() {
            return auctionrecorderid;
        }

        public String getDevationweight() {
            return devationweight;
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

        public String getJformdate() {
            return jformdate;
        }

        public int getJformid() {
            return jformid;
        }

        public String getLotnumber() {
            return lotnumber;
        }

        public String getMandiname() {
            return mandiname;
        }

        public void setAartiyafirmname(String aartiyafirmname) {
            this.aartiyafirmname = aartiyafirmname;
        }

        public void setActualweight(String actualweight) {
            this.actualweight = actualweight;
        }

        public void setAgencyname(String agencyname) {
            this.agencyname = agencyname;
        }

        public void setAuctiondate(String auctiondate) {
            this.auctiondate = auctiondate;
        }

        public void setAuctionrecorderid(String auctionrecorderid) {
            this.auctionrecorderid = auctionrecorderid;
        }

        public void setDevationweight(String devationweight) {
            this.devationweight = devationweight;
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

        public void setJformdate(String jformdate) {
            this.jformdate = jformdate;
        }

        public void setJformid(int jformid) {
            this.jformid = jformid;
        }

        public void setLotnumber(String lotnumber) {
            this.lotnumber = lotnumber;
        }

        public void setMandiname(String mandiname) {
            this.mandiname = mandiname;
        }
    }

    /**
     * One element of a farmer's "jFormDetails" array. The approval, file and lift values are
     * Strings, not booleans.
     */
    public static class JformdetailsEntity {
        @SerializedName("DMMSPApproval")
        @Expose
        private String dmmspapproval;
        @SerializedName("DMMSPApprovalDate")
        @Expose
        private String dmmspapprovaldate;
        @SerializedName("eGatepassDate")
        @Expose
        private String egatepassdate;
        /**
         * The lowercase "e" in this key is significant, because JSON key matching is
         * case-sensitive.
         */
        @SerializedName("eGatepassID")
        @Expose
        private int egatepassid;
        @SerializedName("FileGeneratedDate")
        @Expose
        private String filegenerateddate;
        /**
         * FileNo is a String here, while the gate pass grid model reads it as an int. As text it
         * keeps any leading zeros and accepts non-numeric values.
         */
        @SerializedName("FileNo")
        @Expose
        private String fileno;
        @SerializedName("IFormID")
        @Expose
        private int iformid;
        @SerializedName("InwardedDateTime")
        @Expose
        private String inwardeddatetime;
        @SerializedName("InwardedJStatus")
        @Expose
        private String inwardedjstatus;
        /**
         * A String flag, so callers compare the text as sent; no true or false parsing happens.
         */
        @SerializedName("IsFileGenerated")
        @Expose
        private String isfilegenerated;
        @SerializedName("JFormID")
        @Expose
        private int jformid;
        /**
         * The net payable and total amount are both text and must be parsed before they can be
         * compared or added.
         */
        @SerializedName("JFormNetAmountPayable")
        @Expose
        private String jformnetamountpayable;
        @SerializedName("JFormTotalAmount")
        @Expose
        private String jformtotalamount;
        @SerializedName("ReadyToLift")
        @Expose
        private String readytolift;
        @SerializedName("ReadyToLiftDate")
        @Expose
        private String readytoliftdate;

        public String getDmmspapproval() {
            return dmmspapproval;
        }

        public String getDmmspapprovaldate() {
            return dmmspapprovaldate;
        }

        public String getEgatepassdate() {
            return egatepassdate;
        }

        public int getEgatepassid() {
            return egatepassid;
        }

        public String getFilegenerateddate() {
            return filegenerateddate;
        }

        public String getFileno() {
            return fileno;
        }

        public int getIformid() {
            return iformid;
        }

        public String getInwardeddatetime() {
            return inwardeddatetime;
        }

        public String getInwardedjstatus() {
            return inwardedjstatus;
        }

        public String getIsfilegenerated() {
            return isfilegenerated;
        }

        public int getJformid() {
            return jformid;
        }

        public String getJformnetamountpayable() {
            return jformnetamountpayable;
        }

        public String getJformtotalamount() {
            return jformtotalamount;
        }

        public String getReadytolift() {
            return readytolift;
        }

        public String getReadytoliftdate() {
            return readytoliftdate;
        }

        public void setDmmspapproval(String dmmspapproval) {
            this.dmmspapproval = dmmspapproval;
        }

        public void setDmmspapprovaldate(String dmmspapprovaldate) {
            this.dmmspapprovaldate = dmmspapprovaldate;
        }

        public void setEgatepassdate(String egatepassdate) {
            this.egatepassdate = egatepassdate;
        }

        public void setEgatepassid(int egatepassid) {
            this.egatepassid = egatepassid;
        }

        public void setFilegenerateddate(String filegenerateddate) {
            this.filegenerateddate = filegenerateddate;
        }

        public void setIformid(int iformid) {
            this.iformid = iformid;
        }

        public void setInwardeddatetime(String inwardeddatetime) {
            this.inwardeddatetime = inwardeddatetime;
        }

        public void setInwardedjstatus(String inwardedjstatus) {
            this.inwardedjstatus = inwardedjstatus;
        }

        public void setIsfilegenerated(String isfilegenerated) {
            this.isfilegenerated = isfilegenerated;
        }

        public void setJformid(int jformid) {
            this.jformid = jformid;
        }

        public void setJformnetamountpayable(String jformnetamountpayable) {
            this.jformnetamountpayable = jformnetamountpayable;
        }

        public void setJformtotalamount(String jformtotalamount) {
            this.jformtotalamount = jformtotalamount;
        }

        public void setReadytolift(String readytolift) {
            this.readytolift = readytolift;
        }

        public void setReadytoliftdate(String readytoliftdate) {
            this.readytoliftdate = readytoliftdate;
        }
    }

    /**
     * One farmer record from the top-level "data" array, which owns the three nested lists below.
     */
    public static class DataEntity {
        @SerializedName("AccountStatus")
        @Expose
        private String accountstatus;
        @SerializedName("DistrictName")
        @Expose
        private String districtname;
        @SerializedName("ekharidEntryDate")
        @Expose
        private String ekharidentrydate;
        @SerializedName("ekharidModifyDate")
        @Expose
        private String ekharidmodifydate;
        /**
         * Identity, account and contact numbers are kept as Strings, so leading zeros survive and
         * no numeric range applies.
         */
        @SerializedName("FarmerAadharNo")
        @Expose
        private String farmeraadharno;
        @SerializedName("FarmerAccountNo")
        @Expose
        private String farmeraccountno;
        @SerializedName("FarmerFatherName")
        @Expose
        private String farmerfathername;
        /**
         * The one int field in this class; it reads as 0 when the key is missing or null.
         */
        @SerializedName("FarmerID")
        @Expose
        private int farmerid;
        @SerializedName("FarmerIFSCCode")
        @Expose
        private String farmerifsccode;
        @SerializedName("FarmerMobileNo")
        @Expose
        private String farmermobileno;
        @SerializedName("FarmerName")
        @Expose
        private String farmername;
        @SerializedName("FarmerPPPID")
        @Expose
        private String farmerpppid;
        /**
         * Each nested list is null when its key is missing, and empty when the array is empty.
         * Gson uses the generic element type to build each item.
         */
        @SerializedName("farmerProduceDetails")
        @Expose
        private List<FarmerproducedetailsEntity> farmerproducedetails;
        @SerializedName("gatePassDetails")
        @Expose
        private List<GatepassdetailsEntity> gatepassdetails;
        /**
         * The key starts with a lowercase "j" here, while the row-level keys start with "JForm".
         */
        @SerializedName("jFormDetails")
        @Expose
        private List<JformdetailsEntity> jformdetails;
        @SerializedName("MemberID")
        @Expose
        private String memberid;
        @SerializedName("MFMBEntryDate")
        @Expose
        private String mfmbentrydate;
        @SerializedName("MFMBModifyDate")
        @Expose
        private String mfmbmodifydate;

        public String getAccountstatus() {
            return accountstatus;
        }

        public String getDistrictname() {
            return districtname;
        }

        public String getEkharidentrydate() {
            return ekharidentrydate;
        }

        public String getEkharidmodifydate() {
            return ekharidmodifydate;
        }

        public String getFarmeraadharno() {
            return farmeraadharno;
        }

        public String getFarmeraccountno() {
            return farmeraccountno;
        }

        public String getFarmerfathername() {
            return farmerfathername;
        }

        public int getFarmerid() {
            return farmerid;
        }

        public String getFarmerifsccode() {
            return farmerifsccode;
        }

        public String getFarmermobileno() {
            return farmermobileno;
        }

        public String getFarmername() {
            return farmername;
        }

        public String getFarmerpppid() {
            return farmerpppid;
        }

        /**
         * The list getters return the stored lists directly, so changes made through them show up
         * in this farmer object.
         */
        public List<FarmerproducedetailsEntity> getFarmerproducedetails() {
            return farmerproducedetails;
        }

        public List<GatepassdetailsEntity> getGatepassdetails() {
            return gatepassdetails;
        }

        public List<JformdetailsEntity> getJformdetails() {
            return jformdetails;
        }

        public String getMemberid() {
            return memberid;
        }

        public String getMfmbentrydate() {
            return mfmbentrydate;
        }

        public String getMfmbmodifydate() {
            return mfmbmodifydate;
        }

        public void setAccountstatus(String accountstatus) {
            this.accountstatus = accountstatus;
        }

        public void setDistrictname(String districtname) {
            this.districtname = districtname;
        }

        public void setEkharidentrydate(String ekharidentrydate) {
            this.ekharidentrydate = ekharidentrydate;
        }

        public void setEkharidmodifydate(String ekharidmodifydate) {
            this.ekharidmodifydate = ekharidmodifydate;
        }

        public void setFarmeraadharno(String farmeraadharno) {
            this.farmeraadharno = farmeraadharno;
        }

        public void setFarmeraccountno(String farmeraccountno) {
            this.farmeraccountno = farmeraccountno;
        }

        public void setFarmerfathername(String farmerfathername) {
            this.farmerfathername = farmerfathername;
        }

        public void setFarmerid(int farmerid) {
            this.farmerid = farmerid;
        }

        public void setFarmerifsccode(String farmerifsccode) {
            this.farmerifsccode = farmerifsccode;
        }

        public void setFarmermobileno(String farmermobileno) {
            this.farmermobileno = farmermobileno;
        }

        public void setFarmername(String farmername) {
            this.farmername = farmername;
        }

        public void setFarmerpppid(String farmerpppid) {
            this.farmerpppid = farmerpppid;
        }

        /**
         * Replaces the whole list reference; nothing is merged with the list already held.
         */
        public void setFarmerproducedetails(List<FarmerproducedetailsEntity> farmerproducedetails) {
            this.farmerproducedetails = farmerproducedetails;
        }

        public void setGatepassdetails(List<GatepassdetailsEntity> gatepassdetails) {
            this.gatepassdetails = gatepassdetails;
        }

        public void setJformdetails(List<JformdetailsEntity> jformdetails) {
            this.jformdetails = jformdetails;
        }

        public void setMemberid(String memberid) {
            this.memberid = memberid;
        }

        public void setMfmbentrydate(String mfmbentrydate) {
            this.mfmbentrydate = mfmbentrydate;
        }

        public void setMfmbmodifydate(String mfmbmodifydate) {
            this.mfmbmodifydate = mfmbmodifydate;
        }
    }
}
