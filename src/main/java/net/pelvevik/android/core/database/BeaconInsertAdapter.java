/*
 * Binds one Record per row into the insert statement whose SQL createQuery returns; Room's insert
 * calls bind for each entity in the list. Positions 1 to 6 take key, tag, source, count, label and
 * type, and must stay in step with that SQL's placeholders.
 */
package net.pelvevik.android.core.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import net.pelvevik.android.core.events.Subscription;
import net.pelvevik.android.core.modules.Record;

final class BeaconInsertAdapter extends EntityInsertionAdapter<Record> {


    /**
     * Kept so bind can reach beaconTypeToString, which turns the enum into its stored text.
     */
    final BeaconDaoImpl owner;

    BeaconInsertAdapter(BeaconDaoImpl beaconDaoImpl, RoomDatabase database) {
        super(database);
        this.owner=beaconDaoImpl;
    }

    @Override
    public String createQuery() {
        return Subscription.decode("");
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Record entity) {
        // Null text fields are bound as SQL NULL instead of being passed to bindString.
        if (entity.getKey() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.getKey());
        }
        if (entity.getTag() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getTag());
        }
        if (entity.getSource() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getSource());
        }
        statement.bindLong(4, entity.getCount());
        if (entity.getLabel() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getLabel());
        }
        if (entity.getType() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, owner.beaconTypeToString(entity.getType()));
        }
    }
}
