/*
 * Declares storage access for GeoPoint items: a list looked up by a string id, and a bulk
 * replaceAll.
 */
package net.pelvevik.android.core.database;

import net.pelvevik.android.core.modules.GeoPoint;

import java.util.List;

public interface LocationDao {

    List<GeoPoint> findLocations(String id);

    void replaceAll(List<GeoPoint> locations);
}
