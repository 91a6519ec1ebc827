/*
 * Maps a reply of the form {"data":[...],"output":...,"reason":...} listing downloadable items.
 * Each DataEntity carries English and Hindi titles and descriptions, an image link, a download
 * link, a date string and a boolean status. Titles and descriptions arrive under separate Eng_ and
 * Hin_ keys, and nothing here chooses between them by language.
 */
package com.gardabex.sahayak.v4.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DownloadModel {

    /**
     * Null when "data" is absent, so check it before iterating.
     */
    @Expose
    @SerializedName("data")
    private List<DataEntity> data;
    @Expose
    @SerializedName("output")
    private String output;
    @Expose
    @SerializedName("reason")
    private String reason;

    public List<DataEntity> getData() {
        return data;
    }

    public String getOutput() {
        return output;
    }

    public String getReason() {
        return reason;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public static class DataEntity {

        /**
         * Lowercase "id" parsed as an int; 0 when absent, and a non-numeric string fails decoding.
         */
        @Expose
        @SerializedName("id")
        private int id;
        @Expose
        @SerializedName("Eng_title")
        private String engTitle;
        @Expose
        @SerializedName("Hin_title")
        private String hinTitle;
        @Expose
        @SerializedName("Eng_description")
        private String engDescription;
        @Expose
        @SerializedName("Hin_description")
        private String hinDescription;
        /**
         * Both links are stored exactly as received, with no check on their form.
         */
        @Expose
        @SerializedName("image_url")
        private String imageUrl;
        @Expose
        @SerializedName("download_url")
        private String downloadUrl;
        /**
         * Kept as raw text, with no date parsing or format applied, so any comparison on it is a
         * string comparison.
         */
        @Expose
        @SerializedName("download_dt")
        private String downloadDt;
        /**
         * A primitive boolean: an absent "status" decodes as false, and Gson also accepts a quoted
         * "true", but a number such as 1 makes decoding fail.
         */
        @Expose
        @SerializedName("status")
        private boolean status;

        public int getId() {
            return id;
        }

        public String getEngTitle() {
            return engTitle;
        }

        public String getHinTitle() {
            return hinTitle;
        }

        public String getEngDescription() {
            return engDescription;
        }

        public String getHinDescription() {
            return hinDescription;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getDownloadDt() {
            return downloadDt;
        }

        /**
         * Named getStatus rather than isStatus; Gson reads fields and not getters, so the name has
         * no effect on decoding.
         */
        public boolean getStatus() {
            return status;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setEngTitle(String engTitle) {
            this.engTitle = engTitle;
        }

        public void setHinTitle(String hinTitle) {
            this.hinTitle = hinTitle;
        }

        public void setEngDescription(String engDescription) {
            this.engDescription = engDescription;
        }

        public void setHinDescription(String hinDescription) {
            this.hinDescription = hinDescription;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setDownloadDt(String downloadDt) {
            this.downloadDt = downloadDt;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}
