/*
 * Two Material alert dialogs that hand every outcome to the caller's lambdas and stay shown as
 * long as the caller keeps composing them. ConfirmDialog's OK does nothing while the uri is null.
 */
package dialogs

import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.material.AlertDialog
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import com.mellaren.partition.R

/** Asks before the picked uri is copied into the current folder. */
@Composable
fun ConfirmDialog(uri: Uri?, onDismiss: () -> Unit, onConfirm: (Uri) -> Unit) = AlertDialog(
    onDismissRequest = onDismiss,
    title = { Text(stringResource(R.string.copy_here)) },
    text = { Text(uri?.lastPathSegment.orEmpty()) },
    confirmButton = { TextButton(onClick = { uri?.let(onConfirm) }) { Text(stringResource(R.string.ok)) } },
    dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } }
)

/** Shows the error; the text typed can filter the listing by name or search below the folder. */
@Composable
fun ErrorHandler(error: String?, onDismiss: () -> Unit, onFilter: (String) -> Unit, onQuery: (String) -> Unit) {
    // The typed text survives recomposition and starts empty each time the dialog enters
    // composition; both buttons send it and then call onDismiss.
    var text by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(error.orEmpty()) },
        text = { Column { OutlinedTextField(text, { text = it }, label = { Text(stringResource(R.string.name)) }) } },
        confirmButton = { TextButton(onClick = { onFilter(text); onDismiss() }) { Text(stringResource(R.string.filter)) } },
        dismissButton = { TextButton(onClick = { onQuery(text); onDismiss() }) { Text(stringResource(R.string.search)) } }
    )
}
