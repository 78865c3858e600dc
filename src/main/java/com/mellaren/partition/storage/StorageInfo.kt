package com.mellaren.partition.storage

/** A volume's sizes as SdcardView shows them (unnamed.StorageUsage has them). */
interface StorageInfo {
    fun totalSize(): Long
    fun filesSize(): Long
    fun freeSize(): Long
}
