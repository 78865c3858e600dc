/*
 * Exercises StorageFragment, a view-based file browser, by adding it over MainActivity's content.
 * The test drives the fragment's RecyclerView, menu items and dialog fragments directly. The
 * @Before step builds a small tree on external storage, with sizes the assertions add up. browse
 * waits for that listing before each test body, and rows, row and check lay the list out so its
 * children can be read. A confirmed delete arrives as a started-service intent, which the test
 * then builds into StorageService and runs.
 */
package com.mellaren.partition.storage

import android.app.Application
import android.content.DialogInterface
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.mellaren.partition.R
import com.mellaren.partition.activities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLooper
import unnamed.FileUtils
import java.io.File

/** StorageFragment has no place in the running app; here MainActivity hosts it, as its ActivityHelper expects. */
@RunWith(AndroidJUnit4::class)
class StorageFragmentTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * This is Robolectric's external storage root; the tree and every path check sit under it.
     */
    private val root get() = Environment.getExternalStorageDirectory()

    @Before
    fun tree() {
        // Tips are off so no tips dialog covers the list; commit stores the flag before the
        // fragment reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.storage_tips_key), false).commit()
        File(root, "Music/live").mkdirs()
        // Music holds 3000 + 1000 + 2000 = 6000 bytes in three files and notes.txt holds five, so
        // selecting both totals 6005.
        File(root, "Music/song.mp3").writeBytes(ByteArray(3000))
        File(root, "Music/live/one.mp3").writeBytes(ByteArray(1000))
        File(root, "Music/live/two.mp3").writeBytes(ByteArray(2000))
        File(root, "notes.txt").writeText("notes")
    }

    @After
    fun idle() = ShadowLooper.idleMainLooper()

    /**
     * Polls for up to five seconds, idling the main looper between checks, so work the fragment
     * posts back there can land.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        // The condition is checked once more after the loop, so a timeout fails here instead of
        // letting the test go on.
        assertTrue(condition())
    }

    /** Runs the test with the fragment shown over the activity's content, once its listing is in. */
    private fun browse(test: (MainActivity, StorageFragment) -> Unit) {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val fragment = StorageFragment()
                // commitNow attaches the fragment synchronously, so requireView works right after.
                activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
                // Reading starts only once notes.txt shows, which means the root listing has
                // loaded.
                waitFor { rows(fragment).contains("notes.txt") }
                test(activity, fragment)
            }
        }
    }

    /**
     * Measuring at 1000 by 2000 pixels and laying out on every call makes the RecyclerView bind
     * rows from its current data before they are read.
     */
    private fun list(fragment: StorageFragment) = fragment.requireView().findViewById<RecyclerView>(R.id.rv_list)!!.also {
        it.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        it.layout(0, 0, 1000, 2000)
    }

    /**
     * Names of the laid-out rows in order, including the header row such as Storage root or Up.
     */
    private fun rows(fragment: StorageFragment) = list(fragment).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.item_name)!!.text.toString() } }

    /**
     * first throws if no row bears the name, which fails the test.
     */
    private fun row(fragment: StorageFragment, name: String) = list(fragment).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.findViewById<TextView>(R.id.item_name)!!.text == name } }

    private fun check(fragment: StorageFragment, name: String) = row(fragment, name).findViewById<CheckBox>(R.id.item_check)!!.performClick()

    /**
     * Idling first lets the shown dialog fragment create its dialog before it is looked up by tag.
     */
    private fun dialog(activity: MainActivity, tag: String): AlertDialog {
        ShadowLooper.idleMainLooper()
        return (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog
    }

    /**
     * Depth-first search for the first EditText under a view; returns null when there is none.
     */
    private fun View.editText(): EditText? = this as? EditText ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).editText() } }

    @Test
    fun listsAFolderAndGoesUpOnBack() = browse { activity, fragment ->
        assertEquals(listOf("Storage root", "Music", "notes.txt"), rows(fragment))
        row(fragment, "Music").performClick()
        // Inside a folder, the header row reads Up.
        waitFor { rows(fragment) == listOf("Up", "live", "song.mp3") }
        // A folder row shows the sum of its contents: live holds 1000 + 2000 = 3000 bytes.
        assertEquals(FileUtils.formatSize(3000), row(fragment, "live").findViewById<TextView>(R.id.item_size)!!.text)
        // Back goes up one folder instead of leaving the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { rows(fragment) == listOf("Storage root", "Music", "notes.txt") }
    }

    @Test
    fun deletesTheSelectionWithTheConfirmDialogsTotals() = browse { activity, fragment ->
        check(fragment, "Music")
        check(fragment, "notes.txt")
        // Menu items are passed straight to onOptionsItemSelected as RoboMenuItems instead of
        // opening the menu.
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.storage_delete))
        val confirm = dialog(activity, "tag_storage_confirm")
        // The first positive click starts the count, and the dialog then fills in its totals.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Four files (song, one, two, notes.txt), two folders (Music, live), and 6005 bytes in
        // total.
        waitFor { confirm.findViewById<TextView>(R.id.files_num)!!.text == "4" }
        assertEquals("2", confirm.findViewById<TextView>(R.id.folders_num)!!.text)
        assertEquals(FileUtils.formatSize(6005), confirm.findViewById<TextView>(R.id.total_num)!!.text)
        // The second positive click confirms, and a service start is recorded.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val started = shadowOf(app).nextStartedService
        // This flow sends operation_type 1 and carries the dialog's total as total_size.
        assertEquals(1, started.getIntExtra("operation_type", 0))
        assertEquals(6005L, started.getLongExtra("total_size", 0))
        // Robolectric does not run started services, so the service is built from the captured
        // intent and started by hand.
        val service = Robolectric.buildService(StorageService::class.java, started).create().startCommand(0, 1)
        waitFor { shadowOf(service.get()).isStoppedBySelf }
        service.destroy()
        assertFalse(File(root, "Music").exists() || File(root, "notes.txt").exists())
        // Only the header remains once the fragment has refreshed.
        waitFor { rows(fragment) == listOf("Storage root") }
    }

    @Test
    fun renamesAndAddsAFolderThroughTheNameDialog() = browse { activity, fragment ->
        check(fragment, "notes.txt")
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.storage_rename))
        val rename = dialog(activity, "tag_storage_rename")
        val name = rename.window!!.decorView.editText()!!
        assertEquals("notes.txt", name.text.toString())
        // A name such as 1notes leaves the positive button disabled.
        name.setText("1notes")
        assertFalse(rename.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled)
        name.setText("memo.txt")
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { rows(fragment).contains("memo.txt") }
        assertTrue(File(root, "memo.txt").exists() && !File(root, "notes.txt").exists())

        // a taken name is refused: both files stay as they are
        File(root, "report.pdf").writeBytes(ByteArray(40))
        check(fragment, "memo.txt")
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.storage_rename))
        val taken = dialog(activity, "tag_storage_rename")
        taken.window!!.decorView.editText()!!.setText("report.pdf")
        taken.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { rows(fragment).contains("report.pdf") }
        // Both lengths are unchanged: memo.txt keeps its 5 bytes and report.pdf its 40, so nothing
        // was overwritten.
        assertEquals(5L to 40L, File(root, "memo.txt").length() to File(root, "report.pdf").length())

        fragment.onOptionsItemSelected(RoboMenuItem(R.id.storage_addfolder))
        val add = dialog(activity, "tag_storage_add_folder")
        // The add-folder dialog opens with an empty name and a disabled button.
        assertFalse(add.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled)
        add.window!!.decorView.editText()!!.setText("Fresh")
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { rows(fragment).contains("Fresh") }
        assertTrue(File(root, "Fresh").isDirectory)
    }
}
