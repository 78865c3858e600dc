/*
 * Reads the device's storage volumes and shows the total size and a usage bar for a primary volume
 * and, when one exists, a secondary volume in a home-screen widget. onUpdate and
 * onAppWidgetOptionsChanged launch a main-thread coroutine that runs loadEntries and then
 * renderWidget. loadEntries fills the instance fields (manager, theme, size, layout, entries) that
 * renderWidget and refreshTheme read, so it must run before either of them. A tap sends
 * ACTION_WIDGET_KICK back to onReceive, which either reloads and redraws the widget or, on a quick
 * second tap, opens MainActivity. createBarBitmap draws the bar image that renderWidget puts into
 * each volume row.
 */
package com.mellaren.partition.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager

import com.mellaren.partition.R
import com.mellaren.partition.Utils
import com.mellaren.partition.activities.MainActivity

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import unnamed.StorageUsage
import unnamed.storageSource

/**
 * Widget for displaying summaries of current storage areas
 */
class FlexWidget : AppWidgetProvider() {

  /**
   * Assigned in loadEntries; renderWidget and refreshTheme throw if they run before it has been
   * set.
   */
  private lateinit var appWidgetManager: AppWidgetManager
  /**
   * 0 selects the black background, 1 the white background with dark text and icons, and any other
   * value the translucent background.
   */
  private var theme = 0

  /**
   * The first volume with itemType 0 fills the internal row and the first with itemType 1 fills
   * the external row.
   */
  private var primaryEntry: StorageUsage? = null
  private var secondaryEntry: StorageUsage? = null
  private var hasSecondaryEntry = false

  /**
   * Width and height are dp values read from the widget options, and cellSize and gapSize are
   * dimens converted from px to dp.
   */
  private var widgetWidth = 0
  private var widgetHeight = 0
  private var gapSize = 0
  private var cellSize = 0
  private var layoutId = 0

