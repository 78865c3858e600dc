/*
 * Shows an alert dialog with one text field whose purpose is picked by the fragment tag: renaming
 * a file (prefilled with existingFileName) or naming a new folder. A watcher on the field enables
 * OK only while the text matches the name pattern, and a show listener sets the button text size
 * and the first OK state. On a button press the field text goes into the arguments bundle under
 * "filename", and the tag and bundle go to the ConfirmListener. setExistingFileName and
 * setListener must be called before the dialog is created or clicked, since their values are only
 * read then.
 */
package com.mellaren.partition.storage

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.mellaren.partition.ConfirmListener
import com.mellaren.partition.R
import unnamed.FileUtils
import java.util.regex.Pattern

class StorageDlgFragment : DialogFragment(), DialogInterface.OnClickListener, TextWatcher {

    // Names start with a letter, followed by letters, digits, underscores, whitespace or dots
    private val patternString = "^[a-zA-Z]+[a-zA-Z0-9_\\s.]*$"
    /**
     * Compiled once and shared by both field watchers and the show listener. For example, "Notes
     * 2.txt" matches, "2notes" fails because the first character is a digit, and "" fails because
     * at least one letter is required.
     */
    private val pattern = Pattern.compile(patternString)
    /**
     * Only the field that matches the tag is initialized, and onClick reads only that one, because
     * reading an uninitialized lateinit property throws.
     */
    private lateinit var etRenameFile: EditText
    private lateinit var etAddFolder: EditText
    private lateinit var alertDialog: AlertDialog
    /**
     * Read when the rename field is built and again when the dialog is shown, so null leaves the
     * rename field empty and OK disabled.
     */
    private var existingFileName: String? = null
    private var listener: ConfirmListener? = null
    /**
     * This is the fragment's own arguments bundle, so the "filename" written in onClick stays in
     * the arguments after the click.
     */
    private lateinit var bundle: Bundle
    private var viewCache: HashMap<Any, Any>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireActivity()
        bundle = requireArguments()
        val alertDialogBuilder = AlertDialog.Builder(ctx)
        with(alertDialogBuilder) {
            setPositiveButton(R.string.ok, this@StorageDlgFragment)
            setNegativeButton(R.string.cancel, this@StorageDlgFragment)
            // A tag other than the two handled here gives a dialog with a title-less body and only
            // the OK and Cancel buttons.
            when (tag) {
                "tag_storage_rename" -> {
                    setTitle(getString(R.string.storage_rename_title))
                    setMessage(getString(R.string.storage_rename_message))
                    etRenameFile = EditText(ctx).apply {
                        // The text is set before the watcher is added, so the watcher does not run
                        // for the prefilled name; the show listener sets the first OK state
                        // instead.
                        setText(existingFileName)
                        setHint(R.string.enter_file_name)
                        addTextChangedListener(object : TextWatcher {
                            override fun afterTextChanged(s: Editable) {
                                val matcher = pattern.matcher(s.toString())
                                // The fragment's dialog is the AlertDialog built below. Its
                                // buttons exist once it is shown, and the user can only type after
                                // that.
                                val positiveButton = (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
                                positiveButton.isEnabled = matcher.matches()
                            }

                            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                        })
                    }
                    val layout1 = LinearLayout(ctx)
                    layout1.orientation = LinearLayout.HORIZONTAL
                    var layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT)
                    // The dp values are converted to pixels for the current display so the field
                    // keeps 20dp side margins.
                    layoutParams.setMargins(FileUtils.dpToPx(20f, ctx), 0, FileUtils.dpToPx(20f, ctx), 0)
                    layout1.addView(etRenameFile, layoutParams)
                    setView(layout1)
                }
                "tag_storage_add_folder" -> {
                    setTitle(R.string.storage_add_title)
                    etAddFolder = EditText(ctx).apply {
                        setHint(R.string.enter_folder_name)
                        addTextChangedListener(object : TextWatcher {
                            override fun afterTextChanged(s: Editable) {
                                val matcher = pattern.matcher(s.toString())
                                val positiveButton = (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
                                positiveButton.isEnabled = matcher.matches()
                            }

                            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                        })
                    }
                    val layout1 = LinearLayout(ctx)
                    layout1.orientation = LinearLayout.HORIZONTAL
                    var layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT)
                    layoutParams.setMargins(FileUtils.dpToPx(20f, ctx), 0, FileUtils.dpToPx(20f, ctx), 0)
                    layout1.addView(etAddFolder, layoutParams)
                    setView(layout1)
                }
            }
        }
        // The built dialog is kept in alertDialog, and its show listener is attached before the
        // framework shows it.
        return alertDialogBuilder.create().also {
            alertDialog = it
            setButtonTextSizes(it)
        }
    }

    override fun afterTextChanged(s: Editable) {}

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    fun setListener(mListener: ConfirmListener) {
        listener = mListener
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    fun setExistingFileName(existingFileName: String) {
        this.existingFileName = existingFileName
    }

    /**
     * The text is read at click time, so the listener always receives the field's final value.
     */
    override fun onClick(dialog: DialogInterface, whichButton: Int) {
        when (whichButton) {
            AlertDialog.BUTTON_POSITIVE -> {
                when (tag) {
                    "tag_storage_rename" -> bundle.putString("filename", etRenameFile.editableText.toString())
                    "tag_storage_add_folder" -> bundle.putString("filename", etAddFolder.editableText.toString())
                }
                // If no listener was set, the press only closes the dialog and the bundle change
                // stays unreported.
                listener?.onConfirm(tag, bundle)
            }
            AlertDialog.BUTTON_NEGATIVE -> listener?.onCancel(tag, bundle)
            AlertDialog.BUTTON_NEUTRAL -> listener?.onDismiss(tag, bundle)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Runs on every show. Each button's text gets the size_medium dimension in pixels, or 0f once
     * the fragment has no context. A button that does not exist is skipped by the safe calls.
     */
    private fun setButtonTextSizes(dialog: AlertDialog) {
        dialog.setOnShowListener { di ->
            val alertDialog = di as AlertDialog
            val btnPositive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            val btnNegative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            val btnNeutral = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL)
            btnPositive?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context?.resources?.getDimension(R.dimen.size_medium) ?: 0f)
            btnNegative?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context?.resources?.getDimension(R.dimen.size_medium) ?: 0f)
            btnNeutral?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context?.resources?.getDimension(R.dimen.size_medium) ?: 0f)
            // OK starts enabled only for a name that the rule accepts (none for a new folder).
            btnPositive?.isEnabled = pattern.matcher(existingFileName ?: "").matches()
        }
    }
}
