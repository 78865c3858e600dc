package com.mellaren.partition.simple

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.StorageUsage

/** What SimpleFragment shows: loading, the tabs when a card is there, and a tab's figures. */
sealed class SimpleState {
    object Idle : SimpleState()
    data class Visibility(val tabsVisible: Boolean) : SimpleState()
    data class ItemsLoaded(val tab: Int, val item: StorageUsage) : SimpleState()
}

/** SimpleFragment's view model: the volumes' figures of the home screen (loadUsages), tab by tab. */
class SimpleVM(app: Application) : AndroidViewModel(app) {
    private val state = MutableLiveData<SimpleState?>()
    private var usages = emptyList<StorageUsage>()
    private var job: Job? = null

    fun liveData(): LiveData<SimpleState?> = state

    fun start() = refresh()

    fun stop() { job?.cancel() }

    /** Loads the figures again; the screen then shows the internal storage (tab 0). */
    fun refresh() {
        job?.cancel()
        job = viewModelScope.launch {
            state.value = SimpleState.Idle
            usages = loadUsages(getApplication())
            state.value = SimpleState.Visibility(usages.any { it.itemType == 1 })
            loadInternal()
        }
    }

    fun loadInternal() = load(0)

    fun loadSdCard() = load(1)

    private fun load(tab: Int) {
        usages.firstOrNull { it.itemType == tab }?.let { state.value = SimpleState.ItemsLoaded(tab, it) }
    }
}
