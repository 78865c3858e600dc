package common

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import com.mellaren.partition.R
import com.mellaren.partition.activities.ActivityHost
import java.io.File

/** Opens the file in an app the user picks, through the FileProvider. */
fun openFile(context: Context, path: String, mimeType: String, ai: ActivityHost) =
    start(context, ai, Intent(Intent.ACTION_VIEW).setDataAndType(uri(context, path), mimeType), R.string.open_with)

/** Sends the file to an app the user picks, through the FileProvider. */
fun shareFile(context: Context, path: String, mimeType: String, ai: ActivityHost) = uri(context, path).let {
    start(context, ai, Intent(Intent.ACTION_SEND).setType(mimeType).putExtra(Intent.EXTRA_STREAM, it), R.string.menu_action)
}

private fun uri(context: Context, path: String) = FileProvider.getUriForFile(context, "com.mellaren.partition.myfileprovider", File(path))

private fun start(context: Context, ai: ActivityHost, intent: Intent, title: Int) = try {
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    ai.context().startActivity(Intent.createChooser(intent, context.getString(title)))
} catch (e: ActivityNotFoundException) {
    Toast.makeText(context, R.string.resource_not_found, Toast.LENGTH_SHORT).show()
}
