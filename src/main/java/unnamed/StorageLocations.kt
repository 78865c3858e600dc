package unnamed

import android.content.Context
import java.nio.file.Files
import java.nio.file.Path

/** The storage roots that StorageInfoLoader finds: the fixed one and a removable one. */
class StorageLocations(val context: Context) {
    var fixedPath: Path? = null
    var removablePath: Path? = null

    companion object {
        fun isUsable(path: Path) = Files.isDirectory(path) && path.toFile().totalSpace > 0
    }
}
