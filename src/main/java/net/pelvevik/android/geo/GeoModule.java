package net.pelvevik.android.geo;

import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.pelvevik.android.core.events.EventListener;
import net.pelvevik.android.core.events.Event;
import net.pelvevik.android.core.events.Subscription;
import net.pelvevik.android.core.modules.Config;
import net.pelvevik.android.core.modules.GeofenceList;
import net.pelvevik.android.core.modules.GeoPoint;
import net.pelvevik.android.core.modules.Module;
import net.pelvevik.android.core.modules.ModuleUpdate;
import net.pelvevik.android.core.modules.Session;
import net.pelvevik.android.core.modules.Snapshot;
import net.pelvevik.android.core.modules.SurfaceSnapshot;
import net.pelvevik.android.core.CoreController;
import net.pelvevik.android.core.LocationFix;
import net.pelvevik.android.core.ServerClock;

public final class GeoModule implements Module {

    private boolean running;
    private Config locationSettings;
    private List<GeoPoint> geofences = Collections.emptyList();
    private Session surface;
    final ExecutorService executor = Executors.newSingleThreadExecutor();
    CoreController core;

    private GeoTracker tracker;

    private EventListener createListener() {
        return new GeoEventListener(this);
    }

    private boolean isSettingsValid(Config settings) {
        return settings != null &&
                settings.getVerbose() != null && settings.getVerbose() &&
                settings.getRetries() != null &&
                settings.getTimeout() != null;
    }

    private boolean settingsChanged(Config previous, Config next) {
        if (previous == null || !isSettingsValid(previous)) return true;
        return !next.getRetries().equals(previous.getRetries()) ||
                !next.getTimeout().equals(previous.getTimeout());
    }

    @Override
    public String describe(Context context, ServerClock clock, CoreController core) {
        this.core = core;
        this.running = true;
        tracker = new GeoTracker(context, clock, core.getEventBus(), core);
        
        if (locationSettings != null && isSettingsValid(locationSettings)) tracker.setSettings(locationSettings);
        if (geofences != null) tracker.setGeofences(geofences);
        if (surface != null) tracker.setSurface(surface);

        if (isSettingsValid(locationSettings) && !geofences.isEmpty()) tracker.start();
        
        core.getEventBus().register(new Subscription(TextUtil.xorText(""), Event.all(),
                createListener()));
        
        return null;
    }

    @Override
    public Snapshot getState() {
        if (tracker == null) return null;
        LocationFix fix = tracker.getLastFix();
        if (fix == null) return null;
        Snapshot snapshot = new Snapshot();
        snapshot.setPosition(fix.getLatitude(), fix.getLongitude(), fix.getTimestamp());
        return snapshot;
    }

    @Override
    public void release() {
        if (running && tracker != null && isSettingsValid(locationSettings) && !geofences.isEmpty()) {
            tracker.restart();
        }
    }

    @Override
    public void configure(ModuleUpdate update, boolean enabled) {
        if (update instanceof Config) {
            Config config = (Config) update;
            if (tracker == null || !running);
            else if (!isSettingsValid(config)) tracker.reset();
            else {
                // The tracker always needs the current valid settings, even before geofences arrive
                tracker.setSettings(config);
                if (settingsChanged(locationSettings, config) && !geofences.isEmpty()) {
                    tracker.start();
                }
            }
            locationSettings = config;
        } else if (update instanceof SurfaceSnapshot) {
            for (Session s : ((SurfaceSnapshot)update).getSurfaces())
                if (GeoTracker.textOf("").equalsIgnoreCase(s.getSource())) {
                    surface = s;
                    if (tracker != null && running) {
                        tracker.setSurface(surface);
                    }
                }
        } else if (update instanceof GeofenceList) {
            List<GeoPoint> geofences = ((GeofenceList)update).getGeofences();
            if (tracker != null && running) {
                tracker.setGeofences(geofences);
                if (geofences.isEmpty()) tracker.reset();
                else if (GeoModule.this.geofences.isEmpty() && isSettingsValid(locationSettings))
                    tracker.start();
            }
            this.geofences = geofences;
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public String getName() {
        return GeoTracker.textOf("");
    }

    @Override
    public void stop() {
        running = false;
        if (tracker != null) tracker.reset();
    }
}
