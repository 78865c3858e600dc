/*
 * Tests the library's preference dialogs and views inside a Robolectric-built Host activity, which
 * the dialogs report to through ValueSetListener. Each dialog test sets a fragment's arguments,
 * shows it, flushes the fragment transaction, then presses the positive button and idles the main
 * looper so the value lands in host.values. Other tests check that CheckPrefView toggles and
 * stores its key, that the tips dialog fills its list from JSON and closes when the list is empty,
 * and that both layout behaviours report a snackbar's offset.
 */
package com.mellaren.mylibrary

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.snackbar.Snackbar
import com.mellaren.mylibrary.base.ML
import com.mellaren.mylibrary.base.TipsDlgFragment
import com.mellaren.mylibrary.preferences.CheckPrefView
import com.mellaren.mylibrary.preferences.ColorPrefDlgFragment
import com.mellaren.mylibrary.preferences.IPAddrPrefDlgFragment
import com.mellaren.mylibrary.preferences.ListPreferencelDlgFragment
import com.mellaren.mylibrary.preferences.NumberPrefDlgFragment
import com.mellaren.mylibrary.preferences.TimePrefDlgFragment
import com.mellaren.mylibrary.preferences.ValueSetListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** The host a program gives the preference dialogs: it gets the chosen value. */
class Host : AppCompatActivity(), ValueSetListener {
    /**
     * Both onValueSet overloads append here in call order, so a test can compare Int and String
     * results in one list.
     */
    val values = mutableListOf<Any>()
    override fun onValueSet(value: Int) { values += value }
    override fun onValueSet(value: String) { values += value }
}

@RunWith(AndroidJUnit4::class)
class LibraryDialogsTest {
    /**
     * Built on first use; JUnit makes a new test instance for each test, so every test gets a
     * fresh activity and an empty values list.
     */
    private val host by lazy { Robolectric.buildActivity(Host::class.java).setup().get() }

    /**
     * Runs whatever work is still queued on the main looper after each test.
     */
    @After fun idle() = ShadowLooper.idleMainLooper()

    private fun open(dialog: DialogFragment, args: Bundle): AlertDialog {
        dialog.arguments = args
        dialog.show(host.supportFragmentManager, "pref")
        // show only commits the transaction, so without this flush the dialog would not be created
        // yet when it is read below.
        host.supportFragmentManager.executePendingTransactions()
        // The cast expects each fragment to build an AlertDialog.
        return dialog.dialog as AlertDialog
    }

    private fun AlertDialog.ok() {
        getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets the click's posted work, such as the value callback and dismissal, run
        // before the test asserts.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun colourDialogHandsBackTheTypedColour() {
        // The field is expected to show the colour as eight lowercase hex digits.
        val dlg = open(ColorPrefDlgFragment(), bundleOf("pref_title" to "Colour", "color" to 0xff0000ff.toInt()))
        val hex = dlg.findViewById<EditText>(R.id.hexcode)!!
        assertEquals("ff0000ff", hex.text.toString())
        hex.setText("ff00ff00")
        dlg.ok()
        // The typed hex is expected back as the same Int.
        assertEquals(listOf<Any>(0xff00ff00.toInt()), host.values)
    }

    @Test
    fun ipAddressDialogHandsBackTheShownAddress() {
        val dlg = open(IPAddrPrefDlgFragment(), bundleOf("pref_title" to "Server", "ip_addr" to "192.168.1.10"))
        assertEquals("192.168.1.10", dlg.findViewById<EditText>(R.id.ml_et_ipaddr)!!.text.toString())
        dlg.ok()
        assertEquals(listOf<Any>("192.168.1.10"), host.values)
    }

    @Test
    fun ipAddressDialogRefusesAnIncompleteAddress() {
        // With no ip_addr argument the field starts without an address.
        val dlg = open(IPAddrPrefDlgFragment(), bundleOf("pref_title" to "Server"))
        // Only three octets, so the dialog is expected to report nothing.
        dlg.findViewById<EditText>(R.id.ml_et_ipaddr)!!.setText("10.0.0")
        dlg.ok()
        assertEquals(emptyList<Any>(), host.values)
    }

    @Test
    fun ipAddressDialogTakesTypedOctetsUpTo255() {
        val dlg = open(IPAddrPrefDlgFragment(), bundleOf("pref_title" to "Server"))
        val field = dlg.findViewById<EditText>(R.id.ml_et_ipaddr)!!
        // The text is cleared and then typed one character at a time, so any per-keystroke input
        // filter sees each character and must let octets up to 255 through.
        field.setText("")
        "255.255.255.0".forEach { field.append(it.toString()) }
        dlg.ok()
        assertEquals(listOf<Any>("255.255.255.0"), host.values)
    }

