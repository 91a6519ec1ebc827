/*
 * Gson maps the JSON of one press release onto this model: a message string and a nested data
 * object whose title and body_value fill DataEntity. Callers reach that object through getData.
 */
package com.gardabex.sahayak.v4.thirdparty.news;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One press release. "message" is "success" when "data" holds it; body_value is HTML.
 */
public class DPRONewsDetailModel {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private DataEntity data;

    public String getMessage() {
        return message;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        @SerializedName("title")
        @Expose
        private String title;
        /**
         * The JSON key is body_value. Without the SerializedName, Gson would look for bodyValue
         * and the field would stay null.
         */
        @SerializedName("body_value")
        @Expose
        private String bodyValue;

        public String getTitle() {
            return title;
        }

        public String getBodyValue() {
            return bodyValue;
        }
    }
}
