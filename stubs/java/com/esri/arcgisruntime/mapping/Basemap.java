package com.esri.arcgisruntime.mapping;

/**
 * Stand-in for the basemap of the ArcGIS map SDK (not served; its tiles are drawn by a native
 * renderer). It keeps its style, which the stand-in MapView shows as a plain colour.
 */
public class Basemap {
    private final BasemapStyle mStyle;

    public Basemap(BasemapStyle style) {
        mStyle = style;
    }

    public BasemapStyle getStyle() {
        return mStyle;
    }
}
