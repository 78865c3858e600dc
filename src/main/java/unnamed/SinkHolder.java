/*
 * Mutable holder for a ComposableCallback sink, which may start unset.
 */
package unnamed;

public final class SinkHolder {
    public ComposableCallback sink;

    public SinkHolder(ComposableCallback composableCallback) {
        this.sink = composableCallback;
    }

    public SinkHolder() {
    }
}
