/*
 * Tests the home screen widgets under Robolectric with the WidgetHost shadow, which sends a
 * provider-wide update to each placed widget id. @Before sets up a removable SD card so the
 * figures are not zero, and waitFor idles the main looper until a widget's background update has
 * filled it in. Tests place widgets through the shadow host, read views from getViewFor, and
 * change preferences such as size tiers and storage mode. They then check texts, layouts,
 * drawables, launched activities, toasts and broadcasts. WidgetConfigActivity and BarService are
 * built directly with Robolectric.
 */
package com.mellaren.partition.widget

import android.app.Activity
import android.app.AppOpsManager
import android.app.Application
import android.app.Notification
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.mellaren.partition.R
import com.mellaren.partition.activities.MainActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.Locale

/** The host as a launcher is: an update for a provider reaches each of its placed widgets. */
@Implements(AppWidgetManager::class)
class WidgetHost : ShadowAppWidgetManager() {
    /**
     * Overrides the provider overload: it looks up every id placed for that provider and applies
     * the views to each through the id-array overload, so updates sent by component reach the
     * views the tests read.
     */
    @Implementation
    fun updateAppWidget(provider: ComponentName, views: RemoteViews) = updateAppWidget(getAppWidgetIds(provider), views)
}

@RunWith(AndroidJUnit4::class)
@Config(shadows = [WidgetHost::class])
class WidgetsTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The shadow of the app's AppWidgetManager, used to place widgets and fetch their current
     * views.
     */
    private val host get() = shadowOf(AppWidgetManager.getInstance(app))
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)
    private val sd get() = Environment.getExternalStorageDirectory()

    /** Robolectric's internal storage has no size, so the widgets' figures come from an SD card. */
    @Before
    fun sdCard() {
        ShadowEnvironment.addExternalDir("emulated")
        sd.mkdirs()
        // Removable, so the widgets treat this directory as an SD card.
        ShadowEnvironment.setExternalStorageRemovable(sd, true)
    }

    /** Lets the widgets' background updates run until cond holds. */
    private fun waitFor(cond: () -> Boolean) {
        // Up to 250 rounds of 20 ms, about five seconds, before failing.
        repeat(250) { ShadowLooper.idleMainLooper(); if (cond()) return; Thread.sleep(20) }
        fail("timed out")
    }

    /**
     * getViewFor gives the view built from the widget's latest RemoteViews; !! fails the test if
     * the id is missing.
     */
    private fun <T : View> view(widget: Int, id: Int) = host.getViewFor(widget).findViewById<T>(id)!!
    private fun text(widget: Int, id: Int) = view<TextView>(widget, id).text.toString()

    /** Bytes in GiB as Bar, Circular and Flex print them: no decimal from 100 GiB up. */
    private fun gib(bytes: Long) = String.format(Locale.US, if (bytes >= 100L shl 30) "%.0f" else "%.1f", bytes / 1.0737418E9f)

    @Test
    fun barAndCircularShowTheVolumesFigures() {
        // With storage mode 1, the bar widget fills its SD card row.
        prefs.edit().putInt(app.getString(R.string.widget_storage_mode_key), 1).commit()
        val bar = host.createWidget(BarWidget::class.java, R.layout.widget_bar)
        waitFor { text(bar, R.id.sdcard_size).isNotEmpty() }
        // Bar prints the card's total, while Circular prints its free space followed by GB free.
        assertEquals(gib(sd.totalSpace), text(bar, R.id.sdcard_size))
        assertEquals(View.VISIBLE, view<View>(bar, R.id.sdcard_holder).visibility)
        assertNotNull(view<ImageView>(bar, R.id.sdcard_bar).drawable)

        val circular = host.createWidget(CircularWidget::class.java, R.layout.widget_circular)
        waitFor { text(circular, R.id.widget_text).isNotEmpty() }
        assertEquals(gib(sd.freeSpace), text(circular, R.id.widget_text))
        assertEquals("GB free", text(circular, R.id.widget_units))
    }

    /** Two quick taps: the first refreshes (the text takes the size tier 2 set since), the second opens the app. */
    private fun tapTwice(widget: Class<out AppWidgetProvider>, layout: Int, root: Int, sizeKey: String, textId: Int, sp: Float, action: String) {
        val id = host.createWidget(widget, layout)
        waitFor { text(id, textId).isNotEmpty() }
        // The tier is written after the first draw, so only a redraw triggered by the tap can pick
        // it up.
        prefs.edit().putInt(sizeKey, 2).commit()
        view<View>(id, root).performClick()
        // The second tap follows at once and counts as a double tap, starting an activity with the
        // widget's own action.
        view<View>(id, root).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("com.mellaren.partition.$action", shadowOf(app).nextStartedActivity.action)
        waitFor { view<TextView>(id, textId).textSize == sp }
    }

    @Test
    fun aTapRefreshesAndADoubleTapOpensTheApp() {
        tapTwice(BarWidget::class.java, R.layout.widget_bar, R.id.widget_layout, "bar_size", R.id.internal_size, 20f, "action_widget_bar")
        tapTwice(CircularWidget::class.java, R.layout.widget_circular, R.id.big_widget_layout, "circular_size", R.id.widget_text, 32f, "action_widget_circular")
    }

    @Test
    fun olderWidgetsShowTheChosenStorageAndOpenTheAppOnADoubleTap() {
        // Mode 0 with a storage path points the older widgets at the files dir.
        prefs.edit().putInt(app.getString(R.string.widget_storage_mode_key), 0)
            .putString(app.getString(R.string.widget_storage_path_key), app.filesDir.path).commit()
        val storage = host.createWidget(StorageWidget::class.java, R.layout.storage_widget)
        // Placing a StorageWidget shows the widget_notice toast.
        assertEquals(app.getString(R.string.widget_notice), ShadowToast.getTextOfLatestToast())
        // The StorageWidget always prints one decimal of free GiB, with plain GB as its units.
        assertEquals(String.format(Locale.US, "%.1f", app.filesDir.freeSpace / 1.0737418E9f), text(storage, R.id.widget_text))
        assertEquals("GB", text(storage, R.id.widget_units))

        // Cleared preferences leave BigWidget showing the SD card's free space.
        prefs.edit().clear().commit()
        val big = host.createWidget(BigWidget::class.java, R.layout.big_widget)
        val free = sd.freeSpace
        // BigWidget drops the decimal above 10 GiB rather than from 100 GiB up: 12.4 GiB prints
        // 12, and 9.5 GiB prints 9.5.
        assertEquals(String.format(Locale.US, if (free > 10L shl 30) "%.0f" else "%.1f", free / 1.0737418E9f), text(big, R.id.widget_text))
        assertEquals("GB free", text(big, R.id.widget_units))
        val small = host.createWidget(SmallWidget::class.java, R.layout.small_widget)
        assertNotNull(view<ImageView>(small, R.id.small_widget_image).drawable)

        host.getViewFor(big).performClick()
        host.getViewFor(big).performClick()
        ShadowLooper.idleMainLooper()
        // BigWidget's double tap opens MainActivity by component, not by an action.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun flexPicksItsLayoutByHeightAndNeedsStorageAccess() {
        // Placed without size options, Flex keeps the widget_two layout.
        val flex = host.createWidget(FlexWidget::class.java, R.layout.widget_two)
        ShadowLooper.idleMainLooper()
        assertEquals(R.layout.widget_two, host.getViewFor(flex).sourceLayoutResId)
        assertEquals(gib(sd.totalSpace), text(flex, R.id.widget_external_usage))
        // Theme 0, the default, is dark as on the settings page: its light text sits on black.
        assertEquals(R.drawable.widget_background_black, shadowOf(view<View>(flex, R.id.widget_background).background).createdFromResId)

        // A size of 300 wide by 300 high switches Flex to widget_four, with its secondary section
        // visible.
        AppWidgetManager.getInstance(app).updateAppWidgetOptions(flex, bundleOf(
            AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH to 300, AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT to 300))
        ShadowLooper.idleMainLooper()
        assertEquals(R.layout.widget_four, host.getViewFor(flex).sourceLayoutResId)
        assertEquals(View.VISIBLE, view<View>(flex, R.id.secondary_layout).visibility)

        // With all-files access ignored, a tap shows the id_no_internal_perm toast.
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_IGNORED)
        host.getViewFor(flex).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(app.getString(R.string.id_no_internal_perm), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun configActivityAcceptsAPlacedBarWidgetAndCancelsWithoutOne() {
        val bar = host.createWidget(BarWidget::class.java, R.layout.widget_bar)
        // The widget info names BarWidget as the provider of the placed id.
        host.putWidgetInfo(bar, AppWidgetProviderInfo().apply { provider = ComponentName(app, BarWidget::class.java) })
        val accepted = Robolectric.buildActivity(WidgetConfigActivity::class.java,
            Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, bar)).create().get()
        assertEquals(Activity.RESULT_OK, shadowOf(accepted).resultCode)
        assertEquals(bar, shadowOf(accepted).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        assertEquals(app.getString(R.string.widget_notice), ShadowToast.getTextOfLatestToast())
        val update = shadowOf(app).broadcastIntents.last()
        assertEquals(BarWidget::class.java.name, update.component!!.className)
        assertArrayEquals(intArrayOf(bar), update.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS))

        // With no widget id in the intent, the activity cancels and finishes.
        val cancelled = Robolectric.buildActivity(WidgetConfigActivity::class.java, Intent()).create().get()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).resultCode)
        assertTrue(cancelled.isFinishing)
    }

    @Test
    fun barServiceUpdatesTheBarWidgetsInTheForegroundAndItsNotificationStopsIt() {
        val bar = host.createWidget(BarWidget::class.java, R.layout.widget_bar)
        waitFor { text(bar, R.id.sdcard_size).isNotEmpty() }
        prefs.edit().putInt("bar_size", 1).commit()
        // Starts the service with the bar update action from the app's strings.
        val service = Robolectric.buildService(BarService::class.java, Intent(app.getString(R.string.action_bar_widget_update)))
            .create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("Touch to stop", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // the size 1 tier's 18 sp text shows that the service's update ran
        waitFor { shadowOf(service).isStoppedBySelf && view<TextView>(bar, R.id.internal_size).textSize == 18f }

        // Sending the notification's content intent stops BarService, which shows up as the next
        // stopped service.
        notification.contentIntent.send()
        ShadowLooper.idleMainLooper()
        assertEquals(BarService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }
}
