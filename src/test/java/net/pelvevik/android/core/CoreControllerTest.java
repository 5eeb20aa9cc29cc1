/*
 * Tests CoreController and AuthManager against a local backend that answers the paths registered
 * with give and records each request it gets. controller(appKey) builds a fresh clock,
 * SessionStore and in-memory Room database for each call. Every controller still shares the
 * application's SharedPreferences, which the tests read directly to see what SessionStore wrote. A
 * new backend is started before each test and stopped after it.
 */
package net.pelvevik.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.room.Room;

import java.util.Arrays;
import java.util.HashMap;

import net.pelvevik.android.core.database.AppDatabase;
import net.pelvevik.android.core.database.DaoProvider;
import net.pelvevik.android.core.modules.Telemetry;
import net.pelvevik.backend.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoreControllerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    // SessionStore's preference file and keys are hidden strings: empty here
    private final SharedPreferences prefs = app.getSharedPreferences("", Context.MODE_PRIVATE);
    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendStandIn(0);
        backend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Joined as SdkLauncher joins it, with an in-memory database */
    private CoreController controller(String appKey) {
        ServerClock clock = new ServerClock();
        SessionStore storage = new SessionStore();
        AuthManager auth = new AuthManager(app, appKey, "client1", "secret1", clock, storage, backend.getUrl());
        AppDatabase database = Room.inMemoryDatabaseBuilder(app, AppDatabase.class).build();
        return new CoreController(auth, new HashMap<>(), new DaoProvider(database), storage, app, clock,
                new WorkScheduler(app));
    }

    /**
     * The first report of a pair leaves nothing in the store, the second report stores it, and the
     * backend must have received only one request on a pairs path.
     */
    @Test
    public void aPairReportedTwiceWithin15MinutesIsStoredWithoutAskingTheServerAgain() {
        backend.give("/app1/pairs/peer-1/beacon-1", "{}");
        CoreController controller = controller("app1");

        controller.reportPair("peer-1", "beacon-1");
        assertNull(prefs.getString("", null));

        controller.reportPair("peer-1", "beacon-1");
        String stored = prefs.getString("", null);
        assertTrue(stored.contains("peer-1") && stored.contains("beacon-1"));
        assertEquals(1, backend.requests().stream().filter(r -> r.contains("/pairs/")).count());
    }

    @Test
    public void currentSessionStateTakesTheServersStateCachesItAndFallsBackToTheCache() {
        // The session answer carries state 5 and timestamp 1000; the state is checked and its
        // toString text must be what gets cached.
        backend.give("/app1/session", "{\"state\":5,\"enabled\":true,\"paused\":false,\"timestamp\":1000}");

        SessionState state = controller("app1").currentSessionState();
        assertEquals(5, state.getState());
        assertTrue(state.isEnabled());
        assertEquals(state.toString(), prefs.getString("", null));

        // no session for app2: the cache answers. Its field separator is hidden (empty), so only a cached text of
        // four one-character fields reads back
        prefs.edit().putString("", "7tf9").commit();
        // app2 has no session registered on the backend, so the state comes from the cached text
        // written above: state 7 and timestamp 9.
        state = controller("app2").currentSessionState();
        assertEquals(7, state.getState());
        assertEquals(9, state.getTimestamp());
    }

    @Test
    public void sendingReturnsTheIdsTheServerTookAndNoneWhenItCannotBeReached() {
        // getRepository hands back the AuthManager built in controller.
        AuthManager auth = controller("app1").getRepository();
        // The result lists the last constructor argument of each Telemetry (21, 22) that the
        // server accepted, in order.
        assertEquals(Arrays.asList(21, 22), auth.sendEvents(Arrays.asList(
                new Telemetry("d1", 5, 6, -70, 21), new Telemetry("d2", 7, 8, -60, 22))));
        // Only one entry is kept for the events path, so both events went in a single request.
        assertEquals(1, backend.kept("/app1/records/events").size());

        // A client built for a local address the test expects to be unreachable; sendEvents must
        // return an empty list rather than throw.
        AuthManager unreachable = new AuthManager(app, "app1", "client1", "secret1", new ServerClock(),
                new SessionStore(), "http://localhost:1");
        assertTrue(unreachable.sendEvents(Arrays.asList(new Telemetry("d3", 9, 9, -50, 23))).isEmpty());
    }
}
