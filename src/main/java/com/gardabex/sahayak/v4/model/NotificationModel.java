/*
 * Gson target for a notification list: output and reason strings plus DataEntity entries holding a
 * title, a description, keyed-by and keyed-on strings, a date, a type and two int ids. Both
 * classes implement Serializable, so the whole response can pass through Java object
 * serialization. Gson reaches the private fields by reflection, and other code reaches them
 * through plain getters and setters.
 */
package com.gardabex.sahayak.v4.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NotificationModel implements Serializable {

    @SerializedName("data")
    @Expose
    private List<DataEntity> data;
    @SerializedName("output")
    @Expose
    private String output;
    @SerializedName("reason")
    @Expose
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

    /**
     * Must stay Serializable too: serializing the outer model walks the data list, and a
     * non-Serializable element would throw NotSerializableException.
     */
    public static class DataEntity implements Serializable{

        @SerializedName("id")
        @Expose
        private int id;
        @SerializedName("e_title")
        @Expose
        private String eTitle;
        @SerializedName("e_description")
        @Expose
        private String eDescription;
        @SerializedName("keyedby")
        @Expose
        private String keyedby;
        @SerializedName("keyedon")
        @Expose
        private String keyedon;
        /**
         * n_date and keyedon are held as raw text with no parsing or format check, so comparing
         * them compares strings, not dates.
         */
        @SerializedName("n_date")
        @Expose
        private String nDate;
        @SerializedName("n_type")
        @Expose
        private String nType;
        /**
         * hid, like id, is a primitive int, so when it is missing from the JSON it stays 0.
         */
        @SerializedName("hid")
        @Expose
        private int hid;

        public int getId() {
            return id;
        }

        /**
         * Accessor names upper-case the letter after the prefix (getETitle for eTitle), and
         * callers must spell them that way.
         */
        public String getETitle() {
            return eTitle;
        }

        public String getEDescription() {
            return eDescription;
        }

        public String getKeyedby() {
            return keyedby;
        }

        public String getKeyedon() {
            return keyedon;
        }

        public String getNDate() {
            return nDate;
        }

        public String getNType() {
            return nType;
        }

        public int getHid() {
            return hid;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setETitle(String eTitle) {
            this.eTitle = eTitle;
        }

        public void setEDescription(String eDescription) {
            this.eDescription = eDescription;
        }

        public void setKeyedby(String keyedby) {
            this.keyedby = keyedby;
        }

        public void setKeyedon(String keyedon) {
            this.keyedon = keyedon;
        }

        public void setNDate(String nDate) {
            this.nDate = nDate;
        }

        public void setNType(String nType) {
            this.nType = nType;
        }

        public void setHid(int hid) {
            this.hid = hid;
        }
    }
}
