/*
 * Runs the storage report task through MyTaskService and checks the notification it posts under id
 * 2: its text, its content intent's action and a disable action that opens MainActivity. Launching
 * MainActivity with that disable intent is expected to turn the reports preference off and cancel
 * the notification. A second test stores a last alert from 29 days ago and expects no notification
 * at all.
 */
package com.mellaren.partition

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.preference.PreferenceManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.gms.gcm.TaskParams
import com.mellaren.partition.activities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(AndroidJUnit4::class)
class DailyJobTest {
    /**
     * These are getters, so each use fetches the current application context and its services.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)
    private val notifications get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @After
    fun idle() = ShadowLooper.idleMainLooper()

    /**
     * Runs the task under the tag the report uses, just as the scheduler would start it.
     */
    private fun runReport() = Robolectric.setupService(MyTaskService::class.java).onRunTask(TaskParams("task_tag_storage_report"))

    @Test
    fun reportPostsFreeSpaceWithItsIntentsAndDisableTurnsReportsOff() {
        runReport()
        val posted = shadowOf(notifications).getNotification(2)
        val text = NotificationCompat.getContentText(posted).toString()
        // For example "42% free. " followed by more text.
        assertTrue(text, Regex("\\d+% free\\. .+").matches(text))
        assertEquals(app.getString(R.string.action_main), shadowOf(posted.contentIntent).savedIntent.action)
        val disable = shadowOf(posted.actions[0].actionIntent).savedIntent
        assertEquals(MainActivity::class.java.name, disable.component?.className)

        // Launching with the disable intent is expected to act on it before the scenario is
        // closed.
        ActivityScenario.launch<MainActivity>(disable).use {
            assertFalse(prefs.getBoolean(app.getString(R.string.reports_enable_key), true))
            assertNull(shadowOf(notifications).getNotification(2))
        }
    }

    @Test
    fun noReportWithin30DaysOfTheLast() {
        val key = app.getString(R.string.reports_last_alert_millis_key)
        // 29 days in milliseconds, one day inside the 30-day gap the test name gives.
        prefs.edit().putLong(key, System.currentTimeMillis() - 29L * 24 * 60 * 60 * 1000).apply()
        runReport()
        assertNull(shadowOf(notifications).getNotification(2))
    }
}
