/*
 * Holds a named point: an id, latitude and longitude, plus floor and level numbers. All of them
 * are set once in the constructor and read through getters. Without an equals or hashCode
 * override, two points with identical fields are still different keys in hash-based collections.
 */
package net.pelvevik.android.core.modules;

public final class GeoPoint {

    private String id;
    private String name;
    private double latitude;
    private double longitude;
    private int floor;
    private int level;

    public GeoPoint(String id, String name, double latitude, double longitude, int floor, int level) {
        this.id = id;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.floor = floor;
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getFloor() {
        return floor;
    }

    public int getLevel() {
        return level;
    }

}
