/*
 * Holds a decoded JSON reply of holiday and event data. The top-level object carries the output
 * and reason strings and one data object, which in turn holds a single calendar record and a list
 * of event records. Gson fills the private fields straight from the keys named in each
 * @SerializedName and creates every nested static class through its implicit no-arg constructor,
 * so the getters and setters play no part in the mapping. Every class here implements
 * Serializable, so a whole reply, event list included, can be written with Java serialization as
 * one object graph.
 */
package com.gardabex.sahayak.v4.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes it, and bytes written before such a change then fail to read back
 * with InvalidClassException.
 */
public class GetHolidayEvents implements Serializable{

    /**
     * The key data must hold a JSON object here: an array under data makes Gson throw
     * JsonSyntaxException, and an absent or null data leaves this field null, so check it before
     * calling getOcalendermodel or getOeventmodel.
     */
    @Expose
    @SerializedName("data")
    private DataEntity data;
    @Expose
    @SerializedName("output")
    private String output;
    @Expose
    @SerializedName("reason")
    private String reason;

    public DataEntity getData() {
        return data;
    }

    public String getOutput() {
        return output;
    }

    public String getReason() {
        return reason;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Each nested class must stay Serializable on its own, because writing the outer reply walks
     * into this object and every list element; a single non-serializable member makes writeObject
     * throw NotSerializableException.
     */
    public static class DataEntity implements Serializable {

        @Expose
        @SerializedName("oCalenderModel")
        private OcalendermodelEntity ocalendermodel;
        /**
         * Gson fills this with an ArrayList, which is serializable, but a list passed to
         * setOeventmodel must be serializable too or writing the reply fails. The getter hands
         * back this same list, so edits made through it change the stored reply.
         */
        @Expose
        @SerializedName("oEventModel")
        private List<OeventmodelEntity> oeventmodel;

        public OcalendermodelEntity getOcalendermodel() {
            return ocalendermodel;
        }

        public List<OeventmodelEntity> getOeventmodel() {
            return oeventmodel;
        }

        public void setOcalendermodel(OcalendermodelEntity ocalendermodel) {
            this.ocalendermodel = ocalendermodel;
        }

        public void setOeventmodel(List<OeventmodelEntity> oeventmodel) {
            this.oeventmodel = oeventmodel;
        }
    }

    public static class OcalendermodelEntity implements Serializable {

        @Expose
        @SerializedName("Id")
        private String id;
        @Expose
        @SerializedName("ImgUrl")
        private String imgurl;

        public String getId() {
            return id;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }
    }

    public static class OeventmodelEntity implements Serializable {

        /**
         * Id is kept as text, so a numeric JSON Id such as 7 is stored as the string "7";
         * HomeScreenDataModelV3.OEventsEntity maps the same key to an int, so ids from the two
         * models compare only after conversion.
         */
        @Expose
        @SerializedName("Id")
        private String id;
        @Expose
        @SerializedName("event_title_hin")
        private String eventTitleHin;
        @Expose
        @SerializedName("event_type")
        private String eventType;
        /**
         * Start and end dates stay as the raw strings from the reply; nothing here parses them or
         * checks their order, so an end before a start is stored as is.
         */
        @Expose
        @SerializedName("event_start_date")
        private String eventStartDate;
        @Expose
        @SerializedName("event_end_date")
        private String eventEndDate;
        @Expose
        @SerializedName("UploadImage")
        private String uploadimage;
        @Expose
        @SerializedName("event_desc_eng")
        private String eventDescEng;
        /**
         * Gson matches keys exactly and case-sensitively, so only the key event_title_end fills
         * this field; a reply using any other spelling leaves it null.
         */
        @Expose
        @SerializedName("event_title_end")
        private String eventTitleEnd;
        @Expose
        @SerializedName("event_desc_hin")
        private String eventDescHin;

        public String getId() {
            return id;
        }

        public String getEventTitleHin() {
            return eventTitleHin;
        }

        public String getEventType() {
            return eventType;
        }

        public String getEventStartDate() {
            return eventStartDate;
        }

        public String getEventEndDate() {
            return eventEndDate;
        }

        public String getUploadimage() {
            return uploadimage;
        }

        public String getEventDescEng() {
            return eventDescEng;
        }

        public String getEventTitleEnd() {
            return eventTitleEnd;
        }

        public String getEventDescHin() {
            return eventDescHin;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setEventTitleHin(String eventTitleHin) {
            this.eventTitleHin = eventTitleHin;
        }

        public void setEventType(String eventType) {
            this.eventType = eventType;
        }

        public void setEventStartDate(String eventStartDate) {
            this.eventStartDate = eventStartDate;
        }

        public void setEventEndDate(String eventEndDate) {
            this.eventEndDate = eventEndDate;
        }

        public void setUploadimage(String uploadimage) {
            this.uploadimage = uploadimage;
        }

        public void setEventDescEng(String eventDescEng) {
            this.eventDescEng = eventDescEng;
        }

        public void setEventTitleEnd(String eventTitleEnd) {
            this.eventTitleEnd = eventTitleEnd;
        }

        public void setEventDescHin(String eventDescHin) {
            this.eventDescHin = eventDescHin;
        }
    }
}
