/*
 * Function object that first runs the wrapped action, then asks the system picker to open a
 * document of any type through the given result launcher.
 */
package com.mellaren.partition.storage

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import common.R
import kotlin.jvm.internal.Lambda

/**
 * Run an inner action, then open the system document picker; a toast is shown
 * when the picker cannot be launched.
 */
internal class OpenDocumentAction(
    private val action: () -> Unit,
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() = openDocumentPicker()
    private fun openDocumentPicker() {
        // The wrapped action runs before the intent is built, so it has already run even when
        // launching fails.
        action()
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            putExtra("android.provider.extra.PROMPT", context.getString(R.string.open_document_prompt))
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
        }
        // Any exception from launch, such as no activity handling the intent, is turned into a
        // short toast instead of propagating.
        try {
            launcher.launch(intent)
        } catch (ignored: Exception) {
            Toast.makeText(context, context.getString(R.string.picker_error), Toast.LENGTH_SHORT).show()
        }
    }
}
