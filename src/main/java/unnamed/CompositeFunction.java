package unnamed;

/**
 * Adds nothing to BaseFunction.
 */
public interface CompositeFunction extends BaseFunction {

}
