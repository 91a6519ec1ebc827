package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.utilitynetworks.UtilityTraceFunctionBarrier;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native core object behind UtilityTraversability in the ArcGIS map SDK (not
 * served; the core is a native library). It holds the scope, the barrier condition and the
 * function barriers in plain fields.
 */
public final class CoreUtilityTraversability {
    private CoreUtilityTraversabilityScope mScope = CoreUtilityTraversabilityScope.JUNCTIONS_AND_EDGES;
    private CoreUtilityTraceCondition mBarriers;
    private final List<UtilityTraceFunctionBarrier> mFunctionBarriers = new ArrayList<>();

    public void a(CoreUtilityTraversabilityScope scope) {
        mScope = scope;
    }

    public void a(CoreUtilityTraceCondition barriers) {
        mBarriers = barriers;
    }

    public CoreUtilityTraceCondition b() {
        return mBarriers;
    }

    public List<UtilityTraceFunctionBarrier> c() {
        return mFunctionBarriers;
    }

    public CoreUtilityTraversabilityScope e() {
        return mScope;
    }
}
