package unnamed

import android.app.Activity
import android.util.Log
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.mellaren.partition.R
import com.mellaren.partition.activities.MainActivity
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay

/**
 * MainActivity's helper: the one way in for UI events, which the activity hands to ActionHandler
 * in order; and the consent, privacy, rating and update services that ActionHandler calls.
 */
class AppRatingHelper(val activity: MainActivity) {
    val events = Channel<UiEvent>(Channel.UNLIMITED)
    private val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
    val updateManager by lazy { AppUpdateManagerFactory.create(activity) }
    /** The ads start that MainActivityObserver attaches on create and drops on destroy. */
    @JvmField
    var adsHelper: AdsHelper? = null
    /** The activity's billing, once the premium page has started it; its connection ends on destroy. */
    @JvmField
    var billingHelper: BillingHelper? = null

    fun dispatch(event: UiEvent) {
        events.trySend(event)
    }

    fun showMessage(message: ResourceMessage) = dispatch(OkPromptEvent(message))

    /** Updates the consent state and shows the consent form where it is required. */
    fun requestConsent() = consentInformation.requestConsentInfoUpdate(activity, ConsentRequestParameters.Builder().build(),
        { UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { } }, { })

    fun isConsentResolved() = consentInformation.consentStatus in listOf(ConsentStatus.NOT_REQUIRED, ConsentStatus.OBTAINED)

    fun showPrivacy() = UserMessagingPlatform.showPrivacyOptionsForm(activity) { }

    /** Asks Play for the review flow and launches it when Play offers one. */
    fun showRating() {
        val manager = ReviewManagerFactory.create(activity)
        manager.requestReviewFlow().addOnCompleteListener { if (it.isSuccessful) manager.launchReviewFlow(activity, it.result) }
    }

    /**
     * The in-app update check (UpdateInfoRequester's requestUpdate): asks Play for the update
     * info; without the Play Store the task fails at once (code -9) and nothing is shown.
     */
    suspend fun requestUpdate(forced: Boolean) {
        // Only forced requests skip the 2-second wait.
        if (!forced) delay(2_000)
        val infoTask = updateManager.appUpdateInfo
        // Success and failure handlers both run on the main thread, while the activity is started.
        infoTask.addOnSuccessListener(activity, ::onUpdateInfo)
        infoTask.addOnFailureListener(activity) { Log.w("PlayCore", it) }
    }

    /** A flexible update that Play offers is downloaded; once it is down, the user is asked to restart into it. */
    private fun onUpdateInfo(info: AppUpdateInfo) {
        if (info.installStatus() == InstallStatus.DOWNLOADED) return promptRestart()
        if (info.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE || !info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) return
        val listener = object : InstallStateUpdatedListener {
            override fun onStateUpdate(state: InstallState) {
                val status = state.installStatus()
                if (status == InstallStatus.FAILED || status == InstallStatus.CANCELED) return updateManager.unregisterListener(this)
                if (status != InstallStatus.DOWNLOADED) return
                updateManager.unregisterListener(this)
                promptRestart()
            }
        }
        updateManager.registerListener(listener)
        updateManager.startUpdateFlow(info, activity, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))
            .addOnCompleteListener { if (!it.isSuccessful || it.result != Activity.RESULT_OK) updateManager.unregisterListener(listener) }
    }

    private fun promptRestart() = dispatch(UpdatePromptEvent(ResourceMessage(R.string.update_downloaded), ResourceMessage(R.string.restart)))
}

/** All-files access on Android 11 and later, else the storage write permission. */
object SystemAccess {
    @JvmStatic
    fun isGranted(context: android.content.Context) = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) android.os.Environment.isExternalStorageManager()
        else context.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == android.content.pm.PackageManager.PERMISSION_GRANTED
}
