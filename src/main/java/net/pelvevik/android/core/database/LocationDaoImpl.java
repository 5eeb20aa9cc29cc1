/*
 * Room-style data access for GeoPoint rows. It reads the rows matching one id into GeoPoint
 * objects and bulk-inserts a list. Reads use a pooled RoomSQLiteQuery whose cursor and statement
 * are released in finally. Inserts go through LocationInsertAdapter inside one transaction.
 */
package net.pelvevik.android.core.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.pelvevik.android.core.SdkConfigBuilder;
import net.pelvevik.android.core.SessionState;
import net.pelvevik.android.core.modules.GeoPoint;

public final class LocationDaoImpl implements LocationDao {
    private final RoomDatabase database;

    /**
     * Built once in the constructor and reused for every replaceAll call.
     */
    private final EntityInsertionAdapter<GeoPoint> insertAdapter;

    public LocationDaoImpl(RoomDatabase database) {
        this.database = database;
        insertAdapter = new LocationInsertAdapter(this, database);
        new LocationDeleteQuery(this, database);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<GeoPoint> findLocations(String id) {
        SdkConfigBuilder.unscramble("");

        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SessionState.unscramble(""), 1);
        int _argIndex = 1;
        // The id is the single parameter, at index 1; null is bound as SQL NULL.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // Room throws here if a suspending transaction is active on this database.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {

            // Every column position is looked up by name before the loop, so a missing column
            // fails before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, SdkConfigBuilder.unscramble(""));
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, SessionState.unscramble(""));
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, SdkConfigBuilder.unscramble(""));
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, SessionState.unscramble(""));
            final int _cursorIndexOfFloor = CursorUtil.getColumnIndexOrThrow(_cursor, SdkConfigBuilder.unscramble(""));
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, SessionState.unscramble(""));

            final List<GeoPoint> _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final double _tmpLatitude;
                // Coordinates, floor and level are read without null checks; only id and name are
                // tested for NULL.
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                final int _tmpFloor;
                _tmpFloor = _cursor.getInt(_cursorIndexOfFloor);
                final int _tmpLevel;
                _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);

                // The constructor arguments follow the column lookup order: id, name, latitude,
                // longitude, floor and level.
                _result.add(new GeoPoint(_tmpId, _tmpName, _tmpLatitude, _tmpLongitude, _tmpFloor,
                        _tmpLevel));
            }

            return _result;
        } finally {
            // Released in finally so the pooled query is returned even when a row fails to read.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void replaceAll(List<GeoPoint> locations) {
        database.assertNotSuspendingTransaction();
        // This only inserts; whether existing rows are overwritten depends on the SQL from
        // LocationInsertAdapter.createQuery. The batch is one transaction, so a failure rolls back
        // every row.
        database.beginTransaction();
        try {
            insertAdapter.insert(locations);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
