package com.mellaren.partition.storage

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import android.webkit.MimeTypeMap
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import com.mellaren.partition.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.StorageInfoLoader
import unnamed.StorageLocations
import unnamed.OpenFileEvent
import unnamed.StorageUsage
import unnamed.UiEvent
import unnamed.UriCopyJob
import java.io.File
import java.nio.file.Path
import java.util.Locale

typealias StorageViewModelBase = StorageViewModel

/** A row of the file browser: kind 0 storage root, 1 up, 2 folder, 3 file. */
class StorageItem(val kind: Int, private val file: File, private val bytes: Long, private val checked: Boolean = false) {
    fun path(): String = file.path
    fun name(): String = file.name
    fun uri() = Uri.fromFile(file).toString()
    fun size() = bytes
    fun checked() = checked
    fun readable() = file.canRead()
    fun writable() = file.canWrite()
    fun executable() = file.canExecute()
    fun file() = file
    fun check(on: Boolean) = StorageItem(kind, file, bytes, on)
}

/** What the browser's rows and menus ask of the listing. */
interface StorageCursor {
    fun moveTo(index: Int)
    fun refresh()
    fun setFilter(text: String)
    fun setQuery(text: String)
    fun resetSelections()
    fun toggleAll()
    fun copy(uri: Uri)
    fun onTabSelected(tab: Int)
    fun toggleCheck(index: Int)
    fun toggleViewSize()
    fun sortAll()
    fun canSelectAll(): Boolean
    fun onFolderPicked(uri: Uri)
    fun onFilePicked(uri: Uri)
    fun onDocPicked(uri: Uri)
}

/**
 * The file browser over the storage roots that StorageInfoLoader finds, and the partition tool
 * over the block devices of /proc/partitions.
 */
