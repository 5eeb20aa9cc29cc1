/*
 * Estimates wall-clock time as elapsed realtime plus a fixed offset, so later changes to the
 * device clock don't move it. syncWithServerTime may move that offset toward a parsed server time.
 */
package net.pelvevik.android.core;

import android.os.SystemClock;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import net.pelvevik.android.core.modules.Beacon;

public final class ServerClock {

    private final SimpleDateFormat dateFormat = new SimpleDateFormat(Beacon.decode(""));

    private long clockOffset;

    public ServerClock() {
        clockOffset = System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public long getCurrentTime() {
        return SystemClock.elapsedRealtime() + clockOffset;
    }

    public long getWallTimeFromElapsed(long elapsedTimeInNano) {
        long currentTime = getCurrentTime();
        // For example, if getCurrentTime is 10,000 ms and the event is 2,000,000,000 ns old (2,000
        // ms), the result is 8,000.
        long elapsedSinceInNano = SystemClock.elapsedRealtimeNanos() - elapsedTimeInNano;
        long elapsedSinceInMilli = elapsedSinceInNano / (1000 * 1000);
        return currentTime - elapsedSinceInMilli;
    }

    public void syncWithServerTime(String serverTime, long roundTripTime) {
        final long ERROR_MARGIN = 4000;
        try {
            long ntpTimeInMillis = dateFormat.parse(serverTime).getTime();
            long currentTime = getCurrentTime();
            // Only a gap larger than half the round trip plus 4000 ms moves the clock. With a 600
            // ms round trip, that threshold is 4300 ms, and the new offset makes getCurrentTime
            // equal the server time plus 300 ms. Unparsable or null input leaves the offset
            // unchanged.
            if (Math.abs(ntpTimeInMillis - currentTime) > roundTripTime / 2 + ERROR_MARGIN) {
                clockOffset = ntpTimeInMillis + (roundTripTime / 2) - SystemClock.elapsedRealtime();
            }
        } catch (ParseException | NullPointerException exc) {
            SdkConfigBuilder.unscramble("");
            Beacon.decode("");
        }
    }
}
