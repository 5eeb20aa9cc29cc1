/*
 * Declares storage access for Telemetry items: count them, list them all, and delete a batch by
 * integer ids.
 */
package net.pelvevik.android.core.database;

import net.pelvevik.android.core.modules.Telemetry;

import java.util.List;

public interface EventDao {

    int countEvents();

    List<Telemetry> getAllEvents();

    void deleteEventsByIds(List<Integer> ids);
}
