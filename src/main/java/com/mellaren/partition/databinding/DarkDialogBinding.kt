/*
 * Inflates the theme list layout without a parent and exposes its one ListView, found once with
 * requireViewById.
 */
package com.mellaren.partition.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import androidx.core.view.ViewCompat
import com.mellaren.partition.R

/** The views of layout/dark_dialog.xml: the theme list. */
class DarkDialogBinding(val root: View) {
    /**
     * JvmField exposes this as a plain field to Java callers.
     */
    @JvmField val list1: ListView = ViewCompat.requireViewById(root, R.id.list1)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = DarkDialogBinding(inflater.inflate(R.layout.dark_dialog, null, false))
    }
}
