/*
 * Lets Room create, open, migrate and check one app database by giving RoomOpenHelper the
 * callbacks it calls at each stage. On a fresh file Room calls createAllTables and then onCreate.
 * A destructive fallback goes through dropAllTables. Migrations are wrapped by onPreMigrate and
 * onPostMigrate. onValidateSchema compares eight expected table layouts with what SQLite reports.
 * Every SQL statement, table name, column name, type and message is a string built at run time by
 * SessionState.unscramble or Record.decode, so the schema cannot be read from this source. All
 * state lives in the shared AppDatabase_Impl, which holds the registered callbacks and receives
 * the opened connection.
 */
package net.pelvevik.android.core.database;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

import net.pelvevik.android.core.SessionState;
import net.pelvevik.android.core.modules.Record;

/**
 * Room's open-helper delegate for AppDatabase_Impl. It must match that class's schema, because
 * RoomOpenHelper relies on onValidateSchema to tell whether the file on disk fits the entities the
 * database class expects.
 */
final class OpenCallback extends RoomOpenHelper.Delegate {
    /**
     * The database object that owns this delegate. Its callbacks list is read in three methods,
     * and onOpen writes its db connection, so the delegate is tied to exactly one instance.
     */
    final AppDatabase_Impl database;

    /**
     * The version is handed to RoomOpenHelper.Delegate, which compares it with the file's stored
     * version to decide between creating the schema, migrating it or opening it as is.
     */
    OpenCallback(AppDatabase_Impl database1, int version) {
        super(version);
        database = database1;
    }

