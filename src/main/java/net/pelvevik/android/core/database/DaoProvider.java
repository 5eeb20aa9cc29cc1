/*
 * Hands out the DAOs of one AppDatabase, with each getter forwarding to the database. Several
 * getter names differ from what they return: getSessionDao gives entryDao, getTagDao gives
 * recordDao, getSettingsDao gives profileDao, getDeviceDao gives rangeDao and getSurfaceDao gives
 * readingDao.
 */
package net.pelvevik.android.core.database;

public final class DaoProvider {

    private final AppDatabase database;

    public DaoProvider(AppDatabase database) {
        this.database =database;
    }

    public BeaconDao getBeaconDao() { return database.beaconDao(); }

    public EventDao getEventDao() { return database.eventDao(); }

    public EntryDao getSessionDao() { return database.entryDao(); }

    public RecordDao getTagDao() { return database.recordDao(); }

    public ProfileDao getSettingsDao() { return database.profileDao(); }

    public RangeDao getDeviceDao() { return database.rangeDao(); }

    public ReadingDao getSurfaceDao() { return database.readingDao(); }

    public LocationDao getLocationDao() { return database.locationDao(); }
}
