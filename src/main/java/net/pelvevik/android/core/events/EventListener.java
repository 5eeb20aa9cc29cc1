/*
 * Single-method callback through which an Event value reaches a listener.
 */
package net.pelvevik.android.core.events;

public interface EventListener {
    void onEvent(Event event);
}
