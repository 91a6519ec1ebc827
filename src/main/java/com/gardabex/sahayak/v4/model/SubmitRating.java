package com.gardabex.sahayak.v4.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to the app feedback; "output" is "success" when it was stored.
 */
public class SubmitRating {

    @SerializedName("output")
    @Expose
    private String output;

    public String getOutput() {
        return output;
    }
}
