package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.layers.Layer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map model of the ArcGIS map SDK (not served; it is drawn by a native
 * renderer): a basemap and the list of operational layers.
 */
public class ArcGISMap {
    private Basemap mBasemap;
    private final List<Layer> mOperationalLayers = new ArrayList<>();

    public ArcGISMap(BasemapStyle basemapStyle) {
        mBasemap = new Basemap(basemapStyle);
    }

    public Basemap getBasemap() {
        return mBasemap;
    }

    public void setBasemap(Basemap basemap) {
        mBasemap = basemap;
    }

    public List<Layer> getOperationalLayers() {
        return mOperationalLayers;
    }
}
