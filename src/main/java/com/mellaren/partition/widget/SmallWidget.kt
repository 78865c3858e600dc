/*
 * Draws a home-screen widget that shows the free space on the external storage directory as a
 * single bitmap: a large number with its unit above a bar filled to the used share. Both onUpdate
 * and a tap on the widget lead to updateStorageWidget, which measures the space, picks a unit and
 * renders through createWidgetBitmap. A tap first shows a small blinker bitmap. After 200 ms on
 * the main thread it redraws the storage picture, and goAsync keeps the broadcast alive until that
 * redraw ends. Taps come back to this same provider as broadcasts carrying the kick action.
 */
package com.mellaren.partition.widget

import android.app.PendingIntent
import android.app.PendingIntent.FLAG_CANCEL_CURRENT
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_ACTIVITY_NO_HISTORY
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Environment
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.RemoteViews
import android.widget.Toast

import com.mellaren.partition.R
import com.mellaren.partition.activities.MainActivity

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.FileUtils

class SmallWidget : AppWidgetProvider() {

    /**
     * Set from goAsync in onReceive and finished by the delayed coroutine; the main-thread
     * dispatch plus the 200 ms delay mean the coroutine reads this field only after onReceive has
     * set it.
     */
    private var pendingResult: BroadcastReceiver.PendingResult? = null

    private fun createBlinkerBitmap(context: Context): Bitmap {
        val side = context.resources.getDimension(R.dimen.widget_simple_side)
        // Positions scale with the widget side: for a side of 120 px the unit is 2, so the dot
        // sits at (12, 12) with radius 3 in a 102 by 120 bitmap, and the rest stays transparent.
        val xUnit = side / 60
        val bitmap = Bitmap.createBitmap((side * 0.85f).toInt(), side.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = 0xFF00FF00u.toInt()
        }
        canvas.drawCircle(xUnit * 6, xUnit * 6, xUnit * 1.5f, paint)
        return bitmap
    }

    private fun showBlinker(context: Context) {
        val man = AppWidgetManager.getInstance(context)
        val remoteViews = RemoteViews(context.packageName, R.layout.small_widget).apply {
            setViewVisibility(R.id.blinker, VISIBLE)
            setImageViewBitmap(R.id.blinker, createBlinkerBitmap(context))
        }
        try {
            // The ComponentName targets every instance of this provider, not only the tapped one.
            man.updateAppWidget(ComponentName(context, SmallWidget::class.java), remoteViews)
        } catch (re: RuntimeException) {
        }
    }

