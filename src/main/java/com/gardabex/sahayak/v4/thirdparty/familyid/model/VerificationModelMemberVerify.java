/*
 * Gson-mapped reply to a member verification that carries only an output and a reason string, with
 * no data list, so callers decide the result from those two fields.
 */
package com.gardabex.sahayak.v4.thirdparty.familyid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerificationModelMemberVerify {

    @Expose
    @SerializedName("output")
    private String output;
    @Expose
    @SerializedName("reason")
    private String reason;

    public String getOutput() {
        return output;
    }

    public String getReason() {
        return reason;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
