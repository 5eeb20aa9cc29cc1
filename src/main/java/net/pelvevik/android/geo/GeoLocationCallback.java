/*
 * Bridges the Play services location callback to a GeoTracker: each LocationResult may hold
 * several fixes, and every Location in it is passed to the tracker's onLocation one at a time, in
 * the order the result lists them.
 */
package net.pelvevik.android.geo;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

final class GeoLocationCallback extends LocationCallback {
    private final GeoTracker tracker;

    GeoLocationCallback(GeoTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onLocationResult(LocationResult result) {
        for (Location location : result.getLocations()) {
            tracker.onLocation(location);
        }
    }
}
