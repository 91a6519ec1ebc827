package com.gardabex.sahayak.v4.model;

/**
 * One row of the settings list: a drawable resource id and its title.
 */
public class GeneralModelClass {

    private final int image;
    private final String title;

    public GeneralModelClass(int image, String title) {
        this.image = image;
        this.title = title;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
