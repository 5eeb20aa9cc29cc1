/*
 * Checks that ServerClock turns the elapsed-realtime stamp of a location into wall time: after
 * Robolectric's clock moves 5 seconds, a stamp taken before must map to the current time minus
 * 5000 ms.
 */
package net.pelvevik.android.core;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ServerClockTest {

    @Test
    public void elapsedRealtimeOfALocationBecomesItsWallTime() {
        ServerClock clock = new ServerClock();
        long locationNanos = SystemClock.elapsedRealtimeNanos();

        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));

        assertEquals(clock.getCurrentTime() - 5000, clock.getWallTimeFromElapsed(locationNanos));
    }
}
