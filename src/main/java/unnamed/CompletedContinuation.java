/*
 * Immutable value record holding a continuation's result together with an optional cancellation
 * handler, a cancellation callback, an idempotentResume object and a cancellation cause. The
 * five-argument constructor stores its values as given. The bitmask constructor and copy let
 * callers drop or keep single fields by flag bits. equals, hashCode and toString each cover all
 * five fields.
 */
package unnamed;

public final class CompletedContinuation {
    public final Object result;
    public final CancellationHandler cancelHandler;
    public final CancellationCallback onCancellation;
    public final Object idempotentResume;
    public final Throwable cancelCause;

    public CompletedContinuation(Object result, CancellationHandler handler, CancellationCallback callback, Object idempotentResume, Throwable cause) {
        this.result = result;
        this.cancelHandler = handler;
        this.onCancellation = callback;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cause;
    }

    /**
     * Bit 2 of i nulls the handler, bit 4 nulls the callback and bit 16 nulls the cause, and
     * idempotentResume is always null on this path. For example, i = 6 keeps only result and
     * cancelCause, and i = 0 keeps all four passed values.
     */
    public CompletedContinuation(Object result, CancellationHandler cancelHandler, CancellationCallback onCancellation, Throwable cancelCause, int i) {
        this(result, (i & 2) != 0 ? null : cancelHandler, (i & 4) != 0 ? null : onCancellation, null, (i & 16) != 0 ? null : cancelCause);
    }

    /**
     * Builds a new instance instead of changing the original. Bit 2 of i keeps the original
     * handler in place of the argument, and bit 16 keeps the original cause. result,
     * onCancellation and idempotentResume always come from original, so with i = 18 the copy is
     * equal to original.
     */
    public static CompletedContinuation copy(CompletedContinuation original, CancellationHandler handler, Throwable cancelCause, int i) {
        Object obj = original.result;
        if ((i & 2) != 0) {
            handler = original.cancelHandler;
        }
        CancellationCallback callback = original.onCancellation;
        Object resume = original.idempotentResume;
        if ((i & 16) != 0) {
            cancelCause = original.cancelCause;
        }
        return new CompletedContinuation(obj, handler, callback, resume, cancelCause);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompletedContinuation)) {
            return false;
        }
        CompletedContinuation completedContinuation = (CompletedContinuation) obj;
        return RuntimeChecks.areEqual(result, completedContinuation.result) && RuntimeChecks.areEqual(cancelHandler, completedContinuation.cancelHandler) && RuntimeChecks.areEqual(onCancellation, completedContinuation.onCancellation) && RuntimeChecks.areEqual(idempotentResume, completedContinuation.idempotentResume) && RuntimeChecks.areEqual(cancelCause, completedContinuation.cancelCause);
    }

    @Override
    public final int hashCode() {
        Object obj = result;
        // Folds the five fields in declaration order with a multiplier of 31, where a null field
        // adds 0, so the hash uses the same fields that equals compares.
        int hashCode = (obj == null ? 0 : obj.hashCode()) * 31;
        CancellationHandler handler = cancelHandler;
        int hashCode2 = (hashCode + (handler == null ? 0 : handler.hashCode())) * 31;
        CancellationCallback callback = onCancellation;
        int hashCode3 = (hashCode2 + (callback == null ? 0 : callback.hashCode())) * 31;
        Object resume = idempotentResume;
        int hashCode4 = (hashCode3 + (resume == null ? 0 : resume.hashCode())) * 31;
        Throwable th = cancelCause;
        return hashCode4 + (th != null ? th.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "CompletedContinuation(result=" + result + ", cancelHandler=" + cancelHandler + ", onCancellation=" + onCancellation + ", idempotentResume=" + idempotentResume + ", cancelCause=" + cancelCause + ')';
    }
}
