package com.mellaren.partition.storage

import android.content.Intent
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mellaren.partition.R
import com.mellaren.partition.activities.ActivityHost
import widgets.CustomCheckMenuItem
import widgets.CustomMenuItem

class StorageScreen {

    /**
     * Both fields are reassigned on every composition of Screen, which must therefore run before
     * StorageMenu or any menu click reads them.
     */
    private lateinit var ai: ActivityHost
    private lateinit var vmi: StorageViewModel

    @Composable
    fun Screen(
        modifier: Modifier,
        activity: ActivityHost,
        viewModel: StorageViewModel,
        createLauncher: ActivityResultLauncher<Intent>,
        openLauncher: ActivityResultLauncher<Intent>,
        documentLauncher: ActivityResultLauncher<Intent>
    ) {
        // Set before StorageMenu is composed, because its lambdas and state reads go through these
        // fields rather than through parameters.
        ai = activity
        vmi = viewModel
        Surface(modifier = modifier.fillMaxSize()) {
            Box(contentAlignment = Alignment.BottomEnd) {
                Column {
                    Row {
                        TextButton(onClick = { vmi.storageRepo.setMode(0) }) {
                            Text(stringResource(R.string.simple))
                        }
                        TextButton(onClick = { vmi.storageRepo.setMode(1) }) {
                            Text(stringResource(R.string.advanced))
                        }
                    }
                    // Inclusive pop, so the "simple_route" entry is removed along with everything
                    // above it.
                    TextButton(onClick = { ai.navController.popBackStack("simple_route", true) }) {
                        Text(stringResource(R.string.back))
                    }
                }
                // Most menu items are disabled until the view model has a non-blank file name.
                StorageMenu(
                    enabled = viewModel.fileName.isNotBlank(),
                    imageLauncher = openLauncher,
                    createLauncher = createLauncher,
                    documentLauncher = documentLauncher
                )
            }
        }
    }

    @Composable
    private fun StorageMenu(
        enabled: Boolean,
        imageLauncher: ActivityResultLauncher<Intent>,
        createLauncher: ActivityResultLauncher<Intent>,
        documentLauncher: ActivityResultLauncher<Intent>,
    ) {
        val context = LocalContext.current
        // The Files submenu is shown only while both flags are true, so closing the main menu also
        // hides it.
        var menuOpen by remember { mutableStateOf(false) }
        var filesOpen by remember { mutableStateOf(false) }
        val selectionCount by vmi.partitionSelectCount.collectAsStateWithLifecycle()
        // Closes both menus; every leaf item calls this before acting.
        val dismiss = {
            menuOpen = false
            filesOpen = false
        }
        Box {
            IconButton(onClick = { menuOpen = !menuOpen }) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_more),
                    contentDescription = stringResource(R.string.menu)
                )
            }
            DropdownMenu(
                expanded = menuOpen,
                onDismissRequest = dismiss
            ) {
                // True when at least one selectable partition exists and all of them are checked
                val allSelected by remember {
                    derivedStateOf {
                        // Partitions of type 0 or 1 are ignored. An empty or all-excluded list
                        // gives false. For example, three selectable partitions with two checked
                        // gives false; all three checked gives true.
                        vmi.partitionList.count { it.type != 1 && it.type != 0 && it.checked } > 0 &&
                                vmi.partitionList.count { it.type != 1 && it.type != 0 && !it.checked } == 0
                    }
                }
                CustomCheckMenuItem(enabled, allSelected, R.string.select_all) {
                    dismiss()
                    // Sends the inverse of the current state, so the item clears the selection
                    // when everything is already checked.
                    vmi.onAction(StorageContract.Action.SelectAll(!allSelected))
                }
                CustomMenuItem(enabled && selectionCount == 1, R.string.copy_info) {
                    dismiss()
                    vmi.onAction(StorageContract.Action.CopyPartitionList)
                }
                // Stop ignores the file-name check and needs exactly one selected partition.
                CustomMenuItem(vmi.storageRepo.isReady && selectionCount == 1, R.string.stop) {
                    dismiss()
                    vmi.onAction(StorageContract.Action.StopOperation)
                }
                CustomMenuItem(enabled && selectionCount > 0, R.string.refresh) {
                    dismiss()
                    vmi.onAction(StorageContract.Action.ResetSelections)
                }
                CustomMenuItem(enabled && vmi.storageRepo.isReady && selectionCount > 0, R.string.reload) {
                    dismiss()
                    vmi.onAction(StorageContract.Action.ReloadPartitionsState)
                }
                CustomMenuItem(
                    enabled && vmi.storageRepo.isReady && vmi.storageRepo.itemCount > 0,
                    R.string.message
                ) {
                    dismiss()
                    // Sends an empty message text.
                    vmi.onAction(StorageContract.Action.ShowMessage(""))
                }
                CustomMenuItem(enabled && vmi.storageRepo.isSupported, R.string.simple_mode) {
                    dismiss()
                    vmi.onAction(StorageContract.Action.EnableSimpleRoute)
                }
                // Opens the submenu without dismissing, so the main menu stays expanded
                // underneath.
                CustomMenuItem(enabled, R.string.files) { filesOpen = true }
                DropdownMenu(
                    expanded = filesOpen && menuOpen,
                    onDismissRequest = dismiss
                ) {
                    CustomMenuItem(enabled && vmi.storageRepo.isReady, R.string.file) {
                        dismiss()
                        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {
                            // Asks the picker to grant write access that can be persisted beyond
                            // this session.
                            addFlags(
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                        or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            )
                        }
                        // Launching throws when no activity handles the intent; the user gets a
                        // toast instead of a crash.
                        try {
                            documentLauncher.launch(intent)
                        } catch (e: Exception) {
                            Toast.makeText(
                                context,
                                context.getString(R.string.resource_not_found),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    CustomMenuItem(enabled, R.string.create_file) {
                        dismiss()
                        // With no last file the click only closes the menus and no picker opens.
                        vmi.storageRepo.lastFile()?.let { f ->
                            Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                                // Passed as a raw extra key, so pickers that do not know it ignore
                                // it.
                                putExtra("android.provider.extra.PROMPT", context.getString(R.string.save_file))
                                addCategory(Intent.CATEGORY_OPENABLE)
                                type = "*/*"
                                // Offers the last file name as the default document title.
                                putExtra(Intent.EXTRA_TITLE, f)
                            }.let {
                                try {
                                    createLauncher.launch(it)
                                } catch (e: Exception) {
                                    Toast.makeText(
                                        context,
                                        context.getString(R.string.resource_not_found),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }
                    // Picks any openable document type; the result goes to the launcher passed in
                    // as openLauncher.
                    CustomMenuItem(enabled, R.string.open_file) {
                        dismiss()
                        Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                            putExtra("android.provider.extra.PROMPT", context.getString(R.string.dump_file))
                            addCategory(Intent.CATEGORY_OPENABLE)
                            type = "*/*"
                        }.let {
                            try {
                                imageLauncher.launch(it)
                            } catch (e: Exception) {
                                Toast.makeText(
                                    context,
                                    context.getString(R.string.resource_not_found),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                }
            }
        }
    }
}
