package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.BasemapStyle;
import com.esri.arcgisruntime.mapping.Viewpoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map view of the ArcGIS map SDK, which Maven Central does not serve and which
 * draws with a native renderer. A plain View: it keeps the current viewpoint (centre in Web
 * Mercator metres and scale) and converts screen pixels to map points with plain arithmetic: the
 * view's centre is the viewpoint's centre, and one pixel covers scale * 0.0254 / dpi ground
 * metres (divided by cos(latitude) in Mercator metres). It draws the basemap as a plain colour
 * (streets light, imagery dark) and the device position as a dot.
 */
public class MapView extends View {
    private static final double WORLD_SCALE = 591657550.5;

    private ArcGISMap mMap;
    private Point mCenter = new Point(0, 0, SpatialReference.create(SpatialReference.WEB_MERCATOR));
    private double mScale = WORLD_SCALE;
    private LocationDisplay mLocationDisplay;
    private final List<GraphicsOverlay> mGraphicsOverlays = new ArrayList<>();
    private boolean mAttributionTextVisible = true;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMap(ArcGISMap map) {
        mMap = map;
        invalidate();
    }

    public LocationDisplay getLocationDisplay() {
        if (mLocationDisplay == null) {
            mLocationDisplay = new LocationDisplay(this);
        }
        return mLocationDisplay;
    }

    public void setAttributionTextVisible(boolean visible) {
        mAttributionTextVisible = visible;
        invalidate();
    }

    public List<GraphicsOverlay> getGraphicsOverlays() {
        return mGraphicsOverlays;
    }

    public void setViewpoint(Viewpoint viewpoint) {
        setViewpointCenterAsync((Point) viewpoint.getTargetGeometry(), viewpoint.getTargetScale());
    }

    public void setViewpointCenterAsync(Point center, double scale) {
        mCenter = (Point) GeometryEngine.project(center, SpatialReference.create(SpatialReference.WEB_MERCATOR));
        mScale = scale;
        invalidate();
    }

    public Viewpoint getCurrentViewpoint(Viewpoint.Type type) {
        return new Viewpoint(mCenter, mScale);
    }

    /**
     * Returns the map point (Web Mercator) under the given screen pixel.
     */
    public Point screenToLocation(android.graphics.Point screenPoint) {
        double resolution = metresPerPixel();
        double x = mCenter.getX() + (screenPoint.x - getWidth() / 2.0) * resolution;
        double y = mCenter.getY() - (screenPoint.y - getHeight() / 2.0) * resolution;
        return new Point(x, y, mCenter.getSpatialReference());
    }

    public void pause() {
        if (mLocationDisplay != null) {
            mLocationDisplay.stop();
        }
    }

    public void resume() {
        if (mLocationDisplay != null && mLocationDisplay.wasStarted()) {
            mLocationDisplay.startAsync();
        }
    }

    public void dispose() {
        if (mLocationDisplay != null) {
            mLocationDisplay.stop();
        }
        mMap = null;
    }

    /**
     * Map (Web Mercator) metres per screen pixel at the current scale and latitude.
     */
    private double metresPerPixel() {
        double dpi = getResources().getDisplayMetrics().densityDpi;
        Point wgs84 = (Point) GeometryEngine.project(mCenter, SpatialReference.create(SpatialReference.WGS84));
        return mScale * 0.0254 / dpi / Math.cos(Math.toRadians(wgs84.getY()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean imagery = mMap != null && mMap.getBasemap() != null
                && mMap.getBasemap().getStyle() == BasemapStyle.ARCGIS_IMAGERY;
        canvas.drawColor(imagery ? Color.rgb(46, 74, 52) : Color.rgb(242, 239, 233));
        Point position = mLocationDisplay != null ? mLocationDisplay.getMapLocation() : null;
        if (position != null) {
            double resolution = metresPerPixel();
            float x = (float) (getWidth() / 2.0 + (position.getX() - mCenter.getX()) / resolution);
            float y = (float) (getHeight() / 2.0 - (position.getY() - mCenter.getY()) / resolution);
            float radius = 8 * getResources().getDisplayMetrics().density;
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(x, y, radius * 1.4f, mPaint);
            mPaint.setColor(Color.rgb(0, 122, 255));
            canvas.drawCircle(x, y, radius, mPaint);
        }
        if (mAttributionTextVisible) {
            mPaint.setColor(imagery ? Color.WHITE : Color.DKGRAY);
            mPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
            canvas.drawText("Map", 8, getHeight() - 8, mPaint);
        }
    }
}
