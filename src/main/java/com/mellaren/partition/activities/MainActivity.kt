package com.mellaren.partition.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.storage.StorageManager
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.core.app.NotificationManagerCompat
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.preference.PreferenceManager
import com.mellaren.partition.BackHandler
import com.mellaren.partition.AnalyzerHost
import com.mellaren.partition.MyTaskService
import com.mellaren.mylibrary.base.DialogHost
import com.mellaren.partition.R
import com.mellaren.partition.analyzer.AnalyzerRoute
import com.mellaren.partition.analyzer.FileTypeDialog
import com.mellaren.partition.apps.AppScreen
import com.mellaren.partition.simple.SimpleScreen
import com.mellaren.partition.storage.StorageScreen
import com.mellaren.partition.type.TypeScreen
import com.mellaren.partition.type.TypeVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import unnamed.ActionHandler
import unnamed.AppDest
import unnamed.AppRatingHelper
import unnamed.BillingHelper
import unnamed.ConsentEvent
import unnamed.FileUtils
import unnamed.ItemAction
import unnamed.MainActivityObserver
import unnamed.NavigateEvent
import unnamed.OkPromptEvent
import unnamed.PermissionActionHandler
import unnamed.ResourceMessage
import unnamed.ScreenParts
import unnamed.SystemAccess
import unnamed.UiHelpers
import unnamed.UsageAccessRoute
import unnamed.WidgetSettingsScreens
import unnamed.WidgetSettingsViewModel

/**
 * What a Compose screen gets from the activity that shows it.
 */
interface ActivityHost {
    val navController: NavHostController
    val appState: AppState
    val scope: CoroutineScope
    fun context(): MainActivity
}

/**
 * The screen chrome that the current screen installs, and what it asks of the activity.
 */
class AppState(private val activity: MainActivity) {
    var topBarContent by mutableStateOf<@Composable () -> Unit>({})
    var fabContent by mutableStateOf<@Composable () -> Unit>({})
    var bottomBarContent by mutableStateOf<@Composable () -> Unit>({})
    var upsellOpen by mutableStateOf(false)
    var dialog by mutableStateOf<AppDest?>(null)

    val isScreenRatioWide get() = activity.resources.configuration.let { it.screenWidthDp > it.screenHeightDp }

    fun setTopBar(content: @Composable () -> Unit) { topBarContent = content }
    fun setFab(content: @Composable () -> Unit) { fabContent = content }
    fun setBottomBar(content: @Composable () -> Unit) { bottomBarContent = content }
    fun navigate(route: String) = activity.helper.dispatch(NavigateEvent(route))
    fun popUp() { if (!activity.navController.popBackStack()) activity.finish() }

    /** True while premium is not bought: no purchase type is stored. */
    fun premState() = PreferenceManager.getDefaultSharedPreferences(activity).getString("purchase_type", "").isNullOrEmpty()
    fun openUpsellDialog() { upsellOpen = true }
    fun cleanCache(tag: String) = activity.cleanCache(tag)

    /** Shows the dialog of the destination over the screens; null closes it. */
    fun show(dest: AppDest?) { dialog = dest }

    /** What a screen hands to the activity: a message, or the usage-access rationale; the helper runs it. */
    fun onAction(action: AppAction) {
        activity.helper.dispatch(when (action) {
            is AppAction.ShowMessageAction -> OkPromptEvent(ResourceMessage(action.message))
            is AppAction.PermissionRationale -> UsageAccessRoute
            else -> return
        })
    }
}

class MainActivity : AppCompatActivity(), ActivityHost, DialogHost {
    override lateinit var navController: NavHostController
    override val appState = AppState(this)
    override val scope get() = lifecycleScope
    override fun context() = this
    lateinit var helper: AppRatingHelper
    @JvmField
    val sysAccess = SystemAccess
    private val snackbarHostState = SnackbarHostState()
    @JvmField
    val requestLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { }
    /** Makes the screens' view models with this activity's application. */
    private val viewModels by lazy { ViewModelProvider.AndroidViewModelFactory(application) }
    val billingHelper by lazy { BillingHelper(this).also { helper.billingHelper = it } }
    /** The View-era screen shown now, asked before back leaves it. */
    var backHost: AnalyzerHost? = null
        private set
    private var fileTypes by mutableStateOf<Pair<List<MutableList<String>>, Int>?>(null)

