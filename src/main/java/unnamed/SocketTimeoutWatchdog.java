/*
 * Watchdog tied to one socket. newTimeoutException returns a SocketTimeoutException with message
 * "timeout", chaining the cause only when one is given, and closeSocket closes the socket.
 * Failures while closing are logged as warnings rather than thrown.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

public final class SocketTimeoutWatchdog extends WatchdogTimeout {

    public final Socket socket;

    public SocketTimeoutWatchdog(Socket socket) {
        this.socket = socket;
    }

    @Override
    public final IOException newTimeoutException(IOException cause) {
        SocketTimeoutException exception = new SocketTimeoutException("timeout");
        if (cause != null) {
            exception.initCause(cause);
        }

        return exception;
    }

    @Override
    public final void closeSocket() {
        Socket socket = this.socket;

        try {
            socket.close();
        } catch (Exception e) {
            SocketSupport.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
        } catch (AssertionError error) {
            // An AssertionError is logged only when SocketSupport.isIgnorable accepts it; any
            // other is rethrown.
            if (!SocketSupport.isIgnorable(error)) {
                throw error;
            }

            SocketSupport.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, error);
        }
    }
}