    @Test
    fun listDialogHandsBackTheChosenRow() {
        // index 1 preselects the second row.
        val dlg = open(ListPreferencelDlgFragment(), bundleOf("pref_title" to "Theme", "index" to 1,
            "pref_array_names" to arrayListOf("Light", "Dark", "System")))
        val list = dlg.findViewById<ListView>(R.id.list1)!!
        assertEquals(1, list.checkedItemPosition)
        // Clicks position 2, and the dialog is expected to report that index rather than the row's
        // text.
        list.performItemClick(null, 2, 2)
        dlg.ok()
        assertEquals(listOf<Any>(2), host.values)
    }

    @Test
    fun numberDialogHandsBackANumberWithinItsRange() {
        val dlg = open(NumberPrefDlgFragment(), bundleOf("pref_title" to "Count", "pref_start_num" to 1,
            "pref_end_num" to 10, "number" to 5))
        val picker = dlg.findViewById<NumberPicker>(R.id.numpick1)!!
        assertEquals(5, picker.value)
        // 50 is past pref_end_num, and the dialog is expected to report 10, the end of the range.
        picker.value = 50
        dlg.ok()
        assertEquals(listOf<Any>(10), host.values)
    }

    @Test
    fun timeDialogHandsBackTheChosenTime() {
        val dlg = open(TimePrefDlgFragment(), bundleOf("pref_title" to "Start", "time" to "07:30"))
        val picker = dlg.findViewById<TimePicker>(R.id.timepick)!!
        // "07:30" is expected to be parsed into hour 7 and minute 30.
        assertEquals(7 to 30, picker.hour to picker.minute)
        picker.hour = 9
        picker.minute = 5
        dlg.ok()
        // Each field is zero-padded to two digits, so hour 9 and minute 5 give "09:05".
        assertEquals(listOf<Any>("09:05"), host.values)
    }

    @Test
    fun checkPrefViewTogglesAndStoresItsKey() {
        // Builds the attributes a layout would give the view: its key, title, summary, icon and a
        // default of false.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.pref_key, "auto_refresh").addAttribute(R.attr.pref_title, "Refresh")
            .addAttribute(R.attr.pref_summary, "On start").addAttribute(R.attr.pref_icon, "@drawable/ic_info")
            .addAttribute(R.attr.pref_default_value, "false").build()
        val view = CheckPrefView(host, attrs).bind(host)
        // One click on the row is expected to tick the box and write the new state to preferences.
        view.findViewById<View>(R.id.ml_pref_layout)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(view.findViewById<CheckBox>(R.id.ml_pref_check)!!.isChecked)
        // The value is read back under pref_key from the library's own SharedPrefs store.
        assertTrue(SharedPrefs.getPrefs(host).getBoolean("auto_refresh", false))
    }

    @Test
    fun tipsDialogListsTheTipsOfItsJsonArgument() {
        // Each tip holds a drawable id under "res", plus a header and a message under the keys ML
        // defines, all inside a "tips_list" array.
        val json = """{"tips_list":[{"res":${R.drawable.ic_info},"${ML.tipsHdrKey}":"Tap","${ML.tipsMsgKey}":"Opens a folder"},
            {"res":${R.drawable.ic_help},"${ML.tipsHdrKey}":"Hold","${ML.tipsMsgKey}":"Selects it"}]}"""
        val dlg = open(TipsDlgFragment(), bundleOf(ML.tipsObjectKey to json))
        ShadowLooper.idleMainLooper()
        val list = dlg.findViewById<ListView>(R.id.ml_tips_list)!!
        assertEquals(2, list.adapter.count)
        // getView(1) builds the second tip's row, so the texts checked below come from the second
        // JSON entry.
        val row = list.adapter.getView(1, null, list)
        assertEquals("Hold", row.findViewById<TextView>(R.id.ml_tip_hdr)!!.text.toString())
        assertEquals("Selects it", row.findViewById<TextView>(R.id.ml_tip_msg)!!.text.toString())
        assertTrue(dlg.isShowing)
    }

    @Test
    fun tipsDialogWithNoTipsClosesItself() {
        // An empty tips_list is expected to make the dialog dismiss itself once the looper runs.
        val dlg = open(TipsDlgFragment(), bundleOf(ML.tipsObjectKey to """{"tips_list":[]}"""))
        ShadowLooper.idleMainLooper()
        assertFalse(dlg.isShowing)
    }

    @Test
    fun layoutBehavioursHandASnackbarsOffsetToTheirListener() {
        val parent = CoordinatorLayout(host).also { host.setContentView(it) }
        // Laying the snackbar out from 0 to 48 gives it a height of 48 pixels.
        val bar = Snackbar.make(parent, "x", Snackbar.LENGTH_SHORT).view.apply { layout(0, 0, 100, 48) }
        val offsets = mutableListOf<Float>()
        // Each behaviour is expected to pass -48f to its listener for this bar.
        FrameLayoutBehaviour { offsets += it }.onDependentViewChanged(parent, FrameLayout(host), bar)
        LinearLayoutBehaviour { offsets += it }.onDependentViewChanged(parent, LinearLayout(host), bar)
        assertEquals(listOf(-48f, -48f), offsets)
    }
}
