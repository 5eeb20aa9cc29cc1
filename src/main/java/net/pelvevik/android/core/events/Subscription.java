/*
 * Pairs an id with a list of events and a listener. matches tests whether the event is in that
 * list, and handle forwards the event to the listener. A static decode helper rebuilds a string by
 * XOR-ing each character with one of two keys.
 */
package net.pelvevik.android.core.events;

import java.util.List;

public final class Subscription {

    private final String id;
    private final List<Event> events;
    private final EventListener handler;

    public Subscription(String id, List<Event> events, EventListener handler) {
        this.id = id;
        this.events = events;
        this.handler = handler;
    }

    public void handle(Event event) {
        handler.onEvent(event);
    }

    public String getId() {
        return id;
    }

    public boolean matches(Event event) {
        // List.contains uses equals, so whether an event matches depends on how Event defines
        // equality.
        return events.contains(event);
    }

    // Walks the string backwards, XOR-ing characters with two alternating keys
    public static String decode(Object encoded) {
        // A non-String argument throws ClassCastException here, and null throws
        // NullPointerException at length().
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int i = length - 1;
        while (i >= 0) {
            char current = text.charAt(i);
            int previous = i - 1;
            // Keys pair off from the end: the last index and every second index before it use 0xf,
            // and the rest use 6. For length 3, indexes 2 and 0 use 0xf and index 1 uses 6.
            chars[i] = (char) (current ^ 0xf);
            if (previous < 0) {
                break;
            }
            i = previous - 1;
            chars[previous] = (char) (text.charAt(previous) ^ 6);
        }
        return new String(chars);
    }

}
