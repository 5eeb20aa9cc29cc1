/*
 * Supplies the SQL for a reusable statement that Room compiles once and lends out through acquire
 * and release; LocationDaoImpl builds one in its constructor.
 */
package net.pelvevik.android.core.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import net.pelvevik.android.core.SdkConfigBuilder;
import net.pelvevik.android.core.modules.Snapshot;

final class LocationDeleteQuery extends SharedSQLiteStatement {
    LocationDeleteQuery(LocationDaoImpl locationDaoImpl, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        Snapshot.decode("");
        return SdkConfigBuilder.unscramble("");
    }
}
