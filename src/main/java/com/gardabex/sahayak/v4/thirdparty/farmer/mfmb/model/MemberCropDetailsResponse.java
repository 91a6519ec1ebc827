/*
 * Maps a crop-details reply into Java objects with Gson: a message, a success flag and a "Payload"
 * object whose "Table" array becomes a list of TableEntity rows. Each row carries a farmer ID,
 * registered and verified area, sown and verified crop and commodity IDs, Khewat and Muraba
 * values, and Vil, Teh and Dis code and name pairs. Gson writes the fields directly by reflection
 * from the @SerializedName keys, so the setters matter only to code that builds or edits an object
 * by hand.
 */
package com.gardabex.sahayak.v4.thirdparty.farmer.mfmb.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level keys are matched case-sensitively: "message" and "success" are lower case while
 * "Payload" is capitalised, and a reply that spells one otherwise leaves that field at its
 * default.
 */
public class MemberCropDetailsResponse {

 @Expose
 @SerializedName("message")
 private String message;
 @Expose
 @SerializedName("Payload")
 private PayloadEntity payload;
 /**
  * A reply without a "success" key leaves this false, so it reads the same as a failed reply.
  */
 @Expose
 @SerializedName("success")
 private boolean success;

 public String getMessage() {
  return message;
 }

 public PayloadEntity getPayload() {
  return payload;
 }

 public boolean getSuccess() {
  return success;
 }

 public void setMessage(String message) {
  this.message = message;
 }

 public void setPayload(PayloadEntity payload) {
  this.payload = payload;
 }

 public void setSuccess(boolean success) {
  this.success = success;
 }

 /**
  * Holds only the "Table" array. If the key is absent, table stays null rather than empty, so
  * callers must check it before iterating.
  */
 public static class PayloadEntity {

   @Expose
   @SerializedName("Table")
   private List<TableEntity> table;

   public List<TableEntity> getTable() {
    return table;
   }

   public void setTable(List<TableEntity> table) {
    this.table = table;
   }
 }

   /**
    * Declared beside PayloadEntity, not inside it, so it is referenced as
    * MemberCropDetailsResponse.TableEntity despite its deeper indentation.
    */
   public static class TableEntity {

    /**
     * FarmerID, RegisteredArea and SownCommodityID map onto primitives, so an absent key reads as
     * 0 or 0.0 rather than null. A non-numeric string in one of them makes Gson throw during
     * parsing.
     */
    @Expose
    @SerializedName("FarmerID")
    private int farmerid;
    @Expose
    @SerializedName("RegisteredArea")
    private double registeredarea;
    @Expose
    @SerializedName("SownCrop")
    private String sowncrop;
    @Expose
    @SerializedName("SownCommodityID")
    private int sowncommodityid;
    /**
     * The verified commodity ID and area are Strings while their sown and registered counterparts
     * are numbers. Any arithmetic with them needs a parse first, e.g. "2.5" through
     * Double.parseDouble before it can be set against registeredarea.
     */
    @Expose
    @SerializedName("VerifiedCommodityID")
    private String verifiedcommodityid;
    @Expose
    @SerializedName("VerifiedCrop")
    private String verifiedcrop;
    @Expose
    @SerializedName("VerifiedAreaInAcre")
    private String verifiedareainacre;
    @Expose
    @SerializedName("Khewat")
    private String khewat;
    @Expose
    @SerializedName("Muraba")
    private String muraba;
    /**
     * Each code and name pair keeps the reply's mixed key casing (Vil_Code but VIL_NAME), and the
     * annotation must match it exactly.
     */
    @Expose
    @SerializedName("Vil_Code")
    private String vilCode;
    @Expose
    @SerializedName("VIL_NAME")
    private String vilName;
    @Expose
    @SerializedName("Teh_Code")
    private String tehCode;
    @Expose
    @SerializedName("TEH_NAME")
    private String tehName;
    @Expose
    @SerializedName("Dis_Code")
    private String disCode;
    @Expose
    @SerializedName("DIS_NAME")
    private String disName;

    public int getFarmerid() {
     return farmerid;
    }

    public double getRegisteredarea() {
     return registeredarea;
    }

    public String getSowncrop() {
     return sowncrop;
    }

    public int getSowncommodityid() {
     return sowncommodityid;
    }

    public String getVerifiedcommodityid() {
     return verifiedcommodityid;
    }

    public String getVerifiedcrop() {
     return verifiedcrop;
    }

    public String getVerifiedareainacre() {
     return verifiedareainacre;
    }

    public String getKhewat() {
     return khewat;
    }

    public String getMuraba() {
     return muraba;
    }

    public String getVilCode() {
     return vilCode;
    }

    public String getVilName() {
     return vilName;
    }

    public String getTehCode() {
     return tehCode;
    }

    public String getTehName() {
     return tehName;
    }

    public String getDisCode() {
     return disCode;
    }

    public String getDisName() {
     return disName;
    }

    public void setFarmerid(int farmerid) {
     this.farmerid = farmerid;
    }

    public void setRegisteredarea(double registeredarea) {
     this.registeredarea = registeredarea;
    }

    public void setSowncrop(String sowncrop) {
     this.sowncrop = sowncrop;
    }

    public void setSowncommodityid(int sowncommodityid) {
     this.sowncommodityid = sowncommodityid;
    }

    public void setVerifiedcommodityid(String verifiedcommodityid) {
     this.verifiedcommodityid = verifiedcommodityid;
    }

    public void setVerifiedcrop(String verifiedcrop) {
     this.verifiedcrop = verifiedcrop;
    }

    public void setVerifiedareainacre(String verifiedareainacre) {
     this.verifiedareainacre = verifiedareainacre;
    }

    public void setKhewat(String khewat) {
     this.khewat = khewat;
    }

    public void setMuraba(String muraba) {
     this.muraba = muraba;
    }

    public void setVilCode(String vilCode) {
     this.vilCode = vilCode;
    }

    public void setVilName(String vilName) {
     this.vilName = vilName;
    }

    public void setTehCode(String tehCode) {
     this.tehCode = tehCode;
    }

    public void setTehName(String tehName) {
     this.tehName = tehName;
    }

    public void setDisCode(String disCode) {
     this.disCode = disCode;
    }

    public void setDisName(String disName) {
     this.disName = disName;
    }
   }
}
