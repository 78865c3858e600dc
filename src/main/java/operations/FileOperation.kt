package operations

import android.content.Context
import android.os.Bundle
import com.mellaren.partition.R
import com.mellaren.partition.model.FileCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

/**
 * The file operation that StorageService runs on the entries of FileCache: "operation_type" 1
 * deletes them, 2 copies and 3 moves them into the folder "destination". "total_files" (counted
 * by the confirm dialog) is the total of the progress text.
 */
class FileOperation(private val context: Context, extras: Bundle) {
    private val type = extras.getInt("operation_type")
    private val destination = extras.getString("destination")?.let { File(it) }
    private val totalFiles = extras.getInt("total_files")
    private val sources = FileCache.getFiles().map { File(it.path, it.name) }
    private var job: Job? = null
    private var done = 0
    private var failed = false

    fun start(scope: CoroutineScope) {
        // Set before the launch, so a collector that starts now does not see the end of an
        // earlier operation.
        progress.value = OperationProgress(0, "", true)
        job = scope.launch {
            var text = context.getString(R.string.cancel)
            try {
                text = context.getString(withContext(Dispatchers.IO) { run() })
            } finally {
                progress.value = OperationProgress(0, text, false)
            }
        }
    }

    fun stop() {
        job?.cancel()
    }

    /** Does the work and gives the text of its result. */
    private suspend fun run(): Int {
        if (type == 1) {
            sources.forEach { delete(it) }
            return if (failed) R.string.all_del_no_suc else R.string.done
        }
        val target = destination?.toPath()?.toAbsolutePath()?.normalize() ?: return R.string.copy_errors
        // a folder cannot be pasted into itself or one of its subfolders
        if (sources.any { target.startsWith(it.toPath().toAbsolutePath().normalize()) }) return R.string.copy_errors
        sources.forEach { copy(it, File(target.toFile(), it.name), type == 3) }
        return if (failed) R.string.copy_errors else R.string.done
    }

    private suspend fun copy(from: File, to: File, move: Boolean) {
        // A file pasted into its own folder would be copied onto itself.
        if (from.absoluteFile == to.absoluteFile) {
            failed = true
            return
        }
        if (move && !to.exists() && from.renameTo(to)) {
            to.walkTopDown().filter { it.isFile }.forEach { _ -> report() }
            return
        }
        var copied = true
        from.walkTopDown().forEach {
            currentCoroutineContext().ensureActive()
            val target = File(to, it.relativeTo(from).path)
            try {
                if (it.isDirectory) target.mkdirs() else {
                    it.copyTo(target, true)
                    report()
                }
            } catch (e: IOException) {
                copied = false
            }
        }
        failed = failed || !copied
        // a move leaves the source in place unless all of it was copied
        if (move && copied && !from.deleteRecursively()) failed = true
    }

    private suspend fun delete(file: File) {
        file.walkBottomUp().forEach {
            currentCoroutineContext().ensureActive()
            val isFile = it.isFile
            if (!it.delete()) failed = true else if (isFile) report()
        }
    }

    private fun report() {
        done++
        progress.value = OperationProgress(1, context.getString(R.string.files_done, done, totalFiles), true)
    }

    companion object {
        private val progress = MutableStateFlow(OperationProgress(0, "", false))

        /** State 1 carries the progress text; state 0 with isActive false ends an operation with its result. */
        @JvmStatic
        fun progressFlow(): StateFlow<OperationProgress> = progress
    }
}
