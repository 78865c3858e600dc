package com.mellaren.partition.apps

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material3.SnackbarDuration
import com.mellaren.partition.R
import com.mellaren.partition.activities.ActivityInterface
import com.mellaren.partition.activities.AppAction
import kotlinx.coroutines.CoroutineScope

class AppScreen {
    private lateinit var ai: ActivityInterface
    private lateinit var vmi: AppsVMI

    /**
     * Returns work to run in a coroutine. App info and uninstall are handled here; every other
     * action goes to the content host.
     */
    private fun handleAction(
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
                    ai.activity.startActivity(intent)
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
                val intent = Intent("android.intent.action.UNINSTALL_PACKAGE")
                intent.data = Uri.parse("package:" + action.packageName)
                // Asks the uninstaller to report an outcome, so ResultHandler gets a result code.
                intent.putExtra("android.intent.extra.RETURN_RESULT", true)
                try {
                    launcher.launch(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(context, R.string.action_failed, Toast.LENGTH_SHORT).show()
                }
            }
            else -> ai.contentHost.dispatch(action)
        }
    }

    /**
     * Reads the uninstaller's result code for the action that launched it.
     */
    private inner class ResultHandler(private val action: AppAction, private val context: Context) : (ActivityResult) -> Unit {
        override fun invoke(p1: ActivityResult) {
            if (p1.resultCode == android.app.Activity.RESULT_OK) {
                // The app leaves the list only after a confirmed uninstall.
                if (action is AppAction.UninstallAction) vmi.actions.removeApp(action.packageName)
            } else if (p1.resultCode == 1) // RESULT_FIRST_USER
            {
                // Failure is reported only for RESULT_FIRST_USER; any other code, such as a
                // cancel, shows nothing.
                ai.contentHost.dispatch (
                    AppAction.ShowMessageAction(
                        message = context.getString(R.string.uninstall_failed),
                        duration = SnackbarDuration.Short
                    )
                )
            }
        }
    }

    private inner class SortDescendingAction : () -> Unit {
        /**
         * Sort order 1 is descending and 0 ascending.
         */
        override fun invoke() = vmi.actions.setSortOrder(1)
    }

    private inner class SortAscendingAction : () -> Unit {
        override fun invoke() = vmi.actions.setSortOrder(0)
    }
}
