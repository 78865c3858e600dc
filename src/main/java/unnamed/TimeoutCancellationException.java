/*
 * Cancellation exception for a wait that ran out of time. The duration goes into its message, and
 * no stack trace is captured.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class TimeoutCancellationException
extends CancellationException {
    public TimeoutCancellationException(long timeMillis) {
        // For 500 the message reads "Timed out waiting for 500 ms".
        super("Timed out waiting for " + timeMillis + " ms");
    }

    @Override
    public final Throwable fillInStackTrace() {
        // no stack trace is captured for this exception
        this.setStackTrace(DebugSupport.emptyStackTrace);
        return this;
    }
}
