package com.esri.arcgisruntime.utilitynetworks;

/**
 * Stand-in for the traversability scope of the ArcGIS map SDK (not served): which network
 * elements a traversability rule applies to.
 */
public enum UtilityTraversabilityScope {
    JUNCTIONS_AND_EDGES,
    JUNCTIONS,
    EDGES
}
