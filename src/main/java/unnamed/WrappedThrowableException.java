/*
 * An unchecked wrapper that pairs an ErrorInfo with a throwable. super(th) derives the message
 * from the cause, and getCause returns the stored field.
 */
package unnamed;

public final class WrappedThrowableException extends RuntimeException {
    public final Throwable cause;
    public final ErrorInfo info;

    public WrappedThrowableException(ErrorInfo errorInfo, Throwable th) {
        super(th);
        this.info = errorInfo;
        this.cause = th;
    }

    @Override // java.lang.Throwable
    public final Throwable getCause() {
        return this.cause;
    }
}
