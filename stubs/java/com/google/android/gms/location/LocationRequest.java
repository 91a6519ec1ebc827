package com.google.android.gms.location;

/**
 * Stand-in for Google Play services location (play-services-location). Maven Central serves it,
 * but it runs only against the Google Play services app on a device and fails here with
 * SERVICE_INVALID. What kind of location updates are wanted; the stand-in client uses the interval as the
 * LocationManager's minimum time between updates.
 */
public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private int mPriority = PRIORITY_HIGH_ACCURACY;
    private long mIntervalMillis = 5000L;
    private long mMinUpdateIntervalMillis = 5000L;
    private long mMaxUpdateDelayMillis;
    private boolean mWaitForAccurateLocation;

    public LocationRequest() {
    }

    public int getPriority() {
        return mPriority;
    }

    public long getIntervalMillis() {
        return mIntervalMillis;
    }

    public static final class Builder {
        private final LocationRequest mRequest = new LocationRequest();

        public Builder(int priority, long intervalMillis) {
            mRequest.mPriority = priority;
            mRequest.mIntervalMillis = intervalMillis;
            mRequest.mMinUpdateIntervalMillis = intervalMillis;
        }

        public Builder setWaitForAccurateLocation(boolean waitForAccurateLocation) {
            mRequest.mWaitForAccurateLocation = waitForAccurateLocation;
            return this;
        }

        public Builder setMinUpdateIntervalMillis(long minUpdateIntervalMillis) {
            mRequest.mMinUpdateIntervalMillis = minUpdateIntervalMillis;
            return this;
        }

        public Builder setMaxUpdateDelayMillis(long maxUpdateDelayMillis) {
            mRequest.mMaxUpdateDelayMillis = maxUpdateDelayMillis;
            return this;
        }

        public LocationRequest build() {
            return mRequest;
        }
    }
}
