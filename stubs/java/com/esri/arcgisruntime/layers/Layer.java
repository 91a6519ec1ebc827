package com.esri.arcgisruntime.layers;

/**
 * Stand-in for the layer base class of the ArcGIS map SDK (not served; layers are drawn by its
 * native renderer).
 */
public abstract class Layer {
}
