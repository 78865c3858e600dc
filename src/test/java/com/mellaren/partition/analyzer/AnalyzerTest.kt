/*
 * Robolectric tests of the storage analyser. Files are written under the shadow external storage
 * root, the analyser is opened from the home screen's first card, and its category rows, its
 * Compose file list and its delete and share actions are checked. noTips marks the user as
 * returning and grants all-files access, so the card opens the analyser directly. analyze polls
 * until the AnalyzerFragment has a view and its scan has stopped, then reads every row. openImages
 * builds on analyze to open the first category. The last test calls FileIndexBatcher directly,
 * without any UI, to check how extensions map to types.
 */
package com.mellaren.partition.analyzer

import android.app.Application
import android.app.AppOpsManager
import android.content.Intent
import android.os.Environment
import android.widget.TextView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.mellaren.partition.R
import com.mellaren.partition.activities.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import unnamed.BatchCollector
import unnamed.FileIndexBatcher
import unnamed.FileUtils
import java.io.File
import java.nio.file.Files
import com.mellaren.partition.returningUser
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

@RunWith(AndroidJUnit4::class)
class AnalyzerTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The external storage directory that the analyser scans; write puts its files here.
     */
    private val root get() = Environment.getExternalStorageDirectory()

    @Before
    fun noTips() {
        // Tips off and a returning user, so no overlay covers the first card.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.simple_tips_key), false).commit()
        returningUser()
        // the analyser asks for all-files access first
        ShadowEnvironment.addExternalDir("emulated")
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
    }

    @After
    fun idle() = ShadowLooper.idleMainLooper()

    /**
     * Creates missing parent folders first and fills the file with size zero bytes; the File is
     * returned so tests can check later whether it still exists.
     */
    private fun write(path: String, size: Int) = File(root, path).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(size)) }

    /**
     * The expected row info, built the same way the screen formats it; count(2, 5000) fills
     * analyzer_count with 2 and FileUtils.formatSize(5000).
     */
    private fun count(n: Int, size: Long) = app.getString(R.string.analyzer_count, n, FileUtils.formatSize(size))

    /** Opens the analyzer from the home screen's first card and waits until its scan is done; gives its rows, title to counts. */
    private fun analyze(activity: MainActivity): Map<String, String> {
        compose.onAllNodesWithContentDescription("", substring = false)[0].performScrollTo().performClick()
        // Each poll idles the main looper so that callbacks posted by the scan run; the wait fails
        // after 10000 ms.
        compose.waitUntil(10000) {
            ShadowLooper.idleMainLooper()
            // Until a fragment tagged "analyzer" exists and has a view, the condition is false and
            // polling goes on.
            val fragment = activity.supportFragmentManager.findFragmentByTag("analyzer") as AnalyzerFragment?
            fragment?.view != null && !fragment.analyzerVMI.isRunning()
        }
        val rv = activity.findViewById<RecyclerView>(R.id.rv_list)!!
        // Rows are bound only once they are scrolled into view, so each position is scrolled to
        // and the looper idled before findViewHolderForAdapterPosition can return it.
        return (0 until rv.adapter!!.itemCount).associate {
            rv.scrollToPosition(it)
            ShadowLooper.idleMainLooper()
            val row = rv.findViewHolderForAdapterPosition(it)!!.itemView
            row.findViewById<TextView>(R.id.row_title)!!.text.toString() to row.findViewById<TextView>(R.id.row_info)!!.text.toString()
        }
    }

    /**
     * Matches a clickable node whose text contains "Pics", which is the folder header in the file
     * list.
     */
    private val pics = hasText("Pics", substring = true) and hasClickAction()

    /** Opens the analyzer's first category (images) from the home screen and waits until the Pics folder is listed. */
    private fun openImages(scenario: ActivityScenario<MainActivity>) {
        scenario.onActivity { activity ->
            analyze(activity)
            val rv = activity.findViewById<RecyclerView>(R.id.rv_list)!!
            rv.scrollToPosition(0)
            ShadowLooper.idleMainLooper()
            // Position 0 is the images category, which opens the Compose file list at type_route.
            rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            assertEquals("type_route", activity.navController.currentDestination?.route)
        }
        compose.waitUntil(10000) { ShadowLooper.idleMainLooper(); compose.onAllNodes(pics).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun homeCardOpensTheAnalyzerWithCountAndSizePerCategory() {
        write("Pics/a.jpg", 2000)
        write("Pics/b.PNG", 3000)
        write("Movies/c.mp4", 20000)
        write("Music/d.mp3", 500)
        // more than one batch of 100 files
        repeat(101) { write("Docs/n$it.txt", 1) }
        write("Docs/e.pdf", 700)
        write("f.xyz", 100)
        write("noext", 50)
        // Expected sums: Images 2000 + 3000 = 5000 from two files (the PNG extension is upper
        // case), Documents 101 × 1 + 700 = 801 from 102 files, Others f.xyz 100 + noext 50 = 150
        // from 2 files, and Archives 0 files of 0 bytes.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                assertEquals(mapOf(
                    "Images" to count(2, 5000), "Videos" to count(1, 20000), "Audio" to count(1, 500),
                    "Documents" to count(102, 801), "Archives" to count(0, 0), "Others" to count(2, 150)
                ), analyze(activity))
            }
        }
    }

    @Test
    fun aCategoryOpensItsFilesAndASelectedOneIsDeleted() {
        val gone = write("Pics/a.jpg", 2000)
        // Both files are images, but only the one in Pics is selected through its folder header.
        val kept = write("Keep/b.jpg", 3000)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openImages(scenario)
            compose.onNodeWithText("b.jpg").assertExists()
            // the header of the Pics folder selects its file
            compose.onNode(pics).performClick()
            // the FAB: the lowest button on screen
            compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).fetchSemanticsNodes()
                .maxBy { it.boundsInRoot.top }.let { compose.onNode(SemanticsMatcher("fab") { n -> n.id == it.id }).performClick() }
            // The confirmation shows the selection's count and size: 1 file of 2000 bytes.
            compose.onNodeWithText(count(1, 2000)).assertExists()
            compose.onNodeWithText("OK").performClick()
            // The Pics header goes away once the only file in that folder has been deleted.
            compose.waitUntil(10000) { ShadowLooper.idleMainLooper(); compose.onAllNodes(pics).fetchSemanticsNodes().isEmpty() }
            assertFalse(gone.exists())
            assertTrue(kept.exists())
            compose.onNodeWithText("b.jpg").assertExists()
        }
    }

    @Test
    fun aSharedFileIsNotSharedAgainWhenTheScreenIsRecreated() {
        write("Pics/a.jpg", 2000)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openImages(scenario)
            compose.onNode(pics).performClick()
            compose.onNodeWithContentDescription("Share").performClick()
            compose.waitForIdle()
            scenario.onActivity { assertEquals(Intent.ACTION_CHOOSER, shadowOf(it).nextStartedActivity?.action) }
            // recreate destroys the activity and builds it again; the next check expects no new
            // intent, so the share is not started a second time.
            scenario.recreate()
            compose.waitUntil(10000) { ShadowLooper.idleMainLooper(); compose.onAllNodes(pics).fetchSemanticsNodes().isNotEmpty() }
            scenario.onActivity { assertNull(shadowOf(it).nextStartedActivity) }
        }
    }

    @Test
    fun theScanPutsEachExtensionInItsCategoryAndTheRestInOthers() {
        // A temporary folder on the JVM file system, outside the shadow storage root.
        val dir = Files.createTempDirectory("scan")
        val names = listOf("a.JPG", "b.mkv", "c.flac", "d.docx", "e.rar", "f.unknown", "noext")
        val found = BatchCollector()
        // an extension added to the custom list counts in its category on the next scan
        FileUtils.resultList.add("rar")
        // The finally block removes "rar" even if the scan throws, so the shared list is not left
        // changed for later tests.
        try {
            // runBlocking gives invoke a CoroutineScope and waits for the batch to finish before
            // the assertion reads the collector.
            runBlocking { FileIndexBatcher(names.map { Files.write(dir.resolve(it), ByteArray(1)) }, {}, found, 0).invoke(this) }
        } finally {
            FileUtils.resultList.remove("rar")
        }
        // a.JPG maps to 0 despite its upper-case extension; an unknown extension and no extension
        // both map to 5.
        assertEquals(mapOf("a.JPG" to 0, "b.mkv" to 1, "c.flac" to 2, "d.docx" to 3, "e.rar" to 4, "f.unknown" to 5, "noext" to 5),
            found.items.associate { it.name to it.type })
    }
}
