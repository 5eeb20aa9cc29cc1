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
    public Config get(String key) {
        net.pelvevik.android.core.SdkConfig.unscramble("");
        String sql = net.pelvevik.android.core.SdkConfigBuilder.unscramble("");

        int argIndex = 1;
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        if (key == null) {
            statement.bindNull(argIndex);
        } else {
            statement.bindString(argIndex, key);
        }
        database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(database, statement, false, null);
        try {
            int nameIndex = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.SdkConfig.unscramble(""));
            int tagsIndex = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.SdkConfigBuilder.unscramble(""));
            int aliasesIndex = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.SdkConfig.unscramble(""));
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.SdkConfigBuilder.unscramble(""));
            int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.SdkConfig.unscramble(""));
            int enabledIndex = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.SdkConfigBuilder.unscramble(""));
            int visibleIndex = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.SdkConfig.unscramble(""));
            int lockedIndex = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.SdkConfigBuilder.unscramble(""));
            int ratioIndex = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.SdkConfig.unscramble(""));
            int debugIndex = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.SdkConfigBuilder.unscramble(""));
            int verboseIndex = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.SdkConfig.unscramble(""));
            int retriesIndex = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.SdkConfigBuilder.unscramble(""));
            int timeoutIndex = CursorUtil.getColumnIndexOrThrow(query, net.pelvevik.android.core.SdkConfig.unscramble(""));
            Config profile = null;

            if (query.moveToFirst()) {
                String name = null;
                if (!query.isNull(nameIndex)) {
                    name = query.getString(nameIndex);
                }
                String tagsJoined = null;
                if (!query.isNull(tagsIndex)) {
                    tagsJoined = query.getString(tagsIndex);
                }
                List<String> tags = StringListConverter.split(tagsJoined);

                String aliasesJoined = null;
                if (!query.isNull(aliasesIndex)) {
                    aliasesJoined = query.getString(aliasesIndex);
                }
                List<String> aliases = StringListConverter.split(aliasesJoined);

                Long createdAt = null;
                if (!query.isNull(createdAtIndex)) {
                    createdAt = query.getLong(createdAtIndex);
                }

                Long updatedAt = null;
                if (!query.isNull(updatedAtIndex)) {
                    updatedAt = query.getLong(updatedAtIndex);
                }

                Integer enabledInt = null;
                if (!query.isNull(enabledIndex)) {
                    enabledInt = query.getInt(enabledIndex);
                }
                Boolean enabled = null;
                if (enabledInt != null) {
                    enabled = enabledInt != 0;
                }

                Integer visibleInt = null;
                if (!query.isNull(visibleIndex)) {
                    visibleInt = query.getInt(visibleIndex);
                }
                Boolean visible = null;
                if (visibleInt != null) {
                    visible = visibleInt != 0;
                }

                Integer lockedInt = null;
                if (!query.isNull(lockedIndex)) {
                    lockedInt = query.getInt(lockedIndex);
                }
                Boolean locked = null;
                if (lockedInt != null) {
                    locked = lockedInt != 0;
                }

                Double ratio = null;
                if (!query.isNull(ratioIndex)) {
                    ratio = query.getDouble(ratioIndex);
                }

                Integer debugInt = null;
                if (!query.isNull(debugIndex)) {
                    debugInt = query.getInt(debugIndex);
                }
                Boolean debug = null;
                if (debugInt != null) {
                    debug = debugInt != 0;
                }

                Integer verboseInt = null;
                if (!query.isNull(verboseIndex)) {
                    verboseInt = query.getInt(verboseIndex);
                }
                Boolean verbose = null;
                if (verboseInt != null) {
                    verbose = verboseInt != 0;
                }

                Integer retries = null;
                if (!query.isNull(retriesIndex)) {
                    retries = query.getInt(retriesIndex);
                }

                Integer timeout = null;
                if (!query.isNull(timeoutIndex)) {
                    timeout = query.getInt(timeoutIndex);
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
