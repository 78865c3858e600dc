package com.mellaren.partition.simple

import unnamed.StorageUsage

/**
 * One volume's figures for the home diagram: used is the volume kind (0 internal, which has a
 * system part, 1 removable), then the data, system and other (free) bytes. handle() runs the
 * "diagram data" action on it.
 */
class InfoEntry(val used: Int, val data: Long, val system: Long, val other: Long, private val onHandle: (InfoEntry) -> Unit) {
    val total get() = data + system + other

    constructor(usage: StorageUsage, onHandle: (InfoEntry) -> Unit) : this(usage.itemType, usage.used, usage.system, usage.free, onHandle)

    fun handle() = onHandle(this)
}
