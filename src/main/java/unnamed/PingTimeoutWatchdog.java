/*
 * Timeout hook for one stream. When it fires, it cancels the stream with CANCEL and may queue a
 * ping on the shared connection. j turns any timeout into a SocketTimeoutException, and
 * throwIfTimedOut throws that when i reports a timeout.
 */
package unnamed;

import java.io.IOException;
import java.net.SocketTimeoutException;

public final class PingTimeoutWatchdog extends ij {
    public final ha1 connection;

    public PingTimeoutWatchdog(ha1 stream) {
        this.connection = stream;
    }

    @Override
    public final IOException j(IOException cause) {
        return new SocketTimeoutException("timeout");
    }

    @Override
    public final void k() {
        this.connection.e(os0.CANCEL);
        aa1 http2Connection = this.connection.g;
        synchronized (http2Connection) {
            long received = http2Connection.s;
            long sent = http2Connection.r;
            // A new ping is sent only when the received count has caught up with the sent count;
            // otherwise one is still outstanding. The check and the increment happen under the
            // connection's lock, so they cannot interleave with other code that locks it. The
            // deadline is one second (1000000000 ns) from now.
            if (received < sent) {
                return;
            }
            http2Connection.r = sent + 1L;
            http2Connection.t = System.nanoTime() + 1000000000L;
        }
        // The ping task is queued after the lock is released and is named from h plus " ping".
        je3.b(http2Connection.m, s92.o(new StringBuilder(), http2Connection.h, " ping"), new q5(16, http2Connection));
    }

    public final void throwIfTimedOut() {
        try {
            if (i()) {
                throw j(null);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
