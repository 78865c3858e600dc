/*
 * Covers the Compose files screen that MainActivity reaches through files_route. The tests check
 * browsing with folder sizes, selection, sorting, opening and sharing files, importing picked
 * documents, and StorageViewModel's partition list. The @Before step builds Alpha/sub/note.txt,
 * Beta/photo.jpg and data.bin under external storage and turns tips off. browse launches the
 * activity, navigates, and calls settle; settle idles the main looper until no indeterminate
 * progress indicator is left, and it follows every step that loads a listing. Launched intents are
 * read back from the shadow application or activity, and messages from ShadowToast.
 */
package com.mellaren.partition.storage

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Environment
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.content.FileProvider
import androidx.preference.PreferenceManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.mellaren.partition.R
import com.mellaren.partition.returningUser
import com.mellaren.partition.activities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import unnamed.ShareFileEvent
import java.io.File

@RunWith(AndroidJUnit4::class)
class StorageScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val root get() = Environment.getExternalStorageDirectory()

    @Before
    fun tree() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.storage_tips_key), false).commit()
        returningUser()
        File(root, "Alpha/sub").mkdirs()
        // The sizes are 10, 2000 and 5000 bytes, so Alpha is the smaller folder, Beta shows as 2
        // KB and data.bin as 5 KB.
        File(root, "Alpha/sub/note.txt").writeBytes(ByteArray(10))
        File(root, "Beta").mkdirs()
        File(root, "Beta/photo.jpg").writeBytes(ByteArray(2000))
        File(root, "data.bin").writeBytes(ByteArray(5000))
    }

    @After
    fun idle() = ShadowLooper.idleMainLooper()

    /**
     * navigate runs inside onActivity, on the main thread; settle then waits for the first
     * listing.
     */
    private fun browse(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java).also { s ->
        s.onActivity { MainActivity.navigate(it.navController, "files_route") }
        settle()
    }

    /** Listings load on the IO dispatcher and come back on the main looper: waits until the spinner is gone. */
    private fun settle() = compose.waitUntil(5000) {
        ShadowLooper.idleMainLooper()
        // The set of matching nodes is empty once no spinner remains; waitUntil throws if that
        // takes longer than 5000 ms.
        compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty()
    }

    /** The text rows in list order, folders and files only. */
    private fun names() = compose.onAllNodes(hasText("Alpha") or hasText("Beta") or hasText("data.bin"))
        .fetchSemanticsNodes().map { node -> node.config[SemanticsProperties.Text].map { it.text }.first { it in listOf("Alpha", "Beta", "data.bin") } }

    @Test
    fun browsesFoldersWithSizesAndGoesUpAndBack() {
        browse().use { scenario ->
            compose.onNodeWithText("Storage root").assertExists()
            compose.onNodeWithText("Beta").assertExists()
            compose.onNodeWithText("2 KB").assertExists()
            compose.onNodeWithText("5 KB").assertExists()
            compose.onNodeWithText("Alpha").performClick()
            settle()
            compose.onNodeWithText("sub").performClick()
            settle()
            compose.onNodeWithText("note.txt").assertExists()
            compose.onNodeWithText("10B").assertExists()
            // The first Back goes up from sub to Alpha.
            Espresso.pressBack()
            settle()
            compose.onNodeWithText("sub").assertExists()
            compose.onNodeWithText("Up").performClick()
            settle()
            compose.onNodeWithText("Storage root").assertExists()
            // From the root, Back leaves the files screen for simple_route.
            Espresso.pressBack()
            scenario.onActivity { assertEquals("simple_route", it.navController.currentDestination?.route) }
        }
    }

    @Test
    fun aFileInAnotherFolderOpensAfterACheck() {
        browse().use {
            // Picks the clickable node inside the data.bin row that is not the name itself, which
            // checks that row.
            compose.onNode(hasClickAction() and hasAnyAncestor(hasText("data.bin")) and !hasText("data.bin")).performClick()
            compose.onNodeWithText("Beta").performClick()
            settle()
            compose.onNodeWithText("photo.jpg").performClick()
            // The check made in the root does not stop photo.jpg from opening: no selection count
            // shows, and a chooser is started.
            compose.onNodeWithText("1 selected").assertDoesNotExist()
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity.action)
        }
    }

    @Test
    fun selectAllChecksEveryRowAndSortPutsTheLargestFirst() {
        browse().use {
            assertEquals(listOf("Alpha", "Beta", "data.bin"), names())
            compose.onNode(hasClickAction() and hasAnyAncestor(hasText("data.bin")) and !hasText("data.bin")).performClick()
            compose.onNodeWithText("1 selected").assertExists()
            compose.onNodeWithContentDescription("Sort").performClick()
            // After Sort, the folders are ordered Beta (2000) then Alpha (10), and the file
            // data.bin stays after them.
            assertEquals(listOf("Beta", "Alpha", "data.bin"), names())
            // The one toggleable node is select all; the expected count is read from the
            // directory, so every entry there counts.
            compose.onNode(isToggleable()).performClick()
            compose.onNodeWithText("${root.list()!!.size} selected").assertExists()
        }
    }

    @Test
    fun importsAPickedFileIntoTheCurrentFolder() {
        // 1234 bytes, each of value 7, are compared byte for byte after the import.
        val picked = File(app.cacheDir, "report.pdf").apply { writeBytes(ByteArray(1234) { 7 }) }
        // The content URI that the picker's result hands back, built with the app's FileProvider
        // authority.
        val uri = FileProvider.getUriForFile(app, "com.mellaren.partition.myfileprovider", picked)
        browse().use { scenario ->
            compose.onNodeWithText("Beta").performClick()
            settle()
            compose.onNodeWithContentDescription("More").performClick()
            // Index 0 is the first node with text More once the overflow is open; it leads to the
            // import entries.
            compose.onAllNodesWithText("More")[0].performClick()
            compose.onNodeWithText("Import a file").performClick()
            scenario.onActivity {
                val request = shadowOf(it).nextStartedActivityForResult
                assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
                // RESULT_OK with the URI as data answers the ACTION_OPEN_DOCUMENT request.
                shadowOf(it).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
            }
            // OK confirms the copy into the current folder, Beta.
            compose.onNodeWithText("OK").performClick()
            // the copy runs on the IO dispatcher and comes back on the main looper
            compose.waitUntil(5000) { ShadowLooper.idleMainLooper(); ShadowToast.getTextOfLatestToast() != null }
            assertEquals(picked.readBytes().toList(), File(root, "Beta/report.pdf").readBytes().toList())
            assertEquals("Copied", ShadowToast.getTextOfLatestToast())
            settle()
            compose.onNodeWithText("report.pdf").assertExists()
            // a document whose provider reports no flags column is refused with a message
            compose.onNode(hasClickAction() and hasAnyAncestor(hasText("report.pdf")) and !hasText("report.pdf")).performClick()
            compose.onNodeWithContentDescription("More").performClick()
            compose.onAllNodesWithText("More")[0].performClick()
            compose.onNodeWithText("Import a document").performClick()
            scenario.onActivity {
                shadowOf(it).receiveResult(shadowOf(it).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
            }
            compose.waitForIdle()
            assertEquals("Unknown error", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun aTappedFileOpensAndASharedOneGoesOutWithItsContentUri() {
        val file = File(root, "data.bin")
        // The expected URI uses the same authority the app must use when it hands the file out.
        val uri = FileProvider.getUriForFile(app, "com.mellaren.partition.myfileprovider", file)
        browse().use { scenario ->
            compose.onNodeWithText("data.bin").performClick()
            compose.waitForIdle()
            scenario.onActivity {
                // Opening goes through a chooser whose EXTRA_INTENT carries the ACTION_VIEW intent
                // with the content URI.
                val view = shadowOf(it).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
                assertEquals(Intent.ACTION_VIEW to uri, view.action to view.data)
                // Sharing is triggered by dispatching ShareFileEvent through the activity's helper
                // rather than through the UI.
                it.helper.dispatch(ShareFileEvent(file.toPath(), "application/octet-stream"))
            }
            compose.waitForIdle()
            scenario.onActivity {
                val send = shadowOf(it).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
                // The share intent carries the same URI as EXTRA_STREAM.
                assertEquals(Intent.ACTION_SEND to uri, send.action to send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM))
            }
        }
    }

    @Test
    fun selectAllLeavesRamAndLoopDevicesOut() {
        val proc = File(app.cacheDir, "partitions").apply {
            // A table in the /proc/partitions layout with a header, a blank line, one ram and one
            // loop entry, and two mmcblk entries.
            writeText("major minor  #blocks  name\n\n   1  0  4096 ram0\n   7  0  10240 loop0\n 179  0  30535680 mmcblk0\n 179  1  65536 mmcblk0p1\n")
        }
        // The repository gets the files dir, this table, and a path under the cache that the test
        // never creates.
        val vm = StorageViewModel(app, PartitionRepository(app.filesDir, proc.path, File(app.cacheDir, "none").path))
        // Polls every 10 ms, idling the main looper, until the partition list is filled.
        while (vm.partitionList.isEmpty()) { Thread.sleep(10); ShadowLooper.idleMainLooper() }
        vm.onAction(StorageContract.Action.SelectAll(true))
        // Select all checks only the two mmcblk rows; ram0 and loop0 stay unchecked.
        assertEquals(listOf("mmcblk0", "mmcblk0p1"), vm.partitionList.filter { it.checked }.map { it.partition.dev_node })
        assertEquals(2, vm.partitionSelectCount.value)
        assertEquals("partitions.txt", vm.storageRepo.lastFile())
    }
}
