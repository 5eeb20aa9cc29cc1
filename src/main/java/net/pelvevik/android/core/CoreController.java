/*
 * Coordinates the SDK at runtime: it holds the configured modules, the server-facing AuthManager,
 * the local DAOs and cached state, and passes data between them. Each update given to applyUpdate
 * goes to every module and also sets the reporting, debug, surface and geofence state used later.
 * Location samples enter through onSampleReceived, which filters them, queues them for storage and
 * passes accepted ones to the listener. All database writes run on one single-thread executor, so
 * they happen off the caller's thread and in submission order, and flushQueues drains the local
 * tables to the repository in batches.
 */
package net.pelvevik.android.core;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.pelvevik.android.core.database.DaoProvider;
import net.pelvevik.android.core.events.EventBus;
import net.pelvevik.android.core.modules.Beacon;
import net.pelvevik.android.core.modules.BeaconSnapshot;
import net.pelvevik.android.core.modules.Config;
import net.pelvevik.android.core.modules.GeoPoint;
import net.pelvevik.android.core.modules.GeofenceList;
import net.pelvevik.android.core.modules.Marker;
import net.pelvevik.android.core.modules.Module;
import net.pelvevik.android.core.modules.Range;
import net.pelvevik.android.core.modules.ModuleUpdate;
import net.pelvevik.android.core.modules.Session;
import net.pelvevik.android.core.modules.Sighting;
import net.pelvevik.android.core.modules.Snapshot;
import net.pelvevik.android.core.modules.SurfaceSnapshot;
import net.pelvevik.android.core.modules.Telemetry;

public final class CoreController {

    /**
     * Server-facing repository that validates pairs, loads the session and sends queued records;
     * its send methods return the ids of the records they sent, and flushQueues deletes those rows
     * locally.
     */
    private final AuthManager repository;
    /**
     * Modules keyed by name; getLastReportTime and isInsideGeofence look up one module by a
     * decoded key and treat a missing entry as no data.
     */
    private final Map<String, Module> modules;
    private final EventBus eventBus;
    private final DaoProvider dataAccess;
    private final SessionStore storage;
    private final Application application;
    private final ServerClock clock;
    private WorkScheduler scheduler;
    /**
     * Surfaces indexed by id from the latest SurfaceSnapshot; it stays null until one arrives, and
     * onSampleReceived then finds no surface match.
     */
    private Map<String, Session> surfacesById;
    /**
     * Geofences from the latest GeofenceList; a null or empty list makes isInsideGeofence return
     * false.
     */
    private List<GeoPoint> geofences;
    /**
     * Set from the Config debug value; a null value counts as false.
     */
    private boolean enabledFlag;
    private CrowdServiceConnection serviceConnection;
    /**
     * Single worker shared by all persistence tasks, so writes never overlap and run in the order
     * they were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private boolean started = false;
    /**
     * Set once a service start has been attempted, so repeated startService calls do nothing until
     * a start failure or stopForegroundService clears it.
     */
    private boolean serviceRequested = false;
    private boolean trackingEnabled = true;
    /**
     * Set from the Config visible value, where null counts as true; when it is false, location
     * samples are not persisted.
     */
    private boolean reportingEnabled = true;
    /**
     * Most recent sample for each label, kept so shouldAccept can compare a new reading's age and
     * type against it.
     */
    private LocationFix lastPrimarySample = null;
    private LocationFix lastSecondarySample = null;
    /**
     * Last report time for each primary/secondary pair, used by reportPair to limit how often a
     * pair is validated.
     */
    private Map<String, Long> lastSentTimes = new HashMap<>();
    private PositionListener positionListener;

    public CoreController(AuthManager repository, Map<String, Module> modules, DaoProvider dataAccess, SessionStore storage, Application application, ServerClock clock, WorkScheduler scheduler) {
        this.repository = repository;
        this.modules = modules;
        this.eventBus = new EventBus();
        this.dataAccess = dataAccess;
        this.storage = storage;
        this.application = application;
        this.clock = clock;
        this.scheduler = scheduler;
    }

