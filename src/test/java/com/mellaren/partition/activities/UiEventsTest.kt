/*
 * Robolectric tests that launch MainActivity and check where three home-screen actions lead: the
 * first-run consent, the usage-access prompt of the apps card, and the all-files-access rationale
 * of the analyser card. Each test starts its own ActivityScenario, and the empty Compose rule
 * attaches to that activity's content. noTips runs before every test and idle runs after it. route
 * reads the NavController's current destination from inside onActivity, so the navigation state is
 * read on the main thread.
 */
package com.mellaren.partition.activities

import android.app.AppOpsManager
import android.app.Application
import android.os.Process
import android.provider.Settings
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.preference.PreferenceManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.mellaren.partition.R
import com.mellaren.partition.returningUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class UiEventsTest {
    /**
     * The rule has no activity of its own; its node queries reach whichever MainActivity the test
     * has launched through ActivityScenario.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * Written as getters, so each access fetches the context and preferences again instead of
     * keeping a reference in a field.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    @Before
    fun noTips() {
        // Gives Robolectric's Environment an external storage directory before any activity
        // starts.
        ShadowEnvironment.addExternalDir("emulated")
        // commit writes synchronously, so the flag is stored before the activity reads it on
        // launch.
        prefs.edit().putBoolean(app.getString(R.string.simple_tips_key), false).commit()
    }

    /**
     * Runs main-looper tasks still queued by the closed scenario, so they do not spill into the
     * next test.
     */
    @After
    fun idle() = ShadowLooper.idleMainLooper()

    /** The card icons, in card order: analyser, files, apps, clean cache, premium. */
    private fun card(index: Int) = compose.onAllNodesWithContentDescription("", substring = false)[index].performScrollTo()

    /**
     * onActivity runs its block synchronously on the main thread; the one-slot array carries the
     * route out of the lambda, and with no destination the result is null.
     */
    private fun route(scenario: ActivityScenario<MainActivity>) = arrayOfNulls<String>(1).also { r ->
        scenario.onActivity { r[0] = it.navController.currentDestination?.route }
    }[0]

    @Test
    fun theFirstRunShowsTheConsentUntilItIsAccepted() {
        // No call to returningUser here, so this launch is expected to show the consent.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.onNodeWithText(app.getString(R.string.cl_user_data_consent)).assertExists()
            compose.onNodeWithText(app.getString(R.string.cl_accept)).performClick()
            compose.onNodeWithText(app.getString(R.string.cl_user_data_consent)).assertDoesNotExist()
            // Accepting leaves the user on the home screen's route.
            assertEquals("simple_route", route(scenario))
        }
        // The second launch in the same test starts from the stored acceptance, so the home
        // content ("Data") shows and the consent does not.
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("Data").assertExists()
            compose.onNodeWithText(app.getString(R.string.cl_user_data_consent)).assertDoesNotExist()
        }
    }

    @Test
    fun theAppsCardAsksForUsageAccessAndAMissingSettingsScreenIsToldInAToast() {
        returningUser()
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        // MODE_IGNORED denies usage-stats access for this uid, so the apps card should prompt
        // instead of navigating.
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            card(2).performClick()
            compose.onNodeWithText(app.getString(R.string.app_usage_access_desc)).assertExists()
            assertEquals("simple_route", route(scenario))
            // With checkActivities(true), Robolectric's startActivity throws when no activity
            // resolves the intent, so the settings intent fails as it would on a device without
            // that screen.
            shadowOf(app).checkActivities(true)
            compose.onNodeWithText(app.getString(R.string.cl_settings)).performClick()
            // The failed start is reported in the error toast, and the prompt is closed.
            assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast())
            compose.onNodeWithText(app.getString(R.string.app_usage_access_desc)).assertDoesNotExist()

            // Once access is allowed, the same card goes straight to apps_route without a prompt.
            appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
            card(2).performClick()
            assertEquals("apps_route", route(scenario))
        }
    }

    @Test
    fun theAnalyserCardAsksForAllFilesAccessAndItsButtonOpensTheSettings() {
        returningUser()
        // Denies all-files access, so the analyser card shows its rationale first.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_IGNORED)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            card(0).performClick()
            compose.onNodeWithText(app.getString(R.string.main_permission_rationale)).assertExists()
            compose.onNodeWithText(app.getString(R.string.cl_ok)).performClick()
            compose.onNodeWithText(app.getString(R.string.main_permission_rationale)).assertDoesNotExist()
            // nextStartedActivity returns the last intent the activity started, which here is the
            // all-files-access settings screen opened by OK.
            scenario.onActivity { assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, shadowOf(it).nextStartedActivity.action) }
            assertEquals("simple_route", route(scenario))
        }
    }
}
