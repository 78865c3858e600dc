/*
 * Immutable state entry pairing an enabled flag with a long timestamp.
 */
package unnamed;

public final class TimedFlag extends StateEntry {
    public final boolean enabled;
    public final long timestamp;

    public TimedFlag(long timestamp, boolean enabled) {
        this.timestamp = timestamp;
        this.enabled = enabled;
    }
}
