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

    private final EntityInsertionAdapter<Session> insertionAdapter;

    public ReadingDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new ReadingInsertionAdapter(this, database);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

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

    @Override
    public List<Session> findByKey(final String key) {
        PositionSnapshot.decodeString("");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(Snapshot.decode(""), 1);
        int _argIndex = 1;
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, PositionSnapshot.decodeString(""));
            final int _cursorIndexOfTimezoneId = CursorUtil.getColumnIndexOrThrow(_cursor, Snapshot.decode(""));
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, PositionSnapshot.decodeString(""));
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, Snapshot.decode(""));
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, PositionSnapshot.decodeString(""));
            final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, Snapshot.decode(""));
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, PositionSnapshot.decodeString(""));
            final int _cursorIndexOfAltitudeVerticalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, Snapshot.decode(""));
            final int _cursorIndexOfHeading = CursorUtil.getColumnIndexOrThrow(_cursor, PositionSnapshot.decodeString(""));
            final int _cursorIndexOfHeadingAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, Snapshot.decode(""));
            final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, PositionSnapshot.decodeString(""));
            final int _cursorIndexOfSpeedAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, Snapshot.decode(""));
            final int _cursorIndexOfPitch = CursorUtil.getColumnIndexOrThrow(_cursor, PositionSnapshot.decodeString(""));
            final int _cursorIndexOfRoll = CursorUtil.getColumnIndexOrThrow(_cursor, Snapshot.decode(""));
            final int _cursorIndexOfAzimuth = CursorUtil.getColumnIndexOrThrow(_cursor, PositionSnapshot.decodeString(""));
            final int _cursorIndexOfAzimuthAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, Snapshot.decode(""));
            final List<Session> _result = new ArrayList<Session>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Session _item;
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                final String _tmpTimezoneId;
                if (_cursor.isNull(_cursorIndexOfTimezoneId)) {
                    _tmpTimezoneId = null;
                } else {
                    _tmpTimezoneId = _cursor.getString(_cursorIndexOfTimezoneId);
                }
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                final String _tmpAccuracy;
                if (_cursor.isNull(_cursorIndexOfAccuracy)) {
                    _tmpAccuracy = null;
                } else {
                    _tmpAccuracy = _cursor.getString(_cursorIndexOfAccuracy);
                }
                final Integer _tmpAltitude;
                if (_cursor.isNull(_cursorIndexOfAltitude)) {
                    _tmpAltitude = null;
                } else {
                    _tmpAltitude = _cursor.getInt(_cursorIndexOfAltitude);
                }
                final boolean _tmpHeight;
                final int _tmpHeight1;
                _tmpHeight1 = _cursor.getInt(_cursorIndexOfHeight);
                _tmpHeight = _tmpHeight1 != 0;
                final Double _tmpAltitudeVerticalAccuracy;
                if (_cursor.isNull(_cursorIndexOfAltitudeVerticalAccuracy)) {
                    _tmpAltitudeVerticalAccuracy = null;
                } else {
                    _tmpAltitudeVerticalAccuracy = _cursor.getDouble(_cursorIndexOfAltitudeVerticalAccuracy);
                }
                final Double _tmpHeading;
                if (_cursor.isNull(_cursorIndexOfHeading)) {
                    _tmpHeading = null;
                } else {
                    _tmpHeading = _cursor.getDouble(_cursorIndexOfHeading);
                }
                final String _tmpHeadingAccuracy;
                if (_cursor.isNull(_cursorIndexOfHeadingAccuracy)) {
                    _tmpHeadingAccuracy = null;
                } else {
                    _tmpHeadingAccuracy = _cursor.getString(_cursorIndexOfHeadingAccuracy);
                }
                final Integer _tmpSpeed;
                if (_cursor.isNull(_cursorIndexOfSpeed)) {
                    _tmpSpeed = null;
                } else {
                    _tmpSpeed = _cursor.getInt(_cursorIndexOfSpeed);
                }
                final Integer _tmpSpeedAccuracy;
                if (_cursor.isNull(_cursorIndexOfSpeedAccuracy)) {
                    _tmpSpeedAccuracy = null;
                } else {
                    _tmpSpeedAccuracy = _cursor.getInt(_cursorIndexOfSpeedAccuracy);
                }
                final Double _tmpPitch;
                if (_cursor.isNull(_cursorIndexOfPitch)) {
                    _tmpPitch = null;
                } else {
                    _tmpPitch = _cursor.getDouble(_cursorIndexOfPitch);
                }
                final Double _tmpRoll;
                if (_cursor.isNull(_cursorIndexOfRoll)) {
                    _tmpRoll = null;
                } else {
                    _tmpRoll = _cursor.getDouble(_cursorIndexOfRoll);
                }
                final Double _tmpAzimuth;
                if (_cursor.isNull(_cursorIndexOfAzimuth)) {
                    _tmpAzimuth = null;
                } else {
                    _tmpAzimuth = _cursor.getDouble(_cursorIndexOfAzimuth);
                }
                final Double _tmpAzimuthAccuracy;
                if (_cursor.isNull(_cursorIndexOfAzimuthAccuracy)) {
                    _tmpAzimuthAccuracy = null;
                } else {
                    _tmpAzimuthAccuracy = _cursor.getDouble(_cursorIndexOfAzimuthAccuracy);
                }

                _item = new Session(_tmpKey,_tmpTimezoneId,_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpAltitude,_tmpHeight,_tmpAltitudeVerticalAccuracy,_tmpHeading,_tmpHeadingAccuracy,_tmpSpeed,_tmpSpeedAccuracy,_tmpPitch,_tmpRoll,_tmpAzimuth,_tmpAzimuthAccuracy);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
