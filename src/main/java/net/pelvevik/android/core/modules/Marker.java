/*
 * Holds a label and a timestamp and prints them as the label, then SdkConfig.unscramble text, then
 * the timestamp.
 */
package net.pelvevik.android.core.modules;

import net.pelvevik.android.core.SdkConfig;

public final class Marker {

    private String label;
    private long timestamp;

    @Override
    public String toString() {
        return label +
                SdkConfig.unscramble("") +
                timestamp;
    }
}
