/*
 * Event with no state of its own; it passes 0 and a fixed label to NamedEvent.
 */
package unnamed;

public final class AnchoredDragFinished extends NamedEvent {
    public AnchoredDragFinished() {
        super(0, "Anchored drag finished");
    }
}
