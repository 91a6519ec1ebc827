package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceCondition;

/**
 * Stand-in for the trace condition of the ArcGIS map SDK (not served; its core is native): a
 * wrapper around its core object, as UtilityTraversability uses it.
 */
public class UtilityTraceCondition {
    private final CoreUtilityTraceCondition mCoreUtilityTraceCondition;

    private UtilityTraceCondition(CoreUtilityTraceCondition coreUtilityTraceCondition) {
        mCoreUtilityTraceCondition = coreUtilityTraceCondition;
    }

    public UtilityTraceCondition() {
        this(new CoreUtilityTraceCondition());
    }

    public CoreUtilityTraceCondition getInternal() {
        return mCoreUtilityTraceCondition;
    }

    public static UtilityTraceCondition createFromInternal(CoreUtilityTraceCondition condition) {
        return condition != null ? new UtilityTraceCondition(condition) : null;
    }
}
