// Stand-in for Google Play services' LocationRequest: priority, interval and fastest interval
// of the updates asked from FusedLocationProviderClient.
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = android.location.LocationRequest.QUALITY_HIGH_ACCURACY;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY =
            android.location.LocationRequest.QUALITY_BALANCED_POWER_ACCURACY;

    int priority;
    long interval;
    long fastestInterval;

    /**
     * Every field starts at zero here, whereas the library's create() sets a default priority and
     * default intervals.
     */
    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }
}
