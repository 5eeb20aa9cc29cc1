/*
 * Stores and looks up Session rows in a Room database. insertAll writes a list of sessions through
 * a ReadingInsertionAdapter inside one transaction, and findByKey runs a one-parameter query and
 * maps each row back into a Session. The adapter writes what this reader reads, so both must agree
 * on the sixteen fields, their nullability and the 1/0 encoding of the active flag. Query and
 * column-name text comes from Snapshot.decode and PositionSnapshot.decodeString calls. The
 * database and adapter are set once in the constructor and shared by all calls.
 */
package net.pelvevik.android.core.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import net.pelvevik.android.core.PositionSnapshot;
import net.pelvevik.android.core.modules.Snapshot;
import net.pelvevik.android.core.modules.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ReadingDaoImpl implements ReadingDao {
    private final RoomDatabase database;

    /**
     * Built once and reused for every insert; it owns the compiled insert statement and binds each
     * Session's fields into it.
     */
    private final EntityInsertionAdapter<Session> insertionAdapter;

    public ReadingDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new ReadingInsertionAdapter(this, database);
    }

    /**
     * Returns an empty list, so this DAO declares no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * A single transaction wraps the whole batch: either every session in the list is written or,
     * if any insert throws, none is, because endTransaction rolls back when
     * setTransactionSuccessful was not reached.
     */
    @Override
    public void insertAll(final List<Session> readings) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(readings);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns every row the key matches, in cursor order, as a new Session list; when nothing
     * matches the list is empty.
     */
    @Override
    public List<Session> findByKey(final String key) {
        PositionSnapshot.decodeString("");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(Snapshot.decode(""), 1);
        int _argIndex = 1;
        // A null key is bound as SQL NULL rather than as a string, so it is passed to the query
        // instead of throwing.
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // All sixteen column positions are looked up by name once; any missing name throws
            // IllegalArgumentException before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, PositionSnapshot.decodeString(""));
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, Snapshot.decode(""));
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, PositionSnapshot.decodeString(""));
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, Snapshot.decode(""));
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, PositionSnapshot.decodeString(""));
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, Snapshot.decode(""));
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, PositionSnapshot.decodeString(""));
            final int _cursorIndexOfMinAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, Snapshot.decode(""));
            final int _cursorIndexOfMaxAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, PositionSnapshot.decodeString(""));
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, Snapshot.decode(""));
            final int _cursorIndexOfFloor = CursorUtil.getColumnIndexOrThrow(_cursor, PositionSnapshot.decodeString(""));
            final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, Snapshot.decode(""));
            final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, PositionSnapshot.decodeString(""));
            final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, Snapshot.decode(""));
            final int _cursorIndexOfHeading = CursorUtil.getColumnIndexOrThrow(_cursor, PositionSnapshot.decodeString(""));
            final int _cursorIndexOfBearing = CursorUtil.getColumnIndexOrThrow(_cursor, Snapshot.decode(""));
            final List<Session> _result = new ArrayList<Session>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Session _item;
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
                // Latitude and longitude are read as primitive doubles with no null check, so a
                // NULL in either column comes back as 0.0.
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                // Boxed Integer and Double fields keep a stored NULL as null; getInt or getDouble
                // alone would return 0 and hide the missing value.
                final Integer _tmpLevel;
                if (_cursor.isNull(_cursorIndexOfLevel)) {
                    _tmpLevel = null;
                } else {
                    _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
                }
                // The active flag is stored as an integer. Any nonzero value, such as 1 or 2,
                // reads as true and only 0 reads as false, which matches the 1/0 the insertion
                // adapter writes.
                final boolean _tmpActive;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfActive);
                _tmpActive = _tmp != 0;
                final Double _tmpMinAccuracy;
                if (_cursor.isNull(_cursorIndexOfMinAccuracy)) {
                    _tmpMinAccuracy = null;
                } else {
                    _tmpMinAccuracy = _cursor.getDouble(_cursorIndexOfMinAccuracy);
                }
                final Double _tmpMaxAccuracy;
                if (_cursor.isNull(_cursorIndexOfMaxAccuracy)) {
                    _tmpMaxAccuracy = null;
                } else {
                    _tmpMaxAccuracy = _cursor.getDouble(_cursorIndexOfMaxAccuracy);
                }
                final String _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                }
                final Integer _tmpFloor;
                if (_cursor.isNull(_cursorIndexOfFloor)) {
                    _tmpFloor = null;
                } else {
                    _tmpFloor = _cursor.getInt(_cursorIndexOfFloor);
                }
                final Integer _tmpRank;
                if (_cursor.isNull(_cursorIndexOfRank)) {
                    _tmpRank = null;
                } else {
                    _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                }
                final Double _tmpAltitude;
                if (_cursor.isNull(_cursorIndexOfAltitude)) {
                    _tmpAltitude = null;
                } else {
                    _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
                }
                final Double _tmpSpeed;
                if (_cursor.isNull(_cursorIndexOfSpeed)) {
                    _tmpSpeed = null;
                } else {
                    _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
                }
                final Double _tmpHeading;
                if (_cursor.isNull(_cursorIndexOfHeading)) {
                    _tmpHeading = null;
                } else {
                    _tmpHeading = _cursor.getDouble(_cursorIndexOfHeading);
                }
                final Double _tmpBearing;
                if (_cursor.isNull(_cursorIndexOfBearing)) {
                    _tmpBearing = null;
                } else {
                    _tmpBearing = _cursor.getDouble(_cursorIndexOfBearing);
                }

                // The argument order must match Session's constructor; it follows the column
                // lookup order above and the adapter's bind positions 1 to 16.
                _item = new Session(_tmpId,_tmpName,_tmpLatitude,_tmpLongitude,_tmpAddress,_tmpLevel,_tmpActive,_tmpMinAccuracy,_tmpMaxAccuracy,_tmpSource,_tmpFloor,_tmpRank,_tmpAltitude,_tmpSpeed,_tmpHeading,_tmpBearing);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even when mapping throws, so the cursor is always closed and the pooled query
            // returned.
            _cursor.close();
            _statement.release();
        }
    }
}
