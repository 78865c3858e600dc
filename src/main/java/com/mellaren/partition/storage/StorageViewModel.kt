package com.mellaren.partition.storage

import common.mimeType
import android.app.Application
import android.content.ContentResolver
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import com.google.android.material.snackbar.Snackbar
import com.mellaren.partition.model.FileCache
import com.mellaren.partition.model.FileEntry
import com.mellaren.partition.storage.StorageAction.*
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import operations.FileOperation
import unnamed.deleteCloudUsbFile
import unnamed.uploadCloudUsbFile
import java.nio.file.Files
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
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
typealias StorageVM = StorageViewModel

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

    internal fun message(id: Int, vararg args: Any) = say(getApplication<Application>().getString(id, *args))
    private fun say(text: String) {
        menu.tryEmit(text)
        post(Snack(text, Snackbar.LENGTH_SHORT))
    }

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
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            loading = true
            post(Loading(true))
            val roots = volumes()
            val target = dir ?: roots.getOrNull(tab)?.let { File(it.path) }
            if (target == null) { loading = false; post(Loading(false)); return@launch }
            val listing = withContext(Dispatchers.IO) { list(target, roots.any { it.path == target.path }, query) }
            if (listing == null) {
                errorText = getApplication<Application>().getString(R.string.cannot_read, target.path)
                post(SystemError)
            } else { folder = target; rows = listing; selectMode = 0; post(ShowAll(0)) }
            allChecked.value = false
            loading = false
            post(Loading(false))
            post(MenuFlags(menuFlags()))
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

    private fun openFile(item: StorageItem) {
        events.tryEmit(OpenFileEvent(item.file().toPath(), mimeType(item.file())))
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

    // The View-era browser (StorageFragment) over the same listing, and its file operations

    val actions = MutableLiveData<StorageAction?>()
    private var loadJob: Job? = null
    private var moveMode = false
    /** The operation_type of the last confirm asked for: 1 delete, 2 copy, 3 move. */
    private var confirmType = 0
    val state = MutableStateFlow(CloudUsbState())
    val storage = DocumentStorage(app.contentResolver)

    init {
        viewModelScope.launch { state.map { it.isLoading }.distinctUntilChanged().collect { post(Loading(it)) } }
        // At the end of each StorageService operation: its result, and the folder as it is now.
        viewModelScope.launch {
            FileOperation.progressFlow().drop(1).collect {
                if (it.state == 0 && !it.isActive) {
                    // deleted or moved entries are gone, copied ones may be pasted again
                    if (confirmType != 2) FileCache.getFiles().clear()
                    say(it.text)
                    open(folder)
                }
            }
        }
    }

    /** Hands one action to StorageFragment, then clears it so that a new observer does not get it again. */
    private fun post(action: StorageAction) {
        actions.value = action
        actions.value = null
    }

    fun getItems() = rows.map { row -> entry(row).also { it.isSelected = row.checked() } }
    private fun entry(row: StorageItem) = FileEntry(row.file().parent ?: "", row.name())
    fun currentState() = state.value

    fun onResume(mode: Int) {
        if (folder == null && mode in 0..1) tab = mode
        open(folder)
    }

    fun onPause() {
        loadJob?.cancel()
    }

    @JvmName("selectTab") // the private tab property has a setTab of its own
    fun setTab(index: Int) = onTabSelected(index)
    fun onFabClick() = open(null)

    /** Goes up one folder; false at a storage root, where back leaves the screen. */
    fun onBackPressed(): Boolean {
        val up = rows.firstOrNull()?.takeIf { it.kind == 1 } ?: return false
        open(up.file().parentFile)
        return true
    }

    /** A tap on a row: opens a folder, or a file unless rows are being selected. */
    fun selectItem(position: Int) {
        val item = rows.getOrNull(position) ?: return
        if (item.kind != 3) moveTo(position)
        else if (selectionCount() > 0) toggleItem(position)
        else post(OpenFile(item.file(), mimeType(item.file())))
    }

    fun toggleItem(position: Int) {
        toggleCheck(position)
        rows.getOrNull(position)?.let { post(ItemClick(position, it.checked())) }
        post(MenuFlags(menuFlags()))
    }

    fun selectAll(checked: Boolean) {
        checkRows { _, _ -> checked }
        post(ShowAll(0))
        post(MenuFlags(menuFlags()))
    }

    fun shareSelected() {
        rows.singleOrNull { it.checked() }?.takeIf { it.kind == 3 }?.let { post(ShareFile(it.file(), mimeType(it.file()))) }
    }

    /** The name of the one selected file, which the cloud / USB send offers as the document's name. */
    fun getSendFileName() = rows.singleOrNull { it.checked() }?.takeIf { it.kind == 3 }?.name()

    fun copySelected() = hold(false, R.string.nor_rd_perm) { it.readable() }
    fun cutSelected() = hold(true, R.string.no_wr_perm) { it.writable() }

    /** Keeps the selection for a paste if every entry may be copied (or moved); otherwise keeps none. */
    private fun hold(move: Boolean, refusal: Int, allowed: (StorageItem) -> Boolean) {
        val selected = rows.filter { it.checked() }
        moveMode = move
        FileCache.getFiles().clear()
        if (selected.all(allowed)) FileCache.getFiles().addAll(selected.map { entry(it) }) else message(refusal)
        selectAll(false)
    }

    fun pasteSelected() {
        val dir = folder ?: return
        if (FileCache.getFiles().isNotEmpty()) confirm(if (moveMode) 3 else 2, dir)
    }

    fun deleteSelected() {
        val selected = rows.filter { it.checked() }
        if (selected.isEmpty()) return
        if (!selected.all { it.writable() }) return message(R.string.no_wr_perm)
        FileCache.getFiles().clear()
        FileCache.getFiles().addAll(selected.map { entry(it) })
        confirm(1, null)
    }

    private fun confirm(type: Int, destination: File?) {
        confirmType = type
        post(Confirm(bundleOf("operation_type" to type, "destination" to destination?.path)))
    }

    /** The confirm dialog's answer: StorageService runs the operation with the dialog's totals. */
    fun onConfirmed(confirmed: Boolean, args: Bundle?) {
        val app = getApplication<Application>()
        if (confirmed && args != null) ContextCompat.startForegroundService(app, Intent(app, StorageService::class.java).putExtras(args))
        else if (confirmType == 1) FileCache.getFiles().clear()
    }

    fun renameSelected(name: String) {
        val file = rows.firstOrNull { it.checked() }?.file() ?: return
        // A taken name is refused: renameTo would replace that file.
        val target = File(file.parentFile, name)
        if (target.exists() || !file.renameTo(target)) message(R.string.rename_failed)
        open(folder)
    }

    fun addFolder(name: String) {
        val dir = folder ?: return
        if (!File(dir, name).mkdir()) message(R.string.add_folder_failed)
        open(dir)
    }

    fun onCloudFileSelected(uri: Uri) = copy(uri)

    /** Sends the selected file of that name to the document that the picker created. */
    fun copyToCloud(uri: Uri, name: String) {
        state.value = state.value.copy(selectedPaths = rows.filter { it.checked() && it.name() == name }.map { it.file().toPath() }.toSet())
        viewModelScope.launch {
            uploadCloudUsbFile(this@StorageViewModel, uri)
            open(folder)
        }
    }

    fun deleteCloudFile(uri: Uri) {
        viewModelScope.launch { deleteCloudUsbFile(this@StorageViewModel, uri) }
    }

    /** The fragment's menu: the bits of StorageFragment's VISIBLE_* masks. */
    private fun menuFlags(): Int {
        val selected = rows.filter { it.checked() }
        val one = selected.singleOrNull()
        var flags = 0x200 // remove a cloud / USB document
        if (canSelectAll()) flags = flags or 0x1
        if (allChecked.value) flags = flags or 0x800
        if (selected.isNotEmpty()) flags = flags or 0x4 or 0x8 or 0x10 // delete, copy, cut
        if (one != null) flags = flags or 0x400 // rename
        if (one?.kind == 3) flags = flags or 0x100 or 0x1000 // send, share
        if (folder != null) flags = flags or 0x40 or 0x80 // add folder, get a file
        if (folder != null && FileCache.getFiles().isNotEmpty()) flags = flags or 0x20 // paste
        return flags
    }
}

/** The cloud / USB document commands' busy flag and the file to send (unnamed/CloudUsbFileOpCoroutine). */
data class CloudUsbState(val isLoading: Boolean = false, val selectedPaths: Set<Path> = emptySet())

/** A document behind a content uri, on cloud or USB storage. */
class DocumentStorage(private val resolver: ContentResolver) {
    suspend fun delete(uri: Uri): Boolean = withContext(Dispatchers.IO) {
        try {
            DocumentsContract.deleteDocument(resolver, uri)
        } catch (e: Exception) {
            false
        }
    }

    suspend fun upload(uri: Uri, from: Path): Boolean = withContext(Dispatchers.IO) {
        resolver.openOutputStream(uri)?.use { Files.copy(from, it); true } ?: false
    }
}

