/*
 * Room-style data access for Telemetry events. It counts them, reads all of them into Telemetry
 * objects, and deletes a given set of ids with a statement built on each call. Reads use a pooled
 * RoomSQLiteQuery released in finally, and the delete runs inside a transaction.
 */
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
            // The count is the first column of the first row; an empty result gives 0.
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
        // The query takes no parameters, so the pooled query is acquired with 0 arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(Subscription.decode(""), 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {

            // Column positions are found by name once, before the loop; a missing column throws
            // IllegalArgumentException.
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, SdkConfigBuilder.unscramble(""));
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, Subscription.decode(""));
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, SdkConfigBuilder.unscramble(""));
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, Subscription.decode(""));
            final int _cursorIndexOfSignal = CursorUtil.getColumnIndexOrThrow(_cursor, SdkConfigBuilder.unscramble(""));

            final List<Telemetry> _result = new ArrayList<>(_cursor.getCount());


            while (_cursor.moveToNext()) {
                final int _tmpCount;
                // Numeric columns are read without null checks; only the device id is tested for
                // NULL.
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                final String _tmpDeviceId;
                if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                    _tmpDeviceId = null;
                } else {
                    _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                }
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                final int _tmpSignal;
                _tmpSignal = _cursor.getInt(_cursorIndexOfSignal);


                // The constructor order differs from the column order: device id, timestamp,
                // duration and signal come first, and count comes last.
                _result.add(new Telemetry(_tmpDeviceId, _tmpTimestamp, _tmpDuration, _tmpSignal, _tmpCount));
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteEventsByIds(List<Integer> ids) {
        // Like the reads, this throws if a suspending transaction is active on this database.
        database.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append(Subscription.decode(""));
        // appendPlaceholders writes one comma-separated question mark per id between the two fixed
        // SQL pieces, so 3 ids give three placeholders. An empty list gives none.
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(SdkConfigBuilder.unscramble(""));
        final String _sql = _stringBuilder.toString();
        // Compiled fresh on every call because the SQL text changes with the size of the list.
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        // Arguments are 1-based and follow the list order; a null element is bound as SQL NULL.
        int _argIndex = 1;
        for (Integer _item : ids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // The delete runs in its own transaction and is rolled back if executeUpdateDelete throws.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
