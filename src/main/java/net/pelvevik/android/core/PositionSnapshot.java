/*
 * Freezes a LocationFix into a position record in which only heading and speed stay mutable
 * through setters. The constructor copies the fix's coordinates, altitude and timestamp, stores
 * its address as source and its error code as sessionId, and derives mode from its label.
 * decodeString supplies the separator text that toString uses.
 */
package net.pelvevik.android.core;

import net.pelvevik.android.core.events.Subscription;

public final class PositionSnapshot {

        private final double latitude;

        private final double longitude;

        private final double altitude;

        private final double horizontalAccuracy;

        private final long timestamp;

        private final String source;

        private final Integer sessionId;

        /**
         * This is not taken from the fix; it stays 0.0 until setHeading is called.
         */
        private double heading;

        /**
         * The fix's speed is not copied, so this starts at 0.0 until setSpeed is called.
         */
        private double speed;

        private final PositionMode mode;

        public PositionSnapshot(LocationFix locationFix) {
            this.latitude = locationFix.getLatitude();
            this.longitude = locationFix.getLongitude();
            this.altitude = locationFix.getAltitude();
            this.horizontalAccuracy = locationFix.getType();
            this.timestamp = locationFix.getTimestamp();
            this.source = locationFix.getAddress();
            this.sessionId = locationFix.getErrorCode();
            // The label must be non-null because equalsIgnoreCase is called on it; a
            // case-insensitive match gives FLAGGED and anything else gives STANDARD.
            this.mode = locationFix.getLabel().equalsIgnoreCase(Subscription.decode("")) ? PositionMode.FLAGGED : PositionMode.STANDARD;
        }

        public String getSource() {
            return source;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setHeading(double heading) {
            this.heading = heading;
        }

        public void setSpeed(double speed) {
            this.speed = speed;
        }

        @Override
        public String toString() {
            return decodeString("") + latitude +
                    Subscription.decode("") + longitude +
                    decodeString("") + altitude +
                    Subscription.decode("") + horizontalAccuracy +
                    decodeString("") + timestamp +
                    Subscription.decode("") + source + '\'' +
                    decodeString("") + sessionId +
                    Subscription.decode("") + heading +
                    decodeString("") + speed +
                    Subscription.decode("") + mode +
                    '}';
        }

        // Decodes a string obfuscated with an alternating two-character XOR key, working from the end.
        public static String decodeString(Object str) {
            // A non-String argument throws ClassCastException, and null throws
            // NullPointerException at the length call.
            String input = (String) str;
            char[] chars = new char[input.length()];
            // Walks backwards two characters per pass. For length 3, indices 2, 1 and 0 get 125,
            // 52 and 125. For length 4, indices 3 down to 0 get 125, 52, 125 and 52. So the first
            // character's key depends on whether the length is odd or even.
            for (int i = input.length() - 1; i >= 0; i--) {
                chars[i] = (char) (input.charAt(i) ^ 125);
                if (--i >= 0) chars[i] = (char) (input.charAt(i) ^ 52);
            }
            return new String(chars);
        }
    }
