package com.gardabex.sahayak.v4.thirdparty.harpath.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Encrypted request body of the road-report service: "ct" the base64 AES ciphertext, "iv"
 * the hex IV and "s" the hex salt (see CryptoEncryptUtils).
 */
public class EncryptRequestModel {

    @SerializedName("ct")
    @Expose
    private String ct;
    @SerializedName("iv")
    @Expose
    private String iv;
    @SerializedName("s")
    @Expose
    private String s;

    public void setCt(String ct) {
        this.ct = ct;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public void setS(String s) {
        this.s = s;
    }
}
