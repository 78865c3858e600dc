/*
 * Immutable pair of long bounds, start and end, fixed at construction.
 */
package unnamed;

public final class Interval {
    public final long start;
    public final long end;

    public Interval(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
