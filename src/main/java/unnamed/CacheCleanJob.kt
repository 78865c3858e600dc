/*
 * Deletes queued candidate files and keeps the in-memory record list in step with the disk,
 * alongside two helpers for merging flows and picking records. launchCollect sends one flow's
 * values into a channel shared with the other collectors, and a shared atomic counter closes that
 * channel when the last collector ends. collectPaths keeps the store's records that match a kind,
 * an index and a parent directory, then sorts them. deleteAll sets loading, deletes each
 * candidate, and removes or shrinks the matching records. The finally block of deleteAll always
 * resets the state and empties the candidate list, even on failure or cancellation.
 */
package unnamed

import com.mellaren.partition.R
import java.io.IOException
import java.nio.file.Files
import java.nio.file.InvalidPathException
import java.nio.file.Path
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

private fun AppsState.reset() = copy(
    isLoading = false,
    selection = null
)

internal fun CoroutineScope.launchCollect(
    flows: Array<out Flow<Any?>>,
    index: Int,
    nonClosed: AtomicInteger,
    resultChannel: Channel<IndexedValue<Any?>>
) = launch {
    try {
        flows[index].collect(IndexedSender(resultChannel, index))
    } finally {
        // The decrement sits in finally, so a failed or cancelled collector still counts; with 3
        // flows and the counter starting at 3, whichever collector ends third closes the channel.
        if (nonClosed.decrementAndGet() == 0) resultChannel.close()
    }
}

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
            // Throws if the scope was cancelled, which stops deletion between files, and the
            // finally block still resets the state.
            ensureActive()
            var ok = false
            try {
                // A path that was already missing returns false, and either caught exception
                // leaves ok false, so all three cases count as a failed deletion.
                ok = Files.deleteIfExists(path)
            } catch (_: InvalidPathException) {
            } catch (_: IOException) {
            }
            if (ok) {
                val index = currentState().records.indexOfFirst { it.file == path && it.index != 6 }
                if (index != -1) {
                    // The size is read before removal because the record is gone from the list
                    // afterwards.
                    val removedSize = currentState().records[index].size
                    val value = state.value
                    state.value = value.copy(
                        records = updateRecords(value.records, RemoveRecord(currentState().records[index]))
                    )
                    // The directory's own record is the one whose index is 6.
                    val parentIndex = currentState().records.indexOfFirst { it.file == path.parent && it.index == 6 }
                    if (parentIndex != -1) {
                        // If other files remain in the directory, its size shrinks by the removed
                        // size (for example 500 - 120 = 380), otherwise the directory record is
                        // removed.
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
                // Runs for every deleted path, even when no matching record was found in the
                // state.
                store.removeRecords(path)
            } else {
                allDeleted = false
            }
        }
        // Only one prompt is posted, however many paths failed.
        if (!allDeleted) events.post(OkPromptEvent(ResultHolder(R.string.all_del_no_suc)))
    } finally {
        state.value = state.value.reset()
        candidates.clear()
    }
}
