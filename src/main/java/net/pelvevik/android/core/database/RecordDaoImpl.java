package net.pelvevik.android.core.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import net.pelvevik.android.core.LocationFix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class RecordDaoImpl implements RecordDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<LocationFix> insertionAdapter;

    public RecordDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new RecordInsertAdapter(this, database);
    }

    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }

    @Override
    public int count() {
        net.pelvevik.android.core.modules.Snapshot.decode("");
        String item2 = net.pelvevik.android.core.modules.Snapshot.decode("");
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(item2, 0);
        database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(database, statement, false, null);
        try {
            int i2 = 0;
            if (query.moveToFirst()) {
                i2 = query.getInt(0);
            }
            return i2;
        } finally {
            query.close();
            statement.release();
        }
    }

    @Override
    public List<LocationFix> getAll() {
        net.pelvevik.android.core.modules.Snapshot.decode("");
        String item2 = net.pelvevik.android.core.modules.Snapshot.decode("");
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(item2, 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, statement, false, null);
        try {
            int i = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.modules.Snapshot.decode(""));
            int i2 = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.modules.Snapshot.decode(""));
            int i3 = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.modules.Snapshot.decode(""));
            int i4 = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.modules.Snapshot.decode(""));
            int i5 = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.modules.Snapshot.decode(""));
            int i6 = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.modules.Snapshot.decode(""));
            int i7 = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.modules.Snapshot.decode(""));
            int i8 = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.modules.Snapshot.decode(""));
            int i9 = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.modules.Snapshot.decode(""));
            int i10 = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.modules.Snapshot.decode(""));
            int i11 = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.modules.Snapshot.decode(""));
            int i12 = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.modules.Snapshot.decode(""));
            List<LocationFix> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                int id = query.getInt(i);
                long timestamp = query.getLong(i2);
                double altitude = query.getDouble(i3);
                double speed = query.getDouble(i4);
                String address = null;
                if (!query.isNull(i5)) {
                    address = query.getString(i5);
                }
                String label = null;
                if (!query.isNull(i11)) {
                    label = query.getString(i11);
                }
                LocationFix locationFix = new LocationFix(timestamp, altitude, speed, address, query.getInt(i6), (long) query.getLong(i7), id, label);
                Integer errorCode = null;

                if (!query.isNull(i8)) {
                    errorCode = query.getInt(i8);
                }
                locationFix.setErrorCode(errorCode);
                locationFix.setLatitude((double) query.getDouble(i9));
                locationFix.setLongitude((double) query.getDouble(i10));
                locationFix.setEnabled(query.getInt(i12) != 0);
                arrayList.add(locationFix);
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
        sb.append(net.pelvevik.android.core.modules.Snapshot.decode(""));
        StringUtil.appendPlaceholders(sb, list.size());
        sb.append(net.pelvevik.android.core.modules.Snapshot.decode(""));
        String builder = sb.toString();
        SupportSQLiteStatement compiledStatement = this.database.compileStatement(builder);
        int index = 1;
        Iterator<Integer> it = list.iterator();
        while (it.hasNext()) {
            Integer object = it.next();
            if (object == null) {
                compiledStatement.bindNull(index);
            } else {
                compiledStatement.bindLong(index, object.intValue());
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

    @Override
    public void insert(LocationFix locationFix) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(locationFix);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
