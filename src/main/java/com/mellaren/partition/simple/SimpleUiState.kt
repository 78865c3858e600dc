package com.mellaren.partition.simple

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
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
import unnamed.StorageInfoLoader
import unnamed.StorageLocations
import unnamed.StorageUsage

/** Reloads the storage figures: refresh() in the view model's scope, load() in the caller's. */
interface SimpleActions {
    fun refresh()
    suspend fun load()
}

/** The home screen's view model: storage figures from StorageInfoLoader, the tab and the tips. */
class SimpleUiState(app: Application) : AndroidViewModel(app), SimpleVMI, SimpleActions {
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    private var diagramEntry by mutableStateOf<InfoEntry?>(null)
    private var partitionsEntry by mutableStateOf<InfoEntry?>(null)
    private var busy by mutableStateOf(false)
    private var tab by mutableStateOf(0)
    private var tipsVisible by mutableStateOf(prefs.getBoolean(app.getString(R.string.simple_tips_key), true))

    override fun getPartitions() = partitionsEntry
    /** The shown volume's figures: the internal storage on tab 0, else the card. */
    override fun getDiagram() = if (tab == 0) diagramEntry else partitionsEntry
    override fun getEnabled() = busy
    override fun getCurrentTab() = tab
    override fun getShowTips() = tipsVisible
    override fun getActions() = this

    override fun updateMode(tab: Int) { this.tab = tab }

    /** Hiding the tips is stored, so they do not open again on the next start. */
    override fun setTips(show: Boolean) {
        tipsVisible = show
        prefs.edit().putBoolean(getApplication<Application>().getString(R.string.simple_tips_key), show).apply()
    }

    override fun refresh() { viewModelScope.launch { load() } }

    override suspend fun load() {
        busy = true
        val loader = StorageInfoLoader(StorageLocations(getApplication()))
        val usages = flow<StorageUsage> { with(loader) { this@flow() } }.flowOn(Dispatchers.IO).toList()
        diagramEntry = usages.firstOrNull { it.itemType == 0 }?.let { InfoEntry(it, ::copyToClipboard) }
        partitionsEntry = usages.firstOrNull { it.itemType == 1 }?.let { InfoEntry(it, ::copyToClipboard) }
        if (partitionsEntry == null) tab = 0
        busy = false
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
