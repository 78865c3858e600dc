package com.mellaren.partition.model

/**
 * The entries of the file operation that is being confirmed or run: StorageFragment's confirm
 * dialog counts them and StorageService's FileOperation copies, moves or deletes them.
 */
object FileCache {
    private val files = ArrayList<FileEntry>()

    @JvmStatic
    fun getFiles(): ArrayList<FileEntry> = files
}
