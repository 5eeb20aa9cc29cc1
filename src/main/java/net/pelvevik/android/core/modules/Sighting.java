/*
 * Countable record of a label seen at a given time, with a count, set in the constructor. toString
 * joins time, label and count with Session.decode and SessionState.unscramble text between them.
 */
package net.pelvevik.android.core.modules;

import net.pelvevik.android.core.Countable;
import net.pelvevik.android.core.SessionState;

public final class Sighting implements Countable {

    private String label;
    private long time;
    private int count;

    public Sighting(String label, long time, int count) {
        this.label = label;
        this.time = time;
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public long getTime() {
        return time;
    }
    
    @Override
    public String toString() {
        // The expression starts with a long, but the next operand is a String, so + concatenates
        // rather than adds.
        return time +
                Session.decode("") +
                label +
                SessionState.unscramble("") +
                count;
    }
}
