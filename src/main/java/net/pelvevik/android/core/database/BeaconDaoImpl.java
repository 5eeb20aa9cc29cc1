/*
 * Room-style data access for beacon Records. It reads the rows matching a tag into Record objects,
 * counts them, bulk-inserts a list and runs a shared delete statement. Each write runs in its own
 * transaction. Each read uses a pooled RoomSQLiteQuery whose cursor and statement are released in
 * finally blocks. The enum-to-text conversion lives here, and BeaconInsertAdapter also uses it
 * when binding the type column.
 */
package net.pelvevik.android.core.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.pelvevik.android.core.SdkConfigBuilder;
import net.pelvevik.android.core.modules.BeaconType;
import net.pelvevik.android.core.modules.Record;
import net.pelvevik.android.core.modules.Snapshot;

public final class BeaconDaoImpl implements BeaconDao {
    private final RoomDatabase db;

    private final EntityInsertionAdapter<Record> beaconInsertAdapter;

    private final SharedSQLiteStatement beaconDeleteQuery;

    public BeaconDaoImpl(RoomDatabase db) {
        this.db = db;
        // Both helpers are built once per DAO and reused on every call; the insert adapter keeps
        // this instance so it can reach beaconTypeToString.
        this.beaconInsertAdapter = new BeaconInsertAdapter(this, db);
        this.beaconDeleteQuery = new BeaconDeleteQuery(this, db);
    }

    /**
     * No Room type converters are needed because the enum is converted by hand in this class.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Package-private so that BeaconInsertAdapter can use it. Null maps to null, and any constant
     * without a case throws IllegalArgumentException.
     */
    final String beaconTypeToString(BeaconType beaconType) {
        if (beaconType == null) {
            return null;
        }
        switch (beaconType) {

            case IBEACON:
                return Snapshot.decode("");
            case EDDYSTONE:
                return SdkConfigBuilder.unscramble("");
            default:
                throw new IllegalArgumentException(SdkConfigBuilder.unscramble("") + beaconType);
        }
    }

    /**
     * Turns stored text back into a BeaconType. Null stays null, and text matching neither known
     * name throws, so one bad row aborts the whole read.
     */
    private BeaconType stringToBeaconType(String beaconType) {
        if (beaconType == null)
            return null;
        // Hash codes are checked before the decoded names are compared.
        int hashCode = beaconType.hashCode();
        if (hashCode == 939647825 && beaconType.equals(Snapshot.decode(""))) {
            return BeaconType.EDDYSTONE;
        }
        if (hashCode == -1976457779 && beaconType.equals(SdkConfigBuilder.unscramble(""))) {
            return BeaconType.IBEACON;
        }
        throw new IllegalArgumentException(Snapshot.decode("") + beaconType);
    }

    @Override
    public List<Record> findBeacons(String tag) {
        SdkConfigBuilder.unscramble("");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(Snapshot.decode(""), 1);
        int _argIndex = 1;
        // The tag is the query's only parameter, at index 1; a null tag is bound as SQL NULL
        // rather than skipped.
        if (tag == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tag);
        }
        // Room throws here if a suspending transaction is active on this database.
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {

            // Column positions are looked up by name once, before the loop; a missing column
            // throws IllegalArgumentException.
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, SdkConfigBuilder.unscramble(""));
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, Snapshot.decode(""));
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, SdkConfigBuilder.unscramble(""));
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, Snapshot.decode(""));
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, SdkConfigBuilder.unscramble(""));
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, Snapshot.decode(""));


            // Sized to the row count so the list does not have to grow while rows are added.
            final List<Record> _result = new ArrayList<>(_cursor.getCount());


            while (_cursor.moveToNext()) {
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                final String _tmpTag;
                if (_cursor.isNull(_cursorIndexOfTag)) {
                    _tmpTag = null;
                } else {
                    _tmpTag = _cursor.getString(_cursorIndexOfTag);
                }
                final String _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                }

                final int _tmpCount;
                // The count is read without a null check, unlike the text columns around it.
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }

                final BeaconType _tmpType;
                final String _tmp;
                // The type column is read without a null check; stringToBeaconType maps null text
                // to null.
                _tmp = _cursor.getString(_cursorIndexOfType);
                _tmpType = stringToBeaconType(_tmp);


                _result.add(new Record(_tmpKey, _tmpTag, _tmpSource, _tmpCount, _tmpLabel, _tmpType));
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insertAll(List<Record> beacons) {
        db.assertNotSuspendingTransaction();
        // All rows go in as one transaction. If any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back the whole batch.
        db.beginTransaction();
        try {
            beaconInsertAdapter.insert(beacons);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void clearTable() {
        db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released only after
        // endTransaction, so it is returned even if the delete fails.
        final SupportSQLiteStatement _stmt = beaconDeleteQuery.acquire();

        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            beaconDeleteQuery.release(_stmt);
        }
    }

    @Override
    public int countBeacons(String tag) {
        SdkConfigBuilder.unscramble("");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(Snapshot.decode(""), 1);
        int _argIndex = 1;
        if (tag == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tag);
        }
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _result;
            // The count is the first column of the first row; an empty result gives 0.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
