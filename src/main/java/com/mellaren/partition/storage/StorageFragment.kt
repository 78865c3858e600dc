/*
 * Runs the file-browser screen: a RecyclerView of storage items, two storage tabs, a floating
 * button and an options menu, all driven by a view model. User input goes to the view model: item
 * taps, tab switches, menu entries, dialog results, document-picker results and back presses. The
 * view model answers by posting StorageAction values on its actions LiveData, and the observer
 * routes each one to the adapter, a snackbar, a dialog or an intent. Menu state travels as a bit
 * set kept in menuFlags, so the menu can be rebuilt from it whenever it is inflated or prepared.
 * The view model is created in onCreate, before the view exists; the binding lives only from
 * onCreateView to onDestroyView; resume and pause set and clear this fragment as the activity's
 * active one.
 */
package com.mellaren.partition.storage

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.DocumentsContract
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.prefs.SharedPrefs
import com.mellaren.partition.ActivityHelper
import com.mellaren.partition.AppBarOffsetListener
import com.mellaren.partition.BackHandler
import com.mellaren.partition.CommonUtils
import com.mellaren.partition.ConfirmListener
import com.mellaren.partition.R
import com.mellaren.partition.RelativeLayoutBehaviour
import com.mellaren.partition.activities.MainActivity
import com.mellaren.partition.databinding.StorageBinding
import com.mellaren.partition.misc.ConfirmDlgFragment
import com.mellaren.partition.misc.ListDividerDecoration
import com.mellaren.partition.model.FileCache
import com.mellaren.partition.storage.StorageAction.*
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import java.io.File

