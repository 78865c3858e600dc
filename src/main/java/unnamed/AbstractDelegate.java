/*
 * Abstract type adding no members of its own to ComposableLambdaSupport; subclasses inherit
 * everything from it.
 */
package unnamed;

public abstract class AbstractDelegate extends ComposableLambdaSupport {}
