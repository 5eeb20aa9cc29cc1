/*
 * Supplies the SQL for a reusable statement that Room compiles once and lends out through acquire
 * and release, as BeaconDaoImpl.clearTable does.
 */
package net.pelvevik.android.core.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import net.pelvevik.android.core.SdkConfigBuilder;
import net.pelvevik.android.core.modules.Beacon;

final class BeaconDeleteQuery extends SharedSQLiteStatement {
    BeaconDeleteQuery(BeaconDaoImpl beaconDaoImpl, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        Beacon.decode("");
        return SdkConfigBuilder.unscramble("");
    }
}
