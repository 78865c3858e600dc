/*
 * Finds the largest files on the primary volume, lets the user pick some, and deletes them after a
 * confirm dialog. Every result reaches the screen as a WizardEvent on one LiveData. Scan and
 * deletion both run through busy, which shows the loading state and, when the coroutine ends for
 * any reason, cancel included, hides it and re-sends the menu flags and FAB icon. Picks are list
 * positions, so the list and the pick set change together.
 */
package com.mellaren.partition.wizard

import common.mimeType
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.mellaren.partition.AppState
import com.mellaren.partition.R
import com.mellaren.partition.model.FileEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.FileUtils
import unnamed.filesUnder
import java.io.File

/** A clean task: a file that takes room, and whether it is picked for deletion. */
data class WizardItem(val file: File, val size: Long)

/** The files picked for the confirm dialog. */
class WizardSelection {
    companion object {
        /**
         * Shared by every instance; delete clears and refills it each time, in ascending position
         * order.
         */
        val selected = ArrayList<FileEntry>()
    }
}

/** What WizardFragment shows; see StateObserver. */
sealed class WizardEvent {
    data class ListUpdated(val items: ArrayList<WizardItem>, val selectedItems: Set<Int>) : WizardEvent()
    data class ItemRemoved(val position: Int) : WizardEvent()
    data class ProgressUpdated(val progress: Int, val max: Int) : WizardEvent()
    data class ItemSelectionChanged(val position: Int) : WizardEvent()
    /** The busy state: progress bar shown, FAB hidden. */
    data class StorageConfirmRequested(val isLoading: Boolean) : WizardEvent()
    data class TipRequested(val tip: String) : WizardEvent()
    data class FileOpenRequested(val file: File, val mimeType: String) : WizardEvent()
    /** Opens the confirm dialog with these arguments. */
    data class StorageConfirmed(val bundle: Bundle) : WizardEvent()
    data class FabIconChanged(val icon: Int) : WizardEvent()
    data class MenuFlagsChanged(val flags: Int) : WizardEvent()
    data class TitleChanged(val title: String) : WizardEvent()
}

interface WizardVMI {
    fun getEvents(): LiveData<WizardEvent?>
    fun getItems(): ArrayList<WizardItem>
    fun isActive(): Boolean
    fun getTip(): String
    fun onResume()
    fun onPause()
    fun refresh()
    fun delete()
    fun selectAll(all: Boolean)
    fun onFabClick()
    fun onItemClick(position: Int)
    fun onItemLongClick(position: Int)
    fun onStorageConfirm(confirmed: Boolean, bundle: Bundle?)
}

/**
 * The clean tasks: the largest files of the internal storage (the analyzer's file walk), the
 * biggest first. The FAB scans, then deletes the picked files after the confirm dialog.
 * Menu flags: 1 select-all shown, 4 delete shown, 0x800 all picked, 0x4000 refresh shown.
 */
class WizardVM(app: Application) : AndroidViewModel(app), WizardVMI {
    private val events = MutableLiveData<WizardEvent?>()
    private val items = ArrayList<WizardItem>()
    /**
     * Positions into items, not files; refresh and a finished deletion clear it along with the
     * list changes.
     */
    private val picked = HashSet<Int>()
    private var job: Job? = null

    override fun getEvents(): LiveData<WizardEvent?> = events
    override fun getItems() = items
    override fun isActive() = job?.isActive == true
    override fun getTip(): String = getApplication<Application>().getString(R.string.wiz_tip_text)

    override fun onResume() = flags()
    /**
     * Cancelling stops a running scan or deletion, and busy's finally block still resets the
     * loading state.
     */
    override fun onPause() { job?.cancel() }

