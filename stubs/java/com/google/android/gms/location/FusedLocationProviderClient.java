package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Stand-in for Google Play services location (play-services-location). Maven Central serves it,
 * but it runs only against the Google Play services app on a device and fails here with
 * SERVICE_INVALID. Updates come from Android's LocationManager (GPS when it is on, else network): the last
 * known fix first, then the provider's updates, each as a LocationResult on the given looper.
 * Callbacks are kept per process, so any client can remove them, as with the real one.
 */
public class FusedLocationProviderClient {
    private static final Map<LocationCallback, LocationListener> sListeners = new IdentityHashMap<>();

    private final LocationManager mLocationManager;

    FusedLocationProviderClient(Context context) {
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        String provider = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        LocationListener listener = location -> callback.onLocationResult(
                new LocationResult(Collections.singletonList(location)));
        Location last;
        try {
            mLocationManager.requestLocationUpdates(provider, request.getIntervalMillis(), 0f, listener, looper);
            last = mLocationManager.getLastKnownLocation(provider);
        } catch (SecurityException | IllegalArgumentException e) {
            return Tasks.forException(e);
        }
        synchronized (sListeners) {
            sListeners.put(callback, listener);
        }
        if (last != null) {
            new Handler(looper).post(() -> {
                synchronized (sListeners) {
                    if (sListeners.get(callback) != listener) {
                        return;
                    }
                }
                listener.onLocationChanged(last);
            });
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (sListeners) {
            listener = sListeners.remove(callback);
        }
        if (listener != null) {
            mLocationManager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }
}