    /**
     * Gives the same result as Math.toRadians; for example 180 gives π.
     */
    private static double toRadians(double degrees) {
        return degrees * Math.PI / 180;
    }

    /**
     * Haversine great-circle distance using the mean Earth radius in kilometres, then scaled to
     * metres. Example: two points one degree of latitude apart on the same meridian give c = π/180
     * ≈ 0.017453, which is about 111.195 km and is returned as about 111195 m.
     */
    private double distanceMetres(double origLat, double origLng, double destLat, double destLng) {
        final double EARTH_RADIUS_KM = 6371.0088;

        double latDistance = toRadians(destLat - origLat);
        double lngDistance = toRadians(destLng - origLng);

        double a = Math.sin(latDistance / 2) * Math.sin(latDistance / 2) +
                Math.cos(toRadians(origLat)) * Math.cos(toRadians(destLat)) *
                        Math.sin(lngDistance / 2) * Math.sin(lngDistance / 2);

        // c is the central angle in radians; atan2 keeps it stable when a is close to 0 or 1.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

        double kmDistance = EARTH_RADIUS_KM * c;

        return kmDistance * 1000.0;
    }

    private void saveSurfaces(final List surfaces) {
        dataAccess.getSurfaceDao().insertAll(surfaces);
    }

    private void saveFix(LocationFix location) {
        dataAccess.getTagDao().insert(location);
    }

    /**
     * Replaces the whole beacon table; clearing it first keeps beacons that are absent from the
     * new snapshot from remaining.
     */
    private void saveBeacons(BeaconSnapshot beacons) {
        dataAccess.getBeaconDao().clearTable();
        dataAccess.getBeaconDao().insertAll(beacons.getRecords());
    }

    private void saveSettings(Config config) {
        dataAccess.getSettingsDao().insert(config);
    }

    /**
     * Accepts or rejects a reading by its label. A reading with the Snapshot.decode label is
     * checked against lastSecondary and accepted when there is none, when that sample is more than
     * 10 s old, or when the new type is strictly higher; for example, a reading 12 s later is
     * accepted whatever its type. A reading with the PositionSnapshot.decodeString label is
     * checked against lastPrimary, with a 30 s window and an equal-or-higher type. Any other label
     * is rejected.
     */
    private boolean shouldAccept(LocationFix lastPrimary, LocationFix lastSecondary, final LocationFix reading) {
        if (reading.getLabel().equals(Snapshot.decode(""))) {
            if (lastSecondary == null || ((clock.getCurrentTime() - lastSecondary.getTimestamp()) > TimeUnit.SECONDS.toMillis(10)) || reading.getType() > lastSecondary.getType()) {
                return true;
            }
        } else if (reading.getLabel().equals(PositionSnapshot.decodeString(""))) {
            if (lastPrimary == null || ((clock.getCurrentTime() - lastPrimary.getTimestamp()) > TimeUnit.SECONDS.toMillis(30)) || reading.getType() >= lastPrimary.getType()) {
                return true;
            }
        }
        return false;
    }

    private void saveGeofences(List fences) {
        dataAccess.getLocationDao().replaceAll(fences);
    }

    /**
     * Splits the stored entries into fragments, each holding a pair joined by a second separator,
     * and validates every pair; the stored status is cleared only when all pairs are valid. Each
     * fragment must contain the pair separator, otherwise reading parts[1] throws
     * ArrayIndexOutOfBoundsException.
     */
    public void clearInvalidPairs() {
        String entries = storage.readStoredEntries(application.getApplicationContext());
        if (null != entries) {
            boolean allValid = true;
            String[] fragments = entries.split(Snapshot.decode(""));
            for (String fragment : fragments) {
                String[] parts = fragment.split(PositionSnapshot.decodeString(""));
                // isValidPair runs for every fragment, even after one has failed, because it is
                // evaluated before the && with allValid.
                boolean result = repository.isValidPair(parts[0], parts[1]);
                allValid = allValid && result;
            }
            if (allValid) {
                storage.clearStatus(application.getApplicationContext());
            }
        }
    }

