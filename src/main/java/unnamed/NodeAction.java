/*
 * Zero-argument action over a PositionedNode whose result depends on kind. Kind 0 refreshes the
 * node and returns unit, kind 1 wraps the node's offset, and any other kind wraps its root
 * position.
 */
package unnamed;

public final class NodeAction implements ResourceLock {
    public final int kind;
    public final PositionedNode node;

    public NodeAction(PositionedNode node, int kind) {
        this.kind = kind;
        this.node = node;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        PositionedNode node = this.node;
        switch (kind) {
            case 0:
                node.refresh();
                return UnitValue.INSTANCE;
            case 1:
                return new Duration2(node.offset);
            default:
                // Coordinates are read from the node's state on each call, so the result reflects
                // the latest value.
                Coordinates coordinates = (Coordinates) node.coordinatesState.getValue();
                // packed pair of NaN floats, used when there are no coordinates yet
                long position = coordinates != null ? coordinates.toRootPosition(0L) : 9205357640488583168L;
                return new Duration2(position);
        }
    }
}
