/*
 * Drives MainActivity's home screen under Robolectric through an empty Compose rule, so each test
 * launches its own ActivityScenario and the rule queries that activity's composition. The @Before
 * step turns tips off and calls returningUser, so nothing covers the home screen; the second test
 * clears preferences to bring the tip back. Volumes come from ShadowEnvironment and all-files
 * access from the shadowed AppOpsManager. Results are read from the clipboard, the navigation
 * controller's current route and the latest toast. One test calls StorageInfoLoader directly,
 * without the UI.
 */
package com.mellaren.partition.simple

import android.app.Activity
import android.app.AppOpsManager
import android.app.Application
import android.content.ClipboardManager
import android.content.Intent
import android.os.Environment
import android.os.storage.StorageManager
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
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
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import unnamed.FileUtils
import unnamed.StorageInfoLoader
import unnamed.StorageLocations
import unnamed.StorageUsage
import java.io.File

@RunWith(AndroidJUnit4::class)
class SimpleScreenTest {
    /**
     * createEmptyComposeRule launches nothing itself, so each test's ActivityScenario supplies the
     * composition that compose finds.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * A getter, so the application is looked up on each use rather than when the test object is
     * built.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun noTips() {
        // Environment.isExternalStorageManager() reads the first external storage directory
        ShadowEnvironment.addExternalDir("emulated")
        // commit writes synchronously, so the flag is stored before the activity launches and
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.simple_tips_key), false).commit()
        returningUser()
    }

    /** Lets the closed activity's Recomposer stop, so the next test's activity composes. */
    @After
    fun idle() = ShadowLooper.idleMainLooper()

    /**
     * Sets the MANAGE_EXTERNAL_STORAGE app-op for this package's uid in the shadow; the
     * clean-cache test sets MODE_IGNORED and then MODE_ALLOWED to reach two different behaviours
     * of the same card.
     */
    private fun allFilesAccess(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)

    /** The card icons, in card order: analyser, files, apps, clean cache, premium. */
    private fun card(index: Int) = compose.onAllNodesWithContentDescription("", substring = false)[index].performScrollTo()

