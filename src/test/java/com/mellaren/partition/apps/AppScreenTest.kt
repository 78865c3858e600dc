/*
 * Robolectric tests of the installed-apps screen. install adds fake packages through the shadow
 * PackageManager, with a real APK file and optional StorageStatsManager entries. The screen is
 * opened either from the home screen's third card or by navigating straight to apps_route. The
 * tests check the user and system tabs, the title count, each sort order and the uninstall flow.
 * The uninstall result is fed back with the shadow activity's receiveResult.
 */
package com.mellaren.partition.apps

import android.app.Activity
import android.app.AppOpsManager
import android.app.Application
import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Process
import android.os.storage.StorageManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.preference.PreferenceManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.mellaren.partition.R
import com.mellaren.partition.returningUser
import com.mellaren.partition.activities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import unnamed.FileUtils
import java.io.File

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h1000dp")
class AppScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun noTips() {
        // Both tip flags are turned off in one commit before the user is marked as returning.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean(app.getString(R.string.simple_tips_key), false)
            .putBoolean(app.getString(R.string.apps_tips_key), false).commit()
        returningUser()
    }

    @After
    fun idle() = ShadowLooper.idleMainLooper()

    /** Installs an app whose APK file has apkSize bytes; with stats, StorageStatsManager has (app, cache, data) for it. */
    private fun install(name: String, flags: Int = 0, apkSize: Int = 0, stats: Triple<Long, Long, Long>? = null) {
        // "Alpha" becomes the package "test.alpha", which is the text that icons matches against.
        val pkg = "test." + name.lowercase()
        // publicSourceDir and sourceDir point at a real file of apkSize zero bytes in filesDir.
        val apk = File(app.filesDir, "$pkg.apk").apply { writeBytes(ByteArray(apkSize)) }
        val info = ApplicationInfo().also { it.packageName = pkg; it.name = name; it.nonLocalizedLabel = name; it.flags = flags; it.publicSourceDir = apk.path; it.sourceDir = apk.path }
        shadowOf(app.packageManager).installPackage(PackageInfo().also { it.packageName = pkg; it.applicationInfo = info })
        // Stats are registered for the default volume and the current user; when stats is null
        // nothing is added.
        if (stats != null) shadowOf(app.getSystemService(StorageStatsManager::class.java)).addStorageStats(StorageManager.UUID_DEFAULT, pkg, Process.myUserHandle(),
            StorageStats().also { it.codeBytes = stats.first; it.cacheBytes = stats.second; it.dataBytes = stats.third })
    }

    /**
     * Sets the usage-stats op mode for this uid only.
     */
    private fun usageAccess(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, mode)

    private fun openApps(scenario: ActivityScenario<MainActivity>, wait: String) {
        // Navigates directly, skipping the home card and its usage-access prompt.
        scenario.onActivity { MainActivity.navigate(it.navController, "apps_route") }
        compose.waitUntil(5000) { compose.onAllNodes(hasText(wait)).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * single() fails unless exactly one node contains "Apps - " and its text has exactly one part;
     * the result looks like "Apps - 1".
     */
    private fun title() = compose.onAllNodes(hasText("Apps - ", substring = true)).fetchSemanticsNodes().single()
        .config[SemanticsProperties.Text].single().text

    /** The info, launch and uninstall icons of the row of the app. */
    private fun icons(name: String) = compose.onAllNodes(hasClickAction() and hasParent(hasAnyChild(hasText("test." + name.lowercase()))))

    @Test
    fun homeCardOpensTheAppsOfEachTabWithTheirApkSizesAndBackReturnsHome() {
        usageAccess(AppOpsManager.MODE_IGNORED)
        // asked not to be prompted for usage access, so the card opens the list without it
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("usage_access_prompt", false).commit()
        // Alpha is a user app and Zulu is a system app, so each shows up on a different tab.
        install("Alpha", apkSize = 3000)
        install("Zulu", flags = ApplicationInfo.FLAG_SYSTEM, apkSize = 70000)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.onAllNodesWithContentDescription("", substring = false)[2].performScrollTo().performClick()
            compose.waitUntil(5000) { compose.onAllNodes(hasText("Alpha")).fetchSemanticsNodes().isNotEmpty() }
            // total and app size
            compose.onAllNodesWithText(FileUtils.formatSize(3000)).assertCountEquals(2)
            compose.onNodeWithText("Zulu").assertDoesNotExist()
            compose.onNodeWithText("System").performClick()
            compose.waitUntil(5000) { compose.onAllNodes(hasText("Zulu")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Alpha").assertDoesNotExist()
            compose.onAllNodesWithText(FileUtils.formatSize(70000)).assertCountEquals(2)
            // system apps have no uninstall icon
            icons("Zulu").assertCountEquals(2)
            assertEquals("Apps - 1", title())
            // The first back press goes from the apps list to the home route.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.waitForIdle()
            scenario.onActivity { assertEquals("simple_route", it.navController.currentDestination?.route) }
            // back on home leaves the app
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed(); assertTrue(it.isFinishing) }
        }
    }

    @Test
    fun eachSortOrderSortsTheRowsByItsStorageStatsSize() {
        usageAccess(AppOpsManager.MODE_ALLOWED)
        // app, cache, data: each order gives another sequence
        install("Alpha", stats = Triple(1000L, 10_000L, 500_000L))
        install("Bravo", stats = Triple(600_000L, 20_000L, 1000L))
        install("Charlie", stats = Triple(200_000L, 30_000L, 100_000L))
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openApps(scenario, "Charlie")
            // the total is app + cache + data
            compose.onNodeWithText(FileUtils.formatSize(621_000L)).assertExists()
            val expected = mapOf("Total size" to "BAC", "App size" to "BCA", "Cache size" to "CBA", "Data size" to "ACB", "Name" to "ABC")
            for ((order, names) in expected) {
                // The sort menu is opened again for each order, because choosing an order closes
                // it.
                compose.onNodeWithContentDescription("Sort").performClick()
                compose.onNodeWithText(order).performClick()
                val shown = listOf("Alpha", "Bravo", "Charlie")
                    .sortedBy { compose.onNodeWithText(it).fetchSemanticsNode().positionInRoot.y }.joinToString("") { it.take(1) }
                assertEquals(order, names, shown)
            }
        }
    }

    @Test
    fun aFailedUninstallShowsTheMessageAndASuccessfulOneRemovesTheRow() {
        install("Alpha", apkSize = 100)
        install("Bravo", apkSize = 200)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openApps(scenario, "Bravo")
            // The count is read from the title, so the later check is relative to what the list
            // showed.
            val count = title().removePrefix("Apps - ").toInt()
            fun uninstall(name: String, result: Int) {
                // Index 2 is the uninstall icon, after info and launch.
                icons(name)[2].performClick()
                compose.waitForIdle()
                scenario.onActivity {
                    // nextStartedActivityForResult returns the uninstall request; receiveResult
                    // delivers the given result code to the activity's result callback as if the
                    // uninstaller had returned.
                    val request = shadowOf(it).nextStartedActivityForResult
                    assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, request.intent.action)
                    assertEquals("package:test." + name.lowercase(), request.intent.dataString)
                    shadowOf(it).receiveResult(request.intent, result, Intent())
                }
                compose.waitForIdle()
            }
            // RESULT_FIRST_USER is not RESULT_OK, so the uninstall counts as failed and the row
            // stays.
            uninstall("Alpha", Activity.RESULT_FIRST_USER)
            // a snackbar, queued after any earlier one, which times out
            compose.waitUntil(5000) { ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS); compose.onAllNodes(hasText(app.getString(R.string.uninstall_failed))).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Alpha").assertExists()
            uninstall("Bravo", Activity.RESULT_OK)
            compose.onNodeWithText("Bravo").assertDoesNotExist()
            // A successful uninstall lowers the title count by one.
            assertEquals("Apps - " + (count - 1), title())
            // shown again, the list runs no action of its own
            scenario.recreate()
            compose.waitUntil(5000) { compose.onAllNodes(hasText("Alpha")).fetchSemanticsNodes().isNotEmpty() }
            // No new uninstall request after recreation: the earlier result does not start
            // another.
            scenario.onActivity { assertNull(shadowOf(it).nextStartedActivityForResult) }
        }
    }
}
