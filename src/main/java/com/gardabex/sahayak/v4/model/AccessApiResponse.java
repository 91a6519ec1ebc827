/*
 * Holds one decoded access reply as plain fields that Gson fills by the JSON keys in
 * @SerializedName, not by the Java names, so a field or getter can be renamed as long as its key
 * string stays.
 */
package com.gardabex.sahayak.v4.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccessApiResponse {
    @Expose
    @SerializedName("reference_no")
    private String referenceNo;
    @Expose
    @SerializedName("remarks")
    private String remarks;
    /**
     * A missing "status_code" key leaves this int at 0, so a zero code and an absent code look the
     * same to callers.
     */
    @Expose
    @SerializedName("status_code")
    private int statusCode;
    @Expose
    @SerializedName("token")
    private String token;

    public String getReferenceNo() {
        return referenceNo;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getToken() {
        return token;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
