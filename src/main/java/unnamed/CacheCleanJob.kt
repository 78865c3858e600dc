package unnamed

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.mellaren.partition.R
import java.io.IOException
import java.nio.file.FileSystemException
import java.nio.file.Files
import java.nio.file.InvalidPathException
import java.nio.file.Path
import java.nio.file.Paths
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Clears only the loading flag and the selection. All other state fields are carried over by copy.
 */
private fun AppsState.reset() = copy(
    isLoading = false,
    selection = null
)

/**
 * Emits one entry per installed app whose type matches target. Type 0 is a user app; type 1 is a
 * system app or an updated system app.
 */
internal fun PackageScanHolder.appsScan(target: Int): Flow<PackageEntry> = flow {
    for (ai in pm.getInstalledApplications(PackageManager.GET_META_DATA)) {
        // Checked before each app, so cancelling the collector stops the scan between apps instead
        // of after the whole list.
        currentCoroutineContext().ensureActive()
        val flags = ai.flags
        val type = if ((flags and ApplicationInfo.FLAG_SYSTEM) == 0 && (flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) 0 else 1
        if (type == target) {
            val sm = storage
            val name = pm.getApplicationLabel(ai).toString()
            val pkg = ai.packageName
            var entry = PackageEntry(type, name, pkg)
            if (sm != null) {
                for (uuid in volumes) {
                    currentCoroutineContext().ensureActive()
                    try {
                        // A volume with no stats for this package is skipped. An IOException on
                        // one volume also just moves on to the next volume.
                        val stats = sm.queryStatsForPackage(uuid, pkg, user) ?: continue
                        entry = entry.copy(
                            totalBytes = entry.appBytes + entry.cacheBytes + entry.dataBytes,
                            appBytes = stats.appBytes,
                            cacheBytes = stats.cacheBytes,
                            dataBytes = stats.dataBytes
                        )
                    } catch (_: PackageManager.NameNotFoundException) {
                        // When the package lookup fails, the remaining volumes are not queried for
                        // it.
                        break
                    } catch (_: IOException) {
                    }
                }
            }
            // No storage stats: fall back to the size of the APK file
            if (entry.totalBytes == 0L) {
                val size = ai.publicSourceDir?.let { path ->
                    try {
                        // A FileSystemException counts as zero bytes rather than ending the scan.
                        // Other I/O errors still propagate out of the flow.
                        Files.size(Paths.get(path))
                    } catch (_: FileSystemException) {
                        0L
                    }
                } ?: 0L
                entry = entry.copy(totalBytes = entry.appBytes, appBytes = size)
            }
            emit(entry)
        }
    }
}

internal fun CoroutineScope.launchCollect(
    flows: Array<out Flow<Any?>>,
    index: Int,
    nonClosed: AtomicInteger,
    resultChannel: Channel<IndexedValue<Any?>>
) = launch {
    try {
        flows[index].collect(IndexedSender(resultChannel, index))
    } finally {
        // Runs on completion, failure or cancellation. Only the last collector to finish closes
        // the channel, so with 3 flows the count goes 3, 2, 1, 0 and only the third decrement
        // closes it.
        if (nonClosed.decrementAndGet() == 0) resultChannel.close()
    }
}

/**
 * Keeps records of kind target and index which that sit directly inside dir, then sorts them.
 */
internal suspend fun RecordStore.collectPaths(target: Int, which: Int, dir: Path): List<PathRecord> = coroutineScope {
    records.filter { it.kind == target && which == it.index && it.file.parent == dir }
        .sortedWith(RecordComparator(4, RecordSortKey(this, 2)))
}

internal suspend fun ServiceHolder.deleteAll() = coroutineScope {
    try {
        state.value = state.value.copy(isLoading = true)
        delay(300L)
        var allDeleted = true
        for (path in candidates) {
            // Checked before each file. The finally block still resets state and clears candidates
            // when cancelled.
            ensureActive()
            var ok = false
            try {
                // Any delete failure counts as not deleted, and the loop continues with the next
                // path.
                ok = Files.deleteIfExists(path)
            } catch (_: InvalidPathException) {
            } catch (_: IOException) {
            }
            if (ok) {
                // Records with index 6 stand for a parent directory; only the file record itself
                // is matched here.
                val index = currentState().records.indexOfFirst { it.file == path && it.index != 6 }
                if (index != -1) {
                    val removedSize = currentState().records[index].size
                    val value = state.value
                    state.value = value.copy(
                        records = updateRecords(value.records, RemoveRecord(currentState().records[index]))
                    )
                    val parentIndex = currentState().records.indexOfFirst { it.file == path.parent && it.index == 6 }
                    if (parentIndex != -1) {
                        // If sibling files remain, the directory size drops by the removed size,
                        // e.g. 100 minus 30 gives 70. Otherwise the directory record is removed
                        // too.
                        if (currentState().records.any { it.file.parent == path.parent && it.index != 6 }) {
                            val parent = currentState().records[parentIndex]
                            val current = state.value
                            state.value = current.copy(
                                records = updateRecords(
                                    current.records,
                                    ReplaceRecord(parent, parent.copy(size = parent.size - removedSize))
                                )
                            )
                        } else {
                            val current = state.value
                            state.value = current.copy(
                                records = updateRecords(current.records, RemoveRecord(currentState().records[parentIndex]))
                            )
                        }
                    }
                }
                store.removeRecords(path)
            } else {
                allDeleted = false
            }
        }
        // Posts a single prompt after the loop, however many deletions failed.
        if (!allDeleted) events.post(OkPromptEvent(ResultHolder(R.string.all_del_no_suc)))
    } finally {
        // Runs on every exit path, so loading never stays on and the candidate list is never
        // reused.
        state.value = state.value.reset()
        candidates.clear()
    }
}
