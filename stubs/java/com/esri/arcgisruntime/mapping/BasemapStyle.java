package com.esri.arcgisruntime.mapping;

/**
 * Stand-in for the basemap styles of the ArcGIS map SDK (not served; its basemaps are tiles drawn
 * by a native renderer). Only the two styles the app switches between.
 */
public enum BasemapStyle {
    ARCGIS_STREETS,
    ARCGIS_IMAGERY
}
