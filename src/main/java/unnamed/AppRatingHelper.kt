package unnamed

import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.mellaren.partition.activities.MainActivity
import kotlinx.coroutines.channels.Channel

/**
 * MainActivity's helper: the one way in for UI events, which the activity hands to ActionHandler
 * in order; and the consent, privacy, rating and update services that ActionHandler calls.
 */
class AppRatingHelper(val activity: MainActivity) {
    val events = Channel<UiEvent>(Channel.UNLIMITED)
    private val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
    val updateManager by lazy { AppUpdateManagerFactory.create(activity) }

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
}

/** All-files access on Android 11 and later, else the storage write permission. */
object SystemAccess {
    @JvmStatic
    fun isGranted(context: android.content.Context) = if (android.os.Build.VERSION.SDK_INT >= 30) android.os.Environment.isExternalStorageManager()
        else context.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == android.content.pm.PackageManager.PERMISSION_GRANTED
}
