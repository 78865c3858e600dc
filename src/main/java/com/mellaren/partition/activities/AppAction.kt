package com.mellaren.partition.activities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material3.SnackbarDuration
import com.mellaren.partition.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * What a screen's view model asks the screen to do. Each runs once, also when the screen that
 * holds it is shown again; posting a new one runs it. Screens add their own kinds here.
 */
sealed class AppAction {
    private var ran = false

    class AppInfoAction(val packageName: String) : AppAction()
    class UninstallAction(val packageName: String) : AppAction()
    class ShowMessageAction(val message: String, val duration: SnackbarDuration) : AppAction()
    class PermissionRationale : AppAction()
    /** Nothing to do: what a screen holds before its first action. */
    class NoAction : AppAction()
    /** Opens or shares the file at path through the app's FileProvider (common.openFile / shareFile). */
    class OpenFile(val path: String, val mimeType: String) : AppAction()
    class ShareFile(val path: String, val mimeType: String) : AppAction()

    /**
     * Runs this action in the screen's scope; the uninstaller reports to launcher.
     */
    fun run(scope: CoroutineScope, ai: ActivityHost, context: Context, launcher: ActivityResultLauncher<Intent>) {
        if (once()) scope.launch(block = handleAction(ai, this, context, launcher))
    }

    /** True the first time only; from then on the action counts as run. */
    fun once(): Boolean {
        if (ran) return false
        ran = true
        return true
    }

    /**
     * Returns work to run in a coroutine. App info and uninstall are handled here; every other
     * action goes to the host.
     */
    private fun handleAction(
        ai: ActivityHost,
        action: AppAction,
        context: Context,
        launcher: ActivityResultLauncher<Intent>,
    ): suspend CoroutineScope.() -> Unit = {
        when (action) {
            is AppAction.AppInfoAction -> {
                val intent = Intent()
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.data = Uri.fromParts("package", action.packageName, null)
                try {
                    ai.context().startActivity(intent)
                    // Shown only if startActivity returned without throwing.
                    Toast.makeText(context, R.string.app_settings_opened, Toast.LENGTH_SHORT).show()
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(context, R.string.action_failed, Toast.LENGTH_SHORT).show()
                } catch (e: SecurityException) {
                    // A settings screen that exists but refuses the caller gets the same failure
                    // toast as a missing one.
                    Toast.makeText(context, R.string.action_failed, Toast.LENGTH_SHORT).show()
                }
            }
            is AppAction.UninstallAction -> {
                val intent = Intent(Intent.ACTION_UNINSTALL_PACKAGE)
                intent.data = Uri.parse("package:" + action.packageName)
                // Asks the uninstaller to report an outcome, so ResultHandler gets a result code.
                intent.putExtra("android.intent.extra.RETURN_RESULT", true)
                try {
                    launcher.launch(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(context, R.string.action_failed, Toast.LENGTH_SHORT).show()
                }
            }
            else -> ai.appState.onAction(action)
        }
    }
}
