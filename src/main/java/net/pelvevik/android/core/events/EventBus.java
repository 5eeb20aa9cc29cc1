/*
 * Keeps subscriptions keyed by id and passes each dispatched event to every subscription whose
 * event list contains that event.
 */
package net.pelvevik.android.core.events;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EventBus {

    private final Map<String, Subscription> subscribers = new ConcurrentHashMap<>();

    public void register(Subscription subscription) {
        // A second subscription with the same id replaces the first, and a null id throws
        // NullPointerException because ConcurrentHashMap rejects null keys.
        this.subscribers.put(subscription.getId(), subscription);
    }

    public void dispatch(Event event) {
        for (Subscription subscription : subscribers.values()) {
            if (subscription.matches(event)) {
                subscription.handle(event);
            }
        }
    }

    public void clear() {
        this.subscribers.clear();
    }
}
