package unnamed

import com.google.android.gms.ads.MobileAds
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class MobileAdsInitializer(
    private val holder: AdsHelper
) {
    suspend fun invoke() {
        invokeSuspend()
    }

    suspend fun invokeSuspend() {
        try {
            // Waits at most 5000 ms. state is set to true after a timeout, after an exception, after
            // a cancellation and after success.
            withTimeoutOrNull(5000L) {
                initialize()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
        } finally {
            holder.state.value = true
        }
    }

    private suspend fun initialize(): Boolean = suspendCancellableCoroutine { cont ->
        val ctx = holder.context
        // Resuming a continuation that was already resumed throws IllegalStateException.
        MobileAds.initialize(ctx) {
            try {
                cont.resume(true)
            } catch (e: IllegalStateException) {
            }
        }
    }
}
