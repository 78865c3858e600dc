/*
 * Declares nothing of its own; implementers satisfy only what u41 requires.
 */
package unnamed;

public interface DrawLambda extends u41 {
}
