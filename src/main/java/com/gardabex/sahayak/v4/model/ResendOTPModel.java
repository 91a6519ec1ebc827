/*
 * Gson target for an OTP resend reply whose data is a single string rather than a list, alongside
 * the usual output and reason strings, all stored and returned unchanged.
 */
package com.gardabex.sahayak.v4.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResendOTPModel {

    /**
     * Stays null when the key is absent from the reply.
     */
    @SerializedName("data")
    @Expose
    private String data;
    @SerializedName("output")
    @Expose
    private String output;
    @SerializedName("reason")
    @Expose
    private String reason;

    public String getData() {
        return data;
    }

    public String getOutput() {
        return output;
    }

    public String getReason() {
        return reason;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
