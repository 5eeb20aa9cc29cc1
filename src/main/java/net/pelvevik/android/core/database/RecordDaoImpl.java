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
        String sql = net.pelvevik.android.core.modules.Snapshot.decode("");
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
    public List<LocationFix> getAll() {
        net.pelvevik.android.core.modules.Snapshot.decode("");
        String sql = net.pelvevik.android.core.modules.Snapshot.decode("");
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, statement, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.modules.Snapshot.decode(""));
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.modules.Snapshot.decode(""));
            int altitudeIndex = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.modules.Snapshot.decode(""));
            int speedIndex = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.modules.Snapshot.decode(""));
            int addressIndex = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.modules.Snapshot.decode(""));
            int typeIndex = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.modules.Snapshot.decode(""));
            int durationIndex = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.modules.Snapshot.decode(""));
            int errorCodeIndex = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.modules.Snapshot.decode(""));
            int latitudeIndex = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.modules.Snapshot.decode(""));
            int longitudeIndex = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.modules.Snapshot.decode(""));
            int labelIndex = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.modules.Snapshot.decode(""));
            int enabledIndex = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.modules.Snapshot.decode(""));
            List<LocationFix> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                int id = query.getInt(idIndex);
                long timestamp = query.getLong(timestampIndex);
                double altitude = query.getDouble(altitudeIndex);
                double speed = query.getDouble(speedIndex);
                String address = null;
                if (!query.isNull(addressIndex)) {
                    address = query.getString(addressIndex);
                }
                String label = null;
                if (!query.isNull(labelIndex)) {
                    label = query.getString(labelIndex);
                }
                LocationFix locationFix = new LocationFix(timestamp, altitude, speed, address, query.getInt(typeIndex), query.getLong(durationIndex), id, label);
                Integer errorCode = null;

                if (!query.isNull(errorCodeIndex)) {
                    errorCode = query.getInt(errorCodeIndex);
                }
                locationFix.setErrorCode(errorCode);
                locationFix.setLatitude(query.getDouble(latitudeIndex));
                locationFix.setLongitude(query.getDouble(longitudeIndex));
                locationFix.setEnabled(query.getInt(enabledIndex) != 0);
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
