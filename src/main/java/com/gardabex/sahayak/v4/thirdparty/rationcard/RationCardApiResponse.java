/*
 * Gson binding for the ration card lookup reply. Each String field takes the JSON key named in its
 * @SerializedName, so the Java field names can change freely but the annotation strings must match
 * the server's keys. RationCardDetailsActivity reads the text fields for display, while
 * ViewRationCardActivity reads only hash, which it decodes as Base64 PDF bytes.
 */
package com.gardabex.sahayak.v4.thirdparty.rationcard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RationCardApiResponse {

    @SerializedName("fpsName")
    @Expose
    private String fpsname;
    /**
     * RationCardDetailsActivity treats a null fpsId in a successful reply as no record found and
     * shows its empty view.
     */
    @SerializedName("fpsId")
    @Expose
    private String fpsid;
    @SerializedName("district")
    @Expose
    private String district;
    @SerializedName("block")
    @Expose
    private String block;
    /**
     * Joined with block and district, in that order, to make the address shown on the details
     * screen.
     */
    @SerializedName("wardVillage")
    @Expose
    private String wardvillage;
    @SerializedName("hoFName")
    @Expose
    private String hofname;
    @SerializedName("srcNo")
    @Expose
    private String srcno;
    @SerializedName("pppFamilyId")
    @Expose
    private String pppfamilyid;
    @SerializedName("cardType")
    @Expose
    private String cardtype;
    /**
     * Base64 text of the card as a PDF; ViewRationCardActivity decodes it with Base64.DEFAULT
     * before rendering it.
     */
    @SerializedName("hash")
    @Expose
    private String hash;

    public String getFpsname() {
        return fpsname;
    }

    public void setFpsname(String fpsname) {
        this.fpsname = fpsname;
    }

    public String getFpsid() {
        return fpsid;
    }

    public void setFpsid(String fpsid) {
        this.fpsid = fpsid;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getWardvillage() {
        return wardvillage;
    }

    public void setWardvillage(String wardvillage) {
        this.wardvillage = wardvillage;
    }

    public String getHofname() {
        return hofname;
    }

    public void setHofname(String hofname) {
        this.hofname = hofname;
    }

    public String getSrcno() {
        return srcno;
    }

    public void setSrcno(String srcno) {
        this.srcno = srcno;
    }

    public String getPppfamilyid() {
        return pppfamilyid;
    }

    public void setPppfamilyid(String pppfamilyid) {
        this.pppfamilyid = pppfamilyid;
    }

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }
}
