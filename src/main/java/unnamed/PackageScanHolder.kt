package unnamed

import android.app.usage.StorageStatsManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.UserHandle
import java.io.IOException
import java.nio.file.FileSystemException
import java.nio.file.Files
import java.nio.file.Paths
import java.util.UUID
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * An installed app with its sizes in bytes (the apps list's rows). Type 0 is a user app, 1 a
 * system app.
 */
data class PackageEntry(
    val type: Int,
    val name: String,
    val packageName: String,
    val totalBytes: Long = 0L,
    val appBytes: Long = 0L,
    val cacheBytes: Long = 0L,
    val dataBytes: Long = 0L
)

/**
 * What the app scan reads: the package manager and, where usage access allows them, the storage
 * stats of the volumes for user (storage null: APK sizes only).
 */
class PackageScanHolder(
    val pm: PackageManager,
    val storage: StorageStatsManager?,
    val volumes: List<UUID>,
    val user: UserHandle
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
                            totalBytes = entry.totalBytes + stats.appBytes + stats.cacheBytes + stats.dataBytes,
                            appBytes = entry.appBytes + stats.appBytes,
                            cacheBytes = entry.cacheBytes + stats.cacheBytes,
                            dataBytes = entry.dataBytes + stats.dataBytes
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
                entry = entry.copy(totalBytes = size, appBytes = size)
            }
            emit(entry)
        }
    }
}
