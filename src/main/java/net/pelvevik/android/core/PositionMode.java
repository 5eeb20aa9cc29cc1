/*
 * Two modes, STANDARD and FLAGGED, with no data attached.
 */
package net.pelvevik.android.core;

public enum PositionMode {
    STANDARD,
    FLAGGED
}