    private fun flags() {
        val any = items.isNotEmpty()
        // For 3 items with all 3 picked the flags are 1 or 4 or 0x800 or 0x4000, which is 0x4805;
        // with none picked they are 0x4001, and with no items 0x4000.
        events.value = WizardEvent.MenuFlagsChanged((if (any) 1 else 0) or (if (picked.isNotEmpty()) 4 else 0) or
            (if (any && picked.size == items.size) 0x800 else 0) or 0x4000)
        // Icon 1 marks the delete action and 0 the scan, matching onFabClick.
        events.value = WizardEvent.FabIconChanged(if (picked.isNotEmpty()) 1 else 0)
    }

    private fun busy(block: suspend () -> Unit) {
        job = viewModelScope.launch {
            events.value = WizardEvent.StorageConfirmRequested(true)
            try { block() } finally { events.value = WizardEvent.StorageConfirmRequested(false); flags() }
        }
    }

    override fun refresh() {
        // A second scan is ignored while a busy job is still running.
        if (isActive()) return
        busy {
            AppState.loadVolumes(getApplication())
            // Without a primary volume the scan stops before touching the list, which keeps its
            // old items.
            val root = AppState.primaryVolume() ?: return@busy
            items.clear()
            picked.clear()
            // Emitting the cleared list empties the screen while the walk runs.
            events.value = WizardEvent.ListUpdated(items, picked)
            val found = withContext(Dispatchers.IO) {
                val files = filesUnder(root)
                files.mapIndexed { i, path ->
                    if (i % 100 == 0) events.postValue(WizardEvent.ProgressUpdated(i, files.size))
                    path.toFile().let { WizardItem(it, it.length()) }
                }
            }
            // Of, say, 500 files only the 20 longest stay, largest first.
            items.addAll(found.sortedByDescending { it.size }.take(LARGEST))
            events.value = WizardEvent.ListUpdated(items, picked)
            events.value = WizardEvent.TitleChanged(getApplication<Application>().getString(R.string.clean_tasks) + ": " +
                FileUtils.formatSize(items.sumOf { it.size }))
            events.value = WizardEvent.TipRequested(getTip())
        }
    }

    /** With files picked the FAB deletes them; else it scans. */
    override fun onFabClick() = if (picked.isEmpty()) refresh() else delete()

    override fun delete() {
        if (picked.isEmpty() || isActive()) return
        WizardSelection.selected.clear()
        // Each picked position becomes its parent folder and name; a file with no parent gets an
        // empty folder.
        picked.sorted().forEach { WizardSelection.selected.add(FileEntry(items[it].file.parent.orEmpty(), items[it].file.name)) }
        // Nothing is deleted here; deletion happens in onStorageConfirm.
        events.value = WizardEvent.StorageConfirmed(Bundle().apply { putInt("operation_type", 1) })
    }

    override fun onStorageConfirm(confirmed: Boolean, bundle: Bundle?) {
        if (!confirmed) return
        // Descending order keeps the remaining positions valid: with picks 2 and 5, removing 5
        // first leaves item 2 where it was.
        val chosen = picked.sortedDescending()
        busy {
            for (i in chosen) {
                // A file whose delete returns false stays in the list and sends no ItemRemoved.
                if (withContext(Dispatchers.IO) { items[i].file.delete() }) {
                    items.removeAt(i)
                    events.value = WizardEvent.ItemRemoved(i)
                }
            }
            picked.clear()
            events.value = WizardEvent.ListUpdated(items, picked)
        }
    }

    override fun selectAll(all: Boolean) {
        picked.clear()
        if (all) picked.addAll(items.indices)
        events.value = WizardEvent.ListUpdated(items, picked)
        flags()
    }

    override fun onItemClick(position: Int) {
        // remove returns false for an unpicked position, so this one line toggles it.
        if (!picked.remove(position)) picked.add(position)
        events.value = WizardEvent.ItemSelectionChanged(position)
        flags()
    }

    override fun onItemLongClick(position: Int) {
        val file = items[position].file
        events.value = WizardEvent.FileOpenRequested(file, mimeType(file))
    }

    companion object {
        private const val LARGEST = 20
    }
}
