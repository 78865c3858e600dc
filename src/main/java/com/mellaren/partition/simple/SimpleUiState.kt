package com.mellaren.partition.simple

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import com.mellaren.partition.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import unnamed.FileUtils
import unnamed.IndexStateUpdater
import unnamed.SimpleState
import unnamed.StorageInfoLoader
import unnamed.StorageLocations
import unnamed.StorageUsage

/** Reloads the storage figures: refresh() in the view model's scope, load() in the caller's. */
interface SimpleActions {
    fun refresh()
    suspend fun load()
}

/** The figures of each volume from StorageInfoLoader: itemType 0 the internal storage, 1 a card. */
suspend fun loadUsages(app: Application): List<StorageUsage> {
    val loader = StorageInfoLoader(StorageLocations(app))
    return flow<StorageUsage> { with(loader) { this@flow() } }.flowOn(Dispatchers.IO).toList()
}

/** The home screen's view model: storage figures from StorageInfoLoader, the tab and the tips. */
class SimpleUiState(app: Application) : AndroidViewModel(app), SimpleVMI, SimpleActions {
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    /** The tab, both volumes' figures, the tips and the busy flag. */
    @JvmField val state = mutableStateOf(SimpleState(0, null, null, prefs.getBoolean(app.getString(R.string.simple_tips_key), true), false))

    override fun getPartitions() = state.value.sdcardEntry?.let { InfoEntry(it, ::copyToClipboard) }
    /** The shown volume's figures: the internal storage on tab 0, else the card. */
    override fun getDiagram() = state.value.run { if (viewType == 0) internalEntry else sdcardEntry }?.let { InfoEntry(it, ::copyToClipboard) }
    override fun getEnabled() = state.value.inProgress
    override fun getCurrentTab() = state.value.viewType
    override fun getShowTips() = state.value.showTips
    override fun getActions() = this

    override fun updateMode(tab: Int) { IndexStateUpdater(this, 0).invoke(tab) }

    /** Hiding the tips is stored, so they do not open again on the next start. */
    override fun setTips(show: Boolean) {
        state.value = SimpleState.copy(state.value, 0, null, null, show, false, 23)
        prefs.edit().putBoolean(getApplication<Application>().getString(R.string.simple_tips_key), show).apply()
    }

    override fun refresh() { viewModelScope.launch { load() } }

    override suspend fun load() {
        state.value = SimpleState.copy(state.value, 0, null, null, false, true, 15)
        val usages = loadUsages(getApplication())
        val sdcard = usages.firstOrNull { it.itemType == 1 }
        // without a card the tab goes back to the internal storage
        state.value = SimpleState(if (sdcard == null) 0 else state.value.viewType, usages.firstOrNull { it.itemType == 0 }, sdcard, state.value.showTips, false)
    }

    /** "Diagram data": the figures of the shown volume as text on the clipboard. */
    private fun copyToClipboard(entry: InfoEntry) {
        val app = getApplication<Application>()
        val text = listOf(R.string.data to entry.data, R.string.system to entry.system, R.string.other to entry.other)
            .joinToString("\n") { (name, size) -> app.getString(name) + ": " + FileUtils.formatSize(size) }
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(app.getString(R.string.diagram_data), text))
    }
}
