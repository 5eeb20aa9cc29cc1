package net.pelvevik.android.core;

/**
 * A stored record, known by its id once it has been sent and is to be deleted.
 */
public interface Countable {
    /**
     * Sent as the record's id and matched against the ids the server returns.
     */
    int getCount();
}
