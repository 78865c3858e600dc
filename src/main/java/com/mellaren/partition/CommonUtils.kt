package com.mellaren.partition

import java.io.File

object CommonUtils {
    /** What a screen does with an empty (null) state: nothing. */
    @JvmStatic
    fun ignore() {}

    /** The storage roots that the file browser found last (common.internalStorage / externalStorage). */
    @JvmStatic
    fun primaryStorage(): File? = common.internalStorage?.toFile()

    @JvmStatic
    fun secondaryStorage(): File? = common.externalStorage?.toFile()
}
