package com.esri.arcgisruntime.internal.jni;

/**
 * Stand-in for the core traversability scope of the ArcGIS map SDK (not served; the core is a
 * native library). Same names as the public UtilityTraversabilityScope.
 */
public enum CoreUtilityTraversabilityScope {
    JUNCTIONS_AND_EDGES,
    JUNCTIONS,
    EDGES
}
