/*
 * Shared progress collector that casts each emitted value to ProgressEvent, ignores it and returns
 * Unit at once without suspending; a value of another type throws ClassCastException.
 */
package unnamed;

public final class NoOpCollector implements ProgressCollector {
    public static final NoOpCollector INSTANCE = new NoOpCollector();

    @Override
    public final Object emit(Object obj, ContinuationCallback continuationCallback) {
        ProgressEvent event = (ProgressEvent) obj;
        return Unit.INSTANCE;
    }
}
