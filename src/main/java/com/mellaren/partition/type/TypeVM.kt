package com.mellaren.partition.type

import common.mimeType
import android.app.Application
import android.os.Bundle
import androidx.compose.material3.SnackbarDuration
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.mellaren.partition.AppState
import com.mellaren.partition.R
import com.mellaren.partition.activities.AppAction
import com.mellaren.partition.model.FileEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BatchCollector
import unnamed.FileIndexBatcher
import unnamed.FileUtils
import unnamed.filesUnder
import java.io.File

/** One row of the files of a type: a folder header (kind 6) or a file, whose kind is its category and title its path. */
data class TypeItem(val selected: Boolean, val title: String, val size: Long, val name: String, val uri: String, val kind: Int)

/** What TypeScreen reads. */
interface TypeVMI {
    val busy: Boolean
    val viewModel: TypeVM
    val fabActive: Boolean
    var storageDialog: Int
    val storageInfo: String
    val action: AppAction
    val category: Int
    val items: List<TypeItem>
    val largePreview: Boolean
    /** Share shown (one file selected), all selected, select-all shown. */
    val menuState: Triple<Boolean, Boolean, Boolean>

    // TypeFragment's: the rows as ViewState changes
    fun getState(): LiveData<ViewState?>
    fun isSelectionMode(): Boolean
    fun getSelectedItems(): ArrayList<FileEntry>
    fun loadFiles(type: Int, mode: Int)
    fun stopLoading()
    fun selectItem(pos: Int)
    fun longPressItem(pos: Int)
    fun selectAll(all: Boolean)
    fun setSortOrder(order: Int)
    fun deleteSelected()
    fun deleteFiles(confirmed: Boolean, args: Bundle?)
}

/**
 * The files of one category on one storage, found by the analyzer's scan (FileIndexBatcher) and
 * grouped by folder. Selected files are deleted after the confirm dialog.
 */
class TypeVM(app: Application) : AndroidViewModel(app), TypeVMI {
    override var busy by mutableStateOf(false)
    override val viewModel get() = this
    override var storageDialog by mutableStateOf(0)
    override var storageInfo by mutableStateOf("")
    override var action by mutableStateOf<AppAction>(AppAction.NoAction())
    override var category = 0
    override var items by mutableStateOf(listOf<TypeItem>())
    override var largePreview by mutableStateOf(false)
    private var mode = 0
    private var job: Job? = null

    init {
        AppState.loadVolumes(app)
    }

    private val files get() = items.filter { it.kind != 6 }
    override val fabActive get() = files.any { it.selected }
    override val menuState get() = Triple(files.count { it.selected } == 1, files.isNotEmpty() && files.all { it.selected }, files.isNotEmpty())

    /** The category and storage that the analyzer opened. */
    fun show(type: Int, storage: Int) {
        if (type != category || storage != mode) items = listOf()
        category = type
        mode = storage
    }

    /** Back on the screen, an action already run is not run again; the files are read anew. */
    fun onResume() {
        action = AppAction.NoAction()
        job?.cancel()
        job = viewModelScope.launch {
            busy = true
            try {
                items = group(scan() ?: return@launch)
            } finally {
                busy = false
            }
        }
    }

    /** The files of the category on the storage (the analyzer's scan), null without that storage. */
    private suspend fun scan(): List<TypeItem>? {
        val root = (if (mode == 1) AppState.secondaryVolume() else AppState.primaryVolume()) ?: return null
        val found = BatchCollector()
        withContext(Dispatchers.IO) { FileIndexBatcher(filesUnder(root), {}, found, mode).invoke(this) }
        return found.items.filter { it.type == category }.map { TypeItem(false, it.path.toString(), it.size, it.name, it.uri, it.type) }
    }

    /** Each folder's header with its total size, then its files; a header is selected when all its files are. */
    private fun group(list: List<TypeItem>) = list.groupBy { File(it.title).parent.orEmpty() }.toSortedMap().flatMap { (folder, inside) ->
        listOf(TypeItem(inside.all { it.selected }, folder, inside.sumOf { it.size }, folder, "", 6)) + inside.sortedBy { it.name }
    }

    private fun select(which: (Int, TypeItem) -> Boolean) {
        items = group(items.mapIndexedNotNull { i, it -> if (it.kind == 6) null else it.copy(selected = which(i, it)) })
    }

    /** A file toggles itself; a header selects its folder's files, or clears them when all are selected. */
    fun toggleSelection(i: Int) {
        val row = items[i]
        if (row.kind == 6) select { _, it -> if (File(it.title).parent.orEmpty() == row.title) !row.selected else it.selected }
        else select { j, it -> if (j == i) !it.selected else it.selected }
    }

    fun setMenuToggle(all: Boolean) = select { _, _ -> all }

