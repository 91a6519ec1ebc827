package com.google.android.gms.location;

/**
 * Stand-in for Google Play services location (play-services-location). Maven Central serves it,
 * but it runs only against the Google Play services app on a device and fails here with
 * SERVICE_INVALID. Receives the location updates the stand-in client hands on from LocationManager.
 */
public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
