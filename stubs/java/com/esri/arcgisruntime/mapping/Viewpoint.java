package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;

/**
 * Stand-in for the viewpoint of the ArcGIS map SDK (not served): a centre point and a map scale
 * (1 : scale, so one metre on screen shows scale metres on the ground).
 */
public class Viewpoint {
    private final Point mCenter;
    private final double mScale;

    public Viewpoint(double latitude, double longitude, double scale) {
        this(new Point(longitude, latitude, SpatialReference.create(SpatialReference.WGS84)), scale);
    }

    public Viewpoint(Point center, double scale) {
        mCenter = center;
        mScale = scale;
    }

    public double getTargetScale() {
        return mScale;
    }

    public Geometry getTargetGeometry() {
        return mCenter;
    }

    public enum Type {
        CENTER_AND_SCALE
    }
}
