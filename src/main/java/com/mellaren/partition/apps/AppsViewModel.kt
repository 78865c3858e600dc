package com.mellaren.partition.apps

import android.app.AppOpsManager
import android.app.Application
import android.app.usage.StorageStatsManager
import android.content.Intent
import android.os.Build
import android.os.Process
import android.os.storage.StorageManager
import androidx.compose.material3.SnackbarDuration
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import com.mellaren.partition.R
import com.mellaren.partition.activities.AppAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import unnamed.PackageEntry
import unnamed.PackageScanHolder
import unnamed.appsScan

/** What the apps screen reads from its view model and asks of it. */
interface AppsViewModel {
    val isBusy: Boolean
    /** The apps of the tab, in the order of mode. */
    val apps: List<PackageEntry>
    /** The sort order: 0 size, 1 app, 2 cache, 3 data, 4 name. */
    var mode: Int
    /** 0 user apps, 1 system apps. */
    var tab: Int
    val isTipVisible: Boolean
    fun setTipVisible(visible: Boolean)
    fun showAppInfo(info: PackageEntry)
    fun launchApp(info: PackageEntry)
    fun uninstallApp(info: PackageEntry)
    fun postAction(action: AppAction)
    /** The last action posted, for the screen to run. */
    val action: AppAction?
    val actions: AppsActions
}

interface AppsActions {
    fun removeApp(packageName: String)
    /** Sets mode. */
    fun setSortOrder(order: Int)
}

/** Sizes largest first, names from A. */
internal val orders = listOf<Comparator<PackageEntry>>(
    compareByDescending { it.totalBytes },
    compareByDescending { it.appBytes },
    compareByDescending { it.cacheBytes },
    compareByDescending { it.dataBytes },
    compareBy(String.CASE_INSENSITIVE_ORDER) { it.name }
)

/** The apps scan; the sizes come from StorageStatsManager where usage access is granted. */
internal fun Application.packageScanHolder() =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getSystemService(AppOpsManager::class.java)
            ?.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), packageName) == AppOpsManager.MODE_ALLOWED) {
        PackageScanHolder(packageManager, getSystemService(StorageStatsManager::class.java), listOf(StorageManager.UUID_DEFAULT), Process.myUserHandle())
    } else {
        PackageScanHolder(packageManager, null, emptyList(), Process.myUserHandle())
    }

/** The apps screen's view model: the installed apps of the tab from appsScan, sorted, and the tips. */
class AppsViewModelBase(app: Application) : AndroidViewModel(app), AppsViewModel, AppsActions {
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    private var scanned by mutableStateOf(emptyList<PackageEntry>())
    private var selectedTab by mutableStateOf(0)
    private var scanJob: Job? = null
    private var tipsVisible by mutableStateOf(prefs.getBoolean(app.getString(R.string.apps_tips_key), true))

    override var isBusy by mutableStateOf(false)
        private set
    override var mode by mutableStateOf(0)
    override val apps by derivedStateOf { scanned.sortedWith(orders[mode]) }
    override var tab
        get() = selectedTab
        set(value) { selectedTab = value; scan() }
    override val isTipVisible get() = tipsVisible
    override var action by mutableStateOf<AppAction?>(null)
        private set
    override val actions get() = this

    init { scan() }

    /** Scans the tab's apps (packageScanHolder). */
    private fun scan() {
        val holder = getApplication<Application>().packageScanHolder()
        val target = selectedTab
        scanJob?.cancel()
        scanJob = viewModelScope.launch {
            isBusy = true
            scanned = holder.appsScan(target).flowOn(Dispatchers.IO).toList()
            isBusy = false
        }
    }

    /** Closing the tips is stored, so they do not open again on the next start. */
    override fun setTipVisible(visible: Boolean) {
        tipsVisible = visible
        prefs.edit().putBoolean(getApplication<Application>().getString(R.string.apps_tips_key), visible).apply()
    }

    override fun showAppInfo(info: PackageEntry) = postAction(AppAction.AppInfoAction(info.packageName))

    override fun uninstallApp(info: PackageEntry) = postAction(AppAction.UninstallAction(info.packageName))

    /** Starts the app's launcher activity; an app without one gets the failure message. */
    override fun launchApp(info: PackageEntry) {
        val app = getApplication<Application>()
        val intent = app.packageManager.getLaunchIntentForPackage(info.packageName)
        if (intent == null) postAction(AppAction.ShowMessageAction(app.getString(R.string.action_failed), SnackbarDuration.Short))
        else app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun postAction(action: AppAction) { this.action = action }

    override fun removeApp(packageName: String) { scanned = scanned.filter { it.packageName != packageName } }

    override fun setSortOrder(order: Int) { mode = order }
}
