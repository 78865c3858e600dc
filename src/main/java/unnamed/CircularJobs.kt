@file:JvmName("CircularJobs")

package unnamed

import android.content.Context
import androidx.preference.PreferenceManager
import com.mellaren.partition.R
import com.mellaren.partition.widget.CircularWidget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch

/**
 * Draws one circular widget from the volumes: the SD card when the widget storage choice is 1 and
 * a card is present, else internal storage.
 */
private suspend fun drawCircular(ctx: Context, widget: CircularWidget, id: Int, noAni: Boolean) {
    val volumes = ctx.storageSource().volumes().toList()
    val sd = volumes.firstOrNull { it.itemType == 1 }
        ?.takeIf { PreferenceManager.getDefaultSharedPreferences(ctx).getInt(ctx.getString(R.string.widget_storage_mode_key), -1) == 1 }
    val usage = sd ?: volumes.firstOrNull { it.itemType == 0 } ?: return
    CircularWidget.updateWidget(widget, ctx, id, usage, sd != null, noAni)
}

/** Redraws every given widget in the background, without the blinker. */
fun CircularUpdateJob(ctx: Context, ids: IntArray, widget: CircularWidget) = CoroutineScope(Dispatchers.IO).launch {
    ids.forEach { drawCircular(ctx, widget, it, true) }
}

/** Redraws the tapped widget with the blinker showing, then 300 ms later without it. */
fun CircularKickJob(ctx: Context, widget: CircularWidget, id: Int) = CoroutineScope(Dispatchers.IO).launch {
    drawCircular(ctx, widget, id, false)
    delay(300)
    drawCircular(ctx, widget, id, true)
}
