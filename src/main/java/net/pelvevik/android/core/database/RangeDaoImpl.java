/*
 * Implements the RangeDao reads and deletes directly against a Room database. count returns a
 * single integer, getEntries maps every result row to a Range, and deleteByIds removes the rows
 * matching a list of ids. Each read acquires a pooled RoomSQLiteQuery and runs it through
 * DBUtil.query, then closes the cursor and releases the statement in a finally block. Statement
 * and column-name text comes from Subscription.decode and SdkConfigBuilder.unscramble calls. The
 * only state is the database passed to the constructor.
 */
package net.pelvevik.android.core.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import net.pelvevik.android.core.SdkConfigBuilder;
import net.pelvevik.android.core.events.Subscription;
import net.pelvevik.android.core.modules.Range;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RangeDaoImpl implements RangeDao {
    /**
     * The Room database that every query and statement in this class runs against; it is set once
     * by the constructor and never replaced.
     */
    private final RoomDatabase database;

    public RangeDaoImpl(final RoomDatabase database) {
        this.database = database;
        new RangeInsertAdapter(this, database);
    }

    /**
     * Returns an empty list, so this DAO declares no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Reads column 0 of the first row; when the query yields no rows the result is 0, so callers
     * cannot tell an empty result from a stored zero.
     */
    @Override
    public int count() {
        SdkConfigBuilder.unscramble("");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(Subscription.decode(""), 0);
        // Room's guard against running this blocking query inside a suspending transaction.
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
            // The cursor is closed before the pooled query is released, so the statement goes back
            // to the pool only after its rows are no longer read.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Range> getEntries() {
        SdkConfigBuilder.unscramble("");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(Subscription.decode(""), 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are resolved by name once, before the loop; getColumnIndexOrThrow
            // throws IllegalArgumentException for an absent name, so a schema mismatch fails
            // before any Range is built.
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, SdkConfigBuilder.unscramble(""));
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, Subscription.decode(""));
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, SdkConfigBuilder.unscramble(""));
            final int _cursorIndexOfRatio = CursorUtil.getColumnIndexOrThrow(_cursor, Subscription.decode(""));
            // Presized to the cursor's row count; an empty result returns an empty list, never
            // null.
            final List<Range> _result = new ArrayList<Range>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Range _item;
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                final Double _tmpRatio;
                // The isNull check keeps a stored NULL ratio as null, where getDouble alone would
                // turn it into 0.0.
                if (_cursor.isNull(_cursorIndexOfRatio)) {
                    _tmpRatio = null;
                } else {
                    _tmpRatio = _cursor.getDouble(_cursorIndexOfRatio);
                }
                // Constructor order differs from the column lookup order: a row with count 3,
                // start 1000, end 2000 and a NULL ratio becomes new Range(1000, 2000, null, 3).
                _item = new Range(_tmpStartTime,_tmpEndTime,_tmpRatio,_tmpCount);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByIds(final List<Integer> ids) {
        database.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append(SdkConfigBuilder.unscramble(""));
        // One placeholder is appended per id. For ids [4, null, 7] this appends "?,?,?", and the
        // loop below binds 4, NULL and 7 to positions 1, 2 and 3. A null list throws
        // NullPointerException at ids.size().
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(Subscription.decode(""));
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        // SQLite bind positions start at 1. Each id advances the index even when it is null, which
        // keeps the binds aligned with the placeholders.
        int _argIndex = 1;
        for (Integer _item : ids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item.intValue());
            }
            _argIndex++;
        }
        // The delete runs inside a transaction; if executeUpdateDelete throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the change back.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
