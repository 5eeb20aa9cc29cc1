/*
 * Binds Telemetry rows into the insert statement whose SQL createQuery returns, with one bind call
 * per entity. Positions 1 to 5 take count, device id, timestamp, duration and signal, the same
 * order in which getAllEvents looks up columns. Only the device id can be bound as NULL.
 */
package net.pelvevik.android.core.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import net.pelvevik.android.core.modules.Record;
import net.pelvevik.android.core.modules.Telemetry;

final class EventInsertAdapter extends EntityInsertionAdapter<Telemetry> {
    EventInsertAdapter(EventDaoImpl eventDaoImpl, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return Record.decode("");
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Telemetry entity) {
        statement.bindLong(1, entity.getCount());
        if (entity.getDeviceId() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getDeviceId());
        }
        statement.bindLong(3, entity.getTimestamp());
        statement.bindLong(4, entity.getDuration());
        statement.bindLong(5, entity.getSignal());
    }
}
