/*
 * Starts and stops the SDK as a single process-wide instance. start checks the config on the
 * caller's thread, then on a static single-thread executor builds the database, the server
 * repository and the CoreController and runs the startup steps: device registration, settings,
 * beacons, surfaces and geofences, each taken from the server with the local database as fallback.
 * It then registers a lifecycle observer on the main thread, schedules periodic work and reports
 * completion through the callback. stop queues shutdown on the same executor, so shutdown runs
 * after any pending startup and flushes queued data before stopping the modules.
 */
package net.pelvevik.android.core;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.room.Room;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.pelvevik.android.core.database.AppDatabase;
import net.pelvevik.android.core.database.DaoProvider;
import net.pelvevik.android.core.modules.BeaconSnapshot;
import net.pelvevik.android.core.modules.Config;
import net.pelvevik.android.core.modules.GeoPoint;
import net.pelvevik.android.core.modules.GeofenceList;
import net.pelvevik.android.core.modules.Module;
import net.pelvevik.android.core.modules.Record;
import net.pelvevik.android.core.modules.Session;
import net.pelvevik.android.core.modules.SurfaceSnapshot;

/**
 * Main class and entry point for starting and stopping the SDK.
 */
public final class SdkLauncher {

    /**
     * Static and single-threaded, so creation, startup, location reports and shutdown run one at a
     * time in submission order.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Set by createInstance and cleared by shutdown, which allows a fresh start after a stop.
     */
    private static SdkLauncher instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final WorkScheduler scheduler;
    private final SessionStore storage;
    private final String appKey;
    private final String serverUrl;
    private final int version;
    private final ResultCallback resultCallback;
    private final CoreController controller;
    private final Map<String, Module> modules;
    private final ApplicationObserver lifecycleObserver;

    private SdkLauncher(Application application, SdkConfig config) {
        this.context = application.getApplicationContext();
        this.appKey = config.getApiKey();
        this.resultCallback = config.getEventDispatcher();
        this.modules = config.getModules();
        this.version = config.getVersion();
        this.serverUrl = config.getServerUrl();
        this.scheduler = new WorkScheduler(context);

        ServerClock clock = new ServerClock();
        storage = new SessionStore();
        AuthManager connection = new AuthManager(context, config.getApiKey(), config.getClientId(), config.getAccountId(), clock, storage, config.getServerUrl());

        // fallbackToDestructiveMigration makes Room drop and recreate the database when the schema
        // version changes without a migration, which loses queued data.
        AppDatabase database = Room.databaseBuilder(context, AppDatabase.class, SdkConfigBuilder.unscramble("")).fallbackToDestructiveMigration().build();
        controller = new CoreController(connection, modules, new DaoProvider(database), storage, application, clock, scheduler);
        controller.setPositionListener(config.getPositionListener());
        lifecycleObserver = new ApplicationObserver(controller, serverUrl == null);
    }

    /**
     * A second start while an instance exists only reports an error through the new config's
     * dispatcher.
     */
    private static void createInstance(Application application, SdkConfig config) {
        if (instance == null) {
            instance = new SdkLauncher(application, config);
            instance.runStartup();
        } else {
            config.getEventDispatcher().onError("Wayfinder has already started");
        }
    }

    /**
     * stop queues shutdown on the executor, so when this is called during startup, shutdown runs
     * only after runStartup returns.
     */
    private void reportFailure(String message) {
        Session.decode("");
        resultCallback.onError(message);
        stop();
    }

    private void reportLocation(String primary, String secondary) {
        controller.reportPair(primary, secondary);
    }

    /**
     * Uses the server regions, or the stored regions for this app key when the fetch returns null,
     * then applies and persists them; this step never reports a failure.
     */
    private boolean loadGeofences() {
        List<GeoPoint> fences = controller.getRepository().fetchRegions();
        if (fences == null) {
            fences = controller.getDataAccess().getLocationDao().findLocations(appKey);
        }
        controller.applyUpdate(new GeofenceList(fences));
        controller.submitGeofences(fences);
        return false;
    }

    /**
     * Returns true when the arguments cannot be used. A null config or a null dispatcher returns
     * silently, since there is no callback to report to; the other missing values are reported
     * through onError.
     */
    private static boolean validateArguments(Application application, SdkConfig config) {
        if (config == null) {
            return true;
        }
        if (config.getEventDispatcher() == null) {
            return true;
        }
        if (application == null) {
            config.getEventDispatcher().onError("Application must not be null");
            return true;
        }
        if (config.getApiKey() == null) {
            config.getEventDispatcher().onError("App key must not be null");
            return true;
        }
        if (config.getClientId() == null) {
            config.getEventDispatcher().onError("Token must not be null");
            return true;
        }
        if (config.getAccountId() == null) {
            config.getEventDispatcher().onError("Secret must not be null");
            return true;
        }
        return false;
    }

    private boolean isModuleLoaded() {
        return modules.containsKey(Session.decode(""));
    }

