package common

import android.content.Context
import android.webkit.MimeTypeMap
import com.mellaren.partition.activities.ActivityHost
import unnamed.OpenFileEvent
import unnamed.ShareFileEvent
import java.io.File
import java.nio.file.Paths
import java.util.Locale

/** Opens the file in an app the user picks: the activity's ActionHandler does it, through the FileProvider. */
fun openFile(context: Context, path: String, mimeType: String, ai: ActivityHost) =
    ai.context().helper.dispatch(OpenFileEvent(Paths.get(path), mimeType))

/** Sends the file to an app the user picks, through the same handler. */
fun shareFile(context: Context, path: String, mimeType: String, ai: ActivityHost) =
    ai.context().helper.dispatch(ShareFileEvent(Paths.get(path), mimeType))

/** The MIME type of the file's extension, else any type. */
fun mimeType(file: File) = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase(Locale.US)) ?: "*/*"
