package unnamed

import java.nio.file.Path

/** One file that FileIndexBatcher has read: its category (0 image … 4 custom, 5 other) and the storage it is on. */
data class FileEntry(
    val type: Int,
    val indexType: Int,
    val name: String,
    val path: Path,
    val uri: String,
    val size: Long,
    val canRead: Boolean,
    val canWrite: Boolean
)

/** The files of one scan, in the order they were read. */
class BatchCollector {
    val items = mutableListOf<FileEntry>()
}

/** Count and size of the files of one category. */
data class TypeSummary(val type: Int, val totalSize: Long, val count: Int)

/** What one batch of up to 100 files adds to each category. */
data class BatchResult(val metadata: List<TypeSummary>, val totalSize: Long)

/** Gets each batch of a scan. */
typealias ConstraintCallback = (BatchResult) -> Unit

/** The lowercase text after the last dot of the name, "" when there is none. */
fun getExtension(path: Path) = getFileName(path).substringAfterLast('.', "").lowercase()

fun getFileName(path: Path) = path.fileName?.toString() ?: ""

/** The files below root; folders that cannot be read are left out. */
fun filesUnder(root: Path): List<Path> = root.toFile().walkTopDown().filter { it.isFile }.map { it.toPath() }.toList()
