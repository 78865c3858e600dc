/*
 * Turns a subscriber count into sharing commands: a positive count emits START at once; otherwise
 * STOP follows a zero delay and the reset follows a Long.MAX_VALUE delay.
 */
package unnamed

class RepeatingFlowCollector(private val owner: Repeater) {
    suspend operator fun ProgressCollector<SharingCommand>.invoke(repeatCount: Int) {
        if (repeatCount > 0) {
            emit(SharingCommand.START)
            return
        }
        // Without subscribers: stop, wait, then drop the replay cache
        Delay.suspendFor(0)
        emit(SharingCommand.STOP)
        Delay.suspendFor(Long.MAX_VALUE)
        emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
    }
}
