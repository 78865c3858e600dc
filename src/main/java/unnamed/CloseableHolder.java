/*
 * Lets a JobContext be used in try-with-resources: close cancels that job with a null cause, and
 * getDelegate returns the same context.
 */
package unnamed;

public final class CloseableHolder implements AutoCloseable, ScopeOwner {
  public final JobContext delegate;

  public CloseableHolder(JobContext delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void close() {
    JobCancellation.cancel(this.delegate, null);
  }

  @Override
  public final JobContext getDelegate() {
    return this.delegate;
  }
}
