/*
 * Declares one yes-or-no query, isEnabled, for implementers to answer.
 */
package unnamed;

public interface BooleanCondition {
    boolean isEnabled();
}
