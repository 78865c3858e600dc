/*
 * Exception with two fixed messages: an argument of 1 gives the coroutine-scope message and any
 * other value gives the rememberCoroutineScope message, and the superclass always gets 1 as its
 * first argument.
 */
package unnamed;

public final class ScopeLeftCompositionException extends ComposeException {
    public ScopeLeftCompositionException(int i) {
        super(1, i == 1 ? "The coroutine scope left the composition" : "rememberCoroutineScope left the composition");
    }
}
