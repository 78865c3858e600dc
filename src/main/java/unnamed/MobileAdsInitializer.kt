package unnamed

import android.content.Context
import android.os.RemoteException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class MobileAdsInitializer(
    private val holder: RetryPolicyHolder
) {
    suspend fun invoke() {
        invokeSuspend()
    }

    suspend fun invokeSuspend() {
        try {
            // Waits at most 5000 ms. state is set to true after a timeout, after an exception and
            // after success.
            withTimeoutOrNull(5000L) {
                initialize()
            }
        } catch (e: Exception) {
            holder.state.setValue(true)
            return
        }

        holder.state.setValue(true)
    }

    private suspend fun initialize(): Boolean = suspendCancellableCoroutine { cont ->
        val ctx = holder.context as Context?
        val listener = InitCompleteListener(cont)
        val mobileAdsSettingManager = MobileAdsSettingManager.instance()

        // Only the first caller starts initialization. Callers arriving while isInitializing is
        // true only register their listener.
        synchronized(mobileAdsSettingManager.listenerLock) {
            if (mobileAdsSettingManager.isInitializing) {
                mobileAdsSettingManager.listeners.add(listener)
                return@suspendCancellableCoroutine
            }
            if (mobileAdsSettingManager.isInitialized) {
                mobileAdsSettingManager.getInitializationStatus()
                // Resuming a continuation that was already resumed throws IllegalStateException.
                try {
                    cont.resume(true)
                } catch (e: IllegalStateException) {
                }
                return@suspendCancellableCoroutine
            }
            // Set before the lock is released, so later callers take the listener branch above.
            mobileAdsSettingManager.isInitializing = true
            mobileAdsSettingManager.listeners.add(listener)
        }

        if (ctx == null) {
            Checks.fail("Context cannot be null.")
        }

        synchronized(mobileAdsSettingManager.settingLock) {
            try {
                mobileAdsSettingManager.connect(ctx)
                val service = mobileAdsSettingManager.service
                if (service != null) {
                    service.setCallback(ManagerCallback(mobileAdsSettingManager))
                    service.setProvider(ProviderStub())
                }
            } catch (e: RemoteException) {
                AdsLog.error("MobileAdsSettingManager initialization failed", e)
            }

            FeatureFlags.initialize(ctx)

            // Both executor paths require the backgroundInit flag. Otherwise runInitialization
            // runs on the calling thread while settingLock is held.
            if (InitFlags.backgroundThread.value() as Boolean &&
                FlagRegistry.instance.values.read(FeatureFlags.backgroundInit) as Boolean
            ) {
                AdsLog.info("Initializing on bg thread")
                AdsExecutors.backgroundExecutor.execute(InitTask(mobileAdsSettingManager, 1))
            } else if (InitFlags.executor.value() as Boolean &&
                FlagRegistry.instance.values.read(FeatureFlags.backgroundInit) as Boolean
            ) {
                AdsExecutors.queueExecutor.execute(InitTask(mobileAdsSettingManager, 0))
            } else {
                AdsLog.info("Initializing on calling thread")
                mobileAdsSettingManager.runInitialization()
            }

            // Created whether initialization ran here or was handed to an executor.
            mobileAdsSettingManager.interstitialPreloader = AdPreloader(ctx, AdKind.INTERSTITIAL)
            mobileAdsSettingManager.rewardedPreloader = AdPreloader(ctx, AdKind.REWARDED)
            mobileAdsSettingManager.appOpenPreloader = AdPreloader(ctx, AdKind.APP_OPEN_AD)
        }
    }
}