    private fun updateStorageWidget(context: Context) {
        val man = AppWidgetManager.getInstance(context)
        // These defaults stay as they are when the storage directory is null or does not exist,
        // giving an empty bar and empty text.
        var txt1 = ""
        var epos = 0
        var txt2 = ""
        Environment.getExternalStorageDirectory()
                ?.also {
                    if (it.exists()) {
                        val total = it.totalSpace
                        val free = it.freeSpace
                        // Used share in percent, truncated toward zero: 64 GB total with 16 GB
                        // free gives 75.
                        epos = (100f * (total - it.freeSpace) / total).toInt()
                        // The unit depends on free bytes, in powers of 1024: over 10 GiB shows
                        // whole GB, and from 1 MiB up to 999 MiB shows whole MB. Below 1 MiB it
                        // shows whole KB. Locale.US keeps the decimal point a dot.
                        when {
                            free > 10L * 1024 * 1024 * 1024 -> {
                                txt1 = String.format(Locale.US, "%.0f", (free.toFloat() / (1024L * 1024 * 1024))).toString()
                                txt2 = "GB " + context.getString(R.string.free)
                            }
                            // above 999 MB the value is shown in GB with one decimal
                            free > 999L * 1024 * 1024 -> {
                                txt1 = String.format(Locale.US, "%.1f", (free.toFloat() / (1024L * 1024 * 1024))).toString()
                                txt2 = "GB " + context.getString(R.string.free)
                            }
                            free >= 1024L * 1024 -> {
                                txt1 = String.format(Locale.US, "%.0f", (free.toFloat() / (1024L * 1024))).toString()
                                txt2 = "MB " + context.getString(R.string.free)
                            }
                            else -> {
                                txt1 = String.format(Locale.US, "%.0f", (free.toFloat() / 1024L)).toString()
                                txt2 = "KB " + context.getString(R.string.free)
                            }
                        }
                    }

                }
        // When FileUtils.isSupported is false, the measured values are discarded and the widget
        // shows 0 GB free with an empty bar.
        if (!FileUtils.isSupported(context)) {
            epos = 0
            txt1 = 0.toString()
            txt2 = "GB "  + context.getString(R.string.free)
        }
        val remoteViews = RemoteViews(context.packageName, R.layout.small_widget).apply {
            setViewVisibility(R.id.blinker, GONE)
            setImageViewBitmap(R.id.small_widget_image, createWidgetBitmap(context, epos, txt1, txt2))
        }
        // A tap broadcasts the kick action back to this provider. FLAG_CANCEL_CURRENT replaces any
        // earlier PendingIntent with request code 0, and FLAG_IMMUTABLE stops senders from
        // altering the intent.
        val operation = Intent(context, SmallWidget::class.java).apply { action = context.getString(R.string.action_widget_kick) }
        remoteViews.setOnClickPendingIntent(R.id.small_widget_layout, PendingIntent.getBroadcast(context.applicationContext, 0, operation, FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        try {
            man.updateAppWidget(ComponentName(context, SmallWidget::class.java), remoteViews)
        } catch (re: RuntimeException) {
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        when (intent?.action) {
            context.getString(R.string.action_widget_kick) -> {
                // Unsupported setups get only a toast, with no blinker, refresh or app launch.
                if (!FileUtils.isSupported(context)) {
                    Toast.makeText(context, context.getString(R.string.wid_inv_config), Toast.LENGTH_SHORT).show()
                    return
                }

                val now = System.currentTimeMillis()
                // a second tap within 500 ms opens the app instead of refreshing
                if (now - lastClickTime < 500) {
                    Intent(context, MainActivity::class.java).apply {
                        // NEW_TASK is required to start an activity from the application context.
                        // CLEAR_TASK drops any existing task, and NO_HISTORY keeps the activity
                        // off the back stack.
                        addFlags(FLAG_ACTIVITY_NEW_TASK)
                        addFlags(FLAG_ACTIVITY_CLEAR_TASK)
                        addFlags(FLAG_ACTIVITY_NO_HISTORY)
                    }.also { try { context.applicationContext.startActivity(it) } catch (e: Exception){ e.printStackTrace() } }
                    return
                }

                lastClickTime = now

                // The blinker appears at once; the coroutine replaces it with the storage picture
                // 200 ms later and then finishes the pending broadcast.
                showBlinker(context)
                CoroutineScope(Dispatchers.Main).launch {
                    delay(200)
                    updateStorageWidget(context)
                    pendingResult?.finish()
                }
                // goAsync keeps the broadcast active after onReceive returns, so the delayed
                // update can run before the receiver is considered finished.
                pendingResult = goAsync()
            }
            else -> super.onReceive(context, intent)
        }
    }

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        // Whatever ids are passed, updateStorageWidget redraws all instances through the
        // provider's ComponentName.
        if (context != null && appWidgetIds?.isNotEmpty() == true) updateStorageWidget(context)
    }

    companion object {
        /** Shared by every instance, so two taps within 500 ms open the app. */
        private var lastClickTime = 0L

        /**
         * The widget's picture, as large as the blinker's: the free space (value over units) above
         * a bar filled to percent, the used share.
         */
        @JvmStatic
        fun createWidgetBitmap(context: Context, percent: Int, value: String, units: String): Bitmap {
            // Example with a side of 120 px: the bitmap is 102 by 120, the corner radius and side
            // margin are 10, and the bar runs from y 96 to 105.6 with a track 82 wide. A percent
            // of 75 fills it to x 71.5.
            val side = context.resources.getDimension(R.dimen.widget_simple_side)
            val w = side * 0.85f
            val bitmap = Bitmap.createBitmap(w.toInt(), side.toInt(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint().apply { isAntiAlias = true; color = 0xC0202020.toInt() }
            canvas.drawRoundRect(0f, 0f, w, side, side / 12, side / 12, paint)
            val left = side / 12
            paint.color = 0x30FFFFFF
            canvas.drawRect(left, side * 0.8f, w - left, side * 0.88f, paint)
            paint.color = 0xFFFF9800.toInt()
            // The fill width grows linearly with percent: 0 draws nothing, and 100 reaches the
            // right end of the track.
            canvas.drawRect(left, side * 0.8f, left + (w - 2 * left) * percent / 100f, side * 0.88f, paint)
            paint.color = Color.WHITE
            paint.textAlign = Paint.Align.CENTER
            paint.textSize = side / 3
            // Both texts are centred horizontally. The value, a third of the side tall, has its
            // baseline at half the height, and the units sit at 0.68 of it.
            canvas.drawText(value, w / 2, side * 0.5f, paint)
            paint.textSize = side / 8
            canvas.drawText(units, w / 2, side * 0.68f, paint)
            return bitmap
        }
    }

}
