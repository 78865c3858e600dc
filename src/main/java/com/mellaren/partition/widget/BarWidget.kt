/*
 * Draws a home-screen widget with the total size and a usage bar for internal storage and, when
 * one exists, an SD card. updateBarWidget reads the theme and size preferences, builds RemoteViews
 * and pushes them through AppWidgetManager. Both onUpdate and tap broadcasts call it in coroutines
 * on Dispatchers.IO. A tap sends a kick broadcast back to this class, which redraws twice to flash
 * the blinker. A second tap within 500 ms opens MainActivity instead, with lastKickTime carrying
 * state between taps.
 */
package com.mellaren.partition.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.RemoteViews
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.mellaren.partition.R
import com.mellaren.partition.activities.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.toCollection
import kotlinx.coroutines.launch
import unnamed.FileUtils
import unnamed.StorageUsage
import unnamed.WidgetBitmaps
import unnamed.storageSource
import java.util.Locale

class BarWidget : AppWidgetProvider() {

    companion object {

        /**
         * Epoch milliseconds of the last accepted refresh tap. It lives in the companion, so every
         * widget instance in the process shares it.
         */
        var lastKickTime = 0L
        const val DEFAULT_BAR_SIZE = 0

        /**
         * Divides by 1.0737418E9, giving one decimal below 107374182400 bytes and none from there
         * up; 53687091200 gives "50.0" and 128849018880 gives "120".
         */
        fun Long.format() = let {
            if (it >= 107374182400L) String.format(Locale.US, "%.0f", it / 1.0737418E9f)
            else String.format(Locale.US, "%.1f", it / 1.0737418E9f)
        }

    }

    /**
     * Builds and pushes one full frame for aic: isBlinking true hides the blinker image and false
     * shows it. It suspends while collecting the volumes flow, so it must run in a coroutine.
     */
    suspend fun updateBarWidget(ctx: Context, aic: Int, isBlinking: Boolean) {
        val iu = ctx.storageSource()
        val awm = AppWidgetManager.getInstance(ctx)
        // Theme 0 gives the dark card background, 1 the light one and any other value a
        // transparent one; text is dark grey only for theme 1.
        val t = PreferenceManager.getDefaultSharedPreferences(ctx).getInt("key_widgets_theme", 0)
        val bgColor = when (t) {
            // dark background by default
            0    -> ctx.getColor(R.color.dark_card_background)
            1    -> ctx.getColor(R.color.light_card_background)
            else -> Color.TRANSPARENT
        }
        val textColor = if (t == 1) 0xFF313131.toInt()
        else 0xFFFFFFFF.toInt()
        // bar_size sets padding, text size and icon scale together: 0 gives 10dp/16sp/1x, 1 gives
        // 15dp/18sp/1.1x, and any other value 20dp/20sp/1.2x.
        val sz = PreferenceManager.getDefaultSharedPreferences(ctx).getInt("bar_size", DEFAULT_BAR_SIZE)
        val list = iu.volumes().toCollection(ArrayList<StorageUsage>())
        // Only the first volume of each itemType is drawn; without an itemType 1 volume the SD
        // card holder is hidden below.
        val intUi = list.firstOrNull { it.itemType == 0 }
        val sdUi = list.firstOrNull { it.itemType == 1 }
        if (aic == AppWidgetManager.INVALID_APPWIDGET_ID) return
        val padDp = when (sz) {
            0    -> 10f
            1    -> 15f
            else -> 20f
        }
        val textSizeSp = when (sz) {
            0    -> 16f
            1    -> 18f
            else -> 20f
        }
        val iconSizeMultiplier = when (sz) {
            0    -> 1f
            1    -> 1.1f
            else -> 1.2f
        }

        val scale = ctx.resources.displayMetrics.density
        val padPx = FileUtils.dpToPx(padDp, ctx)

        // Set the layout of the widget
        val rv = RemoteViews(ctx.packageName, R.layout.widget_bar).apply {
            setViewPadding(R.id.widget_layout, padPx, padPx, padPx, padPx)
            // set the bg color
            setInt(R.id.widget_layout, "setBackgroundColor", bgColor)
            // hide sdcard holder if sd card unavailable
            setViewVisibility(R.id.sdcard_holder, if (sdUi != null) View.VISIBLE else View.GONE)
            // show / hide the blinker
            setViewVisibility(R.id.iv_blinker, if (isBlinking) View.GONE else View.VISIBLE)
        }
        // set the data on the widget
        intUi?.also {
            rv.apply {
                setTextViewText(R.id.internal_size, it.total.format())
                setTextColor(R.id.internal_size, textColor)
                setTextColor(R.id.internal_desc, textColor)
                setFloat(R.id.internal_size, "setTextSize", textSizeSp)
                // 24dp scaled by the size multiplier and the display density; size 1 at density 2
                // gives 1.1 × 24 × 2 = 52.8 px square.
                val iconSizePx = iconSizeMultiplier * 24f * scale
                setImageViewBitmap(
                    R.id.internal_icon, WidgetBitmaps.icon(
                        ctx, textColor,
                        iconSizePx, iconSizePx, R.drawable.ic_24_widget_internal_dark
                    )
                )
                // Segments are fractions of total, each raised to at least 0.03 so thin ones stay
                // visible; if the sum then exceeds 1, system and used are divided by it. System 1
                // and used 98 of 100 gives 0.03 + 0.98 + 0.03 = 1.04, so system ≈ 0.0288 and used
                // ≈ 0.9423.
                var sysWidth = it.system.toFloat() / it.total
                var usedWidth = it.used.toFloat() / it.total
                var freeWidth = 1f - (sysWidth + usedWidth)
                //widths to range within the available space
                if (sysWidth <= 0.03F) sysWidth = 0.03F
                if (usedWidth <= 0.03F) usedWidth = 0.03F
                if (freeWidth <= 0.03F) freeWidth = 0.03F
                // calculate width sum and divide by sum if greater than 1
                val sum = sysWidth + usedWidth + freeWidth
                if (sum > 1f) {
                    sysWidth /= sum
                    usedWidth /= sum
                }
                setImageViewBitmap(
                    R.id.internal_bar, WidgetBitmaps.bar(ctx, iconSizeMultiplier, sysWidth, usedWidth)
                )
            }
        }
        sdUi?.also {
            rv.apply {
                setTextViewText(R.id.sdcard_size, it.total.format())
                setTextColor(R.id.sdcard_size, textColor)
                setTextColor(R.id.sdcard_desc, textColor)
                setFloat(R.id.sdcard_size, "setTextSize", textSizeSp)
                val iconSizePx = iconSizeMultiplier * 24f * scale
                setImageViewBitmap(
                    R.id.sdcard_icon, WidgetBitmaps.icon(
                        ctx, textColor,
                        iconSizePx, iconSizePx, R.drawable.ic_24_widget_sdcard_dark
                    )
                )
                // The SD bar has no system segment, so only used is rescaled: used 99 of 100
                // leaves free clamped to 0.03, sum 1.02, used ≈ 0.9706.
                var usedWidth = it.used.toFloat() / it.total
                var freeWidth = 1f - (usedWidth)
                //widths to range within the available space
                if (usedWidth <= 0.03F) usedWidth = 0.03F
                if (freeWidth <= 0.03F) freeWidth = 0.03F
                // calculate width sum and divide by sum if greater than 1
                val sum = freeWidth + usedWidth
                val sysWidth = 0f
                if (sum > 1f) {
                    usedWidth /= sum
                }
                setImageViewBitmap(
                    R.id.sdcard_bar, WidgetBitmaps.bar(ctx, iconSizeMultiplier, sysWidth, usedWidth)
                )
            }
        }
        // setup intent to update on widget touch
        val intent = Intent(ctx.applicationContext, BarWidget::class.java).apply {
            action = "com.mellaren.partition.action_widget_kick"
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, aic)
        }
        // Using aic as the request code keeps a separate PendingIntent per widget;
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one.
        val pendingUpdate = PendingIntent.getBroadcast(
            ctx.applicationContext,
            aic,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // register for clicks
        rv.setOnClickPendingIntent(R.id.widget_layout, pendingUpdate)
        // ask the appWidgetManager to update
        awm.updateAppWidget(aic, rv)
    }

