package com.esri.arcgisruntime.geometry;

/**
 * Stand-in for the geometry base class of the ArcGIS map SDK (not served; geometry work is done
 * by its native core).
 */
public abstract class Geometry {
    private final SpatialReference mSpatialReference;

    Geometry(SpatialReference spatialReference) {
        mSpatialReference = spatialReference;
    }

    public SpatialReference getSpatialReference() {
        return mSpatialReference;
    }

    public abstract Envelope getExtent();
}
