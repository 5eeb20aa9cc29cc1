/*
 * Room database exposing eight DAOs through abstract accessors; AppDatabase_Impl creates each on
 * first call and returns that same instance afterwards.
 */
package net.pelvevik.android.core.database;

import androidx.room.RoomDatabase;

/**
 * The SDK's Room database; {@link AppDatabase_Impl} is its hand-written implementation.
 */
public abstract class AppDatabase extends RoomDatabase {

    public abstract BeaconDao beaconDao();

    public abstract EventDao eventDao();

    public abstract EntryDao entryDao();

    public abstract RecordDao recordDao();

    public abstract ProfileDao profileDao();

    public abstract RangeDao rangeDao();

    public abstract ReadingDao readingDao();

    public abstract LocationDao locationDao();
}
