package net.pelvevik.android.core.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import net.pelvevik.android.core.modules.Range;

/**
 * Binds one Range to the insert statement in the order count, start, end, ratio.
 */
final class RangeInsertAdapter extends EntityInsertionAdapter<Range> {
    RangeInsertAdapter(RangeDaoImpl dao, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return net.pelvevik.android.core.modules.Snapshot.decode("");
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Range position) {
        statement.bindLong(1, (long) position.getCount());
        statement.bindLong(2, position.getStart());
        statement.bindLong(3, position.getEnd());
        // A null ratio is bound as SQL NULL, since bindDouble takes a primitive.
        if (position.getRatio() == null) {
            statement.bindNull(4);
        } else {
            statement.bindDouble(4, position.getRatio());
        }

    }
}