    /**
     * Builds the pair key and records the current time in one step: put returns the previous time
     * for that key, or null the first time the key is seen. Example: a pair reported again 20
     * minutes after its last report is past the 15 minute window, so it is validated and stored
     * only if it is invalid.
     */
    public void reportPair(String primary, String secondary) {
        String key = new StringBuilder().append(primary).append(PositionSnapshot.decodeString("")).append(secondary).toString();
        Long lastReport = lastSentTimes.put(key, System.currentTimeMillis());
        boolean needsCheck = lastReport == null || System.currentTimeMillis() - lastReport > TimeUnit.MINUTES.toMillis(15);
        // A pair reported within the last 15 minutes is stored without validating it again
        if (!needsCheck || !repository.isValidPair(primary, secondary)) {
            storage.appendEntry(application.getApplicationContext(), primary, secondary);
        }
    }

    public void setPositionListener(PositionListener listener) {
        this.positionListener = listener;
    }

    public void setTrackingEnabled(boolean enabled) {
        this.trackingEnabled = enabled;
    }

    /**
     * A service whose start failed clears the request flag, so this call can try again. The
     * notification channel is created only on Android 8.0 (API 26) and above, where
     * NotificationChannel exists.
     */
    public void startService() {
        if (null != serviceConnection && null != serviceConnection.getService() && serviceConnection.getService().isStartFailed()) {
            serviceRequested = false;
        }
        if (!serviceRequested) {
            serviceRequested = true;
            NotificationManager manager = (NotificationManager) application.getSystemService(Snapshot.decode(""));
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(PositionSnapshot.decodeString(""), Snapshot.decode(""), NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription(PositionSnapshot.decodeString(""));
                manager.createNotificationChannel(channel);
            }
            // A new connection object replaces any earlier one, so getService reflects only the
            // latest bind.
            serviceConnection = new CrowdServiceConnection();
            Intent serviceIntent = new Intent(application, PelveVikService.class);
            try {
                application.startService(serviceIntent);
                application.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                serviceRequested = false;
                Snapshot.decode("");
                PositionSnapshot.decodeString("");
            }
        }
    }

    /**
     * The first call gives each module the context, clock and this controller, then marks the
     * modules started; any later call while they are started releases each module instead.
     */
    public void startModules() {
        if (!started) {
            for (Module module : modules.values()) {
                module.describe(application.getApplicationContext(), clock, this);
            }
            started = true;
        } else {
            for (Module module : modules.values()) {
                module.release();
            }
        }
    }

    /**
     * Acts only once the service is bound; clearing the request flag lets startService start it
     * again.
     */
    public void stopForegroundService() {
        if (null != serviceConnection && null != serviceConnection.getService()) {
            serviceRequested = false;
            serviceConnection.getService().stopForeground(true);
        }
    }

    /**
     * Stops each module and clears the flag, so the next startModules call describes the modules
     * again.
     */
    public void stopModules() {
        if (started) {
            for (Module module : modules.values()) {
                module.stop();
            }
            started = false;
        }
    }

    /**
     * Every module receives each update together with the current tracking flag, before the
     * controller updates its own state from it. A SurfaceSnapshot rebuilds the id index from
     * scratch, and when ids repeat the later surface wins.
     */
    public void applyUpdate(ModuleUpdate update) {
        for (Module m : modules.values()) {
            m.configure(update, trackingEnabled);
        }
        if (update instanceof Config) {
            Config config = (Config)update;
            // A null visible value keeps reporting on; a null debug value leaves the flag off.
            reportingEnabled = null == config.getVisible() || config.getVisible();
            this.enabledFlag = null != config.getDebug() && config.getDebug();
        }
        if (update instanceof SurfaceSnapshot) {
            SurfaceSnapshot surface = (SurfaceSnapshot)update;
            Map<String, Session> result = new HashMap<>();
            for (Session session : surface.getSurfaces()) {
                result.put(session.getId(), session);
            }
            this.surfacesById = result;
        } else if (update instanceof GeofenceList) {
            this.geofences = ((GeofenceList)update).getGeofences();
        }
    }

