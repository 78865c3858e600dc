/*
 * Shows a color picker dialog in which the wheel view, the hex text field and the sample swatch
 * stay in step, and reports the chosen color when OK is pressed. The color field is the one shared
 * value. onCreateDialog loads it from the arguments, onTextChanged and onColorChanged each
 * overwrite it and refresh the other two widgets, and onClick hands it to the ValueSetListener
 * found in onAttach. onCreateDialog must run before any text or color callback, because it binds
 * the lateinit views.
 */
package com.mellaren.mylibrary.preferences

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog

import com.mellaren.mylibrary.R

class ColorPrefDlgFragment : androidx.fragment.app.DialogFragment(), ColorPickerView.OnColorChangedListener, TextWatcher, DialogInterface.OnClickListener {

    /**
     * Found in onAttach, which prefers the parent fragment over the host; when neither implements
     * ValueSetListener it stays null and OK reports nothing.
     */
    private var listener: ValueSetListener? = null
    /**
     * The last color seen from either widget; this is the value OK reports.
     */
    private var color: Int = 0
    private lateinit var colorPicker: ColorPickerView
    private lateinit var hexcode: EditText
    private lateinit var sample: ImageView


    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        try {
            // The text is parsed as a Long and then narrowed so that eight hex digits can carry
            // alpha: "ff00ff00" becomes 0xff00ff00, while six digits such as "00ff00" leave the
            // alpha byte at 0.
            color = java.lang.Long.parseLong(s.toString(), 16).toInt()
            colorPicker.setcolor(color)
            sample.setBackgroundColor(color)
        } catch (e: NumberFormatException) {
            // Partly typed or non-hex text ends up here and leaves color and both widgets
            // unchanged.
            e.printStackTrace()
        }
    }


    override fun onColorChanged(color: Int) {
        this.color = color
        // The watcher is detached while the text is rewritten, so setText does not come back
        // through onTextChanged and push the same color into the picker again.
        hexcode.removeTextChangedListener(this)
        // toHexString drops leading zeros, so an alpha of 0x0a shows as seven digits.
        hexcode.setText(Integer.toHexString(color))
        sample.setBackgroundColor(color)
        hexcode.addTextChangedListener(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = parentFragment as? ValueSetListener ?: context as? ValueSetListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = activity!!
        val alertdlgbuilder = AlertDialog.Builder(context)
        val bundle = arguments!!
        val title = bundle.getString("pref_title")
        // This is read with getInt, so a missing "color" argument starts the dialog at 0.
        color = bundle.getInt("color")

        alertdlgbuilder.setTitle(title)
        val dlgView = View.inflate(context, R.layout.ml_color_picker_dlg_layout, null)
        colorPicker = dlgView.findViewById<View>(R.id.idclrview) as ColorPickerView
        hexcode = dlgView.findViewById<View>(R.id.hexcode) as EditText
        sample = dlgView.findViewById<View>(R.id.sample) as ImageView
        colorPicker.setlistener(this)
        colorPicker.setcolor(color)
        sample.setBackgroundColor(color)
        hexcode.setText(Integer.toHexString(color))
        // The watcher is added after setText so the initial text is not parsed back into the
        // picker.
        hexcode.addTextChangedListener(this)
        alertdlgbuilder.setView(dlgView)
        alertdlgbuilder.setNegativeButton(android.R.string.cancel, this)
        alertdlgbuilder.setPositiveButton(android.R.string.ok, this)
        return alertdlgbuilder.create()
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_NEGATIVE -> {
            }
            // Cancel does nothing; OK reports the last color set by either widget.
            DialogInterface.BUTTON_POSITIVE -> listener?.onValueSet(color)
        }
    }
}
