/*
 * Describes a session at a place: id, name, coordinates, address, level and an active flag,
 * followed by optional readings such as accuracy bounds, source, floor, rank, altitude, speed,
 * heading and bearing. Every field is set once in the constructor and read through getters.
 * Equality and hashing cover only the first seven fields, so two sessions that differ only in
 * their readings count as equal. Config, Range, Sighting and Telemetry call the static decode
 * helper when building their toString text.
 */
package net.pelvevik.android.core.modules;

import java.util.Objects;

public final class Session {

    private String id;
    private String name;
    private double latitude;
    private double longitude;
    private String address;
    private Integer level;
    private boolean active;

    /**
     * These readings are boxed and may be null, and they play no part in equals or hashCode.
     */
    private Double minAccuracy;
    private Double maxAccuracy;
    private String source;
    private Integer floor;
    private Integer rank;
    private Double altitude;
    private Double speed;
    private Double heading;
    private Double bearing;

    /**
     * Takes sixteen positional parameters: four String, two double, six Double, three Integer and
     * one boolean. Swapping two of the same type compiles unnoticed.
     */
    public Session(
            String id,
            String name,
            double latitude,
            double longitude,
            String address,
            Integer level,
            boolean active,
            Double minAccuracy,
            Double maxAccuracy,
            String source,
            Integer floor,
            Integer rank,
            Double altitude,
            Double speed,
            Double heading,
            Double bearing
    ) {
        this.id = id;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.level = level;
        this.active = active;
        this.minAccuracy = minAccuracy;
        this.maxAccuracy = maxAccuracy;
        this.source = source;
        this.floor = floor;
        this.rank = rank;
        this.altitude = altitude;
        this.speed = speed;
        this.heading = heading;
        this.bearing = bearing;
    }

    public String getAddress() {
        return address;
    }

    public Integer getLevel() {
        return level;
    }

    public Double getAltitude() {
        return altitude;
    }

    public Double getSpeed() {
        return speed;
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getId() {
        return id;
    }

    public String getSource() {
        return source;
    }

    public Integer getFloor() {
        return floor;
    }

    public Double getMinAccuracy() {
        return minAccuracy;
    }

    public Double getHeading() {
        return heading;
    }

    public Double getMaxAccuracy() {
        return maxAccuracy;
    }

    public Double getBearing() {
        return bearing;
    }

    public Integer getRank() {
        return rank;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public boolean equals(Object o) {

        // If the object is compared with itself then return true
        if (o == this) {
            return true;
        }

        // null and objects of other classes are never equal
        if (!(o instanceof Session)) {
            return false;
        }

        Session s = (Session) o;
        // Double.compare treats NaN as equal to itself and tells 0.0 from -0.0, which matches how
        // Objects.hash hashes the boxed doubles, so equals and hashCode agree on coordinates. id,
        // name and address are dereferenced on this side, so a null there throws
        // NullPointerException. level goes through Objects.equals and may be null on either side.
        return Double.compare(s.latitude, this.latitude) == 0
                && Double.compare(s.longitude, this.longitude) == 0
                && this.active == s.active
                && this.id.equals(s.id)
                && this.name.equals(s.name)
                && this.address.equals(s.address)
                && Objects.equals(this.level, s.level);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares. For example, two sessions that agree on
        // these seven fields but have different speeds give the same hash.
        return Objects.hash(
                this.id,
                this.name,
                this.latitude,
                this.longitude,
                this.address,
                this.level,
                this.active
        );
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
            // The last character uses 0x42 and the one before it uses 0x12, alternating toward the
            // start. For length 5, indexes 4, 2 and 0 use 0x42, and indexes 3 and 1 use 0x12.
            chars[i] = (char) (current ^ 0x42);
            if (previous < 0) {
                break;
            }
            i = previous - 1;
            chars[previous] = (char) (text.charAt(previous) ^ 0x12);
        }
        return new String(chars);
    }
}