  override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray?) {
    if (context == null || appWidgetIds == null)
      return
    // Each id gets its own coroutine, but all of them write and read this instance's shared
    // fields.
    appWidgetIds.forEach { widgetId ->
      CoroutineScope(Dispatchers.Main).launch { loadEntries(context, widgetId); renderWidget(context, widgetId) }
    }
  }

  override fun onAppWidgetOptionsChanged(context: Context?, appWidgetManager: AppWidgetManager?,
                                         appWidgetId: Int, newOptions: Bundle?) {
    if (context == null)
      return
    // A resize can move the height across a threshold in loadEntries, so the entries and layout
    // are loaded again before redrawing.
    CoroutineScope(Dispatchers.Main).launch { loadEntries(context, appWidgetId); renderWidget(context, appWidgetId) }
  }

  override fun onReceive(context: Context, intent: Intent?) {
    when (intent?.action) {
      ACTION_WIDGET_KICK -> {
        if (!Utils.hasStorageAccess(context)) {
          Toast.makeText(context, context.getString(R.string.id_no_internal_perm), Toast.LENGTH_SHORT).show()
          return
        }
        val now = System.currentTimeMillis()
        // lastKickTime changes only when a refresh runs: after a refresh at 1000 ms, a tap at 1300
        // opens the app (300 < 500), and a tap at 1600 refreshes again.
        if (now - lastKickTime < KICK_TIME)
        {
          val mainIntent = Intent()
          mainIntent.setClass(context, MainActivity::class.java)
          // NEW_TASK is required when starting an activity from a non-activity context such as the
          // application context.
          mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
          mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)

          try {
            context.applicationContext.startActivity(mainIntent)
          } catch (e: Exception) {
            e.printStackTrace()
          }
          return
        }
        // An id of 0 is treated as missing, and no refresh happens.
        val id = intent!!.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
        if (id == 0)
          return
        lastKickTime = now
        CoroutineScope(Dispatchers.Main).launch {
          loadEntries(context, id)
          // refreshTheme first shows placeholder bar images, and after 300 ms renderWidget
          // replaces them with the real bars.
          refreshTheme(context, id)
          delay(300)
          renderWidget(context, id)
        }
        return
      }
    }
    super.onReceive(context, intent)
  }

  private suspend fun loadEntries(context: Context, appWidgetId: Int) {
    val entries = context.storageSource().volumes().toList()
    appWidgetManager = AppWidgetManager.getInstance(context)
    theme = PreferenceManager.getDefaultSharedPreferences(context).getInt(WIDGET_THEME, 0)
    val res = context.resources
    val scalingFactor = res.displayMetrics.density
    val options = appWidgetManager.getAppWidgetOptions(appWidgetId)
    // In portrait the narrower width and taller height are used, and in landscape the wider width
    // and shorter height.
    if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
      widgetWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
      widgetHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
    }
    else {
      widgetWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
      widgetHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
    }
    when {
      // Height is compared in dp, so each dimen is divided by the density; for example, a 240 px
      // dimen at density 2 is 120 dp, and a height of 130 dp selects widget_four.
      widgetHeight >= (res.getDimension(R.dimen.info_3).div(scalingFactor)).toInt() -> {
        layoutId = R.layout.widget_four
        cellSize = (res.getDimension(R.dimen.info_3) / scalingFactor).toInt()
        gapSize = (res.getDimension(R.dimen.gap_3) / scalingFactor).toInt()
      }
      widgetHeight >= (res.getDimension(R.dimen.info_2).div(scalingFactor)).toInt() -> {
        layoutId = R.layout.widget_three
        cellSize = (res.getDimension(R.dimen.info_2) / scalingFactor).toInt()
        gapSize = (res.getDimension(R.dimen.gap_2) / scalingFactor).toInt()
      }
      else                                                                          -> {
        layoutId = R.layout.widget_two
        cellSize = (res.getDimension(R.dimen.info_1) / scalingFactor).toInt()
        gapSize = (res.getDimension(R.dimen.gap_1) / scalingFactor).toInt()
      }
    }
    // When no volume matches a type, that entry stays null and its row is not filled.
    primaryEntry = entries.firstOrNull { it.itemType == 0 }
    secondaryEntry = entries.firstOrNull { it.itemType == 1 }
    hasSecondaryEntry = secondaryEntry != null
  }

  private fun renderWidget(context: Context, appWidgetId: Int) {
    if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID)
      return
    val views = RemoteViews(context.packageName, layoutId)
    views.setInt(R.id.widget_background, "setBackgroundResource", when (theme) {
      0    -> R.drawable.widget_background_black
      1    -> R.drawable.widget_background_white
      else -> R.drawable.widget_background_translucent
    })
    // The secondary row is shown only when a secondary volume exists and the width is at least
    // twice the gap size for the chosen layout.
    if (hasSecondaryEntry && widgetWidth >= (gapSize * 2))
      views.setViewVisibility(R.id.secondary_layout, View.VISIBLE)
    else
      views.setViewVisibility(R.id.secondary_layout, View.GONE)

    primaryEntry?.also { entry ->
      views.setTextViewText(R.id.widget_internal_usage, formatGigabytes(entry.total))
      views.setTextColor(R.id.widget_internal_usage, if (theme == 1) Color.DKGRAY else 0xFFEFEFEF.toInt())
      views.setTextColor(R.id.widget_internal_label, if (theme == 1) Color.DKGRAY else 0xFFEFEFEF.toInt())
      views.setImageViewResource(R.id.widget_internal_icon, if (theme == 1) R.drawable.space_of_dev_blk else R.drawable.space_of_dev_wht)
      // Each segment gets at least 3% of the bar so that it stays visible, and the shares are
      // scaled down when the raised values add up to more than 1. For example, system 0.01, used
      // 0.50 and free 0.49 become 0.03, 0.50 and 0.49, which total 1.02, so the bar draws about
      // 0.029 and 0.490.
      val system = entry.system.toFloat().div(entry.total)
      val user = entry.used.toFloat().div(entry.total)
      val free = 1f - (system + user)
      val systemMinimum = if (system <= 0.03f) 0.03f else system
      val userMinimum = if (user <= 0.03f) 0.03f else user
      val freeMinimum = if (free <= 0.03f) 0.03f else free
      val totalMinimum = systemMinimum + userMinimum + freeMinimum
      views.setImageViewBitmap(R.id.widget_internal_image, createBarBitmap(context, if (totalMinimum > 1f) systemMinimum / totalMinimum else systemMinimum,
                                                                           if (totalMinimum > 1f) userMinimum / totalMinimum else userMinimum))
    }
    secondaryEntry?.also { entry ->
      views.setTextViewText(R.id.widget_external_usage, formatGigabytes(entry.total))
      views.setTextColor(R.id.widget_external_usage, if (theme == 1) Color.DKGRAY else 0xFFEFEFEF.toInt())
      views.setTextColor(R.id.widget_external_label, if (theme == 1) Color.DKGRAY else 0xFFEFEFEF.toInt())
      views.setImageViewResource(R.id.widget_external_icon, if (theme == 1) R.drawable.space_on_dev_blk else R.drawable.space_on_dev_wht)
      // The secondary volume has no system share, so the bar's first segment gets 0 width.
      val user = entry.used.toFloat().div(entry.total)
      val free = 1f - user
      val userMinimum = if (user <= 0.03f) 0.03f else user
      val freeMinimum = if (free <= 0.03f) 0.03f else free
      val totalMinimum = userMinimum + freeMinimum
      views.setImageViewBitmap(R.id.widget_external_image, createBarBitmap(context, 0f,
                                                                           if (totalMinimum > 1f) userMinimum / totalMinimum else userMinimum))
    }
    val tapIntent = Intent(context.applicationContext, FlexWidget::class.java)
    tapIntent.action = ACTION_WIDGET_KICK
    tapIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    // Using the widget id as the request code keeps a separate PendingIntent for each widget, and
    // FLAG_UPDATE_CURRENT replaces the extras of an existing one.
    views.setOnClickPendingIntent(R.id.widget_background, PendingIntent.getBroadcast(context.applicationContext, appWidgetId, tapIntent,
                                                                                     PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
    appWidgetManager.updateAppWidget(appWidgetId, views)
  }

  private fun refreshTheme(context: Context, appWidgetId: Int) {
    val views = RemoteViews(context.packageName, layoutId)
    views.setInt(R.id.widget_background, "setBackgroundResource", when (theme) {
      0    -> R.drawable.widget_background_black
      1    -> R.drawable.widget_background_white
      else -> R.drawable.widget_background_translucent
    })
    // Both bars are replaced with a placeholder image until the delayed render draws the real
    // bitmaps.
    views.setInt(R.id.widget_internal_image, "setImageResource", R.drawable.widget_system_storage)
    views.setInt(R.id.widget_external_image, "setImageResource", R.drawable.widget_system_storage)
    try {
      appWidgetManager.updateAppWidget(appWidgetId, views)
    } catch (e: RuntimeException) {
      // update failures are ignored
    }
  }

  private fun formatGigabytes(size: Long): String {
    // Sizes use 1024-based gigabytes: 64 GiB shows as "64.0", and anything from 100 GiB upward has
    // no decimal, such as "128".
    val sizeGB = size.toFloat() / (1024 * 1024 * 1024).toFloat()
    return when (size >= (1024L * 1024L * 1024L * 100L)) {
      true -> String.format(Locale.US, "%.0f", sizeGB)
      else -> String.format(Locale.US, "%.1f", sizeGB)
    }
  }

  companion object {

    const val ACTION_WIDGET_KICK = "com.mellaren.partition.action_widget_kick"
    const val WIDGET_THEME = "key_widgets_theme"

    private const val KICK_TIME = 500
    /**
     * Kept in memory only and shared by every widget instance in the process, so it returns to 0
     * when the process restarts.
     */
    private var lastKickTime: Long = 0

    /**
     * Draws a 100×10 px bar whose first two segments are leftSpace×100 and rightSpace×100 px wide,
     * each followed by a 1 px gap, with the remaining width as background. For leftSpace 0.2 and
     * rightSpace 0.5, the system colour covers 0–19, the user colour 20–69, and the background
     * 70–100.
     */
    fun createBarBitmap(context: Context, leftSpace: Float, rightSpace: Float): Bitmap {
      val usageWidth = 100
      val usageHeight = 10
      val imageBitmap = Bitmap.createBitmap(usageWidth, usageHeight, Bitmap.Config.ARGB_8888)
      val imageCanvas = Canvas(imageBitmap)
      val barRect = RectF()
      val barPaint = Paint()
      var leftPosition = 0f
      var rightPosition = 0f
      barPaint.style = Paint.Style.FILL
      barPaint.isAntiAlias = true
      rightPosition = leftSpace * usageWidth.toFloat() + leftPosition
      rightPosition -= 1
      barRect.set(leftPosition, 0f, rightPosition, usageHeight.toFloat())
      barPaint.color = ContextCompat.getColor(context, R.color.progress_system)
      imageCanvas.drawRect(barRect, barPaint)
      // Each segment starts at the previous rectangle's right edge plus 1, so the shortened right
      // edge leaves a 1 px gap between segments.
      leftPosition = barRect.right + 1
      rightPosition = rightSpace * usageWidth.toFloat() + leftPosition
      rightPosition -= 1
      barRect.set(leftPosition, 0f, rightPosition, usageHeight.toFloat())
      barPaint.color = ContextCompat.getColor(context, R.color.progress_user)
      imageCanvas.drawRect(barRect, barPaint)
      leftPosition = barRect.right + 1
      rightPosition = usageWidth.toFloat()
      barRect.set(leftPosition, 0f, rightPosition, usageHeight.toFloat())
      // A mostly transparent black fills the space left over after the two segments.
      barPaint.color = 0x30000000
      imageCanvas.drawRect(barRect, barPaint)
      return imageBitmap
    }
  }
}
