package net.pelvevik.android.core.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.pelvevik.android.core.SdkConfigBuilder;
import net.pelvevik.android.core.modules.BeaconType;
import net.pelvevik.android.core.modules.Record;
import net.pelvevik.android.core.modules.Snapshot;

public final class BeaconDaoImpl implements BeaconDao {
    private final RoomDatabase db;

    private final EntityInsertionAdapter<Record> beaconInsertAdapter;

    private final SharedSQLiteStatement beaconDeleteQuery;

    public BeaconDaoImpl(RoomDatabase db) {
        this.db = db;
        this.beaconInsertAdapter = new BeaconInsertAdapter(this, db);
        this.beaconDeleteQuery = new BeaconDeleteQuery(this, db);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    final String beaconTypeToString(BeaconType beaconType) {
        if (beaconType == null) {
            return null;
        }
        switch (beaconType) {

            case IBEACON:
                return Snapshot.decode("");
            case EDDYSTONE:
                return SdkConfigBuilder.unscramble("");
            default:
                throw new IllegalArgumentException(SdkConfigBuilder.unscramble("") + beaconType);
        }
    }

    private BeaconType stringToBeaconType(String beaconType) {
        if (beaconType == null)
            return null;
        // Hash codes are checked before the decoded names are compared.
        int hashCode = beaconType.hashCode();
        if (hashCode == 939647825 && beaconType.equals(Snapshot.decode(""))) {
            return BeaconType.EDDYSTONE;
        }
        if (hashCode == -1976457779 && beaconType.equals(SdkConfigBuilder.unscramble(""))) {
            return BeaconType.IBEACON;
        }
        throw new IllegalArgumentException(Snapshot.decode("") + beaconType);
    }

    @Override
    public List<Record> findBeacons(String tag) {
        SdkConfigBuilder.unscramble("");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(Snapshot.decode(""), 1);
        int _argIndex = 1;
        if (tag == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tag);
        }
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {

            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, SdkConfigBuilder.unscramble(""));
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, Snapshot.decode(""));
            final int _cursorIndexOfBeacon = CursorUtil.getColumnIndexOrThrow(_cursor, SdkConfigBuilder.unscramble(""));
            final int _cursorIndexOfBeaconCount = CursorUtil.getColumnIndexOrThrow(_cursor, Snapshot.decode(""));
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, SdkConfigBuilder.unscramble(""));
            final int _cursorIndexOfBeaconType = CursorUtil.getColumnIndexOrThrow(_cursor, Snapshot.decode(""));


            final List<Record> _result = new ArrayList<>(_cursor.getCount());


            while (_cursor.moveToNext()) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpTag;
                if (_cursor.isNull(_cursorIndexOfTag)) {
                    _tmpTag = null;
                } else {
                    _tmpTag = _cursor.getString(_cursorIndexOfTag);
                }
                final String _tmpBeaconID;
                if (_cursor.isNull(_cursorIndexOfBeacon)) {
                    _tmpBeaconID = null;
                } else {
                    _tmpBeaconID = _cursor.getString(_cursorIndexOfBeacon);
                }

                final int _tmpAmount;
                _tmpAmount = _cursor.getInt(_cursorIndexOfBeaconCount);
                final String _tmpTimestamp;
                if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                    _tmpTimestamp = null;
                } else {
                    _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
                }

                final BeaconType _tmpType;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfBeaconType);
                _tmpType = stringToBeaconType(_tmp);


                _result.add(new Record(_tmpId, _tmpTag, _tmpBeaconID, _tmpAmount, _tmpTimestamp, _tmpType));
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insertAll(List<Record> beacons) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            beaconInsertAdapter.insert(beacons);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void clearTable() {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = beaconDeleteQuery.acquire();

        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            beaconDeleteQuery.release(_stmt);
        }
    }

    @Override
    public int countBeacons(String tag) {
        SdkConfigBuilder.unscramble("");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(Snapshot.decode(""), 1);
        int _argIndex = 1;
        if (tag == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tag);
        }
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
