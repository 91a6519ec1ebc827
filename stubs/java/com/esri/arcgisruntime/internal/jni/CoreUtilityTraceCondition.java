package com.esri.arcgisruntime.internal.jni;

/**
 * Stand-in for the native core object behind UtilityTraceCondition in the ArcGIS map SDK (not
 * served; the core is a native library). It carries no data of its own here.
 */
public final class CoreUtilityTraceCondition {
}