    private void registerLifecycle() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
    }

    private String getApiVersion() {
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    /**
     * Runs only when the location module is present. Beacons from the server are both persisted
     * and applied; when the server returns nothing, stored beacons for the app key are applied if
     * any exist, otherwise startup fails.
     */
    private boolean loadBeacons() {
        if (hasLocationModule()) {
            List<Record> records = controller.getRepository().fetchBeacons();
            if (records == null) {
                if (controller.getDataAccess().getBeaconDao().countBeacons(appKey) > 0) {
                    BeaconSnapshot event = new BeaconSnapshot(controller.getDataAccess().getBeaconDao().findBeacons(appKey));
                    controller.applyUpdate(event);
                } else {
                    reportFailure("Failed to load beacons");
                    return true;
                }
            } else {
                BeaconSnapshot event = new BeaconSnapshot(records);
                controller.submitBeacons(event);
                controller.applyUpdate(event);
            }
        }
        return false;
    }

    /**
     * Only a null server result triggers the database fallback, and startup fails when that
     * fallback is null or empty; an empty list from the server is accepted.
     */
    private boolean loadSurfaces() {
        List<Session> surfaces = controller.getRepository().fetchSurfaces();
        if (surfaces == null) {
            surfaces = controller.getDataAccess().getSurfaceDao().findByKey(appKey);
            if (surfaces == null || surfaces.isEmpty()) {
                reportFailure("Failed to load surfaces");
                return true;
            }
        }
        controller.applyUpdate(new SurfaceSnapshot(surfaces));
        controller.submitSurfaces(surfaces);
        return false;
    }

    /**
     * Lifecycle observers must be added on the main thread, so registration is posted there; true
     * means the post was made, not that the observer is already registered.
     */
    private boolean registerObserverOnMain() {
        try {
            mainHandler.post(() -> registerLifecycle());
            return true;
        } catch (Exception e) {
            Session.decode("");
            SdkConfigBuilder.unscramble("");
            return false;
        }
    }

    private String getDeviceModel() {
        return Build.MODEL.replace(SdkConfigBuilder.unscramble(""), Session.decode(""));
    }

    /**
     * Runs on the executor, and the instance check makes a repeated shutdown do nothing. Queues
     * are flushed before the modules stop; after that, scheduled work, event subscribers and the
     * foreground service are stopped.
     */
    private void shutdown() {
        if (instance != null) {
            controller.flushQueues();
            for (Module m : modules.values()) {
                m.stop();
                m.reset();
            }
            instance.scheduler.cancelAll();
            controller.getEventBus().clear();
            controller.stopForegroundService();
            instance = null;
        }
    }

    /**
     * The stored config is applied first, so modules are configured even if the fetch fails, and a
     * config from the server replaces it. Startup fails only when both are missing; otherwise the
     * chosen config is persisted and applied again.
     */
    private boolean loadSettings() {
        Config config = controller.getDataAccess().getSettingsDao().get(appKey);
        if (config != null) {
            controller.applyUpdate(config);
        }
        Config remote = controller.getRepository().fetchSettings();
        if (remote == null) {
            if (config == null) {
                reportFailure("Failed to load settings");
                return true;
            }
        } else {
            config = remote;
        }
        controller.submitSettings(config);
        controller.applyUpdate(config);
        return false;
    }

    public static SdkLauncher getInstance() {
        return instance;
    }

    private void unregisterLifecycle() {
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);
    }

    private boolean hasLocationModule() {
        return modules.containsKey(SdkConfigBuilder.unscramble(""));
    }

    /**
     * Registers only when no token is cached; a null token fails startup, otherwise the token is
     * cached for later runs.
     */
    private boolean registerDevice() {
        if (storage.getCachedToken(context) == null) {
            String token = controller.getRepository().registerDevice(getApiVersion(), getVersionName(), getDeviceModel());
            if (token == null) {
                reportFailure("Failed to register device");
                return true;
            }
            storage.setCachedToken(context, token);
        }
        return false;
    }

    public static void start(Application application, SdkConfig config) {
        if (validateArguments(application, config)) {
            return;
        }
        executor.submit(() -> createInstance(application, config));
    }

    String getServerUrl() {
        return serverUrl;
    }

    protected CoreController getController() {
        return controller;
    }

    public void reportLocationAsync(String primary, String secondary) {
        executor.submit(() -> reportLocation(primary, secondary));
    }

    public void stop() {
        try {
            mainHandler.post(() -> unregisterLifecycle());
        } catch (Exception e) {
            Session.decode("");
            SdkConfigBuilder.unscramble("");
        }
        executor.submit(() -> shutdown());
    }

    int getSdkVersion() {
        return version;
    }

    private String getVersionName() {
        return "1.3.0";
    }

    /**
     * Each load step returns true after reporting a failure, which ends startup without scheduling
     * work or calling onComplete.
     */
    void runStartup() {
        String id = storage.getCachedUserId(context);
        // An app key that differs from the last run clears the cached token, so registerDevice
        // registers again under the new key.
        if (id != null && !id.equals(appKey)) {
            storage.clearCachedToken(context);
        }
        storage.setCachedUserId(context, appKey);

        if (registerDevice()) {
            return;
        }
        if (loadSettings()) {
            return;
        }
        if (loadBeacons()) {
            return;
        }
        if (loadSurfaces()) {
            return;
        }
        loadGeofences();
        if (!instance.registerObserverOnMain()) {
            resultCallback.onError("Unable to add application observer");
            return;
        }
        // Earlier work is cancelled before scheduling, so jobs from a previous run do not remain;
        // the beacons flag follows the location module check and the activity flag follows
        // isModuleLoaded.
        scheduler.cancelAll();
        scheduler.applySchedule(hasLocationModule(), isModuleLoaded());
        resultCallback.onComplete();
    }
}
