/*
 * Holds a JSON reply about one property as Gson reads it: the top level carries a success flag, a
 * Payload string and a message object, and the message holds due amounts and one
 * PropertydetailsEntity, which in turn lists OwnerdetailsEntity records. Gson fills each field
 * directly from the key named in its SerializedName annotation, by reflection rather than through
 * the setters, so a key that is absent leaves null, zero or false. The getters and setters only
 * return and store fields; no value is checked or derived here.
 */
package com.gardabex.sahayak.v4.thirdparty.property.ulb;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ULBPropertyDetailsResponse {

    /**
     * The key message maps to an object, not text; if a reply sends a plain string under this key,
     * Gson raises a syntax exception instead of building the response.
     */
    @SerializedName("message")
    @Expose
    private MessageEntity message;
    /**
     * Key matching is case-sensitive, so only a capitalised Payload key fills this field. It stays
     * as raw text; any JSON inside it is not parsed into objects here.
     */
    @SerializedName("Payload")
    @Expose
    private String payload;
    /**
     * A primitive, so a reply without this key reads as false, the same as an explicit false; the
     * two cases cannot be told apart from this field alone.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    /**
     * Returns the stored object or null; no copy is made, so setters called on it change this
     * response.
     */
    public MessageEntity getMessage() {
        return message;
    }

    public String getPayload() {
        return payload;
    }

    public boolean getSuccess() {
        return success;
    }

    /**
     * Setters assign without checks and are not used by Gson while parsing; they matter only to
     * code that builds or edits a response directly.
     */
    public void setMessage(MessageEntity message) {
        this.message = message;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Being static, Gson can create it without an enclosing ULBPropertyDetailsResponse instance.
     * The amounts are ints, so a fractional number in the reply makes parsing fail, while a
     * missing or null amount stays 0.
     */
    public static class MessageEntity {
        /**
         * Kept as the text sent; no date format is applied or checked.
         */
        @SerializedName("Date")
        @Expose
        private String date;
        @SerializedName("DevelopmentCharges")
        @Expose
        private int developmentcharges;
        @SerializedName("FireTaxDues")
        @Expose
        private int firetaxdues;
        /**
         * Null when the key is missing, so callers reaching owner data through
         * getPropertydetails() need a null check first.
         */
        @SerializedName("PropertyDetails")
        @Expose
        private PropertydetailsEntity propertydetails;
        @SerializedName("PropertyTaxDues")
        @Expose
        private int propertytaxdues;
        @SerializedName("SolidWasteCharges")
        @Expose
        private int solidwastecharges;
        /**
         * Read as sent rather than computed: nothing here adds up the other dues, so a reply whose
         * parts don't sum to this value is kept unchanged. For example, parts of 100, 50 and 25
         * beside a total of 200 still give getTotaldues() 200.
         */
        @SerializedName("TotalDues")
        @Expose
        private int totaldues;
        @SerializedName("WaterDues")
        @Expose
        private int waterdues;

        public String getDate() {
            return date;
        }

        public int getDevelopmentcharges() {
            return developmentcharges;
        }

        public int getFiretaxdues() {
            return firetaxdues;
        }

        public PropertydetailsEntity getPropertydetails() {
            return propertydetails;
        }

        public int getPropertytaxdues() {
            return propertytaxdues;
        }

        public int getSolidwastecharges() {
            return solidwastecharges;
        }

        public int getTotaldues() {
            return totaldues;
        }

        public int getWaterdues() {
            return waterdues;
        }

        /**
         * Stores any string, including null or one in another format, since no parsing happens
         * here.
         */
        public void setDate(String date) {
            this.date = date;
        }

        public void setDevelopmentcharges(int developmentcharges) {
            this.developmentcharges = developmentcharges;
        }

        public void setFiretaxdues(int firetaxdues) {
            this.firetaxdues = firetaxdues;
        }

        public void setPropertydetails(PropertydetailsEntity propertydetails) {
            this.propertydetails = propertydetails;
        }

        public void setPropertytaxdues(int propertytaxdues) {
            this.propertytaxdues = propertytaxdues;
        }

        public void setSolidwastecharges(int solidwastecharges) {
            this.solidwastecharges = solidwastecharges;
        }

        /**
         * Replaces the total alone; the separate dues fields are not adjusted to match.
         */
        public void setTotaldues(int totaldues) {
            this.totaldues = totaldues;
        }

        public void setWaterdues(int waterdues) {
            this.waterdues = waterdues;
        }
    }

    /**
     * Each field is filled independently by its key, so values such as ULBCode here are not
     * checked against any other part of the reply.
     */
    public static class PropertydetailsEntity {
        @SerializedName("Address")
        @Expose
        private String address;
        @SerializedName("AreaType")
        @Expose
        private String areatype;
        @SerializedName("ColonyCode")
        @Expose
        private String colonycode;
        @SerializedName("ColonyName")
        @Expose
        private String colonyname;
        @SerializedName("Flag")
        @Expose
        private String flag;
        @SerializedName("HadbasatNo")
        @Expose
        private String hadbasatno;
        /**
         * This and the next two flags are primitives, so a missing or null key reads as false
         * rather than unknown.
         */
        @SerializedName("IsAuthorised")
        @Expose
        private boolean isauthorised;
        @SerializedName("IsHortiAgri")
        @Expose
        private boolean ishortiagri;
        @SerializedName("IsTemp")
        @Expose
        private boolean istemp;
        @SerializedName("KhasraNo")
        @Expose
        private String khasrano;
        /**
         * Stored as text, so leading zeros or a prefix survive exactly as sent.
         */
        @SerializedName("MobileNo")
        @Expose
        private String mobileno;
        @SerializedName("MurabbaNo")
        @Expose
        private String murabbano;
        @SerializedName("NDCDate")
        @Expose
        private String ndcdate;
        @SerializedName("NDCNo")
        @Expose
        private String ndcno;
        /**
         * The field takes the JSON key exactly as spelled in the annotation, which differs from
         * the OldRegistryDate spelling below; changing either key string would silently stop that
         * field from being filled, with no error raised.
         */
        @SerializedName("OldRegistoryNo")
        @Expose
        private String oldregistoryno;
        @SerializedName("OldRegistryDate")
        @Expose
        private String oldregistrydate;
        /**
         * Null when absent; the getter returns this list itself, not a copy, so edits through it
         * change this record.
         */
        @SerializedName("OwnerDetails")
        @Expose
        private List<OwnerdetailsEntity> ownerdetails;
        @SerializedName("OwnerName")
        @Expose
        private String ownername;
        @SerializedName("OwnerShipType")
        @Expose
        private String ownershiptype;
        /**
         * Plain string; no rule here ties it to TempPropertyId or IsTemp below, so a record may
         * carry both or neither.
         */
        @SerializedName("PID")
        @Expose
        private String pid;
        @SerializedName("PlotNo")
        @Expose
        private String plotno;
        /**
         * A double, so fractional sizes such as 120.5 survive parsing, unlike the int amounts in
         * MessageEntity; a missing key gives 0.0.
         */
        @SerializedName("PlotSize")
        @Expose
        private double plotsize;
        @SerializedName("PropertyCategory")
        @Expose
        private String propertycategory;
        @SerializedName("PropertyKhasaraNo")
        @Expose
        private String propertykhasarano;
        @SerializedName("PropertyType")
        @Expose
        private String propertytype;
        @SerializedName("PropertyUsage")
        @Expose
        private String propertyusage;
        @SerializedName("PropSubType")
        @Expose
        private String propsubtype;
        @SerializedName("TempPropertyId")
        @Expose
        private String temppropertyid;
        /**
         * Same key names as in ULBMasterResponse.DataEntity, but the two classes are separate and
         * share no code.
         */
        @SerializedName("ULBCode")
        @Expose
        private String ulbcode;
        @SerializedName("ULBName")
        @Expose
        private String ulbname;
        @SerializedName("Unit")
        @Expose
        private String unit;
        /**
         * Ward and zone names come as free text; no lookup against a code is done here.
         */
        @SerializedName("WardName")
        @Expose
        private String wardname;
        @SerializedName("ZoneName")
        @Expose
        private String zonename;

        public String getAddress() {
            return address;
        }

        public String getAreatype() {
            return areatype;
        }

        public String getColonycode() {
            return colonycode;
        }

        public String getColonyname() {
            return colonyname;
        }

        public String getFlag() {
            return flag;
        }

        public String getHadbasatno() {
            return hadbasatno;
        }

        /**
         * Named getIsauthorised rather than isIsauthorised; Gson reads fields and ignores accessor
         * names, so renaming it affects only Java callers.
         */
        public boolean getIsauthorised() {
            return isauthorised;
        }

        public boolean getIshortiagri() {
            return ishortiagri;
        }

        public boolean getIstemp() {
            return istemp;
        }

        public String getKhasrano() {
            return khasrano;
        }

        public String getMobileno() {
            return mobileno;
        }

        public String getMurabbano() {
            return murabbano;
        }

        public String getNdcdate() {
            return ndcdate;
        }

        public String getNdcno() {
            return ndcno;
        }

        public String getOldregistoryno() {
            return oldregistoryno;
        }

        public String getOldregistrydate() {
            return oldregistrydate;
        }

        public List<OwnerdetailsEntity> getOwnerdetails() {
            return ownerdetails;
        }

        public String getOwnername() {
            return ownername;
        }

        public String getOwnershiptype() {
            return ownershiptype;
        }

        public String getPid() {
            return pid;
        }

        public String getPlotno() {
            return plotno;
        }

        public double getPlotsize() {
            return plotsize;
        }

        public String getPropertycategory() {
            return propertycategory;
        }

        public String getPropertykhasarano() {
            return propertykhasarano;
        }

        public String getPropertytype() {
            return propertytype;
        }

        public String getPropertyusage() {
            return propertyusage;
        }

        public String getPropsubtype() {
            return propsubtype;
        }

        public String getTemppropertyid() {
            return temppropertyid;
        }

        public String getUlbcode() {
            return ulbcode;
        }

        public String getUlbname() {
            return ulbname;
        }

        public String getUnit() {
            return unit;
        }

        public String getWardname() {
            return wardname;
        }

        public String getZonename() {
            return zonename;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAreatype(String areatype) {
            this.areatype = areatype;
        }

        public void setColonycode(String colonycode) {
            this.colonycode = colonycode;
        }

        public void setColonyname(String colonyname) {
            this.colonyname = colonyname;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setHadbasatno(String hadbasatno) {
            this.hadbasatno = hadbasatno;
        }

        public void setIsauthorised(boolean isauthorised) {
            this.isauthorised = isauthorised;
        }

        public void setIshortiagri(boolean ishortiagri) {
            this.ishortiagri = ishortiagri;
        }

        public void setIstemp(boolean istemp) {
            this.istemp = istemp;
        }

        public void setKhasrano(String khasrano) {
            this.khasrano = khasrano;
        }

        public void setMobileno(String mobileno) {
            this.mobileno = mobileno;
        }

        public void setMurabbano(String murabbano) {
            this.murabbano = murabbano;
        }

        public void setNdcdate(String ndcdate) {
            this.ndcdate = ndcdate;
        }

        public void setNdcno(String ndcno) {
            this.ndcno = ndcno;
        }

        public void setOldregistoryno(String oldregistoryno) {
            this.oldregistoryno = oldregistoryno;
        }

        public void setOldregistrydate(String oldregistrydate) {
            this.oldregistrydate = oldregistrydate;
        }

        /**
         * Keeps the list reference as given; later changes to the caller's list show through
         * getOwnerdetails().
         */
        public void setOwnerdetails(List<OwnerdetailsEntity> ownerdetails) {
            this.ownerdetails = ownerdetails;
        }

        public void setOwnername(String ownername) {
            this.ownername = ownername;
        }

        public void setOwnershiptype(String ownershiptype) {
            this.ownershiptype = ownershiptype;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setPlotno(String plotno) {
            this.plotno = plotno;
        }

        public void setPlotsize(double plotsize) {
            this.plotsize = plotsize;
        }

        public void setPropertycategory(String propertycategory) {
            this.propertycategory = propertycategory;
        }

        public void setPropertykhasarano(String propertykhasarano) {
            this.propertykhasarano = propertykhasarano;
        }

        public void setPropertytype(String propertytype) {
            this.propertytype = propertytype;
        }

        public void setPropertyusage(String propertyusage) {
            this.propertyusage = propertyusage;
        }

        public void setPropsubtype(String propsubtype) {
            this.propsubtype = propsubtype;
        }

        public void setTemppropertyid(String temppropertyid) {
            this.temppropertyid = temppropertyid;
        }

        public void setUlbcode(String ulbcode) {
            this.ulbcode = ulbcode;
        }

        public void setUlbname(String ulbname) {
            this.ulbname = ulbname;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setWardname(String wardname) {
            this.wardname = wardname;
        }

        public void setZonename(String zonename) {
            this.zonename = zonename;
        }
    }

    /**
     * One owner of the property. Being static, Gson builds one for each element of the
     * OwnerDetails array without needing a parent instance, and list order follows the array.
     */
    public static class OwnerdetailsEntity {
        @SerializedName("AadharNo")
        @Expose
        private String aadharno;
        @SerializedName("Address")
        @Expose
        private String address;
        @SerializedName("Address2")
        @Expose
        private String address2;
        @SerializedName("EmailId")
        @Expose
        private String emailid;
        @SerializedName("FamilyId")
        @Expose
        private String familyid;
        /**
         * The fkPropertyId and pkPropertyOwnersId keys start in lower case, unlike most keys here;
         * since matching is exact, they must stay as written. Missing or null values read as 0.
         */
        @SerializedName("fkPropertyId")
        @Expose
        private int fkpropertyid;
        @SerializedName("Gender")
        @Expose
        private String gender;
        @SerializedName("Mobile")
        @Expose
        private String mobile;
        /**
         * Holds text, not a nested object, so any JSON it carries would have to be parsed
         * separately.
         */
        @SerializedName("OwnerJson")
        @Expose
        private String ownerjson;
        @SerializedName("OwnerName")
        @Expose
        private String ownername;
        @SerializedName("pkPropertyOwnersId")
        @Expose
        private int pkpropertyownersid;
        @SerializedName("Relation")
        @Expose
        private String relation;
        @SerializedName("RelationName")
        @Expose
        private String relationname;
        /**
         * An int, so a fractional share in the reply fails parsing and a missing one reads as 0;
         * nothing here checks that the shares of all owners add up to any total.
         */
        @SerializedName("SharePer")
        @Expose
        private int shareper;

        public String getAadharno() {
            return aadharno;
        }

        public String getAddress() {
            return address;
        }

        public String getAddress2() {
            return address2;
        }

        public String getEmailid() {
            return emailid;
        }

        public String getFamilyid() {
            return familyid;
        }

        public int getFkpropertyid() {
            return fkpropertyid;
        }

        public String getGender() {
            return gender;
        }

        public String getMobile() {
            return mobile;
        }

        public String getOwnerjson() {
            return ownerjson;
        }

        public String getOwnername() {
            return ownername;
        }

        public int getPkpropertyownersid() {
            return pkpropertyownersid;
        }

        public String getRelation() {
            return relation;
        }

        public String getRelationname() {
            return relationname;
        }

        /**
         * Returns 0 both for an owner sent with zero and for one sent without the key.
         */
        public int getShareper() {
            return shareper;
        }

        public void setAadharno(String aadharno) {
            this.aadharno = aadharno;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAddress2(String address2) {
            this.address2 = address2;
        }

        public void setEmailid(String emailid) {
            this.emailid = emailid;
        }

        public void setFamilyid(String familyid) {
            this.familyid = familyid;
        }

        public void setFkpropertyid(int fkpropertyid) {
            this.fkpropertyid = fkpropertyid;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setOwnerjson(String ownerjson) {
            this.ownerjson = ownerjson;
        }

        public void setOwnername(String ownername) {
            this.ownername = ownername;
        }

        public void setPkpropertyownersid(int pkpropertyownersid) {
            this.pkpropertyownersid = pkpropertyownersid;
        }

        public void setRelation(String relation) {
            this.relation = relation;
        }

        public void setRelationname(String relationname) {
            this.relationname = relationname;
        }

        /**
         * Accepts any int, negative included; no range is enforced.
         */
        public void setShareper(int shareper) {
            this.shareper = shareper;
        }
    }
}
