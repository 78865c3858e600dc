/*
 * Shows a confirmation dialog that counts the files, folders and bytes under the selected entries
 * before it lets the user confirm. The first press of the positive button starts the count on an
 * IO thread and shows the totals. A second press hands the arguments bundle, now carrying those
 * totals, to the listener and closes the dialog. setListener must be called before the dialog is
 * created, and setSelectedItems before the first positive press. The tag and arguments must also
 * be set, or only an error-titled dialog is built. Counting runs in a scope bound to the
 * fragment's own job, which is cancelled on destroy or on Cancel.
 */
package com.mellaren.partition.misc

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.mellaren.partition.ConfirmListener
import com.mellaren.partition.R
import com.mellaren.partition.databinding.ConfirmDialogBinding
import com.mellaren.partition.model.FileEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.FileUtils
import java.io.File
import java.io.IOException

internal class ConfirmDlgFragment : DialogFragment(), DialogInterface.OnClickListener, View.OnClickListener {

    /**
     * Taken from the fragment tag and passed back unchanged to both listener callbacks.
     */
    private var sourcePath: String? = null
    private var argsBundle: Bundle? = null
    private var operationType: Int? = null

    private var listener: ConfirmListener? = null
    private var _binding: ConfirmDialogBinding? = null
    private val binding get() = _binding!!
    private lateinit var alertDialog: AlertDialog
    private lateinit var selectedList: ArrayList<FileEntry>
    private lateinit var positiveButton: Button
    private lateinit var negativeButton: Button
    /**
     * Kept so onClick(View) can recognise the positive button by its id.
     */
    private var positiveButtonId: Int? = null

    /**
     * These counters are written by the IO-side walk and read on the main thread only after
     * withContext has returned.
     */
    private var fileCount = 0
    private var folderCount = 0
    private var totalSize: Long = 0

    /**
     * Becomes true only after a count finishes uncancelled, which turns the next positive press
     * into the actual confirmation.
     */
    private var confirmed = false
    private var countJob: Job? = null

    private val job = Job()
    /**
     * Main-thread scope whose lifetime is the job above, so cancelling that job stops any running
     * count.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)


    private fun setupShowListener() {
        alertDialog.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(di: DialogInterface) {
                context ?: return
                // The dialog's buttons exist only once it is shown, which is why this wiring
                // happens in onShow rather than in onCreateDialog.
                positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                positiveButtonId = positiveButton.id
                // Replacing the button's click listener bypasses AlertDialog's automatic dismiss,
                // so the first press can start counting instead of closing the dialog.
                positiveButton.setOnClickListener(this@ConfirmDlgFragment)

                if (operationType == 1) positiveButton.setText(R.string.delete)

                val sizeBig = context?.resources?.getDimension(R.dimen.size_medium) ?: 0F
                positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeBig)
                val sizeSmall = context?.resources?.getDimension(R.dimen.size_medium) ?: 0F
                negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSmall)
            }
        })
    }

    /**
     * Depth-first walk using an explicit stack at index 0, where each flag records whether that
     * folder's children were already pushed. Example: for A holding folder B and file f, the stack
     * [(A,false)] becomes [(B,false),(A,true)] and f is counted; B is then listed and popped, then
     * A is popped. The root itself counts as a folder.
     */
    private fun walkFileTree(coroutineScope: CoroutineScope, fileOrFolder: File) {
        if (!fileOrFolder.exists()) return

        val entryList: ArrayList<Pair<File, Boolean>> = arrayListOf()
        entryList.add(0, fileOrFolder to false)
        folderCount++
        while (entryList.isNotEmpty()) {
            // Cancellation is checked once per stack step, so a cancelled count stops between
            // folders.
            if (!coroutineScope.isActive) return

            val e = entryList[0]
            if (e.second) {
                entryList.removeAt(0)
                continue
            }
            // The entry is marked before listing, so it is popped only after every child pushed
            // above it.
            entryList[0] = e.copy(second = true)
            // an unreadable folder is skipped
            val files = e.first.listFiles() ?: continue
            files.forEach {
                try {
                    // Symlinks, and entries whose symlink check throws, are neither counted nor
                    // descended into, which also keeps link cycles from looping.
                    if (org.apache.commons.io.FileUtils.isSymlink(it))
                        return@forEach
                } catch (ioException: IOException) {
                    return@forEach
                }
                if (it.isDirectory) {
                    folderCount++
                    entryList.add(0, it to false)
                } else {
                    totalSize += it.length()
                    fileCount++
                }
            }
        }
    }

