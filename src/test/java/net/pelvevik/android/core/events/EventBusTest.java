/*
 * Checks that dispatch calls each subscription whose event list holds the event: GEO_OBS reaches
 * only the one built with Event.all(), while POLL reaches both. After clear, no handler runs.
 */
package net.pelvevik.android.core.events;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class EventBusTest {

    @Test
    public void dispatchReachesMatchingSubscriptionsOnlyAndClearEmptiesTheBus() {
        EventBus bus = new EventBus();
        List<String> seen = new ArrayList<>();
        bus.register(new Subscription("poll", Collections.singletonList(Event.POLL), e -> seen.add("poll:" + e)));
        bus.register(new Subscription("all", Event.all(), e -> seen.add("all:" + e)));

        bus.dispatch(Event.GEO_OBS);
        assertEquals(Collections.singletonList("all:GEO_OBS"), seen);

        seen.clear();
        bus.dispatch(Event.POLL);
        // Sorted because only which handlers ran is checked, not the order in which the two
        // subscriptions are called.
        Collections.sort(seen);
        assertEquals(List.of("all:POLL", "poll:POLL"), seen);

        seen.clear();
        bus.clear();
        bus.dispatch(Event.POLL);
        assertEquals(Collections.emptyList(), seen);
    }
}
