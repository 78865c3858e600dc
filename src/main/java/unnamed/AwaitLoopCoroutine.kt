/*
 * Runs one of two suspending bodies against an AwaitHost, chosen by caseId. Case 0 collects
 * owner.source.events() into a StoreCollector built around owner.latest and then finishes with
 * Unit; any other case suspends until Delay.first yields from that same flow and returns its
 * value. invoke builds a fresh instance through create, so each run has its own label, and then
 * starts it. label holds the resume point: 0 means not started, 1 means the flow call is pending,
 * and anything else fails as an illegal resume.
 */
package unnamed

class AwaitLoopCoroutine(
    @JvmField val owner: AwaitHost,
    continuation: CoroutineContinuation?,
    @JvmField val caseId: Int,
) : SuspendLambdaBase(2, continuation), Lambda2 {
    @JvmField
    var label: Int = 0

    /**
     * The copy keeps owner and starts at label 0, and every caseId other than 0 becomes 1.
     * invokeSuspend treats 1 the same as any non-zero case.
     */
    override fun create(continuation: CoroutineContinuation?, value: Any?): CoroutineContinuation {
        val caseId = this.caseId
        val owner = this.owner
        return when (caseId) {
            0 -> AwaitLoopCoroutine(owner, continuation, 0)
            else -> AwaitLoopCoroutine(owner, continuation, 1)
        }
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        val caseId = this.caseId
        val unit = UnitValue.INSTANCE
        val continuation = second as CoroutineContinuation?
        return when (caseId) {
            0 -> (create(continuation, first) as AwaitLoopCoroutine).invokeSuspend(unit)
            else -> (create(continuation, first) as AwaitLoopCoroutine).invokeSuspend(unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val caseId = this.caseId
        val owner = this.owner
        var outcome: Any? = null
        val suspended: Any = SuspendMarker.COROUTINE_SUSPENDED
        when (caseId) {
            0 -> {
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    Support.throwOnFailure(result)
                } else {
                    Support.throwOnFailure(result)
                    val flow = owner.source.events()
                    val reference = owner.latest
                    val collector = StoreCollector(1, reference)
                    this.label = 1
                    // On suspension this instance is resumed later with label 1, passes the
                    // failure check and ends with Unit.
                    if (flow.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                outcome = UnitValue.INSTANCE
                return outcome
            }
            else -> {
                var value: Any? = result
                val label = this.label
                if (label != 0) {
                    if (label == 1) {
                        Support.throwOnFailure(value)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                } else {
                    Support.throwOnFailure(value)
                    val flow = owner.source.events()
                    this.label = 1
                    // Whatever Delay.first returns is passed straight back. On a later resume with
                    // label 1, the result handed in becomes the coroutine's value.
                    value = Delay.first(flow, this)
                    if (value === suspended) {
                        value = suspended
                    }
                }
                return value
            }
        }
    }
}
