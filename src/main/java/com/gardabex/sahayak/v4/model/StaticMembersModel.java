/*
 * Plain holder for one family member, filled through setters and turned into JSON by Gson. The
 * SerializedName values, not the accessor names, decide the stored keys. The casing is mixed
 * ("DOB" and "Address" beside camel-case keys), so readers must use each key exactly as written.
 * Changing a value changes the key written from then on, while records stored earlier keep the old
 * key.
 */
package com.gardabex.sahayak.v4.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One family member as stored in the "familyMembers" preference. Gson writes the list under
 * these exact keys and the screens read them back with JSONObject.getString.
 */
public class StaticMembersModel {

    @SerializedName("pppid")
    @Expose
    private String pppid;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("memberID")
    @Expose
    private String memberID;
    /**
     * Gson uses the field and its SerializedName, so the accessors named getDOB and setDOB have no
     * effect on the JSON.
     */
    @SerializedName("DOB")
    @Expose
    private String dob;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("memberName")
    @Expose
    private String memberName;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * A field left null is omitted by a default Gson, so that key is absent from the stored
     * record.
     */
    @SerializedName("mobile")
    @Expose
    private String mobile;

    public String getPppid() {
        return pppid;
    }

    public String getId() {
        return id;
    }

    public String getMemberID() {
        return memberID;
    }

    public String getDOB() {
        return dob;
    }

    public String getAddress() {
        return address;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getGender() {
        return gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setPppid(String pppid) {
        this.pppid = pppid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public void setDOB(String dob) {
        this.dob = dob;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
