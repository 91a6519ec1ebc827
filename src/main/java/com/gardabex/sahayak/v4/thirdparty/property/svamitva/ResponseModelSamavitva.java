package com.gardabex.sahayak.v4.thirdparty.property.svamitva;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Property card. When "success" is true, "message" carries the PDF as base64 text.
 */
public class ResponseModelSamavitva {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("message")
    @Expose
    private String message;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
