package net.pelvevik.android.core.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import net.pelvevik.android.core.modules.Sighting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class EntryDaoImpl implements EntryDao {
    private final RoomDatabase database;

    public EntryDaoImpl(RoomDatabase database) {
        this.database = database;
        new EntryInsertAdapter(this, database);
    }

    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }

    @Override
    public int count() {
        net.pelvevik.android.core.SdkConfigBuilder.unscramble("");
        String sql = net.pelvevik.android.core.modules.Record.decode("");
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(database, statement, false, null);
        try {
            int count = 0;
            if (query.moveToFirst()) {
                count = query.getInt(0);
            }
            return count;
        } finally {
            query.close();
            statement.release();
        }
    }

    @Override
    public List<Sighting> getAll() {
        net.pelvevik.android.core.modules.Record.decode("");
        String sql = net.pelvevik.android.core.SdkConfigBuilder.unscramble("");
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, statement, false, null);
        try {
            int countIndex = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.modules.Record.decode(""));
            int labelIndex = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.SdkConfigBuilder.unscramble(""));
            int timeIndex = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.modules.Record.decode(""));
            List<Sighting> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                int count = query.getInt(countIndex);
                String label = null;
                if (!query.isNull(labelIndex)) {
                    label = query.getString(labelIndex);
                }

                long time = query.getLong(timeIndex);
                arrayList.add(new Sighting(label, time, count));
            }

            return arrayList;
        } finally {
            query.close();
            statement.release();
        }
    }

    @Override
    public void deleteByIds(List<Integer> list) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder sb = StringUtil.newStringBuilder();
        sb.append(net.pelvevik.android.core.SdkConfigBuilder.unscramble(""));
        StringUtil.appendPlaceholders(sb, list.size());
        sb.append(net.pelvevik.android.core.modules.Record.decode(""));
        String sql = sb.toString();
        SupportSQLiteStatement compiledStatement = this.database.compileStatement(sql);
        int index = 1;
        Iterator<Integer> it = list.iterator();
        while (it.hasNext()) {
            Integer id = it.next();
            if (id == null) {
                compiledStatement.bindNull(index);
            } else {
                compiledStatement.bindLong(index, id.intValue());
            }
            ++index;
        }

        this.database.beginTransaction();
        try {
            compiledStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
