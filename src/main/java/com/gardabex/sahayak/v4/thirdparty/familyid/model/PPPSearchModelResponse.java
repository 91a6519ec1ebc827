package com.gardabex.sahayak.v4.thirdparty.familyid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to the family OTP request. "Status" is "Successfull" on success; Result carries the
 * message to show and the transaction id the OTP is checked against.
 */
public class PPPSearchModelResponse {

    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Result")
    @Expose
    private ResultEntity result;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {

        @SerializedName("Message")
        @Expose
        private String message;
        @SerializedName("Txn")
        @Expose
        private String txn;

        public String getMessage() {
            return message;
        }

        public String getTxn() {
            return txn;
        }
    }
}
