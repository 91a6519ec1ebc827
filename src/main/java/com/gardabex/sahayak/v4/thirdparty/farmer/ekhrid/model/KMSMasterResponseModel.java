/*
 * Gson maps the procurement season list from the "data" array. Each entry pairs a Value with a
 * Text, ready for a picker.
 */
package com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Procurement seasons: Value is the season id, Text its name.
 */
public class KMSMasterResponseModel {

    /**
     * Null, not empty, when the reply has no "data" key.
     */
    @SerializedName("data")
    @Expose
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        @SerializedName("Value")
        @Expose
        private String value;
        @SerializedName("Text")
        @Expose
        private String text;

        public String getValue() {
            return value;
        }

        public String getText() {
            return text;
        }
    }
}
