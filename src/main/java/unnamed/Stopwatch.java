/*
 * Measures elapsed time from ticker readings and formats it in the largest fitting unit. start
 * records the ticker's value. While running, toString adds the time since that start to the stored
 * elapsedNanos, then prints four significant digits with a unit suffix.
 */
package unnamed;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class Stopwatch {

    public final Utils ticker;

    /**
     * Set by start; while it is true, toString also counts the time since startNanos.
     */
    public boolean running;

    public long elapsedNanos;

    public long startNanos;

    public Stopwatch(Utils ticker) {
        super();
        // A null ticker is rejected before it is stored.
        if (ticker == null) {
            Checks.throwParameterIsNull("ticker");
            throw null;
        }
        this.ticker = ticker;
    }

    public final void start() {
        if (this.running) {
            // A second start only logs, and startNanos keeps its first value, so the running
            // interval is not reset.
            Logger.error("This stopwatch is already running.");
        } else {
            this.running = true;
            this.startNanos = this.ticker.getDuration();
        }
    }

    @Override
    public final String toString() {
        long elapsedNanos;
        TimeUnit nanos;
        // While running, the open interval since startNanos is added to the stored total;
        // otherwise only the stored total counts.
        if (this.running) {
            elapsedNanos = this.ticker.getDuration() - this.startNanos + this.elapsedNanos;
        } else {
            elapsedNanos = this.elapsedNanos;
        }
        long l = 0;
        // Pick the largest unit in which the elapsed time is at least one
        if (elapsedNanos / TimeUnit.DAYS.toNanos(1) > l) {
            nanos = TimeUnit.DAYS;
        } else {
            if (elapsedNanos / TimeUnit.HOURS.toNanos(1) > l) {
                nanos = TimeUnit.HOURS;
            } else {
                if (elapsedNanos / TimeUnit.MINUTES.toNanos(1) > l) {
                    nanos = TimeUnit.MINUTES;
                } else {
                    if (elapsedNanos / TimeUnit.SECONDS.toNanos(1) > l) {
                        nanos = TimeUnit.SECONDS;
                    } else {
                        if (elapsedNanos / TimeUnit.MILLISECONDS.toNanos(1) > l) {
                            nanos = TimeUnit.MILLISECONDS;
                        } else {
                            if (elapsedNanos / TimeUnit.MICROSECONDS.toNanos(1) > l) {
                                nanos = TimeUnit.MICROSECONDS;
                            } else {
                                // Anything under one microsecond, including zero or a negative
                                // difference, is shown in nanoseconds.
                                nanos = TimeUnit.NANOSECONDS;
                            }
                        }
                    }
                }
            }
        }
        // l3 is one chosen unit in nanoseconds. For example, 1,500,000 ns passes the millisecond
        // test (1,500,000 / 1,000,000 = 1) but not the seconds test, so l3 is 1,000,000, the value
        // is 1.5 and the output is "1.500 ms".
        long l3 = TimeUnit.NANOSECONDS.convert(1, nanos);
        double fromUnit = (double)elapsedNanos / (double)l3;
        Object[] value = new Object[1];
        value[0] = Double.valueOf(fromUnit);
        // Locale.ROOT keeps the decimal separator a dot on every device locale; %.4g gives four
        // significant digits.
        String formatted = String.format(Locale.ROOT, "%.4g", value);
        String abbreviation;
        switch (nanos) {
            case NANOSECONDS:
                abbreviation = "ns";
                break;
            case MICROSECONDS:
                abbreviation = "\u03bcs";
                break;
            case MILLISECONDS:
                abbreviation = "ms";
                break;
            case SECONDS:
                abbreviation = "s";
                break;
            case MINUTES:
                abbreviation = "min";
                break;
            case HOURS:
                abbreviation = "h";
                break;
            case DAYS:
                abbreviation = "d";
                break;
            default:
                // Every unit chosen above has its own case, so this branch is never reached.
                throw new AssertionError();
        }
        return formatted + " " + abbreviation;
    }
}
