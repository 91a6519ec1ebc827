package com.esri.arcgisruntime.geometry;

/**
 * Stand-in for the envelope (bounding box) geometry of the ArcGIS map SDK (not served).
 */
public class Envelope extends Geometry {
    private final double mXMin;
    private final double mYMin;
    private final double mXMax;
    private final double mYMax;

    public Envelope(double xMin, double yMin, double xMax, double yMax, SpatialReference spatialReference) {
        super(spatialReference);
        mXMin = Math.min(xMin, xMax);
        mYMin = Math.min(yMin, yMax);
        mXMax = Math.max(xMin, xMax);
        mYMax = Math.max(yMin, yMax);
    }

    public Point getCenter() {
        return new Point((mXMin + mXMax) / 2, (mYMin + mYMax) / 2, getSpatialReference());
    }

    @Override
    public Envelope getExtent() {
        return this;
    }
}
