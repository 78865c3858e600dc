/*
 * Shows a dialog for entering an IPv4 address and reports it when OK is pressed with four
 * dot-separated parts. Typing passes through two layers. IpAddressInputFilter rejects any edit
 * that would leave the text outside the dotted pattern or give a part above 255, and
 * IpAddressTextWatcher then appends a dot once the current part cannot grow further. The starting
 * address comes from the arguments and is placed in the field before either layer is attached.
 * onClick reads the field back and passes it to the ValueSetListener found in onAttach.
 */
package com.mellaren.mylibrary.preferences

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import com.mellaren.mylibrary.R

class IPAddrPrefDlgFragment : androidx.fragment.app.DialogFragment(), DialogInterface.OnClickListener {

    private var ipAddr = "0.0.0.0"
    private var listener: ValueSetListener? = null

    private lateinit var et_ipaddr: EditText


    /**
     * Inserts the dot after a finished part so the user only has to type digits.
     */
    class IpAddressTextWatcher : TextWatcher {

        private var isDeleting = false
        private var previousLength: Int = 0

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // Unimplemented
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // previousLength stays 0, so only a change that inserts no characters (count 0), such
            // as a deletion, sets isDeleting and keeps afterTextChanged from adding a dot.
            isDeleting = previousLength >= count
        }

        override fun afterTextChanged(s: Editable) {
            if (isDeleting) return
            // Appends a dot once the current octet cannot take more digits
            val digits = s.toString().split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val lastDigit = digits[digits.size - 1]
            // A part counts as finished at three digits, when it starts with 0, or at two digits
            // above 25, since any third digit would then pass 255: "19" waits for another digit,
            // while "26" gets a dot.
            if (lastDigit.length == 3 || lastDigit.startsWith("0", ignoreCase = true) || lastDigit.length == 2 && lastDigit.toInt() > 25) {
                s.append('.')
            }
        }
    }


    /**
     * This is the field's only filter, and it sees every edit before the edit is applied.
     */
    private object IpAddressInputFilter : InputFilter {

        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): String? {
            if (end > start) {
                val destTxt = dest.toString()
                // Builds the text as it would look after the edit by splicing the inserted range
                // over dest's replaced range.
                val resultingTxt = destTxt.substring(0, dstart) + source.subSequence(start, end) + destTxt.substring(dend)
                // Allows one to four groups of one to three digits, each group after the first led
                // by a dot, with a trailing dot allowed; "1.2.3.4.5" and "1..2" are refused.
                if (!resultingTxt.matches("^\\d{1,3}(\\.(\\d{1,3}(\\.(\\d{1,3}(\\.(\\d{1,3})?)?)?)?)?)?".toRegex())) {
                    // Returning an empty string drops the inserted characters, so the field keeps
                    // its old text.
                    return ""
                } else {
                    val splits = resultingTxt.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    for (i in splits) {
                        if (Integer.valueOf(i) > 255) {
                            return ""
                        }
                    }
                }
            }
            // Returning null keeps the edit as typed; deletions, where end equals start, always
            // reach this line.
            return null
        }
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
        ipAddr = bundle.getString("ip_addr", "0.0.0.0")
        alertdlgbuilder.setTitle(title)
        val dlgView = View.inflate(context, R.layout.ml_ipaddr_picker_dlg_layout, null)
        et_ipaddr = dlgView.findViewById<View>(R.id.ml_et_ipaddr) as EditText
        // Set before the filter and the dot watcher, which act on typing only.
        et_ipaddr.setText(ipAddr)
        et_ipaddr.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_CLASS_PHONE)
        et_ipaddr.setFilters(arrayOf<InputFilter>(IpAddressInputFilter))
        et_ipaddr.addTextChangedListener(IpAddressTextWatcher())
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
                ipAddr = et_ipaddr.editableText.toString()
                val splits = ipAddr.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (splits.size == 4)
                    listener?.onValueSet(ipAddr)
            }
        }
    }
}