    // Creates all tables of the schema.
    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // Ten statements run in this fixed order, each with its SQL text decoded at call time. If
        // a table depends on another, reordering these lines can make creation fail, because
        // SQLite runs each statement on its own.
        db.execSQL(SessionState.unscramble(""));
        db.execSQL(Record.decode(""));
        db.execSQL(SessionState.unscramble(""));
        db.execSQL(Record.decode(""));
        db.execSQL(SessionState.unscramble(""));
        db.execSQL(Record.decode(""));
        db.execSQL(SessionState.unscramble(""));
        db.execSQL(Record.decode(""));
        db.execSQL(SessionState.unscramble(""));
        db.execSQL(Record.decode(""));
    }

    // Drops all tables and notifies the registered callbacks.
    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Eight statements run here against the live connection before any callback is told, so
        // callbacks see an already emptied schema.
        db.execSQL(SessionState.unscramble(""));
        db.execSQL(Record.decode(""));
        db.execSQL(SessionState.unscramble(""));
        db.execSQL(Record.decode(""));
        db.execSQL(SessionState.unscramble(""));
        db.execSQL(Record.decode(""));
        db.execSQL(SessionState.unscramble(""));
        db.execSQL(Record.decode(""));
        // A null list means no callbacks were registered, and the loop is skipped rather than
        // throwing.
        if (database.callbacks != null) {
            // The size is read once before the loop, so a callback added to the list during
            // notification is not called in this pass. Callbacks run in list order.
            for (int i = 0, size = database.callbacks.size(); i < size; i++) {
                database.callbacks.get(i).onDestructiveMigration(db);
            }
        }
    }

    // Notifies the registered callbacks that the database was created.
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // Room calls this after createAllTables on a new file, so callbacks can rely on every
        // table existing.
        if (database.callbacks != null) {
            for (int i = 0, size = database.callbacks.size(); i < size; i++) {
                database.callbacks.get(i).onCreate(db);
            }
        }
    }

    /**
     * Nothing is done after migrations. Any post-migration step has to be added here, because
     * RoomOpenHelper calls this once the migration path has run.
     */
    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {
    }

    // Keeps the opened database, starts invalidation tracking and notifies the callbacks.
    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // The connection must be stored before the tracker is set up and before callbacks run,
        // because queries made from an onOpen callback go through database.db.
        database.db = db;
        // Invalidation tracking is set up on this connection so that observers learn when tables
        // change. Callbacks are notified only after it is ready.
        database.internalInitInvalidationTracker(db);
        if (database.callbacks != null) {
            for (int i = 0, size = database.callbacks.size(); i < size; i++) {
                database.callbacks.get(i).onOpen(db);
            }
        }
    }

    /**
     * Runs before any migration step.
     */
    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        // The library removes its full-text-search sync triggers here, so that migration
        // statements altering those tables do not fire stale triggers. Room recreates them when it
        // opens the database again.
        DBUtil.dropFtsSyncTriggers(db);
    }

    // Compares the expected table layouts with the ones found in the database.
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Expected columns of the first table, keyed by column name. The capacity of 5 equals the
        // number of puts below. If two keys decoded to the same name, the later put would replace
        // the earlier one and the expected table would have one column fewer.
        final HashMap<String, TableInfo.Column> _columnsSessionState = new HashMap<String, TableInfo.Column>(5);
        // The Column arguments are name, declared type, not-null flag, primary-key position,
        // default value and the library's created-from marker. Position 1 marks this as the only
        // primary-key column, since every other column in the block has 0.
        _columnsSessionState.put(SessionState.unscramble(""), new TableInfo.Column(Record.decode(""), SessionState.unscramble(""), true, 1, null, 1));
        _columnsSessionState.put(Record.decode(""), new TableInfo.Column(SessionState.unscramble(""), Record.decode(""), false, 0, null, 1));
        _columnsSessionState.put(SessionState.unscramble(""), new TableInfo.Column(Record.decode(""), SessionState.unscramble(""), true, 0, null, 1));
        _columnsSessionState.put(Record.decode(""), new TableInfo.Column(SessionState.unscramble(""), Record.decode(""), true, 0, null, 1));
        _columnsSessionState.put(SessionState.unscramble(""), new TableInfo.Column(Record.decode(""), SessionState.unscramble(""), true, 0, null, 1));
        // Empty foreign-key and index sets mean this table is expected to declare no foreign keys.
        // TableInfo.equals compares foreign keys, so one found on disk makes the check fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSessionState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSessionState = new HashSet<TableInfo.Index>(0);
        // The expected layout is built under a decoded table name. It must be equal to the name
        // that TableInfo.read reports below, or equality fails on the name alone.
        final TableInfo _infoSessionState = new TableInfo(Record.decode(""), _columnsSessionState, _foreignKeysSessionState, _indicesSessionState);
        final TableInfo _existingSessionState = TableInfo.read(db, SessionState.unscramble(""));
        // The method returns at the first table that differs and checks none after it. A mismatch
        // here hides any problem in the seven tables that follow.
        if (!_infoSessionState.equals(_existingSessionState)) {
            // The failure message joins a decoded prefix, the expected layout, a decoded separator
            // and the found layout. RoomOpenHelper raises it as an error, so the message shows
            // both layouts side by side.
            return new RoomOpenHelper.ValidationResult(false, Record.decode("") + _infoSessionState + SessionState.unscramble("") + _existingSessionState);
        }
        // Second table: four columns, with the first as primary key and only the fourth nullable.
        // The same compare-and-return pattern follows.
        final HashMap<String, TableInfo.Column> _columnsDeviceSession = new HashMap<String, TableInfo.Column>(4);
        _columnsDeviceSession.put(Record.decode(""), new TableInfo.Column(SessionState.unscramble(""), Record.decode(""), true, 1, null, 1));
        _columnsDeviceSession.put(SessionState.unscramble(""), new TableInfo.Column(Record.decode(""), SessionState.unscramble(""), true, 0, null, 1));
        _columnsDeviceSession.put(Record.decode(""), new TableInfo.Column(SessionState.unscramble(""), Record.decode(""), true, 0, null, 1));
        _columnsDeviceSession.put(SessionState.unscramble(""), new TableInfo.Column(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceSession = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceSession = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceSession = new TableInfo(Record.decode(""), _columnsDeviceSession, _foreignKeysDeviceSession, _indicesDeviceSession);
        final TableInfo _existingDeviceSession = TableInfo.read(db, SessionState.unscramble(""));
        if (!_infoDeviceSession.equals(_existingDeviceSession)) {
            return new RoomOpenHelper.ValidationResult(false, Record.decode("") + _infoDeviceSession + SessionState.unscramble("") + _existingDeviceSession);
        }
        // Third table with twelve columns. For example, if the file's table lacked one nullable
        // column, TableInfo.read would report 11 columns, the maps would differ, and the method
        // would return false here with both layouts in the message.
        final HashMap<String, TableInfo.Column> _columnsEvent = new HashMap<String, TableInfo.Column>(12);
        _columnsEvent.put(Record.decode(""), new TableInfo.Column(SessionState.unscramble(""), Record.decode(""), true, 1, null, 1));
        _columnsEvent.put(SessionState.unscramble(""), new TableInfo.Column(Record.decode(""), SessionState.unscramble(""), true, 0, null, 1));
        _columnsEvent.put(Record.decode(""), new TableInfo.Column(SessionState.unscramble(""), Record.decode(""), true, 0, null, 1));
        _columnsEvent.put(SessionState.unscramble(""), new TableInfo.Column(Record.decode(""), SessionState.unscramble(""), true, 0, null, 1));
        _columnsEvent.put(Record.decode(""), new TableInfo.Column(SessionState.unscramble(""), Record.decode(""), false, 0, null, 1));
        _columnsEvent.put(SessionState.unscramble(""), new TableInfo.Column(Record.decode(""), SessionState.unscramble(""), true, 0, null, 1));
        _columnsEvent.put(Record.decode(""), new TableInfo.Column(SessionState.unscramble(""), Record.decode(""), true, 0, null, 1));
        _columnsEvent.put(SessionState.unscramble(""), new TableInfo.Column(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        _columnsEvent.put(Record.decode(""), new TableInfo.Column(SessionState.unscramble(""), Record.decode(""), true, 0, null, 1));
        _columnsEvent.put(SessionState.unscramble(""), new TableInfo.Column(Record.decode(""), SessionState.unscramble(""), true, 0, null, 1));
        _columnsEvent.put(Record.decode(""), new TableInfo.Column(SessionState.unscramble(""), Record.decode(""), false, 0, null, 1));
        _columnsEvent.put(SessionState.unscramble(""), new TableInfo.Column(Record.decode(""), SessionState.unscramble(""), true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvent = new TableInfo(Record.decode(""), _columnsEvent, _foreignKeysEvent, _indicesEvent);
        final TableInfo _existingEvent = TableInfo.read(db, SessionState.unscramble(""));
        if (!_infoEvent.equals(_existingEvent)) {
            return new RoomOpenHelper.ValidationResult(false, Record.decode("") + _infoEvent + SessionState.unscramble("") + _existingEvent);
        }
        // Fourth table with three columns. Here the expected name comes from unscramble, the
        // on-disk name from decode, and the message parts swap decoders too. Both sides still have
        // to yield the same table name for this check to pass.
        final HashMap<String, TableInfo.Column> _columnsMigration = new HashMap<String, TableInfo.Column>(3);
        _columnsMigration.put(Record.decode(""), new TableInfo.Column(SessionState.unscramble(""), Record.decode(""), true, 1, null, 1));
        _columnsMigration.put(SessionState.unscramble(""), new TableInfo.Column(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        _columnsMigration.put(Record.decode(""), new TableInfo.Column(SessionState.unscramble(""), Record.decode(""), true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMigration = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMigration = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMigration = new TableInfo(SessionState.unscramble(""), _columnsMigration, _foreignKeysMigration, _indicesMigration);
        final TableInfo _existingMigration = TableInfo.read(db, Record.decode(""));
        if (!_infoMigration.equals(_existingMigration)) {
            return new RoomOpenHelper.ValidationResult(false, SessionState.unscramble("") + _infoMigration + Record.decode("") + _existingMigration);
        }
        // Fifth table: six columns, of which only the primary key and the fourth column are
        // not-null. A NOT NULL added on disk to any of the other four would make the layouts
        // unequal.
        final HashMap<String, TableInfo.Column> _columnsTracker = new HashMap<String, TableInfo.Column>(6);
        _columnsTracker.put(SessionState.unscramble(""), new TableInfo.Column(Record.decode(""), SessionState.unscramble(""), true, 1, null, 1));
        _columnsTracker.put(Record.decode(""), new TableInfo.Column(SessionState.unscramble(""), Record.decode(""), false, 0, null, 1));
        _columnsTracker.put(SessionState.unscramble(""), new TableInfo.Column(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        _columnsTracker.put(Record.decode(""), new TableInfo.Column(SessionState.unscramble(""), Record.decode(""), true, 0, null, 1));
        _columnsTracker.put(SessionState.unscramble(""), new TableInfo.Column(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        _columnsTracker.put(Record.decode(""), new TableInfo.Column(SessionState.unscramble(""), Record.decode(""), false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTracker = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTracker = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTracker = new TableInfo(SessionState.unscramble(""), _columnsTracker, _foreignKeysTracker, _indicesTracker);
        final TableInfo _existingTracker = TableInfo.read(db, Record.decode(""));
        if (!_infoTracker.equals(_existingTracker)) {
            return new RoomOpenHelper.ValidationResult(false, SessionState.unscramble("") + _infoTracker + Record.decode("") + _existingTracker);
        }
        // Sixth table with thirteen columns. Only the first, as primary key, is marked not-null;
        // the other twelve accept NULL.
        final HashMap<String, TableInfo.Column> _columnsTrip = new HashMap<String, TableInfo.Column>(13);
        _columnsTrip.put(SessionState.unscramble(""), new TableInfo.Column(Record.decode(""), SessionState.unscramble(""), true, 1, null, 1));
        _columnsTrip.put(Record.decode(""), new TableInfo.Column(SessionState.unscramble(""), Record.decode(""), false, 0, null, 1));
        _columnsTrip.put(SessionState.unscramble(""), new TableInfo.Column(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        _columnsTrip.put(Record.decode(""), new TableInfo.Column(SessionState.unscramble(""), Record.decode(""), false, 0, null, 1));
        _columnsTrip.put(SessionState.unscramble(""), new TableInfo.Column(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        _columnsTrip.put(Record.decode(""), new TableInfo.Column(SessionState.unscramble(""), Record.decode(""), false, 0, null, 1));
        _columnsTrip.put(SessionState.unscramble(""), new TableInfo.Column(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        _columnsTrip.put(Record.decode(""), new TableInfo.Column(SessionState.unscramble(""), Record.decode(""), false, 0, null, 1));
        _columnsTrip.put(SessionState.unscramble(""), new TableInfo.Column(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        _columnsTrip.put(Record.decode(""), new TableInfo.Column(SessionState.unscramble(""), Record.decode(""), false, 0, null, 1));
        _columnsTrip.put(SessionState.unscramble(""), new TableInfo.Column(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        _columnsTrip.put(Record.decode(""), new TableInfo.Column(SessionState.unscramble(""), Record.decode(""), false, 0, null, 1));
        _columnsTrip.put(SessionState.unscramble(""), new TableInfo.Column(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrip = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrip = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrip = new TableInfo(Record.decode(""), _columnsTrip, _foreignKeysTrip, _indicesTrip);
        final TableInfo _existingTrip = TableInfo.read(db, SessionState.unscramble(""));
        if (!_infoTrip.equals(_existingTrip)) {
            return new RoomOpenHelper.ValidationResult(false, Record.decode("") + _infoTrip + SessionState.unscramble("") + _existingTrip);
        }
        // Seventh table, the widest at sixteen columns, matching the map capacity. Columns 1, 3, 4
        // and 7 in put order are not-null, and the rest accept NULL.
        final HashMap<String, TableInfo.Column> _columnsWide = new HashMap<String, TableInfo.Column>(16);
        _columnsWide.put(Record.decode(""), new TableInfo.Column(SessionState.unscramble(""), Record.decode(""), true, 1, null, 1));
        _columnsWide.put(SessionState.unscramble(""), new TableInfo.Column(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        _columnsWide.put(Record.decode(""), new TableInfo.Column(SessionState.unscramble(""), Record.decode(""), true, 0, null, 1));
        _columnsWide.put(SessionState.unscramble(""), new TableInfo.Column(Record.decode(""), SessionState.unscramble(""), true, 0, null, 1));
        _columnsWide.put(Record.decode(""), new TableInfo.Column(SessionState.unscramble(""), Record.decode(""), false, 0, null, 1));
        _columnsWide.put(SessionState.unscramble(""), new TableInfo.Column(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        _columnsWide.put(Record.decode(""), new TableInfo.Column(SessionState.unscramble(""), Record.decode(""), true, 0, null, 1));
        _columnsWide.put(SessionState.unscramble(""), new TableInfo.Column(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        _columnsWide.put(Record.decode(""), new TableInfo.Column(SessionState.unscramble(""), Record.decode(""), false, 0, null, 1));
        _columnsWide.put(SessionState.unscramble(""), new TableInfo.Column(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        _columnsWide.put(Record.decode(""), new TableInfo.Column(SessionState.unscramble(""), Record.decode(""), false, 0, null, 1));
        _columnsWide.put(SessionState.unscramble(""), new TableInfo.Column(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        _columnsWide.put(Record.decode(""), new TableInfo.Column(SessionState.unscramble(""), Record.decode(""), false, 0, null, 1));
        _columnsWide.put(SessionState.unscramble(""), new TableInfo.Column(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        _columnsWide.put(Record.decode(""), new TableInfo.Column(SessionState.unscramble(""), Record.decode(""), false, 0, null, 1));
        _columnsWide.put(SessionState.unscramble(""), new TableInfo.Column(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWide = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWide = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWide = new TableInfo(Record.decode(""), _columnsWide, _foreignKeysWide, _indicesWide);
        final TableInfo _existingWide = TableInfo.read(db, SessionState.unscramble(""));
        if (!_infoWide.equals(_existingWide)) {
            return new RoomOpenHelper.ValidationResult(false, Record.decode("") + _infoWide + SessionState.unscramble("") + _existingWide);
        }
        // Eighth and last table: six columns, all not-null, with the first as primary key.
        final HashMap<String, TableInfo.Column> _columnsTripTracker = new HashMap<String, TableInfo.Column>(6);
        _columnsTripTracker.put(Record.decode(""), new TableInfo.Column(SessionState.unscramble(""), Record.decode(""), true, 1, null, 1));
        _columnsTripTracker.put(SessionState.unscramble(""), new TableInfo.Column(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        _columnsTripTracker.put(Record.decode(""), new TableInfo.Column(SessionState.unscramble(""), Record.decode(""), true, 0, null, 1));
        _columnsTripTracker.put(SessionState.unscramble(""), new TableInfo.Column(Record.decode(""), SessionState.unscramble(""), true, 0, null, 1));
        _columnsTripTracker.put(Record.decode(""), new TableInfo.Column(SessionState.unscramble(""), Record.decode(""), true, 0, null, 1));
        _columnsTripTracker.put(SessionState.unscramble(""), new TableInfo.Column(Record.decode(""), SessionState.unscramble(""), true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripTracker = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTripTracker = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTripTracker = new TableInfo(Record.decode(""), _columnsTripTracker, _foreignKeysTripTracker, _indicesTripTracker);
        final TableInfo _existingTripTracker = TableInfo.read(db, SessionState.unscramble(""));
        if (!_infoTripTracker.equals(_existingTripTracker)) {
            return new RoomOpenHelper.ValidationResult(false, Record.decode("") + _infoTripTracker + SessionState.unscramble("") + _existingTripTracker);
        }
        // Reached only when all eight expected layouts equal those read from the file. A valid
        // result carries no message, and Room then finishes opening the database.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
