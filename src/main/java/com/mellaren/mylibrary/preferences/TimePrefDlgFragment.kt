/*
 * Shows a 24-hour time-picker dialog that starts from an "HH:mm" argument and reports the chosen
 * time in the same form when OK is pressed. onCreateDialog splits the argument and sets the hour
 * and minute through TimePickerCompat. onClick reads them back through TimePickerCompat, pads both
 * to two digits and passes the string to the ValueSetListener found in onAttach.
 */
package com.mellaren.mylibrary.preferences

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TimePicker

import androidx.appcompat.app.AlertDialog

import com.mellaren.mylibrary.R

class TimePrefDlgFragment : androidx.fragment.app.DialogFragment(), DialogInterface.OnClickListener {

    private var listener: ValueSetListener? = null
    private var time = "23:00"
    private lateinit var time1: TimePicker

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = parentFragment as? ValueSetListener ?: context as? ValueSetListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = activity!!
        val alertdlgbuilder = AlertDialog.Builder(context)
        val bundle = arguments!!
        val title = bundle.getString("pref_title")
        // The "time" argument is required; if it is missing the dialog cannot be built.
        time = bundle.getString("time")!!
        alertdlgbuilder.setTitle(title)
        val dlgView = View.inflate(context, R.layout.ml_time_picker_dlg_layout, null)
        time1 = dlgView.findViewById<View>(R.id.timepick) as TimePicker
        time1.setIs24HourView(true)
        // Splitting "07:30" on the colon gives "07" and "30", which parse to 7 and 30.
        val arr = time.split("[:]".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        try {
            val hr = Integer.parseInt(arr[0])
            val min = Integer.parseInt(arr[1])
            TimePickerCompat.setHour(time1, hr)
            TimePickerCompat.setMinute(time1, min)

        } catch (ex: NumberFormatException) {

            // Non-numeric text stops here, so any part not yet set keeps the picker's own value.
            ex.printStackTrace()
        }
        alertdlgbuilder.setView(dlgView)
        alertdlgbuilder.setNegativeButton(android.R.string.cancel, this)
        alertdlgbuilder.setPositiveButton(android.R.string.ok, this)
        return alertdlgbuilder.create()
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_NEGATIVE -> {
            }
            DialogInterface.BUTTON_POSITIVE -> {
                val hr = TimePickerCompat.getHour(time1)
                val min = TimePickerCompat.getMinute(time1)
                // Pads each part to two digits: hour 7 and minute 5 become "07:05", while 13 and
                // 45 become "13:45".
                time = (if (hr < 10) "0$hr" else hr.toString()) + ":" +
                        if (min < 10) "0$min" else min.toString()
                listener?.onValueSet(time)
            }
        }
    }
}