    private val clearAppCache = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        toast(getString(if (it.resultCode == RESULT_OK) R.string.cache_cleaned else R.string.cache_not_cleaned))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        helper = AppRatingHelper(this)
        val handler = ActionHandler(this, snackbarHostState, appState, this, lifecycleScope, helper)
        // Events wait while the activity is stopped and run in order, each one after the last.
        lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED) { helper.events.receiveAsFlow().collect(handler) } }
        // The in-app update check, once a start.
        lifecycleScope.launch { helper.requestUpdate(false) }
        // the lifecycle work: consent on the first run, else the daily job and review; ads, lists, widgets
        lifecycle.addObserver(MainActivityObserver(this, this, 1))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) lifecycle.addObserver(MainActivityObserver(onBackPressedDispatcher, this, 0))
        // the storage report's "Disable" (action_system_options) turns the reports off; its tap (action_main) opens home
        if (intent.action == getString(R.string.action_system_options)) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(getString(R.string.reports_enable_key), false).apply()
            MyTaskService.cancel(this)
            NotificationManagerCompat.from(this).cancel(2)
        }
        setContent {
            MaterialTheme(colors = if (isSystemInDarkTheme()) darkColors() else lightColors()) {
                navController = rememberNavController()
                DisposableEffect(navController) {
                    // a screen installs its own chrome when it enters; none is carried over
                    val listener = NavController.OnDestinationChangedListener { _, _, _ ->
                        appState.setTopBar { }
                        appState.setFab { }
                        appState.setBottomBar { }
                    }
                    navController.addOnDestinationChangedListener(listener)
                    onDispose { navController.removeOnDestinationChangedListener(listener) }
                }
                Scaffold(
                    scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState),
                    topBar = appState.topBarContent,
                    bottomBar = appState.bottomBarContent,
                    floatingActionButton = appState.fabContent
                ) { padding ->
                    NavHost(navController, startDestination = "simple_route") {
                        composable("simple_route") { SimpleScreen().Open(this@MainActivity, viewModel(factory = viewModels), padding) }
                        composable("analyser_route") { AnalyzerRoute(this@MainActivity, it.savedStateHandle["storage_mode"] ?: 0, padding) }
                        composable("files_route") { StorageScreen().Open(this@MainActivity, viewModel(factory = viewModels), padding) }
                        composable("apps_route") { AppScreen().Open(this@MainActivity, viewModel(factory = viewModels), padding) }
                        composable("type_route") {
                            val vm: TypeVM = viewModel(factory = viewModels)
                            vm.show(it.savedStateHandle["type_key"] ?: 0, it.savedStateHandle["storage_mode"] ?: 0)
                            TypeScreen().Open(this@MainActivity, vm, padding)
                        }
                        composable("premium_route") {
                            val vm: WidgetSettingsViewModel = viewModel(factory = viewModels)
                            DisposableEffect(true) {
                                appState.setTopBar { WidgetSettingsScreens.WidgetScaffold(vm, currentComposer, 0) }
                                onDispose { }
                            }
                            WidgetSettingsScreens.WidgetSettingsRoute(billingHelper.state.collectAsState().value, padding, currentComposer, 0)
                        }
                    }
                    // over the screen and under the snackbars, which its privacy button shows
                    if (appState.dialog?.id == 6) UiHelpers.screen(PermissionActionHandler(this, 10), ::acceptConsent)
                }
                if (appState.upsellOpen) UpsellDialog()
                when (appState.dialog?.id) {
                    7 -> ScreenParts.screen(PermissionActionHandler(this, 5), PermissionActionHandler(this, 4))
                    8 -> UsageAccessDialog()
                }
                fileTypes?.let { FileTypeDialog(it.first, it.second) { fileTypes = null } }
            }
        }
    }

    @Composable
    private fun UpsellDialog() = AlertDialog(
        onDismissRequest = { appState.upsellOpen = false },
        title = { Text(stringResource(R.string.premium)) },
        text = { Text(stringResource(R.string.feat_lock_hint)) },
        confirmButton = {
            TextButton(onClick = { appState.upsellOpen = false; appState.navigate("premium_route") }) {
                Text(stringResource(R.string.go_premium_line1))
            }
        },
        dismissButton = { TextButton(onClick = { appState.upsellOpen = false }) { Text(stringResource(R.string.cancel)) } }
    )

    /** The usage-access rationale: its settings, or just closing. */
    @Composable
    private fun UsageAccessDialog() = AlertDialog(
        onDismissRequest = PermissionActionHandler(this, 9),
        text = { Text(stringResource(R.string.app_usage_access_desc)) },
        confirmButton = { TextButton(onClick = PermissionActionHandler(this, 8)) { Text(stringResource(R.string.cl_settings)) } },
        dismissButton = { TextButton(onClick = PermissionActionHandler(this, 9)) { Text(stringResource(R.string.cancel)) } }
    )

    /** The consent screen's accept: stores the answer, so it is not shown again, and goes on to the ads consent. */
    private fun acceptConsent() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("key_privacy_first_time", 0).apply()
        helper.dispatch(ItemAction(-1))
        helper.dispatch(ConsentEvent)
    }

    /**
     * Deletes the app's own cache files one by one, going on past a failure; from Android 11,
     * with all-files access, the system is then asked to clear every app's cache.
     */
    fun cleanCache(tag: String) {
        var freed = 0L
        var failed = 0
        for (dir in listOf(cacheDir) + externalCacheDirs.filterNotNull()) {
            dir.walkBottomUp().filter { it != dir }.forEach {
                val size = if (it.isFile) it.length() else 0L
                if (it.delete()) freed += size else failed++
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
            clearAppCache.launch(Intent(StorageManager.ACTION_CLEAR_APP_CACHE))
        } else {
            toast(if (failed == 0) getString(R.string.cache_freed, FileUtils.formatSize(freed)) else getString(R.string.all_del_no_suc))
        }
    }

    fun setHost(host: AnalyzerHost?) { backHost = host }

    /** The View-era dialogs by id: R.id.file_type is the extension list of the category at index. */
    fun showDialog(id: Int, types: List<MutableList<String>>, index: Int) {
        if (id == R.id.file_type) fileTypes = types to index
    }

    /**
     * The View-era navigation ids, mapped onto the routes (home, on the stack, is returned to); the
     * storage mode and the category (type) go to the route's saved state.
     */
    @JvmOverloads
    fun navigate(id: Int, mode: Int, type: Int = 0) {
        val route = when (id) {
            R.id.app_home -> "simple_route"
            R.id.nav_premium -> "premium_route"
            R.id.analyzer -> "analyser_route"
            R.id.nav_type -> "type_route"
            R.id.user_storage -> "files_route"
            R.id.apps_clean -> "apps_route"
            else -> return
        }
        navigate(navController, route)
        navController.currentBackStackEntry?.savedStateHandle?.let { it["storage_mode"] = mode; it["type_key"] = type }
    }

    private fun toast(text: String) = Toast.makeText(this, text, Toast.LENGTH_LONG).show()

    /** The resumed View-era fragment that is asked first on back, while it is set. */
    private var activeFragment: BackHandler? = null
    private val fragmentBack by lazy {
        onBackPressedDispatcher.addCallback(this, false) {
            if (activeFragment?.handleBackPress() != true) {
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    }

    fun setActiveFragment(fragment: Fragment?) {
        activeFragment = fragment as? BackHandler
        fragmentBack.isEnabled = activeFragment != null
    }

    /** Where a View-era fragment's snackbars go. */
    fun getRootLayout(): View = findViewById<View>(android.R.id.content)!!

    override fun showDialog(dialog: DialogFragment, tag: String) = dialog.show(supportFragmentManager, tag)

    companion object {
        @JvmField
        var launchFlag = 0

        /** Goes to the route; one already on the back stack is returned to, not pushed again. */
        @JvmStatic
        fun navigate(navController: NavController, route: String) {
            if (!navController.popBackStack(route, false)) navController.navigate(route) { launchSingleTop = true }
        }
    }
}
