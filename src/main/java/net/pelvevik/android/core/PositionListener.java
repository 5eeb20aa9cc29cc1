package net.pelvevik.android.core;

/**
 * The interface that must be implemented to receive location updates.
 */
public interface PositionListener {

    /**
     * Callback to receive location updates as they are reported.
     *
     * @param update the current location of the device
     */
    void onPosition(PositionSnapshot update);
}
