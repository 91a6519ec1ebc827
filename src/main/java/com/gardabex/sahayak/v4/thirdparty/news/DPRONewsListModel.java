/*
 * Gson maps one day's list of press releases: a message string plus a data array whose elements
 * become DataEntity objects, each holding nid, vid and title as strings.
 */
package com.gardabex.sahayak.v4.thirdparty.news;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Press releases of one day. "message" is "success" when "data" holds them.
 */
public class DPRONewsListModel {

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A List field, so the JSON array maps here. If the reply has no data key, Gson leaves this
     * null and getData returns null rather than an empty list.
     */
    @SerializedName("data")
    @Expose
    private List<DataEntity> data;

    public String getMessage() {
        return message;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        @SerializedName("nid")
        @Expose
        private String nid;
        @SerializedName("vid")
        @Expose
        private String vid;
        @SerializedName("title")
        @Expose
        private String title;

        public String getNid() {
            return nid;
        }

        public String getVid() {
            return vid;
        }

        public String getTitle() {
            return title;
        }
    }
}
