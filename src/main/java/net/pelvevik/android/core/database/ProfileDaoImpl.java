package net.pelvevik.android.core.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import net.pelvevik.android.core.modules.Config;

import java.util.Collections;
import java.util.List;

public final class ProfileDaoImpl implements ProfileDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<Config> insertionAdapter;

    public ProfileDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new ProfileInsertAdapter(this, database);
    }

    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }

    @Override
    public void insert(Config config) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(config);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Config get(String str) {
        net.pelvevik.android.core.SdkConfig.unscramble("");
        String sql = net.pelvevik.android.core.SdkConfigBuilder.unscramble("");

        int i = 1;
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        if (str == null) {
            statement.bindNull(i);
        } else {
            statement.bindString(i, str);
        }
        database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(database, statement, false, null);
        try {
            int i2 = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.SdkConfig.unscramble(""));
            int i3 = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.SdkConfigBuilder.unscramble(""));
            int i4 = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.SdkConfig.unscramble(""));
            int i5 = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.SdkConfigBuilder.unscramble(""));
            int i6 = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.SdkConfig.unscramble(""));
            int i7 = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.SdkConfigBuilder.unscramble(""));
            int i8 = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.SdkConfig.unscramble(""));
            int i9 = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.SdkConfigBuilder.unscramble(""));
            int i10 = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.SdkConfig.unscramble(""));
            int i11 = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.SdkConfigBuilder.unscramble(""));
            int i12 = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.SdkConfig.unscramble(""));
            int i13 = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.SdkConfigBuilder.unscramble(""));
            int i14 = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.SdkConfig.unscramble(""));
            Config profile = null;

            if (query.moveToFirst()) {
                String name = null;
                if (!query.isNull(i2)) {
                    name = query.getString(i2);
                }
                String tagsJoined = null;
                if (!query.isNull(i3)) {
                    tagsJoined = query.getString(i3);
                }
                List<String> tags = StringListConverter.split(tagsJoined);

                String aliasesJoined = null;
                if (!query.isNull(i4)) {
                    aliasesJoined = query.getString(i4);
                }
                List<String> aliases = StringListConverter.split(aliasesJoined);

                Long createdAt = null;
                if (!query.isNull(i5)) {
                    createdAt = query.getLong(i5);
                }

                Long updatedAt = null;
                if (!query.isNull(i6)) {
                    updatedAt = query.getLong(i6);
                }

                Integer enabledInt = null;
                if (!query.isNull(i7)) {
                    enabledInt = query.getInt(i7);
                }
                Boolean enabled = null;
                if (enabledInt != null) {
                    enabled = enabledInt != 0;
                }

                Integer visibleInt = null;
                if (!query.isNull(i8)) {
                    visibleInt = query.getInt(i8);
                }
                Boolean visible = null;
                if (visibleInt != null) {
                    visible = visibleInt != 0;
                }

                Integer lockedInt = null;
                if (!query.isNull(i9)) {
                    lockedInt = query.getInt(i9);
                }
                Boolean locked = null;
                if (lockedInt != null) {
                    locked = lockedInt != 0;
                }

                Double ratio = null;
                if (!query.isNull(i10)) {
                    ratio = query.getDouble(i10);
                }

                Integer debugInt = null;
                if (!query.isNull(i11)) {
                    debugInt = query.getInt(i11);
                }
                Boolean debug = null;
                if (debugInt != null) {
                    debug = debugInt != 0;
                }

                Integer verboseInt = null;
                if (!query.isNull(i12)) {
                    verboseInt = query.getInt(i12);
                }
                Boolean verbose = null;
                if (verboseInt != null) {
                    verbose = verboseInt != 0;
                }

                Integer retries = null;
                if (!query.isNull(i13)) {
                    retries = query.getInt(i13);
                }

                Integer timeout = null;
                if (!query.isNull(i14)) {
                    timeout = query.getInt(i14);
                }

                profile = new Config(name, tags, aliases, createdAt, updatedAt, enabled, visible, locked, ratio, debug, verbose, retries, timeout);
            }

            return profile;
        } finally {
            query.close();
            statement.release();
        }
    }
}
