/*
 * Package-private enum of four modes: DEFAULT, OUTSIDE, NEAR and FAST.
 */
package net.pelvevik.android.geo;

enum GeoMode {
    DEFAULT,
    OUTSIDE,
    NEAR,
    FAST
}
