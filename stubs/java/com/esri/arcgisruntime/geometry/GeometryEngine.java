package com.esri.arcgisruntime.geometry;

/**
 * Stand-in for the geometry engine of the ArcGIS map SDK (not served; it projects in its native
 * core). project() converts points, the only geometry the app projects, between WGS 84 (4326) and
 * Web Mercator (3857) with the spherical Mercator formulas; a point without a spatial reference
 * counts as Web Mercator, the map's own coordinates.
 */
public final class GeometryEngine {
    private static final double EARTH_RADIUS = 6378137.0;

    private GeometryEngine() {
    }

    public static Geometry project(Geometry geometry, SpatialReference spatialReference) {
        if (geometry == null || spatialReference == null) {
            return null;
        }
        int from = geometry.getSpatialReference() != null
                ? geometry.getSpatialReference().getWkid() : SpatialReference.WEB_MERCATOR;
        int to = spatialReference.getWkid();
        if (!(geometry instanceof Point)) {
            throw new IllegalArgumentException("Only points are projected");
        }
        Point point = (Point) geometry;
        if (from == to) {
            return new Point(point.getX(), point.getY(), spatialReference);
        }
        if (from == SpatialReference.WGS84 && to == SpatialReference.WEB_MERCATOR) {
            double lat = Math.max(-85.05112878, Math.min(85.05112878, point.getY()));
            double x = Math.toRadians(point.getX()) * EARTH_RADIUS;
            double y = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)) * EARTH_RADIUS;
            return new Point(x, y, spatialReference);
        }
        if (from == SpatialReference.WEB_MERCATOR && to == SpatialReference.WGS84) {
            double lon = Math.toDegrees(point.getX() / EARTH_RADIUS);
            double lat = Math.toDegrees(2 * Math.atan(Math.exp(point.getY() / EARTH_RADIUS)) - Math.PI / 2);
            return new Point(lon, lat, spatialReference);
        }
        throw new IllegalArgumentException("Projection from " + from + " to " + to + " is not supported");
    }
}
