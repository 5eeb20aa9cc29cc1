/*
 * Runs GeoModule through a CoreController that holds only that module, with Robolectric's shadow
 * LocationManager. Setup applies settings, a surface with one session and one geofence at 52.95,
 * -1.15, then starts the modules. Tests feed locations and read back the single request the module
 * has registered per provider. Fixes 56 m, 1.1 km and 17 km from the geofence lie below 200,
 * between 200 and 2000, and above 2000. Those distances give GPS every 5 s, GPS every 30 s, and
 * network every 15 minutes. Each request change replaces the previous one, so at most one request
 * stays per provider.
 */
package net.pelvevik.android.geo;

import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import androidx.room.Room;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.pelvevik.android.core.CoreController;
import net.pelvevik.android.core.PositionSnapshot;
import net.pelvevik.android.core.SdkConfigBuilder;
import net.pelvevik.android.core.ServerClock;
import net.pelvevik.android.core.database.AppDatabase;
import net.pelvevik.android.core.database.DaoProvider;
import net.pelvevik.android.core.modules.Config;
import net.pelvevik.android.core.modules.GeoPoint;
import net.pelvevik.android.core.modules.GeofenceList;
import net.pelvevik.android.core.modules.Session;
import net.pelvevik.android.core.modules.SurfaceSnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class GeoModuleTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowLocationManager platform = shadowOf(app.getSystemService(LocationManager.class));
    private final List<PositionSnapshot> positions = new ArrayList<>();
    private CoreController controller;

    /**
     * Joined as SdkLauncher joins it (in-memory database; the backend client, session store and scheduler take no
     * part here), loaded as its start loads it, started as its lifecycle observer starts it
     */
    @Before
    public void startGeoModule() {
        // The permissions GeoTracker checks are hidden strings: grant the one it asks for
        shadowOf(app).grantPermissions(GeoTracker.textOf(""));
        controller = new CoreController(null,
                new SdkConfigBuilder().withModule(new GeoModule()).build().getModules(),
                new DaoProvider(Room.inMemoryDatabaseBuilder(app, AppDatabase.class).build()),
                null, app, new ServerClock(), null);
        // Every position the module reports is collected for the assertions.
        controller.setPositionListener(positions::add);
        // settings: verbose, retries 30 s (outer ring), timeout 5 s (inner radius)
        controller.applyUpdate(settings(true));
        // The session's first value, "venue-1", is what positions carry as their source.
        controller.applyUpdate(new SurfaceSnapshot(Collections.singletonList(new Session("venue-1", "Arena", 0, 0, "",
                7, true, null, null, GeoTracker.textOf(""), null, null, null, null, null, null))));
        controller.applyUpdate(new GeofenceList(Collections.singletonList(
                new GeoPoint("g1", "Main stage", 52.95, -1.15, 200, 2000))));
        // Starting the modules registers the first request: network provider every 15 minutes.
        controller.startModules();
    }

    /**
     * Only the verbose argument varies; with false the module drops its requests and with true it
     * registers them again.
     */
    private static Config settings(boolean verbose) {
        return new Config("s", null, null, null, null, true, true, false, null, false, verbose, 30, 5);
    }

    /**
     * Builds a fix at the given latitude with fixed longitude and 10 m accuracy, stamped with the
     * current elapsed realtime. It then idles the main looper so the module's listener runs before
     * the caller asserts.
     */
    private void feed(String provider, double latitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(-1.15);
        location.setAccuracy(10);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        platform.simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Asserts the provider has exactly one request and returns its interval in milliseconds.
     */
    private long interval(String provider) {
        assertEquals(1, platform.getLocationRequests(provider).size());
        return platform.getLocationRequests(provider).get(0).getIntervalMillis();
    }

    @Test
    public void aPlatformLocationReachesThePositionListenerAndAFixInsideAGeofenceChangesTheRequest() {
        assertEquals(15 * 60 * 1000L, interval(NETWORK_PROVIDER));

        feed(NETWORK_PROVIDER, 52.9505); // 56 m from the geofence

        assertEquals(1, positions.size());
        PositionSnapshot position = positions.get(0);
        assertEquals("venue-1", position.getSource());
        assertEquals(52.9505, position.getLatitude(), 1e-9);
        assertEquals(-1.15, position.getLongitude(), 1e-9);
        // The module's state carries the fix's time
        assertEquals(new ServerClock().getCurrentTime(), controller.getLastReportTime(), 1000);
        // Inside the inner radius: high accuracy (GPS) every timeout seconds
        assertTrue(platform.getLocationRequests(NETWORK_PROVIDER).isEmpty());
        // 5000 ms matches the timeout of 5 in the settings.
        assertEquals(5000L, interval(GPS_PROVIDER));
    }

    @Test
    public void theRequestFollowsTheDistanceToTheGeofences() {
        feed(NETWORK_PROVIDER, 52.96); // 1.1 km: outer ring
        // 30 000 ms matches the 30 in the settings; the network request has been replaced by GPS.
        assertEquals(30_000L, interval(GPS_PROVIDER));

        // Fed through GPS because that is the only provider with a request at this point.
        feed(GPS_PROVIDER, 53.1); // 17 km: away from every geofence
        assertTrue(platform.getLocationRequests(GPS_PROVIDER).isEmpty());
        // Far from every geofence the module drops GPS and returns to the 15-minute network
        // request.
        assertEquals(15 * 60 * 1000L, interval(NETWORK_PROVIDER));
    }

    @Test
    public void settingsTurningValidWithTheSameValuesStartTrackingAgain() {
        controller.applyUpdate(settings(false));
        // The settings with false leave no network request.
        assertTrue(platform.getLocationRequests(NETWORK_PROVIDER).isEmpty());

        controller.applyUpdate(settings(true));
        // The same values with true register the 15-minute network request again.
        assertEquals(15 * 60 * 1000L, interval(NETWORK_PROVIDER));
    }
}
