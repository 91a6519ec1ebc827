package com.esri.arcgisruntime;

/**
 * Stand-in for the ArcGIS Runtime environment of the ArcGIS map SDK, which Maven Central does not
 * serve and whose map view is a native renderer. It only keeps the API key the app sets.
 */
public final class ArcGISRuntimeEnvironment {
    private static String sApiKey = "";

    private ArcGISRuntimeEnvironment() {
    }

    public static void setApiKey(String apiKey) {
        sApiKey = apiKey != null ? apiKey : "";
    }
}
