package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

/**
 * Stand-in for Google Play services location (play-services-location). Maven Central serves it,
 * but it runs only against the Google Play services app on a device and fails here with
 * SERVICE_INVALID. One delivery of locations, oldest first.
 */
public final class LocationResult {
    private final List<Location> mLocations;

    LocationResult(List<Location> locations) {
        mLocations = locations;
    }

    public List<Location> getLocations() {
        return mLocations;
    }
}
