/*
 * Binds one GeoPoint per row into the insert statement whose SQL createQuery returns;
 * LocationDaoImpl.replaceAll runs it for a whole list.
 */
package net.pelvevik.android.core.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import net.pelvevik.android.core.SdkConfigBuilder;
import net.pelvevik.android.core.modules.GeoPoint;

final class LocationInsertAdapter extends EntityInsertionAdapter<GeoPoint> {

    LocationInsertAdapter(LocationDaoImpl locationDaoImpl, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return SdkConfigBuilder.unscramble("");
    }

    @Override
    public void bind(SupportSQLiteStatement statement, GeoPoint entity) {
        // Positions 1 to 6 take id, name, latitude, longitude, floor and level, the same order in
        // which findLocations reads them. Only id and name may be bound as NULL.
        if (entity.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.getId());
        }
        if (entity.getName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getName());
        }
        statement.bindDouble(3, entity.getLatitude());
        statement.bindDouble(4, entity.getLongitude());
        statement.bindLong(5, entity.getFloor());
        statement.bindLong(6, entity.getLevel());
    }
}