    /**
     * Prefers the session from the repository and caches it. When the repository returns null, the
     * cached status is used instead, and that status must not be null because getState is called
     * on it. The state value also becomes the scheduler's polling interval in minutes.
     */
    public SessionState currentSessionState() {
        SessionState status = repository.loadSession();
        if (null == status) {
            status = storage.getCachedStatus(application.getApplicationContext());
        } else {
            storage.setCachedStatus(application.getApplicationContext(), status);
        }
        scheduler.setIntervalMinutes(status.getState());
        return status;
    }

    public AuthManager getRepository() {
        return repository;
    }

    public DaoProvider getDataAccess() {
        return dataAccess;
    }

    /**
     * Returns the timestamp of the named module's current snapshot, or 0 when the module is absent
     * or has no snapshot yet.
     */
    public long getLastReportTime() {
        Module module = modules.get(Snapshot.decode(""));
        if (module != null && module.getState() != null) {
            return module.getState().getTimestamp();
        }
        return 0;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public ServerClock getClock() {
        return clock;
    }

    public boolean hasModule(String name) {
        return modules.containsKey(name);
    }

    /**
     * True when the named module's latest position is closer to some geofence than that geofence's
     * level, compared in metres with a strict less-than; the first match returns. Returns false
     * when there are no geofences, no such module or no snapshot.
     */
    public boolean isInsideGeofence() {
        if (geofences != null && !geofences.isEmpty()) {
            Module module = modules.get(PositionSnapshot.decodeString(""));
            if (module == null) {
                return false;
            }
            Snapshot snapshot = module.getState();
            if (snapshot == null) {
                return false;
            }
            for (GeoPoint geofence : geofences) {
                double distance = distanceMetres(snapshot.getLatitude(), snapshot.getLongitude(), geofence.getLatitude(), geofence.getLongitude());
                if (distance < geofence.getLevel()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isTrackingEnabled() {
        return this.trackingEnabled;
    }

    public boolean isEnabled() {
        return this.enabledFlag;
    }

    /**
     * Acceptance is computed against the previous samples before the stored sample for this label
     * is updated, so a reading is never compared with itself.
     */
    public void onSampleReceived(LocationFix location) {
        if (location == null) {
            return;
        }

        boolean accepted = shouldAccept(lastPrimarySample, lastSecondarySample, location);
        // The flag is set on the fix itself, so the persisted record shows whether the fix was
        // accepted.
        location.setEnabled(accepted);

        if (location.getLabel().equals(PositionSnapshot.decodeString(""))) {
            lastSecondarySample = location;
        } else if (location.getLabel().equals(Snapshot.decode(""))) {
            lastPrimarySample = location;
        }

        if (reportingEnabled) {
            // Persisting runs on the executor, and the fix is saved whether or not it was
            // accepted.
            executor.submit(() -> saveFix(location));
        }
        // Only accepted readings reach the listener. When the surface keyed by the position's
        // source has both a heading and a bearing, heading becomes latitude divided by the surface
        // heading and speed becomes longitude divided by the bearing; for example, latitude 10
        // with heading 2 gives 5.
        if (accepted && positionListener != null) {
            PositionSnapshot position = new PositionSnapshot(location);
            Session surface = surfacesById == null ? null : surfacesById.get(position.getSource());
            if (surface != null && surface.getHeading() != null && surface.getBearing() != null) {
                position.setHeading(position.getLatitude() / surface.getHeading());
                position.setSpeed(position.getLongitude() / surface.getBearing());
            }
            positionListener.onPosition(position);
        }
    }

    /**
     * Each submit method only queues the write on the shared executor and returns at once.
     */
    public void submitBeacons(final BeaconSnapshot beacons) {
        executor.execute(() -> saveBeacons(beacons));
    }

    public void submitSettings(final Config config) {
        executor.execute(() -> saveSettings(config));
    }

    public void submitSurfaces(final List<Session> surfaces) {
        executor.execute(() -> saveSurfaces(surfaces));
    }

    public void submitGeofences(final List<GeoPoint> list) {
        executor.execute(() -> saveGeofences(list));
    }

    public void storeBeacons(List<Beacon> records) {
        if (records != null && !records.isEmpty()) {
            repository.storeBeacons(records);
        }
    }

    public void storeMarkers(List<Marker> entries) {
        if (entries != null && !entries.isEmpty()) {
            repository.storeMarkers(entries);
        }
    }

    /**
     * Sends each module snapshot's beacons and markers to the repository; modules with no snapshot
     * or with empty lists are skipped.
     */
    public void storeModuleData() {
        for (Module module : modules.values()) {
            Snapshot snapshot = module.getState();
            if (snapshot != null) {
                if (snapshot.getBeacons() != null && !snapshot.getBeacons().isEmpty()) {
                    storeBeacons(snapshot.getBeacons());
                }
                if (snapshot.getMarkers() != null && !snapshot.getMarkers().isEmpty()) {
                    storeMarkers(snapshot.getMarkers());
                }
            }
        }
    }

    /**
     * Drains the tag, device, event and session tables in that order, running count/500 + 1 rounds
     * per table; for example, 1200 rows give 3 rounds and 0 rows still give 1. Each round fetches
     * entries, sends them and deletes only the ids the repository reports as sent, so unsent rows
     * remain for the next flush.
     */
    public void flushQueues() {
        flushTagQueue();

        int totalCount = dataAccess.getDeviceDao().count();
        int recordsPerPacket = 500;
        int packetCount = totalCount / recordsPerPacket + 1;
        for (int i = 0; i < packetCount; i++) {
            List<Range> records = dataAccess.getDeviceDao().getEntries();
            List<Integer> sent = repository.sendDevices(records);
            dataAccess.getDeviceDao().deleteByIds(sent);
        }
        dataAccess.getDeviceDao().count();

        totalCount = dataAccess.getEventDao().countEvents();
        recordsPerPacket = 500;
        packetCount = totalCount / recordsPerPacket + 1;
        for (int i = 0; i < packetCount; i++) {
            List<Telemetry> records = dataAccess.getEventDao().getAllEvents();
            List<Integer> sent = repository.sendEvents(records);
            dataAccess.getEventDao().deleteEventsByIds(sent);
        }
        dataAccess.getEventDao().countEvents();

        totalCount = dataAccess.getSessionDao().count();
        recordsPerPacket = 500;
        packetCount = totalCount / recordsPerPacket + 1;
        for (int i = 0; i < packetCount; i++) {
            List<Sighting> records = dataAccess.getSessionDao().getAll();
            List<Integer> sent = repository.sendSessions(records);
            dataAccess.getSessionDao().deleteByIds(sent);
        }
        dataAccess.getSessionDao().count();
    }

    /**
     * Performs the same batched drain as flushQueues, for the location fix table only; flushQueues
     * also calls it as its first step.
     */
    public void flushTagQueue() {
        int totalCount = dataAccess.getTagDao().count();
        int recordsPerPacket = 500;
        int packetCount = totalCount / recordsPerPacket + 1;
        for (int i = 0; i < packetCount; i++) {
            List<LocationFix> records = dataAccess.getTagDao().getAll();
            List<Integer> sent = repository.sendTags(records);
            dataAccess.getTagDao().deleteByIds(sent);
        }
        dataAccess.getTagDao().count();
    }
}
