package com.mellaren.partition.storage

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mellaren.partition.R

/** Asks before a storage operation; dialogId 1 is the delete of the selected files, storageInfo what they are. */
@Composable
fun StorageDialog(busy: Boolean, storageInfo: String, dialogId: Int, onConfirm: () -> Unit, onDismiss: () -> Unit) = AlertDialog(
    onDismissRequest = onDismiss,
    title = { if (dialogId == 1) Text(stringResource(R.string.delete_selected)) },
    text = { Text(storageInfo) },
    confirmButton = { TextButton(onClick = onConfirm, enabled = !busy) { Text(stringResource(R.string.ok)) } },
    dismissButton = { TextButton(onClick = onDismiss, enabled = !busy) { Text(stringResource(R.string.cancel)) } }
)
