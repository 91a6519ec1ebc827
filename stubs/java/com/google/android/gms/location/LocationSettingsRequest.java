package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Play services location (play-services-location). Maven Central serves it,
 * but it runs only against the Google Play services app on a device and fails here with
 * SERVICE_INVALID. The location requests whose settings are checked.
 */
public final class LocationSettingsRequest {
    private final List<LocationRequest> mLocationRequests;
    private final boolean mAlwaysShow;

    private LocationSettingsRequest(List<LocationRequest> locationRequests, boolean alwaysShow) {
        mLocationRequests = Collections.unmodifiableList(locationRequests);
        mAlwaysShow = alwaysShow;
    }

    public static final class Builder {
        private final List<LocationRequest> mLocationRequests = new ArrayList<>();
        private boolean mAlwaysShow;

        public Builder addLocationRequest(LocationRequest request) {
            mLocationRequests.add(request);
            return this;
        }

        public Builder setAlwaysShow(boolean alwaysShow) {
            mAlwaysShow = alwaysShow;
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest(new ArrayList<>(mLocationRequests), mAlwaysShow);
        }
    }
}
