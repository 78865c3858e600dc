/*
 * Callback contract for a suspended call: it supplies the context the call runs in and takes its
 * result through resumeWith.
 */
package unnamed;

public interface ContinuationCallback {
    db0 getContext();

    void resumeWith(Object result);
}
