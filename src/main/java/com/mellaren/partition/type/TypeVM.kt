package com.mellaren.partition.type

import android.app.Application
import android.webkit.MimeTypeMap
import androidx.compose.material3.SnackbarDuration
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.mellaren.partition.AppState
import com.mellaren.partition.R
import com.mellaren.partition.activities.AppAction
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
                val root = (if (mode == 1) AppState.secondaryVolume() else AppState.primaryVolume()) ?: return@launch
                val found = BatchCollector()
                withContext(Dispatchers.IO) { FileIndexBatcher(filesUnder(root), {}, found, mode).invoke(this) }
                items = group(found.items.filter { it.type == category }.map {
                    TypeItem(false, it.path.toString(), it.size, it.name, it.uri, it.type)
                })
            } finally {
                busy = false
            }
        }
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
        if (row.kind != 6) action = AppAction.OpenFile(row.title, mime(row.name))
    }

    fun onMenuAction() {
        val row = files.firstOrNull { it.selected } ?: return
        action = AppAction.ShareFile(row.title, mime(row.name))
    }

    private fun mime(name: String) =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substringAfterLast('.', "").lowercase()) ?: "*/*"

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
}
