/*
 * Calls the stored suspend action once, with the target and a Duration2 built from source.value as
 * read at call time.
 */
package unnamed

class DelayedCallCoroutine(
    private val action: suspend (CallTarget, Duration2) -> Unit,
    private val target: CallTarget,
    private val source: DurationSource,
    // Both variants perform the same call.
    val variant: Int
) {

    suspend fun invoke() {
        invokeSuspend()
    }

    suspend fun invokeSuspend() {
        action(
            target,
            Duration2(source.value)
        )
    }
}
