package net.pelvevik.android.core.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import net.pelvevik.android.core.modules.Sighting;

final class EntryInsertAdapter extends EntityInsertionAdapter<Sighting> {
    EntryInsertAdapter(EntryDaoImpl dao, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return net.pelvevik.android.core.modules.Snapshot.decode("");
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Sighting entry) {
        statement.bindLong(1, (long) entry.getCount());
        if (entry.getLabel() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entry.getLabel());
        }

        statement.bindLong(3, entry.getTime());
    }
}
