/*
 * Holds one location or motion sample plus its bookkeeping: sequence number, timestamp, address,
 * type, label and an optional error code. One constructor fills latitude and longitude, and the
 * other fills altitude, speed and duration. Any field a constructor skips keeps its Java default
 * (0, null or false) until a setter fills it. The sequence is exposed through Countable.getCount,
 * and PositionSnapshot copies most fields out of an instance.
 */
package net.pelvevik.android.core;

import net.pelvevik.android.core.modules.Snapshot;

public final class LocationFix implements Countable {

    private int sequence;

    private long timestamp;

    private double latitude;

    private double longitude;

    private double altitude;

    private double speed;

    private String address;

    /**
     * Boxed so that the absence of an error can be null; it stays null unless setErrorCode is
     * called.
     */
    private Integer errorCode;

    private int type;

    private long duration;

    private String label;

    /**
     * Only setEnabled changes this, because neither constructor sets it, so every new fix starts
     * as false.
     */
    private boolean enabled;

    public LocationFix(long timestamp, double latitude, double longitude, String address, int type,
                       int sequence, String label) {
        this.timestamp = timestamp;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.type = type;
        this.sequence = sequence;
        this.label = label;
    }

    /**
     * Countable's count is the sequence number passed to the constructor.
     */
    @Override
    public int getCount() {
        return sequence;
    }

    public long getDuration() {
        return duration;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    /**
     * Motion variant: latitude and longitude are left at 0.0 here and can be filled afterwards
     * with their setters.
     */
    public LocationFix(long timestamp, double altitude, double speed, String address, int type, long duration,
                       int sequence, String label) {
        this.timestamp = timestamp;
        this.altitude = altitude;
        this.speed = speed;
        this.address = address;
        this.type = type;
        this.duration = duration;
        this.sequence = sequence;
        this.label = label;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getLabel() {
        return label;
    }

    public boolean isEnabledFlag() {
        return enabled;
    }

    public double getAltitude() {
        return altitude;
    }

    public double getSpeed() {
        return speed;
    }

    public void setErrorCode(final Integer errorCode) {
        this.errorCode = errorCode;
    }

    public void setLatitude(final double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(final double longitude) {
        this.longitude = longitude;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setAltitude(final double altitude) {
        this.altitude = altitude;
    }

    public void setSpeed(final double speed) {
        this.speed = speed;
    }

    /**
     * Joins every field into one line with separators between them; the enabled flag chooses which
     * of two texts is inserted before duration.
     */
    @Override
    public String toString() {
        return label + SdkConfigBuilder.unscramble("") + altitude + Snapshot.decode("") + speed
                + SdkConfigBuilder.unscramble("") + latitude + Snapshot.decode("") + longitude
                + SdkConfigBuilder.unscramble("") + address + Snapshot.decode("") + (enabled ? SdkConfigBuilder.unscramble("") : Snapshot.decode(""))
                + duration + SdkConfigBuilder.unscramble("") + timestamp + Snapshot.decode("") + sequence;
    }
}
