package com.mellaren.partition.model

/** A file or folder that an operation works on: its parent folder and its name. */
class FileEntry(val path: String, val name: String) {
    var isSelected = false
}
