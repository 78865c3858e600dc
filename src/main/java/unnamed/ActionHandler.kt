package unnamed

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.mellaren.partition.R
import com.mellaren.partition.activities.MainActivity
import java.nio.file.Path
import java.util.Queue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActionHandler(
    val mainActivity: MainActivity,
    val snackbarHelper: SnackbarHelper,
    val eventChannel: ComposableCallback,
    val navigationHost: NavigationHost,
    val coroutineScope: CoroutineScope,
    val actionChannel: ActionChannel
) : ProgressCollector {

    /**
     * Snackbar branches suspend until the snackbar closes. Only an ActionPerformed result triggers
     * the follow-up step, so a timeout or swipe does nothing.
     */
    suspend fun handleUiEvent(event: UiEvent) {
        when (event) {
            ConsentEvent -> checkConsent()
            UsageAccessRoute -> {
                val result = snackbarHelper.show(mainActivity.getString(R.string.app_usage_access_desc),
                    mainActivity.getString(R.string.cl_settings), Duration.Short)
                if (result == SnackbarOutcome.ActionPerformed) {
                    eventChannel.show(AppDest(8, ""))
                }
            }
            is OkPromptEvent -> snackbarHelper.show(event.message.asString(mainActivity),
                mainActivity.getString(R.string.cl_ok), Duration.Short)
            is SettingsPromptEvent -> {
                val result = snackbarHelper.show(event.message.asString(mainActivity), mainActivity
                    .getString(R.string.cl_settings), Duration.Short)
                if (result == SnackbarOutcome.ActionPerformed) {
                    openOwnAppSettings()
                }
            }
            is UpdatePromptEvent -> {
                val result = snackbarHelper.show(event.message.asString(mainActivity),
                    event.actionLabel.asString(mainActivity), Duration.Long)
                if (result == SnackbarOutcome.ActionPerformed) {
                    completeUpdate()
                }
            }
            is ToastEvent -> Toast.makeText(mainActivity, event.message.asString(mainActivity),
                Toast.LENGTH_SHORT).show()
            is ShareFileEvent -> shareFileUri(event.path, event.mimeType)
            is OpenFileEvent -> openFileUri(event.path, event.mimeType)
            is AppDetailsEvent -> showAppInfo(event.packageName)
            is NavigateEvent -> openRoute(event.route)
            is ItemAction -> eventChannel.show(if (event.id == -1) null else AppDest(event.id, ""))
            // Privacy and rating run in their own coroutines on coroutineScope, so handleUiEvent
            // returns without waiting for them.
            PrivacyEvent -> coroutineScope.launch { actionChannel.showPrivacy() }
            RatingEvent -> coroutineScope.launch { actionChannel.showRating() }
        }
    }

    /**
     * Throws ClassCastException for any value that is not a UiEvent, null included.
     */
    override suspend fun invoke(value: Any?) =
        handleUiEvent(value as UiEvent)

    private fun checkConsent() {
        val helper = mainActivity.helper
        val consentHelper = helper.consentHelper as ConsentHelper?
        if (consentHelper != null && consentHelper.consentStatus in listOf(0, 2, 3)) {
            consentHelper.preferences.getString("IABTCF_PurposeConsents", null)
            consentHelper.formCallbacks
        }
        (helper.activity as MainActivity).lifecycleScope.launch { helper.requestConsent() }
    }

    private fun openOwnAppSettings() {
        // Any failure to start the settings screen, such as no activity handling the intent, is
        // only printed.
        try {
            val packageName = mainActivity.applicationContext.packageName
            mainActivity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:$packageName")))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showAppInfo(p: String) = try {
        val appInfo = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", p, null)
        }
        mainActivity.startActivity(appInfo)
        // This toast appears only when startActivity did not throw. Other exception types than the
        // two caught here propagate to the caller.
        Toast.makeText(mainActivity, R.string.cli_sto_cac, Toast.LENGTH_SHORT).show()
    } catch (ex: ActivityNotFoundException) {
        Toast.makeText(mainActivity, R.string.app_set_fai, Toast.LENGTH_SHORT).show()
    } catch (ex: SecurityException) {
        Toast.makeText(mainActivity, R.string.app_set_fai, Toast.LENGTH_SHORT).show()
    }

    private fun openFileUri(p: Path, type: String?) {
        SystemUtils.entries
        try {
            val openIntent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(FileProvider.d(mainActivity, p.toFile()), type)
                // Without the read grant, the app picked in the chooser could not open the content
                // URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            }
            mainActivity.startActivity(Intent.createChooser(openIntent, mainActivity.getString(R.string.open_with)))
        } catch (e: Exception) {
            // failures to open the file are ignored
        }
    }

    private fun shareFileUri(p: Path, type: String?) {
        SystemUtils.entries
        try {
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                val uri = FileProvider.d(mainActivity, p.toFile())
                setDataAndType(uri, type)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // The URI is set both as data and as EXTRA_STREAM. ACTION_SEND receivers read the
                // extra, and the data lets the read grant cover that URI.
                putExtra(Intent.EXTRA_STREAM, uri)
            }
            mainActivity.startActivity(Intent.createChooser(shareIntent, mainActivity.getString(R.string.cl_share)))
        } catch (e: Exception) {
            // failures to share the file are ignored
        }
    }

    private fun openRoute(route: AppRoute) {
        MainActivity.startCount
        // These four screens require system access. Of the other routes, only UsageStatsRoute has
        // a further check.
        if (route != SystemInfoRoute && route != DeviceRoute && route != MountRoute && route != KernelRoute) {
            // the usage statistics screen asks for usage access first
            if (route == UsageStatsRoute &&
                AppUtils.preferences(mainActivity).getBoolean("usage_access_prompt", true) &&
                !SystemUtils.hasUsageAccess(mainActivity)) {
                // Returning here replaces navigation with the dispatched item action, leaving the
                // user on the current screen.
                mainActivity.helper.dispatch(ItemAction(8))
                return
            }
        } else {
            // these screens need system access
            mainActivity.sysAccess
            if (!SystemAccess.isGranted(mainActivity)) {
                mainActivity.helper.dispatch(ItemAction(7))
                return
            }
        }
        // The consent form does not block navigation. navigate runs whether or not the form is
        // shown.
        if (!mainActivity.helper.isConsentResolved()) {
            showConsentForm()
        }
        navigate(route)
    }

    private fun showConsentForm() {
        val consentHelper = mainActivity.helper.consentHelper as ConsentHelper? ?: return
        val form = consentHelper.consentForm ?: return
        val formCallbacks = consentHelper.formCallbacks ?: return
        val activity = (formCallbacks.owner as ActivityHelper).activity as MainActivity
        val listener = ConsentDismissListener(consentHelper)
        FormThreads.mainHandler
        // The thread check comes before any state change, so a wrong-thread call leaves the form
        // unshown and its stats untouched.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("Method must be call on main thread.")
        }
        @Suppress("UNCHECKED_CAST")
        (form.stats.showTimes.get() as Queue<Long>).add(System.currentTimeMillis())
        // shown flips atomically once. A repeated show, or one while privacy options load, reports
        // error 3 through finishShow and the listener instead of opening a second dialog.
        if (!form.shown.compareAndSet(false, true)) {
            val error = FormError(3,
                if (form.loadingPrivacyOptions) "Privacy options form is being loading. Please try again later."
                else "ConsentForm#show can only be invoked once.")
            form.finishShow(error)
            listener.onDismissed(error.toError())
            return
        }
        val formView = form.formView
        formView.handler.post(RendererTask(formView.renderer, 0))
        val lifecycleCallbacks = FormLifecycleCallbacks(form, activity)
        form.application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        form.lifecycleCallbacks.set(lifecycleCallbacks)
        form.activityHolder.activity = activity
        val dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)
        dialog.setContentView(form.formView)
        // Back presses and outside touches do not dismiss this dialog.
        dialog.setCancelable(false)
        val window = dialog.window
        // With no window, the form still finishes with error 3 and the listener is told, so
        // callers are not left waiting on a dialog that never appeared.
        if (window == null) {
            val error = FormError(3, "Activity with null windows is passed in.")
            form.finishShow(error)
            listener.onDismissed(error.toError())
        } else {
            window.setLayout(-1, -1)
            // Color 0 is fully transparent, so only the form view is visible over the activity.
            window.setBackgroundDrawable(ColorDrawable(0))
            window.setFlags(16777216, 16777216)
            PlatformUtils.setDecorFitsSystemWindows(window, false)
            form.dismissListener.set(listener)
            dialog.show()
            form.dialog = dialog
            form.formView.dispatchEvent("UMP_messagePresented", "")
            // Success is reported only after the dialog is shown and the presented event is sent.
            form.finishShow(null)
        }
    }

    private fun navigate(route: AppRoute) {
        navigationHost.ensureReady()
        val controller = navigationHost.controller
        val routeHash = RouteUtils.routeHash(AppUtils.serializerOf(route::class))
        val graph = controller.graph
        // A missing graph throws before any lookup. A route absent from the graph is reported and
        // leaves routeString null.
        val routeString: String? = if (graph != null) {
            val destination = NavigationController.findDestination(routeHash, graph, null, true)
            if (destination != null) {
                RouteUtils.buildRoute(route, destination.arguments().mapValues { (it.value as NavigationArgument).type })
            } else {
                RouteErrors.missingDestination("Destination with route ", route::class.c(),
                    " cannot be found in navigation graph ", controller.graph)
                null
            }
        } else {
            throw IllegalStateException("You must call setGraph() before calling getGraph()")
        }
        if (controller.graph != null) {
            val graphNode = controller.requireGraph()
            // An unmatched route string throws IllegalArgumentException naming that string.
            val match = graphNode.matchRoute(routeString, true, graphNode)
                ?: throw IllegalArgumentException("Navigation destination that matches route " +
                    routeString + " cannot be found in the navigation graph " + controller.graph)
            val destination = match.destination
            val arguments = destination.buildArguments(match.matchingArgs) ?: bundleOf()
            NavigationDestination.idCounter
            val destinationRoute = destination.routeInfo.route as String?
            val uri = Uri.parse(if (destinationRoute != null)
                "android-app://androidx.navigation/" + destinationRoute else "")
            val intent = Intent()
            intent.setDataAndType(uri, null)
            intent.action = null
            arguments.putParcelable("android-support-nav:controller:deepLinkIntent", intent)
            controller.navigateTo(destination, arguments, null)
            return
        }
        // Reached only if the graph became null between the lookup and this check.
        GraphErrors.graphNotSet("Cannot navigate to ", routeString,
            ". Navigation graph has not been set for NavController ", controller, 46)
    }

    private fun completeUpdate() {
        val updateManager = mainActivity.helper.updateManager as UpdateHelper? ?: return
        val client = updateManager.client
        val service = client.service
        val packageName = client.context.packageName
        val connection = service.connection
        // Without a connection the update fails with code -9. It is logged at error level 6 only
        // when the PlayCore tag is loggable.
        if (connection == null) {
            val logger = UpdateService.logger
            val args = arrayOf<Any?>(-9)
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", PlayLogger.format(logger.tag, "onError(%d)", args))
            }
            PlatformUtils.failedTask(InstallError(-9))
            return
        }
        UpdateService.logger.info("completeUpdate(%s)", packageName)
        val taskSource = TaskSource()
        val completeTask = UpdateTask(service, taskSource, taskSource, packageName, 1)
        // The completion task is wrapped in a second task and posted to the connection's handler,
        // not run on the calling thread.
        connection.handler().post(UpdateTask(connection, taskSource, taskSource, completeTask, 2))
    }
}
