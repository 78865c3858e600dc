package com.mellaren.partition

import android.view.View
import com.google.android.material.snackbar.Snackbar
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

    /** A short note at the bottom of a View-era screen. */
    @JvmStatic
    fun showMessage(view: View, text: Int) = Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show()
}
