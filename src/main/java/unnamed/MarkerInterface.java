/*
 * Adds no members; it only extends MarkerBase.
 */
package unnamed;

public interface MarkerInterface extends MarkerBase {
}
