/*
 * Supplies the insert statement and per-row binding that Room's EntityInsertionAdapter uses when
 * ReadingDaoImpl.insertAll writes Session objects. Room compiles the text from createQuery and
 * calls bind once per Session. bind fills positions 1 to 16 in the same order in which
 * ReadingDaoImpl.findByKey reads the columns back. Nullable fields become SQL NULL, and the active
 * flag is stored as 1 or 0.
 */
package net.pelvevik.android.core.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import net.pelvevik.android.core.modules.Snapshot;
import net.pelvevik.android.core.modules.Session;

final class ReadingInsertionAdapter extends EntityInsertionAdapter<Session> {
    ReadingInsertionAdapter(ReadingDaoImpl readingDaoImpl, RoomDatabase database) {
        super(database);
    }

    /**
     * The insert statement text comes from Snapshot.decode; its placeholders must be sixteen and
     * follow the field order used in bind.
     */
    @Override // androidx.room.EntityInsertionAdapter
    public String createQuery() {
        return Snapshot.decode("");
    }

    /**
     * Each nullable field is checked first and bound with bindNull when absent, so a missing value
     * is stored as NULL rather than as a default.
     */
    @Override // androidx.room.EntityInsertionAdapter
    public void bind(SupportSQLiteStatement statement, Session reading) {
        if (reading.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, reading.getId());
        }
        if (reading.getName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, reading.getName());
        }
        // Latitude and longitude have no null branch and are always stored as numbers, which is
        // why the reader reads them as primitive doubles.
        statement.bindDouble(3, reading.getLatitude());
        statement.bindDouble(4, reading.getLongitude());
        if (reading.getAddress() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, reading.getAddress());
        }
        if (reading.getLevel() == null) {
            statement.bindNull(6);
        } else {
            // Integer fields are widened to long for bindLong; for example, level 3 is bound as
            // 3L.
            statement.bindLong(6, reading.getLevel().intValue());
        }
        // true is stored as 1 and false as 0; the reader treats any nonzero value as true.
        statement.bindLong(7, reading.isActive() ? 1L : 0L);
        if (reading.getMinAccuracy() == null) {
            statement.bindNull(8);
        } else {
            statement.bindDouble(8, reading.getMinAccuracy());
        }
        if (reading.getMaxAccuracy() == null) {
            statement.bindNull(9);
        } else {
            statement.bindDouble(9, reading.getMaxAccuracy());
        }
        if (reading.getSource() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, reading.getSource());
        }
        if (reading.getFloor() == null) {
            statement.bindNull(11);
        } else {
            statement.bindLong(11, reading.getFloor().intValue());
        }
        if (reading.getRank() == null) {
            statement.bindNull(12);
        } else {
            statement.bindLong(12, reading.getRank().intValue());
        }
        if (reading.getAltitude() == null) {
            statement.bindNull(13);
        } else {
            statement.bindDouble(13, reading.getAltitude());
        }
        if (reading.getSpeed() == null) {
            statement.bindNull(14);
        } else {
            statement.bindDouble(14,reading.getSpeed());
        }
        if (reading.getHeading() == null) {
            statement.bindNull(15);
        } else {
            statement.bindDouble(15,reading.getHeading());
        }
        // Bearing fills the last position, 16. Adding a field means a new position here, a new
        // placeholder in the createQuery text and a matching column read in ReadingDaoImpl.
        if (reading.getBearing() == null) {
            statement.bindNull(16);
        } else {
            statement.bindDouble(16,reading.getBearing());
        }
    }
}
