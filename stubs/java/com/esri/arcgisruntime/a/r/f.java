package com.esri.arcgisruntime.a.r;

/**
 * Stand-in for the argument check helper of the ArcGIS map SDK (not served; its core is native).
 * UtilityTraversability calls it before handing a value to the core.
 */
public final class f {
    private f() {
    }

    /**
     * Throws IllegalArgumentException naming the parameter when the value is null.
     */
    public static void b(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException("Parameter " + name + " must not be null");
        }
    }
}
