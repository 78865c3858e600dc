package unnamed

import com.mellaren.partition.speed.SpeedRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import speedtest.SpeedProgress
import java.util.Locale

/**
 * Speed monitor
 *
 * Runs a transfer of [repo] in the background and reports its progress and speed
 * every 100 ms until either the transfer or the calling scope is no longer active.
 *
 * @property repo [SpeedRepo] instance
 * @property collector receives the progress samples
 * @property tag passed on to the transfer
 * @property direction 0 reports samples of kind 2, 1 reports samples of kind 1
 */
class SpeedMonitor(
    private val repo: SpeedRepo,
    private val collector: ProgressCollector<SpeedProgress>,
    private val tag: String,
    private val direction: Int
) : suspend (CoroutineScope) -> Boolean {

    override suspend operator fun invoke(scope: CoroutineScope): Boolean {
        val startTime = System.currentTimeMillis()
        var succeeded = true
        // The transfer runs on the IO dispatcher inside the caller's scope, so cancelling that
        // scope also cancels it.
        val byteProgress = scope.launch(Dispatchers.IO) {
            succeeded = repo.transfer(tag, direction)
        }
        try {
            while (scope.isActive && byteProgress.isActive) {
                delay(100L)
                // The first sample comes after the 100 ms delay, which normally keeps this divisor
                // above zero.
                val elapsedSeconds = (System.currentTimeMillis() - startTime).div(1000F)
                // Sizes in MiB, speed in MiB/s
                val size = repo.byteSize.div(1048576F)
                // For example, 5,242,880 bytes after 2.5 s gives a size of 5.00 and a speed of
                // 2.00.
                val speed = repo.byteSize.div(1048576F).div(elapsedSeconds)
                // Clamped to 1 below, so any speed of 1024 MiB/s or more reports 1.
                val normalizedSpeed = speed.div(1024F)
                collector.emit(
                    SpeedProgress(
                        dir = if (direction == 0) 2 else 1,
                        progress = String.format(Locale.US, "%.2f", size),
                        speed = String.format(Locale.US, "%.2f", speed),
                        normalizedSpeed = if (normalizedSpeed <= 1F) normalizedSpeed else 1F
                    )
                )
            }
            // Joining ensures the transfer has written succeeded before it is returned.
            byteProgress.join()
            return succeeded
        } finally {
            // Stops the repo even when the collector throws or the scope is cancelled.
            repo.stop()
        }
    }
}
