/*
 * Implements the Room database without generated code. createOpenHelper wires Room's open callback
 * into the SQLite helper factory from the builder configuration. The invalidation tracker watches
 * the tables tableNames lists, and each DAO accessor builds its DAO on first use. tableNames is
 * the one table list shared by change tracking and by clearAllTables. getRequiredTypeConverters
 * maps each DAO to the converter list its implementation class reports.
 */
package net.pelvevik.android.core.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.pelvevik.android.core.SessionState;
import net.pelvevik.android.core.modules.Record;

/**
 * The database as Room's annotation processor would write it: Room finds it by name from {@link AppDatabase}.
 */
public final class AppDatabase_Impl extends AppDatabase {

    // The builder's callbacks and the opened database, read and set by OpenCallback
    List<? extends Callback> callbacks;
    SupportSQLiteDatabase db;

    /**
     * volatile, so the double-checked creation in each accessor publishes a fully built DAO to
     * other threads.
     */
    private volatile BeaconDao beaconDao;
    private volatile EventDao eventDao;
    private volatile EntryDao entryDao;
    private volatile RecordDao recordDao;
    private volatile ProfileDao profileDao;
    private volatile RangeDao rangeDao;
    private volatile ReadingDao readingDao;
    private volatile LocationDao locationDao;

    // The tables in the order OpenCallback validates them
    private static String[] tableNames() {
        // Built fresh on every call, so each caller gets its own array in the same order.
        return new String[]{SessionState.unscramble(""), SessionState.unscramble(""), SessionState.unscramble(""),
                Record.decode(""), Record.decode(""),
                SessionState.unscramble(""), SessionState.unscramble(""), SessionState.unscramble("")};
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Saved before the helper is built, so OpenCallback can run the builder's callbacks when
        // the database opens.
        callbacks = config.callbacks;
        // RoomOpenHelper wraps OpenCallback and receives the identity string Room checks when it
        // opens the database.
        final SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(config, new OpenCallback(this, 1), Record.decode(""));
        // The configured factory creates the real SQLite helper, opened under config.name with
        // Room's callback.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(openCallback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The shadow-table and view maps are empty, so only the tables in tableNames are tracked.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), tableNames());
    }

    @Override
    protected void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        // The opened database goes into RoomDatabase's mDatabase before the superclass sets up
        // invalidation tracking on it.
        mDatabase = db;
        super.internalInitInvalidationTracker(db);
    }

    @Override
    public void clearAllTables() {
        // Refused on the main thread unless the builder allowed main-thread queries.
        assertNotMainThread();
        final SupportSQLiteDatabase writable = getOpenHelper().getWritableDatabase();
        try {
            // All deletes share one transaction: every table is emptied, or none is if an
            // exception occurs.
            beginTransaction();
            for (String table : tableNames()) {
                // A null where clause deletes every row.
                writable.delete(table, null, null);
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Tells Room which type converters each DAO needs, so it can check that the builder
        // supplied them.
        final HashMap<Class<?>, List<Class<?>>> converters = new HashMap<>();
        converters.put(BeaconDao.class, BeaconDaoImpl.getRequiredConverters());
        converters.put(EventDao.class, EventDaoImpl.getRequiredConverters());
        converters.put(EntryDao.class, EntryDaoImpl.getDependencies());
        converters.put(RecordDao.class, RecordDaoImpl.getDependencies());
        converters.put(ProfileDao.class, ProfileDaoImpl.getDependencies());
        converters.put(RangeDao.class, RangeDaoImpl.getRequiredConverters());
        converters.put(ReadingDao.class, ReadingDaoImpl.getRequiredConverters());
        converters.put(LocationDao.class, LocationDaoImpl.getRequiredConverters());
        return converters;
    }

    @Override
    public BeaconDao beaconDao() {
        // Double-checked creation: the unlocked check skips locking once the DAO exists, and the
        // locked check stops two threads from each building one. Every accessor below follows the
        // same pattern.
        if (beaconDao == null) {
            synchronized (this) {
                if (beaconDao == null) beaconDao = new BeaconDaoImpl(this);
            }
        }
        return beaconDao;
    }

    @Override
    public EventDao eventDao() {
        if (eventDao == null) {
            synchronized (this) {
                if (eventDao == null) eventDao = new EventDaoImpl(this);
            }
        }
        return eventDao;
    }

    @Override
    public EntryDao entryDao() {
        if (entryDao == null) {
            synchronized (this) {
                if (entryDao == null) entryDao = new EntryDaoImpl(this);
            }
        }
        return entryDao;
    }

    @Override
    public RecordDao recordDao() {
        if (recordDao == null) {
            synchronized (this) {
                if (recordDao == null) recordDao = new RecordDaoImpl(this);
            }
        }
        return recordDao;
    }

    @Override
    public ProfileDao profileDao() {
        if (profileDao == null) {
            synchronized (this) {
                if (profileDao == null) profileDao = new ProfileDaoImpl(this);
            }
        }
        return profileDao;
    }

    @Override
    public RangeDao rangeDao() {
        if (rangeDao == null) {
            synchronized (this) {
                if (rangeDao == null) rangeDao = new RangeDaoImpl(this);
            }
        }
        return rangeDao;
    }

    @Override
    public ReadingDao readingDao() {
        if (readingDao == null) {
            synchronized (this) {
                if (readingDao == null) readingDao = new ReadingDaoImpl(this);
            }
        }
        return readingDao;
    }

    @Override
    public LocationDao locationDao() {
        if (locationDao == null) {
            synchronized (this) {
                if (locationDao == null) locationDao = new LocationDaoImpl(this);
            }
        }
        return locationDao;
    }
}
