package com.esri.arcgisruntime.layers;

/**
 * Stand-in for the map image layer of the ArcGIS map SDK (not served; its native renderer draws
 * the service's images). It only keeps the service address it was given.
 */
public class ArcGISMapImageLayer extends Layer {
    private final String mUri;

    public ArcGISMapImageLayer(String uri) {
        mUri = uri;
    }

    public String getUri() {
        return mUri;
    }
}
