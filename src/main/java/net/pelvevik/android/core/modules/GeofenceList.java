/*
 * ModuleUpdate carrying a list of GeoPoint items; the final field keeps the caller's own list, not
 * a copy, so later changes to it show through getGeofences.
 */
package net.pelvevik.android.core.modules;

import java.util.List;

public final class GeofenceList implements ModuleUpdate {

    private final List<GeoPoint> geofences;

    public GeofenceList(List<GeoPoint> geofences) {
        this.geofences = geofences;
    }

    public List<GeoPoint> getGeofences() {
        return geofences;
    }
}
