package com.esri.arcgisruntime.geometry;

/**
 * Stand-in for the spatial reference of the ArcGIS map SDK (not served; projection is done by its
 * native core). Identified by its well-known id only: 4326 is WGS 84 latitude/longitude and 3857
 * is Web Mercator, the map's own coordinates here.
 */
public final class SpatialReference {
    public static final int WGS84 = 4326;
    public static final int WEB_MERCATOR = 3857;

    private final int mWkid;

    private SpatialReference(int wkid) {
        mWkid = wkid;
    }

    public static SpatialReference create(int wkid) {
        return new SpatialReference(wkid);
    }

    public int getWkid() {
        return mWkid;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SpatialReference && ((SpatialReference) other).mWkid == mWkid;
    }

    @Override
    public int hashCode() {
        return mWkid;
    }
}