    override fun onReceive(ctx: Context, intent: Intent?) {
        when (intent?.action) {
            "com.mellaren.partition.action_widget_kick" -> {
                if (!FileUtils.isSupported(ctx)) {
                    Toast.makeText(
                        ctx,
                        R.string.wid_inv_config,
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                val now = System.currentTimeMillis()
                // lastKickTime is not moved on this path, so taps at 1000, 1300 and 1600 ms
                // refresh, open the app, then refresh again.
                if (now - lastKickTime < 500L) {
                    // widget clicked twice, launch the main activity instead
                    Intent().apply {
                        setClass(ctx, MainActivity::class.java)
                        action = "com.mellaren.partition.action_widget_bar"
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        try {
                            ctx.applicationContext.startActivity(this)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    return
                }
                val aic = intent!!.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
                if (aic == AppWidgetManager.INVALID_APPWIDGET_ID) return
                lastKickTime = now
                // onReceive returns without waiting for the two-frame redraw.
                CoroutineScope(Dispatchers.IO).launch {
                    updateWidgetOnce(ctx, aic)
                }
            }
            // This action stops BarService. Any other action goes to AppWidgetProvider, which
            // dispatches standard callbacks such as onUpdate.
            ctx.getString(R.string.action_bar_stop) -> ctx.stopService(Intent(ctx, BarService::class.java))
            else -> super.onReceive(ctx, intent)
        }
    }

    /**
     * System updates draw every id with isBlinking true, so the blinker stays hidden; ids are
     * drawn one after another in a single coroutine.
     */
    override fun onUpdate(ctx: Context?, awm: AppWidgetManager?, aic: IntArray?) {
        ctx?.also { context ->
            CoroutineScope(Dispatchers.IO).launch {
                aic?.forEach { updateBarWidget(context, it, true) }
            }
        }
    }
}

/**
 * Updates twice, 300 ms apart: with the blinker showing (isBlinking false), then without it.
 */
internal suspend fun BarWidget.updateWidgetOnce(context: Context, widgetId: Int) {
    updateBarWidget(context, widgetId, isBlinking = false)
    delay(300)
    updateBarWidget(context, widgetId, isBlinking = true)
}
