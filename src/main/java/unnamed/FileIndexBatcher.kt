/*
 * Walks the given paths, turns each one into a FileEntry added to the collector, and keeps a
 * per-type total size and count. After every 100 processed files, a BatchResult with a copy of
 * those totals and the summed size goes to FileUtils.runCoroutine, and the totals start again. A
 * last partial batch is sent after the loop. A path whose file calls throw IOException is skipped
 * and does not count toward a batch.
 */
package unnamed

import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class FileIndexBatcher(
    private val files: List<Path>,
    private val itemBatched: ConstraintCallback,
    private val resultInstance: BatchCollector,
    private val indexType: Int
) {

    suspend fun invoke(scope: CoroutineScope) {
        invokeSuspend(scope)
    }

    suspend fun invokeSuspend(scope: CoroutineScope) {
        var metadataList = mutableListOf<TypeSummary>()
        var chunkSizeSum = 0L
        var processedCount = 0
        val collector = this.resultInstance

        for (path in files) {
            try {
                val size = Files.size(path)
                val ext = getExtension(path)

                // The lists are tried in order, so an extension found in several of them gets the
                // earliest category, and one found in none gets 5.
                val typeCategory = when {
                    ext in FileUtils.cachedList -> 0
                    ext in FileUtils.selectedList -> 1
                    ext in FileUtils.historyList -> 2
                    ext in FileUtils.queuedList -> 3
                    ext in FileUtils.resultList -> 4
                    else -> 5
                }

                val name = getFileName(path)
                val uriString = path.toUri().toString()
                val canRead = Files.isReadable(path)
                val canWrite = Files.isWritable(path)

                val item = FileEntry(typeCategory, this.indexType, name, path, uriString, size, canRead, canWrite)

                collector.items.add(item)
                chunkSizeSum += item.size

                // A summary is added only when none exists for the type, so each type has at most
                // one entry.
                val existingIndex = metadataList.indexOfFirst {
                    it.type == item.type
                }

                if (existingIndex != -1) {
                    val oldEntry = metadataList[existingIndex]
                    // For example, a summary of (2, 300, 1) plus a 200-byte file becomes (2, 500,
                    // 2).
                    metadataList[existingIndex] = oldEntry.copy(
                        totalSize = oldEntry.totalSize + item.size,
                        count = oldEntry.count + 1
                    )
                } else {
                    metadataList.add(TypeSummary(item.type, item.size, 1))
                }

                processedCount++

                if (processedCount == 100) {
                    FileUtils.runCoroutine(
                        this.itemBatched,
                        BatchResult(
                            metadata = metadataList.toList(),
                            totalSize = chunkSizeSum
                        )
                    )
                    metadataList.clear()
                    chunkSizeSum = 0L
                    processedCount = 0
                }
            } catch (e: IOException) {
                // Entries and batches that fail with an I/O error are skipped.
            }
            // This runs after every path, even a skipped one, and throws CancellationException
            // once the scope is cancelled.
            scope.ensureActive()
        }

        // For example, 250 files send batches at 100 and 200, and then a last one here with 50.
        if (processedCount > 0) {
            FileUtils.runCoroutine(
                this.itemBatched,
                BatchResult(
                    metadata = metadataList.toList(),
                    totalSize = chunkSizeSum
                )
            )
        }
    }
}
