package com.esri.arcgisruntime.mapping.view;

/**
 * Stand-in for the graphics overlay of the ArcGIS map SDK (not served; graphics are drawn by its
 * native renderer). The app only adds an empty one to the map view.
 */
public class GraphicsOverlay {
}
