/*
 * Scans the installed apps of one filter and turns the scan into a sequence of AppsState changes
 * that AppsFragment applies to its list. refresh empties the list item by item, adds each scanned
 * app as it arrives, sorts, and only then marks the scan complete. onPause cancels a running scan,
 * so the next onResume starts it again. The uninstalling field only holds a package name between
 * markUninstalling and getLastUninstalled.
 */
package com.mellaren.partition.apps

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.mellaren.partition.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.PackageEntry
import unnamed.appsScan

/** The changes AppsFragment applies to its list and controls. */
sealed class AppsState {
    data class Loading(val loading: Boolean) : AppsState()
    data class ItemAdded(val info: PackageEntry) : AppsState()
    data class ItemRemoved(val info: PackageEntry) : AppsState()
    data class ItemChanged(val position: Int, val info: PackageEntry) : AppsState()
    data class Controls(val enabled: Boolean) : AppsState()
    data class Message(val message: String) : AppsState()
}

/** AppsFragment's view model: the apps scan of the apps screen, filter 0 user / 1 system, its sort orders in turn. */
class AppsVM(app: Application) : AndroidViewModel(app) {
    /**
     * Each assignment is dispatched at once to active observers, so a visible screen gets every
     * change in turn; an observer that becomes active later gets only the last one.
     */
    val state = MutableLiveData<AppsState?>()
    private val list = ArrayList<PackageEntry>()
    private var filter = 0
    private var order = 0
    private var scanned = false
    private var uninstalling: String? = null
    private var job: Job? = null

    /** Scans once; a scan that a pause stopped runs again. */
    fun onResume() { if (!scanned) refresh() }

    fun onPause() { job?.cancel() }

    fun refresh() {
        job?.cancel()
        job = viewModelScope.launch {
            state.value = AppsState.Loading(true)
            state.value = AppsState.Controls(false)
            try {
                // Cleared first, so that a scan cancelled before it finishes leaves onResume to
                // run it again.
                scanned = false
                // Each old entry is announced as removed before the list is cleared, so the
                // adapter empties row by row.
                list.toList().forEach { state.value = AppsState.ItemRemoved(it) }
                list.clear()
                getApplication<Application>().packageScanHolder().appsScan(filter).flowOn(Dispatchers.IO).collect {
                    list.add(it)
                    state.value = AppsState.ItemAdded(it)
                }
                sort()
                scanned = true
            } finally {
                state.value = AppsState.Loading(false)
                state.value = AppsState.Controls(true)
            }
        }
    }

    fun setFilter(filter: Int) {
        if (filter != this.filter) { this.filter = filter; refresh() }
    }

    /** The next order: total, app, cache, data size, name. */
    fun sortApps() {
        // Wraps around: with five orders, order 4 goes back to 0.
        order = (order + 1) % orders.size
        sort()
        // Indexed by order, so it needs one name per comparator in orders, in the same order.
        val names = intArrayOf(R.string.sort_by_size, R.string.sort_by_app, R.string.sort_by_cache, R.string.sort_by_data, R.string.sort_by_name)
        state.value = AppsState.Message(getApplication<Application>().getString(names[order]))
    }

    private fun sort() {
        list.sortWith(orders[order])
        // Rows are not moved; every position is rewritten with the entry now at that index.
        list.forEachIndexed { i, info -> state.value = AppsState.ItemChanged(i, info) }
    }

    fun isEmpty() = list.isEmpty()

    fun pList(): List<PackageEntry> = list

    fun markUninstalling(packageName: String) { uninstalling = packageName }

    fun getLastUninstalled() = uninstalling

    fun removeApp(packageName: String) {
        val index = list.indexOfFirst { it.packageName == packageName }
        // An unknown package name changes nothing.
        if (index >= 0) state.value = AppsState.ItemRemoved(list.removeAt(index))
    }
}
