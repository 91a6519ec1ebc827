/*
 * Holds the one field read from DigiLocker's user reply; the getter returns null when the JSON
 * lacks "digilockerid".
 */
package com.gardabex.sahayak.v4.thirdparty.digi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * DigiLocker's signed-in user (1/user).
 */
public class DigiUserDetailsModel {

    @SerializedName("digilockerid")
    @Expose
    private String digilockerid;

    public String getDigilockerid() {
        return digilockerid;
    }
}
