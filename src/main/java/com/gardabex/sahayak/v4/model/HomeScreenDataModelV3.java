/*
 * Decodes a JSON reply whose data object bundles several sections side by side: a category list,
 * department and service counts, one calendar record, an event list and a list read from
 * oWhatsServiceList. Gson fills each private field from the key in its @SerializedName and builds
 * every nested static class through its implicit no-arg constructor. Nothing here checks or links
 * the sections, so any one of them is null when the reply omits its key. Several ids and flags are
 * ints here while the matching keys are strings in the other models, which changes how odd values
 * fail during parsing.
 */
package com.gardabex.sahayak.v4.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeScreenDataModelV3 {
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

    public static class DataEntity {
        @Expose
        @SerializedName("oCategory")
        private List<OCategoryEntity> ocategory;
        @Expose
        @SerializedName("DepartmentCount")
        private String departmentcount;
        @Expose
        @SerializedName("ServiceCount")
        private String servicecount;
        /**
         * The key is spelled oCalendeModel here, while GetHolidayEvents reads oCalenderModel; Gson
         * matches keys exactly, so a reply using the other spelling leaves this field null.
         */
        @Expose
        @SerializedName("oCalendeModel")
        private OcalendemodelEntity ocalendemodel;
        @Expose
        @SerializedName("oEvents")
        private List<OEventsEntity> oevents;
        /**
         * The list under oWhatsServiceList is decoded into OWhatsServiceListEntity items; an empty
         * JSON array yields an empty list and an absent key yields null.
         */
        @Expose
        @SerializedName("oWhatsServiceList")
        private List<OWhatsServiceListEntity> owhatsservicelist;

        public List<OCategoryEntity> getOcategory() {
            return ocategory;
        }

        public String getDepartmentcount() {
            return departmentcount;
        }

        public String getServicecount() {
            return servicecount;
        }

        public OcalendemodelEntity getOcalendemodel() {
            return ocalendemodel;
        }

        public List<OEventsEntity> getOevents() {
            return oevents;
        }

        public List<OWhatsServiceListEntity> getOwhatsservicelist() {
            return owhatsservicelist;
        }

        public void setOcategory(List<OCategoryEntity> ocategory) {
            this.ocategory = ocategory;
        }

        public void setDepartmentcount(String departmentcount) {
            this.departmentcount = departmentcount;
        }

        public void setServicecount(String servicecount) {
            this.servicecount = servicecount;
        }

        public void setOcalendemodel(OcalendemodelEntity ocalendemodel) {
            this.ocalendemodel = ocalendemodel;
        }

        public void setOevents(List<OEventsEntity> oevents) {
            this.oevents = oevents;
        }

        public void setOwhatsservicelist(List<OWhatsServiceListEntity> owhatsservicelist) {
            this.owhatsservicelist = owhatsservicelist;
        }
    }

    /**
     * All five category fields are strings, including Redirect, so any value the reply sends there
     * is kept as its text and never interpreted here.
     */
    public static class OCategoryEntity {

        @Expose
        @SerializedName("Category")
        private String category;
        @Expose
        @SerializedName("Category_hindi")
        private String categoryHindi;
        @Expose
        @SerializedName("Id")
        private String id;
        @Expose
        @SerializedName("ImgUrl")
        private String imgurl;
        @Expose
        @SerializedName("Redirect")
        private String redirect;

        public String getCategory() {
            return category;
        }

        public String getCategoryHindi() {
            return categoryHindi;
        }

        public String getId() {
            return id;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getRedirect() {
            return redirect;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setCategoryHindi(String categoryHindi) {
            this.categoryHindi = categoryHindi;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setRedirect(String redirect) {
            this.redirect = redirect;
        }
    }

    /**
     * It has the same two keys as GetHolidayEvents.OcalendermodelEntity but is a separate class
     * that is not Serializable, so an instance of one cannot be used where the other is expected.
     */
    public static class OcalendemodelEntity {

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

    /**
     * It carries no event type and no start or end date, unlike
     * GetHolidayEvents.OeventmodelEntity, so code that moves events between the two models has
     * nothing to fill those from.
     */
    public static class OEventsEntity {

        /**
         * Id is an int here. Gson accepts 12 or the quoted "12", leaves 0 when the key is absent
         * or null, and throws JsonSyntaxException for text such as "abc". A real id of 0 therefore
         * cannot be told apart from a missing one.
         */
        @Expose
        @SerializedName("Id")
        private int id;
        @Expose
        @SerializedName("event_title_hin")
        private String eventTitleHin;
        @Expose
        @SerializedName("event_title_end")
        private String eventTitleEnd;
        @Expose
        @SerializedName("event_desc_hin")
        private String eventDescHin;
        @Expose
        @SerializedName("event_desc_eng")
        private String eventDescEng;
        @Expose
        @SerializedName("UploadImage")
        private String uploadimage;

        public int getId() {
            return id;
        }

        public String getEventTitleHin() {
            return eventTitleHin;
        }

        public String getEventTitleEnd() {
            return eventTitleEnd;
        }

        public String getEventDescHin() {
            return eventDescHin;
        }

        public String getEventDescEng() {
            return eventDescEng;
        }

        public String getUploadimage() {
            return uploadimage;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setEventTitleHin(String eventTitleHin) {
            this.eventTitleHin = eventTitleHin;
        }

        public void setEventTitleEnd(String eventTitleEnd) {
            this.eventTitleEnd = eventTitleEnd;
        }

        public void setEventDescHin(String eventDescHin) {
            this.eventDescHin = eventDescHin;
        }

        public void setEventDescEng(String eventDescEng) {
            this.eventDescEng = eventDescEng;
        }

        public void setUploadimage(String uploadimage) {
            this.uploadimage = uploadimage;
        }
    }

    /**
     * It mixes int and String fields, so a reply sending text where an int is expected fails the
     * whole parse rather than just this item.
     */
    public static class OWhatsServiceListEntity {

        @Expose
        @SerializedName("Id")
        private int id;
        @Expose
        @SerializedName("H_title")
        private String hTitle;
        @Expose
        @SerializedName("E_title")
        private String eTitle;
        @Expose
        @SerializedName("H_description")
        private String hDescription;
        @Expose
        @SerializedName("E_description")
        private String eDescription;
        /**
         * image and image_name are separate keys with separate fields; either one can be present
         * without the other.
         */
        @Expose
        @SerializedName("image")
        private String image;
        @Expose
        @SerializedName("image_name")
        private String imageName;
        @Expose
        @SerializedName("link_url")
        private String linkUrl;
        /**
         * status, show_status and keyedby are ints. A missing or null key reads as 0, the same as
         * an explicit 0, and a non-numeric string throws JsonSyntaxException.
         */
        @Expose
        @SerializedName("status")
        private int status;
        @Expose
        @SerializedName("show_status")
        private int showStatus;
        /**
         * inserted_dt and datewu stay as raw strings with no date parsing, so ordering items by
         * them with String.compareTo is only meaningful if the text format sorts in that order.
         */
        @Expose
        @SerializedName("inserted_dt")
        private String insertedDt;
        @Expose
        @SerializedName("keyedby")
        private int keyedby;
        @Expose
        @SerializedName("datewu")
        private String datewu;

        public int getId() {
            return id;
        }

        public String getHTitle() {
            return hTitle;
        }

        public String getETitle() {
            return eTitle;
        }

        public String getHDescription() {
            return hDescription;
        }

        public String getEDescription() {
            return eDescription;
        }

        public String getImage() {
            return image;
        }

        public String getImageName() {
            return imageName;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public int getStatus() {
            return status;
        }

        public int getShowStatus() {
            return showStatus;
        }

        public String getInsertedDt() {
            return insertedDt;
        }

        public int getKeyedby() {
            return keyedby;
        }

        public String getDatewu() {
            return datewu;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setHTitle(String hTitle) {
            this.hTitle = hTitle;
        }

        public void setETitle(String eTitle) {
            this.eTitle = eTitle;
        }

        public void setHDescription(String hDescription) {
            this.hDescription = hDescription;
        }

        public void setEDescription(String eDescription) {
            this.eDescription = eDescription;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setImageName(String imageName) {
            this.imageName = imageName;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setShowStatus(int showStatus) {
            this.showStatus = showStatus;
        }

        public void setInsertedDt(String insertedDt) {
            this.insertedDt = insertedDt;
        }

        public void setKeyedby(int keyedby) {
            this.keyedby = keyedby;
        }

        public void setDatewu(String datewu) {
            this.datewu = datewu;
        }
    }
}
