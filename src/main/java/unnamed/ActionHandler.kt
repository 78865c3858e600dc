/*
 * Turns UI events into platform side effects: snackbars that can lead on to settings, an update or
 * a destination, toasts, chooser intents that open or share a file through a content URI, and
 * guarded navigation. Events arrive through handleUiEvent directly or through emit, since the
 * class is a ProgressCollector. Route navigation first checks access permissions, dispatching an
 * ItemAction and stopping when one is missing. Otherwise it asks for consent if that is still
 * unresolved and then navigates either way.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.google.android.ump.UserMessagingPlatform
import com.mellaren.partition.R
import com.mellaren.partition.activities.ActivityHost
import com.mellaren.partition.activities.AppState
import com.mellaren.partition.activities.MainActivity
import common.trackEvent
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActionHandler(
    val mainActivity: MainActivity,
    val snackbarHelper: SnackbarHostState,
    val eventChannel: AppState,
    val navigationHost: ActivityHost,
    val coroutineScope: CoroutineScope,
    val actionChannel: AppRatingHelper
) : ProgressCollector<Any?> {

    /**
     * Snackbar branches suspend until the snackbar is dismissed or its action is tapped, and only
     * SnackbarResult.ActionPerformed leads to the follow-up step, so a timeout or a swipe does
     * nothing more.
     */
    suspend fun handleUiEvent(event: UiEvent) {
        when (event) {
            ConsentEvent -> checkConsent()
            UsageAccessRoute -> {
                val result = snackbarHelper.showSnackbar(mainActivity.getString(R.string.app_usage_access_desc),
                    mainActivity.getString(R.string.cl_settings), SnackbarDuration.Short)
                if (result == SnackbarResult.ActionPerformed) {
                    eventChannel.show(AppDest(8, ""))
                }
            }
            is OkPromptEvent -> snackbarHelper.showSnackbar(event.message.asString(mainActivity),
                mainActivity.getString(R.string.cl_ok), SnackbarDuration.Short)
            is SettingsPromptEvent -> {
                val result = snackbarHelper.showSnackbar(event.message.asString(mainActivity), mainActivity
                    .getString(R.string.cl_settings), SnackbarDuration.Short)
                if (result == SnackbarResult.ActionPerformed) {
                    openOwnAppSettings()
                }
            }
            is UpdatePromptEvent -> {
                val result = snackbarHelper.showSnackbar(event.message.asString(mainActivity),
                    event.actionLabel.asString(mainActivity), SnackbarDuration.Long)
                if (result == SnackbarResult.ActionPerformed) {
                    completeUpdate()
                }
            }
            is ToastEvent -> Toast.makeText(mainActivity, event.message.asString(mainActivity),
                Toast.LENGTH_SHORT).show()
            is ShareFileEvent -> shareFileUri(event.path, event.mimeType)
            is OpenFileEvent -> openFileUri(event.path, event.mimeType)
            is AppDetailsEvent -> showAppInfo(event.packageName)
            is NavigateEvent -> openRoute(event.route)
            is WidgetEvent -> mainActivity.trackEvent("widget", "open")
            is ItemAction -> eventChannel.show(if (event.id == -1) null else AppDest(event.id, ""))
            // Privacy and rating are launched on the injected scope, so handleUiEvent returns
            // without waiting for them to finish.
            PrivacyEvent -> coroutineScope.launch { actionChannel.showPrivacy() }
            RatingEvent -> coroutineScope.launch { actionChannel.showRating() }
        }
    }

    /**
     * Every collected value must be a UiEvent, because any other type makes the cast throw
     * ClassCastException.
     */
    override suspend fun emit(value: Any?) =
        handleUiEvent(value as UiEvent)

    private fun checkConsent() {
        val helper = mainActivity.helper
        // Runs on the activity's lifecycleScope, so the consent request is cancelled if that
        // activity is destroyed.
        helper.activity.lifecycleScope.launch { helper.requestConsent() }
    }

    private fun openOwnAppSettings() {
        try {
            val packageName = mainActivity.applicationContext.packageName
            // If no settings screen can be started, the exception is only printed and the user
            // sees nothing.
            mainActivity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:$packageName")))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On success a toast follows the launch; only ActivityNotFoundException and SecurityException
     * become the failure toast, and other exceptions propagate to the caller.
     */
    private fun showAppInfo(p: String) = try {
        val appInfo = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", p, null)
        }
        mainActivity.startActivity(appInfo)
        Toast.makeText(mainActivity, R.string.cli_sto_cac, Toast.LENGTH_SHORT).show()
    } catch (ex: ActivityNotFoundException) {
        Toast.makeText(mainActivity, R.string.app_set_fai, Toast.LENGTH_SHORT).show()
    } catch (ex: SecurityException) {
        Toast.makeText(mainActivity, R.string.app_set_fai, Toast.LENGTH_SHORT).show()
    }

    private fun openFileUri(p: Path, type: String?) {
        try {
            val openIntent = Intent(Intent.ACTION_VIEW).apply {
                // getUriForFile throws IllegalArgumentException when the file lies outside the
                // provider's configured paths, and the catch below turns that, like a missing
                // viewer, into the error toast.
                setDataAndType(FileProvider.getUriForFile(mainActivity, "com.mellaren.partition.myfileprovider", p.toFile()), type)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            }
            // Wrapping the intent in a chooser makes the system show the app picker each time
            // instead of using a remembered default.
            mainActivity.startActivity(Intent.createChooser(openIntent, mainActivity.getString(R.string.open_with)))
        } catch (e: Exception) {
            Toast.makeText(mainActivity, R.string.error, Toast.LENGTH_SHORT).show()
        }
    }

    private fun shareFileUri(p: Path, type: String?) {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                val uri = FileProvider.getUriForFile(mainActivity, "com.mellaren.partition.myfileprovider", p.toFile())
                setDataAndType(uri, type)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // The same URI goes into both data and EXTRA_STREAM, since the extra is where
                // ACTION_SEND receivers look for the shared content.
                putExtra(Intent.EXTRA_STREAM, uri)
            }
            mainActivity.startActivity(Intent.createChooser(shareIntent, mainActivity.getString(R.string.cl_share)))
        } catch (e: Exception) {
            Toast.makeText(mainActivity, R.string.error, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * For example, apps_route with the preference never set reads true, and without usage-stats
     * permission it dispatches ItemAction(8) and returns without navigating; turning the
     * preference off skips that check.
     */
    private fun openRoute(route: String) {
        // The file analyser requires all-files access. Of the other routes, only the apps list
        // has a further check.
        if (route != "analyser_route") {
            // the apps list asks for usage access first
            if (route == "apps_route" &&
                PreferenceManager.getDefaultSharedPreferences(mainActivity).getBoolean("usage_access_prompt", true) &&
                !FileUtils.hasUsageStatsPermission(mainActivity)) {
                mainActivity.helper.dispatch(ItemAction(8))
                return
            }
        } else {
            // this screen needs all-files access
            if (!SystemAccess.isGranted(mainActivity)) {
                mainActivity.helper.dispatch(ItemAction(7))
                return
            }
        }
        // The consent form loads and shows asynchronously with an empty callback, so the
        // navigation below happens at once and does not wait for the user's choice.
        if (!mainActivity.helper.isConsentResolved()) {
            showConsentForm()
        }
        navigate(route)
    }

    private fun showConsentForm() = UserMessagingPlatform.loadAndShowConsentFormIfRequired(mainActivity) { }

    private fun navigate(route: String) = MainActivity.navigate(navigationHost.navController, route)

    private fun completeUpdate() {
        // Delegates to the helper's update manager and is reached only from the update snackbar's
        // action.
        mainActivity.helper.updateManager.completeUpdate()
    }
}
