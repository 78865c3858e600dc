/*
 * Shared helpers for a file-listing screen: per-category extension lists, mapping an extension to
 * a drawable, usage-stats permission checks, dp-to-pixel conversion and human-readable sizes. It
 * also holds coroutine glue that hands batches to callbacks on the main thread and pushes items
 * into a producer channel. The five mutable lists are seeded from getExtensionsForType in index
 * order, so that function must accept indices 0 to 4 when the object first initializes.
 */
package unnamed

import android.app.AppOpsManager
import android.content.Context
import android.os.Process
import android.util.TypedValue
import com.mellaren.partition.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object FileUtils {

    // The extension lists of the image, video, audio, docs and custom categories, in that order;
    // they start with the defaults until the stored lists are loaded.
    val cachedList = ArrayList(getExtensionsForType(0))
    val selectedList = ArrayList(getExtensionsForType(1))
    val historyList = ArrayList(getExtensionsForType(2))
    val queuedList = ArrayList(getExtensionsForType(3))
    val resultList = ArrayList(getExtensionsForType(4))


    /**
     * Only MODE_ALLOWED counts as granted; a default, ignored or errored mode reads as no
     * permission.
     */
    fun hasUsageStatsPermission(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val mode = appOps.unsafeCheckOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.packageName)
        return mode == AppOpsManager.MODE_ALLOWED
    }

    /**
     * Any extension not listed, including upper-case forms, gets the generic document icon.
     */
    fun getIconForExtension(extension: String) = when (extension) {
        "txt" -> R.drawable.ic_txt
        "pdf" -> R.drawable.ic_pdf
        "doc", "docx" -> R.drawable.ic_word
        "odt" -> R.drawable.ic_odt
        "ods" -> R.drawable.ic_ods
        "xls", "xlsx" -> R.drawable.ic_xls
        "zip" -> R.drawable.ic_zip
        "html", "htm" -> R.drawable.ic_htm
        "ppt", "pptx" -> R.drawable.ic_ppt
        "xml" -> R.drawable.ic_xml
        else -> R.drawable.ic_24_doc
    }

    /**
     * Index 4 starts empty, and any index outside 0 to 4 throws, which would also fail the list
     * fields above.
     */
    fun getExtensionsForType(type: Int) = when (type) {
        0 -> arrayOf("jpg", "jpeg", "png", "gif", "bmp", "ico", "tif", "tiff", "svg").asList()
        1 -> arrayOf("mp4", "mkv", "avi", "webm", "flv").asList()
        2 -> arrayOf("mp3", "ogg", "3gp", "m4a", "aac", "ts", "flac", "mid", "xmf",
                "mxmf", "rtttl", "rtx", "ota", "imy", "wav", "opus").asList()
        3 -> arrayOf("txt", "pdf", "doc", "docx", "odt", "ods", "rtf", "ppt",
                "pptx", "xls", "xlsx", "zip", "htm", "html", "xml").asList()
        4 -> emptyList()

        else -> throw Exception()
    }


    /**
     * The scaled value is truncated toward zero, so 1.5 px becomes 1.
     */
    fun dpToPx(dp: Float, context: Context): Int =
            TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
                    .toInt()

    /**
     * Thresholds run from largest to smallest, and the first match wins: 1,500,000,000 gives "1.40
     * GB"; 5,000,000 sits above 999 KB but under 10 MB, giving "4.8 MB"; 20,000,000 gives "19 MB";
     * 2048 gives "2 KB"; 500 gives "500B"; negatives give "NA".
     */
    fun formatSize(sz: Long): String {

        return when {
            sz > 999 * 1048576 -> String.format(Locale.US, "%.2f", sz / 1073741824f) + " GB"
            sz >= 1048576 * 10 -> String.format(Locale.US, "%.0f", sz / 1048576f) + " MB"
            sz > 999 * 1024 -> String.format(Locale.US, "%.1f", sz / 1048576f) + " MB"
            sz >= 1024 -> String.format(Locale.US, "%.0f", sz / 1024f) + " KB"
            sz >= 0 -> String.format(Locale.US, "%.0f", sz.toFloat()) + "B"
            else -> "NA"
        }
    }

    /**
     * Same thresholds as formatSize, but without a space before the unit.
     */
    fun formatSizeCompact(sz: Long): String {

        return when {
            sz > 999 * 1048576 -> String.format(Locale.US, "%.2f", sz / 1073741824f) + "GB"
            sz >= 1048576 * 10 -> String.format(Locale.US, "%.0f", sz / 1048576f) + "MB"
            sz > 999 * 1024 -> String.format(Locale.US, "%.1f", sz / 1048576f) + "MB"
            sz >= 1024 -> String.format(Locale.US, "%.0f", sz / 1024f) + "KB"
            sz >= 0 -> String.format(Locale.US, "%.0f", sz.toFloat()) + "B"
            else -> "NA"
        }
    }


    /**
     * Reports true for every context.
     */
    @JvmStatic
    fun isSupported(context: Context): Boolean {
        return true
    }

    fun logToCrashlytics(msg: String) {
        FirebaseCrashlytics.getInstance().log(msg)
    }

    /** Hands a scan's batch to its callback on the main thread. */
    suspend fun runCoroutine(callback: ConstraintCallback, result: BatchResult) =
        withContext(Dispatchers.Main.immediate) { callback(result) }

    /**
     * Skips the send once the producer scope is inactive, and swallows a closed-channel failure so
     * a finished consumer does not crash the scan.
     */
    suspend fun <T> sendSafely(scope: ProducerScope<T>, item: T) {
        try {
            if (!scope.isActive) return
            scope.channel.send(item)
        } catch (e: ClosedSendChannelException) {
            // the item is dropped when the channel is closed
        }
    }

    /**
     * trySend succeeds without waiting when there is buffer room. Otherwise runBlocking blocks the
     * calling thread until send completes, and any exception it raises becomes the failure result.
     * An interrupt while blocked also returns false.
     */
    fun <T> offerBlocking(scope: ProducerScope<T>, item: T): Boolean {
        val failed: Boolean
        try {
            val result = scope.trySend(item)
            // falls back to a blocking send when the immediate offer fails
            val value: Any? = if (!result.isFailure) {
                Unit
            } else {
                runBlocking { runCatching { scope.send(item) }.exceptionOrNull() ?: Unit }
            }
            failed = value is Throwable
        } catch (e: InterruptedException) {
            return false
        }
        return !failed
    }
}
