/*
 * Enumerates two event kinds, POLL and GEO_OBS, and hands both back as one list in declaration
 * order.
 */
package net.pelvevik.android.core.events;

import java.util.Arrays;
import java.util.List;

public enum Event {
    POLL,
    GEO_OBS;

    public static List<Event> all() {
        return Arrays.asList(values());
    }
}
