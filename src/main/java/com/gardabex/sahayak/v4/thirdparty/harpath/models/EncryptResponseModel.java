package com.gardabex.sahayak.v4.thirdparty.harpath.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Encrypted reply of the road-report service, the same envelope as EncryptRequestModel. Callers
 * turn it back into JSON text and hand it to CryptoDecryptUtils.
 */
public class EncryptResponseModel {

    @SerializedName("ct")
    @Expose
    private String ct;
    @SerializedName("iv")
    @Expose
    private String iv;
    @SerializedName("s")
    @Expose
    private String s;

    public String getCt() {
        return ct;
    }

    public String getS() {
        return s;
    }
}
