/*
 * Launches MainActivity and checks three pieces of its start-up work: scheduling the job with id
 * 1, reloading file-type lists from preferences, and turning a widget tap intent into a main
 * intent. returningUser() stores the consent answer and sets up shared storage first. Without it,
 * the first test expects no job after launch.
 */
package com.mellaren.partition

import android.app.Application
import android.app.job.JobScheduler
import android.content.Intent
import androidx.preference.PreferenceManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.mellaren.partition.activities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import unnamed.FileUtils

/** MainActivityObserver's work on the activity's lifecycle. */
@RunWith(AndroidJUnit4::class)
class LifecycleWorkTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val jobs get() = app.getSystemService(JobScheduler::class.java)!!

    @After
    fun idle() = ShadowLooper.idleMainLooper()

    @Test
    fun dailyJobIsScheduledOnStartButNotOnFirstRun() {
        ActivityScenario.launch(MainActivity::class.java).use { }
        // On a first run, before consent is stored, no job with id 1 is expected.
        assertNull(jobs.getPendingJob(1))
        returningUser()
        ActivityScenario.launch(MainActivity::class.java).use { }
        val job = jobs.getPendingJob(1)!!
        assertEquals(MyJobService::class.java.name, job.service.className)
        // An interval of one day in milliseconds; the job is also expected to be persisted, so it
        // outlives a reboot.
        assertEquals(86_400_000L, job.intervalMillis)
        assertTrue(job.isPersisted)
    }

    @Test
    fun fileTypeListsReloadFromTheirPreferences() {
        returningUser()
        // commit writes synchronously, so the value is in place before the activity starts and
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("key_image_list", "jpg,,heic,").commit()
        ActivityScenario.launch(MainActivity::class.java).use {
            // Splitting "jpg,,heic," is expected to keep the empty middle entry and drop the
            // trailing one.
            assertEquals(listOf("jpg", "", "heic"), FileUtils.cachedList)
            assertEquals(FileUtils.getExtensionsForType(1), FileUtils.selectedList)
        }
    }

    @Test
    fun widgetTapIntentBecomesMainOnResume() {
        returningUser()
        val tap = Intent(app, MainActivity::class.java).setAction("com.mellaren.partition.action_widget_bar")
        // ActivityScenario follows its activity by the start intent, which this replaces
        Robolectric.buildActivity(MainActivity::class.java, tap).use {
            // setup runs the activity through resume, after which the intent's action is expected
            // to be ACTION_MAIN.
            assertEquals(Intent.ACTION_MAIN, it.setup().get().intent.action)
        }
    }
}
