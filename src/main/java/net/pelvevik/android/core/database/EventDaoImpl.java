package net.pelvevik.android.core.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.pelvevik.android.core.SdkConfigBuilder;
import net.pelvevik.android.core.events.Subscription;
import net.pelvevik.android.core.modules.Telemetry;

public final class EventDaoImpl implements EventDao {
    private final RoomDatabase database;


    public EventDaoImpl(RoomDatabase database) {
        this.database = database;
        new EventInsertAdapter(this, database);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public int countEvents() {
        Subscription.decode("");
        final String _sql = SdkConfigBuilder.unscramble("");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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

    @Override
    public List<Telemetry> getAllEvents() {
        SdkConfigBuilder.unscramble("");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(Subscription.decode(""), 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {

            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, SdkConfigBuilder.unscramble(""));
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, Subscription.decode(""));
            final int _cursorIndexOfBeacon = CursorUtil.getColumnIndexOrThrow(_cursor, SdkConfigBuilder.unscramble(""));
            final int _cursorIndexOfBeaconCount = CursorUtil.getColumnIndexOrThrow(_cursor, Subscription.decode(""));
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, SdkConfigBuilder.unscramble(""));

            final List<Telemetry> _result = new ArrayList<>(_cursor.getCount());


            while (_cursor.moveToNext()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfTag)) {
                    _tmpMessage = null;
                } else {
                    _tmpMessage = _cursor.getString(_cursorIndexOfTag);
                }
                final long _tmpSource;
                _tmpSource = _cursor.getLong(_cursorIndexOfBeacon);
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfBeaconCount);
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfTimestamp);


                _result.add(new Telemetry(_tmpMessage, _tmpSource, _tmpDuration, _tmpCount, _tmpId));
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteEventsByIds(List<Integer> ids) {
        database.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append(Subscription.decode(""));
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(SdkConfigBuilder.unscramble(""));
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        for (Integer _item : ids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
