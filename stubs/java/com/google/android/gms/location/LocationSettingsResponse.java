package com.google.android.gms.location;

/**
 * Stand-in for Google Play services location (play-services-location). Maven Central serves it,
 * but it runs only against the Google Play services app on a device and fails here with
 * SERVICE_INVALID. The answer of a successful settings check; the app reads nothing from it.
 */
public class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
