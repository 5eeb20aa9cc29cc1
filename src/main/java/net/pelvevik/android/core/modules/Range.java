/*
 * Countable span from start to end with an optional ratio and a count, all fixed at construction.
 * toString prints start, end and count with Session.decode and Snapshot.decode text between them,
 * and puts the ratio first only when it is present.
 */
package net.pelvevik.android.core.modules;

import net.pelvevik.android.core.Countable;

public final class Range implements Countable {

    private long start;
    private long end;
    private Double ratio;
    private int count;

    public Range(long start, long end, Double ratio, int count) {
        this.start = start;
        this.end = end;
        this.ratio = ratio;
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    public Double getRatio() {
        return ratio;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    @Override
    public String toString() {
        // A null ratio drops both the ratio and the Session.decode text after it, instead of
        // printing "null".
        return (ratio == null ? "" : ratio + Session.decode("")) +
                start +
                Snapshot.decode("") +
                end +
                Session.decode("") +
                count;
    }
}
