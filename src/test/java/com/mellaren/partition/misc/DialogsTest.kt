/*
 * Robolectric tests of two DialogFragments shown over MainActivity, driven through their
 * AlertDialog widgets and buttons rather than Compose. show adds each fragment with showNow, so
 * its dialog exists before the method returns. The dark-mode test checks AppCompat's default night
 * mode and the stored preference. The bug-report test checks the chooser and the email intent it
 * wraps. idle resets the night mode after each test.
 */
package com.mellaren.partition.misc

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.mellaren.partition.R
import com.mellaren.partition.activities.DarkDlgFragment
import com.mellaren.partition.activities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The theme and bug-report dialogs, shown over MainActivity. */
@RunWith(AndroidJUnit4::class)
class DialogsTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun idle() {
        // setDefaultNightMode is static and process-wide, so without this reset the mode chosen in
        // one test would carry into later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        ShadowLooper.idleMainLooper()
    }

    private fun show(act: MainActivity, fragment: DialogFragment): AlertDialog {
        fragment.showNow(act.supportFragmentManager, "dialog")
        // The cast fails if the fragment builds any dialog that is not an androidx AlertDialog.
        return fragment.dialog as AlertDialog
    }

    @Test
    fun pickingDarkStoresAndSetsNightMode() { ActivityScenario.launch(MainActivity::class.java).use { scenario ->
        scenario.onActivity { act ->
            val dialog = show(act, DarkDlgFragment())
            val list = dialog.findViewById<android.widget.ListView>(R.id.list1)!!
            assertEquals(2, list.checkedItemPosition) // nothing stored: system default
            // Checks list position 1, which the asserts below tie to MODE_NIGHT_YES.
            list.setItemChecked(1, true)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Lets the work queued by the positive button run before the mode and preference are
        // checked.
        ShadowLooper.idleMainLooper()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The stored value is 2 although list position 1 was checked, so the preference holds its
        // own value and not the list index.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt(app.getString(R.string.app_dark_mode), 0))
    } }

    @Test
    fun bugReportMailsMessageAndReport() { ActivityScenario.launch(MainActivity::class.java).use { scenario ->
        scenario.onActivity { act ->
            val dialog = show(act, BugsDlgFragment())
            dialog.findViewById<EditText>(R.id.et_bugs_message)!!.setText("Crash on start. ")
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
            // The positive button starts a chooser, which is the intent recorded as started.
            val chooser = shadowOf(act).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // The one-argument getParcelableExtra is deprecated on newer APIs, hence the
            // suppression.
            @Suppress("DEPRECATION") val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("message/rfc822", mail.type)
            val text = mail.getStringExtra(Intent.EXTRA_TEXT)!!
            // The text itself is the assert message, so a failure prints the whole body; the typed
            // message, trailing space included, must come first.
            assertTrue(text, text.startsWith("Crash on start. Debug Message\nAndroid 35"))
            assertTrue(text, text.contains("\nStorage\n"))
        }
    } }
}
