/*
 * Holds a position snapshot. Latitude, longitude and timestamp change together through
 * setPosition, while the beacon and marker lists are only read through getters. The static decode
 * helper XORs characters with 0x2d and 3, alternating from the end, and Range.toString uses it.
 */
package net.pelvevik.android.core.modules;

import java.util.List;

public final class Snapshot {

    private double latitude;
    private double longitude;
    private List<Beacon> beacons;
    private List<Marker> markers;
    private long timestamp;

    public List<Beacon> getBeacons() {
        return beacons;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * x is stored as latitude, y as longitude and t0 as timestamp, all in one call, so the
     * position never changes without its time.
     */
    public void setPosition(double x, double y, long t0) {
        latitude = x;
        longitude = y;
        timestamp = t0;
    }

    // Walks the string backwards, XOR-ing characters with two alternating keys
    public static String decode(Object encoded) {
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int i = length - 1;
        while (i >= 0) {
            char current = text.charAt(i);
            int previous = i - 1;
            // For length 2, index 1 uses 0x2d and index 0 uses 3. For length 3, indexes 2 and 0
            // use 0x2d.
            chars[i] = (char) (current ^ 0x2d);
            if (previous < 0) {
                break;
            }
            i = previous - 1;
            chars[previous] = (char) (text.charAt(previous) ^ 3);
        }
        return new String(chars);
    }

}
