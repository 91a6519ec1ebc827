package com.esri.arcgisruntime.utilitynetworks;

/**
 * Stand-in for the trace function barrier of the ArcGIS map SDK (not served). UtilityTraversability
 * only keeps a list of them, so it carries no data here.
 */
public final class UtilityTraceFunctionBarrier {
}
