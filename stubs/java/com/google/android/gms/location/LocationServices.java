package com.google.android.gms.location;

import android.content.Context;

/**
 * Stand-in for Google Play services location (play-services-location). Maven Central serves it,
 * but it runs only against the Google Play services app on a device and fails here with
 * SERVICE_INVALID. This plain stand-in hands location work on to Android's LocationManager.
 */
public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
