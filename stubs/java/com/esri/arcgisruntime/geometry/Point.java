package com.esri.arcgisruntime.geometry;

/**
 * Stand-in for the point geometry of the ArcGIS map SDK (not served): x and y in the units of its
 * spatial reference (longitude and latitude for WGS 84, metres for Web Mercator).
 */
public class Point extends Geometry {
    private final double mX;
    private final double mY;

    public Point(double x, double y) {
        this(x, y, null);
    }

    public Point(double x, double y, SpatialReference spatialReference) {
        super(spatialReference);
        mX = x;
        mY = y;
    }

    public double getX() {
        return mX;
    }

    public double getY() {
        return mY;
    }

    @Override
    public Envelope getExtent() {
        return new Envelope(mX, mY, mX, mY, getSpatialReference());
    }
}
