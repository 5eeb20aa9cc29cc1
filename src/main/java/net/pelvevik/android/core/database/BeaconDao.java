/*
 * Declares storage access for Record items: a tag-filtered list and count, a bulk insert, and
 * clearing the whole table.
 */
package net.pelvevik.android.core.database;

import net.pelvevik.android.core.modules.Record;

import java.util.List;

public interface BeaconDao {

    List<Record> findBeacons(String tag);

    void insertAll(List<Record> beacons);

    void clearTable();

    int countBeacons(String tag);
}
