package com.gardabex.sahayak.v4.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to the mobile number check. "status" is "Success" when an OTP was sent; "message"
 * contains "Not Registered" when the number has no guest account yet.
 */
public class MobileLoginModelV4 {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
