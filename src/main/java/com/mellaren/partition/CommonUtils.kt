package com.mellaren.partition

import android.util.Log
import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Helpers of the View-era screens. */
object CommonUtils {
    /** A view model state that is null: nothing to show, so it is only logged. */
    @JvmStatic
    fun reportNullState() {
        Log.w("Partition", "null state")
    }

    /** A short note at the bottom of the screen. */
    @JvmStatic
    fun showMessage(view: View, text: Int) = Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show()
}
