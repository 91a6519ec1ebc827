package com.gardabex.sahayak.v4.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to the OTP request for one member. "Status" is "Successfull" when an OTP went to the
 * family's mobile (Result carries Message and Txn), "Success" when the member is already
 * registered (Result carries MobileNo), or "Failed" with a Message.
 */
public class MemberExistOrNot {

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
        @SerializedName("MobileNo")
        @Expose
        private String mobileNo;

        public String getMessage() {
            return message;
        }

        public String getTxn() {
            return txn;
        }

        public String getMobileNo() {
            return mobileNo;
        }
    }
}
