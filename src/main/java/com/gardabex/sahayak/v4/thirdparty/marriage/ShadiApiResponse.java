package com.gardabex.sahayak.v4.thirdparty.marriage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Marriage certificate look-up. "message" is "success" when "link" holds the certificate's
 * address.
 */
public class ShadiApiResponse {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("link")
    @Expose
    private String link;

    public String getMessage() {
        return message;
    }

    public String getLink() {
        return link;
    }
}
