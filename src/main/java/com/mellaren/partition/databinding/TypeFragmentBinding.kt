/*
 * Wraps an inflated type_fragment layout and looks up its progress bar and list once, when it is
 * built; inflate() creates the view and the binding together.
 */
package com.mellaren.partition.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.mellaren.partition.R

/** The views of layout/type_fragment.xml: the files of a type. */
class TypeFragmentBinding(val root: View) {
    @JvmField val progressBar: ProgressBar = ViewCompat.requireViewById(root, R.id.progress_bar)
    @JvmField val rvList: RecyclerView = ViewCompat.requireViewById(root, R.id.rv_list)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            TypeFragmentBinding(inflater.inflate(R.layout.type_fragment, parent, attach))
    }
}