class StorageFragment : Fragment(), StorageAdapter.StorageAdapterListener, AppBarOffsetListener, View.OnClickListener, ConfirmListener,
        BackHandler, TabLayout.OnTabSelectedListener {
    /**
     * Non-null accessor for the binding. It throws if used before onCreateView or after
     * onDestroyView, so callbacks that can arrive outside that window must check first.
     */
    private val b get() = _b!!
    private var _b: StorageBinding? = null
    /**
     * Obtained in onCreate from ViewModelProvider as a StorageVM instance and used through the
     * StorageViewModel type. Every user action below is forwarded to it.
     */
    private lateinit var storageVMI: StorageViewModel
    private lateinit var adapter: StorageAdapter
    private var snackbar: Snackbar? = null
    private var optionsMenu: Menu? = null
    /**
     * Last bit set received from a MenuFlags action, stored so a menu inflated or prepared later
     * still reflects it. For example, 0x84 makes delete visible (0x4) and enables the cloud-get
     * entry (0x80), and leaves every other entry disabled.
     */
    private var menuFlags = 0
    /**
     * Read from the arguments in onActivityCreated and handed to the view model on every resume.
     * It stays -1 only when the fragment has no arguments, because Bundle.getInt returns 0 for a
     * missing key.
     */
    private var storageMode = -1
    /**
     * First child of the TabLayout, whose children are the individual tab views. setLoadingState
     * uses it to block tab clicks while loading.
     */
    private lateinit var tabStrip: LinearLayout

    /**
     * Single dispatch point for view-model output. Adapter-bound actions pass straight through
     * with their positions, and the rest open UI. A null value is ignored, which covers the
     * LiveData before anything is posted.
     */
    private val observer = Observer<StorageAction?> {
        when (it) {
            is UpdateItem -> adapter.updateFolderItem(it.from, it.to)
            is StorageRefresh -> adapter.selectItem(it.position)
            is ShowItem -> adapter.markItem(it.position, it.notify)
            is ShowList -> adapter.removeItem(it.position)
            is ShowAll -> adapter.refreshAll(it.position)
            is ItemClick -> adapter.setItemState(it.position, it.state)
            is ItemStatus -> adapter.setSelectedNode(it.index)
            is Loading -> setLoadingState(it.state)
            is Snack -> showSnackbar(it.message, it.duration)
            is OpenFile -> openFile(it.file, it.mime)
            is ShareFile -> shareFile(it.file, it.mime)
            is Confirm -> showConfirmDialog(it.args)
            SystemError -> showTrySystemAppSnackbar()
            is MenuFlags -> updateMenuVisibility(it.flags)
            null -> CommonUtils.ignore()
        }
    }

    /**
     * Both listeners do nothing, so their buttons only close the dialog, which AlertDialog does by
     * default on any button press.
     */
    private val noOpCancelListener = DialogInterface.OnClickListener { _, _ -> }
    private val noOpOkListener = DialogInterface.OnClickListener { _, _ -> }

    /**
     * Runs after onCreateView, so the binding is available here. It wires the list, the adapter,
     * the tabs and the app-bar behaviour, and it returns early without setup when no MainActivity
     * is attached.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val mainActivity = ActivityHelper.getMainActivity(this) ?: return
        // The tips label is shown unless the user turned it off; a missing preference counts as
        // true.
        b.labelStorage.visibility = if (SharedPrefs.getPreferences(mainActivity).getBoolean(getString(R.string.storage_tips_key), true)) View.VISIBLE else View.GONE
        b.labelStorage.setOnClickListener(this)
        adapter = StorageAdapter(mainActivity, this, b.rvList)
        val llm = LinearLayoutManager(mainActivity)
        llm.orientation = LinearLayoutManager.VERTICAL
        b.rvList.layoutManager = llm
        b.rvList.addItemDecoration(ListDividerDecoration(mainActivity))
        b.rvList.adapter = adapter
        adapter.notifyDataSetChanged()
        b.fabTree.setOnClickListener(this)
        val ab = mainActivity.supportActionBar
        ab?.title = getString(R.string.files)
        b.storageTabs.addOnTabSelectedListener(this)
        tabStrip = b.storageTabs.getChildAt(0) as LinearLayout
        // The tabs only make sense when both a primary and a secondary storage exist; with either
        // missing they are hidden and the view model's tab stays as set elsewhere.
        if (CommonUtils.primaryStorage() == null || CommonUtils.secondaryStorage() == null) b.storageTabs.visibility = View.GONE
        val behaviour = RelativeLayoutBehaviour(this)
        (b.storageLayout.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior = behaviour
        // Forces the options menu to be rebuilt now that this fragment is set up, so
        // onCreateOptionsMenu applies the current menuFlags.
        mainActivity.invalidateOptionsMenu()
        storageMode = arguments?.getInt(getString(R.string.storage_mode_key)) ?: -1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _b = StorageBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Scoped to this fragment, so the view model survives configuration changes and its
        // pending actions are redelivered to the new observer.
        storageVMI = ViewModelProvider(this).get(StorageVM::class.java)
        // Observed with the fragment as lifecycle owner, so actions are delivered only while the
        // fragment is at least started.
        storageVMI.actions.observe(this, observer)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared FileCache list is cleared on destroy only while StorageService reports it is
        // not running, so work in the service keeps its file list.
        if (!StorageService.isRunning()) {
            FileCache.getFiles().clear()
        }
    }

    override fun onPause() {
        super.onPause()
        ActivityHelper.getMainActivity(this)?.setActiveFragment(null)
        // A snackbar left on screen would belong to the activity's root layout and outlive this
        // fragment's visible state, so it is dismissed here.
        snackbar?.run { if (isShownOrQueued) dismiss() }
        storageVMI.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding drops the view hierarchy while the fragment instance may live on,
        // for example on the back stack.
        _b = null
    }

    /**
     * If a snackbar is already shown or queued, its text and duration are replaced in place
     * instead of stacking a new one. Otherwise a new one is built on the activity root. With no
     * activity it becomes null and nothing is shown.
     */
    private fun showSnackbar(message: String, duration: Int) {
        if (snackbar?.isShownOrQueued == true) {
            snackbar?.apply {
                this.duration = duration
                setText(message)
            }
        } else {
            val mainActivity = ActivityHelper.getMainActivity(this)
            snackbar = mainActivity?.run { Snackbar.make(getRootLayout(), message, duration) }
        }
        snackbar?.show()
    }

    /**
     * While loading, the progress bar shows, the floating button hides and the first two tabs stop
     * reacting, so the user cannot start a second operation or switch storage mid-load.
     */
    private fun setLoadingState(state: Boolean) {
        b.progressBar.visibility = when (state) {
            true -> {
                b.fabTree.hide()
                View.VISIBLE
            }
            false -> {
                b.fabTree.show()
                View.GONE
            }
        }
        repeat(2) { tabStrip.getChildAt(it).isClickable = !state }
    }

    /**
     * Opens the file through a content URI from FileProvider with read permission granted to the
     * chosen app. Any failure ends in an error snackbar: a path outside the provider's configured
     * roots, or no app to handle the intent.
     */
    private fun openFile(file: File, mime: String) {
        val context = context ?: return
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            // The authority must match a FileProvider the app declares, and the file must lie
            // under its configured paths. Otherwise this throws and the catch below shows an error.
            val contentUri = FileProvider.getUriForFile(context, "com.mellaren.partition.myfileprovider", file)
            intent.setDataAndType(contentUri, mime)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(intent, getString(R.string.open_with)))
        } catch (e: Exception) {
            showSnackbar(getString(R.string.error), Snackbar.LENGTH_SHORT)
        }
    }

    /**
     * Same URI route as openFile, but the URI is also put in EXTRA_STREAM, which is where
     * ACTION_SEND receivers look for the attached content.
     */
    private fun shareFile(file: File, mime: String) {
        val context = context ?: return
        try {
            val share = Intent(Intent.ACTION_SEND)
            val contentUri = FileProvider.getUriForFile(context, "com.mellaren.partition.myfileprovider", file)
            share.setDataAndType(contentUri, mime)
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            share.putExtra(Intent.EXTRA_STREAM, contentUri)
            startActivity(Intent.createChooser(share, getString(R.string.share)))
        } catch (e: Exception) {
            showSnackbar(getString(R.string.error), Snackbar.LENGTH_SHORT)
        }
    }

    /**
     * The dialog gets the current FileCache contents as its items and the view model's args. Its
     * answer comes back through onConfirm or onCancel under the tag "tag_storage_confirm".
     */
    private fun showConfirmDialog(args: Bundle) {
        val df = ConfirmDlgFragment()
        df.setSelectedItems(FileCache.getFiles())
        df.arguments = args
        df.setListener(this)
        ActivityHelper.getMainActivity(this)?.showDialog(df, "tag_storage_confirm")
    }

    /**
     * Only the delete entry's visibility is changed here; the other entries are enabled or
     * disabled from menuFlags in onPrepareOptionsMenu. A null optionsMenu just stores the flags
     * for later.
     */
    private fun updateMenuVisibility(flags: Int) {
        menuFlags = flags
        optionsMenu?.findItem(R.id.storage_delete)?.run { isVisible = flags.and(VISIBLE_DEL) != 0 }
    }

    /**
     * The snackbar's action opens the system memory-card settings through
     * MemoryCardSettingsClickListener.
     */
    private fun showTrySystemAppSnackbar() {
        ActivityHelper.getMainActivity(this)?.run {
            Snackbar.make(getRootLayout(), getString(R.string.try_system_app), Snackbar.LENGTH_LONG)
                    .setAction(R.string.go, MemoryCardSettingsClickListener(this))
                    .show()
        }
    }

    override fun onItemSelect(position: Int) {
        storageVMI.selectItem(position)
    }

    override fun onItemClick(position: Int) {
        storageVMI.toggleItem(position)
    }

    // handle Confirm, Add folder, Rename
    override fun onConfirm(tag: String?, args: Bundle?) {
        val fileName = args?.getString("filename")
        when (tag) {
            "tag_storage_confirm" -> if (args != null) storageVMI.onConfirmed(true, args)
            "tag_storage_add_folder" -> if (fileName != null) storageVMI.addFolder(fileName)
            "tag_storage_rename" -> if (fileName != null) storageVMI.renameSelected(fileName)
        }
    }

    override fun onCancel(tag: String?, args: Bundle?) {
        // Only the confirm dialog reports a cancel to the view model; cancelled rename or
        // add-folder dialogs change nothing. args may be null here.
        if (tag == "tag_storage_confirm") storageVMI.onConfirmed(false, args)
    }

    override fun onDismiss(tag: String?, args: Bundle?) {}

    override fun onOffsetChanged(offset: Float) {
        // isAdded guards against app-bar callbacks arriving after the fragment has been removed.
        if (isAdded) b.fabTree.translationY = offset
    }

    /**
     * Handles the three document-picker requests by request code. Work is posted to the list view
     * so that it runs after this callback returns rather than inside it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        val uri = resultData?.data
        when {
            requestCode == REQUEST_CODE_OPEN && resultCode == Activity.RESULT_OK -> {
                if (resultData != null && uri != null) b.rvList.post { storageVMI.onCloudFileSelected(uri) }
            }
            requestCode == REQUEST_CODE_SEND && resultCode == Activity.RESULT_OK -> {
                if (resultData != null && uri != null) {
                    b.rvList.post {
                        // The name is asked for again at delivery time because the selection may
                        // have changed since the picker opened; if none is left, the copy is
                        // skipped.
                        val name = storageVMI.getSendFileName()
                        if (name != null) storageVMI.copyToCloud(uri, name)
                    }
                }
            }
            // Queries the picked document before offering deletion. Missing columns
            // (IllegalArgumentException from getColumnIndexOrThrow), cursor errors, an empty
            // cursor or a null display name all turn the dialog into an error message with only an
            // OK button.
            requestCode == REQUEST_CODE_REMOVE && resultCode == Activity.RESULT_OK && uri != null -> {
                var countText: String? = null
                var canDelete = true
                val builder = AlertDialog.Builder(requireActivity())
                context?.contentResolver?.query(uri, null, null, null, null, null)?.use {
                    try {
                        if (it.moveToFirst()) {
                            val flags = it.getInt(it.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_FLAGS))
                            // Deletion is offered only when the provider sets FLAG_SUPPORTS_DELETE
                            // in the document flags; otherwise the dialog says deleting is not
                            // supported.
                            if (!(flags and DocumentsContract.Document.FLAG_SUPPORTS_DELETE == DocumentsContract.Document.FLAG_SUPPORTS_DELETE)) {
                                countText = getString(R.string.del_not_sup)
                                canDelete = false
                            } else {
                                val displayName = it.getString(it.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_DISPLAY_NAME))
                                if (displayName != null) countText = getString(R.string.del_file_from_cloud_usb) + " $displayName"
                                else {
                                    countText = getString(R.string.err_cloud)
                                    canDelete = false
                                }
                            }
                        } else {
                            countText = getString(R.string.err_cloud)
                            canDelete = false
                        }
                    } catch (e: IllegalStateException) {
                        countText = getString(R.string.err_cloud)
                        canDelete = false
                    } catch (e: IllegalArgumentException) {
                        countText = getString(R.string.err_cloud)
                        canDelete = false
                    }
                }
                builder.setMessage(countText).setTitle(R.string.delete_file)
                if (canDelete) {
                    builder.setPositiveButton(R.string.ok) { _, _ -> storageVMI.deleteCloudFile(uri) }
                            .setNegativeButton(R.string.cancel, noOpCancelListener)
                } else {
                    builder.setPositiveButton(R.string.ok, noOpOkListener)
                }
                // Posted like the other results, so the dialog is shown after this callback
                // returns.
                b.rvList.post { builder.show() }
            }
        }
    }

    /**
     * The view model decides whether it consumed the back press.
     */
    override fun handleBackPress() = storageVMI.onBackPressed()

    override fun onClick(v: View) {
        when (v.id) {
            R.id.fab_tree -> storageVMI.onFabClick()
            R.id.label_storage -> context?.let {
                // Tapping the tips label turns tips off for good (saved to preferences); the tips
                // menu entry can turn them back on.
                SharedPrefs.getPreferences(it).edit().putBoolean(getString(R.string.storage_tips_key), false).apply()
                b.labelStorage.visibility = View.GONE
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Kept so that later MenuFlags actions can change the delete entry's visibility without
        // rebuilding the menu.
        optionsMenu = menu
        inflater.inflate(R.menu.storage_menu, menu)
        updateMenuVisibility(menuFlags)
    }

    /**
     * Every entry's enabled state is derived from the stored menuFlags bits each time the menu is
     * prepared. For example, flags 0x1801 enable share and select-all and show select-all as
     * checked.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.storage_share)?.run { isEnabled = menuFlags.and(ITEMS_SELECTED_FOR_SHARE) != 0 }
        menu.findItem(R.id.storage_select_all)?.run {
            isEnabled = menuFlags.and(VISIBLE_SELECT_ALL) != 0
            isChecked = menuFlags.and(SELECT_ALL_CHECKED) != 0
        }
        menu.findItem(R.id.storage_rename)?.isEnabled = menuFlags.and(VISIBLE_RENAME) != 0
        menu.findItem(R.id.storage_copy)?.isEnabled = menuFlags.and(VISIBLE_COPY) != 0
        menu.findItem(R.id.storage_cut)?.isEnabled = menuFlags.and(VISIBLE_CUT) != 0
        menu.findItem(R.id.storage_paste)?.isEnabled = menuFlags.and(VISIBLE_PASTE) != 0
        menu.findItem(R.id.storage_addfolder)?.isEnabled = menuFlags.and(VISIBLE_ADD_FOLDER) != 0
        menu.findItem(R.id.storage_cloud_get)?.isEnabled = menuFlags.and(VISIBLE_CLOUD_GET) != 0
        menu.findItem(R.id.storage_cloud_send)?.isEnabled = menuFlags.and(VISIBLE_CLOUD_SEND) != 0
        menu.findItem(R.id.storage_cloud_remove)?.isEnabled = menuFlags.and(VISIBLE_CLOUD_REMOVE) != 0
        val showTips = context?.let { SharedPrefs.getPreferences(it) }?.getBoolean(getString(R.string.storage_tips_key), true) == true
        menu.findItem(R.id.storage_tips)?.isChecked = showTips
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.storage_share -> {
            storageVMI.shareSelected()
            true
        }
        R.id.storage_select_all -> {
            // The item is checkable but its check is toggled by hand, since selecting it does not
            // flip the state on its own; the new value decides whether everything is selected or
            // cleared.
            val isChecked = item.isChecked.not()
            item.isChecked = isChecked
            storageVMI.selectAll(isChecked)
            true
        }
        R.id.storage_rename -> {
            // Rename works on the first selected item only. With nothing selected no dialog opens,
            // but the event still counts as handled.
            val fileName = (storageVMI.getItems().firstOrNull { it.isSelected })?.name
            if (fileName != null) {
                val df = StorageDlgFragment()
                df.setExistingFileName(fileName)
                df.arguments = Bundle()
                df.setListener(this)
                ActivityHelper.getMainActivity(this)?.showDialog(df, "tag_storage_rename")
            }
            true
        }
        R.id.storage_copy -> {
            storageVMI.copySelected()
            true
        }
        R.id.storage_cut -> {
            storageVMI.cutSelected()
            true
        }
        R.id.storage_paste -> {
            storageVMI.pasteSelected()
            true
        }
        R.id.storage_addfolder -> {
            val df = StorageDlgFragment()
            df.arguments = Bundle()
            df.setListener(this)
            ActivityHelper.getMainActivity(this)?.showDialog(df, "tag_storage_add_folder")
            true
        }
        R.id.storage_delete -> {
            storageVMI.deleteSelected()
            true
        }
        R.id.storage_cloud_get -> {
            // Opens the system document picker for any openable type. The chosen URI returns to
            // onActivityResult under REQUEST_CODE_OPEN.
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.putExtra("android.provider.extra.PROMPT", getString(R.string.get_file))
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "*/*"
            try {
                startActivityForResult(intent, REQUEST_CODE_OPEN)
            } catch (e: Exception) {
                showSnackbar(getString(R.string.error), Snackbar.LENGTH_SHORT)
            }
            true
        }
        R.id.storage_cloud_send -> {
            // Creating a document needs a default file name, so the picker opens only when the
            // view model can supply one; that name is offered through EXTRA_TITLE.
            val sendFileName = storageVMI.getSendFileName()
            if (sendFileName != null) {
                val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
                intent.putExtra("android.provider.extra.PROMPT", getString(R.string.send_file))
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "*/*"
                intent.putExtra(Intent.EXTRA_TITLE, sendFileName)
                try {
                    startActivityForResult(intent, REQUEST_CODE_SEND)
                } catch (e: Exception) {
                    showSnackbar(getString(R.string.error), Snackbar.LENGTH_SHORT)
                }
            }
            true
        }
        R.id.storage_cloud_remove -> {
            // Same picker as cloud-get, but the result under REQUEST_CODE_REMOVE leads to the
            // delete check in onActivityResult.
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.putExtra("android.provider.extra.PROMPT", getString(R.string.delete_file))
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "*/*"
            try {
                startActivityForResult(intent, REQUEST_CODE_REMOVE)
            } catch (e: Exception) {
                showSnackbar(getString(R.string.error), Snackbar.LENGTH_SHORT)
            }
            true
        }
        R.id.storage_tips -> {
            context?.apply {
                // The entry's check, the saved preference and the label's visibility are all set
                // to the same new value, so the menu and the label agree.
                val showTips = item.isChecked.not()
                SharedPrefs.getPreferences(this).edit().putBoolean(getString(R.string.storage_tips_key), showTips).apply()
                item.isChecked = showTips
                b.labelStorage.visibility = if (showTips) View.VISIBLE else View.GONE
            }
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Only the first two tab positions map to storage tabs; a null tab or any other position is
     * ignored.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) = when (tab?.position) {
        0 -> storageVMI.setTab(0)
        1 -> storageVMI.setTab(1)
        else -> Unit
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onResume() {
        super.onResume()
        ActivityHelper.getMainActivity(this)?.setActiveFragment(this)
        // Pairs with onPause: the fragment becomes the activity's active one and the view model
        // resumes in the mode read from the arguments.
        storageVMI.onResume(storageMode)
    }

    companion object {
        /**
         * Request codes that let onActivityResult tell the three picker results apart.
         */
        private const val REQUEST_CODE_OPEN = 102
        private const val REQUEST_CODE_SEND = 103
        private const val REQUEST_CODE_REMOVE = 104
        /**
         * Bits of menuFlags, one per menu entry state; onPrepareOptionsMenu and
         * updateMenuVisibility test them with a bitwise and.
         */
        private const val VISIBLE_DEL = 0x4
        private const val VISIBLE_COPY = 0x8
        private const val VISIBLE_CUT = 0x10
        private const val VISIBLE_PASTE = 0x20
        private const val VISIBLE_ADD_FOLDER = 0x40
        private const val VISIBLE_CLOUD_GET = 0x80
        private const val VISIBLE_CLOUD_SEND = 0x100
        private const val VISIBLE_CLOUD_REMOVE = 0x200
        private const val VISIBLE_SELECT_ALL = 0x1
        private const val SELECT_ALL_CHECKED = 0x800
        private const val VISIBLE_RENAME = 0x400
        private const val ITEMS_SELECTED_FOR_SHARE = 0x1000
    }

    /**
     * Snackbar action that opens the memory-card settings screen and shows a toast when no
     * activity on the device handles that intent.
     */
    private class MemoryCardSettingsClickListener(private val mainActivity: MainActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            Intent().apply {
                action = Settings.ACTION_MEMORY_CARD_SETTINGS
                try {
                    mainActivity.startActivity(this)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(mainActivity, R.string.app_set_fai, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
