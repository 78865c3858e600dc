package com.mellaren.partition

/** One row of PartitionProvider's partition table. */
data class PartitionInfo(
    var diskIndex: Int = 0,
    var prefix: String? = null,
    var major: Int = 0,
    var minor: Int = 0,
    var partition: String? = null,
    var label: String? = null,
    var mount: String? = null,
    var filesystem: String? = null,
    var total: Long = 0L,
    var used: Long = 0L
)
