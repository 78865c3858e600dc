package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Runs [block] on [request] while holding the mutex of [holder], registering
 * the caller's job as the active holder for the duration of the call.
 */
class GuardedSuspendBlock<R>(
    val umaVm: UserInputType,
    val holder: ScopeHolderBlock,
    val block: suspend GuardRequest.() -> R,
    val request: GuardRequest
) : suspend (CoroutineScope) -> R {

    override suspend fun invoke(scope: CoroutineScope): R {
        // Throws if the scope has no Job.
        val job = scope.coroutineContext[Job]!!
        val activity = ActivityHolder(umaVm, job)
        // Claimed before locking, so a caller still waiting for the mutex is already the
        // registered holder.
        holder.claim(activity)
        val mutex = holder.mutex
        mutex.lock()
        try {
            try {
                return request.block()
            } finally {
                val current = holder.current
                // clear the active holder unless another one has already replaced it
                while (!current.compareAndSet(activity, null) && current.get() === activity) {
                }
            }
        } finally {
            // Runs after the holder is cleared, even if the block or the clearing throws.
            mutex.unlock(null)
        }
    }
}
