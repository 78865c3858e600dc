/*
 * An abstract base whose constructor passes null to the ArgumentBase constructor.
 */
package unnamed;

public abstract class NullArgBase extends ArgumentBase {
    protected NullArgBase() {
        super(null);
    }
}