    // counts selected folder, files and size
    private suspend fun countSelectedItems(selectedItems: ArrayList<FileEntry>): Boolean = withContext(Dispatchers.IO) {
        // Reset first, because each run starts from zero.
        fileCount = 0
        folderCount = 0
        totalSize = 0
        try {
            selectedItems.forEach {
                val itemFile = File(it.path, it.name)
                // Passing the withContext scope lets the walk observe cancellation of this call.
                if (itemFile.isDirectory) walkFileTree(this, itemFile)
                else {
                    fileCount++
                    totalSize += itemFile.length()
                }
            }
        } catch (e: IOException) {  }

        // Returns false if the coroutine was cancelled, so the caller leaves the UI untouched.
        return@withContext isActive
    }

    private fun startCounting() {
        binding.confirmProgressBar.visibility = View.VISIBLE
        countJob = scope.launch {
            // Counts a copy, so later changes the caller makes to its list do not affect this run.
            val proceed = countSelectedItems(ArrayList(selectedList))
            // isAdded guards against touching views after the fragment has been detached during a
            // long count.
            if (isAdded && proceed) {
                binding.confirmProgressBar.visibility = View.GONE
                confirmed = true
                // argsBundle is the fragment's arguments object, so these totals travel with it to
                // onConfirm.
                argsBundle?.putInt("total_files", fileCount)
                argsBundle?.putLong("total_size", totalSize)
                binding.filesTitle.visibility = View.VISIBLE
                binding.filesNum.visibility = View.VISIBLE
                binding.foldersTitle.visibility = View.VISIBLE
                binding.foldersNum.visibility = View.VISIBLE
                binding.totalSize.visibility = View.VISIBLE
                binding.totalNum.visibility = View.VISIBLE
                binding.filesNum.text = fileCount.toString()
                binding.foldersNum.text = folderCount.toString()
                binding.totalNum.text = FileUtils.formatSize(totalSize)
                if (operationType == 1) binding.confirmMessage.text = getString(R.string.dialog_delete_message)
                positiveButton.setText(R.string.confirm)
                positiveButton.setBackgroundColor(0xFFFF0000.toInt())
                positiveButton.setTextColor(0xFFFFFFFF.toInt())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        sourcePath = tag
        argsBundle = arguments

        // default
        val builder = AlertDialog.Builder(activity)

        // listener is a plain field, so a fragment recreated by the system has it null and shows
        // only the error dialog.
        if (tag == null || argsBundle == null || listener == null) {
            builder.setTitle(getString(R.string.error))
            return builder.create()
        }

        builder.setPositiveButton(android.R.string.ok, this)
        builder.setNegativeButton(android.R.string.cancel, this)

        // set up layout
        val layoutInflater = LayoutInflater.from(activity)
        _binding = ConfirmDialogBinding.inflate(layoutInflater)
        builder.setView(binding.root)
        binding.filesTitle.visibility = View.GONE
        binding.filesNum.visibility = View.GONE
        binding.foldersTitle.visibility = View.GONE
        binding.foldersNum.visibility = View.GONE
        binding.totalSize.visibility = View.GONE
        binding.totalNum.visibility = View.GONE

        // set type
        operationType = argsBundle?.getInt("operation_type")

        when (operationType) {

            1 -> {
                builder.setTitle(getString(R.string.delete))
                binding.confirmImage.setImageResource(R.drawable.ic_confirm_delete)
                binding.confirmMessage.text = getString(R.string.dialog_pre_delete_message)
            }

            2 -> {
                builder.setTitle(getString(R.string.paste))
                binding.confirmImage.setImageResource(R.drawable.ic_confirm_paste)
                binding.confirmMessage.text = getString(R.string.dialog_paste_message)
            }

            3 -> {
                builder.setTitle(getString(R.string.paste))
                binding.confirmImage.setImageResource(R.drawable.ic_confirm_paste)
                binding.confirmMessage.text = getString(R.string.dialog_paste_message)
            }
        }
        alertDialog = builder.create()

        setupShowListener()

        return alertDialog
    }

    override fun onClick(di: DialogInterface, button: Int) {
        // Only the negative button reaches here, because the positive button's listener was
        // replaced in onShow. Cancelling reports a null bundle.
        if (button == DialogInterface.BUTTON_NEGATIVE) {
            job.cancel()
            listener?.onCancel(sourcePath, null)
        }
    }

    override fun onClick(view: View) {
        val viewId = view.id

        if (viewId == positiveButtonId) {
            if (confirmed) {
                listener?.onConfirm(sourcePath, argsBundle)
                dismiss()
            }
            else if (countJob?.isActive != true) startCounting()
        }
    }

    /**
     * Must be called before the dialog is created, or onCreateDialog builds only the error dialog.
     */
    fun setListener(mListener: ConfirmListener) {
        listener = mListener
    }

    /**
     * The list is stored by reference and must be set before the first positive press, or the
     * lateinit access throws.
     */
    fun setSelectedItems(selectedItems: ArrayList<FileEntry>) {
        selectedList = selectedItems
    }
}
