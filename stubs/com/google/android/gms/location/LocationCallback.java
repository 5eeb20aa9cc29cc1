// Stand-in for Google Play services' LocationCallback: receives the locations of a
// FusedLocationProviderClient request.
package com.google.android.gms.location;

public abstract class LocationCallback {

    public abstract void onLocationResult(LocationResult result);
}
