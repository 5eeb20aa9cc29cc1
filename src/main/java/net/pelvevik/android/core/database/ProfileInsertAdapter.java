package net.pelvevik.android.core.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import net.pelvevik.android.core.modules.Config;

final class ProfileInsertAdapter extends EntityInsertionAdapter<Config> {
    ProfileInsertAdapter(ProfileDaoImpl profileDaoImpl, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return net.pelvevik.android.core.modules.Snapshot.decode("");
    }

    @Override
    public void bind(
            SupportSQLiteStatement statement, Config config) {
        if (config.getName() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, config.getName());
        }

        String joinedString = StringListConverter.join(config.getTags());
        if (joinedString == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, joinedString);
        }

        joinedString = StringListConverter.join(config.getAliases());
        if (joinedString == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, joinedString);
        }

        if (config.getCreatedAt() == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, (long) config.getCreatedAt());
        }

        if (config.getUpdatedAt() == null) {
            statement.bindNull(5);
        } else {
            statement.bindLong(5, (long) config.getUpdatedAt());
        }

        Integer flag;
        if (config.getEnabled() == null) {
            flag = null;
        } else {
            flag = (config.getEnabled() ? 1 : 0);
        }

        if (flag == null) {
            statement.bindNull(6);
        } else {
            statement.bindLong(6, (long) flag);
        }

        if (config.getVisible() == null) {
            flag = null;
        } else {
            flag = (config.getVisible() ? 1 : 0);
        }

        if (flag == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, (long) flag);
        }

        if (config.getLocked() == null) {
            flag = null;
        } else {
            flag = (config.getLocked() ? 1 : 0);
        }

        if (flag == null) {
            statement.bindNull(8);
        } else {
            statement.bindLong(8, (long) flag);
        }

        if (config.getRatio() == null) {
            statement.bindNull(9);
        } else {
            statement.bindDouble(9, config.getRatio());
        }

        if (config.getDebug() == null) {
            flag = null;
        } else {
            flag = (config.getDebug() ? 1 : 0);
        }

        if (flag == null) {
            statement.bindNull(10);
        } else {
            statement.bindLong(10, (long) flag);
        }

        if (config.getVerbose() == null) {
            flag = null;
        } else {
            flag = (config.getVerbose() ? 1 : 0);
        }

        if (flag == null) {
            statement.bindNull(11);
        } else {
            statement.bindLong(11, (long) flag);
        }

        if (config.getRetries() == null) {
            statement.bindNull(12);
        } else {
            statement.bindLong(12, (long) config.getRetries());
        }

        if (config.getTimeout() == null) {
            statement.bindNull(13);
        } else {
            statement.bindLong(13, (long) config.getTimeout());
        }
    }
}
