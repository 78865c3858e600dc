/*
 * Shows a single-choice list dialog built from the names passed in the arguments, and reports the
 * index of the checked row when OK is pressed. onCreateDialog reads the title, the starting index
 * and the names, fills the ListView and checks the starting row. onClick reads the checked
 * position back and hands it to the ValueSetListener found in onAttach.
 */
package com.mellaren.mylibrary.preferences

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView

import androidx.appcompat.app.AlertDialog

import com.mellaren.mylibrary.R

class ListPreferencelDlgFragment : androidx.fragment.app.DialogFragment(), DialogInterface.OnClickListener {

    private var listener: ValueSetListener? = null
    /**
     * Bound in onCreateDialog and read again in onClick, so the dialog must be built before a
     * button can report.
     */
    private lateinit var listView: ListView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = parentFragment as? ValueSetListener ?: context as? ValueSetListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = activity!!
        val alertdlgbuilder = AlertDialog.Builder(context)
        val bundle = arguments!!
        val title = bundle.getString("pref_title")
        // getInt returns 0 when "index" is missing, so the first row starts checked.
        val index = bundle.getInt("index")
        // The names argument is required; without it the dialog cannot be built.
        val list = bundle.getStringArrayList("pref_array_names")!!.toList()
        alertdlgbuilder.setTitle(title)
        val dlgView = View.inflate(context, R.layout.ml_pref_listview, null)
        listView = dlgView.findViewById<View>(R.id.list1) as ListView
        // Single-choice mode is what lets setItemChecked and checkedItemPosition track exactly one
        // row.
        listView.choiceMode = ListView.CHOICE_MODE_SINGLE
        listView.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_single_choice, android.R.id.text1, list)
        listView.itemsCanFocus = true
        listView.setItemChecked(index, true)
        listView.dividerHeight = 0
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
                val checked = listView.checkedItemPosition
                // INVALID_POSITION means no row is checked, and in that case nothing is reported.
                if (checked != AdapterView.INVALID_POSITION) {
                    // Reports the position rather than the name, so the caller maps it back to its
                    // own array.
                    listener?.onValueSet(checked)
                }
            }
        }
    }
}
