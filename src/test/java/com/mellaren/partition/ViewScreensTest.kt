/*
 * Each test puts files, packages or storage paths on the Robolectric device, adds one View-based
 * fragment over MainActivity's content and waits until that screen's loading finishes before
 * checking its rows and texts. show does all of this: it commits the fragment synchronously, runs
 * start on the main thread, then idles the looper and sleeps in turn until done holds. Finally it
 * runs check on the main thread.
 */
package com.mellaren.partition

import android.app.Application
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.tabs.TabLayout
import com.mellaren.partition.activities.MainActivity
import com.mellaren.partition.apps.AppsFragment
import com.mellaren.partition.simple.SimpleFragment
import com.mellaren.partition.type.TypeFragment
import com.mellaren.partition.wizard.WizardFragment
import com.mellaren.partition.widget.WidgetHelpFragment
import androidx.preference.PreferenceManager
import android.widget.CheckBox
import android.widget.ImageView
import androidx.core.os.bundleOf
import java.io.File
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import unnamed.FileUtils

/** The View-era screens, each shown in MainActivity over what the test puts on the device. */
@RunWith(AndroidJUnit4::class)
class ViewScreensTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun idle() = ShadowLooper.idleMainLooper()

    /** Shows the fragment in MainActivity and waits (IO work included) until done holds. */
    private fun <F : Fragment> show(fragment: F, done: (View) -> Boolean, start: (View) -> Unit = {}, check: (MainActivity, F, View) -> Unit) =
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { it.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow() }
            // Available right away, because commitNow ran the fragment up to its view.
            val view = fragment.requireView()
            scenario.onActivity { start(view) }
            // Up to 200 rounds of 25 ms, about 5 seconds, giving background IO time to post its
            // results; check still runs if done never holds.
            for (i in 0 until 200) { ShadowLooper.idleMainLooper(); if (done(view)) break; Thread.sleep(25) }
            scenario.onActivity { check(it, fragment, view) }
        }

    /**
     * Throws when the id is not in the view tree, so a missing view fails the test.
     */
    private fun <T : View> View.find(id: Int): T = ViewCompat.requireViewById(this, id)
    private fun View.text(id: Int) = find<TextView>(id).text.toString()

    @Test
    fun simpleFragmentShowsTheCardsFigures() {
        val sd = Environment.getExternalStorageDirectory()
        // Marking the card as removable makes the screen offer its SD card tab.
        ShadowEnvironment.setExternalStorageRemovable(sd, true)
        show(SimpleFragment(), { it.find<View>(R.id.progress_bar).visibility == View.GONE }) { _, _, view ->
            val tabs = view.find<TabLayout>(R.id.simple_tabs)
            assertEquals(View.VISIBLE, tabs.visibility)
            // Tab 1 is expected to switch the screen to the card's view.
            tabs.getTabAt(1)!!.select()
            assertEquals(View.VISIBLE, view.find<View>(R.id.sdcard_view).visibility)
            assertEquals(FileUtils.formatSize(sd.totalSpace), view.text(R.id.tv_disk_size))
            // other programs write to this disk: the free size may have moved a little since
            assertEquals(sd.freeSpace / 1073741824.0, view.text(R.id.row_sd_free_size).removeSuffix(" GB").toDouble(), 0.1)
        }
    }

    @Test
    fun appsFragmentListsTheUserApps() {
        for (name in listOf("Alpha", "Beta")) {
            // nonLocalizedLabel supplies the name the screen shows for each package.
            val info = ApplicationInfo().also { it.packageName = "test." + name.lowercase(); it.name = name; it.nonLocalizedLabel = name }
            shadowOf(app.packageManager).installPackage(PackageInfo().also { it.packageName = info.packageName; it.applicationInfo = info })
        }
        show(AppsFragment(), { it.find<View>(R.id.app_progress_bar).visibility == View.GONE }) { _, _, view ->
            val names = rowTexts(view, R.id.app_name)
            assertTrue(names.toString(), names.containsAll(listOf("Alpha", "Beta")))
        }
    }

    /**
     * Only rows the RecyclerView has laid out as children are read, so rows off screen are not in
     * this list.
     */
    private fun rowTexts(view: View, id: Int) = view.find<RecyclerView>(R.id.rv_list).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it).text(id) } }

    @Test
    fun typeFragmentListsTheImagesBiggestFirst() {
        val root = Environment.getExternalStorageDirectory()
        // Only the jpg and png count as type 0 here; the mp3 is expected to be left out, and the
        // rows come largest first.
        File(root, "DCIM/small.jpg").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(10)) }
        File(root, "Pictures/big.png").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(3000)) }
        File(root, "Music/song.mp3").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(10)) }
        val fragment = TypeFragment().apply { arguments = bundleOf(app.getString(R.string.type_key) to 0, app.getString(R.string.storage_mode_key) to 0) }
        show(fragment, { it.find<View>(R.id.progress_bar).visibility == View.GONE && it.find<RecyclerView>(R.id.rv_list).childCount > 0 }) { _, _, view ->
            assertEquals(listOf("big.png", "small.jpg"), rowTexts(view, R.id.file_name))
            // The first row's size is expected to use the same formatting as FileUtils.formatSize.
            assertEquals(FileUtils.formatSize(3000), rowTexts(view, R.id.file_size)[0])
        }
    }

    @Test
    fun wizardFragmentListsTheLargestFilesAfterTheScan() {
        val root = Environment.getExternalStorageDirectory()
        File(root, "Download/movie.mp4").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(5000)) }
        File(root, "notes.txt").writeBytes(ByteArray(20))
        val fragment = WizardFragment()
        // start taps the action button to begin the scan, and waiting ends once more than one row
        // is shown.
        show(fragment, { it.find<RecyclerView>(R.id.rv_list).childCount > 1 }, { it.find<View>(R.id.fab_action).performClick() }) { _, _, view ->
            assertEquals(listOf("movie.mp4", "notes.txt"), rowTexts(view, R.id.file_name).take(2))
        }
    }

    @Test
    fun widgetHelpStoresTheChosenStorage() {
        // Points both storage paths at folders under the app's files directory; the finally block
        // clears them so later tests do not see them.
        common.internalStorage = File(app.filesDir, "internal").toPath()
        common.externalStorage = File(app.filesDir, "card").toPath()
        try {
            // done holds at once, so check runs as soon as the fragment is shown.
            show(WidgetHelpFragment(), { true }) { _, _, view ->
                assertTrue(view.find<ImageView>(R.id.small_widget_image).drawable != null)
                // Ticking external is expected to untick internal, store the card's path and set
                // the storage mode to 1.
                view.find<CheckBox>(R.id.cb_external).performClick()
                assertEquals(false, view.find<CheckBox>(R.id.cb_internal).isChecked)
                val prefs = PreferenceManager.getDefaultSharedPreferences(app)
                assertEquals(common.externalStorage.toString(), prefs.getString(app.getString(R.string.widget_storage_path_key), null))
                assertEquals(1, prefs.getInt(app.getString(R.string.widget_storage_mode_key), -1))
            }
        } finally {
            common.internalStorage = null
            common.externalStorage = null
        }
    }
}
