package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.mapping.Viewpoint;

/**
 * Stand-in for the location display of the ArcGIS map SDK's map view (not served). The device
 * position comes from Android's LocationManager: the newest last known GPS or network fix when
 * started, then its updates. In RECENTER mode every fix centres the map view on it, the first one
 * at the initial zoom scale when one was set.
 */
public class LocationDisplay {
    private final MapView mMapView;
    private AutoPanMode mAutoPanMode = AutoPanMode.OFF;
    private double mInitialZoomScale;
    private boolean mStarted;
    private boolean mWasStarted;
    private boolean mPanned;
    private Location mLocation;
    private final LocationListener mListener = this::onDeviceLocation;

    LocationDisplay(MapView mapView) {
        mMapView = mapView;
    }

    public void setAutoPanMode(AutoPanMode autoPanMode) {
        mAutoPanMode = autoPanMode;
    }

    public void setInitialZoomScale(double scale) {
        mInitialZoomScale = scale;
    }

    public void startAsync() {
        mStarted = true;
        mWasStarted = true;
        LocationManager manager = (LocationManager) mMapView.getContext().getSystemService(Context.LOCATION_SERVICE);
        android.location.Location newest = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                android.location.Location last = manager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
                if (manager.isProviderEnabled(provider)) {
                    manager.requestLocationUpdates(provider, 1000L, 0f, mListener, Looper.getMainLooper());
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // No location permission or no such provider: the display shows no position.
            }
        }
        if (newest != null) {
            onDeviceLocation(newest);
        }
    }

    void stop() {
        if (mStarted) {
            LocationManager manager = (LocationManager) mMapView.getContext().getSystemService(Context.LOCATION_SERVICE);
            manager.removeUpdates(mListener);
            mStarted = false;
        }
    }

    boolean wasStarted() {
        return mWasStarted;
    }

    public boolean isStarted() {
        return mStarted;
    }

    /**
     * The device position, null until the first fix.
     */
    public Location getLocation() {
        return mLocation;
    }

    /**
     * The device position in the map's coordinates (Web Mercator), null until the first fix.
     */
    public Point getMapLocation() {
        return mLocation == null ? null
                : (Point) GeometryEngine.project(mLocation.getPosition(), SpatialReference.create(SpatialReference.WEB_MERCATOR));
    }

    private void onDeviceLocation(android.location.Location location) {
        mLocation = new Location(new Point(location.getLongitude(), location.getLatitude(),
                SpatialReference.create(SpatialReference.WGS84)));
        if (mAutoPanMode == AutoPanMode.RECENTER) {
            double scale = mMapView.getCurrentViewpoint(Viewpoint.Type.CENTER_AND_SCALE).getTargetScale();
            if (!mPanned && mInitialZoomScale > 0) {
                scale = mInitialZoomScale;
            }
            mPanned = true;
            mMapView.setViewpointCenterAsync(mLocation.getPosition(), scale);
        } else {
            mMapView.invalidate();
        }
    }

    public enum AutoPanMode {
        OFF,
        RECENTER
    }

    /**
     * A device position in WGS 84 (x longitude, y latitude).
     */
    public static class Location {
        private final Point mPosition;

        Location(Point position) {
            mPosition = position;
        }

        public Point getPosition() {
            return mPosition;
        }
    }
}
