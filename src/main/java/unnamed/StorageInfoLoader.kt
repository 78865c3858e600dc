/*
 * Emits capacity figures for internal storage and one removable volume as a flow. Each collection
 * clears the shared StorageLocations paths, fills them from the primary external directory and
 * then from the app's external files directories, and drops paths that fail isUsable. The internal
 * entry is always emitted first, and the removable one only when its path survives with a nonzero
 * total.
 */
package unnamed

import android.content.Context
import android.os.Environment
import kotlinx.coroutines.flow.flow
import java.nio.file.Paths

/** The volumes' figures as the home screen loads them, for the widgets. */
fun Context.storageSource() = StorageInfoLoader(StorageLocations(this))

class StorageInfoLoader(private val s: StorageLocations) {
    /** One StorageUsage per volume found: internal storage, then a removable one. */
    fun volumes() = flow<StorageUsage> { invoke() }

    suspend operator fun ProgressCollector<StorageUsage>.invoke() {
        s.fixedPath = null
        s.removablePath = null

        Environment.getExternalStorageDirectory()?.let { external ->
            if (external.exists()) {
                val p = external.toPath()
                if (Environment.isExternalStorageRemovable(external)) {
                    s.removablePath = p
                } else {
                    s.fixedPath = p
                }
            }
        }
        try {
            // A path is set here only while it is still null, so the primary directory wins.
            // Cutting off the app's suffix gives the volume root, e.g.
            // /storage/sdcard1/Android/data/<package>/files becomes /storage/sdcard1.
            s.context.getExternalFilesDirs(null)?.filterNotNull()?.forEach {
                if (it.exists()) {
                    if (Environment.isExternalStorageRemovable(it)) {
                        if (s.removablePath == null) {
                            s.removablePath =
                                Paths.get(it.absolutePath.replace("/Android/data/${s.context.packageName}/files", ""))
                        }
                    } else if (s.fixedPath == null) {
                        s.fixedPath =
                            Paths.get(it.absolutePath.replace("/Android/data/${s.context.packageName}/files", ""))
                    }
                }
            }
        } catch (e: NoSuchMethodError) {
            // Keep what was found so far; unusable paths are dropped below
        } catch (e: IllegalArgumentException) {
            // Keep what was found so far; unusable paths are dropped below
        } finally {
            // Because this runs in finally, the usability filter also applies when the directory
            // lookup failed partway.
            s.fixedPath = s.fixedPath?.takeIf { StorageLocations.isUsable(it) }
            s.removablePath = s.removablePath?.takeIf { StorageLocations.isUsable(it) }
        }

        // Load root
        val root = Environment.getRootDirectory().totalSpace
        val tot = Environment.getDataDirectory().totalSpace
        val free = Environment.getDataDirectory().freeSpace
        val data = tot - free
        val actual = root + tot
        var high = 1L
        // The reported total is rounded up to a power of two, and the gap is added to the system
        // portion. For example, a 3 GiB root plus 60 GiB data gives a 64 GiB total with 4 GiB
        // root.
        while (high < actual) {
            high = high shl 1
        }
        val extra = high - actual
        emit(StorageUsage(0, high, if (extra > 0) root + extra else root, data, free))

        // Load removable
        s.removablePath?.toFile()?.let { f ->
            val tot = if (f.exists()) f.totalSpace else 0L
            val free = if (tot > 0) f.freeSpace else 0L
            val used = tot - free
            if (tot > 0) emit(StorageUsage(1, tot, 0L, used, free))
        }
    }
}
