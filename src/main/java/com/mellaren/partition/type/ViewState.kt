package com.mellaren.partition.type

import android.os.Bundle
import java.io.File

/** The changes TypeFragment applies: a row is the TypeItem that TypeAdapter shows at pos. */
sealed class ViewState {
    data class LoadingChanged(val loading: Boolean) : ViewState()
    data class ItemChanged(val pos: Int, val increment: TypeItem) : ViewState()
    data class Removed(val pos: Int) : ViewState()
    data class Inserted(val pos: Int, val mode: TypeItem) : ViewState()
    data class DeleteConfirm(val key: Bundle) : ViewState()
    data class SelectionChanged(val allSelected: Boolean, val deleteVisible: Boolean) : ViewState()
    data class OpenFile(val file: File, val mime: String) : ViewState()
    /** duration: a Snackbar length. */
    data class Message(val text: String, val duration: Int) : ViewState()
}
