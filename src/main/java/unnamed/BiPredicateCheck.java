/*
 * Two-argument boolean test over untyped objects, for callers that check a pair.
 */
package unnamed;

public interface BiPredicateCheck {
    boolean test(Object t, Object u);
}