    fun onItemClick(i: Int) {
        val row = items[i]
        if (row.kind != 6) action = if (File(row.title).canRead()) AppAction.OpenFile(row.title, mimeType(File(row.name)))
            else AppAction.ShowMessageAction(getApplication<Application>().getString(R.string.nor_rd_perm), SnackbarDuration.Short)
    }

    fun onMenuAction() {
        val row = files.firstOrNull { it.selected } ?: return
        action = AppAction.ShareFile(row.title, mimeType(File(row.name)))
    }


    fun togglePreviewSize() { largePreview = !largePreview }

    fun onFabClick() {
        val selected = files.filter { it.selected }
        if (selected.isEmpty()) return
        storageInfo = getApplication<Application>().getString(R.string.analyzer_count, selected.size, FileUtils.formatSize(selected.sumOf { it.size }))
        storageDialog = 1
    }

    fun onDialogDismiss() { storageDialog = 0 }

    /** Deletes the selected files; those that could not be deleted stay in the list. */
    fun onDialogConfirm() {
        val selected = files.filter { it.selected }
        viewModelScope.launch {
            busy = true
            try {
                val failed = withContext(Dispatchers.IO) { selected.filterNot { File(it.title).delete() } }.map { it.title }
                items = group(files.filter { !it.selected || it.title in failed })
                if (failed.isNotEmpty())
                    action = AppAction.ShowMessageAction(getApplication<Application>().getString(R.string.all_del_no_suc), SnackbarDuration.Short)
            } finally {
                busy = false
            }
        }
    }

    // TypeFragment's rows: the same files, flat, by size (order 0) or date (1)
    private val state = MutableLiveData<ViewState?>()
    private val rows = ArrayList<TypeItem>()
    private var order = 0

    override fun getState(): LiveData<ViewState?> = state
    override fun isSelectionMode() = rows.any { it.selected }
    override fun getSelectedItems() = ArrayList(rows.filter { it.selected }.map { File(it.title).let { f -> FileEntry(f.parent.orEmpty(), f.name) } })

    override fun loadFiles(type: Int, mode: Int) {
        show(type, mode)
        job?.cancel()
        job = viewModelScope.launch {
            state.value = ViewState.LoadingChanged(true)
            try {
                val found = scan().orEmpty()
                while (rows.isNotEmpty()) { rows.removeAt(rows.size - 1); state.value = ViewState.Removed(rows.size) }
                sorted(found).forEach { rows.add(it); state.value = ViewState.Inserted(rows.size - 1, it) }
                selectionChanged()
            } finally {
                state.value = ViewState.LoadingChanged(false)
            }
        }
    }

    override fun stopLoading() { job?.cancel() }

    private fun sorted(list: List<TypeItem>) =
        if (order == 0) list.sortedByDescending { it.size } else list.sortedByDescending { File(it.title).lastModified() }

    private fun change(pos: Int, selected: Boolean) {
        rows[pos] = rows[pos].copy(selected = selected)
        state.value = ViewState.ItemChanged(pos, rows[pos])
    }

    private fun selectionChanged() =
        run { state.value = ViewState.SelectionChanged(rows.isNotEmpty() && rows.all { it.selected }, rows.any { it.selected }) }

    /** In selection mode a tap selects; else it opens the file. */
    override fun selectItem(pos: Int) {
        if (isSelectionMode()) longPressItem(pos)
        else state.value = ViewState.OpenFile(File(rows[pos].title), mimeType(File(rows[pos].name)))
    }

    override fun longPressItem(pos: Int) {
        change(pos, !rows[pos].selected)
        selectionChanged()
    }

    override fun selectAll(all: Boolean) {
        rows.indices.forEach { change(it, all) }
        selectionChanged()
    }

    override fun setSortOrder(order: Int) {
        this.order = order
        val list = sorted(rows)
        list.forEachIndexed { i, row -> rows[i] = row; state.value = ViewState.ItemChanged(i, row) }
    }

    /** Asks first: the confirm dialog's delete (operation_type 1). */
    override fun deleteSelected() {
        if (isSelectionMode()) state.value = ViewState.DeleteConfirm(Bundle().apply { putInt("operation_type", 1) })
    }

    /** Deletes the selected files once confirmed; those that could not be deleted stay, with a message. */
    override fun deleteFiles(confirmed: Boolean, args: Bundle?) {
        if (!confirmed) return
        viewModelScope.launch {
            state.value = ViewState.LoadingChanged(true)
            val selected = rows.filter { it.selected }
            val failed = withContext(Dispatchers.IO) { selected.filterNot { File(it.title).delete() } }
            for (row in selected - failed.toSet()) {
                val pos = rows.indexOf(row)
                rows.removeAt(pos)
                state.value = ViewState.Removed(pos)
            }
            if (failed.isNotEmpty()) state.value = ViewState.Message(getApplication<Application>().getString(R.string.all_del_no_suc), -1)
            selectionChanged()
            state.value = ViewState.LoadingChanged(false)
        }
    }
}
