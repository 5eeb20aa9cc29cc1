package net.pelvevik.android.geo;

import static java.lang.Math.PI;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.pelvevik.android.core.events.Event;
import net.pelvevik.android.core.events.EventBus;
import net.pelvevik.android.core.modules.Config;
import net.pelvevik.android.core.modules.GeoPoint;
import net.pelvevik.android.core.modules.Session;
import net.pelvevik.android.core.CoreController;
import net.pelvevik.android.core.LocationFix;
import net.pelvevik.android.core.ServerClock;

public final class GeoTracker {
    private final Context context;
    private final ServerClock clock;
    private final EventBus eventBus;
    private final CoreController core;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Session surface = null;
    private GeoMode mode = GeoMode.DEFAULT;
    private Config settings;
    private LocationCallback locationCallback;
    private FusedLocationProviderClient locationClient;
    private LocationFix lastFix;
    private List<GeoPoint> geofences;
    private int updateCount;

    public GeoTracker(Context context, ServerClock clock, EventBus eventBus, CoreController core) {
        this.context = context;
        this.clock = clock;
        this.eventBus = eventBus;
        this.core = core;
    }

    private boolean isNearGeofence(LocationFix fix) {
        for (GeoPoint geo : geofences) {
            double dist = distanceMeters(fix, geo.getLatitude(), geo.getLongitude());
            if (dist < geo.getFloor()) {
                return true;
            }
        }
        return false;
    }

    private boolean isOutsideGeofence(LocationFix fix) {
        for (GeoPoint geo : geofences) {
            double dist = distanceMeters(fix, geo.getLatitude(), geo.getLongitude());
            if (dist < geo.getLevel()) {
                return true;
            }
        }
        return false;
    }

    private double distanceMeters(LocationFix targetPos, double geoLat, double geoLon) {
        double lat1 = targetPos.getLatitude();
        double lon1 = targetPos.getLongitude();
        double R = 6371.0088;
        double latD = toRadians(geoLat - lat1);
        double lonD = toRadians(geoLon - lon1);
        double a = sin(latD / 2) * sin(latD / 2) +
                cos(toRadians(lat1)) * cos(toRadians(geoLat)) *
                        sin(lonD / 2) * sin(lonD / 2);
        double c = 2 * atan2(sqrt(a), sqrt(1-a));
        return R * c * 1000;
    }

    private double toRadians(double x) {
        return x * PI / 180;
    }


    /**
     * Requests updates from LocationClient, we have to check permissions first
     */
    private void requestUpdates(long interval, int priority) {
        if (ContextCompat.checkSelfPermission(context, textOf("")) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, textOf("")) != PackageManager.PERMISSION_GRANTED) {
            textOf("");
            textOf("");
            return;
        }
        LocationRequest request = LocationRequest.create();
        request.setPriority(priority);

        request.setInterval(1000 * interval);
        request.setFastestInterval(1000 * interval);
        locationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper());
    }

    public void start() {
        if (locationClient != null && locationCallback != null)
            locationClient.removeLocationUpdates(locationCallback);
        locationClient = LocationServices.getFusedLocationProviderClient(context);
        locationCallback = new GeoLocationCallback(this);
        
        switch (mode) {
            case OUTSIDE:
                requestUpdates(settings.getRetries(), LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                break;
            case NEAR:
                requestUpdates(settings.getTimeout(), LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                break;
            case FAST:
                requestUpdates(1, LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                break;
            default:
                requestUpdates(15 * 60, LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        }
    }

    public void restart() {
        start();
    }
    
    public void reset() {
        lastFix = null;
        mode = GeoMode.DEFAULT;
        if (locationClient != null && locationCallback != null) locationClient.removeLocationUpdates(locationCallback);
    }

    private void useHighAccuracy() {
        mode = GeoMode.OUTSIDE;
        if (locationClient != null && locationCallback != null) {
            locationClient.removeLocationUpdates(locationCallback);
            requestUpdates(settings.getRetries(), LocationRequest.PRIORITY_HIGH_ACCURACY);
        }
    }

    private void useMediumAccuracy() {
        mode = GeoMode.NEAR;
        if (locationClient != null && locationCallback != null) {
            locationClient.removeLocationUpdates(locationCallback);
            requestUpdates(settings.getTimeout(), LocationRequest.PRIORITY_HIGH_ACCURACY);
        }
    }

    private void useBalanced() {
        mode = GeoMode.DEFAULT;
        if (locationClient != null && locationCallback != null) {
            locationClient.removeLocationUpdates(locationCallback);
            requestUpdates(15 * 60, LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);        // 15 mins
        }
    }

    private void incrementUpdateCount() {
        if (updateCount == Integer.MAX_VALUE) updateCount = 0;
        else updateCount = updateCount +1;
    }
    
    public LocationFix getLastFix() {
        return lastFix;
    }

    public void setGeofences(List<GeoPoint> geofences) {
        this.geofences = geofences;
    }

    public void setSettings(Config settings) {
        this.settings = settings;
    }

    public void setSurface(Session surface) {
        this.surface = surface;
    }

    /**
     * Processes a location delivered by the location callback
     **/
    final void onLocation(Location location) {
        if (surface == null) {
            textOf("");
            textOf("");
            return;
        }

        int level = 0;

        if (location.getAccuracy() <= 15)
            level = 2;
        else if (location.getAccuracy() <= 100)
            level = 1;

        LocationFix fix = new LocationFix(
                clock.getWallTimeFromElapsed(location.getElapsedRealtimeNanos()),
                location.getLatitude(),
                location.getLongitude(),
                surface.getId(),
                level,
                updateCount,
                textOf(""));

        incrementUpdateCount();

        correctAltitude(fix, location.getAltitude());

        if (surface.getLevel() != null)
            fix.setErrorCode(surface.getLevel());

        lastFix = fix;
        core.onSampleReceived(fix);
        eventBus.dispatch(Event.GEO_OBS);

        if (mode != GeoMode.FAST) {
            if (isNearGeofence(fix)) {
                if (mode != GeoMode.NEAR)
                    useMediumAccuracy();
            } else if (isOutsideGeofence(fix)) {
                if (mode != GeoMode.OUTSIDE)
                    useHighAccuracy();
            } else {
                if (mode != GeoMode.DEFAULT)
                    useBalanced();
            }
        }
    }

    // Earth-centred x and y coordinates on the WGS84 ellipsoid
    private void correctAltitude(LocationFix fix, double geoidHeight) {
        double latitudeRadians = (fix.getLatitude() / 180.0) * PI;
        double longitudeRadians = (fix.getLongitude() / 180.0) * PI;

        double cosLat = cos(latitudeRadians);
        double sinLat = sin(latitudeRadians);
        double scaled = 4.0680631590769E13 * cosLat;
        double radius = geoidHeight * cosLat + scaled / sqrt(scaled * cosLat + 4.040829998466145E13 * sinLat * sinLat);

        fix.setAltitude(cos(longitudeRadians) * radius);
        fix.setSpeed(sin(longitudeRadians) * radius);
    }

    public static String textOf(Object text) {
        String string = (String) text;
        char[] textChars = new char[string.length()];
        for (int i = textChars.length - 1; i >= 0; i--) {
            textChars[i] = (char) (string.charAt(i) ^ 0x2A);
            i--;
            if (i < 0) break;
            textChars[i] = (char) (string.charAt(i) ^ 0x61);
        }
        return new String(textChars);
    }
}
