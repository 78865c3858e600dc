/*
 * Adds nothing to WrapperBase; it only passes its parent to super.
 */
package unnamed;

public final class ChildWrapper extends WrapperBase {
    public ChildWrapper(WrapperParent parent) {
        super(parent);
    }
}
