/*
 * Handles a failed check for unfinished work. It logs the error under CheckWorker.TAG, waits for a
 * delay that grows with the attempt number, and then yields true. invoke takes the Throwable as
 * its second argument and the attempt count as its third, copies both into a fresh instance, and
 * starts it; the first argument is ignored.
 */
package unnamed

class UnfinishedWorkCheckCoroutine(arity: Int, continuation: CoroutineContinuation?) :
    SuspendLambdaBase(arity, continuation), Lambda4 {
    @JvmField
    var label: Int = 0

    @JvmField
    var error: Throwable? = null

    @JvmField
    var attempt: Long = 0L

    override fun invoke(first: Any?, second: Any?, third: Any?, fourth: Any?): Any? {
        val error = second as Throwable?
        val longValue = (third as Number).toLong()
        val continuation = fourth as CoroutineContinuation?
        val coroutine = UnfinishedWorkCheckCoroutine(4, continuation)
        coroutine.error = error
        coroutine.attempt = longValue
        return coroutine.invokeSuspend(UnitValue.INSTANCE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            Support.throwOnFailure(result)
        } else {
            Support.throwOnFailure(result)
            val error = this.error
            val attempt = this.attempt
            WorkLogger.get().error(CheckWorker.TAG, "Cannot check for unfinished work", error)
            // Back off linearly with the attempt count, capped at the worker's maximum.
            val wait = Math.min(attempt * 30000L, CheckWorker.MAX_DELAY)
            this.label = 1
            // For example, attempt 3 waits 90000 ms unless MAX_DELAY is smaller, and attempt 0
            // does not wait at all.
            val delayed = Delay.delay(wait, this)
            val suspended: Any = SuspendMarker.COROUTINE_SUSPENDED
            if (delayed === suspended) {
                return suspended
            }
        }
        // true is returned both when the delay completes without suspending and when the coroutine
        // resumes with label 1.
        return true
    }
}
