/*
 * Declares a one-argument function that maps an Object to an Object.
 */
package unnamed;

public interface Transformer2
{
    Object apply(final Object p0);
}
