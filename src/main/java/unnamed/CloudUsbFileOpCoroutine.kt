package unnamed

import android.net.Uri
import com.mellaren.partition.R
import com.mellaren.partition.storage.StorageViewModel
import java.io.IOException
import java.nio.file.Files
import java.nio.file.InvalidPathException

/**
 * The loading flag is cleared in finally, so it resets even if delete throws; the exception is not
 * caught here.
 */
internal suspend fun deleteCloudUsbFile(repo: StorageViewModel, uri: Uri) {
    val state = repo.state
    try {
        state.value = state.value.copy(isLoading = true)
        val deleted = repo.storage.delete(uri)
        val messageId = if (deleted) R.string.cloud_usb_delete_succeeded else R.string.cloud_usb_delete_failed
        repo.message(messageId)
    } finally {
        state.value = state.value.copy(isLoading = false)
    }
}

internal suspend fun uploadCloudUsbFile(repo: StorageViewModel, uri: Uri) {
    val state = repo.state
    try {
        state.value = state.value.copy(isLoading = true)
        // Only the first selected path is uploaded; with no selection no toast is posted, but the
        // selection is still cleared.
        val from = repo.currentState().selectedPaths.firstOrNull()
        if (from != null) {
            // A missing path or a non-regular file counts as a failed upload.
            val uploaded = if (Files.exists(from) && Files.isRegularFile(from)) repo.storage.upload(uri, from) else false
            val messageId = if (uploaded) R.string.cloud_usb_upload_succeeded else R.string.cloud_usb_upload_failed
            repo.message(messageId)
        }
    } catch (e: InvalidPathException) {
        // A bad path only ends the upload; the state is reset below.
    } catch (e: IOException) {
        // I/O errors count as a failed upload; the state is reset below.
        repo.message(R.string.cloud_usb_upload_failed)
    } finally {
        // Leaves the busy state and clears the selection.
        state.value = state.value.copy(isLoading = false, selectedPaths = emptySet())
    }
}
