/*
 * Shows a number-picker dialog limited to a range taken from the arguments, and reports the picked
 * number when OK is pressed. onCreateDialog reads the title, the range and the starting number
 * into fields and configures the NumberPicker. onClick reads the picker's value and passes it to
 * the ValueSetListener found in onAttach.
 */
package com.mellaren.mylibrary.preferences

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.NumberPicker

import androidx.appcompat.app.AlertDialog

import com.mellaren.mylibrary.R

class NumberPrefDlgFragment : androidx.fragment.app.DialogFragment(), DialogInterface.OnClickListener {

    private var listener: ValueSetListener? = null
    private var startNum: Int = 0
    private var endNum: Int = 0
    private var number: Int = 0
    private lateinit var numberPicker: NumberPicker

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = parentFragment as? ValueSetListener ?: context as? ValueSetListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = activity!!
        val alertdlgbuilder = AlertDialog.Builder(context)
        val bundle = arguments!!
        val title = bundle.getString("pref_title")
        // Missing range or number arguments read as 0 through getInt.
        startNum = bundle.getInt("pref_start_num")
        endNum = bundle.getInt("pref_end_num")
        number = bundle.getInt("number")
        alertdlgbuilder.setTitle(title)
        val dlgView = View.inflate(context, R.layout.ml_num_picker_dlg_layout, null)
        numberPicker = dlgView.findViewById<View>(R.id.numpick1) as NumberPicker
        numberPicker.maxValue = endNum
        numberPicker.minValue = startNum
        // Stops the wheel from jumping from the last number back to the first, so scrolling halts
        // at each end of the range.
        numberPicker.wrapSelectorWheel = false
        numberPicker.value = number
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
                // Removing focus makes the picker take in a number still being typed in its text
                // field, so the value read next includes it.
                numberPicker.clearFocus()
                number = numberPicker.value
                // Cancel leaves number untouched; only OK reports.
                listener?.onValueSet(number)
            }
        }
    }

}
