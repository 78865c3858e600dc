/*
 * A closed set of one-shot commands that StorageViewModel posts through LiveData and
 * StorageFragment handles; each class carries only the positions, flags, file or bundle its
 * handler needs.
 */
package com.mellaren.partition.storage

import android.os.Bundle
import java.io.File

/** What StorageViewModel asks of StorageFragment; the fragment maps each to one adapter or UI call. */
sealed class StorageAction {
    class UpdateItem(val from: Int, val to: Int) : StorageAction()
    class StorageRefresh(val position: Int) : StorageAction()
    class ShowItem(val position: Int, val notify: Boolean) : StorageAction()
    class ShowList(val position: Int) : StorageAction()
    class ShowAll(val position: Int) : StorageAction()
    class ItemClick(val position: Int, val state: Boolean) : StorageAction()
    class ItemStatus(val index: Int) : StorageAction()
    class Loading(val state: Boolean) : StorageAction()
    class Snack(val message: String, val duration: Int) : StorageAction()
    class OpenFile(val file: File, val mime: String) : StorageAction()
    class ShareFile(val file: File, val mime: String) : StorageAction()
    /**
     * args holds operation_type and destination, as StorageViewModel.confirm builds them.
     */
    class Confirm(val args: Bundle) : StorageAction()
    object SystemError : StorageAction()
    class MenuFlags(val flags: Int) : StorageAction()
}
