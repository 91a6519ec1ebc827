/*
 * Plain mutable holder for three ints and two title strings that callers fill through setters; it
 * carries no Gson annotations and is not Serializable.
 */
package com.gardabex.sahayak.v4.model;

public class HomeUIItemsModel {


    /**
     * The fields are package-private, so classes in this package can read and write them directly
     * without going through the setters.
     */
    int imageID;
    int itemColor;
    int itemTextColor;
    String titleNameEng;
    String titleNameHindi;

    /**
     * The empty constructor leaves every int at 0 and both strings null until the setters run.
     */
    public HomeUIItemsModel() {

    }

    public int getImageID() {
        return imageID;
    }

    public int getItemColor() {
        return itemColor;
    }

    public int getItemTextColor() {
        return itemTextColor;
    }

    public String getTitleNameEng() {
        return titleNameEng;
    }

    public String getTitleNameHindi() {
        return titleNameHindi;
    }

    public void setImageID(int imageID) {
        this.imageID = imageID;
    }

    public void setItemColor(int itemColor) {
        this.itemColor = itemColor;
    }

    public void setItemTextColor(int itemTextColor) {
        this.itemTextColor = itemTextColor;
    }

    public void setTitleNameEng(String titleNameEng) {
        this.titleNameEng = titleNameEng;
    }

    public void setTitleNameHindi(String titleNameHindi) {
        this.titleNameHindi = titleNameHindi;
    }
}
