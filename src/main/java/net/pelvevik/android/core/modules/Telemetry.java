/*
 * Countable reading from a device: an id, timestamp, duration, signal and count, all fixed in the
 * constructor. toString prints them in the order deviceId, signal, timestamp, duration, count,
 * with SdkConfig.unscramble and Session.decode text alternating between them.
 */
package net.pelvevik.android.core.modules;

import net.pelvevik.android.core.Countable;
import net.pelvevik.android.core.SdkConfig;

public final class Telemetry implements Countable {

    private String deviceId;
    private long timestamp;
    private long duration;
    private int signal;
    private int count;

    public Telemetry(String deviceId, long timestamp, long duration, int signal, int count) {
        this.deviceId = deviceId;
        this.timestamp = timestamp;
        this.duration = duration;
        this.signal = signal;
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getDuration() {
        return duration;
    }

    public int getSignal() {
        return signal;
    }

    @Override
    public String toString() {
        // The printed order differs from the field and constructor order, so signal appears before
        // timestamp. A null deviceId prints as "null".
        return deviceId +
                SdkConfig.unscramble("") +
                signal +
                Session.decode("") +
                timestamp +
                SdkConfig.unscramble("") +
                duration +
                Session.decode("") +
                count;
    }

}
