package com.mellaren.partition.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.storage.StorageManager
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.preference.PreferenceManager
import com.mellaren.partition.AnalyzerHost
import com.mellaren.partition.R
import com.mellaren.partition.analyzer.AnalyzerRoute
import com.mellaren.partition.analyzer.FileTypeDialog
import com.mellaren.partition.apps.AppScreen
import com.mellaren.partition.simple.SimpleScreen
import com.mellaren.partition.storage.StorageScreen
import com.mellaren.partition.type.TypeScreen
import com.mellaren.partition.type.TypeVM
import kotlinx.coroutines.CoroutineScope
import unnamed.FileUtils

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

    val isScreenRatioWide get() = activity.resources.configuration.let { it.screenWidthDp > it.screenHeightDp }

    fun setTopBar(content: @Composable () -> Unit) { topBarContent = content }
    fun setFab(content: @Composable () -> Unit) { fabContent = content }
    fun setBottomBar(content: @Composable () -> Unit) { bottomBarContent = content }
    fun navigate(route: String) = MainActivity.navigate(activity.navController, route)
    fun popUp() { if (!activity.navController.popBackStack()) activity.finish() }

    /** True while premium is not bought: no purchase type is stored. */
    fun premState() = PreferenceManager.getDefaultSharedPreferences(activity).getString("purchase_type", "").isNullOrEmpty()
    fun openUpsellDialog() { upsellOpen = true }
    fun cleanCache(tag: String) = activity.cleanCache(tag)

    /** What a screen hands to the activity: a message, or the usage-access rationale that leads to its settings. */
    fun onAction(action: AppAction) {
        when (action) {
            is AppAction.ShowMessageAction -> Toast.makeText(activity, action.message,
                if (action.duration == androidx.compose.material3.SnackbarDuration.Short) Toast.LENGTH_SHORT else Toast.LENGTH_LONG).show()
            is AppAction.PermissionRationale -> androidx.appcompat.app.AlertDialog.Builder(activity)
                .setMessage(R.string.app_usage_access_desc)
                .setPositiveButton(R.string.cl_settings) { _, _ -> activity.startActivity(Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS)) }
                .setNegativeButton(R.string.cancel, null)
                .show()
            else -> {}
        }
    }
}

class MainActivity : AppCompatActivity(), ActivityHost {
    override lateinit var navController: NavHostController
    override val appState = AppState(this)
    override val scope get() = lifecycleScope
    override fun context() = this
    /** Makes the screens' view models with this activity's application. */
    private val viewModels by lazy { ViewModelProvider.AndroidViewModelFactory(application) }
    /** The View-era screen shown now, asked before back leaves it. */
    var backHost: AnalyzerHost? = null
        private set
    private var fileTypes by mutableStateOf<Pair<List<MutableList<String>>, Int>?>(null)

    private val clearAppCache = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        toast(getString(if (it.resultCode == RESULT_OK) R.string.cache_cleaned else R.string.cache_not_cleaned))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
                        composable("premium_route") { }
                    }
                }
                if (appState.upsellOpen) UpsellDialog()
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
     * The View-era navigation ids, mapped onto the routes: home goes back to simple_route; the storage
     * mode and the category (type) go to the new route's saved state.
     */
    @JvmOverloads
    fun navigate(id: Int, mode: Int, type: Int = 0) {
        val route = when (id) {
            R.id.app_home -> { navController.popBackStack("simple_route", false); return }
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

    companion object {
        /** Goes to the route; one already on the back stack is returned to, not pushed again. */
        @JvmStatic
        fun navigate(navController: NavController, route: String) {
            if (!navController.popBackStack(route, false)) navController.navigate(route) { launchSingleTop = true }
        }
    }
}
