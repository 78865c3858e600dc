/*
 * A hand-built coroutine body that sends a starting point to PreferenceCollector.process. label
 * keeps it resumable: branch 0 does the work once, and branch 1 only rethrows a failed result on
 * resumption. h builds a fresh copy through b and starts it.
 */
package unnamed

class PointUpdateCoroutine(
    val owner: uv2,
    val startX: Float,
    val startY: Float,
    completion: ga0
) : bc3(2, completion), m41 {

    var label = 0

    override fun r(result: Any?): Any? {
        return when (label) {
            0 -> {
                ResultUtil.throwIfFailure(result)
                val l = owner.S
                // Packs both floats into one Long, with X's raw bits high and Y's low; X 1.0f and
                // Y 0 give 0x3F80000000000000.
                val startOffset =
                    (startX.toRawBits().toLong() shl 32) or (startY.toRawBits().toLong() and 0xffffffffL)
                // The label is set before the call so a resumption after suspending enters branch
                // 1.
                label = 1

                val ret = PreferenceCollector.process(l, startOffset, this)
                if (ret == nb0.COROUTINE_SUSPENDED) return nb0.COROUTINE_SUSPENDED
                Unit
            }
            1 -> {
                ResultUtil.throwIfFailure(result)
                Unit
            }
            else -> {
                Logger.error("call to 'resume' before 'invoke' with coroutine")
                null
            }
        }
    }

    override fun b(completion: ga0, value: Any?): ga0 {
        return PointUpdateCoroutine(owner, startX, startY, completion)
    }

    override fun h(p1: Any?, p2: Any?): Any? =
        (b(p2 as ga0, p1) as PointUpdateCoroutine).r(Unit)
}
