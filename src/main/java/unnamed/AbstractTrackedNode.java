/*
 * Abstract NodeBase that implements TrackedNode, passing null to its superclass; default flags are
 * zero.
 */
package unnamed;

public abstract class AbstractTrackedNode extends NodeBase implements TrackedNode {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    protected AbstractTrackedNode() {
        super(null);
    }
}
