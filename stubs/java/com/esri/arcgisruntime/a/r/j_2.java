package com.esri.arcgisruntime.a.r;

import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceCondition;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraversabilityScope;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraceCondition;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraversabilityScope;

/**
 * Stand-in for the converters between public and core types of the ArcGIS map SDK (not served;
 * its core is native). Only the conversions UtilityTraversability calls.
 */
public final class j_2 {
    private j_2() {
    }

    public static CoreUtilityTraversabilityScope a(UtilityTraversabilityScope scope) {
        return scope != null ? CoreUtilityTraversabilityScope.valueOf(scope.name()) : null;
    }

    public static UtilityTraversabilityScope a(CoreUtilityTraversabilityScope scope) {
        return scope != null ? UtilityTraversabilityScope.valueOf(scope.name()) : null;
    }

    public static UtilityTraceCondition a(CoreUtilityTraceCondition condition) {
        return UtilityTraceCondition.createFromInternal(condition);
    }
}
