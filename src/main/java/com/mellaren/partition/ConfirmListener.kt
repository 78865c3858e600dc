package com.mellaren.partition

import android.os.Bundle

/** The answer of a dialog (ConfirmDlgFragment, StorageDlgFragment) to the screen that opened it, by the dialog's tag. */
interface ConfirmListener {
    fun onConfirm(tag: String?, args: Bundle?)
    fun onCancel(tag: String?, args: Bundle?)
    fun onDismiss(tag: String?, args: Bundle?)
}
