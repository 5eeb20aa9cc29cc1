package net.pelvevik.android.core.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import net.pelvevik.android.core.LocationFix;

final class RecordInsertAdapter extends EntityInsertionAdapter<LocationFix> {
    RecordInsertAdapter(RecordDaoImpl dao, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
       return net.pelvevik.android.core.PositionSnapshot.decodeString("");
    }

    @Override
    public void bind(SupportSQLiteStatement statement, LocationFix locationFix) {
        statement.bindLong(1, locationFix.getCount());
        statement.bindLong(2, locationFix.getTimestamp());
        statement.bindDouble(3, locationFix.getAltitude());
        statement.bindDouble(4, locationFix.getSpeed());
        if (locationFix.getAddress() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, locationFix.getAddress());
        }

        statement.bindLong(6, (long) locationFix.getType());
        statement.bindLong(7, locationFix.getDuration());
        if (locationFix.getErrorCode() == null) {
            statement.bindNull(8);
        } else {
            statement.bindLong(8, (long) locationFix.getErrorCode());
        }

        statement.bindDouble(9, locationFix.getLatitude());
        statement.bindDouble(10, locationFix.getLongitude());
        if (locationFix.getLabel() == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, locationFix.getLabel());
        }

        statement.bindLong(12, (long) (locationFix.isEnabledFlag() ? 1 : 0));
    }
}
