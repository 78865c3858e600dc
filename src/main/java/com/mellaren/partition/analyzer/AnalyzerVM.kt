package com.mellaren.partition.analyzer

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.mellaren.partition.AppState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BatchCollector
import unnamed.ConstraintCallback
import unnamed.FileIndexBatcher
import unnamed.FileUtils
import unnamed.TypeSummary
import unnamed.filesUnder

/**
 * Counts the files of one storage (0 internal, 1 the SD card) by category with FileIndexBatcher:
 * 0 images, 1 videos, 2 audio, 3 documents, 4 the custom list, 5 others.
 */
class AnalyzerVM(app: Application) : AndroidViewModel(app), AnalyzerVMI {
    private var listener: AnalyzerListener? = null
    private var mode = -1
    private var job: Job? = null
    private var entries = empty()
    private var done = false

    init {
        AppState.loadVolumes(app)
    }

    private fun empty() = MutableList(6) { TypeSummary(it, 0L, 0) }

    /** The first start takes the given storage; a later one shows the last scan, or scans again if it was stopped. */
    override fun start(listener: AnalyzerListener, mode: Int) {
        this.listener = listener
        if (this.mode < 0) this.mode = maxOf(mode, 0)
        if (done) {
            listener.onStateChanged(AnalyzerState.Done(entries))
            listener.onStateChanged(AnalyzerState.Loading(false))
        } else scan()
    }

    override fun stop() {
        job?.cancel()
        listener = null
    }

    override fun isRunning() = job?.isActive == true

    override fun refresh() {
        mode = 0
        scan()
    }

    override fun switchStorage(mode: Int) {
        this.mode = mode
        scan()
    }

    override fun getFileTypes(): List<MutableList<String>> =
        listOf(FileUtils.cachedList, FileUtils.selectedList, FileUtils.historyList, FileUtils.queuedList, FileUtils.resultList)

    /** Back while a scan runs stops it and stays. */
    override fun handleBack(): Boolean {
        if (!isRunning()) return true
        job?.cancel()
        listener?.onStateChanged(AnalyzerState.Loading(false))
        return false
    }

    override fun storageMode() = mode

    private fun scan() {
        job?.cancel()
        done = false
        entries = empty()
        listener?.onStateChanged(AnalyzerState.Done(entries))
        val root = (if (mode == 1) AppState.secondaryVolume() else AppState.primaryVolume()) ?: return
        listener?.onStateChanged(AnalyzerState.Loading(true))
        job = viewModelScope.launch {
            // Each batch adds its counts and sizes to the categories' totals, row by row.
            val onBatch: ConstraintCallback = { batch ->
                batch.metadata.forEach {
                    val old = entries[it.type]
                    entries[it.type] = old.copy(totalSize = old.totalSize + it.totalSize, count = old.count + it.count)
                    listener?.onStateChanged(AnalyzerState.Progress(it.type, entries[it.type]))
                }
            }
            withContext(Dispatchers.IO) { FileIndexBatcher(filesUnder(root), onBatch, BatchCollector(), mode).invoke(this) }
            done = true
            listener?.onStateChanged(AnalyzerState.Loading(false))
        }
    }
}
