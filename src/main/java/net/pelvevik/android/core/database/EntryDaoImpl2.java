package net.pelvevik.android.core.database;

import android.database.Cursor;

import androidx.room.t0;
import androidx.room.util.b;
import androidx.room.util.c;
import androidx.room.util.f;
import androidx.room.w0;
import androidx.sqlite.db.k;

import net.pelvevik.android.core.Unscrambler;
import net.pelvevik.android.core.events.EventDecoder;
import net.pelvevik.android.core.modules.Entry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EntryDaoImpl2 implements EntryDao2 {
    private final t0 database;

    public EntryDaoImpl2(final t0 spitfire) {
        database = spitfire;
        new StatusInsertAdapter(this, spitfire);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public int count() {
        Unscrambler.unscramble("");
        final w0 _statement = w0.g(EventDecoder.decode(""), 0);
        database.b();
        final Cursor _cursor = c.b(database, _statement, false, null);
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
    public List<Entry> getEntries() {
        Unscrambler.unscramble("");
        final w0 _statement = w0.g(EventDecoder.decode(""), 0);
        database.b();
        final Cursor _cursor = c.b(database, _statement, false, null);
        try {
            final int _cursorIndexOfCount = b.e(_cursor, Unscrambler.unscramble(""));
            final int _cursorIndexOfStartTime = b.e(_cursor, EventDecoder.decode(""));
            final int _cursorIndexOfEndTime = b.e(_cursor, Unscrambler.unscramble(""));
            final int _cursorIndexOfRssi = b.e(_cursor, EventDecoder.decode(""));
            final List<Entry> _result = new ArrayList<Entry>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Entry _item;
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                final Double _tmpRssi;
                if (_cursor.isNull(_cursorIndexOfRssi)) {
                    _tmpRssi = null;
                } else {
                    _tmpRssi = _cursor.getDouble(_cursorIndexOfRssi);
                }
                _item = new Entry(_tmpStartTime,_tmpEndTime,_tmpRssi,_tmpCount);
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
        database.b();
        final StringBuilder _stringBuilder = f.b();
        _stringBuilder.append(Unscrambler.unscramble(""));
        f.a(_stringBuilder, ids.size());
        _stringBuilder.append(EventDecoder.decode(""));
        final String _sql = _stringBuilder.toString();
        final k _stmt = database.d(_sql);
        int _argIndex = 1;
        for (Integer _item : ids) {
            if (_item == null) {
                _stmt.p0(_argIndex);
            } else {
                _stmt.d0(_argIndex, _item.intValue());
            }
            _argIndex++;
        }
        database.c();
        try {
            _stmt.m();
            database.C();
        } finally {
            database.g();
        }
    }
}
