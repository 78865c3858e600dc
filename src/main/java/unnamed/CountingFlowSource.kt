/*
 * Supplies a flow, an AtomicInteger counter read from valueHolder, and two ways to run blocks
 * under one Mutex. collectWith waits for the lock; guardedRun does not.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.atomic.AtomicInteger

class CountingFlowSource(strTable: String) : SuspendFunction {
    val mutexGuard = Mutex()

    // holds the AtomicInteger counter
    val valueHolder = ValueBox(11)
    /**
     * flow {} with an empty body completes without emitting anything.
     */
    val flowEmitter: Flow<Unit> = flow {}

    override fun getDataFlow(): Flow<Unit> {
        return flowEmitter
    }

    override suspend fun currentCount(): Int {
        return (valueHolder.value as AtomicInteger).get()
    }

    override suspend fun incrementCount(): Int {
        return (valueHolder.value as AtomicInteger).incrementAndGet()
    }

    override suspend fun <T> collectWith(collector: suspend () -> T): T {
        return mutexGuard.withLock {
            collector()
        }
    }

    // runs the block with whether the lock could be taken without waiting
    override suspend fun <T> guardedRun(m: suspend (Boolean) -> T): T {
        // Only a lock this call took is released, so a mutex held by another coroutine is left
        // alone.
        val locked = mutexGuard.tryLock()
        try {
            return m(locked)
        } finally {
            if (locked) {
                mutexGuard.unlock(null)
            }
        }
    }
}
