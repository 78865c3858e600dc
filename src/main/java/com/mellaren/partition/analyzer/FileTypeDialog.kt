/*
 * Edits one category's extension list in a dialog: each extension is a button that removes it, and
 * a text field with an Add button appends a new one. The dialog works on a Compose state copy of
 * fileTypes[index]. After each change, store() writes that copy back into the shared mutable list
 * and saves it, comma-joined, under the category's preference key. index picks the list, the title
 * and the key together, so it must be 0 to 4.
 */
package com.mellaren.partition.analyzer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.preference.PreferenceManager
import com.mellaren.partition.R
import ui.secondaryTextColor

/** The preferences that hold the image, video, audio, docs and custom extension lists. */
private val listKeys = listOf("key_image_list", "key_video_list", "key_audio_list", "key_docs_list", "key_custom_list")
/**
 * Runs parallel to listKeys and to the five lists that getFileTypes returns, so one index picks
 * matching entries from all three.
 */
private val titles = listOf(R.string.images, R.string.videos, R.string.audio, R.string.documents, R.string.archives)

/**
 * The file-type dialog (the extension editor of ContentLambda kind 0): the extensions of category
 * index, tapped to remove, and a field to add one of 2 to 16 letters or digits. Each change goes to
 * the list that the scan reads and to its preference.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FileTypeDialog(fileTypes: List<MutableList<String>>, index: Int, onDismiss: () -> Unit) {
    val prefs = PreferenceManager.getDefaultSharedPreferences(LocalContext.current)
    val extensions = fileTypes[index]
    // remember copies the list once, so changes made to extensions elsewhere do not show while the
    // dialog stays open.
    val shown = remember { mutableStateListOf(*extensions.toTypedArray()) }
    var text by remember { mutableStateOf("") }
    // Example: "Mp3" passes the pattern and is checked as "mp3", so it is rejected if "mp3" is
    // already shown, while "a" or "my-ext" fail the pattern.
    val valid = Regex("^[a-zA-Z0-9]{2,16}$").matches(text) && text.lowercase() !in shown
    // Replaces the contents of the list in place rather than the list itself, so every holder of
    // that list reference sees the change.
    fun store() {
        extensions.clear()
        extensions.addAll(shown)
        // apply() saves in the background without blocking the click.
        prefs.edit().putString(listKeys[index], shown.joinToString(",")).apply()
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(titles[index])) },
        text = {
            Column {
                Text(stringResource(R.string.existing_file_extensions), color = MaterialTheme.colors.secondaryTextColor)
                FlowRow {
                    // Each tap removes that extension and saves at once, with no confirmation.
                    shown.toList().forEach { ext -> TextButton(onClick = { shown.remove(ext); store() }) { Text(ext) } }
                }
                Text(stringResource(R.string.add), Modifier.padding(top = 20.dp), color = MaterialTheme.colors.secondaryTextColor)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(text, { text = it }, Modifier.width(200.dp), singleLine = true)
                    // Stores the lowercased text, then clears the field, which keeps the button
                    // disabled until new text is typed.
                    TextButton(enabled = valid, onClick = { shown.add(text.lowercase()); store(); text = "" }) {
                        Text(stringResource(R.string.add))
                    }
                }
                Text(stringResource(R.string.enter_new_extension), style = MaterialTheme.typography.caption)
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.ok)) } }
    )
}