    @Test
    fun homeShowsTheSecondVolumeAndACardOpensItsRoute() {
        val sd = Environment.getExternalStorageDirectory()
        // Marking the default external directory removable makes the home screen offer it as a
        // second volume labelled SD card.
        ShadowEnvironment.setExternalStorageRemovable(sd, true)
        val free = sd.freeSpace
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.onNodeWithText("SD card").performClick()
            // a removable volume has data and free space, and no system part (read twice: other programs write to this disk)
            compose.onNode(hasText(FileUtils.formatSize(sd.totalSpace - free)) or hasText(FileUtils.formatSize(sd.totalSpace - sd.freeSpace))).assertExists()
            compose.onNode(hasText(FileUtils.formatSize(free)) or hasText(FileUtils.formatSize(sd.freeSpace))).assertExists()
            compose.onNodeWithText("Data").assertExists()
            // The removable volume has no System row; it appears only once the Internal volume is
            // chosen below.
            compose.onNodeWithText("System").assertDoesNotExist()
            // the copy holds the shown volume: no system part
            compose.onNodeWithContentDescription("Diagram data").performClick()
            // Diagram data puts the shown volume's figures on the clipboard as the first item's
            // text; each !! fails the test if nothing was copied.
            val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
            // Passing clip as the message shows the copied text if the check fails; on the
            // removable volume the system figure is zero bytes.
            assertTrue(clip, "System: " + FileUtils.formatSize(0) in clip)
            compose.onNodeWithText("Internal").performClick()
            compose.onNodeWithText("System").assertExists()
            // Index 1 is the files card, so the destination must become files_route.
            card(1).performClick()
            scenario.onActivity { assertEquals("files_route", it.navController.currentDestination?.route) }
        }
    }

    @Test
    fun menuCopiesTheDiagramOpensTheUpsellAndTipsStayClosedOnceDismissed() {
        // Clearing preferences undoes noTips, so the tip with its Don't show again button appears;
        // returningUser is called again after the clear.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit()
        returningUser()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.onNodeWithText("Don't show again").performClick()
            compose.onNodeWithContentDescription("Diagram data").performClick()
            val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
            // The copied text starts with the Data line, then has System and Other lines, each
            // after a newline.
            assertTrue(clip, clip.startsWith("Data: ") && "\nSystem: " in clip && "\nOther: " in clip)
            // The premium icon opens an upsell whose Go premium button navigates to premium_route.
            compose.onNodeWithContentDescription("Premium feature").performClick()
            compose.onNodeWithText("Go premium").performClick()
            scenario.onActivity { assertEquals("premium_route", it.navController.currentDestination?.route) }
        }
        // A fresh launch reads the stored dismissal; the tip shows again only when the Info action
        // is tapped.
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("Don't show again").assertDoesNotExist()
            compose.onNodeWithContentDescription("Info").performClick()
            compose.onNodeWithText("Don't show again").assertExists()
        }
    }

    @Test
    fun internalTotalIsRoundedUpToAPowerOfTwoAndTheRestCountsAsSystem() = runBlocking {
        // Inside with(loader), this@flow() calls an invoke the loader provides for the flow's
        // collector; toList gathers every StorageUsage it emits.
        val loader = StorageInfoLoader(StorageLocations(app))
        val usages = flow<StorageUsage> { with(loader) { this@flow() } }.toList()
        val root = Environment.getRootDirectory().totalSpace
        val data = Environment.getDataDirectory()
        // single() fails unless exactly one usage is emitted; no volume is marked removable here,
        // and the internal entry has item type 0.
        val internal = usages.single()
        assertEquals(0, internal.itemType)
        // The real size is the system partition plus the data partition.
        val actual = root + data.totalSpace
        // A bit count of 1 means the total is a power of two.
        assertEquals(1, java.lang.Long.bitCount(internal.total))
        // The total is the smallest power of two at or above actual. For example, an actual of 100
        // GiB gives 128 GiB, because 64 GiB would be below it. A total of 1 is allowed separately,
        // since then total / 2 is 0.
        assertTrue(internal.total >= actual && (internal.total == 1L || internal.total / 2 < actual))
        // Used counts only the data partition's used space.
        assertEquals(data.totalSpace - data.freeSpace, internal.used)
        // System takes everything in the rounded total except the data partition, so the root
        // partition and the rounding gap both land there: total 128 with data 100 gives system 28.
        assertEquals(internal.total - data.totalSpace, internal.system)
        // With the two lines above, this forces free to equal the data partition's free space.
        assertEquals(internal.total, internal.system + internal.used + internal.free)
    }

    @Test
    fun cleanCacheDeletesTheOwnCacheKeepsOtherFilesAndAsksTheSystemWithAllFilesAccess() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            val cached = File(app.cacheDir, "thumbs/a.png").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(3000)) }
            val external = File(app.externalCacheDir, "b.tmp").apply { writeBytes(ByteArray(100)) }
            // This file sits outside the caches and must survive.
            val kept = File(app.filesDir, "keep.txt").apply { writeText("keep") }
            // Without all-files access, the app deletes its own caches itself.
            allFilesAccess(AppOpsManager.MODE_IGNORED)
            card(3).performClick()
            // The emptied thumbs folder is removed too, not just its file.
            assertFalse(cached.exists() || cached.parentFile!!.exists() || external.exists())
            assertTrue(kept.exists())
            // The toast reports the summed size of both deleted files, 3000 + 100.
            assertEquals(app.getString(R.string.cache_freed, FileUtils.formatSize(3100)), ShadowToast.getTextOfLatestToast())

            // With access allowed, the same card instead asks the system through
            // ACTION_CLEAR_APP_CACHE.
            allFilesAccess(AppOpsManager.MODE_ALLOWED)
            card(3).performClick()
            scenario.onActivity {
                val request = shadowOf(it).nextStartedActivityForResult
                assertEquals(StorageManager.ACTION_CLEAR_APP_CACHE, request.intent.action)
                // Answering that request with RESULT_OK leads to the cache_cleaned toast.
                shadowOf(it).receiveResult(request.intent, Activity.RESULT_OK, Intent())
            }
            assertEquals(app.getString(R.string.cache_cleaned), ShadowToast.getTextOfLatestToast())
        }
    }
}