class StorageViewModel @JvmOverloads constructor(
    app: Application,
    val storageRepo: PartitionRepository = PartitionRepository(app.filesDir)
) : AndroidViewModel(app), StorageCursor {
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    private var volumes = listOf<StorageEntry>()
    private var tab by mutableStateOf(0)
    private var folder by mutableStateOf<File?>(null)
    private var rows by mutableStateOf(listOf<StorageItem>())
    private var loading by mutableStateOf(false)
    private var errorText by mutableStateOf<String?>(null)
    private var pending by mutableStateOf<Uri?>(null)
    private var large by mutableStateOf(false)
    private var tipsShown by mutableStateOf(prefs.getBoolean(app.getString(R.string.storage_tips_key), true))
    private var bySize = false
    private var filter = ""
    private var selectMode = 0
    private val allChecked = MutableStateFlow(false)
    val menu = MutableSharedFlow<String>(extraBufferCapacity = 8)
    /** What the browser hands to MainActivity's helper: a file to open. */
    val events = MutableSharedFlow<UiEvent>(extraBufferCapacity = 8)
    val cursor: StorageCursor get() = this

    fun isLoading() = loading
    fun tabIndex() = tab
    fun items() = rows
    fun listFlow() = folder
    fun error() = errorText
    fun setError(error: String?) { errorText = error }
    fun selectionCount() = rows.count { it.checked() }
    fun selectionFlow(): StateFlow<Boolean> = allChecked
    /** 1 while rows are being checked: a tap on a file then checks it instead of opening it. */
    fun setMode(mode: Int) { selectMode = mode }
    fun pendingUri() = pending
    fun setPendingUri(uri: Uri?) { pending = uri }
    fun tipsVisible() = tipsShown
    fun setTips(show: Boolean) {
        tipsShown = show
        prefs.edit().putBoolean(getApplication<Application>().getString(R.string.storage_tips_key), show).apply()
    }
    fun isLarge() = large

    private fun message(id: Int, vararg args: Any) { menu.tryEmit(getApplication<Application>().getString(id, *args)) }

    /** Finds the storage roots once, then lists the root of the chosen tab. */
    private suspend fun volumes(): List<StorageEntry> {
        if (volumes.isEmpty()) {
            val locations = StorageLocations(getApplication())
            val usages = withContext(Dispatchers.IO) { flow<StorageUsage> { with(StorageInfoLoader(locations)) { this@flow() } }.toList() }
            common.internalStorage = locations.fixedPath
            common.externalStorage = locations.removablePath
            volumes = listOfNotNull(
                locations.fixedPath?.let { StorageEntry(it.toString(), it.toFile().totalSpace, 0, true, false, true, false) },
                locations.removablePath?.let { p -> StorageEntry(p.toString(), usages.firstOrNull { it.itemType == 1 }?.total ?: 0L, 1, false, true, false, false) }
            ).sorted()
        }
        return volumes
    }

    private fun open(dir: File?, query: String = "") {
        viewModelScope.launch {
            loading = true
            val roots = volumes()
            val target = dir ?: roots.getOrNull(tab)?.let { File(it.path) }
            if (target == null) { loading = false; return@launch }
            val listing = withContext(Dispatchers.IO) { list(target, roots.any { it.path == target.path }, query) }
            if (listing == null) errorText = getApplication<Application>().getString(R.string.cannot_read, target.path)
            else { folder = target; rows = listing; selectMode = 0 }
            allChecked.value = false
            loading = false
        }
    }

    /** The rows of one folder, null when it cannot be read; with a query, the matching files below it. */
    private fun list(dir: File, isRoot: Boolean, query: String): List<StorageItem>? {
        val head = if (isRoot) StorageItem(0, dir, -1) else StorageItem(1, dir, -1)
        val children = if (query.isEmpty()) dir.listFiles()?.toList() ?: return null
            else dir.walkTopDown().filter { it.isFile && it.name.contains(query, true) }.toList()
        val entries = children.filter { it.name.contains(filter, true) }.map {
            if (it.isDirectory) StorageItem(2, it, it.walkTopDown().filter { f -> f.isFile }.sumOf { f -> f.length() })
            else StorageItem(3, it, it.length())
        }.sortedWith(order())
        return listOf(head) + entries
    }

    /** Root and up rows first, then folders, then files, each by name or by size, largest first. */
    private fun order() = compareBy<StorageItem> { it.kind }.then(
        if (bySize) compareByDescending { it.size() } else compareBy { it.name().lowercase(Locale.US) })

    /** The MIME type comes from the extension, else any type. */
    private fun openFile(item: StorageItem) {
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(item.file().extension.lowercase(Locale.US))
        events.tryEmit(OpenFileEvent(item.file().toPath(), mime ?: "*/*"))
    }

    override fun moveTo(index: Int) {
        val item = rows.getOrNull(index) ?: return
        when (item.kind) {
            1 -> open(item.file().parentFile)
            2 -> open(item.file())
            3 -> if (selectMode == 1) toggleCheck(index) else openFile(item)
        }
    }

    override fun refresh() = open(folder)
    override fun setFilter(text: String) { filter = text; open(folder) }
    override fun setQuery(text: String) = open(folder, text)
    override fun onTabSelected(tab: Int) { this.tab = tab; open(null) }
    override fun toggleViewSize() { large = !large }
    override fun canSelectAll() = !loading && rows.any { it.kind >= 2 }

    private fun checkRows(check: (Int, StorageItem) -> Boolean) {
        rows = rows.mapIndexed { i, it -> if (it.kind >= 2) it.check(check(i, it)) else it }
        allChecked.value = rows.any { it.kind >= 2 } && rows.all { it.kind < 2 || it.checked() }
        selectMode = if (selectionCount() > 0) 1 else 0
    }

    override fun toggleCheck(index: Int) = checkRows { i, it -> if (i == index) !it.checked() else it.checked() }
    override fun toggleAll() { val all = !allChecked.value; checkRows { _, _ -> all } }
    override fun resetSelections() = checkRows { _, _ -> false }

    /** Switches the order of the listing between name and size, largest first. */
    override fun sortAll() {
        bySize = !bySize
        rows = rows.sortedWith(order())
    }

    override fun onFolderPicked(uri: Uri) = setPendingUri(uri)
    override fun onFilePicked(uri: Uri) = setPendingUri(uri)
    override fun onDocPicked(uri: Uri) = setPendingUri(uri)

    /** Copies the picked document, or every document of a picked folder, into the current folder. */
    override fun copy(uri: Uri) {
        val dir = folder ?: return
        viewModelScope.launch {
            loading = true
            val app = getApplication<Application>()
            val sources = if (DocumentsContract.isTreeUri(uri)) withContext(Dispatchers.IO) { treeFiles(uri) } else listOf(uri)
            var copied = 0
            for (source in sources) {
                @Suppress("UNCHECKED_CAST")
                val job = UriCopyJob(dir.toPath(), app, source, null, 0) as suspend CoroutineScope.() -> Path?
                if (withContext(Dispatchers.IO, job) != null) copied++
            }
            loading = false
            message(if (copied == sources.size && copied > 0) R.string.copied else R.string.copy_failed)
            open(dir)
        }
    }

    private fun treeFiles(tree: Uri): List<Uri> {
        val children = DocumentsContract.buildChildDocumentsUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree))
        val columns = arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID, DocumentsContract.Document.COLUMN_MIME_TYPE)
        return getApplication<Application>().contentResolver.query(children, columns, null, null, null)?.use { c ->
            generateSequence { if (c.moveToNext()) c else null }
                .filter { it.getString(1) != DocumentsContract.Document.MIME_TYPE_DIR }
                .map { DocumentsContract.buildDocumentUriUsingTree(tree, it.getString(0)) }.toList()
        } ?: emptyList()
    }

    // The partition tool

    private val selectCount = MutableStateFlow(0)
    val partitionSelectCount: StateFlow<Int> = selectCount
    var partitionList by mutableStateOf(listOf<PartitionItem>())
        private set
    val fileName get() = storageRepo.fileName
    private var operation: Job? = null

    init { reloadPartitions() }

    private fun reloadPartitions() {
        operation = viewModelScope.launch {
            partitionList = withContext(Dispatchers.IO) { storageRepo.load() }.map { PartitionItem(it, false) }
            selectCount.value = 0
        }
    }

    private fun selectPartitions(select: (PartitionItem) -> Boolean) {
        partitionList = partitionList.map { it.copy(checked = it.type != 0 && it.type != 1 && select(it)) }
        selectCount.value = partitionList.count { it.checked }
    }

    fun onAction(action: StorageContract.Action) {
        val app = getApplication<Application>()
        when (action) {
            is StorageContract.Action.SelectAll -> selectPartitions { action.select }
            StorageContract.Action.CopyPartitionList -> {
                val text = partitionList.filter { it.checked }.joinToString("\n") { storageRepo.describe(it.partition) }
                app.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText(fileName, text))
            }
            StorageContract.Action.StopOperation -> operation?.cancel()
            StorageContract.Action.ResetSelections -> selectPartitions { false }
            StorageContract.Action.ReloadPartitionsState -> reloadPartitions()
            is StorageContract.Action.ShowMessage ->
                menu.tryEmit(action.text.ifEmpty { app.getString(R.string.partitions_found, storageRepo.itemCount) })
            StorageContract.Action.EnableSimpleRoute -> storageRepo.setMode(0)
        }
    }
}
